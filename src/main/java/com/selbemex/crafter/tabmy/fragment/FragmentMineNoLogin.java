/*
 * Shows the "mine" tab to a visitor who is not logged in. The header shows a welcome instead of
 * user info, the order badges are hidden at setup, and the message badge is always hidden. Every
 * feature tap, including messages, leads to login through go2Login, while the register button
 * opens the sign-up screen. Like the logged-in variant, one instance is shared until it is
 * destroyed.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.content.Intent;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityRegist;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;

/**
 * 未登录时
 */
public class FragmentMineNoLogin extends BaseTabMineFragment {

	private static FragmentMineNoLogin instance;

	public static FragmentMineNoLogin getInstance() {
		if (instance == null) {
			instance = new FragmentMineNoLogin();
		}
		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the current shared instance clears the field, so a stale fragment cannot wipe out
		// its replacement.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		// There are no order counts without a login, so the four order badges start hidden and
		// nothing here shows them again.
		mRlShopToPayGone.setVisibility(View.GONE);
		mRlShopDeliverGoodsGone.setVisibility(View.GONE);
		mRlShopReceivingGoodsGone.setVisibility(View.GONE);
		mRlShopWaitEvaluateGone.setVisibility(View.GONE);
	}

	@Override
	protected void onSetListener() {
		super.onSetListener();
		// Login and register are added to the listeners the base class sets, and onClick routes
		// them by id.
		mTvMineLogin.setOnClickListener(this);
		mTvMineRegister.setOnClickListener(this);
	}

	@Override
	public void onClickMsg() {
		go2Login();
	}

	@Override
	public void onResetMsgTipView() {
		hideMsgNum();
	}

	@Override
	public void userInfoState() {
		showUserWelcome();
	}


	@Override
	public void onClickShoppingCart() {
		go2Login();
	}

	@Override
	public void onClickCoupon() {
		go2Login();
	}

	@Override
	public void onClickCredit() {
		go2Login();
	}

	@Override
	public void onClickVipInfo() {
		go2Login();
	}

	@Override
	public void onClickBadge() {
		go2Login();
	}

	@Override
	public void onClickShopOrderAll() {
		go2Login();
	}

	@Override
	public void onClickShopOrderWaitPay() {
		go2Login();
	}

	@Override
	public void onClickShopOrderWaitDeliverGood() {
		go2Login();
	}
	@Override
	public void onClickShopOrderWaitReceive() {
		go2Login();
	}

	@Override
	public void onClickShopOrderWaitEvaluate() {
		go2Login();
	}



	/**
	 * Every gated action goes through this one helper, so the login route is set in a single
	 * place.
	 */
	private void go2Login() {
		GoToOtherActivity.go2Login(mActivity);
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first. Ids other than login and register fall through the switch
		// unchanged.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_mine_login:
				//登录
				go2Login();
				break;
			case R.id.tv_mine_register:
				//快速注册
				Intent intent = new Intent(mActivity, ActivityRegist.class);
				ActivityHandover.startActivity(mActivity, intent);
				break;
		}
	}


	@Override
	public void onClickExchange() {
		go2Login();
	}
	@Override
	public void onClickMyDocuments() {
		go2Login();
	}
	@Override
	public void onClickOrderCircle() {
		go2Login();
	}
	@Override
	public void onClickOrderCourse() {
		go2Login();
	}
	@Override
	public void onClickPlayRecords() {
		go2Login();
	}
	@Override
	public void onClickOrderMarket() {
		go2Login();
	}

	@Override
	public void onClickOrderCrowdFunding() {
		go2Login();
	}

	@Override
	public void onClickOrderOfflineCourse() {
		go2Login();
	}
	@Override
	public void onClickSeller() {
		go2Login();
	}
}
