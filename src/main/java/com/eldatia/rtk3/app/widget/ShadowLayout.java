/*
 * Sets its background once, in the constructor, to an 8 dp rounded white GradientDrawable with a 1
 * px translucent black stroke, and sets an elevation of 4 dp in pixels. A background set later
 * replaces the card.
 */
package com.eldatia.rtk3.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.eldatia.rtk3.app.utils.DisplayUtil;
import com.eldatia.rtk3.app.utils.theme.ThemeShapeUtils;

/** A card: white, rounded, faintly edged and raised so it casts a shadow. */
public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable card = (GradientDrawable) ThemeShapeUtils.getRoundDrawable(context, 8, Color.WHITE);
        card.setStroke(1, 0x22000000);
        setBackground(card);
        setElevation(DisplayUtil.dip2px(context, 4));
    }
}
