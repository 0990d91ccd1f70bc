package com.eldatia.rtk3.app.units.identity.page

import android.os.Bundle
import android.view.View

import com.androidkun.xtablayout.XTabLayout
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.widget.NoScrollViewPager

/**
 * The identity unit's list of identities (openUnit://identity_course): the identity page's layout,
 * data and title bar, with one IdentityCourseFragment a tab.
 */
class IdentityCourseActivity : IdentityDetailActivity() {

    override fun initView(savedInstanceState: Bundle?, view: View) {
        super.initView(savedInstanceState, view)
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.setText(R.string.identity_center)
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        adapter.clear()
        for (it in viewModel.identitys) {
            adapter.add(IdentityCourseFragment.newInstance(it), it.name)
        }
        findViewById<NoScrollViewPager>(R.id.viewPager).setAdapter(adapter)
        findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(true)
        findViewById<NoScrollViewPager>(R.id.viewPager).setOffscreenPageLimit(adapter.count)
        findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
        findViewById<XTabLayout>(R.id.tabLayout).visibility = if (adapter.count > 1) View.VISIBLE else View.GONE
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the identity page, where an identity may have been bought: show the pool's ownership.
        reload("")
    }
}
