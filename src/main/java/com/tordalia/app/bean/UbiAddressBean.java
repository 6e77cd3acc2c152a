package com.tordalia.app.bean;

import java.io.Serializable;

/** The delivery address of an insurance order. */
public class UbiAddressBean implements Serializable {
	public String cashBackContactPhone;
	public String receiptSex;
	public String receiptPhone;
	public String receiptName;
	public String receiptAddress;
	public String orderId;
}
