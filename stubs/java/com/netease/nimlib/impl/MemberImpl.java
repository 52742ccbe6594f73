/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which is not served: an in-process replacement. */
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Map;

public class MemberImpl implements TeamMember {
    final String tid;
    final String account;
    TeamMemberType type;
    String teamNick;
    boolean inTeam = true;
    boolean mute;
    final long joinTime = System.currentTimeMillis();
    TeamMessageNotify notify = new TeamMessageNotify();

    static class TeamMessageNotify {
        com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum type =
                com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum.All;
    }

    MemberImpl(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    @Override
    public boolean isInTeam() {
        return inTeam;
    }

    @Override
    public Map<String, Object> getExtension() {
        // Always null in this stub, unlike the SDK, which returns the extension map stored for the
        // member.
        return null;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }

    @Override
    public boolean isMute() {
        return mute;
    }
}
