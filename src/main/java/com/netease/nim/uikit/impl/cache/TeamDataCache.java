/*
 * Answers team and member queries by passing every call to the IM client's TeamService and keeps
 * no data of its own. The get methods return the service's blocking query results directly. The
 * fetch methods start asynchronous queries and translate their result codes for a SimpleCallback.
 */
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/** Teams and members as the IM client holds them locally. */
public class TeamDataCache implements TeamProvider {
    private static TeamDataCache instance;

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized TeamDataCache getInstance() {
        if (instance == null) {
            instance = new TeamDataCache();
        }
        return instance;
    }

    private TeamService service() {
        return NIMClient.getService(TeamService.class);
    }

    @Override
    public Team getTeamById(String teamId) {
        return service().queryTeamBlock(teamId);
    }

    @Override
    public void fetchTeamById(String teamId, final SimpleCallback<Team> callback) {
        service().queryTeam(teamId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team result, Throwable exception) {
                if (callback != null) {
                    // Only code 200 counts as success; the result and the raw code are passed on
                    // either way, and a null callback simply drops the answer.
                    callback.onResult(code == 200, result, code);
                }
            }
        });
    }

    @Override
    public List<Team> getAllTeams() {
        return service().queryTeamListBlock();
    }

    @Override
    public TeamMember getTeamMember(String teamId, String account) {
        return service().queryTeamMemberBlock(teamId, account);
    }

    @Override
    public void fetchTeamMemberList(String teamId, final SimpleCallback<List<TeamMember>> callback) {
        service().queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                if (callback != null) {
                    // Same translation as fetchTeamById: 200 is success, and any other code
                    // reports failure along with that code.
                    callback.onResult(code == 200, result, code);
                }
            }
        });
    }
}
