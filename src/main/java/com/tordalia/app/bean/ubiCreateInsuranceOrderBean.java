package com.tordalia.app.bean;

/** An insurance order as its H5 page is opened for. */
public class ubiCreateInsuranceOrderBean {

	public static class Detail {
		public String insuranceH5Url;
		public String orderId;
	}
}
