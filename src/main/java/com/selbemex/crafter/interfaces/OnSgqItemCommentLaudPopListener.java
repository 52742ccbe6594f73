/*
 * Reports a laud toggle, with the new state as a boolean, or a comment click.
 */
package com.selbemex.crafter.interfaces;

public interface OnSgqItemCommentLaudPopListener {
    void clickLaud(boolean isLaud);
    void clickComment();
}
