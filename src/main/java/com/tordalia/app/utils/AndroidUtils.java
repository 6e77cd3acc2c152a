package com.tordalia.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Patterns;

import java.io.File;

/** Helpers for the screens. */
public class AndroidUtils {

	/** Opens the system installer for the APK at apkPath; its result comes back with request code 998. */
	public static void update(Activity activity, String apkPath) {
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(apkPath));
		Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE, uri)
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_RETURN_RESULT, true);
		activity.startActivityForResult(intent, 998);
	}

	/** Whether the text is a web address. */
	public static boolean isUrl(String text) {
		return text != null && Patterns.WEB_URL.matcher(text).matches();
	}

	// home tab
	/** The screen's width in pixels. */
	public static int getScreenInfoWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/** The picture scaled down, keeping its ratio, to at most 1024 pixels on its longer side. */
	public static android.graphics.Bitmap comp(android.graphics.Bitmap bitmap) {
		float scale = 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return scale >= 1 ? bitmap : android.graphics.Bitmap.createScaledBitmap(bitmap,
				Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
	}

	// the home card's distance, sizes and text checks

	/** Metres between two points on the earth (haversine). */
	public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(a));
	}

	public static int dip2px(android.content.Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** True for null and "". */
	public static boolean isStringEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
