/*
 * Singleton that adds or removes three IM SDK observers in one init(boolean) call: online status,
 * broadcast messages and incoming messages. Incoming chat messages are reduced to sender nickname,
 * avatar, a short text and time, then passed to SgkJpushMessageReceiver.handleNIMMsg. Broadcast
 * messages are parsed as JSON and forwarded to SgkJpushMessageReceiver.handleMessage only when
 * flagged. Status changes are stored for getStatus(). The observer objects live in fields, so
 * init(false) passes the same instances that init(true) gave the SDK.
 */
package com.selbemex.crafter.sgkim;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.receiver.SgkJpushMessageReceiver;
import com.selbemex.crafter.utils.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SgkImInitManager {

    /**
     * Holder idiom: the instance is created when this nested class is first initialized on the
     * first getInstance() call, and JVM class-initialization rules make that creation happen once
     * across threads.
     */
    private static class InstanceHolder {
        static SgkImInitManager receivers = new SgkImInitManager();
    }

    public static SgkImInitManager getInstance() {
        return InstanceHolder.receivers;
    }

    private SgkImInitManager() {

    }

    private static final String TAG = "SgkImInitManager";
    /**
     * Null until the first online-status event arrives; only the status observer writes it.
     */
    private StatusCode statusCode;

    /**
     * true adds all three observers and false removes them; the same flag goes to each, so
     * registration stays symmetric.
     */
    public void init(boolean register) {
        registerOnlineStatusObserver(register);
        registerBroadcastMessageObserver(register);
        registCheckoutReceiveMsg(register);
    }

    /**
     * Created with the instance and never replaced, so registering and unregistering always use
     * this one object.
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    // 处理新收到的消息，可以通过MsgTypeEnum获知消息类型
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    // Only the first message of each batch is forwarded; any further messages in
                    // the same event appear only in the Gson log dump.
                    IMMessage message = messages.get(0);
                    LogUtil.e("TAG", "网易云信接收消息通知messages====" + new Gson().toJson(messages));
                    String account = message.getFromAccount();
                    UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
                    // Senders with no user info from the provider are dropped with no
                    // notification.
                    if (userInfo == null) {
                        return;
                    }
                    String headImg = userInfo.getAvatar();
                    String nickName = message.getFromNick();
                    long time = message.getTime();
                    String content = "";
                    MsgTypeEnum msgTypeEnum = message.getMsgType();
                    // Switches on the enum's numeric value. For example, type 1 from sender
                    // nickname N gives N + "发来一条图片消息". A type not listed leaves content as the
                    // empty string, but the notification is still sent.
                    int type = msgTypeEnum.getValue();
                    switch (type) {
                        case 0:
                            //文本
                            content = message.getContent();
                            break;
                        case 1:
                            //图片消息
                            content = nickName + "发来一条图片消息";
                            break;
                        case 2:
                            //语音消息
                            content = nickName + "发来一条语音消息";
                            break;
                        case 3:
                            //视频消息
                            content = nickName + "发来一条视频消息";
                            break;
                        case 100:
                            //自定义消息
                            content = message.getPushContent();
                            break;
                    }

                    LogUtil.e("TAG", "nickName====" + nickName);
                    LogUtil.e("TAG", "content====" + content);
                    LogUtil.e("TAG", "headImg====" + headImg);
                    SgkJpushMessageReceiver.handleNIMMsg(CrafterApplication.getContext(), nickName, headImg, content, time);
                }
            };


    public void registCheckoutReceiveMsg(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    private Observer<BroadcastMessage> broadcastMessageObserver;

    // 注册广播消息观察者
    private void registerBroadcastMessageObserver(boolean register) {
        // The observer is built once and kept, so a later call with false removes the same observer.
        if (broadcastMessageObserver == null) broadcastMessageObserver = new Observer<BroadcastMessage>() {
            @Override
            public void onEvent(BroadcastMessage message) {
                if (message != null && !TextUtils.isEmpty(message.getContent())) {
                    String msg = message.getContent();

                    LogUtil.e("TAG", "网易云信广播接收消息msg===" + msg);

                    if (!TextUtils.isEmpty(msg)) {

                        try {
                            // Expects a JSON object with string keys title, content and custom,
                            // where custom is itself a JSON string holding isHandle. A missing key
                            // or malformed JSON throws JSONException, which is caught and only
                            // printed, so the broadcast is dropped. For example, custom
                            // {"isHandle":"1"} is forwarded, while "0" is not.
                            JSONObject obj = new JSONObject(msg);
                            String title = obj.getString("title");
                            String content = obj.getString("content");
                            String custom = obj.getString("custom");
                            JSONObject jsonObject = new JSONObject(custom);
                            String pushData = jsonObject.getString("isHandle");
                            if ("1".equals(pushData)) {
                                // The raw custom string, not the parsed object, is passed on with
                                // title and content.
                                SgkJpushMessageReceiver.handleMessage(CrafterApplication.getContext(), custom, title, content);
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();

                        }


                    }

                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastMessageObserver, register);
    }

    private Observer<StatusCode> onlineStatusObserver;

    /**
     * 注册用户在线状态观察者
     */
    private void registerOnlineStatusObserver(boolean register) {
        // The observer is built once and kept, like the broadcast observer.
        if (onlineStatusObserver == null) onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                SgkImHandover.log(TAG, "用户在线状态发生了改变，当前状态：" + status);
                // Overwrites the previous value, so getStatus returns the code from the latest
                // event, not a live query.
                setStatus(status);
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    private void setStatus(StatusCode status) {
        this.statusCode = status;
    }


    public StatusCode getStatus() {
        return statusCode;
    }


}
