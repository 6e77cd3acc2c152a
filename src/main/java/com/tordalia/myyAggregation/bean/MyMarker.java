/*
 * Abstract base for everything the glance map draws. It holds the AMap marker once placed and the
 * icons a marker can wear: normal, a list of normals, focused, thumbnail mode and speed mode.
 * Subclasses map the lat/lng accessors onto their own string coordinate fields and may override
 * the anchor.
 */
package com.tordalia.myyAggregation.bean;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

/** Something drawn on the glance map: its map marker and the icons it switches between. */
public abstract class MyMarker {

	private Marker marker;
	private BitmapDescriptor bitmapNormal;
	private ArrayList<BitmapDescriptor> bitmapNormals;
	private BitmapDescriptor bitmapFocus;
	/**
	 * Package-private with getters only, so subclasses in this package, such as Resource, are the
	 * ones that set the thumbnail and speed icons.
	 */
	BitmapDescriptor thumlModeBitmap;
	BitmapDescriptor speedModeBitmap;

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public BitmapDescriptor getBitmapNormal() {
		return bitmapNormal;
	}

	public void setBitmapNormal(BitmapDescriptor bitmapNormal) {
		this.bitmapNormal = bitmapNormal;
	}

	public ArrayList<BitmapDescriptor> getBitmapNormals() {
		return bitmapNormals;
	}

	public void setBitmapNormals(ArrayList<BitmapDescriptor> bitmapNormals) {
		this.bitmapNormals = bitmapNormals;
	}

	public BitmapDescriptor getBitmapFocus() {
		return bitmapFocus;
	}

	public void setBitmapFocus(BitmapDescriptor bitmapFocus) {
		this.bitmapFocus = bitmapFocus;
	}

	public BitmapDescriptor getThumlModeBitmap() {
		return thumlModeBitmap;
	}

	public BitmapDescriptor getSpeedModeBitmap() {
		return speedModeBitmap;
	}

	/** Icons stand on their point: bottom centre. */
	public float getAnchorX() {
		// Anchors are fractions of the icon's width and height; a subclass such as Vehicle returns
		// 0.5 from getAnchorY to centre the icon instead.
		return 0.5f;
	}

	public float getAnchorY() {
		return 1f;
	}

	public abstract String getMarkerLat();

	public abstract String getMarkerLng();

	public abstract void setMarkerLat(String lat);

	public abstract void setMarkerLng(String lng);
}
