/*
 * Shows academy categories in an ExpandableListView, loaded once from the network, and allows only
 * one group to be expanded at a time. onInitView finds the views and wires the back arrow to
 * finish the activity. onInitData creates the list shared with the adapter and starts the request.
 * setData then appends the response, refreshes the adapter and opens the first group.
 */
package cn.zenneno.handcraftacademy.activity;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import cn.zenneno.handcraftacademy.R;
import cn.zenneno.handcraftacademy.adapter.AdapterClassification;
import cn.zenneno.handcraftacademy.base.BaseAppCompatActivity;
import cn.zenneno.handcraftacademy.interf.network.Interf;
import cn.zenneno.handcraftacademy.model.bean.Classification;
import cn.zenneno.handcraftacademy.model.bean.DataBean;
import cn.zenneno.load.network.RxHttpUtils;
import cn.zenneno.load.network.rxhelper.CommonSubscriber;
import cn.zenneno.load.network.rxhelper.RxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：手工学院首页
 */
public class HandcraftAcademy extends BaseAppCompatActivity {
    ExpandableListView expandableListView;
    private List<DataBean> list;
    private AdapterClassification mAdapter;
    private ImageView iv_left_back;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_handcraft_academy;
    }

    @Override
    protected void onInitView() {
        expandableListView = findViewById(R.id.elv_classification);
        iv_left_back = findViewById(R.id.iv_left_back);
        iv_left_back.setVisibility(View.VISIBLE);
        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onInitData() {
        // The adapter holds this same list, so setData only has to add to it and call
        // notifyDataSetChanged.
        list = new ArrayList<>();
        mAdapter = new AdapterClassification(getApplicationContext(), expandableListView, list);
        expandableListView.setAdapter(mAdapter);
        getData(getBaseContext());
    }

    @Override
    protected void OnViewSetListener() {
        // Collapses every group except the one just opened. For example, with four groups,
        // expanding group 2 collapses groups 0, 1 and 3.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = expandableListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * A null response or null data returns early. Otherwise the items are appended to the existing
     * list rather than replacing it. expandGroup(0) also fires the expand listener above, so group
     * 0 ends up as the only open group.
     */
    private void setData(Classification classification) {
        if (classification == null || classification.getData() == null)
            return;

        list.addAll(classification.getData());
        mAdapter.notifyDataSetChanged();
        expandableListView.expandGroup(0);
    }

    /**
     * Successful responses go to setData. onError is empty, so a failed request leaves the list
     * empty and no group is expanded.
     */
    private void getData(Context context) {
        RxHttpUtils.getInstance().createApi(Interf.AcademyCate.class, context)
                .getData()
                .compose(RxHelper.io_main())
                .subscribe(new CommonSubscriber<Classification>(context) {
                    @Override
                    protected void onSuccess(Classification classification) {
                        setData(classification);
                    }

                    @Override
                    protected void onError(String errorMsg) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
