// Stands in for AMap navigation: the look of the navigation view (kept, as there is no map renderer here).
package com.amap.api.navi;

import android.graphics.Bitmap;

import com.amap.api.navi.model.RouteOverlayOptions;

/**
 * Only stores the values; nothing here reads them, whereas the SDK's navigation view applies them
 * to its drawing.
 */
public class AMapNaviViewOptions {
    private Bitmap endPoint, fourCorners, car;
    private int tilt, leaderLineColor;
    private boolean layoutVisible, compass, trafficBar, alwaysBright, settingMenu, routeListButton, autoChangeZoom,
            afterRouteAutoGray, modeCross, realCross, laneInfo, cameraInfo, cameraBubble, trafficInfo, naviNight,
            autoNight, autoLockCar;
    private double centerX, centerY;
    private RouteOverlayOptions routeOverlay;

    public void setEndPointBitmap(Bitmap b) { endPoint = b; }
    public void setFourCornersBitmap(Bitmap b) { fourCorners = b; }
    public void setCarBitmap(Bitmap b) { car = b; }
    public void setTilt(int t) { tilt = t; }
    public int getTilt() { return tilt; }
    public void setLayoutVisible(boolean b) { layoutVisible = b; }
    public void setCompassEnabled(boolean b) { compass = b; }
    public void setTrafficBarEnabled(boolean b) { trafficBar = b; }
    public void setScreenAlwaysBright(boolean b) { alwaysBright = b; }
    public void setSettingMenuEnabled(boolean b) { settingMenu = b; }
    public void setRouteListButtonShow(boolean b) { routeListButton = b; }
    public void setPointToCenter(double x, double y) { centerX = x; centerY = y; }
    public void setRouteOverlayOptions(RouteOverlayOptions o) { routeOverlay = o; }
    public void setAutoChangeZoom(boolean b) { autoChangeZoom = b; }
    public void setAfterRouteAutoGray(boolean b) { afterRouteAutoGray = b; }
    public void setModeCrossDisplayShow(boolean b) { modeCross = b; }
    public void setRealCrossDisplayShow(boolean b) { realCross = b; }
    public void setLaneInfoShow(boolean b) { laneInfo = b; }
    public void setCameraInfoUpdateEnabled(boolean b) { cameraInfo = b; }
    public void setCameraBubbleShow(boolean b) { cameraBubble = b; }
    public void setTrafficInfoUpdateEnabled(boolean b) { trafficInfo = b; }
    public void setNaviNight(boolean b) { naviNight = b; }
    public boolean isNaviNight() { return naviNight; }
    public void setLeaderLineEnabled(int color) { leaderLineColor = color; }
    public void setAutoNaviViewNightMode(boolean b) { autoNight = b; }
    public boolean isAutoNaviViewNightMode() { return autoNight; }
    public void setAutoLockCar(boolean b) { autoLockCar = b; }
}
