/*
 * Returns the application package name of the given context.
 */
package com.eldatia.rtk3.app.utils;

import android.content.Context;

public class PackageUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
