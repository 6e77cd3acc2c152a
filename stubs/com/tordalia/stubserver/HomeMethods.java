// Part of the stand-in for the app's backend server (see StubServer): the home tab's weather, scores, news and services, its car card, default car and cities.
package com.tordalia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class HomeMethods {

	static void register(final StubServer server) {
		final JsonObject home = StubServer.seed("home");
		registerCars(server, home);
		final List<JsonObject> resourceRequests = new ArrayList<JsonObject>();
		server.methods.put("firstPageData", params -> {
			JsonObject detail = new JsonObject();
			String city = StubServer.str(params, "cityName");
			if (home.getAsJsonObject("weather").has(city)) {
				detail.add("getWeatherAndWashIndex", weather(home, city));
			}
			if (home.getAsJsonObject("restRules").has(city)) {
				detail.add("getVehicleRest", rest(home, city));
			}
			JsonElement exam = home.getAsJsonObject("exams").get(StubServer.str(params, "objId"));
			if (exam != null) {
				detail.add("getLastVehicleExamV1", exam);
			}
			return StubServer.ok(detail);
		});
		server.methods.put("getWeatherAndWashIndex", params -> {
			String city = StubServer.str(params, "cityName");
			return home.getAsJsonObject("weather").has(city) ? StubServer.ok(weather(home, city))
					: StubServer.error(1, "暂无" + city + "的天气");
		});
		server.methods.put("getVehicleRest", params -> StubServer.ok(rest(home, StubServer.str(params, "cityName"))));
		server.methods.put("getLastVehicleExamV1", params -> {
			String objId = StubServer.str(params, "objId");
			JsonElement exam = home.getAsJsonObject("exams").get(objId);
			if (exam != null) {
				return StubServer.ok(exam);
			}
			JsonObject none = new JsonObject();
			none.addProperty("examResultType", "0");
			return server.car(objId) == null ? StubServer.error(1, "车辆不存在") : StubServer.ok(none);
		});
		server.methods.put("getVehicleUBIScore", params -> {
			String objId = StubServer.str(params, "objId");
			JsonObject detail = new JsonObject();
			if (server.car(objId) == null) {
				return StubServer.error(1, "车辆不存在");
			}
			double sum = 0;
			JsonArray amounts = home.getAsJsonObject("cashBacks").getAsJsonArray(objId);
			for (JsonElement amount : amounts == null ? new JsonArray() : amounts) {
				sum += amount.getAsDouble();
			}
			detail.addProperty("userSumCashBackAmout", String.format("%.2f", sum));
			return StubServer.ok(detail);
		});
		server.methods.put("cmsHomePage4zt", params -> {
			List<JsonObject> news = new ArrayList<JsonObject>();
			for (JsonElement element : home.getAsJsonArray("news")) {
				JsonObject item = element.getAsJsonObject().deepCopy();
				if (matches(item, "vspId", params) && matches(item, "brandId", params)) {
					item.addProperty("largeImgUrl", base(server) + StubServer.str(item, "largeImgUrl"));
					news.add(item);
				}
			}
			news.sort(Comparator.comparingInt(item -> item.get("sort").getAsInt()));
			JsonObject detail = new JsonObject();
			detail.add("dataList", StubServer.GSON.toJsonTree(news));
			return StubServer.ok(detail);
		});
		server.methods.put("getNewsColumn", params -> {
			JsonObject detail = new JsonObject();
			detail.add("dataList", home.getAsJsonArray("newsColumns"));
			return StubServer.ok(detail);
		});
		server.methods.put("getUserBannerImgs", params -> {
			String banner = StubServer.str(home.getAsJsonObject("banners"), StubServer.str(params, "userId"));
			JsonObject detail = new JsonObject();
			detail.addProperty("bannerImgs", banner.isEmpty() ? "" : base(server) + banner);
			return StubServer.ok(detail);
		});
		server.methods.put("getVehServiceUrlConfig", params -> {
			JsonArray list = new JsonArray();
			for (JsonElement config : home.getAsJsonArray("serviceUrls")) {
				if (server.car(StubServer.str(params, "objId")) != null // none for a car the server doesn't know
						&& StubServer.str(config.getAsJsonObject(), "type").equals(StubServer.str(params, "type"))) {
					JsonObject item = new JsonObject();
					item.addProperty("url", StubServer.str(config.getAsJsonObject(), "url") + "?objId=" + StubServer.str(params, "objId"));
					list.add(item);
				}
			}
			JsonObject detail = new JsonObject();
			detail.add("dataList", list);
			return StubServer.ok(detail);
		});
		server.methods.put("applySecurityProtectionH5AccessURL", params -> {
			String userId = StubServer.str(params, "userId");
			if (TabMethods.user(server, userId) == null) {
				return StubServer.error(1, "用户不存在");
			}
			JsonObject detail = new JsonObject();
			detail.addProperty("accessURL", StubServer.str(home, "securityUrl") + "?userId=" + userId);
			return StubServer.ok(detail);
		});
		server.methods.put("getSelectMobilePhone", params -> {
			String phone = StubServer.str(home.getAsJsonObject("sosPhones"), StubServer.str(params, "userId"));
			if (phone.isEmpty()) {
				return StubServer.error(475, "未设置紧急联系电话");
			}
			JsonObject detail = new JsonObject();
			detail.addProperty("mobilePhone", phone);
			return StubServer.ok(detail);
		});
		server.methods.put("setSelectMobilePhone", params -> {
			home.getAsJsonObject("sosPhones").addProperty(StubServer.str(params, "userId"), StubServer.str(params, "mobilePhone"));
			return StubServer.ok(new JsonObject());
		});
		server.methods.put("roadlenDeviceResourceRequest", params -> {
			JsonObject user = TabMethods.user(server, StubServer.str(params, "userId"));
			String deviceId = StubServer.str(params, "deviceId");
			for (JsonElement car : user == null ? new JsonArray() : user.getAsJsonArray("cars")) {
				if (!deviceId.isEmpty() && deviceId.equals(StubServer.str(car.getAsJsonObject(), "tachographDeviceId"))) {
					resourceRequests.add(params);
					JsonObject detail = new JsonObject();
					detail.addProperty("requestId", String.valueOf(resourceRequests.size()));
					return StubServer.ok(detail);
				}
			}
			return StubServer.error(1, "设备不存在");
		});
		server.methods.put("queryRoadlanVideo", params -> {
			JsonObject latest = null;
			for (JsonElement element : home.getAsJsonArray("videos")) {
				JsonObject video = element.getAsJsonObject();
				if (StubServer.str(video, "vehicleId").equals(StubServer.str(params, "objId")) && (latest == null
						|| StubServer.str(video, "createTime").compareTo(StubServer.str(latest, "createTime")) > 0)) {
					latest = video;
				}
			}
			if (latest == null) {
				return StubServer.ok(JsonNull.INSTANCE);
			}
			latest = latest.deepCopy();
			latest.addProperty("playUrl", base(server) + StubServer.str(latest, "playUrl"));
			latest.addProperty("thumbImageUrl", base(server) + StubServer.str(latest, "thumbImageUrl"));
			return StubServer.ok(latest);
		});
		server.methods.put("dynamicDisplayColumn", params -> {
			List<String> types = Arrays.asList(StubServer.str(params, "columnType").split(","));
			JsonArray list = new JsonArray();
			for (JsonElement column : home.getAsJsonArray("columns")) {
				if (types.contains("") || types.contains(StubServer.str(column.getAsJsonObject(), "columnType"))) {
					list.add(column);
				}
			}
			JsonObject detail = new JsonObject();
			detail.add("dataList", list);
			return StubServer.ok(detail);
		});
		server.methods.put("getCheDangDangUrl", params -> {
			JsonObject detail = new JsonObject();
			detail.addProperty("chedangdangUrl", StubServer.str(home, "cheDangDangUrl") + "?userId=" + StubServer.str(params, "userId"));
			return StubServer.ok(detail);
		});
	}

	/** The home card's car, default car and cities. */
	static void registerCars(final StubServer server, final JsonObject seed) {
		final JsonArray tracks = seed.getAsJsonArray("tracks");
		// Service contracts end on the dates of the tab seed's contractEnd; the car list says which are overdue.
		final JsonObject contractEnd = StubServer.seed("tab").getAsJsonObject("contractEnd");
		for (JsonElement user : server.users.getAsJsonArray("users")) {
			for (JsonElement car : user.getAsJsonObject().getAsJsonArray("cars")) {
				car.getAsJsonObject().addProperty("contractOverdue", ended(contractEnd, StubServer.str(car.getAsJsonObject(), "objId")) ? "1" : "0");
			}
		}
		// The car's latest tracked point; 493 once the car's service contract has ended.
		server.methods.put("serviceObjsRealTrack", params -> {
			String objId = StubServer.str(params, "objId");
			for (JsonElement track : tracks) {
				JsonObject t = track.getAsJsonObject();
				if (objId.equals(StubServer.str(t, "objId"))) {
					if (ended(contractEnd, objId)) {
						return StubServer.error(493, "该车辆服务已到期，请续费");
					}
					JsonArray list = new JsonArray();
					list.add(t);
					JsonObject detail = new JsonObject();
					detail.add("objList", list);
					return StubServer.ok(detail);
				}
			}
			JsonObject none = new JsonObject();
			none.add("objList", new JsonArray()); // a car with no position yet
			return server.car(objId) == null ? StubServer.error(1, "车辆不存在") : StubServer.ok(none);
		});
		server.methods.put("setDefaultServiceObj", params -> {
			JsonObject user = TabMethods.user(server, StubServer.str(params, "userId"));
			if (server.car(StubServer.str(params, "userId"), StubServer.str(params, "objId")) == null) {
				return StubServer.error(1, "车辆不存在");
			}
			user.addProperty("defaultObjId", StubServer.str(params, "objId"));
			return StubServer.ok(new JsonObject());
		});
		server.methods.put("cityList", params -> {
			JsonObject detail = new JsonObject();
			detail.add("letterList", seed.getAsJsonArray("cities"));
			return StubServer.ok(detail);
		});
		// The user's vehicles; the stored default car is marked isDefault "1".
		server.methods.put("queryHisVehicles", params -> {
			JsonObject user = TabMethods.user(server, StubServer.str(params, "userId"));
			if (user == null) {
				return StubServer.error(1, "用户不存在");
			}
			JsonArray list = new JsonArray();
			for (JsonElement car : user.getAsJsonArray("cars")) {
				JsonObject c = car.getAsJsonObject();
				JsonObject vehicle = new JsonObject();
				for (String key : new String[] { "objId", "lpno", "idName" }) {
					vehicle.addProperty(key, StubServer.str(c, key));
				}
				vehicle.addProperty("isDefault", StubServer.str(c, "objId").equals(StubServer.str(user, "defaultObjId")) ? "1" : "0");
				list.add(vehicle);
			}
			return StubServer.ok(list);
		});
	}

	private static boolean ended(JsonObject contractEnd, String objId) {
		String end = StubServer.str(contractEnd, objId);
		return !end.isEmpty() && LocalDate.parse(end).isBefore(LocalDate.now());
	}

	/** Where this server's images and videos are: the seed's relative paths hang below it. */
	private static String base(StubServer server) {
		return server.url().replaceAll("app$", "");
	}

	private static JsonObject weather(JsonObject home, String city) {
		JsonObject detail = new JsonObject();
		detail.add("today", home.getAsJsonObject("weather").get(city));
		return detail;
	}

	/** Today's restricted plate endings of the city by the weekday rule; a city without a rule has none. */
	private static JsonObject rest(JsonObject home, String city) {
		JsonArray rule = home.getAsJsonObject("restRules").getAsJsonArray(city);
		JsonObject detail = new JsonObject();
		detail.addProperty("restLicense", rule == null ? "不限行" : rule.get(LocalDate.now().getDayOfWeek().getValue() % 7).getAsString());
		return detail;
	}

	/** True when the news item names no such key or the same value as the request. */
	private static boolean matches(JsonObject item, String key, JsonObject params) {
		String value = StubServer.str(item, key);
		return value.isEmpty() || value.equals(StubServer.str(params, key));
	}
}
