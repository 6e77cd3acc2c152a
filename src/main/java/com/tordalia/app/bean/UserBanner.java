package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of getUserBannerImgs: the user's own banner image, empty when none. */
public class UserBanner extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String bannerImgs;
	}
}
