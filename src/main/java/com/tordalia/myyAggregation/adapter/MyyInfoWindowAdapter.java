/*
 * Gives AMap a custom info window, inflated fresh for each marker it shows, and spins that
 * window's loading view one full turn per second until cleared. Only the last window and animator
 * are kept, so startAni must follow getInfoWindow and affects only the newest window.
 */
package com.tordalia.myyAggregation.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.tordalia.myyAggregation.R;

/** The window over a tapped marker: a turning loading mark while the marker's content loads. */
public class MyyInfoWindowAdapter implements AMap.InfoWindowAdapter {

	private final Context context;
	private View window;
	private ObjectAnimator animator;

	public MyyInfoWindowAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A view returned here replaces the whole default window, so getInfoContents is never
		// needed and returns null.
		window = LayoutInflater.from(context).inflate(R.layout.myy_info_window, null);
		return window;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	public void startAni() {
		// Cancels any earlier spin first, so repeated calls never leave two animators running.
		clearAni();
		if (window != null) {
			animator = ObjectAnimator.ofFloat(window.findViewById(R.id.myy_info_loading), "rotation", 0, 360);
			animator.setRepeatCount(ObjectAnimator.INFINITE);
			animator.setDuration(1000);
			animator.start();
		}
	}

	public void clearAni() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}
}
