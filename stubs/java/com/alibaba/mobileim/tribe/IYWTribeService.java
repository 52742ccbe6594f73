/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;

public interface IYWTribeService {
    YWTribe getTribe(long tribeId);

    void getTribeFromServer(IWxCallback callback, long tribeId);

    void getMySelfInfoInTribe(long tribeId, IWxCallback callback);

    void getMembers(IWxCallback callback, long tribeId);

    void getMembersFromServer(IWxCallback callback, long tribeId);

    void modifyTribeInfo(IWxCallback callback, long tribeId, String name, String notice);

    void exitFromTribe(IWxCallback callback, long tribeId);

    void disbandTribe(IWxCallback callback, long tribeId);

    void blockTribe(YWTribe tribe, IWxCallback callback);

    void unblockTribe(YWTribe tribe, IWxCallback callback);

    void receiveNotAlertTribeMsg(YWTribe tribe, IWxCallback callback);

    void addTribeListener(IYWTribeChangeListener listener);

    void removeTribeListener(IYWTribeChangeListener listener);
}
