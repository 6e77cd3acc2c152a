package com.tordalia.app;

import android.app.Application;

import com.apai.xfinder4personal.R;
import com.tordalia.app.pref.UserPrefenrence;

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
		// home2: images (news carousel, road video) load through universal-image-loader
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
	}

	// home2
	/** The start-up settings, read afresh from the preferences. */
	public static com.tordalia.app.pref.InitPrefenrence getInitPref() {
		return new com.tordalia.app.pref.InitPrefenrence(instance);
	}
}
