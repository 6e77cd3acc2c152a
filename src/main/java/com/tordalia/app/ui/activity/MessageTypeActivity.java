package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The message centre: the message types. */
public class MessageTypeActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_screen);
		setTitles(R.string.tab_message_type);
	}
}
