package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's start-up settings from the server, kept in the "init" preferences. */
public class InitPrefenrence {

	public String picShowInterval;
	/** The vehicle PK banner's image; empty when there is no PK. */
	public String PKPicUrl;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("init", Context.MODE_PRIVATE);
	}

	public InitPrefenrence(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		picShowInterval = sp.getString("picShowInterval", "");
		PKPicUrl = sp.getString("PKPicUrl", "");
	}
}
