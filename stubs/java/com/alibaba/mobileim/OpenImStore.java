/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.ConversationAccess;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The OpenIM service and client in one process: the signed-in account, tribes with their members, and the
 * conversations of the account. putTribe / putMember are the service’s server side, which the app’s server
 * calls.
 */
public final class OpenImStore {
    private static String userId;
    private static String lastUserId;
    private static String lastAppKey;
    private static YWLoginState state = YWLoginState.idle;
    private static final Map<Long, YWTribe> tribes = new LinkedHashMap<>();
    private static final Map<Long, LinkedHashMap<String, YWTribeMember>> members = new LinkedHashMap<>();
    private static final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private static final List<IYWTribeChangeListener> tribeListeners = new ArrayList<>();
    private static final List<Runnable> unreadListeners = new ArrayList<>();
    private static long nextMsgId = 1;
    private static Handler handler;

    private OpenImStore() {
    }

    static synchronized void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }

    public static synchronized String userId() {
        return userId;
    }

    public static synchronized String lastUserId() {
        return lastUserId;
    }

    public static synchronized String lastAppKey() {
        return lastAppKey;
    }

    public static synchronized YWLoginState state() {
        return state;
    }

    /** An empty user id or password is refused (code 1, as a wrong password). */
    static synchronized boolean login(String uid, String password, String appKey) {
        if (uid == null || uid.isEmpty() || password == null || password.isEmpty()) {
            state = YWLoginState.fail;
            return false;
        }
        userId = uid;
        lastUserId = uid;
        lastAppKey = appKey;
        state = YWLoginState.success;
        return true;
    }

    static synchronized void logout() {
        userId = null;
        state = YWLoginState.idle;
    }

    // ------------------------------------------------------------ server side

    public static synchronized void putTribe(long tribeId, String name, String notice, String icon) {
        YWTribe t = tribes.get(tribeId);
        if (t == null) {
            t = new YWTribe(tribeId, name, notice, icon);
            tribes.put(tribeId, t);
            members.put(tribeId, new LinkedHashMap<String, YWTribeMember>());
        } else {
            t.setTribeName(name);
            t.setTribeNotice(notice);
        }
    }

    /** role: 1 host, 2 manager, 4 member. */
    public static synchronized void putMember(long tribeId, String uid, int role, String nick) {
        if (members.containsKey(tribeId)) {
            members.get(tribeId).put(uid, new YWTribeMember(uid, role, nick));
        }
    }

    // ------------------------------------------------------------ tribes

    public static synchronized YWTribe tribe(long tribeId) {
        return tribes.get(tribeId);
    }

    public static synchronized List<YWTribeMember> members(long tribeId) {
        return members.containsKey(tribeId) ? new ArrayList<>(members.get(tribeId).values()) : null;
    }

    public static synchronized YWTribeMember member(long tribeId, String uid) {
        return uid == null || !members.containsKey(tribeId) ? null : members.get(tribeId).get(uid);
    }

    static synchronized boolean removeMember(long tribeId, String uid) {
        return members.containsKey(tribeId) && members.get(tribeId).remove(uid) != null;
    }

    static synchronized void removeTribe(long tribeId) {
        tribes.remove(tribeId);
        members.remove(tribeId);
        conversations.remove(tribeConversationId(tribeId));
    }

    static synchronized void addTribeListener(IYWTribeChangeListener l) {
        if (!tribeListeners.contains(l)) {
            tribeListeners.add(l);
        }
    }

    static synchronized void removeTribeListener(IYWTribeChangeListener l) {
        tribeListeners.remove(l);
    }

    static synchronized List<IYWTribeChangeListener> tribeListeners() {
        return new ArrayList<>(tribeListeners);
    }

    // ------------------------------------------------------------ conversations and messages

    public static String tribeConversationId(long tribeId) {
        return "tribe" + tribeId;
    }

    public static synchronized YWConversation conversation(String id) {
        YWConversation c = conversations.get(id);
        if (c == null && id != null && id.startsWith("tribe")) {
            try {
                final long tid = Long.parseLong(id.substring(5));
                if (tribes.containsKey(tid)) {
                    c = new YWConversation(id, YWConversationType.Tribe, new YWTribeConversationBody() {
                        @Override
                        public YWTribe getTribe() {
                            return tribe(tid);
                        }
                    });
                    conversations.put(id, c);
                }
            } catch (NumberFormatException ignored) {
                // not a tribe conversation id
            }
        }
        return c;
    }

    public static synchronized List<YWConversation> conversations() {
        return new ArrayList<>(conversations.values());
    }

    public static synchronized int unreadCount() {
        int n = 0;
        for (YWConversation c : conversations.values()) {
            n += c.getUnreadCount();
        }
        return n;
    }

    static synchronized void addUnreadListener(Runnable r) {
        unreadListeners.add(r);
    }

    static synchronized void removeUnreadListener(Runnable r) {
        unreadListeners.remove(r);
    }

    public static synchronized YWMessage newMessage(final int subType, final YWMessageBody body) {
        final long id = nextMsgId++;
        final String author = userId;
        final long time = System.currentTimeMillis();
        return new YWMessage() {
            @Override
            public long getMsgId() {
                return id;
            }

            @Override
            public String getAuthorId() {
                return author;
            }

            @Override
            public int getSubType() {
                return subType;
            }

            @Override
            public long getTime() {
                return time;
            }

            @Override
            public YWMessageBody getMessageBody() {
                return body;
            }
        };
    }

    /** Puts a message into a conversation; signed out it fails with code 1. */
    public static void send(YWConversation conversation, YWMessage message, final IWxCallback callback) {
        final boolean ok;
        synchronized (OpenImStore.class) {
            ok = state == YWLoginState.success;
            if (ok) {
                ConversationAccess.add(conversation, message);
            }
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onSuccess();
                    } else {
                        callback.onError(1, "未登录");
                    }
                }
            });
        }
    }

    /** Server side: a message from someone else arrives in a conversation of the signed-in account. */
    public static void receive(String conversationId, YWMessage message) {
        YWConversation c = conversation(conversationId);
        if (c == null) {
            return;
        }
        ConversationAccess.receive(c, message);
        final List<Runnable> listeners;
        synchronized (OpenImStore.class) {
            listeners = new ArrayList<>(unreadListeners);
        }
        for (Runnable r : listeners) {
            post(r);
        }
    }

}
