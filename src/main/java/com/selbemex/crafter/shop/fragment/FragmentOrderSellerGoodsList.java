/*
 * Shows a seller's goods as a pull-to-refresh list and lets the seller edit the material and
 * finished-product prices of each item and put either one on or off sale. Each row has a material
 * section and a product section, each laid out at twice the window width; tapping an edit icon
 * slides a section left by one window width to show the price editor. The VIEWTAG_ANIMATING tag
 * and editlayoutLocation together record which single section is slid open, so getView can restore
 * that state when rows are recycled. Price and sale-state changes go through
 * AsynOrderStatusChange, which posts to the server and, on success, patches the shared list item
 * before redrawing. Paging keeps the last id from each response in lastId, and handlerMessage
 * appends or replaces rows depending on whether lastId was empty when the page arrived.
 */
package com.selbemex.crafter.shop.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.selbemex.crafter.R;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.ActivityOrderList;
import com.selbemex.crafter.shop.bean.CommonResp;
import com.selbemex.crafter.shop.bean.OrderSellerGoodsBean;
import com.selbemex.crafter.shop.bean.OrderSellerGoodsInfo;
import com.selbemex.crafter.shop.fragment.base.BaseFragmentPay;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ListViewEmptyUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;

/**
 * 卖家商品列表：可编辑材料/成品价格，并控制上下架
 */
public class FragmentOrderSellerGoodsList extends BaseFragmentPay {
	private final String TAG = "FragmentOrderSellerGoodsList";
	private PullToRefreshListView mListView = null;
	private MyAdapter mAdapter = null;
	private List<OrderSellerGoodsInfo> mDataList = null;
	private final int LOAD_NUM = 4;
	/**
	 * Read from the "buyer_or_seller" argument in onInitData; both pull handlers do nothing while
	 * it is true, so a buyer view never refreshes or pages.
	 */
	private boolean isBuyer = true;//为false时才允许刷新和加载更多
	/**
	 * Paging cursor: empty means the next response replaces the list, non-empty means it is
	 * appended; it is taken from each non-empty response's last_id.
	 */
	private String lastId = "";
	private Object object = new Object();
	/**
	 * Tag put on the one section view that is currently slid open, so mListView.findViewWithTag
	 * can find it again to slide it back.
	 */
	private final String VIEWTAG_ANIMATING = "animating";

	/**
	 * Values stored in editlayoutLocation[1] to tell getView whether the material or the product
	 * section was slid open.
	 */
	private final int ITEM_TYPE_MATERIAL = 0x0;
	private final int ITEM_TYPE_PRODUCT = 0x1;
	private boolean isTouchSlide = false;
	/**
	 * Kept across getView calls because the slid view itself may be recycled for another row;
	 * getView compares its position with index 0 and re-slides the matching section.
	 */
	private int[] editlayoutLocation = { -1, -1 };// 记录滑动控件的位置,保存点击编辑图标的itemPos[0]、itemType[1]

	/**
	 * Keeps at most one section open: the previously tagged view is slid back over 200 ms and
	 * untagged before the new one, if any, is tagged and slid to -winWidth over 500 ms; passing
	 * null only closes the old one but still records position and itemType.
	 */
	private void slideToEditAnimation(View v, int position, int itemType) {
		// 当前播放动画title
		View currentSlideItem = mListView.findViewWithTag(VIEWTAG_ANIMATING);
		if (null != currentSlideItem) {
			// 归位
			ViewPropertyAnimator.animate(currentSlideItem).setDuration(200).translationX(0);
			// 清除标记
			currentSlideItem.setTag(null);
		}
		if (null != v) {
			// 标记当前播放动画title
			v.setTag(VIEWTAG_ANIMATING);
			// The section is winWidth*2 wide, so moving it left by exactly winWidth brings its
			// second half, the price editor, into view.
			ViewPropertyAnimator.animate(v).setDuration(500).translationX(-winWidth);
		}
		// 设置前滑控件位置
		editlayoutLocation[0] = position;
		editlayoutLocation[1] = itemType;
	}

	/**
	 * 恢复所有的侧滑控件
	 */
	private void closeAllSlideItem() {
		// Undoes slideToEditAnimation: slides the tagged section back, resets both location
		// entries to -1 so getView no longer re-opens a row, and hides the soft keyboard from the
		// list.
		View currentPlayingAnimationView = mListView.findViewWithTag(VIEWTAG_ANIMATING);
		if (null != currentPlayingAnimationView) {
			// 归位
			ViewPropertyAnimator.animate(currentPlayingAnimationView).setDuration(500).translationX(0);
			// 清除标记
			currentPlayingAnimationView.setTag(null);
		}
		// 清除前滑控件标记
		editlayoutLocation[0] = -1;
		editlayoutLocation[1] = -1;
		Utils.hideInputMethod(context, mListView);
	}

	/**
	 * 价格为0或无法解析时返回true
	 */
	private boolean isZeroPrice(String price) {
		// Double.valueOf parses the text, so "0", "0.00" and "0.0" all give true, "1.5" gives
		// false, and text such as "abc" throws and is treated as zero; callers check for an empty
		// string first.
		try {
			return 0 == Double.valueOf(price);
		} catch (NumberFormatException e) {
			return true;
		}
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.sgk_order_seller_goods_list;
	}

	@Override
	protected void onInitView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list_fragment_single_list);
		ListViewEmptyUtil.setPullToRefreshListViewEmptyLayout(context, mListView, R.string.order_empty_text_seller_goods, true);
		// Both directions are enabled at start; handlerMessage narrows this to PULL_FROM_START
		// once a page comes back empty, so pull-up paging stops until a later page has rows.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onAdapterLayout() {
	}

	@Override
	protected void onSetListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		// 列表滑动监听接口
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down clears lastId first so the response that follows replaces the current
				// rows instead of being appended.
				if (!isBuyer) {
					lastId = "";
					AsyncGetSellerGoodsList(ConstantsPayApi.URL_ORDER_SELLER_GOODS_LIST);
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!isBuyer) {
					StringBuilder url = new StringBuilder();
					// Pull-up passes the saved cursor as last_id so the server returns the page
					// after the rows already shown.
					url.append(ConstantsPayApi.URL_ORDER_SELLER_GOODS_LIST).append("&last_id=").append(lastId);
					AsyncGetSellerGoodsList(url.toString());
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 根据是否买家登录来初始化
	 */
	@Override
	protected void onInitData() {
		// Defaults to true, which disables the pull handlers, when the argument is missing.
		isBuyer = getArguments().getBoolean("buyer_or_seller", true);//默认买家
		if (null == mDataList) {
			mDataList = new ArrayList<OrderSellerGoodsInfo>();
		} else {
			mDataList.clear();
		}
		// The adapter keeps a reference to mDataList itself, so later addAll or clear calls on
		// mDataList change what the adapter shows.
		mAdapter.update(mDataList);
		lastId = "";
		// The first load runs regardless of isBuyer; only the pull gestures are gated by it.
		AsyncGetSellerGoodsList(ConstantsPayApi.URL_ORDER_SELLER_GOODS_LIST);
	}

	/**
	 * 处理handler消息
	 */
	@Override
	protected void handlerMessage(Message msg) {
		// Stops the pull-to-refresh indicator for every message, before checking what the message
		// is.
		mListView.onRefreshComplete();
		// Only a message with what 3 and arg1 400 is handled; its obj is cast to
		// OrderSellerGoodsBean, and any other message only ends the refresh.
		if (msg.what == 3) {
			switch (msg.arg1) {
				case 400:
					OrderSellerGoodsBean info = (OrderSellerGoodsBean) msg.obj;
					if (info.isStatus()) {
						// A response whose status is false, or whose list is null or empty, leaves
						// mDataList unchanged.
						if(null != info.getList() && info.getList().size() > 0){
								//新增
							if (!TextUtils.isEmpty(lastId)) {
								// lastId is non-empty here, so this page follows rows already
								// shown and is appended.
								mDataList.addAll(info.getList());
								mAdapter.update(mDataList);
							} else {
								// lastId is empty after onInitData or a pull-down, so the old rows
								// are dropped before the new page is added.
								mDataList.clear();
								mDataList.addAll(info.getList());
								mAdapter.update(mDataList);
							}
							// Rows came back, so pull-up paging is switched back on in case an
							// earlier empty page turned it off.
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
							// The cursor is advanced only when the server sends a last_id;
							// otherwise the next pull-up repeats the previous last_id.
							if(!TextUtils.isEmpty(info.getLast_id())){
								lastId = info.getLast_id();
							}
						} else {
							// An empty page means nothing more to load, so only pull-down stays
							// enabled.
							mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}
					break;
				default:
					break;
			}
		}
	}



	/**
	 * 卖家修改价格
	 * @param position
	 */
	private void handEditPrice(final int position,final String hand_id,final String gtype,final String price){
		// Builds the request for a price change; gtype is "material" or "goods", and the price
		// string is the two-decimal text from the confirm buttons, such as "3.50".
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("hand_id", hand_id);
		para.put("gtype", gtype);
		para.put("do", "price");
		para.put("price", price);
		AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_HAND_EDIT, para, position);
	}

	/**
	 * 卖家修改状态
	 * @param position
	 */
	private void handEditState(final int position,final String hand_id,final String gtype,final String state){
		// Builds the request for a sale-state change; state is "1" to put on sale and "0" to take
		// off, which are the same values compared against getIs_sale_material and getIs_sale_pro.
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("hand_id", hand_id);
		para.put("gtype", gtype);
		para.put("do", "state");
		para.put("state", state);
		AsynOrderStatusChange(ConstantsPayApi.URL_ORDER_HAND_EDIT, para, position);
	}

	/**
	 * pos is the adapter position at the time of the tap and is used to index mDataList when the
	 * reply arrives, so the list must not be reordered while the request is in flight.
	 */
	private void AsynOrderStatusChange(String url,final HashMap<String, String> para,final int pos){
		RequestParams params = new RequestParams();
		for (Map.Entry<String, String> entry : para.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
		// A progress dialog is shown in onStart and closed in onFinish, so it goes away on success
		// and failure alike.
		AsyncHttpUtil.doPost(context, url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				PromptManager.showProgressDialog(context,"正在修改...");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// The local item is changed only when the reply parses and its status is true;
				// otherwise the server message or an error text is toasted and the row keeps its
				// old values.
				if(null != responseString){
					CommonResp commonResp = JsonParseUtil.parseBean(responseString, CommonResp.class);
					if(null != commonResp){
						if(commonResp.isStatus()){
							// The request map is read back to learn what was sent: "do" picks
							// price or state, and gtype "material" or "goods" picks which of the
							// item's two fields to set.
							if("price".equals(para.get("do"))){//修改价格
								if("material".equals(para.get("gtype"))){
									mDataList.get(pos).setPrice_material(para.get("price"));
								} else if ("goods".equals(para.get("gtype"))){
									mDataList.get(pos).setPrice_pro(para.get("price"));
								}
							} else if("state".equals(para.get("do"))){
								if("material".equals(para.get("gtype"))){
									mDataList.get(pos).setIs_sale_material(String.valueOf(para.get("state")));
								} else if ("goods".equals(para.get("gtype"))){
									mDataList.get(pos).setIs_sale_pro(String.valueOf(para.get("state")));
								}
							}
						}
						ToastUtil.show(context, commonResp.getMsg());
					} else {
						ToastUtil.show(context, R.string.http_rsp_parse_error);
					}
				} else {
					ToastUtil.show(context, R.string.http_rsp_is_null);
				}
				// Redrawn in every case, including failure, so a ToggleButton that flipped on tap
				// is reset to match the stored sale state.
				mAdapter.update(mDataList);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.show(context, "修改失败");
				// Redrawing here also returns a toggled button to its stored state after a failed
				// request.
				mAdapter.update(mDataList);

			}


			@Override
			public void onFinish() {
				super.onFinish();
				PromptManager.closeProgressDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 卖家列表适配器
	 */
	class MyAdapter extends BaseAdapter {
		private static final String TAG = "MyAdapter";
		/**
		 * Replaced by update with the caller's list, so after the first update it is the same
		 * object as mDataList.
		 */
		private List<OrderSellerGoodsInfo> dataList = new ArrayList<OrderSellerGoodsInfo>();

		@Override
		public int getCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null and getItemId returns 0; rows are read from dataList by position inside
			// getView instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Stores the list reference rather than copying it, then asks the list to redraw all
		 * visible rows.
		 */
		public void update(List<OrderSellerGoodsInfo> listData) {
			dataList = listData;
			notifyDataSetChanged();
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Holder caches the row's child views in the row's tag so recycled rows skip the
			// findViewById lookups.
			final Holder holder;
			final View itemView;
			if (null == convertView) {
				holder = new Holder();
				itemView = LayoutInflater.from(context).inflate(R.layout.sgk_order_my_orders_seller_list_item, null);
				holder.view_order_goods_info = (LinearLayout) itemView.findViewById(R.id.view_order_goods_info); // 商品信息
				holder.ll_goto_order_detail = (LinearLayout) itemView.findViewById(R.id.ll_goto_order_detail); // 跳转到订单详情
				holder.order_goods_pic = (ImageView) itemView.findViewById(R.id.order_goods_pic); // 商品图片
				holder.order_goods_name = (TextView) itemView.findViewById(R.id.order_goods_name); // 订单标题
				holder.order_goods_type = (TextView) itemView.findViewById(R.id.order_goods_type); // 订单类型
				holder.order_goods_price_hint = (TextView) itemView.findViewById(R.id.order_goods_price_hint);   //编辑框提示

				//材料一栏
				holder.ll_materialSpace = (LinearLayout)itemView.findViewById(R.id.include_material_detail);   //材料价格
				holder.tb_materialSellControll = (ToggleButton) holder.ll_materialSpace.findViewById(R.id.tb_onsell); // 上下架控件
				holder.bt_materialPriceOk = (Button) holder.ll_materialSpace.findViewById(R.id.btn_order_edit_price_ok);
				holder.bt_materialPriceCancel = (Button) holder.ll_materialSpace.findViewById(R.id.btn_order_edit_price_cancel);
				holder.iv_editMaterialPrice = (ImageView) holder.ll_materialSpace.findViewById(R.id.iv_order_edit_price);
				holder.et_materialPriceEdit = (EditText) holder.ll_materialSpace.findViewById(R.id.et_order_edit_price);
				holder.tv_order_edit_price_material = (TextView) holder.ll_materialSpace.findViewById(R.id.tv_order_edit_price);
				holder.tv_order_edit_price_material_gtype = (TextView) holder.ll_materialSpace.findViewById(R.id.tv_order_edit_price_gtype);
				holder.tv_order_price_material_gtype = (TextView) holder.ll_materialSpace.findViewById(R.id.tv_order_price_gtype);

				//成品一栏
				holder.ll_productSpace = (LinearLayout)itemView.findViewById(R.id.include_product_detail);     //成品价格
				holder.tb_productSellControll = (ToggleButton) holder.ll_productSpace.findViewById(R.id.tb_onsell); // 上下架控件
				holder.bt_productPriceOk = (Button) holder.ll_productSpace.findViewById(R.id.btn_order_edit_price_ok);
				holder.bt_productPriceCancel = (Button) holder.ll_productSpace.findViewById(R.id.btn_order_edit_price_cancel);
				holder.iv_editProductPrice = (ImageView) holder.ll_productSpace.findViewById(R.id.iv_order_edit_price);
				holder.et_productPriceEdit = (EditText) holder.ll_productSpace.findViewById(R.id.et_order_edit_price);
				holder.tv_order_edit_price_product = (TextView) holder.ll_productSpace.findViewById(R.id.tv_order_edit_price);
				holder.tv_order_edit_price_product_gtype = (TextView) holder.ll_productSpace.findViewById(R.id.tv_order_edit_price_gtype);
				holder.tv_order_price_product_gtype = (TextView) holder.ll_productSpace.findViewById(R.id.tv_order_price_gtype);

				itemView.setTag(holder);
				// Both sections get their own params at twice the window width so the price editor
				// sits just past the right edge until slid in.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(winWidth*2, LinearLayout.LayoutParams.WRAP_CONTENT);

				LinearLayout.LayoutParams product_params = new LinearLayout.LayoutParams(winWidth*2, LinearLayout.LayoutParams.WRAP_CONTENT);

				holder.ll_materialSpace.setLayoutParams(params);
				holder.ll_productSpace.setLayoutParams(product_params);

			} else {
				// A recycled row may still be slid open or tagged from another position, so both
				// sections are untagged and snapped back with a zero-duration animation before
				// rebinding.
				holder  = (Holder)convertView.getTag();
				itemView = convertView;
				holder.ll_materialSpace.setTag(null);
				holder.ll_productSpace.setTag(null);
				ViewPropertyAnimator.animate(holder.ll_materialSpace).setDuration(0).translationX(0);
				ViewPropertyAnimator.animate(holder.ll_productSpace).setDuration(0).translationX(0);
			}

			// Re-opens the section recorded in editlayoutLocation when this row is the recorded
			// position, with zero duration so it appears already open, and puts the cursor at the
			// end of its editor.
			if ((-1 != editlayoutLocation[0] && -1 != editlayoutLocation[0] && position == editlayoutLocation[0])) {
				if (ITEM_TYPE_MATERIAL == editlayoutLocation[1]) {// 材料编辑控件前滑
					holder.ll_materialSpace.setTag(VIEWTAG_ANIMATING);
					ViewPropertyAnimator.animate(holder.ll_materialSpace).setDuration(0).translationX(-winWidth);
					holder.et_materialPriceEdit.requestFocus();
					holder.et_materialPriceEdit.setSelection(holder.et_materialPriceEdit.getText().length());
				} else if (ITEM_TYPE_PRODUCT == editlayoutLocation[1]) {// 成品编辑控件前滑
					holder.ll_productSpace.setTag(VIEWTAG_ANIMATING);
					ViewPropertyAnimator.animate(holder.ll_productSpace).setDuration(0).translationX(-winWidth);
					holder.et_productPriceEdit.requestFocus();
					holder.et_productPriceEdit.setSelection(holder.et_productPriceEdit.getText().length());
				}
			}

			OrderSellerGoodsInfo goodInfo= null;
			// If the position is out of range the lookup throws, goodInfo stays null and the row
			// is returned without rebinding.
			try {
				goodInfo = dataList.get(position);
			} catch (Exception e) {
			}
			if(null != goodInfo){
				final OrderSellerGoodsInfo finalOrderSellerGoodsInfo = goodInfo;
				ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, goodInfo.getHost_pic(), 10), holder.order_goods_pic, ImageLoadUtil.getDefaultOptions());
				holder.order_goods_name.setText(goodInfo.getSubject());

				{//成品价格
					holder.tv_order_edit_price_product.setText("¥" + goodInfo.getPrice_pro());
					holder.et_productPriceEdit.setText(goodInfo.getPrice_pro());
					holder.et_productPriceEdit.setSelection(holder.et_productPriceEdit.getText().length());
					holder.tv_order_edit_price_product_gtype.setText("(" + "成品" + ")");
					holder.tv_order_price_product_gtype.setText("(" + "成品" + ")");
				}
				{//材料价格

					holder.tv_order_edit_price_material.setText("¥" + goodInfo.getPrice_material());
					holder.et_materialPriceEdit.setText(goodInfo.getPrice_material());
					holder.et_materialPriceEdit.setSelection(holder.et_materialPriceEdit.getText().length());
					holder.tv_order_edit_price_material_gtype.setText("(" + "材料" + ")");
					holder.tv_order_price_material_gtype.setText("(" + "材料" + ")");
				}

				holder.order_goods_price_hint.setVisibility(View.INVISIBLE);

				final LinearLayout layoutMaterialItem = holder.ll_materialSpace;
				final LinearLayout layoutProductItem = holder.ll_productSpace;
				final ToggleButton currentMaterialTB = holder.tb_materialSellControll;
				final ToggleButton currentProductTB = holder.tb_productSellControll;
				final EditText et_materialPrice = holder.et_materialPriceEdit;
				final EditText et_productPrice = holder.et_productPriceEdit;
				// Limits the product price to two decimal places after each edit.
				holder.et_productPriceEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// 小数点后最多保留两位
						String ss = s.toString();
						int stringlength = -1;
						stringlength = ss.indexOf(".");


						// indexOf is -1 with no dot and 0 when the text starts with a dot; both
						// cases are left unchanged.
						if (stringlength<=0){
							return;
						}else {
							// Digits after the dot; for "12.345" the dot is at 2, length 6 gives
							// 3, so the character at index 5 is deleted, leaving "12.34". The
							// delete fires this watcher again, trimming one digit per pass.
							int num = ss.length()- stringlength-1;
							if(num > 2){
								s.delete(stringlength+3, stringlength+4);
								return;
							}
						}
					}
				});
				// Same two-decimal limit as the product editor, applied to the material price.
				holder.et_materialPriceEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// 小数点后最多保留两位
						String ss = s.toString();
						int stringlength = -1;
						stringlength = ss.indexOf(".");


						if (stringlength<=0){
							return;
						}else {
							int num = ss.length()- stringlength-1;
							if(num > 2){
								s.delete(stringlength+3, stringlength+4);
								return;
							}
						}
					}
				});
				//编辑按钮点击事件
				holder.iv_editMaterialPrice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resets the editor to the stored material price, discarding any
						// unsubmitted text, before sliding the section open and recording this
						// row.
						et_materialPrice.setText(finalOrderSellerGoodsInfo.getPrice_material());
						et_materialPrice.setSelection(et_materialPrice.getText().length());
						slideToEditAnimation(layoutMaterialItem, position, ITEM_TYPE_MATERIAL);
					}
				});

				holder.iv_editProductPrice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same as the material edit icon, but for the product price and
						// ITEM_TYPE_PRODUCT.
						et_productPrice.setText(finalOrderSellerGoodsInfo.getPrice_pro());
						et_productPrice.setSelection(et_productPrice.getText().length());
						slideToEditAnimation(layoutProductItem, position, ITEM_TYPE_PRODUCT);
					}
				});


				//编辑确定
				final EditText et_material = holder.et_materialPriceEdit;
				holder.bt_materialPriceOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Despite its name this holds the material price text; empty or zero input
						// only shows a hint and leaves the editor open.
						String product = et_material.getText().toString();
						if(TextUtils.isEmpty(product) || isZeroPrice(product)){
							AlertDialogUtil.showDialogSimpleHint(getActivity(), "材料价格不能为0，请修改价格后再上架！", "确定", winWidth,false);
						} else {
								double dPrice;
								try {
									dPrice = Double.valueOf(product);
									// Formats to two decimals before sending, for example "3.5"
									// becomes "3.50", and the same string is what the local item
									// is set to on success.
									final String price = String.format(Locale.CHINESE, "%.2f", dPrice);
									// An item already on sale ("1") needs confirmation before its
									// price changes; an off-sale item is sent at once. Either way
									// the editor closes after submitting.
									if("1".equals(finalOrderSellerGoodsInfo.getIs_sale_material())){
										PromptManager.showDialogAboutOrder(context, "该材料是上架状态，您确定修改为" + price + "元吗？", "确定", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
											@Override
											public void onClickOk() {
												handEditPrice(position, finalOrderSellerGoodsInfo.getHand_id(), "material", price);
												closeAllSlideItem();
											}

											@Override
											public void onClickCancel() {
												// Cancelling moves focus from the editor to the
												// toggle, then closes the section without sending
												// anything.
												et_material.clearFocus();
												currentMaterialTB.requestFocus();
												closeAllSlideItem();
											}
										});
									} else {
										handEditPrice(position, finalOrderSellerGoodsInfo.getHand_id(), "material", price);
										closeAllSlideItem();
									}
						
								} catch (Exception e) {
									e.printStackTrace();
								}
						}

						
					}
				});

				holder.bt_materialPriceCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeAllSlideItem();
					}
				});

				final EditText et_product = holder.et_productPriceEdit;
				holder.bt_productPriceOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Holds the product price text; the same empty-or-zero hint applies as for
						// material.
						String material = et_product.getText().toString();
						if(TextUtils.isEmpty(material) || isZeroPrice(material)){
							AlertDialogUtil.showDialogSimpleHint(getActivity(), "成品价格不能为0，请修改价格后再上架！", "确定", winWidth,false);
						} else {
								// isZeroPrice has already returned false, so this parse succeeds.
								double dPrice = Double.valueOf(material);
								final String price = String.format(Locale.CHINESE, "%.2f", dPrice);
								if("1".equals(finalOrderSellerGoodsInfo.getIs_sale_pro())){
									PromptManager.showDialogAboutOrder(context, "该成品是上架状态，您确定修改为" + price + "元吗？", "确定", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
										@Override
										public void onClickOk() {
											handEditPrice(position,finalOrderSellerGoodsInfo.getHand_id(),"goods",price);
											closeAllSlideItem();
										}

										@Override
										public void onClickCancel() {
											et_product.clearFocus();
											currentProductTB.requestFocus();
											closeAllSlideItem();
										}
									});
								} else {
									handEditPrice(position,finalOrderSellerGoodsInfo.getHand_id(),"goods",price);
									closeAllSlideItem();
								}
						}
						
					}
				});

				holder.bt_productPriceCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeAllSlideItem();
					}
				});

				holder.tb_materialSellControll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Changes only the background to match the checked state; the stored sale
						// state is changed only by the click listener below.
						currentMaterialTB.setChecked(isChecked);
						currentMaterialTB.setBackgroundResource(isChecked ?  R.drawable.sgk_order_goods_onsell : R.drawable.sgk_order_goods_unsell);
					}
				});
				holder.tb_productSellControll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						currentProductTB.setChecked(isChecked);
						currentProductTB.setBackgroundResource(isChecked ?  R.drawable.sgk_order_goods_onsell : R.drawable.sgk_order_goods_unsell);
					}
				});

				final OrderSellerGoodsInfo boundInfo = goodInfo;
				// Tapping flips the ToggleButton immediately, so every branch that does not change
				// the state on the server redraws from the list to put the button back.
				holder.tb_materialSellControll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// On sale now: confirming sends state "0", and cancelling redraws to
							// undo the flip.
							if("1".equals(boundInfo.getIs_sale_material())){
								PromptManager.showDialogAboutOrder(context, "该材料正在售卖中，确认下架吗？", "确认下架", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
									@Override
									public void onClickOk() {
										handEditState(position, boundInfo.getHand_id(), "material", "0");
									}

									@Override
									public void onClickCancel() {
										mAdapter.update(mDataList);
									}
								});
							} else {
								// Off sale now: a material price that is empty or parses as zero
								// blocks going on sale; text that does not parse throws and is
								// caught below without redrawing.
								if(TextUtils.isEmpty(boundInfo.getPrice_material()) || (0 == Double.valueOf(boundInfo.getPrice_material()))){
									AlertDialogUtil.showDialogSimpleHint(getActivity(), "材料价格不能为0，请修改价格后再上架！", "确定", winWidth,false);
									mAdapter.update(mDataList);
								} else {
									handEditState(position, boundInfo.getHand_id(), "material", "1");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});	
				// Same rules as the material toggle, using the product price and sale state with
				// gtype "goods".
				holder.tb_productSellControll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if("1".equals(boundInfo.getIs_sale_pro())){
								PromptManager.showDialogAboutOrder(context, "该成品正在售卖中，确认下架吗？", "确认下架", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
									@Override
									public void onClickOk() {
										handEditState(position, boundInfo.getHand_id(), "goods", "0");
									}

									@Override
									public void onClickCancel() {
										mAdapter.update(mDataList);
									}
								});
							} else {
								if(TextUtils.isEmpty(boundInfo.getPrice_pro()) || (0 == Double.valueOf(boundInfo.getPrice_pro()))){
									AlertDialogUtil.showDialogSimpleHint(getActivity(), "成品价格不能为0，请修改价格后再上架！", "确定", winWidth,false);
									mAdapter.update(mDataList);
								} else {
									handEditState(position, boundInfo.getHand_id(), "goods", "1");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				holder.order_goods_type.setVisibility(View.GONE);//这布局放的是商品类型
				//display "点击跳转到订单详情" and set onclick
				holder.ll_goto_order_detail.setVisibility(View.VISIBLE);
				// Tapping the goods info opens the order list as a seller, filtered by this item's
				// hand_id.
				holder.view_order_goods_info.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ActivityOrderList.class);
						intent.putExtra("buyer_or_seller", false);
						intent.putExtra("hand_id", boundInfo.getHand_id());
						ActivityHandover.startActivity(getActivity(), intent);

					}
				});

				//是否开售
				if("1".equals(goodInfo.getIs_sale_material())) {//处于上架状态
					// Set after the listeners are attached, so the change listener also sets the
					// matching on-sale or off-sale background for the bound state.
					holder.tb_materialSellControll.setChecked(true);
				} else {
					holder.tb_materialSellControll.setChecked(false);
				}
				if("1".equals(goodInfo.getIs_sale_pro())) {//处于上架状态
					holder.tb_productSellControll.setChecked(true);
				} else {
					holder.tb_productSellControll.setChecked(false);
				}
			}
			return itemView;
		}

		/**
		 * Child views of one row; the material and product sections have the same set of controls,
		 * each looked up inside its own included layout.
		 */
		class Holder {
			View view_order_goods_info; // 商品信息
			ImageView order_goods_pic; // 商品图片
			TextView order_goods_name; // 订单标题
			TextView order_goods_type; // 商品类型
			TextView order_goods_price_hint; //编辑框提示
			LinearLayout ll_goto_order_detail;//点击跳转到订单详情

			LinearLayout ll_materialSpace; //材料一栏
			ToggleButton tb_materialSellControll;
			Button bt_materialPriceOk;
			Button bt_materialPriceCancel;
			TextView tv_order_edit_price_material;
			TextView tv_order_edit_price_material_gtype;
			TextView tv_order_price_material_gtype;
			EditText et_materialPriceEdit;
			ImageView iv_editMaterialPrice;

			LinearLayout ll_productSpace;//成品一栏
			ToggleButton tb_productSellControll;
			Button bt_productPriceOk;
			Button bt_productPriceCancel;
			TextView tv_order_edit_price_product;
			TextView tv_order_edit_price_product_gtype;
			TextView tv_order_price_product_gtype;
			EditText et_productPriceEdit;
			ImageView iv_editProductPrice;
		}
	}
}
