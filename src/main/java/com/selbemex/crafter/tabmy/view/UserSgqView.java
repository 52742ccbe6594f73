/*
 * User home contract for Sgq lists: a presenter delivers a list page or its network exception, and
 * a delete result carries a list of items together with the deleted id.
 */
package com.selbemex.crafter.tabmy.view;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.sgq.bean.SgqListDataInfo;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;

import java.util.ArrayList;

public interface UserSgqView extends UserHomeView {

    /**
     *加载成功
     */
    void getSgqSuccess(SgqListDataInfo sgqListDataInfo);

    /**
     * 加载失败
     */
    void getSgqFailed(SgkNetException exception);

    /**
     * 删除图片资讯成功
     */
    void deleteSgqSuccess(ArrayList<SgqListItemInfo> listData, String id);
}
