package com.selbemex.crafter.sgkim.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.sgkim.SgkImHelper;
import com.selbemex.crafter.sgkim.activity.TeamInfoActivity;
import com.selbemex.crafter.sgkim.session.action.GroupWelfareAction;
import com.selbemex.crafter.sgkim.session.action.TaskAction;
import com.selbemex.crafter.sgkim.session.extension.CommonSessionCustomization;
import com.selbemex.crafter.sgkim.session.extension.CustomAttachParser;
import com.selbemex.crafter.sgkim.session.extension.TypeFiveAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeFourAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeGoodsAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeInteractionAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeOneAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeSystemAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeTransactionAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeTwoAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeWelfareAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeZeroAttachment;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderGoods;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderInteraction;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderSystem;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderTransaction;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderTypeFive;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderTypeFour;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderTypeOne;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderTypeTwo;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderTypeZero;
import com.selbemex.crafter.sgkim.session.viewholder.MsgViewHolderWelfare;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 会话窗口加载辅助类
 */

public class ImSessionHelper {
    private static final String TAG = ImSessionHelper.class.getSimpleName();
    /**
     * Kept for the static observer and customization, which have no context of their own.
     */
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
        // getNewRecentCustomization reads live team ids through mContext, so mContext must be set
        // before this line.
        NimUIKit.setRecentCustomization(getNewRecentCustomization()); // 会话列表界面定制
        registerViewHolders();
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());//注册自定义消息附件解析器
        // The observer is registered once, with no matching unregister here.
        NIMClient.getService(MsgServiceObserve.class)
                .observeRecentContact(messageObserver, true);
        //设置群属性
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization(null));
        //设置P2P属性
        NimUIKit.setCommonP2PSessionCustomization(new CommonSessionCustomization());

        setSessionListener(); //监听聊天页面参数
    }

    /**
     * 监听 设置头像点击方法
     */
    private static void setSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // Incoming robot messages sent by the robot have no user home to open, so avatar
                // clicks on them are ignored.
                if (message.getMsgType() == MsgTypeEnum.robot
                        && message.getDirect() == MsgDirectionEnum.In
                        && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return;
                }
                // Casts context to Activity; a non-Activity context would throw here.
                GoToOtherActivity.goToUserHome((Activity) context, SgkImHelper.getSgkUidFromIM(message.getFromAccount()));
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            //ack消息点击事件
            @Override
            public void onAckMsgClicked(final Context context, final IMMessage message) {

            }
        });
    }

    private static void registerViewHolders() {
        // Each custom attachment class is mapped to the view holder that draws it.
        NimUIKit.registerMsgItemViewHolder(TypeOneAttachment.class, MsgViewHolderTypeOne.class);
        NimUIKit.registerMsgItemViewHolder(TypeTwoAttachment.class, MsgViewHolderTypeTwo.class);
        NimUIKit.registerMsgItemViewHolder(TypeFourAttachment.class, MsgViewHolderTypeFour.class);
        NimUIKit.registerMsgItemViewHolder(TypeFiveAttachment.class, MsgViewHolderTypeFive.class);
        NimUIKit.registerMsgItemViewHolder(TypeZeroAttachment.class, MsgViewHolderTypeZero.class);
        NimUIKit.registerMsgItemViewHolder(TypeGoodsAttachment.class, MsgViewHolderGoods.class);
        NimUIKit.registerMsgItemViewHolder(TypeInteractionAttachment.class, MsgViewHolderInteraction.class);
        NimUIKit.registerMsgItemViewHolder(TypeTransactionAttachment.class, MsgViewHolderTransaction.class);
        NimUIKit.registerMsgItemViewHolder(TypeSystemAttachment.class, MsgViewHolderSystem.class);
        NimUIKit.registerMsgItemViewHolder(TypeWelfareAttachment.class, MsgViewHolderWelfare.class);
    }

    // 群会话定制：加上团专栏和团设置按钮
    private static SessionCustomization advancedTeamCustomization;

    /**
     * tid is not used; one shared customization is built on first call and reused for every team.
     */
    public static SessionCustomization getTeamCustomization(String tid) {
        if (advancedTeamCustomization == null) {
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new TaskAction());
            actions.add(new GroupWelfareAction());

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            //团专栏
            SessionCustomization.OptionsButton button = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    if (!TextUtil.isEmpty(sessionId)) {
                        // The team is looked up in the cache and used without a null check.
                        Team team = TeamDataCache.getInstance().getTeamById(sessionId);
                        String groupId = JsonParseUtil.getString(team.getExtServer(), "group_id");
                        String groudName = team.getName();
                        Intent intent = new Intent(context, ActivityGroupColumn.class);
                        // Prefixing with an empty string turns a null group id into the text
                        // "null".
                        intent.putExtra("group_id", "" + groupId);
                        intent.putExtra("group_name", groudName);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                }
            };
            button.iconId = R.drawable.icon_open_im_tribe_column;
            buttons.add(button);

            //团设置
            button = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    // Opens settings only for a team the user still belongs to; otherwise a toast
                    // is shown.
                    Team team = NimUIKit.getTeamProvider().getTeamById(sessionId);
                    if (team == null || !team.isMyTeam()) {
                        Toast.makeText(context, R.string.team_invalid_tip, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, TeamInfoActivity.class);
                        intent.putExtra("tid", sessionId);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                }
            };

            button.iconId = R.drawable.icon_open_im_tribe_setting;
            buttons.add(button);

            advancedTeamCustomization = new SessionCustomization();
            advancedTeamCustomization.actions = actions;
            advancedTeamCustomization.buttons = buttons;
        }
        return advancedTeamCustomization;
    }


    private static RecentCustomization recentCustomization;
    /**
     * 会话列表定制
     */
    private static RecentCustomization getNewRecentCustomization() {
        // Cached after the first successful build; a null result is not cached, so the next call
        // rebuilds.
        if (null != recentCustomization) return recentCustomization;
        // Live team ids are read once here and not refreshed for later calls.
        final Set<String> liveTeamIds = SgkUserInfoUtil.getLiveTeamIds(mContext);
        DefaultRecentCustomization customization = new DefaultRecentCustomization() {
            @Override
            public String getDefaultDigest(RecentContact recent) {
                Log.e(TAG, "getDefaultDigest: >>>" + JSON.toJSONString(recent));
                String defaultDigest = super.getDefaultDigest(recent);
                // Custom messages get a fixed digest in place of the SDK default text.
                if (recent.getMsgType() == MsgTypeEnum.custom) {
                    // 自定义消息类型
                    defaultDigest = "您有一条新的消息！";
                }

                return defaultDigest;
            }
        };
        //排除直播群
        Log.e(TAG, "getNewRecentCustomization: >>>1");
        // Returns null when the customization's recent contact is a live team.
        if (customization.getRecent() != null && !TextUtils.isEmpty(customization.getRecent().getContactId())
                && liveTeamIds.contains(customization.getRecent().getContactId())) {
            return null;
        }
        Log.e(TAG, "getNewRecentCustomization: >>>2");
        // Returns null when the recent contact's attachment type is DismissTeam.
        if (customization.getRecent() != null && !TextUtils.isEmpty(customization.getRecent().getContactId())
                && customization.getRecent().getAttachment() != null) {
            String attach = customization.getRecent().getAttachment().toJson(true);
            if (!TextUtils.isEmpty(attach)) {
                JSONObject attachObj = JSON.parseObject(attach);
                if (attachObj.containsKey("type") && attachObj.getString("type").equals("DismissTeam")) {
                    return null;
                }
            }
        }
        recentCustomization = customization;
        Log.e(TAG, "getNewRecentCustomization: >>>3");
        return customization;
    }

    /**
     * Older variant using a switch; not called from init.
     */
    @Deprecated
    private static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    Log.e(TAG, "getDefaultDigest: >>>" + JSON.toJSONString(recent));
                    switch (recent.getMsgType()) {
                        //自定义消息类型 custom
                        case custom:
                            return "您有一条新的消息！";
                    }
                    return super.getDefaultDigest(recent);
                }
            };
        }
        return recentCustomization;
    }
    //获取消息数量，推送给首页
    private static final Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            //更新会话列表未读数/读红泪点
            int[] allUnreadCount = {NIMClient.getService(MsgService.class).getTotalUnreadCount()};
            // Reports the raw total first, then reports again after each live team deduction.
            Common.onUpdateLetterMessage(mContext, allUnreadCount[0]);
            Set<String> liveTeamIds = SgkUserInfoUtil.getLiveTeamIds(mContext);
            //扣除直播群的未读数
            for (RecentContact recentContact :
                    messages) {
                Log.e(TAG, "onEvent: >>> " + JSON.toJSONString(recentContact));
                if (recentContact.getSessionType() == SessionTypeEnum.Team
                        && liveTeamIds.contains(recentContact.getContactId())) {
                    // Each live team session in this batch takes its unread count off the total,
                    // e.g. 10 total and a live team with 3 unread gives 7; only sessions in the
                    // current event are deducted.
                    allUnreadCount[0] = allUnreadCount[0] - recentContact.getUnreadCount();
                    //更新会话列表未读数/读红泪点
                    Common.onUpdateLetterMessage(mContext, allUnreadCount[0]);
                }
            }
        }
    };

}
