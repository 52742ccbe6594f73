/*
 * Receives Tencent XG push callbacks and turns them into tags, a token upload, system
 * notifications or in-app broadcasts. Unregister and tag results are only logged. A successful
 * registration sets channel, version and fixed tags, then posts the token to the push-info API.
 * Shown notifications are re-posted as the app's own notification with a broadcast tap action, and
 * clicks are broadcast as a global advertising event. Pass-through text goes to handleMessage,
 * which picks between an in-app broadcast and a notification. That choice depends on the display
 * flag, expiry, whether the app is in the background, and a last-seen push id kept in SPUtil.
 */
package com.selbemex.crafter.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.zenneno.load.systemutils.SPUtil;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityTransfer;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.NotificationBean;
import com.selbemex.crafter.bean.receive.UserIdentityInfo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.logic.LoadDataCallBackNet;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 自定义消息接收器
 *
 */

public class SGKXGMessageReceiver extends XGPushBaseReceiver {

    /**
     * TAG labels the message-handling logs, while LogTag labels the push-result logs.
     */
    private static final String TAG = "SGKXGMessageReceiver";
    public static final String LogTag = "TPushReceiver";
    private Intent intent = new Intent(
            "com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    /**
     * The same id is given to createNotificationChannel and sendNotification; on API 26+ a
     * notification posted to a channel id that was never created is not shown.
     */
    private static final String MESSAGE_CHANNELID = "message";   //消息通道Id
    private static final String MESSAGE_CHANNELNAME = "通知消息"; //消息通道名称
    private NotificationBean notificationBean;

    public SGKXGMessageReceiver() {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        LogUtil.i(LogTag, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败" + errorCode;
        }
        LogUtil.i(LogTag, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除TAG成功";
        } else {
            text = "\"" + tagName + "\"删除TAG失败" + errorCode;
        }
        LogUtil.i(LogTag, text);
    }

    
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
            // 设置TAG
            XGPushManager.setTag(context, "Channel:" + PackageUtil.getChannel(context));
            XGPushManager.setTag(context, "Version:" + PackageUtil.getVersion(context));
            // These three tags are fixed strings, unlike the channel and version tags above.
            XGPushManager.setTag(context, "测试");
            XGPushManager.setTag(context, "android");
            XGPushManager.setTag(context, "2017");
            //上报推送信息
            String url = SgkRequestAPI.API_PUSH_INFO;
            RequestParams params = new RequestParams();
            LogUtil.e(TAG, "token---" + token);
            params.put("token", token);
            params.put("system", "android");
            // Joins version code and name with an underscore; code 12 and name 1.3.0 give
            // "12_1.3.0".
            params.put("version", PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context));
            upPushInfo(context, url, params);
        } else {
            text = message + "注册失败" + errorCode;
        }
        LogUtil.i(LogTag, text);

    }

    /**
     * 推送信息上报
     *
     * @param url
     * @param params
     * @return void
     */
    private void upPushInfo(final Context context, String url, RequestParams params) {
        LogUtil.i(LogTag, url);
        // 上报
        LoadDataRequest mLoadDataRequest = new LoadDataRequest(context, url,
                HttpType.POST, params, new LoadDataCallBackNet() {
            @Override
            protected void onDataFromNetSuccess(String dataFromNet) {
                // When the body parses as a BaseSerializableBean its info text is logged;
                // otherwise the raw body is logged.
                BaseSerializableBean baseSerializableBean = JsonParseUtil.getBean(dataFromNet, BaseSerializableBean.class);
                if (baseSerializableBean != null) {
                    LogUtil.i(LogTag, baseSerializableBean.getInfo());
                } else {
                    LogUtil.i(LogTag, dataFromNet);
                }
            }

            @Override
            protected void onLoadDataFailed(String errmsg) {
                LogUtil.e(LogTag, "onDataError --   " + errmsg);
            }
        });
        // 是否需要保存
        mLoadDataRequest.needSave2DB = false;
        // The request's cache and save settings are set before loadData hands the request off.
        mLoadDataRequest.cacheTime = 0L;
        mLoadDataRequest.loadFromNet = true;
        LoadDataLogic.getInstance(context).loadData(mLoadDataRequest);
    }

    /**
     * 信鸽推送Notification到达时触发
     * 应用处于所有状态下(前台应用内、前台应用外、后台、进程被杀掉但Notification还在，以及进程被杀掉，但重启手机后Notification也在)
     *
     * @param context 上下文
     * @param message 推送的通知
     */
    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        BeanNotification notification = JsonParseUtil.getBean(message.getCustomContent(), BeanNotification.class);
        if (notification != null) {
            Intent intent = new Intent(context, SgkNotificationReceiver.class);      //点击跳转页面
            intent.setAction("com.selbemex.crafter.receiver.SgkNotificationReceiver.onClick");
            intent.putExtra("sgq_notice_bean", notification);
            // A time-based request code with FLAG_ONE_SHOT: each notification's PendingIntent can fire only once.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
                    intent, PendingIntent.FLAG_ONE_SHOT);

            Uri sound;      //声音
            sound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getContent()).setSound(sound)
                    .setAutoCancel(true)
                    .setContentIntent(pIntent);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The time-based id makes each posting a new notification rather than replacing an
            // earlier one, unless two arrive in the same millisecond.
            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        }
    }

    /**
     * 信鸽推送Notification被用户点击时触发
     *
     * @param context 上下文
     * @param message 推送的通知
     */
    // 通知点击回调
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        LogUtil.i("onNotifactionClickedResult", "onNotifactionClickedResult" + message.toString());
        BeanNotification notification = JsonParseUtil.parseBean(message.getCustomContent(), BeanNotification.class);
        if (notification != null) {
            Intent intentBoradcast = new Intent("com.selbemex.crafter.broadcase_global_advertising");
            intentBoradcast.putExtra("global_advertising", notification);
            context.sendBroadcast(intentBoradcast);
        }
    }

    /**
     * 信鸽推送消息，APP收到透传消息时触发
     *
     * @param context 上下文
     * @param message 推送的消息
     */
    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        if (message != null) {
            // 获取自定义key-value
            handleMessage(context, message.getCustomContent(), message.getTitle(), message.getContent());
        }
    }

    /**
     * Static and public, so it needs no receiver instance. With isDisplay 1, an unexpired push
     * shows in-app when the app is not in the background, and as a notification otherwise. Any
     * other isDisplay value always posts a notification, with no expiry or repeat check.
     */
    public static void handleMessage(Context ctx, String custom, String title, String con) {
        BeanNotification notification = JsonParseUtil.getBean(custom, BeanNotification.class);
        if (notification != null) {
            if (notification.getIsDisplay() == 1) {
                // The timestamp is converted to seconds to match expirationTime. Example: now 1000
                // s with expiration 999 drops the push, and expiration 1000 keeps it because the
                // check is >=.
                long time = System.currentTimeMillis() / 1000;
                if (notification.getExpirationTime() >= time) {
                    if (!CrafterApplication.isbg) {    //程序运行状态时
                        String activeId = SPUtil.getActiveId(CrafterApplication.getContext());
                        // A push whose id equals the last stored one is dropped, so the same push
                        // does not pop up twice; saving the new id follows.
                        if (activeId.equals(notification.getPushId())) {
                            return;
                        }
                        SPUtil.saveActiveId(CrafterApplication.getContext(), notification.getPushId());
                        Intent intent = new Intent();
                        intent.putExtra("global_advertising", notification);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("com.selbemex.crafter.broadcase_global_advertising");
                        ctx.sendBroadcast(intent);
                        LogUtil.e(TAG, "我弹了个窗");
                    } else {

                        // With notifications disabled the raw JSON is saved and the stored id is
                        // left unchanged. The flow still falls through to channel creation and
                        // posting below.
                        if (!Utils.isNotificationEnabled(CrafterApplication.getContext())) {
                            SPUtil.saveNeedActivejson(CrafterApplication.getContext(), custom);
                        } else {
                            String activeId = SPUtil.getActiveId(CrafterApplication.getContext());
                            if (activeId.equals(notification.getPushId())) {
                                return;
                            }
                            SPUtil.saveActiveId(CrafterApplication.getContext(), notification.getPushId());
                        }

                        /**
                         * 8.0 通知栏处理适配
                         */
                        createNotificationChannel(ctx, MESSAGE_CHANNELID, MESSAGE_CHANNELNAME, NotificationManager.IMPORTANCE_MAX);
                        sendNotification(ctx, title, con, MESSAGE_CHANNELID, notification);
                    }
                }
            } else {
                /**
                 * 8.0 通知栏处理适配
                 */
                createNotificationChannel(ctx, MESSAGE_CHANNELID, MESSAGE_CHANNELNAME, NotificationManager.IMPORTANCE_MAX);
                sendNotification(ctx, title, con, MESSAGE_CHANNELID, notification);
            }
        }
    }

    /**
     * Acts only when a user is logged in and the uid is that user's. The hand_teacher value is
     * written and a broadcast sent only when it is non-empty and differs from the stored one, so a
     * repeat value causes no broadcast.
     */
    private void updateUserIdentity(Context context, UserIdentityInfo userInfo) {
        if (SgkUserInfoUtil.userHasLogin(context)
                && SgkUserInfoUtil.isUserSelf(context, userInfo.getUid())) {
            String handTeacher = userInfo.getHand_teacher();
            if (!TextUtils.isEmpty(handTeacher)
                    && !handTeacher.equals(SgkUserInfoUtil.query(context, "hand_teacher"))) {
                SgkUserInfoUtil.update(context, "hand_teacher", handTeacher);
                ManagerBroadCast.sendUpdateUserIdentiy(context);
            }
        }
    }

    /**
     * Android 8.0 创建通知渠道
     *
     * @param context     上下文
     * @param channelId   渠道Id
     * @param channelName 渠道名称
     * @param level       重要级
     */
    @TargetApi(26)
    private static void createNotificationChannel(Context context, String channelId, String channelName, int level) {
        // Channels exist only from API 26; creating one with an existing id keeps the existing
        // channel instead of adding a second.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mNotificationChannel = new NotificationChannel(channelId, channelName, level);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mNotificationChannel);
        } else {
            Log.e(TAG, "Android版本低于26，无需创建通知渠道");
        }
    }

    /**
     * 普通的通知
     *
     * @param con 内容
     * @param MCN 渠道ID
     * @param ttl 昵称 Text Title
     */
    private static void sendNotification(Context context, String ttl, String con, String MCN, BeanNotification m) {
        // On API 26+ the channel's importance governs; PRIORITY_MAX and DEFAULT_ALL sound,
        // vibration and lights apply to older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MCN)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(ttl)
                .setContentText(con)
                .setFullScreenIntent(null, false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX);
        // An explicit intent to ActivityTransfer carries the bean under the same extra key the
        // broadcasts use.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("global_advertising", m);
        resultIntent.setClass(context, ActivityTransfer.class);
        // A time-based request code gives each notification its own PendingIntent, so tapping an
        // earlier notification opens its own content.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        Notification notification = builder.build();
        // Assigning replaces every flag the builder set with auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) System.currentTimeMillis(), notification);
    }

    private void show(Context context, String text) {

    }
}
