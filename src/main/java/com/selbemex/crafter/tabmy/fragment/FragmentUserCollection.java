/*
 * Shows a user's collection as two tabs whose contents are child fragments placed in
 * R.id.fl_collect. A tap on either tab label goes to setTabSelection, which restyles both labels
 * and then runs one transaction that hides every child already created and shows the chosen one.
 * Each child is created and added on its first selection only, then kept in a field and toggled by
 * hide and show, so switching tabs keeps each child's state. The user id read from the arguments
 * in onInitView is passed on to each child when it is first built.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;

public class FragmentUserCollection extends BaseFragment {


    private TextView tvSgq;
    private TextView tvCourse;
    private FragmentManager fragmentManager;
    private FrameLayout frameLayout;
    private FragmentUserCollectionSgq fragmentUserSgqNew;
    private FragmentUserCollectionCourse fragmentUserCourse;
    private String mUid;
    /**
     * Argument key used by newInstance and read back in onInitView.
     */
    protected static final String PARAM_USER_ID = "param_user_id";

    public static FragmentUserCollection newInstance(String uId) {
        FragmentUserCollection fraCollection = new FragmentUserCollection();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_USER_ID, uId);
        fraCollection.setArguments(bundle);
        return fraCollection;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_fragment_user_collection;
    }

    @Override
    protected void onInitView() {
        tvSgq = (TextView) findViewById(R.id.tv_sgq);
        tvCourse = (TextView) findViewById(R.id.tv_course);
        // This uses the child manager, so the children are added to R.id.fl_collect and are
        // owned by this fragment.
        fragmentManager = getChildFragmentManager();
        frameLayout = (FrameLayout) findViewById(R.id.fl_collect);
        // With no arguments mUid stays null, and that null is still passed on to the children.
        if (getArguments() != null) {
            mUid = getArguments().getString(PARAM_USER_ID);
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        tvSgq.setOnClickListener(this);
        tvCourse.setOnClickListener(this);
        // Selecting the first tab here needs fragmentManager and the views from onInitView to be
        // set already, or it would throw a NullPointerException.
        setTabSelection(0);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and are ignored.
        switch (v.getId()) {
            case R.id.tv_sgq:
                setTabSelection(0);
                break;
            case R.id.tv_course:
                setTabSelection(1);
                break;
        }
    }

    private void setTabSelection(int index) {
        setSelectBtnStatus(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both children first means at most one is visible after the commit.
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (fragmentUserSgqNew == null) {
                    // The second argument is always true for this screen.
                    fragmentUserSgqNew = FragmentUserCollectionSgq.newInstance(mUid, true);
                    transaction.add(R.id.fl_collect, fragmentUserSgqNew);
                }
                // Show runs on every selection, including right after the first add, so a fragment
                // hidden earlier becomes visible again.
                transaction.show(fragmentUserSgqNew);
                break;
            case 1:
                if (fragmentUserCourse == null) {
                    fragmentUserCourse = FragmentUserCollectionCourse.newInstance(mUid);
                    transaction.add(R.id.fl_collect, fragmentUserCourse);
                } else {
                    transaction.show(fragmentUserCourse);
                }
                break;
            // An index other than 0 or 1 still commits the transaction, which leaves both children
            // hidden.
            default:
                break;
        }
        transaction.commit();
    }

    private void setSelectBtnStatus(int index) {
        // The selected label gets the EE554D text colour and tinted background, and the other gets
        // the grey text and white background; any other index leaves both labels as they are.
        switch (index) {
            case 0:
                tvSgq.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                tvCourse.setTextColor(context.getResources().getColor(R.color.sgk_text_999999));
                tvSgq.setBackgroundResource(R.drawable.bg_common_1aee554d_15);
                tvCourse.setBackgroundResource(R.drawable.bg_common_ffffff_15);
                break;
            case 1:
                tvSgq.setTextColor(context.getResources().getColor(R.color.sgk_text_999999));
                tvCourse.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                tvSgq.setBackgroundResource(R.drawable.bg_common_ffffff_15);
                tvCourse.setBackgroundResource(R.drawable.bg_common_1aee554d_15);
                break;
            default:
                break;
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragmentUserCourse != null) {
            transaction.hide(fragmentUserCourse);
        }
        if (fragmentUserSgqNew != null) {
            transaction.hide(fragmentUserSgqNew);
        }
    }
}
