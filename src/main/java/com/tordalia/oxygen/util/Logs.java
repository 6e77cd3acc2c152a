/*
 * Forwards debug and error messages with their tag straight to Android's Log.
 */
package com.tordalia.oxygen.util;

import android.util.Log;

/** The app's log calls. */
public class Logs {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
