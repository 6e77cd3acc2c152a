package com.tordalia.app.net;

/** Server method names that are also used as request thread names. */
public class NetNameID {
	// tab
	public static String queryUserVoicePushSetting = "queryUserVoicePushSetting";
}
