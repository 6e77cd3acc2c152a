package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/** The state of the running navigation task, kept in the "navigate" preferences. */
public class NavigatePrefenrence {

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("navigate", Context.MODE_PRIVATE);
	}
}
