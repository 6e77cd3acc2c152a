/*
 * A ViewPager under its own name, with no behaviour of its own; the two-argument constructor lets
 * layouts inflate it.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The main screen's tab pager. */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
