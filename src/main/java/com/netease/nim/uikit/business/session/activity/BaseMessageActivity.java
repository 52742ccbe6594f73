/*
 * Chat screen shared by the P2P and team screens. onCreate reads the session id and customization
 * from the intent and builds the Container that actions use. It then lays out the input bar,
 * action panel and title buttons, loads recent history and starts listening to the SDK. Received
 * messages and status changes reach the list through two observers that are unregistered in
 * onDestroy. Live messages, as judged by LiveMessageUtils, are kept out of the list both on load
 * and on arrival.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.LiveMessageUtils;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.goods.GoodsPanel;
import com.netease.nim.uikit.business.session.viewholder.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of one session: the history, new messages as they come, the input bar with the send button,
 * the customization's action panel and title-bar buttons, and the goods card when the session carries one.
 */
public abstract class BaseMessageActivity extends AppCompatActivity implements ModuleProxy {
    /**
     * Cap on the single history query made in onCreate.
     */
    private static final int HISTORY_LIMIT = 100;

    protected String sessionId;
    protected SessionCustomization customization;
    protected Container container;
    protected TextView titleView;
    protected TextView invalidTipView;
    protected View inputPanel;
    protected EditText messageEditText;
    protected RecyclerView messageListView;
    protected MsgAdapter adapter;
    /**
     * The adapter's data list. It is handed to MsgAdapter in findViews and changed only through
     * the adapter.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private LinearLayout actionsLayout;

    /**
     * Drives the container, the history query, outgoing messages and the isMyMessage filter.
     * parseIntent calls it during onCreate.
     */
    protected abstract SessionTypeEnum getSessionType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        // The order matters. findViews needs the container and customization from parseIntent,
        // initActions needs the views and loadHistory needs the adapter. Observers start last.
        parseIntent();
        findViews();
        initActions();
        loadHistory();
        registerObservers(true);
    }

    private void parseIntent() {
        sessionId = getIntent().getStringExtra("account");
        // This is null when the caller sent no customization. initActions then hides the more
        // button and adds no title buttons.
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        container = new Container(this, sessionId, getSessionType(), this);
    }

    protected void findViews() {
        titleView = (TextView) findViewById(R.id.nim_title);
        invalidTipView = (TextView) findViewById(R.id.nim_invalid_tip);
        inputPanel = findViewById(R.id.nim_input_panel);
        messageEditText = (EditText) findViewById(R.id.editTextMessage);
        actionsLayout = (LinearLayout) findViewById(R.id.actionsLayout);
        messageListView = (RecyclerView) findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(messageListView, items);
        messageListView.setAdapter(adapter);
        findViewById(R.id.nim_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        findViewById(R.id.buttonMoreFuntionInText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The GoodsPanel receives the container, the root content view and the customization, and
        // the object is not kept in a field.
        new GoodsPanel(container, findViewById(android.R.id.content), customization);
    }

    private void initActions() {
        // True only when the customization has at least one action. Otherwise the more button is
        // hidden, so the empty panel can't be opened.
        boolean hasActions = customization != null && customization.actions != null && !customization.actions.isEmpty();
        findViewById(R.id.buttonMoreFuntionInText).setVisibility(hasActions ? View.VISIBLE : View.GONE);
        if (hasActions) {
            for (final BaseAction action : customization.actions) {
                // Each action gets the container before any tap can reach it. Its getActivity,
                // getAccount and sendMessage depend on that.
                action.setContainer(container);
                TextView item = new TextView(this);
                item.setText(action.getTitleId());
                item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                item.setGravity(android.view.Gravity.CENTER);
                // Width 0 with weight 1 gives every action an equal share of the row.
                item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick();
                    }
                });
                actionsLayout.addView(item);
            }
        }
        LinearLayout options = (LinearLayout) findViewById(R.id.nim_title_options);
        if (customization != null && customization.buttons != null) {
            for (final SessionCustomization.OptionsButton button : customization.buttons) {
                ImageView icon = new ImageView(this);
                icon.setImageResource(button.iconId);
                icon.setPadding(16, 0, 16, 0);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.onClick(BaseMessageActivity.this, v, sessionId);
                    }
                });
                options.addView(icon);
            }
        }
    }

    private void loadHistory() {
        // An empty message of this session with time 0 anchors a query towards older messages,
        // limited to HISTORY_LIMIT.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Code 200 is success. Any other code or a null list leaves the screen
                        // without history and reports nothing.
                        if (code != 200 || result == null) {
                            return;
                        }
                        List<IMMessage> shown = new ArrayList<>();
                        for (IMMessage m : result) {
                            // Live messages are dropped before display. For example, 100 results
                            // with 3 live ones show 97.
                            if (!LiveMessageUtils.isLiveImMessage(m)) {
                                shown.add(m);
                            }
                        }
                        adapter.fetchMoreComplete(shown);
                        scrollToBottom();
                    }
                });
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage m : messages) {
                // The SDK reports received messages of every session, so only this session's are
                // kept. One already listed (same uuid) is skipped, and live messages are dropped
                // as on load.
                if (isMyMessage(m) && adapter.indexOf(m) < 0 && !LiveMessageUtils.isLiveImMessage(m)) {
                    adapter.add(m);
                }
            }
            scrollToBottom();
        }
    };

    private final Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            int index = adapter.indexOf(message);
            if (index >= 0) {
                // The data index is converted by getViewHolderPosition before the row is notified.
                adapter.notifyItemChanged(adapter.getViewHolderPosition(index));
            }
        }
    };

    /**
     * Registering and unregistering must pass the same observer instances, which is why both are
     * final fields.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
    }

    private boolean isMyMessage(IMMessage message) {
        // A null sessionId matches nothing, so a screen opened without an account shows no
        // incoming messages.
        return message.getSessionType() == getSessionType() && sessionId != null && sessionId.equals(message.getSessionId());
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            // Skipped on an empty list, where the last position would be -1.
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        // Whitespace-only input is not sent. Text with content is sent as typed, spaces kept.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (sendMessage(MessageBuilder.createTextMessage(sessionId, getSessionType(), text))) {
            messageEditText.setText("");
        }
    }

    /** Sends a message of this session and shows it at the bottom at once; its row marks a failed send. */
    @Override
    public boolean sendMessage(IMMessage message) {
        // The false flag marks a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // The message is listed before the SDK reports the outcome. Later status events refresh
        // its row through messageStatusObserver.
        adapter.add(message);
        scrollToBottom();
        // Always true here, so onTextMessageSendButtonPressed always clears the input.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the SDK which session is on screen while this activity is in front.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, getSessionType());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset as soon as the screen leaves the front, so a backgrounded session is no longer the
        // open chat.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the SDK stops calling into this screen once it is
        // gone.
        registerObservers(false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            // The customization gets every result first, then each action. All of them see every
            // requestCode.
            customization.onActivityResult(this, requestCode, resultCode, data);
            if (customization.actions != null) {
                for (BaseAction action : customization.actions) {
                    action.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
