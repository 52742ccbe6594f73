/*
 * Lets a team member pick a coupon from the team welfare screen and posts it into the team chat as
 * a custom welfare message. onClick looks up the team by the session account and reads its
 * server-side group_id. It then works out whether the current user is a manager or owner and
 * launches the picker with those extras. onActivityResult takes the picked CouponItem and wraps it
 * in a TypeWelfareAttachment. That attachment carries the teamId that onClick stored in the field,
 * and the message is then sent into the current session.
 */
package com.selbemex.crafter.sgkim.session.action;

import android.content.Intent;
import android.util.Log;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityTeamWelfareSelect;
import com.selbemex.crafter.sgkim.session.extension.TypeWelfareAttachment;
import com.selbemex.crafter.tabmy.bean.CouponItem;
import com.selbemex.crafter.utils.JsonParseUtil;

import java.io.Serializable;

public class GroupWelfareAction extends BaseAction {

	/**
	 * Written by onClick and read later by onActivityResult. It holds the group_id from the team's
	 * server extension, not the chat account id.
	 */
	private String teamId;

	public GroupWelfareAction() {
		super(R.drawable.nim_replybar_item_welfare, R.string.group_welfare);
		setWelfare(true);
	}

	@Override
	public void onClick() {
		// The session account is used as the team id. The team must be in TeamDataCache, or the
		// lines below cannot read its extension or name.
		Team team = TeamDataCache.getInstance().getTeamById(getAccount());
		// The group_id read from the server extension JSON is the id passed to the picker. It is
		// also the id placed into the welfare attachment.
		teamId = JsonParseUtil.getString(team.getExtServer(), "group_id");
		String teamName = team.getName();
		// Only a Manager or Owner member counts as admin. A missing member or member type leaves
		// this false.
		Boolean isSelfAdmin = false;
		TeamMember member = NimUIKit.getTeamProvider().getTeamMember(getAccount(), NimUIKit.getAccount());
		if (member != null && member.getType() != null && (member.getType() == TeamMemberType.Manager || member.getType() == TeamMemberType.Owner)) {
			isSelfAdmin = true;
		}
		Intent intent = new Intent(getActivity(), ActivityTeamWelfareSelect.class);
		intent.putExtra("group_id", teamId);
		intent.putExtra("group_name", teamName);
		intent.putExtra("isSelfAdmin", isSelfAdmin);
		ActivityTeamWelfareSelect.launchActivityForResult(getContainer().activity, intent);
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result code pair is handled. Any other pair falls through after the
        // base class has seen it.
        if (requestCode == 768 && resultCode == 1024) {
            Log.i("TAG", "群聊选择优惠券回调");
            // data is read without a null check, so a matching result must come with an Intent.
            Serializable serializable = data.getSerializableExtra("key_welfare");
            // A missing extra or any object other than a CouponItem fails this check, and nothing
            // is sent.
            if (serializable instanceof CouponItem) {
                CouponItem couponItem = (CouponItem) serializable;
                // Copies the coupon's fields into the attachment in constructor order and appends
                // the stored teamId, which ties the coupon to this group.
                TypeWelfareAttachment welfareAttachment = new TypeWelfareAttachment(couponItem.coupon_name, couponItem.coupon_id,
                        couponItem._id, couponItem.coupon_type, couponItem.satisfy_data,
                        couponItem.deduction_data, couponItem.podpis, couponItem.use_group_type,
                        couponItem.topic_url, couponItem.profile, couponItem.date_text,
                        couponItem.coupon_status,couponItem.coupon_flag_text,couponItem.coupon_flag_type,
                        couponItem.discount_data,couponItem.isSelect,couponItem.caps_data,teamId);
                // 自定义Attachment
                IMMessage customMessage = MessageBuilder.createCustomMessage(getContainer().account, getContainer().sessionType, welfareAttachment.coupon_name, welfareAttachment);
                // The message's text content is the coupon name, passed as the third argument
                // above. sendMessage is inherited from BaseAction.
                sendMessage(customMessage);
            }
        }
    }
}
