/*
 * Collects a written reason for refusing a refund and sends it to the server. A caller starts it
 * through launchActivityForResult with a refund serial number, which onInitData reads back from
 * the intent. While the user types, the text watcher updates a remaining-character counter. The
 * complete button trims the text, rejects blanks and posts updateOrderRefundProgress with
 * "refuse". On success it sets RESULT_OK and finishes, so the caller learns of it in
 * onActivityResult.
 */
package com.selbemex.crafter.goodsReleased.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.ToastUtil;

public class ActivityEditRefundReason extends BaseActivity {

	public static final String KEY_REFUND_SN = "key_refund_sn";
	private EditText mEditText = null;
	private TextView mText = null;
	/**
	 * Set to 50 in onInitView; textChange subtracts the typed length from it.
	 */
	int maxLength = 0;
	/**
	 * Stays null if the intent lacks the extra, and refuseRefund then returns without sending
	 * anything.
	 */
	private String refundSn;

	public static void launchActivityForResult(Activity activity, int requestCode, String refundSn){
		Intent intent = new Intent(activity, ActivityEditRefundReason.class);
		intent.putExtra(KEY_REFUND_SN, refundSn);
		activity.startActivityForResult(intent, requestCode);

	}

	@Override
	protected int getActivityLayout() {
		// The layout is shared with the user-sign editor; onInitView looks up its edit field and
		// counter view.
		return R.layout.sgk_activity_edit_user_sign;
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onInitView() {
		((TextView) findViewById(R.id.tv_top_title)).setText("拒绝理由");
		mEditText = (EditText) findViewById(R.id.edit_edit_user_sign);
		mText = (TextView) findViewById(R.id.text_edit_user_sign);
		maxLength = 50;
	}

	@Override
	protected void onInitData() {
		if (getIntent() != null) {
			refundSn = getIntent().getStringExtra(KEY_REFUND_SN);
		}
		mEditText.setHint("拒绝理由");
	}

	@Override
	protected void onSetListener() {
		TextView tvRight = (TextView) findViewById(R.id.tv_right_complete);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(this);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String text = editable.toString();
				textChange(text);
			}
		});
		findViewById(R.id.iv_left_back).setOnClickListener(this);
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	private void textChange(String s) {
		// Empty text returns early, so the counter keeps its last value instead of going back to
		// maxLength.
		if (TextUtils.isEmpty(s)) {
			return;
		}
		int l = s.length();
		// Negative remainders are clamped: 12 characters shows 38, while 60 characters shows 0.
		mText.setText(String.valueOf(maxLength - l >= 0 ? (maxLength - l) : 0));

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.iv_left_back){
			this.onBackPressed();
		}else if(id == R.id.tv_right_complete){
			onClickDone();
		}
	}

	private void onClickDone() {
		// Trimming makes whitespace-only input count as empty, so it gets the toast and no
		// request.
		String trim = mEditText.getText().toString().trim();
		if(TextUtils.isEmpty(trim)){
			ToastUtil.show(this,"请填写理由");
			return;
		}
		refuseRefund(trim);
	}

	private void refuseRefund(String reason) {
		if(refundSn == null){
			return;
		}
		SgkHttp.server().updateOrderRefundProgress(refundSn,"refuse",reason)
				.compose(RxUtils._io_main())
				.compose(bindUntilEvent(LifeEvent.STOP))
				.subscribe(new SimpleSubscriber<String>(this){
					@Override
					public void doOnStart() {
						super.doOnStart();
						ProgressDialogUtil.showDefaultProgress(ActivityEditRefundReason.this, "", true);
					}

					@Override
					public void doOnFinish() {
						super.doOnFinish();
						ProgressDialogUtil.dismiss();
					}

					@Override
					public void doOnSuccess(String s) {

					}

					// The result is set and the screen closed only in this two-argument success
					// callback; the one-argument overload does nothing.
					@Override
					public void doOnSuccess(String bean, String originJson) {
						setResult(RESULT_OK);
						finish();
					}
				});
	}

}
