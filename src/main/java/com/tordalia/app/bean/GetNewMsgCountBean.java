package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/** Reply of getNewMsgCount: the message types and their unread counts, as numeric strings. */
public class GetNewMsgCountBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public List<String> msgTypes;
		public List<String> count;
	}
}
