// Part of the stand-in for the app's backend server (see StubServer): the home card's car, default car, cities.
package com.tordalia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class Home1Methods {

	static void register(final StubServer server) {
		final JsonObject seed = StubServer.seed("home1");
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
			return StubServer.error(1, "车辆没有定位数据");
		});
		server.methods.put("setDefaultServiceObj", params -> {
			JsonObject user = TabMethods.user(server, StubServer.str(params, "userId"));
			if (user == null || !owns(user, StubServer.str(params, "objId"))) {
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

	private static boolean owns(JsonObject user, String objId) {
		for (JsonElement car : user.getAsJsonArray("cars")) {
			if (objId.equals(StubServer.str(car.getAsJsonObject(), "objId"))) {
				return true;
			}
		}
		return false;
	}
}
