// Stand-in for MZBannerView (not its code): a ViewPager banner with dots that reports taps and auto-plays once started.
package com.zhouwei.mzbanner

import android.content.Context
import android.util.AttributeSet
import android.view.*
import android.widget.*
import androidx.viewpager.widget.*
import com.zhouwei.mzbanner.holder.*

class MZBannerView<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val pager = ViewPager(context)
    private val dots = LinearLayout(context)
    // There are no default dot images here, so dots have no background until setIndicatorRes is
    // called and a page is selected; MZBannerView has built-in indicator drawables.
    private var dotRes = intArrayOf(0, 0)
    // Tapping a page before setBannerPageClickListener throws here because this is lateinit, while
    // MZBannerView skips the call when no listener is set.
    private lateinit var listener: BannerPageClickListener
    private var delayedTime = 3000
    private val turn = Runnable {
        pager.currentItem = (pager.currentItem + 1) % dots.childCount
        start()
    }
    private val selected = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            for (i in 0 until dots.childCount) dots.getChildAt(i).setBackgroundResource(dotRes[if (i == position) 1 else 0])
        }
    }

    init {
        addView(pager)
        addView(dots, LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.addOnPageChangeListener(selected)
    }

    fun setPages(pages: List<T>, creator: MZHolderCreator<out MZViewHolder<T>>) {
        dots.removeAllViews()
        for (page in pages) dots.addView(View(context), LinearLayout.LayoutParams(12, 12).apply { setMargins(6, 12, 6, 12) })
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val holder = creator.createViewHolder()
                val view = holder.createView(context)
                holder.onBind(context, position, pages[position])
                view.setOnClickListener { listener.onPageClick(it, position) }
                container.addView(view)
                return view
            }
        }
        selected.onPageSelected(0)
    }

    fun setBannerPageClickListener(listener: BannerPageClickListener) { this.listener = listener }
    fun setIndicatorVisible(visible: Boolean) { dots.visibility = if (visible) VISIBLE else GONE }
    fun setIndicatorRes(normal: Int, focus: Int) { dotRes = intArrayOf(normal, focus) }
    fun setDelayedTime(time: Int) { delayedTime = time }

    fun start() {
        pause()
        if (dots.childCount > 1) postDelayed(turn, delayedTime.toLong())
    }

    fun pause() { removeCallbacks(turn) }

    interface BannerPageClickListener {
        fun onPageClick(view: View, position: Int)
    }
}
