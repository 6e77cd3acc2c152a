package com.tordalia.roadlens;

import android.content.Context;

/** The roadlens module's manager: one for the application. */
public class RoadLensManager {

	private static RoadLensManager instance;

	public static synchronized RoadLensManager getInstance(Context context) {
		if (instance == null) {
			instance = new RoadLensManager();
		}
		return instance;
	}
}
