package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.R;

/**
 * The fixed tab bar of a ViewPager: one tab per page, the page's icon over its title, all of one width; the
 * selected tab is in the selected state. Over each tab lies its badge (a red dot or a count).
 */
public class TabRelativeFixedPageIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private final LinearLayout ics;
	private final LinearLayout badges;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private ColorStateList colorList;

	public TabRelativeFixedPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		ics = new LinearLayout(context);
		badges = new LinearLayout(context);
		addView(ics, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(badges, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The layout holding the tabs, one TextView per page. */
	public ViewGroup getIcs() {
		return ics;
	}

	public void setColorList(ColorStateList colors) {
		colorList = colors;
		for (int i = 0; i < ics.getChildCount(); i++) {
			((TextView) ics.getChildAt(i)).setTextColor(colors);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
		listener = pageListener;
	}

	/** Makes one tab for each page of the pager's adapter and follows the pager's page. */
	public void setViewPager(ViewPager view) {
		pager = view;
		pager.addOnPageChangeListener(this);
		PagerAdapter adapter = pager.getAdapter();
		ics.removeAllViews();
		badges.removeAllViews();
		int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 4 * dp, 0, 4 * dp);
			if (adapter instanceof IconPagerAdapter) {
				tab.setCompoundDrawablesWithIntrinsicBounds(0, ((IconPagerAdapter) adapter).getIconResId(i), 0, 0);
			}
			if (colorList != null) {
				tab.setTextColor(colorList);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			ics.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

			FrameLayout cell = new FrameLayout(getContext());
			TextView badge = new TextView(getContext());
			badge.setBackgroundResource(R.drawable.tab_badge);
			badge.setTextColor(Color.WHITE);
			badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			badge.setGravity(Gravity.CENTER);
			badge.setMinWidth(10 * dp);
			badge.setMinHeight(10 * dp);
			badge.setVisibility(GONE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			params.leftMargin = 20 * dp;
			params.topMargin = 2 * dp;
			cell.addView(badge, params);
			badges.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		select(pager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		select(item);
	}

	/** Shows the badge of that tab when show is 1: the count, or a plain dot for a count of 0. */
	public void setMessage(int position, int show, int count) {
		TextView badge = (TextView) ((ViewGroup) badges.getChildAt(position)).getChildAt(0);
		badge.setText(count > 0 ? String.valueOf(count) : "");
		badge.setVisibility(show == 1 ? VISIBLE : GONE);
	}

	/** Hides the badge of that tab. */
	public void setMessage(int position) {
		setMessage(position, 0, 0);
	}

	private void select(int item) {
		for (int i = 0; i < ics.getChildCount(); i++) {
			ics.getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
