package com.tordalia.myyAggregation.bean;

import com.tordalia.network.OFBaseBean;

/** One function click for the usage statistics; also the (unread) reply of that request. */
public class MyyStatisticsEventBean extends OFBaseBean {
	public String funcCategory;
	public String userId;
	public String funcCode;
	public String funcName;
	public String appname;

	public void setFuncCategory(String funcCategory) {
		this.funcCategory = funcCategory;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
}
