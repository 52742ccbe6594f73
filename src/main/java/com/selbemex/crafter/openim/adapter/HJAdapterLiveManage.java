/*
 * Binds a list of live-session records to RecyclerView rows that show each record's cover, title
 * and a status-dependent set of labels and action buttons. Any list element that is not an
 * HJLiveListItem becomes an empty-placeholder row instead. getNormalItemViewType picks the row
 * kind, onBaseCreateViewHolder inflates the matching layout, and onBaseBindViewHolder fills it and
 * wires the click handlers. Edit opens HJApplyCreateLiveActivity, delete asks for confirmation and
 * then calls the registered OnClickItemDeleteListener, and a row tap opens the live details.
 * setAuthenticationState and setOnClickItemDeleteListener change state that the bind step reads
 * later, so they take effect on rows bound after the call.
 */
package com.selbemex.crafter.openim.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.interfaces.OnClickItemDeleteListener;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.openim.activity.HJApplyCreateLiveActivity;
import com.selbemex.crafter.openim.bean.HJLiveListItem;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * The constructor's context is cast to Activity when edit or delete is clicked, so it has to be an
 * Activity for those buttons to work.
 */
public class HJAdapterLiveManage extends BaseRecyclerViewAdapter<HJAdapterLiveManage.ViewHolder> {

    /**
     * May hold a mix of HJLiveListItem and other BaseSerializableBean subclasses. The element type
     * alone decides whether a row is a live item or a placeholder.
     */
    private List<BaseSerializableBean> liveList;
    private OnClickItemDeleteListener listener;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 4;
    /**
     * Starts false and only setAuthenticationState sets it. Nothing in this adapter sets it back
     * to false. While true, delete is hidden for state "-10", and both edit and delete are hidden
     * for state "0".
     */
    private boolean isFirstCreate = false;

    public HJAdapterLiveManage(Context context, List<BaseSerializableBean> liveList) {
        super(context, true);
        this.liveList = liveList;
    }

    public void setOnClickItemDeleteListener(OnClickItemDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Sets isFirstCreate only for a non-empty value other than "30". Null, "" and "30" leave the
     * current value, so an earlier true stays true.
     */
    public void setAuthenticationState(String lay_out_type) {
        if (!TextUtils.isEmpty(lay_out_type) && !"30".equals(lay_out_type)) {
            isFirstCreate = true;
        }
    }

    @Override
    public int getNormalItemCount() {
        // A null list reports zero rows, so the type and bind methods are not asked about
        // positions in it.
        return liveList == null ? 0 : liveList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Classifies by runtime type: a plain BaseSerializableBean at this position returns
        // TYPE_EMPTY and is drawn with the empty layout.
        if (liveList.get(position) instanceof HJLiveListItem) {
            return TYPE_ITEM;
        }
        return TYPE_EMPTY;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type != TYPE_EMPTY) {
            final HJLiveListItem bean = (HJLiveListItem) liveList.get(position);
            if (bean != null) {
                String url = OssImgUrlParam.magicUrl(context, bean.cover, 23);
                ImageLoadUtil.displayImageDef(context, url, holder.liveCover);
                holder.liveSubject.setText(bean.title);
                // Every optional view is hidden first because holders are reused between
                // positions. Without this, a row would keep buttons or labels left over from the
                // item it showed before.
                holder.liveStartTime.setVisibility(View.GONE);
                holder.liveAuditState.setVisibility(View.GONE);
                holder.disPassDescription.setVisibility(View.GONE);
                holder.editLive.setVisibility(View.GONE);
                holder.deleteLive.setVisibility(View.GONE);
                holder.liveWatchCount.setVisibility(View.GONE);
                holder.livedState.setVisibility(View.GONE);
                // States "-10", "0", "10" and "20" show the start time and the audit label. Every
                // other state, including unknown ones, shows the watch count and the live-state
                // label instead.
                if ("-10".equals(bean.state) || "0".equals(bean.state) || "10".equals(bean.state) || "20".equals(bean.state)) {
                    holder.liveStartTime.setVisibility(View.VISIBLE);
                    holder.liveAuditState.setVisibility(View.VISIBLE);
                    // start_time is treated as seconds and multiplied by 1000 for the millisecond
                    // value DateFormat expects; for example, 90 becomes 90000. It is concatenated
                    // onto "" first so MathUtil.getLong gets a string whatever its field type is.
                    String time = (String) DateFormat.format("yyyy.MM.dd HH:mm", MathUtil.getLong("" + bean.start_time) * 1000L);
                    holder.liveStartTime.setText("直播时间:" + time);
                } else {
                    holder.liveWatchCount.setText(bean.buy_num + "人");
                    holder.liveWatchCount.setVisibility(View.VISIBLE);
                    holder.livedState.setVisibility(View.VISIBLE);
                }
                // A state missing from these cases sets no label text, so the visible label keeps
                // whatever text the reused view already had.
                switch (bean.state) {
                    case "-10":
                        holder.liveAuditState.setText("未通过");
                        // In state "-10" edit is always offered; delete is also offered only while
                        // isFirstCreate is false.
                        if (!isFirstCreate) {
                            holder.deleteLive.setVisibility(View.VISIBLE);
                            holder.editLive.setVisibility(View.VISIBLE);
                        } else {
                            holder.editLive.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(bean.error_msg)) {
                            holder.disPassDescription.setText(bean.error_msg);
                            holder.disPassDescription.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "0":
                        holder.liveAuditState.setText("待审核");
                        if (!isFirstCreate) {
                            holder.editLive.setVisibility(View.VISIBLE);
                            holder.deleteLive.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "10":
                        holder.liveAuditState.setText("审核中");
                        break;
                    case "20":
                        holder.liveAuditState.setText("已通过");
                        break;
                    case "30":
                        holder.livedState.setText("直播中");
                        break;
                    case "40":
                        holder.livedState.setText("看回放");
                        break;
                    case "-100":
                        holder.livedState.setText("已删除");
                        break;
                    case "41":
                        holder.livedState.setText("已下架");
                        break;
                }
                holder.editLive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HJApplyCreateLiveActivity.class);
                        intent.putExtra("id", bean.id);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                });
                // Delete goes through a confirmation popup, and only onClickOk reaches the
                // listener. Cancel does nothing.
                holder.deleteLive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_live),
                                "delete",
                                new OnDialogClickListener() {
                                    @Override
                                    public void onClickOk() {
                                        // Passes the position captured at bind time together with
                                        // the item id. A listener must have been registered before
                                        // the user confirms.
                                        listener.onClickItemDelete(position, bean.id);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.goToLiveDetails(context, bean.id);
                    }
                });
            }
        } else {
            // Placeholder rows only make the empty image visible. They get no click handlers.
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = View.inflate(context, R.layout.adapter_hj_live_manag_item, null);
            ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
            holder.liveCover = (RoundedImageView) view.findViewById(R.id.riv_live_cover);
            holder.liveAuditState = (TextView) view.findViewById(R.id.tv_live_audit_state);
            holder.liveWatchCount = (TextView) view.findViewById(R.id.tv_watch_count);
            holder.liveSubject = (TextView) view.findViewById(R.id.tv_live_subject);
            holder.liveStartTime = (TextView) view.findViewById(R.id.tv_live_start_time);
            holder.livedState = (TextView) view.findViewById(R.id.tv_lived_state);
            holder.editLive = (TextView) view.findViewById(R.id.tv_edit_live);
            holder.deleteLive = (TextView) view.findViewById(R.id.tv_delete_live);
            holder.disPassDescription = (TextView) view.findViewById(R.id.tv_dis_pass_description);
            holder.itemView = view;
            // View.inflate with a null parent gives the view no layout params, so full width and
            // wrap-content height are set here.
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return holder;
        } else {
            View view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
            ViewHolder holder = new ViewHolder(view, TYPE_EMPTY);
            holder.iv_empty_pic = (ImageView) view.findViewById(R.id.iv_empty_pic);
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the view supplied by the base class as-is. None of the child view fields are
        // looked up, so those stay null.
        ViewHolder holder = new ViewHolder(view, viewType);
        return holder;
    }

    /**
     * Fields are filled only for the view type the holder was created for. Item holders leave
     * iv_empty_pic null, and placeholder holders leave all the live-item views null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView liveCover;
        TextView disPassDescription;
        TextView liveAuditState;
        TextView liveSubject;
        TextView liveWatchCount;
        TextView liveStartTime;
        TextView livedState;
        TextView editLive;
        TextView deleteLive;
        ImageView iv_empty_pic;
        View itemView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

}
