package com.tordalia.app.utils;

import android.content.Context;
import android.content.Intent;

import com.tordalia.app.ui.activity.NewLoginActivity;

/** Small helpers the screens share. */
public class Utils {

	/** Opens the login screen (a demo user is sent there instead of changing data). */
	public static void gotoLogin(Context context) {
		context.startActivity(new Intent(context, NewLoginActivity.class));
	}

	// tab
	/** The colour with its alpha replaced by alpha (0 transparent to 1 opaque). */
	public static int getColorWithAlpha(float alpha, int color) {
		int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
		return (a << 24) | (color & 0x00ffffff);
	}

	/** The current time in milliseconds. */
	public static long getNowTime() {
		return System.currentTimeMillis();
	}

	// home1: the car's online state, city initials

	/** The words for a tracked car's onlineStatus: 1 online, 2 asleep, otherwise offline. */
	public static String getOnlineState(int onlineStatus) {
		Context context = com.tordalia.app.MyApplication.getInstance();
		return context.getString(onlineStatus == 1 ? com.apai.xfinder4personal.R.string.car_online
				: onlineStatus == 2 ? com.apai.xfinder4personal.R.string.car_asleep : com.apai.xfinder4personal.R.string.car_offline);
	}

	/** The initials of the text's pinyin ("北京市" gives "bjs"); other characters stay as they are. */
	public static String getPinYinHeadChar(String text) {
		StringBuilder initials = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
			initials.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
		}
		return initials.toString();
	}
}
