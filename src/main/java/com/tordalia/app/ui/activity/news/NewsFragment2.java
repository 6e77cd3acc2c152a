/*
 * Shows the news column names in a bare ListView: getNewsColumn posts the request, and uiSuccess,
 * which BaseFragment calls only while the fragment is added, turns the reply's column list into
 * rows.
 */
package com.tordalia.app.ui.activity.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tordalia.app.bean.GetNewsColumnBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/** The news tab: the names of the server's news columns. */
public class NewsFragment2 extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The whole view is the ListView, so uiSuccess can cast getView() back to it.
		return new ListView(inflater.getContext());
	}

	/** Called when the tab is selected: asks for the news columns. */
	public void getNewsColumn() {
		netPost("getNewsColumn", PackagePostData.getNewsColumn(), GetNewsColumnBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Matching the thread name posted above picks this reply out from any other request.
		if ("getNewsColumn".equals(msg.threadName)) {
			List<String> names = new ArrayList<String>();
			for (GetNewsColumnBean.NewsColumn column : ((GetNewsColumnBean) msg.responsebean).detail.dataList) {
				names.add(column.columnName);
			}
			((ListView) getView()).setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		}
	}
}
