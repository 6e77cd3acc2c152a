package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** Reply of dynamicDisplayColumn: the home columns ("recommendGood", "market", "colorBlock") and their items. */
public class DynamicDisplayColumnBean extends OFBaseBean {
	public DetailBean detail;

	public static class DetailBean {
		public List<DataListBean> dataList;

		public static class DataListBean {
			public String columnType;
			public List<ColumnDataBean> columnData;

			public static class ColumnDataBean {
				public String goodsId;
				public String name;
				public String note;
			}
		}
	}
}
