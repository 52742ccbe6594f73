/*
 * Lists the posts a user has collected by reusing the user post list fragment. After the parent
 * builds the view, it swaps in a collection adapter, fetches pages through the presenter's
 * collection call, and pages by the last item's collect time.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.os.Bundle;

import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.tabmy.adapter.AdapterUserCollectionSgq;

import java.util.ArrayList;

/**
 * 用户个人信息界面-收藏的晒宝列表界面
 */
public class FragmentUserCollectionSgq extends FragmentUserSgqNew {

    public static FragmentUserCollectionSgq newInstance(String userId, boolean isCollectCourse) {
        FragmentUserCollectionSgq fragment = new FragmentUserCollectionSgq();
        Bundle bundle = new Bundle();
        bundle.putString("param_user_id", userId);
        bundle.putBoolean("is_collect_course", isCollectCourse);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ShareSuccessListener listener;

    @Override
    protected void onInitView() {
        super.onInitView();
        // This runs after super.onInitView so that the list view and dataInfoList already exist;
        // the new adapter shares that same list and replaces the parent's adapter.
        adapterUserSgq = new AdapterUserCollectionSgq(context, dataInfoList, this);
        mRvUserHomeSgq.setAdapter(adapterUserSgq);
    }

    @Override
    protected void getUserSgq(String lastId) {
        isLoading = true;
        presenter.getUserCollectionSgq(mUid, lastId);
    }

    @Override
    protected String getLaseId(ArrayList<SgqListItemInfo> dataInfoList) {
        if (dataInfoList != null && dataInfoList.size() > 0) {
            // The paging cursor is the collect time of the last loaded item, not its id, because
            // collected items are fetched through the collection call.
            return dataInfoList.get(dataInfoList.size() - 1).getCollect_time();
        }
        // A null or empty list yields null, so the request is sent without a cursor.
        return null;
    }
}
