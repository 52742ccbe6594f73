/*
 * Form for applying to host a live session. onInitData loads the page options (durations, prices,
 * user intro) and, when editing, the existing live data. fillForm fills the fields and picks the
 * option indices, and tapping the duration or price label moves to the next option. submit checks
 * the title and start time, posts the form with the chosen option values, and on success
 * broadcasts SUBMIT and closes the page. baseInfo stays null until loading succeeds, and until
 * then submit and option cycling do nothing.
 */
package com.selbemex.crafter.openim.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.bean.HJApplyLiveBaseInfo;
import com.selbemex.crafter.openim.bean.HJApplyLiveData;
import com.selbemex.crafter.openim.bean.HJCreateLiveInfo;
import com.selbemex.crafter.utils.DateUtils;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.Date;

import org.apache.http.Header;

/**
 * 申请创建直播(新建 id 为 "-1" 或不传; 编辑时传直播 id)
 */
public class HJApplyCreateLiveActivity extends BaseActivity {

    /**
     * One pattern serves both showing and parsing the start time, so a shown value parses back.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private EditText etTitle;
    private EditText etStartTime;
    private EditText etUserAbout;
    private EditText etContent;
    private TextView tvTimeLength;
    private TextView tvPrice;
    private TextView tvSubmit;

    private String liveId;
    /**
     * Null until the info request succeeds; the guards in onClick and submit rely on this.
     */
    private HJApplyLiveBaseInfo.DataBean baseInfo;
    /**
     * Indexes into baseInfo's time_length and price lists; 0 picks the first option.
     */
    private int timeLengthIndex = 0;
    private int priceIndex = 0;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_hj_apply_create_live;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("申请直播");
        etTitle = (EditText) findViewById(R.id.et_live_title);
        etStartTime = (EditText) findViewById(R.id.et_start_time);
        etUserAbout = (EditText) findViewById(R.id.et_user_about);
        etContent = (EditText) findViewById(R.id.et_live_content);
        tvTimeLength = (TextView) findViewById(R.id.tv_time_length);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void onInitData() {
        liveId = getIntent().getStringExtra(HJCreateLiveInfo.ID);
        // "-1" means a new live, so it becomes null: no id is added to the info URL or sent on
        // submit.
        if ("-1".equals(liveId)) liveId = null;
        // The id is appended with &, as an extra query parameter on the base URL.
        String url = SgkRequestAPI.GET_APPLY_LIVE_PAGE_BASE_INFO + (liveId == null ? "" : "&id=" + liveId);
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HJApplyLiveBaseInfo info = JsonParseUtil.parseBean(s, HJApplyLiveBaseInfo.class);
                // Only status 200 with data counts. Otherwise the server's info or a network
                // message is shown and the form stays empty.
                if (info == null || info.getStatus() != 200 || info.getData() == null) {
                    ToastUtil.show(mContext, info == null ? "访问网络失败" : info.getInfo());
                    return;
                }
                baseInfo = info.getData();
                fillForm();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * 用接口返回的选项和(编辑时)已填写的直播内容填表
     */
    private void fillForm() {
        // The account-level intro is filled first; a non-empty intro in the live data replaces it.
        if (!TextUtils.isEmpty(baseInfo.user_about)) etUserAbout.setText(baseInfo.user_about);
        HJApplyLiveData live = baseInfo.live_data;
        if (live != null) {
            etTitle.setText(live.title);
            etContent.setText(live.content);
            if (!TextUtils.isEmpty(live.user_about)) etUserAbout.setText(live.user_about);
            if (live.start_time > 0) {
                // The server time is in seconds and Date wants milliseconds; the 1000L keeps the
                // product a long.
                etStartTime.setText(DateUtils.getFormatDate(new Date(live.start_time * 1000L), TIME_FORMAT));
            }
            if (baseInfo.time_length != null) {
                for (int i = 0; i < baseInfo.time_length.size(); i++) {
                    // The stored length is compared as text with each option's val. If nothing
                    // matches the index stays 0, and if several match the last one wins.
                    if (String.valueOf(live.time_length).equals(baseInfo.time_length.get(i).val)) timeLengthIndex = i;
                }
            }
            if (baseInfo.price != null) {
                for (int i = 0; i < baseInfo.price.size(); i++) {
                    // TextUtils.equals treats two nulls as equal, so a null price matches an
                    // option whose val is null.
                    if (TextUtils.equals(live.price, baseInfo.price.get(i).val)) priceIndex = i;
                }
            }
        }
        // Also runs for a new live, which shows the first option of each list.
        showOptions();
    }

    private void showOptions() {
        if (baseInfo.time_length != null && baseInfo.time_length.size() > 0) {
            // The index is always below the list size here, since it comes only from this list's
            // indexes or the modulo step.
            tvTimeLength.setText("直播时长: " + baseInfo.time_length.get(timeLengthIndex).name);
        }
        if (baseInfo.price != null && baseInfo.price.size() > 0) {
            tvPrice.setText("价格: " + baseInfo.price.get(priceIndex).name);
        }
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.iv_left_back).setOnClickListener(this);
        tvTimeLength.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.tv_time_length:
                // 点一下换下一个时长选项
                if (baseInfo != null && baseInfo.time_length != null && baseInfo.time_length.size() > 0) {
                    // Wraps to 0 after the last option: with 3 options, index 2 becomes 0.
                    timeLengthIndex = (timeLengthIndex + 1) % baseInfo.time_length.size();
                    showOptions();
                }
                break;
            case R.id.tv_price:
                if (baseInfo != null && baseInfo.price != null && baseInfo.price.size() > 0) {
                    // Wraps the same way as the duration index.
                    priceIndex = (priceIndex + 1) % baseInfo.price.size();
                    showOptions();
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Nothing is sent before the options have loaded.
        if (baseInfo == null) return;
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(mContext, "请填写直播标题");
            return;
        }
        Date start = DateUtils.getFormatDateTime(etStartTime.getText().toString().trim(), TIME_FORMAT);
        // Either an empty field or text that does not match TIME_FORMAT rejects the start time.
        if (start == null || TextUtils.isEmpty(etStartTime.getText().toString().trim())) {
            ToastUtil.show(mContext, "请填写开播时间");
            return;
        }
        RequestParams params = new RequestParams();
        // Only an edit sends an id; a new application leaves it out.
        if (liveId != null) params.put(HJCreateLiveInfo.ID, liveId);
        params.put(HJCreateLiveInfo.TITLE, title);
        // Milliseconds are turned back into seconds, the same unit fillForm reads from the server.
        params.put(HJCreateLiveInfo.START_TIME, String.valueOf(start.getTime() / 1000));
        if (baseInfo.time_length != null && baseInfo.time_length.size() > 0) {
            params.put(HJCreateLiveInfo.TIME_LENGTH, baseInfo.time_length.get(timeLengthIndex).val);
        }
        if (baseInfo.price != null && baseInfo.price.size() > 0) {
            params.put(HJCreateLiveInfo.PRICE, baseInfo.price.get(priceIndex).val);
        }
        // The intro and content are sent even when they are empty.
        params.put(HJCreateLiveInfo.USER_ABOUT, etUserAbout.getText().toString().trim());
        params.put(HJCreateLiveInfo.CONTENT, etContent.getText().toString().trim());
        // Disabled during the request to block double submits; both callbacks enable it again.
        tvSubmit.setEnabled(false);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.POST_LIVE_CREATE_APPLY, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                tvSubmit.setEnabled(true);
                BaseSerializableBean response = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
                // Only status 200 counts as success; a reply that cannot be parsed just re-enables
                // the button, with no message.
                if (response != null && response.getStatus() == 200) {
                    sendBroadcast(new Intent(HJAuthenticationActivity.SUBMIT));
                    ToastUtil.show(mContext, "提交成功");
                    finish();
                } else if (response != null) {
                    ToastUtil.show(mContext, response.getInfo());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                tvSubmit.setEnabled(true);
                // Network failure keeps the form as it is, so the user can try again.
                ToastUtil.show(mContext, "提交申请失败,请稍候重试");
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }
}
