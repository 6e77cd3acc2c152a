/*
 * A photo or video placed on the glance map at posLatitude and posLongitude, which the MyMarker
 * coordinate methods read and write. Its two setters fill the inherited thumbnail-mode and
 * speed-mode icons.
 */
package com.tordalia.myyAggregation.bean;

import com.amap.api.maps.model.BitmapDescriptor;

/** A photo (fileType "1") or video taken on the road; roadType 1 and 2 are highways. */
public class Resource extends MyMarker {
	public String posLatitude;
	public String posLongitude;
	public String playUrl;
	public String thumbUrl;
	public String speed;
	public String fileType;
	public int roadType;

	public void setthumlModeMarker(BitmapDescriptor bitmap) {
		thumlModeBitmap = bitmap;
	}

	public void setSpeedModeMarker(BitmapDescriptor bitmap) {
		speedModeBitmap = bitmap;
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
