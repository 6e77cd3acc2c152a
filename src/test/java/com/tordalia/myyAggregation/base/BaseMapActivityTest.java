/*
 * Runs the glance map screen, MyyActivity, on top of BaseMapActivity under Robolectric and checks
 * how it locates the user, moves and bounds the camera, picks marker icons, focuses and collapses
 * markers, reads touches and reports clicks to the stub server. Before each test, reset() builds a
 * plain launcher activity. The test lets ModuleManager.inModule or MyyHelper.inVideoShare start
 * the map from it and then builds MyyActivity from that recorded intent. Icons are compared by the
 * last drawable name Robolectric records in a bitmap's description. Time passes only when idle()
 * advances the main looper clock. ModuleManager's static position and login are shared by every
 * test, which is why reset() sets them again first.
 */
package com.tordalia.myyAggregation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.tordalia.app.TestServer;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyyActivity;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.myyAggregation.bean.MyMarker;
import com.tordalia.myyAggregation.bean.PolyPoint;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.stubserver.MyyMethods;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BaseMapActivityTest {

	/**
	 * Stub server that receives the map's requests, including the function-click records checked
	 * below.
	 */
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Drives the map's lifecycle in the tests that pause, stop or destroy it.
	 */
	private ActivityController<MyyActivity> controller;
	/**
	 * Only the activity the map is started from; start() reads the intent it recorded.
	 */
	private Activity home;

	@Before
	public void reset() {
		// Static position and login outlive each test, so they are set again. As the zoom test
		// shows, a zero position leaves changeCameraToMyPosition without effect.
		ModuleManager.curlat = ModuleManager.curlng = 0;
		ModuleManager.auth = new Auth("zhangwei", "pw", "token", "imei", "push");
		home = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The glance map as the home tab opens it. */
	private MyyActivity open() {
		ModuleManager.inModule(home, "u1001");
		return start();
	}

	private MyyActivity start() {
		// The map is built from the intent home last started, so inModule or inVideoShare must run
		// first; idling 0 ms then runs the tasks already due on the main looper.
		controller = Robolectric.buildActivity(MyyActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		idle(0);
		return controller.get();
	}

	private static void idle(long ms) {
		// Advances the paused main looper's clock by ms, running every task that falls due, such
		// as the delayed start of location updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void locate(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// Sets the fix the shadow LocationManager reports as last known for the GPS provider.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** The drawable an icon was drawn from last (its background or image). */
	private static String art(BitmapDescriptor icon) {
		// Robolectric's bitmap description names each drawable drawn into it. The loop keeps the
		// last match, so a description with drawable/a and then drawable/b gives b; no match gives
		// null.
		Matcher m = Pattern.compile("drawable/(\\w+)").matcher(shadowOf(icon.getBitmap()).getDescription());
		String name = null;
		while (m.find()) {
			name = m.group(1);
		}
		return name;
	}

	private static BitmapDescriptor icon(MyMarker m) {
		// Only the first icon; animated markers hold several frames.
		return m.getMarker().getIcons().get(0);
	}

	private static Vehicle car(String glance, String online) {
		Vehicle v = new Vehicle();
		// Every test car stands at 39.9, 116.4 heading 90; its glance and online status pick the
		// icon.
		v.posLatitude = "39.9";
		v.posLongitude = "116.4";
		v.glanceStatus = glance;
		v.onlineStatus = online;
		v.posDirection = "90";
		return v;
	}

	private static Resource res(int roadType, String speed) {
		Resource r = new Resource();
		// Resources stand just north-east of the cars, with fileType 2.
		r.posLatitude = "39.91";
		r.posLongitude = "116.41";
		r.roadType = roadType;
		r.speed = speed;
		r.fileType = "2";
		return r;
	}

	private static PolyPoint poly(String count) {
		PolyPoint p = new PolyPoint();
		// Cluster points stand a little further north-east, at 39.92, 116.42.
		p.latitude = "39.92";
		p.longitude = "116.42";
		p.resourceCount = count;
		return p;
	}

	/** Icons made and markers put on the map, as a screen does for each model object. */
	private static <T extends MyMarker> T put(BaseMapActivity a, T m) {
		// Icons are prepared on the model first, then the marker is placed from them with false as
		// the second argument.
		a.setMarkerIconView(m);
		a.setMarker(m, false);
		return m;
	}

	@Test
	public void inModuleOpensTheMapWhichStopsLocatingWhenDestroyed() {
		MyyActivity a = open();
		assertEquals("u1001", ModuleManager.userId);
		assertSame(a.findViewById(R.id.mapView), a.mapView);
		assertSame(a.mapView.getMap(), a.aMap);
		locate(30, 120);
		// 600 ms passes the half-second delay before location updates start, so the first fix is
		// stored.
		idle(600);
		assertEquals(30, ModuleManager.curlat, 0);
		locate(31, 121);
		// After destroy, a new fix and 6000 ms, more than one 5000 ms interval, leave the old
		// latitude in place: updates have stopped.
		controller.pause().stop().destroy();
		idle(6000);
		assertEquals(30, ModuleManager.curlat, 0);
	}

	@Test
	public void locationUpdatesStartHalfASecondAfterTheMapLoads() {
		locate(31.2304, 121.4737);
		MyyActivity a = open();
		assertTrue(a.isMapLoaded);
		assertEquals(15, a.aMap.getCameraPosition().zoom, 0);
		// Before the half second has passed no location client exists yet.
		assertNull(a.mlocationClient);
		idle(500);
		assertEquals(5000, a.mLocationOption.getInterval());
		// The first fix updates ModuleManager and recentres the camera on it.
		assertEquals(121.4737, ModuleManager.curlng, 0);
		assertEquals(new LatLng(31.2304, 121.4737), a.aMap.getCameraPosition().target);
	}

	@Test
	public void zoomStaysWithin3To19AndAbove13IsBig() {
		MyyActivity a = open();
		final boolean[] finished = new boolean[1];
		AMap.CancelableCallback callback = new AMap.CancelableCallback() {
			public void onFinish() {
				finished[0] = true;
			}

			public void onCancel() {
			}
		};
		// Both values outside 3 to 19 are ignored by the animated and unanimated calls alike: the
		// zoom stays at 15 and the callback never finishes.
		for (float outside : new float[] { 2.9f, 19.1f }) {
			a.changeCameraZoomToNoAnim(outside);
			a.changeCameraZoomTo(outside, callback);
			idle(0);
			assertEquals(15, a.aMap.getCameraPosition().zoom, 0);
			assertFalse(finished[0]);
		}
		a.changeCameraZoomToNoAnim(3);
		assertEquals(3, a.aMap.getCameraPosition().zoom, 0);
		// 13 is accepted with animation, and the callback finishes once the looper runs.
		a.changeCameraZoomTo(13, callback);
		idle(0);
		assertTrue(finished[0]);
		// 13 itself is not big; anything strictly above it is, e.g. 13.01 or 19.
		assertFalse(a.curIsBigZoomLevel());
		a.changeCameraZoomTo(19);
		assertTrue(a.curIsBigZoomLevel());
		assertTrue(a.isBigZoomLevel(13.01));
		LatLng before = a.aMap.getCameraPosition().target;
		// With the reset position of 0, 0 the camera does not move.
		a.changeCameraToMyPosition(false);
		assertEquals(before, a.aMap.getCameraPosition().target);
		ModuleManager.curlat = 22.5;
		ModuleManager.curlng = 114.0;
		// Once a position is set the camera centres on it and keeps the zoom of 19.
		a.changeCameraToMyPosition(false);
		assertEquals(new LatLng(22.5, 114.0), a.aMap.getCameraPosition().target);
		assertEquals(19, a.aMap.getCameraPosition().zoom, 0);
	}

	@Test
	public void vehicleAndClusterIconsFollowTheirState() {
		MyyActivity a = open();
		// Still cars (glance status 0) take their icon from online status: 1 static, 2 the plain
		// car, 0 disabled, each anchored at half height.
		String[][] still = { { "1", "cxz_common_map_car_static" }, { "2", "cxz_common_map_car" }, { "0", "cxz_common_map_car_disable" } };
		for (String[] c : still) {
			Vehicle v = put(a, car("0", c[0]));
			assertEquals(c[1], art(icon(v)));
			assertEquals(0.5f, v.getMarker().getAnchorV(), 0);
		}
		// Glance status 1 gives a three-frame moving animation and 2 a two-frame still one.
		Vehicle moving = put(a, car("1", "2"));
		assertEquals(Arrays.asList("myy_car_move_1", "myy_car_move_2", "myy_car_move_3"), arts(moving.getMarker().getIcons()));
		Vehicle parked = put(a, car("2", "1"));
		assertEquals(Arrays.asList("myy_car_static_1", "myy_car_static_2"), arts(parked.getMarker().getIcons()));
		// A cluster point keeps three icons: normal, focused and loading.
		PolyPoint p = put(a, poly("100"));
		assertEquals("myy_grid_bg", art(icon(p)));
		assertEquals("myy_grid_bg_focus", art(p.getBitmapFocus()));
		assertEquals("myy_grid_loading", art(p.bitmapLoading));
	}

	private static List<String> arts(List<BitmapDescriptor> icons) {
		List<String> names = new ArrayList<String>();
		for (BitmapDescriptor d : icons) {
			names.add(art(d));
		}
		return names;
	}

	@Test
	public void speedBadgesFollowTheRoadTypeBands() {
		MyyActivity a = open();
		// The pairs sit on each side of each band edge. Road type 1 is slow at 40.9, medium from
		// 41 to 80.9, and fast at 81. Road type 2 is slow at 20, medium from 21 to 50, and fast at
		// 51. Other road types use the bg_speed_marker set, and an empty speed yields no drawable
		// name.
		Object[][] bands = { { 1, "40.9", "glance_anno_bg_slow_gs" }, { 1, "41", "glance_anno_bg_medium_gs" },
				{ 1, "80.9", "glance_anno_bg_medium_gs" }, { 1, "81", "glance_anno_bg_fast_gs" }, { 2, "20", "glance_anno_bg_slow_gs" },
				{ 2, "21", "glance_anno_bg_medium_gs" }, { 2, "50", "glance_anno_bg_medium_gs" }, { 2, "51", "glance_anno_bg_fast_gs" },
				{ 0, "20", "bg_speed_marker1" }, { 0, "21", "bg_speed_marker3" }, { 3, "51", "bg_speed_marker2" }, { 0, "", null } };
		for (Object[] b : bands) {
			Resource r = res((Integer) b[0], (String) b[1]);
			a.setMarkerIconView(r);
			// The message, e.g. 1/40.9, names the failing row.
			assertEquals(b[0] + "/" + b[1], b[2], art(r.getSpeedModeBitmap()));
		}
	}

	@Test
	public void aSharedVideoIsPutOnTheMapAndAddMarkersReplacesWhatWasDrawn() {
		// Sharing a video starts the map with the video as its first resource, placed at the
		// shared point, shown with the thumbnail placeholder and centred on.
		MyyHelper.inVideoShare(home, "http://example.invalid/v.mp4", "v2001", "r1", false, false, new MyyActivity.ShareShowInfo(
				"39.9", "116.4", "0", "65", "晴", "20", "2024-05-01 08:00:00", "北京", "北京", "东城", "长安街", "90", "1"));
		MyyActivity a = start();
		Resource shared = (Resource) a.resourceList.get(0);
		Marker old = shared.getMarker();
		// The marker's object is the resource itself.
		assertSame(shared, old.getObject());
		assertEquals(new LatLng(39.9, 116.4), old.getPosition());
		assertEquals("myy_thumb_holder", art(icon(shared)));
		assertEquals(new LatLng(39.9, 116.4), a.aMap.getCameraPosition().target);

		// Under the history page type the same resource is drawn as a speed badge.
		a.mCurPageType = BaseMapActivity.SELECT_TYPE_HISTORY;
		Vehicle v = car("0", "1");
		PolyPoint p = poly("3");
		a.setMarkerIconView(v);
		a.setMarkerIconView(p);
		// addMarkers redraws all three; the shared video's old marker no longer shows its info
		// window, so it was replaced.
		a.addMarkers(Arrays.<MyMarker>asList(shared, v, p));
		assertEquals("glance_anno_bg_medium_gs", art(icon(shared)));
		assertEquals("cxz_common_map_car_static", art(icon(v)));
		assertEquals(new LatLng(39.92, 116.42), p.getMarker().getPosition());
		old.showInfoWindow();
		assertFalse(old.isInfoWindowShown());
		a.clearAllData();
		assertTrue(a.resourceList.isEmpty());
	}

	@Test
	public void focusSwapsIconsAndRecovers() {
		MyyActivity a = open();
		Vehicle v1 = put(a, car("0", "1"));
		Vehicle v2 = put(a, car("0", "2"));
		// Focusing draws the focused dot; focusing another car turns the previous one into the
		// plain dot rather than its original icon.
		a.setVehicleAndResFocusMarker(v1);
		assertEquals("myy_point_dot_focus", art(icon(v1)));
		a.setVehicleAndResFocusMarker(v2);
		assertEquals("myy_point_dot", art(icon(v1)));
		assertEquals("myy_point_dot_focus", art(icon(v2)));
		// recoveryFocusMarker gives the focused car back its online-status icon (online 2, the
		// plain car) and clears focusMyMarker.
		a.recoveryFocusMarker();
		assertEquals("cxz_common_map_car", art(icon(v2)));
		assertNull(a.focusMyMarker);
		PolyPoint p1 = put(a, poly("5"));
		PolyPoint p2 = put(a, poly("6"));
		// For clusters, moving focus restores the old cluster's background and shows the loading
		// icon on the new one.
		a.refreshFocusMarker(p1);
		a.refreshFocusMarker(p2);
		assertEquals("myy_grid_bg", art(icon(p1)));
		assertEquals("myy_grid_loading", art(icon(p2)));
	}

	@Test
	public void pointModeOnAndBack() {
		MyyActivity a = open();
		// On the MMY page, collapsing turns a moving car into a dot and hides a still car;
		// recoveryResMarker brings back the three frames and the still car's static icon.
		a.mCurPageType = BaseMapActivity.SELECT_TYPE_MMY;
		Vehicle moving = put(a, car("1", "2"));
		Vehicle still = put(a, car("0", "1"));
		a.vehicleList.addAll(Arrays.asList(moving, still));
		a.changeVechicleMark2Point(a.vehicleList);
		assertEquals("myy_point_dot", art(icon(moving)));
		assertFalse(still.getMarker().isVisible());
		a.recoveryResMarker();
		assertEquals(3, moving.getMarker().getIcons().size());
		assertTrue(still.getMarker().isVisible());
		assertEquals("cxz_common_map_car_static", art(icon(still)));

		// On the thumbnail page a resource collapses to a dot, while a vehicle passed to
		// changeMark2Point keeps its animation.
		a.mCurPageType = BaseMapActivity.SELECT_TYPE_THUMB;
		Resource r = put(a, res(1, "30"));
		a.resourceList.add(r);
		a.changeMark2Point(Arrays.<MyMarker>asList(r));
		assertEquals("myy_point_dot", art(icon(r)));
		a.changeMark2Point(Arrays.<MyMarker>asList(moving));
		assertEquals(3, moving.getMarker().getIcons().size());
		a.recoveryResMarker();
		assertEquals("myy_thumb_holder", art(icon(r)));
	}

	@Test
	public void aPhotoShowsItsThumbnailOnceLoaded() throws Exception {
		MyyActivity a = open();
		File dir = Files.createTempDirectory("myy").toFile();
		// A PNG is copied under the _80x80 name that appendthumb derives from p.jpg, so the local
		// file serves as the thumbnail.
		Files.copy(Paths.get("src/main/res/drawable/myy_car_move_1.png"), new File(dir, "p_80x80.jpg").toPath());
		Resource r = res(0, "10");
		r.fileType = "1";
		r.playUrl = "file://" + new File(dir, "p.jpg").getPath();
		put(a, r);
		final BitmapDescriptor holder = icon(r);
		// Loading runs asynchronously; the test waits until the placeholder icon is replaced, then
		// checks that the new icon is the thumbnail bitmap.
		TestServer.await(() -> icon(r) != holder);
		assertSame(r.getThumlModeBitmap(), icon(r));
	}

	@Test
	public void thumbnailUrlCutsAtTheFirstJpg() {
		MyyActivity a = open();
		// The suffix replaces the first .jpg and all after it, so a.jpg/b.jpg becomes a_80x80.jpg.
		// The match is case-sensitive, so .JPG, like null, gives an empty string.
		assertEquals("http://h/a/b_80x80.jpg", a.appendthumb("http://h/a/b.jpg", "_80x80.jpg"));
		assertEquals("http://h/a_80x80.jpg", a.appendthumb("http://h/a.jpg/b.jpg", "_80x80.jpg"));
		assertEquals("", a.appendthumb("http://h/a/b.JPG", "_80x80.jpg"));
		assertEquals("", a.appendthumb(null, "_80x80.jpg"));
		// Grid thumbnails use the _480x270.jpg suffix in the same way.
		assertEquals("v_480x270.jpg", a.appendGridThumb("v.jpg"));
	}

	@Test
	public void infoWindowShowsWithASpinnerAndHides() {
		MyyActivity a = open();
		PolyPoint p = put(a, poly("2"));
		// An open info window holds the loading spinner inside the map view; hiding removes it and
		// leaves the cluster in its focused icon.
		a.showMarkInfoWindow(p);
		assertTrue(p.getMarker().isInfoWindowShown());
		assertNotNull(a.mapView.findViewById(R.id.myy_info_loading));
		a.hideInfoWindow(p);
		assertFalse(p.getMarker().isInfoWindowShown());
		assertNull(a.mapView.findViewById(R.id.myy_info_loading));
		assertEquals("myy_grid_bg_focus", art(icon(p)));
	}

	private static MotionEvent touch(int action, float... xy) {
		// Builds one event with n pointers from x, y pairs: pointer ids run from 0 to n-1, times
		// are 0 and precision is 1. An odd last value is dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesSetThePinchModeByTheMoveThresholds() {
		MyyActivity a = open();
		View map = a.mapView;
		int width = BaseMapActivity.getScreenWidth(a);
		// A one-finger move of exactly width/20 pixels keeps the free mode, and one pixel more
		// counts as a scroll; on a 480 px screen that is 24 versus 25 px.
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100 + width / 20, 100));
		assertEquals(BaseMapActivity.PINCH_MODE_FREE, a.mPinchMode);
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 101 + width / 20, 100));
		assertEquals(BaseMapActivity.PINCH_MODE_SCROLL, a.mPinchMode);
		// refreshOrNot answers false at 100 + width/3 and true one pixel further, e.g. 260 versus
		// 261 on a 480 px screen.
		assertFalse(a.refreshOrNot(100 + width / 3, 100));
		assertTrue(a.refreshOrNot(101 + width / 3, 100));
		// Pointer index 1 is packed into the action's index bits, so these events act on the
		// second finger.
		int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200));
		// Lifting the second finger after spreading it by width/10 stays free. One pixel more,
		// then the final up, leaves the map waiting to refresh after a scale.
		map.dispatchTouchEvent(touch(pointerUp, 100, 100, 200 + width / 10, 200));
		assertEquals(BaseMapActivity.PINCH_MODE_FREE, a.mPinchMode);
		map.dispatchTouchEvent(touch(pointerUp, 100, 100, 201 + width / 10, 200));
		map.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
		assertEquals(BaseMapActivity.PINCH_MODE_SCALE_WAIT_REFRESH, a.mPinchMode);
		// canRefresh is false while the camera target equals centerLatLng and true again once the
		// camera has moved a degree north.
		assertTrue(a.canRefresh());
		a.centerLatLng = a.aMap.getCameraPosition().target;
		assertFalse(a.canRefresh());
		a.changeCameraToPoint(new LatLng(a.centerLatLng.latitude + 1, a.centerLatLng.longitude), 10, false);
		assertTrue(a.canRefresh());
	}

	@Test
	public void wgs84PointsConvertToGcj02() {
		MyyActivity a = open();
		// A point inside the GCJ-02 area is shifted, e.g. 39.915, 116.404 becomes about 39.9164,
		// 116.4102; a point outside it is returned unchanged.
		LatLng p = a.castLatLngFromWgs84ToGcj02(39.915, 116.404);
		assertEquals(39.91640428150164, p.latitude, 1e-9);
		assertEquals(116.41024449916938, p.longitude, 1e-9);
		assertEquals(new LatLng(35.6895, 139.6917), a.castLatLngFromWgs84ToGcj02(35.6895, 139.6917));
		Vehicle v = car("0", "1");
		v.posLatitude = "39.915";
		v.posLongitude = "116.404";
		// The vehicle overload rewrites its position strings in place.
		a.castLatLngFromWgs84ToGcj02(v);
		assertEquals(39.91640428150164, Double.parseDouble(v.posLatitude), 1e-9);
		assertEquals(116.41024449916938, Double.parseDouble(v.posLongitude), 1e-9);
	}

	@Test
	public void spinnersTurnUntilStopped() {
		BaseMapActivity a = open();
		View one = new View(a);
		View two = new View(a);
		// Starting a second spinner on the same view stops and replaces the first animator.
		// stopAnimation drops the view's entry while other views keep turning, and destroying the
		// activity stops what remains.
		a.startAnimation(one);
		android.animation.Animator first = a.animatorHashMap.get(one);
		a.startAnimation(one);
		assertFalse(first.isRunning());
		a.startAnimation(two);
		a.stopAnimation(one);
		assertFalse(a.animatorHashMap.containsKey(one));
		android.animation.Animator turning = a.animatorHashMap.get(two);
		assertTrue(turning.isRunning());
		controller.pause().stop().destroy();
		assertFalse(turning.isRunning());
	}

	@Test
	public void speedsTruncateAndMarkerOptionsStandOnTheirPoint() {
		MyyActivity a = open();
		// parseSpeed gives 0 for zero and negatives, raises 0.3 to 1 and otherwise truncates, e.g.
		// 57.8 to 57.
		assertEquals(0, a.parseSpeed(-3));
		assertEquals(0, a.parseSpeed(0));
		assertEquals(1, a.parseSpeed(0.3f));
		assertEquals(57, a.parseSpeed(57.8f));
		// A freshly opened map is on the thumbnail page type.
		assertTrue(a.isThumbType());
		// Marker options anchor at the bottom centre (0.5, 1), so the icon stands on its point; a
		// null icon is accepted.
		Marker m = a.aMap.addMarker(a.getMarkerOptions(new LatLng(1, 2), (BitmapDescriptor) null));
		assertEquals(0.5f, m.getAnchorU(), 0);
		assertEquals(1f, m.getAnchorV(), 0);
	}

	@Test
	public void aFunctionClickReachesTheServerExceptForTheDemoUser() throws Exception {
		MyyActivity a = open();
		int before = MyyMethods.CLICKS.size();
		// The click under the Demo login is dropped; only the one under the normal login is sent.
		ModuleManager.auth = new Auth("Demo", "", "", "", "");
		a.addaddFunctionClicks("2", "CKMYY", "demo click");
		ModuleManager.auth = new Auth("zhangwei", "", "", "", "");
		a.addaddFunctionClicks("2", "CKMYY", "秒一眼");
		TestServer.await(() -> MyyMethods.CLICKS.size() > before);
		// The extra 100 ms gives a second record the chance to arrive, so the count proves only
		// one was sent.
		Thread.sleep(100);
		assertEquals(before + 1, MyyMethods.CLICKS.size());
		JsonObject click = MyyMethods.CLICKS.get(before);
		assertEquals("秒一眼", click.get("funcName").getAsString());
		assertEquals("CKMYY", click.get("funcCode").getAsString());
		assertEquals("2", click.get("funcCategory").getAsString());
		// userId comes from inModule, not from the login set just before the click.
		assertEquals("u1001", click.get("userId").getAsString());
		assertEquals("xfinder4personal", click.get("appname").getAsString());
	}

	@Test
	public void tappingAMarkerShowsItsWindowAsTheClickHookDeclines() {
		MyyActivity a = open();
		PolyPoint p = put(a, poly("4"));
		Point at = a.aMap.getProjection().toScreenLocation(p.getMarker().getPosition());
		// A down and an up 5 px above the marker's screen point make a tap. 500 ms lets it be
		// handled, and the window opening shows the click hook did not consume it.
		a.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at.x, at.y - 5));
		a.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at.x, at.y - 5));
		idle(500);
		assertTrue(p.getMarker().isInfoWindowShown());
	}

	/** The glance map as the home tab's road-video card opens it. */
	private MyyActivity share() {
		// The same share as in the video test, but with 0 as the last ShareShowInfo value.
		MyyHelper.inVideoShare(home, "http://example.invalid/v.mp4", "v2001", "r1", false, false, new MyyActivity.ShareShowInfo(
				"39.9", "116.4", "0", "65", "晴", "20", "2024-05-01 08:00:00", "北京", "北京", "东城", "长安街", "90", "0"));
		return start();
	}

	private static void tap(MyyActivity a, LatLng where) {
		// Taps 5 px above the projected point and gives the map 500 ms to handle it.
		Point at = a.aMap.getProjection().toScreenLocation(where);
		a.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at.x, at.y - 5));
		a.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at.x, at.y - 5));
		idle(500);
	}

	@Test
	public void theMyCarsSwitchKeepsTheSharedVideo() {
		MyyActivity a = share();
		CheckBox mine = (CheckBox) a.findViewById(R.id.myy_choose_mycar);
		// The my-cars switch is toggled twice, and each time the shared video's marker can still
		// show its window, so the switch leaves it on the map.
		for (int i = 0; i < 2; i++) {
			mine.performClick();
			Marker video = a.resourceList.get(0).getMarker();
			video.showInfoWindow();
			assertTrue(video.isInfoWindowShown());
			video.hideInfoWindow();
		}
	}

	@Test
	public void tappingTheSharedVideoPlaysIt() {
		MyyActivity a = share();
		// Tapping the video hands it to a viewer with ACTION_VIEW, its URL and video/mp4, leaving
		// no spinner on the map.
		tap(a, new LatLng(39.9, 116.4));
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://example.invalid/v.mp4", play.getDataString());
		assertEquals("video/mp4", play.getType());
		assertNull(a.mapView.findViewById(R.id.myy_info_loading));
	}

	@Test
	public void theFirstFixShowsTheUsersPosition() {
		// The fix is set before opening; after 600 ms the first update is in, and tapping the
		// user's own position opens a window with the spinner.
		locate(30, 120);
		MyyActivity a = open();
		idle(600);
		tap(a, new LatLng(30, 120));
		assertNotNull(a.mapView.findViewById(R.id.myy_info_loading));
	}
}
