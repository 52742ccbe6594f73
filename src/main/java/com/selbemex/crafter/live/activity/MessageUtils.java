/*
 * Finds the NIM teams that count as live rooms and decides whether an incoming IM message concerns
 * a live room. A team counts as a live room when its server extension JSON has group_type equal to
 * LIVE_TEAM_TYPE; getLiveTeamIds applies that test to the account's team list, saves the matching
 * ids through SgkUserInfoUtil and then hands them to the caller. Every team query goes through one
 * TeamService fetched when the class loads, so NIMClient must be ready by then. The asynchronous
 * queries deliver their results through callbacks rather than return values.
 */
package com.selbemex.crafter.live.activity;

import android.content.Context;
import android.support.v4.util.Consumer;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 直播间信息工具类
 */
public class MessageUtils {
    //日志标签
    private static final String TAG = "MessageUtils";
    //获取讨论组服务
    private static final TeamService teamService = NIMClient.getService(TeamService.class);
    //讨论组直播类型
    public static final int LIVE_TEAM_TYPE = 6;

    /**
     * The consumer is called only on result code 200; any other code is just logged, so a caller
     * waiting on success gets no signal when the query fails.
     */
    public static void queryTeamInfo(String teamId, final Consumer<Team> success){
        teamService.queryTeam(teamId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int i, Team team, Throwable throwable) {
                if (i == 200) {
                    success.accept(team);
                } else {
                    Log.e(TAG, "onResult: >>>>" + i);
                }
                // The throwable is printed on its own, separately from the code check above.
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the team straight from the blocking query instead of through a callback, so the
     * calling thread waits for it.
     */
    public static Team queryTeamInfoBlack(String teamId){
        return teamService.queryTeamBlock(teamId);
    }


    public static void getLiveTeamIds(final Context context, final Consumer<Set<String>> success) {
        teamService.queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> result, Throwable exception) {
                // A null list ends here silently: nothing is saved and the consumer is not called.
                // The result code is not checked, so any non-null list is processed.
                if (result == null) {
                    return;
                }

                Set<String> teamIds = new HashSet<>();
                for (Team team : result) {
                    if (!isLiveTeam(team)) {
                        continue;
                    }

                    teamIds.add(team.getId());
                }
                //保存讨论组内容
                SgkUserInfoUtil.saveLiveTeamsList(context, teamIds);
                // The ids are saved before this check, so a null consumer still gets the set
                // persisted.
                if (success != null) {
                    success.accept(teamIds);
                }
            }
        });
    }

    /**
     * 讨论组是否属于直播间
     */
    public static boolean isLiveTeam(Team team) {
        if (team == null) {
            return false;
        }

        String ext = team.getExtServer();
        if (TextUtils.isEmpty(ext)) {
            return false;
        }

        // Only the presence and integer value of group_type matter; for example {"group_type":6}
        // gives true and {"group_type":3} gives false.
        JSONObject extDic = JSON.parseObject(ext);
        if (extDic != null && extDic.containsKey("group_type") &&
                extDic.getIntValue("group_type") == LIVE_TEAM_TYPE) {
            return true;
        }
        return false;
    }



    /**
     * 解析一条IM消息是否属与直播间的相关信息
     */
    public static boolean isLiveImMessage(IMMessage imMessage) {
        // These five notification types count as live messages without any extension check; other
        // notifications fall through to the extension test below.
        if (imMessage.getMsgType() == MsgTypeEnum.notification) {
            //解析通知
            NotificationAttachment notification = (NotificationAttachment) imMessage.getAttachment();
            if (notification.getType() == NotificationType.DismissTeam ||
                    notification.getType() == NotificationType.LeaveTeam ||
                    notification.getType() == NotificationType.InviteMember ||
                    notification.getType() == NotificationType.AcceptInvite ||
                    notification.getType() == NotificationType.PassTeamApply) {
                return true;
            }
        }

        //远程扩展中带有直播标记的消息
        Map<String, Object> settings = imMessage.getRemoteExtension();
        if (settings == null) {
            return false;
        }
        // Only the presence of the key is tested; its value is ignored.
        return settings.containsKey("liveing");
    }



}
