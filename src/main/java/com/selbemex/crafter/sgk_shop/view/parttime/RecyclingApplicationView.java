/*
 * Callbacks a presenter uses to return video results to this screen: a play auth, play info, an
 * upload auth and a refreshed upload auth. It also has applyCheck, which carries a task id string.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.common.bean.VideoPlayAuthBean;
import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetPlayInfoBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.UploadAuthBean;

public interface RecyclingApplicationView extends BaseView {
    void getPlayAuthSuccess(VideoPlayAuthBean videoPlayAuthBean);
    void GetPlayInfoBeanSuccess(GetPlayInfoBean getPlayInfoBean);
    void uploadAuthSuccess(UploadAuthBean uploadAuthBean);
    void refreshUploadAuthSuccess(UploadAuthBean uploadAuthBean);
    void applyCheck(String taskId);
}
