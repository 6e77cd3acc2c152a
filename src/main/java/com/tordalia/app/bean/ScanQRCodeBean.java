package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/** Reply of scanQRCode. */
public class ScanQRCodeBean extends OFBaseBean {
}
