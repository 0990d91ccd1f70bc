/*
 * Converts dp to whole pixels by display density, adding 0.5 to round (6 dp at density 2.75 gives
 * 17), and reads the display width in pixels.
 */
package com.eldatia.rtk3.app.utils;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
