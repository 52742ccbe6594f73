/*
 * Builds the recent-contact list, with a header view for system contacts above the regular rows.
 * Team sessions get the team view holder and all other sessions get the common one, both with the
 * same row layout. The system contact list given to the constructor is handed to the header once,
 * at construction. notifyHeadData asks that header to refresh, and setCallback stores the callback
 * and also passes it to the header.
 */
package com.selbemex.crafter.sgkim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgkim.viewholder.SgkCommonRecentViewHolder;
import com.selbemex.crafter.sgkim.viewholder.SgkTeamRecentViewHolder;
import com.selbemex.crafter.sgkim.widget.SystemContactView;

import java.util.List;

/**
 * 最近联系人列表适配器
 */
public class SgkRecentContactAdapter extends BaseMultiItemQuickAdapter<RecentContact, BaseViewHolder> {

    /**
     * Item类型
     */
    interface ViewType {
        /** 普通会话 */
        int VIEW_TYPE_COMMON = 1;
        /** 群组会话 */
        int VIEW_TYPE_TEAM = 2;
    }


    /**
     * Stays null until setCallback is called, and is shared with the header view at that point.
     */
    private RecentContactsCallback callback;
    private final SystemContactView headView;
    private final List<RecentContact> systemData;


    public SgkRecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data, List<RecentContact> systemData) {
        super(recyclerView, data);
        this.systemData = systemData;
        // Both item types inflate the same layout and differ only in the holder class that binds
        // it.
        addItemType(SgkRecentContactAdapter.ViewType.VIEW_TYPE_COMMON, R.layout.sgk_recent_contact_list_item, SgkCommonRecentViewHolder.class);
        addItemType(SgkRecentContactAdapter.ViewType.VIEW_TYPE_TEAM, R.layout.sgk_recent_contact_list_item, SgkTeamRecentViewHolder.class);
        // Must run after systemData is assigned, because initHeadView reads that field.
        headView = initHeadView(recyclerView.getContext());
        addHeaderView(headView);
    }

    /**
     * 初始化HeadView
     */
    private SystemContactView initHeadView(Context context) {
        SystemContactView systemContactView = new SystemContactView(context);
        // With null system data the header is still added, just without data set.
        if(systemData != null) {
            systemContactView.setData(systemData);
        }
        return systemContactView;
    }

    public void notifyHeadData() {
        if(headView != null) {
            headView.notifyData();
        }
    }

    @Override
    protected int getViewType(RecentContact item) {
        // Team sessions map to type 2, and P2P or any other session type maps to type 1.
        return (item.getSessionType() == SessionTypeEnum.Team) ? SgkRecentContactAdapter.ViewType.VIEW_TYPE_TEAM : SgkRecentContactAdapter.ViewType.VIEW_TYPE_COMMON;
    }

    @Override
    protected String getItemKey(RecentContact recent) {
        // Prefixing the session type's value keeps the same contact id distinct across session
        // types, e.g. type value 1 and id abc give 1_abc.
        return recent.getSessionType().getValue() + "_" + recent.getContactId();
    }


    public RecentContactsCallback getCallback() {
        return callback;
    }


    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;

        // The header only gets a callback through this method, since the constructor never passes
        // one.
        if (headView != null) {
            headView.setCallback(callback);
        }
    }
}
