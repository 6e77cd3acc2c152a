/*
 * Every field in detail is a String, coordinates, direction, speed and temperature included, so
 * callers parse any number they need. The location comes both as one text and split into province,
 * city, district and street.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of queryRoadlanVideo: the latest road video of the car's dash camera. */
public class QueryRoadlanVideoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String playUrl;
		public String thumbImageUrl;
		public String vehicleId;
		public String resourceFileId;
		public String posLatitude;
		public String posLongitude;
		public String posDirection;
		public String speed;
		public String weather;
		public String outsideAirTemp;
		public String createTime;
		public String location;
		public String locationProvince;
		public String locationCity;
		public String locationDistrict;
		public String locationStreet;
	}
}
