// Plain form of Umeng's com.umeng.message.UmengNotifyClickActivity (com.umeng.umsdk:push 6.0.1). The served one
// cannot run here: it extends android.app.Activity (through com.taobao.agoo.BaseNotifyClickActivity), so the screen
// could not also be a BaseActivtiy; it calls onMessage only for phone-maker push channels parsed by the ACCS runtime
// (native libraries for Android devices only); and its onMessage needs com.umeng.commonsdk, which the AAR lacks.
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * A screen that a push notification opens: the push's JSON comes in the extra "body" and is handed to
 * onMessage once the screen is created (or given the new intent), as Umeng does.
 */
public class BaseUmengNotifyClickActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deliver(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		deliver(intent);
	}

	private void deliver(final Intent intent) {
		if (intent != null && intent.hasExtra("body")) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onMessage(intent);
				}
			});
		}
	}

	/** A push click; the extra "body" holds the push's JSON. */
	public void onMessage(Intent intent) {
	}
}
