// Stand-in for the old Umeng social SDK (not served; sign-in service).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    TENCENT, DOUBAN, SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
