/*
 * Shows a paged comment list for a course or an article and lets the user post, reply to and
 * delete comments. The "from_type" and "content_id" intent extras pick which endpoints are called
 * and which item the requests target. Every request edits the shared dataList in its HTTP callback
 * and then tells the AdapterAllComments which rows changed. Paging depends on the lastTime cursor:
 * a refresh resets it, and each successful page load moves it forward. The reply target picked by
 * onClickCommentOrReply is stored in fields and read back when the send button is tapped.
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
import com.selbemex.crafter.course.adapter.AdapterAllComments;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.bean.CommentsBase;
import com.selbemex.crafter.course.bean.CommentsDelRlt;
import com.selbemex.crafter.course.interf.OnClickCommentListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述：通用评论列表
 */

public class ComCommentsActivity extends BaseActivity implements OnClickCommentListener {

    /**
     * Matched against the "from_type" extra to choose course or article endpoints and the id
     * parameter name.
     */
    public static final String ACTION_FROM_COURSE = "course";
    public static final String ACTION_FROM_ARTICLE = "article";

    public SwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新
    public RecyclerView rvRecyclerView;
    public ImageView ivBackTop;
    public LinearLayout viewProgress;
    public TextView tv_progress;

    /**
     * Paging cursor sent as "lasttime". It is empty for the first page and then holds the lasttime
     * of the last comment received.
     */
    public String lastTime = "";//分页加载标记
    public LinearLayoutManager mLayoutManager;
    //评论列表adapter
    public AdapterAllComments mAdapter;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call on mAdapter.
     */
    public List<BaseSerializableBean> dataList;
    public String contentId = "";
    public String requestType = "";


    //评论输入框
    public View viewInput;
    public EditText etInput;
    public TextView tvSend;

    //父布局
    public RelativeLayout view_parent;


    // 当前评论或回复的目标
    public String toUserName;
    public String commentId;
    public String toUserId;

    /**
     * Row in dataList of the comment being replied to. It is set by onClickCommentOrReply and
     * reset to -1 when a comment is sent.
     */
    public int crPosition;

    @Override
    protected void onInitView() {
        view_parent = (RelativeLayout) findViewById(R.id.view_parent);
        // 隐藏返回按钮
        findViewById(R.id.iv_left_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_top_title)).setText("评论列表");
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        rvRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
        viewProgress = (LinearLayout) findViewById(R.id.view_wait);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // The wait overlay stays visible until the first refresh request finishes.
        viewProgress.setVisibility(View.VISIBLE);

        viewInput = findViewById(R.id.layout_comment_input);
        etInput = (EditText) findViewById(R.id.et_comment_input);
        tvSend = (TextView) findViewById(R.id.tv_comment_send);
    }

    @Override
    protected void onInitData() {
        // Either extra can be null. getRequestUrl then falls back to the course endpoint, and the
        // send/delete switches add no id parameter.
        requestType = getIntent().getStringExtra("from_type");
        contentId = getIntent().getStringExtra("content_id");

        //init Temp Data
        dataList = new ArrayList<>();
        //init adapter
        mLayoutManager = new LinearLayoutManager(mContext);
        // The adapter calls back into this activity for reply and delete actions through
        // OnClickCommentListener.
        mAdapter = new AdapterAllComments(mContext, dataList, this);
        mAdapter.setFromTypeAndContentId(requestType, contentId);
        rvRecyclerView.setLayoutManager(mLayoutManager);
        rvRecyclerView.setAdapter(mAdapter);
        getRequestUrl();
        getDataList();
    }

    /**
     * Builds the list URL from the endpoint, the content id and the current cursor. For example,
     * with type "article", id "42" and an empty cursor, the result is COMMENT_LIST_ARTICLE +
     * "42&lasttime=".
     */
    public String getRequestUrl() {
        if (!TextUtils.isEmpty(requestType)) {
            String requestUrl;
            switch (requestType) {
                case ACTION_FROM_COURSE:
                    requestUrl = SgkRequestAPI.COMMENT_LIST_COURSE + contentId + "&lasttime=" + lastTime;
                    return requestUrl;
                case ACTION_FROM_ARTICLE:
                    requestUrl = SgkRequestAPI.COMMENT_LIST_ARTICLE + contentId + "&lasttime=" + lastTime;
                    return requestUrl;
            }
        }
        // Reached when requestType is empty or matches neither constant, so the course list
        // endpoint is the default.
        String requestUrl = SgkRequestAPI.COMMENT_LIST_COURSE + contentId + "&lasttime=" + lastTime;
        return requestUrl;
    }

    //刷新列表
    private void getDataList() {
        // Clearing the cursor before building the URL makes a refresh always request the first
        // page.
        lastTime = "";
        // Ends any load-more state left in the adapter, so a pull-to-refresh starts clean.
        mAdapter.stopLoadMore(null);
        AsyncHttpUtil.doGet(mContext, getRequestUrl(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                // If parsing returns null, the list stays as it was; onFinish still hides the
                // spinner and the overlay.
                CommentsBase base = JsonParseUtil.parseBean(responseBody, CommentsBase.class);
                if (base == null) {
                    return;
                }
                // A non-200 status or an empty page replaces the list with one BeanCommonEmpty
                // placeholder, so the adapter can show an empty view.
                if (200 == base.getStatus()) {
                    if (base.getData() != null && base.getData().size() > 0) {
                        dataList.clear();
                        dataList.addAll(base.getData());
                        mAdapter.notifyDataSetChanged();
                        // Advances the cursor to the oldest item just received, so the next
                        // load-more asks for the page after it.
                        lastTime = base.getData().get(base.getData().size() - 1).lasttime;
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

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {

            }

            // Runs after both success and failure, so the refresh spinner and the overlay are
            // cleared either way.
            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
                viewProgress.setVisibility(View.GONE);
            }
        });
    }

    //加载更多列表
    private void getMoreDataList() {
        // Records this URL as the pending load-more in the adapter. The scroll listener compares
        // against it to skip repeat requests.
        mAdapter.startLoadMore(getRequestUrl(), null);
        AsyncHttpUtil.doGet(mContext, getRequestUrl(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                CommentsBase base = JsonParseUtil.parseBean(responseBody, CommentsBase.class);
                if (base == null) {
                    mAdapter.stopLoadMore(null);
                    return;
                }
                if (200 == base.getStatus()) {
                    if (base.getData() != null && base.getData().size() > 0) {
                        dataList.addAll(base.getData());
                        // Only the new tail is announced. For example, 20 old items plus 10 new
                        // gives insertion at 20 with a count of 10.
                        mAdapter.notifyItemRangeInserted(dataList.size() - base.getData().size(), base.getData().size());
                        lastTime = base.getData().get(base.getData().size() - 1).lasttime;

                    } else {
                        // An empty page or a non-200 status tells the adapter the end of the list
                        // was reached.
                        mAdapter.endLoadMore(null);
                    }
                } else {
                    mAdapter.endLoadMore(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // On a network failure the load-more is stopped rather than ended, so scrolling
                // can try the same cursor again.
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    // 评论上传
    public void sendComment(String comment_id, String touid, int cPosition) {
        // 键盘收起
        InputManagerUtil.collapseSoftInputMethod(mContext, etInput);
        viewProgress.setVisibility(View.VISIBLE);
        tv_progress.setText("操作进行中...");
        // The reply target is cleared before the request. The callback therefore uses the
        // comment_id and cPosition arguments captured at call time, not these fields.
        crPosition = -1;
        toUserName = "";
        commentId = "";
        toUserId = "";

        // Taken from the input box at send time. The box is cleared in onFinish, whatever the
        // outcome.
        String content = etInput.getText().toString().trim();
        String url = "";
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(requestType)) {
            switch (requestType) {
                case ACTION_FROM_COURSE:
                    url = SgkRequestAPI.COMMENT_ADD_COURSE;
                    params.add("hand_id", contentId);
                    break;
                case ACTION_FROM_ARTICLE:
                    url = SgkRequestAPI.COMMENT_ADD_ARTICLE;
                    params.add("article_id", contentId);
                    break;
                default:
                    break;
            }

        }
        // An empty comment_id posts a top-level comment; otherwise the comment is a reply under
        // that comment and addressed to touid.
        params.add("_id", comment_id);
        params.add("comment", content);
        params.add("touid", touid);

        // With an empty or unmatched requestType, url is still "" when it is posted.
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                CommentsBase base = JsonParseUtil.parseBean(responseBody, CommentsBase.class);
                if (base == null) {
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    GoToOtherActivity.go2UploadErrorLog(mContext, null,
                            SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseBody, null);
                    return;
                }
                // A top-level comment goes at row 0 and the list scrolls up to it. A reply is put
                // at the front of the parent's son list, and son_num, a numeric string, is parsed
                // and raised by one. For example, "3" becomes "4", and only the parent row is
                // redrawn.
                if (200 == base.getStatus()) {// 评论成功
                    if (TextUtils.isEmpty(comment_id)) {// 新的顶层评论
                        dataList.add(0, base.getData().get(0));
                        mAdapter.notifyItemInserted(0);
                        // After an insert at 0, every later row shifts by one, so the whole range
                        // is rebound to refresh the position-dependent views.
                        mAdapter.notifyItemRangeChanged(0, dataList.size());
                        rvRecyclerView.scrollToPosition(0);
                    } else {
                        ((BeanComment) dataList.get(cPosition)).son.add(0, base.getData().get(0));
                        ((BeanComment) dataList.get(cPosition)).son_num = "" + (Integer.parseInt(((BeanComment) dataList.get(cPosition)).son_num) + 1);
                        // 局部刷新
                        mAdapter.notifyItemChanged(cPosition);
                    }
                } else {
                    // A non-200 result is logged and reported through the error-log screen. The
                    // list stays unchanged.
                    LogUtil.e(TAG, base.getInfo());
                    GoToOtherActivity.go2UploadErrorLog(mContext, null,
                            SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseBody, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                GoToOtherActivity.go2UploadErrorLog(mContext, null,
                        SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseBody, null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // 发送完毕，清空输入内容
                etInput.setText("");
                // Puts the plain comment hint back in place of any "回复 name:" hint left by a
                // reply.
                etInput.setHint(R.string.sgq_comment_hint);
                viewProgress.setVisibility(View.GONE);
            }
        });

    }

    //删除评论或则评论回复 (针对用户自己的评论及其回复)
    @Override
    public void onDeleteCommentOrReply(String comment_id, final int child_comment_key,
                                       String add_time, String lastTime, final int position) {
        // Deletes the user's own comment or a reply under it, depending on child_comment_key, and
        // shows the overlay until the request finishes.
        viewProgress.setVisibility(View.VISIBLE);
        tv_progress.setText("操作进行中...");
        String url = "";
        RequestParams params = new RequestParams();
        params.add("comment_id", comment_id);
        // The lastTime parameter hides the paging field, so the value sent is the one supplied by
        // the adapter.
        params.add("last_time", lastTime);
        if (!TextUtils.isEmpty(requestType)) {
            switch (requestType) {
                case ACTION_FROM_COURSE:
                    url = SgkRequestAPI.COMMENT_DELETE_COURSE;
                    params.add("hand_id", contentId);
                    break;
                case ACTION_FROM_ARTICLE:
                    url = SgkRequestAPI.COMMENT_DELETE_ARTICLE;
                    params.add("article_id", contentId);
                    break;
                default:
                    break;
            }
        }
        // add_time and key are sent only when present. A negative key means a top-level comment is
        // being deleted.
        if (!TextUtils.isEmpty(add_time)) {
            params.add("add_time", add_time);
        }
        if (child_comment_key >= 0) {
            params.add("key", child_comment_key + "");
        }

        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                CommentsDelRlt rlt = JsonParseUtil.parseBean(responseBody, CommentsDelRlt.class);
                if (rlt == null) return;
                if (200 == rlt.getStatus()) {// 删除成功
                    // On a reply deletion, son_num comes from the server's first comment_data
                    // entry when there is one; otherwise it is the old count parsed and lowered by
                    // one. The reply at index child_comment_key is then taken out of the parent's
                    // son list.
                    if (child_comment_key >= 0) {// 删除的子评论列表数据
                        // 更新子评论数量
                        if (rlt.getData().comment_data != null && rlt.getData().comment_data.size() > 0) {
                            ((BeanComment) dataList.get(position)).son_num = rlt.getData().comment_data.get(0).son_num;
                        } else {// 没有评论数据,子评论数量-1
                            ((BeanComment) dataList.get(position)).son_num = "" + (Integer.parseInt(((BeanComment) dataList.get(position)).son_num) - 1);
                        }
                        ((BeanComment) dataList.get(position)).son.remove(child_comment_key);
                        mAdapter.notifyItemChanged(position);
                    } else {
                        // A top-level deletion removes the row at position and rebinds every row
                        // from there down, because each one's index moved up by one.
                        dataList.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyItemRangeChanged(position, dataList.size());  // 重新标记显示数据的position位置（数量也就变化）
                    }
                } else {
                    // On a non-200 status the whole list is rebound, so any row state the adapter
                    // changed before the request is redrawn from dataList.
                    mAdapter.notifyDataSetChanged();
                }
                // The server's info text is shown as a toast on success and on failure, whenever
                // it is not empty.
                if (!TextUtils.isEmpty(rlt.getInfo())) {
                    ToastUtil.show(mContext, rlt.getInfo());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // Only network failures reach here. The list is left unchanged and the overlay is
                // hidden in onFinish.
                ToastUtil.show(mContext, "删除失败,请检查网络后重试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                viewProgress.setVisibility(View.GONE);
            }
        });
    }

    // 点击评论内容或者回复,进行评论输入或者回复输入
    @Override
    public void onClickCommentOrReply(String id, String toUId, String toUName, int cPosition) {

        // 获取焦点，键盘弹出，
        viewInput.requestFocus();
        InputManagerUtil.showSoftInputMethod(mContext);
        // Saves the target for the next send. onClick passes these fields to sendComment.
        crPosition = cPosition;
        toUserName = toUName;
        commentId = id;
        toUserId = toUId;
        etInput.setText("");
        // Chooses the reply hint or the plain hint based on the parent layout height. The input
        // text is cleared first either way.
        if (isInputShow()) {
            etInput.setHint("回复 " + toUName + ":");
        } else {
            etInput.setHint(R.string.sgq_comment_hint);
        }

    }

    // 根据父布局高度判断键盘状态
    private boolean isInputShow() {
        boolean isVisible = false;
        // Integer division: with a 1920-pixel screen the threshold is 1920/3*2 = 1280, so a parent
        // 1700 pixels tall returns true.
        isVisible = view_parent.getHeight() > DeviceUtil.getScreenHeight(mContext) / 3 * 2;
        return isVisible;
    }

    @Override
    protected void onSetListener() {
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the first page and replaces the list.
                getDataList();
            }
        });
        //加载更多
        rvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPositions = mLayoutManager.findLastVisibleItemPosition();
                int itemCount = mAdapter.getItemCount();
                //完全加载剩余的一条
                if (dy > 0 && itemCount - lastVisibleItemPositions < 2) {
                    // Fires when scrolling down brings the last row into view. For example, with
                    // 20 items and row 19 as the last visible one, 20-19=1 is less than 2. A
                    // request is skipped when the adapter already holds the same URL, meaning that
                    // cursor is still loading.
                    if (mAdapter.getHoldLoadMoreUrl() != null) {
                        //同一个加载更多地址已在请求中
                        if (mAdapter.getHoldLoadMoreUrl().equals(getRequestUrl())) {
                            return;
                        }
                    }
                    getMoreDataList();
                }
                // The back-to-top button appears once row 10 or later is the last visible row.
                if (lastVisibleItemPositions >= 10) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        ivBackTop.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                rvRecyclerView.scrollToPosition(0);
                break;
            case R.id.tv_comment_send:// 评论发送
                // Sends to whichever target was last picked by onClickCommentOrReply. An empty
                // commentId makes the send a top-level comment.
                sendComment(commentId, toUserId, crPosition);
                break;
        }
    }

    @Override
    protected int getActivityLayout() {
        // The layout must contain every view id looked up in onInitView, including the input bar
        // and the wait overlay.
        return R.layout.sgk_layout_common_comments_list;
    }

    /**
     * These base-class hooks are left empty: this screen has no extra layout step and no broadcast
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
