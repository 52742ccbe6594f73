/*
 * Hands the entered comment text to a listener when publish is clicked.
 */
package com.selbemex.crafter.interfaces;

public interface OnSgqCommentPopListener {
    void clickPublishComment(String message);
}
