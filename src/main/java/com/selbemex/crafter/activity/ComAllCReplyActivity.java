/*
 * Shows one comment thread: a root comment with its replies, loaded by a GET to a course or
 * article endpoint chosen by the "from_type" extra. The user can also post a reply and delete
 * entries. The adapter is built over dataList with this activity as its OnClickCommentListener, so
 * row taps and deletes come back through onClickCommentOrReply and onDeleteCommentOrReply. A row
 * tap stores the reply target in commentId, toUserId, toUserName and crPosition. The send button's
 * click goes to sendComment, which uses that target and then resets it. All three requests show
 * viewWaitProgress first and hide it in onFinish.
 */
package com.selbemex.crafter.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.adapter.AdapterAllCReply;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.bean.BeanCommentP;
import com.selbemex.crafter.course.bean.CommentsBase;
import com.selbemex.crafter.course.bean.CommentsDelRlt;
import com.selbemex.crafter.course.interf.OnClickCommentListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 全部评论、回复列表
 */
public class ComAllCReplyActivity extends BaseActivity implements OnClickCommentListener {
    /**
     * These values are compared with requestType, which comes from the "from_type" extra. They
     * pick the course or article URL and whether the content id is sent as "hand_id" or
     * "article_id".
     */
    public static final String ACTION_FROM_COURSE = "course";
    public static final String ACTION_FROM_ARTICLE = "article";
    private TextView tv_progress;
    private RecyclerView rvRecyclerView; //列表控件
    private AdapterAllCReply mAdapter;
    private List<BaseSerializableBean> baseList;
    /**
     * The same list is passed to the adapter in onInitData, so every change here is followed by a
     * notify call. After a good load, index 0 is the root BeanCommentP and the replies follow it.
     * Otherwise the list holds a single BeanCommonEmpty placeholder.
     */
    List<BaseSerializableBean> dataList; //列表数据
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView ivBackTop; //返回顶部按钮
    private LinearLayout viewWaitProgress; //加载中
    /**
     * These three fields are overwritten from intent extras in onInitData, so they are null when
     * an extra is absent. The TextUtils.isEmpty checks that read requestType accept null.
     */
    public String body_subject = ""; //课程名称，文章标题
    public String requestType = ""; //评论来源
    public String content_id = ""; //内容ID
    private View viewInput; //评论输入区
    private RelativeLayout view_parent; //根View
    /**
     * Set to the root comment's id when the list loads and replaced on each row tap. sendComment
     * sends it as "_id", so a send with no row tapped goes to the root comment.
     */
    String commentId; //评论ID
    /**
     * Set by a row tap and reset to -1 by each send.
     */
    int crPosition; //被评论条目位置
    String toUserId, toUserName; //回复用户ID，昵称
    private TextView tvSend;
    private EditText etInput;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_layout_common_comments_list;
    }

    /**
     * The wait view is made visible here so it covers the screen until the first load's onFinish
     * hides it.
     */
    @Override
    protected void onInitView() {
        viewInput = findViewById(R.id.layout_comment_input);
        view_parent = (RelativeLayout) findViewById(R.id.view_parent);
        findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_top_title)).setText("评论列表");
        viewWaitProgress = (LinearLayout) findViewById(R.id.view_wait);
        viewWaitProgress.setVisibility(View.VISIBLE);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        rvRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
        etInput = (EditText) findViewById(R.id.et_comment_input);
        tvSend = (TextView) findViewById(R.id.tv_comment_send);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The order matters. The extras must be read before the adapter is built, because requestType
     * is passed to it. The list load runs last, because getBaseUrl reads requestType.
     */
    @Override
    protected void onInitData() {
        dataList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(mContext);
        body_subject = getIntent().getStringExtra("body_subject");
        requestType = getIntent().getStringExtra("from_type");
        content_id = getIntent().getStringExtra("content_id");
        mAdapter = new AdapterAllCReply(mContext, dataList, requestType, this);
        rvRecyclerView.setLayoutManager(mLayoutManager);
        rvRecyclerView.setAdapter(mAdapter);
        getCommentsList();
    }

    /**
     * Pull-to-refresh reruns the full load. The back-to-top button appears once the last visible
     * position reaches 10. For example, with rows 0 to 9 visible it stays hidden, and once row 10
     * scrolls in it shows.
     */
    @Override
    protected void onSetListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getCommentsList();
            }
        });
        rvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if ((lastVisibleItem >= 10)) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
        // Both views are handled by this activity's onClick, which branches on the view id.
        ivBackTop.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    /**
     * Appends the "comment_id" extra to a base URL. For example, requestType "article" gives
     * COMMENT_DETAILS_ARTICLE plus that id.
     */
    private String getBaseUrl() {
        String commentToId = getIntent().getStringExtra("comment_id"); //评论ID
        // 来源为空或未知时按课程处理
        String url = SgkRequestAPI.COMMENT_DETAILS_COURSE + commentToId;
        if (!TextUtils.isEmpty(requestType)) {
            switch (requestType) {
                case ACTION_FROM_COURSE: //课程
                    url = SgkRequestAPI.COMMENT_DETAILS_COURSE + commentToId;
                    break;
                case ACTION_FROM_ARTICLE: //文章
                    url = SgkRequestAPI.COMMENT_DETAILS_ARTICLE + commentToId;
                    break;
            }
        }
        return url;
    }

    /**
     * On a 200 status with non-empty data, the first element is flattened into rows: a
     * BeanCommentP copy of it, with course_subject taken from body_subject, then its son list as
     * reply rows. A non-200 status or empty data shows the placeholder. A null parse result leaves
     * the rows as they were. onFinish stops the refresh spinner and hides the wait view after
     * success or failure.
     */
    private void getCommentsList() {
        AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
                viewWaitProgress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The JSON body is parsed into CommentsBase; a null result skips every branch
                // below.
                CommentsBase commentsBase = JsonParseUtil.parseBean(responseString, CommentsBase.class);
                if (commentsBase != null) {
                    if (200 == commentsBase.getStatus()) {
                        if (commentsBase.getData() != null && commentsBase.getData().size() > 0) {
                            BeanComment beanComment = commentsBase.getData().get(0);
                            if (beanComment != null) {
                                // The list is cleared only after a non-null root is found, so a
                                // null first element keeps the old rows.
                                dataList.clear();
                                commentId = beanComment.comment_id;
                                BeanCommentP beanCommentP = new BeanCommentP();
                                beanCommentP.comment_id = beanComment.comment_id;
                                beanCommentP.hand_daren = beanComment.hand_daren;
                                beanCommentP.add_time = beanComment.add_time;
                                beanCommentP.create_time = beanComment.create_time;
                                beanCommentP.article_id = beanComment.article_id;
                                beanCommentP.hand_id = beanComment.hand_id;
                                beanCommentP.user_id = beanComment.user_id;
                                beanCommentP.user_name = beanComment.user_name;
                                beanCommentP.vip_info = beanComment.vip_info;
                                beanCommentP.avatar = beanComment.avatar;
                                beanCommentP.comment = beanComment.comment;
                                beanCommentP.lasttime = beanComment.lasttime;
                                beanCommentP.son_num = beanComment.son_num;
                                beanCommentP.son = beanComment.son;
                                beanCommentP.course_subject = body_subject;
                                dataList.add(beanCommentP);
                                dataList.addAll(commentsBase.getData().get(0).son);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            dataList.clear();
                            dataList.add(new BeanCommonEmpty());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        dataList.clear();
                        dataList.add(new BeanCommonEmpty());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * The back-top button jumps to row 0. The send button posts using the reply target stored by
     * the last row tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top: //回到顶部
                rvRecyclerView.scrollToPosition(0);
                break;
            case R.id.tv_comment_send: //发布
                sendComment(commentId, toUserId, crPosition);
                break;
        }
    }

    /**
     * True when the root view is taller than two thirds of the screen height. The division is done
     * on integers first, so a 1920-pixel screen gives 1920 / 3 = 640, then 1280.
     */
    private boolean isInputShow() {
        boolean bln = false;
        bln = view_parent.getHeight() > (DeviceUtil.getScreenHeight(mContext) / 3 * 2);
        return bln;
    }

    /**
     * Builds the POST from the trimmed input text, the target comment id and touid. The endpoint
     * and the content-id parameter come from requestType, and url stays "" if requestType is empty
     * or not recognised. The crPosition parameter hides the field of the same name, and only the
     * field is reset.
     */
    public void sendComment(String comment_id, final String touid, final int crPosition) {
        viewWaitProgress.setVisibility(View.VISIBLE);
        tv_progress.setText("操作进行中...");
        // The reply target is cleared before the request, so the next send starts with no target
        // unless a row is tapped again.
        this.crPosition = -1;
        this.toUserName = "";
        this.toUserId = "";
        InputManagerUtil.collapseSoftInputMethod(mContext, etInput); //隐藏输入法
        String comments = etInput.getText().toString().trim();
        String url = "";
        RequestParams params = new RequestParams();
        params.add("_id", comment_id);
        params.add("comment", comments);
        params.add("touid", touid);
        if (!TextUtils.isEmpty(requestType)) {
            switch (requestType) {
                case ACTION_FROM_COURSE: //课程
                    url = SgkRequestAPI.COMMENT_ADD_COURSE;
                    params.add("hand_id", content_id);
                    break;
                case ACTION_FROM_ARTICLE: //文章
                    url = SgkRequestAPI.COMMENT_ADD_ARTICLE;
                    params.add("article_id", content_id);
                    break;
            }
        }
        // The input is emptied and its default hint restored before the request goes out, so the
        // field is blank while the post is pending.
        etInput.setText("");
        etInput.setHint(R.string.sgq_comment_hint);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                viewWaitProgress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CommentsBase getData = JsonParseUtil.parseBean(responseString, CommentsBase.class);
                // An unparsable body shows a parse-error toast, sends the raw response to the
                // error-log screen and stops, so the list is not changed.
                if (getData == null) {
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseString, null);

                    return;
                }
                // Only status 200 inserts a row; any other status sends the response to the
                // error-log screen instead.
                if (200 == getData.getStatus()) {
                    // A new reply goes in at index 1, directly under the root header, so the
                    // newest reply shows first. This assumes the root row is at index 0 and the
                    // response data is not empty. An empty list takes the new row at index 0.
                    int insertAt = Math.min(1, dataList.size());
                    // Insert index example: with a root and two replies (size 3), min(1, 3) = 1,
                    // so the new reply sits right under the root.
                    dataList.add(insertAt, getData.getData().get(0));
                    mAdapter.notifyItemInserted(insertAt);
                    // Rebinding from the insert point to the end updates the rows that moved down
                    // by one.
                    mAdapter.notifyItemRangeChanged(insertAt, dataList.size());
                    rvRecyclerView.scrollToPosition(insertAt);
                } else {
                    //回复失败
                    GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseString, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure also sends the response to the error-log screen, with no
                // toast.
                GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseString, null);
            }
        });
    }

    /**
     * Called by the adapter when a row is tapped. It focuses the input area, opens the keyboard
     * and clears the text. It stores the comment id, user and position that the next send will
     * use. The "回复 name:" hint is used only when isInputShow reports the tall layout; otherwise
     * the default hint is set.
     */
    @Override
    public void onClickCommentOrReply(String comment_id, String user_id, String user_name, int position) {
        viewInput.requestFocus();
        InputManagerUtil.showSoftInputMethod(mContext);
        crPosition = position;
        toUserName = user_name;
        commentId = comment_id;
        toUserId = user_id;
        etInput.setText("");
        if (isInputShow()) { //适用于回复
            etInput.setHint("回复 " + user_name + ":");
        } else {
            etInput.setHint(R.string.sgq_comment_hint);
        }
    }

    /**
     * A key of 0 or more marks a reply and is sent as "key". A negative key omits it, and on
     * success the whole thread is replaced by the placeholder. add_time is sent only when
     * non-empty. Any server info text is shown as a toast whatever the status, and a network
     * failure shows a fixed toast.
     */
    @Override
    public void onDeleteCommentOrReply(String comment_id, final int key, String add_time, String last_times, final int position) {
        viewWaitProgress.setVisibility(View.VISIBLE);
        tv_progress.setText("操作进行中...");
        String url = "";
        RequestParams params = new RequestParams();
        params.add("comment_id", comment_id);
        params.add("last_time", last_times);
        if (key >= 0) {
            params.add("key", key + "");
        }
        if (!TextUtils.isEmpty(add_time)) {
            params.add("add_time", add_time);
        }
        if (!TextUtils.isEmpty(requestType)) {
            switch (requestType) {
                case ACTION_FROM_COURSE: //课程
                    url = SgkRequestAPI.COMMENT_DELETE_COURSE;
                    params.add("hand_id", content_id);
                    break;
                case ACTION_FROM_ARTICLE: //文章
                    url = SgkRequestAPI.COMMENT_DELETE_ARTICLE;
                    params.add("article_id", content_id);
                    break;
            }
        }
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                viewWaitProgress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CommentsDelRlt getData = JsonParseUtil.parseBean(responseString, CommentsDelRlt.class);
                if (getData != null) {
                    if (200 == getData.getStatus()) {
                        if (key >= 0) {
                            // position is the adapter row index passed in by the delete callback.
                            // The reply row at that index is removed.
                            dataList.remove(position);
                            mAdapter.notifyItemRemoved(position);
                            // Rows after the removed one are rebound so their positions shift down
                            // by one.
                            mAdapter.notifyItemRangeChanged(position, dataList.size());
                        } else {
                            dataList.clear();
                            dataList.add(new BeanCommonEmpty());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 delete changes no data; it only refreshes the adapter so every
                        // row is redrawn.
                        mAdapter.notifyDataSetChanged();
                    }
                    if (!TextUtils.isEmpty(getData.getInfo())) {
                        ToastUtil.show(mContext, getData.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "删除失败,请检查网络后重试");
            }
        });
    }

    /**
     * These hooks are left empty: this screen has no adapter layout step and registers no
     * receivers.
     */
    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}
