/*
 * Takes the order detail from the intent extra when one is given. Otherwise it shows progress and
 * posts ubiInuranceOrderInfo for the default car, and uiSuccess shows the detail from the reply.
 * Either way, show() replaces the container's content with a UbiCallbackFragment built for that
 * detail and the default car's objId.
 */
package com.tordalia.app.ubi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.UbiInuranceOrderInfo;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/** The UBI order screen: hosts UbiCallbackFragment with the given order, or with the default car's order it fetches. */
public class UbiMainActivity extends BaseActivtiy {

	public static void instance(Context context, UbiInuranceOrderInfo.DetailBean data) {
		context.startActivity(new Intent(context, UbiMainActivity.class).putExtra("UBI_KEY_MAIN", data));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ubi_main);
		setTitles(R.string.ubi_main_title);
		// After recreation the fragment manager restores the fragment already in place, so neither
		// the extra nor a new request is needed.
		if (savedInstanceState != null) {
			return;
		}
		UbiInuranceOrderInfo.DetailBean data = (UbiInuranceOrderInfo.DetailBean) getIntent().getSerializableExtra("UBI_KEY_MAIN");
		if (data != null) {
			show(data);
		} else {
			// The request name is also the thread name that uiSuccess matches on.
			showProgressHUD("ubiInuranceOrderInfo");
			netPost("ubiInuranceOrderInfo", PackagePostData.ubiInuranceOrderInfo("", MyApplication.getDefaultCar().objId),
					UbiInuranceOrderInfo.class);
		}
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("ubiInuranceOrderInfo".equals(msg.threadName)) {
			show(((UbiInuranceOrderInfo) msg.responsebean).detail);
		}
	}

	private void show(UbiInuranceOrderInfo.DetailBean data) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.ubi_container, UbiCallbackFragment.Companion.instance(data, MyApplication.getDefaultCar().objId))
				.commit();
	}
}
