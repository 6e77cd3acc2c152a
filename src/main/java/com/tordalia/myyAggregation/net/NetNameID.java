package com.tordalia.myyAggregation.net;

/** The map module's request thread names. */
public class NetNameID {
	public static String miaoyiyansaasapi = "miaoyiyansaasapi";
	public static String roadlenDeviceResourceRequest = "roadlenDeviceResourceRequest";
}
