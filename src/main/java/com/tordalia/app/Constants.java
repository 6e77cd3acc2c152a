package com.tordalia.app;

/** Values the screens hand to each other. */
public class Constants {

	/** The width and height ratio ClipPictureActivity cuts a picture to. */
	public static int clipViewWeight;
	public static int clipViewHeight;
}
