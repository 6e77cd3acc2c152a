package com.tordalia.app.ui.activity.news;

import android.support.v4.app.Fragment;

/** The news tab. */
public class NewsFragment2 extends Fragment {

	/** Called when the tab is selected; the news columns are not part of this app's scope, so nothing loads. */
	public void getNewsColumn() {
	}
}
