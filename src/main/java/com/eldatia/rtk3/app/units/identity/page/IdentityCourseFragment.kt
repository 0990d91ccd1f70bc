/*
 * Shows one ProductBean passed in through the fragment arguments: a themed header with its image,
 * name, tip line and action button, and a list of entries the view model derives from the
 * product's identity_source. newInstance stores the product and initData reads it back, so
 * initData must run before initView and initListener, which both use the product and the adapter.
 * Owned products show the expiry and a renew label, others show the first case_list entry's price.
 * Button and list taps pass openUnit command strings to Pdu.cmd.
 */
package com.eldatia.rtk3.app.units.identity.page

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.liantigou.pdu.Pdu

import com.allen.library.SuperButton
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.base.BaseFragment
import com.eldatia.rtk3.app.model.ProductBean
import com.eldatia.rtk3.app.units.identity.adapter.IdentityCourseAdapter
import com.eldatia.rtk3.app.units.identity.viewmodel.IdentityCourseViewModel
import com.eldatia.rtk3.app.utils.ImageLoad
import com.eldatia.rtk3.app.utils.theme.Theme
import com.eldatia.rtk3.app.utils.theme.ThemeShapeUtils

class IdentityCourseFragment : BaseFragment() {

    /**
     * Created fresh in initData; its getSourse turns the product's identity_source into the list
     * items.
     */
    lateinit var viewModel: IdentityCourseViewModel

    /**
     * Set only in initData from the arguments; reading it earlier throws because it is lateinit.
     */
    private lateinit var identity: ProductBean

    private lateinit var adapter: IdentityCourseAdapter

    companion object {
        /**
         * Use this rather than the constructor: initData calls requireArguments, which throws when
         * no arguments were set, then casts the "identity" entry to ProductBean.
         */
        fun newInstance( identity: ProductBean): IdentityCourseFragment {
            val args = Bundle()
            val fragment = IdentityCourseFragment()
            args.putSerializable("identity", identity)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayout(): Int {
        return R.layout.fragment_identity_course
    }

    override fun initData() {
        adapter = IdentityCourseAdapter(context)
        viewModel = IdentityCourseViewModel()
        identity = requireArguments().getSerializable("identity") as ProductBean
    }

    /**
     * Needs the fragment's view to exist, since every lookup goes through view!!.
     */
    override fun initView() {
        //头
        view!!.findViewById<LinearLayout>(R.id.linear_identity)
                .background= ThemeShapeUtils.getRoundDrawable(context,5,
                        ThemeShapeUtils.getTranColor(R.color.secondary,0.1f))
        view!!.findViewById<TextView>(R.id.tv_identity_name).setTextColor(Theme.instance().color(R.color.secondary))
        view!!.findViewById<TextView>(R.id.tv_identity_tips).setTextColor(ThemeShapeUtils.getTranColor(R.color.secondary,0.7f))
        view!!.findViewById<SuperButton>(R.id.btn_identity).setShapeSelectorNormalColor(Theme.instance().color(R.color.secondary))
                .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.secondary,0.9f))
                .setUseShape()

        //列表
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager= LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter
        ImageLoad.load(context,view!!.findViewById<ImageView>(R.id.iv_identity),identity.img)
        if (identity.isOwn){
            view!!.findViewById<TextView>(R.id.tv_identity_name).text=identity.name
            view!!.findViewById<TextView>(R.id.tv_identity_tips).text="有效期至"+identity.expiry
            view!!.findViewById<SuperButton>(R.id.btn_identity).text="续费"
        }else{
            view!!.findViewById<TextView>(R.id.tv_identity_name).text=identity.name
            // For unowned products case_list must hold at least one entry, or indexing [0] throws;
            // a first case named X with amount 30 gives "X仅需30元".
            view!!.findViewById<TextView>(R.id.tv_identity_tips).text=identity.case_list[0].name+"仅需"+identity.case_list[0].amount+"元"
            view!!.findViewById<SuperButton>(R.id.btn_identity).text="立即开通"
        }
        // Clearing first keeps a repeated initView from appending the same items twice.
        adapter.clear()
        adapter.addAll(viewModel.getSourse(identity.identity_source))
    }


    override fun initListener() {

        // Only this button adds buy=1; the item tap for unowned products opens the same unit
        // without it.
        view!!.findViewById<SuperButton>(R.id.btn_identity).setOnClickListener {
           Pdu.cmd.run(context, "openUnit://identity?no=${identity.no}&buy=1")
        }

        adapter.setOnItemClickListener(object :RecyclerArrayAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                // For unowned products every item tap opens the product page instead of the tapped
                // item.
                if (!identity.isOwn){
                    Pdu.cmd.run(context, "openUnit://identity?no=${identity.no}")
                    return
                }
                // Only the types course and question_set navigate, both passing jump=identity; any
                // other type does nothing.
                when (adapter.getItem(position).type) {
                    "course" -> {
                        Pdu.cmd.run(context, "openUnit://course?no=${adapter.getItem(position).no}&jump=identity")
                    }
                    "question_set" -> {
                        Pdu.cmd.run(context, "openUnit://question_set?no=${adapter.getItem(position).no}&jump=identity")
                    }
                }
            }
        })

    }

    /**
     * Rewrites the header text from the stored identity with the same rules as initView but leaves
     * the image and list as they are; call it only while the view exists.
     */
    fun refresh(){
        if (identity.isOwn){
            view!!.findViewById<TextView>(R.id.tv_identity_name).text=identity.name
            view!!.findViewById<TextView>(R.id.tv_identity_tips).text="有效期至"+identity.expiry
            view!!.findViewById<SuperButton>(R.id.btn_identity).text="续费"
        }else{
            view!!.findViewById<TextView>(R.id.tv_identity_name).text=identity.name
            view!!.findViewById<TextView>(R.id.tv_identity_tips).text=identity.case_list[0].name+"仅需"+identity.case_list[0].amount+"元"
            view!!.findViewById<SuperButton>(R.id.btn_identity).text="立即开通"
        }
    }
}
