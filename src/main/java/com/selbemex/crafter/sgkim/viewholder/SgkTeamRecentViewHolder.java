/*
 * Builds the preview line for a team conversation in the recent-contacts list. It starts from
 * descOfMsg, prefixes the sender's team display name for messages from other members, and then
 * handles the ait (mention) mark. That mark is cleared once nothing is unread; otherwise the text
 * is wrapped in the alert string.
 */
package com.selbemex.crafter.sgkim.viewholder;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class SgkTeamRecentViewHolder extends SgkCommonRecentViewHolder {

    public SgkTeamRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getContent(RecentContact recent) {
        String result = descOfMsg(recent);
        // 他人发送的非通知消息前加上群成员昵称
        String from = recent.getFromAccount();
        // The plain description is returned when the sender is empty, is the logged-in account, or
        // the message is a notification. These rows therefore never get a nickname or ait
        // handling.
        if (TextUtils.isEmpty(from) || from.equals(NimUIKit.getAccount())
                || recent.getAttachment() instanceof NotificationAttachment) {
            return result;
        }

        String nick = getTeamUserDisplayName(recent.getContactId(), from);
        String content = nick + ": " + result;
        //设置ait提醒
        if(TeamMemberAitHelper.hasAitExtension(recent)){
            // Zero unread means the mention was already seen, so the mark is removed from the
            // contact and plain "nick: text" is shown.
            if(recent.getUnreadCount() == 0){
                TeamMemberAitHelper.clearRecentContactAited(recent);
            }else{
                content =  TeamMemberAitHelper.getAitAlertString(content);
            }
        }
        return content;
    }

    private String getTeamUserDisplayName(String tid, String account) {
         return TeamHelper.getTeamMemberDisplayName(tid, account);
    }
}
