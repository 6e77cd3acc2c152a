// Part of the stand-in for the app's backend server (see StubServer): the map module's usage statistics and road-camera requests.
package com.tordalia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyyMethods {

	/** Every function click received, in order, as sent. */
	public static final List<JsonObject> CLICKS = Collections.synchronizedList(new ArrayList<JsonObject>());

	static void register(final StubServer server) {
		server.methods.put("addFunctionClick", params -> {
			if (StubServer.str(params, "funcName").isEmpty()) {
				return StubServer.error(1, "无效的统计");
			}
			CLICKS.add(params.deepCopy());
			JsonObject detail = new JsonObject();
			detail.addProperty("count", CLICKS.size());
			return StubServer.ok(detail);
		});
		// deviceType "1": deviceId is the car's objId; "2": its tachograph device id. Only the user's own car.
		server.methods.put("roadlenDeviceResourceRequest", params -> {
			JsonObject user = user(server, StubServer.str(params, "userId"));
			String key = "2".equals(StubServer.str(params, "deviceType")) ? "tachographDeviceId" : "objId";
			String deviceId = StubServer.str(params, "deviceId");
			if (user != null && !deviceId.isEmpty()) {
				for (JsonElement car : user.getAsJsonArray("cars")) {
					if (deviceId.equals(StubServer.str(car.getAsJsonObject(), key))) {
						JsonObject detail = new JsonObject();
						detail.addProperty("objId", StubServer.str(car.getAsJsonObject(), "objId"));
						detail.addProperty("resourceType", StubServer.str(params, "resourceType"));
						return StubServer.ok(detail);
					}
				}
			}
			return StubServer.error(1, "设备不存在");
		});
	}

	private static JsonObject user(StubServer server, String userId) {
		for (JsonElement user : server.users.getAsJsonArray("users")) {
			if (userId.equals(StubServer.str(user.getAsJsonObject(), "userId"))) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}
}
