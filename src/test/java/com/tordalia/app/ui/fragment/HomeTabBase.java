package com.tordalia.app.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.TestServer;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;

/** What the home tab's tests share: the stub server, the phone's place, and the launched MainTabActivity. */
public abstract class HomeTabBase {

	@Rule
	public TestServer server = new TestServer();

	protected final Application app = RuntimeEnvironment.getApplication();
	protected ActivityController<MainTabActivity> controller;
	protected MainTabActivity activity;
	protected MainHomeFragment home;

	/** The phone stands 0.02878 degrees (3.2 km) north of v2001's seeded track point, in 北京市. */
	@Before
	public void locate() {
		MyApplication.setDefaultCar(null);
		MyApplication.messageCounts.clear();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		AMapLocationClient.geocoder = new Geocoder(app);
		placePhone("北京市", 39.908722 + 0.02878);
		LocManager.getInstance();
		ShadowLooper.idleMainLooper();
	}

	@After
	public void close() {
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
		LocManager.getInstance().destroyLocation();
		MyApplication.messageCounts.clear();
		MyApplication.setDefaultCar(null);
	}

	/** The phone's last known fix at that latitude, which the geocoder names as that city. */
	protected void placePhone(String city, double latitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(116.397499);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
		Address address = new Address(java.util.Locale.CHINA);
		address.setLocality(city);
		shadowOf(AMapLocationClient.geocoder).setFromLocation(Collections.singletonList(address));
	}

	/**
	 * Launches the tab in a device's order: there the first layout (where the tab pager adds the home fragment)
	 * runs before any reply, so the stub server (which answers under its own lock) waits until setup() is over.
	 */
	protected void launch() throws InterruptedException {
		synchronized (server.server) {
			controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		}
		activity = controller.get();
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof MainHomeFragment) {
				home = (MainHomeFragment) fragment;
			}
		}
		// The carousel is built once the car list has come (MainTabActivity then calls initData).
		TestServer.await(() -> ((ViewPager) view(R.id.view_pager_advertising)).getAdapter() != null);
	}

	/** Runs the main looper until the tab's request of that name, posted through that helper field, is answered. */
	protected void answered(String helper, String thread) throws InterruptedException {
		Map<?, ?> running = ReflectionHelpers.getField(ReflectionHelpers.getField(home, helper), "running");
		TestServer.await(() -> !running.containsKey(thread));
	}

	protected View view(int id) {
		return home.getView().findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void signIn(String userId, String username, String defaultObjId) {
		TestServer.login(userId, username);
		UserPrefenrence.getSharedPreferences(app).edit().putString("defaultPrivObjId", defaultObjId).commit();
	}

	protected Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
