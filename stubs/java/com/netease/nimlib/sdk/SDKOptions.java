/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which is not served: an in-process replacement. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/** Options handed to NIMClient.init; the stand-in keeps them but has no server to send them to. */
public class SDKOptions {
    public static final SDKOptions DEFAULT = new SDKOptions();
    public String appKey;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public boolean sessionReadAck;
    public boolean improveSDKProcessPriority = true;
}
