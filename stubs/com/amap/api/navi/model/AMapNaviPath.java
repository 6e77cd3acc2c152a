// Stands in for AMap navigation: a calculated route.
package com.amap.api.navi.model;

public class AMapNaviPath {
    private final int allLength;

    public AMapNaviPath(int allLength) {
        this.allLength = allLength;
    }

    /** metres */
    public int getAllLength() { return allLength; }
}
