package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of firstPageData: the home tab's weather, restriction and last health exam; a part may be missing. */
public class FirstPageDataBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public GetWeatherAndWashIndexBean.Detail getWeatherAndWashIndex;
		public GetVehicleRestBean.Detail getVehicleRest;
		public GetLastVehicleExamV1 getLastVehicleExamV1;
	}

	/** A car's last health exam: examResultType "1" carries a score and a carbon figure. */
	public static class GetLastVehicleExamV1 {
		public String examResultType;
		public String examScore;
		public String carbonEmission;
	}
}
