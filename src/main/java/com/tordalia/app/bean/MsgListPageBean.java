package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** A page of the user's messages of one type: zero-based pageNo of pages. */
public class MsgListPageBean extends OFBaseBean {
	public int pageNo;
	public int pages;
	public Detail detail;

	public static class Detail {
		public List<MsgItem> msgList;
	}

	public static class MsgItem {
		public String recUid;
		public String msg;
		public String time;
		/** The alarm video's id (type 7). */
		public String vid;
		/** The linked task or recording (types 7 and 50). */
		public String relationId;
		public String lat;
		public String lng;
	}
}
