package com.tordalia.app.ui.activity.message;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;

/** The message types the message centre shows, by the server's msgType number, with their titles. */
public enum DNAMessageType {
	ALARM_VIDEO(7, R.string.msg_type_alarm_video),
	ROADLENS(19, R.string.msg_type_roadlens),
	SOS(31, R.string.msg_type_sos),
	INSURE_SOS(32, R.string.msg_type_insure_sos),
	YAOYAONAVIGATION(50, R.string.msg_type_shake_navigation),
	LUKUANGYUCE(51, R.string.msg_type_road_forecast),
	MONTH_REPORT(55, R.string.msg_type_month_report);

	private final int type;
	private final int title;

	DNAMessageType(int type, int title) {
		this.type = type;
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public static Integer[] getTypes() {
		DNAMessageType[] all = values();
		Integer[] types = new Integer[all.length];
		for (int i = 0; i < all.length; i++) {
			types[i] = all[i].type;
		}
		return types;
	}

	/** The title of that type; a type not listed gets the plain "messages" title. */
	public static String getTypeString(int type) {
		int title = R.string.msg_type_default;
		for (DNAMessageType t : values()) {
			if (t.type == type) {
				title = t.title;
			}
		}
		return MyApplication.getInstance().getString(title);
	}
}
