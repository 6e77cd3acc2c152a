/*
 * Titles the screen with the violation title, one space and the plate of the car passed as
 * serializable extra carInfo.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;

/** The violation history of the vehicle in "carInfo". */
public class TrafficPeccancyHistoryActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actionbar);
		// The caller must put a QueryHisVehiclesBean.DetailBean under carInfo; the cast and the
		// plate read depend on it.
		QueryHisVehiclesBean.DetailBean car = (QueryHisVehiclesBean.DetailBean) getIntent().getSerializableExtra("carInfo");
		setTitles(getString(R.string.traffic_peccancy) + " " + car.lpno);
	}
}
