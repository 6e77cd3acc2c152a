/*
 * Checks, requests and reports runtime permissions for a host that must be a support Fragment or
 * an Activity. requestPermissions asks the system directly or, when any permission wants a
 * rationale, shows a dialog first. The host's own result callback has to pass the system's answer
 * to onRequestPermissionsResult, which splits it and calls the PermissionCallbacks receivers.
 */
package com.tordalia.app.utils.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions for an Activity or a support Fragment: check, ask (with a rationale), and report. */
public class EasyPermissions {

	public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	/**
	 * True only when every permission is granted; with no permissions given the loop never runs
	 * and the answer is true.
	 */
	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** Asks for the permissions; when the user denied them before, the rationale is shown first. */
	public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
		// OR over all permissions: one that wants a rationale is enough to show the dialog for the
		// whole set.
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale |= shouldShowRationale(host, perm);
		}
		if (!showRationale) {
			ask(host, requestCode, perms);
			return;
		}
		new AlertDialog.Builder(activity(host)).setMessage(rationale).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ask(host, requestCode, perms);
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel reports every requested permission as denied without asking the
						// system, and only to a host that implements the callbacks.
						if (host instanceof PermissionCallbacks) {
							List<String> denied = new ArrayList<String>();
							for (String perm : perms) {
								denied.add(perm);
							}
							((PermissionCallbacks) host).onPermissionsDenied(requestCode, denied);
						}
					}
				}).show();
	}

	/** Sorts the answer into granted and denied and tells each receiver that is a PermissionCallbacks. */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		// Pairs each permission with the grant result at the same index, so grantResults must be
		// at least as long as permissions.
		for (int i = 0; i < permissions.length; i++) {
			(grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				// Granted is reported only when nothing was denied. For CAMERA granted and
				// LOCATION denied, only onPermissionsDenied with LOCATION runs, and an empty
				// answer reports neither.
				if (!granted.isEmpty() && denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
				}
			}
		}
	}

	/** True when a denied permission may not be asked for again (the system shows no rationale for it). */
	public static boolean somePermissionPermanentlyDenied(Object host, List<String> deniedPerms) {
		// Android also returns false for a permission never asked, so this only tells a permanent
		// denial apart when it is given permissions that were just denied.
		for (String perm : deniedPerms) {
			if (!shouldShowRationale(host, perm)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A Fragment requests through itself so the answer reaches the Fragment's
	 * onRequestPermissionsResult; any other host is cast to Activity.
	 */
	private static void ask(Object host, int requestCode, String[] perms) {
		if (host instanceof Fragment) {
			((Fragment) host).requestPermissions(perms, requestCode);
		} else {
			ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
		}
	}

	private static boolean shouldShowRationale(Object host, String perm) {
		return host instanceof Fragment ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
				: ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
	}

	/**
	 * Package-private so AppSettingsDialog can reach the Activity; a Fragment that is not attached
	 * gives null.
	 */
	static Activity activity(Object host) {
		return host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
	}
}
