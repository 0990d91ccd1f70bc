package com.eldatia.rtk3.app.utils;

import android.widget.TextView;

public class HUtil {
    /** The text of a view, trimmed. */
    public static String ValueOf(TextView view) {
        return view.getText().toString().trim();
    }
}
