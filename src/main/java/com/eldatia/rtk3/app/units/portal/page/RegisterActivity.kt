package com.eldatia.rtk3.app.units.portal.page

import cn.net.liantigou.pdu.Pdu
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.utils.JsonUtil

/** Signs up with a phone and a password; the server's answer signs the user in. */
class RegisterActivity : PortalFormActivity("portal/register", R.string.login_register) {
    override fun onSubmitted(data: String?) {
        Pdu.cmd.run(context, JsonUtil.getJsonData(data, "rt.d.cmd"))
        finish()
    }
}
