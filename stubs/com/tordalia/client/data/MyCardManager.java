// Stands in for the chat module's card manager, which keeps the user's cars in their card on the chat server (not to be had): the card stays in this device's preferences.
package com.tordalia.client.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.OFJsonUtil;

import java.util.List;

/** The signed-in chat user's card: the cars it shows, stored per user name in the "mycard" preferences. */
public class MyCardManager {

	private static final MyCardManager instance = new MyCardManager();
	private static String flag = "";
	private String cars;

	public static void setMyCardFlag(String userName) {
		flag = userName;
	}

	public static MyCardManager getInstance() {
		return instance;
	}

	/** Loads the card of the user set by setMyCardFlag. */
	public void getCard(Context context) {
		cars = prefs(context).getString(flag, null);
	}

	/** Puts the cars in the card; null empties it. */
	public void putCarInfo(Context context, List<CarInfo> list) {
		cars = list == null ? null : OFJsonUtil.getJsonFromObject(list);
		prefs(context).edit().putString(flag, cars).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("mycard", Context.MODE_PRIVATE);
	}
}
