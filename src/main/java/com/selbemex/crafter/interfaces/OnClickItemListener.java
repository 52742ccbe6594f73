package com.selbemex.crafter.interfaces;

/**
 * Callback for a tap on a list item, given by its position in that list.
 */
public interface OnClickItemListener {

    void onClickItem(int position);
}
