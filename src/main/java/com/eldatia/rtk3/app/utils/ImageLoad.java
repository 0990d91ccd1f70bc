/*
 * Puts an image from a URL into a view with Glide, either as it is or with corners rounded to a 6
 * dp radius that DisplayUtil turns into pixels.
 */
package com.eldatia.rtk3.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoad {
    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadRound(Context context, ImageView view, String url) {
        Glide.with(context).load(url).transform(new RoundedCorners(DisplayUtil.dip2px(context, 6))).into(view);
    }
}
