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
}
