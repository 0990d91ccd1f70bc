/*
 * Fills the wallet screen's fields from the pool entry u.user_wallet. load() reads each key as
 * text with JsonUtil, turns balance and integration into Card objects and turns list into Tab
 * objects. Until load() runs, the fields keep their empty defaults.
 */
package com.eldatia.rtk3.app.units.user_wallet.viewmodel

import cn.net.liantigou.pdu.Pdu

import com.eldatia.rtk3.app.utils.JsonUtil

/** The wallet unit's data from the pool; a card the user lacks is null. */
class UserWallectViewModel {
    var title = ""
    var balance: Card? = null
    var integration: Card? = null
    var codeDesc = ""
    var list: List<Tab> = ArrayList()

    fun load() {
        val unit = Pdu.dp.get("u.user_wallet")
        title = JsonUtil.getJsonData(unit, "title")
        balance = JsonUtil.toJSONObject(JsonUtil.getJsonData(unit, "balance"), Card::class.java)
        integration = JsonUtil.toJSONObject(JsonUtil.getJsonData(unit, "integration"), Card::class.java)
        codeDesc = JsonUtil.getJsonData(unit, "codeDesc")
        // An absent or non-array list gives an empty list, so list is never null.
        list = JsonUtil.toJSONArray(JsonUtil.getJsonData(unit, "list"), Tab::class.java)
    }

    class Card {
        var text = ""
        var amount = ""
        var btn = Btn()
    }

    class Btn {
        var text = ""
        var cmd = ""
    }

    class Tab {
        var type = ""
        var text = ""
    }
}
