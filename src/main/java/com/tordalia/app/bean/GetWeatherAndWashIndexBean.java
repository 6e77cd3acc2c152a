package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of getWeatherAndWashIndex: today's weather and car-wash index of a city. */
public class GetWeatherAndWashIndexBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public Today today;
	}

	public static class Today {
		/** The weather code that picks the icon. */
		public String img;
		public String temp;
		public String washIndex;
	}
}
