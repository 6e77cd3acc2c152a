package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of getLastVehicleExamV1: a car's last health exam. */
public class GetLastVehicleExamV1Bean extends OFBaseBean {
	public FirstPageDataBean.GetLastVehicleExamV1 detail;
}
