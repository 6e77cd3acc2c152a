/*
 * Builds the JSON request bodies posted to the server. Each body is an object holding the method
 * name and a params map. Every public builder forwards to pack with alternating key and value
 * arguments. Most builders append the signed-in user's id from the app preferences, while some
 * take a userId argument or send none. UbiMainActivity, for example, posts the string from
 * ubiInuranceOrderInfo.
 */
package com.tordalia.app.net;

import com.tordalia.app.MyApplication;
import com.tordalia.oxygen.util.OFJsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the JSON body of each server request: {"method": name, "params": {...}}. */
public class PackagePostData {

	/** The body of method with the given name/value pairs as its params. */
	static String pack(String method, Object... pairs) {
		// A LinkedHashMap keeps the keys in the order the pairs are given.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// Pairs must alternate a String key and a value. An odd count makes pairs[i + 1] throw
		// ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException. A
		// repeated key keeps its first position but takes the last value.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put((String) pairs[i], pairs[i + 1]);
		}
		// With no pairs, as in getNewsColumn, params is an empty map.
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("method", method);
		body.put("params", params);
		return OFJsonUtil.getJsonFromObject(body);
	}

	/**
	 * Calls MyApplication.getPref() on each request rather than keeping the id here.
	 */
	static String userId() {
		return MyApplication.getPref().userId;
	}

	public static String getOrderPaymentList(String orderNo, String status, String lpno, String vehicleId, String month) {
		// The keys go into params in this order: orderNo, status, lpno, vehicleId, month, userId.
		return pack("getOrderPaymentList", "orderNo", orderNo, "status", status, "lpno", lpno, "vehicleId", vehicleId,
				"month", month, "userId", userId());
	}

	// UBI insurance
	public static String ubiInuranceOrderInfo(String venderCode, String objId) {
		// venderCode is passed as given; UbiMainActivity sends an empty string along with the
		// default car's objId.
		return pack("ubiInuranceOrderInfo", "venderCode", venderCode, "objId", objId, "userId", userId());
	}

	public static String iovSuiteList() {
		return pack("iovSuiteList", "userId", userId());
	}

	public static String ubiCalcPrice(String orderId, java.util.List<com.tordalia.app.bean.IovSuiteListBean.IovSuiteItem> suites) {
		// The suite list goes into params as it is and is serialised with the rest of the body.
		return pack("ubiCalcPrice", "orderId", orderId, "suiteList", suites, "userId", userId());
	}

	public static String ubiImprovingInsuranceOrder(String receiptSex, String receiptPhone, String receiptName,
			String cashBackContactPhone, String receiptAddress, String orderId) {
		return pack("ubiImprovingInsuranceOrder", "receiptSex", receiptSex, "receiptPhone", receiptPhone, "receiptName",
				receiptName, "cashBackContactPhone", cashBackContactPhone, "receiptAddress", receiptAddress, "orderId",
				orderId, "userId", userId());
	}

	public static String ubiCurrentIovSuiteOrderPaymentInfo(String orderId) {
		return pack("ubiCurrentIovSuiteOrderPaymentInfo", "orderId", orderId, "userId", userId());
	}

	public static String ubiUserConfirmPayInsureSucc(String orderId) {
		return pack("ubiUserConfirmPayInsureSucc", "orderId", orderId, "userId", userId());
	}

	// message list
	public static String msgListPage(String msgType, int pageNo) {
		// pageNo is put in as an Integer, not a String like the other values.
		return pack("msgListPage", "msgType", msgType, "pageNo", pageNo, "userId", userId());
	}

	public static String deleteMsgList(java.util.List<String> recUids) {
		return pack("deleteMsgList", "recUids", recUids, "userId", userId());
	}

	public static String cleanAllMsg(String msgType) {
		return pack("cleanAllMsg", "msgType", msgType, "userId", userId());
	}

	public static String getAlarmVideoUrl(String vid) {
		return pack("getAlarmVideoUrl", "vid", vid, "userId", userId());
	}

	public static String navigateTaskDetail(String relationId) {
		return pack("navigateTaskDetail", "relationId", relationId, "userId", userId());
	}

	public static String navigateTaskUpdateStatus(String relationId, String status) {
		return pack("navigateTaskUpdateStatus", "relationId", relationId, "status", status, "userId", userId());
	}

	// main tabs
	public static String availableObjList() {
		return pack("availableObjList", "userId", userId());
	}

	public static String isSerContactOutOfDate(String carId) {
		// Sends the car id under the key objId, with no userId.
		return pack("isSerContactOutOfDate", "objId", carId);
	}

	/**
	 * userId comes from the caller here, not from the preferences.
	 */
	public static String getNewMsgCount(String userId) {
		return pack("getNewMsgCount", "userId", userId);
	}

	public static String scanQRCode(String code) {
		return pack("scanQRCode", "code", code, "userId", userId());
	}

	/**
	 * userId comes from the caller here, not from the preferences.
	 */
	public static String queryUserVoicePushSetting(String userId) {
		return pack("queryUserVoicePushSetting", "userId", userId);
	}

	// home tab
	public static String firstPageData(String deptId, String cityName, String userId, String objId) {
		return pack("firstPageData", "deptId", deptId, "cityName", cityName, "userId", userId, "objId", objId);
	}

	public static String getWeatherAndWashIndex(String deptId, String cityName) {
		return pack("getWeatherAndWashIndex", "deptId", deptId, "cityName", cityName);
	}

	public static String getVehicleRest(String deptId, String cityName) {
		return pack("getVehicleRest", "deptId", deptId, "cityName", cityName);
	}

	public static String getLastVehicleExamV1(String objId) {
		return pack("getLastVehicleExamV1", "objId", objId, "userId", userId());
	}

	public static String ubiUserCashBack(String objId, String userId) {
		// The builder's name differs from the server method: it posts getVehicleUBIScore, whose
		// reply is UbiUserCashBackBean.
		return pack("getVehicleUBIScore", "objId", objId, "userId", userId);
	}

	public static String cmsCarouselFigureV1(String vspId, String deptId, String brandId, String objId) {
		// Posts the server method cmsHomePage4zt.
		return pack("cmsHomePage4zt", "vspId", vspId, "deptId", deptId, "brandId", brandId, "objId", objId);
	}

	public static String getUserBannerImg() {
		return pack("getUserBannerImgs", "userId", userId());
	}

	public static String getVehServiceUrlConfig(String objId, String type) {
		return pack("getVehServiceUrlConfig", "objId", objId, "type", type, "userId", userId());
	}

	public static String applySecurityProtectionH5AccessURL() {
		return pack("applySecurityProtectionH5AccessURL", "userId", userId());
	}

	public static String getSelectMobilePhone() {
		return pack("getSelectMobilePhone", "userId", userId());
	}

	public static String setSelectMobilePhone(String mobilePhone) {
		return pack("setSelectMobilePhone", "mobilePhone", mobilePhone, "userId", userId());
	}

	public static String getNewsColumn() {
		// Sends only the method, with empty params.
		return pack("getNewsColumn");
	}

	/** Asks the dash camera deviceId for a resource of resourceType ("2" video) for a trigger ("1" SOS). */
	public static String roadlenDeviceResourceRequest(String deviceId, String userId, String resourceType, String triggerType) {
		// Uses the NetNameID constant, so the method name matches the request's thread name.
		return pack(NetNameID.roadlenDeviceResourceRequest, "deviceId", deviceId, "userId", userId, "resourceType",
				resourceType, "triggerType", triggerType);
	}

	/** The car's latest road video (posted by the home tab's base). */
	public static String queryRoadlanVideo(String objId) {
		return pack(NetNameID.queryRoadlanVideo, "objId", objId, "userId", userId());
	}

	public static String appDynamicDisplayColumn(String columnType, String areaCode) {
		// The server method is dynamicDisplayColumn.
		return pack("dynamicDisplayColumn", "columnType", columnType, "areaCode", areaCode);
	}

	// the home card's car, the city picker and the violation pages

	public static String serviceObjsRealTrack(String objId) {
		return pack("serviceObjsRealTrack", "objId", objId);
	}

	public static String setDefaultServiceObj(String objId) {
		return pack("setDefaultServiceObj", "objId", objId, "userId", userId());
	}

	public static String cityTreeByCurrentCity(String lng, String lat, String cityName) {
		// Posts the server method cityList, with lng and lat sent as strings.
		return pack("cityList", "lng", lng, "lat", lat, "cityName", cityName);
	}

	public static String queryHisVehicles() {
		return pack("queryHisVehicles", "userId", userId());
	}

	/** The click statistics of the signed-in user (sent as the map module sends them); null for the demo user. */
	public static String functionClick(String category, String code, String name) {
		com.tordalia.app.pref.UserPrefenrence pref = MyApplication.getPref();
		// The user-name check ignores case; the demo user gets null instead of a body, so callers
		// must handle null.
		if ("demo".equalsIgnoreCase(pref.username)) {
			return null;
		}
		com.tordalia.myyAggregation.bean.MyyStatisticsEventBean bean = new com.tordalia.myyAggregation.bean.MyyStatisticsEventBean();
		bean.setFuncCategory(category);
		bean.setUserId(pref.userId);
		bean.setFuncCode(code);
		bean.setFuncName(name);
		// This body is packed by the map module's own PackagePostData, not by pack here.
		bean.setAppname("xfinder4personal");
		return com.tordalia.myyAggregation.net.PackagePostData.addFunctionClick(bean);
	}
}
