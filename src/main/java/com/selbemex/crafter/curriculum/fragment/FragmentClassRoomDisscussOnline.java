/*
 * Shows and sends text messages of the classroom group chat, whose id gid comes from the hosting
 * ActivityCurriculumClassRoomVitamio. refreshMessages copies the conversation into messages, and
 * the public adapter shows them; the activity may attach that adapter to another list. The
 * activity drives the input: it reads and sets the text, calls sendText, toggles voice mode and
 * the two panels, and forwards back presses. Methods that touch views assume onInitView and
 * onInitData have run.
 */
package com.selbemex.crafter.curriculum.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.ActivityCurriculumClassRoomVitamio;
import com.selbemex.crafter.curriculum.hx.constans.HXConstant;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂讨论区(环信群聊)：显示课堂群 gid 的消息，发文字消息；语音、表情、更多面板由课堂页的浮层按钮切换
 */
public class FragmentClassRoomDisscussOnline extends BaseFragment {

    private ListView listView;
    private EditText et_content;
    private View tv_voice, panel_emoticons, panel_more;
    private String gid;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    /** 讨论区消息列表的适配器，键盘弹起时课堂页浮层列表也用它 */
    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when no recycled one is offered; a reused row just gets new
                // texts.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sgk_layout_classroom_disscuss_item, parent, false);
            }
            // Shows the uname attribute set by sendText; messages without it fall back to the
            // sender id.
            EMMessage message = messages.get(position);
            ((TextView) convertView.findViewById(R.id.tv_disscuss_uname)).setText(
                    message.getStringAttribute(HXConstant.MessageSgkAttr.uname, message.getFrom()));
            ((TextView) convertView.findViewById(R.id.tv_disscuss_text)).setText(message.getBody().getMessage());
            return convertView;
        }
    };

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_classroom_disscuss_online;
    }

    @Override
    protected void onInitView() {
        listView = (ListView) findViewById(R.id.lv_disscuss);
        et_content = (EditText) findViewById(R.id.et_disscuss_content);
        tv_voice = findViewById(R.id.tv_disscuss_voice);
        panel_emoticons = findViewById(R.id.tv_disscuss_emoticons);
        panel_more = findViewById(R.id.tv_disscuss_more);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        // The cast requires the host to be ActivityCurriculumClassRoomVitamio; any other activity
        // throws ClassCastException here.
        gid = ((ActivityCurriculumClassRoomVitamio) getActivity()).gid;
        refreshMessages();
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    public void onClick(View v) {
    }

    private void refreshMessages() {
        // Clearing first means an empty gid shows an empty list instead of stale messages.
        messages.clear();
        if (!TextUtils.isEmpty(gid)) {
            EMConversation conversation = EMChatManager.getInstance().getConversation(gid);
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
    }

    public CharSequence getEditTextCurrentContent() {
        // Before onInitView the field is null, so empty text is returned instead of throwing.
        return et_content == null ? "" : et_content.getText();
    }

    public void setEditTextContent(CharSequence content) {
        if (et_content != null) {
            et_content.setText(content);
        }
    }

    /** 讨论区列表当前显示的第一条 */
    public int getListViewSeletePositon() {
        return listView == null ? -1 : listView.getFirstVisiblePosition();
    }

    /** 以当前用户身份向课堂群发一条文字消息，成功后刷新讨论区与浮层列表并滚到最后一条 */
    public void sendText(String content, final ListView tierListView) {
        // Blank content or a missing group sends nothing and leaves the input unchanged.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(gid)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setReceipt(gid);
        message.addBody(new TextMessageBody(content));
        // The sender's id, name and avatar travel as message attributes so receivers can label the
        // message; the adapter reads uname.
        message.setAttribute(HXConstant.MessageSgkAttr.uid, SgkUserInfoUtil.getUserId(context));
        message.setAttribute(HXConstant.MessageSgkAttr.uname, SgkUserInfoUtil.getUserName(context));
        message.setAttribute(HXConstant.MessageSgkAttr.avatar, SgkUserInfoUtil.getUserAvatar(context));
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A failure only shows a toast; nothing here retries the send or removes the
                // message.
                ToastUtil.show(context, R.string.sgk_curriculum_disscuss_send_fail);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Clearing and refreshing run as soon as sendMessage returns, without waiting for
        // onSuccess.
        et_content.setText("");
        refreshMessages();
        // Scrolls both this list and the activity's overlay list to the last row; they share the
        // adapter, so one count fits both.
        listView.setSelection(adapter.getCount() - 1);
        if (tierListView != null) {
            tierListView.setSelection(adapter.getCount() - 1);
        }
    }

    /** 在文字输入与按住说话之间切换 */
    public void setModeVoice() {
        // Toggles on the voice view: if tv_voice is GONE it becomes VISIBLE and the edit text is
        // hidden; both panels always close.
        boolean voice = tv_voice.getVisibility() != View.VISIBLE;
        tv_voice.setVisibility(voice ? View.VISIBLE : View.GONE);
        et_content.setVisibility(voice ? View.GONE : View.VISIBLE);
        panel_emoticons.setVisibility(View.GONE);
        panel_more.setVisibility(View.GONE);
    }

    /** 打开或收起表情面板，列表停在 position */
    public void setEmoticonsShow(int position) {
        panel_more.setVisibility(View.GONE);
        // Opening emoticons first hides the more panel, so at most one panel shows.
        panel_emoticons.setVisibility(panel_emoticons.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        listView.setSelection(position);
    }

    /** 打开或收起“更多”面板，列表停在 position */
    public void more(int position, boolean show) {
        panel_emoticons.setVisibility(View.GONE);
        // show false always hides the panel; show true toggles it, closing it when it is already
        // open.
        panel_more.setVisibility(show && panel_more.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        listView.setSelection(position);
    }

    /** 有面板打开时收起面板并返回 true，否则返回 false 交给课堂页处理 */
    public boolean onBackPressed() {
        // The null check on panel_emoticons covers calls before onInitView, when all the views are
        // still null.
        if (panel_emoticons != null && (panel_emoticons.getVisibility() == View.VISIBLE || panel_more.getVisibility() == View.VISIBLE)) {
            panel_emoticons.setVisibility(View.GONE);
            panel_more.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
