/*
 * Adds a floating live-course panel on top of the team chat screen, driven by whatever live course
 * the server reports for this team session. Each resume fetches the course by group id and stores
 * it in liveModel, the state shared by the panel text, the polling condition and the click
 * handler. When the status is 1 or 2, the panel is shown and a timer refetches on every tenth tick
 * while the screen stays in front. A tap routes by status and by whether the user is the course
 * teacher, then hides the panel.
 */
package com.selbemex.crafter.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Consumer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.selbemex.crafter.R;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.live.HttpUtils;
import com.selbemex.crafter.live.PermissionsUtils;
import com.selbemex.crafter.live.TimerUtils;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.ResultObjectData;
import com.selbemex.crafter.utils.DateUtils;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import org.apache.http.Header;

public class ActivityTeamMessage extends TeamMessageActivity {
    //直播课程的悬浮面板
    private RelativeLayout live_course_panel;
    private Context mContext;
    private TextView live_title;
    private TextView live_time_status;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance of this screen instead of stacking a
     * second one; account, customization and backToClass travel as extras.
     */
    public static void start(Context context, String account, Class<? extends Activity> backToClass) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonTeamSessionCustomization);
        intent.putExtra("backToClass", backToClass);
        intent.setClass(context, ActivityTeamMessage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // onCreate assigns the activity itself to mContext once super.onCreate returns, so this
        // application context only lasts if findViews ran before that point.
        mContext = getApplicationContext();
        live_course_panel = (RelativeLayout) findViewById(R.id.live_course_panel);
        live_title = (TextView) findViewById(R.id.live_title);
        live_time_status = (TextView) findViewById(R.id.live_time_status);
        live_course_panel.setOnClickListener(view -> {
            // A null model or any status other than 1, 2 or 3 opens nothing, but the panel is
            // still hidden below.
            if (null != liveModel && (liveModel.getStatus() == 1 || liveModel.getStatus() == 2 || liveModel.getStatus() == 3)) {
                if (liveModel.getStatus() == 3) {
                    ActivityPlayBack.startActivity(mContext, liveModel, true);
                } else if (SgkUserInfoUtil.getUserId(mContext).equals(String.valueOf(liveModel.getTeacher_id()))) {
                    teacherGoLiveing(liveModel);
                } else {
                    ActivityPrivateLiveRoom.startActivity(mContext, liveModel);
                }
            }
            live_course_panel.setVisibility(View.GONE);
        });
    }

    private void teacherGoLiveing(LiveCourseBean teacherLiveCourseBean) {
        // Without the camera and microphone permissions, the settings prompt is shown instead. The
        // bean passed on is a fresh copy with live_type 2, a fixed zero-reservations count, and a
        // start_date built from the month-day form of start_time, a space, and start_datetime.
        if (PermissionsUtils.permissionArrayGranted(this, null)) {
            LiveCourseBean liveCourseBean = new LiveCourseBean();
            liveCourseBean.setLive_class_id(teacherLiveCourseBean.getLive_class_id());
            liveCourseBean.setLive_class_title(teacherLiveCourseBean.getLive_class_title());
            liveCourseBean.setLive_type(2);
            liveCourseBean.setStatus(teacherLiveCourseBean.getStatus());
            liveCourseBean.setStart_date(DateUtils.getFormatDate(DateUtils.getFormatDate(teacherLiveCourseBean.getStart_time(), "yyyy-MM-dd"), "MM-dd") + " " + teacherLiveCourseBean.getStart_datetime());
            liveCourseBean.setUser_count("0人预约");
            Log.e("ROCK", "onItemClick: " + JSON.toJSONString(liveCourseBean));
            ActivityTeacherLive.startActivity(mContext, liveCourseBean);
        } else {
            PermissionsUtils.showPermissionSetting(this, "您需要授权相机及麦克风权限\n才能使用本项功能！", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Set true on resume and false on pause, stop and destroy; the timer checks it both to refetch
     * and to keep running.
     */
    private boolean inPage = true;

    @Override
    protected void onResume() {
        super.onResume();
        inPage = true;
        // A missing or ended (status 3) course hides the panel; other statuses besides 1 and 2
        // leave it untouched.
        loadLiveCourseData(PlayLiveModel -> {
            if (PlayLiveModel == null || PlayLiveModel.getStatus() == 3) {
                live_course_panel.setVisibility(View.GONE);
                return;
            }
            //即将开始或直播中的
            if (PlayLiveModel.getStatus() == 1 || PlayLiveModel.getStatus() == 2) {
                livePanelShow(PlayLiveModel);
                intervalTimer();
            }
        });
    }

    //定时器间隔
    private void intervalTimer() {
        // A one-element array lets the anonymous callback change the tick count. At 10 it resets
        // and refetches with no consumer, so the reply goes straight to livePanelShow. The second
        // argument keeps the timer going only while liveModel is status 1 or 2 and the page is in
        // front.
        int[] timer = new int[]{0};
        TimerUtils.interval(new TimerUtils.TimerInterval() {
            @Override
            public void onNext(long aLong) {
                Log.e("ROCK", "onNext: >>>>" + timer[0] + " aLong >>>" + aLong);
                timer[0] = timer[0] + 1;
                if (timer[0] >= 10) {
                    if (inPage) {
                        timer[0] = 0;
                        loadLiveCourseData(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {
                // Once the timer finishes, the panel is hidden.
                livePanelShow(null);
            }
        }, aLong -> null != liveModel && (liveModel.getStatus() == 1 || liveModel.getStatus() == 2) && inPage);
    }

    @Override
    protected void onPause() {
        inPage = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        inPage = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        inPage = false;
        super.onDestroy();
    }

    /**
     * The last course returned by the server; null after a reply that fails to parse or has no
     * data.
     */
    private LiveCourseBean liveModel;

    @SuppressLint("SetTextI18n")
    private void livePanelShow(LiveCourseBean model) {
        // A null model hides the panel; a non-null one with a status other than 1 or 2 leaves it
        // as it was.
        if (null != model) {
            //即将开始或直播中的
            if (model.getStatus() == 1 || model.getStatus() == 2) {
                live_course_panel.setVisibility(View.VISIBLE);
                live_title.setText(model.getLive_class_title());
                String statusTitle = (model.getStatus() == 1 ? "即将开始" : "直播中");
                // Status 1 ends the line with "即将开始" (starting soon) and 2 with "直播中" (live now).
                live_time_status.setText(model.getStart_date() + " " + model.getStart_datetime() + " " + statusTitle);
            }
        } else {
            live_course_panel.setVisibility(View.GONE);
        }
    }

    /**
     * On a null parse result or null data, liveModel is cleared and neither the consumer nor the
     * panel is touched, so the panel keeps its last state. Otherwise the model goes to the
     * consumer if one is given, else to livePanelShow. fail returns false and changes nothing.
     */
    private void loadLiveCourseData(Consumer<LiveCourseBean> success) {
        HttpUtils.Callback requesetCallback = new HttpUtils.Callback() {
            @Override
            public void success(int currentPage, Header[] headers, String responseString) {
                Log.e("ROCK", "success: >>>>" + responseString);
                ResultObjectData result = JsonParseUtil.parseBean(responseString, ResultObjectData.class);
                if (result == null) {
                    liveModel = null;
                    return;
                }
                if (result.getData() == null) {
                    liveModel = null;
                    return;
                }
                liveModel = result.getData();
                if (null != success) {
                    success.accept(liveModel);
                } else {
                    livePanelShow(liveModel);
                }
            }

            @Override
            public boolean fail(int i, Header[] headers, String s, Throwable throwable) {
                return false;
            }
        };
        // The group id is joined with '&', so the API constant must already carry a query string.
        String api = LiveStreamApi.LIVE_UNDER_WAY_API + "&group_id=" + sessionId;
        Log.e("ROCK", "getAPI >>>" + api);
        HttpUtils.get(mContext, api, requesetCallback);
    }
}
