package com.eldatia.rtk3.app.utils.theme;

import androidx.core.content.ContextCompat;

import com.eldatia.rtk3.app.App;

/** The app's colours, read from its colour resources. */
public class Theme {
    private static final Theme instance = new Theme();

    public static Theme instance() {
        return instance;
    }

    public int color(int colorRes) {
        return ContextCompat.getColor(App.context, colorRes);
    }
}
