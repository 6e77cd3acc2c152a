package com.tordalia.app.bean;

/** Asks the home tab to refresh the parts named by its flags (0x01: the map module's data). */
public class MainHomeUpdateBean {

	private final int flags;

	public MainHomeUpdateBean(int flags) {
		this.flags = flags;
	}

	public boolean isUpdateMyy() {
		return (flags & 0x01) != 0;
	}
}
