package com.selbemex.crafter.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

@SuppressWarnings("ALL")
public class Common {
    static final String TAG = "com.selbemex.crafter.sgk.method.Common";

    public Common() {
    }

    /**
     * Follows a user and restyles the given button from the server's status: 0 shows the
     * add-follow look, 1 or 2 the followed look, any other non-negative value leaves the button as
     * it was. An empty uid or a null context only logs and sends nothing.
     */
    public static void onAttention(final Context context, String uid, final TextView attention) {
        if (context == null || TextUtils.isEmpty(uid)) {
            LogUtil.e(TAG, "检查方法参数");
            return;
        }

        if (!SgkUserInfoUtil.userHasLogin(context)) {
            // The cast assumes the caller passed an Activity; an application or service context
            // throws ClassCastException here when the user is not logged in.
            GoToOtherActivity.go2Login((Activity)context);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid", uid);

        AsyncHttpUtil.doPost(context, SgkRequestAPI.USER_ATTENTION, params, new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
                // The button is shown before the body is parsed, so it becomes visible even when
                // parsing fails and the method returns next.
                attention.setVisibility(View.VISIBLE);
                BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                if (bean == null) {
                    return;
                }
                // The null check on attention comes after the setVisibility call above, which
                // would already have thrown on a null view. A null view with a valid bean
                // therefore reaches the toast branch.
                if (attention != null && bean.getStatus() >= 0) {
                    switch (bean.getStatus()) {
                        case 0:
                            attention.setTextColor(context.getResources().getColor(R.color.sgk_red_common_bg));
                            attention.setText(R.string.sgk_add_attention);
                            attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
                            break;
                        case 1:
                        case 2:
                            attention.setTextColor(context.getResources().getColor(R.color.sgk_gray_text));
                            attention.setText(R.string.sgk_attentioned);
                            attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
                            break;
                    }
                } else {
                    ToastUtil.show(context, bean.getInfo());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network failures are only logged; the button keeps its previous state and the
                // user sees no message.
                LogUtil.e(TAG, responseString);
                //没有网络
            }
        });
    }

    /**
     * 根据未读消息数量发送显示或隐藏消息中心未读消息小红点的广播
     */
    public static void onSendShowDotCast(Context context, long num) {
        //0 隐藏
        if (0 == num) {
            // Only zero hides the dot; any other value, including a negative count, sends the show
            // broadcast.
            context.sendBroadcast(new Intent("com.selbemex.crafter.message_receive_hide_dot"));
        } else {
            //非0显示
            context.sendBroadcast(new Intent("com.selbemex.crafter.message_receive_show_dot"));
        }
    }

    /**
     * 更新“全部消息”接口pm_new未读消息数量的值
     */
    public static void onUpdateLetterMessage(Context context, int num) {
        // The count is stored as text under the same key the message endpoint uses, then the dot
        // broadcast is sent so both stay in step.
        SgkUserInfoUtil.update(context, "pm_new", String.valueOf(num));
        //发送更新消息中心的未读消息小红点的广播
        onSendShowDotCast(context,num);
    }

    public static void onClearMessage(Context context, String mate_uid) {
    }

    /**
     * 关注用户，通过回调通知开始和结束
     * uid:关注用户uid
     */
    public static void onAttention(final Context context, String uid, final onAttentionListener callback) {
        if (context == null || TextUtils.isEmpty(uid)) {
            LogUtil.e(TAG, "检查方法参数");
            return;
        }

        if (!SgkUserInfoUtil.userHasLogin(context)) {
            GoToOtherActivity.go2Login((Activity)context);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid", uid);

        AsyncHttpUtil.doPost(context, SgkRequestAPI.USER_ATTENTION, params, new TextHttpResponseHandler() {
            // This field lives on the handler instance, so each call starts again at -9999.
            // onFinish reads it after onSuccess or onFailure has set it.
            private int resultCode = -9999;

            @Override
            public void onStart() {//开始
                if (callback != null) {
                    callback.onAttentionStart();
                }
            }

            @Override
            public void onFinish() {//结束
                if (callback != null) {
                    callback.onAttentionFinish(resultCode);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
                BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                if (bean != null) {
                    // Negative statuses are errors; the server's info text is shown and resultCode
                    // stays -9999.
                    if (bean.getStatus() >= 0) {
                        resultCode = bean.getStatus();
                    } else {
                        ToastUtil.show(context, bean.getInfo());
                    }
                } else {
                    ToastUtil.show(context, context.getString(R.string.sgk_tip_data_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, responseString);
                //没有网络
                if (!TextUtils.isEmpty(responseString)) {
                    ToastUtil.show(context, responseString);
                } else {
                    ToastUtil.show(context, context.getString(R.string.sgk_tip_network_failed));
                }
            }
        });
    }

    /**
     * Reports a single result through onAttentionResult. Without login it reports 0, the same code
     * as a not-followed status, so callers cannot tell the two apart. A negative server status is
     * always mapped to ERR_CODE_ATTENTION_SELF whatever its value. Parse and network failures
     * report -9999.
     */
    public static void onAttention(final Context context, String uid, final onAttentionSimpleListener callback) {
        if (context == null || TextUtils.isEmpty(uid)) {
            LogUtil.e(TAG, "检查方法参数");
            return;
        }

        if (!SgkUserInfoUtil.userHasLogin(context)) {
            GoToOtherActivity.go2Login((Activity)context);
            if (callback != null) {
                callback.onAttentionResult(0);
            }
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid", uid);

        AsyncHttpUtil.doPost(context, SgkRequestAPI.USER_ATTENTION, params, new TextHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
                BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                if (bean != null) {
                    if (bean.getStatus() >= 0) {
                        if (callback != null) {
                            callback.onAttentionResult(bean.getStatus());
                        }
                    } else {
                        if (callback != null) {
                            callback.onAttentionResult(onAttentionSimpleListener.ERR_CODE_ATTENTION_SELF);
                        }
                        ToastUtil.show(context, bean.getInfo());
                    }
                } else {
                    if (callback != null) {
                        callback.onAttentionResult(-9999);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, responseString);
                //没有网络
                if (callback != null) {
                    callback.onAttentionResult(-9999);
                }
            }
        });
    }

    /**
     * 关注回调接口
     */
    public interface onAttentionListener {
        public void onAttentionStart();
        public void onAttentionFinish(int resultCode);
    }

    /**
     * 关注回调接口
     */
    public interface onAttentionSimpleListener {
        /**
         * Kept apart from -9999 so callers can tell a rejected request from a failed one.
         */
        public int ERR_CODE_ATTENTION_SELF = -22222;
        public void onAttentionResult(int resultCode);
    }

}
