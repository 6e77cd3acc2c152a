/*
 * Drives a debug panel in the host Activity and relays navigation data from AMap models to an
 * OnNaviInfoListener, showing in the panel the same values it sends. Voice text arrives through
 * setNaviStr, which stores it in naviStr and parses start, speed-limit and road-condition
 * keywords. updateNaviInfo then turns the icon type into turn and island image codes by distance
 * band, reading naviStr for roundabout and keyword-refined images, so voice text should arrive
 * first. showLaneInfo and onCameraUpdate handle lanes and cameras on their own. The last info,
 * voice text, cameras and lanes are cached so resetBleData can send them all again.
 */
package com.dorsator.sdk.navi;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.NaviInfo;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.utils.StringUtils;

public class NaviDebugView {
    private String TAG = "NaviDebugView";
    /**
     * Tags where an onSpeedLimit value comes from: CAMEAR from the camera handling, TTS from a
     * limit parsed out of voice text, and CANCEL from the 10 second timer in postSpeedLimit once
     * nothing else holds a limit.
     */
    public enum SPEED_LIMIT {
        CANCEL, CAMEAR, TTS
    }
    private RelativeLayout mDebugView;                  //测试界面
    private TextView debugTrafficDistance;              //debug 下一步骤剩余距离
    private LinearLayout debugCameraLayout;             //debug 电子眼可见性
    private TextView debugSpeed;                        //debug 当前速度
    private TextView debugCameraDistance;               //debug 电子眼距离
    private TextView debugAnim;                         //debug 动画状态文字
    private TextView debugSpeedLimit;                   //debug 电子眼限速
    private TextView debugRoadName;                     //debug 下一路名
    private AppCompatImageView debugTrunImage;          //debug 箭头
    private AppCompatImageView debugIslandImg;          //debug 环岛图标
    private TextView debugIcon;                         //debug 自制箭头编码
    private TextView debugSuBIcon;                      //debug 环岛编码
    private TextView debugMatching;                     //debug 是否匹配成功
    private ImageView debugTraffic;                     //debug 路况类型
    private TextView debugSendRoadName;                 //debug 发送到下位机的路名
    private TextView debugAMapIcon;                     //debug 地图编码
    private TextView debugRoadNameReply;                //debug 下位机返回的路名
    private TextView debugOptimize;                     //debug 优化
    private LinearLayout debugLine;                     //debug 车道图片
    private TextView debugLane;                         //debug 车道信息的字节
    private TextView debugNaviMessage;                  //debug 导航消息
    private CheckBox debug;                             //debug 开关
    private TextView debugTrafficMessage;               //debug 路况消息
    private TextView debugCameraMessage;                //debug 电子眼消息

    /**
     * Both use -1 as "not yet seen"; optimizeIcon seeds them on its first call, so the first call
     * never counts as a step change or a growing distance.
     */
    private int beforeStep = -1;                        //上一个步骤
    private int beforeDistance = -1;                    //上一个步骤剩余距离

    /**
     * Zero means no camera limit. In camera mode 0 the speed-limit timer checks this value before
     * it sends CANCEL.
     */
    private int mCameraSpeedLimit = 0;                  //电子眼限速
    /**
     * Set from voice text and reset to 0 ten seconds later by the timer. While it is 0, the camera
     * code may send a CAMEAR limit of 0.
     */
    private int mCurrentSpeedLimiting;                  //当前播报的限速
    private int mCurrentSpeed;                          //当前实时速度
    /**
     * Read from the shared setting on each non-empty camera update, with a default of 2. It stays
     * -1 until then, and the timer in postSpeedLimit tests it to pick its CANCEL rule.
     */
    private int eyeType = -1;                           //电子眼类型

    private int speedTwinkle = 0;                        //速度闪烁:0->不闪烁 1->闪烁
    /**
     * Only speedTwinkle changes in this class; roadTwinkle is passed along unchanged with each
     * onTwinkle call.
     */
    private int roadTwinkle = 0;                         //路况闪烁:0->不闪烁 1->闪烁
    /**
     * Replaced on each postSpeedLimit, and the old one is cancelled first, so only the latest
     * voice limit can expire.
     */
    private CountDownTimer speedLimit;                  //播限速TTS的倒计时
    private CountDownTimer roadTimer = null;            //路况的倒计时

    /**
     * Zero hides the island image. getViceCustomImgCode sets it first on each update, and
     * noOptimize or optimizeIcon may then overwrite it for roundabout types.
     */
    private int viceCustomImgCode = 0;                  //岛的编码
    /**
     * Last non-empty voice text. optimizeIcon empties it when the step changes or the distance
     * grows, and that also changes what getAround can match afterwards.
     */
    private String naviStr = "";                        //导航消息

    private int mCameraDistance;                        //电子眼距离
    private int nextRoadDistance;                       //下一步骤距离
    private int turnImage;                              //箭头
    private Activity mActivity;
    private OnNaviInfoListener mOnNaviInfoListener;
    /**
     * Together with lastLane and lastCameras, this caches the latest input so resetBleData can
     * replay it.
     */
    private NaviInfo lastNaviInfo = null;               //上一次导航消息
    private int[] lastLane = null;
    private AMapNaviCameraInfo[] lastCameras = null;
    /**
     * Becomes true once any voice text contains "开始导航" and stays true until setStartNavi(false);
     * matchingRoadName shows its state.
     */
    private boolean startNavi = false;

    /**
     * 导航信息回调
     */
    interface OnNaviInfoListener {
        public void onRoadName(String roadName);
        public void onSpeedLimit(SPEED_LIMIT type, int speed);
        public void onTwinkle(int speedTwinkle, int roadTwinkle);
        /**
         * icon and islandIcon are image codes, where an islandIcon of 0 means none; remain is the
         * current step's remaining distance as given by NaviInfo; animate is true only in the
         * closest-approach case of updateNaviInfo.
         */
        public void onTurnInfo(int icon, int islandIcon, int remain,
                               boolean animate);
        /**
         * Hours and minutes come from the path's remaining seconds; the distance is first passed
         * through StringUtils.m2km1.
         */
        public void onRemainOfTimeAndDistance(int remainHour, int remainMinute,
                                                 int remainDistance);
        /**
         * Always gets a 12-slot array of lane codes; hideLaneInfo sends all zeros instead of null.
         */
        public void onLaneInfo(int[] lane);
        public void onCamera(boolean show, int distance);
        /**
         * congestion is a road-condition code from 10 to 21 picked in setNaviVoice; distance is
         * always passed as 0 from this class.
         */
        public void onRoadCondition(int congestion, int distance);
        public void onIntervalVelocity(AMapNaviCameraInfo cameraInfo);
    }

    /**
     * All views are looked up by id in the activity, so the layout that holds them must already be
     * the activity's content view; otherwise the fields are null and later calls fail.
     */
    public NaviDebugView(Activity act){
        mActivity = act;
        debug = (CheckBox) mActivity.findViewById(R.id.navigation_debug_img);
        mDebugView = (RelativeLayout) mActivity.findViewById(R.id.debug_data_rl);
        debugTrunImage = (AppCompatImageView) mActivity.findViewById(R.id.debug_turn_to_img);
        debugIslandImg = (AppCompatImageView) mActivity.findViewById(R.id.debug_island_img);
        debugAnim = (TextView) mActivity.findViewById(R.id.debug_anim_text);
        debugSendRoadName = (TextView) mActivity.findViewById(R.id.debug_send_road_name);
        debugMatching = (TextView) mActivity.findViewById(R.id.debug_matching);
        debugRoadNameReply = (TextView) mActivity.findViewById(R.id.debug_road_reply);
        debugLine = (LinearLayout) mActivity.findViewById(R.id.debug_vehicle_lane_info_ll);
        debugSpeedLimit = (TextView) mActivity.findViewById(R.id.debug_speed_limit_text);
        debugSpeed = (TextView) mActivity.findViewById(R.id.debug_speed_text);
        debugCameraLayout = (LinearLayout) mActivity.findViewById(R.id.debug_camera_ll);
        debugCameraDistance = (TextView) mActivity.findViewById(R.id.debug_camera_distance_text);
        debugTrafficDistance = (TextView) mActivity.findViewById(R.id.debug_traffic_distance_text);
        debugTraffic = (ImageView) mActivity.findViewById(R.id.debug_traffic_img);
        debugRoadName = (TextView) mActivity.findViewById(R.id.debug_next_road_name);
        debugAMapIcon = (TextView) mActivity.findViewById(R.id.debug_gad_icons_text);
        debugIcon = (TextView) mActivity.findViewById(R.id.debug_self_made_icons_text);
        debugSuBIcon = (TextView) mActivity.findViewById(R.id.debug_sub_icon_text);
        debugOptimize = (TextView) mActivity.findViewById(R.id.debug_intersection_diagram_optimization_text);
        debugNaviMessage = (TextView) mActivity.findViewById(R.id.debug_navigation_statement_text);
        debugCameraMessage = (TextView) mActivity.findViewById(R.id.debug_camera_text);
        debugTrafficMessage = (TextView) mActivity.findViewById(R.id.debug_traffic_text);
        debugLane = (TextView) mActivity.findViewById(R.id.debug_lane_data_text);
        debug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // Reacts only to a real tap. A programmatic setChecked from setDebugBtnCheck
                // changes the box but does not show or hide the panel.
                if(!buttonView.isPressed()){
                    return;
                }
                if(isChecked){
                    showDebug();
                }else{
                    hideDebug();
                }
            }
        });
    }

    /**
     * 设置导航信息代理
     */
    public void setOnNaviInfoListener(OnNaviInfoListener listener) {
        // The listener may stay null. Each call site checks it, except checkCameraDistance, which
        // is only called after its caller has checked.
        mOnNaviInfoListener = listener;
    }

    /**
     * 显示测试界面
     */
    void showDebug() {
        mDebugView.setVisibility(View.VISIBLE);
    }

    void hideDebug() {
        mDebugView.setVisibility(View.GONE);
    }

    /**
     * Changes only the checkbox state; because of the isPressed guard, the panel's visibility is
     * left as it was.
     */
    void setDebugBtnCheck(boolean isCheck){
        debug.setChecked(isCheck);
    }

    void showDebugBtn(){
        debug.setVisibility(View.VISIBLE);
    }

    void hideDebugBtn(){
        debug.setVisibility(View.GONE);
    }

    /*********************************************************************************************/

    void updateNaviInfo(NaviInfo info) {
        // Handles each navigation update. It resolves the icon type, then chooses the turn image
        // by the remaining step distance: above 1300 m a fixed code, between 400 and 1300 m the
        // plain mapping, between 200 and 400 m an optional keyword-refined image, and closer in a
        // speed-dependent choice that may animate.
        int aroundIcon;
        // A null info returns here, so resetBleData does nothing for navigation info until a first
        // update has been cached.
        if(info == null) {
            return;
        }
        int icon = info.getIconType();
        // For types 11 and 17, getAround reads naviStr; before any voice text it is empty and the
        // type is kept.
        aroundIcon = getAround(icon);
        // Cached before any callback so resetBleData can replay the same update.
        lastNaviInfo = info;
        if(mOnNaviInfoListener != null){
            mOnNaviInfoListener.onRoadName(info.getNextRoadName());
            // Worked example: 5430 remaining seconds give 90 minutes, which is sent as 1 hour and
            // 30 minutes.
            int remainMinutes = info.getPathRetainTime() / 60;
            mOnNaviInfoListener.onRemainOfTimeAndDistance(
                                        remainMinutes / 60,
                                        remainMinutes % 60,
                                        StringUtils.m2km1(info.getPathRetainDistance()));
        }
        debugRoadName.setText(info.getNextRoadName());
        mCurrentSpeed = info.getCurrentSpeed();
        debugSpeed.setText(String.valueOf(mCurrentSpeed));
        nextRoadDistance = info.getCurStepRetainDistance();
        debugTrafficDistance.setText(StringUtils.m2km(nextRoadDistance));
        // The panel shows the roundabout-resolved type from getAround, not the raw icon type.
        debugAMapIcon.setText(String.valueOf(aroundIcon));

        // Clears any fade left from the previous update, so only the turnTo == 1 case below starts
        // one again.
        stopAnimation();
        // Sets the island code from the resolved type before the branches run. For example, type
        // 21 gets 27 here, and then noOptimize sets 26.
        getViceCustomImgCode(aroundIcon);

        if (nextRoadDistance > 1300){
            // Far from the turn the image is code 48 whatever the icon type is; viceCustomImgCode
            // still comes from getViceCustomImgCode.
            turnImage = 48;
            if(mOnNaviInfoListener != null){
                mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, false);
            }

        }else if(nextRoadDistance < 1300 && nextRoadDistance > 400){
            // noOptimize returns -1 for types it does not list, and that value becomes the image
            // code.
            turnImage = noOptimize(aroundIcon);
            if(mOnNaviInfoListener != null){
                mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, false);
            }

        }else if(nextRoadDistance > 200 && nextRoadDistance < 400){
            // The keyword-refined image is used only when the shared flag "navi_lu_kou_mo_ni_img"
            // is true; here the normal argument is the HUD switch setting.
            if (HUDSDK.getShared().getBoolean("navi_lu_kou_mo_ni_img", false)){
                turnImage = optimizeIcon(aroundIcon, getHUDSwitchStatus(), info);
            }else{
                // Reset so the panel shows "未优化" and a later optimizeIcon call does not reuse an
                // image from an earlier refinement.
                isOptimize = false;
                turnImage = noOptimize(aroundIcon);
            }
            if(mOnNaviInfoListener != null){
                mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, false);
            }
        }else{
            // Also reached at exactly 400 m and exactly 1300 m, because the bands above use strict
            // comparisons. Both then give turnTo 3, which leaves turnImage at its previous value.
            int turnTo = 0;

            // turnTo 1 means animate and refine with normal true; 2 means no animation and normal
            // false; 3 means keep the image. Traces: 100 m at 70 gives 1, 100 m at 50 gives 2, 60
            // m at 50 gives 1, 60 m at 30 gives 2, 200 m gives 2 and 40 m gives 1.
            if(nextRoadDistance > 200){
                turnTo = 3;
            }
            else if (nextRoadDistance < 120 && nextRoadDistance > 80 && mCurrentSpeed > 60 ){
                turnTo=1;
            }
            else if (nextRoadDistance < 80 && nextRoadDistance > 50 && mCurrentSpeed > 40){
                turnTo=1;
            }
            else if (nextRoadDistance > 50) {
                turnTo = 2;
            }
            else {
                turnTo = 1;
            }

            if(turnTo != 3){
                if (HUDSDK.getShared().getBoolean("navi_lu_kou_mo_ni_img", false)){
                    // In this band the normal argument is whether the animation case was chosen,
                    // not the HUD switch.
                    turnImage = optimizeIcon(aroundIcon, (turnTo == 1), info);
                }else{
                    isOptimize = false;
                    turnImage = noOptimize(aroundIcon);
                }
            }

            if(turnTo == 1){
                startAnimation();
                if(mOnNaviInfoListener != null){
                    mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, true);
                }
            }else{
                if(mOnNaviInfoListener != null){
                    mOnNaviInfoListener.onTurnInfo(turnImage, viceCustomImgCode, nextRoadDistance, false);
                }
            }
        }

        // Images are found by resource name: turn code 48 looks up mipmap "a48" in the app's
        // package. getIdentifier returns 0 when no such resource exists.
        int imgResource = mActivity.getResources()
                .getIdentifier("a"+turnImage,"mipmap",mActivity.getPackageName());
        if(viceCustomImgCode == 0){
            debugIslandImg.setVisibility(View.GONE);
        }else {
            int viceImgResource = mActivity.getResources()
                    .getIdentifier("a"+viceCustomImgCode,"mipmap",mActivity.getPackageName());
            debugIslandImg.setVisibility(View.VISIBLE);
            debugIslandImg.setImageResource(viceImgResource);
        }

        debugTrunImage.setImageResource(imgResource);
        debugIcon.setText(String.valueOf(turnImage));
        debugSuBIcon.setText(String.valueOf(viceCustomImgCode));

        // In the bands above 400 m isOptimize is not touched, so the label shows whatever value
        // was set last.
        if(isOptimize){
            debugOptimize.setText("优化过");
        }else {
            debugOptimize.setText("未优化");
        }
    }

    //显示车道信息
    void showLaneInfo(AMapLaneInfo laneInfo){
        // laneInfo.frontLane must be non-null. At most 12 lanes are used: with 15 front lanes only
        // the first 12 are mapped, and with 3 lanes slots 3 to 11 stay 0.
        int laneCount = 0, laneLength = 12;
        laneLength = laneInfo.frontLane.length;
        laneCount = Math.min(laneLength, 12);

        int[] lane = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        for(int i=0; i<laneCount; i++){
            int laneFront = laneInfo.frontLane[i];
            // Front-lane values map as 0→1, 1→2, 3→3, 5→4 and 21→6; 255 defers to the background
            // lane at the same index; any other value becomes 6.
            switch(laneFront){
                case 0:
                    lane[i] = 1;
                    break;
                case 1:
                    lane[i] = 2;
                    break;
                case 3:
                    lane[i] = 3;
                    break;
                case 5:
                    lane[i] = 4;
                    break;
                case 21:
                    lane[i] = 6;
                    break;
                case 255: // 参考背景车道信息
                    // Indexed with the same i, so backgroundLane must reach every index where
                    // frontLane holds 255.
                    int laneType = laneInfo.backgroundLane[i];
                    lane[i] = backgroundLaneToLane(laneType);
                    break;
                default:
                    lane[i] = 6; // 其他
                    break;
            }
        }
        // The same array is cached and handed to the listener, so a listener that changes it also
        // changes what resetBleData replays.
        lastLane = lane;
        if(mOnNaviInfoListener != null){
            mOnNaviInfoListener.onLaneInfo(lane);
        }

        // The panel shows the codes joined together; for example {1,2,0,...} appears as
        // "120000000000".
        StringBuilder sb = new StringBuilder();
        for (int i:lane){
            sb.append(i);
        }
        debugLane.setText(sb.toString());
        setVehicleLaneImg(lane);
    }

    void hideLaneInfo(){
        // Clearing the cache stops resetBleData from replaying old lanes; the listener gets an
        // all-zero array instead.
        lastLane = null;
        if(debugLine.getChildCount() != 0){
            debugLine.removeAllViews();
        }
        if(mOnNaviInfoListener != null){
            int[] lane = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            mOnNaviInfoListener.onLaneInfo(lane);
        }
    }

    /**
     * Rebuilds the lane strip from scratch. Codes with no image, including the zero padding, are
     * skipped. Each image is 40 px wide and as tall as debugLine is now, which is 0 before the
     * first layout.
     */
    private void setVehicleLaneImg(int[] lane){
        if(debugLine.getChildCount() != 0){
            debugLine.removeAllViews();
        }
        // From showLaneInfo the array always has 12 entries, so only the first branch runs on that
        // path.
        if (lane.length != 0){
            for (int anInt : lane) {
                if (getCarRoadData(anInt) != -1) {
                    ImageView imageView = new ImageView(mActivity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, debugLine.getHeight());
                    imageView.setLayoutParams(params);
                    imageView.setImageResource(getCarRoadData(anInt));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    debugLine.addView(imageView);
                }
            }
        }else{
            debugLine.removeAllViews();
        }
    }

    void onCameraUpdate(AMapNaviCameraInfo[] infos){
        // Cached before the empty check, so a null or empty list is replayed by resetBleData too
        // and clears the camera state again.
        lastCameras=infos;
        // With no cameras the distance, limit and twinkle are cleared and the camera is reported
        // hidden; a voice limit in mCurrentSpeedLimiting is left alone.
        if(infos == null || infos.length == 0) {
            mCameraDistance = 0;
            mCameraSpeedLimit = 0;
            debugSpeedLimit.setText("0");
            debugCameraLayout.setVisibility(View.GONE);
            debugCameraMessage.setText("无");
            speedTwinkle = 0;
            if(mOnNaviInfoListener != null){
                mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                mOnNaviInfoListener.onCamera(false, 0);
            }
            return;
        }
        AMapNaviCameraInfo info = infos[0];
        // Mode 1 scans for a usable speed camera, mode 0 trusts the first camera, and any other
        // value, including the default 2, only hides the panel's camera row without calling the
        // listener.
        eyeType = HUDSDK.getShared().getInt("NAVI_SETTING_NAVI_EYE_TYPE", 2);
        if (eyeType == 1){
            boolean phoneShow = false;
            // Picks the first type-0 camera with a positive limit. Example: a type-1 camera at 300
            // m and then a type-0 camera limited to 60 at 500 m gives limit 60 and distance 500.
            // Example: a type-0 camera at 15 m first ends the scan, and the camera is reported
            // hidden.
            for (AMapNaviCameraInfo cameraInfo : infos) {
                int mType = cameraInfo.getCameraType();
                // 最近的测速电子眼已在20米内
                if (mType == 0 && cameraInfo.getCameraDistance() < 20) {
                    break;
                }
                if (mType != 0 || cameraInfo.getCameraSpeed() <= 0) {
                    continue;
                }
                phoneShow = true;
                mCameraSpeedLimit = cameraInfo.getCameraSpeed();
                mCameraDistance = cameraInfo.getCameraDistance();
                if (mOnNaviInfoListener != null) {
                    mOnNaviInfoListener.onCamera(true, mCameraDistance);
                    // Sends the camera's limit as CAMEAR before the overspeed check.
                    checkCameraDistance(mCameraSpeedLimit);
                    // speedTwinkle is only raised here; being under the limit does not clear it.
                    // It is cleared when no camera qualifies or the camera is within 20 m.
                    if (mCurrentSpeed > mCameraSpeedLimit) {
                        speedTwinkle = 1;
                        mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                    }
                }
                debugCameraDistance.setText(StringUtils.m2km(mCameraDistance));
                debugCameraMessage.setText("有");
                debugCameraLayout.setVisibility(View.VISIBLE);
                debugSpeedLimit.setText(String.valueOf(mCameraSpeedLimit));
                if (mCameraDistance < 20) {
                    mCameraDistance = 0;
                    debugCameraLayout.setVisibility(View.GONE);
                    if (mOnNaviInfoListener != null) {
                        speedTwinkle = 0;
                        mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                        mOnNaviInfoListener.onCamera(false, mCameraDistance);
                        if (mCurrentSpeedLimiting == 0) {
                            mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mCurrentSpeedLimiting);
                        }
                    }
                    phoneShow = false;
                }
                break;
            }
            // Reached when no type-0 camera had a positive limit, or the scan stopped at a type-0
            // camera within 20 m.
            if (!phoneShow){
                debugCameraLayout.setVisibility(View.GONE);
                mCameraDistance = 0;
                speedTwinkle = 0;
                if(mOnNaviInfoListener != null){
                    mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                    mOnNaviInfoListener.onCamera(false, mCameraDistance);
                    // Only when no voice limit is active is a CAMEAR limit of 0 sent, so an active
                    // voice limit is not overwritten.
                    if (mCurrentSpeedLimiting == 0) {
                        mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mCurrentSpeedLimiting);
                    }
                }
            }
            return;
        }else if(eyeType == 0){
            // Mode 0 uses only the first camera's distance. The cut-off is "<= 20" here, so a
            // camera at exactly 20 m is cleared in this mode.
            mCameraDistance = infos[0].getCameraDistance();
            if (mCameraDistance <= 20){
                mCameraDistance = 0;
                mCameraSpeedLimit = 0;
                debugCameraLayout.setVisibility(View.GONE);
                speedTwinkle = 0;
                if(mOnNaviInfoListener != null){
                    mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                    mOnNaviInfoListener.onCamera(false, mCameraDistance);
                    if (mCurrentSpeedLimiting == 0) {
                        mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mCurrentSpeedLimiting);
                    }
                }
            }else{
                // The panel shows the first camera's limit, but the listener gets the limit of the
                // first type-0 camera in the list, which may be a different camera.
                mCameraSpeedLimit = info.getCameraSpeed();
                if(mOnNaviInfoListener != null){
                    mOnNaviInfoListener.onCamera(true, info.getCameraDistance());
                    for (AMapNaviCameraInfo mAMapNaviCameraInfo : infos) {
                        if (mAMapNaviCameraInfo.getCameraType() == 0) {
                            mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mAMapNaviCameraInfo.getCameraSpeed());
                            if (mCurrentSpeed > mAMapNaviCameraInfo.getCameraSpeed()) {
                                speedTwinkle = 1;
                                mOnNaviInfoListener.onTwinkle(speedTwinkle, roadTwinkle);
                            }
                            break;
                        }
                    }
                }
                debugCameraDistance.setText(StringUtils.m2km(mCameraDistance));
                debugCameraMessage.setText("有");
                debugCameraLayout.setVisibility(View.VISIBLE);
                debugSpeedLimit.setText(String.valueOf(mCameraSpeedLimit));
            }
        }else{
            debugCameraLayout.setVisibility(View.GONE);
        }
    }

    void setNaviStr(String str){
        // Null or empty text is ignored and naviStr keeps its previous value. resetBleData passes
        // naviStr back in, so the parsing runs again and a voice limit is posted and timed again.
        if(TextUtils.isEmpty(str)){
            return;
        }
        naviStr = str;
        debugNaviMessage.setText(naviStr);
        getStartNavigationStr(naviStr);
        getSpeedLimiting(naviStr);
        // Road-condition parsing and its panel row are active only while the shared setting
        // "HUD_SETTING_ROAD" is 1.
        int ROADStatus = HUDSDK.getShared().getInt("HUD_SETTING_ROAD", 0);
        if(ROADStatus == 1){
            debugTrafficMessage.setVisibility(View.VISIBLE);
            debugTraffic.setVisibility(View.VISIBLE);
            setNaviVoice(naviStr);
        }else {
            debugTrafficMessage.setVisibility(View.GONE);
            debugTraffic.setVisibility(View.GONE);
        }
    }

    private void startAnimation(){
        // Fades the turn image from opaque to transparent over 500 ms, once. The posted runnable
        // cancels it 3 s later, and each updateNaviInfo clears it first through stopAnimation.
        final Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.REVERSE);
        debugTrunImage.setAnimation(animation);

        debugTrunImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.cancel();
            }
        },3000);
        debugAnim.setText("有动画");
    }

    private void stopAnimation(){
        debugTrunImage.clearAnimation();
        debugAnim.setText("无动画");
    }

    private boolean getHUDSwitchStatus() {
        // Read each time; updateNaviInfo passes it as the normal argument of optimizeIcon in the
        // 200 to 400 m band.
        return HUDSDK.getShared().getBoolean("navi_hud_switch");
    }

    /**
     * While true, optimizeIcon returns the previous turnImage without parsing again, so a refined
     * image sticks until the step changes or the distance grows.
     */
    private boolean isOptimize = false;

    public void setOptimize(boolean optimize){
        isOptimize = optimize;
    }

    /**
     * Returns an image code for the resolved type. A step change or a growing distance first
     * resets naviStr and isOptimize. Example: type 2 with normal true and naviStr containing
     * "十字路口左转" gives 37 and sets isOptimize; later calls in the same step, with the distance still
     * falling, return 37 at once.
     */
    private int optimizeIcon(int type, boolean normal, NaviInfo info){           //下一个路口类型
        int aimage = 0;
        if(beforeStep == -1){
            beforeStep = info.getCurStep();
        }
        if (beforeDistance == -1){
            beforeDistance = nextRoadDistance;
        }

        // Emptying naviStr here means later keyword matches, including those in getAround, need a
        // new voice prompt.
        if(beforeStep != info.getCurStep()){
            naviStr = "";
            setOptimize(false);
        }
        beforeStep = info.getCurStep();

        // A growing distance is treated as a new maneuver, even within the same step.
        if (nextRoadDistance > beforeDistance){
            naviStr = "";
            setOptimize(false);
        }
        beforeDistance = nextRoadDistance;

        if(isOptimize){
            aimage = turnImage;
            return aimage;
        }
        switch (type) {
            // Type 1 leaves the code at 0.
            case 1:
                break;
            case 2:
                // Keyword refinement applies only when normal is true; without a match isOptimize
                // goes back to false, so the next call tries again.
                if(normal){
                    isOptimize = true;
                    if(naviStr.contains("丁字路口左转") || naviStr.contains("道路尽头左转")){
                        aimage = 5;
                    }else if(naviStr.contains("十字路口左转") || naviStr.contains("红绿灯路口左转")){
                        aimage = 37;
                    }else if(naviStr.contains("三岔路") && naviStr.contains("最左")){
                        aimage = 72;
                    }else {
                        isOptimize = false;
                        aimage = 26;
                    }
                }else{
                    aimage = 26;
                }
                break;

            case 3:
                if(normal){
                    isOptimize = true;
                    if(naviStr.contains("丁字路口右转") || naviStr.contains("道路尽头右转")){
                        aimage = 4;
                    }else if(naviStr.contains("十字路口右转") || naviStr.contains("红绿灯路口右转")){
                        aimage = 35;
                    }else if(naviStr.contains("入右转专用道")){
                        aimage = 40;
                    }else if(naviStr.contains("三岔路") && naviStr.contains("走最右")){
                        aimage = 70;
                    }else if(naviStr.contains("前方路口右转")){
                        aimage = 25;
                    }else{
                        isOptimize = false;
                        aimage = 25;
                    }
                }else {
                    aimage = 25;
                }
                break;

            case 4:
                aimage = 46;
                if(normal){
                    // The plain if checks run before the else-if chain, so a later match replaces
                    // an earlier one. Example: "靠左行驶入主路" first gives 13, then matches "靠左" with
                    // "入主路" and ends at 22.
                    isOptimize = false;
                    if(naviStr.contains("靠左行驶")){
                        aimage = 13;
                        isOptimize = true;
                    }
                    if(naviStr.contains("向左前方行驶")){
                        isOptimize = true;
                        aimage = 47;
                    }

                    if((naviStr.contains("靠左") || naviStr.contains("左前方"))
                            && (naviStr.contains("入主路") || naviStr.contains("入主道"))){
                        aimage = 22;
                        isOptimize = true;
                    }else if(naviStr.contains("三岔路") && naviStr.contains("走最左")){
                        aimage = 31;
                        isOptimize = true;
                    }else if(naviStr.contains("三岔路") && naviStr.contains("走中间")){
                        aimage = 57;
                        isOptimize = true;
                    }else if((naviStr.contains("靠左") || naviStr.contains("左前方"))
                            && (naviStr.contains("沿主") || naviStr.contains("沿辅"))){
                        aimage = 51;
                        isOptimize = true;
                    }else if((naviStr.contains("靠左") || naviStr.contains("左前方"))
                            && (naviStr.contains("入匝道") || naviStr.contains("进匝道"))){
                        aimage = 47;
                        isOptimize = true;
                    }else if((naviStr.contains("靠左") || naviStr.contains("左前方"))
                            && (naviStr.contains("入辅道") || naviStr.contains("入辅路"))){
                        aimage = 24;
                        isOptimize = true;
                    }else if(naviStr.contains("靠左") && naviStr.contains("向左前方")
                            && naviStr.contains("入匝道")){
                        aimage = 47;
                        isOptimize = true;
                    }else if(naviStr.contains("左前方行驶") && naviStr.contains("不是左转")){
                        isOptimize = true;
                        aimage = 57;
                    }else if(naviStr.contains("左转专用道")){
                        isOptimize = true;
                        aimage = 41;
                    }
                }else {
                    aimage = 46;
                }
                break;

            case 5:
                aimage = 43;
                if(normal){
                    // Same override order as type 4. Example: "靠右行驶进入辅路" first gives 12; then the
                    // chain matches "靠右行驶", "进入" and "辅路" and gives 43 with isOptimize true.
                    isOptimize = false;
                    if(naviStr.contains("靠右行驶")){
                        aimage = 12;
                        isOptimize = true;
                    }else {
                        aimage = 43;
                    }
                    if(naviStr.contains("向右前方行驶")){
                        isOptimize = true;
                        aimage = 44;
                    }

                    if((naviStr.contains("靠右") || naviStr.contains("向右前方")) &&
                            (naviStr.contains("沿主路") || naviStr.contains("沿辅路"))){
                        isOptimize = true;
                        aimage = 53;
                    }else if((naviStr.contains("靠右行驶") || naviStr.contains("向右前方")) &&
                            (naviStr.contains("驶入") || naviStr.contains("进入")) && naviStr.contains("主路")){
                        aimage = 19;
                        isOptimize = true;
                    }else if((naviStr.contains("靠右行驶") || naviStr.contains("向右前方")) &&
                            (naviStr.contains("驶入") || naviStr.contains("进入")) && naviStr.contains("辅路")){
                        isOptimize = true;
                        aimage = 43;
                    }else if((naviStr.contains("向右前方") || naviStr.contains("靠右")) &&
                            (naviStr.contains("驶入") || naviStr.contains("进入") || naviStr.contains("驶进") || naviStr.contains("进"))
                            && (naviStr.contains("匝道"))){
                        isOptimize = true;
                        aimage = 44;
                    }else if(naviStr.contains("右前方行驶") && naviStr.contains("不是右转")){
                        isOptimize = true;
                        aimage = 1;
                    }else if(naviStr.contains("三岔路") && naviStr.contains("走中间")){
                        isOptimize = true;
                        aimage = 1;
                    }else if(naviStr.contains("三岔路") && naviStr.contains("走最右")){
                        aimage = 29;
                        isOptimize = true;
                    }else if((naviStr.contains("驶入") || naviStr.contains("进入")) && naviStr.contains("右转专用道")){
                        aimage = 40;
                        isOptimize = true;
                    }else if(naviStr.contains("三岔路") && naviStr.contains("走中间")){
                        isOptimize = true;
                        aimage = 1;
                    }
                }else{
                    aimage = 43;
                }
                break;

            case 6:
                aimage = 45;
                break;

            case 7:
                aimage = 42;
                break;

            case 8:
                aimage = 55;
                break;

            case 9:
                aimage = 48;
                if(normal){
                    // Here isOptimize is set before matching, so "沿道路" keeps code 48 but still
                    // counts as optimized; only the final else clears it.
                    isOptimize = true;
                    if(naviStr.contains("三岔路") && (naviStr.contains("直行") || naviStr.contains("走中间"))){
                        aimage = 30;
                    }else if(naviStr.contains("三岔路") && naviStr.contains("走最左")){
                        aimage = 52;
                    }else if(naviStr.contains("三岔路") && naviStr.contains("走最右")){
                        aimage = 54;
                    }else if(naviStr.contains("直行通过左三岔路")){
                        aimage = 54;
                    }else if(naviStr.contains("直行通过右三岔路")){
                        aimage = 52;
                    }else if(naviStr.contains("靠左沿辅路") || naviStr.contains("靠左沿主路")){
                        aimage = 51;
                    }else if(naviStr.contains("向左前方沿辅") || naviStr.contains("向左前方沿主")){
                        aimage = 51;
                    }else if(naviStr.contains("向右前方沿辅") || naviStr.contains("向右前方沿主")){
                        aimage = 53;
                    }else if(naviStr.contains("靠右沿辅路") || naviStr.contains("靠右沿主路")){
                        aimage = 53;
                    }else if(naviStr.contains("沿道路")){
                        aimage = 48;
                    }else {
                        isOptimize = false;
                        aimage = 48;
                    }
                }else{
                    aimage = 48;
                }
                break;

            case 21:
                // Roundabout types set the island code here as well and use 27 as the main image,
                // as in noOptimize.
                viceCustomImgCode = 26;
                aimage = 27;
                break;

            case 22:
                viceCustomImgCode = 25;
                aimage = 27;
                break;

            case 23:
                viceCustomImgCode = 48;
                aimage = 27;
                break;

            case 24:
                viceCustomImgCode = 55;
                aimage = 27;
                break;

            case 27:
                viceCustomImgCode = 27;
                aimage = 27;
                break;

            case 28:
                viceCustomImgCode = 49;
                aimage = 27;
                break;

            case 12:
                viceCustomImgCode = 38;
                // Every path gives 38; only the exit keywords mark the result as optimized, so
                // other text is tried again on the next call.
                if(normal){
                    isOptimize = true;
                    if(naviStr.contains("驶出环岛")){
                        aimage = 38;
                    }else if(naviStr.contains("经过环岛") && naviStr.contains("出口")){
                        aimage = 38;
                    }else{
                        isOptimize = false;
                        aimage = 38;
                    }
                }else{
                    aimage = 38;
                }
                break;

            case 25:
                viceCustomImgCode = 26;
                aimage = 27;
                break;

            case 26:
                viceCustomImgCode = 25;
                aimage = 27;
                break;

            case 11:
                viceCustomImgCode = 27;
                aimage = 27;
                break;

            case 17:
                viceCustomImgCode = 27;
                aimage = 27;
                break;

            case 18:
                viceCustomImgCode = 38;
                aimage = 38;
                break;

            case 13:
                aimage = 58;
                break;

            case 14:
                aimage = 59;
                break;

            case 15:
                aimage = 61;
                break;

            case 16:
                aimage = 60;
                break;

            case 33:
                aimage = 49;
                break;

            case 48:
                aimage = 48;
                break;

            case 62:
                aimage = 62;
                break;

            default:
                // Unlisted types give 0 here, whereas noOptimize gives -1 for the types it lacks.
                aimage = 0;
                break;
        }
        return aimage;
    }

    /**
     * Plain mapping with no keyword use and no change to isOptimize. For roundabout types it also
     * sets viceCustomImgCode. Types 1, 33, 48 and 62 are missing here and give -1.
     */
    private int noOptimize(int type){           //下一个路口类型
        switch (type) {
            case 2:
                return 26;

            case 3:
                return 25;

            case 4:
                return 46;

            case 5:
                return 43;

            case 6:
                return 45;

            case 7:
                return 42;

            case 8:
                return 55;

            case 9:
                return 48;

            case 21:
                viceCustomImgCode = 26;
                return 27;

            case 22:
                viceCustomImgCode = 25;
                return 27;

            case 23:
                viceCustomImgCode = 48;
                return 27;

            case 24:
                viceCustomImgCode = 55;
                return 27;

            case 27:
                viceCustomImgCode = 27;
                return 27;

            case 28:
                viceCustomImgCode = 49;
                return 27;

            case 12:
                viceCustomImgCode = 38;
                return 38;

            case 25:
                viceCustomImgCode = 26;
                return 27;

            case 26:
                viceCustomImgCode = 25;
                return 27;

            case 11:
                viceCustomImgCode = 27;
                return 27;

            case 17:
                viceCustomImgCode = 27;
                return 27;

            case 18:
                viceCustomImgCode = 38;
                return 38;

            case 13:
                return 58;

            case 14:
                return 59;

            case 15:
                return 61;

            case 16:
                return 60;

            default:
                return -1;
        }
    }

    /**
     * Turns the plain roundabout types 11 and 17 into direction codes from the voice text: 11
     * becomes 21 to 24 and 17 becomes 25 to 28. The order checked is straight, right, left, then
     * U-turn. Example: 11 with "前方环岛右转" gives 22. Without a match the type is returned unchanged.
     */
    private int getAround(int type) {           //当前路口类型
        int around = type;
        if (type == 11) {
            if (naviStr.contains("环岛直行")) {
                around = 23;
            } else if (naviStr.contains("环岛右转")) {
                around = 22;
            } else if (naviStr.contains("环岛左转")) {
                around = 21;
            } else if (naviStr.contains("环岛掉头") || naviStr.contains("环岛调头")) {
                around = 24;
            }
        } else if (type == 17) {
            if (naviStr.contains("环岛直行")) {
                around = 27;
            } else if (naviStr.contains("环岛右转")) {
                around = 26;
            } else if (naviStr.contains("环岛左转")) {
                around = 25;
            } else if (naviStr.contains("环岛掉头") || naviStr.contains("环岛调头")) {
                around = 28;
            }
        }
        return around;
    }

    /**
     * Every roundabout type here gives 27, except 12 and 18, which give 38; all other types give
     * 0. noOptimize and optimizeIcon then overwrite it for most roundabout types: for example, 23
     * gets 27 here and then 48.
     */
    private void getViceCustomImgCode(int type){
        switch (type) {
            case 11:
                viceCustomImgCode = 27;
                break;

            case 12:
                viceCustomImgCode = 38;
                break;

            case 17:
                viceCustomImgCode = 27;
                break;

            case 18:
                viceCustomImgCode = 38;
                break;

            case 21:
                viceCustomImgCode = 27;
                break;

            case 22:
                viceCustomImgCode = 27;
                break;

            case 23:
                viceCustomImgCode = 27;
                break;

            case 24:
                viceCustomImgCode = 27;
                break;

            case 25:
                viceCustomImgCode = 27;
                break;

            case 26:
                viceCustomImgCode = 27;
                break;

            case 27:
                viceCustomImgCode = 27;
                break;

            case 28:
                viceCustomImgCode = 27;
                break;

            default:
                viceCustomImgCode = 0;
                break;
        }
    }

    //获取限速关键字文字
    private void getSpeedLimiting(String naviStr) {
        // The text after the first "限速" is converted whole by StringUtils.chineseNumber2Int. If
        // the keyword ends the text, the remainder is empty and nothing is posted.
        if(!naviStr.contains("限速")){
            return;
        }
        int speedInt;
        int beginIntIndex = naviStr.indexOf("限速");
        String speedStr = naviStr.substring(beginIntIndex + 2);
        if (TextUtils.isEmpty(speedStr)) {
            return;
        }
        speedInt = StringUtils.chineseNumber2Int(speedStr);
        // Stored before postSpeedLimit, so the value is set even when there is no listener and
        // therefore no timer to reset it.
        mCurrentSpeedLimiting = speedInt;
        postSpeedLimit(speedInt);
    }

    //获取开始导航关键字
    private void getStartNavigationStr(String naviStr){
        if(TextUtils.isEmpty(naviStr)){
            return;
        }
        if(!naviStr.contains("开始导航")){
            return;
        }
        // Only ever sets the flag to true; clearing it is up to setStartNavi.
        if (naviStr.contains("开始导航"))
            startNavi = true;
    }

    //检查电子眼距离
    private void checkCameraDistance(int cameraTypeSpeed){
        // Only called where the listener is already known to be non-null. It first sends the
        // camera limit; then, if the camera is within 20 m and no voice limit is active, it
        // follows with a limit of 0.
        mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, cameraTypeSpeed);
        if (mCameraDistance <= 20) {
            if (mCurrentSpeedLimiting == 0 && mOnNaviInfoListener != null){
                mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CAMEAR, mCurrentSpeedLimiting);
            }
        }
    }

    //检查限速并发送
    private void postSpeedLimit(int speed){
        // Cancelling the old timer first means a new voice limit restarts the 10 second window
        // instead of ending early.
        if (speedLimit != null)
            speedLimit.cancel();
        if (mOnNaviInfoListener != null) {
            mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.TTS, speed);
            // Interval and length are both 10 s, so onTick does nothing useful and all the work
            // happens in onFinish.
            speedLimit = new CountDownTimer(10000, 10000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // After 10 s the voice limit lapses. CANCEL is sent only if no camera limit
                    // remains: mode 0 checks the camera limit, and any other mode checks the
                    // camera distance. Example: "限速" text in mode 1 with no camera, so the
                    // distance is 0, sends CANCEL after 10 s.
                    mCurrentSpeedLimiting = 0;
                    if (eyeType == 0) {
                        if (mCameraSpeedLimit == 0 && mOnNaviInfoListener != null) {
                            mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CANCEL, mCurrentSpeedLimiting);
                        }
                    } else {
                        if (mCameraDistance <= 0 && mOnNaviInfoListener != null) {
                            mOnNaviInfoListener.onSpeedLimit(SPEED_LIMIT.CANCEL, mCurrentSpeedLimiting);
                        }
                    }
                }
            };
            speedLimit.start();
        }
    }

    //设置路况图标
    private void setNaviVoice(String naviStr){
        // Each keyword is tested on its own and a later match replaces an earlier one. Example:
        // text with both "道路施工" and "堵" ends at code 19 with icon b19. Text containing "右", "左"
        // and "汇入" ends at 16.
        int roadTypeCode = -1;
        if(naviStr.contains("车道合并")) {
            roadTypeCode = 10;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b10));
        }
        if(naviStr.contains("急转弯")) {
            roadTypeCode = 11;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b11));
        }
        if(naviStr.contains("道路变窄") || naviStr.contains("车道变窄") || naviStr.contains("前方车道变窄")) {
            roadTypeCode = 12;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b12));
        }
        if(naviStr.contains("右边变窄") || naviStr.contains("右侧车道变窄")) {
            roadTypeCode = 13;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b13));
        }
        if(naviStr.contains("左边变窄") || naviStr.contains("左侧车道变窄")) {
            roadTypeCode = 14;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b14));
        }
        if(naviStr.contains("右") && naviStr.contains("汇入")) {
            roadTypeCode = 15;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b15));
        }
        if(naviStr.contains("左") && naviStr.contains("汇入")) {
            roadTypeCode = 16;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b16));
        }
        if(naviStr.contains("道路施工")) {
            roadTypeCode = 17;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b17));
        }
        if(naviStr.contains("落石")) {
            roadTypeCode = 18;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b18));
        }
        if(naviStr.contains("堵") || naviStr.contains("塞")) {
            roadTypeCode = 19;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b19));
        }
        if(naviStr.contains("事故多发地") && naviStr.contains("事故多发")) {
            roadTypeCode = 20;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b20));
        }
        if(naviStr.contains("下陡坡")) {
            roadTypeCode = 21;
            debugTrafficMessage.setText("有");
            debugTraffic.setImageDrawable(ContextCompat.getDrawable(mActivity,R.mipmap.b21));
        }

        int distance = 0;
        // The listener is called only when something matched; otherwise the panel keeps the
        // previous icon and text.
        if(roadTypeCode != -1){
            if(mOnNaviInfoListener != null){
                mOnNaviInfoListener.onRoadCondition(roadTypeCode, distance);
            }
        }
    }

    /**
     * Replays the cached state in a fixed order: navigation info, voice text, cameras, then lanes.
     * The replay runs optimizeIcon and the speed-limit timer again, so their state moves on as if
     * new data had arrived.
     */
    protected void resetBleData(){
        updateNaviInfo(lastNaviInfo);
        setNaviStr(naviStr);
        onCameraUpdate(lastCameras);
        if(mOnNaviInfoListener == null){
            return;
        }
        if(lastLane != null){
            mOnNaviInfoListener.onLaneInfo(lastLane);
        }
    }

    //车道编码对应的图片资源,无图片时返回-1
    private int getCarRoadData(int cid) {
        // Lane code 0 and unknown codes give -1, and setVehicleLaneImg skips them. Codes 1 to 4
        // have their own images; 5 to 9, 21 and 23 share one image.
        int mRerId = -1;
        switch (cid) {
            case 0:
                mRerId = -1;
                break;
            case 1:
                mRerId = R.mipmap.c1;
                break;
            case 2:
                mRerId = R.mipmap.c2;
                break;
            case 3:
                mRerId = R.mipmap.c3;
                break;
            case 4:
                mRerId = R.mipmap.c4;
                break;

            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 21:
            case 23:
                mRerId = R.mipmap.cf;
                break;
            default:
                break;
        }
        return mRerId;
    }

    /*********************************************************************************************/
    public boolean isStartNavi() {
        return startNavi;
    }

    public void setStartNavi(boolean startNavi) {
        this.startNavi = startNavi;
    }

    //下位机返回的道路消息
    public void setRoadReply(String ROAD){
        debugRoadNameReply.setText(ROAD);
    }

    //发送到下位机的道路消息
    public void setSendRoadName(String ROAD){
        debugSendRoadName.setText(ROAD);
    }

    //显示匹配状态
    public void matchingRoadName(){
        // The text depends only on startNavi, not on the road names shown next to it.
        String message;
        if (startNavi){
            message = "匹配成功";
        }else {
            message = "未匹配";
        }
        debugMatching.setText(message);
    }

    // 背景车道信息与前端车道数据格式转换
    private int backgroundLaneToLane(int backgroundLaneType){
        // Groups background lane types into lane codes 6 to 9. Any value not listed keeps the
        // default of 6.
        int laneType = 6;
        switch (backgroundLaneType){
            case 0:
            case 0x0000000d:
            case 0x00000015:
            case 0x00000016:
            case 0x00000017:
                laneType = 6;
                break;
            case 0x00000001:
            case 0x00000002:
            case 0x0000000b:
            case 0x0000000e:
            case 0x00000010:
            case 0x00000014:
                laneType = 7;
                break;
            case 0x00000003:
            case 0x00000004:
            case 0x0000000c:
                laneType = 8;
                break;
            case 0x00000005:
            case 0x00000008:
            case 0x00000009:
                laneType = 9;
                break;
        }
        return laneType;
    }
}
