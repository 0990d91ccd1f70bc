/*
 * Reads its identity from the arguments set by newInstance and adds one radio button per purchase
 * plan. Pay posts identity/buy with the identity's no and the checked plan's name, with loading
 * shown. Only when the answer's rt.s is 1 does it post a sticky PayResultEvent; any other answer
 * is shown by the host's alert.
 */
package com.eldatia.rtk3.app.units.identity.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.event.PayResultEvent
import com.eldatia.rtk3.app.model.ProductBean
import com.eldatia.rtk3.app.pdu.base.BaseUnitFragment
import com.eldatia.rtk3.app.utils.ImageLoad

import org.greenrobot.eventbus.EventBus

/** One identity: its image and name, its plans to choose from and a pay button. */
class IdentityBuyFragment : BaseUnitFragment() {

    companion object {
        fun newInstance(identity: ProductBean): IdentityBuyFragment {
            val args = Bundle()
            val fragment = IdentityBuyFragment()
            // ProductBean and its Case and Source lists are Serializable, so the whole identity
            // fits in the arguments bundle and is there again after recreation.
            args.putSerializable("identity", identity)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_identity_buy, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val identity = requireArguments().getSerializable("identity") as ProductBean
        ImageLoad.load(context, view.findViewById(R.id.iv_identity), identity.img)
        view.findViewById<TextView>(R.id.tv_identity_name).text = identity.name
        val group = view.findViewById<RadioGroup>(R.id.rg_case)
        for (plan in identity.case_list) {
            val button = RadioButton(context)
            // A plan named "Basic" with amount "99" gets the label "Basic 99元".
            button.text = plan.name + " " + plan.amount + "元"
            group.addView(button)
        }
        // At least one plan is required, since the first button is checked.
        group.check(group.getChildAt(0).id)
        view.findViewById<View>(R.id.btn_pay).setOnClickListener {
            // Maps the checked button back to its plan through its position in the group, which
            // follows case_list order.
            val plan = identity.case_list[group.indexOfChild(view.findViewById(group.checkedRadioButtonId))]
            val body = JSONObject().fluentPut("no", identity.no).fluentPut("case", plan.name)
            // Sticky, so a subscriber that registers after the purchase still receives the last
            // event.
            doApi("identity/buy", body.toJSONString()) { EventBus.getDefault().postSticky(PayResultEvent()) }
        }
    }
}
