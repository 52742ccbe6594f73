/*
 * Turns JPush callbacks and chat-message events into system notifications or in-app broadcasts. An
 * arriving notification hands its extras JSON, title and content to handleMessage. handleMessage
 * parses a BeanNotification, drops repeats by push id kept in shared preferences, and then either
 * broadcasts a global-advertising intent (isbg false) or posts a notification (isbg true, or
 * isDisplay not 1). A tapped notification sends the same bean either by that broadcast or by
 * starting ActivityTransfer with NotificationClick=1. handleNIMMsg posts chat notifications with a
 * downloaded avatar on the "message1" channel. Each notification is posted after its channel is
 * created and is cancelled by a background thread five seconds later.
 */
package com.selbemex.crafter.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import cn.zenneno.load.systemutils.SPUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityTransfer;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.Utils;

@SuppressWarnings("JavadocReference")
public class SgkJpushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "SgkJpushMessageReceiver";

    /*=====================为了兼容8.0的notification依旧能弹窗提示======================*/
    private static final String MESSAGE_CHANNELID = "message";
    /**
     * Used only by the chat path (handleNIMMsg and sendNIMNotifacaition), so chat notifications
     * sit in their own channel apart from "message" on Android 8.0+.
     */
    private static final String MESSAGE_CHANNELID1 = "message1";
    private static final String MESSAGE_CHANNELNAME = "通知消息";
    private static final String MESSAGE_CHANNELNAME1 = "通知消息1";

    /**
     * Custom in-app messages are only logged; nothing is displayed or stored for them.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "onMessage" + " customMessage=" + customMessage);
    }

    /**
     * Passes the raw extras, title and content on unchanged; handleMessage decides whether to
     * broadcast, post a notification or drop it.
     */
    @RequiresApi(api = 24)
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "onNotifyMessageArrived" + " notificationMessage=" + notificationMessage);
        String extra = notificationMessage.notificationExtras;//extra是我们自定义的消息内容
        String title = notificationMessage.notificationTitle;//标题
        String content = notificationMessage.notificationContent;//内容，客户端代码会显示到通知栏
        handleMessage(context, extra, title, content);


    }

    /**
     * A null context or message returns at once. The extras are parsed again here, since nothing
     * from the arrival callback is kept. A non-false isbg starts ActivityTransfer; otherwise a
     * broadcast is sent, but only when parsing produced a bean.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "onNotifyMessageOpened" + " notificationMessage=" + notificationMessage);
        if(context==null||notificationMessage==null){
            return;
        }
        BeanNotification beanNotification=JsonParseUtil.parseBean(notificationMessage.notificationExtras,BeanNotification.class);
        if (!CrafterApplication.isbg){
            if(beanNotification!=null){
                Intent intent = new Intent("com.selbemex.crafter.broadcase_global_advertising");
                intent.putExtra("global_advertising", beanNotification);
                intent.putExtra("NotificationClick",1);
                context.sendBroadcast(intent);
            }
        }else{
            Intent intent = new Intent();
            intent.putExtra("global_advertising", beanNotification);
            intent.setClass(context, ActivityTransfer.class);
            intent.putExtra("NotificationClick", 1);
            // Required because the context here is not an Activity; starting an activity from a
            // non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "onNotifyMessageDismiss" + " notificationMessage=" + notificationMessage);
    }

    /**
     * The registration id is only logged, not stored.
     */
    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "onRegister" + " registrationId=" + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "onConnected" + " isConnected=" + b);
    }

    /*=======================处理网易云信消息==========================*/

    public static void handleNIMMsg(final Context context, final String nickNmae, final String imgUrl, final String content, final long time){
        // When isbg is false nothing is posted. Otherwise the high-importance channel is ensured
        // first, because on 8.0+ a notification that names a missing channel is not shown.
        if (!CrafterApplication.isbg){
            LogUtil.i("TAG","app在前台,无需显示浮窗通知");
        }else {
            createNotificationChannel(context,MESSAGE_CHANNELID1,MESSAGE_CHANNELNAME1, NotificationManager.IMPORTANCE_HIGH);
            sendNIMNotifacaition(context,nickNmae,imgUrl,content,time);
        }
    }

    /*=======================处理通知消息==========================*/
    public static void handleMessage(Context context, String extra, String title, String content) {
        // When TextUtil.isEmpty reports the extras empty, the method does nothing, so a payload
        // without extras never produces a notification here.
        if (!TextUtil.isEmpty(extra)) {
            BeanNotification beanNotification=JsonParseUtil.getBean(extra,BeanNotification.class);
            String oldPushId= SharedPreferencesUtil.getSharedPreferences(context).getString("pushMsgId","");
            // The repeat check runs only when an id was stored earlier and the bean parsed. A
            // matching id returns before any display, and a different id overwrites the stored
            // one. If nothing is stored yet, this block writes nothing.
            if(!TextUtil.isEmpty(oldPushId) && beanNotification!=null){
                //判断是不是和上次相同的通知
                if(oldPushId.equals(beanNotification.getPushId())){
                    LogUtil.e("TAG","相同通知，无需sendNotification");
                    return;
                }else{
                    SharedPreferencesUtil.getSharedPreferences(context).edit().putString("pushMsgId",beanNotification.getPushId()).apply();
                }
            }
            // Extras that do not parse to a bean end the method with no notification or broadcast.
            if (beanNotification!=null){
                if (beanNotification.getIsDisplay()==1){//isDisplay=1,弹窗
                    // Divided to seconds because ExpirationTime is compared as seconds. Example:
                    // 1,700,000,000,999 ms gives 1,700,000,000; an expiration of 1,699,999,999
                    // returns, while 1,700,000,000 continues because equal is not earlier.
                    long currentTimeStamp=System.currentTimeMillis()/1000;
                    if (beanNotification.getExpirationTime()<currentTimeStamp){//如果代后台设置的过期时间比现在要早，则return
                        return;
                    }
                    //======判断app是前台还是后台======
                    if (!CrafterApplication.isbg){// app在前台
                        LogUtil.e("TAG","app运行在前台");
                        //判断弹窗消息是不是点击过的弹窗消息：
                        if (SPUtil.getActiveId(CrafterApplication.getContext()).equals(beanNotification.getPushId())){//活动id相同
                            return;
                        }else {
                            //把该pushId存放sp
                            SPUtil.saveActiveId(CrafterApplication.getContext(), beanNotification.getPushId());
                        }
                        // Unlike the tap path, this broadcast carries no NotificationClick extra,
                        // so receivers get only the bean under "global_advertising".
                        Intent intent = new Intent();
                        intent.putExtra("global_advertising", beanNotification);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("com.selbemex.crafter.broadcase_global_advertising");
                        context.sendBroadcast(intent);
                        LogUtil.e("SGKXGMessageReceiver", "我弹了个窗");
                    }else{// app在后台
                        LogUtil.e("TAG","app运行在后台");
                        //如果没有开启通知，则只保存需要跳转的activity的json格式字符串到sp
                        if (!Utils.isNotificationEnabled(CrafterApplication.getContext())){
                            //==========保存需要跳转的activity的json格式字符串到sp=====
                            SPUtil.saveNeedActivejson(CrafterApplication.getContext(),extra);
                        }else {
                            //通知已开启：
                            //1.判断消息是不是点击过的弹窗消息：
                            if (SPUtil.getActiveId(CrafterApplication.getContext()).equals(beanNotification.getPushId())){//活动id相同
                                LogUtil.e("TAG","activeId相同，此时return，不发送浮窗通知");
                                return;
                            }else {
                                //把该pushId存放sp
                                SPUtil.saveActiveId(CrafterApplication.getContext(), beanNotification.getPushId());
                            }
                        }
                        SPUtil.saveNeedActivejson(CrafterApplication.getContext(),extra);
                        createNotificationChannel(context,MESSAGE_CHANNELID,MESSAGE_CHANNELNAME, NotificationManager.IMPORTANCE_HIGH);
                        sendNotification(context,title,content,MESSAGE_CHANNELID,beanNotification);
                    }
                }else{//isDisplay=0,不弹窗
                    // isDisplay other than 1 posts straight away, without the expiry, isbg or
                    // activeId checks done for popups.
                    createNotificationChannel(context,MESSAGE_CHANNELID,MESSAGE_CHANNELNAME, NotificationManager.IMPORTANCE_HIGH);
                    sendNotification(context,title,content,MESSAGE_CHANNELID,beanNotification);
                }
            }
        }
    }

    /**
     * 创建通知渠道(8.0以上需要的)
     * @param channelId 通道id
     * @param channelName 通道名字
     * @param importance 重要性
     */
    private static void createNotificationChannel(Context context,String channelId, String channelName, int importance) {
        // Channels exist only from API 26. Creating a channel whose id already exists is allowed,
        // so this can run before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        } else {
            Log.e(TAG,"Android版本低于26，无需创建通知渠道");
        }
    }

    /**
     * The notification is built only in onLoadingComplete; if the avatar fails to load or the load
     * is cancelled, nothing is posted.
     */
    private static void sendNIMNotifacaition(final Context context, final String nickNmae, String imgUrl, final String content, final long time){
        ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, MESSAGE_CHANNELID1)
                        .setSmallIcon(R.drawable.ic_launcher)//小图标
                        .setLargeIcon(loadedImage)//大图标
                        .setContentTitle(nickNmae)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setFullScreenIntent(null, false)
                        .setPriority(4);

                Intent intent = new Intent();
                intent.setClass(context, RecentContactsActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT makes every chat notification share one
                // PendingIntent. The intent has no extras, so each tap opens
                // RecentContactsActivity the same way.
                final PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(contentIntent);
                Notification notify = mBuilder.build();
                // Assigning flags replaces whatever build() set, leaving only FLAG_AUTO_CANCEL.
                notify.flags = Notification.FLAG_AUTO_CANCEL;
                final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The tag is the full time as text and the id is its low 32 bits. For example,
                // time 4294967297 gives tag "4294967297" and id 1. The cancel below must use the
                // same pair.
                manager.notify(String.valueOf(time), (int)time, notify);
                // 5秒后自动移除该通知
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            manager.cancel(String.valueOf(time),(int)time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    private static void sendNotification(final Context context, String title, String content, String channelId, BeanNotification beanNotification){
        // The launcher drawable is decoded on each call to serve as the large icon.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // The visible title is a fixed string; the title argument is not used in the builder.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher)//小图标
                .setLargeIcon(bitmap)//大图标
                .setContentTitle("巧艺坊")
                .setContentText(content)
                .setAutoCancel(true)
                .setFullScreenIntent(null, false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(5);
        //跳界面部分:
        final long noticfyId=beanNotification.getExpirationTime();
        Intent intent = new Intent();
        intent.putExtra("global_advertising", beanNotification);
        intent.putExtra("NotificationClick", 1);
        // ActivityTransfer gets the same extras as the background tap path in
        // onNotifyMessageOpened, so both routes are handled alike there.
        intent.setClass(context, ActivityTransfer.class);
        // The notification's id is the request code, so each notification keeps its own
        // PendingIntent and a tap delivers its own BeanNotification.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, (int) noticfyId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        final Notification notify = mBuilder.build();
        // Overwrites the flags that build() set with FLAG_AUTO_CANCEL alone.
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // ExpirationTime is both the tag (as text) and the id (cast to int). Two notifications
        // with the same expiration share the pair, so the later one replaces the earlier in the
        // tray. Values above 2,147,483,647 wrap when cast.
        manager.notify(String.valueOf(noticfyId), (int)noticfyId, notify);
        // 5秒后自动移除该通知
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cancels with the same tag and id that were posted five seconds earlier; an
                    // interrupt skips the cancel.
                    Thread.sleep(5000);
                    manager.cancel(String.valueOf(noticfyId),(int)noticfyId);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
