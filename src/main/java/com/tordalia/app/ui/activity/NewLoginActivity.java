/*
 * Shows the login screen in the msg_screen layout, set before the title because setTitles needs
 * its title bar.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The login screen. */
public class NewLoginActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_screen);
		setTitles(R.string.title_login);
	}
}
