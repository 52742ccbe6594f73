/*
 * Shows an order's logistics tracking screen: launchActivity opens it with a plain intent, and
 * onInitView sets the status bar colour and title, finds the back button and timeline, and fills
 * the timeline. The timeline gets ten identical entries built in place with fixed values, not
 * loaded from any request or intent extra. The back button is wired in onSetListener and handled
 * in onClick, which means it goes back. The remaining lifecycle hooks are empty, and
 * getActivityLayout supplies the layout that the view ids are looked up in.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.zenneno.load.systemutils.StatusBarUtil;
import cn.zenneno.load.widgets.timeline.SgkTimeLineView;
import cn.zenneno.load.widgets.timeline.TimeLineBean;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/*
   Desc:  物流追踪
*/
public class ActivityLogistical extends BaseAppCompatActivity{
    private SgkTimeLineView timeLineView;
    private View mBack;

    /**
     * Sends no extras, because this screen reads nothing from its intent.
     */
    public static void launchActivity(Context context){
        context.startActivity(new Intent(context,ActivityLogistical.class));
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.action_bar_black_title_1f1f1f));
        TextView tvTitle = findViewById(R.id.tv_top_title);tvTitle.setText(getString(R.string.title_order_logistical));
        mBack = findViewById(R.id.iv_left_back);
        timeLineView = findViewById(R.id.time_line_view);

        // Each pass creates a new bean, so the ten list entries are separate objects with equal
        // contents.
        List<TimeLineBean> data = new ArrayList<>();
        for (int i=0;i<10;i++){
            TimeLineBean lineBean = new TimeLineBean();
            lineBean.setDate("03-04");
            lineBean.setTime("16:16");lineBean.setTitle("运输中");
            lineBean.setDate("\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02\u5357\u4eac\u5e02");
            data.add(lineBean);
        }

        // The timeline is given the finished list once, after all ten entries are added.
        timeLineView.setData(data);
    }

    @Override
    protected void onSetListener() {
        // Passes the activity itself as the listener, so the tap arrives in onClick below.
        mBack.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, but the id check keeps other views from triggering a
        // back navigation.
        if (v.getId()==R.id.iv_left_back){
            onBackPressed();
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_logistical;
    }
}
