/*
 * Pager adapter that builds one TextView page per market item on demand and removes it when the
 * pager drops it. setData rebuilds the page list and notifies the pager.
 */
package com.tordalia.app.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.bean.DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean;

import java.util.ArrayList;
import java.util.List;

/** The home tab's market pages; two or more are wrapped as [last, pages..., first] for looping. */
public class MainMarketPageAdapter extends PagerAdapter {

	private final Activity activity;
	private final List<ColumnDataBean> pages = new ArrayList<ColumnDataBean>();

	public MainMarketPageAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List<ColumnDataBean> data) {
		pages.clear();
		pages.addAll(data);
		// Two or more pages get copies at both ends: data [A, B, C] becomes [C, A, B, C, A] with a
		// count of 5. A single page stays [A], and an empty list gives a count of 0.
		if (data.size() > 1) {
			pages.add(0, data.get(data.size() - 1));
			pages.add(data.get(0));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the view and the key object are the
		// same.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
		// so the list from setData is always shown.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView page = new TextView(activity);
		page.setGravity(Gravity.CENTER);
		page.setBackgroundResource(R.drawable.home_market_page);
		page.setText(pages.get(position).name);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
