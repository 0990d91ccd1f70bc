/*
 * Base fragment whose subclasses supply a layout id and three setup hooks. The hooks run on every
 * view creation, so they run again whenever the fragment's view is rebuilt, for example on return
 * from the back stack.
 */
package com.eldatia.rtk3.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Inflates getLayout, then runs initData, initView and initListener once the view exists. */
public abstract class BaseFragment extends Fragment {
    public abstract int getLayout();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        initListener();
    }
}
