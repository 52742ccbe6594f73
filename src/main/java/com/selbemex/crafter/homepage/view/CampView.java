/*
 * Three callbacks: one for tags, and a success and failure pair for the camp list, where failure
 * carries the SgkNetException instead of a page.
 */
package com.selbemex.crafter.homepage.view;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.homepage.bean.CampPageBean;
import com.selbemex.crafter.homepage.bean.CampTagBean;
import com.selbemex.crafter.mvp.base.BaseView;

/**
 * 社营：分类标签和营列表的回调
 */
public interface CampView extends BaseView {
    void getTagSuccess(CampTagBean tag);

    void getCampSuccess(CampPageBean camp);

    void getCampFailed(SgkNetException e);
}
