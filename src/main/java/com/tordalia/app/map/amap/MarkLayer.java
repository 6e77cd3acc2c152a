package com.tordalia.app.map.amap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/** The cars' markers on one map, one marker per car. */
public class MarkLayer {

	private final Map<String, Marker> markers = new HashMap<String, Marker>();

	/** Puts the car's marker at the position: moves the existing one, or adds it with the icon. */
	public Marker mark(AMap map, String objId, LatLng position, BitmapDescriptor icon) {
		Marker marker = markers.get(objId);
		if (marker == null) {
			marker = map.addMarker(new MarkerOptions().position(position).anchor(0.5f, 0.5f).icon(icon));
			markers.put(objId, marker);
		} else {
			marker.setPosition(position);
		}
		return marker;
	}

	public Marker getMarker(String objId) {
		return markers.get(objId);
	}

	/** Removes every marker of this layer from its map. */
	public void clear() {
		for (Marker marker : markers.values()) {
			marker.remove();
		}
		markers.clear();
	}
}
