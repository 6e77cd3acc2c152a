package com.tordalia.roadlens.entity;

import java.io.Serializable;

/** A car with its dash camera, as the roadlens screens take it. */
public class CarUnit implements Serializable {
	public String objId;
	public String deviceId;
	public String userId;
	public boolean isBind;
	public boolean isShowRechargeTip;
}
