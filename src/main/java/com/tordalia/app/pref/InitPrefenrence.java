package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own settings, kept in the "init" preferences. */
public class InitPrefenrence {

	/** 1 until the first start of the app has been seen, then 0. */
	public int firstapp;

	private final Context context;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("init", Context.MODE_PRIVATE);
	}

	public InitPrefenrence(Context context) {
		this.context = context;
		firstapp = getSharedPreferences(context).getInt("firstapp", 1);
		picShowInterval = getSharedPreferences(context).getString("picShowInterval", "");
		PKPicUrl = getSharedPreferences(context).getString("PKPicUrl", "");
	}

	/** Records that the app has started once. */
	public void editFirstAPP() {
		firstapp = 0;
		getSharedPreferences(context).edit().putInt("firstapp", 0).commit();
	}

	// home tab
	public String picShowInterval;
	/** The vehicle PK banner's image; empty when there is no PK. */
	public String PKPicUrl;
}
