/*
 * Every unit hook is empty. doBusiness, which BaseActivity.onCreate calls, posts startup without
 * the loading dialog. When rt.s is 1, the command at rt.d.cmd in the answer runs and the page
 * finishes, leaving the back stack. On a failed answer the alert shows and the page stays.
 */
package com.eldatia.rtk3.app.units.startup.page

import android.os.Bundle
import android.view.View
import cn.net.liantigou.pdu.Pdu
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.base.BaseActivity
import com.eldatia.rtk3.app.pdu.base.ApiResult
import com.eldatia.rtk3.app.pdu.base.BaseUnit
import com.eldatia.rtk3.app.units.startup.Startup
import com.eldatia.rtk3.app.utils.JsonUtil

/** Calls startup, which fills the data pool, and runs the command it returns. */
class StartupActivity : BaseActivity() {
    override fun unitInstance(): BaseUnit = Startup()
    override fun bindLayout(): Int = R.layout.activity_start_up
    override fun initData(savedInstanceState: Bundle?) {}
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {}
    override fun onConstructUnitData(loadFromServer: Boolean, unitData: String?) {}
    override fun reload(options: String?) {}

    override fun doBusiness() {
        doApi(false, "startup", "", object : ApiResult {
            override fun onSuccess(data: String?) {
                Pdu.cmd.run(context, JsonUtil.getJsonData(data, "rt.d.cmd"))
                finish()
            }
        })
    }
}
