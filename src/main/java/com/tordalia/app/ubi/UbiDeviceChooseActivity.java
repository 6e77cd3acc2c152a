/*
 * Shows one suite group's sub-types as a single-choice list, labelled with name and price, with
 * the group's current choice checked. UbiGiftsListView builds the launch intent with intent(). A
 * tap returns RESULT_OK with the tapped position under UBI_DEVICE_CHOOSE and closes the screen;
 * leaving without a tap sets no result.
 */
package com.tordalia.app.ubi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.bean.IovSuiteListBean.DataListBean;
import com.tordalia.app.bean.IovSuiteListBean.IovSuiteItem;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.ArrayList;

/** The device chooser: lists a group's sub-types and returns the tapped one's index as "UBI_DEVICE_CHOOSE". */
public class UbiDeviceChooseActivity extends BaseActivtiy {

	static Intent intent(Context context, DataListBean group) {
		// The sub-types are copied into an ArrayList, which putExtra takes as a Serializable. The
		// key UBI_DEVICE_CHOOSE carries the current index in and the chosen index back.
		return new Intent(context, UbiDeviceChooseActivity.class).putExtra("title", group.groupName)
				.putExtra("UBI_DEVICE_LIST", new ArrayList<IovSuiteItem>(group.packageSubTypeList))
				.putExtra("UBI_DEVICE_CHOOSE", group.selectIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ubi_device_choose);
		setTitles(getIntent().getStringExtra("title"));
		@SuppressWarnings("unchecked")
		ArrayList<IovSuiteItem> items = (ArrayList<IovSuiteItem>) getIntent().getSerializableExtra("UBI_DEVICE_LIST");
		ArrayList<String> names = new ArrayList<String>();
		for (IovSuiteItem item : items) {
			names.add(item.packageName + "  ￥" + item.salePrice);
		}
		ListView list = (ListView) findViewById(R.id.vDeviceList);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		// Defaults to the first row when no index was passed.
		list.setItemChecked(getIntent().getIntExtra("UBI_DEVICE_CHOOSE", 0), true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("UBI_DEVICE_CHOOSE", position));
				finish();
			}
		});
	}
}
