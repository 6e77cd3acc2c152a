package com.tordalia.myyAggregation.net;

import com.tordalia.myyAggregation.bean.MyyStatisticsEventBean;
import com.tordalia.oxygen.util.OFJsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the map module's request bodies: {"method": name, "params": {...}}. */
public class PackagePostData {

	private static String pack(String method, Object params) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("method", method);
		body.put("params", params);
		return OFJsonUtil.getJsonFromObject(body);
	}

	/** One function click for the usage statistics. */
	public static String addFunctionClick(MyyStatisticsEventBean bean) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("funcCategory", bean.funcCategory);
		params.put("userId", bean.userId);
		params.put("funcCode", bean.funcCode);
		params.put("funcName", bean.funcName);
		params.put("appname", bean.appname);
		return pack("addFunctionClick", params);
	}

	/**
	 * Asks the car's road camera for a clip. deviceType "1": deviceId is the car's objId, "2": the
	 * tachograph device id.
	 */
	public static String roadlenDeviceResourceRequest(String deviceId, String userId, String deviceType, String resourceType) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("deviceId", deviceId);
		params.put("userId", userId);
		params.put("deviceType", deviceType);
		params.put("resourceType", resourceType);
		return pack("roadlenDeviceResourceRequest", params);
	}
}
