package com.tordalia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.apai.xfinder4personal.R;

/**
 * Draws the screen under a translucent status bar. The bar's tint is a view with id statusbarutil_translucent_view,
 * kept as child 1 of the content root, that callers recolour.
 */
public class StatusBarUtil {

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** For screens whose fragments draw their own header under the status bar; alpha 0..255 of black. */
	public static void setTranslucentForImageViewAndFragment(Activity activity, int statusBarAlpha) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		int color = Color.argb(statusBarAlpha, 0, 0, 0);
		View tint = content.getChildCount() > 1 ? content.getChildAt(1) : null;
		if (tint == null || tint.getId() != R.id.statusbarutil_translucent_view) {
			tint = new View(activity);
			tint.setId(R.id.statusbarutil_translucent_view);
			content.addView(tint, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
		}
		tint.setBackgroundColor(color);
	}
}
