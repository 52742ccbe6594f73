/*
 * Builds the settings entry of the personal page in code by appending two padded text rows to an
 * inflated container. The first row shows the login state and the second opens settings. The base
 * fragment's hooks create the views, then load data, then attach listeners. refresh fills the
 * first row and is public, so it can be called again to redraw that row after the login state
 * changes.
 */
package com.selbemex.crafter.fragments;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.tabmy.activity.ActivitySettingNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

/**
 * 个人页的“设置”：显示登录状态（已登录时为昵称），进入设置或去登录；每次切到本页时刷新
 */
public class FragmentPerSetting extends BaseFragment {
    private TextView tvAccount;
    private TextView tvSetting;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_per_entries;
    }

    @Override
    protected void onInitView() {
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_per_entries);
        // 15 dp converted to pixels for the current screen, e.g. 30 px at density 2.0; the same
        // value is used for all four sides of both rows.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tvAccount = new TextView(getActivity());
        tvAccount.setPadding(pad, pad, pad, pad);
        tvAccount.setTextSize(15);
        tvSetting = new TextView(getActivity());
        tvSetting.setPadding(pad, pad, pad, pad);
        tvSetting.setTextSize(15);
        tvSetting.setText("设置");
        container.addView(tvAccount);
        container.addView(tvSetting);
    }

    @Override
    protected void onInitData() {
        refresh();
    }

    /** 按登录状态刷新 */
    public void refresh() {
        // Returns early if called before onInitView has created the row, or while the fragment has
        // no activity, because both the text view and the login check need them.
        if (tvAccount == null || getActivity() == null) return;
        boolean login = SgkUserInfoUtil.userHasLogin(getActivity());
        tvAccount.setText(login ? SgkUserInfoUtil.getUserName(getActivity()) : "登录/注册");
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        tvAccount.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the account row while logged in does nothing.
        if (v == tvAccount && !SgkUserInfoUtil.userHasLogin(getActivity())) {
            GoToOtherActivity.goToLogin(getActivity());
        } else if (v == tvSetting) {
            ActivityHandover.startActivity(getActivity(), new Intent(getActivity(), ActivitySettingNew.class));
        }
    }
}
