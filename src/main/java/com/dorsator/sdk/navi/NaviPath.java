package com.dorsator.sdk.navi;

import com.amap.api.navi.model.AMapNaviPath;

/** One planned route: its id and the navigator's path. */
public class NaviPath {
    private final int routeId;
    private final AMapNaviPath path;

    public NaviPath(int routeId, AMapNaviPath path) {
        this.routeId = routeId;
        this.path = path;
    }

    public int getRouteId() {
        return routeId;
    }
}
