package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** A shake-navigation task: status "0".."4"; a closed task ("2") says why in closeReason. */
public class NavigateTaskDetailBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String status;
		public String closeReason;
	}
}
