/*
 * Reuses the circle list adapter AdapterFrgSgqNew for rows of SgqListItemInfo, passing null as its
 * third constructor argument. After the parent binds a row, it hides the
 * ll_sgq_item_laud_comment_frame, ll_sgq_buttons, view_ll_sgq_buttons_top_line and
 * tv_sgq_item_share_from views, and shows a "来自" label with the category name. Rows whose uid
 * equals the signed-in user's id get a delete control. That control opens a confirmation popup
 * and, on OK, hides itself and passes the view and position to sgqItemCB.delete when that callback
 * is set.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.sgq.adapter.AdapterFrgSgqNew;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

/**
 * @desc 个人中心-圈子列表适配器
 */
public class AdapterUserSgqNew extends AdapterFrgSgqNew {

    public AdapterUserSgqNew(Context context, List<BaseSerializableBean> list, ShareSuccessListener onShareSuccessListener) {
        super(context, list, null, onShareSuccessListener);
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        // The parent binds first, so the hiding below overrides whatever visibility it set; each
        // view is null-checked, so holders that lack it are skipped.
        super.onBaseBindViewHolder(holder, position);
        if(holder.ll_sgq_item_laud_comment_frame != null) {
            holder.ll_sgq_item_laud_comment_frame.setVisibility(View.GONE);
        }
        if(holder.ll_sgq_buttons != null) {
            holder.ll_sgq_buttons.setVisibility(View.GONE);
        }
        if(holder.view_ll_sgq_buttons_top_line != null) {
            holder.view_ll_sgq_buttons_top_line.setVisibility(View.GONE);
        }
        if(holder.tv_sgq_item_share_from != null) {
            holder.tv_sgq_item_share_from.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindItemUserInfoAndFunctions(SgqListItemInfo info, ViewHolder holder, int position){
        // Runs after the parent's user info binding so the delete control and the from label set
        // here take precedence.
        super.onBindItemUserInfoAndFunctions(info, holder, position);
        // The user id is read on every bind, so a change of signed-in user shows on the next bind.
        String user_id = SgkUserInfoUtil.getUserId(context);
        handleDelete(info, holder, position, user_id);
        holder.tv_sgq_item_from.setVisibility(View.VISIBLE);
        // For example, a cate_name of "木工" shows as "来自木工".
        holder.tv_sgq_item_from.setText("来自" + info.getCate_name());
    }

    /**
     * 删除
     */
    protected void handleDelete(SgqListItemInfo info, final ViewHolder holder, final int position, String userId) {
        // The delete control is only touched when uid is non-null and equals userId; other rows
        // are left as they are.
        if(info.getUid() != null && info.getUid().equals(userId)){
            holder.tv_sgq_item_delete.setVisibility(View.VISIBLE);
            // Final copy so the inner confirmation callback can hide this row's control.
            final TextView temp_sgq_item_delete = holder.tv_sgq_item_delete;
            holder.tv_sgq_item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Sends the "show_black_transparence_view" broadcast before the popup opens;
                    // the context is cast to Activity, so the adapter must be built with an
                    // Activity context.
                    context.sendBroadcast(new Intent("show_black_transparence_view"));
                    AlertPopupWindowUtil.showAlertWindow((Activity) context, "",
                            context.getResources().getString(R.string.sgk_delete_circle),
                            "circle_list_delete", new OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    // Hides the control first, then passes the clicked view and
                                    // the position captured at bind time.
                                    temp_sgq_item_delete.setVisibility(View.GONE);
                                    if (sgqItemCB != null)
                                        sgqItemCB.delete(v, position);
                                }

                                @Override
                                public void onClickCancel() {
                                }
                            });
                }
            });

        }
    }
}
