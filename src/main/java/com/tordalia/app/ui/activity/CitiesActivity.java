/*
 * Flattens the letter groups of the citiesDetail extra into one city list, shows each city as its
 * group letter and name, and returns the tapped city's name and province id under result code 1999
 * before closing.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.bean.CityTreeByCurrentCityBean;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.ArrayList;
import java.util.List;

/** The city picker: lists the cities of "citiesDetail"; a pick returns 1999 with "city" and "provinceId". */
public class CitiesActivity extends BaseActivtiy {

	public static final int RESULT_CITY = 1999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities);
		setTitles(R.string.select_city_msg);
		CityTreeByCurrentCityBean.Detail detail = (CityTreeByCurrentCityBean.Detail) getIntent().getSerializableExtra("citiesDetail");
		// Filled in step with names, so row position i in the list is the city at index i here.
		final List<CityTreeByCurrentCityBean.CityInfo> cities = new ArrayList<CityTreeByCurrentCityBean.CityInfo>();
		List<String> names = new ArrayList<String>();
		// A missing detail, letter list or city list leaves the picker empty instead of failing.
		if (detail != null && detail.letterList != null) {
			for (CityTreeByCurrentCityBean.ProvinceInfo letter : detail.letterList) {
				if (letter.cityList != null) {
					for (CityTreeByCurrentCityBean.CityInfo city : letter.cityList) {
						cities.add(city);
						// Letter "B" and city "Baoding" become the row "B  Baoding", with two
						// spaces between them.
						names.add(letter.letter + "  " + city.cityName);
					}
				}
			}
		}
		ListView list = (ListView) findViewById(R.id.cities_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityTreeByCurrentCityBean.CityInfo city = cities.get(position);
				setResult(RESULT_CITY, new Intent().putExtra("city", city.cityName).putExtra("provinceId", city.provinceId));
				finish();
			}
		});
	}
}
