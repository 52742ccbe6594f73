/*
 * Lists the messages of the custom conversation whose id is SYSTEM_TRIBE_CONVERSATION_ID, read
 * once when the screen is created. The messages come from the conversation service of the current
 * IMKit. When there is no kit or no such conversation, the list stays empty and the empty view is
 * shown. No receivers are registered, so messages that arrive while the screen is open are not
 * added.
 */
package com.selbemex.crafter.openim.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.openim.adapter.AdapterTribeSystemMessage;
import com.selbemex.crafter.openim.helper.IMLoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 群系统消息（入群申请、邀请等通知）列表
 */
public class TribeSystemMessage extends BaseActivity {

    /** 群系统消息所在的自定义会话 */
    public static final String SYSTEM_TRIBE_CONVERSATION_ID = "sysTribe";

    private ListView lv_messages;
    private TextView tv_empty;
    private ImageView iv_button_back;
    private AdapterTribeSystemMessage mAdapter;
    /**
     * Filled only in onInitData, and given both to the adapter constructor and to refreshData.
     */
    private final List<YWMessage> mMessages = new ArrayList<>();

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tribe_system_message;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("群系统消息");
        iv_button_back = (ImageView) findViewById(R.id.iv_button_back);
        lv_messages = (ListView) findViewById(R.id.lv_messages);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        mAdapter = new AdapterTribeSystemMessage(mContext, mMessages);
        lv_messages.setAdapter(mAdapter);
        // With no IMKit (for example, not logged in) the lookup is skipped and the list stays
        // empty.
        if (IMLoginHelper.getInstance().getIMKit() != null) {
            YWConversation conversation = IMLoginHelper.getInstance().getIMKit().getConversationService()
                    .getConversationByConversationId(SYSTEM_TRIBE_CONVERSATION_ID);
            if (conversation != null) {
                // Copies the conversation's messages as they are at this moment, so later changes
                // to the conversation do not reach this list.
                mMessages.addAll(conversation.getMessages());
            }
        }
        mAdapter.refreshData(mMessages);
        // The empty view is decided only here, after loading, and is never updated again.
        tv_empty.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSetListener() {
        iv_button_back.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_button_back) {
            finish();
        }
    }
}
