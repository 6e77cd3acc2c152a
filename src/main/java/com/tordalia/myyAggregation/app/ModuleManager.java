package com.tordalia.myyAggregation.app;

import android.app.Activity;
import android.content.Intent;

import com.tordalia.myyAggregation.activity.MyyActivity;
import com.tordalia.myyAggregation.bean.Auth;

/** What the map module shares: the signed-in user, the last location fix, and the ways in. */
public class ModuleManager {

	/** The last location fix; 0 until the first one. */
	public static double curlat;
	public static double curlng;
	public static Auth auth;
	public static String userId;

	/** Opens the glance map. */
	public static void inModule(Activity activity, String userId) {
		ModuleManager.userId = userId;
		activity.startActivity(new Intent(activity, MyyActivity.class));
	}

	/** Opens the glance map to take a photo with the camera. */
	public static void inModuleCameraPreview(Activity activity, String userId) {
		ModuleManager.userId = userId;
		activity.startActivity(new Intent(activity, MyyActivity.class).putExtra(MyyActivity.EXTRA_CAMERA, true));
	}
}
