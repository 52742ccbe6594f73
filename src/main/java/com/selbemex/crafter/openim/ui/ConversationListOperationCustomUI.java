/*
 * Customizes the conversation list. Tribe conversations get a group default head drawable and an
 * avatar URL built from the tribe id. A long press is consumed when the latest author id matches
 * selbemex_000 to selbemex_009. Tapping a Custom conversation whose identity starts with
 * "sysTribe" opens TribeSystemMessage. Other cases defer to the SDK or return false.
 */
package com.selbemex.crafter.openim.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.selbemex.crafter.R;
import com.selbemex.crafter.openim.activity.TribeSystemMessage;

/**
 * 自定义会话列表的头像以及会话列表item的点击、长按逻辑
 */

public class ConversationListOperationCustomUI extends IMConversationListOperation {

    private YWTribe ywTribe;

    public ConversationListOperationCustomUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        YWConversationType conversationType = conversation.getConversationType();
        if (conversationType == YWConversationType.Tribe) {
            return R.drawable.icon_open_im_group_default_head;
        } else {
            return super.getConversationDefaultHead(fragment, conversation);
        }
    }

    @Override
    public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
        // Non-tribe conversations return an empty string. Tribe id 12345 gives a URL ending in
        // /group/12345/avatar.jpg.
        String headUrl = "";
        YWConversationType conversationType = conversation.getConversationType();
        if (conversationType == YWConversationType.Tribe) {
            long tribeId = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
            headUrl = "http://imgs.crafter-cdn.example/group/" + tribeId + "/avatar.jpg";
        }
        return headUrl;
    }

    @Override
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        String latestMessageAuthorId = "";
        if (!TextUtils.isEmpty(conversation.getLatestMessageAuthorId())) {
            latestMessageAuthorId = conversation.getLatestMessageAuthorId();
            // Returning true consumes the long press for authors "selbemex_000" to
            // "selbemex_009", so no item menu opens.
            if (latestMessageAuthorId.matches("selbemex_00[0-9]$")) {
                return true;
            }
        }
        return super.onConversationItemLongClick(fragment, conversation);
    }

    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        boolean result = false;
        YWConversationType conversationType = conversation.getConversationType();
        if (conversationType == YWConversationType.P2P) {
        } else if (conversationType == YWConversationType.Tribe) {
            result = false;
        } else if (conversationType == YWConversationType.Custom) {
            YWCustomConversationBody conversationBody = (YWCustomConversationBody) conversation.getConversationBody();
            //系统群点开以后需要跳转或者进行相关操作处理
            if (conversationBody.getIdentity().startsWith("sysTribe")) {
                Intent intent = new Intent(fragment.getContext(), TribeSystemMessage.class);
                fragment.getActivity().startActivity(intent);
                result = true;
            }
        }

        return result;
    }


}
