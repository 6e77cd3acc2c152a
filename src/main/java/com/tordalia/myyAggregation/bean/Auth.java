package com.tordalia.myyAggregation.bean;

/** The signed-in user as the map module knows it. */
public class Auth {
	public String userName;
	public String password;
	public String loginToken;
	public String imei;
	public String pushId;

	public Auth(String userName, String password, String loginToken, String imei, String pushId) {
		this.userName = userName;
		this.password = password;
		this.loginToken = loginToken;
		this.imei = imei;
		this.pushId = pushId;
	}
}
