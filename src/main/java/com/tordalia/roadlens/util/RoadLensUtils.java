package com.tordalia.roadlens.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** Helpers of the road-lens (dash camera) module. */
public class RoadLensUtils {

	/** The dash cameras' own Wi-Fi networks are named with this prefix. */
	static final String SSID_PREFIX = "RoadLens";

	/** Whether the phone is on a dash camera's Wi-Fi, as the Wi-Fi service reports it. */
	public static boolean isRoadWifi(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String ssid = info == null ? null : info.getSSID();
		return ssid != null && ssid.replace("\"", "").startsWith(SSID_PREFIX);
	}
}
