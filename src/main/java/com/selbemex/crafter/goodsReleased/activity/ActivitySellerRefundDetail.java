/*
 * Seller's version of the refund detail screen, built on ActivityRefundDetail. It relabels the
 * inherited buttons as contact buyer, refuse refund and confirm refund. The refuse and confirm
 * buttons and the refund time are shown only when the refund state is 210. Refuse opens
 * ActivityEditRefundReason for a result, and confirm asks in a popup and then posts "agree".
 * Either success hides the action buttons again: agree does it in its subscriber, and refuse does
 * it through onActivityResult.
 */
package com.selbemex.crafter.goodsReleased.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.activity.ActivityRefundDetail;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.ToastUtil;

public class ActivitySellerRefundDetail extends ActivityRefundDetail {

	public static final int REQUEST_CODE = 1111;

	public static void launchActivity(Context context, String refundSn) {

		Intent intent = new Intent(context, ActivitySellerRefundDetail.class);
		intent.putExtra("refund_sn",refundSn);
		context.startActivity(intent);
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		tv_refund_status.setText("");
		tv_refund_time.setText("");
		tv_refund_status.setVisibility(View.INVISIBLE);
		// The status stays invisible, keeping its space, and the actions stay hidden until
		// updateUI decides with loaded data.
		hide();
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		if (dataBean != null) {
			// Only state 210 shows the actions; any other state or missing data hides them.
			if (dataBean.getRefund_state() == 210) {
				show();
			} else {
				hide();
			}
		}else{
			hide();
		}
		// Runs whether or not dataBean loaded, after the superclass has filled the views.
		tv_refund_status.setVisibility(View.VISIBLE);
		tv_contact_seller.setText("联系买家");
		tv_modify_refund.setText("拒绝退款");
		tv_cancel_refund.setText("确认退款");
	}

	@Override
	protected void onClickContact() {
		super.onClickContact();
	}

	@Override
	protected void onClickModify() {
		if (dataBean != null && dataBean.getRefund_info() != null) {
			ActivityEditRefundReason.launchActivityForResult(this,REQUEST_CODE,dataBean.getRefund_info().getRefund_sn());
		}
	}

	@Override
	protected void postCancelRefund() {
		if (dataBean != null && dataBean.getRefund_info() != null) {
			AlertPopupWindowUtil.showAlertWindow(this, "", "确定要退款吗？", "delete", new OnDialogClickListener() {
				@Override
				public void onClickOk() {
					// dataBean is read when OK is pressed, not when the popup opened.
					agreeRefund(dataBean.getRefund_info().getRefund_sn());
				}

				@Override
				public void onClickCancel() {

				}
			});
		}
	}

	private void agreeRefund(String refundSn) {
		// Agreeing sends no reason, unlike the refuse call in ActivityEditRefundReason.
		SgkHttp.server().updateOrderRefundProgress(refundSn, "agree",null)
				.compose(RxUtils._io_main())
				.compose(bindUntilEvent(LifeEvent.STOP))
				.subscribe(new SimpleSubscriber<String>(this) {

					@Override
					public void doOnStart() {
						super.doOnStart();
						ProgressDialogUtil.showDefaultProgress(ActivitySellerRefundDetail.this, "", true);
					}

					@Override
					public void doOnFinish() {
						super.doOnFinish();
						ProgressDialogUtil.dismiss();
					}

					@Override
					public void doOnSuccess(String data) {

					}

					@Override
					public void doOnSuccess(String s, String s2) {
						ToastUtil.show(ActivitySellerRefundDetail.this,"退款成功");
						// Only the action buttons are hidden; the status text is not reloaded
						// here.
						hide();
					}
				});
	}

	private void hide() {
		tv_modify_refund.setVisibility(View.GONE);
		tv_cancel_refund.setVisibility(View.GONE);
		tv_refund_time.setVisibility(View.GONE);
	}

	private void show() {
		tv_modify_refund.setVisibility(View.VISIBLE);
		tv_cancel_refund.setVisibility(View.VISIBLE);
		tv_refund_time.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ActivityEditRefundReason sets RESULT_OK only after the refuse request succeeds, so a
		// cancelled edit leaves the buttons visible.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			hide();
		}
	}
}
