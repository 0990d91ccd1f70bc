/*
 * Fallback block with a single shared instance. Its holder wraps a plain View, and bindUI returns
 * false for every holder.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

//未知区块
public class Unknow {
    private static Unknow instance;

    /**
     * The context is ignored; init only creates the instance on first use.
     */
    public static synchronized Unknow init(Context context) {
        if (null == instance) {
            instance = new Unknow();
        }
        return instance;
    }

    public static synchronized Unknow getInstance() {
        return instance;
    }

    public static void destory() {
        instance = null;
    }

    public ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(new View(parent.getContext()));
    }

    /** Nothing is known to show, so the row stays empty. */
    public boolean bindUI(RecyclerView.ViewHolder holder) {
        return false;
    }

    /**
     * This is an inner class, so each holder needs an Unknow instance, which getViewHolder
     * supplies.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
