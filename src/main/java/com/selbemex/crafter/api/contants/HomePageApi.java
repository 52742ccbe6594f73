/*
 * Relative request paths for home page data, circle likes, sign-in, agreements and categories.
 */
package com.selbemex.crafter.api.contants;

/**
 * 首页
 */
public interface HomePageApi {
    /**
     * The path carries a fixed test=1 parameter along with c and a.
     */
    String HOME_PAGE = "index.php?c=Index&a=indexDataList&test=1";//静态页面
    String HOME_CIRCLE_PRAISE = "index.php?c=HandCircle&a=laud";
    String HOME_CIRCLE_PRAISE_CANCEL = "index.php?c=HandCircle&a=cancleLaud";
    String HOME_SIGN_IN = "index.php?c=Sign&a=signIn";//签到
    String HOME_BOTTOM_DATA = "index.php?c=index&a=dataList";//首页领域理由模块数据
    String RECORD_USER_AGREEMENT = "index.php?c=Common&a=agreement";//用户最后一次协议弹框查看版本（id，2）；用户隐私协议（id，3）
    String TAB_CATEGORY = "index.php?c=Tag&a=tagGoodsClassification";//分类
}
