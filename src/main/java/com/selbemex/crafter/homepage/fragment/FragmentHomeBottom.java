/*
 * Shows a two-column staggered feed for one type id, fetched page by page through
 * HomeBottomPresenter, which reports back through the HomeViewBottom callbacks. A refresh empties
 * lastId and sets isRefresh, so the next successful result replaces the adapter's contents. Later
 * pages send the last_id returned by the previous response. isLoading and hasMore decide whether
 * scrolling to the bottom loads more, and a praise tap updates the item locally before the server
 * call, so the success callbacks only redraw it. Login broadcasts trigger refreshes, and EventBus
 * events trigger praise redraws and scroll-to-top.
 */
package com.selbemex.crafter.homepage.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.adapter.AdapterTabHomeBottom;
import com.selbemex.crafter.homepage.bean.BeanHomeBottom;
import com.selbemex.crafter.homepage.bean.EventBusHomeGoTop;
import com.selbemex.crafter.homepage.bean.EventBusHomePraise;
import com.selbemex.crafter.homepage.presenter.HomeBottomPresenter;
import com.selbemex.crafter.homepage.view.HomeViewBottom;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :逛一逛和关注下方的json数据列表页面
 */
public class FragmentHomeBottom extends BaseFragment implements HomeViewBottom,AdapterTabHomeBottom.PraiseCircleListener {

	protected static final String HOME_BOTTOM_TYPE = "home_bottom_type";
	private RecyclerView recyclerView;
	private AdapterTabHomeBottom adapterTabHome;
	private HomeBottomPresenter presenter;
	/**
	 * Paging cursor: empty for a refresh, then replaced by each response's last_id.
	 */
	private String lastId;
	/**
	 * Set when a request starts and cleared by dismissLoading; while set, onBottom sends no
	 * further page request.
	 */
	private boolean isLoading;
	private String typeId;
	/**
	 * Static, so every instance shares it: each onInitData overwrites it with its own argument,
	 * and all scroll listeners read the latest value.
	 */
	public static boolean isShowInviteNewGift;
	private SwipeRefreshLayout swipeRefreshLayout;
	private List<BeanHomeBottom.DataBean.ListBean> beanList = new ArrayList<>();
	private TextView tvLoadNum;
	private RelativeLayout rlLoginPop;
	private TextView tvLoginIn;
 	private int screenHeight;

	/**
	 * Position of the last praise tap; the praise success callbacks redraw the item there.
	 */
	private int clickPosition;
	private BeanHomeBottom.DataBean.ListBean listBean = new BeanHomeBottom.DataBean.ListBean();
	private LinearLayout mLlEmpty;

	/**
	 * True from refreshData until dismissLoading. While true, getHomeBottomSuccess clears the
	 * adapter before adding the new list.
	 */
	private boolean isRefresh = true;

	/**
	 * Set from each response; true only when the page came back at least as long as the server's
	 * limit.
	 */
	private boolean hasMore = false;

	public static FragmentHomeBottom newInstance(String typeId,Boolean isShowInviteNewGift) {
		FragmentHomeBottom fragmentHome = new FragmentHomeBottom();
		Bundle bundle = new Bundle();
		bundle.putString(HOME_BOTTOM_TYPE, typeId);
		bundle.putBoolean("isShowInviteNewGift",isShowInviteNewGift);
		fragmentHome.setArguments(bundle);
		return fragmentHome;
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_home_bottom;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Unregistered in onDestroy, so EventBus events reach this fragment between attach and
		// destroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onInitView() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selbemex.crafter.login");
		intentFilter.addAction("com.selbemex.crafter.logout");
		context.registerReceiver(broadcastReceiver, intentFilter);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_home);
		recyclerView = (RecyclerView) findViewById(R.id.rv_home_bottom);
		mLlEmpty = (LinearLayout) findViewById(R.id.sgk_layout_root_empty);
		tvLoadNum = (TextView) findViewById(R.id.tv_loading_num);
		rlLoginPop = (RelativeLayout) findViewById(R.id.rl_login_pop);
		tvLoginIn = (TextView) findViewById(R.id.tv_login_in);
	}

	/**
	 * Registered on the context in onInitView and unregistered in onDestroy. A login broadcast
	 * triggers a full refresh, while the logout action is matched but does nothing.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.selbemex.crafter.login".equals(action)) {
				//登录
				refreshData();
			} else if ("com.selbemex.crafter.logout".equals(action)) {

			}
		}
	};

	@Override
	protected void onInitData() {
		// Without arguments, typeId stays null and getHomeData sends nothing.
		if (getArguments() != null) {
			typeId = getArguments().getString(HOME_BOTTOM_TYPE);
			isShowInviteNewGift = getArguments().getBoolean("isShowInviteNewGift",false);
		}
		presenter = new HomeBottomPresenter(context);
		presenter.attachView(this);

		//获取屏幕的高度
		screenHeight = DeviceUtil.getScreenHeight(context);


		// The first request is sent before the adapter below exists. getHomeBottomSuccess uses
		// adapterTabHome, so its callback must arrive after this method returns.
		refreshData();

		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		recyclerView.setLayoutManager(layoutManager);
		adapterTabHome = new AdapterTabHomeBottom(context, beanList, typeId);
		recyclerView.setAdapter(adapterTabHome);
		adapterTabHome.setPraiseCircleListener(this);
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	protected void onSetListener() {
		tvLoginIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GoToOtherActivity.goToLogin((Activity) context);
			}
		});

		//recyclerview滑动监听事件（用于提前加载）
		recyclerView.addOnScrollListener(new OnLoadMoreListener() {
			@Override
			public void onBottom() {
				// Reaching the bottom loads the next page only when the last response was a full
				// page and no request is running.
				if (hasMore && !isLoading) {
					adapterTabHome.startLoadMore(null,null);
					getHomeData(lastId);
				}
			}
		});
		//recyclerview滚动监听事件（用于邀新礼包）
		recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				//是否显示邀新礼包
				if (!isShowInviteNewGift) return;

				StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
				// Only element 0, the first span's position, is used.
				int firstVisibleItem[] = layoutManager.findFirstVisibleItemPositions(null);
				if (firstVisibleItem!=null){
					int length = firstVisibleItem[0];
					//获取第一个可见view
					View firstChild = layoutManager.findViewByPosition(length);
					if (firstChild == null) return;
					//获取该view的高度
					int itemHeight = firstChild.getHeight();
					/*获取第一个可见view的top*/
					int firstChildBottom = firstChild.getTop();
					// Estimates the scrolled distance as the item's height times its position,
					// minus its top. For example, position 10, height 300 and top -100 give 3100,
					// which on a 1920-pixel screen hides the gift.
					int childBottom = itemHeight * length - firstChildBottom;
					Intent intent = new Intent("com.selbemex.crafter.broadcase_show_hide_advertising");
					if (childBottom > screenHeight) {
						//隐藏
						intent.putExtra("isShow", false);

					} else {
						//显示
						intent.putExtra("isShow", true);
					}
					intent.putExtra("advertisingTag", "homePage");
					// A broadcast tagged homePage is sent on every scroll change, whether or not
					// the state changed.
					context.sendBroadcast(intent);
				}

			}
		});

		adapterTabHome.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
			@Override
			public void onReload() {
				adapterTabHome.startLoadMore(null,null);
				// Retry requests the same page again, using the unchanged lastId.
				getHomeData(lastId);
			}
		});

		//srl刷新监听
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});

	}


	/**
	 * 获取首页列表数据
	 * @param lastIdStr
	 */
	private void getHomeData(String lastIdStr){
		// Does nothing without a presenter (it is nulled in onDestroy) or with an empty typeId,
		// and isLoading is then left unchanged.
		if (presenter != null && !TextUtil.isEmpty(typeId)) {
			isLoading = true;
			presenter.getHomeBottomDataSuccess(typeId, lastIdStr, swipeRefreshLayout);
		}
	}

	/**
	 * 首页刷新回调
	 */
	private void refreshData(){
		isRefresh =true;
		lastId = "";
		// An empty cursor requests the first page.
		getHomeData(lastId);
	}

	/**
	 * 获取首页数据
	 *
	 * @param dataBean
	 */
	@Override
	public void getHomeBottomSuccess(BeanHomeBottom.DataBean dataBean) {
		//获取列表数据，用于添加adapter使用
		List<BeanHomeBottom.DataBean.ListBean> dataBeanList = dataBean.getList();
		List<BeanHomeBottom.DataBean.ListBean> dataBeanThisList = dataBean.getList();
		int totalCount = dataBean.getLimit();
		// dataBeanThisList and dataBeanList are the same getList() result. With a limit of 10, 10
		// items set hasMore and call stopLoadMore, while 7 items or a null list end loading.
		if (null != dataBeanThisList && dataBeanList.size() >= totalCount) {
			hasMore = true;
			adapterTabHome.stopLoadMore(null);
		} else {
			hasMore = false;
			//没有更多数据了
			adapterTabHome.endLoadMore(null);
		}
		// Stored even on a refresh, so the next onBottom continues after this page.
		lastId = dataBean.getLast_id();

		if (isRefresh){
			adapterTabHome.clearData();
			adapterTabHome.notifyDataSetChanged();
			// The empty view is updated only on refresh; an appended empty page leaves it as it
			// is.
			mLlEmpty.setVisibility(null == dataBeanList || dataBeanList.size() == 0? View.VISIBLE : View.GONE);
		}


		// On a refresh the adapter was cleared just above, so this list becomes its whole
		// contents; otherwise it is appended.
		adapterTabHome.addList(dataBeanList);

	}

	/**
	 * 点赞成功
	 */
	@Override
	public void clickPraiseCircleSuccess() {
		if (null != adapterTabHome) {
			// listBean and clickPosition were set by onClickPraiseCircle, so this redraws the most
			// recently tapped item.
			adapterTabHome.notifyItemPositionData(listBean, clickPosition);
		}
	}
	/**
	 * 取消点赞成功
	 */
	@Override
	public void clickPraiseCancelCircleSuccess() {
		if (null != adapterTabHome) {
			adapterTabHome.notifyItemPositionData(listBean,clickPosition);
		}
	}



	/**
	 * 开始加载
	 */
	@Override
	public void showLoading() {
		// getHomeData also sets this flag directly.
		isLoading = true;
	}

	/**
	 * 关闭加载动画
	 */
	@Override
	public void dismissLoading() {
		isLoading = false;
		// Ending any load also ends refresh mode, so later results are appended.
		isRefresh = false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (presenter != null) {
			presenter.detachView();
			presenter = null;
		}
		if (broadcastReceiver != null) {
			context.unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 点赞动态点击事件
	 * @param item 当前点击item数据
	 * @param position 当前点击item所在的位置
	 */
	@Override
	public void onClickPraiseCircle(BeanHomeBottom.DataBean.ListBean item, int position,String circleId) {
		// A logged-out user is sent to login and the item is left unchanged.
		if (!SgkUserInfoUtil.userHasLogin(context)) {
			GoToOtherActivity.goToLogin((Activity) context);
			return;
		}
		clickPosition = position;
		String tipNum = item.getTip();
		// Optimistic update: liking turns tip "12" into "13"; unliking lowers it by one but never
		// below "0".
		if (item.getIs_laud() == 0) {//未点赞,立刻更新数据
			item.setIs_laud(1);
			item.setTip(String.valueOf(praiseNum(tipNum) + 1));
			if (null != presenter) {
				presenter.clickPraiseCircle(context, circleId);
			}
		} else {
			item.setIs_laud(0);
			if (praiseNum(tipNum) > 0) {
				item.setTip((praiseNum(tipNum) - 1) + "");
			} else {
				item.setTip("0");
			}
			if (null != presenter) {
				presenter.clickPraiseCancelCircle(context, circleId);
			}
		}
		// Kept so the success callbacks redraw this item at clickPosition.
		listBean = item;
	}

	public int praiseNum(String countText) {
		int num = 0;
		try {
			// Null or non-numeric text, such as "abc", parses to 0 instead of throwing, so liking
			// such an item shows "1".
			num = Integer.parseInt(countText);
		} catch (Exception e) {
		}
		return num;
	}

	/**
	 * 接受EventBus发来的通知，刷新对应点赞的信息
	 * @param eventBusHomePraise
	 */
	@Subscribe
	public void getEventBus (EventBusHomePraise eventBusHomePraise){
		if (null != adapterTabHome && null != listBean) {
			// Positions at or past the size of beanList are ignored; otherwise the event's bean
			// replaces listBean and is drawn at that position.
			if (eventBusHomePraise.getPosition() < beanList.size()) {
				//是否点赞
				listBean = eventBusHomePraise.getListBean();
				if (null != adapterTabHome) {
					adapterTabHome.notifyItemPositionData(listBean, eventBusHomePraise.getPosition());
				}
			}
		}
	}

	/**
	 * 一键回到顶部
	 * @param goTop
	 */
	@Subscribe
	public void getEventBus (EventBusHomeGoTop goTop){
		if (null != recyclerView) {
			// Only events whose isGoTop is true scroll the list.
			if (goTop.isGoTop()) {
				recyclerView.scrollToPosition(0);
			}
		}
	}

}
