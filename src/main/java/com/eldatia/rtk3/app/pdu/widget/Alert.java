/*
 * Shows a message as a short toast through App.context, so no page is needed.
 */
package com.eldatia.rtk3.app.pdu.widget;

import android.widget.Toast;

import com.eldatia.rtk3.app.App;

public class Alert {
    public static void open(String msg) {
        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
    }
}
