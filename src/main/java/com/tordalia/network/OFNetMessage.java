package com.tordalia.network;

/** One finished request as the screens receive it. */
public class OFNetMessage {
	public String threadName;
	public OFBaseBean responsebean;
	public String errors;
	public Object object;
}
