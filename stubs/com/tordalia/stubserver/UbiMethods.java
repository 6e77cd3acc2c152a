// Part of the stand-in for the app's backend server (see StubServer): UBI insurance orders and suites.
package com.tordalia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

class UbiMethods {

	static void register(final StubServer server) {
		final JsonObject seed = StubServer.seed("ubi");
		final JsonArray orders = seed.getAsJsonArray("orders");
		final JsonArray suites = seed.getAsJsonArray("suites");
		final BigDecimal discountRate = new BigDecimal(StubServer.str(seed, "discountRate"));
		final BigDecimal cashBackRate = new BigDecimal(StubServer.str(seed, "cashBackRate"));

		server.methods.put("ubiInuranceOrderInfo", params -> {
			for (JsonElement e : orders) {
				JsonObject o = e.getAsJsonObject();
				if (StubServer.str(o, "objId").equals(StubServer.str(params, "objId"))
						&& StubServer.str(o, "userId").equals(StubServer.str(params, "userId"))) {
					return StubServer.ok(info(o, suites, discountRate, cashBackRate));
				}
			}
			return StubServer.error(1, "该车辆暂无UBI保单");
		});
		server.methods.put("iovSuiteList", params -> {
			if (!user(server, StubServer.str(params, "userId"))) {
				return StubServer.error(1, "用户不存在");
			}
			JsonObject detail = new JsonObject();
			detail.add("dataList", suites.deepCopy());
			return StubServer.ok(detail);
		});
		server.methods.put("ubiCalcPrice", params -> {
			JsonObject o = order(orders, params);
			if (o == null) {
				return StubServer.error(1, "订单不存在");
			}
			JsonArray chosen = new JsonArray();
			for (JsonElement item : params.getAsJsonArray("suiteList")) {
				String id = StubServer.str(item.getAsJsonObject(), "packageId");
				if (suite(suites, id) == null) {
					return StubServer.error(2, "套餐不存在: " + id);
				}
				JsonObject ref = new JsonObject();
				ref.addProperty("packageId", id);
				chosen.add(ref);
			}
			// The choice becomes the order's current suites, which its payment is for.
			o.add("suiteList", chosen);
			// Nothing chosen, nothing to price: the reply has no detail.
			return StubServer.ok(chosen.size() == 0 ? null : price(o, suites, discountRate, cashBackRate));
		});
		server.methods.put("ubiImprovingInsuranceOrder", params -> {
			JsonObject o = order(orders, params);
			if (o == null) {
				return StubServer.error(1, "订单不存在");
			}
			for (String key : new String[] { "receiptSex", "receiptPhone", "receiptName", "cashBackContactPhone", "receiptAddress" }) {
				if (!StubServer.str(params, key).isEmpty()) {
					o.addProperty(key, StubServer.str(params, key));
				}
			}
			return StubServer.ok(new JsonObject());
		});
		server.methods.put("ubiCurrentIovSuiteOrderPaymentInfo", params -> {
			JsonObject o = order(orders, params);
			if (o == null) {
				return StubServer.error(1, "订单不存在");
			}
			if (o.getAsJsonArray("suiteList").size() == 0) {
				return StubServer.error(3, "未选择套餐");
			}
			JsonObject detail = new JsonObject();
			detail.add("payAmount", price(o, suites, discountRate, cashBackRate).get("iovSuiteTotalAmount"));
			return StubServer.ok(detail);
		});
		server.methods.put("ubiUserConfirmPayInsureSucc", params -> {
			JsonObject o = order(orders, params);
			if (o == null) {
				return StubServer.error(1, "订单不存在");
			}
			o.addProperty("userConfirmPay", "1");
			return StubServer.ok(new JsonObject());
		});
	}

	private static boolean user(StubServer server, String userId) {
		for (JsonElement user : server.users.getAsJsonArray("users")) {
			if (userId.equals(StubServer.str(user.getAsJsonObject(), "userId"))) {
				return true;
			}
		}
		return false;
	}

	/** The requesting user's order of that orderId, or null. */
	private static JsonObject order(JsonArray orders, JsonObject params) {
		for (JsonElement e : orders) {
			if (StubServer.str(e.getAsJsonObject(), "orderId").equals(StubServer.str(params, "orderId"))
					&& StubServer.str(e.getAsJsonObject(), "userId").equals(StubServer.str(params, "userId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject suite(JsonArray suites, String packageId) {
		for (JsonElement group : suites) {
			for (JsonElement item : group.getAsJsonObject().getAsJsonArray("packageSubTypeList")) {
				if (packageId.equals(StubServer.str(item.getAsJsonObject(), "packageId"))) {
					return item.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The order's suites with their names and prices from the catalogue. */
	private static JsonArray suiteList(JsonObject order, JsonArray suites) {
		JsonArray list = new JsonArray();
		for (JsonElement ref : order.getAsJsonArray("suiteList")) {
			list.add(suite(suites, StubServer.str(ref.getAsJsonObject(), "packageId")).deepCopy());
		}
		return list;
	}

	/** Suite total, and the policy discount and daily cash-back it earns at the seeded rates. */
	private static JsonObject price(JsonObject order, JsonArray suites, BigDecimal discountRate, BigDecimal cashBackRate) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement s : suiteList(order, suites)) {
			total = total.add(new BigDecimal(StubServer.str(s.getAsJsonObject(), "salePrice")));
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("policyDiscountAmount", money(total.multiply(discountRate)));
		detail.addProperty("dailyCashBack", money(total.multiply(cashBackRate)));
		detail.addProperty("iovSuiteTotalAmount", money(total));
		return detail;
	}

	/** The order as the app shows it: premiums summed by insurance type, suites and price figures filled in. */
	private static JsonObject info(JsonObject order, JsonArray suites, BigDecimal discountRate, BigDecimal cashBackRate) {
		JsonObject detail = order.deepCopy();
		BigDecimal commercial = BigDecimal.ZERO;
		BigDecimal compulsory = BigDecimal.ZERO;
		for (JsonElement c : order.getAsJsonArray("coverageList")) {
			BigDecimal premium = new BigDecimal(StubServer.str(c.getAsJsonObject(), "insurancePremium"));
			String type = StubServer.str(c.getAsJsonObject(), "insuranceType");
			if (type.equals("1")) {
				commercial = commercial.add(premium);
			} else if (type.equals("0")) {
				compulsory = compulsory.add(premium);
			}
		}
		detail.addProperty("commercialPremium", money(commercial));
		detail.addProperty("compulsoryPremium", money(compulsory));
		detail.addProperty("totalPremium", money(commercial.add(compulsory)));
		detail.add("suiteList", suiteList(order, suites));
		for (java.util.Map.Entry<String, JsonElement> e : price(order, suites, discountRate, cashBackRate).entrySet()) {
			detail.add(e.getKey(), e.getValue());
		}
		return detail;
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
