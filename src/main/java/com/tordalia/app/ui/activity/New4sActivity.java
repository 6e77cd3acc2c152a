package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.tordalia.app.ui.base.BaseActivtiy;

/** The 4S shop services screen; extra "type" picks the page (0 car services, 1 the box). */
public class New4sActivity extends BaseActivtiy {

	public static void goto4sAty(Activity activity, int type) {
		activity.startActivity(new Intent(activity, New4sActivity.class).putExtra("type", type));
	}
}
