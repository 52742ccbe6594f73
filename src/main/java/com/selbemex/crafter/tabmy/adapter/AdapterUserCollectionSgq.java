/*
 * Reuses the user's content list adapter for the collection list, keeping its construction and
 * rows but hiding each row's delete control.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.view.View;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.sgq.adapter.AdapterFrgSgqNew;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;

import java.util.List;

/**
 * 用户中心收藏列表的适配器
 */
public class AdapterUserCollectionSgq extends AdapterUserSgqNew {

    public AdapterUserCollectionSgq(Context mContext,List<BaseSerializableBean> list
            , ShareSuccessListener listener){
        super(mContext,list,listener);
    }
    @Override
    protected void handleDelete(SgqListItemInfo sgqListItemInfo, AdapterFrgSgqNew.ViewHolder holder
            , final int position, final String content_id) {
        // The control is hidden rather than wired, so collected items cannot be deleted here; the
        // other arguments are ignored.
        holder.tv_sgq_item_delete.setVisibility(View.GONE);
    }

}
