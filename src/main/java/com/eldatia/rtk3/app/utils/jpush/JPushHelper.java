package com.eldatia.rtk3.app.utils.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

public class JPushHelper {
    private static JPushHelper instance;
    private final Context context;

    private JPushHelper(Context context) {
        this.context = context;
    }

    public static JPushHelper getInstance(Context context) {
        if (instance == null) instance = new JPushHelper(context.getApplicationContext());
        return instance;
    }

    /** The alias and tags the push service addresses this device by ("" and none: no user). */
    public void setAlias(String alias, Set<String> tags) {
        JPushInterface.setAliasAndTags(context, alias, tags);
    }
}
