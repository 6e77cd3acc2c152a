package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of getVehicleRest: today's driving restriction of a city. */
public class GetVehicleRestBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String restLicense;
	}
}
