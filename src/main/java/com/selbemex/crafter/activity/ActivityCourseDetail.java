/*
 * Shows one course as a set of ViewPager pages and handles the bottom bar of comment, praise,
 * collect and share actions. The detail JSON is fetched from a URL built from the "course_id"
 * extra, and the parsed bean is handed to AdapterActCourseDetail, which draws the pages and calls
 * back into this activity for attention, comment and delete actions. beanCourseDetail is the
 * shared model: praise, collect, comment, delete and opus responses edit its counts and lists in
 * place and then ask the adapter to redraw. A first-visit swipe tip and a page-three step tip are
 * shown until SharedPreferences flags turn them off.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterActCourseComment;
import com.selbemex.crafter.adapters.AdapterActCourseDetail;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanCourseCommentDelParent;
import com.selbemex.crafter.bean.receive.BeanCourseDetail;
import com.selbemex.crafter.bean.receive.BeanCourseDetailComment;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.bean.receive.BeanCourseDetailOpusRefresh;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.CommentsBase;
import com.selbemex.crafter.course.bean.CommentsDelRlt;
import com.selbemex.crafter.course.interf.OnClickCommentListener;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the adapter's callback target as well as the activity, so comment clicks, deletes and
 * attention taps from inside the pages all land in the methods below.
 */
public class ActivityCourseDetail extends BaseActivity
    implements AdapterActCourseDetail.Action, AdapterActCourseComment.OnCommentDelete, OnClickCommentListener,
    ShareSuccessListener {
  /**
   * Request code for the all-steps screen; onActivityResult selects the returned
   * "course_detail_position" page as it is.
   */
  public static final int CODE_2_ALL_STEP = 1000;
  /**
   * Request code for the image viewer; the page index it returns is shifted by two before being
   * selected.
   */
  public static final int CODE_2_SHOW_IMG = 1001;
  FrameLayout view_layout_parent;
  private ViewPager viewPager = null;
  private AdapterActCourseDetail adapter = null;
  private View normalLayout = null;
  private View editLayout = null;
  private TextView toComment = null;
  private RelativeLayout rl_toComment = null;
  private ImageView toPraise = null;
  private RelativeLayout rl_toPraise = null;
  private ImageView toCollect = null;
  private RelativeLayout rl_toCollect = null;
  private EditText commentInput = null;
  private TextView commentSend = null;
  private ProgressBar commentProgress = null;
  /**
   * Built once from SgkRequestAPI.COURSE_DETAIL and the course id, then reused by every reload,
   * including retries from the error dialog.
   */
  private String dataUrl = null;
  private String courseId = null;
  /**
   * Reply target for the next send: commentUserID goes out as "touid" and commentID as "_id". Both
   * are empty for a top-level comment.
   */
  private String commentUserID = null;
  private String commentID = null;
  /**
   * Index in new_comment_list of the comment being replied to; -1 when unset.
   */
  private int crPosition = -1;
  private BeanCourseDetail beanCourseDetail = null;
  private RelativeLayout course_tip = null;
  private ImageView tip_arrow;
  private ImageView tip_hand;
  private ImageView bg;
  private View backView;
  private View stepView;
  private Button cancelBtn;
  private AnimationSet arrowSet;
  private AnimationSet handSet;
  private TranslateAnimation taArrow;

  /**
   * Index of the selected page, updated in onPageSelected and read by checkIsStartPage.
   */
  private int CURRENT_PAGE = 0;
  @Override
  public void onReport() {

  }

  @Override
  public void shareSuccess() {

  }

  //动画动起来的机制
  private Handler handler = new Handler();
  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      try {
        // Posting itself with no delay restarts the arrow animation on every loop. The loop stops
        // when taArrow reports its start and onAnimationStart removes this runnable, or when the
        // tip container is not visible.
        if (course_tip.getVisibility() != View.VISIBLE) {
          return;
        }
        handler.postDelayed(this, 0);
        tip_arrow.startAnimation(arrowSet);
        tip_arrow.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
        System.out.println("exception...");
      }
    }
  };
  /**
   * Hides the swipe tip when its action arrives. The activity sends this broadcast to itself on
   * every page change.
   */
  private BroadcastReceiver courseTipBroadcastReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if ("com.selbemex.crafter.action_course_detail_tip_deimss".equals(intent.getAction())) {
        course_tip.setVisibility(View.GONE);
      }
    }
  };

  @Override protected int getActivityLayout() {
    return R.layout.sgk_activity_course_detail;
  }

  /**
   * Looks up all views. The edit bar starts hidden, and whether the swipe tip shows depends on a
   * stored flag that onPageSelected clears.
   */
  @Override protected void onInitView() {
    view_layout_parent = (FrameLayout) findViewById(R.id.view_layout_parent);
    viewPager = (ViewPager) findViewById(R.id.pager_activity_course_detail);
    normalLayout = findViewById(R.id.ll_activity_course_detail_float_bottom);
    editLayout = findViewById(R.id.ll_activity_course_detail_float_bottom_edit);
    editLayout.setVisibility(View.INVISIBLE);
    toComment = (TextView) findViewById(R.id.text_course_detail_comment);
    rl_toComment = (RelativeLayout) findViewById(R.id.rl_course_detail_comment);
    toPraise = (ImageView) findViewById(R.id.img_praise);
    rl_toPraise = (RelativeLayout)findViewById(R.id.rl_praise);
    toCollect = (ImageView) findViewById(R.id.img_collect);
    rl_toCollect = (RelativeLayout)findViewById(R.id.rl_collect);
    commentInput = (EditText) findViewById(R.id.edit_common_bottom);
    commentInput.setHint(R.string.sgq_comment_hint);
    commentSend = (TextView) findViewById(R.id.btn_common_send);
    commentProgress = (ProgressBar) findViewById(R.id.progress_bar_send);
    //课堂背景图
    bg = (ImageView)findViewById(R.id.img_course_detail_bg);
    cancelBtn = (Button)findViewById(R.id.btn_common_cancel);
    backView = editLayout.findViewById(R.id.img_back);
    course_tip = (RelativeLayout) findViewById(R.id.rl_course_detail_tip);
    tip_arrow = (ImageView) findViewById(R.id.iv_course_detail_tip_arrow);
    tip_hand = (ImageView) findViewById(R.id.iv_course_detail_tip_hand);
    tip_arrow.setVisibility(View.INVISIBLE);
    // True until the user first changes page, after which the tip stays hidden on later visits.
    boolean isShowCourseTip = SharedPreferencesUtil.getIsShowCourseTip(mContext);
    if (isShowCourseTip) {
      course_tip.setVisibility(View.VISIBLE);
    } else {
      course_tip.setVisibility(View.GONE);
    }
    stepView = findViewById(R.id.view_step_tip);
  }

  /**
   * Builds two identical effects, each sliding 350 pixels left while fading in over 2000 ms and
   * repeating forever. The hand starts at once; the arrow is started through the runnable 100 ms
   * later.
   */
  private void showCourseTip() {
    // 箭头
    taArrow = new TranslateAnimation(0, -350, 0, 0);
    taArrow.setDuration(2000);
    taArrow.setRepeatCount(Animation.INFINITE);

    AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);
    aa1.setDuration(2000);
    aa1.setRepeatCount(Animation.INFINITE);

    // true makes the translate and alpha parts share one interpolator so they move in step.
    arrowSet = new AnimationSet(true);
    arrowSet.addAnimation(taArrow);
    arrowSet.addAnimation(aa1);
    // 手型
    TranslateAnimation taHand = new TranslateAnimation(0, -350, 0, 0);
    taHand.setDuration(2000);
    taHand.setRepeatCount(Animation.INFINITE);

    AlphaAnimation aa2 = new AlphaAnimation(0.0f, 1.0f);
    aa2.setDuration(2000);
    aa2.setRepeatCount(Animation.INFINITE);

    handSet = new AnimationSet(true);
    handSet.addAnimation(taHand);
    handSet.addAnimation(aa2);
    tip_hand.startAnimation(handSet);
    handler.postDelayed(runnable, 100);
    // The listener is attached to the translate part inside arrowSet; its start callback is what
    // ends the runnable loop.
    taArrow.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation arg0) {
        handler.removeCallbacks(runnable);
      }
      @Override
      public void onAnimationRepeat(Animation arg0) {
      }
      @Override
      public void onAnimationEnd(Animation arg0) {
      }
    });
  }

  /**
   * The URL is built only when still empty, so the tip is set up and the detail request sent with
   * the same URL each time this runs.
   */
  @Override protected void onInitData() {
    if (TextUtils.isEmpty(dataUrl)) {
      initDataUrl();
    }
    showCourseTip();
    onRefreshData();
  }

  private void initDataUrl() {
    courseId = getIntent().getStringExtra("course_id");
    if (TextUtils.isEmpty(courseId)) {
    }
    dataUrl = SgkRequestAPI.COURSE_DETAIL + courseId;
  }

  /**
   * Shows a progress dialog and GETs the course detail. Status 1 loads the background, adapter and
   * bar state; -200604 shows the server message and disables praise, collect and comment; any
   * other status only shows the message. A parse failure or a network failure uploads an error
   * log, and a network failure also opens the retry dialog.
   */
  @Override protected void onRefreshData() {
    ProgressDialogUtil.showDefaultProgress(mContext,
        getString(R.string.sgk_course_detail_progress));
    AsyncHttpUtil.doGet(this, dataUrl, new TextHttpResponseHandler() {
      @Override
      public void onSuccess(final int i, final Header[] headers, final String s) {
        ProgressDialogUtil.dismiss();
        LogUtil.e(TAG, "rsp =  " + s);
        // A null bean means the body did not parse, so nothing below runs and the adapter stays
        // unset.
        beanCourseDetail = JsonParseUtil.parseBean(s, BeanCourseDetail.class);
        if (beanCourseDetail == null) {
          ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
          GoToOtherActivity.go2UploadErrorLog(mContext, null, dataUrl, s, null);
          return;
        }
        switch (beanCourseDetail.getStatus()) {
          case 1:
            // The page background uses the host_pic_m image of the course.
            onSetBackgroudImg(beanCourseDetail.getData().getHost_pic_m());
            adapter = new AdapterActCourseDetail(mContext, ActivityCourseDetail.this,
                beanCourseDetail.getData());
            // The adapter is created anew on each successful load, so the delete listener must be
            // set on every new instance.
            adapter.setOnCommentDeleteListener(ActivityCourseDetail.this);
            viewPager.setAdapter(adapter);
            // Runs after setAdapter because onSetData2View reads adapter.getCount() to jump to the
            // last page.
            onSetData2View(beanCourseDetail.getData());
            break;
          case -200604:
            GoToOtherActivity.go2UploadErrorLog(mContext, null, dataUrl, s, null);
            ToastUtil.show(mContext, beanCourseDetail.getInfo());
            // Only the three bar actions are disabled; share and back remain clickable.
            rl_toPraise.setEnabled(false);
            rl_toCollect.setEnabled(false);
            rl_toComment.setEnabled(false);
            break;
          default:
            GoToOtherActivity.go2UploadErrorLog(mContext, null, dataUrl, s, null);
            ToastUtil.show(mContext, beanCourseDetail.getInfo());
            break;
        }
      }

      @Override
      public void onFailure(final int i, final Header[] headers, final String s,
          final Throwable throwable) {
        // The dialog is shown only after the progress dialog is dismissed, so the two do not
        // overlap.
        GoToOtherActivity.go2UploadErrorLog(mContext, null, dataUrl, s, null);
        ProgressDialogUtil.dismiss();
        showLoadErrorDialog();
      }
    });
  }

  private void onSetBackgroudImg(String url) {
    ImageLoadUtil.displayWithoutImageDef(mContext,url,bg);
  }

  /**
   * Fills the bar from freshly loaded data: the comment count text and the praise and collect
   * icons. When the "key_to_course_comment" extra is true it opens on the last page, the same page
   * the comment button jumps to.
   */
  private void onSetData2View(BeanCourseDetailData data) {
    toComment.setText(data.new_comment_num);
    onInitPraise(data.isPraise());
    onInitColloect(data.isCollect());
    boolean hasComment =
        getIntent().getBooleanExtra("key_to_course_comment", false);
    if (hasComment) {
      viewPager.setCurrentItem(adapter.getCount() - 1);
    }
  }

  /**
   * Sets the collect icon and moves the stored count by one to match the server result. For
   * example, a count of 7 becomes 8 when isCollect is true and 6 when it is false. The start page
   * is redrawn only when it is the one showing.
   */
  private void onRefreshCollect(boolean isCollect) {
    if (checkNull()) {
      return;
    }
    int times = beanCourseDetail.getData().getCollect();
    if (isCollect) {
      toCollect.setBackgroundResource(R.drawable.sgk_course_collect_pressed);
      times++;
    } else {
      toCollect.setBackgroundResource(R.drawable.sgk_course_collect_normal);
      times--;
    }
    beanCourseDetail.getData().setCollect(times);
    if (checkIsStartPage()) {
      adapter.onRefeshCollect();
    }
  }

  /**
   * Sets the icon only, with no change to the count; used when data first loads.
   */
  private void onInitColloect(boolean isCollect) {
    if (isCollect) {
      toCollect.setBackgroundResource(R.drawable.sgk_course_collect_pressed);
    } else {
      toCollect.setBackgroundResource(R.drawable.sgk_course_collect_normal);
    }
  }

  /**
   * Praise icon counterpart of onInitColloect; the count is not touched.
   */
  private void onInitPraise(boolean isLaud) {
    if (isLaud) {
      toPraise.setBackgroundResource(R.drawable.sgk_course_praise_pressed);
    } else {
      toPraise.setBackgroundResource(R.drawable.sgk_course_praise_normal);
    }
  }

  /**
   * Same as onRefreshCollect for praise: icon set, laud count moved by one, start page redrawn if
   * it is visible.
   */
  private void onRefreshPraise(boolean isLaud) {
    if (checkNull()) {
      return;
    }
    int times = beanCourseDetail.getData().getLaud();
    if (isLaud) {
      toPraise.setBackgroundResource(R.drawable.sgk_course_praise_pressed);
      times++;
    } else {
      toPraise.setBackgroundResource(R.drawable.sgk_course_praise_normal);
      times--;
    }
    beanCourseDetail.getData().setLaud(times);
    if (checkIsStartPage()) {
      adapter.onRefreshLaud();
    }
  }

  /**
   * Modal dialog shown when the detail request fails. Cancel leaves through onBackPressed and
   * confirm sends the request again, which can reopen this dialog if it fails again.
   */
  private void showLoadErrorDialog() {
    final Dialog dialog = new Dialog(ActivityCourseDetail.this, R.style.customAlertDialog);
    View contentView =
        LayoutInflater.from(ActivityCourseDetail.this).inflate(R.layout.sgk_layout_dialog_default,
            null);
    TextView tvCancel = (TextView) contentView.findViewById(R.id.text_dialog_cancel);
    tvCancel.setText(getString(R.string.sgk_course_detail_load_exit));
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        ActivityCourseDetail.this.onBackPressed();
      }
    });
    TextView tvContent = (TextView) contentView.findViewById(R.id.text_dialog_msg);
    tvContent.setText(getString(R.string.sgk_course_detail_load_error));
    TextView tvSure = (TextView) contentView.findViewById(R.id.text_dialog_confirm);
    tvSure.setText(getString(R.string.sgk_course_detail_load_retry));
    tvSure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        onRefreshData();
      }
    });
    dialog.setContentView(contentView);
    // Not cancellable, so back or an outside tap cannot leave the screen without data; the user
    // must pick exit or retry.
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * All buttons route through onClick below, while page changes drive the bottom bar and the tips.
   */
  @Override protected void onSetListener() {
    findViewById(R.id.rl_course_detial_back).setOnClickListener(this);
    rl_toComment.setOnClickListener(this);
    rl_toPraise.setOnClickListener(this);
    rl_toCollect.setOnClickListener(this);
    findViewById(R.id.rl_shared).setOnClickListener(this);
    backView.setOnClickListener(this);
    commentSend.setOnClickListener(this);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(final int position, final float positionOffset,
          final int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(final int position) {
        // The edit bar replaces the normal bar only on the last page and only for a logged-in
        // user; on any other page the keyboard is closed before the normal bar comes back.
        if (position == adapter.getCount() - 1
            && SgkUserInfoUtil.userHasLogin(mContext)) {
          normalLayout.setVisibility(View.INVISIBLE);
          editLayout.setVisibility(View.VISIBLE);
        } else {
          InputManagerUtil.collapseSoftInputMethod(mContext, normalLayout);
          normalLayout.setVisibility(View.VISIBLE);
          editLayout.setVisibility(View.INVISIBLE);
        }
        CURRENT_PAGE = position;
        //第三页展示
        showStepTip(position);
        // Sent on every page change; courseTipBroadcastReceiver then hides the swipe tip, and the
        // flag saved next keeps it hidden on later visits.
        Intent intent = new Intent();
        intent.setAction("com.selbemex.crafter.action_course_detail_tip_deimss");
        ActivityCourseDetail.this.sendBroadcast(intent);
        //不是第一次进入就消失
        SharedPreferencesUtil.saveIsShowCourseTip(mContext, false);
      }

      @Override
      public void onPageScrollStateChanged(final int state) {
      }
    });
    cancelBtn.setOnClickListener(this);
    stepView.setOnClickListener(this);
  }

  /**
   * Shows the step tip only on the page at index 2 and only while "key_show_course_step_tip" is
   * still true, which it is by default. Tapping the tip clears that flag.
   */
  private void showStepTip(final int position) {
    if (position == 2 && SharedPreferencesUtil.getSharedPreferences(mContext)
        .getBoolean("key_show_course_step_tip", true)) {
      stepView.setVisibility(View.VISIBLE);
    } else {
      stepView.setVisibility(View.GONE);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_shared:
        // Share is ignored until detail data has loaded; the course hand_id is sent as share_val
        // with type "course".
        if (beanCourseDetail != null && beanCourseDetail.getData() != null) {
          BeanCourseDetailData data = beanCourseDetail.getData();
          BeanShareInfo bean = new BeanShareInfo(data.getSubject(), data.getSummary(),
              data.getHost_pic());
          bean.share_type = "course";
          bean.share_val = data.getHand_id();
          bean.webUrl = data.getShare_url();
          bean.short_url = data.getShort_url();
          GoToOtherActivity.goToShareNew((Activity) mContext, bean, this);
        }
        break;
      case R.id.rl_course_detial_back:
      // The back image inside the edit bar closes the screen just like the top back button.
      case R.id.img_back:
        finish();
        break;
      case R.id.rl_praise:
        // The shake plays before the request, so it also shows for a logged-out user who is sent
        // to login.
        onViewAnimation(toPraise);
        onClickPraise();
        break;
      case R.id.rl_collect:
        onViewAnimation(toCollect);
        onClickCollect();
        break;
      case R.id.rl_course_detail_comment:
        // Jumps straight to the last page, the comment page, with no smooth scroll; this uses the
        // adapter made by a successful detail load.
        viewPager.setCurrentItem(adapter.getCount() - 1, false);
        break;
      case R.id.btn_common_send:
        // Passes the current commentID, empty for a top-level comment and set for a reply.
        onSendComment(commentID);
        break;
      case R.id.btn_common_cancel:
        onCancelComment();
        break;
      case R.id.view_step_tip:
        stepView.setVisibility(View.GONE);
        // The step tip is turned off for good; apply() saves the flag without blocking the UI
        // thread.
        SharedPreferencesUtil.getSharedPreferences(mContext).edit()
            .putBoolean("key_show_course_step_tip", false)
            .apply();
        break;
    }
  }

  /**
   * Drops the reply target set by onClickCommentListItem and undoes its button swap: cancel is
   * hidden and back shown again.
   */
  private void onCancelComment() {
    commentInput.setHint("");
    commentUserID = "";
    commentID = "";
    InputManagerUtil.collapseSoftInputMethod(mContext,commentInput);
    cancelBtn.setVisibility(View.INVISIBLE);
    backView.setVisibility(View.VISIBLE);
  }

  private void onViewAnimation(View view) {
    view.startAnimation(
        AnimationUtils.loadAnimation(ActivityCourseDetail.this, R.anim.sgk_view_shake));
  }

  /**
   * Sends a login user to login; otherwise GETs the praise URL for this course. Only status 1
   * counts as praised; any other parsed status, -201391 included, sets the icon to normal and
   * lowers the count by one. Statuses other than 1 and -201391 are also uploaded as error logs.
   */
  private void onClickPraise() {
    if (!SgkUserInfoUtil.userHasLogin(this)) {
      GoToOtherActivity.go2Login(ActivityCourseDetail.this);
      return;
    }
    final String url = SgkRequestAPI.COURSE_PRAISE_BY_ID + courseId;
    AsyncHttpUtil.doGet(mContext, url
       , new TextHttpResponseHandler() {
          @Override
          public void onSuccess(final int i, final Header[] headers, final String s) {
            LogUtil.e(TAG, s);
            BaseSerializableBean bean = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
            if (bean == null) {
              ToastUtil.showNetWorkFailed(mContext);
              GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
              return;
            }
            onRefreshPraise((1 == bean.getStatus()));
            if (1 != bean.getStatus() && -201391 != bean.getStatus()) {
              GoToOtherActivity.go2UploadErrorLog(ActivityCourseDetail.this, null, url, s, null);
            }
          }

          @Override
          public void onFailure(final int i, final Header[] headers, final String s,
              final Throwable throwable) {
            GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
          }
        });
  }

  /**
   * Collect counterpart of onClickPraise: status 1 counts as collected and any other parsed status
   * as not collected, with error logs for statuses other than 1 and -201391.
   */
  private void onClickCollect() {
    if (!SgkUserInfoUtil.userHasLogin(this)) {
      GoToOtherActivity.go2Login(ActivityCourseDetail.this);
      return;
    }
    final String url = SgkRequestAPI.COURSE_COLLECT_BY_ID + courseId;
    AsyncHttpUtil.doGet(mContext, url
        , new TextHttpResponseHandler() {
          @Override
          public void onSuccess(final int i, final Header[] headers, final String s) {
            LogUtil.e(TAG, s);
            BaseSerializableBean bean = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
            if (bean == null) {
              ToastUtil.showNetWorkFailed(mContext);
              GoToOtherActivity.go2UploadErrorLog(ActivityCourseDetail.this,null,url,s,null);
              return;
            }
            if (1 != bean.getStatus() && -201391 != bean.getStatus()) {
              GoToOtherActivity.go2UploadErrorLog(ActivityCourseDetail.this, null, url, s, null);
            }
            onRefreshCollect(1 == bean.getStatus());
          }

          @Override
          public void onFailure(final int i, final Header[] headers, final String s,
              final Throwable throwable) {

          }
        });
  }

  /**
   * Reloads the opus grid when a publish broadcast carries this course's hand_id; this reads
   * loaded detail data.
   */
  BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override public void onReceive(final Context context, final Intent intent) {
      String action = intent.getAction();
      if ("com.selbemex.crafter.refresh_publish_sgq".equals(action)) {
        String id = intent.getStringExtra("course_id");
        if (beanCourseDetail.getData().getHand_id().equals(id)) {
          onRefreshOpus();
        }
      }
    }
  };
/**
 * True only when the adapter has pages and the first one is showing, which is when the praise and
 * collect counts on that page need redrawing.
 */
boolean checkIsStartPage(){
  return adapter.getCount() > 0 && CURRENT_PAGE == 0;
}
  /**
   * Registers both receivers; onUnRegisterReceiver removes the same two.
   */
  @Override protected void onRegisterReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.selbemex.crafter.refresh_publish_sgq");
    registerReceiver(broadcastReceiver, filter);
    IntentFilter filter1 = new IntentFilter();
    filter1.addAction("com.selbemex.crafter.action_course_detail_tip_deimss");
    registerReceiver(courseTipBroadcastReceiver, filter1);
  }

  @Override protected void onUnRegisterReceiver() {
    if (broadcastReceiver != null) {
      unregisterReceiver(broadcastReceiver);
    }
    if (courseTipBroadcastReceiver != null) {
      unregisterReceiver(courseTipBroadcastReceiver);
    }
  }

  /**
   * Follows the course author after a login check. The adapter shows a progress state until the
   * result comes back; -9999 shows a failure toast, statuses 0, 1 and 2 are passed to the adapter,
   * and any other value only ends the progress.
   */
  @Override public void onAttention() {
    if (!SgkUserInfoUtil.userHasLogin(this)) {
      GoToOtherActivity.go2Login(ActivityCourseDetail.this);
      return;
    }
    adapter.onAttentionProgress(true);
    Common.onAttention(mContext, beanCourseDetail.getData().getUser_id(),
            new Common.onAttentionSimpleListener() {
              @Override
              public void onAttentionResult(final int status) {
                adapter.onAttentionProgress(false);
                switch (status) {
                  case -9999:
                    ToastUtil.show(mContext, "操作失败");
                    break;
                  case 0:
                  case 1:
                  case 2:
                    adapter.refreshEndViewAttention(status);
                }
              }
            });
  }

  @Override protected void onAdapterLayout() {

  }

  /**
   * Posts a comment, or a reply when comment_id is not empty, and swaps the send button for a
   * spinner while waiting. The reply target and input text are cleared as soon as any response
   * arrives. comment_id is the argument captured at call time, so clearing the commentID field
   * does not change which branch runs.
   */
  public void onSendComment(String comment_id) {
    String content = commentInput.getText().toString();
    RequestParams params = new RequestParams();
    params.add("hand_id", courseId);
    params.add("comment", content);
    params.add("touid", commentUserID);
    params.add("_id", comment_id);
    canSendComment(false);
    AsyncHttpUtil.doPost(mContext, SgkRequestAPI.COMMENT_ADD_COURSE, params,
        new TextHttpResponseHandler() {
          @Override
          public void onSuccess(final int i, final Header[] headers, final String s) {
            commentID = "";
            commentUserID = "";
            commentInput.setText("");
            LogUtil.e(TAG, s);
            canSendComment(true);
            InputManagerUtil.collapseSoftInputMethod(mContext,commentInput);
            CommentsBase bean = JsonParseUtil.parseBean(s, CommentsBase.class);
            if (bean == null) {
              ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
              GoToOtherActivity.go2UploadErrorLog(mContext, null,
                  SgkRequestAPI.COMMENT_ADD_COURSE, s, null);
              return;
            }
            if (200 == bean.getStatus()) {
              if (TextUtils.isEmpty(comment_id)) {
                // A new top-level comment goes to the head of the list, and the string count goes
                // up by one, for example "12" becomes "13".
                beanCourseDetail.getData().new_comment_list.add(0, bean.getData().get(0));
                beanCourseDetail.getData().new_comment_num =
                    Integer.parseInt(beanCourseDetail.getData().new_comment_num) + 1 + "";
                adapter.onRefreshList();
              } else {
                // crPosition was set by onClickCommentOrReply or onClickCommentListItem, where
                // the reply was started. The failure path resets it to -1.
                beanCourseDetail.getData().new_comment_list.get(crPosition).son.add(0,bean.getData().get(0));
                beanCourseDetail.getData().new_comment_num =
                    Integer.parseInt(beanCourseDetail.getData().new_comment_num) + 1 + "";
                // The parent's reply count is also a string and goes up by one the same way,
                // alongside the total count.
                beanCourseDetail.getData().new_comment_list.get(crPosition).son_num =
                    Integer.parseInt(beanCourseDetail.getData().new_comment_list.get(crPosition).son_num) + 1
                    + "";
                adapter.onRefreshList();
              }
            } else {
              // Any status other than 200 leaves the lists unchanged, and the typed text has
              // already been cleared.
              LogUtil.e(TAG, bean.getInfo());
              GoToOtherActivity.go2UploadErrorLog(mContext, null,
                  SgkRequestAPI.COMMENT_ADD_COURSE, s, null);
            }
          }

          @Override
          public void onFailure(final int i, final Header[] headers, final String s,
              final Throwable throwable) {
            commentID = "";
            commentUserID = "";
            commentInput.setText("");
            // Only the failure path resets crPosition; after a success it keeps its old index
            // until the next reply is started.
            crPosition = -1;
            LogUtil.e(TAG, s);
            canSendComment(true);
            InputManagerUtil.collapseSoftInputMethod(mContext,commentInput);
            GoToOtherActivity.go2UploadErrorLog(ActivityCourseDetail.this, null,
                SgkRequestAPI.COMMENT_ADD_COURSE, s, null);
          }
        });
  }

  /**
   * Shows either the send button or the progress spinner in the same place, never both.
   */
  private void canSendComment(boolean isEnable) {
    if (isEnable) {
      commentSend.setVisibility(View.VISIBLE);
      commentProgress.setVisibility(View.INVISIBLE);
    } else {
      commentSend.setVisibility(View.INVISIBLE);
      commentProgress.setVisibility(View.VISIBLE);
    }
  }

  /**
   * GETs the works list for this course, keeps at most five entries by removing from the end, and
   * stores them with the opus count taken from the first entry. For example, 8 entries become 5
   * after three removals. A null list or null data uploads an error log instead.
   */
  private void onRefreshOpus() {
    final String url = SgkRequestAPI.OPUS_LIST_BY_COURSE_ID + beanCourseDetail.getData().getHand_id();
    AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
      @Override
      public void onSuccess(final int i, final Header[] headers, final String s) {
        LogUtil.e(TAG, s);
        BeanCourseDetailOpusRefresh opusList =
            JsonParseUtil.parseBean(s, BeanCourseDetailOpusRefresh.class);
        if (opusList != null && opusList.getData() != null) {
          while (opusList.getData().size() > 5) {
            opusList.getData().remove(opusList.getData().size() - 1);
          }
          String number = opusList.getData().get(0).getOpus_num();
          beanCourseDetail.getData().setOpus(opusList.getData());
          beanCourseDetail.getData().setOpus_num(number);
          adapter.onRefreshGrid();
        } else {
          GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
        }
      }

      @Override
      public void onFailure(final int i, final Header[] headers, final String s,
          final Throwable throwable) {
        LogUtil.e(TAG, s);
        GoToOtherActivity.go2UploadErrorLog(mContext,null,url,s,null);
      }
    });
  }

  /**
   * Acts only on RESULT_OK and then selects a page by request code; other result codes are
   * ignored.
   */
  @Override protected void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    switch (resultCode) {
      case Activity.RESULT_OK:
        switch (requestCode) {
          case CODE_2_SHOW_IMG:
            backFromShowIm(data);
            break;
          case CODE_2_ALL_STEP:
            onAllStepBack(data);
            break;
          default:
            break;
        }
    }
  }

  /**
   * The returned index is shifted by two pages before it is selected, so an extra of 3 opens page
   * 5 and a missing extra opens page 2.
   */
  void backFromShowIm(Intent data){
    int position = data.getIntExtra("course_detail_position", 0);
    position = position + 2;
    viewPager.setCurrentItem(position,false);
  }

    private void onAllStepBack (final Intent data){
    int position = data.getIntExtra("course_detail_position", 0);
    viewPager.setCurrentItem(position, false);
  }

  /**
   * Starts a reply from within a page: shows the keyboard, stores the target and clears the input.
   * A "回复 name:" hint is used only when isInputShow is true; otherwise the default hint is set.
   */
  @Override public void onClickCommentOrReply(final String commentId, final String userId,
      final String userName, final int position) {

    InputManagerUtil.showSoftInputMethod(mContext);
    crPosition = position;
    commentID = commentId;
    commentUserID = userId;
    commentInput.setText("");
    if (isInputShow()) {
      commentInput.setHint("回复 "+ userName + ":");
    } else {
      commentInput.setHint(R.string.sgq_comment_hint);
    }
  }

  /**
   * Compares the root height with two-thirds of the screen height using integer division; on a
   * 1920-pixel screen the limit is 640 * 2 = 1280, so a height of 1300 returns true.
   */
  private boolean isInputShow() {
    int rootViewHeight = view_layout_parent.getHeight();
    if (rootViewHeight > (DeviceUtil.getScreenHeight(mContext) / 3 * 2)) {
      return true;
    }
    return false;
  }

  /**
   * Deletes a top-level comment (commentReply below zero) or a reply (commentReply is its key). A
   * top-level delete sends a last_time so the server can return the next comment to fill the list.
   * On status 200 the local counts and lists are updated and the list is redrawn; any info text in
   * the response is shown as a toast.
   */
  @Override public void onDeleteCommentOrReply(final String commentId, final int commentReply,
      final String user_id, String hand_id, final int position) {
    RequestParams params = new RequestParams();
    params.add("hand_id", courseId);
    params.add("comment_id", commentId);
    if (!TextUtils.isEmpty(user_id)) {
      params.add("add_time", user_id);
    }
    if (commentReply >= 0) {
      params.add("key", "" + commentReply);
    } else {
      // Position 5 is used once the list holds more than five comments, otherwise the last entry.
      // This matches the refill below, which inserts the server's next comment at index 5.
      if (beanCourseDetail.getData().new_comment_list.size() > 5) {
        params.add("last_time", beanCourseDetail.getData().new_comment_list.get(5).lasttime);
      } else {
        params.add("last_time", beanCourseDetail.getData().new_comment_list.get(
            beanCourseDetail.getData().new_comment_list.size() - 1).lasttime);
      }
    }
    AsyncHttpUtil.doPost(mContext, SgkRequestAPI.COMMENT_DELETE_COURSE, params,
        new TextHttpResponseHandler() {
          @Override
          public void onSuccess(final int i, final Header[] headers, final String s) {
            CommentsDelRlt bean = JsonParseUtil.parseBean(s, CommentsDelRlt.class);
            if (bean != null) {
              if (200 == bean.getStatus()) {
                // For a reply, the parent's son_num and son list are replaced from
                // comment_data[0]. When comment_data is empty, son_num drops by one and son is
                // only cleared.
                if (commentReply >= 0) {
                  // 更新列表
                  if (bean.getData().comment_data != null
                      && bean.getData().comment_data.size() > 0) {
                    beanCourseDetail.getData().new_comment_list.get(position).son_num =
                        bean.getData().comment_data.get(0).son_num;
                  } else {
                    beanCourseDetail.getData().new_comment_list.get(position).son_num =""+
                        (Integer.parseInt(beanCourseDetail.getData().new_comment_list.get(position).son_num) -1);
                  }
                  // The server total is used when given; otherwise the local count is lowered by
                  // one, for example "7" becomes "6".
                  if (TextUtils.isEmpty(bean.getData().num)) {
                    beanCourseDetail.getData().new_comment_num =""+
                        (Integer.parseInt(beanCourseDetail.getData().new_comment_num)-1);
                  } else {
                    beanCourseDetail.getData().new_comment_num = bean.getData().num;
                  }
                  beanCourseDetail.getData().new_comment_list.get(position).son.clear();
                  if (bean.getData().comment_data != null
                      && bean.getData().comment_data.size() > 0) {
                    beanCourseDetail.getData().new_comment_list.get(position).son.addAll(
                        bean.getData().comment_data.get(0).son);
                  }
                  adapter.onRefreshList();
                } else {
                  //更新评论
                  //更新数据
                  if (TextUtils.isEmpty(bean.getData().num)) {
                    beanCourseDetail.getData().new_comment_num =""+
                        (Integer.parseInt(beanCourseDetail.getData().new_comment_num)-1);
                  } else {
                    beanCourseDetail.getData().new_comment_num = bean.getData().num;
                  }
                  //移除
                  beanCourseDetail.getData().new_comment_list.remove(position);
                  if (bean.getData().comment_data != null
                      && bean.getData().comment_data.size() > 0) {
                    // With 10 comments, deleting one leaves 9, and the server's next comment is
                    // put at index 5; with only 3 left it is appended at the end.
                    if (beanCourseDetail.getData().new_comment_list.size() >= 5) {
                      beanCourseDetail.getData().new_comment_list.add(5,bean.getData().comment_data.get(0));
                    } else {
                      beanCourseDetail.getData().new_comment_list.add(bean.getData().comment_data.get(0));
                    }
                  }
                  adapter.onRefreshList();
                }
              }
              // Runs for any parsed response, so a server message is shown on errors as well as on
              // success.
              if (!TextUtils.isEmpty(bean.getInfo())) {
                ToastUtil.show(mContext, bean.getInfo());
              }
            }
          }

          @Override
          public void onFailure(final int i, final Header[] headers, final String s,
              final Throwable throwable) {
          }
        });
  }

  /**
   * Starts a reply to a tapped list comment, ignoring a second tap on the user who is already the
   * target. The back button is swapped for cancel, the hint names the user, and the keyboard is
   * forced open.
   */
  @Override
  public void onClickCommentListItem(String nickName, String uid, String comment_id) {
    if (!TextUtils.isEmpty(commentUserID) && commentUserID.equals(uid)) {
      return;
    }
    backView.setVisibility(View.INVISIBLE);
    cancelBtn.setVisibility(View.VISIBLE);
    String txt = String.format(getString(R.string.sgk_course_commnet),nickName);
    InputManagerUtil.showSoftInputMethodAlways(ActivityCourseDetail.this,commentInput);
    commentInput.setText("");
    commentInput.setHint(txt);
    // commentUserID and commentID set here become "touid" and "_id" on the next send. Cancelling
    // or a finished send clears them back to empty. crPosition is the index of that comment in
    // the list, under which a sent reply is shown.
    commentUserID = uid;
    commentID = comment_id;
    // Scans the whole list, so with duplicate ids the last match wins; if nothing matches,
    // crPosition keeps its earlier value.
    for (int i = 0; i < beanCourseDetail.getData().new_comment_list.size(); i++) {
      if (TextUtils.equals(beanCourseDetail.getData().new_comment_list.get(i).comment_id, comment_id)) {
        crPosition = i;
      }
    }
  }

  /**
   * Deletes an entry from the separate comment_list through a GET with comment_id, hand_id and key
   * in the query. On status 1 the entry is removed. If the response carries a user_id, the
   * returned comment is appended and its comment_num is used; otherwise the stored count is
   * lowered by one and floored at zero.
   */
  @Override public void onDelete (final int position) {
    final List list = beanCourseDetail.getData().getComment_list();
    final BeanCourseDetailComment bean = (BeanCourseDetailComment) list.get(position);
    String comment_id = bean.getComment_id();
    String hand_id = bean.getHand_id();
    String key = bean.getKey();
    final String url =
        SgkRequestAPI.COURSE_COMMENT_LIST_DELETE + "&comment_id=" + comment_id + "&hand_id="
            + hand_id + "&key=" + key;
    AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
      @Override
      public void onSuccess(final int i, final Header[] headers, final String s) {
        LogUtil.e(TAG, s);
        BeanCourseCommentDelParent baseBean =
            JsonParseUtil.getBean(s, BeanCourseCommentDelParent.class);
        if (baseBean == null) {
          GoToOtherActivity.go2UploadErrorLog(ActivityCourseDetail.this,null,url,s,null);
          return;
        }
        if (baseBean.getStatus() != 1) {
          GoToOtherActivity.go2UploadErrorLog(ActivityCourseDetail.this,null,url,s,null);
          ToastUtil.show(mContext, baseBean.getInfo());
        } else {
          // The list object was captured when the method ran, so the item is removed from that
          // same list even if the data has been reloaded since.
          list.remove(position);
          if (baseBean.getData() != null && !TextUtils.isEmpty(
              baseBean.getData().getUser_id())) {
            if (TextUtils.isEmpty(baseBean.getData().getUser_id())) {
              int time = SGKTextUtil.getValue(beanCourseDetail.getData().getComment_num(), 0);
              time--;
              if (time < 0) {
                time = 0;
              }
              beanCourseDetail.getData().setComment_num(String.valueOf(time));
            }
          list.add(baseBean.getData());
        
            beanCourseDetail.getData().setComment_num(baseBean.getData().getComment_num());
          } else {
            // Lowers the count by one but never below zero, so "3" becomes "2" and "0" stays "0".
            int time = SGKTextUtil.getValue(beanCourseDetail.getData().getComment_num(), 0);
            time--;
            if (time < 0) {
              time = 0;
            }
            beanCourseDetail.getData().setComment_num(String.valueOf(time));
          }
          adapter.onRefreshList();
        }
      }

      @Override
      public void onFailure(final int i, final Header[] headers, final String s,
          final Throwable throwable) {
        LogUtil.e(TAG, s);
        GoToOtherActivity.go2UploadErrorLog(ActivityCourseDetail.this,null,url,s,null);
      }
    });
  }

  /**
   * True until a detail response with data has been parsed; the praise and collect refreshes stop
   * here in that case.
   */
  boolean checkNull(){
    return beanCourseDetail == null || beanCourseDetail.getData() == null;
  }

  /**
   * Shake-to-feedback is active only while this screen is in the foreground and is released in
   * onPause.
   */
  @Override protected void onResume () {
    super.onResume();
    XUtils.registerFeedbackShake(this);
  }

  @Override protected void onPause () {
    super.onPause();
    XUtils.unregisterFeedbackShake();
  }
}
