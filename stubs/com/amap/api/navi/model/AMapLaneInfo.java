// Stands in for AMap navigation: the lanes ahead (per lane: front code, and background code read when front is 255).
package com.amap.api.navi.model;

public class AMapLaneInfo {
    public int[] frontLane = new int[0];
    public int[] backgroundLane = new int[0];
}
