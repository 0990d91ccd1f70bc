/*
 * bindUI reads the items at path as MenuBean and tells ViewHolderHelper.setRvVisibility whether
 * any exist. It then gives the holder's rv_menu a layout chosen by the block's options and a Menu
 * item adapter filled with those items. It returns whether there were items.
 */
package com.eldatia.rtk3.app.units.home.blocks

import android.content.Context
import android.view.*
import android.widget.LinearLayout
import androidx.recyclerview.widget.*
import cn.net.liantigou.pdu.Pdu
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.units.home.model.*
import com.eldatia.rtk3.app.utils.ViewHolderHelper

/** A list block: the items at one pool path, in Menu's row (no tabs); tapping one runs its cmd. */
open class ItemsBlock(private val path: String, private val holder: (View) -> Holder) {
    lateinit var context: Context

    /**
     * context must be set, which subclasses do in init, before this or bindUI runs; otherwise the
     * lateinit access throws.
     */
    fun getViewHolder(parent: ViewGroup) = holder(LayoutInflater.from(context).inflate(R.layout.blocks_menu, parent, false))

    @JvmOverloads
    fun bindUI(viewHolder: Holder, blockType: BlockType? = null): Boolean {
        val items = Pdu.dp.getJsonArray(path).toJavaList(MenuBean::class.java)
        ViewHolderHelper.setRvVisibility(items.isNotEmpty(), viewHolder.itemView as LinearLayout)
        // overflow "roll" gives one horizontal scrolling row. A null blockType, a null overflow or
        // any other value gives a 5-column grid, so 7 items fill one row of 5 and one of 2.
        viewHolder.recyclerView.layoutManager = if (blockType?.options?.overflow == "roll")
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) else GridLayoutManager(context, 5)
        viewHolder.recyclerView.adapter = Menu.MenuItemAdapter(context).apply {
            addAll(items)
            // it is the tapped adapter position, which indexes the same list the adapter was
            // filled with.
            setOnItemClickListener { Pdu.cmd.run(context, items[it].cmd) }
        }
        return items.isNotEmpty()
    }

    open class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_menu)
    }
}
