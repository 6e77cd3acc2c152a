package com.tordalia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.apai.xfinder4personal.R;

/** Draws a screen under a transparent status bar, with a tint view (statusbarutil_translucent_view) over it. */
public class StatusBarUtil {

	/**
	 * For a screen whose top is an image or a fragment: the content goes under the status bar, and a view of the
	 * status bar's height, black at that alpha (0-255), becomes child 1 of the content frame to tint it.
	 */
	public static void setTranslucentForImageViewAndFragment(Activity activity, int statusBarAlpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View tint = content.findViewById(R.id.statusbarutil_translucent_view);
		if (tint == null) {
			tint = new View(activity);
			tint.setId(R.id.statusbarutil_translucent_view);
			content.addView(tint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					getStatusBarHeight(activity)));
		}
		tint.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
