// Stand-in for MZBannerView (not its code): a banner page's view and binding.
package com.zhouwei.mzbanner.holder

import android.content.Context
import android.view.View

interface MZViewHolder<T> {
    fun createView(context: Context): View
    fun onBind(context: Context, position: Int, data: T)
}
