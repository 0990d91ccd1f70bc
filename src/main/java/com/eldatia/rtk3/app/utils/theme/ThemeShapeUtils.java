/*
 * Derives colours and shapes from theme values. getTranColor reads a colour resource through Theme
 * and scales only its alpha, and getRoundDrawable builds a filled GradientDrawable with a corner
 * radius given in dp.
 */
package com.eldatia.rtk3.app.utils.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ThemeShapeUtils {
    /** The theme colour with its alpha scaled by alpha (0 to 1). */
    public static int getTranColor(int colorRes, float alpha) {
        int color = Theme.instance().color(colorRes);
        // For an opaque colour at 0.5, the alpha becomes round(255 × 0.5) = 128 and the colour
        // channels are kept.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static Drawable getRoundDrawable(Context context, int radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
