/*
 * Boots the app for a manual look rather than for assertions. It parses the port out of
 * MyApplication.APP_URL and starts a StubServer there, then seeds the sign-in, city and vehicle
 * preferences. It grants fine location and gives the shadow LocationManager and geocoder one fix
 * and one address, then resolves and builds the launcher activity. After two rounds of main-looper
 * idling with a one-second pause between them, it prints the visible view tree and stops the
 * server.
 */
package com.tordalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

/**
 * Starts the app as the README says (mvn test -Dtest=AppStart): the stub server at the app_url setting, the seeded
 * user signed in, and the manifest's launcher activity (or -Dapp.activity=CLASS) under Robolectric; prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(Integer.parseInt(MyApplication.APP_URL.replaceAll(".*:(\\d+)/.*", "$1")));
		Application app = RuntimeEnvironment.getApplication();
		TestServer.login("u1001", "zhangwei");
		UserPrefenrence.getSharedPreferences(app).edit().putString("cityName", "北京市").putString("defaultPrivObjId", "v2001").commit();
		// the phone's last known position, which the geocoder names 北京市
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9375);
		fix.setLongitude(116.3975);
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality("北京市");
		AMapLocationClient.geocoder = new Geocoder(app);
		shadowOf(AMapLocationClient.geocoder).setFromLocation(Collections.singletonList(address));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		String name = System.getProperty("app.activity");
		if (name == null) {
			// The last resolved launcher activity wins. If none resolves, name stays null and
			// Class.forName throws.
			for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
				name = info.activityInfo.name;
			}
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		Activity activity;
		synchronized (server) { // as on a device, the first layout runs before any reply
			activity = Robolectric.buildActivity(type, launch).setup().get();
		}
		// Each await here idles the main looper once and returns, because its condition is always
		// true. The sleep between them lets replies from background threads be posted before the
		// second idle delivers them.
		TestServer.await(() -> true);
		Thread.sleep(1000);
		TestServer.await(() -> true);
		System.out.println("Started " + name + " against " + server.url());
		print(activity.getWindow().getDecorView(), "");
		server.stop();
	}

	/**
	 * Walks the tree depth first, two spaces deeper per level. A view that is not VISIBLE is
	 * skipped along with all its children. Any TextView, buttons included, adds its text in
	 * quotes.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
