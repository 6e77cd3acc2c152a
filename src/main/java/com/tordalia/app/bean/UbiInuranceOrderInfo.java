/*
 * Holds the server's reply about one car's insurance order: the order's amounts and dates as
 * strings, the suites it holds and its coverage items. The detail and its nested types are
 * Serializable, so UbiMainActivity can pass a DetailBean as an intent extra. The confirm-pay
 * extension replaces the suite list and three price figures with those of the chosen suites before
 * opening its screen.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Reply of ubiInuranceOrderInfo: the car's insurance order. */
public class UbiInuranceOrderInfo extends OFBaseBean {
	public DetailBean detail;

	public static class DetailBean implements Serializable {
		public String orderId;
		public String insuranceNo;
		/**
		 * This figure, dailyCashBack and iovSuiteTotalAmount are the ones the confirm-pay
		 * extension overwrites with the ubiCalcPrice results.
		 */
		public String policyDiscountAmount;
		public String dailyCashBack;
		public String totalPremium;
		public String iovSuiteTotalAmount;
		public String insuranceCompanyLogoUrl;
		public String insuranceCompany;
		public String lpno;
		public String insuredCity;
		public String ubiH5Url;
		public String receiptName;
		public String receiptPhone;
		public String receiptAddress;
		public String guaranteeDate;
		public String commercialGuaranteeDate;
		public String compulsoryGuaranteeDate;
		public String commercialPremium;
		public String compulsoryPremium;
		public List<SuiteListBean> suiteList = new ArrayList<SuiteListBean>();
		public List<CoverageListBean> coverageList = new ArrayList<CoverageListBean>();
	}

	/** A suite (device or gift package) the order holds. */
	public static class SuiteListBean implements Serializable {
		public String packageId;
		public String packageName;
		public String salePrice;
	}

	/** One insured item; insuranceType "1" commercial, "0" compulsory. */
	public static class CoverageListBean implements Serializable {
		public String insuranceName;
		public String insurancePremium;
		public String insuranceAmount;
		public String insuranceType;
	}
}
