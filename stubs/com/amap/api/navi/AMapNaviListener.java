// Stands in for AMap navigation: the navigator's callbacks that the navigation screen takes.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.NaviInfo;

/**
 * The emulator here never calls the camera, lane or GPS-signal callbacks.
 */
public interface AMapNaviListener {
    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onCalculateRouteFailure(AMapCalcRouteResult result);

    void onNaviInfoUpdate(NaviInfo info);

    void onGetNavigationText(String text);

    void onArriveDestination();

    void updateCameraInfo(AMapNaviCameraInfo[] infos);

    void showLaneInfo(AMapLaneInfo laneInfo);

    void hideLaneInfo();

    void onGpsSignalWeak(boolean weak);
}
