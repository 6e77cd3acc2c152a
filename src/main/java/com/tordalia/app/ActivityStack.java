/*
 * A single shared instance records each activity when it is created and drops it when it is
 * destroyed, which lets AppExit finish all of them. Tracking starts once MyApplication's instance
 * initializer registers it, so only activities created after that point are listed.
 */
package com.tordalia.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities (the application registers it for their lifecycle), so that AppExit closes them all. */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

	private static final ActivityStack instance = new ActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getActivityManager() {
		return instance;
	}

	/** Leaves the app: finishes every open activity. */
	public void AppExit() {
		// Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
