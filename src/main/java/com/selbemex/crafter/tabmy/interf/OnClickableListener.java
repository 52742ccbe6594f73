/*
 * Callback contract through which a clicked badge reports its title and its position.
 */
package com.selbemex.crafter.tabmy.interf;

public interface OnClickableListener {
    void onClickBadge(String title, int position);
}
