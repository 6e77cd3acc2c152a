package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

/** Reply of queryHisVehicles: the user's vehicles for the traffic violation pages. */
public class QueryHisVehiclesBean extends OFBaseBean {
	public List<DetailBean> detail;

	public static class DetailBean implements Serializable {
		public String objId;
		public String lpno;
		public String idName;
		/** "1" for the user's default vehicle. */
		public String isDefault;
	}
}
