/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.List;

/** Tribes of the signed-in account, on OpenImStore; answers come on the main thread. */
class TribeService implements IYWTribeService {
    private static final int ERR_NO_TRIBE = 404;
    private static final int ERR_NO_RIGHT = 403;

    private static void answer(final IWxCallback cb, final boolean ok, final int code, final String info, final Object... result) {
        if (cb == null) {
            return;
        }
        OpenImStore.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    cb.onSuccess(result);
                } else {
                    cb.onError(code, info);
                }
            }
        });
    }

    private static int myRole(long tribeId) {
        YWTribeMember me = OpenImStore.member(tribeId, OpenImStore.userId());
        return me == null ? 0 : me.getTribeRole();
    }

    @Override
    public YWTribe getTribe(long tribeId) {
        return OpenImStore.tribe(tribeId);
    }

    /**
     * Reads the in-process store only, where the SDK fetches the tribe from its server; a missing
     * tribe answers error 404.
     */
    @Override
    public void getTribeFromServer(IWxCallback callback, long tribeId) {
        YWTribe t = OpenImStore.tribe(tribeId);
        answer(callback, t != null, ERR_NO_TRIBE, "群不存在", t);
    }

    /** Answers the tribe, whose getTribeRole is the signed-in account’s role, when he is a member. */
    @Override
    public void getMySelfInfoInTribe(long tribeId, IWxCallback callback) {
        YWTribe t = OpenImStore.tribe(tribeId);
        answer(callback, t != null && myRole(tribeId) != 0, ERR_NO_TRIBE, "您不在该群", t);
    }

    @Override
    public void getMembers(IWxCallback callback, long tribeId) {
        List<YWTribeMember> list = OpenImStore.members(tribeId);
        answer(callback, list != null, ERR_NO_TRIBE, "群不存在", list);
    }

    /**
     * Same as getMembers in this stub, so it gives the locally held list, where the SDK asks its
     * server for the current members.
     */
    @Override
    public void getMembersFromServer(IWxCallback callback, long tribeId) {
        getMembers(callback, tribeId);
    }

    /** Only the host and managers may change the name or notice. */
    @Override
    public void modifyTribeInfo(IWxCallback callback, long tribeId, String name, String notice) {
        YWTribe t = OpenImStore.tribe(tribeId);
        if (t == null) {
            answer(callback, false, ERR_NO_TRIBE, "群不存在");
            return;
        }
        int role = myRole(tribeId);
        if (role != 1 && role != 2) {
            answer(callback, false, ERR_NO_RIGHT, "没有修改权限");
            return;
        }
        synchronized (OpenImStore.class) {
            if (name != null) {
                t.setTribeName(name);
            }
            if (notice != null) {
                t.setTribeNotice(notice);
            }
        }
        for (IYWTribeChangeListener l : OpenImStore.tribeListeners()) {
            l.onTribeInfoUpdated(t);
        }
        answer(callback, true, 0, null);
    }

    /** The host can't leave (he disbands instead). */
    @Override
    public void exitFromTribe(IWxCallback callback, long tribeId) {
        int role = myRole(tribeId);
        if (role == 0 || role == 1) {
            answer(callback, false, ERR_NO_RIGHT, role == 0 ? "您不在该群" : "群主不能退出群");
            return;
        }
        OpenImStore.removeMember(tribeId, OpenImStore.userId());
        answer(callback, true, 0, null);
    }

    @Override
    public void disbandTribe(IWxCallback callback, long tribeId) {
        if (myRole(tribeId) != 1) {
            answer(callback, false, ERR_NO_RIGHT, "只有群主可以解散群");
            return;
        }
        YWTribe t = OpenImStore.tribe(tribeId);
        OpenImStore.removeTribe(tribeId);
        for (IYWTribeChangeListener l : OpenImStore.tribeListeners()) {
            l.onTribeDestroyed(t);
        }
        answer(callback, true, 0, null);
    }

    private void setRecType(YWTribe tribe, int type, IWxCallback callback) {
        if (tribe == null || OpenImStore.tribe(tribe.getTribeId()) == null) {
            answer(callback, false, ERR_NO_TRIBE, "群不存在");
            return;
        }
        tribe.setMsgRecType(type);
        answer(callback, true, 0, null);
    }

    @Override
    public void blockTribe(YWTribe tribe, IWxCallback callback) {
        setRecType(tribe, 0, callback);
    }

    @Override
    public void receiveNotAlertTribeMsg(YWTribe tribe, IWxCallback callback) {
        setRecType(tribe, 1, callback);
    }

    @Override
    public void unblockTribe(YWTribe tribe, IWxCallback callback) {
        setRecType(tribe, 2, callback);
    }

    @Override
    public void addTribeListener(IYWTribeChangeListener listener) {
        OpenImStore.addTribeListener(listener);
    }

    @Override
    public void removeTribeListener(IYWTribeChangeListener listener) {
        OpenImStore.removeTribeListener(listener);
    }
}
