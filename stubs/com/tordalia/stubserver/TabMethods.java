// Part of the stand-in for the app's backend server (see StubServer): the main screen's car list, unread counts, service contracts, QR scans and voice push setting.
package com.tordalia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

class TabMethods {

	static void register(final StubServer server) {
		JsonObject seed = StubServer.seed("tab");
		server.users.getAsJsonArray("users").addAll(seed.getAsJsonArray("users"));
		final JsonObject contractEnd = seed.getAsJsonObject("contractEnd");
		final JsonObject voicePush = seed.getAsJsonObject("voicePush");
		final Map<String, String> scans = new HashMap<String, String>();

		server.methods.put("availableObjList", params -> {
			JsonObject user = user(server, StubServer.str(params, "userId"));
			if (user == null) {
				return StubServer.error(1, "用户不存在");
			}
			JsonObject detail = new JsonObject();
			detail.add("privateList", user.getAsJsonArray("cars").deepCopy());
			return StubServer.ok(detail);
		});
		final TreeSet<String> msgTypes = new TreeSet<String>();
		for (JsonElement m : StubServer.seed("messages").getAsJsonArray("messages")) {
			msgTypes.add(StubServer.str(m.getAsJsonObject(), "msgType"));
		}
		// The messages the user still has (deleted ones gone), counted by type through the message list method; every type, 0 included.
		server.methods.put("getNewMsgCount", params -> {
			String userId = StubServer.str(params, "userId");
			if (user(server, userId) == null) {
				return StubServer.error(1, "用户不存在");
			}
			JsonArray types = new JsonArray();
			JsonArray counts = new JsonArray();
			for (String type : msgTypes) {
				int count = 0;
				for (int page = 0, rows = -1; rows != 0; page++) {
					JsonObject query = new JsonObject();
					query.addProperty("userId", userId);
					query.addProperty("msgType", type);
					query.addProperty("pageNo", page);
					rows = server.methods.get("msgListPage").call(query).getAsJsonObject("detail")
							.getAsJsonArray("msgList").size();
					count += rows;
				}
				types.add(type);
				counts.add(String.valueOf(count));
			}
			JsonObject detail = new JsonObject();
			detail.add("msgTypes", types);
			detail.add("count", counts);
			return StubServer.ok(detail);
		});
		server.methods.put("isSerContactOutOfDate", params -> {
			String objId = StubServer.str(params, "objId");
			if (server.car(objId) == null) {
				return StubServer.error(1, "车辆不存在");
			}
			String end = StubServer.str(contractEnd, objId);
			JsonObject detail = new JsonObject();
			detail.addProperty("isOut", !end.isEmpty() && LocalDate.parse(end).isBefore(LocalDate.now()) ? "1" : "0");
			detail.addProperty("serviceEnd", end);
			return StubServer.ok(detail);
		});
		server.methods.put("scanQRCode", params -> {
			String code = StubServer.str(params, "code");
			if (code.isEmpty()) {
				return StubServer.error(1, "二维码无效");
			}
			scans.put(code, StubServer.str(params, "userId"));
			JsonObject detail = new JsonObject();
			detail.addProperty("code", code);
			detail.addProperty("userId", scans.get(code));
			return StubServer.ok(detail);
		});
		server.methods.put("queryUserVoicePushSetting", params -> {
			String userId = StubServer.str(params, "userId");
			if (user(server, userId) == null) {
				return StubServer.error(1, "用户不存在");
			}
			JsonObject detail = new JsonObject();
			detail.addProperty("voicePush", StubServer.str(voicePush, userId));
			return StubServer.ok(detail);
		});
	}

	/** The seeded user with that id, or null. */
	static JsonObject user(StubServer server, String userId) {
		for (JsonElement user : server.users.getAsJsonArray("users")) {
			if (userId.equals(StubServer.str(user.getAsJsonObject(), "userId"))) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}
}
