package com.tordalia.roadlens;

import android.content.Context;

/** The road-lens (dash camera) module's hold on the application context. */
public class MyApplication {

	public static Context APP_CONTEXT;
}
