// Stands in for AMap's CameraUpdate (the AMap SDK cannot run here).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final CameraPosition position;

    CameraUpdate(LatLng target, Float zoom, CameraPosition position) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
    }

    /**
     * Zoom stays unclamped here; the SDK limits it to its levels.
     */
    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(target != null ? target : current.target, zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
    }
}
