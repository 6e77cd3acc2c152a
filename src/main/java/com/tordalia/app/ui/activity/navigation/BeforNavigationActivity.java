package com.tordalia.app.ui.activity.navigation;

import android.os.Bundle;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The screen before a shake-navigation starts, for the task in extra relationId. */
public class BeforNavigationActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_screen);
		setTitles(R.string.title_befor_navigation);
	}
}
