package com.selbemex.crafter.interfaces;

/**
 * Callback for a tap on a list item, given by its position in that list; lists whose rows have
 * several tappable parts also pass which part (type).
 */
public interface OnClickItemListener {

    default void onClickItem(int position) {
    }

    default void onClickItem(int position, int type) {
        onClickItem(position);
    }
}
