// Stands in for AMap's location listener (the AMap SDK cannot run here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
