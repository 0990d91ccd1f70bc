/*
 * Adapter over the Source items of an identity, built on the easyrecyclerview array adapter; every
 * view type uses the same holder, inflated from item_identity_course.
 */
package com.eldatia.rtk3.app.units.identity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eldatia.rtk3.app.R;
import com.eldatia.rtk3.app.model.ProductBean;

/** Each row shows the name of one item that comes with the identity. */
public class IdentityCourseAdapter extends RecyclerArrayAdapter<ProductBean.Source> {
    public IdentityCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<ProductBean.Source> {
        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_identity_course);
        }

        /**
         * The row root is cast to TextView, so item_identity_course must have a TextView root or
         * binding throws ClassCastException.
         */
        @Override
        public void setData(ProductBean.Source data) {
            ((TextView) itemView).setText(data.name);
        }
    }
}
