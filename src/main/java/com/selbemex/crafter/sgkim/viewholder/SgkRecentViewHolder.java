package com.selbemex.crafter.sgkim.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgkim.adapter.SgkRecentContactAdapter;
import com.selbemex.crafter.sgkim.common.ImCustomHelper;
import com.selbemex.crafter.sgkim.common.ImUserInfoExtension;
import com.selbemex.crafter.utils.GsonUtil;

/**
 * 最近会话消息基类
 */
public abstract class SgkRecentViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContact> {

    /**
     * 可重写变量
     * 以下变量在基类的convert中已经做了默认赋值/事件处理，子类可以选择性重写
     */
    protected View topLine;

    /**
     * 默认显示
     * Gone：子类可根据需求选择性显示
     */
    protected View bottomLine;

    protected TextView tvNickname; // 昵称

    protected HeadImageView imgHead; // 头像

    protected TextView tvMessage; // 消息内容 or 标签

    /**
     * 不重要
     */
    protected TextView tvDatetime; // 日期

    protected TextView tvTag; // 用户类型

    protected TextView tvOnlineState; // 在线、离线

    protected FrameLayout portraitPanel;

    protected ImageView imgMsgStatus; // 自己发出的消息状态

    protected DropFake tvUnread; // 角标个数

    private ImageView imgUnreadExplosion;

    private int lastUnreadCount = 0;


    public SgkRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContact item, int position, boolean isScrolling) {
        // inflate must run first, because refresh uses the views it looks up.
        inflate(holder, item);
        refresh(holder, item, position);

    }

    public void inflate(BaseViewHolder holder, final RecentContact recent) {

        portraitPanel = (FrameLayout) holder.getView(R.id.portrait_panel);
        imgHead = (HeadImageView) holder.getView(R.id.img_head);
        tvNickname = (TextView) holder.getView(R.id.tv_nickname);
        tvTag = (TextView) holder.getView(R.id.tv_tag);
        tvMessage = (TextView) holder.getView(R.id.tv_message);
        tvUnread = (DropFake) holder.getView(R.id.unread_number_tip);
        imgUnreadExplosion = (ImageView) holder.getView(R.id.unread_number_explosion);
        tvDatetime = (TextView) holder.getView(R.id.tv_date_time);
        imgMsgStatus = (ImageView) holder.getView(R.id.img_msg_status);
        bottomLine = holder.getView(R.id.bottom_line);
        topLine = holder.getView(R.id.top_line);
        tvOnlineState = (TextView) holder.getView(R.id.tv_online_state);

        // Clicks on the unread badge are routed to the adapter's child click listener.
        holder.addOnClickListener(R.id.unread_number_tip);

        // Dragging the badge hands this contact and the shown count to the shared DropManager. The
        // id is set on down, so the moves and the up that follow belong to this row.
        tvUnread.setTouchListener(new DropFake.ITouchListener() {
            @Override
            public void onDown() {
                DropManager.getInstance().setCurrentId(recent);
                DropManager.getInstance().down(tvUnread, tvUnread.getText());
            }

            @Override
            public void onMove(float curX, float curY) {
                DropManager.getInstance().move(curX, curY);
            }

            @Override
            public void onUp() {
                DropManager.getInstance().up();
            }
        });
    }


    public void refresh(BaseViewHolder holder, RecentContact recent, final int position) {
        // This is computed before lastUnreadCount is overwritten. It is true only on the bind
        // where the count falls from positive to zero, e.g. 5 then 0.
        final boolean unreadBgVisible = lastUnreadCount > 0 && recent.getUnreadCount() == 0;
        lastUnreadCount = recent.getUnreadCount();

        updateBackground(holder, recent, position);
        loadPortrait(recent);
        updateNickLabel(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        updateOnlineState(recent);
        updateMsgLabel(holder, recent);
        updateNewIndicator(recent);

        if (unreadBgVisible) {
            Object id = DropManager.getInstance().getCurrentId();
            // The explosion only plays when DropManager's current id is the string "0".
            if (id instanceof String && ((String) id).equals("0")) {

                imgUnreadExplosion.setImageResource(R.drawable.nim_explosion);
                imgUnreadExplosion.setVisibility(View.VISIBLE);
                // The animation is started in a posted task, after the image has been set. The
                // rebind requested there sees lastUnreadCount 0, takes the else branch and hides
                // the view.
                final Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The cast requires nim_explosion to be an animation drawable.
                        AnimationDrawable animationDrawable = (AnimationDrawable) imgUnreadExplosion.getDrawable();

                        animationDrawable.start();

                        getAdapter().notifyItemChanged(getAdapter().getViewHolderPosition(position));
                    }
                });
            }
        } else {
            imgUnreadExplosion.setVisibility(View.GONE);
        }


    }

    private void updateBackground(BaseViewHolder holder, RecentContact recent, int position) {
        // The first data row has no top divider. The bottom divider is always hidden here, and
        // subclasses may show it.
        topLine.setVisibility(getAdapter().isFirstDataItem(position) ? View.GONE : View.VISIBLE);
        bottomLine.setVisibility(View.GONE);

        // Only bit 0 of the tag picks the sticky background. For example, tag 3 is sticky and tag
        // 2 is not.
        if ((recent.getTag() & 1) == 0) {
            holder.getConvertView().setBackgroundResource(R.drawable.sgk_touch_bg);
        } else {
            holder.getConvertView().setBackgroundResource(R.drawable.nim_recent_contact_sticky_selecter);
        }

        updateUserTypeTag(recent);
    }

    /**
     * 重写此方法，控制用户类型的显示
     */
    protected void updateUserTypeTag(RecentContact recent) {
        // The tag stays hidden when user info is missing, the extension does not parse, or
        // identity is empty or not one of the two known values.
        NimUserInfo nimUserInfo = getUserInfo(recent.getContactId());
        if (null == nimUserInfo) {
            tvTag.setVisibility(View.GONE);
            return;
        }
        String imExtensionStr = nimUserInfo.getExtension();
        // Gson returns null for a null or empty extension string, which is handled below.
        ImUserInfoExtension extension = GsonUtil.getGson().fromJson(imExtensionStr, ImUserInfoExtension.class);
        if (null == extension) {
            tvTag.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(extension.identity)) {
            tvTag.setVisibility(View.GONE);
            return;
        }
        tvTag.setVisibility(View.VISIBLE);
        switch (extension.identity) {
            case "official":
                tvTag.setBackgroundResource(R.drawable.im_contact_tag_bg_red);
                tvTag.setText(ImCustomHelper.getUserTagTextByTag(tvTag.getContext(), "official"));
                tvTag.setTextColor(tvTag.getContext().getResources().getColor(R.color.sgk_text_EE554D));
                break;
            case "shop_store":
                tvTag.setBackgroundResource(R.drawable.im_contact_tag_bg_grey);
                tvTag.setText(ImCustomHelper.getUserTagTextByTag(tvTag.getContext(), "shop_store"));
                tvTag.setTextColor(tvTag.getContext().getResources().getColor(R.color.sgk_text_999999));
                break;
            default:
                tvTag.setVisibility(View.GONE);
                break;
        }
    }

    protected void loadPortrait(RecentContact item) {
        // Only P2P and Team sessions load a portrait. Other session types leave the image as it
        // was.
        if (item.getSessionType() == SessionTypeEnum.P2P) {
            imgHead.loadBuddyAvatar(item.getContactId());
        } else if (item.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(item.getContactId());
            imgHead.loadTeamIconByTeam(team);
        }
    }


    private void updateNewIndicator(RecentContact recent) {
        final int unread = recent.getUnreadCount();
        // At zero the badge is hidden but still gets the text "0".
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(unreadCountShowRule(unread));
    }

    private void updateMsgLabel(BaseViewHolder holder, RecentContact recent) {
        MoonUtil.identifyRecentVHFaceExpressionAndTags(holder.getContext(), tvMessage, getContent(recent),
                -1, 0.45f);

        // 自己发出的消息状态
        MsgStatusEnum status = recent.getMsgStatus();
        // Only fail and sending show a status icon. Every other status hides it.
        switch (status) {
            case fail:
                imgMsgStatus.setImageResource(R.drawable.nim_g_ic_failed_small);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            case sending:
                imgMsgStatus.setImageResource(R.drawable.nim_recent_contact_ic_sending);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            default:
                imgMsgStatus.setVisibility(View.GONE);
                break;
        }
        String time = TimeUtil.getTimeShowString(recent.getTime(), true);
        tvDatetime.setText(time);
    }

    protected void updateOnlineState(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            tvOnlineState.setVisibility(View.GONE);
        } else {
            // An empty or null value hides the label. Team sessions never show it.
            if (TextUtils.isEmpty(getOnlineStateContent(recent))) {
                tvOnlineState.setVisibility(View.GONE);
            } else {
                tvOnlineState.setVisibility(View.VISIBLE);
                tvOnlineState.setText(getOnlineStateContent(recent));
            }
        }
    }

    /**
     * 设置昵称lable
     */
    protected void updateNickLabel(String displayName) {
        // The nickname is capped at the screen width minus 120dp. A 1080px screen at density 3
        // gives 1080 - 360 = 720px. A non-positive result sets no cap.
        int width = ScreenUtil.screenWidth - ScreenUtil.dip2px(120);
        if (width > 0) {
            tvNickname.setMaxWidth(width);
        }
        tvNickname.setText(displayName);
    }


    /**
     * 获取消息内容
     * 仅限子类重写
     */
    protected abstract String getContent(RecentContact recent);

    /**
     * 获取在线状态内容 点对点单聊显示
     * 子类可重写
     */
    protected String getOnlineStateContent(RecentContact recent) {
        return "";
    }


    /**
     * **************************** 从相应的Cache里获取信息 ***********************************
     */
    protected String unreadCountShowRule(int unread) {
        // The count is capped for display, so 150 shows "99". Values below 99, including
        // negatives, pass through unchanged.
        return String.valueOf(Math.min(unread, 99));
    }

    protected RecentContactsCallback getCallback() {
        // The adapter must be an SgkRecentContactAdapter, or this cast throws.
        return ((SgkRecentContactAdapter) getAdapter()).getCallback();
    }

    protected NimUserInfo getUserInfo(String account) {
        // A null result hides the user type tag in updateUserTypeTag.
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }
}
