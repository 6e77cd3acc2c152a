package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of isSerContactOutOfDate: isOut is "1" when the car's service contract has ended. */
public class SerContactOutOfDateBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String isOut;
	}
}
