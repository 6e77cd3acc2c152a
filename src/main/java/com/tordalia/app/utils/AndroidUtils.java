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
}
