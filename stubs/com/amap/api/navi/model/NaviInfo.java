// Stands in for AMap navigation: one navigation update.
package com.amap.api.navi.model;

/**
 * Every update here comes from AMapNavi's emulator tick, with a fixed icon type and road name.
 */
public class NaviInfo {
    private final int iconType, pathRetainTime, pathRetainDistance, currentSpeed, curStepRetainDistance, curStep;
    private final String nextRoadName;

    /** times in s, distances in m, speed in km/h */
    public NaviInfo(int iconType, String nextRoadName, int pathRetainTime, int pathRetainDistance, int currentSpeed,
                    int curStepRetainDistance, int curStep) {
        this.iconType = iconType;
        this.nextRoadName = nextRoadName;
        this.pathRetainTime = pathRetainTime;
        this.pathRetainDistance = pathRetainDistance;
        this.currentSpeed = currentSpeed;
        this.curStepRetainDistance = curStepRetainDistance;
        this.curStep = curStep;
    }

    public int getIconType() { return iconType; }
    public String getNextRoadName() { return nextRoadName; }
    public int getPathRetainTime() { return pathRetainTime; }
    public int getPathRetainDistance() { return pathRetainDistance; }
    public int getCurrentSpeed() { return currentSpeed; }
    public int getCurStepRetainDistance() { return curStepRetainDistance; }
    public int getCurStep() { return curStep; }
}
