/*
 * List-item events for option popups, comments, lauds, collects, deletes, republishing, quality
 * and stick status, and editing, mostly keyed by position.
 */
package com.selbemex.crafter.interfaces;

import android.view.View;
import android.widget.TextView;

public interface SgqItemCallBack {
    void clickOptionPopItem(int itemPosition);
    void commentClick(int position, String sgq_forum_id, String sgq_forum_name, String comment_id, String comment_name);
    void laud(int position);
    void laudCancel(int position);
    void clickCollect(int position, String opusId);
    void delete(View view, int position);
    void rePublish(View view, TextView tv_sgq_item_recommend, int position);
    void changeQualityStatus(int position);
    void changeStickStatus(int position);
    /**
     * Unlike the other methods here, it carries no position or view.
     */
    void clickSgqEdit();
}
