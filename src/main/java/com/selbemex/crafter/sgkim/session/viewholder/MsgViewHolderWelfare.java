/*
 * Renders a group chat message that carries a welfare coupon attachment, and lets the viewer claim
 * the coupon. The base holder calls inflateContentView to find the text views and wire the claim
 * button. It then calls bindContentView for a message to cache its attachment, look up the current
 * account's membership in the attachment's group, and fill the views. A click on the claim button
 * reads that cached membership. Only a Normal member sends a POST with the group and coupon ids,
 * and a parsed reply shows its info text before a screen chosen by use_group_type opens.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.activity.ActivityCommentCamp;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgkim.session.extension.TypeWelfareAttachment;
import com.selbemex.crafter.tabmy.activity.ActivityCouponEnableCamp;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.Header;

public class MsgViewHolderWelfare extends MsgViewHolderBase {
    public TextView txt_name;
    public TextView txt_validity_time;
    public TextView txt_buy;
    public TextView tv_coupon_property;
    public TextView tv_coupon_restrain;
    public TextView tv_classification_type;

    /**
     * Replaced on each bind, so the click handler and the response callback act on whichever
     * message was bound last when they run.
     */
    private TypeWelfareAttachment attachment;
    /**
     * The current account's member record in the attachment's group; while it is null, a claim
     * click does nothing.
     */
    private TeamMember selfTeamMember;

    public MsgViewHolderWelfare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter, true);
    }

    @Override
    protected int getContentResId() {
        return R.layout.custom_message_welfare;
    }

    @Override
    protected void inflateContentView() {
        txt_name = findViewById(R.id.txt_name);
        txt_validity_time = findViewById(R.id.txt_validity_time);
        txt_buy = findViewById(R.id.txt_buy);
        tv_coupon_property = findViewById(R.id.tv_coupon_property);
        tv_coupon_restrain = findViewById(R.id.tv_coupon_restrain);
        tv_classification_type = findViewById(R.id.tv_classification_type);
        txt_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null lookup or any member type other than Normal, such as Owner or Manager,
                // stops here with only a log line, so no request is sent.
                if (selfTeamMember == null || selfTeamMember.getType() != TeamMemberType.Normal) {
                    LogUtil.i("TAG", "当前用户为管理员/老师，不走领取优惠券流程");
                    return;
                }
                receiveWelfareCoupon();
            }
        });
    }

    /**
     * 领取优惠券
     */
    private void receiveWelfareCoupon() {
        // Both ids are checked before any request is built; an empty one shows a toast and nothing
        // is posted.
        if (TextUtils.isEmpty(attachment.group_id)) {
            ToastUtil.show(context, "群组Id为空");
            return;
        }
        if (TextUtils.isEmpty(attachment.coupon_id)) {
            ToastUtil.show(context, "优惠券Id为空");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("group_id", attachment.group_id);
        params.put("coupon_id", attachment.coupon_id);

        AsyncHttpUtil.doPost(context, SgkRequestAPI.RECEIVE_WELFARE_COUPON, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                Log.i("TAG", "arg2====" + arg2);
                // When parsing yields null, no toast is shown and no screen opens.
                BaseSerializableBean data = JsonParseUtil.parseBean(arg2, BaseSerializableBean.class);
                if (null != data) {
                    ToastUtil.show(context, data.getInfo());
                }
                // Navigation runs after any parseable reply whose attachment has a non-empty
                // use_group_type: group_all opens ActivityCommentCamp, group_single opens
                // topic_url as an H5 page, group_multiple opens ActivityCouponEnableCamp with this
                // coupon_id, and any other value does nothing.
                if (null != data && !TextUtils.isEmpty(attachment.use_group_type)) {
                    if ("group_all".equals(attachment.use_group_type)) {
                        Intent intent = new Intent(context, ActivityCommentCamp.class);
                        ActivityHandover.startActivity((Activity) context, intent);
                    } else if ("group_single".equals(attachment.use_group_type)) {
                        HashMap<String, String> from_map = new HashMap<>();
                        from_map.put("come_from", "优惠券列表");
                        // Records the sgk_camp_detail event with a come_from property before the
                        // topic page opens.
                        MobclickAgent.onEvent(context, "sgk_camp_detail", from_map);
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, attachment.topic_url);
                    } else if ("group_multiple".equals(attachment.use_group_type)) {
                        Intent intent = new Intent(context, ActivityCouponEnableCamp.class);
                        intent.putExtra("coupon_id", attachment.coupon_id);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // The failure's response body itself becomes the toast text.
                ToastUtil.show(context, arg2);
            }


        });
    }

    @Override
    protected void bindContentView() {
        attachment = (TypeWelfareAttachment) message.getAttachment();
        // A message without this attachment leaves the views with whatever an earlier bind set.
        if (attachment == null) return;
        Log.e("TAG", "attachment.teamId==== " + attachment.group_id);
        // The membership lookup is skipped when group_id is null.
        if (null != attachment.group_id) {
            selfTeamMember = NimUIKit.getTeamProvider().getTeamMember(attachment.group_id, NimUIKit.getAccount());
        }
        txt_name.setText(attachment.coupon_name);
        txt_validity_time.setText(attachment.date_text);
        // The span helper receives both property views and the flag type, and its return value
        // becomes the property text.
        tv_coupon_property.setText(StringSpanUtils.getCouponProperty1(context.getApplicationContext(), attachment, tv_coupon_property, tv_coupon_restrain, attachment.coupon_flag_type));
        tv_coupon_restrain.setText(attachment.podpis);
        // Wraps the flag text in dashes; for example, flag text X shows as "- X -".
        tv_classification_type.setText("- " + attachment.coupon_flag_text + " -");
    }

    @Override
    protected int rightBackground() {
        // Both sides return transparent, so no chat bubble color shows behind the coupon layout
        // for sent or received messages.
        return R.color.transparent;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

}
