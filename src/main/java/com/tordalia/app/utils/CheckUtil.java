package com.tordalia.app.utils;

/** Input checks. */
public class CheckUtil {

	/** True for null, "" and blank text. */
	public static boolean isStringEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}
}
