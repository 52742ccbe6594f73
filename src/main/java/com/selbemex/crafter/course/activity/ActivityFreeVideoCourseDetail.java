/*
 * Shows one free video course: it loads the course detail for the id in the intent and fills the
 * page, then runs an embedded player with a horizontal episode list, a comment section, like,
 * collect and follow buttons, recommended tool items and sharing. onInitView binds views and sizes
 * the player to 16:9, and onSetListener wires the player callbacks. onInitData then requests the
 * detail, and a successful response is stored in detailInfo and spread over the page by
 * setActivityData, which builds the episode list last. Playback state is shared through
 * currentPlay, cur_pos (the highlighted row in VideoGalleryAdapter), playUris and videoUrl. A
 * Timer posts message 1 to mHandler every second to refresh the seek bar, and hideRunnable toggles
 * the control bars after HIDE_TIME. Comment, like and collect requests update detailInfo and then
 * redraw from it.
 */
package com.selbemex.crafter.course.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.aliyun.player.bean.ErrorCode;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.adapter.AdapterVideoCourseComment;
import com.selbemex.crafter.course.bean.BeanVideoClassDetail;
import com.selbemex.crafter.course.bean.ClassCommentAddOrDel;
import com.selbemex.crafter.course.bean.ClassDetailInfo.BeanPraiseOrCollect;
import com.selbemex.crafter.course.bean.ClassDetailInfo.CommentBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.RecommendToolsBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean;
import com.selbemex.crafter.course.bean.VideoClassDetailInfo;
import com.selbemex.crafter.course.interf.Action;
import com.selbemex.crafter.course.services.PlayRecordService;
import com.selbemex.crafter.curriculum.classroomnew.RyItemClickListener;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.player.interfaces.ISgkPlayer;
import com.selbemex.crafter.player.media.SgkPlayerSource;
import com.selbemex.crafter.player.view.SgkVodPlayerView;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.widgets.FillListView;
import com.selbemex.crafter.widgets.LoadingView;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class ActivityFreeVideoCourseDetail extends BaseActivity implements AdapterVideoCourseComment.OnCommentDelete, Action, ShareSuccessListener {
    /**
     * Passed to AdapterVideoCourseComment as its limit, and also the threshold for the "look at
     * more" row: a count of 6 or more shows it, 5 or fewer hides it.
     */
    final int SHOW_LIST_MORE_LIMIT = 6;
    /**
     * 发表评论文本输入框
     */
    private EditText commentInput;
    /**
     * 发表动作View
     */
    private TextView commentSend;
    /**
     * 进度条
     */
    private ProgressBar commentProgress;
    /**
     * 编辑态的取消按钮
     */
    private Button cancelBtn;
    /**
     * 暂时存放用户ID
     */
    private String commentUserID = "";
    /**
     * Together with commentUserID, this holds the target of a reply chosen in
     * onClickCommentListItem. Both are sent as touid and comment_id by onSendComment, and both are
     * reset to "" after every send result and on cancel.
     */
    private String commentID = "";
    private ImageView img_course_detial_back, video_course_img, check_play_video, toPraise, toCollect;
    private RelativeLayout video_cover, rl_toComment, rl_toPraise, rl_toCollect, rl_shared;
    private TextView course_title, zan_num, comment_num, collect_num, course_describe, author_brief, toComment,
            viewHot_num, class_host_name, tv_need_tools, tv_need_material, buy_package,
            tv_selling_package, tv_package_price, commentNum, tv_teacher_video_count,
            tv_teacher_course_count, tv_teacher_circle_count;
    private Button add_attention;
    private RoundedImageView class_host_head;
    private ImageView class_host_vip, iv_sgk_vip_icon;
    private LoadingView loadingView;
    private FillListView listView;
    private AdapterVideoCourseComment listAdapter;
    private String class_id;
    private ProgressBar progressBar;
    private LinearLayout ll_material_package;
    private RelativeLayout teacher_header_icon;
    private View package_and_store_top;
    private LinearLayout go_to_host_store;
    /**
     * Local like and collect state. initBottom seeds it from is_like and is_collect (1 means
     * true), and onRefreshPraise and onRefreshCollect flip it only when the server answers status
     * 1.
     */
    private boolean isLike, isCollect;
    /**
     * Null until the detail request succeeds. Comment, share and like handlers read and change it
     * in place, and the page is redrawn from it.
     */
    private VideoClassDetailInfo detailInfo;
    private View normalLayout, editLayout;
    private View backView;
    private SgkVodPlayerView mVideoView;
    /**
     * Index into playUris and videoData of the episode now playing. It is set together with
     * cur_pos so that the episode list highlights the same row.
     */
    private int currentPlay = 0;
    private RelativeLayout rl_palySpace;
    private ImageView palyBack;
    private RelativeLayout mTopView;
    private SeekBar mSeekBar;
    private TextView mPlayTime;
    private TextView totalTime;
    private RelativeLayout mBottomView;
    private ImageView playOrPause;
    private LinearLayout videoProgress;
    private ImageView fullScreen;
    /**
     * Starts true, so changeMovieWidthAndHeight does not hand orientation back to the sensor until
     * the lock checkbox has been unchecked once.
     */
    private Boolean isControllerLocked = true;
    private RecyclerView videoRecyclerView;
    private TextView video_select;
    private CheckBox screenLock;
    private NestedScrollView nestedScrollView;
    /**
     * Pixel sizes of the default display, written by initScreenSize. They are static, so every
     * instance of this activity shares them, and they are refreshed on each configuration change.
     */
    private static int screenHeight;
    public static int screenWidth;
    /**
     * Minimum gap in milliseconds between two accepted orientation toggles. lastTimemCutListener
     * keeps the time of the last accepted toggle.
     */
    private static long CLICK_INTERVAL = 500;
    private long lastTimemCutListener;
    /**
     * Delay in milliseconds after which hideRunnable toggles the control bars.
     */
    private static final int HIDE_TIME = 5000;
    /**
     * videoUrl and tempUrl start out equal, and startMovie overwrites videoUrl. onPause uses any
     * difference to tell that a video was started.
     */
    private String videoUrl = "http://download.media.example/mediaFile/mediaPalyer/csjs.mp4";
    private String tempUrl = "http://download.media.example/mediaFile/mediaPalyer/csjs.mp4";
    private List<VideoBean> videoData;
    private VideoGalleryAdapter mAdapter;
    /**
     * Static, so it survives across instances in the same process. It starts at 1 and the first
     * startMovie raises it to 2. While it is still 1, the play button goes through startMovie
     * instead of resuming.
     */
    private static int playNum = 1;
    /**
     * Episode URLs in the same order as videoData, built by initVideoData. It stays null until the
     * detail has loaded, which the completion listener checks.
     */
    private List<String> playUris;
    /**
     * Polls playback once a second. onPrepared replaces it, and onDestroy cancels it.
     */
    private Timer progressTimer;

    /**
     * Runs only for logged-in users, and only once a video has been started (videoUrl moved off
     * its initial value). It then starts PlayRecordService's UPR action for this class_id.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            return;
        }
        if (!videoUrl.equals(tempUrl)) {
            PlayRecordService.startActionUPR(mContext, class_id);
        }
    }

    @Override
    protected void onInitView() {
        // Keeps the display awake for as long as this window is shown, including during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs first because it binds the player views and computes screenWidth, which the
        // container heights depend on.
        initVideoView();
        loadingView = (LoadingView) findViewById(R.id.view_loading);
        video_select = (TextView) findViewById(R.id.tv_video_select);
        course_title = (TextView) findViewById(R.id.tv_free_video_course_title);
        viewHot_num = (TextView) findViewById(R.id.tv_view_num);
        zan_num = (TextView) findViewById(R.id.tv_zan_num);
        comment_num = (TextView) findViewById(R.id.tv_comment_num);
        collect_num = (TextView) findViewById(R.id.tv_collect_num);
        course_describe = (TextView) findViewById(R.id.tv_free_video_course_describe);
        tv_need_material = (TextView) findViewById(R.id.tv_need_material);
        tv_need_tools = (TextView) findViewById(R.id.tv_need_tools);
        tv_selling_package = (TextView) findViewById(R.id.tv_selling_package);
        tv_package_price = (TextView) findViewById(R.id.tv_package_price);
        ll_material_package = (LinearLayout) findViewById(R.id.ll_material_package);

        author_brief = (TextView) findViewById(R.id.tv_author_brief);
        teacher_header_icon = (RelativeLayout) findViewById(R.id.teacher_header_icon);
        class_host_head = (RoundedImageView) findViewById(R.id.riv_class_host);
        class_host_vip = (ImageView) findViewById(R.id.riv_class_host_vip);
        iv_sgk_vip_icon = (ImageView) findViewById(R.id.iv_sgk_vip_icon);
        class_host_name = (TextView) findViewById(R.id.tv_class_host_name);
        tv_teacher_course_count = (TextView) findViewById(R.id.tv_teacher_course_count);
        tv_teacher_video_count = (TextView) findViewById(R.id.tv_teacher_video_count);
        tv_teacher_circle_count = (TextView) findViewById(R.id.tv_teacher_circle_count);
        add_attention = (Button) findViewById(R.id.bt_add_attention);
        progressBar = (ProgressBar) findViewById(R.id.progress_charge_course_item);
        buy_package = (TextView) findViewById(R.id.tv_material);
        package_and_store_top = findViewById(R.id.ll_go_to_package_and_store_top);
        go_to_host_store = (LinearLayout) findViewById(R.id.ll_go_to_host_store);
        commentNum = (TextView) findViewById(R.id.tv_free_video_detail_comment_num);
        listView = (FillListView) findViewById(R.id.list_free_video_detail_comment);
        img_course_detial_back = (ImageView) findViewById(R.id.img_course_detial_back);
        toComment = (TextView) findViewById(R.id.text_course_detail_comment);
        rl_toComment = (RelativeLayout) findViewById(R.id.rl_course_detail_comment);
        rl_toPraise = (RelativeLayout) findViewById(R.id.rl_praise);
        toPraise = (ImageView) findViewById(R.id.img_praise);
        toCollect = (ImageView) findViewById(R.id.img_collect);
        rl_toCollect = (RelativeLayout) findViewById(R.id.rl_collect);
        rl_shared = (RelativeLayout) findViewById(R.id.rl_shared);
        normalLayout = findViewById(R.id.ll_activity_course_detail_float_bottom);
        editLayout = findViewById(R.id.ll_activity_course_detail_float_bottom_edit);
        // The edit bar starts hidden. showEditLayout and hideEditLayout swap it with normalLayout.
        editLayout.setVisibility(View.INVISIBLE);
        commentInput = (EditText) findViewById(R.id.edit_common_bottom);
        commentSend = (TextView) findViewById(R.id.btn_common_send);
        commentProgress = (ProgressBar) findViewById(R.id.progress_bar_send);
        cancelBtn = (Button) findViewById(R.id.btn_common_cancel);
        // Looked up inside editLayout, so this is the back button of the edit bar. Its id img_back
        // is handled in onClick.
        backView = editLayout.findViewById(R.id.img_back);
        videoRecyclerView = (RecyclerView) findViewById(R.id.rv_video_list);
        // A horizontal layout makes the episode list scroll sideways under the player.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoRecyclerView.setLayoutManager(linearLayoutManager);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nsv_free_course);
    }

    @Override
    protected void onInitData() {
        // A missing or empty "curriculum_id" closes the page after a toast, so getVideoClassInfo
        // always has a course id.
        class_id = getIntent().getStringExtra("curriculum_id");
        if (TextUtils.isEmpty(class_id)) {
            ToastUtil.show(mContext, "获取课堂数据失败,请重新点击进入...");
            finish();
        } else {
            getVideoClassInfo();
        }
    }

    /**
     * Collects every VideoBean URL in order into playUris. The adapter is only created when the
     * video list is non-null, so a null list leaves playUris empty and mAdapter unset.
     */
    private void initVideoData(final VideoClassDetailInfo data) {
        playUris = new ArrayList<>();
        if (data.getVideo() != null) {
            videoData = data.getVideo();
            for (VideoBean bean : videoData) {
                playUris.add(bean.getUrl());
            }
            mAdapter = new VideoGalleryAdapter(mContext, videoData);
        }

        // The episode toggle is hidden only for exactly one video. An empty list keeps it visible.
        if (playUris.size() == 1) {
            video_select.setVisibility(View.GONE);
        }
        // The player stays hidden until the cover play button or an episode row is tapped.
        rl_palySpace.setVisibility(View.GONE);
        if (data.getVideo() != null) {
            videoRecyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new RyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // cur_pos and currentPlay move together, and notifyDataSetChanged rebinds
                    // every row so the highlight moves to the tapped episode.
                    cur_pos = position;
                    currentPlay = position;
                    mAdapter.notifyDataSetChanged();
                    video_cover.setVisibility(View.VISIBLE);
                    rl_palySpace.setVisibility(View.VISIBLE);
                    // The displayed time and seek bar are reset only when the previous clip had
                    // advanced past zero. playTime is cleared with them.
                    if (mVideoView.getCurrentPosition() > 0) {
                        playTime = 0;
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    // The loading indicator stays visible until a progress poll or onPrepared sees
                    // the player running.
                    videoProgress.setVisibility(View.VISIBLE);
                    startMovie(videoData.get(position).getUrl());
                }
            });
        }
    }


    private void startMovie(String url) {
        // An empty URL skips preparing, but the player is still paused, focused and shown, and the
        // button icon is still set.
        if (!TextUtils.isEmpty(url)) {
            videoUrl = url;
            SgkPlayerSource vidAuth = new SgkPlayerSource();
            // Courses with a video_key pass the URL through Utils.getPlayUrl together with the
            // key. Otherwise the raw URL is played. videoUrl always keeps the raw URL, so the
            // completion listener can compare it with playUris.
            if (TextUtils.isEmpty(detailInfo.getVideo_key())) {
                vidAuth.mPath = videoUrl;
            } else {

                vidAuth.mPath = Utils.getPlayUrl(videoUrl, detailInfo.getVideo_key());
            }
            // Preparation is asynchronous. Playback actually begins in the OnPreparedListener,
            // which calls start.
            mVideoView.prepareAsync(vidAuth);
        }
        mVideoView.pause();
        mVideoView.requestFocus();
        rl_palySpace.setVisibility(View.VISIBLE);
        // Marks that a start has happened at least once in this process. playNum goes from 1 to 2
        // and then stays at 2.
        if (playNum == 1) {
            playNum++;
        }
        // The pause icon means "playing". onClick and the completion listener switch it back to
        // the play icon.
        playOrPause.setImageResource(R.drawable.mediacontroller_pause);
    }

    /**
     * Stops and resets the player, then hides its container. The portrait back button on the
     * player uses it to close the video.
     */
    private void releasResourse() {
        if (mVideoView != null) {
            mVideoView.stop();
            mVideoView.reset();
        }
        rl_palySpace.setVisibility(View.GONE);
    }

    private void initVideoView() {
        // Binds the player, its top and bottom control bars, the seek bar, the time labels and the
        // cover.
        video_cover = (RelativeLayout) findViewById(R.id.rl_free_video_course_cover);
        video_course_img = (ImageView) findViewById(R.id.iv_free_video_course_img);

        check_play_video = (ImageView) findViewById(R.id.iv_check_play_video);
        videoProgress = (LinearLayout) findViewById(R.id.pro_movie_course_movie_details_ll);
        rl_palySpace = (RelativeLayout) findViewById(R.id.rel_course_movie_details_img);
        mVideoView = (SgkVodPlayerView) findViewById(R.id.videoview_course_movie_details_img);
        mTopView = (RelativeLayout) findViewById(R.id.top_course_movie_details_img);
        mBottomView = (RelativeLayout) findViewById(R.id.bottom_course_movie_details_img);

        palyBack = (ImageView) findViewById(R.id.back_course_movie_details_btn);

        screenLock = (CheckBox) findViewById(R.id.cb_controller_lock);

        playOrPause = (ImageView) findViewById(R.id.play_course_movie_details_btn);
        mSeekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);

        fullScreen = (ImageView) findViewById(R.id.full_screen_course_movie_details_iv);
        mPlayTime = (TextView) findViewById(R.id.play_course_movie_details_time);
        totalTime = (TextView) findViewById(R.id.total_course_movie_details_time);

        // Fills screenWidth before it is used for the container heights below.
        initScreenSize();
        //重设视频容器尺寸
        LinearLayout.LayoutParams paramspalySpace = (LinearLayout.LayoutParams) rl_palySpace.getLayoutParams();
        paramspalySpace.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 0.5625 is 9/16, so the container is 16:9. For example, a width of 1080 px gives (int)
        // 607.5 = 607 px. The cast to LinearLayout.LayoutParams requires the parent to be a
        // LinearLayout.
        paramspalySpace.height = (int) (screenWidth * 0.5625f);
        rl_palySpace.setLayoutParams(paramspalySpace);
        //重设封面图容器尺寸
        LinearLayout.LayoutParams paramsCoverSpace = (LinearLayout.LayoutParams) video_cover.getLayoutParams();
        paramsCoverSpace.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The cover image gets the same 16:9 box, so switching between cover and player does not
        // move the content below.
        paramsCoverSpace.height = (int) (screenWidth * 0.5625f);
        video_cover.setLayoutParams(paramsCoverSpace);

    }


    @Override
    protected void onSetListener() {
         // On any player error, the loading indicator is shown and the current episode is started
         // again from playUris.
         mVideoView.setOnErrorListener(new ISgkPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorCode code, String msg, String extra) {
                videoProgress.setVisibility(View.VISIBLE);
                startMovie(playUris.get(currentPlay));
            }
        });
        video_select.setOnClickListener(this);
        check_play_video.setOnClickListener(this);
        img_course_detial_back.setOnClickListener(this);
        rl_toComment.setOnClickListener(this);// 评论
        rl_toPraise.setOnClickListener(this);
        rl_toCollect.setOnClickListener(this);
        rl_shared.setOnClickListener(this);
        backView.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        commentSend.setOnClickListener(this);
        playOrPause.setOnClickListener(this);
        // Seek bar drags seek the player. The player view's touch listener toggles the control
        // bars.
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        fullScreen.setOnClickListener(this);
        palyBack.setOnClickListener(this);
        mVideoView.setOnTouchListener(mTouchListener);
        mVideoView.setOnCompletionListener(new ISgkPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Completion before the detail has loaded does nothing.
                if (playUris == null) {
                    return;
                }

                // The last episode is detected by comparing the raw URL with the last entry. When
                // the last one, or the only one, finishes, the controls reset to play at 00:00.
                if (playUris.size() == 1 || videoUrl.equals(playUris.get(playUris
                        .size() - 1))) {
                    playOrPause.setImageResource(R.drawable.mediacontroller_play);
                    mPlayTime.setText("00:00");
                    mSeekBar.setProgress(0);

                } else {
                    // Otherwise playback moves to the next episode. For example, with 3 URLs,
                    // finishing index 1 moves currentPlay and cur_pos to 2, resets time and
                    // progress, and starts playUris[2].
                    if (currentPlay < playUris.size() - 1) {
                        currentPlay++;
                        playTime = 0;
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                        videoProgress.setVisibility(View.VISIBLE);
                        cur_pos = currentPlay;
                        mAdapter.notifyDataSetChanged();
                        startMovie(playUris.get(currentPlay));
                    }
                }
            }
        });


        mVideoView.setOnPreparedListener(new ISgkPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Starts playback as soon as the source is ready. The delay for hiding the
                // controls is re-armed, so at most one hideRunnable is pending.
                mVideoView.start();
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable, HIDE_TIME);
                // The total duration is known only after preparing, so the total-time label is set
                // here.
                totalTime.setText(formatTime(mVideoView.getDuration()));
                if (mVideoView.isPlaying()) {
                    videoProgress.setVisibility(View.INVISIBLE);
                }
                // Cancelling the previous Timer keeps one poller per prepared source. Without it,
                // each episode switch would add another once-a-second tick.
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                progressTimer = new Timer();
                // Ticks start at once and repeat every 1000 ms on the Timer's own thread. Each
                // tick only posts message 1, because views must be touched on the main thread,
                // where mHandler was created.
                progressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 0, 1000);
            }


        });

        screenLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The background shows the lock state. Setting the checked state again inside the
                // listener keeps it as reported.
                screenLock.setBackgroundResource(isChecked ? R.drawable.sgk_icon_lock : R.drawable.sgk_icon_unlock);
                screenLock.setChecked(isChecked);
                isControllerLocked = isChecked;
                // Locking pins whichever orientation is current, portrait or landscape. Unlocking
                // hands orientation back to the sensor.
                if (isChecked) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            }
        });

        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                    // In landscape the page swallows touches, so the content under the full-screen
                    // player cannot be scrolled. setFullScreen has already scrolled it to the top.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        return true;
                    }
                return false;
            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The edit bar's back button goes through onBackPressed, so in landscape it rotates
            // instead of leaving. It then hides the keyboard.
            case R.id.img_back:
                onBackPressed();
                InputManagerUtil.collapseSoftInputMethod(mContext, v);
                break;
            case R.id.img_course_detial_back:
                finish();
                break;
            // Shows or hides the horizontal episode list.
            case R.id.tv_video_select:
                if (videoRecyclerView.getVisibility() == View.GONE) {
                    videoRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    videoRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_course_detail_comment:
                showEditLayout();
                break;
            case R.id.rl_praise:
                // The icon shakes at once. Its state and count change only when the request
                // answers in onClickPraiseOrCollect. The URL is the like or collect base with
                // class_id appended.
                onViewAnimation(toPraise);
                onClickPraiseOrCollect(SgkRequestAPI.VIDEO_CLASS_LIKE + class_id);
                break;
            case R.id.rl_collect:
                onViewAnimation(toCollect);
                onClickPraiseOrCollect(SgkRequestAPI.VIDEO_CLASS_COLLECT + class_id);
                break;
            case R.id.rl_shared:
                // Sharing works only after the detail has loaded, because subject, content,
                // picture and URLs come from detailInfo.
                if (detailInfo != null) {
                    BeanShareInfo info = new BeanShareInfo(detailInfo.getSubject(),
                            detailInfo.getContent(), detailInfo.getHost_pic_ss());
                    info.share_type = "class";
                    info.share_val = class_id;
                    info.webUrl = detailInfo.getShare_url();
                    info.short_url = detailInfo.getShort_url();
                    GoToOtherActivity.goToShareNew((Activity) mContext, info, this);
                }
                break;
            case R.id.btn_common_cancel:
                onCancelComment();
                break;
            case R.id.btn_common_send:
                onSendComment();
                break;
            case R.id.play_course_movie_details_btn:
                // The action depends on the player state. Started pauses. Paused or Prepared
                // resumes, or goes through startMovie if nothing has started in this process yet
                // (playNum 1). Completed replays. Any other state is ignored.
                ISgkPlayer.PlayerState playerState = mVideoView.getPlayerState();

                if (playerState == ISgkPlayer.PlayerState.Started) {
                    mVideoView.pause();
                    playOrPause.setImageResource(R.drawable.mediacontroller_play);
                } else if (playerState == ISgkPlayer.PlayerState.Paused || playerState == ISgkPlayer.PlayerState.Prepared) {
                    if (playNum == 1) {
                        startMovie(videoData.get(currentPlay).getUrl());
                    } else {
                        mVideoView.start();
                    }
                    playOrPause.setImageResource(R.drawable.mediacontroller_pause);
                } else if (playerState == ISgkPlayer.PlayerState.Completed) {
                    mVideoView.replay();
                    playOrPause.setImageResource(R.drawable.mediacontroller_pause);
                }
                break;
            case R.id.back_course_movie_details_btn:
                // In landscape the player's back button only rotates back to portrait. In portrait
                // it stops the player and hides it.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    changeMediaOrientation();
                } else {
                    releasResourse();
                }

                break;
            case R.id.full_screen_course_movie_details_iv:
                changeMediaOrientation();// 横竖屏切换
                break;
            case R.id.iv_check_play_video:
                // The cover play button always starts from the first episode and highlights it. It
                // starts only if URLs are loaded, but the player container is shown either way.
                currentPlay = 0;
                rl_palySpace.setVisibility(View.VISIBLE);
                if (playUris != null && !playUris.isEmpty()) {
                    cur_pos = currentPlay;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    startMovie(playUris.get(currentPlay));
                }
                break;
        }
    }

    /**
     * 显示编辑布局
     */
    private void showEditLayout() {
        // Commenting needs a logged-in user. Otherwise the login screen opens and the edit bar
        // stays hidden.
        if (!SgkUserInfoUtil.userHasLogin(this)) {
            GoToOtherActivity.go2Login(this);
            return;
        }
        normalLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏编辑布局
     */
    private void hideEditLayout() {
        // Restores the normal bottom bar. It is used after a comment has been sent successfully.
        normalLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
    }

    /*初始化设备尺寸*/
    private void initScreenSize() {
        // Reads the pixel size of the default display into the static screen fields. Width and
        // height swap when the device rotates.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    private void showOrHide() {
        // Visible bars are hidden with leave animations and made INVISIBLE when each animation
        // ends. Hidden bars are shown at once with entry animations, and a hide is scheduled after
        // HIDE_TIME.
        if (mBottomView.getVisibility() == View.VISIBLE) {
            mBottomView.clearAnimation();
            Animation bottomLeave = AnimationUtils.loadAnimation(this, R.anim.sgk_movie_bottom_leave_small);
            bottomLeave.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.INVISIBLE);
                }
            });
            mBottomView.setAnimation(bottomLeave);
            mTopView.clearAnimation();
            Animation topLeave = AnimationUtils.loadAnimation(this, R.anim.sgk_movie_top_leave_small);
            topLeave.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mTopView.setVisibility(View.INVISIBLE);
                }
            });
            mTopView.setAnimation(topLeave);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation bottomEntry = AnimationUtils.loadAnimation(this, R.anim.sgk_movie_bottom_entry_small);
            mBottomView.startAnimation(bottomEntry);
            // removeCallbacks before postDelayed keeps a single pending hideRunnable, so the bars
            // hide 5 s after the last showing.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
            mTopView.setVisibility(View.VISIBLE);
            Animation topEntry = AnimationUtils.loadAnimation(this, R.anim.sgk_movie_top_entry_small);
            mTopView.startAnimation(topEntry);
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    private void changeMediaOrientation() {
        // Debounce for orientation toggles. For example, with taps at 1000 ms and 1300 ms the
        // second is dropped, and a tap at 1600 ms is accepted.
        if (System.currentTimeMillis() - lastTimemCutListener < CLICK_INTERVAL) {
            return;
        } else {
            lastTimemCutListener = System.currentTimeMillis();
            LogUtil.e(TAG, "screenWidth==" + screenWidth);
            LogUtil.e(TAG, "screenHeight==" + screenHeight);
            // Asks for the opposite orientation. Resizing happens in onConfigurationChanged when
            // the change is delivered to this activity.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player layout is resized before the framework handles the change.
        changeMovieWidthAndHeight();
        super.onConfigurationChanged(newConfig);
    }

    private void changeMovieWidthAndHeight() {
        initScreenSize();
        // The player view's current size gives the video box ratio before the relayout. A zero
        // size makes the float ratio infinite or NaN rather than throwing, and the guard further
        // down keeps it from being used.
        int vWidth = mVideoView.getWidth();
        int vHeight = mVideoView.getHeight();
        float vRatio = (float) vWidth / vHeight;
        LinearLayout.LayoutParams paramsCoverSpace = (LinearLayout.LayoutParams) rl_palySpace.getLayoutParams();
        int tempScreenWidth = 0, tempScreenHeight = 0;
        //判断设备横竖屏状态
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen.setBackgroundResource(R.drawable.medial_fullscreen);
            LogUtil.e(TAG, "竖屏");
            tempScreenWidth = screenWidth;
            tempScreenHeight = (int) (tempScreenWidth * 0.5625f);
            paramsCoverSpace.width = ViewGroup.LayoutParams.MATCH_PARENT;
            paramsCoverSpace.height = tempScreenHeight;
            rl_palySpace.setLayoutParams(paramsCoverSpace);
            quitFullScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen.setBackgroundResource(R.drawable.medial_exitfullscreen);
            LogUtil.e(TAG, "横屏");
            tempScreenWidth = screenWidth;
            tempScreenHeight = screenHeight;
            paramsCoverSpace.width = ViewGroup.LayoutParams.MATCH_PARENT;
            paramsCoverSpace.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_palySpace.setLayoutParams(paramsCoverSpace);
            setFullScreen();
        }
        float tempRatio = (float) tempScreenWidth / tempScreenHeight;

        // Fits the player inside the target box without changing its ratio. For example, a
        // 1080x607 view has ratio about 1.779. A 2160x1080 landscape box has ratio 2.0, so the
        // video is narrower: height 1080 and width round(1080*1.779) = 1922.
        if (vWidth != 0 && vHeight != 0 && tempScreenWidth != 0 && tempScreenHeight != 0) {
            //根据视频的属性调整播放视频的显示大小,横屏时的调整
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            if (vRatio > tempRatio) {
                params.width = tempScreenWidth;
                params.height = Math.round(tempScreenWidth / vRatio);
            } else {
                params.height = tempScreenHeight;
                params.width = Math.round(tempScreenHeight * vRatio);
            }
            mVideoView.setLayoutParams(params);
        }
        // Unless the lock checkbox is set, the orientation request is released back to the sensor,
        // so a manual toggle does not pin the device for good.
        if (!isControllerLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

    }

    /**
     * 退出小屏
     */
    private void quitFullScreen() {
        // Clears the full-screen bit by masking the window flags. It also clears
        // FLAG_LAYOUT_NO_LIMITS and shows the normal bottom bar again.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //解除底部锁定
        normalLayout.setVisibility(View.VISIBLE);
    }


    private void setFullScreen() {
        // Hides the status bar and both bottom bars, and scrolls the page to the top so the player
        // fills the view.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        normalLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        nestedScrollView.scrollTo(0, 0);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run on the UI
     * thread. Message 1 refreshes progress, and message 2 toggles the control bars.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // onDestroy sets mVideoView to null, so a tick that is still queued does
                    // nothing afterwards.
                    if (mVideoView != null) {
                        if (mVideoView.getCurrentPosition() > 0) {
                            if (mVideoView.isPlaying()) {
                                videoProgress.setVisibility(View.INVISIBLE);
                            }
                            mPlayTime.setText(formatTime(mVideoView.getCurrentPosition()));
                            // Progress is a percentage of the duration. For example, 30000 ms of
                            // 120000 ms gives 25.
                            int position = (int) (mVideoView.getCurrentPosition() * 100
                                    / mVideoView.getDuration());
                            playTime = (int) mVideoView.getCurrentPosition();
                            LogUtil.e(TAG, "playTime=" + playTime);
                            mSeekBar.setProgress(position);

                            // In the last 100 ms the time and bar go back to 00:00 and 0, so a
                            // finished clip does not show a full bar.
                            if (mVideoView.getCurrentPosition() > mVideoView.getDuration() - 100) {
                                mPlayTime.setText("00:00");
                                mSeekBar.setProgress(0);
                            }
                            mSeekBar.setSecondaryProgress(mVideoView.getBufferingPosition());
                        } else {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                    }
                    break;
                case 2:
                    showOrHide();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Last polled playback position in milliseconds. It is reset to 0 when a different episode is
     * chosen.
     */
    public int playTime;

    /**
     * 切换控制栏的显示状态
     */
    private Runnable hideRunnable = new Runnable() {
        // Toggles rather than only hides. It is always posted after the bars have been shown, so
        // it normally hides them.
        @Override
        public void run() {
            showOrHide();
        }
    };

    // 进度条监听
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The auto-hide delay is cancelled while the user drags and armed again on release, so
            // the bars stay up during a drag.
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags seek. The percentage maps to a position: with a duration of 120000
            // ms, progress 40 seeks to 48000 ms. Every change during the drag seeks, and the
            // loading indicator shows until the next poll sees playback.
            if (fromUser) {
                long duration = mVideoView.getDuration();
                long newPosition = (duration * progress) / 100L;
                mVideoView.seekTo((int) newPosition);
                videoProgress.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            event.getX();
            event.getY();
            // Only ACTION_UP toggles the control bars. Coordinates and the other actions are
            // unused.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    showOrHide();
                    break;
                default:
                    break;
            }

            // Returning true for every event, ACTION_DOWN included, is what lets this listener
            // receive the matching ACTION_UP.
            return true;
        }
    };

    /**
     * Formats milliseconds as minutes:seconds through SimpleDateFormat. The pattern has no hour
     * field, so 3725000 ms (62:05) shows "02:05".
     */
    private String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public void onRefreshList() {
        // Redraws after a comment is added or deleted. The counts come from detailInfo, which the
        // caller has already updated, and the adapter is notified of the list changes.
        String comment_num = String.valueOf(detailInfo.getComment_num());
        String content = String.format(mContext.getResources().getString(R.string
                .sgk_course_detail_comment_end_num), comment_num);
        this.commentNum.setText(content);
        this.toComment.setText(comment_num);

        int comment_num_ = detailInfo.getComment_num();
        View ll_look_at_more_comment = findViewById(R.id.ll_list_look_at_more);
        // Here the threshold uses only the reported count, not the list size.
        if (comment_num_ >= SHOW_LIST_MORE_LIMIT) {
            ll_look_at_more_comment.setVisibility(View.VISIBLE);
        } else {
            ll_look_at_more_comment.setVisibility(View.GONE);
        }
        listAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化评论列表数据
     */
    private void initCommentData(final VideoClassDetailInfo detailInfo) {
        // The header count uses the reported comment_num. The list is detailInfo's own comment
        // list, which onSendComment and onDelete change in place before they notify the adapter.
        String comment_num = String.valueOf(detailInfo.getComment_num());
        String content = String.format(mContext.getResources().getString(R.string
                .sgk_course_detail_comment_end_num), comment_num);
        this.commentNum.setText(content);

        final List<CommentBean> comment = detailInfo.getComment();
        listAdapter = new AdapterVideoCourseComment(mContext, comment, SHOW_LIST_MORE_LIMIT);
        listAdapter.setActionListener(this);
        // The creator flag is true only when the course owner's uid is non-empty and equals the
        // logged-in user's id.
        if (TextUtils.isEmpty(detailInfo.getUid())) {
            listAdapter.setCreater(false);
        } else {
            listAdapter.setCreater(detailInfo.getUid().equals(SgkUserInfoUtil.getUserId(mContext)));
        }
        listView.setAdapter(listAdapter);
        listView.setEmptyView(findViewById(R.id.view_course_detial_list_empty));
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped comment is read by position from detailInfo's list and turned into a
                // reply target.
                CommentBean bean = detailInfo.getComment().get(position);
                onClickCommentListItem(bean.getUsername(), bean.getUser_id() + "", bean.getComment_id());
            }
        });
        View ll_look_at_more_comment = findViewById(R.id.ll_list_look_at_more);
        // The reported count is parsed with 0 as fallback. The larger of it and the list size
        // decides the "more" row: reported 4 with 7 loaded gives 7 and shows it, and reported 10
        // with 6 loaded gives 10.
        int o_comment_num = SGKTextUtil.getValue("" + detailInfo.getComment_num(), 0);
        int c_commend_num = comment != null && o_comment_num <= comment.size() ? comment.size() : o_comment_num;
        if (c_commend_num >= SHOW_LIST_MORE_LIMIT) {
            ll_look_at_more_comment.setVisibility(View.VISIBLE);
            // The click handler for the "more" row is set only here, when the row starts out
            // visible. It opens the full comment list for class_id.
            ll_look_at_more_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.go2ClassCommentList(mContext, class_id);
                }
            });
        } else {
            ll_look_at_more_comment.setVisibility(View.GONE);
        }

    }

    /**
     * 当点击评论列表中某一项时执行该回调
     *
     * @param username      评论用户的名字
     * @param commentUserID 评论用户的ID
     * @param commentID     对应评论列表中每项的评论ID
     */
    @Override
    public void onClickCommentListItem(String username, String commentUserID,
                                       String commentID) {
        // 点击的是相同的item，直接返回
        if (!TextUtils.isEmpty(this.commentUserID) &&
                this.commentUserID.equals(commentUserID)) {
            // Tapping the same comment author again while that reply is pending changes nothing.
            return;
        }
        // 显示小键盘
        backView.setVisibility(View.INVISIBLE);
        // Reply mode: cancel replaces back, and the hint is formatted with the author's name. The
        // input is cleared, the keyboard opened, the target ids stored, and the edit bar shown,
        // which still needs login.
        cancelBtn.setVisibility(View.VISIBLE);
        String hint = String.format(getString(R.string.sgk_course_commnet), username);
        InputManagerUtil.showSoftInputMethodAlways(this, commentInput);
        commentInput.setText("");
        commentInput.setHint(hint);
        // 临时存放commentUserID以及commentID
        this.commentUserID = commentUserID;
        this.commentID = commentID;
        showEditLayout();
    }

    /**
     * 编辑态的发送事件
     */
    public void onSendComment() {
        // Sends the input text as typed, together with the stored reply target. Both target ids
        // are "" for a plain comment.
        String comment = commentInput.getText().toString();
        RequestParams params = new RequestParams();
        params.put("class_id", class_id);
        params.put("touid", commentUserID);
        params.put("comment", comment);
        params.put("comment_id", commentID);
        // The send button is swapped for a spinner until a response arrives, so a second send
        // cannot start meanwhile.
        canSendComment(false);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.VIDEO_CLASS_COMMENT, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The reply target and input are cleared before parsing, so a parse error also
                // leaves the bar in plain-comment mode.
                commentUserID = "";
                commentID = "";
                commentInput.setText("");
                LogUtil.e(TAG, responseString);
                canSendComment(true);
                InputManagerUtil.collapseSoftInputMethod(mContext, commentInput);
                hideEditLayout();
                ClassCommentAddOrDel bean = JsonParseUtil.parseBean(responseString, ClassCommentAddOrDel.class);
                if (bean == null) {
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    GoToOtherActivity.go2UploadErrorLog(ActivityFreeVideoCourseDetail.this,
                            null, SgkRequestAPI.VIDEO_CLASS_COMMENT, responseString, null);
                    return;
                }
                // With status 1 the returned comment goes to the top of the shared list, and the
                // count comes from the server before redrawing. Other statuses keep the list
                // unchanged and upload an error log.
                if (1 == bean.getStatus()) {
                    detailInfo.getComment().add(0, bean.getData());
                    detailInfo.setComment_num(bean.getData().getComment_num());
                    onRefreshList();
                } else {
                    LogUtil.e(TAG, bean.getInfo());
                    GoToOtherActivity.go2UploadErrorLog(ActivityFreeVideoCourseDetail.this,
                            null, SgkRequestAPI.VIDEO_CLASS_COMMENT, responseString, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // A failed request also clears the reply target and input and restores the send
                // button, but it leaves the edit bar open.
                commentUserID = "";
                commentID = "";
                commentInput.setText("");
                LogUtil.e(TAG, responseString);
                canSendComment(true);
                InputManagerUtil.collapseSoftInputMethod(mContext, commentInput);
                GoToOtherActivity.go2UploadErrorLog(ActivityFreeVideoCourseDetail.this,
                        null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT,
                        responseString, null);
            }
        });
    }

    /**
     * 发送按钮是否可发送
     *
     * @param canSend
     */
    private void canSendComment(boolean canSend) {
        // true shows the send button and hides the spinner. false does the reverse.
        if (canSend) {
            commentSend.setVisibility(View.VISIBLE);
            commentProgress.setVisibility(View.INVISIBLE);
        } else {
            commentSend.setVisibility(View.INVISIBLE);
            commentProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves reply mode: clears the hint and target ids, hides the keyboard and puts back the back
     * button. The edit bar itself stays open.
     */
    private void onCancelComment() {
        commentInput.setHint("");
        commentUserID = "";
        commentID = "";
        InputManagerUtil.collapseSoftInputMethod(mContext, commentInput);
        cancelBtn.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.VISIBLE);
    }

    /**
     * 删除评论列表的项
     */
    @Override
    public void onDelete(final int indexOf) {
        // The comment is removed from the shared list before the request, using the index from the
        // adapter. Its id is read from the removed bean.
        final String comment_id = detailInfo.getComment().remove(indexOf).getComment_id();
        // 异步请求服务端给数据
        RequestParams params = new RequestParams();
        params.put("comment_id", comment_id);
        params.put("class_id", class_id);
        String url = SgkRequestAPI.CLASS_COMMENT_DEL;
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ClassCommentAddOrDel bean = JsonParseUtil.getBean(responseString, ClassCommentAddOrDel.class);
                // A status other than 1 only shows the server message. The removed item is not put
                // back.
                if (bean != null && bean.getStatus() != 1) {
                    ToastUtil.show(mContext, bean.getInfo());
                } else {
                    // With a parsed response the count comes from the server. Without one, the
                    // local count drops by one and is floored at zero, so 0 stays 0 instead of
                    // becoming -1.
                    if (bean != null) {
                        if (TextUtils.isEmpty(bean.getData().getComment_num() + "")) {
                            int comment_num = detailInfo.getComment_num() - 1;
                            comment_num = comment_num >= 0 ? comment_num : 0;
                            detailInfo.setComment_num(comment_num);
                        }
                        detailInfo.setComment_num(bean.getData().getComment_num());
                    } else {
                        int comment_num = detailInfo.getComment_num() - 1;
                        comment_num = comment_num < 0 ? 0 : comment_num;
                        detailInfo.setComment_num(comment_num);
                    }
                    onRefreshList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                LogUtil.e(TAG, responseString);
            }
        });
        // Runs right after the request is sent, so the row disappears before the response.
        listAdapter.notifyDataSetChanged();
    }


    /**
     * 给UI赋数据
     *
     * @param detailInfo {@link VideoClassDetailInfo}
     */
    private void setActivityData(final VideoClassDetailInfo detailInfo) {
        // The loading overlay is hidden as soon as data is applied, and the texts and images come
        // straight from detailInfo.
        loadingView.setVisibility(View.GONE);
        this.course_title.setText(detailInfo.getSubject());
        ImageLoadUtil.displayImageDef(mContext, detailInfo.getHost_pic_s(), video_course_img);
        this.course_describe.setText(detailInfo.getContent());
        this.tv_need_material.setText(detailInfo.getMaterial());
        this.tv_need_tools.setText(detailInfo.getTools());
        // An if_sale_material of 0 hides the material package block. Any other value shows its
        // name and a "￥" price.
        if (detailInfo.getIf_sale_material() == 0) {
            ll_material_package.setVisibility(View.GONE);
        } else {
            this.tv_selling_package.setText(detailInfo.getMaterial_tools());
            this.tv_package_price.setText("￥" + detailInfo.getMaterial_price());
        }
        this.author_brief.setText(detailInfo.getTeacher_des());
        ImageLoadUtil.displayImageDef(mContext, detailInfo.getFace_pic(), class_host_head);
        SgkUserInfoUtil.initDarenVip(detailInfo.getIs_daren() + "", class_host_vip);
        this.class_host_name.setText(detailInfo.getUname());
        this.tv_teacher_course_count.setText(detailInfo.getTeacher_course_count() + "个图文教程");
        this.tv_teacher_video_count.setText(detailInfo.getTeacher_video_count() + "个视频教程");
        this.tv_teacher_circle_count.setText(detailInfo.getTeacher_circle_count() + "条手工圈");
        // A non-null teacher_vip_type shows the VIP icon and limits the name to 11 ems. "2" uses a
        // red name and the yearly icon, and other values use black. A null type hides the icon,
        // allows 13 ems and uses black.
        if (detailInfo.getTeacher_vip_type() != null){
            class_host_name.setMaxEms(11);
            iv_sgk_vip_icon.setVisibility(View.VISIBLE);
            if ("2".equals(detailInfo.getTeacher_vip_type())) { //年费会员
                class_host_name.setTextColor(Color.parseColor("#ee554d"));
                iv_sgk_vip_icon.setImageResource(R.drawable.icon_sgk_vip_years);
            } else {
                iv_sgk_vip_icon.setImageResource(R.drawable.icon_sgk_vip);
                class_host_name.setTextColor(Color.parseColor("#000000"));
            }
        }else {
            class_host_name.setMaxEms(13);
            iv_sgk_vip_icon.setVisibility(View.GONE);
            class_host_name.setTextColor(Color.parseColor("#000000"));
        }
        teacher_header_icon.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event before opening the teacher's home page for the course
                // uid.
                MobclickAgent.onEvent(mContext, "course_video_freeVideoCourseDetail_goTo_userhome");
                GoToOtherActivity.goToUserHome((Activity) mContext, detailInfo.getUid());
            }
        });
        // initCommentData runs before anything that calls onRefreshList, because it creates
        // listAdapter. initVideoData runs last and builds the player data.
        this.initViewAndCollect(detailInfo);
        this.initAttentionData(detailInfo);
        this.goToStoreBuy(detailInfo);
        this.initMarketItems(detailInfo);
        this.initCommentData(detailInfo);
        this.initBottom(detailInfo);
        this.initVideoData(detailInfo);
    }

    /**
     * 获取视频课堂数据
     */
    protected void getVideoClassInfo() {
        // The course id is appended directly to the detail URL. The same string tags every error
        // log below.
        String url = SgkRequestAPI.VIDEO_CLASS_DETAIL + class_id;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            // One flag per request. onFinish hides the loading overlay only on success, so after a
            // failure the overlay stays up.
            boolean success = false;

            @Override
            public void onStart() {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(mContext,
                        null, SgkRequestAPI.VIDEO_CLASS_DETAIL + class_id, responseString, null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(responseString);
                BeanVideoClassDetail bean = JsonParseUtil.getBean(responseString,
                        BeanVideoClassDetail.class);
                if (bean != null) {
                    // Status 1 with a non-null data object stores it and fills the page. Another
                    // status uploads the response to the error log and shows the server's message.
                    // An unparseable response shows a network-failure toast.
                    if (1 == bean.getStatus()) {
                        VideoClassDetailInfo result = bean.getData();
                        if (result != null) {
                            ActivityFreeVideoCourseDetail.this.detailInfo = result;
                            ActivityFreeVideoCourseDetail.this.setActivityData(result);
                            success = true;
                        }
                    } else {
                        GoToOtherActivity.go2UploadErrorLog(mContext,
                                null, SgkRequestAPI.VIDEO_CLASS_DETAIL + class_id, responseString, null);
                        ToastUtil.show(mContext, bean.getInfo());
                    }
                } else {
                    GoToOtherActivity.go2UploadErrorLog(mContext,
                            null, SgkRequestAPI.VIDEO_CLASS_DETAIL + class_id, responseString, null);
                    ToastUtil.showNetWorkFailed(mContext);
                }
            }

            @Override
            public void onFinish() {
                if (success) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initAttentionData(final VideoClassDetailInfo data) {
        // An is_guan of 0 shows the red "follow" style. Any other value shows the grey "followed"
        // style.
        if (data.getIs_guan() == 0) {
            add_attention.setTextColor(mContext.getResources().getColor(R.color.sgk_red_common_bg));
            add_attention.setText(R.string.sgk_add_attention);
            add_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
        } else {
            add_attention.setTextColor(mContext.getResources().getColor(R.color.sgk_gray_text));
            add_attention.setText(R.string.sgk_attentioned);
            add_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
        }
        add_attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is swapped for a progress bar while Common.onAttention runs for the
                // course owner's uid.
                showProgress(add_attention, progressBar, true);
                Common.onAttention(mContext, data.getUid(), new Common.onAttentionSimpleListener() {

                    @Override
                    public void onAttentionResult(int is_guan) {
                        showProgress(add_attention, progressBar, false);
                        // Only results 0, 1 and 2 update the stored state and the button. Any
                        // other result just puts the button back.
                        if (is_guan == 0 || is_guan == 1 || is_guan == 2) {
                            data.setIs_guan(is_guan);
                            initAttention(mContext, add_attention, is_guan);
                        }
                    }
                });
            }
        });
    }

    private void initAttention(Context context, TextView add_attention, int is_guan) {
        // 0 means not followed. 1 and 2 both show as followed and also record an analytics event.
        // Other values leave the button unchanged.
        switch (is_guan) {
            case 0:
                add_attention.setTextColor(context.getResources().getColor(R.color.sgk_red_common_bg));
                add_attention.setText(R.string.sgk_add_attention);
                add_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg);
                break;
            case 1:
            case 2:
                MobclickAgent.onEvent(mContext, "course_video_freeVideoCourseDetail_attention");
                add_attention.setTextColor(context.getResources().getColor(R.color.sgk_gray_text));
                add_attention.setText(R.string.sgk_attentioned);
                add_attention.setBackgroundResource(R.drawable.sgk_shape_attention_bg_gray);
                break;
        }
    }

    private void showProgress(View view, ProgressBar progressBar, boolean isSaving) {
        // true hides the given view and shows the progress bar in its place. false reverses it.
        // INVISIBLE keeps the layout from shifting.
        if (isSaving) {
            view.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化底部数据
     *
     * @param detailInfo
     */
    private void initBottom(VideoClassDetailInfo detailInfo) {
        // Seeds isLike and isCollect from the server flags (1 means set), and the icons follow.
        // The like and collect counts are drawn by initViewAndCollect.
        this.toComment.setText(detailInfo.getComment_num() + "");
        if (detailInfo.getIs_like() == 1) {
            isLike = true;
            this.toPraise.setBackgroundResource(R.drawable.sgk_course_praise_pressed);
        } else {
            isLike = false;
            this.toPraise.setBackgroundResource(R.drawable.sgk_course_praise_normal);
        }
        if (detailInfo.getIs_collect() == 1) {
            isCollect = true;
            this.toCollect.setBackgroundResource(R.drawable.sgk_course_collect_pressed);
        } else {
            isCollect = false;
            this.toCollect.setBackgroundResource(R.drawable.sgk_course_collect_normal);
        }
    }

    /**
     * 点赞或者是收藏的点击事件
     */
    private void onClickPraiseOrCollect(final String url) {
        // Needs login, as commenting does. The request is a GET with class_id both in the URL and
        // as a parameter.
        if (!SgkUserInfoUtil.userHasLogin(this)) {
            GoToOtherActivity.go2Login(this);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("class_id", class_id);
        AsyncHttpUtil.doGet(mContext, url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanPraiseOrCollect bean = JsonParseUtil.parseBean(responseString, BeanPraiseOrCollect.class);
                if (bean == null) {
                    ToastUtil.showNetWorkFailed(mContext);
                    GoToOtherActivity.go2UploadErrorLog(mContext,
                            null, url, responseString, null);
                    return;
                }
                // The response is routed by the URL text: a URL containing "like" updates praise,
                // and any other updates collect. Only status 1 counts as success.
                if (url.contains("like")) {
                    onRefreshPraise(1 == bean.getStatus() ? true : false);
                } else {
                    onRefreshCollect(1 == bean.getStatus() ? true : false);
                }
                // Status 1 and -10002 are not uploaded as errors. Every other status is.
                if (1 != bean.getStatus() && -10002 != bean.getStatus()) {
                    GoToOtherActivity.go2UploadErrorLog(ActivityFreeVideoCourseDetail.this,
                            null, url, responseString, null);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(mContext,
                        null, url, responseString, null);
            }
        });
    }

    /**
     * 赞或取消赞
     *
     * @param isSuccess 服务端成功返回即为true,否则为false
     */
    private void onRefreshPraise(boolean isSuccess) {
        // Does nothing before the detail has loaded.
        if (checkNull()) {
            return;
        }
        int like = detailInfo.getLike_num();
        if (isSuccess) {
            // Success flips the local state, and the count then moves one step with the new state.
            // For example, not liked with 10 likes, success shows liked and 11, and the new count
            // is stored in detailInfo.
            isLike = !isLike;
        }
        if (isLike) {
            toPraise.setBackgroundResource(R.drawable.sgk_course_praise_pressed);
            like++;
        } else {
            toPraise.setBackgroundResource(R.drawable.sgk_course_praise_normal);
            like--;
        }
        detailInfo.setLike_num(like);
        String _new = String.format(mContext.getString(R.string.sgk_course_detail_praise_num), like);
        zan_num.setText(_new);
    }

    /**
     * 收藏或取消收藏
     *
     * @param isSuccess 服务端成功返回即为true,否则为false
     */
    private void onRefreshCollect(boolean isSuccess) {
        // Same flow as onRefreshPraise, for collect. For example, collected with 5, success shows
        // not collected and 4.
        if (checkNull()) {
            return;
        }
        int collect = detailInfo.getCollect_num();
        if (isSuccess) {
            isCollect = !isCollect;
        }
        if (isCollect) {
            toCollect.setBackgroundResource(R.drawable.sgk_course_collect_pressed);
            collect++;
        } else {
            toCollect.setBackgroundResource(R.drawable.sgk_course_collect_normal);
            collect--;
        }
        detailInfo.setCollect_num(collect);
        String _new = String.format(mContext.getString(R.string.sgk_course_detail_collect_num), collect);
        collect_num.setText(_new);
    }

    /**
     * view处理动画
     *
     * @param view
     */
    private void onViewAnimation(View view) {
        // Plays the shake animation on the tapped icon as instant feedback before the server
        // answers.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sgk_view_shake);
        view.startAnimation(animation);// 开始动画
    }

    boolean checkNull() {
        // true means the detail has not loaded yet.
        if (detailInfo == null) {
            return true;
        }
        return false;
    }

    /**
     * 初始化View头数据
     *
     * @param detailInfo {@link VideoClassDetailInfo}
     */
    private void initViewAndCollect(VideoClassDetailInfo detailInfo) {

        // Each count is turned into a string and put into its format resource, so the views show
        // the server values as loaded.
        String view = String.valueOf(detailInfo.getView());
        String format_content = String.format(mContext.getResources().getString(R.string
                .sgk_course_detail_view_num), view);
        this.viewHot_num.setText(format_content);

        String zan = String.valueOf(detailInfo.getLike_num());
        format_content = String.format(mContext.getResources().getString(R.string
                .sgk_course_detail_praise_num), zan);
        this.zan_num.setText(format_content);

        String comment = String.valueOf(detailInfo.getComment_num());
        format_content = String.format(mContext.getResources().getString(R.string
                .sgk_course_detail_comment_num), comment);
        this.comment_num.setText(format_content);

        String collect = String.valueOf(detailInfo.getCollect_num());
        format_content = String.format(mContext.getResources().getString(R.string
                .sgk_course_detail_collect_num), collect);
        this.collect_num.setText(format_content);
    }

    /**
     * 购买套材
     *
     * @param detailInfo
     */
    private void goToStoreBuy(final VideoClassDetailInfo detailInfo) {
        // A package not for sale hides and disables the buy button. For a package on sale, the
        // button shows only when material_sale_state is "1". The click needs login and otherwise
        // opens the login screen.
        if (detailInfo.getIf_sale_material() == 0) {
            buy_package.setVisibility(View.GONE);
            buy_package.setEnabled(false);
        } else {
            buy_package.setEnabled(true);
            String sale_status = detailInfo.getMaterial_sale_state() + "";
            if ("1".equals(sale_status)) {
                buy_package.setVisibility(View.VISIBLE);
            } else {
                buy_package.setVisibility(View.GONE);
            }
            buy_package.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(mContext)) {
                        GoToOtherActivity.gotoCurriculumGoodsOrderFill((Activity) mContext, class_id, "material");
                    } else {
                        GoToOtherActivity.goToLogin((Activity) mContext);
                    }
                }
            });
        }
        // A non-empty tbk value enables the store link, which passes it to BCGoToUtil. Without it,
        // both the store row and the view above it are hidden.
        if (!TextUtils.isEmpty(detailInfo.getTbk())) {
            go_to_host_store.setEnabled(true);
            go_to_host_store.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BCGoToUtil.goToTBWeb((Activity) mContext, detailInfo.getTbk(), true);
                }
            });
        } else {
            package_and_store_top.setVisibility(View.GONE);
            go_to_host_store.setVisibility(View.GONE);
            go_to_host_store.setEnabled(false);
        }
    }

    /**
     * 推荐工具的数据填充
     */
    private void initMarketItems(final VideoClassDetailInfo detailInfo) {
        LinearLayout market = (LinearLayout) findViewById(R.id.ll_free_video_detail_market);
        // Three slots share the screen width minus a 20 dp margin on each side. With a 1080 px
        // screen where 40 dp is 120 px, each slot is 320 px.
        int width = (DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20 * 2)) / 3;

        View a = findViewById(R.id.ll_free_video_detail_market_item_a);
        // Every slot starts invisible, and only slots that have an item become visible, so one or
        // two items still leave the others' space in place.
        a.setVisibility(View.INVISIBLE);
        ImageView aImg = (ImageView) a.findViewById(R.id.riv_course_market_image);
        ViewGroup.LayoutParams aLayoutParams = aImg.getLayoutParams();
        aLayoutParams.width = width;
        aLayoutParams.height = width;
        TextView aTitle = (TextView) a.findViewById(R.id.tv_course_market_title);
        TextView aDiscountPrice = (TextView) a.findViewById(R.id.tv_course_market_price);
        TextView aOriginalPrice = (TextView) a.findViewById(R.id.tv_course_market_buy_count);

        View b = findViewById(R.id.ll_free_video_detail_market_item_b);
        b.setVisibility(View.INVISIBLE);
        ImageView bImg = (ImageView) b.findViewById(R.id.riv_course_market_image);
        ViewGroup.LayoutParams bLayoutParams = bImg.getLayoutParams();
        bLayoutParams.width = width;
        bLayoutParams.height = width;
        TextView bTitle = (TextView) b.findViewById(R.id.tv_course_market_title);
        TextView bDiscountPrice = (TextView) b.findViewById(R.id.tv_course_market_price);
        TextView bOriginalPrice = (TextView) b.findViewById(R.id.tv_course_market_buy_count);

        View c = findViewById(R.id.ll_free_video_detail_market_item_c);
        c.setVisibility(View.INVISIBLE);
        ImageView cImg = (ImageView) c.findViewById(R.id.riv_course_market_image);
        ViewGroup.LayoutParams cLayoutParams = cImg.getLayoutParams();
        cLayoutParams.width = width;
        cLayoutParams.height = width;
        TextView cTitle = (TextView) c.findViewById(R.id.tv_course_market_title);
        TextView cDiscountPrice = (TextView) c.findViewById(R.id.tv_course_market_price);
        TextView cOriginalPrice = (TextView) c.findViewById(R.id.tv_course_market_buy_count);

        List<RecommendToolsBean> data = null;
        // A null or empty tool list hides the whole section.
        if (detailInfo.getRecommend_tools() == null || detailInfo.getRecommend_tools().size() <= 0) {
            market.setVisibility(View.GONE);
        } else {
            data = detailInfo.getRecommend_tools();
        }

        if (data == null) {
            market.setVisibility(View.GONE);
        } else {
            market.setVisibility(View.VISIBLE);
            // width / 100 is integer division, so the size is rounded down to whole hundreds: 320
            // becomes 300, and the image URL gets the suffix "_300x300.jpg".
            int qualitySize = Math.round(width / 100) * 100;
            if (data.size() > 0) {
                final RecommendToolsBean mii = data.get(0);
                a.setVisibility(View.VISIBLE);
                aTitle.setText(mii.getTitle());

                String imgUrl = mii.getPicurl() + "_" + qualitySize + "x" + qualitySize + ".jpg";
                ImageLoadUtil.displayImage(mContext, imgUrl, aImg, ImageLoadUtil.getDefaultOptions());

                // The price view gets a strike-through for the original price. The discounted
                // price is shown beside it.
                aOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                aOriginalPrice.setText("¥" + mii.getPrice());
                aDiscountPrice.setText("¥" + mii.getYh_price());
                a.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goToTaoBaoDetail(mii);
                    }

                });
            }
            if (data.size() > 1) {
                final RecommendToolsBean mii = data.get(1);
                b.setVisibility(View.VISIBLE);
                bTitle.setText(mii.getTitle());

                String imgUrl = mii.getPicurl() + "_" + qualitySize + "x" + qualitySize + ".jpg";
                ImageLoadUtil.displayImage(mContext, imgUrl, bImg, ImageLoadUtil.getDefaultOptions());

                bOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                bOriginalPrice.setText("¥" + Utils.formatPrice(mii.getPrice()));
                bDiscountPrice.setText("¥" + Utils.formatPrice(mii.getYh_price()));
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goToTaoBaoDetail(mii);
                    }
                });
            }
            if (data.size() > 2) {
                final RecommendToolsBean mii = data.get(2);
                c.setVisibility(View.VISIBLE);
                cTitle.setText(mii.getTitle());

                String imgUrl = mii.getPicurl() + "_" + qualitySize + "x" + qualitySize + ".jpg";
                ImageLoadUtil.displayImage(mContext, imgUrl, cImg, ImageLoadUtil.getDefaultOptions());

                cOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                cOriginalPrice.setText("¥" + Utils.formatPrice(mii.getPrice()));
                cDiscountPrice.setText("¥" + Utils.formatPrice(mii.getYh_price()));
                c.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goToTaoBaoDetail(mii);
                    }
                });
            }
        }
    }

    /**
     * 跳转至淘宝详情
     *
     * @param mii
     */
    private void goToTaoBaoDetail(RecommendToolsBean mii) {
        // A null item is ignored. Otherwise its open_iid goes to BCGoToUtil.goToTaoBaoBuy.
        if (mii != null) {
            BCGoToUtil.goToTaoBaoBuy(this, mii.getOpen_iid());
        }
    }

    @Override
    public void shareSuccess() {
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait and keeps the activity. In portrait, back acts as
        // usual.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeMediaOrientation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_free_video_course_detail;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onStop() {
        // Forwards the stop to the player view before the framework stop.
        if (mVideoView != null) {
            mVideoView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Forwards the resume to the player view.
        if (mVideoView != null) {
            mVideoView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer first stops new progress messages. The queued messages and
        // hideRunnable are then removed before the player is destroyed and set to null.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mVideoView != null) {
            mHandler.removeCallbacksAndMessages(null);
            mVideoView.onDestroy();
            mVideoView = null;
        }
        super.onDestroy();
    }

    /**
     * Empty animation listener, so the anonymous listeners in showOrHide override only
     * onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
        }
    }

    /**
     * Index of the highlighted row in VideoGalleryAdapter, or -1 before any episode is chosen. It
     * is set together with currentPlay.
     */
    private int cur_pos = -1;

    /**
     * Episode list adapter. One click listener is shared by every row, and each row's position
     * travels in the view tag.
     */
    public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.ViewHolder> implements View.OnClickListener {

        private LayoutInflater mInflater;

        private RyItemClickListener mOnItemClickListener = null;
        List<VideoBean> mDatas;

        public VideoGalleryAdapter(Context context, List<VideoBean> data) {
            mInflater = LayoutInflater.from(context);
            mDatas = data;
        }

        public void setOnItemClickListener(RyItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * The position comes from the tag set in onBindViewHolder, so it is the position of the
         * row's last bind.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View view) {
                super(view);
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(
                    R.layout.classroom_video_list_item, parent,
                    false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (ImageView) view
                    .findViewById(R.id.iv_classroom_videos_list_bofang);

            viewHolder.mTxt = (TextView) view
                    .findViewById(R.id.tv_classroom_videos_list_bofang);
            // The adapter itself is the click listener for every inflated row, which forwards to
            // mOnItemClickListener.
            view.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The tag is refreshed on every bind, so recycled views report their current position.
            holder.itemView.setTag(position);
            holder.mTxt.setText("      " + mDatas.get(position).getSubject());
            // The selected episode gets the playing icon and a red title (238, 85, 77). The others
            // get the normal icon and grey text (80, 80, 80).
            if (position == cur_pos) {
                holder.mImg.setBackgroundResource(R.drawable.icon_bofang_ing);
                holder.mTxt.setTextColor(Color.rgb(238, 85, 77));
            } else {

                holder.mImg.setBackgroundResource(R.drawable.icon_bofang_normal);
                holder.mTxt.setTextColor(Color.rgb(80, 80, 80));
            }
        }
    }
}
