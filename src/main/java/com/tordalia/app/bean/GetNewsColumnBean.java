package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** Reply of getNewsColumn: the news tab's columns. */
public class GetNewsColumnBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<NewsColumn> dataList;
	}

	public static class NewsColumn {
		public String columnName;
	}
}
