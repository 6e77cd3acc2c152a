package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The SOS positions screen; an SOS push (type 31) opens it. */
public class SosPositionListActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_screen);
		setTitles(R.string.title_sos_position_list);
	}
}
