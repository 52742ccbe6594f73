/*
 * Lets a logged-in user post an item, described by a BeanShareInfo passed as the "shareInfo"
 * extra, to a chosen circle, along with up to 140 characters of text. onInitData fills the preview
 * from that bean. Tapping the circle row opens ActivitySgqSelectPublishNew for a result, and
 * onActivityResult stores the returned map into cate_id and cate_name. The share button runs
 * onClickShareSgq, which needs cate_id to have been set by that earlier selection. It then posts
 * to SgkRequestAPI.SHARE_SGQ, and on status 1 the activity finishes.
 */
package com.selbemex.crafter.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgq.activity.ActivitySgqSelectPublishNew;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 分享的手工圈
 */
public class ActivityShareSgq extends BaseActivity {
    private ImageView iv_share_pictogram; // 图
    private TextView tv_share_cancel;  // 取消分享
    private TextView tv_share_content_title; // 标题
    private TextView tv_share_content_price; // 价格
    private TextView tv_share_content_brief; // 简介
    private RelativeLayout rl_share_select_sgq;

    private TextView tv_share_sgq;  // 分享至手工圈
    private EditText et_sgq_publish_text;
    private TextView tv_sgq_publish_text_length; // 字数统计

    /**
     * Null when the extra is missing; the preview then stays at layout defaults and posting stops
     * with a failure toast.
     */
    private BeanShareInfo shareInfo; // 传递的数据

    /**
     * Matched in onActivityResult to recognise the circle picker's result.
     */
    private final int REQUEST_CODE_SGQ_CATE = 2000;
    /**
     * Keys of the picker's map; null until a non-empty selection returns, and only element 0 is
     * sent.
     */
    private String[] cate_id; // 分享至手工圈ID
    /**
     * Selected circle names joined by two spaces, shown in tv_share_selected_sgq.
     */
    private String cate_name = ""; // 分享至手工圈名称

    private TextView tv_share_selected_sgq;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_share_sgq;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("分享到手工圈");
        et_sgq_publish_text = (EditText)findViewById(R.id.et_sgq_publish_text);
        tv_sgq_publish_text_length = (TextView) findViewById(R.id.tv_sgq_publish_text_length);

        iv_share_pictogram = (ImageView) findViewById(R.id.iv_share_pictogram);
        tv_share_content_title = (TextView) findViewById(R.id.tv_share_content_title);
        tv_share_content_price = (TextView) findViewById(R.id.tv_share_content_price);
        tv_share_content_brief = (TextView) findViewById(R.id.tv_share_content_brief);
        rl_share_select_sgq = (RelativeLayout)findViewById(R.id.rl_share_select_sgq);
        tv_share_selected_sgq = (TextView) findViewById(R.id.tv_share_selected_sgq);
        tv_share_cancel = (TextView) findViewById(R.id.tv_share_cancel);
        tv_share_sgq = (TextView) findViewById(R.id.tv_share_sgq);

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onInitData() {
        shareInfo = (BeanShareInfo) getIntent().getSerializableExtra("shareInfo");
        if(shareInfo != null) {
            // The image is requested even when picUrl is empty; text fields left empty keep their
            // layout defaults.
            ImageLoadUtil.displayImageDef(mContext, shareInfo.picUrl, iv_share_pictogram);
            if (!TextUtils.isEmpty(shareInfo.subject)) {
                tv_share_content_title.setText(shareInfo.subject);
            }
            if (!TextUtils.isEmpty(shareInfo.content)) {
                tv_share_content_brief.setText(shareInfo.content);
            }
            if (!TextUtils.isEmpty(shareInfo.price)) {
                // Adds 62dp of right padding to the title only when a price is present; the price
                // is shown with a "¥" prefix.
                tv_share_content_title.setPadding(0, 0, DensityUtil.dip2px(mContext, 62), 0);
                tv_share_content_price.setText("¥" + shareInfo.price);//¥99包邮
            }
        }


    }

    @Override
    protected void onSetListener() {
        rl_share_select_sgq.setOnClickListener(this);
        tv_share_sgq.setOnClickListener(this);
        tv_share_cancel.setOnClickListener(this);
        et_sgq_publish_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter first shows the untruncated length; for example, pasting to 150
                // characters shows "150/140".
                tv_sgq_publish_text_length.setText(s.length() + "/140");
                if (s.length() > 140) {
                    // Keeps the first 140 characters. Editing the Editable here fires the watcher
                    // again, which then sets "140/140" through the else branch.
                    s.delete(140, s.length());
                    ToastUtil.show(mContext, "不能超过140个字");
                }
                else {
                    tv_sgq_publish_text_length.setText(s.length() + "/140");
                }
            }
        });
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_share_select_sgq :
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    Intent intent = new Intent(this, ActivitySgqSelectPublishNew.class);
                    // Passes isSelectSingle true to the picker.
                    intent.putExtra("isSelectSingle", true);
                    // The selection comes back through onActivityResult under
                    // REQUEST_CODE_SGQ_CATE.
                    ActivityHandover.startActivityForResult((Activity)mContext, intent, REQUEST_CODE_SGQ_CATE);
                } else {
                    // Both choosing a circle and sharing require login; otherwise the user goes to
                    // the login screen.
                    GoToOtherActivity.goToLogin((Activity)mContext);
                }
                break;
            case R.id.tv_share_sgq :
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    onClickShareSgq();
                } else {
                    GoToOtherActivity.goToLogin((Activity)mContext);
                }
                break;
            case R.id.tv_share_cancel :
                finish();
                break;
        }
    }

    /** 点击分享至手工圈按钮 */
    private void onClickShareSgq() {
        // Checks run in order: network, non-empty text, circle chosen, shareInfo present. Each
        // failure shows a toast and returns without sending a request.
        if (!DeviceUtil.deviceConnect(mContext)) {
            ToastUtil.show(mContext, "当前没有网络，请先设置网络。");
            return;
        }
        // The text is trimmed, so whitespace-only input counts as empty.
        String content = et_sgq_publish_text.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, "说点什么吧...");
            return;
        }
        if (cate_id == null) {
            ToastUtil.show(mContext, "请选择要分享的圈子");
            return;
        }
        RequestParams params = new RequestParams();
        // The content type is sent as the fixed value "5".
        params.put("content_type", "5"); // 内容类型
        // Only the first selected circle id is sent, even when the map held several.
        params.put("cate_id", cate_id[0]); // 圈子分类
        if (!TextUtils.isEmpty(content)) {
            params.put("subject", content); // 描述
        }
        // Built as "Android_" plus the device model, so a model "X1" gives "Android_X1".
        params.put("platform", "Android_"+ DeviceUtil.getDeviceModel());
        // Checked after the parameters are built; no request is sent when it fails.
        if (shareInfo == null) {
            ToastUtil.show(mContext, "分享失败");
            return;
        }
        params.put("share_type", shareInfo.share_type);//分享类型
        params.put("share_val", shareInfo.share_val); //分享内容ID
        // onStart shows a progress dialog, and onFinish closes it after either onSuccess or
        // onFailure.
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.SHARE_SGQ, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                PromptManager.showProgressDialog(mContext, getString(R.string.share_sgq));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String dataResult) {
                // If parsing yields null, no toast appears and only the dialog closes.
                BaseSerializableBean resultBean = JsonParseUtil.parseBean(dataResult, BaseSerializableBean.class);
                if (resultBean != null) {
                    int status = resultBean.getStatus();
                    // Status 1 shows the server message and closes the screen; every other status
                    // shows the message and leaves the screen open.
                    if (1 == status) {
                        ToastUtil.show(mContext, resultBean.getInfo());
                        finish();
                    } else if (-12001 == status) {
                        // TODO 发布权限的提示
                        ToastUtil.show(mContext, resultBean.getInfo());
                    } else {
                        ToastUtil.show(mContext, resultBean.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // HTTP or network failures show a generic failure toast.
                ToastUtil.show(mContext, "分享失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                PromptManager.closeProgressDialog();
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so a cancelled pick keeps the previous
        // selection.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SGQ_CATE :
                    // Expects data to be non-null whenever the result is RESULT_OK.
                    Bundle bundle = data.getExtras();
                    HashMap<String, String> select_cates = (HashMap<String, String>) bundle.getSerializable("select_cates");
                    if (select_cates != null && select_cates.size() > 0) {
                        // Copies the map's keys into a fresh array in the map's iteration order,
                        // so cate_id[0] is whichever key the map yields first.
                        cate_id = new String[select_cates.size()];
                        Object[] keys = select_cates.keySet().toArray();
                        for (int i = 0; i < keys.length; i ++) {
                            cate_id[i] = (String) keys[i];
                        }
                        // Resets the names, then joins them with two spaces; for example, values
                        // "X" and "Y" give "X  Y", in map order.
                        cate_name = "";
                        for (Map.Entry<String, String> entry : select_cates.entrySet()) {
                            String name = entry.getValue();
                            if (!TextUtils.isEmpty(cate_name)) {
                                name = "  "+ name;
                            }
                            cate_name += name;
                        }
                    }
                    // Runs even when the map is null or empty, re-showing the previous cate_name,
                    // which starts as "".
                    tv_share_selected_sgq.setText(cate_name);
                    break;
            }
        }
        // Passes the result on to the superclass after local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
