/*
 * Declares the same two actions as SgqDetailhCallBack without inheriting from it. Adds comment,
 * laud, collect, delete and picture-tap events, nearly all keyed by list position.
 */
package com.selbemex.crafter.interfaces;

import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.sgq.bean.SgqPicInfo;

import java.util.ArrayList;

public interface SgqDetailhCallBackNew {
    void opusVotes(TextView tv_sgq_opus_votes);
    void commentClick(int position, String sgq_forum_id, String sgq_forum_name, String comment_id, String comment_name);
    void onClickCommentDelete(int position, String comment_id);
    void laudCancel(int position);

    void laud(int position);
    void delete(View view, int position);
    void clickCollect(int position, String opusId);
    /**
     * itemPosition picks the list entry, and PicPosition picks the tapped picture within
     * mPictures.
     */
    void clickSgqPic(int itemPosition,int PicPosition, ArrayList<SgqPicInfo> mPictures);
}
