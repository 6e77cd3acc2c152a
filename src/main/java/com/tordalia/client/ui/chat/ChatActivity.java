package com.tordalia.client.ui.chat;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/** The chat screen of the chat module; PHOTO_DIR is where its photos (and the home tab's banner photos) are kept. */
public class ChatActivity extends Activity {

	public static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/tordalia/photo";

	static {
		new File(PHOTO_DIR).mkdirs();
	}
}
