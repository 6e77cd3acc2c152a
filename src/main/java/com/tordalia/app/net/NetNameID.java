package com.tordalia.app.net;

/** Server method names that are also used as request thread names. */
public class NetNameID {
	// main tabs
	public static String queryUserVoicePushSetting = "queryUserVoicePushSetting";
	// home tab
	public static final String roadlenDeviceResourceRequest = "roadlenDeviceResourceRequest";
	public static final String queryRoadlanVideo = "queryRoadlanVideo";
	public static final String getCheDangDangUrl = "getCheDangDangUrl";
	public static final String appMarketList = "appMarketList";
}
