package com.dorsator.sdk.utils;

import java.util.Locale;

/** Distance texts and numbers read from navigation voice texts. */
public class StringUtils {
    /** Distance with its unit: metres up to 1000, above that kilometres with one decimal. */
    public static String m2km(int metres) {
        return metres > 1000 ? m2km2(metres) + "公里" : metres + "米";
    }

    /** Distance in tenths of a kilometre, as the HUD takes it. */
    public static int m2km1(int metres) {
        return metres / 100;
    }

    /** Number only: metres up to 1000, above that kilometres with one decimal. */
    public static String m2km2(int metres) {
        return metres > 1000 ? String.format(Locale.US, "%.1f", metres / 1000.0) : String.valueOf(metres);
    }

    /** Value of the number the text starts with, in Chinese numerals or digits ("一百二十公里" → 120); 0 if none. */
    public static int chineseNumber2Int(String text) {
        int total = 0, num = 0;
        for (char c : text.trim().toCharArray()) {
            int d = "零一二三四五六七八九".indexOf(c);
            int unit = c == '十' ? 10 : c == '百' ? 100 : c == '千' ? 1000 : 0;
            if (c == '两') d = 2;
            if (c >= '0' && c <= '9') {
                num = num * 10 + (c - '0');
            } else if (d >= 0) {
                num = d;
            } else if (unit > 0) {
                total += (num == 0 ? 1 : num) * unit;
                num = 0;
            } else {
                break;
            }
        }
        return total + num;
    }
}
