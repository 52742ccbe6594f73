/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which is not served: an in-process replacement. */
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/** A team (group); membership and the notify setting are read for the signed-in account. */
public class TeamImpl implements Team {
    final String id;
    String name;
    String icon;
    String announcement;
    String introduce;
    String creator;
    String extension;
    String extServer;
    int memberLimit = 200;
    /**
     * Set when this object is built; the SDK's Team gives the team's creation time from the
     * server.
     */
    final long createTime = System.currentTimeMillis();

    TeamImpl(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public TeamTypeEnum getType() {
        // Always Advanced here; the SDK's Team gives each team's own type, possibly Normal.
        return TeamTypeEnum.Advanced;
    }

    @Override
    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public String getIntroduce() {
        return introduce;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public int getMemberCount() {
        return NimStore.memberCount(id);
    }

    @Override
    public int getMemberLimit() {
        return memberLimit;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public String getExtServer() {
        return extServer;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean isMyTeam() {
        return NimStore.member(id, NimStore.account()) != null;
    }

    @Override
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return NimStore.notifyType(id, NimStore.account());
    }
}
