/*
 * A popup whose WeChat button shares the title and url, joined by a space, through ShareAction,
 * with the dialog itself as the share callback. A reported success closes the popup and then calls
 * the success listener if one was set. Start, error and cancel leave it open.
 */
package com.eldatia.rtk3.app.widget.dialog

import android.app.Activity
import android.view.View
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.pdu.base.BaseUnitFragment
import com.lxj.xpopup.core.BasePopupView
import com.umeng.socialize.*
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareDialog(fragment: BaseUnitFragment, type: String, private val title: String, private val url: String) : BasePopupView(fragment.context), UMShareListener {
    private var listener: I_ShareSuccessListener? = null

    /**
     * Returns this dialog so the listener can be set in the same chain.
     */
    fun setShareSuccessListener(listener: I_ShareSuccessListener) = apply { this.listener = listener }

    override fun getImplLayoutId() = R.layout.dialog_share

    override fun onCreate() {
        findViewById<View>(R.id.btn_wechat).setOnClickListener {
            ShareAction(context as Activity).setPlatform(SHARE_MEDIA.WEIXIN).withText("$title $url").setCallback(this).share()
        }
    }

    override fun onResult(platform: SHARE_MEDIA) {
        dismiss()
        listener?.onSuccess()
    }

    override fun onStart(platform: SHARE_MEDIA) {}
    override fun onError(platform: SHARE_MEDIA, t: Throwable) {}
    override fun onCancel(platform: SHARE_MEDIA) {}

    interface I_ShareSuccessListener {
        fun onSuccess()
    }
}
