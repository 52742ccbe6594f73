/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
