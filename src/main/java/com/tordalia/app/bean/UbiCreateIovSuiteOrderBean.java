package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of ubiCurrentIovSuiteOrderPaymentInfo: what is to be paid for the order's suites. */
public class UbiCreateIovSuiteOrderBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String payAmount;
	}
}
