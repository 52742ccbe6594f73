package com.selbemex.crafter.category.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.category.bean.CommonParentCategoryBean;
import com.selbemex.crafter.category.bean.TabCategoryBean;
import com.selbemex.crafter.category.bean.TabCategoryPageBean;
import com.selbemex.crafter.category.presenter.CategoryPresenter;
import com.selbemex.crafter.category.view.CategoryView;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTabCategory extends CategoryBaseFragment<TabCategoryBean> implements CategoryView {

    private TextView mTvMsgNum;
    private CategoryPresenter presenter;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.message_receive_hide_dot".equals(action) || "com.selbemex.crafter.message_receive_show_dot".equals(action)) {
                onResetMsgTipView();
            }
        }
    };


    public static FragmentTabCategory newInstance() {
        return new FragmentTabCategory();
    }

    private Map<String, TabCategoryBean> childMap = new HashMap<>();

    @Override
    protected void onInitData() {
        super.onInitData();
        presenter = new CategoryPresenter(context);
        presenter.attachView(this);
        refreshData();
    }

    public void refreshData() {
        presenter.getCategory();
    }

    @Override
    public BaseFragment getChildCategoryFragment() {
        return FragmentChildCategory.newInstance();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("分类");
        findViewById(R.id.fl_msg).setOnClickListener(this);
        mTvMsgNum = (TextView) findViewById(R.id.tv_msg_num);
        childAction.setParentFragment(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fl_msg) {
            Intent intent = new Intent(context, RecentContactsActivity.class);
            ActivityHandover.startActivity((Activity) context, intent);
        }
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intent = new IntentFilter("com.selbemex.crafter.login");
        intent.addAction("com.selbemex.crafter.logout");
        intent.addAction("com.selbemex.crafter.user_identity_updated");
        intent.addAction("com.selbemex.crafter.message_receive_show_dot");
        intent.addAction("com.selbemex.crafter.message_receive_hide_dot");
        intent.addAction("com.selbemex.crafter.download_file_success");
        intent.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        context.registerReceiver(broadcastReceiver, intent);

    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onClickTag(int position, CommonParentCategoryBean categoryBean, View view) {
        if (categoryBean != null && childMap.get(categoryBean.categoryId) != null) {
            notifyChildData(categoryBean.categoryId);
        }
    }

    @Override
    public void getCategorySuccess(TabCategoryPageBean tabCategoryPageBean) {
        if (tabCategoryPageBean.getList() != null && !tabCategoryPageBean.getList().isEmpty()) {
            List<CommonParentCategoryBean> parentList = new ArrayList<>();
            for (TabCategoryBean tabCategoryBean : tabCategoryPageBean.getList()) {
                CommonParentCategoryBean parentCategoryBean = new CommonParentCategoryBean();
                parentCategoryBean.categoryId = tabCategoryBean.getAggregate_id();
                parentCategoryBean.categoryName = tabCategoryBean.getAggregate_name();
                parentList.add(parentCategoryBean);
                childMap.put(tabCategoryBean.getAggregate_id(), tabCategoryBean);
            }
            notifyParentData(parentList,tabCategoryPageBean.getList().get(0).getAggregate_id());
            notifyChildData(tabCategoryPageBean.getList().get(0).getAggregate_id());
        }
    }

    @Override
    public void getCategoryFinished() {
        childAction.parentGetDataFinish();
    }

    private void notifyChildData(String key) {
        childAction.notifyData(childMap.get(key));
    }

    private void onResetMsgTipView() {
        String num = SgkUserInfoUtil.query(getActivity(), "pm_new");
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            mTvMsgNum.setVisibility(View.GONE);
        } else {
            mTvMsgNum.setVisibility(View.VISIBLE);
            try {
                Integer numInt = Integer.valueOf(num);
                if (numInt > 99) {
                    num = "99+";
                }
            } catch (Exception e) {

            }
            mTvMsgNum.setText(num);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }


    @Override
    public int getTitleBarResId() {
        return R.layout.sgk_layout_common_tab_top;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResetMsgTipView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
