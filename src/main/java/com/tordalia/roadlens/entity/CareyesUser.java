package com.tordalia.roadlens.entity;

/** A dash camera's user as the Careyes cloud signs it in. */
public class CareyesUser {

	public String deviceId;
}
