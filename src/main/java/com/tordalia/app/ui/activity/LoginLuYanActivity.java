package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** Confirms a login by a scanned code (extra scan); it shows the code. */
public class LoginLuYanActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_screen);
		setTitles(R.string.tab_login_luyan);
		((TextView) findViewById(R.id.tab_screen_text)).setText(getIntent().getStringExtra("scan"));
	}
}
