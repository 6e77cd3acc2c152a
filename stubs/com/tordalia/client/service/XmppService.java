// Stands in for the chat module's XMPP service, whose chat server cannot be had: it runs until stopped and connects nowhere.
package com.tordalia.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The chat service the application starts for a signed-in user and stops for the demo account. */
public class XmppService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
