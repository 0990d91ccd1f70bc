/*
 * Adds one tappable text row per subject from SubjectBean.getWithUserSubjectGroup to
 * layout_subjects when the popup is created. A tap stores the subject's key at
 * p.user.profile.subject, closes the popup, then calls the listener.
 */
package com.eldatia.rtk3.app.widget.dialog

import android.view.ViewGroup
import android.widget.TextView
import cn.net.liantigou.pdu.Pdu
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.model.SubjectBean
import com.eldatia.rtk3.app.pdu.base.BaseUnitFragment
import com.lxj.xpopup.core.BasePopupView

class BottomSubjectDialog(fragment: BaseUnitFragment, private val listener: I_SubjectSelectListener) : BasePopupView(fragment.context) {
    override fun getImplLayoutId() = R.layout.dialog_bottom_subject

    override fun onCreate() {
        for (bean in SubjectBean.getWithUserSubjectGroup()) findViewById<ViewGroup>(R.id.layout_subjects).addView(TextView(context).apply {
            text = bean.name
            setPadding(48, 32, 48, 32)
            setOnClickListener {
                // The key is stored before the listener runs, so the listener reads the new
                // subject from the pool.
                Pdu.dp.set("p.user.profile.subject", bean.key)
                dismiss()
                listener.onSelected(bean)
            }
        })
    }

    interface I_SubjectSelectListener {
        fun onSelected(bean: SubjectBean)
    }
}
