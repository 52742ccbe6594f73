/*
 * Displays one article fetched by id as a RecyclerView of mixed rows, and drives its bottom bar of
 * comment, collect, share and like actions. onInitData reads the intent extras and calls
 * getLongPaperDetails, which stores the response in paperData and rebuilds mixedData. The adapter
 * reports back through the page-finished, delete-article and comment callbacks, and the bottom
 * actions stay disabled until the page-finished callback enables them. Sending or deleting
 * comments, liking, collecting and deleting the article each post one request and then patch
 * mixedData and the adapter in place instead of reloading, so they depend on the row order that
 * getLongPaperDetails builds. A successful edit in the publish screen triggers a full reload
 * through onActivityResult.
 */
package com.selbemex.crafter.sgq.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.bean.BeanRVTypeEvent;
import com.selbemex.crafter.bean.BeanRVTypeOne;
import com.selbemex.crafter.bean.BeanRVTypeThree;
import com.selbemex.crafter.bean.BeanRVTypeTwo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.bean.CommentsBase;
import com.selbemex.crafter.course.bean.CommentsDelRlt;
import com.selbemex.crafter.course.interf.OnClickCommentListener;
import com.selbemex.crafter.interfaces.OnClickItemDeleteListener;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgq.adapter.AdapterLongPaper;
import com.selbemex.crafter.sgq.bean.BeanPaperBase;
import com.selbemex.crafter.sgq.bean.BeanPaperData;
import com.selbemex.crafter.sgq.interf.OnWebPageFinishedListener;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 长文详情页面
 */

public class ActivityLongPaper extends BaseActivity implements OnClickCommentListener,
        ShareSuccessListener {

    private ImageView ivLeftBack;  //左返回按钮
    private TextView tvRightButtonRed;  //右侧按钮
    private TextView tvTopTitle; //顶部标题
    private LinearLayout ll_comments;   //底部去评论
    private LinearLayout llCollect;   //底部收藏按钮
    private LinearLayout llShare;   //底部分享按钮
    private LinearLayout llLaud;   //底部点赞按钮
    private TextView tvCommentSend; //底部发表评论
    private EditText editText;  //底部发表评论输入框
    private ImageView ivCollect;   //底部收藏图标
    private TextView tvCollect; //底部收藏文案
    private ImageView ivLaud;   //底部点赞图标
    private TextView tvLaud;    //底部点赞文案
    private View loading_view;  //加载动画，底部固定浮层部分
    private TextView tv_progress;   //加载动画文字提示
    private View view_transparent;  //加载动画过程中透明度浮层
    private RelativeLayoutKeyboardListener viewParentLayout;    //页面根布局，可识别键盘显示隐藏
    private RecyclerView rvRecyclerView; //长文rv
    private LinearLayoutManager layoutManager;
    private LinearLayout bottom_functions;  //底部功能部分
    private LinearLayout bottom_empty;  //底部功能部分
    private RelativeLayout edit_layout; //底部评论部分
    private AdapterLongPaper mAdapter;
    /**
     * Row order built by getLongPaperDetails: index 0 is the article url string, then an optional
     * BeanRVTypeEvent, then BeanRVTypeTwo holding the comment count, then zero or more BeanComment
     * rows, then BeanRVTypeThree and BeanRVTypeOne as the last two rows. An empty result leaves
     * just one BeanCommonEmpty. Comment add and delete compute their positions from this order.
     */
    private List<Object> mixedData; //混合数据

    private int scrollLocationOffset = 0;   //滚动距离偏移量
    private boolean canScrollLocationComments = true;   //是否可定位到评论区的标志

    String event_id;    //活动id,由最新列表传递
    String contentId;   //长文id
    int sgqItemPos;        //是圈子首页列表传递的item位置
    boolean isFromZHQ;  //是否来自综合圈(直接删除用)
    BeanPaperData paperData;    //长文详情后台返回的全部数据

    /**
     * Request code passed when opening ActivityLongPaperPublish; onActivityResult reloads the
     * article only when this code comes back together with RESULT_OK.
     */
    final int REQUEST_CODE_ARTICLE_EDIT = 2000;  //文章编辑requestCode

    @Override
    protected void onInitView() {

        // Root layout that reports the soft keyboard going up or down; onSetListener hooks it up
        // to switch the bottom bars.
        viewParentLayout = (RelativeLayoutKeyboardListener) findViewById(R.id.rl_layout_enable_listener);
        //顶部title
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.setText("文章详情");
        //动画loading
        loading_view = findViewById(R.id.loading_view);
        //动画文字提示
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        //loading过程中的浮层
        view_transparent = findViewById(R.id.view_transparent);

        //左返回按钮
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        //右侧红色按钮
        tvRightButtonRed = (TextView) findViewById(R.id.tv_right_button_red);
        // The edit button starts hidden; getLongPaperDetails shows it only when the article's uid
        // equals the signed-in user's id.
        tvRightButtonRed.setBackgroundResource(R.color.sgk_transparent);
        tvRightButtonRed.setVisibility(View.GONE);
        tvRightButtonRed.setTextSize(14.5f);
        tvRightButtonRed.setText("编辑");
        //底部评论
        tvCommentSend = (TextView) findViewById(R.id.tv_comment_send);
        editText = (EditText) findViewById(R.id.et_comment_input);
        bottom_empty = (LinearLayout) findViewById(R.id.bottom_empty);
        bottom_functions = (LinearLayout) findViewById(R.id.bottom_functions);
        edit_layout = (RelativeLayout) findViewById(R.id.edit_layout);
        ll_comments = (LinearLayout) findViewById(R.id.ll_comments);
        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llLaud = (LinearLayout) findViewById(R.id.ll_laud);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        ivLaud = (ImageView) findViewById(R.id.iv_laud);
        tvLaud = (TextView) findViewById(R.id.tv_laud);
        // All four bottom actions start disabled and only the page-finished callback enables them;
        // the scroll listener also reads ll_comments.isEnabled() to decide whether the comment bar
        // may appear.
        ll_comments.setEnabled(false);
        llCollect.setEnabled(false);
        llShare.setEnabled(false);
        llLaud.setEnabled(false);
        //列表rv
        rvRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        // Kept in a field because the scroll listener asks it for the last visible position.
        layoutManager = new LinearLayoutManager(mContext);
        rvRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onInitData() {
        mixedData = new ArrayList<>();
        // article_id selects what is fetched; pos defaults to -1 and is handed back unchanged when
        // the article is deleted; is_from_zhq adds the is_integrated flag to the delete request.
        event_id = getIntent().getStringExtra("event_id");
        contentId = getIntent().getStringExtra("article_id");
        sgqItemPos = getIntent().getIntExtra("pos", -1);
        isFromZHQ = getIntent().getBooleanExtra("is_from_zhq", false);
        // The adapter gets this same list instance, so later in-place edits to mixedData only need
        // notify calls; passing this registers the activity as its OnClickCommentListener.
        mAdapter = new AdapterLongPaper(mContext, mixedData, this);
        rvRecyclerView.setAdapter(mAdapter);
        mAdapter.setContentId(contentId);
        // First load; the same method runs again after a successful edit.
        getLongPaperDetails();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_sgq_long_paper;
    }

    @Override
    protected void onAdapterLayout() {

    }


    /**
     * 加载长文为空时的处理方法
     */
    private void loadLongPaperIsEmpty() {

        // Replaces every row with a single empty-state bean and hides the loading view here, since
        // this path builds no article row; nothing on this path enables the bottom actions.
        mixedData.clear();
        mixedData.add(new BeanCommonEmpty());
        mAdapter.notifyDataSetChanged();
        loading_view.setVisibility(View.GONE);
    }

    /**
     * 获取长文详情数据
     */
    private void getLongPaperDetails() {

        // The article id is appended directly to the endpoint path, and the POST carries no
        // parameters.
        String apiUrl = SgkRequestAPI.ARTICLE_DETAILS + contentId;
        AsyncHttpUtil.doPost(mContext, apiUrl, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                BeanPaperBase bean = JsonParseUtil.parseBean(responseString, BeanPaperBase.class);
                if (bean != null) {
                    // Only status 200 with a non-null data object counts as a load; any other
                    // status, a parse failure giving a null bean, or a network failure ends in
                    // loadLongPaperIsEmpty.
                    if (200 == bean.getStatus() && bean.getData() != null) {
                        paperData = bean.getData();
                        // paperData must be assigned before these two calls, because both do
                        // nothing while it is null.
                        resetFunctionsCollectState();
                        resetFunctionsLaudState();
                        //如果是当前用户(显示右上角编辑长文按钮)
                        if (!TextUtils.isEmpty(paperData.uid) && SgkUserInfoUtil.getUserId(mContext).equals(paperData.uid)) {
                            tvRightButtonRed.setVisibility(View.VISIBLE);
                        }
                        // An empty url is handled like a failed load, since row 0 needs it.
                        if (!TextUtils.isEmpty(paperData.url)) {
                            //重新布局长文
                            BeanRVTypeTwo beanRVTypeTwo = new BeanRVTypeTwo();
                            // comNum is copied from comment_num once here; the comment-delete path
                            // later edits this bean's comNum directly.
                            beanRVTypeTwo.comNum = paperData.comment_num;
                            mixedData.clear();
                            mixedData.add(paperData.url);
                            // The event row is added only when both c_id and event_status are
                            // non-empty; sendComment and onDeleteCommentOrReply repeat this test
                            // to know whether the count row sits at index 2 or 1.
                            if (!TextUtils.isEmpty(paperData.c_id) && !TextUtils.isEmpty(paperData.event_status)) {
                                BeanRVTypeEvent beanRVTypeEvent = new BeanRVTypeEvent();
                                beanRVTypeEvent.article_id = contentId;
                                beanRVTypeEvent.c_id = paperData.c_id;
                                beanRVTypeEvent.c_name = paperData.c_name;
                                beanRVTypeEvent.event_status = paperData.event_status;
                                beanRVTypeEvent.is_vote = paperData.is_vote;
                                beanRVTypeEvent.votes = paperData.votes;
                                mixedData.add(beanRVTypeEvent);
                            }
                            mixedData.add(beanRVTypeTwo);
                            if (paperData.comment_list != null && paperData.comment_list.size() > 0) {
                                mixedData.addAll(paperData.comment_list);
                            }
                            // These two rows must stay last: comment delete reads the last comment
                            // at size minus 3 and backfills at size minus 2.
                            mixedData.add(new BeanRVTypeThree());
                            BeanRVTypeOne beanRVTypeOne = new BeanRVTypeOne();
                            mixedData.add(beanRVTypeOne);
                            // A full notify because the whole list was rebuilt, which also
                            // replaces old rows when reloading after an edit.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            //加载数据为空布局调整
                            loadLongPaperIsEmpty();
                        }
                    } else {
                        //加载数据为空布局调整
                        loadLongPaperIsEmpty();
                    }
                } else {
                    //加载数据为空布局调整
                    loadLongPaperIsEmpty();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                //加载数据为空布局调整
                loadLongPaperIsEmpty();
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left_back: //返回
                onBackPressed();
                break;
            case R.id.tv_right_button_red:  //编辑长文
                Intent intent = new Intent(mContext, ActivityLongPaperPublish.class);
                intent.putExtra("article_id", contentId);
                // Opens the publish screen for this article id; a RESULT_OK reply is handled in
                // onActivityResult.
                ActivityHandover.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_ARTICLE_EDIT);
                break;
            case R.id.ll_comments:  //底部点击评论
                // Only reveals the input bar; the scroll listener can hide it again on the next
                // scroll when its conditions are not met.
                edit_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_collect:   //点击收藏
                onClickFunctionsCollect();
                break;
            case R.id.ll_share: //分享
                // Sharing needs the share block from the details response; without it the tap does
                // nothing.
                if (paperData != null && paperData.share != null) {
                    BeanShareInfo obj = new BeanShareInfo(paperData.share.title, paperData.share.des, paperData.share.pic);
                    obj.share_type = "article";
                    obj.webUrl = paperData.url;
                    obj.short_url = paperData.share.url;
                    GoToOtherActivity.goToShareNew((Activity) mContext, obj, this);
                }
                break;
            case R.id.ll_laud:  //点赞
                onClickFunctionsLaud();
                break;
            case R.id.tv_comment_send:  //发表评论
                // Uses the reply target stored by onClickCommentOrReply. Before any reply is
                // chosen, commentId is null, which TextUtils.isEmpty treats as empty, so the send
                // becomes a top-level comment.
                sendComment(commentId, toUserId, crPosition);
                break;
        }

    }

    @Override
    protected void onSetListener() {

        editText.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
        tvRightButtonRed.setOnClickListener(this);
        tvCommentSend.setOnClickListener(this);
        ll_comments.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llLaud.setOnClickListener(this);

        //文章滚动监听
        rvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The comment bar is shown once row 2 or later is on screen and ll_comments is
                // enabled. For example, with only rows 0 and 1 visible the last position is 1, so
                // the bar is hidden.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //显示底部评论条(ll_edit_layout与ll_comments一起显示)(可用标志与可见标志)
                if (lastVisibleItemPosition >= 2 && ll_comments.isEnabled()) {
                    edit_layout.setVisibility(View.VISIBLE);
                } else {
                    edit_layout.setVisibility(View.GONE);
                }
            }
        });
        //rv加载完毕监听
        mAdapter.setOnWebPageFinishedListener(new OnWebPageFinishedListener() {
            @Override
            public void onPageFinished() {

                // After a 32 ms delay the loading view is hidden and the four bottom actions
                // become usable; if handler is null none of this runs and the actions stay
                // disabled.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading_view.setVisibility(View.GONE);
                            ll_comments.setEnabled(true);
                            llCollect.setEnabled(true);
                            llShare.setEnabled(true);
                            llLaud.setEnabled(true);
                        }
                    }, 32);
                }
            }
        });
        //删除长文监听
        mAdapter.setOnClickDeleteArticleListener(new OnClickItemDeleteListener() {
            @Override
            public void onClickItemDelete(int position, String circleId) {
                // Asks for confirmation first; only onClickOk goes on to onClickDeleteArticle, and
                // cancel does nothing.
                AlertPopupWindowUtil.showAlertWindow((Activity) mContext, "",
                        mContext.getResources().getString(R.string.sgk_delete_circle), "circle_list_delete",
                        new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                //删除圈子
                                onClickDeleteArticle();
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });

            }
        });

        //监听输入法状态
        viewParentLayout.setOnSoftKeyboardChangedListener(new RelativeLayoutKeyboardListener.OnSoftKeyboardChangedListener() {
            @Override
            public void onSoftKeyboardUp() {
                // The global layout listener below reads this field, not the height-based
                // isInputShow() method.
                isInputShow = true;
            }

            @Override
            public void onSoftKeyboardDown() {
                isInputShow = false;
            }

            @Override
            public void onmLayout(boolean changed, int left, int top, int right, int bottom) {
            }
        });
        // Runs on every layout pass. While the keyboard is up, the bottom bars are hidden and the
        // transparent overlay is shown; when it goes down they swap back.
        viewParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                bottom_empty.setVisibility(isInputShow ? View.GONE : View.VISIBLE);
                bottom_functions.setVisibility(isInputShow ? View.GONE : View.VISIBLE);
                view_transparent.setVisibility(isInputShow ? View.VISIBLE : View.GONE);
            }
        });
        //透明度覆盖条监听事件
        view_transparent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Focus that lands on the overlay is handed to the comment input so typing
                // continues there.
                if (hasFocus) {
                    editText.requestFocus();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for RESULT_OK from the edit request; every result is still passed to the
        // superclass.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_ARTICLE_EDIT == requestCode) {
            getLongPaperDetails();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reply target set by onClickCommentOrReply and read by the send button; sendComment clears it
     * so the next send is a top-level comment again.
     */
    public String commentId;
    public String toUserName;
    public String toUserId;
    public int crPosition;
    public String lastTime = "";
    /**
     * Keyboard state as reported by viewParentLayout's listener; a method with the same name
     * measures layout height instead.
     */
    public boolean isInputShow = false;
    /**
     * 发送评论
     */
    public void sendComment(final String comment_id, final String toUid, final int crPosition) {
        // The fields are cleared before the request, but the callback uses the final parameters
        // comment_id and crPosition, which shadow the fields, so this reset does not change which
        // row gets updated.
        this.crPosition = -1;
        toUserName = "";
        commentId = "";
        toUserId = "";
        InputManagerUtil.collapseSoftInputMethod(mContext, editText);
        String apiUrl = SgkRequestAPI.COMMENT_ADD_ARTICLE;
        // The trimmed text is sent as it is; an empty string is not checked here.
        String comment = editText.getText().toString().trim();
        RequestParams params = new RequestParams();
        // Request body: article_id, _id as the parent comment id (empty for a top-level comment),
        // the comment text, and touid as the replied-to user.
        params.add("article_id", contentId);
        params.add("_id", comment_id);
        params.add("comment", comment);
        params.add("touid", toUid);
        AsyncHttpUtil.doPost(mContext, apiUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CommentsBase bean = JsonParseUtil.parseBean(responseString, CommentsBase.class);
                if (bean == null) {
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseString, null);
                    return;
                }
                if (200 == bean.getStatus()) {
                    //添加成功
                    if (TextUtils.isEmpty(comment_id)) {
                        // comment_num must hold a decimal integer string, or parseInt throws; this
                        // branch updates paperData.comment_num, not the count row's comNum.
                        paperData.comment_num = (Integer.parseInt(paperData.comment_num) + 1) + "";
                        //长文有优美说活动否则没有优美说活动时
                        if (!TextUtils.isEmpty(paperData.c_id) && !TextUtils.isEmpty(paperData.event_status)) {
                            // With the event row, index 3 is the first comment slot. After
                            // insertion, a size over 11 means seven comments at 3..9 plus five
                            // fixed rows, so index 9, the last comment, is dropped to keep six;
                            // size 12 becomes 11.
                            mixedData.add(3, bean.getData().get(0));
                            if (mixedData.size() > 11) {
                                mixedData.remove(9);
                                mAdapter.notifyItemRemoved(9);
                            }
                            mAdapter.notifyItemInserted(3);
                            mAdapter.notifyItemRangeChanged(3, mixedData.size());
                        } else {
                            // Without the event row, index 2 is the first comment slot and there
                            // are four fixed rows. A size over 10 means seven comments at 2..8, so
                            // index 8 is dropped to keep six.
                            mixedData.add(2, bean.getData().get(0));
                            if (mixedData.size() > 10) {
                                mixedData.remove(8);
                                mAdapter.notifyItemRemoved(8);
                            }
                            mAdapter.notifyItemInserted(2);
                            mAdapter.notifyItemRangeChanged(2, mixedData.size());
                        }
                    } else {
                        //回复评论不能排序用
                        ((BeanComment) mixedData.get(crPosition)).son.add(0, bean.getData().get(0));
                        ((BeanComment) mixedData.get(crPosition)).son_num =
                                (Integer.parseInt(((BeanComment) mixedData.get(crPosition)).son_num) + 1) + "";
                        // By this point the reply sits first in the parent's son list and son_num
                        // has grown by one; the article total counts replies too.
                        paperData.comment_num = (Integer.parseInt(paperData.comment_num) + 1) + "";
                        // Only the parent comment row at crPosition is redrawn.
                        mAdapter.notifyItemChanged(crPosition);
                    }

                } else {
                    // A non-200 status is logged and sent to the error-log screen; mixedData is
                    // not changed.
                    LogUtil.e(TAG, bean.getInfo());
                    GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseString, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseString, null);
            }

            @Override
            public void onFinish() {
                // onFinish runs after success and failure alike, so the input is cleared and the
                // default hint restored either way.
                super.onFinish();
                editText.setText("");
                editText.setHint(R.string.sgq_comment_hint);
            }
        });
    }

    /**
     * 删除评论或回复
     *
     * @param commentId
     * @param child_comment_key
     * @param addTime
     */
    @Override
    public void onDeleteCommentOrReply(final String commentId, final int child_comment_key,
                                       String addTime, String circleId, final int position) {
        // With more than four rows, the row at size minus 3 is the last comment before the two
        // trailing rows. Its lasttime is sent only with top-level deletes; with four rows or fewer
        // an empty string is used.
        String lasttime;
        if (mixedData.size() > 4) {
            lasttime = ((BeanComment) mixedData.get(mixedData.size() - 3)).lasttime;
        } else {
            lasttime = "";
        }
        String apiUrl = SgkRequestAPI.COMMENT_DELETE_ARTICLE;
        RequestParams params = new RequestParams();
        params.add("comment_id", commentId);
        params.add("article_id", contentId);
        // add_time is sent only when non-empty.
        if (!TextUtils.isEmpty(addTime)) {
            params.add("add_time", addTime);
        }
        // A key of 0 or more marks a reply inside a comment and is sent as key; a negative key
        // marks a top-level comment, and last_time is sent instead.
        if (child_comment_key >= 0) {
            params.add("key", child_comment_key + "");
        } else {
            params.add("last_time", lasttime);
        }
        AsyncHttpUtil.doPost(mContext, apiUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CommentsDelRlt bean = JsonParseUtil.parseBean(responseString, CommentsDelRlt.class);
                if (bean != null) {
                    if (200 == bean.getStatus()) {
                        // Index of the count row: 2 when the event row exists, otherwise 1,
                        // matching the order built in getLongPaperDetails.
                        int typeTwoPos = !TextUtils.isEmpty(paperData.c_id) && !TextUtils.isEmpty(paperData.event_status) ? 2 : 1;
                        // For a reply, son_num and the son list come from the server's first
                        // comment_data item when one is present; otherwise son_num is decremented
                        // and the son list is left unchanged.
                        if (child_comment_key >= 0) {
                            //删除回复刷新本地数据
                            if (bean.getData().comment_data != null && bean.getData().comment_data.size() > 0) {
                                ((BeanComment) mixedData.get(position)).son_num = bean.getData().comment_data.get(0).son_num;
                            } else {
                                ((BeanComment) mixedData.get(position)).son_num = (Integer.parseInt(((BeanComment) mixedData.get(position)).son_num) - 1) + "";
                            }
                            //更新刷新本地数据并刷新
                            if (bean.getData().comment_data != null && bean.getData().comment_data.size() > 0) {
                                ((BeanComment) mixedData.get(position)).son.clear();
                                ((BeanComment) mixedData.get(position)).son.addAll(bean.getData().comment_data.get(0).son);
                            }
                            // comNum takes the server's num when it is non-empty; otherwise it is
                            // decremented, so it must hold an integer string.
                            if (TextUtils.isEmpty(bean.getData().num)) {
                                ((BeanRVTypeTwo) mixedData.get(typeTwoPos)).comNum = (Integer.parseInt(((BeanRVTypeTwo) mixedData.get(typeTwoPos)).comNum) - 1) + "";
                            } else {
                                ((BeanRVTypeTwo) mixedData.get(typeTwoPos)).comNum = bean.getData().num;
                            }
                            // Both the parent comment row and the count row are redrawn.
                            mAdapter.notifyItemChanged(position);
                            mAdapter.notifyItemChanged(typeTwoPos);
                        } else {
                            //刷新评论数量
                            if (TextUtils.isEmpty(bean.getData().num)) {
                                ((BeanRVTypeTwo) mixedData.get(typeTwoPos)).comNum = (Integer.parseInt(((BeanRVTypeTwo) mixedData.get(typeTwoPos)).comNum) - 1) + "";
                            } else {
                                ((BeanRVTypeTwo) mixedData.get(typeTwoPos)).comNum = bean.getData().num;
                            }
                            // Removal comes after the count update and before the backfill, so
                            // position still points at the deleted comment row.
                            mixedData.remove(position);
                            mAdapter.notifyItemRemoved(position);
                            //删除评论刷新本地数据
                            if (bean.getData().comment_data != null && bean.getData().comment_data.size() > 0) {
                                // A comment returned by the server goes at size minus 2, just
                                // before the two trailing rows, so the list keeps the same number
                                // of comments after a delete.
                                mixedData.add(mixedData.size() - 2, bean.getData().comment_data.get(0));
                                mAdapter.notifyItemInserted(mixedData.size() - 2);
                            }
                            // Rows from position onward are rebound, because removing and
                            // inserting shifted their indexes.
                            mAdapter.notifyItemRangeChanged(position, mixedData.size());
                            mAdapter.notifyItemChanged(typeTwoPos);
                        }
                    } else {
                        // Any status other than 200 redraws the whole list without changing data.
                        mAdapter.notifyDataSetChanged();
                    }
                    // The server's info text is shown whenever present, for success and error
                    // statuses alike.
                    if (!TextUtils.isEmpty(bean.getInfo())) {
                        ToastUtil.show(mContext, bean.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure only shows a toast; mixedData is left as it was.
                ToastUtil.show(mContext, "删除失败,请检查网络后重试");
            }
        });
    }

    /**
     * 点击评论或回复，设置hint
     */
    @Override
    public void onClickCommentOrReply(String commentId, String toUserId, String toUserName, int crPosition) {
        // Focuses the input and opens the keyboard, then stores the reply target that the send
        // button will use.
        editText.requestFocus();
        InputManagerUtil.showSoftInputMethod(mContext);
        this.crPosition = crPosition;
        this.toUserName = toUserName;
        this.commentId = commentId;
        this.toUserId = toUserId;
        editText.setText("");
        // The hint is chosen by the height-based isInputShow() method, not by the keyboard field:
        // "回复 name:" when it returns true, the default hint otherwise.
        if (isInputShow()) {
            editText.setHint(("回复 " + toUserName + ":") + "");
        } else {
            editText.setHint(R.string.sgq_comment_hint);
        }
    }

    /**
     * 键盘是否显示
     *
     * @return true显示 false不显示
     */
    private boolean isInputShow() {
        // Integer division happens before the multiply: a 1920 px screen gives 1920 / 3 * 2 =
        // 1280, so this returns true when the root layout is taller than 1280 px.
        return viewParentLayout.getHeight() > DeviceUtil.getScreenHeight(mContext) / 3 * 2;
    }


    /**
     * 重置收藏状态UI
     */
    private void resetFunctionsCollectState() {
        if (paperData != null) {
            // Only the exact string "1" counts as collected; null, empty or any other value shows
            // the uncollected icon and text.
            if (!TextUtils.isEmpty(paperData.if_collect) && "1".equals(paperData.if_collect)) {
                ivCollect.setImageResource(R.drawable.sgk_icon_bt_collect_ed);
                tvCollect.setText("已收藏");
            } else {
                ivCollect.setImageResource(R.drawable.sgk_icon_bt_collect);
                tvCollect.setText("收藏");
            }
        }
    }

    /**
     * 重置点赞状态UI
     */
    private void resetFunctionsLaudState() {
        if (paperData != null) {
            // Only the exact string "1" counts as liked; any other value, null included, shows the
            // unliked icon and text.
            if (!TextUtils.isEmpty(paperData.if_laud) && "1".equals(paperData.if_laud)) {
                ivLaud.setImageResource(R.drawable.sgk_icon_bt_praise_ed);
                tvLaud.setText("已赞");
            } else {
                ivLaud.setImageResource(R.drawable.sgk_icon_bt_praise);
                tvLaud.setText("点赞");
            }
        }
    }

    /**
     * 点赞按钮
     */
    private void onClickFunctionsLaud() {

        // The same request is sent whether or not the article is already liked; the status in the
        // reply decides the new state.
        if (paperData != null) {
            String apiUrl = SgkRequestAPI.ARTICLE_LAUD;
            RequestParams params = new RequestParams();
            params.put("article_id", contentId);
            AsyncHttpUtil.doPost(mContext, apiUrl, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    BaseResponse bean = JsonParseUtil.parseBean(responseString, BaseResponse.class);
                    if (bean != null) {
                        // Status 200 marks liked and 201 marks not liked; any other parsed status
                        // only shows its info text, and an unparsable reply is ignored.
                        if (200 == bean.getStatus()) {
                            paperData.if_laud = "1";
                            resetFunctionsLaudState();
                        } else if (201 == bean.getStatus()) {
                            paperData.if_laud = "0";
                            resetFunctionsLaudState();
                        } else {
                            if (!TextUtils.isEmpty(bean.getInfo())) {
                                ToastUtil.show(mContext, bean.getInfo());
                            }
                        }
                    }

                }

                // A network failure is ignored, so the like icon keeps its current state.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });
        }
    }

    /**
     * 点击收藏
     */
    private void onClickFunctionsCollect() {
        // Uses paperData.circle_id rather than contentId and reads paperData without a null check;
        // llCollect becomes enabled only in the page-finished callback.
        String apiUrl = SgkRequestAPI.SGQ_CIRCLE_COLLECT + "&item_id=" + paperData.circle_id;

        AsyncHttpUtil.doGet(mContext, apiUrl, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ProgressDialogUtil.dismiss();
                if (!TextUtils.isEmpty(responseString)) {
                    BaseSerializableBean bean = JsonParseUtil.getBean(responseString, BaseSerializableBean.class);
                    if (bean != null) {
                        // This endpoint uses its own codes: 1 marks collected, 2 marks not
                        // collected, and any other status shows the info text; an empty body is
                        // ignored.
                        if (bean.getStatus() == 1) {
                            paperData.if_collect = "1";
                            resetFunctionsCollectState();
                        } else if (bean.getStatus() == 2) {
                            paperData.if_collect = "0";
                            resetFunctionsCollectState();
                        } else {
                            ToastUtil.show(mContext, bean.getInfo());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 删除长文
     */
    private void onClickDeleteArticle() {
        // The delete also targets circle_id; is_integrated=1 is added when the screen was opened
        // with is_from_zhq set.
        String apiUrl = SgkRequestAPI.SGQ_CIRCLE_DEL + "&item_id=" + paperData.circle_id;
        if (isFromZHQ) { //是综合圈的item，需要加上is_integrated标志
            apiUrl = apiUrl + "&is_integrated=1";
        }

        AsyncHttpUtil.doGet(mContext, apiUrl, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // A non-cancellable progress dialog covers the delete; onFailure and onSuccess
                // both dismiss it.
                ProgressDialogUtil.showDefaultProgress(mContext, "删除中...", false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the raw response string is used as the toast text.
                ToastUtil.show(mContext, responseString);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ProgressDialogUtil.dismiss();
                BaseResponse baseResponse = JsonParseUtil.parseBean(responseString, BaseResponse.class);
                if (baseResponse == null) {
                    return;
                }
                // Status 1 sets RESULT_OK with the pos extra received at launch and closes the
                // screen; the info toast is shown for every parsed reply, whether or not it
                // succeeded.
                if (baseResponse.getStatus() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("pos", sgqItemPos);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                ToastUtil.show(mContext, baseResponse.getInfo());
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void shareSuccess() {

    }
}
