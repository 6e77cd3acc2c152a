package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** Reply of cmsHomePage4zt: the news of the home carousel. */
public class CmsHomePage4ztBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<NewInfo> dataList;
	}

	/** One carousel page; publishWay says how a tap opens it ("0" detail, "1" web page, "2" market page). */
	public static class NewInfo {
		public String newsId;
		public String infoTitle;
		public String largeImgUrl;
		public String publishWay;
		public String infoId;
		public String infoTypeId;
		public String infoUrl;
	}
}
