package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;

/** Reply of ubiCalcPrice: the figures for the chosen suites. */
public class UbiCalcPriceBean extends OFBaseBean {
	public Detail detail;

	public static class Detail implements Serializable {
		public String policyDiscountAmount;
		public String dailyCashBack;
		public String iovSuiteTotalAmount;
	}
}
