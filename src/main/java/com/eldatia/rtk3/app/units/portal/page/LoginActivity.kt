/*
 * Runs a sign-in screen that takes a phone number and password, offers a WeChat login through the
 * Umeng SDK, and links to registration, password reset and a dialer for the configured service
 * number. Values read in initData decide whether registration is offered and which number is
 * dialed. Page data passed to onConstructUnitData fills the welcome text, the title bar's right
 * action and the WeChat button's visibility. Each success callback in this class hands the
 * "rt.d.cmd" node of the response to the Pdu command runner, so the server reply decides what
 * happens next.
 */
package com.eldatia.rtk3.app.units.portal.page

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.net.liantigou.pdu.Pdu
import cn.net.liantigou.pdu.api.ApiCallBack
import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.xw.repo.XEditText
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.base.BaseActivity
import com.eldatia.rtk3.app.pdu.base.ApiResult
import com.eldatia.rtk3.app.pdu.base.BaseUnit
import com.eldatia.rtk3.app.pdu.widget.Alert
import com.eldatia.rtk3.app.units.portal.Portal
import com.eldatia.rtk3.app.utils.HUtil
import com.eldatia.rtk3.app.utils.JsonUtil
import com.eldatia.rtk3.app.utils.UmengHelper
import com.eldatia.rtk3.app.utils.jpush.JPushHelper
import com.eldatia.rtk3.app.utils.theme.Theme
import com.eldatia.rtk3.app.widget.dialog.HAlertDialog
import java.util.HashMap

/**
 * Acts as its own click listener, text watcher and ApiCallBack, so all buttons share one onClick
 * and both inputs share one onTextChanged.
 */
class LoginActivity : BaseActivity(), View.OnClickListener, TextWatcher, ApiCallBack {
    /**
     * Only the value "1" enables registration; the default "2" or any other value sends the
     * register button to the contact dialog instead.
     */
    var hasReg = "2"
    /**
     * Service phone number used by both dial paths; when it is empty, an alert is shown instead of
     * opening the dialer.
     */
    var mobile = ""
    override fun unitInstance(): BaseUnit? {
        return Portal()
    }

    override fun initData(savedInstanceState: Bundle?) {
        JPushHelper.getInstance(this).setAlias("", LinkedHashSet())
        // Both values come from the shared Pdu data store, so register behaviour and the dial
        // number follow whatever that store holds when initData runs.
        hasReg = Pdu.dp.get("c.other.register.has")
        mobile = Pdu.dp.get("c.other.contact.service.value")
    }

    override fun bindLayout(): Int {
        return R.layout.activity_login
    }

    /**
     * Click handling and input watching are attached here; the colors come from the current Theme,
     * so the screen follows the active palette.
     */
    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<SuperButton>(R.id.btn_login).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_reset_password).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_login_wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_register).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_service).setOnClickListener(this)
        findViewById<XEditText>(R.id.et_phone).addTextChangedListener(this)
        findViewById<XEditText>(R.id.et_password).addTextChangedListener(this)
        findViewById<TextView>(R.id.tv_login_welcome).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XEditText>(R.id.et_phone).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XEditText>(R.id.et_phone).setHintTextColor(Theme.instance().color(R.color.placeholder))
        findViewById<XEditText>(R.id.et_password).setTextColor(Theme.instance().color(R.color.common333))
        findViewById<XEditText>(R.id.et_password).setHintTextColor(Theme.instance().color(R.color.placeholder))
        // The login button gets separate normal and pressed colors from the theme, and setUseShape
        // applies them to its shape.
        findViewById<SuperButton>(R.id.btn_login).setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark)).setUseShape()
        findViewById<CommonTitleBar>(R.id.titleBar).rightTextView.setTextColor(Theme.instance().color(R.color.common333))
        findViewById<TextView>(R.id.btn_reset_password).setTextColor(Theme.instance().color(R.color.common666))
        findViewById<TextView>(R.id.btn_register).setTextColor(Theme.instance().color(R.color.primary))
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Sends the raw phone and password fields as JSON to "portal/login"; only the success
            // path is handled here. The button is enabled only once onTextChanged's length check
            // passes.
            R.id.btn_login -> {
                val map = HashMap<String, String>()
                map["mobile"] = HUtil.ValueOf(findViewById(R.id.et_phone))
                map["password"] = HUtil.ValueOf(findViewById(R.id.et_password))
                doApi("portal/login", JSON.toJSONString(map), object : ApiResult {
                    override fun onSuccess(data: String?) {
                        Pdu.cmd.run(context, Pdu.dp.getJsonData(JSON.parseObject(data), "rt.d.cmd"))
                    }
                })
            }
            R.id.btn_login_wechat -> {
                // The Umeng SDK returns the WeChat profile through this listener; onActivityResult
                // below forwards the activity result to the SDK.
                UmengHelper.getInstance(activity).login(activity, SHARE_MEDIA.WEIXIN,
                    object : UMAuthListener {
                        // Loading starts here; onError and onCancel stop it again.
                        override fun onStart(platform: SHARE_MEDIA?) {
                            loading.start()
                        }

                        override fun onComplete(
                            platform: SHARE_MEDIA?,
                            action: Int,
                            data: Map<String, String>
                        ) {
                            // All three profile fields are required: the !! makes a missing
                            // openid, screen_name or profile_image_url throw before
                            // "portal/user_wx" is called.
                            val map = HashMap<String, String>()
                            map["openid"] = data["openid"]!!
                            map["nickname"] = data["screen_name"]!!
                            map["portrait"] = data["profile_image_url"]!!
                            doApi("portal/user_wx", JSON.toJSONString(map), object : ApiResult {
                                override fun onSuccess(data: String?) {
                                    Pdu.cmd.run(context, Pdu.dp.getJsonData(JSON.parseObject(data), "rt.d.cmd"))
                                }

                            })
                        }

                        // Stops the loading indicator and shows the SDK's error message, if there
                        // is one.
                        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                            loading.finish()
                            Alert.open(t?.message)
                        }

                        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                            loading.finish()
                        }
                    })
            }
            R.id.btn_register -> {
                // With hasReg "1" this opens RegisterActivity; otherwise a dialog shows the
                // service number, and its submit button dials it or alerts when mobile is empty.
                if (hasReg == "1") {
                    routeHelper.forward(RegisterActivity::class.java)
                } else {
                    HAlertDialog.Builder(this)
                        .setCancelButton("取消")
                        .setTitle("温馨提示")
                        .setSubmitButton("联系客服", object : HAlertDialog.OnButtonClickListener {
                            override fun onClick(alertDialog: HAlertDialog?) {
                                if (TextUtils.isEmpty(mobile)) {
                                    Alert.open("电话客服尚未开通")
                                } else {
                                    // ACTION_DIAL opens the dialer with "tel:" plus the number
                                    // prefilled; the user still places the call.
                                    val intent = Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:$mobile"))
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(intent)
                                }
                            }
                        }).setMessage("黑金会员专用，若需使用请联系客服$mobile").build().show()
                }
            }
            R.id.btn_reset_password -> {
                routeHelper.forward(ResetPasswordActivity::class.java)
            }
            // Same dial-or-alert logic as the dialog's submit button, so a change to one should be
            // mirrored in the other.
            R.id.btn_service -> {
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("电话客服尚未开通")
                } else {
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:$mobile")
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on to UMShareAPI so the Umeng auth flow started by the WeChat button
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun reload(args: String?) {}
    /**
     * Builds the page from unitData. The welcome label joins label1 and label2 with a newline, so
     * "Hi" and "Welcome" appear on two lines.
     */
    override fun onConstructUnitData(loadFromServer: Boolean, unitData: String?) {
        findViewById<TextView>(R.id.tv_login_welcome).text =
            Pdu.dp.getJsonData(JSON.parseObject(unitData), "login.main.label1") + "\n" +
            Pdu.dp.getJsonData(JSON.parseObject(unitData), "login.main.label2")
        // The right title text is shown only when registration is enabled and blanked otherwise;
        // the click listener below is set in both cases.
        if (hasReg == "1") {
            findViewById<CommonTitleBar>(R.id.titleBar).rightTextView.text =
                Pdu.dp.getJsonData(JSON.parseObject(unitData), "login.topbar.right.text")
        } else {
            findViewById<CommonTitleBar>(R.id.titleBar).rightTextView.text =
                ""
        }
        // The WeChat button shows only if "login.other_login.btn_list" converts to a JSON object
        // with a "weixin" key. A missing node or a value that isn't an object leaves hasWX false,
        // and the button is hidden with GONE.
        val json = JsonUtil.getJsonData(unitData, "login.other_login.btn_list")
        var hasWX = false
        val jsonobject = JsonUtil.toJSONObject(json);
        if (jsonobject != null) {
            hasWX = jsonobject.containsKey("weixin")
        }
        findViewById<ImageView>(R.id.btn_login_wechat).visibility =  if (hasWX) View.VISIBLE else View.GONE
        // Tapping the right title text runs the command stored at "login.topbar.right.cmd" in the
        // same unitData.
        findViewById<CommonTitleBar>(R.id.titleBar)
            .setListener(object : CommonTitleBar.OnTitleBarListener {
                override fun onClicked(v: View?, action: Int, extra: String?) {
                    if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                        Pdu.cmd.run(this@LoginActivity.context, Pdu.dp.getJsonData(
                            JSON.parseObject(unitData),
                            "login.topbar.right.cmd"
                        ))
                    }
                }
            })
    }

    /**
     * These ApiCallBack methods are empty; the API results in this class are handled by the
     * ApiResult objects passed to doApi.
     */
    override fun onResponse(successResult: String?, dpIsUpdated: Boolean) {}
    override fun onError(failedResult: String?) {}
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Enables login only when the phone field has exactly 11 characters and the password at
        // least 6. For example, a 10-digit number with "abcdef" keeps the button disabled, and
        // adding one digit enables it.
        findViewById<SuperButton>(R.id.btn_login).isEnabled =
            HUtil.ValueOf(findViewById(R.id.et_phone)).length == 11 && HUtil.ValueOf(findViewById(R.id.et_password)).length >= 6
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable?) {}
    /**
     * After the base handling, options is parsed as JSON and its "url" value is called through
     * doApi; if parsing yields null, nothing more happens.
     */
    override fun postApi(activity: Activity?, options: String?) {
        super.postApi(activity, options)
        val obj = JSON.parseObject(options)
        if (obj != null) {
            doApi(obj.getString("url"), object : ApiResult {
                override fun onSuccess(data: String?) {
                    // Runs the returned command on the UI thread, whichever thread delivers
                    // onSuccess.
                    runOnUiThread(Runnable {
                        Pdu.cmd.run(activity, Pdu.dp.getJsonData(JSON.parseObject(data), "rt.d.cmd"))
                    })
                }
            })
        }
    }
}
