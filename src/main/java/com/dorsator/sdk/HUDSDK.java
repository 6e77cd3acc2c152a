package com.dorsator.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The HUD SDK's shared state: the application context and its settings. */
public class HUDSDK {
    public static Context mContext;

    public static Shared getShared() {
        return new Shared(mContext.getSharedPreferences("hudsdk", Context.MODE_PRIVATE));
    }

    /** The SDK's settings (the navigation and HUD preferences). */
    public static class Shared {
        private final SharedPreferences sp;

        Shared(SharedPreferences sp) {
            this.sp = sp;
        }

        public int getInt(String key) {
            return sp.getInt(key, 0);
        }

        public int getInt(String key, int defValue) {
            return sp.getInt(key, defValue);
        }

        public boolean getBoolean(String key) {
            return sp.getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean defValue) {
            return sp.getBoolean(key, defValue);
        }
    }
}
