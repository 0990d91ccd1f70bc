package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;

//未知区块
public class Unknow {
    private static Unknow instance;

    public static Unknow init(Context context) {
        if (null == instance) instance = new Unknow();
        return instance;
    }

    public static Unknow getInstance() { return instance; }

    public static void destory() { instance = null; }

    public ViewHolder getViewHolder(ViewGroup parent) { return new ViewHolder(new View(parent.getContext())); }

    public boolean bindUI(RecyclerView.ViewHolder holder) { return false; }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) { super(view); }
    }
}
