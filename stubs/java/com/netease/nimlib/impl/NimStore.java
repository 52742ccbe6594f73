/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which is not served: an in-process replacement. */
package com.netease.nimlib.impl;

import android.content.Context;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM service and the local client in one process: accounts, one message store per account (each side of a
 * chat keeps its own copy), recent sessions with unread counts, teams and their members, and the observers of the
 * signed-in client. The public static methods without a client counterpart (putUser, createTeam, addMember,
 * removeMember, broadcast) are the service's server side, which the app's own server calls.
 */
public final class NimStore {
    public static final String CHATTING_ALL = "all";
    public static final String CHATTING_NONE = "none";

    static Context context;
    static SDKOptions options;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    static MsgAttachmentParser parser;
    private static String chattingAccount = CHATTING_NONE;
    private static SessionTypeEnum chattingType = SessionTypeEnum.None;

    private static final Map<String, UserRec> users = new HashMap<>();
    /**
     * Every account's messages, recent sessions, teams and members live only in these static maps,
     * so they last only as long as the process, and reset() or a restart empties them. The NetEase
     * IM SDK instead keeps a client's messages and recent sessions in a local database on the
     * device.
     */
    private static final Map<String, List<MessageImpl>> messages = new HashMap<>();
    private static final Map<String, LinkedHashMap<String, RecentImpl>> recents = new HashMap<>();
    private static final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private static final Map<String, LinkedHashMap<String, MemberImpl>> members = new HashMap<>();
    private static final Map<String, List<Observer>> observers = new HashMap<>();
    /** Per account, how many of its stored messages its client was handed (the rest came while it was signed out). */
    private static final Map<String, Integer> handed = new HashMap<>();
    private static long broadcastId;

    private NimStore() {
    }

    // ---------------------------------------------------------------- client state

    public static synchronized String account() {
        return account;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    static synchronized void init(Context ctx, LoginInfo info, SDKOptions opts) {
        context = ctx == null ? null : ctx.getApplicationContext();
        options = opts;
        if (info != null && info.valid()) {
            account = info.getAccount();
            status = StatusCode.LOGINED;
            user(account);
        }
    }

    /**
     * Signs in; an empty account or token is refused with the SDK's wrong-credentials code 302. The messages that came
     * while the account was signed out go to the receive observers, as the SDK hands over offline messages, and the
     * account's recent sessions to the recent-contact observers, as the SDK reports them when it syncs after login.
     */
    static int login(LoginInfo info) {
        List<IMMessage> offline = new ArrayList<>();
        List<RecentContact> synced = new ArrayList<>();
        synchronized (NimStore.class) {
            if (info == null || !info.valid()) {
                status = StatusCode.PWD_ERROR;
            } else {
                handedOver();
                account = info.getAccount();
                status = StatusCode.LOGINED;
                user(account);
                List<MessageImpl> mine = messages.containsKey(account) ? messages.get(account) : new ArrayList<MessageImpl>();
                for (int i = handed.containsKey(account) ? handed.get(account) : 0; i < mine.size(); i++) {
                    if (mine.get(i).direct == MsgDirectionEnum.In) {
                        offline.add(mine.get(i));
                    }
                }
                handedOver();
                synced = recentList();
            }
        }
        notify("onlineStatus", status());
        if (!offline.isEmpty()) {
            notify("receiveMessage", offline);
        }
        if (!synced.isEmpty()) {
            notify("recentContact", synced);
        }
        return status() == StatusCode.LOGINED ? ResponseCode.RES_SUCCESS : ResponseCode.RES_EUIDPASS;
    }

    /** The signed-in account's client has had every message stored for it so far. */
    private static void handedOver() {
        if (account != null) {
            handed.put(account, messages.containsKey(account) ? messages.get(account).size() : 0);
        }
    }

    static void logout() {
        synchronized (NimStore.class) {
            handedOver();
            account = null;
            status = StatusCode.UNLOGIN;
            chattingAccount = CHATTING_NONE;
        }
        notify("onlineStatus", StatusCode.UNLOGIN);
    }

    static synchronized void observe(String kind, Observer observer, boolean register) {
        List<Observer> list = observers.get(kind);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(kind, list);
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    @SuppressWarnings("unchecked")
    static void notify(final String kind, final Object event) {
        final List<Observer> list;
        synchronized (NimStore.class) {
            list = observers.containsKey(kind) ? new ArrayList<>(observers.get(kind)) : new ArrayList<Observer>();
        }
        if (list.isEmpty()) {
            return;
        }
        NimFuture.post(new Runnable() {
            @Override
            public void run() {
                for (Observer o : list) {
                    o.onEvent(event);
                }
            }
        });
    }

    // ---------------------------------------------------------------- users

    static synchronized UserRec user(String acc) {
        UserRec u = users.get(acc);
        if (u == null) {
            u = new UserRec(acc);
            users.put(acc, u);
        }
        return u;
    }

    static synchronized UserRec findUser(String acc) {
        return acc == null ? null : users.get(acc);
    }

    /** Server side: registers or updates an IM account with its display name, avatar and extension JSON. */
    public static synchronized void putUser(String acc, String name, String avatar, String extension) {
        UserRec u = user(acc);
        u.name = name;
        u.avatar = avatar;
        u.extension = extension;
    }

    // ---------------------------------------------------------------- messages

    static void setParser(MsgAttachmentParser p) {
        parser = p;
    }

    /** Sends as the signed-in account: 1000 when signed out, 803/802 for a missing team or a non-member. */
    static int send(MessageImpl msg) {
        List<RecentImpl> changedMine = new ArrayList<>();
        List<IMMessage> receivedMine = new ArrayList<>();
        synchronized (NimStore.class) {
            if (account == null || status != StatusCode.LOGINED) {
                msg.status = MsgStatusEnum.fail;
                return ResponseCode.RES_EXCEPTION;
            }
            msg.fromAccount = account;
            msg.owner = account;
            UserRec me = user(account);
            msg.fromNick = me.name;
            msg.direct = MsgDirectionEnum.Out;
            msg.time = System.currentTimeMillis();
            List<String> targets = new ArrayList<>();
            if (msg.sessionType == SessionTypeEnum.Team) {
                if (!teams.containsKey(msg.sessionId)) {
                    msg.status = MsgStatusEnum.fail;
                    return ResponseCode.RES_TEAM_ENOTEXIST;
                }
                if (member(msg.sessionId, account) == null) {
                    msg.status = MsgStatusEnum.fail;
                    return ResponseCode.RES_TEAM_ENACCESS;
                }
                targets.addAll(members.get(msg.sessionId).keySet());
            } else {
                targets.add(msg.sessionId);
            }
            msg.status = MsgStatusEnum.success;
            store(account, msg);
            changedMine.add(touchRecent(account, msg, false));
            for (String to : targets) {
                if (to.equals(account)) {
                    continue;
                }
                String sid = msg.sessionType == SessionTypeEnum.Team ? msg.sessionId : account;
                MessageImpl copy = msg.copyFor(to, sid, MsgDirectionEnum.In);
                copy.attachment = reparse(msg.attachment);
                store(to, copy);
                touchRecent(to, copy, msg.config == null || msg.config.enableUnreadCount);
            }
            if (msg.sessionType == SessionTypeEnum.P2P && msg.sessionId.equals(account)) {
                receivedMine.add(msg);
            }
        }
        if (!receivedMine.isEmpty()) {
            notify("receiveMessage", receivedMine);
        }
        notify("msgStatus", msg);
        notify("recentContact", changedMine);
        return ResponseCode.RES_SUCCESS;
    }

    /** The receiving side reads the attachment from its JSON, through the parser the app registered. */
    private static MsgAttachment reparse(MsgAttachment attachment) {
        if (attachment == null || parser == null || attachment instanceof NotificationAttachment) {
            return attachment;
        }
        MsgAttachment parsed = parser.parse(attachment.toJson(true));
        return parsed != null ? parsed : attachment;
    }

    private static void store(String owner, MessageImpl m) {
        m.owner = owner;
        List<MessageImpl> list = messages.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(owner, list);
        }
        list.add(m);
    }

    private static String key(String contactId, SessionTypeEnum type) {
        return type.getValue() + "_" + contactId;
    }

    private static RecentImpl touchRecent(String owner, MessageImpl m, boolean countUnread) {
        LinkedHashMap<String, RecentImpl> map = recents.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            recents.put(owner, map);
        }
        String k = key(m.sessionId, m.sessionType);
        RecentImpl r = map.get(k);
        if (r == null) {
            r = new RecentImpl(m.sessionId, m.sessionType);
            map.put(k, r);
        }
        r.last = m;
        boolean chatting = owner.equals(account) && (CHATTING_ALL.equals(chattingAccount)
                || (m.sessionId.equals(chattingAccount) && m.sessionType == chattingType));
        if (countUnread && m.direct == MsgDirectionEnum.In && !chatting) {
            r.unread++;
        }
        return r;
    }

    /** Called for messages that arrive for the signed-in account from the service side (team notices). */
    private static void deliverNotice(String tid, String from, MsgAttachment attachment) {
        List<IMMessage> mine = new ArrayList<>();
        List<RecentContact> myRecents = new ArrayList<>();
        synchronized (NimStore.class) {
            LinkedHashMap<String, MemberImpl> ms = members.get(tid);
            if (ms == null) {
                return;
            }
            MessageImpl base = new MessageImpl(tid, SessionTypeEnum.Team, MsgTypeEnum.notification);
            base.fromAccount = from;
            base.fromNick = user(from).name;
            base.attachment = attachment;
            base.status = MsgStatusEnum.success;
            for (String to : ms.keySet()) {
                MessageImpl copy = base.copyFor(to, tid, to.equals(from) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
                store(to, copy);
                RecentImpl r = touchRecent(to, copy, false);
                if (to.equals(account)) {
                    mine.add(copy);
                    myRecents.add(r);
                }
            }
        }
        if (!mine.isEmpty()) {
            notify("receiveMessage", mine);
            notify("recentContact", myRecents);
        }
    }

    static synchronized List<IMMessage> history(String sessionId, SessionTypeEnum type, IMMessage anchor, boolean older, int limit) {
        List<IMMessage> out = new ArrayList<>();
        if (account == null || !messages.containsKey(account)) {
            return out;
        }
        List<MessageImpl> all = messages.get(account);
        int anchorIndex = older ? all.size() : -1;
        for (int i = 0; i < all.size(); i++) {
            if (anchor != null && all.get(i).isTheSame(anchor)) {
                anchorIndex = i;
            }
        }
        if (older) {
            for (int i = anchorIndex - 1; i >= 0 && out.size() < limit; i--) {
                MessageImpl m = all.get(i);
                if (m.sessionId.equals(sessionId) && m.sessionType == type) {
                    out.add(0, m);
                }
            }
        } else {
            for (int i = anchorIndex + 1; i < all.size() && out.size() < limit; i++) {
                MessageImpl m = all.get(i);
                if (m.sessionId.equals(sessionId) && m.sessionType == type) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    static synchronized List<IMMessage> byUuid(List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        if (account == null || !messages.containsKey(account) || uuids == null) {
            return out;
        }
        for (MessageImpl m : messages.get(account)) {
            if (uuids.contains(m.uuid)) {
                out.add(m);
            }
        }
        return out;
    }

    static synchronized void clearHistory(String sessionId, SessionTypeEnum type) {
        if (account == null || !messages.containsKey(account)) {
            return;
        }
        List<MessageImpl> list = messages.get(account);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).sessionId.equals(sessionId) && list.get(i).sessionType == type) {
                list.remove(i);
            }
        }
    }

    // ---------------------------------------------------------------- recent sessions

    static synchronized List<RecentContact> recentList() {
        List<RecentContact> out = new ArrayList<>();
        if (account != null && recents.containsKey(account)) {
            out.addAll(recents.get(account).values());
        }
        Collections.sort(out, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return out;
    }

    static synchronized int totalUnread() {
        int n = 0;
        for (RecentContact r : recentList()) {
            n += r.getUnreadCount();
        }
        return n;
    }

    static void setChatting(String acc, SessionTypeEnum type) {
        synchronized (NimStore.class) {
            chattingAccount = acc == null ? CHATTING_NONE : acc;
            chattingType = type == null ? SessionTypeEnum.None : type;
        }
        if (!CHATTING_NONE.equals(acc) && !CHATTING_ALL.equals(acc) && acc != null) {
            clearUnread(acc, type);
        }
    }

    static void clearUnread(String contactId, SessionTypeEnum type) {
        RecentImpl r;
        synchronized (NimStore.class) {
            if (account == null || !recents.containsKey(account)) {
                return;
            }
            r = recents.get(account).get(key(contactId, type));
            if (r == null || r.unread == 0) {
                return;
            }
            r.unread = 0;
        }
        List<RecentContact> changed = new ArrayList<>();
        changed.add(r);
        notify("recentContact", changed);
    }

    static void deleteRecent(String contactId, SessionTypeEnum type) {
        RecentImpl r;
        synchronized (NimStore.class) {
            if (account == null || !recents.containsKey(account)) {
                return;
            }
            r = recents.get(account).remove(key(contactId, type));
        }
        if (r != null) {
            notify("recentContactDeleted", r);
        }
    }

    static void updateRecent(RecentContact recent) {
        List<RecentContact> changed = new ArrayList<>();
        changed.add(recent);
        notify("recentContact", changed);
    }

    // ---------------------------------------------------------------- teams

    /** Server side: creates (or renames) a team; the creator becomes its owner. */
    public static void createTeam(String tid, String name, String creator, String announcement, String extServer) {
        TeamImpl t;
        synchronized (NimStore.class) {
            t = teams.get(tid);
            if (t == null) {
                t = new TeamImpl(tid);
                teams.put(tid, t);
                members.put(tid, new LinkedHashMap<String, MemberImpl>());
            }
            t.name = name;
            t.creator = creator;
            t.announcement = announcement;
            t.extServer = extServer;
            if (creator != null && !members.get(tid).containsKey(creator)) {
                members.get(tid).put(creator, new MemberImpl(tid, creator, TeamMemberType.Owner));
            }
        }
        List<Team> changed = new ArrayList<>();
        changed.add(t);
        notify("teamUpdate", changed);
    }

    /** Server side: adds a member (Normal or Manager); the team gets an invite notice. */
    public static void addMember(String tid, String acc, TeamMemberType type) {
        MemberImpl m;
        synchronized (NimStore.class) {
            if (!teams.containsKey(tid) || members.get(tid).containsKey(acc)) {
                return;
            }
            m = new MemberImpl(tid, acc, type == null ? TeamMemberType.Normal : type);
            members.get(tid).put(acc, m);
            user(acc);
        }
        List<TeamMember> changed = new ArrayList<>();
        changed.add(m);
        notify("memberUpdate", changed);
        ArrayList<String> targets = new ArrayList<>();
        targets.add(acc);
        deliverNotice(tid, teams.get(tid).creator, new MemberChangeAttachment(NotificationType.InviteMember, targets, null));
    }

    /** Server side: takes a member out of a team (a kick, or the user left through the app's server). */
    public static boolean removeMember(String tid, String acc) {
        MemberImpl m;
        synchronized (NimStore.class) {
            if (!members.containsKey(tid)) {
                return false;
            }
            m = members.get(tid).get(acc);
            if (m == null) {
                return false;
            }
        }
        ArrayList<String> targets = new ArrayList<>();
        targets.add(acc);
        deliverNotice(tid, acc, new MemberChangeAttachment(NotificationType.LeaveTeam, targets, null));
        synchronized (NimStore.class) {
            members.get(tid).remove(acc);
            m.inTeam = false;
        }
        List<TeamMember> removed = new ArrayList<>();
        removed.add(m);
        notify("memberRemove", removed);
        if (acc.equals(account())) {
            notify("teamRemove", teams.get(tid));
        }
        return true;
    }

    /** Server side: a broadcast to every client that is signed in. */
    public static void broadcast(String from, String content) {
        BroadcastMessage b;
        synchronized (NimStore.class) {
            b = new BroadcastMessage(++broadcastId, from, System.currentTimeMillis(), content);
        }
        notify("broadcast", b);
    }

    static synchronized TeamImpl team(String tid) {
        return tid == null ? null : teams.get(tid);
    }

    static synchronized List<Team> myTeams() {
        List<Team> out = new ArrayList<>();
        for (TeamImpl t : teams.values()) {
            if (account != null && members.get(t.id).containsKey(account)) {
                out.add(t);
            }
        }
        return out;
    }

    static synchronized List<TeamMember> memberList(String tid) {
        return members.containsKey(tid) ? new ArrayList<TeamMember>(members.get(tid).values()) : null;
    }

    static synchronized int memberCount(String tid) {
        return members.containsKey(tid) ? members.get(tid).size() : 0;
    }

    static synchronized MemberImpl member(String tid, String acc) {
        if (acc == null || !members.containsKey(tid)) {
            return null;
        }
        return members.get(tid).get(acc);
    }

    static synchronized TeamMessageNotifyTypeEnum notifyType(String tid, String acc) {
        MemberImpl m = member(tid, acc);
        return m == null ? TeamMessageNotifyTypeEnum.All : m.notify.type;
    }

    static synchronized void setNotifyType(MemberImpl m, TeamMessageNotifyTypeEnum type) {
        m.notify.type = type;
    }

    static void teamChanged(TeamImpl t) {
        List<Team> changed = new ArrayList<>();
        changed.add(t);
        notify("teamUpdate", changed);
    }

    /** Clears everything, as a fresh install would have it. */
    public static synchronized void reset() {
        account = null;
        status = StatusCode.UNLOGIN;
        chattingAccount = CHATTING_NONE;
        users.clear();
        messages.clear();
        recents.clear();
        teams.clear();
        members.clear();
        handed.clear();
    }
}
