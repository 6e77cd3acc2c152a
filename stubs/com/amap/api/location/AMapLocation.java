// Stands in for AMap's location fix (the AMap SDK cannot run here): an Android Location plus AMap's extras.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private final int errorCode;
    private final String errorInfo;
    private final String city;

    AMapLocation(Location fix, String city) {
        super(fix);
        errorCode = LOCATION_SUCCESS;
        errorInfo = "success";
        this.city = city;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        city = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The fix's city from the platform Geocoder; "" when none is known. */
    public String getCity() {
        return city;
    }
}
