/*
 * Lets the user edit which circle categories they follow, using two draggable grids: one for
 * selected categories and one for unselected ones. Loading starts on a background thread that
 * reads both lists from the local database. If no selected categories come back, the handler
 * triggers a network fetch whose result replaces both lists, is saved through
 * SgqCateSynSaveService and is redrawn. Taps move items between the lists, and drags reorder the
 * selected grid. Done posts the selected ids; on success it saves again, returns the selected list
 * as the activity result and finishes. Every redraw goes through updateGrid, which resizes the
 * grids and hands both shared lists to the adapters.
 */
package com.selbemex.crafter.sgq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgq.adapter.AdapterSgqCateSelectEdit;
import com.selbemex.crafter.sgq.bean.SgqCateBean;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqUserCateBean;
import com.selbemex.crafter.sgq.bean.SgqUserCateInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;
import com.selbemex.crafter.utils.DensityUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.draggridview.DynamicGridView;

import java.util.ArrayList;

/**
 * 圈子选择页
 */
public class ActivitySgqCateSelect extends BaseActivity {

	private static final String TAG = "ActivitySgqCateSelect";
	// 顶部
	private TextView top_title,text_layout_common_top_title,text_layout_common_top_done,text_layout_common_top_cancel;
	//父容器
	private RelativeLayout rl_select;
	private ScrollView sv_select;
	// 动态布局
	private DynamicGridView grid_selected;
	private DynamicGridView grid_unselect;
	private TextView tv_grid_unselect_top;
	private AdapterSgqCateSelectEdit selectedAdapter;
	private AdapterSgqCateSelectEdit unselectAdapter;
	// 数据库
	private SqgDBOperations sgqDb;

	/**
	 * Both lists are given to the adapter constructors in onInitView, filled by the loader thread,
	 * and mutated in place by each move, fetch and drop.
	 */
	private ArrayList<SgqCateInfo> selectedList = new ArrayList<SgqCateInfo>();
    private ArrayList<SgqCateInfo> unselectList = new ArrayList<SgqCateInfo>();

	/**
	 * Message codes that mHandler uses to bring the loader thread's outcome back to its own
	 * thread.
	 */
	private static final int GET_CATE_FROM_DB = 10;
	private static final int GET_CATE_FROM_NET = 11;

	// 已选
	private int selectedGridHeight;
	// 未选
    private int unselectGridHeight;

	/**
	 * A no-arg Handler binds to the looper of the thread that creates it. Here that is the thread
	 * initializing the activity, so grid updates and the network request run there rather than on
	 * the loader thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GET_CATE_FROM_DB: {
					updateGrid(selectedList,unselectList);
				}
				break;
				case GET_CATE_FROM_NET: {
					// Reached only when the database yielded no selected categories.
					getSgqCateData(SgkRequestAPI.SGQ_GET_USER_CIRCLE);
				}
				break;
				default:
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_layout_common_top_done: //提交
				onClickCateFinish();
				break;
			default:
				break;
		}
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_sgq_cate_select_edit_pop;
	}

	@Override
	protected void onInitView() {
		top_title = (TextView) findViewById(R.id.text_layout_common_top_title);
		tv_grid_unselect_top = (TextView) findViewById(R.id.tv_grid_unselect_top);
		top_title.setText("编辑圈子");
		text_layout_common_top_title = (TextView) findViewById(R.id.text_layout_common_top_title);
		text_layout_common_top_title.setText("编辑圈子");
		text_layout_common_top_done = (TextView)findViewById(R.id.text_layout_common_top_done);
		text_layout_common_top_done.setVisibility(View.VISIBLE);
		text_layout_common_top_cancel = (TextView)findViewById(R.id.text_layout_common_top_cancel);
		text_layout_common_top_cancel.setVisibility(View.GONE);

		rl_select = (RelativeLayout)findViewById(R.id.ll_select);
		sv_select = (ScrollView)findViewById(R.id.sv_select);
		grid_selected = (DynamicGridView) findViewById(R.id.grid_sgq_selected);
		grid_unselect = (DynamicGridView) findViewById(R.id.grid_sgq_unselect);
		// The 4 matches the divisor of 4 that resetGridHeight uses to count rows. The boolean is
		// true only for the selected grid's adapter.
		selectedAdapter = new AdapterSgqCateSelectEdit(mContext, selectedList,4,grid_selected,true);
		unselectAdapter = new AdapterSgqCateSelectEdit(mContext,unselectList,4,grid_unselect,false);
		grid_selected.setAdapter(selectedAdapter);
		grid_unselect.setAdapter(unselectAdapter);
		// Runs while both lists are still empty, so the grids start at the zero-row height worked
		// out in resetGridHeight.
		resetGridHeight(mContext);

	}

	@Override
	protected void onInitData() {
		sgqDb = new SqgDBOperations(mContext);
		//数据库读取已选圈子分类
		new Thread(new Runnable() {
			@Override
			public void run() {
					new ArrayList<SgqCateInfo>();
					selectedList.addAll(sgqDb.querySelectedCates ());
					unselectList.addAll(sgqDb.queryUnselectedCates());
					// selectedList is never null here. A non-empty result is drawn as-is, and an
					// empty one falls through to the network fetch.
					if(selectedList!=null&&selectedList.size()>0){
						mHandler.sendEmptyMessage(GET_CATE_FROM_DB);
					}else{
						mHandler.sendEmptyMessage(GET_CATE_FROM_NET);
					}

			}
		}).start();
		// Runs immediately, without waiting for the thread, so it may draw the lists before or
		// after they are filled; the handler's GET_CATE_FROM_DB message redraws them afterwards.
		updateGrid(selectedList,unselectList);

	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onSetListener() {
		text_layout_common_top_done.setOnClickListener(this);
		//以选择圈子列表监听
		grid_selected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// While dragging is enabled, a tap only leaves edit mode and moves nothing.
				if (grid_selected.isEditMode()) {
					grid_selected.stopEditMode();
				} else {

					// Both branches move the item, so every position except 0 moves. Position 0
					// moves only when it is also the last one, e.g. with a single selected item,
					// where 0 == count - 1.
					if (position == (selectedAdapter.getCount() - 1)) {
						clickItem(mContext, true, position,selectedList, unselectList);
					} else if (position != 0) {
						clickItem(mContext, true,position, selectedList,unselectList);
					}
				}
			}
		});

		grid_selected.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				grid_selected.startEditMode();
				return false;
			}
		});
		grid_selected.setOnDropListener(new DynamicGridView.OnDropListener() {
			@Override
			public void onActionDrop() {
				// Dragging reorders the adapter's items, so the new order is copied back into
				// selectedList before redrawing.
				grid_selected.stopEditMode();
				selectedList.clear();
				selectedList.addAll(selectedAdapter.getItems ());
				updateGrid(selectedList,unselectList);
			}
		});
		grid_unselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (grid_unselect.isEditMode()) {
					grid_unselect.stopEditMode();
				} else {
					// Any tapped unselected item is appended to the end of the selected list.
					clickItem(mContext,false, position,unselectList,selectedList);
				}
			}
		});

	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}
	/**
	 *  取自网络圈子数据
	 * */
	private void getSgqCateData(String url) {
		AsyncHttpUtil.printCookie();
		LoadDataRequest request = getAsyncRequest(this, url, HttpType.GET, null,
				new LoadDataCallBack() {
					@Override
					protected void onDataFromDBNotRefresh(String responseBody) {
						LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + responseBody);
						onSgqCateDataResult(responseBody);
					}
					@Override
					protected void onDataFromDBNeedRefresh(String responseBody) {
						LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + responseBody);
						onSgqCateDataResult(responseBody);
					}
					@Override
					protected void onDataFromNetSuccess(String responseBody) {
						LogUtil.e(TAG, "onDataFromNetSuccess --   " + responseBody);
						onSgqCateDataResult(responseBody);
					}
					@Override
					protected void onLoadDataFailed(String reason) {
						LogUtil.e(TAG, "onDataError --   " + reason);
						ToastUtil.show(mContext, reason);
					}
				});
		// All four callbacks route to onSgqCateDataResult, so database-origin and network
		// responses are handled identically.
		request.needSave2DB = false;
		request.loadFromNet = true;
		request.cacheTime = 0;
		LoadDataLogic.getInstance(this).loadData(request);
	}

	/**
	 * 处理圈子分类请求结果
	 * */
	private void onSgqCateDataResult(String responseBody) {

		if(!TextUtils.isEmpty(responseBody)) {
			SgqUserCateBean cateBean = JsonParseUtil.parseBean(responseBody, SgqUserCateBean.class);
			if (cateBean != null) {
				// Status 1 refills the lists, -1 sends the user to login, and any other status
				// shows the server's info text.
				if (cateBean.getStatus() == 1) {
					SgqUserCateInfo suci = cateBean.getData();
					if(suci!=null) {
						// Cleared and refilled in place rather than replaced, so the same list
						// objects keep being passed to updateGrid and the save service.
						selectedList.clear();
						unselectList.clear();
						if(suci.getInCircle()!=null) {
							selectedList.addAll(suci.getInCircle());
						}
						if(suci.getUnCircle()!=null) {
							unselectList.addAll(suci.getUnCircle());
						}
						// 开启service保存到数据库
						Intent intentCateSgq = new Intent(mContext,SgqCateSynSaveService.class);
						// Save type 2 is the same value sent again after a successful submit.
						intentCateSgq.putExtra("cate_save_type", 2);//save type
						intentCateSgq.putExtra("select_cates",selectedList);
						intentCateSgq.putExtra("unselect_cates",unselectList);
						mContext.startService(intentCateSgq);
						updateGrid(selectedList,unselectList);
					}
				} else if (cateBean.getStatus() == -1) {
					GoToOtherActivity.goToLogin(this);
				} else {
					ToastUtil.show(mContext, cateBean.getInfo());
				}
			} else {
				ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
			}
		}else{
			ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_is_null));
		}
	}

	/**
	 * 圈子选择列表间相互转换
	 * */
	private void clickItem(Context context,boolean isClickSelected, int clickPosition,
						   ArrayList<SgqCateInfo> clickList, ArrayList<SgqCateInfo> otherList) {
        // The item is added to the other list before being removed by index. A selected item goes
        // to the front of the unselected list; an unselected one goes to the end of the selected
        // list. Example: tapping unselected [A,B] at position 1 gives selected [...,B] and
        // unselected [A].
        SgqCateInfo sci =  clickList.get(clickPosition);
		if(isClickSelected){
			otherList.add(0, sci);
		} else {
			otherList.add(sci);
		}
		clickList.remove(clickPosition);

		// The hint depends on whether the list just tapped became empty, whichever grid it belongs
		// to.
		if(clickList.size()==0){
			tv_grid_unselect_top.setText("您已关注全部圈子");
		} else {
			tv_grid_unselect_top.setText("点击添加更多圈子");
		}
		// updateGrid always takes (selected, unselected), so the argument order flips with
		// isClickSelected.
		if(isClickSelected){
			updateGrid(clickList,otherList);
		} else {
			updateGrid(otherList,clickList);
		}
        resetGridHeight(context);
	}
	/**
	 * 更新界面分类列表
	 * */
	private void updateGrid(ArrayList<SgqCateInfo> selectList,ArrayList<SgqCateInfo> unselectList) {
		// resetGridHeight reads the fields rather than these parameters; every caller in this
		// class passes those same fields.
		resetGridHeight(mContext);
		selectedAdapter.set(selectList);
		unselectAdapter.set(unselectList);
	}

	/**
	 * 点击完成
	 * */
	private void onClickCateFinish() {
		// Ids are taken from the adapter's items, so drag reordering is reflected in the posted
		// order.
		ArrayList<String> selectedCateList = getSelectedCateIdList();
		if(selectedCateList != null && selectedCateList.size() != 0) {
			RequestParams param = new RequestParams();
			param.put("circleList", selectedCateList);
			LogUtil.i(TAG,selectedCateList.toString());
			choiceCircleData(SgkRequestAPI.SGQ_CHOICE_CIRCLE, param);
		} else {
			ToastUtil.show(mContext, "请选择要关注的圈子");
		}
	}

	/**
	 * 圈子选择请求
	 *
	 * */
	private void choiceCircleData(String url, RequestParams param) {

		LogUtil.i(TAG,url);
		LoadDataRequest request = getAsyncRequest(this, url, HttpType.POST, param,
				new LoadDataCallBack() {
					@Override
					protected void onDataFromDBNotRefresh(String responseBody) {
						LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + responseBody);
						onChoiceCircleDataResult(responseBody);
					}
					@Override
					protected void onDataFromDBNeedRefresh(String responseBody) {
						LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + responseBody);
						onChoiceCircleDataResult(responseBody);
					}
					@Override
					protected void onDataFromNetSuccess(String responseBody) {
						LogUtil.e(TAG, "onDataFromNetSuccess --   " + responseBody);
						onChoiceCircleDataResult(responseBody);
					}
					@Override
					protected void onLoadDataFailed(String reason) {
						LogUtil.e(TAG, "onDataError --   " + reason);
						ToastUtil.show(mContext, reason);
					}
				});
		request.needSave2DB = false;
		request.cacheTime = 0;
		request.loadFromNet = true;
		LoadDataLogic.getInstance(this).loadData(request);
	}
	/**
	 * 处理圈子选择请求结果
	 * */
	private void onChoiceCircleDataResult(String responseBody) {
		if(!TextUtils.isEmpty(responseBody)) {
			SgqCateBean cateBean = JsonParseUtil.getBean(responseBody,SgqCateBean.class);
			if(cateBean != null){
				if(cateBean.getStatus() ==  1){//圈子关注成功
					//如果有+号，移除
					if(selectedList.size() >0){
						int count = selectedList.size();
						// Only the last selected item is checked for is_select "3" before saving
						// and returning the list.
						if("3".equals(selectedList.get((count-1)).getIs_select())){
							selectedList.remove((count-1));
						}
					}
					// 重新保存圈子
					Intent intentCateSgq = new Intent(mContext,SgqCateSynSaveService.class);
					intentCateSgq.putExtra("cate_save_type", 2);//save type
					intentCateSgq.putExtra("select_cates",selectedList);
					intentCateSgq.putExtra("unselect_cates",unselectList);
					mContext.startService(intentCateSgq);
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra("select_cates", selectedList);
					setResult(RESULT_OK, intent);    //返回页面
					finish();
				}
				// Shown for success and failure alike; a non-1 status leaves the page open. An
				// empty response or a parse failure shows nothing here.
				ToastUtil.show(mContext, cateBean.getInfo());
			}
		}
	}

	/**
	 * 获取已选圈子id列表
	 * */
	private ArrayList<String> getSelectedCateIdList() {
		ArrayList<String> selectesList = new ArrayList<String>();
		// selectedList is reassigned to the adapter's item list, so the save service and the
		// result intent later use that list.
		selectedList = (ArrayList<SgqCateInfo>) selectedAdapter.getItems();
		for(int i=0;i<selectedList.size();i++){
			SgqCateInfo sci = selectedList.get(i);
			selectesList.add(sci.getCate_id());
		}
		return selectesList;
	}
	/**
	 * 圈子列表布局高度重置
	 * */
	public void resetGridHeight(Context context){
		// Example: 5 selected, 0 unselected. selectedCount is 6 and selectedRow is ceil(5/4) = 2,
		// giving 2*39 + 7 + 10 dp. unselectRow is 0, giving 0 - 7 + 10 dp. The container gets both
		// heights plus 100 dp. The +1 and -1 on the selected count cancel out.
		int itemH = DensityUtil.dip2px(context,39);//item height
		int space = DensityUtil.dip2px(context,7);//替代space
		int padding = DensityUtil.dip2px(context,10);//其他高度（text layout）

		int selectedCount = (selectedList.size()+1);
		int unselectCount = unselectList.size();
		int selectedRow   = (int)Math.ceil((((double)selectedCount-1.0)/4));
		int unselectRow   = (int)Math.ceil((((double)unselectCount)/4));
		selectedGridHeight	= (selectedRow * itemH) + ((selectedRow-1) * space) +padding;
		unselectGridHeight 	= (unselectRow * itemH) + ((unselectRow-1) * space) +padding;

		// The casts require both grids to sit in a RelativeLayout and rl_select in a FrameLayout;
		// any other parent throws ClassCastException.
		RelativeLayout.LayoutParams lp_rl = (RelativeLayout.LayoutParams)grid_selected.getLayoutParams();
		lp_rl.height = selectedGridHeight;
		lp_rl = (RelativeLayout.LayoutParams)grid_unselect.getLayoutParams();
		lp_rl.height = unselectGridHeight;
		FrameLayout.LayoutParams lp_ll = (FrameLayout.LayoutParams)rl_select.getLayoutParams();
		lp_ll.height = selectedGridHeight + unselectGridHeight +DensityUtil.dip2px(context,100);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shake feedback is registered only while the activity is resumed and is unregistered in
		// onPause.
		XUtils.registerFeedbackShake(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XUtils.unregisterFeedbackShake();
	}
}
