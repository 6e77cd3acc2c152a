// Stands in for AMap's UiSettings (the AMap SDK cannot run here).
package com.amap.api.maps;

public final class UiSettings {
    boolean rotateGesturesEnabled = true;
    boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
