/*
 * Shared list block over the pool path p.special.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.view.View;

//专项练习
public class Special extends ItemsBlock {
    private static Special instance;

    Special() {
        super("p.special", ViewHolder::new);
    }

    public static synchronized Special init(Context context) {
        if (null == instance) {
            instance = new Special();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Returns whatever init last made: null if init never ran or destory ran since.
     */
    public static synchronized Special getInstance() {
        return instance;
    }

    public static void destory() {
        instance = null;
    }

    public static class ViewHolder extends Holder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
