/*
 * Opens the exercise unit through Pdu.cmd, with a query built from a parameter map.
 */
package com.eldatia.rtk3.app.utils

import android.net.Uri
import cn.net.liantigou.pdu.Pdu
import com.eldatia.rtk3.app.base.BaseActivity
import com.eldatia.rtk3.app.pdu.base.BaseUnitFragment

class ApiHelper(val fragment: BaseUnitFragment) {
    companion object {
        fun getInstance(fragment: BaseUnitFragment) = ApiHelper(fragment)
    }

    fun toExercise(routeHelper: BaseActivity.RouteHelper, params: Map<String, Any>) {
        // Values are turned into text and encoded but keys are not, so {item_no=3} gives
        // exercise?item_no=3.
        Pdu.cmd.run(routeHelper.context, "openUnit://exercise?" + params.entries.joinToString("&") { it.key + "=" + Uri.encode("" + it.value) })
    }
}
