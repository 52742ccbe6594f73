/*
 * Shows the "mine" tab for a logged-in user. On each resume, onResume fills in the name, avatar,
 * follow and fan counts and level from locally stored user info, then calls getMineData. On first
 * use, getMineData renders JSON cached in SharedPreferences, then always requests fresh data over
 * HTTP; a response with status 1 is saved back as the cache and rendered. notifyDataChange stores
 * the bean in mTabMineBean, which the click handlers also read, and runs the four setters for
 * counts, VIP text, badge and order badges. Each click handler opens its screen, though
 * onClickCredit waits until data with a score has arrived.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.activity.ActivityPlayRecorded;
import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.activity.ActivityExchangeOrder;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopCartList;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderList;
import com.selbemex.crafter.sgk_shop.bean.BeanOrderNum;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.shop.activity.ActivityCircleSellOrderList;
import com.selbemex.crafter.shop.activity.ActivityCrowdFundingOrderList;
import com.selbemex.crafter.shop.activity.ActivityOfflineClassOrderList;
import com.selbemex.crafter.shop.activity.ActivityOrderCourseList;
import com.selbemex.crafter.shop.activity.ActivityOrderMyOrders;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.tabmy.activity.ActivityIntegralMall;
import com.selbemex.crafter.tabmy.activity.ActivityMyDocuments;
import com.selbemex.crafter.tabmy.bean.BeanTabMine;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.XUtils;

import java.io.File;

import org.apache.http.Header;

/**
 * 登录后显示的界面
 */
public class FragmentMineHasLogin extends BaseTabMineFragment {

	/**
	 * One shared instance until it is destroyed with its activity; getInstance() then makes a new
	 * one, so state set on it (mTabMineBean, hasUseCache) carries over only while it lives.
	 */
	private static FragmentMineHasLogin instance;

	public static FragmentMineHasLogin getInstance() {
		if (instance == null) {
			instance = new FragmentMineHasLogin();
		}
		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The identity check stops a destroyed older fragment from clearing a newer instance that
		// getInstance has already handed out.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onInitView() {
		super.onInitView();
	}

	/**
	 * Replaces the bean and redraws. A null bean blanks the badge name and sets the VIP line to
	 * its tip text, while the counts and order badges keep whatever they last showed.
	 */
	public void notifyDataChange(BeanTabMine mTabMineBean) {
		this.mTabMineBean = mTabMineBean;
		setCountFunctionalData();
		setUserVipInfoData();
		setUserBadgeData();
		setShopOrderData();
	}

	/**
	 * Each of the four counts drives its own badge view. A count above zero shows the badge and
	 * caps the label at "99+". For example, 5 shows "5", 120 shows "99+", and 0 hides the badge
	 * with GONE so it takes no space.
	 */
	private void setShopOrderData() {
		if (mTabMineBean != null && mTabMineBean.getData() != null) {
			BeanOrderNum orderNums = mTabMineBean.getData().getOrderNums();
			if (orderNums != null) {
				if (orderNums.getDaifukuan() > 0) {
					mRlShopToPayGone.setVisibility(View.VISIBLE);
					if (orderNums.getDaifukuan() > 99) {
						mTvShopToPayGoods.setText("99+");
					} else {
						mTvShopToPayGoods.setText(String.valueOf(orderNums.getDaifukuan()));
					}
				} else {
					mRlShopToPayGone.setVisibility(View.GONE);
				}

				if (orderNums.getDaifahuo() > 0) {
					mRlShopDeliverGoodsGone.setVisibility(View.VISIBLE);
					if (orderNums.getDaifahuo() > 99) {
						mTvShopDeliverGoods.setText("99+");
					} else {
						mTvShopDeliverGoods.setText(String.valueOf(orderNums.getDaifahuo()));
					}
				} else {
					mRlShopDeliverGoodsGone.setVisibility(View.GONE);
				}

				if (orderNums.getDaishouhuo() > 0) {
					mRlShopReceivingGoodsGone.setVisibility(View.VISIBLE);
					if (orderNums.getDaishouhuo() > 99) {
						mTvShopReceivingGoods.setText("99+");
					} else {
						mTvShopReceivingGoods.setText(String.valueOf(orderNums.getDaishouhuo()));
					}
				} else {
					mRlShopReceivingGoodsGone.setVisibility(View.GONE);
				}

				if (orderNums.getDaipingjia() > 0) {
					mRlShopWaitEvaluateGone.setVisibility(View.VISIBLE);
					if (orderNums.getDaipingjia() > 99) {
						mTvShopWaitEvaluateGoods.setText("99+");
					} else {
						mTvShopWaitEvaluateGoods.setText(String.valueOf(orderNums.getDaipingjia()));
					}
				} else {
					mRlShopWaitEvaluateGone.setVisibility(View.GONE);
				}
			} else {
				// Without order numbers all four badges are hidden. Without data at all, this
				// method changes nothing and the old badges stay.
				mRlShopToPayGone.setVisibility(View.GONE);
				mRlShopDeliverGoodsGone.setVisibility(View.GONE);
				mRlShopReceivingGoodsGone.setVisibility(View.GONE);
				mRlShopWaitEvaluateGone.setVisibility(View.GONE);
			}
		}
	}

	private void setUserBadgeData() {
		if (mTabMineBean != null && mTabMineBean.getData() != null && mTabMineBean.getData().getBadge() != null) {
			mTvMineBadgeName.setText(mTabMineBean.getData().getBadge().getName());
			// The red point shows only when the status is exactly the string "1". INVISIBLE keeps
			// its space in the layout. When there is no badge, the point is left as it was.
			mViewMineBadgeRedPoint.setVisibility("1".equals(mTabMineBean.getData().getBadge().getStatus()) ? View.VISIBLE : View.INVISIBLE);
		} else {
			mTvMineBadgeName.setText("");
		}
	}

	private void setUserVipInfoData() {
		// Returns early when no activity is attached, because the tip lookup below goes through
		// mActivity's resources.
		if (mActivity == null) return;
		if (mTabMineBean != null && mTabMineBean.getData() != null && mTabMineBean.getData().getVip() != null) {
			BeanVipInfo vipInfo = mTabMineBean.getData().getVip();
			// An empty VIP type shows the tip text instead of a formatted membership time.
			if (TextUtils.isEmpty(vipInfo.getVip_type())) {
				mTvMineVipInfo.setText(mActivity.getResources().getString(R.string.sgk_mine_vip_tip));
			} else {
				mTvMineVipInfo.setText(vipInfo.getFormatTime());
			}
		} else {
			mTvMineVipInfo.setText(getResources().getString(R.string.sgk_mine_vip_tip));
		}
	}

	/**
	 * 设置购物车商品数，优惠券个数，我的积分
	 */
	private void setCountFunctionalData() {
		// The score is null-checked separately. When it is absent, the credit count keeps its
		// previous text while the cart and coupon counts still update.
		if (mTabMineBean != null && mTabMineBean.getData() != null) {
			mTvShoppingCarGoodCount.setText(String.valueOf(mTabMineBean.getData().getCartNum()));
			mTvCouponCount.setText(String.valueOf(mTabMineBean.getData().getCouponNum()));
			if (mTabMineBean.getData().getScore() != null)
				mTvCreditCount.setText(String.valueOf(mTabMineBean.getData().getScore().getScore_num()));
		}
	}

	/**
	 * 设置用户信息数据
	 */
	private void setUserInfoData() {
		mTvUserName.setText(SgkUserInfoUtil.getUserName(mActivity));
		mTvUserName.requestLayout();

		//加载用户头像
		GlideUtils.loadAvatarPic(mActivity, SgkUserInfoUtil.query(mActivity, "avatar"), mRivUserIcon);

		// Follow and fan counts are passed into format strings. The level value is mapped to a
		// drawable through getUserLevelRes. Without stored user info, these three views keep their
		// previous content.
		UserInfoBeanData userInfoBeanData = SgkUserInfoUtil.getUserInfo(mActivity);
		if (userInfoBeanData != null) {
			mTvMineFollow.setText(getResources().getString(R.string.sgk_mine_follow, userInfoBeanData.getGuan()));
			mTvMineFans.setText(getResources().getString(R.string.sgk_mine_fans, userInfoBeanData.getFen()));
			int level = SgkUserInfoUtil.getUserLevelRes(SgkUserInfoUtil.getUserInfo(mActivity).getLevel());
			mIvMineUserLevel.setImageResource(level);
		}
	}

	/**
	 * Set once cached JSON has been rendered, so later resumes skip the cache and only refresh
	 * from the network. The flag belongs to this instance and is lost with it.
	 */
	private boolean hasUseCache = false;

	@Override
	public void onResume() {
		super.onResume();

		// User info is read from local storage on every resume, so changes saved elsewhere show
		// when the user returns to the tab.
		setUserInfoData();
		getMineData();
	}

	private void getMineData() {
		//使用缓存数据
		if (!hasUseCache) {
			// Cached JSON is rendered before the request so the tab shows the last known values at
			// once. If nothing is cached, the flag stays false and the cache is tried again on the
			// next resume.
			String jsonString = SharedPreferencesUtil.getTabMineJson(mActivity);
			if (!TextUtil.isEmpty(jsonString)) {
				BeanTabMine tabMine = JsonParseUtil.parseBean(jsonString, BeanTabMine.class);
				notifyDataChange(tabMine);
				hasUseCache = true;
			}
		}
		// The request runs on every resume, even right after the cache was rendered. Because the
		// failure callback is empty, a failed request leaves the screen and the cache as they
		// were.
		AsyncHttpUtil.doGet(mActivity, SgkRequestAPI.SGK_TAB_MINE, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (!TextUtils.isEmpty(responseString)) {
					BeanTabMine tabMine = JsonParseUtil.parseBean(responseString, BeanTabMine.class);
					if (tabMine != null) {
						// Only status 1 is saved and rendered. Empty bodies, null parse results
						// and other statuses are skipped, so they neither overwrite the cache nor
						// clear the screen.
						if (tabMine.getStatus() == 1) {
							// 保存“我的”界面的json数据到本地
							SharedPreferencesUtil.saveTabMineJson(mActivity, responseString);
							// 刷新页面数据
							notifyDataChange(tabMine);
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}

	@Override
	protected void onSetListener() {
		super.onSetListener();
		// Adds the user info row to the listeners the base class registers, and onClick handles
		// its id.
		mRlUserInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first. Only a tap on the user info row is handled here, and it
		// opens the user's home page.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.rl_user_info) {
			//用户个人主页
			GoToOtherActivity.goToUserHome(mActivity);
		}
	}

	@Override
	public void notifyUserAvatar() {
		// A local avatar file, when it exists, is shown from disk. Otherwise the stored avatar URL
		// is loaded with the default header drawable as the placeholder.
		File mFile = XUtils.getAvatarImageFile(XUtils.TEMP_FILE_INPUT, mActivity);
		if (mFile.exists()) {
			XUtils.setCacheAvatar(mActivity, mRivUserIcon, mFile);
		} else {
			ImageLoadUtil.displayImage(mActivity, SgkUserInfoUtil.query(mActivity, "avatar"), mRivUserIcon,
					ImageLoadUtil.getViewOption(R.drawable.sgk_icon_userheader_defaut_circle));
		}
	}

	@Override
	public void onClickMsg() {
		Intent intent = new Intent(mActivity, RecentContactsActivity.class);
		ActivityHandover.startActivity(mActivity, intent);
	}

	@Override
	public void onResetMsgTipView() {
		// pm_new holds the unread count as a string. An empty value or "0" hides the badge, and
		// any other value is shown as it is.
		String msgNum = SgkUserInfoUtil.query(mActivity, "pm_new");
		if (TextUtils.isEmpty(msgNum) || "0".equals(msgNum)) {
			hideMsgNum();
		} else {
			showMsgNum(msgNum);
		}
	}

	@Override
	public void userInfoState() {
		showUserInfo();
	}

	@Override
	public void onClickShoppingCart() {
		Intent intent = new Intent(mActivity, ActivityShopCartList.class);
		ActivityHandover.startActivity(mActivity, intent);
	}

	@Override
	public void onClickCoupon() {
		Intent intent1 = new Intent(context, ActivityCoupon.class);
		// context is cast to Activity here and in the other order handlers below, so the
		// fragment's context must be an Activity.
		ActivityHandover.startActivity((Activity) context, intent1);
	}

	@Override
	public void onClickCredit() {
		// Does nothing until data with a score has loaded, so a tap before the first load is
		// ignored.
		if (mTabMineBean != null && mTabMineBean.getData() != null && mTabMineBean.getData().getScore() != null) {
			Intent intent = new Intent(context, ActivityIntegralMall.class);
			ActivityHandover.startActivity((Activity) context, intent);
		}
	}

	@Override
	public void onClickVipInfo() {
		GoToOtherActivity.gotoBuyVip(mActivity);
	}

	@Override
	public void onClickBadge() {
		GoToOtherActivity.go2Badge(mActivity, SgkUserInfoUtil.getUserId(mActivity));
	}


	@Override
	public void onClickShopOrderAll() {
		Intent intent = new Intent(mActivity, ActivityShopOrderList.class);
		// page_type selects which list ActivityShopOrderList opens with. The values 0 to 4 follow
		// the order of these five handlers: all, to pay, to ship, to receive, to review.
		intent.putExtra("page_type", 0);
		ActivityHandover.startActivity(mActivity, intent);
	}

	@Override
	public void onClickShopOrderWaitPay() {
		Intent intent = new Intent(mActivity, ActivityShopOrderList.class);
		intent.putExtra("page_type", 1);
		ActivityHandover.startActivity(mActivity, intent);
	}

	@Override
	public void onClickShopOrderWaitDeliverGood() {
		Intent intent = new Intent(mActivity, ActivityShopOrderList.class);
		intent.putExtra("page_type", 2);
		ActivityHandover.startActivity(mActivity, intent);
	}

	@Override
	public void onClickShopOrderWaitReceive() {
		Intent intent = new Intent(mActivity, ActivityShopOrderList.class);
		intent.putExtra("page_type", 3);
		ActivityHandover.startActivity(mActivity, intent);
	}

	@Override
	public void onClickShopOrderWaitEvaluate() {
		Intent intent = new Intent(mActivity, ActivityShopOrderList.class);
		intent.putExtra("page_type", 4);
		ActivityHandover.startActivity(mActivity, intent);
	}

	@Override
	public void onClickExchange() {
		Intent intent = new Intent(mActivity, ActivityExchangeOrder.class);
		ActivityHandover.startActivity(mActivity, intent);
	}

	@Override
	public void onClickMyDocuments() {
		ActivityMyDocuments.launchActivity(context);
	}


	@Override
	public void onClickOrderCircle() {
		Intent intent1 = new Intent(context, ActivityCircleSellOrderList.class);
		ActivityHandover.startActivity((Activity) context, intent1);
	}

	@Override
	public void onClickOrderCourse() {
		Intent intent1 = new Intent(context, ActivityOrderCourseList.class);
		ActivityHandover.startActivity((Activity) context, intent1);
	}

	@Override
	public void onClickPlayRecords() {
		Intent intent1 = new Intent(context, ActivityPlayRecorded.class);
		ActivityHandover.startActivity((Activity) context, intent1);
	}

	@Override
	public void onClickOrderMarket() {
		// Goes through BCGoToUtil rather than ActivityHandover; the meaning of the true flag lies
		// in that helper.
		BCGoToUtil.goToTBOrder((Activity) context, true);
	}

	@Override
	public void onClickOrderCrowdFunding() {
		Intent intent1 = new Intent(context, ActivityCrowdFundingOrderList.class);
		ActivityHandover.startActivity((Activity) context, intent1);
	}

	@Override
	public void onClickOrderOfflineCourse() {
		Intent intent = new Intent(context, ActivityOfflineClassOrderList.class);
		ActivityHandover.startActivity((Activity) context, intent);
	}

	@Override
	public void onClickSeller() {
		Intent intent1 = new Intent(context, ActivityOrderMyOrders.class);
		ActivityHandover.startActivity((Activity) context, intent1);
	}

}
