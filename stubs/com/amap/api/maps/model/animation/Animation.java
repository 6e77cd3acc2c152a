// Stands in for AMap's marker Animation (the AMap SDK cannot run here).
package com.amap.api.maps.model.animation;

public abstract class Animation {
    private long duration = 500;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
