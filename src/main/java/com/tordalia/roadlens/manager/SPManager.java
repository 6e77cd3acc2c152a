package com.tordalia.roadlens.manager;

import android.content.Context;

/** The road-lens module's settings ("roadlens" preferences). */
public class SPManager {

	/** The id of the user's dash camera, "" before one is bound. */
	public static String getDeviceId(Context context) {
		return context.getSharedPreferences("roadlens", Context.MODE_PRIVATE).getString("deviceId", "");
	}
}
