/*
 * Shows the launch screen and requires a one-time privacy agreement, remembered as "hasHint" in
 * the "runtiku" preferences, before startup. On first launch a popup offers two web pages, cancel
 * or agree. Agreeing saves the flag and calls startUp a second later. Later launches call startUp
 * at once, which initialises Pdu and opens the startup unit.
 */
package com.eldatia.rtk3.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.net.liantigou.pdu.Pdu

import com.allen.library.SuperButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.eldatia.rtk3.app.pdu.utils.AtyManager
import com.eldatia.rtk3.app.units.startup.dialog.PrivacyPolicyDialog
import com.eldatia.rtk3.app.utils.PackageUtils
import com.eldatia.rtk3.app.utils.SharedPreferencesHelper

class LaunchActivity : AppCompatActivity() {
    var reStart = false
    var appName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_up)
        appName = resources.getString(R.string.app_name)
        // 检测隐私协议是否显示
        val sharedPreferencesHelper = SharedPreferencesHelper(this, "runtiku")
        // With false as the default, a device that has never agreed gets the popup.
        val hasHint = sharedPreferencesHelper.getSharedPreference("hasHint", false) as Boolean
        if (hasHint) {
            startUp(  )
        } else {
            // Outside taps and the back key are both disabled, so the user has to pick one of the
            // dialog's options.
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    PrivacyPolicyDialog(this)
                        .setOnButtonClickListener(object :
                            PrivacyPolicyDialog.OnButtonClickListener {
                            override fun onClickPrivacy(str: String) {
                                // The clicked text is matched exactly against the two bracketed
                                // titles, and any other string does nothing. Each match opens its
                                // page through ACTION_VIEW.
                                when (str) {
                                    "《用户协议》" -> {
                                        val uri = Uri.parse(
                                            "http://app3.example/v3/wv/staticpage/init?web_no=w742"
                                        )
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        startActivity(intent)
                                    }
                                    "《隐私政策》" -> {
                                        val uri = Uri.parse(
                                            "http://app3.example/v3/wv/staticpage/init?web_no=w744"
                                        )
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        startActivity(intent)
                                    }
                                }
                            }

                            override fun onClickCancel() {
                                // Declining closes the activity without saving the flag, so the
                                // popup appears again on the next launch.
                                finish()
                            }

                            override fun onClickAgree() {

                                sharedPreferencesHelper.put("hasHint", true)
                                // The delayed call is posted through the reload button's view, so
                                // startUp runs on the main thread one second later.
                                findViewById<SuperButton>(R.id.btn_reload).postDelayed({
                                    startUp()
                                }, 1000)

                            }
                        }) as BasePopupView
                ).show()
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (reStart) {
            AtyManager.getInstance().restartApp(this)
        }
    }

    private fun startUp() {
        //启动pdu
        val packageUnits = PackageUtils.getPackageName(this) + ".units"
        Pdu.init(applicationContext, "a_3.0.0.4", packageUnits)
        Pdu.cmd.run(this, "openUnit://startup")
        finish()
    }
}
