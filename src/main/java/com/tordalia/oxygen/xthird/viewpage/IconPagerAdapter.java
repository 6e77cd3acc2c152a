package com.tordalia.oxygen.xthird.viewpage;

/** A pager adapter whose pages also have an icon, shown by the page indicator. */
public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
