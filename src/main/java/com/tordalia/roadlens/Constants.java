package com.tordalia.roadlens;

/** The roadlens module's constants: the fragment types its screens show. */
public class Constants {
	/** The dash camera's data-plan purchase list. */
	public static final int TYPE_FRAGMENT_FLUX_BUY_LIST = 1;
	/** A recording the camera pushed (emergency shooting). */
	public static final int TYPE_FRAGMENT_SHORT_PUSH = 2;
}
