// Stands in for AMap's location client (the AMap SDK cannot run here): reports Android's last known location.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** The platform Geocoder that names the fix's city; made on first use, a run may set its own. */
    public static Geocoder geocoder;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private Location geocoded;
    private String city = "";
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** The first fix is reported on the next main-loop turn, then one every interval. */
    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The phone's last known fix, without waiting for the next one. */
    public AMapLocation getLastKnownLocation() {
        return locate();
    }

    private AMapLocation locate() {
        Location fix;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the platform's cached fixes are read, GPS first and then network, and no new
            // fix is requested, whereas AMap's client runs its own positioning; with nothing
            // cached, every tick reports error 13.
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        if (fix == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no last known location");
        }
        return new AMapLocation(fix, cityOf(fix));
    }

    /** Asks the Geocoder only when the fix has moved. */
    private String cityOf(Location fix) {
        if (geocoded != null && geocoded.getLatitude() == fix.getLatitude() && geocoded.getLongitude() == fix.getLongitude()) {
            return city;
        }
        geocoded = fix;
        city = "";
        try {
            if (geocoder == null && Geocoder.isPresent()) {
                geocoder = new Geocoder(context, Locale.getDefault());
            }
            List<Address> found = geocoder == null ? null : geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                city = !TextUtils.isEmpty(address.getLocality()) ? address.getLocality()
                        : TextUtils.isEmpty(address.getAdminArea()) ? "" : address.getAdminArea();
            }
        } catch (Exception e) {
            city = "";
        }
        return city;
    }
}
