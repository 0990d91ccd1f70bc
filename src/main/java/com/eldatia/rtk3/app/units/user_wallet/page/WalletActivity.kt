/*
 * Builds the wallet screen from UserWallectViewModel: a balance card, a points card and tabbed
 * detail pages. initData creates the view model and pager adapter, and initView applies theme
 * colours. onConstructUnitData then calls load() and copies the view model's fields into the
 * views. A card is hidden when its field is null; otherwise its button runs that field's Pdu
 * command. onResume repeats the data pass, so the tabs are built once and refreshed afterwards.
 */
package com.eldatia.rtk3.app.units.user_wallet.page

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.net.liantigou.pdu.Pdu

import com.allen.library.SuperButton
import com.androidkun.xtablayout.XTabLayout
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.base.BaseActivity
import com.eldatia.rtk3.app.pdu.base.BaseUnit
import com.eldatia.rtk3.app.units.user_wallet.User_wallet
import com.eldatia.rtk3.app.units.user_wallet.viewmodel.UserWallectViewModel
import com.eldatia.rtk3.app.utils.theme.Theme
import com.eldatia.rtk3.app.utils.theme.ThemeShapeUtils
import com.eldatia.rtk3.app.widget.NoScrollViewPager
import com.eldatia.rtk3.app.widget.ShadowLayout
import com.eldatia.rtk3.app.widget.adapter.FragmentTitlePagerAdapter

class WalletActivity : BaseActivity() {
    /**
     * Created in initData; its fields are only filled once load() has run in onConstructUnitData.
     */
    lateinit var viewModel: UserWallectViewModel
    /**
     * Stays empty until the first data pass, and that emptiness is how the first pass is
     * recognised below.
     */
    lateinit var adapter: FragmentTitlePagerAdapter

    override fun unitInstance(): BaseUnit = User_wallet()
    override fun bindLayout(): Int = R.layout.activity_wallet

    override fun initData(bundle: Bundle?) {
        viewModel = UserWallectViewModel()
        adapter = FragmentTitlePagerAdapter(context, supportFragmentManager)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<SuperButton>(R.id.btn_recharge).setShapeSelectorNormalColor(Theme.instance().color(R.color.secondary)).setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.secondary, 0.5f)).setUseShape()
        findViewById<SuperButton>(R.id.btn_card).setShapeSelectorNormalColor(Theme.instance().color(R.color.secondary)).setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.secondary, 0.5f)).setUseShape()
        findViewById<SuperButton>(R.id.btn_exchange).setShapeSelectorNormalColor(Theme.instance().color(R.color.primary)).setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.5f)).setUseShape()
        findViewById<XTabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Theme.instance().color(R.color.primary))

        // Lists are matched in order and the empty set matches any state, so a selected tab gets
        // primary and every other tab falls through to common666; reversing the entries would make
        // all tabs common666.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(Theme.instance().color(R.color.primary), Theme.instance().color(R.color.common666))
        findViewById<XTabLayout>(R.id.tabLayout).setTabTextColors(ColorStateList(states, colors))
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // Must come first: title, balance, integration, codeDesc and list are all read from the
        // view model after it.
        viewModel.load()

        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = viewModel.title

        if (viewModel.balance == null)
            findViewById<ShadowLayout>(R.id.shadow_balance).visibility = View.GONE
        else {
            findViewById<ShadowLayout>(R.id.shadow_balance).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_balance_label).text = viewModel.balance!!.text
            findViewById<TextView>(R.id.tv_balance).text = viewModel.balance!!.amount
            findViewById<SuperButton>(R.id.btn_recharge).text = viewModel.balance!!.btn.text
            findViewById<SuperButton>(R.id.btn_recharge).setOnClickListener {
                Pdu.cmd.run(context, viewModel.balance!!.btn.cmd)
            }
            findViewById<SuperButton>(R.id.btn_card).setOnClickListener {
                // WalletCodeActivity reads this "desc" extra with a non-null assertion, so it must
                // be a string.
                val intent = Intent(this@WalletActivity, WalletCodeActivity::class.java)
                intent.putExtra("desc", viewModel.codeDesc)
                startActivity(intent)
            }
        }
        if (viewModel.integration == null)
            findViewById<ShadowLayout>(R.id.shadow_integral).visibility = View.GONE
        else {
            findViewById<ShadowLayout>(R.id.shadow_integral).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_integral_label).text = viewModel.integration!!.text
            findViewById<TextView>(R.id.tv_integral).text = viewModel.integration!!.amount
            findViewById<SuperButton>(R.id.btn_exchange).text = viewModel.integration!!.btn.text
            findViewById<SuperButton>(R.id.btn_exchange).setOnClickListener {
                Pdu.cmd.run(context, viewModel.integration!!.btn.cmd)
            }
        }
        // First load builds the tab pages; later loads only refresh the existing pages
        if (adapter.count == 0) {
            adapter.clear()
            for (tab in viewModel.list) {
                adapter.add(WalletDetailFragment.newInstance(tab.type), tab.text)
            }
            findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
            findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
            // A limit equal to the tab count keeps every page retained, e.g. 3 tabs keep all 3
            // alive.
            findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
            findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
        } else {
            // The cast holds because the first pass adds only WalletDetailFragment pages; list is
            // not re-read here, so a later change in tabs does not appear.
            for (i in adapter.fragments.indices)
                (adapter.getItem(i) as WalletDetailFragment).refresh()
        }
        // 0 or 1 tab hides the strip; 2 or more show it.
        findViewById<XTabLayout>(R.id.tabLayout).visibility = if (adapter.count < 2) View.GONE else View.VISIBLE
    }

    override fun doBusiness() {
    }

    override fun reload(options: String?) {
    }

    /**
     * Each resume reruns constructUnitData, which is why the tab code tells a first pass from a
     * repeat.
     */
    override fun onResume() {
        super.onResume()
        constructUnitData()
    }
}
