package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Comparator;

public class TeamHelper {
    /** Owner first, then managers, then the others by join time. */
    public static final Comparator<TeamMember> teamMemberComparator = new Comparator<TeamMember>() {
        @Override
        public int compare(TeamMember a, TeamMember b) {
            int ra = rank(a.getType());
            int rb = rank(b.getType());
            if (ra != rb) {
                return ra - rb;
            }
            return Long.compare(a.getJoinTime(), b.getJoinTime());
        }

        private int rank(TeamMemberType type) {
            if (type == TeamMemberType.Owner) {
                return 0;
            }
            return type == TeamMemberType.Manager ? 1 : 2;
        }
    };

    /** Maps the choices of the message-notify dialog to the setting. */
    public static TeamMessageNotifyTypeEnum getNotifyType(String text) {
        if ("不提醒任何消息".equals(text)) {
            return TeamMessageNotifyTypeEnum.Mute;
        } else if ("只提醒管理员消息".equals(text)) {
            return TeamMessageNotifyTypeEnum.Manager;
        }
        return TeamMessageNotifyTypeEnum.All;
    }

    /** A member's team nickname, else the user's name, else the account; the signed-in user is 我. */
    public static String getTeamMemberDisplayName(String tid, String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(tid, account);
        if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
            return member.getTeamNick();
        }
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return account;
    }
}
