/*
 * Builds and shows a dialog whose positive button opens the system's app-details settings page for
 * this package. That page is started for a result with the builder's request code, so the host's
 * onActivityResult sees the return. The Builder collects the host, rationale, title, button texts,
 * negative listener and code, and show reads them from it. The host is a support Fragment or an
 * Activity; EasyPermissions.activity gives the Activity for both the dialog and the package name.
 */
package com.tordalia.app.utils.easypermissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/** Sends the user to the app's system settings to grant a permanently denied permission; the host gets the result. */
public class AppSettingsDialog {

	private final Builder builder;

	private AppSettingsDialog(Builder builder) {
		this.builder = builder;
	}

	public void show() {
		final Object host = builder.host;
		// Not cancelable, so the dialog only closes through one of its two buttons.
		new AlertDialog.Builder(EasyPermissions.activity(host)).setTitle(builder.title).setMessage(builder.rationale)
				.setCancelable(false)
				.setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", EasyPermissions.activity(host).getPackageName(), null));
						// A Fragment host starts the settings page itself, so the result is
						// delivered to that Fragment's onActivityResult.
						if (host instanceof Fragment) {
							((Fragment) host).startActivityForResult(intent, builder.requestCode);
						} else {
							EasyPermissions.activity(host).startActivityForResult(intent, builder.requestCode);
						}
					}
				}).setNegativeButton(builder.negative, builder.negativeListener).show();
	}

	public static class Builder {
		private final Object host;
		private final String rationale;
		private String title;
		private String positive;
		private String negative;
		private DialogInterface.OnClickListener negativeListener;
		/**
		 * Stays 0 unless setRequestCode is called.
		 */
		private int requestCode;

		public Builder(Object host, String rationale) {
			this.host = host;
			this.rationale = rationale;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text) {
			positive = text;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negative = text;
			negativeListener = listener;
			return this;
		}

		public Builder setRequestCode(int requestCode) {
			this.requestCode = requestCode;
			return this;
		}

		public AppSettingsDialog build() {
			return new AppSettingsDialog(this);
		}
	}
}
