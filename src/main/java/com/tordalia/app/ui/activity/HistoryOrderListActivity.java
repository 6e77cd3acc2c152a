/*
 * Shows the order payment history of one vehicle, identified by the "lpno" and "vehicleId" intent
 * extras. onCreate builds the list with a footer status view in its progress state, then posts a
 * single request tagged "getOrderPaymentList". The base class's uiSuccess, uiError, uiFailure and
 * uiFinish callbacks check that tag and update the adapter data and footer text. The getNext flag
 * and currentPage are shared by the scroll listener, clear and uiFinish.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.adapter.HistoryOrderListItemAdapter;
import com.tordalia.app.bean.OrderPaymentListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;

public class HistoryOrderListActivity extends BaseActivtiy{
	private String mVehicleId,mLpno;
	private ListView mListView;
	private MyFootView footview;
	private HistoryOrderListItemAdapter historyOrderListItemAdapter;
	/**
	 * Zero-based page index, advanced by the scroll listener and reset to 0 by clear.
	 */
	private int currentPage = 0;
	private final int rows = 10;
	/**
	 * Guards page advances: the scroll listener clears it, and uiFinish sets it again once the
	 * request ends.
	 */
	private boolean getNext = true;
	private int pages = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historyorderlist);
		setTitles(R.string.title_historyorderlistactivity);
		Intent intent =getIntent();
		mLpno  =intent.getStringExtra("lpno");
		mVehicleId=intent.getStringExtra("vehicleId");
		
		mListView= (ListView) findViewById(R.id.listview);
		historyOrderListItemAdapter=new HistoryOrderListItemAdapter(this);
		footview = new MyFootView(this);
		// The footer is added before setAdapter so the list wraps the adapter with room for it;
		// passing false makes the footer unselectable.
		mListView.addFooterView(footview, null, false);
		mListView.setAdapter(historyOrderListItemAdapter);
		footview.showGetingProgress();
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(totalItemCount==firstVisibleItem+visibleItemCount){//滑到底部，执行下面逻辑
					// Advances only when a further page exists. With pages 3: currentPage 1 passes
					// (1 < 2) and becomes 2, then 2 < 2 fails. Clearing getNext stops repeated
					// scroll events from advancing again before uiFinish.
					if (getNext && currentPage < pages - 1) {
						getNext = false;
						currentPage = currentPage + 1;
					}
				}
			}
		});

		getOrderPaymentList();

	}
	
	public void clear(){
		// Removing and re-adding the footer before setAdapter restores the list to its initial
		// layout; page state is reset along with it.
		mListView.removeFooterView(footview);
		mListView.addFooterView(footview, null, false);
		mListView.setAdapter(historyOrderListItemAdapter);
		currentPage = 0;
		getNext = true;
	}
	
	public void getOrderPaymentList() {
	// The tag string must match the one every callback below compares against.
	netPost("getOrderPaymentList",PackagePostData.getOrderPaymentList("","1,2",mLpno,mVehicleId,""), OrderPaymentListBean.class);
	}
	
	
	@Override
	public void uiSuccess(OFNetMessage msg) {
		if (msg.threadName.equals("getOrderPaymentList")) {
			OrderPaymentListBean orderPaymentListBean =(OrderPaymentListBean)msg.responsebean;
			ArrayList<OrderPaymentListBean.OrderPaymentInfo> orderList=orderPaymentListBean.detail.orderList;
			int size=orderList.size();
			// Items are appended to the adapter's existing list, so earlier results stay in place.
			for (OrderPaymentListBean.OrderPaymentInfo orderPaymentInfo : orderList) {
				historyOrderListItemAdapter.getData().add(orderPaymentInfo);
			}
			// An empty result shows the no-result text and skips notifyDataSetChanged, since
			// nothing was added.
			if(size<=0){
					footview.showGetOverText(getString(R.string.result_historyorderlistactivity));
					return;
			}else{
				footview.showGetOverText(getString(R.string.getalldata));
				historyOrderListItemAdapter.notifyDataSetChanged();
			}
		}
	}
	
	
	@Override
	public void uiFinish(OFNetMessage msg) {
		if (msg.threadName.equals("getOrderPaymentList")) {
			// Re-enables paging after success, error or failure alike, before the base class
			// handles the message.
			getNext = true;
		}
		super.uiFinish(msg);
	}


	@Override
	public void uiError(OFNetMessage msg) {
		if(msg.threadName.equals("getOrderPaymentList")){
			footview.showGetOverText(msg.responsebean.resultNote);
		}
	}
	
	@Override
	public void uiFailure(OFNetMessage msg) {
		if(msg.threadName.equals("getOrderPaymentList")){
			footview.showGetOverText(msg.errors);
		}
	}

	
	
	
}
