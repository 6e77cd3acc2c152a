package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.tordalia.oxygen.bean.CarInfo;

import java.util.ArrayList;

/** The signed-in user, as the login stored it in the "user" preferences; the car list is "mycars". */
public class UserPrefenrence {

	public String userId;
	public String username;
	/** 0 until the user has confirmed the phone number. */
	public int pass;
	public String mobile;
	public String shopurl;
	public String cityName;
	public String defaultPrivObjId;
	public String hasDailyAttendence;
	public String operatorCorpId;
	public String operatorDeptId;
	public ArrayList<CarInfo> privateCars;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public UserPrefenrence(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		userId = sp.getString("userId", "");
		username = sp.getString("username", "");
		pass = sp.getInt("pass", 0);
		mobile = sp.getString("mobile", "");
		shopurl = sp.getString("shopurl", "");
		cityName = sp.getString("cityName", "");
		defaultPrivObjId = sp.getString("defaultPrivObjId", "");
		hasDailyAttendence = sp.getString("hasDailyAttendence", "");
		operatorCorpId = sp.getString("operatorCorpId", "");
		operatorDeptId = sp.getString("operatorDeptId", "");
		String cars = sp.getString("mycars", "");
		if (!TextUtils.isEmpty(cars)) {
			privateCars = new Gson().fromJson(cars, new TypeToken<ArrayList<CarInfo>>() {
			}.getType());
		}
		// what the map module's sign-in (Auth) is built from
		password = sp.getString("password", "");
		login_token = sp.getString("login_token", "");
		pushId = sp.getString("pushId", "");
	}

	// the map module's sign-in
	public String password;
	public String login_token;
	public String pushId;
}
