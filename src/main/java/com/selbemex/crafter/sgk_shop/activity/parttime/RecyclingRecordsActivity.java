/*
 * Shows the recycling-application history for one order, where the order number comes from the
 * launch extras. onInitView attaches a RecyclingRecordsPresenter, onInitData builds an initially
 * empty list and adapter, and each onResume empties them and asks the presenter to fetch again.
 * The presenter answers through getManualorderRecyclist, which sets the header from the first
 * returned record and rebuilds the display list. The list's entries feed the re-submit button and
 * the per-row "view" action, and both open the recycling application screen with different bundle
 * flags.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.adapter.parttime.RecyclingRecordsAdapter;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderRecyclistBean;
import com.selbemex.crafter.sgk_shop.presenter.parttime.RecyclingRecordsPresenter;
import com.selbemex.crafter.sgk_shop.utils.BaseToolbar;
import com.selbemex.crafter.sgk_shop.view.parttime.RecyclingRecordsView;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclingRecordsActivity extends BaseActivity implements RecyclingRecordsView {
    private BaseToolbar baseToolbar; //顶部
    private RecyclingRecordsPresenter recyclingRecordsPresenter;
    private RecyclerView recycler_record; // 回收记录
    private RecyclingRecordsAdapter recyclingRecordsAdapter;
    private TextView tv_add_time;
    private TextView tv_status;
    private TextView tv_reSubmit;
    private ImageView iv_records;
    /**
     * Stays null when the activity was started without extras; it is passed unchanged to the
     * presenter and forwarded on re-submit.
     */
    private String order_sn;
    /**
     * Shared field: first holds the incoming extras, then each click replaces it with a fresh
     * outgoing bundle.
     */
    private Bundle bundle;
    /**
     * Display list owned by the adapter; it is cleared on every resume and refilled only by
     * getManualorderRecyclist, which appends.
     */
    private List<ManualorderRecyclistBean> manualorderRecyclistBeanLists;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_recycling_records;
    }

    @Override
    protected void onInitView() {
        baseToolbar = (BaseToolbar) findViewById(R.id.baseToolbar);
        recycler_record = (RecyclerView) findViewById(R.id.recycler_record);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_reSubmit = (TextView) findViewById(R.id.tv_reSubmit);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        iv_records = (ImageView) findViewById(R.id.iv_records);
        tv_reSubmit.setOnClickListener(this);
        recyclingRecordsPresenter = new RecyclingRecordsPresenter();
        // Attaching lets the presenter deliver results back through the RecyclingRecordsView
        // callbacks below.
        recyclingRecordsPresenter.attachView(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitData() {
        baseToolbar.setTitle(getString(R.string.part_time_recycling_records)); //设置toolbar 标题
        bundle = getIntent().getExtras();
        if (bundle != null) {
            order_sn = bundle.getString("order_sn");
        }
        // Creates the list and adapter that onResume clears, so this has to run before the first
        // onResume.
        RecyclingRecordsList();
        baseToolbar.setLeftListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the request matters because the callback only appends, so a second
        // resume would otherwise duplicate every entry.
        manualorderRecyclistBeanLists.clear();
        recyclingRecordsAdapter.notifyDataSetChanged();
        recyclingRecordsPresenter.getManualorderRecyclist(mContext, order_sn);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The toolbar's left button, wired through setLeftListener in onInitData.
        if (id == R.id.iv_titlebar_left) {
            finish();
        } else if (id == R.id.tv_reSubmit) {
            //重新提交
            bundle = new Bundle();
            // Reads entry 0 of the display list. The callback makes this button visible only when
            // the first record's status is 1, and in that case it always adds at least one entry.
            // When the server returned two or more records, this entry carries record 0's images
            // but record 1's video id.
            bundle.putString("list", GsonUtil.beanToString(manualorderRecyclistBeanLists.get(0).getImg_list()));
            bundle.putString("video_id", manualorderRecyclistBeanLists.get(0).getVideo_id());
            bundle.putString("order_sn", order_sn);
            //记录
            bundle.putBoolean("isRecords", false);
            //重新提交
            bundle.putBoolean("isReSubmit", true);
            // Re-submit mode: isRecords false and isReSubmit true, plus order_sn so the target
            // screen knows which order it belongs to.
            GoToOtherActivity.goToRecyclingApplicationActivity(mContext, bundle);
        }
    }

    //回收记录adapter
    private void RecyclingRecordsList() {
        manualorderRecyclistBeanLists = new ArrayList<>();
        recyclingRecordsAdapter = new RecyclingRecordsAdapter(manualorderRecyclistBeanLists, this);
        recycler_record.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_record.setAdapter(recyclingRecordsAdapter);
        recyclingRecordsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Opens the same application screen read-only (isRecords true) with the tapped
                // row's images and video; no order_sn is sent.
                if (id == R.id.tv_look) {  //查看
                    bundle = new Bundle();
                    bundle.putString("list", GsonUtil.beanToString(manualorderRecyclistBeanLists.get(position).getImg_list()));
                    bundle.putBoolean("isRecords", true);
                    bundle.putString("video_id", manualorderRecyclistBeanLists.get(position).getVideo_id());
                    GoToOtherActivity.goToRecyclingApplicationActivity(mContext, bundle);
                }
            }
        });
    }

    @Override
    public void getManualorderRecyclist(List<ManualorderRecyclistBean> manualorderRecyclistBeens) {
        //兼职第0个元素是当前的回收申请, 对数据进行交换
        if (manualorderRecyclistBeens.get(0).getStatus() == 0) {
            tv_status.setText("等待平台审核");
            tv_reSubmit.setVisibility(View.GONE);
        } else if (manualorderRecyclistBeens.get(0).getStatus() == 1) { //重新提交
            tv_status.setText("重新提交回收申请");
            tv_reSubmit.setVisibility(View.VISIBLE);
        } else if (manualorderRecyclistBeens.get(0).getStatus() == 2) {
            tv_reSubmit.setVisibility(View.GONE);
            tv_status.setText("审核结果-通过");
            // Only the final outcomes (2 and 3) switch the icon, show record 0's time and change
            // the status colour.
            iv_records.setImageResource(R.mipmap.records_result);
            tv_add_time.setText(manualorderRecyclistBeens.get(0).getAdd_time());
            tv_status.setTextColor(getResources().getColor(R.color.color33));
        } else if (manualorderRecyclistBeens.get(0).getStatus() == 3) {
            tv_reSubmit.setVisibility(View.GONE);
            tv_status.setText("审核结果-不通过");
            iv_records.setImageResource(R.mipmap.records_result);
            tv_add_time.setText(manualorderRecyclistBeens.get(0).getAdd_time());
            tv_status.setTextColor(getResources().getColor(R.color.color33));
        }
        // Example with two records A (status 1) and B (status 3): the first entry is A merged with
        // B's video id and extend days, B is skipped at the next check, and the last entry is B
        // with status 0, giving two rows. If B had status 1, there would be three rows.
        if (manualorderRecyclistBeens.size() > 1) {
            manualorderRecyclistBeanLists.add(new ManualorderRecyclistBean(manualorderRecyclistBeens.get(0).getImg_list(),
                    manualorderRecyclistBeens.get(1).getVideo_id(), manualorderRecyclistBeens.get(0).getStatus(), manualorderRecyclistBeens.get(0).getAdd_time(),
                    manualorderRecyclistBeens.get(1).getExtend_days(), manualorderRecyclistBeens.get(0).getExtend_time(), manualorderRecyclistBeens.get(0).getRemark(),
                    manualorderRecyclistBeens.get(0).getRework_img(), manualorderRecyclistBeens.get(0).getUpdate_time()));
            // A second record with status 1 also gets its own row with its real status, ahead of
            // the forced-zero copy below.
            if (manualorderRecyclistBeens.get(1).getStatus() == 1) {
                manualorderRecyclistBeanLists.add(new ManualorderRecyclistBean(manualorderRecyclistBeens.get(1).getImg_list(),
                        manualorderRecyclistBeens.get(1).getVideo_id(), manualorderRecyclistBeens.get(1).getStatus(), manualorderRecyclistBeens.get(1).getAdd_time(),
                        manualorderRecyclistBeens.get(1).getExtend_days(), manualorderRecyclistBeens.get(1).getExtend_time(), manualorderRecyclistBeens.get(1).getRemark()
                        , manualorderRecyclistBeens.get(1).getRework_img(), manualorderRecyclistBeens.get(1).getUpdate_time()));
            }
            // Record 1 is always added again with status forced to 0, so it shows as an entry in
            // the initial, unreviewed state.
            manualorderRecyclistBeanLists.add(new ManualorderRecyclistBean(manualorderRecyclistBeens.get(1).getImg_list(),
                    manualorderRecyclistBeens.get(1).getVideo_id(), 0, manualorderRecyclistBeens.get(1).getAdd_time(),
                    manualorderRecyclistBeens.get(1).getExtend_days(), manualorderRecyclistBeens.get(1).getExtend_time(), manualorderRecyclistBeens.get(1).getRemark(),
                    manualorderRecyclistBeens.get(1).getRework_img(), manualorderRecyclistBeens.get(1).getUpdate_time()));
        } else {
            // Single record: one that needs re-submission gets an extra row with its real status.
            // For example, A with status 1 gives rows A(1) and A(0), and A with status 2 gives
            // only A(0).
            if (manualorderRecyclistBeens.get(0).getStatus() == 1) {
                //第一个元素的状态
                manualorderRecyclistBeanLists.add(new ManualorderRecyclistBean(manualorderRecyclistBeens.get(0).getImg_list(),
                        manualorderRecyclistBeens.get(0).getVideo_id(), manualorderRecyclistBeens.get(0).getStatus(), manualorderRecyclistBeens.get(0).getAdd_time(),
                        manualorderRecyclistBeens.get(0).getExtend_days(), manualorderRecyclistBeens.get(0).getExtend_time(), manualorderRecyclistBeens.get(0).getRemark(),
                        manualorderRecyclistBeens.get(0).getRework_img(), manualorderRecyclistBeens.get(0).getUpdate_time()));
            }
            manualorderRecyclistBeanLists.add(new ManualorderRecyclistBean(manualorderRecyclistBeens.get(0).getImg_list(),
                    manualorderRecyclistBeens.get(0).getVideo_id(), 0, manualorderRecyclistBeens.get(0).getAdd_time(),
                    manualorderRecyclistBeens.get(0).getExtend_days(), manualorderRecyclistBeens.get(0).getExtend_time(), manualorderRecyclistBeens.get(0).getRemark(),
                    manualorderRecyclistBeens.get(0).getRework_img(), manualorderRecyclistBeens.get(0).getUpdate_time()));
        }
        // Hands the rebuilt list to the adapter, which redraws the rows.
        recyclingRecordsAdapter.setNewData(manualorderRecyclistBeanLists);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
}
