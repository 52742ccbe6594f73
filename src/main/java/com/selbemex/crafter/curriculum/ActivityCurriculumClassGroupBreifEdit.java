/*
 * Edits a class group's announcement text and posts it to the server. The group id and the current
 * text arrive as intent extras in onInitData. Tapping save trims the text, rejects it if it is
 * empty, and sends gid and bbs in a single POST. Only when the reply parses and has status 1 does
 * the screen hand the saved text back to its caller and close. Otherwise it stays open and shows
 * the server's message or a parse-error toast.
 */
package com.selbemex.crafter.curriculum;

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
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 编辑课堂群公告：保存成功后把新公告以 curriculum_groupbreif 返回给群资料页
 */
public class ActivityCurriculumClassGroupBreifEdit extends BaseActivity {
    /**
     * Group id taken from the curriculum_groupid extra and sent unchanged as the gid parameter. It
     * is null if the caller did not supply it.
     */
    private String gid;
    private EditText et_breif;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_curriculum_groupbreif_edit;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.text_layout_common_top_title)).setText(R.string.sgk_curriculum_classgroupbreif);
        et_breif = (EditText) findViewById(R.id.et_groupbreif);
    }

    @Override
    protected void onInitData() {
        gid = getIntent().getStringExtra("curriculum_groupid");
        String breif = getIntent().getStringExtra("curriculum_groupbreif");
        if (breif != null) {
            et_breif.setText(breif);
            // Put the cursor after the existing text so that typing continues from the end.
            et_breif.setSelection(breif.length());
        }
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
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
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Declared final so that the callback puts exactly this trimmed text into the result.
        // Input that is only whitespace counts as empty.
        final String bbs = et_breif.getText().toString().trim();
        if (TextUtils.isEmpty(bbs)) {
            ToastUtil.show(mContext, R.string.sgk_curriculum_groupbreif_empty);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("gid", gid);
        params.put("bbs", bbs);
        AsyncHttpUtil.getHttpClient(mContext).post(SgkRequestAPI.CURRICULUM_CLASSROOM_GROUPINFO_EDIT, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The progress dialog covers the screen from the start of the request until
                // onFinish dismisses it, on success and failure alike.
                ProgressDialogUtil.showDefaultProgress(mContext, "保存中");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseSerializableBean result = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                // Status 1 is the only value treated as success. A null result means the body
                // could not be parsed into the bean.
                if (result != null && 1 == result.getStatus()) {
                    Intent data = new Intent();
                    data.putExtra("curriculum_groupbreif", bbs);
                    // The caller receives RESULT_OK together with the curriculum_groupbreif extra.
                    // Leaving through img_back finishes without setting any result data.
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtil.show(mContext, result == null ? getString(R.string.sgk_tip_data_parse_error) : result.getInfo());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showNetWorkFailed(mContext);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
