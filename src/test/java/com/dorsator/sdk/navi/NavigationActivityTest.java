/*
 * Robolectric tests of NavigationActivity, launched from the HUD home through gotoNavigation. Some
 * tests let the navigator drive the trip by advancing the main looper clock. Others stop the
 * navigator and hand in its callbacks directly. Assertions read the screen's views and the
 * messages recorded by act.hud, where hud(kind) gives the payload of the last message of that
 * kind. Settings are written to the "hudsdk" preferences before the launch or callback that reads
 * them.
 */
package com.dorsator.sdk.navi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.NaviInfo;
import com.dorsator.sdk.R;
import com.dorsator.sdk.utils.StringUtils;
import com.dorsator.sdk.navi.NaviDebugView.SPEED_LIMIT;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.hud.HudMainTempActivity.NavigationValue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity act;

    private static SharedPreferences.Editor prefs() {
        // commit writes synchronously, so the next callback in the test already sees the value.
        return RuntimeEnvironment.getApplication().getSharedPreferences("hudsdk", 0).edit();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock, running every task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** From the HUD home, as the message list does: a trip 0.045° (5004 m) due north. */
    private void launch() {
        Activity home = Robolectric.buildActivity(HudMainTempActivity.class).setup().get();
        // The trip runs from 39.9 to 39.945 latitude at the same longitude; the screen is then
        // built from the intent that home started.
        HudMainTempActivity.gotoNavigation(home, new NavigationValue(39.9, 116.4, "我的位置", 39.945, 116.4, "导航位置", ""));
        controller = Robolectric.buildActivity(NavigationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        act = controller.get();
    }

    /** The screen linked to the HUD, with the navigator's own events switched off so the test hands them in. */
    private void launchLinked() {
        launch();
        NaviManager.getIntance().stopNavi();
        // Three seconds covers the HUD link, which the blinking test sees completed at 2 s.
        idle(3);
    }

    @After
    public void exit() {
        // The first test destroys its controller and sets it to null itself, so it is not
        // destroyed twice.
        if (controller != null) controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return act.findViewById(id).getVisibility();
    }

    private Object[] hud(String kind) {
        return act.hud.last(kind);
    }

    private int background(int id) {
        // The resource id the view's background drawable was created from.
        return shadowOf(act.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static NaviInfo info(int icon, int stepRemain, int speed) {
        // Route and trip totals stay fixed at 5430 s and 12345 m; only the icon, step distance and
        // speed vary.
        return new NaviInfo(icon, "人民路", 5430, 12345, speed, stepRemain, 1);
    }

    @Test
    public void tripIsPlannedAndDrivenToArrivalOnBannerPanelAndHud() {
        launch();
        shadowOf(Looper.getMainLooper()).idle();
        // 0.045° of latitude, about 111.2 km per degree, gives the 5004 m planned length, shown as
        // 5.0 km.
        assertEquals(5004, NaviManager.getIntance().getNaviPathLenght());
        assertEquals(View.VISIBLE, visibility(R.id.navigation_title_1l));
        assertEquals(View.GONE, visibility(R.id.navigation_debug_img));
        assertEquals("5.0", text(R.id.current_distance_text));
        assertEquals("公里", text(R.id.current_distance_unit_text));
        assertEquals("目的地", text(R.id.top_road_name_text));
        assertNotNull(((ImageView) act.findViewById(R.id.navigation_turn_view)).getDrawable());

        idle(3); // HUD linked at 2 s; 33 m a second at 120 km/h
        int d = (int) hud("turn")[2];
        // 120 km/h is 33.3 m/s, so after at least a second of driving d is below 5004 - 33.
        assertTrue(d < 5004 - 33 && d > 4800);
        assertArrayEquals(new Object[]{"目的地"}, hud("road"));
        // Example: about 4900 m at 33.3 m/s is about 147 s, which is 0 h 2 min; the third value is
        // the distance in hundreds of metres.
        assertArrayEquals(new Object[]{0, 2, d / 100}, hud("remain"));
        assertArrayEquals(new Object[]{48, 0, d, false}, hud("turn"));
        assertEquals(StringUtils.m2km2(d), text(R.id.current_distance_text));
        assertEquals(StringUtils.m2km(d), text(R.id.debug_traffic_distance_text));
        assertEquals("目的地", text(R.id.debug_next_road_name));
        assertEquals("120", text(R.id.debug_speed_text));
        assertEquals("目的地", text(R.id.debug_send_road_name));
        assertEquals("目的地", text(R.id.debug_road_reply));
        assertEquals("匹配成功", text(R.id.debug_matching));

        controller.pause();
        idle(5);
        // While paused, no new turn message is sent for 5 s.
        assertEquals(d, hud("turn")[2]);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        int d2 = (int) hud("turn")[2];
        // After resuming, one update has been sent, and it is at most one second's drive closer
        // (34 m allows for rounding).
        assertTrue(d2 < d && d2 >= d - 34);

        // 200 s is well past the roughly 150 s that the remaining distance takes at 120 km/h.
        idle(200);
        assertEquals(View.GONE, visibility(R.id.navigation_title_1l));
        assertArrayEquals(new Object[]{61, 0, 0, true}, hud("turn"));
        assertEquals("到达目的地，本次导航结束", text(R.id.debug_navigation_statement_text));
        boolean plainBand = false, animated = false;
        for (Object[] m : act.hud.received) {
            // Recorded messages carry their kind first, so the indices are one higher than in
            // hud(kind): m[1] is the icon, m[3] the distance and m[4] the animation flag.
            if (m[0].equals("turn") && (int) m[3] < 1300 && (int) m[3] > 400) plainBand |= m[1].equals(61);
            if (m[0].equals("turn") && (int) m[3] > 80 && (int) m[3] < 120) animated |= m[4].equals(true);
        }
        assertTrue(plainBand && animated);

        controller.pause().stop().destroy();
        controller = null;
        // Destroying the screen resets the navigator's path length to 0.
        assertEquals(0, NaviManager.getIntance().getNaviPathLenght());
    }

    @Test
    public void turnIconFollowsDistanceBandsSpeedAndVoiceText() {
        launchLinked();
        new NaviDebugView(act).updateNaviInfo(info(11, 800, 50)); // a roundabout before any voice text
        // The debug view alone shows the engine's raw icon number.
        assertEquals("11", text(R.id.debug_gad_icons_text));
        act.onNaviInfoUpdate(info(2, 2000, 50));
        assertArrayEquals(new Object[]{48, 0, 2000, false}, hud("turn"));
        // Example: 5430 s is 1 h 30 min (plus 30 s), and 12345 m divided by 100 is 123.
        assertArrayEquals(new Object[]{1, 30, 123}, hud("remain")); // 5430 s, 12345 m
        act.onNaviInfoUpdate(info(2, 800, 50));
        // The same engine icon 2 becomes HUD icon 48 at 2000 m and 26 at 800 m, so the HUD icon
        // depends on the distance band.
        assertArrayEquals(new Object[]{26, 0, 800, false}, hud("turn"));
        assertEquals(R.mipmap.a26, shadowOf(((ImageView) act.findViewById(R.id.debug_turn_to_img)).getDrawable()).getCreatedFromResId());
        act.onNaviInfoUpdate(info(7, 800, 50));
        assertEquals(42, hud("turn")[0]);
        // Each row is distance, speed and expected animation: 100 m animates at 70 but not at 50,
        // 60 m at 50 but not at 30, and 40 m even at standstill.
        int[][] distanceSpeedAnimate = {{300, 90, 0}, {100, 70, 1}, {100, 50, 0}, {60, 50, 1}, {60, 30, 0}, {40, 0, 1}};
        for (int[] c : distanceSpeedAnimate) {
            act.onNaviInfoUpdate(info(2, c[0], c[1]));
            assertArrayEquals(new Object[]{26, 0, c[0], c[2] == 1}, hud("turn"));
            assertEquals(c[2] == 1 ? "有动画" : "无动画", text(R.id.debug_anim_text));
        }
        // With the intersection-diagram setting on, the T-junction left-turn voice text turns icon
        // 2 at 30 m into icon 5.
        prefs().putBoolean("navi_lu_kou_mo_ni_img", true).commit();
        act.onGetNavigationText("前方丁字路口左转");
        act.onNaviInfoUpdate(info(2, 30, 20));
        assertArrayEquals(new Object[]{5, 0, 30, true}, hud("turn"));
        assertEquals("优化过", text(R.id.debug_intersection_diagram_optimization_text));
    }

    @Test
    public void lanesAreMappedWithBackgroundLaneFor255AndCleared() {
        launchLinked();
        AMapLaneInfo lanes = new AMapLaneInfo();
        lanes.frontLane = new int[]{0, 1, 3, 5, 21, 255, 255, 255, 255, 7};
        lanes.backgroundLane = new int[]{0, 0, 0, 0, 0, 0x0d, 0x0e, 0x0c, 0x09, 0};
        act.showLaneInfo(lanes);
        // Each 255 in frontLane takes its code from the background lane at the same index; the ten
        // lanes are padded to twelve entries with 0.
        assertArrayEquals(new int[]{1, 2, 3, 4, 6, 6, 7, 8, 9, 6, 0, 0}, (int[]) hud("lane")[0]);
        // The debug text is the twelve codes written out digit by digit.
        assertEquals("123466789600", text(R.id.debug_lane_data_text));
        LinearLayout row = (LinearLayout) act.findViewById(R.id.debug_vehicle_lane_info_ll);
        assertEquals(10, row.getChildCount());
        act.hideLaneInfo();
        assertArrayEquals(new int[12], (int[]) hud("lane")[0]);
        assertEquals(0, row.getChildCount());
    }

    /**
     * Reads the arguments in threes: camera type, distance and speed limit.
     */
    private static AMapNaviCameraInfo[] cams(int... typeDistanceSpeed) {
        AMapNaviCameraInfo[] c = new AMapNaviCameraInfo[typeDistanceSpeed.length / 3];
        for (int i = 0; i < c.length; i++) {
            c[i] = new AMapNaviCameraInfo(typeDistanceSpeed[3 * i], typeDistanceSpeed[3 * i + 1], typeDistanceSpeed[3 * i + 2]);
        }
        return c;
    }

    @Test
    public void camerasGiveLimitDistanceAndFlashPerEyeSetting() {
        launchLinked();
        act.onNaviInfoUpdate(info(9, 2000, 80));
        prefs().putInt("NAVI_SETTING_NAVI_EYE_TYPE", 1).commit();
        act.updateCameraInfo(cams(1, 100, 0, 0, 300, 60));
        assertArrayEquals(new Object[]{true, 300}, hud("camera"));
        assertArrayEquals(new Object[]{SPEED_LIMIT.CAMEAR, 60}, hud("speedLimit"));
        // Eye type 1 makes the camera flash.
        assertArrayEquals(new Object[]{1, 0}, hud("twinkle"));
        assertEquals(View.VISIBLE, visibility(R.id.debug_camera_ll));
        assertEquals("60", text(R.id.debug_speed_limit_text));
        act.updateCameraInfo(cams(0, 15, 60, 0, 300, 60)); // nearest speed camera within 20 m: passed
        // Within 20 m the camera counts as passed: no camera, a limit of 0, no flashing and the
        // panel hidden.
        assertArrayEquals(new Object[]{false, 0}, hud("camera"));
        assertArrayEquals(new Object[]{SPEED_LIMIT.CAMEAR, 0}, hud("speedLimit"));
        assertArrayEquals(new Object[]{0, 0}, hud("twinkle"));
        assertEquals(View.GONE, visibility(R.id.debug_camera_ll));

        prefs().putInt("NAVI_SETTING_NAVI_EYE_TYPE", 0).commit();
        act.updateCameraInfo(cams(1, 300, 0, 0, 500, 90)); // the first speed camera's limit counts
        assertArrayEquals(new Object[]{true, 300}, hud("camera"));
        assertArrayEquals(new Object[]{SPEED_LIMIT.CAMEAR, 90}, hud("speedLimit"));
        assertArrayEquals(new Object[]{0, 0}, hud("twinkle"));
        act.updateCameraInfo(new AMapNaviCameraInfo[0]);
        assertArrayEquals(new Object[]{false, 0}, hud("camera"));
        act.updateCameraInfo(cams(0, 500, 70));
        assertArrayEquals(new Object[]{1, 0}, hud("twinkle"));
        // At exactly 20 m the camera is already treated as passed.
        act.updateCameraInfo(cams(0, 20, 70));
        assertArrayEquals(new Object[]{false, 0}, hud("camera"));
        assertArrayEquals(new Object[]{0, 0}, hud("twinkle"));

        act.updateCameraInfo(cams(0, 500, 70));
        prefs().putInt("NAVI_SETTING_NAVI_EYE_TYPE", 2).commit();
        int sent = act.hud.received.size();
        act.updateCameraInfo(cams(0, 300, 70));
        // With eye type 2, camera updates send nothing to the HUD and keep the panel hidden.
        assertEquals(sent, act.hud.received.size());
        assertEquals(View.GONE, visibility(R.id.debug_camera_ll));
    }

    @Test
    public void voiceTextGivesSpeedLimitForTenSecondsAndRoadConditions() {
        launchLinked();
        act.onGetNavigationText("前方限速六十");
        assertArrayEquals(new Object[]{SPEED_LIMIT.TTS, 60}, hud("speedLimit"));
        idle(9);
        // The spoken limit is still held after 9 s and is cancelled at 10 s.
        assertArrayEquals(new Object[]{SPEED_LIMIT.TTS, 60}, hud("speedLimit"));
        idle(1);
        assertArrayEquals(new Object[]{SPEED_LIMIT.CANCEL, 0}, hud("speedLimit"));
        act.onGetNavigationText("限速一百二十公里");
        assertArrayEquals(new Object[]{SPEED_LIMIT.TTS, 120}, hud("speedLimit"));

        act.onGetNavigationText("前方道路施工");
        // Road conditions reach neither the HUD nor the screen until HUD_SETTING_ROAD is 1.
        assertNull(hud("roadCondition"));
        assertEquals(View.GONE, visibility(R.id.debug_traffic_img));
        prefs().putInt("HUD_SETTING_ROAD", 1).commit();
        act.onGetNavigationText("前方道路施工");
        assertArrayEquals(new Object[]{17, 0}, hud("roadCondition"));
        assertEquals(View.VISIBLE, visibility(R.id.debug_traffic_img));
    }

    @Test
    public void hudIconBlinksWhileLinkingAndRelinkReplaysState() {
        launch();
        NaviManager.getIntance().stopNavi();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(R.id.navigation_hud_img));
        assertEquals(R.mipmap.icon_main_hud_status_default, background(R.id.navigation_hud_img));
        idle(1);
        // The icon changes from the default to the connect icon after 1 s, and the link completes
        // at 2 s.
        assertEquals(R.mipmap.icon_hud_status_connect_white, background(R.id.navigation_hud_img));
        idle(1);
        assertTrue(act.hud.isConnected());
        idle(1);
        assertEquals(R.mipmap.icon_hud_status_connect_white, background(R.id.navigation_hud_img));

        act.onGpsSignalWeak(true);
        assertEquals(R.mipmap.navi_icon_gps_bad, background(R.id.gps_signal_img));
        act.onGpsSignalWeak(false);
        assertEquals(R.mipmap.navi_icon_gps_intensity, background(R.id.gps_signal_img));

        act.onNaviInfoUpdate(info(3, 800, 50));
        AMapLaneInfo lanes = new AMapLaneInfo();
        lanes.frontLane = new int[]{1};
        act.showLaneInfo(lanes);
        act.hud.setPowered(false);
        assertEquals(View.GONE, visibility(R.id.navigation_hud_img));
        // Clearing the record first means only the messages replayed after power returns are
        // counted.
        act.hud.received.clear();
        act.hud.setPowered(true);
        idle(2);
        assertEquals(View.VISIBLE, visibility(R.id.navigation_hud_img));
        Set<Object> kinds = new HashSet<>();
        for (Object[] m : act.hud.received) kinds.add(m[0]);
        assertTrue(kinds.containsAll(java.util.Arrays.asList("road", "remain", "turn", "lane", "camera")));
        // Icon 3 at 800 m is replayed as HUD icon 25.
        assertArrayEquals(new Object[]{25, 0, 800, false}, hud("turn"));
    }

    @Test
    public void debugPanelShowsOnlyInDebugModeAndTogglesOnPress() {
        prefs().putBoolean("navi_debug", true).commit();
        launch();
        CheckBox box = (CheckBox) act.findViewById(R.id.navigation_debug_img);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.GONE, visibility(R.id.debug_data_rl));
        // Pressed is set before the click, as a real tap would leave it.
        box.setPressed(true);
        box.performClick();
        assertEquals(View.VISIBLE, visibility(R.id.debug_data_rl));
        box.performClick();
        assertEquals(View.GONE, visibility(R.id.debug_data_rl));
    }

    private void dayNight(int setting, int hour) {
        prefs().putInt("navi_setting_day_night", setting).commit();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 20:00 UTC a target of 12 gives ((12 - 20) % 24 + 24) % 24 = 16, which is
        // above 12 and so becomes GMT-8, making the local hour 12.
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
        // Pausing and resuming makes the screen read the setting and the clock again.
        controller.pause().resume();
    }

    @Test
    public void dayNightFollowsSettingAndClock() {
        TimeZone zone = TimeZone.getDefault();
        try {
            prefs().putInt("navi_setting_navi_eyes", 30).commit();
            launch();
            // Setting 6 forces night and setting 5 forces day, whatever the hour; setting 4
            // follows the clock, giving day at 12 and night at 2.
            dayNight(6, 12);
            assertTrue(act.viewOptions.isNaviNight() && !act.viewOptions.isAutoNaviViewNightMode());
            // The tilt comes from navi_setting_navi_eyes, which is written before the launch.
            assertEquals(30, act.viewOptions.getTilt());
            dayNight(5, 2);
            assertTrue(!act.viewOptions.isNaviNight() && !act.viewOptions.isAutoNaviViewNightMode());
            dayNight(4, 12);
            assertTrue(!act.viewOptions.isNaviNight() && act.viewOptions.isAutoNaviViewNightMode());
            dayNight(4, 2);
            assertTrue(act.viewOptions.isNaviNight() && act.viewOptions.isAutoNaviViewNightMode());
        } finally {
            // The default time zone is JVM-wide, so it is restored for the tests that follow.
            TimeZone.setDefault(zone);
        }
    }
}
