/*
 * Shared list block reading p.news. init creates the instance on its first call and afterwards
 * only updates its context; destory clears it, so getInstance gives null until init runs again.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.view.View;

//新闻资讯
public class News extends ItemsBlock {
    private static News instance;

    News() {
        super("p.news", ViewHolder::new);
    }

    public static synchronized News init(Context context) {
        if (null == instance) {
            instance = new News();
        }
        instance.context = context;
        return instance;
    }

    public static synchronized News getInstance() {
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
