package com.tordalia.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date and time helpers. */
public class TimeUtil {

	/** The current local time in that SimpleDateFormat pattern. */
	public static String getNowTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
