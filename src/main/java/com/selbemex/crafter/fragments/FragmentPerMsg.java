/*
 * Builds the personal page's message menu in code. It adds one padded TextView per title, tags
 * each with its index and routes its clicks to this fragment. A click opens the matching list
 * screen for a signed-in user, or the login screen otherwise. TITLES and TARGETS are paired by
 * index, so they must keep the same length and order.
 */
package com.selbemex.crafter.fragments;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.tabmy.activity.ActivityMsgCircleList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgCommentList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgReplyList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgTomeList;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

/**
 * 个人页的“消息”：评论、回复、@我的、圈子消息各一项，未登录时先去登录
 */
public class FragmentPerMsg extends BaseFragment {
    private static final String[] TITLES = {"评论我的", "回复我的", "@我的", "圈子消息"};
    private static final Class<?>[] TARGETS = {ActivityMsgCommentList.class, ActivityMsgReplyList.class,
            ActivityMsgTomeList.class, ActivityMsgCircleList.class};

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_per_entries;
    }

    @Override
    protected void onInitView() {
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_per_entries);
        // 15 dp is converted to pixels once and used on all four sides; at density 3 that is 45
        // px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        for (int i = 0; i < TITLES.length; i++) {
            TextView entry = new TextView(getActivity());
            entry.setText(TITLES[i]);
            entry.setTextSize(15);
            entry.setPadding(pad, pad, pad, pad);
            // onClick reads this index tag to pick TARGETS[i]; a view without an Integer tag is
            // ignored there.
            entry.setTag(i);
            entry.setOnClickListener(this);
            container.addView(entry);
        }
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof Integer)) return;
        // Login is checked at click time rather than while building, so the entries show for
        // signed-out users too and every click checks again.
        if (!SgkUserInfoUtil.userHasLogin(getActivity())) {
            GoToOtherActivity.goToLogin(getActivity());
            return;
        }
        ActivityHandover.startActivity(getActivity(), new Intent(getActivity(), TARGETS[(Integer) v.getTag()]));
    }
}
