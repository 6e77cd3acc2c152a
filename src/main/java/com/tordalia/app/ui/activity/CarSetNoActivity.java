package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.ui.base.BaseActivtiy;

/** Setting the plate of the car handed over as transfer "carInfo"; it shows the car's plate. */
public class CarSetNoActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_screen);
		setTitles(R.string.tab_car_set_no);
		VehicleBean.Vehicle vehicle = (VehicleBean.Vehicle) MyApplication.getFromTransfer("carInfo");
		((TextView) findViewById(R.id.tab_screen_text)).setText(vehicle.lpno);
	}
}
