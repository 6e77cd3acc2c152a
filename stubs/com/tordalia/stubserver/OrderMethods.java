// Part of the stand-in for the app's backend server (see StubServer): service orders.
package com.tordalia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class OrderMethods {

	static void register(final StubServer server) {
		final JsonArray orders = StubServer.seed("orders").getAsJsonArray("orders");
		server.methods.put("getOrderPaymentList", params -> {
			String vehicleId = StubServer.str(params, "vehicleId");
			JsonObject car = server.car(StubServer.str(params, "userId"), vehicleId);
			if (car == null || !StubServer.str(car, "lpno").equals(StubServer.str(params, "lpno"))) {
				return StubServer.error(1, "车辆不存在");
			}
			List<String> statuses = Arrays.asList(StubServer.str(params, "status").split(","));
			JsonArray list = new JsonArray();
			for (JsonElement order : orders) {
				JsonObject o = order.getAsJsonObject();
				if (vehicleId.equals(StubServer.str(o, "vehicleId")) && statuses.contains(StubServer.str(o, "status"))) {
					list.add(o);
				}
			}
			JsonObject detail = new JsonObject();
			detail.add("orderList", list);
			return StubServer.ok(detail);
		});
	}
}
