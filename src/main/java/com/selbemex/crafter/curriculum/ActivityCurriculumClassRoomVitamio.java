/*
 * Plays a course video in a resizable area above a tab pager. The pager holds a discussion page
 * and a playlist when a group id arrives with the intent, and only the playlist otherwise.
 * playMyMedia asks for confirmation when not on Wi-Fi, then startMovie loads the URI; onPrepared
 * starts playback and a one-second Timer whose messages to mHandler refresh time, seek bar and
 * playTime. Errors on Wi-Fi schedule retries counted per URI in uriRepeatInfo. NetReceiver keeps
 * mNetConnectType current. Rotation goes through onConfigurationChanged, which refits the video. A
 * chat overlay mirrors the discussion fragment while the keyboard is up in portrait.
 */
package com.selbemex.crafter.curriculum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseFragmentActivity;
import com.selbemex.crafter.adapters.CommonFragmentAdapter;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfoData;
import com.selbemex.crafter.curriculum.fragment.FragmentClassRoomDisscussOnline;
import com.selbemex.crafter.curriculum.fragment.FragmentClassRoomPlaylist;
import com.selbemex.crafter.curriculum.hx.weight.PasteEditText;
import com.selbemex.crafter.curriculum.netproxy.HttpGetProxy;
import com.selbemex.crafter.interfaces.FragmentAdapterProvider;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.FullScreenVideoView;
import com.selbemex.crafter.widgets.LoadingView;
import com.selbemex.crafter.widgets.PagerSlidingTabStrip;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 课程课堂页面：在线视频播放、播放列表以及群讨论区。
 */

public class ActivityCurriculumClassRoomVitamio extends
		BaseFragmentActivity implements FragmentAdapterProvider,
		PagerSlidingTabStrip.TabClickListener {
	/**
	 * Milliseconds before hideRunnable runs after playback starts, after a seek-bar drag ends, or
	 * after the bars are shown by showOrHide.
	 */
	private static final int HIDE_TIME = 5000;
	private static final int MAX_VITAMIO_INIT_REPEAT = 2;
	/**
	 * Also used as the mHandler message code (3) for a delayed retry after a playback error; it
	 * must stay different from codes 1 (progress tick) and 2 (toggle bars) handled in the same
	 * switch.
	 */
	private static final int MAX_MEDIA_ERROR_REPEAT = 3;
	private static final String TAG = "VideoPlayerActivity";

	private String[] mPagetitles = null;
	/**
	 * Mirrors the lock checkbox; while true, changeMovieWidthAndHeight leaves the pinned
	 * orientation alone instead of returning to the sensor.
	 */
	private Boolean isControllerLocked = false;
	/**
	 * Set when the fullscreen or back button requests a rotation, so changeMovieWidthAndHeight
	 * does not hand orientation back to the sensor; only unlocking the controller clears it.
	 */
	private boolean isOrientationFromButton = false;
	/**
	 * Captured in onStop just before pausing and cleared at the end of onResume, so it only
	 * carries state across one stop/resume pair.
	 */
	private boolean isPlayingBeforeStop = false;
	/**
	 * Drives the once-per-second progress messages; replaced on every onPrepared and cancelled in
	 * releasResourse.
	 */
	private Timer timer;
	private FullScreenVideoView mVideoView = null;
	public ViewPager mViewPager;

	private RelativeLayout rl_palySpace = null;
	/**
	 * 播放的视频区域的高度
	 */
	private int palySpaceHeight = 0;
	/**
	 * Pixel width of the screen in the current orientation, refreshed by initScreenSize; also
	 * passed as the width of the network dialogs.
	 */
	public static int screenWidth = 0;
	private static int screenHeight = 0;

	private CommonFragmentAdapter mAdapter;

	/**
	 * 载入视频进度
	 */
	@ViewInject(R.id.pro_movie_course_movie_details_ll)
	private LinearLayout pro_movie_course_movie_details_ll;
	/**
	 * 加载视频百分比
	 */
	private TextView progress_bar;
	/**
	 * 加载视频横线
	 */
	private LoadingView loadingView;

	private InputMethodManager manager;

	/**
	 * 2次可以过滤的间隔点击时间
	 */
	private static long CLICK_INTERVAL = 500;
	/**
	 * Time of the last accepted orientation toggle, used to debounce changeMovieWidthAndHeight's
	 * button path.
	 */
	private long lastTimemCutListener;

	/**
	 * 视频地址列表
	 */
	private List<String> playUris;
	/**
	 * 当前播放的视频地址
	 */
	private String currentUri;

	/**
	 * Retries left per URI. With REPEAT_MAXNUMBER = 2 a failing URI is tried three times: error
	 * with count 2 schedules a retry (count becomes 1), the next error retries again (count 0),
	 * and the third error only shows a toast.
	 */
	private HashMap<String, Integer> uriRepeatInfo;

	/**
	 * 每个视频地址播放出错后的重试次数
	 */
	private int REPEAT_MAXNUMBER = 2;

	@ViewInject(R.id.cb_controller_lock)
	private CheckBox cb_controller_lock;

	private RelativeLayoutKeyboardListener rl_keyboardlistener;
	/**
	 * 发送消息区
	 */
	private LinearLayout ll_down;

	/**
	 * 浮层布局，输入框布局
	 */
	private RelativeLayout rl_tier, edittext_layout;

	private ListView tierListView;

	private Button bt_setModeVoice;

	private PasteEditText et_content;

	private ImageView bt_emoticons;

	private Button bt_more;

	private Button bt_send;

	private PagerSlidingTabStrip mTab = null;

	/**
	 * 标识当前网络类型（1是WiFi，-1是断网）
	 */
	public int mNetConnectType = 0;
	/**
	 * 网络变化广播接收器
	 */
	private NetReceiver netReceiver;
	/**
	 * Codes returned by getNetType: 1 Wi-Fi, 2 mobile, 0 other type or lookup failure, -1 no
	 * active or available network.
	 */
	public final int NETTYPE_WIFI = 1;
	private final int NETTYPE_MOBILE = 2;
	private final int NETTYPE_UNKNOWN = 0;
	private final int NETTYPE_CUTOFF = -1;

	private HttpGetProxy proxy = null;
	private boolean isLocalMovie = false;
	/**
	 * Static, so it survives across instances; onCreate reloads it from the intent (default 1). 1
	 * means nothing has been started here yet, so the play button goes through playMyMedia;
	 * startMovie moves it to 2.
	 */
	private static int playNum = 1;
	/**
	 * Last playback position in milliseconds, written by each progress tick; onPrepared and
	 * onResume seek back to it.
	 */
	public int playTime;
	public String gid;
	public String curriclum_id;

	public String playMsgId; // 课程播放消息ID

	/**
	 * gid is read here because initSlidingTabStrip, onInitView and getItem all branch on it.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		gid = getIntent().getStringExtra("curriculum_groupid");
		curriclum_id = getIntent().getStringExtra("curriculum_id");
		playNum = getIntent().getIntExtra("playNum", 1);
		// Without a curriculum id the activity closes; onNewIntent later compares incoming intents
		// against this id.
		if (TextUtils.isEmpty(curriclum_id)) {
			finish();
		}
		// Keeps the display on for the whole time this window is showing, so long videos are not
		// interrupted by screen timeout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);

		// SCREEN_ORIENTATION_FULL_SENSOR exists from API level 9, so older platforms keep their
		// default orientation behaviour.
		if (Build.VERSION.SDK_INT >= 9) {
			// 允许随传感器旋转到任意方向
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
		// Binds the @ViewInject fields; mDurationTime, mPlayTime and mBottomView are assigned only
		// by this injection.
		ViewUtils.inject(this);

	}

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_curriclum_classroom_vitamio2;
	}

	@Override
	protected void onInitView() {
		rl_keyboardlistener = (RelativeLayoutKeyboardListener) findViewById(R.id.rl_keyboardlistener);
		ll_down = (LinearLayout) findViewById(R.id.ll_down);
		// Same ids as the injected fields, so these lookups and the injection refer to the same
		// views.
		mPlay = (ImageView) findViewById(R.id.play_course_movie_details_btn);
		mSeekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		initMediaView();
		initSlidingTabStrip();

		rl_groupinfo = (RelativeLayout) findViewById(R.id.rl_groupinfo);
		// The group-info row appears only when a group id was passed; onClick also checks gid
		// before opening group info.
		rl_groupinfo.setVisibility(TextUtils.isEmpty(gid) ? View.GONE
				: View.VISIBLE);
		initFloatView();
	}

	private void initSlidingTabStrip() {
		// The chosen title array sets the page count through getCount, and getItem must agree with
		// it: with a group, page 0 is the discussion page.
		if (TextUtils.isEmpty(gid)) {
			// 无群，观看媒体
			mPagetitles = getResources().getStringArray(
					R.array.sgk_curriclum_classroom_meida);
		} else {
			mPagetitles = getResources().getStringArray(
					R.array.sgk_curriclum_classroom);
		}

		mTab = (PagerSlidingTabStrip) findViewById(R.id.pagerslidingtabstrip_navigation);
		mTab.setUnderlineColor(getResources().getColor(
				R.color.sgk_gray_userhome_separate));
		mTab.setUnderlineHeight(1);
		mTab.setShouldExpand(true);
		mTab.setIndicatorColor(getResources().getColor(
				R.color.sgk_red_common_bg));
		XUtils.setPagerHeight(mTab, mContext);
		mTab.setDividerColor(getResources().getColor(
				R.color.sgk_gray_userhome_separate));
		mViewPager = (ViewPager) findViewById(R.id.students_vp);
		// The adapter takes this activity as its provider, so titles, count and fragments come
		// from getTitle, getCount and getItem; mPagetitles is filled above so the count is already
		// known when the adapter is attached.
		mAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), this);
		mViewPager.setAdapter(mAdapter);
		mTab.setViewPager(mViewPager);
		mTab.setTabClickListener(this);

	}

	@SuppressLint("NewApi")
	private void initMediaView() {
		rl_palySpace = (RelativeLayout) findViewById(R.id.rel_course_movie_details_img);
		mTopView = findViewById(R.id.top_course_movie_details_img);
		mVideoView = (FullScreenVideoView) findViewById(R.id.videoview_course_movie_details_img);
		progress_bar = (TextView) findViewById(R.id.tv_progress);
		loadingView = (LoadingView) findViewById(R.id.lv_progress);
		fullScreen = (ImageView) findViewById(R.id.full_screen_course_movie_details_iv);
		back_course_movie_details_btn = (ImageView) findViewById(R.id.back_course_movie_details_btn);
		cb_controller_lock = (CheckBox) findViewById(R.id.cb_controller_lock);
	}

	/**
	 * 浮层聊天控件的初始化
	 */
	private void initFloatView() {
		// The overlay starts hidden and is shown only by onSoftKeyboardUp in portrait.
		rl_tier = (RelativeLayout) findViewById(R.id.include_tier);
		rl_tier.setVisibility(View.INVISIBLE);
		edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
		// The list is looked up inside the overlay layout rather than the whole window.
		tierListView = (ListView) rl_tier.findViewById(R.id.tier_list);
		bt_setModeVoice = (Button) findViewById(R.id.btn_set_mode_voice);
		bt_emoticons = (ImageView) findViewById(R.id.iv_emoticons_normal);
		bt_more = (Button) findViewById(R.id.btn_more);
		bt_send = (Button) findViewById(R.id.btn_send);
		et_content = (PasteEditText) findViewById(R.id.et_sendmessage);

	}

	@Override
	protected void onInitData() {
		// setPlayListData writes into this map, so it has to run after onInitData.
		uriRepeatInfo = new HashMap<String, Integer>();
		// Sampled once here; NetReceiver keeps it up to date afterwards.
		mNetConnectType = getNetType();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initScreenSize();
		// The portrait video height is a fixed fraction of the screen height, e.g. a 1920 px tall
		// screen gives (int)(1920 × 0.33391917) = 641 px; onAdapterLayout and the portrait branch
		// of changeMovieWidthAndHeight both use it.
		palySpaceHeight = (int) (screenHeight * 0.33391917f);
		// Starts the first URI only if a playlist was already supplied and nothing has been loaded
		// yet.
		if (TextUtils.isEmpty(currentUri) && playUris != null) {
			this.playMyMedia(playUris.get(0), false);
		}
	}

	/**
	 * 视频播放数据初始化
	 *
	 * @param urlData
	 */
	public void setPlayListData(final List<BeanCurriclumMediasInfoData> urlData) {
		// Every URI in the list gets its retry count set back to REPEAT_MAXNUMBER, including ones
		// already played; duplicate URLs share one map entry.
		playUris = new ArrayList<String>();
		for (BeanCurriclumMediasInfoData data : urlData) {
			playUris.add(data.getUrl());
			uriRepeatInfo.put(data.getUrl(), REPEAT_MAXNUMBER);
		}
		// 延迟2秒后播放第一个视频
		mVideoView.postDelayed(new Runnable() {
			@Override
			public void run() {
				playMyMedia(urlData.get(0).getUrl(), false);
			}
		}, 2000);
	}

	/**
	 * WiFi下直接播放，其他网络先弹框确认
	 *
	 * @param uri,The
	 *            Uri of the video to play
	 */
	public void playMyMedia(final String uri, boolean isLocalMovie) {
		// Only an exact Wi-Fi result plays at once; mobile, unknown (0) and no network (-1) all
		// show the dialog, whose OK stops and releases playback while Cancel goes on to play.
		if (this.mNetConnectType == this.NETTYPE_WIFI) {
			startMovie(uri);
		} else {
			AlertDialogUtil.showDialogCommon(mContext,
					getString(R.string.media_in_not_wifi),
					getString(R.string.media_stopin_mobile),
					getString(R.string.media_goin_mobile), screenWidth,
					new OnDialogClickListener() {

						@Override
						public void onClickOk() {
							// 停止播放并释放资源
							releasResourse();
						}

						@Override
						public void onClickCancel() {
							// 继续播放
							startMovie(uri);
						}
					});
		}
	}

	/**
	 * 播放视频
	 *
	 * @param uri
	 */
	private void startMovie(final String uri) {
		// videoUrl is what the play button replays while playNum is still 1.
		videoUrl = uri;
		currentUri = uri;
		// The path is set and the view paused; actual playback starts in the onPrepared listener,
		// and the loading overlay stays up until onPrepared or a progress tick hides it.
		mVideoView.setVideoPath(videoUrl);
		mVideoView.pause();
		mVideoView.requestFocus();
		pro_movie_course_movie_details_ll.setVisibility(View.VISIBLE);
		// playNum only ever moves from 1 to 2 here, marking that a video has been started.
		if (playNum == 1) {
			playNum = playNum + 1;
		}
		// The pause icon is shown immediately because onPrepared will start playback.
		mPlay.setImageResource(R.drawable.mediacontroller_pause);
		// 首次播放该Uri时，初始化其重试次数为2次
		if (!uriRepeatInfo.containsKey(uri)) {
			uriRepeatInfo.put(uri, REPEAT_MAXNUMBER);
		}
	}

	@Override
	protected void onAdapterLayout() {
		// Applies the portrait layout: both the play area and the video view fill the width and
		// use palySpaceHeight.
		LinearLayout.LayoutParams rlPlaySpacelp = (LinearLayout.LayoutParams) rl_palySpace
				.getLayoutParams();
		rlPlaySpacelp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		rlPlaySpacelp.height = palySpaceHeight;
		rl_palySpace.setLayoutParams(rlPlaySpacelp);
		RelativeLayout.LayoutParams videoViewLp = (RelativeLayout.LayoutParams) mVideoView
				.getLayoutParams();
		videoViewLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		videoViewLp.height = palySpaceHeight;
		mVideoView.setLayoutParams(videoViewLp);
	}

	@Override
	protected void onSetListener() {
		// These clicks are routed to onClick, which dispatches on view id.
		rl_groupinfo.setOnClickListener(this);
		mPlay.setOnClickListener(this);
		onSetFloatViewListenter();
		fullScreen.setOnClickListener(this);
		back_course_movie_details_btn.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback resumes from playTime when one is recorded, e.g. after a retry or
				// re-preparation.
				mVideoView.start();
				if (playTime != 0) {
					// 当前播放时间拖动
					mVideoView.seekTo(playTime);
				}
				// 开始播放视频时，延迟5秒后隐藏 底部和标题显示状态栏
				mHandler.removeCallbacks(hideRunnable);
				mHandler.postDelayed(hideRunnable, HIDE_TIME);
				mDurationTime.setText(formatTime(mVideoView.getDuration()));
				if (mVideoView.isPlaying()) {
					pro_movie_course_movie_details_ll.setVisibility(View.INVISIBLE);
				}
				// The old Timer is cancelled so repeated preparations do not stack ticks; its task
				// only posts message 1, leaving UI updates to mHandler on the main thread.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(1);
					}
				}, 0, 1000);
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// 无法播放的视频
				LogUtil.e("onError", "播放出错 错误--MediaPlayer（" + what + "," + extra
						+ ")");
				// releasResourse runs before a retry is scheduled because it removes any queued
				// MAX_MEDIA_ERROR_REPEAT message; reversing the order would drop the new retry.
				analysisError(what, extra);
				releasResourse();
				// Retries only happen on Wi-Fi; on mobile or unknown networks the error ends
				// silently, and with no network a toast is shown.
				if (NETTYPE_WIFI == mNetConnectType) {
					// 如果是wifi模式,根据当前是否有重试次数来判断是否要重试
					if (null != uriRepeatInfo
							&& null != uriRepeatInfo.get(currentUri)
							&& uriRepeatInfo.get(currentUri) > 0) {
						mHandler.sendEmptyMessageDelayed(MAX_MEDIA_ERROR_REPEAT,
								2000);//消息，如果播放出错，处理重试
						LogUtil.e("onError", "播放出错 错误--2秒后重试");

					} else {
						ToastUtil.show(mContext, "加载出错，请重新选择课时观看");
					}
				} else if (NETTYPE_CUTOFF == mNetConnectType) {
					ToastUtil.show(mContext, R.string.sgk_tip_network_off);
				}
				// Returning true tells the player the error was handled, so the completion
				// listener is not called for it.
				return true;
			}
		});
		mVideoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// On completion the play icon, time label and seek bar go back to their
						// starting state.
						mPlay.setImageResource(R.drawable.mediacontroller_play);
						mPlayTime.setText("00:00");
						mSeekBar.setProgress(0);
					}
				});
		mVideoView.setOnTouchListener(this.mTouchListener);
		// Locking pins whichever orientation is current; unlocking clears the button flag and
		// returns control to the sensor.
		cb_controller_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				cb_controller_lock
						.setBackgroundResource(isChecked ? R.drawable.sgk_icon_lock
								: R.drawable.sgk_icon_unlock);
				// Setting the same checked state again does not fire this listener a second time.
				cb_controller_lock.setChecked(isChecked);
				isControllerLocked = isChecked;
				// 锁定之后无法切换横竖屏
				if (isChecked) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						// 现在是竖屏，锁屏设置为竖屏
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else {
						// 现在是横屏，锁屏设置为横屏
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				} else {
					// 解锁之后，变成全方向屏幕
					isOrientationFromButton = false;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				}
			}
		});
	}

	/**
	 * 浮层控件监听事件
	 */
	private void onSetFloatViewListenter() {
		// The overlay shows the discussion fragment's own adapter and copies its draft text, so
		// typing in the overlay and in the fragment share one message.
		rl_keyboardlistener
				.setOnSoftKeyboardChangedListener(new RelativeLayoutKeyboardListener.OnSoftKeyboardChangedListener() {
					@Override
					public void onmLayout(boolean changed, int l, int t, int r,
							int b) {
					}

					@Override
					public void onSoftKeyboardUp() {
						LogUtil.e(TAG, "onSoftKeyboardUp");
						if (getHxFragment() != null) {
							// 只有竖屏才采用
							if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
								// Only in portrait are the bottom send bar swapped for the overlay
								// and the draft copied with the cursor moved to its end.
								ll_down.setVisibility(View.INVISIBLE);
								rl_tier.setVisibility(View.VISIBLE);
								tierListView.setAdapter(getHxFragment().adapter);
								CharSequence editTextCurrentContent = getHxFragment()
										.getEditTextCurrentContent();
								et_content.setText(editTextCurrentContent);
								et_content.requestFocus();
								if (!TextUtils.isEmpty(editTextCurrentContent)) {
									et_content.setSelection(editTextCurrentContent
											.length());
								}
							}
							// listview定位到讨论区当前选中的位置
							int listViewSeletePositon = getHxFragment()
									.getListViewSeletePositon();
							// The saved list position is applied only when it lies inside the
							// overlay list, e.g. position 5 needs at least 6 items.
							if (tierListView.getCount() > listViewSeletePositon
									&& listViewSeletePositon >= 0) {
								tierListView.setSelection(listViewSeletePositon);
							}
						}
					}

					@Override
					public void onSoftKeyboardDown() {
						// Hiding the keyboard detaches the adapter from the overlay and writes the
						// typed text back to the fragment, closing the round trip started on
						// keyboard up.
						if (getHxFragment() != null) {
							LogUtil.e(TAG, "onSoftKeyboardDown");
							ll_down.setVisibility(View.VISIBLE);
							rl_tier.setVisibility(View.INVISIBLE);
							tierListView.setAdapter(null);
							getHxFragment().setEditTextContent(
									et_content.getText());
						}
					}
				});
		bt_setModeVoice.setOnClickListener(this);
		bt_emoticons.setOnClickListener(this);
		bt_more.setOnClickListener(this);
		bt_send.setOnClickListener(this);

		// A non-empty input swaps the more button for the send button; clearing the text swaps
		// them back.
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					bt_more.setVisibility(View.GONE);
					bt_send.setVisibility(View.VISIBLE);
				} else {
					bt_more.setVisibility(View.VISIBLE);
					bt_send.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Only the input bar's background changes with focus.
		et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edittext_layout
							.setBackgroundResource(R.drawable.input_bar_bg_active);
				} else {
					edittext_layout
							.setBackgroundResource(R.drawable.input_bar_bg_normal);
				}

			}
		});

	}

	@Override
	public void onTabClickListener(int position) {

	}

	// 右下角全屏按钮
	@ViewInject(R.id.full_screen_course_movie_details_iv)
	private ImageView fullScreen;
	@ViewInject(R.id.back_course_movie_details_btn)
	private ImageView back_course_movie_details_btn;

	@Override
	public void onClick(View scv) {
		switch (scv.getId()) {
		case R.id.back_course_movie_details_btn:
			// 后退键,竖屏时直接finish,横屏时切换回竖屏
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				changeMediaOrientation();
			} else {
				finish();
			}
			break;
		case R.id.play_course_movie_details_btn:
			// While playNum is 1 nothing has been loaded, so play goes through playMyMedia (with
			// its network check) instead of resuming the view.
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				mPlay.setImageResource(R.drawable.mediacontroller_play);
			} else {
				if (playNum == 1) {
					playMyMedia(videoUrl, false);
				} else {
					mVideoView.start();
				}
				mPlay.setImageResource(R.drawable.mediacontroller_pause);
			}
			break;
		case R.id.full_screen_course_movie_details_iv:
			changeMediaOrientation();
			break;
		// The text is sent through the discussion fragment with the overlay list, then the input
		// is cleared; without a discussion page nothing happens.
		case R.id.btn_send:
			if (getHxFragment() != null) {
				getHxFragment().sendText(et_content.getText().toString(),
						tierListView);
				et_content.setText("");
			}
			break;
		case R.id.rl_groupinfo:
			// 群信息
			if (!TextUtils.isEmpty(gid)) {// 有群，进入群信息界面
				Intent groupIntent = new Intent(mContext,
						ActivityCurriculumGroupInfo.class);
				groupIntent.putExtra("curriculum_groupid",
						gid);
				ActivityHandover.startActivity((Activity) mContext,
						groupIntent);
			}
			break;
		// The soft keyboard is hidden first, then the fragment opens its voice, emoji or more
		// panel; the overlay's first visible position is passed along.
		case R.id.btn_set_mode_voice:
			hideKeyboard();
			if (getHxFragment() != null) {
				getHxFragment().setModeVoice();
			}
			break;
		case R.id.iv_emoticons_normal:
			hideKeyboard();
			if (getHxFragment() != null) {
				getHxFragment().setEmoticonsShow(
						tierListView.getFirstVisiblePosition());
			}
			break;
		case R.id.btn_more:
			hideKeyboard();
			if (getHxFragment() != null) {
				getHxFragment().more(tierListView.getFirstVisiblePosition(),
						true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 屏幕转动事件
	 */
	private void changeMediaOrientation() {
		// 两次点击间隔足够才处理
		if (System.currentTimeMillis() - lastTimemCutListener >= CLICK_INTERVAL) {
			lastTimemCutListener = System.currentTimeMillis();
			// Marks this rotation as button-driven so changeMovieWidthAndHeight does not
			// immediately switch back to sensor orientation.
			isOrientationFromButton = true;
			LogUtil.e(TAG, "screenWidth==" + screenWidth);
			LogUtil.e(TAG, "screenHeight==" + screenHeight);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏到横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	/**
	 * Pause hook shared by onStop and onWifiToMobile.
	 */
	public void mediaPauseFromPlay() {
		mVideoView.pause();
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onConfigurationChanged(Configuration newConfig) {
		// The video is resized for the new orientation before the superclass handles the change.
		changeMovieWidthAndHeight();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 视频、全屏播放横竖屏调整
	 * 
	 */
	private void changeMovieWidthAndHeight() {
		// 先获取屏幕尺寸
		initScreenSize();
		// The aspect ratio is taken from the view's size before the resize; a zero height is
		// caught by the check before it is used.
		float mVideoAspectRatio = (mVideoView.getWidth() * 1.0f)
				/ mVideoView.getHeight();

		int mSurfaceWidth = mVideoView.getWidth();
		int mSurfaceHeight = mVideoView.getHeight();

		// 记录屏幕高度
		int Height = 0;
		// 记录屏幕宽度
		int Width = 0;

		LinearLayout.LayoutParams rlPlaySpacelp = (LinearLayout.LayoutParams) rl_palySpace
				.getLayoutParams();
		// Portrait restores the fixed play-area height, shows the send bar and leaves fullscreen;
		// landscape fills the window, hides the send bar and enters fullscreen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			fullScreen.setBackgroundResource(R.drawable.medial_fullscreen);
			// 竖屏状态
			LogUtil.e(TAG, "竖屏");
			Height = palySpaceHeight;
			Width = screenWidth;
			rlPlaySpacelp.width = LinearLayout.LayoutParams.MATCH_PARENT;
			rlPlaySpacelp.height = Height;
			rl_palySpace.setLayoutParams(rlPlaySpacelp);
			ll_down.setVisibility(View.VISIBLE);
			quitFullScreen();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullScreen.setBackgroundResource(R.drawable.medial_exitfullscreen);
			// 横屏状态
			LogUtil.e(TAG, "横屏");
			Height = screenHeight;
			Width = screenWidth;
			rlPlaySpacelp.width = LinearLayout.LayoutParams.MATCH_PARENT;
			rlPlaySpacelp.height = LinearLayout.LayoutParams.MATCH_PARENT;
			rl_palySpace.setLayoutParams(rlPlaySpacelp);
			ll_down.setVisibility(View.GONE);
			setFullScreen();
		}
		// 防止画面还没初始化，做的初始化判断
		if (!(mSurfaceWidth == 0 || mSurfaceHeight == 0 || Width == 0 || Height == 0)) {
			RelativeLayout.LayoutParams videoViewLp = (RelativeLayout.LayoutParams) mVideoView
					.getLayoutParams();
			float mSurfaceRatio = (Width * 1.0f) / Height;
			if (mVideoAspectRatio > mSurfaceRatio) {
				videoViewLp.width = Width;
				videoViewLp.height = Math.round((Width / mVideoAspectRatio));
			} else {
				videoViewLp.height = Height;
				videoViewLp.width = Math.round(Height * mVideoAspectRatio);
			}
			mVideoView.setLayoutParams(videoViewLp);
		}
		// 未锁定且非按钮切换时，切换到自由方向
		if (!isControllerLocked && !isOrientationFromButton) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
	}

	/**
	 * 还原到竖屏模式
	 */
	private void quitFullScreen() {
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// FLAG_FULLSCREEN is cleared through the window attributes and FLAG_LAYOUT_NO_LIMITS
		// cleared as well, undoing setFullScreen.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 下一步操作采用屏幕全屏模式
	 */
	private void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		// Nothing happens when the soft input is already set to hidden or no view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public String getTitle(int position) {
		return mPagetitles[position];
	}

	@Override
	public Fragment getItem(int position) {
		// 有群时第一页为讨论区，其余为播放列表

		return !TextUtils.isEmpty(gid) ? position == 0 ? new FragmentClassRoomDisscussOnline()
				: new FragmentClassRoomPlaylist() : new FragmentClassRoomPlaylist();

	}

	@Override
	public int getCount() {
		// Before the titles are loaded the pager reports no pages.
		return mPagetitles == null ? 0 : mPagetitles.length;
	}

	/**
	 * Default target of the play button until startMovie assigns the first real URI.
	 */
	private String videoUrl = "http://download.example/mediaFile/mediaPalyer/csjs.mp4";

	@Override
	protected void onNewIntent(Intent intent) {
		// The same curriculum keeps this screen; a different one closes it and starts a fresh
		// instance with the new intent.
		String newClass_id = intent.getStringExtra("curriculum_id");
		if (curriclum_id.equals(newClass_id)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The discussion fragment gets the back press first; if it does not consume it, landscape
		// rotates back to portrait and portrait leaves normally.
		FragmentClassRoomDisscussOnline fragment = getHxFragment();
		if (fragment == null || !fragment.onBackPressed()) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				changeMediaOrientation();
			} else {
				super.onBackPressed();
			}
		}
	}

	private FragmentClassRoomDisscussOnline getHxFragment() {
		// instantiateItem returns the fragment for page 0; when that page is the playlist the cast
		// throws, the exception is caught and null is returned, which every caller checks.
		Object instantiateItem = mAdapter.instantiateItem(mViewPager, 0);
		FragmentClassRoomDisscussOnline fragment = null;
		try {
			fragment = (FragmentClassRoomDisscussOnline) instantiateItem;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment; // 讨论区界面，第一页不是讨论区时为null
	}

	@Override
	protected void onPause() {
		LogUtil.e(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		LogUtil.e(TAG, "onStop");
		// 退到后台时暂停播放
		isPlayingBeforeStop = mVideoView.isPlaying();
		mediaPauseFromPlay();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When coming back to a video that was playing, the loading indicator is shown until the
		// ticker sees progress.
		if (playNum != 1 && isPlayingBeforeStop
				&& pro_movie_course_movie_details_ll.getVisibility() == View.INVISIBLE) {
			pro_movie_course_movie_details_ll.setVisibility(View.VISIBLE);
		}
		// If it was playing when the screen stopped, returning resumes playback at the last
		// position the ticker recorded.
		if (mVideoView != null && isPlayingBeforeStop && !mVideoView.isPlaying()) {
			mVideoView.start();
			mVideoView.seekTo(playTime);
		}
		// Cleared so a later resume without a preceding stop does not restart playback.
		isPlayingBeforeStop = false;

	}

	@Override
	protected void onRegisterReceiver() {
		// 注册网络状态变化监听
		netReceiver = new NetReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiver, intentFilter);
	}

	@Override
	protected void onUnRegisterReceiver() {
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops playback, the timer and pending messages before the activity is torn down.
		releasResourse();
		super.onDestroy();
	}

	/**
	 * 释放资源
	 */
	private void releasResourse() {
		if (mVideoView != null) {
			mVideoView.stopPlayback();
		}
		// 取消待执行的出错重试
		mHandler.removeMessages(MAX_MEDIA_ERROR_REPEAT);
		// The timer is cancelled before queued ticks are removed, so no new tick arrives after the
		// removal.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		mHandler.removeMessages(1);
		// 关闭载入进度条
		pro_movie_course_movie_details_ll.setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化屏幕的宽和高
	 */
	private void initScreenSize() {
		// Metrics follow the current orientation, so width and height swap after a rotation;
		// changeMovieWidthAndHeight refreshes them first.
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

	}

	/**
	 * 在线课程，进入2g/3g移动网络状态
	 */
	private void onWifiToMobile() {
		// Playback is paused before the dialog; OK releases everything, while Cancel only closes
		// the dialog and leaves the video paused.
		this.mediaPauseFromPlay();
		AlertDialogUtil.showDialogCommon(mContext,
				getString(R.string.media_in_not_wifi),
				getString(R.string.media_stopin_mobile),
				getString(R.string.media_goin_mobile), screenWidth,
				new OnDialogClickListener() {
					@Override
					public void onClickOk() {
						// 停止播放并释放资源
						releasResourse();
					}

					@Override
					public void onClickCancel() {
						// 取消弹框继续

					}
				});
	}

	/**
	 * 获取网络类型
	 * 
	 * @return int 获取网络类型 参考本类的变量值定义
	 */
	private int getNetType() {
		// Every branch overwrites the Wi-Fi default: no or unavailable network gives -1, Wi-Fi 1,
		// mobile 2, any other type 0, and an exception 0.
		int netType = NETTYPE_WIFI;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfoActivity = connectivityManager
					.getActiveNetworkInfo();
			if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
				// 以下代码如果成立，则说明用户现在没有网络连接
				netType = NETTYPE_CUTOFF;
			} else {
				netType = mobNetInfoActivity.getType();
				if (netType == ConnectivityManager.TYPE_WIFI) {
					netType = NETTYPE_WIFI;
				} else if (netType == ConnectivityManager.TYPE_MOBILE) {
					netType = NETTYPE_MOBILE;
				} else {
					netType = NETTYPE_UNKNOWN;
				}
			}
		} catch (Exception e) {
			netType = NETTYPE_UNKNOWN;
			e.printStackTrace();
		}
		return netType;
	}

	/**
	 * 网络变化广播接收器
	 */
	public class NetReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				int newNetType = getNetType();
				// Dialogs and toasts appear only when the type actually changed and a video is
				// playing; the stored type is updated in every case.
				if (mNetConnectType != newNetType) {
					if (mVideoView.isPlaying()) {
						// 当前有视频播放时，按新的网络类型处理
						switch (newNetType) {
						case NETTYPE_WIFI:
							LogUtil.e(TAG, "手机wifi");
							break;
						case NETTYPE_MOBILE:
							LogUtil.e(TAG, "手机网络");
							onWifiToMobile();
							break;
						case NETTYPE_CUTOFF:
							LogUtil.e(TAG, "手机断网");
							ToastUtil.show(mContext, "请检查网络设置");
							break;
						case NETTYPE_UNKNOWN:
							LogUtil.e(TAG, "手机未知网络或错误");
							break;
						}
					}
				}
				mNetConnectType = newNetType;
			}
		}
	}

	/**
	 * 解析视频播放出错信息
	 * 
	 * @param what
	 * @param extra
	 */
	private void analysisError(int what, int extra) {
		// Only logs the error kind and extra code; it does not change playback state.
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			LogUtil.e(TAG, "MEDIA_ERROR_UNKNOWN");
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			LogUtil.e(TAG, "MEDIA_ERROR_SERVER_DIED");
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			LogUtil.e(TAG, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
			break;
		case MediaPlayer.MEDIA_ERROR_IO:
			LogUtil.e(TAG, "MEDIA_ERROR_IO");
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			LogUtil.e(TAG, "MEDIA_ERROR_MALFORMED");
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			LogUtil.e(TAG, "MEDIA_ERROR_UNSUPPORTED");
			break;
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			LogUtil.e(TAG, "MEDIA_ERROR_TIMED_OUT");
			break;
		default:
			break;
		}
		// 拓展数据
		switch (extra) {
		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			LogUtil.e(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			LogUtil.e(TAG, "MEDIA_INFO_BUFFERING_END");
			break;
		case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
			LogUtil.e(TAG, "MEDIA_INFO_METADATA_UPDATE");
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			LogUtil.e(TAG, "MEDIA_INFO_METADATA_UPDATE");
			break;
		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			LogUtil.e(TAG, "MEDIA_INFO_NOT_SEEKABLE");
			break;
		case MediaPlayer.MEDIA_INFO_UNKNOWN:
			LogUtil.e(TAG, "MEDIA_INFO_UNKNOWN");
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			LogUtil.e(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			LogUtil.e(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
			break;
		}
	}

	/**
	 * 视频进度控制
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				// 是否有视频播放
				if (mVideoView.getCurrentPosition() > 0) {
					if (mVideoView.isPlaying()) {
						// 除去不确定加载效果
						pro_movie_course_movie_details_ll.setVisibility(View.INVISIBLE);
					}
					mPlayTime.setText(formatTime(mVideoView.getCurrentPosition()));
					// Integer percentage of the duration, e.g. 30000 ms of 120000 ms gives 25,
					// matching the seek bar's 0–100 scale used by onProgressChanged.
					int position = mVideoView.getCurrentPosition() * 100
							/ mVideoView.getDuration();
					playTime = mVideoView.getCurrentPosition();
					LogUtil.e(TAG, "playTime=" + playTime);
					mSeekBar.setProgress(position);
					// Within the last 100 ms the display resets as if finished, e.g. 119950 ms of
					// 120000 ms exceeds 119900.
					if (mVideoView.getCurrentPosition() > mVideoView.getDuration() - 100) {
						mPlayTime.setText("00:00");
						mSeekBar.setProgress(0);
					}
					// The buffered percentage is drawn as the secondary progress.
					mSeekBar.setSecondaryProgress(mVideoView.getBufferPercentage());
				} else {
					mPlayTime.setText("00:00");
					mSeekBar.setProgress(0);
				}
				break;
			case 2:
				// 底部和标题显示或隐藏
				showOrHide();
				break;
			case MAX_MEDIA_ERROR_REPEAT:
				// 播放出错重试：剩余重试次数减一后重新播放
				uriRepeatInfo.put(currentUri, uriRepeatInfo.get(currentUri) - 1);
				playMyMedia(currentUri, false);
				break;
			}
		}
	};

	// 视频播放总时间
	@ViewInject(R.id.total_course_movie_details_time)
	private TextView mDurationTime;
	// 视频记录时间
	@ViewInject(R.id.play_course_movie_details_time)
	private TextView mPlayTime;
	// 拖动条
	@ViewInject(R.id.mediacontroller_seekbar)
	private SeekBar mSeekBar;
	// 播放/暂停
	@ViewInject(R.id.play_course_movie_details_btn)
	private ImageView mPlay;
	// 顶部
	@ViewInject(R.id.top_course_movie_details_img)
	private View mTopView;
	// 底部
	@ViewInject(R.id.bottom_course_movie_details_img)
	private View mBottomView;
	private RelativeLayout rl_groupinfo;

	/**
	 * 拖动条拖动监听
	 */
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// 拖动条停止拖动(手指抬起) 5000毫秒之后隐藏底部和标题
			mHandler.postDelayed(hideRunnable, HIDE_TIME);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// 拖动
			mHandler.removeCallbacks(hideRunnable);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// 拖动条的值改变
			if (fromUser) { // fromUser为true 表示拖动引起的变化，非代码设置引起
				// Maps the 0–100 bar back to milliseconds, e.g. progress 25 on a 120000 ms video
				// seeks to 30000 ms; the loading overlay shows until a tick sees playback.
				int time = (mVideoView.getDuration()) * progress / 100;
				mVideoView.seekTo(time);
				pro_movie_course_movie_details_ll.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Calls showOrHide, which toggles, so each run flips the bars to the opposite state.
	 */
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			// 显示或隐藏底部和标题
			showOrHide();
		}
	};
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			int intX = (int) x;
			int intY = (int) y;
			// Only ACTION_UP toggles the bars; returning true for every event, including
			// ACTION_DOWN, is what lets the view receive the later ACTION_UP.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int intX2 = (int) x;
				int intY2 = (int) y;
				break;
			case MotionEvent.ACTION_UP:
				// 手指抬起的时候，显示或隐藏底部和标题
				showOrHide();
				break;
			}
			return true;
		}
	};

	/**
	 * 显示或隐藏顶部和底部
	 */
	private void showOrHide() {
		// Visible bars animate out and become INVISIBLE when their animations end; hidden bars
		// become visible at once, animate in, and get a hide scheduled HIDE_TIME later.
		if (mBottomView.getVisibility() == View.VISIBLE) {
			mBottomView.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(
					ActivityCurriculumClassRoomVitamio.this,
					R.anim.sgk_movie_bottom_leave_small);
			animation.setAnimationListener(new AnimationImp() {
				@Override
				public void onAnimationEnd(Animation animation) {
					super.onAnimationEnd(animation);
					mBottomView.setVisibility(View.INVISIBLE);
				}
			});
			mBottomView.setAnimation(animation);

			mTopView.clearAnimation();
			Animation mTopViewAnimation = AnimationUtils.loadAnimation(
					ActivityCurriculumClassRoomVitamio.this,
					R.anim.sgk_movie_top_leave_small);
			mTopViewAnimation.setAnimationListener(new AnimationImp() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mTopView.setVisibility(View.INVISIBLE);
				}
			});
			mTopView.setAnimation(mTopViewAnimation);

		} else {
			mBottomView.setVisibility(View.VISIBLE);
			mBottomView.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(
					ActivityCurriculumClassRoomVitamio.this,
					R.anim.sgk_movie_bottom_entry_small);
			mBottomView.startAnimation(animation);
			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, HIDE_TIME);

			mTopView.setVisibility(View.VISIBLE);
			Animation mTopViewAnimation = AnimationUtils.loadAnimation(
					ActivityCurriculumClassRoomVitamio.this,
					R.anim.sgk_movie_top_entry_small);
			mTopView.startAnimation(mTopViewAnimation);
			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, HIDE_TIME);
		}
	}

	/**
	 * Empty listener so the callers above override only onAnimationEnd.
	 */
	private class AnimationImp implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	/**
	 * 时间格式化
	 * 
	 * @param time
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private String formatTime(long time) {
		// Formats milliseconds with the mm:ss pattern, which has no hour field: mm is the minute
		// within the hour, so durations of an hour or more do not show their hours.
		DateFormat formatter = new SimpleDateFormat("mm:ss");
		return formatter.format(new Date(time));
	}
}
