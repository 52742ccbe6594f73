/*
 * Shows one course's detail and its comments, driven by a CourseDetailPresenter whose results come
 * back through the CourseDetailView callbacks. The detail request fills a header adapter. As that
 * list scrolls, the title bar fades from transparent to opaque over one screen width. A bottom
 * panel loads comments page by page, using the lasttime of the last loaded comment as the cursor.
 * Adding and deleting comments edits the local list and the total count in place, without
 * reloading. Fields such as selectParentPos, selectSonPos and the isAdd/isDelete flags are set
 * before each request and read back in the matching success callback, so their order matters.
 * Collect and praise toggles post an EventBus event carrying the position the screen was opened
 * with.
 */
package com.selbemex.crafter.sgkCourse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.bean.CommentsDelRltData;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.sgkCourse.adapter.AdapterCourseDetail;
import com.selbemex.crafter.sgkCourse.adapter.AdapterCourseDetailParentComment;
import com.selbemex.crafter.sgkCourse.presenter.CourseDetailPresenter;
import com.selbemex.crafter.sgkCourse.view.CourseDetailView;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscoverItem;
import com.selbemex.crafter.sgkDiscover.event.EventBusPraiseAndCollect;
import com.selbemex.crafter.sgk_shop.utils.AnimationUtils;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.KeyboardUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.SendMsgPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 课程详情页-新
 */
public class ActivityCourseDetailNew extends BaseActivity implements CourseDetailView,
        AdapterCourseDetailParentComment.ParentOnClickListener, AdapterCourseDetail.CourseDetailOnViewClickListener, ShareSuccessListener {

    /**
     * Each back and share icon exists twice, in a dark and a light variant. The scroll listener
     * crossfades them, so the two alphas of each pair always add up to 255.
     */
    private ImageView ivBlackBack, ivWhiteBack, ivBlackShare, ivWhiteShare, ivEmpty;
    private TextView tvTitle, tvLeaseMsgBottom, tvCommentNum, tvToSay;
    private RelativeLayout rlEmpty, rlCollect, rlPraise, rlShare, rlTitle, rlPopView, rlAlphaBg, rlContent, rlClosePop;
    private SwipeRefreshLayout srlComment;
    private ImageView ivCollect, ivPraise;
    private RecyclerView rvCourseDetail, rvCommentPop;
    private CourseDetailPresenter presenter;
    /**
     * Scroll distance in pixels over which the title bar goes from fully transparent to fully
     * opaque.
     */
    private int screenWidth;
    private String courseId;
    /**
     * Starts as an empty bean so that onInitData can build the comment adapter before any detail
     * has arrived. getCourseDetailSuccess replaces it, and the count and praise code later edits
     * the replacement in place.
     */
    private BeanCourseDetailData beanCourseDetailData = new BeanCourseDetailData();
    private View viewStatusBar;
    /**
     * Holds the negated sum of the scroll deltas, so -totalDy is how far the detail list has been
     * scrolled down.
     */
    private int totalDy = 0;
    private AdapterCourseDetail mAdapter;
    /**
     * Hold "1" when the course is collected or praised. The click success callbacks flip them
     * locally instead of asking the server again.
     */
    private String isCollect, isPraise;
    /**
     * layoutManager belongs to the detail list. It is created in onInitData but attached only in
     * getCourseDetailSuccess, and onActivityResult uses it to jump to a row.
     */
    private LinearLayoutManager layoutManager, popCommentLayMan;
    /**
     * Recreated every time the input window is opened. addCommentSuccess dismisses it after a
     * top-level comment is added.
     */
    public SendMsgPopupWindow popWiw;
    /**
     * True while the comment panel is open. The open and close methods and onBackPressed all check
     * it, so repeated taps do nothing.
     */
    private boolean isBottomShow = false;
    private AdapterCourseDetailParentComment adapterPopComment;
    /**
     * The same list object is handed to adapterPopComment, so every add or remove here must be
     * followed by a notify call or by onRefreshList.
     */
    private List<BeanComment> commentListFull;
    /**
     * isAddParentComment decides where addCommentSuccess puts the new comment.
     * isDeleteParentComment decides what deleteCommentSuccess removes. Both are set before the
     * request is sent.
     */
    private boolean isAddParentComment = false,
            isDeleteParentComment = false;
    private int selectParentPos,//评论数据列表 选中位置
            selectSonPos,//删除子评论 条目位置
            popCommentHeight;//弹出的view是屏幕高度的多少
    /**
     * Paging cursor: the lasttime of the last comment loaded. An empty string means the next
     * request asks for the first page.
     */
    private String lastTime = "",//最新一条的时间
            comeFrom;//查看详情的入口
    private BeanDiscoverItem beanDiscoverItem;//包含选中的位置和条目
    private int selectPos;//选中位置
    /**
     * Set by showLoading and cleared by dismissLoading. The comment scroll listener does not start
     * another page while it is true.
     */
    private boolean isLoading;//是否正在请求数据
    /**
     * When true, the next comment result replaces the list. When false, it is appended as a
     * further page.
     */
    private boolean isRefresh = true;//是否刷新

    /**
     * 启动ActivityCourseDetailNew
     *
     * @param context
     * @param courseId         课程ID
     * @param beanDiscoverItem 包含选中的位置和条目
     * @param comeFrom         入口
     * @param position         选中位置
     */
    public static void launchActivity(Context context, String courseId, int position, BeanDiscoverItem beanDiscoverItem, String comeFrom) {
        // The extra keys used here are read back in onInitView and onInitData. The context is cast
        // to Activity, so it must be one.
        Intent intent = new Intent(context, ActivityCourseDetailNew.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("discover_circle_position", position);//探索进入 选中item的位置
        intent.putExtra("discover_circle_detail", beanDiscoverItem);//包含点赞和收藏item
        intent.putExtra("course_detail_come_from", comeFrom);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected void onInitView() {
        // From Lollipop on, the layout draws behind a transparent status bar. viewStatusBar is
        // sized to the status bar height below so that its background can fade in there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        comeFrom = getIntent().getStringExtra("course_detail_come_from");
        Log.e("courseDetailFrom", TextUtil.isEmpty(comeFrom) ? " " : comeFrom);
        screenWidth = DeviceUtil.getScreenWidth(mContext);
        courseId = getIntent().getStringExtra("course_id");
        HashMap<String, String> map = new HashMap<>();
        // Logs an analytics event tagged with the entry point. comeFrom is null when the launcher
        // supplied none.
        map.put("come_from", comeFrom);
        MobclickAgent.onEvent(mContext, "sgk_course_detail", map);
        presenter = new CourseDetailPresenter(mContext);
        presenter.attachView(this);
        // The detail result arrives in getCourseDetailSuccess or getCourseDetailFail. Those
        // callbacks use the views bound below and the layoutManager created in onInitData.
        getCourseDetailData();
        viewStatusBar = findViewById(R.id.view_status_bar);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBlackBack = (ImageView) findViewById(R.id.iv_bg_back);
        ivWhiteBack = (ImageView) findViewById(R.id.iv_bg_back2);
        ivBlackShare = (ImageView) findViewById(R.id.iv_share_normal);
        ivWhiteShare = (ImageView) findViewById(R.id.iv_share_select);
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_course_empty);
        ivEmpty = (ImageView) findViewById(R.id.iv_course_back);
        tvLeaseMsgBottom = (TextView) findViewById(R.id.tv_leave_msg_bottom);
        rlCollect = (RelativeLayout) findViewById(R.id.rl_collect);
        rlPraise = (RelativeLayout) findViewById(R.id.rl_praise);
        rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        ivPraise = (ImageView) findViewById(R.id.iv_praise);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        rvCourseDetail = (RecyclerView) findViewById(R.id.rv_course_detail);
        rlPopView = (RelativeLayout) findViewById(R.id.rl_pop_view_comment);
        rlAlphaBg = (RelativeLayout) findViewById(R.id.rl_alpha_bg_comment);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content_comment);
        srlComment = (SwipeRefreshLayout) findViewById(R.id.srl_comment);
        rvCommentPop = (RecyclerView) findViewById(R.id.rv_comment);
        rlClosePop = (RelativeLayout) findViewById(R.id.rl_back);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        tvToSay = (TextView) findViewById(R.id.tv_to_say);
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
        setStatusBarTitleUi();
        // The panel is 11/14 of the screen height, using integer arithmetic. For example, 1920 px
        // gives 21120 / 14 = 1508 px. The same value is the slide distance for the open and close
        // animations.
        popCommentHeight = DeviceUtil.getScreenHeight(mContext) * 11 / 14;
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        // Edits the existing layout params object, so the panel content spans the full screen
        // width and popCommentHeight in height.
        layoutParams.width = DeviceUtil.getScreenWidth(mContext);
        layoutParams.height = popCommentHeight;
    }

    /**
     * 设置标题的颜色和渐变
     */
    private void setStatusBarTitleUi() {
        tvTitle.setText(R.string.sgk_course_detail);
        // The title starts fully transparent and only appears once the scroll listener raises its
        // alpha.
        tvTitle.setTextColor(Color.argb(0, 0, 0, 0));
        rvCourseDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive while the content moves up. totalDy therefore becomes more
                // negative the further the user scrolls down.
                totalDy -= dy;
                // Fade band: scroll offsets above 0 and up to screenWidth. For example, with
                // screenWidth 1080 and an offset of 540, alphaFraction is 0.5. That gives alpha
                // 127 for the bar, the light icons and the title, and 127 for the dark icons.
                if (-totalDy > 0 && -totalDy <= screenWidth) {//渐变
                    float alphaFraction = (float) -totalDy / screenWidth;//从0.xf 到 1f
                    float backAlphaFraction = 1 - (float) -totalDy / screenWidth;//从1f 到 0.xf
                    // mutate() gives the view its own drawable state, so changing the alpha does
                    // not alter other views that share the same background resource.
                    Drawable mutateBg = rlTitle.getBackground().mutate();
                    mutateBg.setAlpha((int) (alphaFraction * 255));//标题栏背景透明率 0-255 逐渐变成255
                    ivWhiteBack.getBackground().mutate().setAlpha((int) (alphaFraction * 255));
                    ivWhiteShare.getBackground().mutate().setAlpha((int) (alphaFraction * 255));
                    viewStatusBar.getBackground().mutate().setAlpha((int) (alphaFraction * 255));//状态栏颜色

                    tvTitle.setTextColor(Color.argb((int) (alphaFraction * 255), 0, 0, 0));

                    ivBlackBack.getBackground().mutate().setAlpha((int) (backAlphaFraction * 255));
                    ivBlackShare.getBackground().mutate().setAlpha((int) (backAlphaFraction * 255));
                } else if (-totalDy > screenWidth) {//完全暴露
                    Drawable mutateBg = (rlTitle.getBackground()).mutate();
                    mutateBg.setAlpha(255);
                    ivWhiteBack.getBackground().mutate().setAlpha(255);
                    ivWhiteShare.getBackground().mutate().setAlpha(255);
                    viewStatusBar.getBackground().mutate().setAlpha(255);
                    tvTitle.setTextColor(Color.argb(255, 50, 0, 0));
                    ivBlackBack.getBackground().mutate().setAlpha(0);
                    ivBlackShare.getBackground().mutate().setAlpha(0);
                } else {//完全隐藏
                    Drawable mutateBg = (rlTitle.getBackground()).mutate();
                    mutateBg.setAlpha(0);
                    ivWhiteBack.getBackground().mutate().setAlpha(0);
                    ivWhiteShare.getBackground().mutate().setAlpha(0);
                    viewStatusBar.getBackground().mutate().setAlpha(0);
                    tvTitle.setTextColor(Color.argb(0, 0, 0, 0));
                    ivBlackBack.getBackground().mutate().setAlpha(255);
                    ivBlackShare.getBackground().mutate().setAlpha(255);
                }
            }
        });

    }

    private void getCourseDetailData() {
        // The presenter exists from onInitView on, so this guard only matters if the method runs
        // earlier.
        if (presenter != null) {
            presenter.getCourseDetailInfo(courseId);
        }
    }

    @Override
    protected void onInitData() {
        //评论
        commentListFull = new ArrayList<>();
        popCommentLayMan = new LinearLayoutManager(mContext);
        // Built before any detail arrives, so the comment count it receives comes from the empty
        // bean. The last argument is this activity, which handles the row clicks.
        adapterPopComment = new AdapterCourseDetailParentComment(mContext, commentListFull,
                beanCourseDetailData.getComment_num(), SgkUserInfoUtil.query(mContext, "uid"), true, this);
        rvCommentPop.setLayoutManager(popCommentLayMan);
        rvCommentPop.setAdapter(adapterPopComment);


        //头文件
        layoutManager = new LinearLayoutManager(mContext);

        //探索过来
        beanDiscoverItem = (BeanDiscoverItem) getIntent().getSerializableExtra("discover_circle_detail");
        // Index of the tapped discover item. It defaults to 0 when the launcher gave none and is
        // sent back in EventBusPraiseAndCollect.
        selectPos = getIntent().getIntExtra("discover_circle_position", 0);
    }

    @Override
    protected void onSetListener() {
        ivBlackBack.setOnClickListener(this);
        ivWhiteBack.setOnClickListener(this);
        ivBlackShare.setOnClickListener(this);
        ivWhiteShare.setOnClickListener(this);
        tvLeaseMsgBottom.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rlPraise.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlClosePop.setOnClickListener(this);
        tvToSay.setOnClickListener(this);
        rlAlphaBg.setOnClickListener(this);
        ivEmpty.setOnClickListener(this);
        // Pull-to-refresh clears the cursor and switches to replace mode, so the first page is
        // fetched again.
        srlComment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                lastTime = "";
                getCommentList();
            }
        });

        //设置滑动监听
        rvCommentPop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapterPopComment == null) {
                    return;
                }
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // the bottom has been reached.
                if (!isLoading && !rvCommentPop.canScrollVertically(1)) {//没有正在加载 并且滑动拉到头了
                    // Returns early when the adapter's held load-more URL equals the comment URL
                    // for the current cursor, so the same page is not requested twice.
                    if (adapterPopComment.getHoldLoadMoreUrl() != null && adapterPopComment.getHoldLoadMoreUrl().equals(SgkRequestAPI.COMMENT_LIST_COURSE + courseId + "&lasttime=" + lastTime)) {//该页已在加载
                        return;
                    }
                    // Switches to append mode and shows the adapter's load-more state before
                    // sending the request.
                    isRefresh = false;
                    adapterPopComment.startLoadMore(SgkRequestAPI.COMMENT_LIST_COURSE + courseId + "&lasttime=", null);
                    getCommentList();
                }
            }
        });
    }

    public void getCommentList() {
        if (presenter != null) {
            // Sends the current cursor and passes the swipe layout to the presenter together with
            // the request.
            presenter.getCommentList(courseId, lastTime, srlComment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == ActivityCourseDetailPicsShow.COURSE_DETAIL_REQUEST_CODE) {
            // Defaults to 0 when the picture viewer returned no position.
            int position = data.getIntExtra("course_detail_position", 0);
            // Result 11 carries a position inside the step list; the adapter's rows come before
            // it: five fixed rows (head picture, head, person, materials title, tools title), then
            // one row per tool and one per material. Example: 2 tools, 3 materials, position 1
            // gives row 5+5+1 = 11.
            position = 5 + (beanCourseDetailData != null ? (beanCourseDetailData.getTools().size() + beanCourseDetailData.getMaterial().size()) : 0) + position;
            // An offset of 0 places the computed row at the top edge of the list rather than just
            // bringing it into view.
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position,0);
            }


        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views registered in onSetListener, using the view id.
        switch (v.getId()) {
            case R.id.iv_bg_back:
            case R.id.iv_bg_back2:
            case R.id.iv_course_back:
                finish();
                break;
            case R.id.rl_collect://收藏
                isUserLogin();
                setCollectStatus();
                break;
            case R.id.rl_praise://点赞
                isUserLogin();
                setPraiseStatus();
                break;
            // Tapping the dimmed backdrop or the close button both close the comment panel.
            case R.id.rl_alpha_bg_comment:// 阴影
            case R.id.rl_back:// 向下按下
                setRlBottomGone();
                break;
            case R.id.tv_leave_msg_bottom://留言
                setRlBottomVisible();
                break;
            case R.id.rl_share://立即分享
            case R.id.iv_share_normal:
            case R.id.iv_share_select:
                // The share data is built from the loaded detail. Passing this as the listener
                // routes a successful share back to shareSuccess.
                if (beanCourseDetailData != null) {
                    MobclickAgent.onEvent(mContext, "sgk_course_detail_share");
                    BeanShareInfo shareInfo = new BeanShareInfo(beanCourseDetailData.getSubject(), beanCourseDetailData.getSummary(), beanCourseDetailData.getHost_pic());
                    shareInfo.share_type = "course";
                    shareInfo.share_val = beanCourseDetailData.getHand_id();
                    shareInfo.webUrl = beanCourseDetailData.getShare_url();
                    shareInfo.short_url = beanCourseDetailData.getShort_url();
                    GoToOtherActivity.goToShareNew((Activity) mContext, shareInfo, this);
                }
                break;
            case R.id.tv_to_say://评论
                // Marks the next comment as top-level before the input opens. The empty touid and
                // null comment_id tell the presenter it is not a reply.
                isAddParentComment = true;
                popWiw("", null, null);
                break;
        }
    }

    public void isUserLogin() {
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            GoToOtherActivity.goToLogin((Activity) mContext);

        }
    }

    @Override
    public void getCourseDetailSuccess(BeanCourseDetailData beanCourseDetailData) {
        // Replaces the placeholder bean. Later count edits change this object, and the header
        // adapter is given it again through notifyHeadInfo.
        this.beanCourseDetailData = beanCourseDetailData;
        isCollect = beanCourseDetailData.getIs_collect();
        isPraise = beanCourseDetailData.getIs_laud();
        // Only the exact string "1" selects the icon. A null, empty or any other value leaves it
        // unselected.
        if (TextUtil.isEmpty(isCollect)) {
            ivCollect.setSelected(false);
        } else {
            if (isCollect.equals("1")) {
                ivCollect.setSelected(true);
            } else {
                ivCollect.setSelected(false);
            }
        }
        if (TextUtil.isEmpty(isPraise)) {
            ivPraise.setSelected(false);
        } else {
            if (isPraise.equals("1")) {
                ivPraise.setSelected(true);
            } else {
                ivPraise.setSelected(false);
            }
        }

        // A new header adapter is created each time a detail result arrives. The layout manager is
        // attached here, not earlier.
        mAdapter = new AdapterCourseDetail(mContext, beanCourseDetailData, SgkUserInfoUtil.query(mContext, "uid"), this);
        rvCourseDetail.setLayoutManager(layoutManager);
        rvCourseDetail.setAdapter(mAdapter);
        // Any non-zero is_guan counts as already following the author.
        mAdapter.setFlow(beanCourseDetailData.getIs_guan() != 0);
    }

    @Override
    public void getCourseDetailFail() {
        // Shows the empty view, whose back icon ivEmpty is wired to finish().
        rlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void userAddFlowSuccess() {
        if (mAdapter != null) {
            // Guarded because a follow result could come back before the header adapter exists.
            mAdapter.setFlow(true);
        }
        ToastUtil.show(mContext, "关注成功");
    }

    @Override
    public void userCancelFlowSuccess() {
        if (mAdapter != null) {
            mAdapter.setFlow(false);
        }
        ToastUtil.show(mContext, "取消关注");

    }

    @Override
    public void getCommentListSuccess(List<BeanComment> data) {
        // Replace mode: the list and the cursor are reset before the new page is added. An empty
        // page leaves both cleared.
        if (isRefresh) {
            lastTime = "";
            commentListFull.clear();
            if (data.size() > 0) {
                commentListFull.addAll(data);
                // The last item's lasttime becomes the cursor for the next page request.
                lastTime = data.get(data.size() - 1).lasttime;
                adapterPopComment.notifyDataSetChanged();
                int commentNumValue = 0;
                // Counts every loaded comment. For example, 3 parents with son_num "2", "0" and
                // "1" give 3 + 3 = 6. If new_comment_num is "6", the load-more state is ended
                // because everything is loaded. Integer.parseInt requires these strings to be
                // numeric.
                for (int i = 0; i < commentListFull.size(); i++) {
                    commentNumValue += Integer.parseInt(commentListFull.get(i).son_num);
                }
                if (commentNumValue + commentListFull.size() == Integer.parseInt(beanCourseDetailData.new_comment_num)) {//当前评论数据等于总条数,加载完
                    adapterPopComment.endLoadMore(null);
                }
            }
        } else {//上拉分页加载
            // Append mode: an empty page ends the load-more state. Otherwise the page is added and
            // only the new range is notified.
            if (data == null || data.size() <= 0) {//加载前去请求,分页请求数据为空
                adapterPopComment.endLoadMore(null);
            } else {
                commentListFull.addAll(data);
                // The range starts at the old size. For example, 10 rows plus 5 new rows notifies
                // 5 items starting at index 10.
                adapterPopComment.notifyItemRangeInserted(commentListFull.size() - data.size(), data.size());
                lastTime = data.get(data.size() - 1).lasttime;
            }

        }
        // Runs in both modes so the header count and the empty notice match the current total.
        setCommentNum();
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, Back closes it instead of leaving the screen.
        if (isBottomShow) {//底部评论弹出
            setRlBottomGone();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getCommentListFail() {
        if (adapterPopComment != null) {
            // A failed page still ends the load-more state so the footer does not stay in loading.
            adapterPopComment.endLoadMore(null);
            setCommentNum();
        }

    }

    @Override
    public void addCommentSuccess(List<BeanComment> data) {
        // Uses the first element of the returned list as the new comment. Top-level comments go to
        // the front of the list and the view scrolls there.
        if (isAddParentComment) {//添加父评论
            popWiw.dismiss();
            commentListFull.add(0, data.get(0));
            // When no page had been loaded yet, the new comment's lasttime becomes the cursor.
            if (TextUtils.isEmpty(lastTime)) lastTime = data.get(0).lasttime;
            // The total is kept as a string and incremented through parse and concatenation, so
            // "6" becomes "7".
            beanCourseDetailData.new_comment_num = (Integer.parseInt(beanCourseDetailData.new_comment_num) + 1) + "";
            adapterPopComment.onRefreshList(commentListFull);
            rvCommentPop.scrollToPosition(0);
        } else {//添加子评论
            // A reply goes to the front of the child list of the parent at selectParentPos, which
            // the reply click set. Both the parent's son_num and the total rise by one.
            commentListFull.get(selectParentPos).son.add(0, data.get(0));
            beanCourseDetailData.new_comment_num = (Integer.parseInt(beanCourseDetailData.new_comment_num) + 1) + "";
            commentListFull.get(selectParentPos).son_num = Integer.parseInt(commentListFull.get(selectParentPos).son_num) + 1 + "";
            adapterPopComment.onRefreshList(commentListFull);
        }
        setCommentNum();
    }

    @Override
    public void deleteCommentSuccess(CommentsDelRltData data) {
        // The flag was set by whichever delete click ran, parentDeleteClick or sonDeleteClick.
        if (isDeleteParentComment) {//删除对应的父评论
            commentListFull.remove(selectParentPos);
            adapterPopComment.notifyItemRemoved(selectParentPos);
            // Rebinds the rows after the removed one so their positions update.
            adapterPopComment.notifyItemRangeChanged(selectParentPos, commentListFull.size());
        } else {//删除对应的子评论
            // Takes the parent's new son_num from the response when it carries comment data.
            // Otherwise it lowers the local value by one.
            if (data.comment_data != null && data.comment_data.size() > 0) {//删除子评论,后台返回正常数据
                commentListFull.get(selectParentPos).son_num = data.comment_data.get(0).son_num;
            } else {//删除子评论,后台返回不是正常数据
                commentListFull.get(selectParentPos).son_num = Integer.parseInt(commentListFull.get(selectParentPos).son_num) - 1 + "";
            }
            // Removes the child at selectSonPos, then redraws only the parent row.
            commentListFull.get(selectParentPos).son.remove(selectSonPos);
            adapterPopComment.notifyItemChanged(selectParentPos);
        }
        // The total falls by exactly one in both branches.
        beanCourseDetailData.new_comment_num = (Integer.parseInt(beanCourseDetailData.new_comment_num) - 1) + "";
        setCommentNum();
    }

    /**
     * 设置中头部评论和底部评论数字
     */
    private void setCommentNum() {//设置评论数据
        try {
            // A total of zero or less shows the label without a number and the empty notice.
            // Otherwise the number is appended to the label.
            if (Integer.parseInt(beanCourseDetailData.new_comment_num) <= 0) {
                tvCommentNum.setText(R.string.sgk_course_detail_comment_comment);
                findViewById(R.id.rl_empty_msg).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_empty_msg)).setTextSize(14);
                ((TextView) findViewById(R.id.tv_empty_msg)).setText(R.string.sgk_no_comment);

            } else {
                tvCommentNum.setText(getResources().getString(R.string.sgk_course_detail_comment_comment) + beanCourseDetailData.new_comment_num);
                findViewById(R.id.rl_empty_msg).setVisibility(View.GONE);
            }
            if (mAdapter != null) {
                // Pushes the updated bean to the header adapter so its count matches the panel.
                mAdapter.notifyHeadInfo(beanCourseDetailData);
            }
        } catch (Exception e) {
            // If the count cannot be parsed, for example when it is null or not numeric, the empty
            // state is shown. When the header adapter exists, the count is reset to "0".
            tvCommentNum.setText(R.string.sgk_course_detail_comment_comment);
            findViewById(R.id.rl_empty_msg).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_empty_msg)).setTextSize(14);
            ((TextView) findViewById(R.id.tv_empty_msg)).setText(R.string.sgk_no_comment);
            if (mAdapter != null) {
                beanCourseDetailData.new_comment_num = "0";
                mAdapter.notifyHeadInfo(beanCourseDetailData);
            }
        }
    }

    @Override
    public void clickCollectCourseSuccess() {

        // Flips the local flag: null or empty becomes "1", "1" becomes "0", and any other value
        // becomes "1".
        if (TextUtil.isEmpty(isCollect)) {
            isCollect = "1";
        } else {
            if (isCollect.equals("1")) {
                isCollect = "0";
            } else {
                isCollect = "1";
            }
        }

        if (isCollect.equals("1")) {
            if (mAdapter != null) {
                // The collect count is changed only when the header adapter exists, because it is
                // the only place that shows the count.
                beanCourseDetailData.setCollect(beanCourseDetailData.getCollect() + 1);
                mAdapter.notifyHeadInfo(beanCourseDetailData);
            }
            ivCollect.setSelected(true);
            if (beanDiscoverItem != null) {
                beanDiscoverItem.setIs_collect("1");
                // Tells the discover list which item changed, by passing the item and the position
                // given at launch.
                EventBus.getDefault().post(new EventBusPraiseAndCollect(beanDiscoverItem, selectPos));
            }
        } else {
            if (mAdapter != null) {
                beanCourseDetailData.setCollect(beanCourseDetailData.getCollect() - 1);
                mAdapter.notifyHeadInfo(beanCourseDetailData);
            }
            ivCollect.setSelected(false);
            if (beanDiscoverItem != null) {
                beanDiscoverItem.setIs_collect("0");
                EventBus.getDefault().post(new EventBusPraiseAndCollect(beanDiscoverItem, selectPos));
            }
        }
    }

    @Override
    public void clickPraiseCourseSuccess() {

        // Flips the praise flag by the same rules as the collect flag.
        if (TextUtil.isEmpty(isPraise)) {
            isPraise = "1";
        } else {
            if (isPraise.equals("1")) {
                isPraise = "0";
            } else {
                isPraise = "1";
            }
        }

        if (isPraise.equals("1")) {
            if (mAdapter != null) {
                beanCourseDetailData.setLaud(beanCourseDetailData.getLaud() + 1);
                mAdapter.notifyHeadInfo(beanCourseDetailData);
            }
            ivPraise.setSelected(true);
            if (beanDiscoverItem != null) {
                beanDiscoverItem.setIs_laud("1");
                // The discover item gets the praise count after the local +1, so both screens show
                // the same number.
                beanDiscoverItem.setLaud_num(beanCourseDetailData.getLaud());
                EventBus.getDefault().post(new EventBusPraiseAndCollect(beanDiscoverItem, selectPos));
            }
        } else {
            if (mAdapter != null) {
                beanCourseDetailData.setLaud(beanCourseDetailData.getLaud() - 1);
                mAdapter.notifyHeadInfo(beanCourseDetailData);
            }
            ivPraise.setSelected(false);
            if (beanDiscoverItem != null) {
                beanDiscoverItem.setIs_laud("0");
                beanDiscoverItem.setLaud_num(beanCourseDetailData.getLaud());
                EventBus.getDefault().post(new EventBusPraiseAndCollect(beanDiscoverItem, selectPos));
            }
        }
    }

    @Override
    public void showLoading() {
        // isLoading only stops the load-more scroll listener from starting a second page request.
        isLoading = true;
    }

    @Override
    public void dismissLoading() {
        isLoading = false;
    }


    public void setCollectStatus() {
        if (presenter != null) {
            // Only sends the toggle request. The icon and counts change in
            // clickCollectCourseSuccess.
            presenter.clickCollectCourse(courseId);
        }
    }

    public void setPraiseStatus() {
        if (presenter != null) {
            // Only sends the toggle request. The icon and counts change in
            // clickPraiseCourseSuccess.
            presenter.clickPraiseCourse(courseId);
        }
    }

    /**
     * 点击条目后评论 关闭
     */
    private void setRlBottomGone() {
        if (isBottomShow) {//当前评论弹出
            // The flag is flipped first, so taps made during the 300 ms animation are ignored.
            isBottomShow = !isBottomShow;
            if (rlAlphaBg != null && rlPopView != null) {
                // Hides the panel container after the same 300 ms the slide-down animation takes,
                // so the animation stays visible.
                rlAlphaBg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlPopView.setVisibility(View.GONE);
                    }
                }, 300);
            }
            AnimationUtils.addCartDown(rlContent, rlAlphaBg, popCommentHeight, 300);
        }
    }

    /**
     * 点击条目后评论 打开
     */
    private void setRlBottomVisible() {
        if (!isBottomShow) {
            // Each opening reloads the first page of comments before the panel slides up.
            isRefresh = true;
            lastTime = "";
            getCommentList();
            isBottomShow = !isBottomShow;
            if (rlAlphaBg != null) {
                rlPopView.setVisibility(View.VISIBLE);
            }
            AnimationUtils.addCartUp(rlContent, rlAlphaBg, popCommentHeight, 300);
        }
    }

    /**
     * 评论弹窗
     * 点击添加父评论时 touid为空串, comment_id, userName为 null
     *
     * @param touid     被评论人id
     * @param comment_id    评论Id
     * @param userName  被评论人name
     */
    private void popWiw(final String touid, final String comment_id, String userName) {
        // Without a logged-in user, only the login screen opens and no input window is built.
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            GoToOtherActivity.go2Login((Activity) mContext);
        } else {
            popWiw = new SendMsgPopupWindow(mContext, R.layout.layout_edit_send_msg);
            popWiw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWiw.setFocusable(true);
            // ADJUST_RESIZE together with INPUT_METHOD_NEEDED keeps the input window above the
            // soft keyboard.
            popWiw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWiw.setShowTitle(false);
            InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard so the user can type at once.
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            final TextView send = (TextView) popWiw.getContentView().findViewById(R.id.tv_send_msg);
            final EditText edt = (EditText) popWiw.getContentView().findViewById(R.id.edt_content);
            edt.setInputType(InputType.TYPE_CLASS_TEXT);
            edt.setImeOptions(EditorInfo.IME_ACTION_SEND);
            edt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The send button is enabled as soon as there is any text. Whitespace-only
                    // text is still dropped when sending, because the content is trimmed.
                    if (TextUtils.isEmpty(edt.getText())) {
                        send.setEnabled(false);
                        send.setTextColor(mContext.getResources().getColor(R.color.gray));
                    } else {
                        send.setEnabled(true);
                        send.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Handles the keyboard's send action and the Enter key. Returning true
                    // consumes the event so nothing else acts on it.
                    if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        isUserLogin();
                        if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                            String content = edt.getText().toString().trim();//评论内容
                            if (presenter != null) {
                                // touid and comment_id are captured from the call: empty and null
                                // for a top-level comment, or the target user and comment for a
                                // reply.
                                presenter.addComment(courseId, content, touid, comment_id);//发布课程评论
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });

            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUserLogin();
                    if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                        String content = edt.getText().toString().trim();//评论内容
                            presenter.addComment(courseId, content, touid, comment_id);//发布课程评论
                    }
                }
            });

            // Replies show the target user's name as the hint. Top-level comments use the default
            // hint.
            if (TextUtils.isEmpty(userName)) {
                edt.setHint(R.string.ask_for_more_detail);
            } else {
                edt.setHint("回复 " + userName);
            }
            // Shows the window at the bottom centre of the window that holds tvToSay.
            popWiw.showAtLocation(tvToSay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            KeyboardUtil.isKeyBoardUp((Activity) mContext, popWiw);
        }
    }

    @Override
    public void parentItemClick(BeanComment beanComment, int position, boolean isReply) {
        // A reply records the parent's position so addCommentSuccess can add the new reply under
        // that parent.
        if (isReply) {
            isAddParentComment = false;
            selectParentPos = position;
            popWiw(beanComment.user_id, beanComment.comment_id, beanComment.user_name);
        } else {
            setRlBottomVisible();
        }
    }

    @Override
    public void parentDeleteClick(BeanComment beanComment, int position, boolean isDelete) {
        if (isDelete) {//删除父评论
            // The flags are set before the dialog opens. The delete request is sent only when the
            // user confirms.
            isDeleteParentComment = true;
            selectParentPos = position;
            AlertPopupWindowUtil.showAlertWindow(this, "", getResources()
                            .getString(R.string.sgk_you_true_delete_course),
                    "course_delete", new OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            if (presenter != null) {
                                // A null create_time and a null child index mark this as a
                                // top-level deletion.
                                presenter.deleteComment(courseId, beanComment.comment_id, null, null, beanComment.lasttime);//删除父评论
                            }
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        } else {//收起，刷新界面
            setRlBottomVisible();
        }
    }

    @Override
    public void sonDeleteClick(BeanComment beanComment, String commentId, int positionSon, int position, boolean isDelete) {
        if (isDelete) {//删除子评论
            isDeleteParentComment = false;
            // positionSon is stored as the parent index and position as the child index. position
            // is also sent, as a string, in the delete request.
            selectParentPos = positionSon;
            selectSonPos = position;
            AlertPopupWindowUtil.showAlertWindow(this, "", getResources()
                            .getString(R.string.sgk_you_true_delete_course),
                    "course_delete", new OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            if (presenter != null) {
                                presenter.deleteComment(courseId, commentId, beanComment.create_time, position + "", beanComment.lasttime);//删除子评论
                            }
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        } else {//收起，刷新界面
            setRlBottomVisible();
        }


    }

    @Override
    public void sonItemClick(BeanComment comment, String commentId, final int positionSon, boolean isItemClick) {
        if (isItemClick) {//点击子评论
            isAddParentComment = false;
            // A reply to a child comment records positionSon as the parent index, so the reply is
            // added under that parent's children.
            selectParentPos = positionSon;
            popWiw(comment.user_id, commentId, comment.user_name);
        } else {//收起，刷新界面
            setRlBottomVisible();
        }
    }

    @Override
    public void onFlowClick() {
        isUserLogin();
        if (presenter != null) {
            // Sends a follow request for the course author. The result arrives in
            // userAddFlowSuccess or userCancelFlowSuccess.
            presenter.flowUser(beanCourseDetailData.getUser_id());
        }
    }

    @Override
    public void onStepPicClick(int position) {
        // Opens the step picture viewer at the tapped position. A result with
        // COURSE_DETAIL_REQUEST_CODE is handled in onActivityResult.
        ActivityCourseDetailPicsShow.launchActivity(mContext, beanCourseDetailData.getStep(), position);
    }

    @Override
    public void onCommentItemClick() {
        // A tap on the comment entry in the header opens the comment panel, which also reloads its
        // first page.
        setRlBottomVisible();
    }

    @Override
    public void onPushOpusClick() {
        isUserLogin();
        // Opens the publish screen for this course, identified by its hand_id.
        GoToOtherActivity.gotoPublishCircle((Activity) mContext, true, true, beanCourseDetailData.getHand_id());
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_course_detail_new;
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * No receivers are registered here, so the matching unregister hook has nothing to undo.
     */
    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * 分享成功
     */
    @Override
    public void shareSuccess() {
    }

}
