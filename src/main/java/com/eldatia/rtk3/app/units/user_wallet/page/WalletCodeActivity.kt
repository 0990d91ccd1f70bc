/*
 * Lets the user redeem a recharge code: it shows the description WalletActivity passes in. The
 * button checks the entered code and sends it to user_wallet/check_code as JSON with one code
 * field. On success it alerts, sets RESULT_OK and finishes.
 */
package com.eldatia.rtk3.app.units.user_wallet.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.base.BaseActivity
import com.eldatia.rtk3.app.pdu.base.ApiResult
import com.eldatia.rtk3.app.pdu.base.BaseUnit
import com.eldatia.rtk3.app.pdu.widget.Alert
import com.eldatia.rtk3.app.units.user_wallet.User_wallet
import com.eldatia.rtk3.app.units.user_wallet.viewmodel.UserWallectViewModel
import com.eldatia.rtk3.app.utils.HUtil
import com.eldatia.rtk3.app.utils.theme.Theme
import com.eldatia.rtk3.app.utils.theme.ThemeShapeUtils

class WalletCodeActivity : BaseActivity() {
    lateinit var viewModel: UserWallectViewModel
    lateinit var desc: String

    override fun unitInstance(): BaseUnit = User_wallet()
    override fun bindLayout(): Int = R.layout.activity_user_wallet_code

    override fun initData(bundle: Bundle?) {
        viewModel = UserWallectViewModel()
        // Throws if the activity starts without a "desc" string extra.
        desc = intent.getStringExtra("desc")!!
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<SuperButton>(R.id.btn_code).setShapeSelectorNormalColor(Theme.instance().color(R.color.primary)).setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.5f)).setUseShape()
        findViewById<TextView>(R.id.tv_desc).text = desc
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "充值卡充值"
        // setOnClickListener replaces the previous listener, so repeated passes from onResume
        // leave one handler.
        findViewById<SuperButton>(R.id.btn_code).setOnClickListener {
            val code = HUtil.ValueOf(findViewById<EditText>(R.id.et_code))
            // isEmpty is true for null and "", so both stop here with an alert and no request.
            if (TextUtils.isEmpty(code)) {
                Alert.open("请输入充值码")
                return@setOnClickListener
            }
            checkCode(code)
        }
    }

    private fun checkCode(code: String?) {
        val arg = HashMap<String, String>()
        // The button's isEmpty check, its only caller, keeps code non-null, so this assertion
        // holds.
        arg.put("code", code!!)
        doApi(true, "user_wallet/check_code", JSON.toJSONString(arg), object : ApiResult {
            override fun onSuccess(result: String?) {
                Alert.open("充值成功")
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    override fun doBusiness() {
    }

    override fun reload(options: String?) {
    }

    override fun onResume() {
        super.onResume()
        constructUnitData()
    }
}
