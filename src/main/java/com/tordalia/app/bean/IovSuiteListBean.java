package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Reply of iovSuiteList: the suite catalogue, one group per device or gift kind. */
public class IovSuiteListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<DataListBean> dataList = new ArrayList<DataListBean>();
	}

	/** A group: its sub-types are alternatives; selectIndex is the chosen one, iccheck whether the group is taken. */
	public static class DataListBean {
		public String groupName;
		public List<IovSuiteItem> packageSubTypeList = new ArrayList<IovSuiteItem>();
		public boolean iccheck;
		public int selectIndex;
	}

	public static class IovSuiteItem implements Serializable {
		public String packageId;
		public String packageName;
		public String salePrice;
	}
}
