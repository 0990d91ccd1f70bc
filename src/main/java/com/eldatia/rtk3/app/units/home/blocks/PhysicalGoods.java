/*
 * Shared list block over the pool path p.physicalgoods.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.view.View;

//实物商品
public class PhysicalGoods extends ItemsBlock {
    private static PhysicalGoods instance;

    PhysicalGoods() {
        super("p.physicalgoods", ViewHolder::new);
    }

    public static synchronized PhysicalGoods init(Context context) {
        if (null == instance) {
            instance = new PhysicalGoods();
        }
        // Set on every init, not just the first, so views and adapters are built with the latest
        // caller's context.
        instance.context = context;
        return instance;
    }

    public static synchronized PhysicalGoods getInstance() {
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
