/*
 * Shows or hides a row by setting its height to wrap content (-2) or 0 and its visibility to
 * match.
 */
package com.eldatia.rtk3.app.utils;

import android.view.View;
import android.widget.LinearLayout;

public class ViewHolderHelper {
    public static void setRvVisibility(boolean visible, LinearLayout itemView) {
        itemView.getLayoutParams().height = visible ? -2 : 0;
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
