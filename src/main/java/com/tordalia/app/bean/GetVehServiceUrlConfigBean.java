package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** Reply of getVehServiceUrlConfig: the pages of a service type for a car. */
public class GetVehServiceUrlConfigBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<UrlConfig> dataList;
	}

	public static class UrlConfig {
		public String url;
	}
}
