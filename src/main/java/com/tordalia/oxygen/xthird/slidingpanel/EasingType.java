package com.tordalia.oxygen.xthird.slidingpanel;

/** Which end of an easing curve is eased. */
public class EasingType {

	public enum Type {
		IN, OUT, INOUT
	}
}
