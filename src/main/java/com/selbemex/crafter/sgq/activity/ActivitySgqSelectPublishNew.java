/*
 * Shows the user's joined circles in a four-column grid, lets them mark which circles a post goes
 * to, and returns that selection. The circle list is first read from a local database on a
 * background thread. If that returns nothing, it is fetched from the server, shown, and passed to
 * SgqCateSynSaveService for storage. formatListRemoved filters every full list before display
 * according to the user's official-manager flag. stringAdd holds the ids to mark; adapter click
 * callbacks and an EventBus event update it, and it is applied again after returning from the
 * circle-editing screen. Done returns the adapter's selection map to the caller.
 */
package com.selbemex.crafter.sgq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.widget.RNestedScrollView;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgq.adapter.AdapterSgqCateSelectEditNew;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqUserCateBean;
import com.selbemex.crafter.sgq.bean.SgqUserCateInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.interf.OnClickCircleCateListener;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivitySgqSelectPublishNew extends BaseActivity implements OnClickCircleCateListener {

	LinearLayout ll_select_more;
	RNestedScrollView rNestedScrollView;

	TextView common_top_done;
	RecyclerView mRecyclerView;
	/**
	 * 圈子选择视图的适配器
	 */
	AdapterSgqCateSelectEditNew mAdapter;
	TextView tv_selected_rv_top;

	
	/**
	 * Base spacing unit in pixels, taken as a fraction of the screen width; side padding and grid
	 * gaps are multiples of it.
	 */
	int padding_10;
	
	/**
	 * Pixel height of one grid row, taken as a fraction of the screen height;
	 * setRecyclerViewHeight multiplies it by the row count.
	 */
	int  item_height;

	/**
	 * 是否单选 true：发布到一个圈  false:最多发布到2个圈，不按主题发布会被删除、扣分
	 */
    private boolean isSelectSingle = true;
	/**
	 * 是否为手工圈售卖商品
	 */
	private boolean isCircleSale = false;
	String[] publish_selected_id;
	/**
	 * The same list object is given to the adapter, so filling it and then calling notify
	 * refreshes the grid.
	 */
	ArrayList<SgqCateInfo> selectedList;

	/**
	 * stringAdd holds the circle ids to mark as selected; stringAddChange is only a scratch buffer
	 * used by onRemoveCateEvent.
	 */
	List<String> stringAdd = new ArrayList<>();
	List<String> stringAddChange = new ArrayList<>();

	//取消圈子重新选择的页面编辑返回
	private final int ONCLICK_EDIT_BACK = 0x3E9;
	@Override
	protected int getActivityLayout() {
		return R.layout.activity_sgq_select_publish_new;
	}

	@Override
	protected void onInitView() {
		findViewById(R.id.text_layout_common_top_cancel).setVisibility(View.GONE);
		TextView tv_title = findViewById(R.id.text_layout_common_top_title);
		tv_title.setText("选择手工圈");
		ll_select_more = (LinearLayout) findViewById(R.id.ll_select_more);
		rNestedScrollView = (RNestedScrollView) findViewById(R.id.nsv_edit_circle);
		common_top_done = findViewById(R.id.text_layout_common_top_done);
		mRecyclerView = findViewById(R.id.rv_sgq_selected);
		tv_selected_rv_top = findViewById(R.id.tv_selected_rv_top);
		// Starts at a fixed 200dp height; setRecyclerViewHeight replaces it once data arrives.
		LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 200));
		mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
		mRecyclerView.setLayoutParams(l_params);
		padding_10 = (int) (DeviceUtil.getScreenWidth(mContext) * 0.013333333333333334f);

		item_height = (int) (DeviceUtil.getScreenHeight(mContext) * 0.05997002998500749f);
		// Sides get three spacing units, and the divider is given the column count 4 and a gap of
		// two units.
		mRecyclerView.setPadding(3*padding_10, 0, 3*padding_10, 0);
		tv_selected_rv_top.setPadding(3*padding_10, padding_10*2, 3*padding_10, padding_10*2);
		mRecyclerView.addItemDecoration(new RecycleViewDivider(4, padding_10*2, false));
	}

	@Override
	protected void onInitData() {
		Intent intent = this.getIntent();
		// If the caller passes no extras, single selection and non-sale mode are the defaults.
		isSelectSingle = intent.getBooleanExtra("isSelectSingle", true);
		isCircleSale = intent.getBooleanExtra("isCircleSale",false);
		publish_selected_id = intent.getStringArrayExtra("publish_selected_id");
		selectedList = new ArrayList<>();
		mAdapter = new AdapterSgqCateSelectEditNew(mContext,false,selectedList,"selectPublish",this);
		mAdapter.setPublishAdapterParam(isSelectSingle,isCircleSale);
		mRecyclerView.setAdapter(mAdapter);
		//勾选已选的圈子
		if(publish_selected_id != null && publish_selected_id.length > 0){
				stringAdd.addAll(Arrays.asList(publish_selected_id));
				mAdapter.markPublishSelect(stringAdd);
		}
		// Three hint texts are possible: single selection for a sale, single selection, or up to
		// two circles.
		if(isSelectSingle){
			if(isCircleSale){
				tv_selected_rv_top.setText("手工圈售卖商品只能发布到一个圈子");
			}else{
				tv_selected_rv_top.setText("只能发布到1个圈子");
			}
		}else{
			tv_selected_rv_top.setText("最多发布到2个圈子，不按主题发布会被删除、扣分");
		}
		// Created here and closed in onUnRegisterReceiver.
		sgqDb = new SqgDBOperations(mContext);
		// The database is queried off the main thread, and both outcomes post back with
		// runOnUiThread because they touch the list and the adapter.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<SgqCateInfo> cached = sgqDb.querySelectedCates();
				// An empty cache falls back to the network request, which is also started on the
				// UI thread.
				if(cached.size() > 0){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							selectedList.addAll(cached);
							formatListRemoved();
							mAdapter.notifyDataSetChanged();
							setRecyclerViewHeight(mRecyclerView, selectedList.size());
						}
					});

				}else{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getSgqCateData(SgkRequestAPI.SGQ_GET_USER_CIRCLE);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Removes entries through the iterator, so the list can change while it is being walked. Users
	 * whose flag is empty or not "1" lose cate_id "1" and "2", while official managers lose only
	 * "2"; for example, ids [1,2,7] become [7] for other users and [1,7] for a manager.
	 */
	private void formatListRemoved() {
		if(selectedList != null && selectedList.size() != 0){
			String isGanFangManager = SgkUserInfoUtil.query(mContext, "is_guanfang_manager");
			Iterator<SgqCateInfo> iterator = selectedList.iterator();
			while (iterator.hasNext()){
				SgqCateInfo bean = iterator.next();
				if(TextUtils.isEmpty(isGanFangManager) || !"1".equals(isGanFangManager)){
					if("1".equals(bean.getCate_id()) || "2".equals(bean.getCate_id())){
						iterator.remove();
					}
				}else{
					//官方管理员只去除 cate_id 为 2 的圈子
					if("2".equals(bean.getCate_id())){
						iterator.remove();
					}
				}
			}
		}
	}

	@Override
	public void onClickSelected(SgqCateInfo data, int position) {
		// Removes a single occurrence of the id, and adding one in onClickUnSelected does not
		// check for duplicates.
		stringAdd.remove(data.getCate_id());

	}

	@Override
	public void onClickUnSelected(SgqCateInfo data, int position) {
		stringAdd.add(data.getCate_id());
	}
	@Subscribe
	public void onRemoveCateEvent(SgqCateInfo data){
		// Rebuilds stringAdd without any entry equal to the removed circle's id, so every
		// occurrence is dropped, unlike the single remove in onClickSelected.
		stringAddChange.clear();
		for(String id : stringAdd){
			if(!id.equals(data.getCate_id())){
				stringAddChange.add(id);
			}
		}
		stringAdd.clear();
		stringAdd.addAll(stringAddChange);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results are ignored.
		if (resultCode != RESULT_OK || data == null) {  // 只处理回传数据不为空的情况
			return;
		}
		try {
			if (requestCode == ONCLICK_EDIT_BACK) {
				ArrayList<SgqCateInfo> list;
				// The result comes in one of two shapes: a full select_cates list replaces the
				// grid, or a non-empty HasNewCate list is appended.
				if (data.getParcelableArrayListExtra("select_cates") != null) {
					list = data.getParcelableArrayListExtra("select_cates");
					if (list != null) {
						//将用户编辑之后的手工圈数据刷新广播更新
						Intent local = new Intent("ActivitySgqSelectPublishNew.onActivityResult");
						local.putParcelableArrayListExtra("select_cates", list);
						sendBroadcast(local);
						// The adapter's selection map is cleared and marked again from stringAdd,
						// so the marks match the ids kept after editing.
						mAdapter.sgqCateSelected.clear();
						mAdapter.markPublishSelect(stringAdd);
						// The thread only posts back to the UI thread, so the list work itself
						// runs there.
						new Thread(new Runnable() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										//list 要格式化去除掉官方圈，官方管理员才能发帖的圈
										selectedList.clear();
										selectedList.addAll(list);
										formatListRemoved();
										mAdapter.notifyDataSetChanged();
										setRecyclerViewHeight(mRecyclerView, selectedList.size());
									}
								});
							}
						}).start();
					}
				}else if(data.getParcelableArrayListExtra("HasNewCate") != null && data.getParcelableArrayListExtra("HasNewCate").size() > 0){
					ArrayList<SgqCateInfo> listNew = data.getParcelableArrayListExtra("HasNewCate");
					// New circles are appended as they arrive, and only the inserted range is
					// notified.
					selectedList.addAll(listNew);
					mAdapter.notifyItemRangeInserted(selectedList.size() - listNew.size(), listNew.size());
					setRecyclerViewHeight(mRecyclerView, selectedList.size());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_layout_common_top_done:
				//确定选择
				commitSelectList();
				break;
			case R.id.ll_select_more:
				Intent intent = new Intent(mContext, ActivitySgqCateSelectNew.class);
				// The flag goes to the editing screen, and its result comes back under
				// ONCLICK_EDIT_BACK.
				intent.putExtra("isPublishEntrance",true);
				ActivityHandover.startActivityForResult(ActivitySgqSelectPublishNew.this, intent, ONCLICK_EDIT_BACK);
				break;
		}
	}

	private void commitSelectList() {
		// Returns the adapter's selection map, serialized into the Bundle under select_cates, then
		// closes.
		HashMap hashMap = mAdapter.sgqCateSelected;
		//通知发布
		Intent intentNotify = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("select_cates", hashMap);
		intentNotify.putExtras(bundle);
		setResult(RESULT_OK, intentNotify);
		ActivitySgqSelectPublishNew.this.finish();

	}

	@Override
	protected void onSetListener() {
		ll_select_more.setOnClickListener(this);
		common_top_done.setOnClickListener(this);
	}

	private void setRecyclerViewHeight(RecyclerView recyclerView, double size) {
		//确定行数
		double l = Math.ceil(size / 4);
		int height = (int) ((item_height *l + ((l-1) * padding_10*2) + Math.ceil(l / 4)));
		recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}

	@Override
	protected void onAdapterLayout() {
	}

	@Override
	protected void onRegisterReceiver() {
		// Paired with unregister in onUnRegisterReceiver, which also closes the database opened in
		// onInitData.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onUnRegisterReceiver() {
		EventBus.getDefault().unregister(this);
		sgqDb.close();
	}
	private SqgDBOperations sgqDb;
	/**
	 * 获取圈子列表数据
	 *
	 */
	private void getSgqCateData(final String url) {
		AsyncHttpUtil.printCookie();
		// On success the reply body goes to onSgqCateDataResult; on failure only a toast is shown.
		AsyncHttpUtil
				.doGet(mContext, url, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						onSgqCateDataResult(responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						ToastUtil.show(mContext, "访问网络失败");
					}
				});
	}

	/**
	 * 圈子列表数据回调
	 *
	 */
	private void onSgqCateDataResult(String responseString) {
		// Status 1 replaces the list with the circles the user is in, status -1 sends the user to
		// login, and any other status shows the server's info text.
		if (!TextUtils.isEmpty(responseString)) {
			SgqUserCateBean cateBrowseBean = JsonParseUtil.parseBean(
					responseString, SgqUserCateBean.class);
			if (cateBrowseBean != null) {
				if(cateBrowseBean.getStatus() == 1){
					SgqUserCateInfo circles = cateBrowseBean.getData();
					if(circles != null){
						selectedList.clear();
						if(circles.getInCircle() != null){
							selectedList.addAll(circles.getInCircle());
						}
						// The copy is taken before filtering, so the service stores every joined
						// circle, including those hidden from this screen.
						ArrayList<SgqCateInfo> allInCircle = new ArrayList<>(selectedList);
						formatListRemoved();
						mAdapter.notifyDataSetChanged();
						setRecyclerViewHeight(mRecyclerView, selectedList.size());
						// 获取数据成功后将数据存储到数据库
						Intent intent = new Intent(mContext,
								SgqCateSynSaveService.class);
						// 2:选择的圈子需存入数据库
						intent.putExtra("cate_save_type",2);
						intent.putExtra("select_cates",allInCircle);
						// Unjoined circles are sent to the service only when the server returned
						// them.
						if(circles.getUnCircle() != null){
							intent.putExtra("unselect_cates",circles.getUnCircle());
						}
						mContext.startService(intent);
					}
				}else if (cateBrowseBean.getStatus() == -1) {
					GoToOtherActivity.goToLogin(this);
				}else {
					ToastUtil.show(mContext, cateBrowseBean.getInfo());
				}
			} else {
				ToastUtil.show(mContext,
						getString(R.string.http_rsp_parse_error));
			}
		} else {
			ToastUtil.show(mContext,
					getString(R.string.http_rsp_is_null));
		}
	}

}
