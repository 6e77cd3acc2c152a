// Stands in for AMap navigation: a straight route between the given points, driven by the emulator.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private static int nextRouteId = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private AMapNaviPath path;
    private boolean multipleRoute;
    private int strategy;
    private int speed = 60;
    private double travelled;
    private boolean running;

    /**
     * Each tick moves speed/3.6 metres, one second at the emulator speed (60 km/h gives about 16.7
     * m); no position or step data is produced, unlike the SDK.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int remain = (int) Math.max(0, Math.round(path.getAllLength() - travelled));
            NaviInfo info = new NaviInfo(15, "目的地", (int) Math.round(remain * 3.6 / speed), remain, speed, remain, 0);
            for (AMapNaviListener l : copy()) l.onNaviInfoUpdate(info);
            if (remain == 0) {
                running = false;
                for (AMapNaviListener l : copy()) l.onGetNavigationText("到达目的地，本次导航结束");
                for (AMapNaviListener l : copy()) l.onArriveDestination();
                return;
            }
            travelled += speed / 3.6;
            handler.postDelayed(this, 1000);
        }
    };

    private AMapNavi() {
    }

    /**
     * The context is ignored here; the SDK uses it to set up its navigation engine.
     */
    public static AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    private List<AMapNaviListener> copy() {
        return new ArrayList<>(listeners);
    }

    /**
     * Stored but unused: calculateDriveRoute always makes one route, while the SDK returns several
     * in multiple-route mode.
     */
    public void setMultipleRouteNaviMode(boolean multiple) {
        multipleRoute = multiple;
    }

    /** AMap's driving strategy numbers: 10-20 for several routes, single-route ones otherwise. */
    public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean highwayFirst, boolean multipleRoute) {
        if (highwayFirst) return congestion ? 20 : 19;
        int key = (congestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0);
        return (multipleRoute ? new int[]{10, 12, 13, 15, 14, 17, 16, 18} : new int[]{0, 4, 3, 6, 1, 8, 7, 9})[key];
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    private static boolean bad(NaviLatLng p) {
        return Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180;
    }

    /** Haversine distance in metres. */
    private static double metres(NaviLatLng a, NaviLatLng b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Reports the result on the main looper: 3 = bad start point, 6 = bad end point. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        // The strategy is kept but does not shape the route, which is straight lines through the
        // start, way points and end.
        this.strategy = strategy;
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty()) points.add(from.get(0));
        int error = points.isEmpty() || bad(points.get(0)) ? 3 : 0;
        if (wayPoints != null) points.addAll(wayPoints);
        if (to == null || to.isEmpty() || bad(to.get(0))) error = error == 0 ? 6 : error;
        else points.add(to.get(0));
        final AMapCalcRouteResult result;
        if (error == 0) {
            double length = 0;
            for (int i = 1; i < points.size(); i++) length += metres(points.get(i - 1), points.get(i));
            int id = nextRouteId++;
            paths.clear();
            path = new AMapNaviPath((int) Math.round(length));
            paths.put(id, path);
            result = new AMapCalcRouteResult(0, new int[]{id});
        } else {
            result = new AMapCalcRouteResult(error, null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : copy()) {
                    if (result.getErrorCode() == 0) l.onCalculateRouteSuccess(result);
                    else l.onCalculateRouteFailure(result);
                }
            }
        });
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) return false;
        path = paths.get(id);
        return true;
    }

    /** km/h */
    public void setEmulatorNaviSpeed(int speed) {
        this.speed = speed;
    }

    /** 2 = emulator; 1 (GPS) cannot run here: there is no position source, so it returns false. */
    public boolean startNavi(int type) {
        if (type != 2 || path == null) return false;
        stopNavi();
        travelled = 0;
        running = true;
        for (AMapNaviListener l : copy()) {
            l.onGetNavigationText(String.format(java.util.Locale.US, "开始导航，全程%.1f公里", path.getAllLength() / 1000.0));
        }
        handler.post(tick);
        return true;
    }

    public void pauseNavi() {
        handler.removeCallbacks(tick);
    }

    public void resumeNavi() {
        if (running) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public void stopNavi() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        paths.clear();
        path = null;
        instance = null;
    }
}
