/*
 * Shows order-history rows from a list that callers fill through getData. Each row is built from
 * historyorderlist_item, and its four text views are set from the order at that position.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.R;
import com.tordalia.app.bean.OrderPaymentListBean.OrderPaymentInfo;

import java.util.ArrayList;
import java.util.List;

/** Rows of the order history: package, amount, order number and payment time. */
public class HistoryOrderListItemAdapter extends BaseAdapter {

	private final Context context;
	private final List<OrderPaymentInfo> data = new ArrayList<OrderPaymentInfo>();

	public HistoryOrderListItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the backing list itself: callers add or clear orders in it and must then call
	 * notifyDataSetChanged, which this class never calls.
	 */
	public List<OrderPaymentInfo> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its layout, but every field is looked up by id and set again, so no
		// value from the previous order stays visible.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.historyorderlist_item, parent, false);
		OrderPaymentInfo info = data.get(position);
		((TextView) view.findViewById(R.id.order_package)).setText(info.packageName);
		((TextView) view.findViewById(R.id.order_amount)).setText(info.amount);
		((TextView) view.findViewById(R.id.order_no)).setText(info.orderNo);
		((TextView) view.findViewById(R.id.order_time)).setText(info.payTime);
		return view;
	}
}
