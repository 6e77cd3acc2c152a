package com.tordalia.client.data;

import android.content.SharedPreferences;

/** The chat module's settings, kept in the app's default preferences. */
public class ChatConfiguration {

	/** The chat account's user name ("demo" for the demo account). */
	public String userName;

	public ChatConfiguration(SharedPreferences prefs) {
		userName = prefs.getString("userName", "");
	}
}
