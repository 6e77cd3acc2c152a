/*
 * Shows the violation screen in the actionbar layout; setContentView comes first because it finds
 * the title bar that setTitles writes to.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/** The traffic violation page (opened with "traffics_status"). */
public class TrafficPeccancyActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actionbar);
		setTitles(R.string.traffic_peccancy);
	}
}
