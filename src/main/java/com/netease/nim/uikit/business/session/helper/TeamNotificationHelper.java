/*
 * Turns a team notification attachment into one line of text. The sender's and targets' display
 * names come from TeamHelper, and the wording is chosen by the attachment type.
 */
package com.netease.nim.uikit.business.session.helper;

import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import java.util.List;

/** Words a team notice, e.g. "小明 加入了群" or "小红 退出了群". */
public class TeamNotificationHelper {
    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        // A null attachment gives an empty line rather than the generic notice.
        if (attachment == null) {
            return "";
        }
        String from = TeamHelper.getTeamMemberDisplayName(tid, fromAccount);
        // Stays empty unless the attachment is a MemberChangeAttachment.
        String targets = "";
        if (attachment instanceof MemberChangeAttachment) {
            targets = names(tid, ((MemberChangeAttachment) attachment).getTargets());
        }
        // Member changes name the targets, while leaving, updating and transfers name the sender.
        // For example, InviteMember with targets u1 and u2 gives both names joined by "、",
        // followed by " 加入了群".
        switch (attachment.getType()) {
            case InviteMember:
            case PassTeamApply:
            case AcceptInvite:
                return targets + " 加入了群";
            case KickMember:
                return targets + " 已被移出群";
            case LeaveTeam:
                return from + " 退出了群";
            case DismissTeam:
                return "群已解散";
            case UpdateTeam:
                return from + " 更新了群资料";
            case TransferOwner:
                return from + " 转让了群";
            case AddTeamManager:
                return targets + " 成为管理员";
            case RemoveTeamManager:
                return targets + " 不再是管理员";
            default:
                // Every type not listed above gets this generic notice.
                return "[群通知]";
        }
    }

    private static String names(String tid, List<String> accounts) {
        StringBuilder sb = new StringBuilder();
        if (accounts != null) {
            for (String a : accounts) {
                // The separator goes before every name but the first. A null or empty list gives
                // an empty string.
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(TeamHelper.getTeamMemberDisplayName(tid, a));
            }
        }
        return sb.toString();
    }
}
