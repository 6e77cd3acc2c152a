package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of applySecurityProtectionH5AccessURL: the user's address of the safety page. */
public class SecurityPH5URL extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String accessURL;
	}
}
