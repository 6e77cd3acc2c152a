package com.tordalia.app.utils;

import android.content.Context;
import android.content.Intent;

import com.tordalia.app.ui.activity.NewLoginActivity;

/** Small helpers the screens share. */
public class Utils {

	/** Opens the login screen (a demo user is sent there instead of changing data). */
	public static void gotoLogin(Context context) {
		context.startActivity(new Intent(context, NewLoginActivity.class));
	}

	// tab
	/** The colour with its alpha replaced by alpha (0 transparent to 1 opaque). */
	public static int getColorWithAlpha(float alpha, int color) {
		int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
		return (a << 24) | (color & 0x00ffffff);
	}

	/** The current time in milliseconds. */
	public static long getNowTime() {
		return System.currentTimeMillis();
	}
}
