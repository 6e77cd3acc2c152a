/*
 * detail.orderList holds the orders, and each one keeps its number, package, amount and payment
 * time as strings, which HistoryOrderListItemAdapter shows as text.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/** Reply of getOrderPaymentList: a vehicle's service orders. */
public class OrderPaymentListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<OrderPaymentInfo> orderList;
	}

	public static class OrderPaymentInfo {
		public String orderNo;
		public String packageName;
		public String amount;
		public String payTime;
	}
}
