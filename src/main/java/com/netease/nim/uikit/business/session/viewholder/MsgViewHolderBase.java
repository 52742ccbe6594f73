package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One message row: time, the sender's avatar on the left (received) or right (sent), the name in team chats, and
 * the content, which a subclass inflates (getContentResId / inflateContentView) and fills (bindContentView).
 * Rows made with showHeadImage false (system notices) take the whole width with no avatar.
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    protected TextView nameTextView;
    protected TextView timeTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected View alertButton;
    private final boolean showHeadImage;
    private boolean inflated;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this(adapter, true);
    }

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter, boolean showHeadImage) {
        super(adapter);
        this.showHeadImage = showHeadImage;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_bg;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_bg;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        if (!inflated) {
            view = holder.getConvertView();
            context = holder.getContext();
            contentContainer = findViewById(R.id.message_item_content);
            nameTextView = findViewById(R.id.message_item_nickname);
            timeTextView = findViewById(R.id.message_item_time);
            avatarLeft = findViewById(R.id.message_item_portrait_left);
            avatarRight = findViewById(R.id.message_item_portrait_right);
            alertButton = findViewById(R.id.message_item_alert);
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            inflateContentView();
            inflated = true;
        }
        message = data;
        bindHead();
        bindContentView();
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    private void bindHead() {
        timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        boolean received = isReceivedMessage();
        avatarLeft.setVisibility(showHeadImage && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(showHeadImage && !received ? View.VISIBLE : View.GONE);
        HeadImageView avatar = received ? avatarLeft : avatarRight;
        if (showHeadImage) {
            avatar.loadBuddyAvatar(message.getFromAccount());
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionEventListener listener = NimUIKitImpl.getSessionListener();
                    if (listener != null) {
                        listener.onAvatarClicked(context, message);
                    }
                }
            });
        }
        boolean showName = showHeadImage && received && message.getSessionType() == SessionTypeEnum.Team;
        nameTextView.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (showName) {
            nameTextView.setText(message.getFromNick() != null ? message.getFromNick()
                    : UserInfoHelper.getUserName(message.getFromAccount()));
        }
        LinearLayout body = findViewById(R.id.message_item_body);
        body.setGravity(!showHeadImage ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        alertButton.setVisibility(message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
    }
}
