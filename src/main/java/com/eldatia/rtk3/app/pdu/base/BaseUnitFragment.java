/*
 * Each of the three doApi forms forwards to the host activity's method of the same shape, so the
 * loading dialog, the rt.s check and the alerts behave exactly as on the page. requireActivity
 * throws when the fragment is detached, and the cast throws unless the host is a BaseActivity.
 */
package com.eldatia.rtk3.app.pdu.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.eldatia.rtk3.app.base.BaseActivity;

/** A fragment of a unit's page; its server calls go through the hosting BaseActivity. */
public class BaseUnitFragment extends Fragment {
    public BaseActivity.RouteHelper routeHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built on attach from the host's context; it is null before onAttach runs.
        routeHelper = new BaseActivity.RouteHelper(context);
    }

    public void doApi(String url, ApiResult result) {
        ((BaseActivity) requireActivity()).doApi(url, result);
    }

    public void doApi(String url, String body, ApiResult result) {
        ((BaseActivity) requireActivity()).doApi(url, body, result);
    }

    public void doApi(boolean showLoading, String url, String body, ApiResult result) {
        ((BaseActivity) requireActivity()).doApi(showLoading, url, body, result);
    }
}
