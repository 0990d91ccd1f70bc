// Stand-in for MZBannerView (not its code): a banner page's holder maker.
package com.zhouwei.mzbanner.holder

interface MZHolderCreator<VH : MZViewHolder<*>> {
    fun createViewHolder(): VH
}
