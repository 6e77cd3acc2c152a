package com.tordalia.network;

/** The part every server reply has: result 0 is success, otherwise resultNote says why. */
public class OFBaseBean {
	public int result;
	public String resultNote;
}
