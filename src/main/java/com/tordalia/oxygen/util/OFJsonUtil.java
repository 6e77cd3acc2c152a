/*
 * Converts objects to JSON and back through one shared Gson instance with default settings.
 */
package com.tordalia.oxygen.util;

import com.google.gson.Gson;

/** JSON to objects and back. */
public class OFJsonUtil {

	private static final Gson GSON = new Gson();

	public static String getJsonFromObject(Object object) {
		return GSON.toJson(object);
	}

	public static <T> T getObjectFromJson(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}
}
