/*
 * Wraps one AMap location client set to high accuracy with a 5000 ms interval, and records the
 * latitude, longitude and city of the latest successful fix. getInstance creates the manager
 * lazily, seeding the fields from the client's last known location before updates start.
 * destroyLocation releases the client and clears the singleton, so the next getInstance builds a
 * new client. Listeners are called only when a non-empty city differs from the stored one.
 */
package com.tordalia.app.manager;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tordalia.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/** Keeps the phone's last position and city from the AMap location client, and tells listeners when the city changes. */
public class LocManager implements AMapLocationListener {

	/** Told when the located city changes. */
	public interface LocationChangeListener {
		void cityChange(String cityName);
	}

	private static LocManager instance;

	private final AMapLocationClient client;
	private final List<LocationChangeListener> listeners = new ArrayList<LocationChangeListener>();
	private double myLatitude;
	private double myLongitude;
	/**
	 * Starts empty, so the first successful fix that carries a city always counts as a change.
	 */
	private String cityName = "";

	private LocManager() {
		client = new AMapLocationClient(MyApplication.getInstance());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setInterval(5000);
		client.setLocationOption(option);
		client.setLocationListener(this);
		// Seeds the fields at once from the cached fix, which the guard in onLocationChanged skips
		// if it is null or failed. No listener can be registered yet, so this call notifies no
		// one.
		onLocationChanged(client.getLastKnownLocation());
		client.startLocation();
	}

	/** The one manager; it starts locating when first asked for. */
	public static synchronized LocManager getInstance() {
		if (instance == null) {
			instance = new LocManager();
		}
		return instance;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A failed or missing fix leaves the previous position and city in place.
		if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
			return;
		}
		myLatitude = location.getLatitude();
		myLongitude = location.getLongitude();
		if (!TextUtils.isEmpty(location.getCity()) && !location.getCity().equals(cityName)) {
			cityName = location.getCity();
			// Iterates over a copy, so a listener may add or remove listeners inside its callback
			// without a ConcurrentModificationException.
			for (LocationChangeListener listener : new ArrayList<LocationChangeListener>(listeners)) {
				listener.cityChange(cityName);
			}
		}
	}

	public double getMyLatitude() {
		return myLatitude;
	}

	public double getMyLongitude() {
		return myLongitude;
	}

	public String getCityName() {
		return cityName;
	}

	public void addLocationChangeListener(LocationChangeListener listener) {
		listeners.add(listener);
	}

	public void removeLocationChangeListener(LocationChangeListener listener) {
		listeners.remove(listener);
	}

	/** Stops locating; the next getInstance starts again. */
	public void destroyLocation() {
		client.onDestroy();
		synchronized (LocManager.class) {
			instance = null;
		}
	}
}
