package com.tordalia.app;

import android.app.Application;
import android.content.Intent;

import com.apai.xfinder4personal.R;
import com.tordalia.app.pref.InitPrefenrence;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.client.service.XmppService;
import com.tordalia.oxygen.bean.CarInfo;

import java.util.HashMap;
import java.util.Map;

/** The application: holds what the screens share. */
public class MyApplication extends Application {

	/** The server's address: the string resource app_url, or the system property app.url when set. */
	public static String APP_URL;

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	/** The signed-in user, read afresh from the preferences. */
	public static UserPrefenrence getPref() {
		return new UserPrefenrence(instance);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		APP_URL = System.getProperty("app.url", getString(R.string.app_url));
		// the image loader the UBI screens show the insurer's logo with
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	private static CarInfo defaultCar;

	/** The car the screens work on; null when the user has none. */
	public static CarInfo getDefaultCar() {
		return defaultCar;
	}

	public static void setDefaultCar(CarInfo carInfo) {
		defaultCar = carInfo;
	}

	/** Unread message counts by msgType (as a String); MainTabActivity fills it, opening a list zeroes its type. */
	public static HashMap<String, Integer> messageCounts = new HashMap<String, Integer>();

	/** The unread total over the types the message centre shows. */
	public static int getMessageAllCount() {
		int sum = 0;
		for (Integer type : DNAMessageType.getTypes()) {
			Integer count = messageCounts.get(String.valueOf(type));
			sum += count == null ? 0 : count;
		}
		return sum;
	}

	// transfer between screens, init settings, chat service, open activities
	private static final Map<String, Object> transfer = new HashMap<String, Object>();

	{
		registerActivityLifecycleCallbacks(ActivityStack.getActivityManager());
	}

	/** Hands an object to the screen started next, which takes it with getFromTransfer. */
	public static void putToTransfer(String key, Object value) {
		transfer.put(key, value);
	}

	public static Object getFromTransfer(String key) {
		return transfer.remove(key);
	}

	public static InitPrefenrence getInitPref() {
		return new InitPrefenrence(instance);
	}

	public void startXmppService() {
		startService(new Intent(this, XmppService.class));
	}

	public void stopXmppService() {
		stopService(new Intent(this, XmppService.class));
	}

	// the screen size (stored by the home tab) and the device id
	public static int screenHeight;
	public static int screenWidth;
	/** The phone's device id as the login stored it (map module sign-in); null before. */
	public static String imei;
}
