/*
 * Adapter for point items. Each row shows the item's name, a lock mark when needShare is true, and
 * an exercise button. Row taps send the item at the tapped position to onItemClick; button taps
 * send the row's bound item to onExrciseClick. refresh redraws every row after the caller changes
 * the list.
 */
package com.eldatia.rtk3.app.units.home.adapter

import android.content.Context
import android.view.*
import android.widget.TextView
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.model.PointItemBean
import com.jude.easyrecyclerview.adapter.*

class BlockPointItemAdapter(context: Context) : RecyclerArrayAdapter<PointItemBean>(context) {
    // Must be set before the first tap; a tap with no listener throws
    // UninitializedPropertyAccessException.
    private lateinit var listener: OnOperationListener

    init {
        setOnItemClickListener { listener.onItemClick(getItem(it)) }
    }

    fun setOnOperationListener(listener: OnOperationListener) { this.listener = listener }

    fun refresh() = notifyDataSetChanged()

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int) = object : BaseViewHolder<PointItemBean>(parent, R.layout.item_block_point) {
        override fun setData(data: PointItemBean) {
            itemView.findViewById<TextView>(R.id.tv_name).text = data.name
            itemView.findViewById<View>(R.id.tv_lock).visibility = if (data.needShare()) View.VISIBLE else View.GONE
            // The listener is read when the button is tapped, not when the row is bound.
            itemView.findViewById<View>(R.id.btn_exercise).setOnClickListener { listener.onExrciseClick(data) }
        }
    }

    interface OnOperationListener {
        fun onItemClick(item: PointItemBean)
        fun onExrciseClick(item: PointItemBean)
    }
}
