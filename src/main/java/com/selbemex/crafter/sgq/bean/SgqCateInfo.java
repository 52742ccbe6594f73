/*
 * Describes one circle tag and how its selection state is drawn. String constants encode selection
 * states and circle kinds, and initSelectImg maps a selection code onto an ImageView. The
 * Parcelable methods carry all five fields across a Parcel in one fixed order.
 */
package com.selbemex.crafter.sgq.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.selbemex.crafter.R;

public class SgqCateInfo implements Parcelable {
	/**未选中*/
	public static final String ZERO_IS_UNSELECT = "0";
	/**选中*/
	public static final String ONE_IS_SELECT = "1";
	/**默认选中*/
	public static final String DETAULT_SELECT = "2";
	/**清空选中item*/
	public static final String EMPTY_ITEM = "4";


	/**官方圈子*/
	public static final String GUANFANG_CIRLE = "1";
	/**综合圈子*/
	public static final String ZONG_HE_CIRLE = "2";
	/**申请的圈子：申请加入，创建*/
	public static final String APPLY_CIRCLE = "3";

	/**圈标签id*/
	private String cate_id;
	/**圈标签名称*/
	private String cate_name;
	/**圈标签图片*/
	private String cate_pic;
	/**圈标签描述*/
	private String discribtion;
	/**是否选中*/
	private String is_select;
	
	public String getCate_id() {
		return cate_id;
	}
	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
	public String getCate_name() {
		return cate_name;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	public String getCate_pic() {
		return cate_pic;
	}
	public void setCate_pic(String cate_pic) {
		this.cate_pic = cate_pic;
	}
	public String getDiscribtion() {
		return discribtion;
	}
	public void setDiscribtion(String discribtion) {
		this.discribtion = discribtion;
	}
	public String getIs_select() {
		return is_select;
	}
	public void setIs_select(String is_select) {
		this.is_select = is_select;
	}
	

	/**
	 * createFromParcel needs this no-argument constructor because it builds an empty instance and
	 * then sets each field.
	 */
	public SgqCateInfo() {
		super();
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Shows or hides view by isSelect. "0" hides it. "1" shows the publish or the normal selected
	 * drawable, chosen by ispublish. "2" shows the default-selected drawable. Anything else,
	 * including "4" and null, hides it. For example, "1" with ispublish false shows
	 * sgk_sgq_selected.
	 */
	public static void initSelectImg(ImageView view,String isSelect,boolean ispublish){
		// equals is called on the constant, so a null isSelect falls through to the last branch
		// instead of throwing.
		if (ZERO_IS_UNSELECT.equals(isSelect)) {
			view.setVisibility(View.GONE);
		}else if (ONE_IS_SELECT.equals(isSelect)) {
			view.setVisibility(View.VISIBLE);
			if(ispublish){
				view.setImageResource(R.drawable.sgk_sgq_publish_selected);
			}else {
				view.setImageResource(R.drawable.sgk_sgq_selected);
			}
		}else if (DETAULT_SELECT.equals(isSelect)) {
			view.setVisibility(View.VISIBLE);
			view.setImageResource(R.drawable.sgk_sgq_default_selected);
		}else {
			view.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel exactly; a new field has
		// to go at the same position in both.
		dest.writeString(cate_id);
		dest.writeString(cate_name);
		dest.writeString(cate_pic);
		dest.writeString(discribtion);
		dest.writeString(is_select);
	}
	
	/**
	 * Android finds this field by the name CREATOR to rebuild instances, so it must stay public
	 * static final.
	 */
	public static final Parcelable.Creator<SgqCateInfo> CREATOR = new Creator<SgqCateInfo>() {
		
		@Override
		public SgqCateInfo[] newArray(int size) {
			return new SgqCateInfo[size];
		}
		
		@Override
		public SgqCateInfo createFromParcel(Parcel source) {
			SgqCateInfo info = new SgqCateInfo();
			info.cate_id = source.readString();
			info.cate_name = source.readString();
			info.cate_pic = source.readString();
			info.discribtion = source.readString();
			info.is_select = source.readString();
			return info;
		}
	};

}
