/*
 * Generic list adapter that keeps its rows in the public datas list and calls notifyDataSetChanged
 * after every change. Paging screens call addFirstPageData to replace the rows and
 * addOtherPageData to append more, and both funnel into add(List).
 */
package com.selbemex.crafter.activity.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 采用泛型类开发的Adapter基类
 */
public abstract class ABSBaseAdapter<T> extends BaseAdapter {

	public List<T> datas = new ArrayList<T>();
	protected LayoutInflater inflater;
	protected ImageLoader imageLoader;
	protected Context mContext;

	public void addOne(T t){
		datas.add(t);
		notifyDataSetChanged();
	}

	public void remove(int index){
		if (datas != null && index >= 0 && index < datas.size()){
			datas.remove(index);
			notifyDataSetChanged();
		}
	}

	/**
	 * Inserts only at an existing position from 0 to size-1, so an index equal to size is ignored
	 * and this cannot append to the end.
	 */
	public void add(int index, Object obj){
		if (datas != null && index >= 0 && index < datas.size()){
			datas.add(index, (T) obj);
			notifyDataSetChanged();
		}
	}

	public List<T> getData() {
		return datas;
	}

	public ABSBaseAdapter(Context mContext) {
		this.mContext = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits through the adapter change that
	 * list too.
	 */
	public ABSBaseAdapter(Context mContext, List<T> datas) {
		this.mContext = mContext;
		this.datas = datas;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
    /**
	    * 第一页加载数据或刷新数据，先清空原有数据
	    */
		public void addFirstPageData(List<T> goods){
			datas.clear();
			// A null first page still leaves the list empty and refreshes the view.
			if(goods == null){
				notifyDataSetChanged();
				return;
			}
			add(goods);
		}


/**
	    * 后续页加载数据，追加到原有数据之后
	    */

    public void addOtherPageData(List<T> goods){
       // Unlike the first-page case, a null or empty page leaves both the data and the view
       // untouched.
       if(goods == null || goods.isEmpty()){
    	   return;
       }
       add(goods);
    }
    
    //将数据整合成一个集合

		public void add(List<T> goods){
			datas.addAll(goods);
			notifyDataSetChanged();
		}
    

}
