/*
 * A cluster marker with its coordinates in latitude and longitude, the count of resources it
 * stands for as a string, and a loading icon besides the inherited ones.
 */
package com.tordalia.myyAggregation.bean;

import com.amap.api.maps.model.BitmapDescriptor;

/** A cluster of resources shown as one count. */
public class PolyPoint extends MyMarker {
	public String latitude;
	public String longitude;
	public String resourceCount;
	public BitmapDescriptor bitmapLoading;

	public void setLoadIngBitmap(BitmapDescriptor bitmap) {
		bitmapLoading = bitmap;
	}

	@Override
	public String getMarkerLat() {
		return latitude;
	}

	@Override
	public String getMarkerLng() {
		return longitude;
	}

	@Override
	public void setMarkerLat(String lat) {
		latitude = lat;
	}

	@Override
	public void setMarkerLng(String lng) {
		longitude = lng;
	}
}
