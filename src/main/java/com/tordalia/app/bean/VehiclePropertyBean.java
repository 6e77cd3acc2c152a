package com.tordalia.app.bean;

/** A vehicle's properties. */
public class VehiclePropertyBean {

	/** The basic properties, handed as JSON to the vehicle edit screen. */
	public static class BasicProperty {
	}
}
