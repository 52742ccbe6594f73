/*
 * Shows a live-course schedule screen with two parts: a collapsible list of today's courses, and a
 * recycler list with tabs that switch between open and private courses. All data comes from one
 * HTTP GET in loadData, which runs on initial data setup, on restart and on pull-to-refresh. The
 * parsed DataModel is stored in curModel and bound to the views by viewBindData on the UI thread.
 * curModel and open_class_active are shared state: a tab click rebinds from curModel, and a reload
 * rebinds whichever tab is active. Camera and microphone permission is checked on every start and
 * again before a course is opened.
 */
package com.selbemex.crafter.live.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.live.HttpUtils;
import com.selbemex.crafter.live.PermissionsUtils;
import com.selbemex.crafter.live.adapter.AdapterTeacherCourse;
import com.selbemex.crafter.live.adapter.OpenClassItemViewHolder;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;

/*
 * 直播页面
 */
public class LiveMainActivity extends BaseActivity {

    /**
     * Prompt text telling the user that camera and microphone permission are required; used both
     * after a refused request and when a course row is tapped without permission.
     */
    public static final String permissionTips = "您需要授权相机及麦克风权限\n才能使用本项功能！";

    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView totalText;
    private LinearLayout top_list_wrap;
    private TextView no_data_tips;
    private LinearLayout bottomLayout;

    private TextView btn_exp_text;
    private ImageView btn_exp_icon;

    private ImageView iv_left_back;

    private LinearLayout list_tbar_wrap;
    private RecyclerView sv_data_list;

    /**
     * Defaults to true, so the first successful load fills the recycler with the open-course list
     * until a tab is clicked.
     */
    private boolean open_class_active = true;//公开课tag选中，true
    private DataModel curModel;

    /**
     * Mirrors the data object of the schedule response as JsonParseUtil fills it.
     * today_class_count drives visibility and the expanded height, today_class_list drives the
     * rows of the top list, and the other two lists feed the recycler tabs.
     */
    private static class DataModel implements Serializable{
        private int today_class_count;
        private List<LiveCourseBean> today_class_list;
        private List<LiveCourseBean> open_class_list;//公开课
        private List<LiveCourseBean> private_class_list;//私密课

        public int getToday_class_count() {
            return today_class_count;
        }

        public void setToday_class_count(int today_class_count) {
            this.today_class_count = today_class_count;
        }

        public List<LiveCourseBean> getToday_class_list() {
            return today_class_list;
        }

        public void setToday_class_list(List<LiveCourseBean> today_class_list) {
            this.today_class_list = today_class_list;
        }

        public List<LiveCourseBean> getOpen_class_list() {
            return open_class_list;
        }

        public void setOpen_class_list(List<LiveCourseBean> open_class_list) {
            this.open_class_list = open_class_list;
        }

        public List<LiveCourseBean> getPrivate_class_list() {
            return private_class_list;
        }

        public void setPrivate_class_list(List<LiveCourseBean> private_class_list) {
            this.private_class_list = private_class_list;
        }
    }

    /**
     * Wraps DataModel with the status and info fields read in loadData; only status 1 with
     * non-null data is bound, and any other result shows info as a toast.
     */
    private static class ResultData extends BaseSerializableBean{
        private DataModel data;

        public DataModel getData() {
            return data;
        }

        public void setData(DataModel data) {
            this.data = data;
        }
    }

    /**
     * 权限授予回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the two request codes from PermissionsUtils are handled. A granted FORWARD request
        // is only logged, a granted STAY request (the one checkPermissions sends) does nothing,
        // and a refusal under either code opens the permission-settings prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: >>.");
        if (requestCode == PermissionsUtils.PERMISSION_REQ_FORWARD || requestCode == PermissionsUtils.PERMISSION_REQ_STAY) {
            boolean state = PermissionsUtils.permissionArrayGranted(this, permissions);
            if (state && requestCode == PermissionsUtils.PERMISSION_REQ_FORWARD) {
                for (String s : permissions) {
                    Log.e(TAG, "onRequestPermissionsResult: >>> " + s + "受权成功!");
                }
            } else if (!state) {//未获得授权
                PermissionsUtils.showPermissionSetting(this, permissionTips, null);
            }
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_live_main;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("直播课表");
        // All view lookups must run before onSetListener and loadData, which dereference these
        // fields without null checks.
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        bottomLayout = findViewById(R.id.bottom_exp);
        // The starting tag is "close", so the first tap on the button expands the list.
        bottomLayout.setTag("close");
        btn_exp_text = findViewById(R.id.btn_exp_text);
        btn_exp_icon = findViewById(R.id.btn_exp_icon);
        totalText = findViewById(R.id.totalText);
        no_data_tips = findViewById(R.id.no_data_tips);
        top_list_wrap = findViewById(R.id.top_list_wrap);
        iv_left_back = findViewById(R.id.iv_left_back);
        list_tbar_wrap = findViewById(R.id.list_tbar_wrap);
        sv_data_list =  findViewById(R.id.sv_data_list);
    }

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        LiveMainActivity activity = this;
        // Pull-to-refresh reuses the same loadData path, so a refresh rebinds both the top list
        // and the current tab.
        swipeRefreshLayout.setOnRefreshListener(() -> activity.loadData());
        // Only CheckedTextView children of the tab bar become tabs; any other child in that bar is
        // ignored.
        for (int i = 0; i < list_tbar_wrap.getChildCount(); i++) {
            View view = list_tbar_wrap.getChildAt(i);
            if(view instanceof CheckedTextView){
                view.setOnClickListener((View v)->{ clickTag((CheckedTextView) view); });
            }
        }
    }

    /**
     * RequiresApi reflects the getDrawable(int) calls reached through topListExpend and
     * topListClose.
     */
    @SuppressLint("NonConstantResourceId")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_exp:
                // The tag decides the direction: "open" collapses and anything else expands. The
                // new tag is written only in each animation's end action, so a second tap within
                // 100 ms repeats the same direction.
                if (view.getTag().equals("open")) {//收起
                    topListClose();
                } else {
                    topListExpend();
                }
                break;
            case R.id.iv_left_back:
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //刷新
        loadData();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitData() {
        loadData();
    }

    @Override
    protected void onStart() {
        // Runs on every start, so a permission revoked while the activity was in the background is
        // requested again.
        super.onStart();
        //检查麦克风、相机权限
        checkPermissions();
    }

    /**
     * 检查权限，未授予则请求授权
     */
    private void checkPermissions() {
        // Passes null instead of a permission list; PermissionsUtils.PERMISSIONS is what gets
        // requested when the check fails.
        boolean b = PermissionsUtils.permissionArrayGranted(this, null);
        if (!b) {
            ActivityCompat.requestPermissions(this, PermissionsUtils.PERMISSIONS, PermissionsUtils.PERMISSION_REQ_STAY);
        }
    }

    /**
     * Works like a radio group. Every tab is first reset to unchecked black text, then the clicked
     * one is checked and turned red. This works for any number of tabs.
     */
    private void clickTag(CheckedTextView view){
        for (int i = 0; i < list_tbar_wrap.getChildCount(); i++) {
            View v = list_tbar_wrap.getChildAt(i);
            if(v instanceof CheckedTextView){
                CheckedTextView textView = (CheckedTextView) v;
                textView.setChecked(false);
                textView.setTextColor(getResources().getColor(R.color.black));
            }
        }
        view.setChecked(true);
        view.setTextColor(getResources().getColor(R.color.red2_light));
        if(view.getTag().equals("open")){
            // Binds only once curModel has been set by a successful load. Until then the chosen
            // tab is kept and used by the first bind.
            if(curModel != null) bindRecyclerViewData(curModel.getOpen_class_list());//公开课
            // The flag is stored either way, so a later loadData binds the same tab that the user
            // chose.
            open_class_active = true;
        }else{
            open_class_active = false;
            if(curModel != null) bindRecyclerViewData(curModel.getPrivate_class_list());//私密课
        }
    }

    private void topListExpend() {
        // The count is read before the animation starts and captured by the end action, so a
        // reload during the 100 ms does not change the height used here.
        int today_class_count = curModel.getToday_class_count();
        //展开
        top_list_wrap.animate().setDuration(100).withEndAction(() -> {
            // The height is capped at three rows of 120 dp each. For example, a count of 5 gives 3
            // × 120 = 360 dp, and a count of 2 gives 240 dp before dp-to-px conversion.
            int num = today_class_count > 3 ? 3 : today_class_count;
            num = num  *120;
            int px = DisplayUtil.dip2px(mContext, num);
            // A new LinearLayout.LayoutParams replaces the old ones, so any margins previously set
            // on top_list_wrap are dropped.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
            top_list_wrap.setLayoutParams(layoutParams);
            btn_exp_text.setText("收起");
            btn_exp_icon.setImageDrawable(getDrawable(R.drawable.sgk_arrow_open_down));
            bottomLayout.setTag("open");
        }).start();
    }

    private void topListClose() {
        //关闭
        top_list_wrap.animate().setDuration(100).withEndAction(() -> {
            // The collapsed height is one 120 dp row, the same as one step of the expanded height.
            int px = DisplayUtil.dip2px(mContext, 120 );
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
            top_list_wrap.setLayoutParams(layoutParams);
            btn_exp_text.setText("展开");
            btn_exp_icon.setImageDrawable(getDrawable(R.drawable.sgk_arrow_close_up));
            bottomLayout.setTag("close");
        }).start();
    }

    private void loadData() {
        // The spinner is turned on by hand so that loads from onInitData and onRestart show it
        // too, not just pull gestures.
        if(!swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(true);
        }
        HttpUtils.Callback httpCallback = new HttpUtils.Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String responseString) {
                // The spinner is stopped before parsing, so it also stops when parsing fails or
                // the status is not 1.
                swipeRefreshLayout.setRefreshing(false);
                ResultData resultData = JsonParseUtil.parseBean(responseString, ResultData.class);
                if(resultData == null){
                    ToastUtil.show(mContext,"数据解析失败!");
                    return;
                }
                if (resultData.getStatus() == 1 && resultData.getData() != null) {
                    // Binding is skipped unless status is 1 and data is present, so curModel keeps
                    // the previous successful result. If no load has ever succeeded, curModel is
                    // still null, and the expand button would throw.
                    runOnUiThread(() -> viewBindData(resultData.getData()));
                } else {
                    ToastUtil.show(mContext, resultData.getInfo());
                }

            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network failures only stop the spinner; curModel and the views keep their last
                // bound state.
                swipeRefreshLayout.setRefreshing(false);
                return false;
            }

        };
        // The activity does not cancel the request, so overlapping calls, such as a refresh during
        // a load, each bind when they finish, in whatever order they complete.
        HttpUtils.get(mContext, LiveStreamApi.LIVE_PLAN_LIST_API, httpCallback);
    }

    private void viewBindData(DataModel data) {
        // curModel is set before any view work, so tab clicks and expand taps from now on use this
        // result.
        curModel = data;
        totalText.setText(String.valueOf(data.getToday_class_count()));
        // With a count of zero or less, only the empty tip is shown; the tab list below is still
        // bound.
        if (data.getToday_class_count() > 0) {//content_layout有数据
            no_data_tips.setVisibility(View.GONE);
            top_list_wrap.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // With two or more courses the list starts collapsed and the button says expand. With
            // exactly one course the tag is set to "open", then topListClose shrinks the list to
            // one row and resets the tag to "close" after 100 ms, and the button is hidden.
            if (data.getToday_class_count() > 1) {//内容大于一个
                btn_exp_text.setText("展开");
                btn_exp_icon.setImageDrawable(getDrawable(R.drawable.sgk_arrow_close_up));
                bottomLayout.setTag("close");
            } else {
                btn_exp_text.setText("收起");
                btn_exp_icon.setImageDrawable(getDrawable(R.drawable.sgk_arrow_open_down));
                bottomLayout.setTag("open");
                topListClose();
                bottomLayout.setVisibility(View.GONE);
            }

            List<LiveCourseBean> today_class_list = data.getToday_class_list();
            // Old rows are removed first, so each reload rebuilds the top list from scratch
            // instead of adding to it.
            top_list_wrap.removeAllViews();
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int index = 0;
            for(LiveCourseBean n :today_class_list){
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_live_course_item_teacher,top_list_wrap,false);
                TextView labelText = view.findViewById(R.id.labelText);
                // Live type 1 is labelled as an open course, and every other value as a private
                // course; the enabled state and color differ along the same split.
                if(n.getLive_type()==1){
                    labelText.setText("公开课");
                    labelText.setEnabled(true);
                    labelText.setTextColor(getResources().getColor(R.color.colorPrimary));
                }else{
                    labelText.setText("私密课");
                    labelText.setEnabled(false);
                    labelText.setTextColor(getResources().getColor(R.color.sgk_3BABF2));
                }
                ((TextView)view.findViewById(R.id.timeText)).setText(n.getStart_date());
                ((TextView)view.findViewById(R.id.titleText)).setText(n.getLive_class_title());
                ((TextView)view.findViewById(R.id.totalText)).setText(n.getUser_count());
                TextView stateText = view.findViewById(R.id.live_state_label);
                // The status number is matched against the ordinal of the LIVE_STATE constants.
                // Reordering that enum changes which label a status gets. Any value that is
                // none of STATE0, STATE1 and STATE_END is shown as playing.
                if(n.getStatus() == OpenClassItemViewHolder.LIVE_STATE.STATE0.ordinal()){
                    stateText.setEnabled(false);
                    stateText.setText(OpenClassItemViewHolder.LIVE_STATE.STATE0.getMsg());
                }else if(n.getStatus() == OpenClassItemViewHolder.LIVE_STATE.STATE1.ordinal()){
                    stateText.setEnabled(true);
                    stateText.setText(OpenClassItemViewHolder.LIVE_STATE.STATE1.getMsg());
                }else if(n.getStatus() == OpenClassItemViewHolder.LIVE_STATE.STATE_END.ordinal()){
                    stateText.setEnabled(false);
                    stateText.setText(OpenClassItemViewHolder.LIVE_STATE.STATE_END.getMsg());
                }else{
                    stateText.setEnabled(true);
                    stateText.setText(OpenClassItemViewHolder.LIVE_STATE.STATE_PLAYING.getMsg());
                }
                // Permission is checked again at tap time, because it may have been refused or
                // revoked since onStart. Without it the settings prompt is shown and the live
                // screen is not started.
                view.setOnClickListener((View v)->{
                    //检查麦克风、相机权限
                    if (!PermissionsUtils.permissionArrayGranted(this, null)) {
                        PermissionsUtils.showPermissionSetting(this, permissionTips , null);
                        return ;
                    }
                    ActivityTeacherLive.startActivity(mContext,n);});

                layoutParam.setMargins(0,index>0? DisplayUtil.dip2px(mContext, 10):0,0,0);
                view.setLayoutParams(layoutParam);
                top_list_wrap.addView(view);
                index++;
            }
        } else {//content_layout无数据
            no_data_tips.setVisibility(View.VISIBLE);
            top_list_wrap.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        // Runs for both empty and non-empty days, so the recycler always reflects the tab chosen
        // in clickTag.
        if(open_class_active){//公开课
            bindRecyclerViewData(data.getOpen_class_list());
        }else{
            bindRecyclerViewData(data.getPrivate_class_list());
        }
    }

    /**
     * Receives either the open or the private list despite the parameter name. Each call creates a
     * new layout manager and adapter, so scroll position resets on every tab switch and reload.
     */
    private void bindRecyclerViewData(List<LiveCourseBean> open_class_list) {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        sv_data_list.setLayoutManager(llm);
        AdapterTeacherCourse adapter = new AdapterTeacherCourse(this, open_class_list);
        sv_data_list.setAdapter(adapter);
    }
}
