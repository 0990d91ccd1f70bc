/*
 * Subclasses supply the API path and a string resource for the button. The unit is Portal and
 * every hook except initView is empty, so the page shows no pool data. A submit tap sends
 * {"mobile":…,"password":…} as JSON with loading shown. Only an answer with rt.s 1 reaches
 * onSubmitted, which receives the whole answer text; failures are alerted and the page stays open.
 */
package com.eldatia.rtk3.app.units.portal.page

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.base.BaseActivity
import com.eldatia.rtk3.app.pdu.base.ApiResult
import com.eldatia.rtk3.app.pdu.base.BaseUnit
import com.eldatia.rtk3.app.units.portal.Portal
import com.eldatia.rtk3.app.utils.HUtil

/** A portal page of a phone and a password, posted to url; onSubmitted gets the successful answer. */
abstract class PortalFormActivity(private val url: String, private val submitText: Int) : BaseActivity() {
    override fun unitInstance(): BaseUnit = Portal()
    override fun bindLayout(): Int = R.layout.activity_portal_form
    override fun initData(savedInstanceState: Bundle?) {}
    override fun onConstructUnitData(loadFromServer: Boolean, unitData: String?) {}
    override fun reload(options: String?) {}

    abstract fun onSubmitted(data: String?)

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        val submit = findViewById<SuperButton>(R.id.btn_submit)
        // submitText is a resource id, so setText(int) looks up the string.
        submit.setText(submitText)
        submit.setOnClickListener {
            val map = HashMap<String, String>()
            // The fields are read when the button is tapped, so each tap sends the current input.
            map["mobile"] = HUtil.ValueOf(findViewById(R.id.et_phone))
            map["password"] = HUtil.ValueOf(findViewById(R.id.et_password))
            doApi(url, JSON.toJSONString(map), object : ApiResult {
                override fun onSuccess(data: String?) {
                    onSubmitted(data)
                }
            })
        }
    }
}
