/*
 * Shows four notification toggles, each starting from a stored value and passing its new value on
 * whenever it is flipped. Sound, vibration and quiet mode are read from preference keys through
 * IMCommonHelper, and changes go to one IMNotificationInitHelper. The push switch is read and
 * saved through SgkUserInfoUtil instead. onInitView must run before onInitData, because onInitData
 * uses the views it looked up.
 */
package com.selbemex.crafter.openim.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.openim.helper.IMCommonHelper;
import com.selbemex.crafter.openim.helper.IMNotificationInitHelper;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

/**
 * openIM消息通知
 */
public class OpenIMChatSettingActivity extends BaseActivity {
    private TextView title;
    private ToggleButton tb_voice_control, tb_vibrate_control, tb_quite_control, tb_pushControl;
    private IMNotificationInitHelper mNotificationSettings;
    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_openim_setting;
    }

    @Override
    protected void onInitView() {
        title = (TextView) findViewById(R.id.text_layout_common_top_title);

        ImageView rightBtn = (ImageView) findViewById(R.id.img_layout_common_top_right);
        // The shared top bar's right button is hidden because this screen gives it no action.
        rightBtn.setVisibility(View.GONE);

        tb_voice_control = (ToggleButton) findViewById(R.id.tb_voice_control);

        tb_vibrate_control = (ToggleButton) findViewById(R.id.tb_vibrate_control);
        tb_quite_control = (ToggleButton) findViewById(R.id.tb_quite_control);
        tb_pushControl = (ToggleButton) findViewById(R.id.tb_pushControl);
    }

    @Override
    protected void onInitData() {
        title.setText("消息通知");
        // This single helper instance receives every sound, vibration and quiet change made on
        // this screen.
        mNotificationSettings = new IMNotificationInitHelper(null);


        // Defaults apply when a key was never saved: quiet off, sound on, vibration on.
        boolean mNeedQuiet = IMCommonHelper.queryBol( CrafterApplication.getContext(),"sp_setting_quite",false);

        boolean mNeedSound = IMCommonHelper.queryBol( CrafterApplication.getContext(),"sp_setting_sound",true);


        boolean mNeedVibrator=IMCommonHelper.queryBol( CrafterApplication.getContext(),"sp_setting_vibrate",true);

        // Each listener is attached before its initial setChecked. So if the stored value differs
        // from the button's current state, the listener fires, sets the matching on/off drawable
        // and writes the value straight back.
        tb_pushControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button already holds isChecked here, so this call changes nothing and does
                // not fire the listener again.
                tb_pushControl.setChecked(isChecked);
                tb_pushControl.setBackgroundResource(isChecked?R.drawable.sgk_push_on:R.drawable.sgk_push_off);
                SgkUserInfoUtil.savePushSwitchStatus(mContext,isChecked);
            }
        });
        tb_pushControl.setChecked(SgkUserInfoUtil.getPushSwitchStatus(mContext));
        tb_voice_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tb_voice_control.setChecked(isChecked);
                tb_voice_control.setBackgroundResource(isChecked?R.drawable.sgk_push_on:R.drawable.sgk_push_off);
                mNotificationSettings.setNeedSound(isChecked);

            }
        });
        tb_voice_control.setChecked(mNeedSound);


        tb_vibrate_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tb_vibrate_control.setChecked(isChecked);
                tb_vibrate_control.setBackgroundResource(isChecked?R.drawable.sgk_push_on:R.drawable.sgk_push_off);
                mNotificationSettings.setNeedVibrator(isChecked);

            }
        });
        tb_vibrate_control.setChecked(mNeedVibrator);


        // The toggle shows notifications as allowed, so its checked state is the inverse of the
        // stored quiet flag: checked means not quiet.
        tb_quite_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tb_quite_control.setChecked(isChecked);
                tb_quite_control.setBackgroundResource(isChecked?R.drawable.sgk_push_on:R.drawable.sgk_push_off);
                // Example: switching the toggle off passes true, which turns quiet mode on.
                mNotificationSettings.setNeedQuiet(!isChecked);

            }
        });
        // A stored quiet value of true leaves the toggle unchecked, and false checks it.
        tb_quite_control.setChecked(mNeedQuiet?false:true);

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Clicks are handled by the per-toggle listeners, not here.
     */
    @Override
    public void onClick(View v) {

    }
}
