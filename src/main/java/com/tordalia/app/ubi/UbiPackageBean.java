/*
 * One insurance kind for the package screen, fixed once built: its type code, guarantee date,
 * items and total price as strings. UbiPackageAdapter binds one card per bean.
 */
package com.tordalia.app.ubi;

import java.util.List;

/** One insurance kind of the package screen: instranceType "1" commercial, "0" compulsory. */
public class UbiPackageBean {
	public final String instranceType;
	public final String guaranteeDate;
	public final List<UbiPackageitemBean> subItem;
	public final String allPrice;

	public UbiPackageBean(String instranceType, String guaranteeDate, List<UbiPackageitemBean> subItem, String allPrice) {
		this.instranceType = instranceType;
		this.guaranteeDate = guaranteeDate;
		this.subItem = subItem;
		this.allPrice = allPrice;
	}
}
