package com.tordalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test rule: the stub server on a free port, the app pointed at it, and user u1001 signed in. */
public class TestServer extends ExternalResource {

	public StubServer server;

	@Override
	protected void before() throws Throwable {
		server = new StubServer(0);
		MyApplication.APP_URL = server.url();
		login("u1001", "zhangwei");
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Writes the user as a login would. */
	public static void login(String userId, String username) {
		SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		editor.putString("userId", userId).putString("username", username).commit();
	}

	/** Runs the main looper until the condition holds (replies arrive from a background thread). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("condition not met in 5 s");
	}
}
