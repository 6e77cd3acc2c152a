/*
 * Wraps one shared AMapNavi engine behind a lazily created singleton. Callers request a drive
 * route, turn the engine's candidate paths into NaviPath objects with returnRoutePlan, pick one
 * with setSelectRouteId, then start, pause, resume or stop guidance. Listeners added through
 * calculateDriveRoute or setNaviListener are tracked in a static list, and each new registration
 * first detaches the earlier ones, so one listener stays attached. Two static helpers fill an
 * AMapNaviViewOptions from stored settings, choosing day or night styling from a setting or the
 * clock. destroy releases the engine and clears the singleton, so the next getIntance call runs
 * init again.
 */
package com.dorsator.sdk.navi;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NaviManager {

    /**
     * Null until init runs, and null again after destroy.
     */
    private static NaviManager intance;

    /**
     * Engine used by every instance method; set by init and nulled by destroy. startNavi,
     * setSelectRouteId, calculateDriveRoute and returnRoutePlan dereference it without a check, so
     * they need init to have run since the last destroy.
     */
    private static AMapNavi aMapNavi;
    /**
     * Listeners currently attached to the engine, kept so removeListener can detach them. Being
     * static, the list outlives a destroyed singleton.
     */
    private static List<AMapNaviListener> aMapNaviListeners = new ArrayList<>();
    private static final String TAG = "NaviManager";

    /**
     * Builds the instance and the engine on first use with HUDSDK.mContext; after destroy the same
     * path rebuilds both.
     */
    public static NaviManager getIntance() {
        if (intance == null) {
            init(HUDSDK.mContext);
        }
        return intance;
    }

    /**
     * Each call replaces the singleton and fetches the engine from AMapNavi.getInstance.
     * Multiple-route mode is switched on here and again in startNavi.
     */
    public static void init(Context mContext) {
        intance = new NaviManager();
        aMapNavi = AMapNavi.getInstance(mContext);
        aMapNavi.setMultipleRouteNaviMode(true);
    }

    public void switchParallelRoad(int mSelectParallel) {
    }

    /**
     * 计算驾车路线
     */
    public void calculateDriveRoute(LatLng startLatLng,
                                    LatLng endLatLng, AMapNaviListener aMapNaviListener) {
        // One start point and one end point; the null passed to calculateDriveRoute below means no
        // waypoints.
        List<NaviLatLng> startList = new ArrayList<>();
        List<NaviLatLng> endList = new ArrayList<>();
        startList.add(new NaviLatLng(startLatLng.latitude, startLatLng.longitude));
        endList.add(new NaviLatLng(endLatLng.latitude, endLatLng.longitude));

        // routeType is fixed at 1, so only case 1 runs. Cases 1, 2 and default pass identical
        // flags, and case 3 only swaps the first two, so changing routeType to 2 or any other
        // value gives the same strategy code.
        int strategy = 0;
        // 路线类型固定为 1
        int routeType = 1;
        switch (routeType) {
            case 1:
                strategy = aMapNavi.strategyConvert(true, false, false, false, true);
                break;
            case 2:
                strategy = aMapNavi.strategyConvert(true, false, false, false, true);
                break;
            case 3:
                strategy = aMapNavi.strategyConvert(false, true, false, false, true);
                break;
            default:
                strategy = aMapNavi.strategyConvert(true, false, false, false, true);
                break;
        }
        // Detaches the earlier listener before adding the new one, so the results of this
        // calculation reach only the new listener.
        NaviManager.removeListener();
        aMapNaviListeners.add(aMapNaviListener);
        aMapNavi.addAMapNaviListener(aMapNaviListener);
        // The outcome is delivered to the registered listener rather than returned here;
        // returnRoutePlan turns that result into NaviPath objects.
        aMapNavi.calculateDriveRoute(startList,
                endList, null, strategy);
    }

    /**
     * Does nothing when the engine is null or the list is empty; otherwise detaches every tracked
     * listener, then empties the list.
     */
    public static void removeListener() {
        if (null != aMapNavi && aMapNaviListeners.size() > 0) {
            for (AMapNaviListener listener : aMapNaviListeners) {
                aMapNavi.removeAMapNaviListener(listener);
            }
            aMapNaviListeners.clear();
        }
    }

    /**
     * Returns null on a nonzero error code or a missing route id. Otherwise it wraps each entry of
     * the engine's getNaviPaths map as a NaviPath built from the route id and its path, in the
     * map's iteration order; a result with two candidate routes gives a two-element list.
     */
    public static List<NaviPath> returnRoutePlan(AMapCalcRouteResult aMapCalcRouteResult) {
        int errorCode = aMapCalcRouteResult.getErrorCode();
        if (errorCode != 0) {
            return null;
        }

        if (aMapCalcRouteResult.getRouteid() == null) {
            return null;
        }

        List<NaviPath> mAMapNaviPathLists = new ArrayList<>();
        Map<Integer, AMapNaviPath> naviPaths = aMapNavi.getNaviPaths();
        Set<Map.Entry<Integer, AMapNaviPath>> entries = naviPaths.entrySet();
        for (Map.Entry<Integer, AMapNaviPath> entry : entries) {
            mAMapNaviPathLists.add(new NaviPath(entry.getKey(), entry.getValue()));
        }
        return mAMapNaviPathLists;
    }

    /**
     * The engine is destroyed before the singleton is cleared; a later getIntance call then runs
     * init again and builds a new engine.
     */
    public void destroy(){
        if (aMapNavi != null) {
            aMapNavi.destroy();
            aMapNavi = null;
        }
        if (aMapNaviListeners != null) {
            aMapNaviListeners.clear();
        }
        if (intance != null){
            intance = null;
        }
    }

    public void addParallelRoadListener() {
    }

    /**
     * Ignored when the engine is null; otherwise it replaces any tracked listener with this one,
     * as calculateDriveRoute does.
     */
    public void setNaviListener(AMapNaviListener aMapNaviListener) {
        if (null != aMapNavi) {
            NaviManager.removeListener();
            aMapNavi.addAMapNaviListener(aMapNaviListener);
            aMapNaviListeners.add(aMapNaviListener);
        }
    }

    /**
     * 开始导航
     */
    public void startNavi(boolean isEmulatorNavi) {
        aMapNavi.setMultipleRouteNaviMode(true);
        if (isEmulatorNavi){
            // Emulator speed comes from the ANALOG_NAVIGATION_SPEED key read through
            // HUDSDK.getShared(), defaulting to 120 when the key is unset.
            int speed = HUDSDK.getShared().getInt("ANALOG_NAVIGATION_SPEED", 120);
            aMapNavi.setEmulatorNaviSpeed(speed);
            // 模拟导航
            aMapNavi.startNavi(2);
        }else {
            // GPS 导航
            aMapNavi.startNavi(1);
        }
    }

    /**
     * 暂停导航
     */
    public void pauseNavi() {
        if (aMapNavi != null) {
            aMapNavi.pauseNavi();
        }
    }

    /**
     * 恢复导航
     */
    public void resumeNavi() {
        if (aMapNavi != null) {
            aMapNavi.resumeNavi();
        }
    }

    /**
     * 获取当前导航Path距离
     */
    public int getNaviPathLenght() {
        // Returns 0 when either the engine or its current path is missing, otherwise that path's
        // total length from getAllLength.
        if (aMapNavi == null){
            return 0;
        }
        if (aMapNavi.getNaviPath() == null) {
            return 0;
        }
        return aMapNavi.getNaviPath().getAllLength();
    }

    public AMapNavi getAMapNavi() {
        return aMapNavi;
    }

    /**
     * 停止导航
     */
    public void stopNavi() {
        // Listeners are detached first, so the tracked list is empty before the next route
        // calculation or setNaviListener call.
        NaviManager.removeListener();
        if (aMapNavi != null) {
            aMapNavi.stopNavi();
        }
    }


    /**
     * Route ids are the keys of the engine's getNaviPaths map, the same ids returnRoutePlan passes
     * into each NaviPath.
     */
    public void setSelectRouteId(int routeId) {
        aMapNavi.selectRouteId(routeId);
    }

    /**
     * Mutates and returns the options it is given. type 1 centres the car horizontally; any other
     * type shifts the anchor right, as traced below. Tilt comes from the navi_setting_navi_eyes
     * key.
     */
    public static AMapNaviViewOptions getNavigationParameter(Context context, int type, AMapNaviViewOptions aMapNaviViewOptions) {
        aMapNaviViewOptions.setEndPointBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.default_action_drive));
        aMapNaviViewOptions.setFourCornersBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.default_navi_location_compass_night));

        aMapNaviViewOptions.setTilt(HUDSDK.getShared().getInt("navi_setting_navi_eyes"));
        aMapNaviViewOptions.setLayoutVisible(false);//设置罗盘，lay，指南针等是否显示
        aMapNaviViewOptions.setCompassEnabled(true);//指南针
        aMapNaviViewOptions.setTrafficBarEnabled(false);        //设置交通拥堵情况
        aMapNaviViewOptions.setScreenAlwaysBright(true);        //设置是否息屏
        aMapNaviViewOptions.setSettingMenuEnabled(true);         //设置设置菜单是否显示
        aMapNaviViewOptions.setRouteListButtonShow(true);
        if (type == 1) {
            aMapNaviViewOptions.setPointToCenter(0.5d, 0.72d);
        }else {
            // right is the sum of two dimension resources in pixels. The x anchor is ((width -
            // right) / 2 + right) / width, the midpoint of the area to the right of that offset;
            // with width 1000 and right 200 it gives (400 + 200) / 1000 = 0.6.
            float right = context.getResources().getDimension(R.dimen.size_130)+
                    context.getResources().getDimension(R.dimen.clearance_12);

            float width = ScreenUtils.getScreenWidth(context);

            aMapNaviViewOptions.setPointToCenter(((width - right)/2 + right)/width  , 0.65);
        }
        RouteOverlayOptions mRouteOverlayOption = new RouteOverlayOptions();
        int bottomHeight = (int) context.getResources().getDimension(R.dimen.history_bottom_height);
        int nextTurnHeight = (int) context.getResources().getDimension(R.dimen.navigation_big_next_turn_tip_view_height);
        int hudWidth = (int) context.getResources().getDimension(R.dimen.navigation_hud_width);
        // Rect takes (left, top, right, bottom): hudWidth is used for both sides, bottomHeight as
        // top and nextTurnHeight as bottom.
        mRouteOverlayOption.setRect(new Rect(hudWidth, bottomHeight, hudWidth, nextTurnHeight));

        mRouteOverlayOption.setLineWidth(context.getResources().getDimension(R.dimen.clearance_30));
        mRouteOverlayOption.setArrowColor(ContextCompat.getColor(context, R.color.color_blue_34a7f7));
        mRouteOverlayOption.setJamTraffic(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_yongdu));
        mRouteOverlayOption.setSlowTraffic(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_chihuan));
        mRouteOverlayOption.setSmoothTraffic(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_changtong));
        mRouteOverlayOption.setVeryJamTraffic(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_fenchang_yongdu));
        mRouteOverlayOption.setUnknownTraffic(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_weizhi));
        mRouteOverlayOption.setNormalRoute(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_unselect));
        aMapNaviViewOptions.setRouteOverlayOptions(mRouteOverlayOption);
        aMapNaviViewOptions.setAutoChangeZoom(true);       //设置 路线概览状态下，是否开启动态切换缩放功能，true表示开启，false表示不开启
        aMapNaviViewOptions.setAfterRouteAutoGray(true);       //设置 路线概览状态下，通过转向条查看下一路况信息时，是否开启灰色路线功能，true表示开启，false表示不开启

        aMapNaviViewOptions.setModeCrossDisplayShow(false);        //设置 2D导航界面模式下，是否需要显示路口转向箭。true为显示，false为不显示
        aMapNaviViewOptions.setRealCrossDisplayShow(false); // 设置lay 是否显示
        aMapNaviViewOptions.setLaneInfoShow(false);
        aMapNaviViewOptions.setCarBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_car));

        // Camera update and camera bubble both follow one stored boolean, while traffic updates
        // follow a separate key.
        boolean electronicEyes = HUDSDK.getShared().getBoolean("navi_setting_electronic_eyes");
        aMapNaviViewOptions.setCameraInfoUpdateEnabled(electronicEyes);
        aMapNaviViewOptions.setCameraBubbleShow(electronicEyes);
        boolean aheadTraffic = HUDSDK.getShared().getBoolean("navi_setting_road_ahead");
        aMapNaviViewOptions.setTrafficInfoUpdateEnabled(aheadTraffic);

            // Same switch as in setNavigationParameter, so a change to one should be made in both.
            // In case 4 only hours 7 to 17 count as day, so hour 6 or 18 picks night; any code
            // other than 4, 5 or 6 falls to the day styling.
            int configuration = HUDSDK.getShared().getInt("navi_setting_day_night", 4);
            switch (configuration) {
                case 4: // 自动
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    if (hour > 6 && hour < 18){
                        aMapNaviViewOptions.setNaviNight(false);
                        aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_red_ff6464)); //自车到下一个路口的直线颜色
                    }else {
                        aMapNaviViewOptions.setNaviNight(true);
                        aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_blue_0064e9));
                    }
                    aMapNaviViewOptions.setAutoNaviViewNightMode(true);
                    break;
                case 5: // 白天
                    aMapNaviViewOptions.setAutoNaviViewNightMode(false);
                    aMapNaviViewOptions.setNaviNight(false);
                    aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_red_ff6464));
                    break;
                case 6: // 夜间
                    aMapNaviViewOptions.setAutoNaviViewNightMode(false);
                    aMapNaviViewOptions.setNaviNight(true);
                    aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_blue_0064e9));
                    break;
                default:
                    aMapNaviViewOptions.setAutoNaviViewNightMode(false);
                    aMapNaviViewOptions.setNaviNight(false);
                    aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_red_ff6464));
                    break;
            }

        aMapNaviViewOptions.setAutoLockCar(true);        //设置 是否开启自动锁车(车辆跟随模式)，若开启自动锁车则在导航过程中地图会以自车位置图标为中心进行旋转


        // The later call wins, so the compass set to true above ends up disabled, and layout
        // visibility is set false a second time.
        aMapNaviViewOptions.setCompassEnabled(false);
        aMapNaviViewOptions.setLayoutVisible(false);//设置罗盘，lay，指南针等是否显示
        return aMapNaviViewOptions;
    }

    /**
     * Reapplies only the day or night styling and the tilt to existing options, using the same
     * keys and rules as getNavigationParameter.
     */
    public static AMapNaviViewOptions setNavigationParameter(Context context, AMapNaviViewOptions aMapNaviViewOptions) {
        int configuration = HUDSDK.getShared().getInt("navi_setting_day_night", 4);
        switch (configuration) {
            case 4: // 自动
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (hour > 6 && hour < 18){
                    aMapNaviViewOptions.setNaviNight(false);
                    aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_red_ff6464)); //自车到下一个路口的直线颜色
                }else {
                    aMapNaviViewOptions.setNaviNight(true);
                    aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_blue_0064e9));
                }
                aMapNaviViewOptions.setAutoNaviViewNightMode(true);
                break;
            case 5: // 白天
                aMapNaviViewOptions.setAutoNaviViewNightMode(false);
                aMapNaviViewOptions.setNaviNight(false);
                aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_red_ff6464));
                break;
            case 6: // 夜间
                aMapNaviViewOptions.setAutoNaviViewNightMode(false);
                aMapNaviViewOptions.setNaviNight(true);
                aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_blue_0064e9));
                break;
            default:
                aMapNaviViewOptions.setAutoNaviViewNightMode(false);
                aMapNaviViewOptions.setNaviNight(false);
                aMapNaviViewOptions.setLeaderLineEnabled(ContextCompat.getColor(context, R.color.color_red_ff6464));
                break;
        }
        aMapNaviViewOptions.setTilt(HUDSDK.getShared().getInt("navi_setting_navi_eyes"));
        return aMapNaviViewOptions;
    }
}
