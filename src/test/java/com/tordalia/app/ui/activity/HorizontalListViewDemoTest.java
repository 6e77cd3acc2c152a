/*
 * Robolectric tests for the demo screen with two horizontal lists and a panel. Each test builds a
 * fresh activity. The tests check the title, that each list has one row per entry of its string
 * array, that a tap colours only the tapped row of the tapped list, and that the button hides the
 * panel.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.oxygen.widget.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewDemoTest {

	private HorizontalListViewDemo launch() {
		return Robolectric.buildActivity(HorizontalListViewDemo.class).setup().get();
	}

	private static int background(View row) {
		// Rows must have a plain colour background, or this cast fails the test.
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	@Test
	public void opensWithTitleBothListsAndThePanel() {
		HorizontalListViewDemo activity = launch();
		assertEquals(activity.getString(R.string.brandsnews_title),
				((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());
		View panel = activity.findViewById(R.id.ll_view);
		assertEquals(View.VISIBLE, panel.getVisibility());
		String[] types = activity.getResources().getStringArray(R.array.brands_news_types);
		HorizontalListView list = (HorizontalListView) activity.findViewById(R.id.listview);
		HorizontalListView list2 = (HorizontalListView) activity.findViewById(R.id.listview2);
		assertEquals(types.length, list.getChildCount());
		assertEquals(types[2], ((TextView) list.getChildAt(2)).getText().toString());
		assertEquals(activity.getResources().getStringArray(R.array.brands_news_brands).length, list2.getChildCount());
	}

	@Test
	public void tapHighlightsOnlyThatRowOfThatList() {
		HorizontalListViewDemo activity = launch();
		HorizontalListView list = (HorizontalListView) activity.findViewById(R.id.listview);
		HorizontalListView list2 = (HorizontalListView) activity.findViewById(R.id.listview2);
		// Clicks the third row with position 2 and id 2. Idling the main looper afterwards runs
		// any posted work before the colours are read.
		list.performItemClick(list.getChildAt(2), 2, 2);
		ShadowLooper.idleMainLooper();
		int blue = activity.getResources().getColor(android.R.color.holo_blue_light);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only row 2 should carry the holo blue; every other row of this list is expected to
			// have colour 0.
			assertEquals(i == 2 ? blue : 0, background(list.getChildAt(i)));
		}
		// The second list shares no selection with the first, so a tap on one must leave all of
		// the other's rows at 0.
		for (int i = 0; i < list2.getChildCount(); i++) {
			assertEquals(0, background(list2.getChildAt(i)));
		}
	}

	@Test
	public void buttonHidesThePanel() {
		HorizontalListViewDemo activity = launch();
		activity.findViewById(R.id.button).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.ll_view).getVisibility());
	}
}
