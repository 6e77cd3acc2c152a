package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of getCheDangDangUrl: the address of the Che Dang Dang page. */
public class GetCheDangDangUrlBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String chedangdangUrl;
	}
}
