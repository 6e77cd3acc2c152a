package com.tordalia.oxygen.bean;

import android.text.TextUtils;

/** One of the user's cars as the server lists it. */
public class CarInfo {
	public String objId;
	public String lpno;
	/** "1" when a tracking device is bound to the car. */
	public String isBind;
	public String idName;
	/** The dash camera's device id; empty when none is bound. */
	public String tachographDeviceId;

	public boolean isBinded() {
		return "1".equals(isBind);
	}

	public boolean isBindedRoadlens() {
		return !TextUtils.isEmpty(tachographDeviceId);
	}

	// home tab
	/** The car's operator and its department; empty means the user's own operator. */
	public String vspId;
	public String authId;
	public String brandId;

	// the home card's car (service contract, last tracked position and state)
	/** "1" when the car's service contract is overdue. */
	public String contractOverdue;
	/** "0" once the server said the contract has run out. */
	public String existsContract;
	public double latitude;
	public double longitude;
	/** 1 online, 2 asleep, otherwise offline. */
	public int onlineStatus;
	/** Heading in degrees. */
	public float direction;
	/** 1 when the car's position is public. */
	public int ispublic;
}
