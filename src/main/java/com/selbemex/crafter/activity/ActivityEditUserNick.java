/*
 * Lets the user change their nickname. The field is prefilled from the local "uname" value, and
 * the done button is enabled only while the field holds at least one character. Tapping done sends
 * the trimmed text to UPDATE_USER_INFO as field "uname". Only a reply with status 1 writes the
 * nick locally, sends the update broadcast and finishes with the nick in "user_nick". A parse
 * failure, any other status or a network failure shows a toast and keeps the screen open.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import org.apache.http.Header;

/**
 * @Description: 修改用户昵称
 */
public class ActivityEditUserNick extends BaseActivity {
    /**
     * Every view field is looked up in onInitView, and the listeners and data methods use it
     * afterwards.
     */
    private EditText inputNick = null;
    private TextView tvDone = null;
    private TextView title = null;
    private static final int NICK_MIN_LEN = 1;//昵称最小长度
    private static final int NICK_MAX_LEN = 16;//昵称最大长度

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_edit_user_nick;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitView() {
        title = (TextView) findViewById(R.id.tv_top_title);
        findViewById(R.id.view_line).setVisibility(View.GONE);
        title.setText(R.string.sgk_regist_edit_nick_title);
        inputNick = (EditText) findViewById(R.id.edit_activity_edit_user_nick);
        tvDone = (TextView) findViewById(R.id.tv_right_complete);
        tvDone.setVisibility(View.VISIBLE);
        // The button starts disabled, and the afterTextChanged watcher is the only thing that
        // turns it on.
        tvDone.setEnabled(false);
    }

    @Override
    protected void onInitData() {
        // The nick is read from the same "uname" key that onSaveLocal writes after a successful
        // update.
        String nick = SgkUserInfoUtil.query(mContext, "uname");
        inputNick.setText(nick);
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.img_activity_edit_user_nick_clear).setOnClickListener(this);
        tvDone.setOnClickListener(this);
        inputNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The check looks at the text as it was before the edit, so the tip appears
                // whenever any edit starts while the field holds exactly 16 characters, deletions
                // included.
                if(s.length() == NICK_MAX_LEN){
                    ToastUtil.show(ActivityEditUserNick.this, R.string.sgk_regist_nick_len_max_tip);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace counts toward the length, so a field of two spaces enables the
                // button; onSaveNick then trims it to "" and rejects it with the empty-nick toast.
                if(s.length() >= NICK_MIN_LEN){
                    tvDone.setEnabled(true);
                }else{
                    tvDone.setEnabled(false);
                }
            }
        });
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_complete:{
                onSaveNick();
                break;
            }
            case R.id.img_activity_edit_user_nick_clear:{
                // Setting "" runs the watcher with length 0, which disables the done button again.
                inputNick.setText("");
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * 保存用户昵称
     */
    private void onSaveNick() {
        // Surrounding spaces are dropped before checking and sending, so " Tom " is saved as
        // "Tom".
        final String nick = inputNick.getText().toString().trim();
        if(TextUtils.isEmpty(nick)){
            ToastUtil.show(mContext, "您要修改的昵称不能为空");
            return;
        }
        onUpdateNick(nick);
    }

    /**
     * 保存信息到本地
     * @param nick
     */
    private void onSaveLocal(String nick) {
        // The store is updated before the broadcast, so a receiver that reads "uname" after the
        // broadcast sees the new nick.
        SgkUserInfoUtil.update(mContext, "uname", nick);
        ManagerBroadCast.sendUpdateUserUname(ActivityEditUserNick.this);
    }

    /**
     * 返回上一界面，并将用户昵称带回
     * @param nick
     */
    private void onBack(String nick) {
        Intent it = new Intent();
        // The caller reads the new nick back under the "user_nick" key when the result is
        // RESULT_OK.
        it.putExtra("user_nick", nick);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * 修改用户信息
     * @param nick 用户昵称
     */
    private void onUpdateNick(final String nick) {
        RequestParams rp = new RequestParams();
        rp.put("field", "uname");
        rp.put("value", nick);
        // The request runs asynchronously, and the screen stays open until one of the callbacks
        // below decides what to do.
        AsyncHttpUtil.doPost(ActivityEditUserNick.this.mContext, SgkRequestAPI.UPDATE_USER_INFO, rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BaseSerializableBean bean = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
                // A null bean means the reply body could not be parsed into the expected
                // status/info shape.
                if(bean == null){
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    return;
                }
                // Only status 1 counts as success. For any other status the server's info text is
                // shown and the user can edit and retry.
                if(1 == bean.getStatus()){
                    onSaveLocal(nick);
                    onBack(nick);
                }else{
                    ToastUtil.show(mContext, bean.getInfo());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, R.string.sgk_tip_network_failed);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is registered only while the screen is in the foreground and is removed
        // again in onPause.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

}
