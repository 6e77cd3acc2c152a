package com.tordalia.app.bean;

/** Vehicles as the car screens pass them on. */
public class VehicleBean {

	public static class Vehicle {
		public String objId;
		public String isbind;
		public String lpno;
		public String idName;
	}
}
