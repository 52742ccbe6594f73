/*
 * Shows one live course fetched by id, and lets the user reserve it, cancel a reservation, join
 * the stream or watch the replay. loadData fetches the course and hands it to bindData, which
 * stores it as curModel and picks a view state from its status: 0 or 1 runs a countdown, 2 shows
 * the live panel and 3 shows the ended panel. When the countdown finishes, setLiveingView polls
 * once a second, reloading every ten ticks, until the status changes or sixty ticks pass. The
 * bottom button's text doubles as its state, and inPage, cleared by pause, stop and destroy, gates
 * the countdown.
 */
package com.selbemex.crafter.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.util.Consumer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.live.HttpUtils;
import com.selbemex.crafter.live.adapter.OpenClassItemViewHolder;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.ResultObjectData;
import com.selbemex.crafter.live.view.VoicePlayingIcon;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.DateUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播课
 */
public class ActivityLiveCourseDetail extends BaseActivity implements ShareSuccessListener {


    /**
     * Casts the context to Activity, so callers must pass an Activity. The whole tag is stored as
     * a Serializable extra; onInitView reads it back to get both the class id and the title shown
     * in the navigation bar.
     */
    public static void startActivity(Context context, OpenClassItemViewHolder.ButtonTag tag) {
        Intent intent = new Intent(context, ActivityLiveCourseDetail.class);
        intent.putExtra(CLASS_ID_KEY, tag);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    /**
     * Extra key shared by startActivity and onInitView; both sides must use it for the tag to be
     * found.
     */
    private static final String CLASS_ID_KEY = "_class_id_key";
    /**
     * Message shown both in the dialog after a successful reservation and in the confirmation
     * dialog before cancelling one.
     */
    private static final String tips = "开播前15分钟会通知您哦！请耐心等待";

    /**
     * The bottom button's label is its state: bottomBtnClick compares the current text against
     * these constants to pick the action, so changing any of these strings changes behaviour, not
     * just wording. The fifth one is shown in live_tips_text while waiting for the teacher, not on
     * the button.
     */
    private static final String bottomBtnText1 = "立即预约";
    private static final String bottomBtnText2 = "已预约";
    private static final String bottomBtnText3 = "进入直播";
    private static final String bottomBtnText4 = "观看回放";
    private static final String bottomBtnText5 = "老师正在路上\n请耐心等待";


    /**
     * Course id as a string, taken from the intent tag and appended to the detail request URL.
     */
    private String _class_id;


    /**
     * True while the page is in front; loadData sets it, and onPause, onStop and onDestroy clear
     * it. The countdown's takeWhile reads it, so clearing it ends the countdown at its next tick
     * without switching to the live view.
     */
    private boolean inPage = true;
    private ImageView leftBack;
    private ImageView iv_right_button_share;
    private TextView titleView;
    private RelativeLayout topNavBox;

    private ImageView live_class_cover;
    private TextView live_class_title;
    private TextView live_class_play_time;
    private TextView live_class_play_time1;
    private TextView live_class_count;
    private TextView day_text;
    private TextView hour_text;
    private TextView minute_text;
    private TextView second_text;
    private LinearLayout list_wrap;
    private LinearLayout empty_wrap;

    private TextView live_tips_text;
    private VoicePlayingIcon voice_play_icon;
    private LinearLayout timer_wrap;
    private LinearLayout state_playing;
    private LinearLayout state_end;

    private ScrollView scrollView;

    private CheckedTextView bottomBtn;

    private FrameLayout fl_container;
    private ImageView fl_container_close;

    /**
     * Set by bindData when the logged-in user's id matches the course teacher id; reserving and
     * joining are refused while it is true. When no user id is available it keeps its previous
     * value.
     */
    private boolean isTeacher = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_live_course_detail;
    }


    @Override
    protected void onInitView() {

        // The tag is required here; both the course id and the bar title come from it.
        OpenClassItemViewHolder.ButtonTag serializableExtra = (OpenClassItemViewHolder.ButtonTag) getIntent().getSerializableExtra(CLASS_ID_KEY);
        this._class_id = String.valueOf(serializableExtra.getId());

        // The title starts hidden over a transparent bar; the scroll listener shows it once the
        // content scrolls to 100 pixels or more.
        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText(serializableExtra.getTitle());
        titleView.setVisibility(View.GONE);
        leftBack = (ImageView) findViewById(R.id.iv_left_back);
        topNavBox = (RelativeLayout) findViewById(R.id.view_page_title);
        leftBack.setImageDrawable(getDrawable(R.drawable.sgk_icon_com_arrow_white));
        topNavBox.setBackgroundColor(getResources().getColor(R.color.transparent));


        live_class_cover = (ImageView) findViewById(R.id.live_class_cover);
        live_class_title = (TextView) findViewById(R.id.live_class_title);
        live_class_play_time = (TextView) findViewById(R.id.live_class_play_time);
        live_class_play_time1 = (TextView) findViewById(R.id.live_class_play_time1);
        live_class_count = (TextView) findViewById(R.id.live_class_count);
        day_text = (TextView) findViewById(R.id.day_text);
        hour_text = (TextView) findViewById(R.id.hour_text);
        minute_text = (TextView) findViewById(R.id.minute_text);
        second_text = (TextView) findViewById(R.id.second_text);
        list_wrap = (LinearLayout) findViewById(R.id.list_wrap);
        empty_wrap = (LinearLayout) findViewById(R.id.empty_wrap);
        voice_play_icon = (VoicePlayingIcon) findViewById(R.id.voice_play_icon);
        timer_wrap = (LinearLayout) findViewById(R.id.timer_wrap);
        state_playing = (LinearLayout) findViewById(R.id.state_playing);
        live_tips_text = (TextView) findViewById(R.id.live_tips_text);
        state_end = (LinearLayout) findViewById(R.id.state_end);
        scrollView = (ScrollView) findViewById(R.id.sv_wrap);

        bottomBtn = (CheckedTextView) findViewById(R.id.bottom_btn);


        // The share icon starts tinted white to match the transparent bar; the scroll listener
        // recolours it along with the back arrow.
        iv_right_button_share = (ImageView) findViewById(R.id.iv_right_button_share);
        iv_right_button_share.setImageDrawable(getResources().getDrawable(R.mipmap.icon_live_detail_share));
        iv_right_button_share.setColorFilter(getResources().getColor(R.color.white));
        iv_right_button_share.setVisibility(View.VISIBLE);


        // Overlay faded in by connectLiveRoom and out by closeConnectLiveRoom; its close button is
        // wired in onSetListener.
        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        fl_container_close = (ImageView) findViewById(R.id.fl_container_close);


    }


    @Override
    protected void onInitData() {

        // The first load binds fully (isAlterData false), which sets the status view and, for a
        // course not yet started, starts the countdown.
        loadData(tmp -> {
            bindData(tmp, false);
        });
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, hence the annotation. At scrollY 100
     * or more the bar turns white with black icons and a visible title; below 100 it reverts to
     * transparent with white icons and no title, checked again on every scroll event.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onSetListener() {
        scrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= 100) {
                leftBack.setColorFilter(getResources().getColor(R.color.black));
                iv_right_button_share.setColorFilter(getResources().getColor(R.color.black));
                topNavBox.setBackgroundColor(getResources().getColor(R.color.white));
                titleView.setVisibility(View.VISIBLE);
            } else {
                leftBack.setColorFilter(getResources().getColor(R.color.white));
                iv_right_button_share.setColorFilter(getResources().getColor(R.color.white));
                topNavBox.setBackgroundColor(getResources().getColor(R.color.transparent));
                titleView.setVisibility(View.GONE);
            }
        });
        leftBack.setOnClickListener(this);
        bottomBtn.setOnClickListener(this);
        iv_right_button_share.setOnClickListener(this);
        fl_container_close.setOnClickListener(this);
    }

    /**
     * All four clickable views share this handler, dispatched by view id; other ids are ignored.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.bottom_btn:
                bottomBtnClick((CheckedTextView) view);
                break;
            case R.id.fl_container_close:
                closeConnectLiveRoom();
                break;
            case R.id.iv_right_button_share:
                showSharePanel();
                break;
        }
    }

    /**
     * Requires login first; a logged-out user is sent to the login screen and nothing else
     * happens. The action is chosen by the button's current text, so bindData and the state
     * setters must have set the text. Example: with text 已预约 a click goes to reserveAction(false),
     * which asks for confirmation before cancelling.
     */
    private void bottomBtnClick(CheckedTextView bottomBtn) {
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            GoToOtherActivity.go2Login(this);
            return;
        }
        Log.i(TAG, "bindData: >>>" + bottomBtn.getText());
        if (bottomBtn.getText().equals(bottomBtnText1)) {
            reserveAction(true);
        } else if (bottomBtn.getText().equals(bottomBtnText2)) {
            reserveAction(false);
        } else if (bottomBtn.getText().equals(bottomBtnText3)) {
            connectLiveRoom();
        } else if (bottomBtn.getText().equals(bottomBtnText4)) {
            // A replay opens only when the course already carries a playback video id; otherwise a
            // toast says the replay is still being generated.
            if (TextUtils.isEmpty(curModel.getPlayback_video_id())) {
                ToastUtil.show(mContext, "正在生成回放");
                return;
            }
            ActivityPlayBack.startActivity(mContext, curModel, false);
        }
    }

    /**
     * Teachers of the course are stopped here. The overlay fades to full opacity over 300 ms and
     * is set visible only when the fade ends; the network check runs after that. On Wi-Fi the live
     * room opens at once; otherwise a dialog warns about mobile data, where cancel fades the
     * overlay out again and continue opens the live room.
     */
    private void connectLiveRoom() {
        if (isTeacher) {
            ToastUtil.show(mContext, "您自已是该课程老师!");
            return;
        }
        fl_container.animate()
                .alpha(1)
                .setDuration(300)
                .withEndAction(() -> {
                    fl_container.setVisibility(View.VISIBLE);
                    if (HttpUtils.isWifi(mContext)) {
                        startConnect();
                    } else {
                        //无WiFi情况下
                        AlertDialogUtil.alert(this, "小客提示", "当前为非WIFI网络，继续观看会消耗手机流量", new AlertDialogUtil.ClickAction() {
                            @Override
                            public boolean action(Dialog alertDialog) {
                                closeConnectLiveRoom();
                                return true;
                            }

                            @Override
                            public String getText() {
                                return "取消";
                            }
                        }, new AlertDialogUtil.ClickAction() {
                            @Override
                            public boolean action(Dialog alertDialog) {
                                startConnect();
                                return false;
                            }

                            @Override
                            public String getText() {
                                return "继续";
                            }
                        });
                    }
                })
                .start();
    }

    /**
     * Package-private so the nested click actions can call it; opens the live screen with the
     * current model, so curModel must already be bound.
     */
    final void startConnect() {
        ActivityLiving.startActivity(mContext, curModel);

    }

    /**
     * Mirror of the fade-in: alpha goes to 0 over 300 ms and the overlay is set GONE only once the
     * fade finishes.
     */
    final void closeConnectLiveRoom() {
        fl_container.animate()
                .alpha(0)
                .setDuration(300)
                .withEndAction(() -> {
                    fl_container.setVisibility(View.GONE);
                })
                .start();
    }

    /**
     * isSubscribe true reserves, false cancels. Both share one callback that parses a status bean:
     * status 1 updates the button locally and then reloads the course to refresh the enrolled
     * count; any other status shows the server's info text; an unparsable response shows a generic
     * failure toast. Request failures only return false from fail.
     */
    private void reserveAction(boolean isSubscribe) {
        if (isTeacher){
            ToastUtil.show(mContext, "您自已是该课程老师!");
            return;

        }

        HttpUtils.Callback callback = new HttpUtils.Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String responseStr) {
                BaseSerializableBean model = JsonParseUtil.parseBean(responseStr, BaseSerializableBean.class);
                if (model != null) {
                    if (model.getStatus() == 1) {
                        // After a reservation the button switches to the reserved state only when
                        // the user taps the dialog's button, not when the request succeeds.
                        if (isSubscribe) {
                            AlertDialogUtil.alert(ActivityLiveCourseDetail.this, "预约成功", tips, new AlertDialogUtil.ClickAction() {
                                @Override
                                public boolean action(Dialog alertDialog) {
                                    runOnUiThread(() -> {
                                        bottomBtn.setText(bottomBtnText2);
                                        bottomBtn.setChecked(true);
                                        bottomBtn.setTextColor(getResources().getColor(R.color.sgk_EE544C));
                                        // Keeping curModel in step lets later redraws in
                                        // setLiveingView show the right reservation state without
                                        // a reload.
                                        curModel.setSubscribe_status(1);
                                    });
                                    return false;
                                }

                                @Override
                                public String getText() {
                                    return "知道了";
                                }
                            }, null);
                        } else {
                            ToastUtil.show(mContext, "已取消预约!");
                            // Cancellation resets the button to the reserve label after a short
                            // timer delivered on the main thread, and marks the model with
                            // subscribe status 2.
                            Observable.timer(300, TimeUnit.MICROSECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                bottomBtn.setText(bottomBtnText1);
                                bottomBtn.setChecked(false);
                                bottomBtn.setTextColor(getResources().getColor(R.color.white));
                                curModel.setSubscribe_status(2);
                            });

                        }
                        // Reloads without calling bindData, so only the enrolled count changes and
                        // the countdown and button state set above are left alone.
                        loadData(tmp1 -> {
                            runOnUiThread(() -> {
                                live_class_count.setText(tmp1.getUser_count());

                            });
                        });

                    } else {
                        ToastUtil.show(mContext, model.getInfo());
                    }

                } else {
                    ToastUtil.show(mContext, "操作失败!");
                }
            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
                return false;
            }
        };
        // The request body carries only the course id from curModel, so this needs a bound model.
        RequestParams params = new RequestParams("live_class_id", curModel.getLive_class_id());
        // Reserving posts straight away; cancelling first shows a confirm dialog whose 确认 button
        // does nothing and whose 取消预约 button sends the request.
        if (isSubscribe) {
            String url = LiveStreamApi.SUBSCRIBE_API;
            Log.i(TAG, "reserveAction: >>>> API:" + url);
            HttpUtils.post(mContext, url, params, callback);
        } else {
            String api = LiveStreamApi.UN_SUBSCRIBE_API;
            Log.i(TAG, "unReserveAction: >>>> API:" + api);
            AlertDialogUtil.alert(this, "您已预约", tips, new AlertDialogUtil.ClickAction() {
                @Override
                public boolean action(Dialog alertDialog) {
                    return false;
                }

                @Override
                public String getText() {
                    return "确认";
                }
            }, new AlertDialogUtil.ClickAction() {
                @Override
                public boolean action(Dialog alertDialog) {
                    HttpUtils.post(mContext, api, params, callback);
                    return false;
                }

                @Override
                public String getText() {
                    return "取消预约";
                }
            });
        }
    }

    /**
     * Fetches the course detail and passes it to success only when the response parses, has status
     * 1 and carries data; a status-1 response without data calls nothing and shows nothing.
     * Callers choose what to do with the bean: full bind, header-only bind, or just the enrolled
     * count.
     */
    private void loadData(Consumer<LiveCourseBean> success) {
        // Marks the page active again; after a stop this is how onRestart's reload lets the newly
        // started countdown run, and onResume then skips its own restart because inPage is already
        // true.
        inPage = true;
        HttpUtils.Callback callback = new HttpUtils.Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String responseStr) {
                ResultObjectData resultObjectData = JsonParseUtil.parseBean(responseStr, ResultObjectData.class);
                if (resultObjectData != null) {
                    if (resultObjectData.getStatus() == 1) {
                        if (resultObjectData.getData() != null) {
                            success.accept(resultObjectData.getData());
                        }
                    } else {
                        ToastUtil.show(mContext, resultObjectData.getInfo());
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                }

            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
                return false;
            }
        };
        // The id is appended with '&', so the base API string is expected to already contain a
        // query part.
        String url = LiveStreamApi.OPEN_CLASS_DETAIL_API + "&live_class_id=" + _class_id;
        HttpUtils.get(mContext, url, callback);
    }


    /**
     * Latest course bean from bindData, read by the button actions, sharing, the countdown and the
     * poll; onDestroy sets it to null, which ends the poll.
     */
    private LiveCourseBean curModel;

    /**
     * Replaces curModel and refreshes the header fields every time. With isAlterData true it stops
     * there, so the poll in setLiveingView can pick up a new status without resetting the view or
     * restarting timers. Otherwise it picks the state view from the status and rebuilds the
     * recommended group list; a status outside 0 to 3 leaves the state views as they were.
     */
    @SuppressLint("SetTextI18n")
    private void bindData(LiveCourseBean result, boolean isAlterData) {
        curModel = result;
        String currentUserId = SgkUserInfoUtil.getUserId(mContext);
        if (!TextUtils.isEmpty(currentUserId)) {
            isTeacher = currentUserId.equals(String.valueOf(curModel.getTeacher_id()));
        }
        GlideUtils.loadImageBgGrey(mContext, WebpImageUrlUtils.magicUrl(mContext, result.getLive_class_cover(), 13), live_class_cover);
        live_class_title.setText(result.getLive_class_title());
        live_class_play_time.setText(result.getStart_date());
        live_class_play_time1.setText(result.getStart_datetime());
        live_class_count.setText(result.getUser_count());

        if (isAlterData) return;

        int status = result.getStatus();
        int subscribe_status = result.getSubscribe_status();
        switch (status) {
            // Statuses 0 and 1 both count as not started: the button reflects the reservation
            // (subscribe status 1 means reserved) and the countdown starts.
            case 0: //0.未开始
            case 1: //1.准备中
                if (subscribe_status == 1) {
                    bottomBtn.setText(bottomBtnText2);
                    bottomBtn.setChecked(true);
                    bottomBtn.setTextColor(getResources().getColor(R.color.sgk_EE544C));
                } else {
                    bottomBtn.setText(bottomBtnText1);
                    bottomBtn.setChecked(false);
                    bottomBtn.setTextColor(getResources().getColor(R.color.white));
                }

                setLiveNonStartView();
                break;
            case 2://2.直播中
                setLiveingView();
                break;
            case 3: //3.直播结束
                setLiveEndView();
                break;
        }


        // The list is cleared before refilling so a rebind, as from onRestart, does not duplicate
        // rows.
        if (result.getRecommend_group().size() > 0) {
            empty_wrap.setVisibility(View.GONE);
            list_wrap.removeAllViews();
            int index = 0;
            for (LiveCourseBean.Group group : result.getRecommend_group()) {
                View template = LayoutInflater.from(mContext).inflate(R.layout.live_detail_list_item, list_wrap, false);
                ((TextView) template.findViewById(R.id.title_text)).setText(group.getGroup_name());
                ((TextView) template.findViewById(R.id.playtime_text)).setText("有效期至" + group.getEnd_time());
                ((TextView) template.findViewById(R.id.price_text)).setText("¥" + group.getGroup_price());
                ((TextView) template.findViewById(R.id.count_text)).setText(group.getUser_count() + "人报名");
                LinearLayout line_bottom = ((LinearLayout) template.findViewById(R.id.line_bottom));
                ImageView pic_box = ((ImageView) template.findViewById(R.id.pic_box));
                GlideUtils.loadImageBgGrey(mContext, WebpImageUrlUtils.magicUrl(mContext, group.getHead_pic(), 13), pic_box);
                // Only the last row hides its bottom divider; with three groups, indices 0 and 1
                // show it and index 2 hides it.
                if (index == result.getRecommend_group().size() - 1) {
                    line_bottom.setVisibility(View.GONE);
                } else {
                    line_bottom.setVisibility(View.VISIBLE);
                }
                index++;
                // Each row opens its own group's topic page in the H5 screen; the lambda captures
                // that row's group.
                template.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, ActivityTopicDetailH5.class);
                    intent.putExtra("url", group.getTopic_url());
                    ActivityHandover.startActivity((Activity) mContext, intent);
                });
                list_wrap.addView(template);
            }
        } else {
            empty_wrap.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Ticks since the poll's last reload; shared across poll runs and reset to 0 on each reload
     * and when the user chooses to keep waiting.
     */
    private int wait_timer_count = 0;
    /**
     * Kept so a new countdown or poll can cancel the previous one before starting; without that,
     * each rebind or resume would add another ticking subscription.
     */
    private Subscription timerSubscription;
    private Subscription waitSubscription;

    /**
     * Counts down to the course start time parsed from yyyy-MM-dd HH:mm:ss text. If that moment
     * has already passed it goes straight to setLiveingView. Otherwise it ticks every second,
     * updating the day, hour, minute and second fields, and on completion switches to
     * setLiveingView if the page is still in front.
     */
    private void startTimerRun() {
        long end_start_time = DateUtils.getFormatDateTime(curModel.getStart_time(), "yyyy-MM-dd HH:mm:ss").getTime();
        // A one-element array so the lambdas can update the current time they compare against.
        long[] start_time = {System.currentTimeMillis()};
        long _t = end_start_time - start_time[0];
        if (_t <= 0) {
            setLiveingView();
            return;
        }


        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        // take caps the tick count at the remaining milliseconds, far above the seconds needed, so
        // takeWhile is what ends the stream: it compares the time stored by the previous onNext,
        // so the stream completes on the tick after the start has passed, or once inPage is false.
        // Example: 2500 ms left shows 1 s, then 0 s, one silent tick, then completes on the fourth
        // tick.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS).take((int) Math.min(_t, Integer.MAX_VALUE)).takeWhile(aLong -> start_time[0] < end_start_time && inPage).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted also fires when inPage turned false, so this check keeps a
                        // paused page from switching to the live state; onResume restarts the
                        // countdown instead.
                        if (inPage) {
                            setLiveingView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        start_time[0] = System.currentTimeMillis();
                        long _time = end_start_time - start_time[0];
                        // Negative remainders are skipped, so the fields keep their last values
                        // until completion.
                        if (_time >= 0) {
                            liveDescCountTime(Math.abs(_time), day_text, hour_text, minute_text, second_text);
                        }
                    }
                }
        );
    }


    /**
     * Three cases by curModel's status. -1, which the poll sets when its wait runs out, shows a
     * dialog: keep waiting resets the counter, sets status 1 and re-enters this method, while come
     * back later closes the screen. 0 or 1 shows the waiting text and starts the poll. Any other
     * status shows the live panel with the enter button.
     */
    @SuppressLint("RtlHardcoded")
    private void setLiveingView() {
        if (curModel.getStatus() == -1) {
            AlertDialogUtil.alert(this, "系统提示", "老师正在路上\n请耐心等待", new AlertDialogUtil.ClickAction() {
                @Override
                public boolean action(Dialog alertDialog) {
                    alertDialog.dismiss();
                    wait_timer_count = 0;
                    curModel.setStatus(1);
                    setLiveingView();
                    return true;
                }

                @Override
                public String getText() {
                    return "继续等待";
                }
            }, new AlertDialogUtil.ClickAction() {
                @Override
                public boolean action(Dialog alertDialog) {
                    alertDialog.dismiss();
                    curModel.setStatus(-1);
                    finish();
                    return true;
                }

                @Override
                public String getText() {
                    return "稍后再来";
                }
            });

            return;

        }
        // Status 0 or 1 shows the "teacher on the way" text and keeps the reservation button
        // while polling. Any other status reaching here (2) shows the lecturing state.
        if (curModel.getStatus() == 0 || curModel.getStatus() == 1) {
            // Allows 60 ticks, about a minute, per entry into this branch; a fresh array each
            // time, so choosing to keep waiting starts a new minute.
            final int[] init_wait_count = {60};
            timer_wrap.setVisibility(View.GONE);
            state_playing.setVisibility(View.VISIBLE);
            live_tips_text.setText(bottomBtnText5);
            live_tips_text.setGravity(Gravity.CENTER);
            if (voice_play_icon.isPlaying()) {
                voice_play_icon.stop();
            }
            voice_play_icon.setVisibility(View.GONE);
            state_end.setVisibility(View.GONE);
            if (curModel.getSubscribe_status() == 1) {
                bottomBtn.setText(bottomBtnText2);
                bottomBtn.setChecked(true);
                bottomBtn.setTextColor(getResources().getColor(R.color.sgk_EE544C));
            } else {
                bottomBtn.setText(bottomBtnText1);
                bottomBtn.setChecked(false);
                bottomBtn.setTextColor(getResources().getColor(R.color.white));
            }
            // The poll runs only while the model's status stays 0 or 1. A refresh that brings a new
            // status, the timeout setting -1, or onDestroy clearing curModel ends it. onCompleted
            // then renders whatever state the model now holds.
            if (waitSubscription != null) {
                waitSubscription.unsubscribe();
            }
            waitSubscription = Observable.interval(1, TimeUnit.SECONDS).takeWhile(aLong -> {
                        LiveCourseBean model = curModel;
                        return model != null && (model.getStatus() == 0 || model.getStatus() == 1);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                            if (curModel != null) {
                                setLiveingView();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            Log.e(TAG, "onNext: >>>" + aLong);
                            // Reload schedule: tick 0 loads at once, then wait_timer_count reaches
                            // 10 at ticks 10, 20, 30, 40 and 50. On tick 59 the remaining count
                            // hits 0 and status becomes -1, which fails takeWhile on the next
                            // tick; onCompleted then re-enters this method and shows the waiting
                            // dialog.
                            init_wait_count[0]--;
                            live_tips_text.setText(bottomBtnText5);
                            if (init_wait_count[0] <= 0) {
                                curModel.setStatus(-1);
                            } else {
                                wait_timer_count++;
                                if (aLong == 0 || wait_timer_count >= 10) {
                                    wait_timer_count = 0;
                                    // Header-only bind: it swaps in a fresh curModel, so a new
                                    // server status is what takeWhile sees on the next tick.
                                    loadData(tmp -> {
                                        bindData(tmp, true);
                                    });
                                }
                            }
                        }
                    });
            return;
        }
        // Live state: left-aligned 讲课中 text, animated voice icon, and the enter-live label, which
        // bottomBtnClick maps to connectLiveRoom.
        timer_wrap.setVisibility(View.GONE);
        state_playing.setVisibility(View.VISIBLE);
        live_tips_text.setText("讲课中");
        live_tips_text.setGravity(Gravity.LEFT);
        voice_play_icon.setVisibility(View.VISIBLE);
        if (!voice_play_icon.isPlaying()) {
            voice_play_icon.start();
        }
        state_end.setVisibility(View.GONE);
        bottomBtn.setText(bottomBtnText3);
        bottomBtn.setTextColor(getResources().getColor(R.color.white));
        bottomBtn.setChecked(false);
    }

    /**
     * Ended state: only the end panel shows, and the replay label makes bottomBtnClick open the
     * playback screen.
     */
    private void setLiveEndView() {
        timer_wrap.setVisibility(View.GONE);
        state_playing.setVisibility(View.GONE);
        if (voice_play_icon.isPlaying()) {
            voice_play_icon.stop();
        }
        state_end.setVisibility(View.VISIBLE);
        bottomBtn.setText(bottomBtnText4);
        bottomBtn.setTextColor(getResources().getColor(R.color.white));
        bottomBtn.setChecked(false);
    }

    /**
     * Not-started state: shows the countdown panel and starts the countdown, which later hands
     * over to setLiveingView.
     */
    private void setLiveNonStartView() {
        timer_wrap.setVisibility(View.VISIBLE);
        state_playing.setVisibility(View.GONE);
        state_end.setVisibility(View.GONE);
        if (voice_play_icon.isPlaying()) {
            voice_play_icon.stop();
        }

        startTimerRun();

    }

    /**
     * 直播倒计时处理
     *
     * @param _ms    毫秒数
     * @param day    天
     * @param hour   小时
     * @param minute 分钟
     * @param second 秒钟
     */
    public static void liveDescCountTime(long _ms, TextView day, TextView hour, TextView minute, TextView second) {
        // Splits the milliseconds into days, hours, minutes and seconds, dropping any part below a
        // second, and writes each zero-padded to two digits; zero prints 00 and days above 99
        // print all their digits. Example: 90061000 ms is 90061 s, giving seconds 1, minutes 1501
        // % 60 = 1, hours 25 % 24 = 1 and days 1, so every field shows 01.
        long _second = _ms / 1000;
        /* 秒 */
        long seco = _second % 60;
        _second /= 60;
        /* 分钟 */
        long minu = _second % 60;
        _second /= 60;
        /* 小时 */
        long hou = _second % 24;
        /* 天 */
        long da = _second / 24;

        day.setText(da > 0 ? da > 9 ? da + "" : "0" + da : "00");
        hour.setText(hou > 0 ? hou > 9 ? hou + "" : "0" + hou : "00");
        minute.setText((minu > 9 ? minu + "" : minu > 0 ? "0" + minu : "" + "00"));
        second.setText((seco > 9 ? seco + "" : seco > 0 ? "0" + seco : "" + "00"));
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onRegisterReceiver() {

    }

    /**
     * Clearing curModel ends the poll's takeWhile and keeps its onCompleted from redrawing;
     * clearing inPage ends the countdown at its next tick.
     */
    @Override
    protected void onDestroy() {
        curModel = null;
        inPage = false;
        super.onDestroy();
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onPause() {
        // Stops the countdown at its next tick without switching views; onResume or onRestart
        // starts it again.
        inPage = false;
        super.onPause();
    }

    /**
     * Restarts the countdown only after a pause that left inPage false while the countdown panel
     * is showing. After a stop, onRestart's reload has already set inPage, so the restart comes
     * through bindData instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!inPage && curModel != null && timer_wrap.getVisibility() == View.VISIBLE) {
            inPage = true;
            startTimerRun();
        }
    }

    @Override
    protected void onStop() {
        inPage = false;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // Returning from another screen hides the connect overlay and rebinds fully from a fresh
        // load, which redraws the state view and restarts any timer.
        fl_container.setVisibility(View.GONE);
        loadData(tmp -> {
            bindData(tmp, false);
        });
        super.onRestart();
    }

    @Override
    public void shareSuccess() {
        // Share completion only logs; nothing on the page changes.
        Log.e(TAG, "shareSuccess: >>>>");
    }


    private void showSharePanel() {
        // The analytics event is sent before the checks, so it is counted even when nothing can be
        // shared. With no model it returns quietly, with no share info it shows a toast; otherwise
        // it builds the share bean from the course's share fields and id and opens the share
        // screen with this activity as the success listener.
        MobclickAgent.onEvent(mContext, "SGK_CLASS_LIVE_COURSE_DETAIL_SHARE");
        if (curModel == null) {
            return;
        }
        LiveCourseBean.ShareInfo share_info = curModel.getShare_info();
        if (share_info == null) {
            ToastUtil.show(mContext, "没有分享信息");
            return;
        }
        BeanShareInfo shareInfo = new BeanShareInfo(share_info.getShare_title(), share_info.getShare_desc(), share_info.getShare_img(), share_info.getShare_url(), 4, String.valueOf(curModel.getLive_class_id()));
        shareInfo.share_type = "open_live_course";
        GoToOtherActivity.goToShareNew(this, shareInfo, this);
    }

    /**
     * Dialog action that dismisses the dialog and opens the live room through startConnect; it
     * holds the activity so the class can be static.
     */
    static class ContinueWatchClickAction implements AlertDialogUtil.ClickAction {
        final ActivityLiveCourseDetail detail;

        ContinueWatchClickAction(ActivityLiveCourseDetail detail) {
            this.detail = detail;
        }

        @Override
        public String getText() {
            return "继续观看";
        }

        @Override
        public boolean action(Dialog dialog) {
            dialog.dismiss();
            detail.startConnect();
            return true;
        }
    }

    /**
     * Dialog action that dismisses the dialog and fades the connect overlay out, posting that fade
     * to the UI thread.
     */
    static class ExitClickAction implements AlertDialogUtil.ClickAction {
        final ActivityLiveCourseDetail detail;

        ExitClickAction(ActivityLiveCourseDetail detail) {
            this.detail = detail;
        }

        @Override
        public String getText() {
            return "退出";
        }

        @Override
        public boolean action(Dialog dialog) {
            dialog.dismiss();
            detail.runOnUiThread(() -> detail.closeConnectLiveRoom());
            return true;
        }
    }
}
