/*
 * Runs the group chat of a live-stream room on top of the NIM team and message services, and adds
 * a few shop, web-view and keyboard helpers. A subclass calls initRoomChat with the team id and
 * class id. Once the IM side is ready, registerTeamUpdateObserver(true) gets the services,
 * subscribes four observers, builds the message config and list, and queries the team and then its
 * members before it calls initChatView and reports the online count. Incoming notifications and
 * text messages become ChatMessage lines appended to one shared list, which subclasses render
 * through the two adapters here. onDestroy unsubscribes and posts the exit-room request.
 */
package com.selbemex.crafter.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenneno.load.imgutils.GlideUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.selbemex.crafter.R;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.live.HttpUtils;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.ResultGoodsData;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderList;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.sgkim.SgkImHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.http.Header;

/**
 * 群聊相关的 Activity  <p/>
 * 提供 聊天，成员人数，打开商品详情，展开订单中心
 */
public abstract class BaseActivityGroupChat extends BaseLiveStream {

    /**
     * Set when the team query succeeds and replaced by the team-update observer. Its server
     * extension supplies the virtual head count, and onResume refreshes the count only once it is
     * non-null.
     */
    protected Team curTeam = null;
    /**
     * Receives the displayed figure: Normal-type members still in the team plus the virtual number
     * parsed from the team extension.
     */
    protected abstract void onlineChange(int  online);
    /**
     * Called after the first member load succeeds, with the same list instance that later lines
     * are appended to, so an adapter can hold it directly.
     */
    protected abstract void initChatView(List<ChatMessage> chatMessageList);
    /**
     * Called after every append with the whole list, not only the new entry.
     */
    protected abstract void updateMessageList(List<ChatMessage> chatMessageList);
    /**
     * Called when a dismiss-team notification arrives for this session.
     */
    protected abstract void onStopLive();

    /**
     * These handles stay null until registration runs. onDestroy treats a non-null teamService as
     * the sign that registration happened.
     */
    private UserService userService;
    private TeamService teamService;
    private MsgService msgService;

    /**
     * Team id used both to query the team and to filter incoming messages. initRoomChat must set
     * it before the observers are registered, because the receive observer calls equals on it.
     */
    private String sessionId;
    /**
     * Sent as the live_class_id form field of the exit-room request.
     */
    private String live_class_id;
    /**
     * Cache of team members, created lazily and refilled in place on each load. Incoming text is
     * shown only from accounts found here.
     */
    private List<TeamMember> teamMemberList;
    private List<ChatMessage> chatMessageList;
    /**
     * Last count of real members, kept so a team-info update can recompute the total with a new
     * virtual number without another member query.
     */
    private int current_online_count = 0;
    /**
     * Built at registration and attached to every sent text message, so those messages have unread
     * counting and push turned off.
     */
    private CustomMessageConfig config;
    /**
     * The logged-in user, built from locally stored profile fields. It is matched by account, so
     * one's own events use this profile instead of a lookup.
     */
    private UserInfo curUser;

    /**
     * 注册/注销群信息、群成员、群消息变化观察者
     */
    private void registerTeamUpdateObserver(boolean suc) {
        // One flag both subscribes and unsubscribes. Passing the same final observer instances
        // lets the false call remove exactly what the true call added. The services are fetched
        // again on both paths.
        teamService = NIMClient.getService(TeamService.class);
        msgService = NIMClient.getService(MsgService.class);
        userService = NIMClient.getService(UserService.class);

        TeamServiceObserver teamServiceObserver = NIMClient.getService(TeamServiceObserver.class);
        MsgServiceObserve msgServiceObserve = NIMClient.getService(MsgServiceObserve.class);

        teamServiceObserver.observeTeamUpdate(updateTeamObserver, suc);
        teamServiceObserver.observeMemberUpdate(updateMemberObserver, suc);
        teamServiceObserver.observeMemberRemove(removeMemberObserver, suc);
        msgServiceObserve.observeReceiveMessage(receiveMessageObserver, suc);

        // On subscribe, the config, a fresh empty message list and the current user are prepared
        // before the team query, because its callbacks use them. On unsubscribe the exit-room
        // request is posted instead.
        if (suc){
            chatMessageConfig();
            chatMessageList = new ArrayList<>();
            curUser = UserInfo.create(SgkUserInfoUtil.getUserId(mContext),SgkUserInfoUtil.getUserName(mContext),SgkUserInfoUtil.getUserAvatar(mContext));
            requestTeamInfo();
        } else {
            exitLiveRoom();
        }
    }

    /**
     * 消息配置<br/>
     *  关闭未读计数和推送
     */
    private void chatMessageConfig(){
        // A new config is created on each registration and replaces any earlier one.
        config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;
    }

    /**
     * 请求群信息
     */
    private void requestTeamInfo() {
        // 请求群基本信息
        RequestCallbackWrapper<Team> callback = new RequestCallbackWrapper<Team>() {

            @Override
            public void onResult(int code, Team team, Throwable exception) {
                // On code 200 the team is stored first, so the virtual count read later sees it.
                // Members are then loaded, and only after that are the chat view initialised and
                // the count reported. Any other code shows a failure toast and initialises
                // nothing.
                if (code == 200) {
                    curTeam = team;
                    loadTeamMembers(teamMembers -> {
                        initChatView(chatMessageList);
                        updateOnLine(teamMembers);
                    });
                } else {
                    Toast.makeText(mContext, "获取群组信息失败!", Toast.LENGTH_SHORT).show();
                }
                // The exception is reported separately from the code check, so one failed call can
                // show two toasts.
                if (exception != null) {
                    exception.printStackTrace();
                    Toast.makeText(mContext, exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The query runs asynchronously, and the callback above gets the result later.
        teamService.queryTeam(sessionId).setCallback(callback);
    }

    /**
     * 更新消息
     */
    private void putData(ChatMessage chatMessage){
        // Locks on the activity so appends from different callbacks do not interleave, and
        // notifies the subclass inside the lock. A null message is ignored.
        synchronized (BaseActivityGroupChat.this){
            if (chatMessage != null){
                chatMessageList.add(chatMessage);
                updateMessageList(chatMessageList);
            }
        }
    }

    /**
     * 获取群成员
     */
    private void loadTeamMembers(Consumer<List<TeamMember>> callback) {
        // Keeping one list instance means references already handed to callbacks and adapters stay
        // valid across reloads.
        if (teamMemberList == null){
            teamMemberList = new ArrayList<>();
        }
        // 群成员加载完成，回调
        RequestCallbackWrapper<List<TeamMember>> callbackWrapper = new RequestCallbackWrapper<List<TeamMember>>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                // On a non-200 code the consumer is never called. A log line and toast appear only
                // when an exception came with the code.
                if (code != 200){
                    if (exception != null) {
                        exception.printStackTrace();
                        Log.e(TAG, "initTeamMembers onResult > code:" + code);
                        ToastUtil.show(mContext,"初始化群成员失败!");
                    }
                } else {
                    // Clear then addAll replaces the cache contents in place, so earlier holders
                    // of the list see the new members.
                    teamMemberList.clear();
                    teamMemberList.addAll(result);
                    if (callback!=null) callback.accept(teamMemberList);
                }
            }
        };
        teamService.queryMemberList(sessionId).setCallback(callbackWrapper);
    }

    /**
     * 退出直播间
     */
    protected void exitLiveRoom(){
        // The response is only logged, and fail returns false without any further handling. The
        // request is fire-and-forget.
        HttpUtils.Callback callback = new HttpUtils.Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String json) {
                Log.e(TAG, "success: >>>"+json );
            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String errorMsg, Throwable throwable) {
                return false;
            }
        };
        RequestParams params = new RequestParams();
        params.add("live_class_id",live_class_id);
        HttpUtils.post(mContext, LiveStreamApi.LIVE_EXIT_ROOM_API,params,callback);
    }

    /**
     * 远程更新本地缓存的群成员信息
     */
    private void updateCashTeamMember(TeamMember teamMember){
        // A first pass checks whether the account is cached. The second step either appends the
        // member or overwrites every cached entry with that account through the iterator, whose
        // set is allowed during iteration. Example: for cache [a, b], an update for b gives [a,
        // b'] and an update for c gives [a, b, c].
        boolean found = false;
        for (TeamMember member : teamMemberList) {
            if (member.getAccount().equals(teamMember.getAccount())){
                found = true;
                break;
            }
        }
        if (!found){ // 找不到加
            teamMemberList.add(teamMember);
        } else { // 替换已缓存的成员
            ListIterator<TeamMember> it = teamMemberList.listIterator();
            while (it.hasNext()) {
                TeamMember member = it.next();
                if (teamMember.getAccount().equals(member.getAccount())) it.set(teamMember);
            }
        }
    }

    /**
     * 群成员进入/被踢出
     */
    private void onIntoRoom(List<String> members,boolean isIn){
        // Each target account gets its own line. The current user uses the stored profile, and
        // others use the locally cached NIM profile. When no profile is cached, the account is
        // used as the name and the avatar is null. The count is refreshed once, after the loop.
        UserInfo userInfo;
        for (String member : members) {
            if (member.equals(curUser.getAccount())){
                userInfo = curUser;
            } else {
                NimUserInfo nimUserInfo = userService.getUserInfo(member);
                userInfo = nimUserInfo == null ? UserInfo.create(member,member,null)
                        : UserInfo.create(nimUserInfo.getAccount(),nimUserInfo.getName(),nimUserInfo.getAvatar());
            }
            // isIn picks the join text, and false picks the kicked text.
            putData(ChatMessage.buildMessage(userInfo,isIn?"进入直播间":"被T出直播间"));
        }
        updateOnLine();
    }
    /**
     * 退出群成员
     */
    private void onLeaveTeam(String member){
        // Uses the same profile lookup as onIntoRoom for one leaving member, then requests a fresh
        // online count.
        UserInfo userInfo;
        if (member.equals(curUser.getAccount())){
            userInfo = curUser;
        } else {
            NimUserInfo nimUserInfo = userService.getUserInfo(member);
            userInfo = nimUserInfo == null ? UserInfo.create(member,member,null)
                    : UserInfo.create(nimUserInfo.getAccount(),nimUserInfo.getName(),nimUserInfo.getAvatar());
        }
        putData(ChatMessage.buildMessage(userInfo,"退出了直播间"));
        updateOnLine();
    }

    /**
     * 更新在线人数
     */
    protected void updateOnLine(){
        // Reads the virtual number now, then reloads members from the server and counts
        // Normal-type members still in the team. Example: 3 such members and a virtual number of
        // 50 report 53.
        int vn = getCurTeamVirtualNumberCount();
        loadTeamMembers(teamMembers -> {
            int count = 0;
            for (TeamMember teamMember : teamMembers) {
                if (teamMember.getType() == TeamMemberType.Normal && teamMember.isInTeam()){
                    count++;
                }
            }
            current_online_count = count;
            onlineChange(count+vn);
        });
    }

    /**
     * 根据群里成员数得到在线人数
     */
    private void updateOnLine(List<TeamMember> teamMembers){
        // Counts from a list that is already loaded instead of querying again. It is used right
        // after the first member load.
        int count = 0;
        for (TeamMember teamMember : teamMembers) {
            if (teamMember.getType() == TeamMemberType.Normal && teamMember.isInTeam()){
                count++;
            }
        }
        int vr_count = getCurTeamVirtualNumberCount();
        current_online_count = count;
        onlineChange(count+vr_count);
    }

    /**
     * 自定义 团队扩展属性内容
     */
    public static class ExtServer implements Serializable {
        // 虚拟人数
        private int virtual_number;

        /**
         * Holds the value that getCurTeamVirtualNumberCount returns after JsonParseUtil parses the
         * team's server extension into this class.
         */
        public int getVirtual_number() {
            return virtual_number;
        }

        public void setVirtual_number(int virtual_number) {
            this.virtual_number = virtual_number;
        }
    }

    /**
     * 获取当前团队虚拟人数
     */
    private int getCurTeamVirtualNumberCount(){
        // Returns 0 when no team is loaded, the extension is empty, or parsing gives null.
        // Otherwise it returns the parsed virtual_number.
        if (curTeam == null) return 0;
        if (!TextUtils.isEmpty(curTeam.getExtServer())){
            ExtServer server = JsonParseUtil.parseBean(curTeam.getExtServer(),ExtServer.class);
            if (server != null) return server.getVirtual_number();
        }
        return 0;
    }

    /**
     * 更新消息条目
     */
    private void updateMessage(IMMessage imMessage){
        // Only senders found in the member cache produce a line, so text from an account not yet
        // cached is not shown. The sender's profile is resolved as in onIntoRoom, and the message
        // content becomes the line text.
        String account = imMessage.getFromAccount();
        for (TeamMember teamMember : teamMemberList) {
            if (account.equals(teamMember.getAccount())){
                UserInfo userInfo;
                if (account.equals(curUser.getAccount())){
                    userInfo = curUser;
                } else {
                    NimUserInfo nimUserInfo = userService.getUserInfo(imMessage.getFromAccount());
                    userInfo = nimUserInfo == null ? UserInfo.create(account,account,null)
                            : UserInfo.create(nimUserInfo.getAccount(),nimUserInfo.getName(),nimUserInfo.getAvatar());
                }
                putData(ChatMessage.buildMessage(userInfo,imMessage.getContent()));
            }
        }
    }

    /**
     * 群信息更新
     */
    private final Observer<List<Team>> updateTeamObserver = (List<Team> teamList) -> {
        // 更新界面team的显示信息
        for (Team t : teamList) {
            // Only an update for this session's team replaces curTeam. The total is recomputed
            // from the stored real count plus the possibly changed virtual number, without
            // reloading members.
            if (t.getId().equals(sessionId)){
                curTeam = t;
                Log.e(TAG, "Team info >>>"+ JSON.toJSONString(curTeam));
                onlineChange(current_online_count+getCurTeamVirtualNumberCount());
                break;
            }
        }
    };

    /**
     * 群成员更新
     */
    private final Observer<List<TeamMember>> updateMemberObserver = (List<TeamMember> teamMembers) -> {
        // Each changed member is merged into the cache by account.
        for (TeamMember teamMember : teamMembers) {
            updateCashTeamMember(teamMember);
        }
    };

    /**
     * 群成员移除
     */
    private final Observer<List<TeamMember>> removeMemberObserver = (List<TeamMember> teamMembers) -> {
        // Removed members go through the same merge by account, so they are replaced in the cache,
        // not dropped from it.
        for (TeamMember teamMember : teamMembers) {
            updateCashTeamMember(teamMember);
        }
    };

    /**
     * 接收数据回调
     */
    private final Observer<List<IMMessage>> receiveMessageObserver = (List<IMMessage> nimMessageList) -> {
        // Messages from other sessions are skipped.
        for (IMMessage nimMessage : nimMessageList) {
            //接受群信息
            if (!sessionId.equals(nimMessage.getSessionId())) continue;
            if (nimMessage.getMsgType() == MsgTypeEnum.notification){
                Log.e(TAG, "接收通知>>>"+JSON.toJSONString(nimMessage));
                // Attachments are cast according to the notification type. Kick and the three join
                // kinds carry a MemberChangeAttachment whose targets list the affected accounts.
                // Leave uses the sender account.
                NotificationAttachment notificationAttachment = (NotificationAttachment) nimMessage.getAttachment();
                if (NotificationType.DismissTeam == notificationAttachment.getType()){
                    // 解散团队，停止直播
                    onStopLive();
                } else if (NotificationType.LeaveTeam == notificationAttachment.getType()){
                    // 退群
                    onLeaveTeam(nimMessage.getFromAccount());
                } else if (NotificationType.KickMember == notificationAttachment.getType()){
                    MemberChangeAttachment att = (MemberChangeAttachment) nimMessage.getAttachment();
                    onIntoRoom(att.getTargets(),false);
                } else if (NotificationType.InviteMember == notificationAttachment.getType()
                        || NotificationType.AcceptInvite == notificationAttachment.getType()
                        || NotificationType.PassTeamApply == notificationAttachment.getType()){
                    MemberChangeAttachment att = (MemberChangeAttachment) nimMessage.getAttachment();
                    onIntoRoom(att.getTargets(),true);
                }
            } else if (nimMessage.getMsgType() == MsgTypeEnum.text){
                // 文本消息
                if (TextUtils.isEmpty(nimMessage.getContent())) continue;
                // Empty text is skipped before it reaches this log and the display.
                Log.e(TAG, "接收文本消息 >>>"+JSON.toJSONString(nimMessage));
                updateMessage(nimMessage);
            }
        }
    };

    @Override
    protected void onResume() {
        // Coming back to the activity re-queries members to refresh the count, but only after the
        // team has been loaded.
        if (curTeam != null) updateOnLine();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // teamService is set only by registration, so unsubscribing, and the exit request it
        // triggers, happen only if registration ran.
        if (teamService != null) registerTeamUpdateObserver(false);
        super.onDestroy();
    }


    /**
     * 开启群聊
     */
    protected void initRoomChat(String sessionId, String live_class_id){
        // Both ids are stored before the IM step, so they are in place when registration and the
        // observers read them.
        this.sessionId = sessionId;
        this.live_class_id = live_class_id;
        // When IM is already online the team ids are fetched directly. Otherwise the same fetch is
        // wrapped in the callback passed to SgkImHandover.doOther. In both cases registration
        // happens only inside the getLiveTeamIds callback.
        if (SgkImHelper.isImOnline()){
            Log.e(TAG, "initTeamChat: >>> 启动IM群对话");
            MessageUtils.getLiveTeamIds(mContext,s->{
                registerTeamUpdateObserver(true);
            });
        } else  {
            Log.e(TAG, "initTeamChat: >>> 启动 IM 群开始...");
            SgkImHandover.doOther(mContext, () -> {
                MessageUtils.getLiveTeamIds(mContext,s->{
                    registerTeamUpdateObserver(true);
                });
            });
        }

    }

    /**
     * 发送文本消息
     */
    protected void sendMessage(String message) {
        // Builds a team text message with the remote extension liveing=true and the config that
        // disables unread counting and push.
        IMMessage textMessage = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.Team, message);
        Map<String, Object> map = new HashMap<>();
        map.put("liveing",true);
        textMessage.setRemoteExtension(map);
        textMessage.setConfig(config);
        // On success the sent message is shown locally through updateMessage, so it appears only
        // if the current user is in the member cache. Failures and exceptions are only logged.
        msgService.sendMessage(textMessage, false).setCallback(new RequestCallback<Void>(){

            @Override
            public void onSuccess(Void aVoid) {
                Log.e(TAG, "onSuccess: >>>>"+JSON.toJSONString(textMessage) );
                updateMessage(textMessage);
            }

            @Override
            public void onFailed(int i) {
                Log.e(TAG, "onFailed: >>>> 发送错误" + i );
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e(TAG, "onException: >>> 消息发送异常" );
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 打开商品详情页
     */
    protected void openGoodsDetail(Activity activity,ResultGoodsData.Goods item){
        // Passes the goods id as good_id to the shop detail screen.
        Intent intent = new Intent(activity, ActivityShopDetail.class);
        intent.putExtra("good_id",item.getId());
        ActivityHandover.startActivity(activity,intent);
    }

    /**
     * 打开订单中心
     */
    protected void openOrderCenter(){
        Intent intent = new Intent(this, ActivityShopOrderList.class);
        // Passes page_type 0 to the order list screen.
        intent.putExtra("page_type", 0);
        ActivityHandover.startActivity(this,intent);
    }

    /**
     * 打开H5课后答卷
     */
    protected void openH5(LiveCourseBean item){
        // Opens the test paper URL in the in-app web view when one is set. Otherwise it only shows
        // a toast.
        if (!TextUtils.isEmpty(item.getTest_paper_url())){
            Log.e(TAG, "openH5: >>> 打开课程测试...");
            ActivityWebView.launchActivity(this, item.getTest_paper_url());
        } else {
            ToastUtil.show(mContext, "课程没有课后答卷!");
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hide_keyboard_from(View view) {
        // Hides the soft keyboard for the given view's window. HIDE_NOT_ALWAYS keeps it open if it
        // was shown explicitly by force.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * RecyclerView 用到的用户信息缓存
     */
    public static class UserInfo implements com.netease.nimlib.sdk.uinfo.model.UserInfo {

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * Account is the identity used in every comparison in this class. Name and avatar can be
         * null when no profile was cached.
         */
        private String account;
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        private UserInfo(String account, String name, String avatar){
            this.account = account;
            this.name = name;
            this.avatar = avatar;
        }

        /**
         * The only way to build an instance, since the constructor is private.
         */
        public static UserInfo create(String account,String name, String avatar){
            return new UserInfo(account,name,avatar);
        }

    }

    /**
     * RecyclerView 用到的聊天消息体
     */
    protected static class ChatMessage {

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        private UserInfo userInfo;
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        private ChatMessage(){}

        /**
         * Every chat line is built here, including join, leave and kick notices, which use their
         * event text as the message.
         */
        public static ChatMessage buildMessage(UserInfo userInfo,String message){
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setUserInfo(userInfo);
            chatMessage.setMessage(message);
            return chatMessage;
        }
    }

    /**
     * 单列聊天记录适配器
     */
    public static class ChatRecyclerViewAdapter extends RecyclerView.Adapter<ChatHolderView>{

        private final Context context;
        private final List<ChatMessage> dataList;
        private final boolean isTeacher;
        private final String userName;
        /**
         * One params object is shared and set again for every created row. Each row gets the same
         * values because the margins depend only on isTeacher.
         */
        private final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        /**
         * Keeps the caller's list by reference, so lines appended by putData show up after a
         * notify. userName is read once and used to mark the user's own lines.
         */
        public ChatRecyclerViewAdapter(Context context,List<ChatMessage> dataList,boolean isTeacher){
            this.context = context;
            this.dataList = dataList;
            this.isTeacher = isTeacher;
            this.userName = SgkUserInfoUtil.getUserName(context);
        }

        @NonNull
        @Override
        public ChatHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_liveing_chat_message_item, parent, false);
            int side_mgf;
            int top_mgf;
            // Teacher mode uses no side margin and a teacher background. Otherwise the side
            // margins are 15dp. Both modes use 2dp top and bottom.
            if (isTeacher){
                side_mgf = DisplayUtil.dip2px(context,0);
                top_mgf = DisplayUtil.dip2px(context,2);
                linearLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_live_chat_item_teacher_bg));
            } else {
                side_mgf = DisplayUtil.dip2px(context,15);
                top_mgf = DisplayUtil.dip2px(context,2);
            }
            params.setMargins(side_mgf,top_mgf,side_mgf,top_mgf);
            linearLayout.setLayoutParams(params);
            return new ChatHolderView(linearLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatHolderView holder, int position) {
            // An empty or null list binds nothing.
            if (dataList == null || dataList.size() == 0) return;
            ChatMessage chatMessage = dataList.get(position);
            // Teacher mode always hides the avatar and uses host-coloured names with white text.
            // Student mode uses darker colours.
            if (isTeacher){
                holder.avatar_container.setVisibility(View.GONE);
                holder.nickname.setTextColor(context.getResources().getColor(R.color.tribe_host));
                holder.chat_message.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.nickname.setTextColor(context.getResources().getColor(R.color.color66));
                holder.chat_message.setTextColor(context.getResources().getColor(R.color.black));
                // The avatar is shown only when one exists. Otherwise the view is hidden.
                if (chatMessage.getUserInfo() != null && !TextUtils.isEmpty(chatMessage.getUserInfo().getAvatar())){
                    holder.avatar_container.setVisibility(View.VISIBLE);
                    GlideUtils.loadGlideCircleCrop(context,chatMessage.getUserInfo().getAvatar(),holder.avatar_container);
                } else {
                    holder.avatar_container.setVisibility(View.GONE);
                }
            }
            if (chatMessage.getUserInfo() != null){
                // The self label replaces the name when the display name equals the stored user
                // name. The comparison is by name, not account.
                if (chatMessage.getUserInfo().getName() != null && chatMessage.getUserInfo().getName().equals(userName)){
                    holder.nickname.setText("我");
                } else {
                    holder.nickname.setText(chatMessage.getUserInfo().getName());
                }
                holder.chat_message.setText(chatMessage.getMessage());
            }

        }

        @Override
        public int getItemCount() {
            // The count follows the shared list's current size.
            return dataList == null?0:dataList.size();
        }
    }

    /**
     * 滴模样式聊天记录适配器
     */
    public static class DianMoViewAdapter extends RecyclerView.Adapter<ChatHolderView>{
        private final Context context;
        private final List<ChatMessage> dataList;
        private final String userName;

        public DianMoViewAdapter(Context context,List<ChatMessage> dataList){
            this.context = context;
            this.dataList = dataList;
            this.userName = SgkUserInfoUtil.getUserName(context);
        }

        @NonNull
        @Override
        public ChatHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses its own row layout and leaves the margins unchanged. Binding matches teacher
            // mode: the avatar is hidden and the text is light.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_liveing_chat_dian_mo, parent, false);
            return new ChatHolderView(linearLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatHolderView holder, int position) {
            if (dataList == null || dataList.size() == 0) return;
            ChatMessage chatMessage = dataList.get(position);
            holder.avatar_container.setVisibility(View.GONE);
            holder.nickname.setTextColor(context.getResources().getColor(R.color.tribe_host));
            holder.chat_message.setTextColor(context.getResources().getColor(R.color.white));
            if (chatMessage.getUserInfo() != null){
                if (chatMessage.getUserInfo().getName() != null && chatMessage.getUserInfo().getName().equals(userName)){
                    holder.nickname.setText("我");
                } else {
                    holder.nickname.setText(chatMessage.getUserInfo().getName());
                }
                holder.chat_message.setText(chatMessage.getMessage());
            }
        }

        @Override
        public int getItemCount() {
            return dataList == null?0:dataList.size();
        }
    }

    /**
     * 聊天条目视图
     */
    public static class ChatHolderView extends RecyclerView.ViewHolder{

        ImageView avatar_container;
        TextView nickname;
        TextView chat_message;
        public ChatHolderView(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per row, so both row layouts must contain
            // avatar_container, nickname and message ids.
            avatar_container = itemView.findViewById(R.id.avatar_container);
            nickname = itemView.findViewById(R.id.nickname);
            chat_message = itemView.findViewById(R.id.message);
        }
    }
}
