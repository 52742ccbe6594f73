/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.List;

/** The client core of one account: login state, connection listeners, contacts. */
public class YWIMCore {
    private final YWIMKit kit;
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();

    YWIMCore(YWIMKit kit) {
        this.kit = kit;
    }

    public YWLoginState getLoginState() {
        String me = OpenImStore.userId();
        return me != null && me.equals(kit.getUserId()) ? OpenImStore.state() : YWLoginState.idle;
    }

    public String getLoginUserId() {
        return kit.getUserId();
    }

    public String getAppKey() {
        return kit.getAppKey();
    }

    public IYWContactService getContactService() {
        return kit.getContactService();
    }

    /**
     * Listeners are only kept in this stub and never called, where the SDK tells them of
     * connection changes.
     */
    public synchronized void addConnectionListener(IYWConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public synchronized void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
