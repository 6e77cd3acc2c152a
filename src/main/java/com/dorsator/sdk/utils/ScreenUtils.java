/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.dorsator.sdk.utils;

import android.content.Context;

public class ScreenUtils {
    /** px */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
