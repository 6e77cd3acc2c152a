package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of getVehicleUBIScore: the UBI cash-back of a car (an error reply still carries cashBackAmout). */
public class UbiUserCashBackBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String userSumCashBackAmout;
		public String cashBackAmout;
	}
}
