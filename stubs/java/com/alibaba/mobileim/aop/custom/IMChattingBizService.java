/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.YWIMKit;

/** What the chat screen hands its UI customization once it is set up. */
public interface IMChattingBizService {
    YWIMKit getIMKit();
}
