package com.tordalia.roadlens;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Helpers of the road-lens module. */
public class Utilities {

	/** The class name of the activity on top of the app's task, or "" when none is known. */
	@SuppressWarnings("deprecation")
	public static String getTopActivityInfo(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return "";
		}
		return tasks.get(0).topActivity.getClassName();
	}
}
