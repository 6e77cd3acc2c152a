package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Where an alarm video can be played. */
public class AlarmVideoUrlBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String url;
	}
}
