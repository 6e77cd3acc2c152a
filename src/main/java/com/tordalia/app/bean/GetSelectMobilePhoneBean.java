package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of getSelectMobilePhone: the number the SOS button dials. */
public class GetSelectMobilePhoneBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String mobilePhone;
	}
}
