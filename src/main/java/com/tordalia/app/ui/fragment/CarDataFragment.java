/*
 * Builds the car data tab as a two-page ViewPager made in code, with no layout file. Each page is
 * a centred TextView, created when the pager asks for that position and removed from the container
 * when the pager releases it. getViewPager returns null until onCreateView has run, so callers
 * must wait for the view to exist before asking for the pager.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.xfinder4personal.R;

/** The car data tab: a pager of the day statistics (page 0) and the week statistics (page 1). */
public class CarDataFragment extends Fragment {

	private ViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewPager = new ViewPager(inflater.getContext());
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the page view itself, so the TextView that instantiateItem
				// returns is the same object it adds to the container.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(container.getContext());
				page.setGravity(Gravity.CENTER);
				// Position 0 gets the day text, and every other position gets the week text; with
				// a count of 2, that means position 1.
				page.setText(position == 0 ? R.string.tab_car_data_day : R.string.tab_car_data_week);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		return viewPager;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}
}
