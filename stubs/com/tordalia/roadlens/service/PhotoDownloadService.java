// Stands in for the road-lens photo download service, which fetches photos from the dash camera (a device that cannot be had): it runs in the foreground and downloads nothing.
package com.tordalia.roadlens.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.apai.xfinder4personal.R;

/** The dash camera photo download, started by the main screen; it shows its notification while it runs. */
public class PhotoDownloadService extends Service {

	private static final String CHANNEL = "photo_download";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (Build.VERSION.SDK_INT >= 26) {
			getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL,
					getString(R.string.tab_photo_download), NotificationManager.IMPORTANCE_LOW));
		}
		startForeground(1, new NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.tab_icon_off)
				.setContentTitle(getString(R.string.tab_photo_download)).build());
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
