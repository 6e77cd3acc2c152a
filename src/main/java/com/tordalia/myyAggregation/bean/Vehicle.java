package com.tordalia.myyAggregation.bean;

/** A car on the glance map. glanceStatus "0" draws a still icon; onlineStatus "1" parked, "2" moving. */
public class Vehicle extends MyMarker {
	public String posLatitude;
	public String posLongitude;
	public String glanceStatus;
	public String onlineStatus;
	public String posDirection;

	/** The car icon turns with the heading, so it is centred on the point. */
	@Override
	public float getAnchorY() {
		return 0.5f;
	}

	@Override
	public String getMarkerLat() {
		return posLatitude;
	}

	@Override
	public String getMarkerLng() {
		return posLongitude;
	}

	@Override
	public void setMarkerLat(String lat) {
		posLatitude = lat;
	}

	@Override
	public void setMarkerLng(String lng) {
		posLongitude = lng;
	}
}
