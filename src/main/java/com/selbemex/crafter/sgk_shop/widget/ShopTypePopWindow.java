/*
 * Shows a popup as wide as the screen that lists shop categories in a four-column grid and
 * highlights the one whose id equals the selected category id. The constructor inflates the
 * layout, attaches the inner adapter, finds the index of the selected category, sets up the popup
 * and dims the host Activity's window. The adapter reads the outer shopList and select_cateid
 * fields directly, so changing select_cateid and calling notifyDataSetChanged, as initCateState
 * does, redraws the highlight. Tapping an item stores its position in select_pos and passes it to
 * the listener.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.bean.BeanShopType;
import com.selbemex.crafter.sgk_shop.interfaces.ShopTypePopItemListener;

import java.util.List;

//商费分类选择弹窗
public class ShopTypePopWindow extends PopupWindow implements View.OnClickListener{
	private   Context   mContext;

	private   View   popView;

	private   ShopTypePopWin mAdapter;

	private   GridLayoutManager  mGridLayoutManager;

	private   List<BeanShopType.DataBean> shopList;

	private  ShopTypePopItemListener mCallBack;

	private  String select_cateid;

	/**
	 * Index of the selected category; stays 0 until initCourseCateResourse or a tap changes it.
	 */
	private int select_pos=0;

	public ShopTypePopWindow(final Context mContext, String select_cateid, List<BeanShopType.DataBean> shopList, ShopTypePopItemListener mCallBack) {
		super();
		this.mContext = mContext;
		this.mCallBack=mCallBack;
		this.select_cateid=select_cateid;
		this.shopList=shopList;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.sgk_shop_type_pop_win, null);
		RecyclerView mRecyclerView=(RecyclerView)popView.findViewById(R.id.rv_shop_type_pop);
		mAdapter=new ShopTypePopWin(mContext);
		mGridLayoutManager=new GridLayoutManager(mContext,4);
		mRecyclerView.setLayoutManager(mGridLayoutManager);
		mRecyclerView.setAdapter(mAdapter);
		// Runs after mAdapter is assigned, so its notify reaches the adapter; it calls size() on
		// shopList, so the list must be non-null here.
		initCourseCateResourse();
		setContentView(popView);

		int w = DeviceUtil.getScreenWidth(mContext);
		this.setWidth(w );
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// ARGB value: black with alpha 0x22.
		ColorDrawable dw = new ColorDrawable(0x22000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.sgk_shop_store_pop);
		this.update();

		popView.setFocusableInTouchMode(true);
		// The context is cast to Activity, so passing any other Context throws ClassCastException
		// here.
		Activity activity = (Activity) mContext;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.7f;   //背景色调灰,值可以变。
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * Only the id changes; select_pos keeps its old value.
	 */
	public void  initCateState(String select_cateid){
		this.select_cateid=select_cateid;
		mAdapter.notifyDataSetChanged();
	}



	@Override
	public void onClick(View v) {
		mCallBack.itemClick(select_pos);
	}

	class  ShopTypePopWin extends  RecyclerView.Adapter<ShopTypePopWin.ViewHolder>{
        Context  context;
		public ShopTypePopWin(Context context) {
			this.context=context;
		}

		@Override
		public int getItemCount() {
			// A null list shows an empty grid rather than throwing.
			return shopList==null?0:shopList.size();
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view=View.inflate(context, R.layout.sgk_shop_type_item,null);

			return  new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			ViewHolder mholder = holder;
			BeanShopType.DataBean bean = shopList.get(position);
			mholder.tv_shop_type_name.setText(bean.getName());
			// Highlighted only when select_cateid is non-empty and equals this item's id; a null
			// or empty id leaves every item black and disabled, and duplicate ids highlight every
			// match.
			if(!TextUtils.isEmpty(select_cateid)&&select_cateid.equals(shopList.get(position).getId())){
				mholder.tv_shop_type_name.setTextColor(mContext.getResources().getColor(R.color.sgk_text_EE554D));
				mholder.tv_shop_type_name.setEnabled(true);
			}else{
				mholder.tv_shop_type_name.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
				mholder.tv_shop_type_name.setEnabled(false);
			}
			mholder.rl_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mCallBack!=null){
						// Only the tapped item is redrawn, and its colour depends on
						// select_cateid, not select_pos, so the highlight stays where it was until
						// initCateState supplies a new id.
						select_pos=position;
						notifyItemChanged(select_pos);
						// The tap is reported only when a listener was given.
						mCallBack.itemClick(position);
					}
				}
			});
		}

		class ViewHolder extends RecyclerView.ViewHolder{
             RelativeLayout rl_item;
			 TextView tv_shop_type_name;
			public ViewHolder(View itemView) {
				super(itemView);
				rl_item=(RelativeLayout)itemView.findViewById(R.id.rl_item);
				tv_shop_type_name=(TextView)itemView.findViewById(R.id.tv_shop_type_name);
			}
		}
	}

	/**
	 * The first item whose id matches wins; with no match select_pos keeps its previous value, 0
	 * on first use.
	 */
	private void initCourseCateResourse() {
		int size=shopList.size();
		for (int i = 0; i <size ; i++) {
        if(!TextUtils.isEmpty(select_cateid)&&select_cateid.equals(shopList.get(i).getId())){
			select_pos=i;
			break;
		}
		}
		if(mAdapter!=null)
		mAdapter.notifyDataSetChanged();
	}
}
