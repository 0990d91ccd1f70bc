/*
 * After a successful reset it shows the server's rt.msg as a toast and closes the page; a failed
 * answer leaves the page open.
 */
package com.eldatia.rtk3.app.units.portal.page

import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.pdu.widget.Alert
import com.eldatia.rtk3.app.utils.JsonUtil

/** Sets a new password for a registered phone. */
class ResetPasswordActivity : PortalFormActivity("portal/reset_password", R.string.login_reset_submit) {
    override fun onSubmitted(data: String?) {
        Alert.open(JsonUtil.getJsonData(data, "rt.msg"))
        finish()
    }
}
