/*
 * Customizes the SDK chat page: the title bar, an initially hidden live-notice banner, reply-bar
 * hiding, bubble backgrounds for custom messages, and where previewed images are saved.
 * getCustomTitleView, getChattingFragmentCustomViewAdvice and onInitFinished fill the view and
 * service fields, and onResume and the click handlers later read them, so those hooks must run
 * first. For tribe chats, onResume requests the tribe, writes the user's role into the activity
 * intent, and fetches group info over HTTP. That reply may set SharedPreferences flags, show a
 * one-time feature overlay and fill the banner. A background thread checks for unread @ messages
 * and posts what 201 to the handler, which shows the tip icon.
 */
package com.selbemex.crafter.openim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingBizService;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeRole;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.bean.GroupInfo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.activity.TribeInfoActivityNew;
import com.selbemex.crafter.openim.bean.CustomMessageBean;
import com.selbemex.crafter.openim.common.SGKYWSDKGlobalConfig;
import com.selbemex.crafter.openim.helper.HJHelper;
import com.selbemex.crafter.openim.helper.IMLoginHelper;
import com.selbemex.crafter.openim.helper.TribeHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.widgets.MarqueeTextView;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class ChattingUINew extends IMChattingPageUI implements View.OnClickListener {

    /**
     * Activity saved in getChattingFragmentCustomViewAdvice. The marquee click later uses it to
     * start the live.
     */
    private Activity context;
    private View titleView;
    /**
     * Shown by handler message 201 and hidden when the @ icon is clicked. It stays null until
     * getCustomTitleView runs, which is why the handler checks it.
     */
    private ImageView iv_at_msg_tip;
    /**
     * Banner root. It starts GONE, updateLiveNoticeFillet shows it, and its close icon hides it
     * again.
     */
    private View adviceView;
    private MarqueeTextView tvMarquee;// 直播间公告跑马灯
    /**
     * Set in onInitFinished. The @ icon click reads it to reach the IM kit, so a click before
     * initialisation would hit a null reference.
     */
    private IMChattingBizService bizService;
    /**
     * Built without an explicit looper, so it binds to the looper of the thread that constructs
     * this object. Only what 201, sent by the unread-@ check in getCustomTitleView, has any
     * effect; other values are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201:
                    if (iv_at_msg_tip != null) {
                        iv_at_msg_tip.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    public ChattingUINew(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public void onDestroy(Fragment fragment, YWConversation conversation) {
        super.onDestroy(fragment, conversation);

    }

    @Override
    public void onResume(final Fragment fragment, YWConversation conversation) {
        super.onResume(fragment, conversation);
        // Called with no null check, so getCustomTitleView must already have stored titleView
        // before any resume.
        titleView.setVisibility(View.VISIBLE);

        YWConversationType conversationType = conversation.getConversationType();
        // Only tribe conversations do further work here; P2P and other types stop after the title
        // is shown.
        if (conversationType == YWConversationType.Tribe) {
            YWTribeConversationBody tribeConversationBody = (YWTribeConversationBody) conversation.getConversationBody();
            final YWTribe currentTribe = tribeConversationBody.getTribe();
            IYWTribeService tribeService = TribeHelper.getTribeService();
            if (tribeService != null) {
                // All three callback methods are empty, so nothing here uses the returned tribe or
                // reacts to an error.
                tribeService.getTribeFromServer(new IWxCallback() {
                    @Override
                    public void onSuccess(final Object... result) {

                    }

                    @Override
                    public void onError(int code, String info) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                }, currentTribe.getTribeId());
                // The role lookup runs only when the tribe service exists, while the group-info
                // fetch below runs either way.
                getTribeRole(fragment, tribeService, currentTribe);
            }

            // The numeric tribe id becomes a string by concatenation, e.g. 12345 gives "12345".
            // That string is both the URL suffix and the base of the preference keys.
            getLearningGroupInfo(fragment,  currentTribe.getTribeId() + "");
        }

    }

    /**
     * Asks the SDK for the current user's own entry in the tribe and writes isLivePlayManager into
     * the hosting activity's intent. Role type 4 gives false; any other type, e.g. 2, gives true.
     * A missing first result, a failed cast or a detached fragment (null activity) throws inside
     * the try and is only printed, leaving the extra unchanged. Errors from the service are
     * ignored.
     */
    private void getTribeRole(final Fragment fragment, IYWTribeService tribeService, YWTribe ywTribe) {
        tribeService.getMySelfInfoInTribe(ywTribe.getTribeId(), new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                try {
                    YWTribe tribe = (YWTribe) objects[0];
                    YWTribeRole tribeRole = tribe.getTribeRole();
                    if (tribeRole.type == 4) {
                        fragment.getActivity().getIntent().putExtra("isLivePlayManager", false);
                    } else {
                        fragment.getActivity().getIntent().putExtra("isLivePlayManager", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i) {

            }
        });
    }


    /**
     * Writes the notice title into the marquee and makes the banner visible. A tap on the marquee
     * passes the notice's live id and the saved activity to HJHelper.startWatchLive. The caller
     * must make sure adviceView and tvMarquee are non-null, as getLearningGroupInfo does.
     */
    private void updateLiveNoticeFillet(final GroupInfo.DataBean.LiveNoticeBean liveNotice) {

        tvMarquee.setText(liveNotice.title);
        adviceView.setVisibility(View.VISIBLE);
        tvMarquee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tempLiveId = liveNotice.liveid;
                HJHelper.startWatchLive(context, tempLiveId);
            }
        });

    }


    /**
     * 获取群信息，并据此显示功能介绍、保存直播权限、显示直播公告
     */
    private void getLearningGroupInfo(final Fragment fragment, final String group_id) {
        // The group id is appended directly to GET_GROUP_UI_INFO. A failed request is ignored, so
        // no flags change and the banner stays hidden.
        AsyncHttpUtil.doGet(fragment.getContext(), SgkRequestAPI.GET_GROUP_UI_INFO + group_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A detached fragment has a null activity, and every later step needs that
                // activity for SharedPreferences or the overlay, so the reply is dropped.
                if (fragment.getActivity() == null) {
                    return;
                }
                GroupInfo groupInfo = JsonParseUtil.parseBean(responseString, GroupInfo.class);
                // The reply is acted on only when it parses and its status is 1; anything else
                // leaves all state unchanged.
                if (groupInfo != null && groupInfo.getStatus() == 1) {
                    if (groupInfo.getData() != null && !TextUtils.isEmpty(groupInfo.getData().group_type)) {
                        // Type "2" stores true under the bare group id key, e.g. "12345". Nothing
                        // here ever resets it to false.
                        if ("2".equals(groupInfo.getData().group_type)) {
                            SharedPreferencesUtil.getSharedPreferences(fragment.getActivity()).edit().putBoolean(group_id, true).apply();
                        }

                        // Type "4" shows the live intro overlay under LIVE_TRIBE_FIRST_ENTER; any
                        // other non-empty type shows the general intro under TRIBE_FIRST_ENTER.
                        // Both flags default to true and share one key across all groups, so each
                        // overlay appears once until the flag is cleared, not once per group.
                        if ("4".equals(groupInfo.getData().group_type)) {
                        boolean isTribeFirstEnter = SharedPreferencesUtil.getSharedPreferences(fragment.getActivity()).getBoolean(LIVE_TRIBE_FIRST_ENTER, true);
                        if (isTribeFirstEnter) {
                            addLiveFunctionsPopView(fragment, fragment.getActivity());
                        }
                        } else {
                            boolean isTribeFirstEnter = SharedPreferencesUtil.getSharedPreferences(fragment.getActivity()).getBoolean(TRIBE_FIRST_ENTER, true);
                            if (isTribeFirstEnter) {
                                addTribeFunctionsPopView(fragment, fragment.getActivity());
                            }
                        }

                    }
//                    获取并保存直播间是否有权限(属于直播间相关)
                    if (groupInfo.getData() != null && !TextUtils.isEmpty(groupInfo.getData().live) && "1".equals(groupInfo.getData().live)) {
                        // The key is the group id plus "isLivePlayAble", e.g.
                        // "12345isLivePlayAble". It is true only when live is exactly "1". The
                        // else branch writes false, including when data is null, because the &&
                        // stops before live is read.
                        SharedPreferencesUtil.getSharedPreferences(fragment.getActivity()).edit().putBoolean(group_id + "isLivePlayAble", true).apply();

                    } else {
                        SharedPreferencesUtil.getSharedPreferences(fragment.getActivity()).edit().putBoolean(group_id + "isLivePlayAble", false).apply();
                    }

//                    显示直播公告（属于直播间）
                    if (groupInfo.getData() != null && groupInfo.getData().live_notice != null) {
                        GroupInfo.DataBean.LiveNoticeBean liveNotice = groupInfo.getData().live_notice;
                        // The banner is filled only when the notice has both a title and a live
                        // id, and the banner views were already created by
                        // getChattingFragmentCustomViewAdvice.
                        if (!TextUtils.isEmpty(liveNotice.title) && !TextUtils.isEmpty(liveNotice.liveid)) {
                            if (adviceView != null && tvMarquee != null) {
                                updateLiveNoticeFillet(liveNotice);
                            }
                        }
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    @Override
    public boolean onBackPressed(Fragment fragment) {
        return super.onBackPressed(fragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public View getChattingFragmentCustomViewAdvice(Fragment fragment, Intent intent) {
        // Saves the activity for later use by the marquee click in updateLiveNoticeFillet.
        context = fragment.getActivity();
        adviceView = View.inflate(context, R.layout.sgk_layout_im_notice_fillet, null);
        tvMarquee = (MarqueeTextView) adviceView.findViewById(R.id.mtv_notice_fillet);
        adviceView.findViewById(R.id.iv_notice_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adviceView.setVisibility(View.GONE);
            }
        });
        // Starts hidden, so the banner appears only after getLearningGroupInfo finds a complete
        // live notice.
        adviceView.setVisibility(View.GONE);
        return adviceView;
    }

    @Override
    public boolean isUseChattingCustomViewAdvice(Fragment fragment, Intent intent) {
        String class_id = fragment.getActivity().getIntent().getStringExtra("class_id");
        return true;
    }

    /**
     * Hides the reply bar for author ids "selbemex_0" and "selbemex_000" to "selbemex_009",
     * or for conversations whose id matches the same prefix pattern; other cases defer to the SDK.
     */
    @Override
    public boolean needHideChattingReplyBar(YWConversation conversation) {
        if (!TextUtils.isEmpty(conversation.getLatestMessageAuthorId())) {
            String latestMessageAuthorId = conversation.getLatestMessageAuthorId();
            // The pattern allows exactly one digit after "selbemex_00", so "selbemex_0010"
            // does not match.
            if (latestMessageAuthorId.matches("selbemex_00[0-9]$") || "selbemex_0".equals(conversation.getLatestMessageAuthorId())) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(conversation.getConversationId())) {
            // When the latest author is not "selbemex_0", the conversation id pattern or the SDK
            // default decides; otherwise the bar is hidden.
            if (!"selbemex_0".equals(conversation.getLatestMessageAuthorId())) {
                // String.matches tests the whole id, so "i1tyusnnshougongke_005" hides the bar,
                // while "i1tyusnnshougongke_05" or the same id with extra leading text falls
                // through to the SDK default.
                return conversation.getConversationId().matches("i1tyusnnshougongke_00[0-9]$") || super.needHideChattingReplyBar(conversation);
            }
            return true;
        }
        // Reached only when the conversation id is empty and the author check did not already hide
        // the bar.
        return super.needHideChattingReplyBar(conversation);
    }

    /**
     * These eight bubble-background hooks each return 0 rather than a drawable id. The per-message
     * choice is made in getMsgBackgroundResId.
     */
    @Override
    public int getLeftImageMsgBackgroundResId() {
        return 0;
    }

    @Override
    public int getLeftTextMsgBackgroundResId() {
        return 0;
    }

    @Override
    public int getLeftGeoMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    @Override
    public int getLeftCustomMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    @Override
    public int getRightImageMsgBackgroundResId() {
        return 0;
    }

    @Override
    public int getRightTextMsgBackgroundResId() {
        return 0;
    }

    @Override
    public int getRightGeoMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    @Override
    public int getRightCustomMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    @Override
    public boolean needRoundChattingImage() {
        return true;
    }

    @Override
    public float getRoundRadiusDps() {
        return 12.6f;
    }

    @Override
    public int getChattingBackgroundResId() {
        return 0;
    }


    /**
     * Returns false for every conversation; onResume also sets titleView visible again on each
     * resume.
     */
    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isRight) {
        // Each message's content is parsed as JSON into CustomMessageBean. Content that does not
        // parse, or has no customizeMessageType, uses the SDK default.
        YWMessageBody messageBody = message.getMessageBody();
        String content = messageBody.getContent();
        CustomMessageBean customMessageBean = JsonParseUtil.parseBean(content, CustomMessageBean.class);
        if (customMessageBean != null && !TextUtils.isEmpty(customMessageBean.customizeMessageType)) {
            // The type match is exact and case-sensitive, so "circle" returns -1 but "Circle"
            // falls through to the SDK default.
            if (customMessageBean.customizeMessageType.equals("circle") ||
                    customMessageBean.customizeMessageType.equals("course") ||
                    customMessageBean.customizeMessageType.equals("about") ||
                    customMessageBean.customizeMessageType.equals("topic") ||
                    customMessageBean.customizeMessageType.equals("SendingVideo")
                    ) {
                // 自定义消息不使用气泡背景
                return -1;
            }
        }

        return super.getMsgBackgroundResId(conversation, message, isRight);
    }

    /**
     * Inflates the top bar, stores it and the @ tip icon, and wires the back button to the
     * activity's back handling. For P2P, the title falls back from the contact's show name, to the
     * profile show name, to the user id. For tribes, it shows the tribe title and the column and
     * setting buttons, starts the unread-@ check, saves the tribe id and wires the buttons. The
     * same title text goes to both text views, and only one of them is visible.
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater inflater, YWConversation conversation) {
        // A throwaway RelativeLayout parent with attach false gives the root proper layout params
        // without adding it to any parent.
        titleView = inflater.inflate(R.layout.sgk_layout_top_openim, new RelativeLayout(context), false);
        TextView title_common = (TextView) titleView.findViewById(R.id.tv_common_title);
        TextView title_tribe = (TextView) titleView.findViewById(R.id.tv_tribe_title);
        ImageView iv_button_back = (ImageView) titleView.findViewById(R.id.iv_button_back);
        ImageView iv_tribe_column = (ImageView) titleView.findViewById(R.id.iv_tribe_column);
        ImageView iv_tribe_setting = (ImageView) titleView.findViewById(R.id.iv_tribe_setting);
        ImageView iv_at_msg = (ImageView) titleView.findViewById(R.id.iv_at_msg);
        iv_at_msg_tip = (ImageView) titleView.findViewById(R.id.iv_at_msg_tip);
        iv_button_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragment.getActivity().onBackPressed();
            }
        });
        // Stays null for types other than P2P and Tribe, and setText(null) then shows empty text.
        String title = null;

        if (conversation.getConversationType() == YWConversationType.P2P) {
            title_tribe.setVisibility(View.GONE);
            title_common.setVisibility(View.VISIBLE);
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            IYWContact contact;
            if (!TextUtils.isEmpty(conversationBody.getContact().getShowName())) {
                title = conversationBody.getContact().getShowName();
            } else {
                // Reached only when the conversation's own contact has an empty show name. The
                // profile lookup may also return null or an empty name, which leaves title empty
                // for the user-id fallback.
                YWIMKit imKit = IMLoginHelper.getInstance().getIMKit();
                contact = imKit.getContactService().getContactProfileInfo(conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                    title = contact.getShowName();
                }
            }
            if (TextUtils.isEmpty(title)) {
                title = conversationBody.getContact().getUserId();
            }
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            title_tribe.setVisibility(View.VISIBLE);
            title_common.setVisibility(View.GONE);

            iv_tribe_column.setVisibility(View.VISIBLE);
            iv_tribe_setting.setVisibility(View.VISIBLE);

            // hasUnreadAtMsg runs off the main thread, and the result goes back through the
            // handler because views may only be touched on the UI thread. Any exception is printed
            // and the tip stays hidden.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean hasUnreadAtMsg = conversation.hasUnreadAtMsg();
                        if (hasUnreadAtMsg) {
                            handler.sendEmptyMessage(201);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
                title = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
                // An empty tribe name falls back to "学习营".
                if (TextUtils.isEmpty(title)) {
                    title = "学习营";
                }
            } else if (conversation.getConversationType() == YWConversationType.SHOP) {//针对商业旺铺会话ID的特殊处理
                title = AccountUtils.getShortUserID(conversation.getConversationId());
            }

            // The @ entry appears only when the global config enables the tribe @ feature and the
            // body is a tribe body.
            if (SGKYWSDKGlobalConfig.getInstance().enableTheTribeAtRelatedCharacteristic()
                    && conversation.getConversationBody() instanceof YWTribeConversationBody) {
                iv_at_msg.setVisibility(View.VISIBLE);
                iv_at_msg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tip is hidden as soon as the list is opened. The intent comes from
                        // bizService, so onInitFinished must have run first.
                        iv_at_msg_tip.setVisibility(View.GONE);
                        Intent intent = bizService.getIMKit().getAtMsgListActivityIntent(context, conversation);
                        context.startActivity(intent);
                    }
                });
            }


            // The id is saved through SharedPreferencesUtil.saveTribeId and captured for the
            // column button. The settings button passes no extras, and this saved value is the
            // only tribe id recorded here.
            final long tribeId = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
            SharedPreferencesUtil.saveTribeId(context, tribeId);
            // Captures the title as it stands here, including the "学习营" fallback, for the column
            // page.
            String group_name = title;
            iv_tribe_column.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActivityGroupColumn.class);
                    intent.putExtra("group_id", tribeId + "");
                    intent.putExtra("group_name", group_name);
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });

            iv_tribe_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TribeInfoActivityNew.class);
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });
        }
        // Both views get the same text; only the one made visible above shows it.
        title_tribe.setText(title);
        title_common.setText(title);
        return titleView;
    }


    @Override
    public void onInitFinished(IMChattingBizService imChattingBizService) {
        super.onInitFinished(imChattingBizService);
        // Stored for the @ icon click, which needs the IM kit.
        bizService = imChattingBizService;
    }

    /**
     * Flag keys shared by every group. Each defaults to true and is set to false as soon as its
     * overlay has been added.
     */
    private final static String LIVE_TRIBE_FIRST_ENTER = "isLiveTribeFirstEnter";
    private final static String TRIBE_FIRST_ENTER = "isTribeFirstEnter";

    /**
     * 群功能介绍（直播群）
     * @param fragment
     * @param context
     */
    private void addLiveFunctionsPopView(Fragment fragment, Context context) {
        // Full-screen overlay added on top of the activity's content. A tap on the close icon or
        // on the overlay itself sets it GONE, and it stays attached to the window. The empty
        // listener on the description image absorbs taps on it, so tapping there does not dismiss
        // the overlay.
        final View functions = View.inflate(context, R.layout.sgk_im_pop_tribe_functions_live_layout, null);
        functions.findViewById(R.id.iv_tribe_functions_des).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        functions.findViewById(R.id.iv_pop_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                functions.setVisibility(View.GONE);
            }
        });

        functions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                functions.setVisibility(View.GONE);
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.getActivity().getWindow().addContentView(functions, layoutParams);
        // Cleared as soon as the overlay is added, so it will not show again even if it is closed
        // at once.
        SharedPreferencesUtil.getSharedPreferences(context).edit().putBoolean(LIVE_TRIBE_FIRST_ENTER, false).apply();
    }

    private void addTribeFunctionsPopView(Fragment fragment, Context context) {
        // Same behaviour as addLiveFunctionsPopView, but with the general layout and the
        // TRIBE_FIRST_ENTER flag.
        final View functions = View.inflate(context, R.layout.sgk_im_pop_tribe_functions_des_layout, null);
        functions.findViewById(R.id.iv_tribe_functions_des).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        functions.findViewById(R.id.iv_pop_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                functions.setVisibility(View.GONE);
            }
        });

        functions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                functions.setVisibility(View.GONE);
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.getActivity().getWindow().addContentView(functions, layoutParams);
        SharedPreferencesUtil.getSharedPreferences(context).edit().putBoolean(TRIBE_FIRST_ENTER, false).apply();
    }


    @Override
    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage ywMessage) {
        return false;
    }

    @Override
    public String getImageSavePath(Fragment fragment, YWMessage ywMessage) {
        // Builds a file named by current epoch millis plus ".jpg" under the selbemex/photo folder
        // of external storage, creates it empty, and returns its absolute path. The results of
        // mkdirs and createNewFile are not checked, and an IOException is only printed, so a path
        // is returned even when no file could be made.
        String name = Environment.getExternalStorageDirectory().getPath() + "/selbemex/photo/";
        File f = new File(name);
        if (!f.exists()) {
            // mkdirs also creates any missing parent folders.
            f.mkdirs();
        }
        File localFile = new File(f, System.currentTimeMillis() + ".jpg");
        // Two calls in the same millisecond get the same name; the older file is deleted and then
        // recreated empty.
        if (localFile.exists()) {
            localFile.delete();
        }

        try {
            localFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localFile.getAbsolutePath();
    }

}
