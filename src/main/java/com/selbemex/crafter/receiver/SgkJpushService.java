package com.selbemex.crafter.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * Subclassing lets JPush run its common service under the app's own class, which must be declared
 * in the manifest.
 */
public class SgkJpushService extends JCommonService {
    /*JCommonService 提供了 JPush Service 通用功能的实现，可以继承 JCommonService 实现用户自己的个性化定制的 Service。
    集成了 JCommonService 之后，需要在 AndroidManifest.xml 中注册*/

}
