/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which is not served: an in-process replacement. */
package com.netease.nimlib.impl;

import android.content.Context;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's services, each working on NimStore. */
public final class NimServices {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new Auth());
        services.put(AuthServiceObserver.class, new AuthObserver());
        services.put(MsgService.class, new Msg());
        services.put(MsgServiceObserve.class, new MsgObserver());
        services.put(TeamService.class, new Teams());
        services.put(TeamServiceObserver.class, new TeamObserver());
        services.put(UserService.class, new Users());
    }

    private NimServices() {
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimStore.init(context, info, options);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        Object s = services.get(clazz);
        if (s == null) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return (T) s;
    }

    static class Auth implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            int code = NimStore.login(info);
            return code == ResponseCode.RES_SUCCESS ? NimFuture.success(info) : NimFuture.<LoginInfo>failed(code);
        }

        @Override
        public void logout() {
            NimStore.logout();
        }
    }

    static class AuthObserver implements AuthServiceObserver {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            NimStore.observe("onlineStatus", observer, register);
        }
    }

    static class Msg implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            if (!(message instanceof MessageImpl)) {
                return NimFuture.failed(ResponseCode.RES_EUNKNOWN);
            }
            int code = NimStore.send((MessageImpl) message);
            return code == ResponseCode.RES_SUCCESS ? NimFuture.<Void>success(null) : NimFuture.<Void>failed(code);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            NimStore.setParser(parser);
        }

        @Override
        public int getTotalUnreadCount() {
            return NimStore.totalUnread();
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return NimFuture.success(NimStore.recentList());
        }

        @Override
        public List<RecentContact> queryRecentContactsBlock() {
            return NimStore.recentList();
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            if (anchor == null) {
                return NimFuture.failed(ResponseCode.RES_EUNKNOWN);
            }
            List<IMMessage> list = NimStore.history(anchor.getSessionId(), anchor.getSessionType(),
                    anchor.getUuid() == null || anchor.getUuid().isEmpty() ? null : anchor,
                    direction == QueryDirectionEnum.QUERY_OLD, limit);
            if (!asc) {
                java.util.Collections.reverse(list);
            }
            return NimFuture.success(list);
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            return NimStore.byUuid(uuids);
        }

        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
            NimStore.setChatting(account, sessionType);
        }

        @Override
        public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
            NimStore.clearUnread(account, sessionType);
        }

        @Override
        public void deleteRecentContact(RecentContact recent) {
            if (recent != null) {
                NimStore.deleteRecent(recent.getContactId(), recent.getSessionType());
            }
        }

        @Override
        public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
            NimStore.deleteRecent(account, sessionType);
        }

        @Override
        public void updateRecent(RecentContact recent) {
            NimStore.updateRecent(recent);
        }

        @Override
        public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
            NimStore.clearHistory(account, sessionType);
        }
    }

    static class MsgObserver implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            NimStore.observe("receiveMessage", observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            NimStore.observe("recentContact", observer, register);
        }

        @Override
        public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
            NimStore.observe("recentContactDeleted", observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            NimStore.observe("msgStatus", observer, register);
        }

        @Override
        public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
            NimStore.observe("broadcast", observer, register);
        }
    }

    static class Teams implements TeamService {
        @Override
        public InvocationFuture<Team> queryTeam(String teamId) {
            Team t = NimStore.team(teamId);
            return t != null ? NimFuture.success(t) : NimFuture.<Team>failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }

        @Override
        public Team queryTeamBlock(String teamId) {
            return NimStore.team(teamId);
        }

        @Override
        public InvocationFuture<List<Team>> queryTeamList() {
            return NimFuture.success(NimStore.myTeams());
        }

        @Override
        public List<Team> queryTeamListBlock() {
            return NimStore.myTeams();
        }

        @Override
        public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
            List<TeamMember> list = NimStore.memberList(teamId);
            return list != null ? NimFuture.success(list) : NimFuture.<List<TeamMember>>failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }

        @Override
        public InvocationFuture<TeamMember> queryTeamMember(String teamId, String account) {
            TeamMember m = NimStore.member(teamId, account);
            return m != null ? NimFuture.success(m) : NimFuture.<TeamMember>failed(ResponseCode.RES_ENONEXIST);
        }

        @Override
        public TeamMember queryTeamMemberBlock(String teamId, String account) {
            return NimStore.member(teamId, account);
        }

        /** The owner can't quit (he would dismiss the team instead): 802, as the service answers. */
        @Override
        public InvocationFuture<Void> quitTeam(String teamId) {
            MemberImpl me = NimStore.member(teamId, NimStore.account());
            if (me == null) {
                return NimFuture.failed(ResponseCode.RES_TEAM_ENACCESS);
            }
            if (me.type == TeamMemberType.Owner) {
                return NimFuture.failed(ResponseCode.RES_TEAM_ENACCESS);
            }
            NimStore.removeMember(teamId, me.account);
            return NimFuture.success(null);
        }

        @Override
        public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
            MemberImpl me = NimStore.member(teamId, NimStore.account());
            if (me == null) {
                return NimFuture.failed(ResponseCode.RES_TEAM_ENACCESS);
            }
            NimStore.setNotifyType(me, notifyType);
            return NimFuture.success(null);
        }

        /** Only the owner and managers may change a team's fields. */
        @Override
        public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
            TeamImpl t = NimStore.team(teamId);
            if (t == null) {
                return NimFuture.failed(ResponseCode.RES_TEAM_ENOTEXIST);
            }
            MemberImpl me = NimStore.member(teamId, NimStore.account());
            if (me == null || me.type == TeamMemberType.Normal) {
                return NimFuture.failed(ResponseCode.RES_TEAM_ENACCESS);
            }
            String v = value == null ? null : String.valueOf(value);
            synchronized (NimStore.class) {
                switch (field) {
                    case Name:
                        t.name = v;
                        break;
                    case ICON:
                        t.icon = v;
                        break;
                    case Introduce:
                        t.introduce = v;
                        break;
                    case Announcement:
                        t.announcement = v;
                        break;
                    case Extension:
                        t.extension = v;
                        break;
                    case Ext_Server:
                        t.extServer = v;
                        break;
                    // Any other field is ignored, yet success is returned and observers are told
                    // of a change, whereas the SDK would store the value.
                    default:
                        break;
                }
            }
            NimStore.teamChanged(t);
            return NimFuture.success(null);
        }
    }

    static class TeamObserver implements TeamServiceObserver {
        @Override
        public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
            NimStore.observe("teamUpdate", observer, register);
        }

        @Override
        public void observeTeamRemove(Observer<Team> observer, boolean register) {
            NimStore.observe("teamRemove", observer, register);
        }

        @Override
        public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
            NimStore.observe("memberUpdate", observer, register);
        }

        @Override
        public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
            NimStore.observe("memberRemove", observer, register);
        }
    }

    static class Users implements UserService {
        @Override
        public NimUserInfo getUserInfo(String account) {
            return NimStore.findUser(account);
        }

        @Override
        public List<NimUserInfo> getUserInfoList(List<String> accounts) {
            List<NimUserInfo> out = new ArrayList<>();
            for (String a : accounts) {
                NimUserInfo u = NimStore.findUser(a);
                if (u != null) {
                    out.add(u);
                }
            }
            return out;
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            // No server is asked: the same local records that getUserInfoList gives come back at
            // once, and unknown accounts are left out.
            return NimFuture.success(getUserInfoList(accounts));
        }

        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            String me = NimStore.account();
            if (me == null) {
                return NimFuture.failed(ResponseCode.RES_EXCEPTION);
            }
            UserRec u = NimStore.user(me);
            synchronized (NimStore.class) {
                for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                    String v = e.getValue() == null ? null : String.valueOf(e.getValue());
                    switch (e.getKey()) {
                        case Name:
                            u.name = v;
                            break;
                        case AVATAR:
                            u.avatar = v;
                            break;
                        case SIGNATURE:
                            u.signature = v;
                            break;
                        case EMAIL:
                            u.email = v;
                            break;
                        case BIRTHDAY:
                            u.birthday = v;
                            break;
                        case MOBILE:
                            u.mobile = v;
                            break;
                        case EXTEND:
                            u.extension = v;
                            break;
                        // Any other field is dropped without error, and success is still returned.
                        default:
                            break;
                    }
                }
            }
            return NimFuture.success(null);
        }
    }
}
