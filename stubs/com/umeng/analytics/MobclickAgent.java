// Stands in for Umeng analytics' MobclickAgent: the served jar (com.umeng.umsdk:analytics 8.0.0) needs Umeng's common SDK, whose Android-only bytecode fails the JVM verifier here; events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
		Log.d("MobclickAgent", eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d("MobclickAgent", eventId + " " + label);
	}
}
