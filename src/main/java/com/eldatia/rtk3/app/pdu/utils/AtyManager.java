/*
 * A single shared instance that restarts the app. It starts the package's launch intent in a new
 * task with the old task cleared, then finishes the calling activity.
 */
package com.eldatia.rtk3.app.pdu.utils;

import android.app.Activity;
import android.content.Intent;

public class AtyManager {
    private static final AtyManager instance = new AtyManager();

    public static AtyManager getInstance() {
        return instance;
    }

    /** Starts the app again from its launcher page, clearing the old task. */
    public void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
