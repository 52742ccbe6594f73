/*
 * Customizes one chat page: it restyles the reply-bar buttons and adds tribe-only homework and
 * live buttons. It also sends taps on links and custom messages to app screens, and draws JSON
 * custom messages as six view types with recycled view holders. getCustomViewType and
 * getCustomView share one mapping from the customizeMessageType field to type_0..type_5, so the
 * two must change together. getCustomReplyBarItemList must run before a live starts, because it
 * stores the conversation, context and group id that the live callbacks, the HTTP upload and the
 * location listener read later. Starting a live uses a stored location, or a one-shot location fix
 * whose listener starts the live on every answer and then releases the client.
 */
package com.selbemex.crafter.openim.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLiveMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;
import com.bralefen.sdk.live.HJLiveSDK;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.activity.ActivityPublishWork;
import com.selbemex.crafter.homepage.activity.ActivityWorkAllComments;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.activity.HJMyLiveManagerActivity;
import com.selbemex.crafter.openim.bean.CustomMessageBean;
import com.selbemex.crafter.openim.helper.CheckRequestPermission;
import com.selbemex.crafter.openim.helper.HJHelper;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义聊天窗口中部分元素
 */
public class ChattingOperationCustom extends IMChattingPageOperateion {

    /**
     * Set from the fragment in getCustomReplyBarItemList and again in getCustomView. The live,
     * dialog and location code use whichever value was stored last, and they cast it to Activity
     * for dialogs and permission requests.
     */
    private Context context;
    /**
     * Must stay one more than the largest type_ constant that getCustomViewType returns. With
     * type_5 = 5 that gives 6, so view types span 0..5.
     */
    private final int typeCount = 6;

    /**
     * Static cache for haveShortVideoLibrary's reflection probe. All instances share it, so the
     * class lookup runs once per process.
     */
    private static boolean haveCheckedShortVideoLibrary = false;
    private static boolean compiledShortVideoLibrary = false;

    /**
     * View-type ids reported to the chat list, each selecting a holder and layout in
     * getCustomView. type_0 and type_3 both use ViewHolder0 and the same video layout.
     */
    private final int type_0 = 0;
    private final int type_1 = 1;
    private final int type_2 = 2;
    private final int type_3 = 3;
    private final int type_4 = 4;
    private final int type_5 = 5;
    /**
     * Last conversation given to getCustomReplyBarItemList.
     */
    private YWConversation conversation;
    /**
     * Related id from the live SDK's create-channel callback. It stays empty until a channel is
     * created and is uploaded again when the channel is destroyed.
     */
    private String live_id = "";
    /**
     * Tribe id of the current tribe chat, set in getCustomReplyBarItemList and sent with every
     * live upload. It stays empty while only non-tribe chats have been seen.
     */
    private String group_id = "";

    /**
     * 定位信息
     */
    private String mLatitude = "";
    /**
     * Both coordinates are kept as text. An empty value means no location is known, and that
     * decides between starting the live at once and running a location fix first.
     */
    private String mLongitude = "";
    /**
     * Starts true. The first location-permission request in getLocationInfoStartLive clears it and
     * returns early; later requests fall through to locating.
     */
    private boolean requestPermissions = true;
    /**
     * Created by initLocation and set back to null by destroyLocation after the first location
     * answer, so each live start that needs a fix gets a new client.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;


    /**
     * 自定义消息item中的ViewHolder
     */
    private class ViewHolder0{
        /**
         * Fields of the holder shared by the type_0 and type_3 video cards: a background image and
         * a title.
         */
        ImageView video_bg;
        TextView video_title;
    }

    /**
     * Holder for type_1 cards (about, circle, course), which draw their own avatar, name, text and
     * optional picture.
     */
    private class ViewHolder1{
        TextView user_name;
        RoundedImageView avatar;
        TextView content;
        ImageView icon;
    }

    /**
     * Holder for type_2 topic cards, with separate comment and reply lines under the avatar and
     * name.
     */
    private class ViewHolder2{
        RoundedImageView avatar;
        TextView tv_topic_comment;
        TextView tv_topic_reply;
        TextView user_name;
        ImageView icon;
    }

    /**
     * Holder for type_4 work-comment cards. It has no avatar; the text widths are fixed once when
     * the view is inflated.
     */
    private class ViewHolder4{
        TextView tv_user_name;
        TextView tv_message_body;
        ImageView iv_work_pic;
    }

    /**
     * Holder for type_5 cards, used for live, coupon, live_class and identity messages alike.
     */
    private class ViewHolder5{
        TextView live_title;
        TextView live_description;
        ImageView live_pic;
    }


    /**
     * Only hands the pointcut to the base class. Every other field keeps its default until the
     * page callbacks run.
     */
    public ChattingOperationCustom(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Called on each successful permission grant before a live starts, and registers a new
     * callback object each time. Creating a channel records its related id and uploads it with the
     * stored group id. Destroying the channel uploads the recorded id again.
     */
    private void initLiveStatusCallback(){
        // 设置直播频道的回调
        HJLiveSDK.setPartnerMessageCallback(new PartnerLiveMessageCallback() {

            @Override
            public void onCreateLiveChannel(PartnerInitInfo partnerInitInfo, PartnerMsgChannel partnerMsgChannel) {
                // Kept in the field so onDestroyChannel can report the same id later.
                live_id = partnerInitInfo.relatedId;
                uploadHJLiveInfo(partnerInitInfo.relatedId);
            }

            @Override
            public void onGetSDKMessage(PartnerMessage partnerMessage) {

            }

            @Override
            public void onDestroyChannel() {
                uploadHJLiveInfo(live_id);
            }

            @Override
            public View onGetPartnerCustomizedView(Activity activity, ViewGroup viewGroup) {
                return null;
            }
        });
    }

    /**
     * 直播信息上传
     */
    private void uploadHJLiveInfo(String live_id) {
        // A POST of feed_id and group_id that nothing waits on. group_id comes from the field set
        // by getCustomReplyBarItemList, not from a parameter, so it is empty if that method has
        // not yet seen a tribe chat.
        RequestParams params = new RequestParams();
        params.put("feed_id",live_id);
        params.put("group_id",group_id);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.UPLOAD_HJ_INFO, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BaseResponse baseResponse = JsonParseUtil.parseBean(s, BaseResponse.class);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }


    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage ywMessage, String url, YWConversation ywConversation) {
        if(!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent =new  Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        fragment.startActivity(intent);
        return true;
    }

    /**
     * 自定义定位底部的各个按钮的动作
     */
    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(final Fragment pointcut, final YWConversation conversation, List<ReplyBarItem> replyBarItemList) {
        // These are stored for later callbacks (live upload, message sending, dialogs), so the
        // fields follow whichever chat page called last.
        this.conversation = conversation;
        context = pointcut.getContext();
        // The isLivePlayAble flag is read further down for tribe chats, once this conversation's
        // group id is known.
        boolean livePlayable = false;
        // The live button needs this extra on the hosting activity's intent as well as the stored
        // flag read below. It defaults to false when the extra is absent.
        boolean livePlayManager = pointcut.getActivity().getIntent().getBooleanExtra("isLivePlayManager", false);
        // Builds a new list instead of editing the input. Every incoming item is copied across in
        // its original order, after the three media items are restyled.
        List<ReplyBarItem> replyBarItems = new ArrayList<>();
        for(ReplyBarItem replyBarItem :replyBarItemList){
            // The three media items are matched by id. Each keeps its position, gets an app
            // drawable and has its click listener set to null.
            if(replyBarItem.getItemId() == 6001){ //拍照
                replyBarItem.setItemImageRes(R.drawable.im_replybar_item_camera);
                replyBarItem.setNeedHide(false);
                replyBarItem.setOnClicklistener(null);
            } else if(replyBarItem.getItemId() == 6002){  //相册
                replyBarItem.setItemImageRes(R.drawable.im_replybar_item_album);
                replyBarItem.setNeedHide(false);
                replyBarItem.setOnClicklistener(null);
            } else if (replyBarItem.getItemId() == 6003) { //短视屏
                replyBarItem.setItemImageRes(R.drawable.im_replybar_item_record);
                // Hidden when the recording activity class is missing. When it is present, the
                // item is unhidden only in tribe chats; in other chats its existing hide flag is
                // left as it was.
                if (!haveShortVideoLibrary()) { //没有sdk则隐藏录像功能
                    replyBarItem.setNeedHide(true);
                } else {
                    if (conversation.getConversationType() == YWConversationType.Tribe) {
                        replyBarItem.setNeedHide(false);
                    }
                }
                replyBarItem.setOnClicklistener(null);
            }
            replyBarItems.add(replyBarItem);
        }


        // Homework button, tribe chats only. Its visibility comes from a boolean stored under the
        // plain tribe id: key "12345" set to true shows it, and an absent or false key hides it.
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            // 将群聊类型的会话，转化成相对应的Tribe类
            final String group_id = ""+((YWTribeConversationBody)conversation.getConversationBody()).getTribe().getTribeId();
            final String group_name = ((YWTribeConversationBody)conversation.getConversationBody()).getTribe().getTribeName();
            ReplyBarItem replyBarItem = new ReplyBarItem();
            replyBarItem.setItemId(1);
            replyBarItem.setItemLabel("发作业");
            replyBarItem.setItemImageRes(R.drawable.im_replybar_item_work);
            replyBarItem.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tribe id and name go to the publish screen as extras; the click does
                    // nothing else.
                    Intent intent = new Intent(pointcut.getActivity(), ActivityPublishWork.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("group_name",group_name);
                    ActivityHandover.startActivity(pointcut.getActivity(), intent);
                }
            });
            boolean isNeedVisible = SharedPreferencesUtil.getSharedPreferences(context).getBoolean(group_id, false);
            replyBarItem.setNeedHide(isNeedVisible ==false);
            replyBarItems.add(replyBarItem);
        }


        // Live button, a second tribe-only block. It is shown only when the stored key, e.g.
        // "12345isLivePlayAble", is true and the hosting intent also carries
        // isLivePlayManager=true; either false hides it.
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            // 将群聊类型的会话，转化成相对应的Tribe类
            final String group_id = ""+((YWTribeConversationBody)conversation.getConversationBody()).getTribe().getTribeId();
            // Remembered for the live upload and used for the isLivePlayAble key read here.
            this.group_id = group_id;
            livePlayable = SharedPreferencesUtil.getSharedPreferences(context).getBoolean(group_id+"isLivePlayAble", false);
            ReplyBarItem replyBarItem = new ReplyBarItem();
            replyBarItem.setItemId(1);
            replyBarItem.setItemLabel("开始直播");
            replyBarItem.setItemImageRes(R.drawable.im_replybar_item_live2x);
            replyBarItem.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Two permission gates come before any live starts: the app's own check, then
                    // the SDK request for SD card, camera and recording. A failure at either gate
                    // shows the settings dialog instead.
                    if (CheckRequestPermission.requestPermission(pointcut.getActivity())) {
                        RequestPermissionUtil.requestSDCardCameraAndRecordPermission(pointcut, new IWxCallback() {
                            @Override
                            public void onSuccess(Object... objects) {
                                // 监听直播状态，并读取已保存的定位信息
                                initLiveStatusCallback();

                                mLongitude = SharedPreferencesUtil.getSharedPreferences(context).getString("lbs_location_longitude", "");
                                mLatitude = SharedPreferencesUtil.getSharedPreferences(context).getString("lbs_location_latitude", "");
                                // A stored pair such as longitude "116.4" and latitude "39.9"
                                // starts the live at once. If either is empty, a fresh fix is
                                // requested and the location listener starts the live when it
                                // answers. Note that startPlayLive takes latitude before
                                // longitude.
                                if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                                    HJHelper.startPlayLive(context, mLatitude, mLongitude);
                                } else {
                                    getLocationInfoStartLive(context);
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                showMissingPermissionDialog(context);
                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    } else {
                        showMissingPermissionDialog(context);
                    }
                }
            });
            replyBarItem.setNeedHide(livePlayable ==false || livePlayManager ==false);
            replyBarItems.add(replyBarItem);
        }


        return replyBarItems;
    }


    /**
     * Probes by reflection for the recording activity class. Both outcomes set the checked flag,
     * so a missing class is looked up, and its stack trace printed, only once per process.
     */
    private boolean haveShortVideoLibrary() {
        if (!haveCheckedShortVideoLibrary) {
            try {
                Class.forName("com.im.IMRecordVideoActivity");
                compiledShortVideoLibrary = true;
                haveCheckedShortVideoLibrary = true;
            } catch (ClassNotFoundException e) {
                compiledShortVideoLibrary = false;
                haveCheckedShortVideoLibrary = true;
                e.printStackTrace();
            }

        }
        return compiledShortVideoLibrary;
    }

    /**
     * 自定义消息点击事件
     */
    @Override
    public boolean onMessageClick(Fragment pointcut, YWMessage message) {
        // A text containing the fixed badge notice opens the badge screen for the current user.
        // This neither stops the checks below nor changes the return value.
        if(!TextUtils.isEmpty(message.getMessageBody().getContent()) && message.getMessageBody().getContent().contains("您有新的徽章待领取!"))
        {
            GoToOtherActivity.go2Badge(pointcut.getActivity() , SgkUserInfoUtil.getUserId(pointcut.getContext()));
        }
        // Only subtypes 0x42 and 17 are handled as custom messages. The method returns true for
        // them, claiming the click, and false for every other message, even one that opened the
        // badge screen.
        boolean return_flag = (message.getSubType() == 0x42 || message.getSubType() == 17);
        if (return_flag) {
            // 自定义diy消息点击等事件
            String msgType = null;
            String videoUrl = "";
            String live_id = "";
            String liveId = "";
            try {
                String content = message.getMessageBody().getContent();
                CustomMessageBean bean = JsonParseUtil.parseBean(content,CustomMessageBean.class);
                msgType = bean.customizeMessageType;
                videoUrl = bean.videoUrl;
                live_id = bean.live_id;
                liveId = bean.liveid;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The live branch passes the liveid field; live_id is checked only by the live_class
            // branch.
            if (!TextUtils.isEmpty(msgType) && msgType.equals("live")) {// 点击直播聊天框
                String tempLiveId = liveId;
                HJHelper.startWatchLive(pointcut.getActivity(), tempLiveId);
            }
            if (!TextUtils.isEmpty(msgType) && msgType.equals("coupon")) {//点击优惠券
                Intent intent = new Intent(pointcut.getContext(), ActivityCoupon.class);
                ActivityHandover.startActivity(pointcut.getActivity(), intent);
            }
            // The video is not played here. A broadcast carries the URL in the videoUrl extra
            // under the app's play action.
            if (!TextUtils.isEmpty(msgType) && msgType.equals("SendingVideo")) {// 点击开启视频
                Intent intent = new Intent();
                intent.putExtra("videoUrl", videoUrl);
                intent.setAction("com.selbemex.crafter.action_play_current_url_video");
                pointcut.getActivity().sendBroadcast(intent);
            }
            // live_class opens the live manager only when live_id is non-empty. identity opens the
            // same screen with no such check.
            if (!TextUtils.isEmpty(msgType) && msgType.equals("live_class") && !TextUtils.isEmpty(live_id)) {// 进入直播管理器
                Intent intent = new Intent(pointcut.getContext(), HJMyLiveManagerActivity.class);
                ActivityHandover.startActivity(pointcut.getActivity(), intent);
            }
            if (!TextUtils.isEmpty(msgType) && msgType.equals("identity")) {// 点击认证信息
                Intent intent = new Intent(pointcut.getContext(), HJMyLiveManagerActivity.class);
                ActivityHandover.startActivity(pointcut.getActivity(), intent);
            }

        }
        return return_flag;
    }


    /**
     * 返回自定义item的类型数目
     */
    @Override
    public int getCustomViewTypeCount() {
        return typeCount;
    }

    /**
     * Return int that between 0 and (getViewTypeCount()-1)
     */
    @Override
    public int getCustomViewType(YWMessage ywMessage) {
        // Parses the JSON body and maps customizeMessageType to a view type: "coupon" gives type_5
        // and "course" gives type_1. The isEmpty test keeps a null string out of the switch, which
        // would throw. A null bean, an empty type or an unknown type all fall back to the base
        // class.
        String content = ywMessage.getMessageBody().getContent();
        CustomMessageBean bean = JsonParseUtil.parseBean(content,CustomMessageBean.class);
        if(bean != null && !TextUtils.isEmpty(bean.customizeMessageType)) {
            String type = bean.customizeMessageType;
            switch (type) {
                case "about":
                    return type_1;
                case "topic":
                    return type_2;
                case "SendingVideo":
                    return type_0; // 视频
                case "achieve":
                    return type_4;  //作品评论
                case "live":
                case "coupon":  //优惠券
                case "live_class":
                case "identity":
                    return type_5; //直播
                case "circle":
                case "course":
                    return type_1;
            }
        }
        return super.getCustomViewType(ywMessage);
    }

    /**
     * type_1 and type_2 cards draw their own avatar and name, so the SDK's head is hidden for
     * them. Every other type defers to the base class.
     */
    @Override
    public boolean needHideHead(int vType) {
        if(vType == type_1 || vType == type_2)
        {
            return true;
        }
        return super.needHideHead(vType);
    }

    /**
     * Mirrors needHideHead for the name: hidden for type_1 and type_2, base behaviour otherwise.
     */
    @Override
    public boolean needHideName(int vType) {
        if(vType == type_1 || vType == type_2)
        {
            return true;
        }
        return super.needHideName(vType);
    }

    /**
     * 根据type类型返回view
     */
    @Override
    public View getCustomView(final Fragment pointcut, YWMessage ywMessage, View convertView, int vType, YWContactHeadLoadHelper headHelper) {
        // Refreshes the context field, reparses the body, then inflates a view or reuses
        // convertView and fills it for vType. Casting a reused view's tag to the holder for vType
        // relies on the list recycling views only within one type, which is why getCustomViewType
        // and the count of six must agree.
        context  = pointcut.getContext();

        String msg_content = ywMessage.getMessageBody().getContent();
        final CustomMessageBean bean = JsonParseUtil.parseBean(msg_content,CustomMessageBean.class);
        if(bean != null) {
            switch (vType) {
                case type_5: { //直播和优惠劵
                    final ViewHolder5 viewHolder;
                    if(convertView == null) {
                        viewHolder = new ViewHolder5();
                        convertView = View.inflate(pointcut.getActivity(),R.layout.custom_message_live_start,null);
                        viewHolder.live_description= (TextView) convertView.findViewById(R.id.tv_live_description);
                        viewHolder.live_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
                        viewHolder.live_pic = (ImageView) convertView.findViewById(R.id.iv_live_pic);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder5) convertView.getTag();
                    }
                    // 加载直播样式
                    if (!TextUtils.isEmpty(bean.image)) {
                        // With an image, the picture is shown and the description is limited to
                        // 143dp with 9.5dp of right padding. Without one, the picture is gone and
                        // the description fills the width with no padding. Both branches set the
                        // layout, so a recycled view never keeps the other case's sizing.
                        GlideUtils.loadImageNoDef(pointcut.getContext(), bean.image,viewHolder.live_pic);
                        viewHolder.live_pic.setVisibility(android.view.View.VISIBLE);
                        viewHolder.live_description.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(pointcut.getContext(), 143), ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewHolder.live_description.setPadding(0, 0, DensityUtil.dip2px(pointcut.getContext(), 9.5f), 0);
                    } else {
                        viewHolder.live_pic.setVisibility(android.view.View.GONE);
                        viewHolder.live_description.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewHolder.live_description.setPadding(0, 0, 0, 0);
                    }


                    if (!TextUtils.isEmpty(bean.title)) {
                        viewHolder.live_title.setText(bean.title);
                    }
                    if (!TextUtils.isEmpty(bean.desc)) {
                        viewHolder.live_description.setText(bean.desc);
                    }
                    break;
                }
                case type_4: { //作品评论
                    final ViewHolder4 viewHolder;
                    if(convertView == null) {
                        viewHolder = new ViewHolder4();
                        convertView = View.inflate(pointcut.getActivity(),R.layout.custom_message_work_comment,null);
                        viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                        viewHolder.tv_message_body = (TextView) convertView.findViewById(R.id.tv_message_body);
                        viewHolder.iv_work_pic = (ImageView) convertView.findViewById(R.id.iv_work_pic);
                        // The width is 42.25% of the screen and is applied to both the body and
                        // the name only when the view is inflated. For example, a 1080px screen
                        // gives (int)(1080 × 0.4225) = 456px.
                        int message_body_width =  (int) (DeviceUtil.getScreenWidth(pointcut.getContext()) * 0.4225f);
                        LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(message_body_width, ViewGroup.LayoutParams.WRAP_CONTENT);
                        viewHolder.tv_message_body.setLayoutParams(layoutParams);
                        viewHolder.tv_user_name.setLayoutParams(layoutParams);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder4) convertView.getTag();
                    }
                    // The name is set on every bind, even when uname is empty.
                    viewHolder.tv_user_name.setText(bean.uname);
                    if (!TextUtils.isEmpty(bean.label)) {
                        String name = bean.label;
                        String comment = bean.comment;

                        // Runs only when label is non-empty. The label sits in an HTML font tag
                        // followed by a colon, and the comment text comes after it.
                        viewHolder.tv_message_body.setText(Html.fromHtml("<font color=\"0x888888\">" + name + ": </font>" + comment));
                    }
                    if (!TextUtils.isEmpty(bean.pic)) {
                        String pic_url = OssImgUrlParam.magicUrl(context, bean.pic, 24);
                        ImageLoadUtil.displayImageDef(pointcut.getContext(), pic_url, viewHolder.iv_work_pic);
                    }
                    // A new listener is set on every bind, replacing the one left by the recycled
                    // view's previous message, so the thread_id captured here is always the
                    // current one.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(pointcut.getContext(), ActivityWorkAllComments.class);
                            intent.putExtra("work_id", bean.thread_id);
                            ActivityHandover.startActivity(pointcut.getActivity(), intent);
                        }
                    });

                    break;
                }
                case type_3: { //聊天框内部播放视频
                    final ViewHolder0 viewHolder;
                    if(convertView == null) {
                        viewHolder = new ViewHolder0();
                        convertView = View.inflate(pointcut.getActivity(),R.layout.custom_video_url_message,null);
                        viewHolder.video_bg = (ImageView) convertView.findViewById(R.id.iv_custom_msg_bg_icon);
                        viewHolder.video_title = (TextView) convertView.findViewById(R.id.tv_custom_msg_body);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder0) convertView.getTag();
                    }

                    ImageLoadUtil.displayImage(pointcut.getContext(), bean.imageUrl, viewHolder.video_bg, ImageLoadUtil.getViewOption(R.drawable.icon_video_msg_bg));
                    viewHolder.video_title.setText(bean.name);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    break;
                }
                case type_0:{//视频
                    final ViewHolder0 viewHolder;
                    if (convertView == null) {
                        viewHolder = new ViewHolder0();
                        convertView = View.inflate(pointcut.getActivity(),R.layout.custom_video_url_message,null);
                        viewHolder.video_bg = (ImageView) convertView.findViewById(R.id.iv_custom_msg_bg_icon);
                        viewHolder.video_title = (TextView) convertView.findViewById(R.id.tv_custom_msg_body);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder0) convertView.getTag();
                    }
                    // Binds only the title and a background image with a default drawable; unlike
                    // type_3, no click listener is set.
                    viewHolder.video_title.setText(bean.name);
                    ImageLoadUtil.displayImage(pointcut.getContext(), bean.imageUrl, viewHolder.video_bg, ImageLoadUtil.getViewOption(R.drawable.icon_video_msg_bg));
                    break;
                }
                case type_1:{//手工圈/关注/教程
                    final ViewHolder1 viewHolder;
                    if (convertView == null) {
                        viewHolder = new ViewHolder1();
                        convertView = View.inflate(pointcut.getActivity(),R.layout.custom_message_sgk_comment_reply,null);
                        viewHolder.avatar = (RoundedImageView) convertView.findViewById(R.id.img_avater);
                        viewHolder.user_name=(TextView) convertView.findViewById(R.id.tv_user_name);
                        viewHolder.content=(TextView) convertView.findViewById(R.id.tv_content);
                        viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder1) convertView.getTag();
                    }
                    // Avatar taps open the sender's home page unless uid is empty or "0".
                    if (!TextUtils.isEmpty(bean.avatar)) {
                        ImageLoadUtil.displayAvatar(pointcut.getContext(), bean.avatar , viewHolder.avatar);
                    }
                    if (!TextUtils.isEmpty(bean.uname)) {
                        viewHolder.user_name.setText(bean.uname);
                    }
                    viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!TextUtils.isEmpty(bean.uid)&&!"0".equals(bean.uid)) {
                                GoToOtherActivity.goToUserHome(pointcut.getActivity(), bean.uid);
                            }
                        }
                    });
                    // about shows a fixed followed-you text and no icon. circle and course show
                    // the pic icon when present, and set the click target and the text from
                    // action.
                    if ("about".equals(bean.customizeMessageType)) {//关注
                        viewHolder.icon.setVisibility(android.view.View.GONE);
                        viewHolder.content.setText("关注了你");
                    }else{
                        // The icon is hidden first so a recycled view does not keep the previous
                        // message's picture when pic is empty.
                        viewHolder.icon.setVisibility(android.view.View.GONE);
                        if(!TextUtils.isEmpty(bean.pic)){
                            viewHolder.icon.setVisibility(android.view.View.VISIBLE);
                            ImageLoadUtil.displayImageDef(pointcut.getContext(), bean.pic , viewHolder.icon);
                        }
                        if("circle".equals(bean.customizeMessageType)){//手工圈
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The click does nothing when circle_item_id is empty; it is
                                    // not rebound to anything else.
                                    if (!TextUtils.isEmpty(bean.circle_item_id)) {
                                        GoToOtherActivity.gotoSgqDetail(pointcut.getActivity(), bean.circle_item_id);
                                    }
                                }
                            });
                            if("delete".equals(bean.action)){
                                viewHolder.content.setText("手工圈因违反规定被删除");
                            }else if("laud".equals(bean.action)){
                                viewHolder.content.setText("赞了你的手工圈");
                            }else if("collect".equals(bean.action)){
                                viewHolder.content.setText("收藏了你的手工圈");
                            }else if("comment".equals(bean.action)){
                                // comment and reply build styled text from message and action. An
                                // empty result leaves the text view unchanged.
                                Spanned content = StringSpanUtils.getCustomMsgContent(bean.message, bean.action);
                                if(!TextUtils.isEmpty(content)) {
                                    viewHolder.content.setText(content);
                                }
                            }else if ("reply".equals(bean.action)){
                                Spanned content = StringSpanUtils.getCustomMsgContent(bean.message, bean.action);
                                if (!TextUtils.isEmpty(content)) {
                                    viewHolder.content.setText(content);
                                }
                            }
                        }else if("course".equals(bean.customizeMessageType)){//教程
                            // Course cards open the course detail by hand_id. Unlike circle cards
                            // they have no delete action.
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(bean.hand_id)) {
                                        GoToOtherActivity.go2CourseDetail(pointcut.getActivity(), bean.hand_id);
                                    }
                                }
                            });
                            if("laud".equals(bean.action)){
                                viewHolder.content.setText("赞了你的教程");
                            }else if("collect".equals(bean.action)){
                                viewHolder.content.setText("收藏了你的教程");
                            }else if("comment".equals(bean.action)){
                                Spanned content = StringSpanUtils.getCustomMsgContent(bean.message, bean.action);
                                if(!TextUtils.isEmpty(content)) {
                                    viewHolder.content.setText(content);
                                }
                            }else if("reply".equals(bean.action)){
                                Spanned content = StringSpanUtils.getCustomMsgContent(bean.message, bean.action);
                                if(!TextUtils.isEmpty(content)) {
                                    viewHolder.content.setText(content);
                                }
                            }
                        }
                    }
                    break;
                }
                case type_2:{//话题
                    final ViewHolder2 viewHolder;
                    if (convertView == null) {
                        viewHolder = new ViewHolder2();
                        convertView = View.inflate(pointcut.getActivity(),R.layout.custom_message_sgk_topic_comment,null);
                        viewHolder.avatar = (RoundedImageView) convertView.findViewById(R.id.img_avater);
                        viewHolder.user_name=(TextView) convertView.findViewById(R.id.tv_user_name);
                        viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                        viewHolder.tv_topic_comment =(TextView) convertView.findViewById(R.id.tv_topic_comment);
                        viewHolder.tv_topic_reply =(TextView) convertView.findViewById(R.id.tv_topic_reply);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder2) convertView.getTag();
                    }
                    // Each field is bound only when non-empty. The avatar opens the user page by
                    // uid, and the whole card opens the topic page named by topic_url.
                    if (!TextUtils.isEmpty(bean.avatar)) {
                        ImageLoadUtil.displayAvatar(pointcut.getContext(), bean.avatar , viewHolder.avatar);
                    }
                    if (!TextUtils.isEmpty(bean.uname)) {
                        viewHolder.user_name.setText(bean.uname);
                    }
                    if (!TextUtils.isEmpty(bean.pic)) {
                        ImageLoadUtil.displayImageDef(pointcut.getContext(), bean.pic , viewHolder.icon);
                    }
                    if (!TextUtils.isEmpty(bean.comment)) {
                        viewHolder.tv_topic_comment.setText(bean.comment);
                    }
                    if (!TextUtils.isEmpty(bean.reply)) {
                        viewHolder.tv_topic_reply.setText(bean.reply);
                    }
                    viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(bean.uid) && !"0".equals(bean.uid)) {
                                GoToOtherActivity.goToUserHome(pointcut.getActivity(), bean.uid);
                            }
                        }
                    });
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(bean.topic_url)) {
                                GoToOtherActivity.go2TopicDetailH5(pointcut.getActivity(), bean.topic_url);
                            }
                        }
                    });
                    break;
                }
            }
        } else {
            // A body that does not parse goes to the base class view.
            convertView = super.getCustomView(pointcut, ywMessage, convertView, vType, headHelper);
        }
        return convertView;
    }


    /**
     * 群主开启直播间发送自定义消息
     */
    private void sendStartLiveMsg(String live_id) {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        JSONObject json = new JSONObject();
        try {
            json.put("customizeMessageType", "live");
            json.put("videoUrl", live_id);
            json.put("name", "花椒直播");
            json.put("imageUrl", "http://image.app.example/topic/shiji/919/main/1488789606_zbjjdn2dyr.jpg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        messageBody.setContent(json.toString());
        messageBody.setSummary("直播消息");
        YWMessage customMessage = YWMessageChannel.createTribeCustomMessage(messageBody);//创建群消息
        conversation.getMessageSender().sendMessage(customMessage, 120, null);
    }


    private void showMissingPermissionDialog(Context context) {
        // Casts the context to Activity, so it needs the fragment context stored in the field. OK
        // opens the system app-details settings; Cancel does nothing.
        AlertPopupWindowUtil.showAlertWindow((Activity) context, context.getString(R.string.setting), context.getString(R.string.missing_permission), new OnDialogClickListener() {
            @Override
            public void onClickOk() {
                startAppSettings(context);
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    // 启动应用的设置
    private void startAppSettings(Context context) {
        // The URI is "package:" followed by AppEnv's package name, which points the settings
        // screen at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + AppEnv.getPackageName()));
        context.startActivity(intent);
    }


    /**
     * On Android 6.0 (API 23) and later, asks for coarse location when it is not granted. The
     * first time, the method returns without locating, so the live starts only on a later tap.
     * Later calls send the request again but go on locating anyway. Any exception starts the live
     * with the current coordinates, which may be empty.
     */
    private void getLocationInfoStartLive(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int location = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (location != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    if (requestPermissions) {
                        requestPermissions = false;
                        return;
                    }
                }
            }

            initLocation(context);
            startLocation();
        } catch (Exception e) {
            HJHelper.startPlayLive(context, mLatitude, mLongitude);
        }
    }

    private void initLocation(Context context){
        // Builds a fresh client with default options and the shared listener on every call. The
        // listener releases it after its first answer.
        locationClient = new AMapLocationClient(context);
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        // resetOption overrides several of these before each start. The effective timeout becomes
        // 5000 ms instead of 30000, the interval 1000 ms instead of 2000, and cached fixes are
        // turned off.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This is a static setter, so the protocol choice is not tied to mOption alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * 重置定位参数
     */
    private void resetOption() {
        // Changes the object held in locationOption, so initLocation must have run first; with a
        // null option this throws.
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(false);
        locationOption.setLocationCacheEnable(false);
        locationOption.setOnceLocation(true);
        locationOption.setSensorEnable(false);
        locationOption.setInterval(1000);
        locationOption.setHttpTimeOut(5000);
    }

    /**
     * 开始定位
     */
    private void startLocation(){
        // The reset options are set on the client again before starting, so the client runs with
        // the overridden values.
        resetOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }
    /**
     * 停止定位
     */
    private void stopLocation(){
        // 停止定位
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation(){
        // Nulling both fields lets the next live start build a new client in initLocation.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Every callback ends the session. Success stores the coordinates and starts the live with
        // them. An error is logged and the live starts with whatever coordinates were already
        // stored, possibly empty. A null location does the same without logging.
        @Override
        public void onLocationChanged(AMapLocation location){
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(location.getErrorCode() == 0){
                    // String concatenation turns the doubles into text, so 39.9 becomes "39.9";
                    // the values are kept only in the fields.
                    mLongitude = location.getLongitude()+"";
                    mLatitude = location.getLatitude()+"";
                    HJHelper.startPlayLive(context, mLatitude, mLongitude);
                    // The client is stopped and then destroyed, so the one-shot client does not
                    // outlive its first answer.
                    stopLocation();
                    destroyLocation();
                }else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    // The error code, info and detail are logged under the lbs_location tag; the
                    // user sees no message.
                    LogUtil.i("lbs_location", sb.toString());

                    HJHelper.startPlayLive(context, mLatitude, mLongitude);
                    stopLocation();
                    destroyLocation();
                }
            } else {
                HJHelper.startPlayLive(context, mLatitude, mLongitude);
                stopLocation();
                destroyLocation();
            }
        }
    };

}
