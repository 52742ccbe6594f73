/*
 * Lists a product's recycling records as a vertical timeline. Each row shows a status label and
 * icon, either the audit area or the rework area, its times and remark, and a grid of up to four
 * images through RecyclingRecordsImgAdapter. The connecting line is hidden on the last row. The
 * recycler_img field is assigned at the start of convert and then read by setList, so setList only
 * works during the convert call that assigned it. Tapping an image opens the viewer with the whole
 * URL list and the tapped index.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderRecyclistBean;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.widget.GridSpacingItemDecoration;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:回收记录适配器</p>
 *
 */

public class RecyclingRecordsAdapter extends BaseQuickAdapter<ManualorderRecyclistBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * Holds the image grid of the row being bound right now. Its value is stale once convert
     * returns.
     */
    private RecyclerView recycler_img;
    public RecyclingRecordsAdapter(List<ManualorderRecyclistBean> data,Activity mActivity) {
        super(R.layout.item_recyclingrecords,data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ManualorderRecyclistBean item) {
        recycler_img = helper.getView(R.id.recycler_img);
        LinearLayout linRework = helper.getView(R.id.lin_rework);
        RelativeLayout rlAudit = helper.getView(R.id.rl_audit);
        TextView tvLine = helper.getView(R.id.tv_line);
//        已提交
        if (item.getStatus() == 0 || item.getStatus() == 2 || item.getStatus() == 3) {
            helper.setVisible(R.id.tv_reSubmit, false);
            helper.setText(R.id.tv_status, "提交回收申请");
            helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color33));
            helper.setBackgroundRes(R.id.iv_records,R.mipmap.records_ok);
            rlAudit.setVisibility(View.VISIBLE);
            linRework.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.tv_look);
            setList(item.getImg_list());
        } else if (item.getStatus() == 1) {
            helper.setVisible(R.id.tv_reSubmit, false);
            helper.setText(R.id.tv_status, "审核结果-返工");
            helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color33));
            helper.setBackgroundRes(R.id.iv_records,R.mipmap.records_rework);
            rlAudit.setVisibility(View.GONE);
            linRework.setVisibility(View.VISIBLE);
            setList(item.getRework_img());
        }

        // Hides the line below the final record. With 5 records at positions 0 to 4, only position
        // 4 hides it.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            tvLine.setVisibility(View.GONE);
        } else {
            tvLine.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_add_time, item.getAdd_time());
        helper.setText(R.id.tv_extend_time, item.getExtend_time());
        helper.setText(R.id.tv_remark, item.getRemark());



    }
    private void setList(List<String> beanList){
        // Each bind creates a new image adapter, and below a new four-column layout manager, so
        // the grid always reflects this row's list.
        RecyclingRecordsImgAdapter recyclingRecordsImgAdapter = new RecyclingRecordsImgAdapter(beanList);
        // The spacing decoration is added only once per view, so recycled rows keep the same
        // spacing. The grid uses 4 columns with 6dp gaps.
        if (recycler_img.getTag(R.id.recycler_img) == null) {
            recycler_img.addItemDecoration(new GridSpacingItemDecoration(DisplayUtil.dip2px(mContext, 6), 4, true));
            recycler_img.setTag(R.id.recycler_img, Boolean.TRUE);
        }
        recycler_img.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycler_img.setAdapter(recyclingRecordsImgAdapter);
        recyclingRecordsImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_img) {
                    ArrayList<String> strList = new ArrayList<>();
                    // Copied into an ArrayList because putStringArrayListExtra needs that type.
                    // The copy holds the full list, not just the four cells shown, so 6 URLs with
                    // the third cell tapped send index 2 and all 6 URLs.
                    for (int i = 0; i < beanList.size(); i++) {
                        strList.add(beanList.get(i));
                    }
                    Intent intent = new Intent(mContext, ActivitySgqShowIM.class);
                    intent.putExtra("index", position);
                    intent.putExtra("isSgq", true);
                    intent.putStringArrayListExtra("imageUrl", strList);
                    ActivityHandover.startActivity(mActivity, intent);
                }
            }
        });
    }
}
