/*
 * Shows the screen after a curriculum order succeeds, built entirely from extras of the launching
 * Intent that onInitData reads into fields. onInitData must run after onInitView because it writes
 * to the views that onInitView looks up. The course type decides the success text and the bottom
 * button: "1" offers entry to the classroom, and any other value offers the order list. Contact
 * extras and seller_uid decide which phone and chat icons appear. Going back broadcasts an
 * order-state change, choosing the online or offline-class variant by the same type test.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.DialogTools;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SpannableHelper;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * 课程订单支付成功页面
 */
public class ActivityCurriculumOrderResult extends BaseActivity {
	private ImageView iv_back, iv_call_tel, iv_chat_teacher, iv_chat_teacher_only;
	private TextView tv_title, tv_call_tel, tv_succuss, tv_prompt_bottom, tv_gotoclass,
		tv_chat_teacher, tv_chat_teacher_only;
	/**
	 * Each is filled from an Intent extra in onInitData and stays null when that extra is absent.
	 */
	private String openIM_id, seller_uid, class_id, gid, curriculumType, order_sn, curriculum_adress, subject, orider_uname,
			mobile, add_time, order_status, curriculum_come_from;
	/**
	 * Phone entries handed to the call dialog; null or empty hides the phone icon.
	 */
	private String[] curriculum_contact_way;
	/** 是否是0元课程 */
	private boolean zeroFlag;

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_ordercurriculum_succussresulu;
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onInitView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("购买成功");
		tv_succuss = (TextView) findViewById(R.id.tv_succuss);
		tv_prompt_bottom = (TextView) findViewById(R.id.tv_prompt_bottom);
		// Placeholder HTML with a coloured, underlined span; onInitData replaces this text on both
		// of its branches.
		tv_prompt_bottom.setText(Html.fromHtml("有疑问请联系示例工坊官方QQ 10000000<br>或到个人设置-->"
				+ "<font color=\"#ee554d\"><u>课程订单</u></font>"
				+ "中查看详情"));
		tv_call_tel = (TextView) findViewById(R.id.tv_call_tel);
		iv_call_tel = (ImageView) findViewById(R.id.iv_call_tel);
		tv_chat_teacher = (TextView) findViewById(R.id.tv_chat_teacher);
		iv_chat_teacher = (ImageView) findViewById(R.id.iv_chat_teacher);
		tv_chat_teacher_only = (TextView) findViewById(R.id.tv_chat_teacher_only);
		iv_chat_teacher_only = (ImageView) findViewById(R.id.iv_chat_teacher_only);
		tv_gotoclass = (TextView) findViewById(R.id.tv_gotoclass);
		iv_back = (ImageView) findViewById(R.id.img_back);
	}

	@Override
	protected void onRegisterReceiver() {
		
	}

	@Override
	protected void onInitData() {
		openIM_id = getIntent().getStringExtra("openIm_id");
		seller_uid = getIntent().getStringExtra("seller_id");
		class_id = getIntent().getStringExtra("curriculum_id");
		// Defaults to false when the extra is missing, so only an explicit true counts as a
		// zero-price course.
		zeroFlag = getIntent().getBooleanExtra("zero_curriculem", false);
		gid = getIntent().getStringExtra("curriculum_groupid");
		curriculumType = getIntent().getStringExtra("curriclumtype");
		order_sn = getIntent().getStringExtra("curriculumorder_sn");
		curriculum_adress = getIntent().getStringExtra("curriculumorder_adress");
		subject = getIntent().getStringExtra("subject");
		orider_uname = getIntent().getStringExtra("orider_uname");
		mobile = getIntent().getStringExtra("mobile");
		add_time = getIntent().getStringExtra("add_time");
		order_status = getIntent().getStringExtra("order_status");
		curriculum_come_from = getIntent().getStringExtra("curriculum_come_from");
		curriculum_contact_way = getIntent().getStringArrayExtra("contact_way");
		// Hidden by default and made visible only by the branches below.
		tv_gotoclass.setVisibility(View.GONE);
		// Any value other than "1", including null, takes the else branch.
		if ("1".equals(curriculumType)) {
			// An empty group id shows the warning with order_sn and address; a zero-price course
			// then overwrites that text with the enter-classroom prompt.
			if (TextUtils.isEmpty(gid)) {
				tv_succuss.setText(SpannableHelper.getCurriculumOrderDetailWarningOnline((Activity) mContext,
						order_sn, curriculum_adress));
				// 如果是0元课程,显示"进入课堂"
				if (zeroFlag) {
					tv_succuss.setText("点击最下方 \"进入课堂\"进行课堂学习");
					tv_gotoclass.setVisibility(View.VISIBLE);
				} 
			} else {
				tv_gotoclass.setVisibility(View.VISIBLE);
				tv_succuss.setText("点击最下方\"进入课堂\"进行课程学习");
			}
			tv_prompt_bottom.setText("有疑问请联系示例工坊官方\u00a0010-12345678-106");
		} else {
			// The same button is relabelled for this case, and onClick opens the order list
			// instead of the classroom.
			tv_gotoclass.setText("查看订单");
			tv_gotoclass.setVisibility(View.VISIBLE);
			tv_succuss.setText(SpannableHelper.getCurriculumOrderDetailWarningOffline((Activity)mContext, false, order_sn));
			tv_prompt_bottom.setText("有疑问请联系示例工坊官方\u00a0010-12345678-103");
		}
		// Required so that clickable spans returned by SpannableHelper respond to taps.
		tv_succuss.setMovementMethod(LinkMovementMethod.getInstance());
		// With contacts, the phone and paired chat icons show, and the standalone chat pair is
		// INVISIBLE, so it keeps its space. The paired chat is then GONE if seller_uid is empty.
		if (curriculum_contact_way != null && curriculum_contact_way.length > 0) {
			tv_call_tel.setVisibility(View.VISIBLE);
			iv_call_tel.setVisibility(View.VISIBLE);
			tv_chat_teacher.setVisibility(View.VISIBLE);
			iv_chat_teacher.setVisibility(View.VISIBLE);
			tv_chat_teacher_only.setVisibility(View.INVISIBLE);
			iv_chat_teacher_only.setVisibility(View.INVISIBLE);
			if (TextUtils.isEmpty(seller_uid)) {
				tv_chat_teacher.setVisibility(View.GONE);
				iv_chat_teacher.setVisibility(View.GONE);
			} else {
				tv_chat_teacher.setVisibility(View.VISIBLE);
				iv_chat_teacher.setVisibility(View.VISIBLE);
			}

		} else {
			// Without contacts the phone pair keeps its space but is hidden, and the standalone
			// chat appears only when seller_uid is set.
			tv_call_tel.setVisibility(View.INVISIBLE);
			iv_call_tel.setVisibility(View.INVISIBLE);
			tv_chat_teacher.setVisibility(View.INVISIBLE);
			iv_chat_teacher.setVisibility(View.INVISIBLE);
			if (TextUtils.isEmpty(seller_uid)) {
				tv_chat_teacher_only.setVisibility(View.GONE);
				iv_chat_teacher_only.setVisibility(View.GONE);
			} else {
				tv_chat_teacher_only.setVisibility(View.VISIBLE);
				iv_chat_teacher_only.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onSetListener() {
		iv_call_tel.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_gotoclass.setOnClickListener(this);
		iv_chat_teacher.setOnClickListener(this);
		iv_chat_teacher_only.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			onBackPressed();
			break;
		case R.id.iv_call_tel:
			// The icon is hidden when there are no contacts, so the toast covers only a click that
			// still gets through.
			if (curriculum_contact_way != null && curriculum_contact_way.length > 0) {
				DialogTools.getCallPhoneDialog(mContext, "电话预约", curriculum_contact_way).show();
			} else {
				ToastUtil.show(mContext, "暂时没有联系电话.");
			}
			break;
		case R.id.iv_chat_teacher:
		case R.id.iv_chat_teacher_only:
			// A user who is not logged in is sent to login; a logged-in user with no openIM_id
			// returns here.
			if (SgkUserInfoUtil.userHasLogin(this)) {
				if (TextUtils.isEmpty(openIM_id)) {
					return;
				}
			} else {
				GoToOtherActivity.go2Login(this);
			}
			break;
		case R.id.tv_gotoclass:
			// Finishes first so this screen leaves the back stack, then opens the classroom with
			// gid, class_id and seller_uid, or opens the order list.
			finish();
			if ("1".equals(curriculumType)) {
				GoToOtherActivity.go2CurriculumClassRoom((Activity) mContext, gid, class_id, seller_uid);
			} else {
				Intent intent = new Intent(mContext,
						ActivityCurriculumOrderList.class);
				ActivityHandover.startActivity(this, intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	@Override
	public void onBackPressed() {
		// After default back handling, order_status, class_id and gid are broadcast so other
		// screens can react, using the offline-class variant for types other than "1".
		super.onBackPressed();
		if(!"1".equals(curriculumType)){
			ManagerBroadCast.sendOrderStateChangedFromOfflineClass(mContext, order_status, class_id, gid);
		}else{
			ManagerBroadCast.sendOrderStateChanged(mContext, order_status, class_id, gid);
		}
		finish();
	}

}
