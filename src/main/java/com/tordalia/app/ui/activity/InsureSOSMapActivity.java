package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The insurance rescue map; an insurance-rescue push (type 32) opens it. */
public class InsureSOSMapActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_screen);
		setTitles(R.string.title_insure_sos_map);
	}
}
