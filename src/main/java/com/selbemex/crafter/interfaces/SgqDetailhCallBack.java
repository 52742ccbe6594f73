/*
 * Hands over the votes TextView for updating, and reports comment deletes by position and comment
 * id.
 */
package com.selbemex.crafter.interfaces;

import android.widget.TextView;

public interface SgqDetailhCallBack {
    void opusVotes(TextView tv_sgq_opus_votes);
    void onClickCommentDelete(int position, String commentId);
}
