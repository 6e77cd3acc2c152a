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

	// main tabs
	/** The colour with its alpha replaced by alpha (0 transparent to 1 opaque). */
	public static int getColorWithAlpha(float alpha, int color) {
		int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
		return (a << 24) | (color & 0x00ffffff);
	}

	/** The current time in milliseconds. */
	public static long getNowTime() {
		return System.currentTimeMillis();
	}

	// home tab
	/** The weather icon of a weather code ("0" sunny, "1" cloudy, "2" overcast); other codes get the overcast one. */
	public static int getWeatherImageNameHL(String img) {
		Context context = com.tordalia.app.MyApplication.getInstance();
		int id = context.getResources().getIdentifier("weather_hl_" + img, "drawable", context.getPackageName());
		return id != 0 ? id : com.apai.xfinder4personal.R.drawable.weather_hl_2;
	}

	/** Opens the WeChat mini program with that original id through WeChat (as the app registered with it). */
	public static void gotoMIniProgram(Context context, String id) {
		com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context,
				context.getString(com.apai.xfinder4personal.R.string.wechat_app_id));
		com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req req = new com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req();
		req.userName = id;
		req.miniprogramType = com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
		api.sendReq(req);
	}

	// the car's online state, city initials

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
