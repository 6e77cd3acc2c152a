/*
 * Binds to views already in the given Activity's layout and updates them: distance and unit to the
 * next turn, road name, turn icon, GPS icon and HUD icon, plus the visibility of the info bar. A
 * CountDownTimer makes the HUD icon blink once per second from startAnimator until stopAnimator.
 * Apart from the show and hide methods, members are package-private and driven from within this
 * package.
 */
package com.dorsator.sdk.navi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.navi.view.NextTurnTipView;
import com.dorsator.sdk.R;
import com.dorsator.sdk.utils.StringUtils;
import com.dorsator.sdk.widget.MultiplTextView;

public class NaviNextRoadView {

    private Activity mActivity;
    private LinearLayout naviInfo;
    private MultiplTextView distance;
    private MultiplTextView distanceUnit;
    private MultiplTextView roadName;
    private ImageView gpsSignal;
    private ImageView hudSignal;
    private NextTurnTipView mNextTurnTipView;
    private CountDownTimer timer;
    /**
     * Selects which HUD icon the next tick shows; it is only ever 0 or 1.
     */
    private int imageRes = 0;

    /**
     * Views are found by id, so the activity's content view must already contain them; a missing
     * id leaves a field null and a later call on it throws.
     */
    public NaviNextRoadView(Activity activity) {
        this.mActivity = activity;
        this.naviInfo = (LinearLayout) mActivity.findViewById(R.id.navigation_title_1l);
        this.distance = (MultiplTextView) mActivity.findViewById(R.id.current_distance_text);
        this.distanceUnit = (MultiplTextView) mActivity.findViewById(R.id.current_distance_unit_text);
        this.roadName = (MultiplTextView) mActivity.findViewById(R.id.top_road_name_text);
        this.gpsSignal = (ImageView) mActivity.findViewById(R.id.gps_signal_img);
        this.hudSignal = (ImageView) mActivity.findViewById(R.id.navigation_hud_img);
        this.mNextTurnTipView = (NextTurnTipView) mActivity.findViewById(R.id.navigation_turn_view);
    }

    void setHUDStatus(boolean isConnect) {
        if (isConnect) {
            hudSignal.setVisibility(View.VISIBLE);
        }else {
            hudSignal.setVisibility(View.GONE);
        }
    }

    void updateTurn(Bitmap bitmap) {
        mNextTurnTipView.setIconBitmap(bitmap);
    }

    void nextRoadDistance(int nextRoadDistance) {
        distance.setText(StringUtils.m2km2(nextRoadDistance));
        // Only values above 1000 use the kilometre unit, so exactly 1000 is shown with the metre
        // unit.
        distanceUnit.setText(nextRoadDistance > 1000 ? R.string.kilometre : R.string.meter);
    }

    /**
     * Only one timer runs, so repeated calls while it is running do nothing. With a Long.MAX_VALUE
     * duration it ticks every 1000 ms without finishing; starting at 0, the first tick shows the
     * default icon and sets 1, and the next shows the white connect icon.
     */
    void startAnimator() {
        if (timer == null) {
            imageRes = 0;
            timer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (imageRes == 0) {
                        hudSignal.setBackgroundResource(R.mipmap.icon_main_hud_status_default);
                        imageRes = 1;
                    }else {
                        imageRes = 0;
                        hudSignal.setBackgroundResource(R.mipmap.icon_hud_status_connect_white);
                    }
                }
                @Override
                public void onFinish() {
                }
            };
            timer.start();
        }
    }

    /**
     * Clearing the timer lets a later startAnimator build a new one that starts from the default
     * icon; the white connect icon is left showing.
     */
    void stopAnimator() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        imageRes = 0;
        hudSignal.setBackgroundResource(R.mipmap.icon_hud_status_connect_white);
    }
    /**
     * -1 and 0 both show the bad-signal icon and 1 the strong one; any other value leaves the
     * current icon unchanged.
     */
    void setGpsSignal(int gpsState) {
        switch (gpsState) {
            case -1:
                gpsSignal.setBackgroundResource(R.mipmap.navi_icon_gps_bad);
                break;
            case 0:
                gpsSignal.setBackgroundResource(R.mipmap.navi_icon_gps_bad);
                break;
            case 1:
                gpsSignal.setBackgroundResource(R.mipmap.navi_icon_gps_intensity);
                break;
            default:
                break;
        }
    }

    void nextRoadName(String roadname) {
        roadName.setText(roadname);
    }

    /**
     * The null check lets both show and hide run on layouts without the info bar.
     */
    public void showNaviInfo() {
        if (naviInfo != null) {
            naviInfo.setVisibility(View.VISIBLE);
        }
    }

    public void hideNaviInfo() {
        if (naviInfo != null) {
            naviInfo.setVisibility(View.GONE);
        }
    }
}
