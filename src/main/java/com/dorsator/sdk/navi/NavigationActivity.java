/*
 * Runs a drive from a start point to an end point. onCreate wires up the two panels, connects the
 * HUD link and asks NaviManager to plan the route; a successful plan selects the first route and
 * starts navigation. Navigator callbacks then feed NaviDebugView and NaviNextRoadView, and the
 * debug view reports its derived values back through OnNaviInfoListener. Each of those values is
 * sent to the HUD under a text tag. HUD link callbacks update the banner's HUD status and pass the
 * device's road reply to the debug view, while pause, resume and destroy forward to NaviManager so
 * that navigation follows the screen's lifecycle.
 */
package com.dorsator.sdk.navi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.NaviInfo;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.hud.HudDevice;

import java.util.List;

/**
 * The navigation screen: plans the route, runs emulator navigation and passes each navigator event to the
 * next-road banner, the debug panel and, through the panel's listener, to the HUD.
 */
public class NavigationActivity extends AppCompatActivity
        implements AMapNaviListener, NaviDebugView.OnNaviInfoListener, HudDevice.Listener {

    /**
     * Intent extra key under which start() packs the four route coordinates.
     */
    private static final String POINTS = "points";
    NaviDebugView debugView;
    NaviNextRoadView nextRoadView;
    AMapNaviViewOptions viewOptions;
    final HudDevice hud = new HudDevice();

    /**
     * Packs the coordinates as [startLat, startLng, endLat, endLng]; onCreate reads them back by
     * index, so the activity relies on being launched through this method.
     */
    public static void start(Activity from, double startLat, double startLng, double endLat, double endLng) {
        from.startActivity(new Intent(from, NavigationActivity.class)
                .putExtra(POINTS, new double[]{startLat, startLng, endLat, endLng}));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getShared(), which builds its preferences from HUDSDK.mContext.
        HUDSDK.mContext = getApplicationContext();
        setContentView(R.layout.hud_navigation);
        debugView = new NaviDebugView(this);
        debugView.setOnNaviInfoListener(this);
        // The debug button shows only when navi_debug is stored as true; a missing key reads as
        // false.
        if (HUDSDK.getShared().getBoolean("navi_debug")) {
            debugView.showDebugBtn();
        } else {
            debugView.hideDebugBtn();
        }
        nextRoadView = new NaviNextRoadView(this);
        viewOptions = NaviManager.getNavigationParameter(this, 0, new AMapNaviViewOptions());
        nextRoadView.setHUDStatus(true);
        nextRoadView.startAnimator();
        hud.connect(this);
        // Indices 0 and 1 are the start and 2 and 3 the end, as start() packed them; the plan's
        // result arrives later in onCalculateRouteSuccess or onCalculateRouteFailure.
        double[] p = getIntent().getDoubleArrayExtra(POINTS);
        NaviManager.getIntance().calculateDriveRoute(new LatLng(p[0], p[1]), new LatLng(p[2], p[3]), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the view options read in onCreate each time the screen comes back to the
        // foreground.
        NaviManager.setNavigationParameter(this, viewOptions);
        NaviManager.getIntance().resumeNavi();
    }

    @Override
    protected void onPause() {
        NaviManager.getIntance().pauseNavi();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Navigation is stopped before the manager is destroyed, and the HUD link is closed before
        // the activity itself goes away.
        NaviManager.getIntance().stopNavi();
        NaviManager.getIntance().destroy();
        nextRoadView.stopAnimator();
        hud.close();
        super.onDestroy();
    }

    // ---- navigator

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        List<NaviPath> paths = NaviManager.returnRoutePlan(result);
        // With no route planned the method returns without starting navigation, so the banner's
        // navigation info stays hidden.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The first route of the plan is always the one selected and driven.
        NaviManager.getIntance().setSelectRouteId(paths.get(0).getRouteId());
        NaviManager.getIntance().startNavi(true);
        nextRoadView.showNaviInfo();
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        // The failure's error code is formatted into the hud_route_failed string.
        Toast.makeText(this, getString(R.string.hud_route_failed, result.getErrorCode()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
        debugView.updateNaviInfo(info);
        // The banner gets the distance left on the current step and the name of the road after it.
        nextRoadView.nextRoadDistance(info.getCurStepRetainDistance());
        nextRoadView.nextRoadName(info.getNextRoadName());
    }

    @Override
    public void onGetNavigationText(String text) {
        debugView.setNaviStr(text);
    }

    @Override
    public void onArriveDestination() {
        nextRoadView.hideNaviInfo();
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
        debugView.onCameraUpdate(infos);
    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
        debugView.showLaneInfo(laneInfo);
    }

    @Override
    public void hideLaneInfo() {
        debugView.hideLaneInfo();
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
        // Maps the flag to the banner's signal level: weak gives 0, otherwise 1.
        nextRoadView.setGpsSignal(weak ? 0 : 1);
    }

    // ---- debug panel output, sent to the HUD

    @Override
    public void onRoadName(String roadName) {
        // Sends the road name to the HUD, then records it in the debug panel as the name sent.
        hud.send("road", roadName);
        debugView.setSendRoadName(roadName);
    }

    @Override
    public void onSpeedLimit(NaviDebugView.SPEED_LIMIT type, int speed) {
        hud.send("speedLimit", type, speed);
    }

    @Override
    public void onTwinkle(int speedTwinkle, int roadTwinkle) {
        hud.send("twinkle", speedTwinkle, roadTwinkle);
    }

    @Override
    public void onTurnInfo(int icon, int islandIcon, int remain, boolean animate) {
        hud.send("turn", icon, islandIcon, remain, animate);
        // Looks up the turn image as a mipmap named "a" plus the icon number, so icon 12 gives
        // a12; getIdentifier returns 0 when no such image exists, and the banner then gets null.
        int id = getResources().getIdentifier("a" + icon, "mipmap", getPackageName());
        nextRoadView.updateTurn(id == 0 ? null : BitmapFactory.decodeResource(getResources(), id));
    }

    @Override
    public void onRemainOfTimeAndDistance(int remainHour, int remainMinute, int remainDistance) {
        hud.send("remain", remainHour, remainMinute, remainDistance);
    }

    @Override
    public void onLaneInfo(int[] lane) {
        hud.send("lane", lane);
    }

    @Override
    public void onCamera(boolean show, int distance) {
        hud.send("camera", show, distance);
    }

    @Override
    public void onRoadCondition(int congestion, int distance) {
        hud.send("roadCondition", congestion, distance);
    }

    @Override
    public void onIntervalVelocity(AMapNaviCameraInfo cameraInfo) {
        // Only the camera's distance and speed go to the HUD, under the tag interval.
        hud.send("interval", cameraInfo.getCameraDistance(), cameraInfo.getCameraSpeed());
    }

    // ---- HUD link

    @Override
    public void onHudConnected() {
        // On connection the animator started in onCreate is stopped, the HUD status is set, and
        // the debug panel's resetBleData runs.
        nextRoadView.stopAnimator();
        nextRoadView.setHUDStatus(true);
        debugView.resetBleData();
    }

    @Override
    public void onHudDisconnected() {
        nextRoadView.setHUDStatus(false);
    }

    @Override
    public void onRoadReply(String road) {
        debugView.setRoadReply(road);
        debugView.matchingRoadName();
    }
}
