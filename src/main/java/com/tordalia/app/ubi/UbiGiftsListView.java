/*
 * Renders one row per DataListBean and keeps the user's choices on the beans themselves: iccheck
 * says whether the group is taken, and selectIndex holds its sub-type. setData and setChooseIndex
 * rebuild every row, while a check box change only writes iccheck and calls the callback. The
 * hosting fragment must pass the chooser's result back through setChooseIndex. getGifData then
 * reads each taken group's chosen item.
 */
package com.tordalia.app.ubi;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.bean.IovSuiteListBean.DataListBean;
import com.tordalia.app.bean.IovSuiteListBean.IovSuiteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The suite groups of the order screen: a group is taken or not (its check box), and a group with several
 * sub-types (devices) picks one in the device chooser, which the fragment starts for request 101.
 */
public class UbiGiftsListView extends LinearLayout {

	public interface GifCallBack {
		void chooseGit();
	}

	private GifCallBack gifCallBack;
	/**
	 * Starts empty, so show() and getGifData work before setData is called.
	 */
	private List<DataListBean> data = new ArrayList<DataListBean>();
	private Fragment fragment;
	/** The group whose sub-type the device chooser picks. */
	private DataListBean chooserGroup;

	public UbiGiftsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public GifCallBack getGifCallBack() {
		return gifCallBack;
	}

	public void setGifCallBack(GifCallBack gifCallBack) {
		this.gifCallBack = gifCallBack;
	}

	/** The sub-type chosen in the device chooser's group. */
	public int getChooseIndex() {
		// Gives 0 until some row's chooser has been opened.
		return chooserGroup == null ? 0 : chooserGroup.selectIndex;
	}

	/**
	 * Does nothing until a chooser has been opened. Otherwise, picking a sub-type also takes the
	 * group and redraws the rows.
	 */
	public void setChooseIndex(int index) {
		if (chooserGroup != null) {
			chooserGroup.selectIndex = index;
			chooserGroup.iccheck = true;
			show();
		}
	}

	public void setData(List<DataListBean> list, Fragment fragment) {
		this.data = list;
		this.fragment = fragment;
		show();
	}

	/** The chosen sub-type of each taken group. */
	public List<IovSuiteItem> getGifData() {
		ArrayList<IovSuiteItem> gifts = new ArrayList<IovSuiteItem>();
		for (DataListBean group : data) {
			// The bounds check skips a group whose index is out of range instead of throwing; for
			// example, selectIndex 2 with two sub-types adds nothing.
			if (group.iccheck && group.selectIndex < group.packageSubTypeList.size()) {
				gifts.add(group.packageSubTypeList.get(group.selectIndex));
			}
		}
		return gifts;
	}

	private void show() {
		removeAllViews();
		for (final DataListBean group : data) {
			View row = LayoutInflater.from(getContext()).inflate(R.layout.ubi_gift_item, this, false);
			CheckBox check = (CheckBox) row.findViewById(R.id.vGiftCheck);
			check.setText(group.groupName);
			// The state is set before the listener is attached, so restoring it does not fire
			// chooseGit.
			check.setChecked(group.iccheck);
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					group.iccheck = checked;
					if (gifCallBack != null) {
						gifCallBack.chooseGit();
					}
				}
			});
			TextView choice = (TextView) row.findViewById(R.id.vGiftChoice);
			if (group.selectIndex < group.packageSubTypeList.size()) {
				IovSuiteItem item = group.packageSubTypeList.get(group.selectIndex);
				choice.setText(item.packageName + "  ￥" + item.salePrice);
			}
			// Only a group with more than one sub-type opens the chooser; a row with a single
			// sub-type is display only.
			if (group.packageSubTypeList.size() > 1) {
				choice.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						chooserGroup = group;
						// Started from the fragment, so the fragment's onActivityResult receives
						// request 101.
						fragment.startActivityForResult(UbiDeviceChooseActivity.intent(getContext(), group), 101);
					}
				});
			}
			addView(row);
		}
	}
}
