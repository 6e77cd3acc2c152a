/*
 * Lists the cars from the signed-in user's preferences, one text row per car. It takes the list
 * once, in the constructor, and the rows read from it by position.
 */
package com.tordalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.app.MyApplication;
import com.tordalia.oxygen.bean.CarInfo;

import java.util.ArrayList;
import java.util.List;

/** The user's cars, one row each (plate and model); handed to the car screens under CAR_ADAPTER. */
public class CarListAdapter extends BaseAdapter {

	public static final String CAR_ADAPTER = "carListAdapter";

	private final Activity activity;
	private final List<CarInfo> cars;

	public CarListAdapter(Activity activity) {
		this.activity = activity;
		List<CarInfo> mine = MyApplication.getPref().privateCars;
		// With no stored cars the adapter falls back to an empty list, so getCount is 0 instead of
		// failing.
		cars = mine == null ? new ArrayList<CarInfo>() : mine;
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public CarInfo getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is a TextView; otherwise simple_list_item_1 is
		// inflated, whose root is a TextView.
		TextView row = convertView instanceof TextView ? (TextView) convertView
				: (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		CarInfo car = cars.get(position);
		// Plate and model are joined by two spaces, for example "A12345  Sedan".
		row.setText(car.lpno + "  " + car.idName);
		return row;
	}
}
