/*
 * Each instance carries its record type in the arguments set by newInstance. refresh posts that
 * type to user_wallet/detail without the loading dialog. On success it rebuilds ll_records with
 * one item_wallet_detail row per element of rt.d.data, showing its title, amount and time. refresh
 * is public, so a host can call it again to reload.
 */
package com.eldatia.rtk3.app.units.user_wallet.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.pdu.base.ApiResult
import com.eldatia.rtk3.app.pdu.base.BaseUnitFragment
import com.eldatia.rtk3.app.utils.JsonUtil

/** One wallet tab: the records of its type from user_wallet/detail. */
class WalletDetailFragment : BaseUnitFragment() {
    companion object {
        fun newInstance(type: String): WalletDetailFragment {
            val fragment = WalletDetailFragment()
            fragment.arguments = Bundle().apply { putString("type", type) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wallet_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refresh()
    }

    /** Without a view yet it does nothing: onViewCreated loads. */
    fun refresh() {
        if (view == null) return
        // Type "income" gives the body {"type":"income"}; a missing type gives {}, because
        // fastjson leaves out null values.
        val arg = JSONObject().fluentPut("type", requireArguments().getString("type"))
        doApi(false, "user_wallet/detail", arg.toJSONString(), object : ApiResult {
            override fun onSuccess(result: String?) {
                // The answer can arrive after the view is destroyed; the view is then null and
                // nothing is touched.
                val rows = view?.findViewById<LinearLayout>(R.id.ll_records) ?: return
                // Clearing first makes a second refresh replace the rows instead of adding to
                // them; an empty data array leaves the list empty.
                rows.removeAllViews()
                for (record in JsonUtil.toJSONArray(JsonUtil.getJsonData(result, "rt.d.data"), JSONObject::class.java)) {
                    val row = layoutInflater.inflate(R.layout.item_wallet_detail, rows, false)
                    row.findViewById<TextView>(R.id.tv_title).text = record.getString("title")
                    row.findViewById<TextView>(R.id.tv_amount).text = record.getString("amount")
                    row.findViewById<TextView>(R.id.tv_time).text = record.getString("time")
                    rows.addView(row)
                }
            }
        })
    }
}
