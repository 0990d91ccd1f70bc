/*
 * The home page. The activity hosts one HomeFragment and leaves its own unit hooks empty. The
 * fragment's view is a vertical RecyclerView driven by a HomeAdapter built with the fragment, and
 * destoryBlocks runs on that adapter whenever the view is destroyed.
 */
package com.eldatia.rtk3.app.units.home.page

import android.os.Bundle
import android.view.*
import androidx.recyclerview.widget.*
import com.eldatia.rtk3.app.R
import com.eldatia.rtk3.app.base.BaseActivity
import com.eldatia.rtk3.app.pdu.base.BaseUnitFragment
import com.eldatia.rtk3.app.units.home.Home
import com.eldatia.rtk3.app.units.home.adapter.HomeAdapter

class HomeActivity : BaseActivity() {
    override fun unitInstance() = Home()
    override fun bindLayout() = R.layout.activity_home
    override fun initData(bundle: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Only on a fresh start: after recreation the fragment manager restores the old fragment,
        // and adding another would stack a second one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fragment_container, HomeFragment()).commit()
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {}
    override fun reload(options: String?) {}
}

class HomeFragment : BaseUnitFragment() {
    private lateinit var homeAdapter: HomeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        homeAdapter = HomeAdapter(this)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = homeAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        homeAdapter.destoryBlocks()
    }
}
