/*
 * Adapts the AMap gesture listener to a one-method callback. A double tap at screen coordinates x
 * and y is forwarded, and every other gesture is received and dropped.
 */
package com.tordalia.myyAggregation.adapter;

import com.amap.api.maps.model.AMapGestureListener;

/** The map's gesture listener: hands the double tap to the screen, ignores the rest. */
public class MapGestureAdapter implements AMapGestureListener {

	public interface MapGestureAdapterCallBack {
		void onDoubleTap(float x, float y);
	}

	private final MapGestureAdapterCallBack callBack;

	public MapGestureAdapter(MapGestureAdapterCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onDoubleTap(float x, float y) {
		// The callback is stored unchecked at construction, so it must not be null.
		callBack.onDoubleTap(x, y);
	}

	@Override
	public void onSingleTap(float x, float y) {
	}

	@Override
	public void onFling(float velocityX, float velocityY) {
	}

	@Override
	public void onScroll(float distanceX, float distanceY) {
	}

	@Override
	public void onLongPress(float x, float y) {
	}

	@Override
	public void onDown(float x, float y) {
	}

	@Override
	public void onUp(float x, float y) {
	}

	@Override
	public void onMapStable() {
	}
}
