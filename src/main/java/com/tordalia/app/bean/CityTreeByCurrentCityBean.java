/*
 * A three-level tree: detail holds letterList, each entry holds an initial and its cities, and
 * each city carries its own id and its province's id. The nested classes are Serializable, so the
 * tree can be put into an Intent or a Bundle.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

/** Reply of cityTreeByCurrentCity: the cities grouped under their pinyin initial. */
public class CityTreeByCurrentCityBean extends OFBaseBean {
	public Detail detail;

	public static class Detail implements Serializable {
		public List<ProvinceInfo> letterList;
	}

	public static class ProvinceInfo implements Serializable {
		public String letter;
		public List<CityInfo> cityList;
	}

	public static class CityInfo implements Serializable {
		public String cityName;
		public String cityId;
		public String provinceId;
	}
}
