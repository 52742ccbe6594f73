/*
 * Extends BaseFragment with a layout id of 0 and empty bodies for every view, data, listener and
 * click hook, so it adds no behaviour beyond what BaseFragment itself provides.
 */
package com.selbemex.crafter.fragments;

import android.view.View;

import com.selbemex.crafter.fragments.base.BaseFragment;

/**
 * Description：活动排行榜
 */
public class FragmentActivityRank extends BaseFragment {
    @Override
    protected int getFragmentLayout() {
        return 0;
    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
