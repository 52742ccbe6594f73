/*
 * Describes a placeholder for an empty list: a string resource id for its text and whether to show
 * a button, which default to 0 and false until set.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class SgqListEmptyItem extends BaseSerializableBean{

	private static final long serialVersionUID = 8864058435752230953L;
	private int empty_text_resId;
	private boolean showBtn;
	public int getEmpty_text_resId() {
		return empty_text_resId;
	}
	public void setEmpty_text_resId(int empty_text_resId) {
		this.empty_text_resId = empty_text_resId;
	}
	public boolean isShowBtn() {
		return showBtn;
	}
	public void setShowBtn(boolean showBtn) {
		this.showBtn = showBtn;
	}

}
