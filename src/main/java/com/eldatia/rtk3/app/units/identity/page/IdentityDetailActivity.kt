/*
 * Hosts the detail screen for one identity unit: initData copies no from the unit's JSON param
 * into the view model, and onConstructUnitData loads the view model and builds one
 * IdentityBuyFragment page per identity whose no matches. The title bar's right view opens the
 * phone dialer with the view model's mobile number. Each sticky PayResultEvent triggers reload and
 * so rebuilds the pages; the activity listens for these from onCreate until onDestroy.
 */
package com.eldatia.rtk3.app.units.identity.page

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.androidkun.xtablayout.XTabLayout
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.base.BaseActivity
import com.eldatia.rtk3.app.event.PayResultEvent
import com.eldatia.rtk3.app.pdu.base.BaseUnit
import com.eldatia.rtk3.app.pdu.widget.Alert
import com.eldatia.rtk3.app.units.identity.Identity
import com.eldatia.rtk3.app.units.identity.viewmodel.IdentityDetailViewModel
import com.eldatia.rtk3.app.utils.JsonUtil
import com.eldatia.rtk3.app.utils.theme.Theme
import com.eldatia.rtk3.app.widget.NoScrollViewPager
import com.eldatia.rtk3.app.widget.adapter.FragmentTitlePagerAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class IdentityDetailActivity : BaseActivity()  {

    lateinit var viewModel: IdentityDetailViewModel

    private  var no:String? = ""
    private  var buy:String = ""

    lateinit var adapter: FragmentTitlePagerAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_identity
    }

    /**
     * Supplies the Identity unit whose param initData reads.
     */
    override fun unitInstance(): BaseUnit? {
        return Identity()
    }

    override fun initData(savedInstanceState: Bundle?) {
        no= JsonUtil.getJsonData(baseUnit.param,"no")
        buy= JsonUtil.getJsonData(baseUnit.param,"buy")
        viewModel = IdentityDetailViewModel()

        viewModel.no=no
        adapter= FragmentTitlePagerAdapter(context,supportFragmentManager)
    }


    override fun initView(savedInstanceState: Bundle?, view: View) {

        findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))
        // The empty state array matches every tab that is not selected, so those get common666 and
        // the selected one gets primary.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(Theme.instance().color(R.color.primary),Theme.instance().color(R.color.common666))
        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(ColorStateList(states, colors))

        findViewById<CommonTitleBar>(R.id.titleBar).rightCustomView.setOnClickListener {
            // A null or empty number shows an alert instead of opening the dialer.
            if (viewModel.mobile==null || viewModel.mobile.isEmpty()){
                Alert.open("客服电话尚未开通")
                return@setOnClickListener
            }
            // ACTION_DIAL prefills the number in the dialer and does not place the call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + viewModel.mobile))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        // Clearing before adding keeps a reload from stacking duplicate pages.
        adapter.clear()
        for (it in viewModel.identitys){
            // Every matching identity gets a page; with several matches the title ends up as the
            // last one's name.
            if (it.no==no){
                findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text=it.name
                adapter.add(IdentityBuyFragment.newInstance(it), it.name)
            }
        }
        findViewById<NoScrollViewPager>(R.id.viewPager).setAdapter(adapter)
        findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
        // A limit equal to the page count keeps every page alive while switching tabs.
        findViewById<NoScrollViewPager>(R.id.viewPager).setOffscreenPageLimit(adapter.count);
        findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
        // Two matching identities give two pages and a visible tab bar; one or none hide it.
        findViewById<XTabLayout>(R.id.tabLayout).visibility=if (adapter.count>1) View.VISIBLE else View.GONE
    }

    override fun reload(options: String?) {
        // options is ignored; the unit data is simply constructed again.
        constructUnitData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: PayResultEvent) {
        reload("")
        // Removing the sticky event stops a later registration from receiving it again and
        // reloading once more.
        EventBus.getDefault().removeStickyEvent(event)
    }
}
