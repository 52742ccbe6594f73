/*
 * Callback for a user tapping a circle category, split by its selection state.
 */
package com.selbemex.crafter.sgq.interf;

import com.selbemex.crafter.sgq.bean.SgqCateInfo;

public interface OnClickCircleCateListener {
    public void onClickUnSelected(SgqCateInfo sgqCateInfo, int op);
    public void onClickSelected(SgqCateInfo sgqCateInfo, int op);
}
