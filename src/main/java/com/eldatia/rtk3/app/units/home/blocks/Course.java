/*
 * Shared list block for the pool path p.course. init builds it once and rebinds its context on
 * every call. getInstance returns null before init or after destory.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.view.View;

//面授课程
public class Course extends ItemsBlock {
    private static Course instance;

    Course() {
        super("p.course", ViewHolder::new);
    }

    public static synchronized Course init(Context context) {
        if (null == instance) {
            instance = new Course();
        }
        instance.context = context;
        return instance;
    }

    public static synchronized Course getInstance() {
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
