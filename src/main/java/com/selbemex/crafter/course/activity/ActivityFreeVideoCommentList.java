/*
 * Shows the paged comment list for one video class, whose id comes from the "class_id" intent
 * extra, and lets the user post a comment, reply to a tapped comment or delete one. Loading goes
 * through the base activity: onRefreshData and onLoadMoreData build a GET request for DataLogic,
 * and the parsed results come back in onParseJsonDataFromServer and onParseMoreDataFromServer,
 * which fill dataList and advance page. commentUserID and commentID hold the reply target from
 * onListItemClick until the next send or cancel clears them. The adapter is only assigned in
 * getAdapter, so every handler that calls notifyDataSetChanged depends on getAdapter having run
 * first.
 */
package com.selbemex.crafter.course.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.adapter.AdapterVideoCourseComment;
import com.selbemex.crafter.course.bean.ClassComment;
import com.selbemex.crafter.course.bean.ClassCommentAddOrDel;
import com.selbemex.crafter.course.bean.ClassDetailInfo.CommentBean;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 *@Description: 视频课堂评论列表
 */
public class ActivityFreeVideoCommentList extends BaseActivityMsg implements AdapterVideoCourseComment.OnCommentDelete,
        OnRefreshListener, CommonFooter.OnReloadListener {
    private EditText commentInput = null;
    private List<CommentBean> dataList = new ArrayList<>();
    private AdapterVideoCourseComment adapter;
    private String class_id = null;
    /**
     * Number of the next page to request. It is set to 1 on refresh and increases only after a
     * successful parse, so a failed load asks for the same page again.
     */
    private int page;


    /**
     * 评论 回复人 ID
     */
    private String commentUserID = null;
    /**
     * 当回复某条评论时，会传回复评论ID ，直接评论时为空
     */
    private String commentID = null;

    private TextView commentSend = null;
    View editLayout = null;
    ProgressBar commentProgress;
    ProgressBar progressBar;
    private View backView;

    private Button cancelButton;

    @Override
    protected void onInitView() {

        class_id = getIntent().getStringExtra("class_id");

        super.onInitView();
        // Hides the base layout's ll_bottom bar and shows the comment entry bar in its place.
        findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        editLayout = findViewById(R.id.ll_common_edit_bottom);
        editLayout.setVisibility(View.VISIBLE);
        commentInput = (EditText) findViewById(R.id.edit_common_bottom);
        commentSend = (TextView) findViewById(R.id.btn_common_send);
        class_id = getIntent().getStringExtra("class_id");
        commentProgress = (ProgressBar) findViewById(R.id.progress_bar_send);
        backView = editLayout.findViewById(R.id.img_back);
        cancelButton = (Button) findViewById(R.id.btn_common_cancel);
    }

    @Override
    protected void onInitData() {
        onRefreshData();
    }

    @Override
    protected void onSetListener() {
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnReloadListener(this);

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled for any non-empty text, including text that is only
                // spaces; this is the only check on the comment text before sending.
                if (s.toString().length() > 0) {
                    commentSend.setEnabled(true);
                } else {
                    commentSend.setEnabled(false);
                }
            }
        });
        commentSend.setOnClickListener(this);
        backView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common_send:
                onSendComment();
                break;
            case R.id.img_back:
                onBackPressed();
                // Hides the keyboard after the back action.
                InputManagerUtil.collapseSoftInputMethod(mContext, v);
                break;
            case R.id.btn_common_cancel:
                onCancelComment();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves reply mode, so the next send is a plain comment. The reply fields are set to empty
     * strings, the same state a finished send leaves, and the back button returns in place of
     * cancel.
     */
    private void onCancelComment() {
        commentInput.setHint("");
        commentUserID = "";
        commentID = "";
        InputManagerUtil.collapseSoftInputMethod(mContext, commentInput);
        cancelButton.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.VISIBLE);
    }

    /**
     * The user must be logged in. The POST carries the current reply target: touid and comment_id
     * are set for a reply, and empty or null for a plain comment (null only before any reply, send
     * or cancel).
     */
    private void onSendComment() {
        if (!SgkUserInfoUtil.userHasLogin(this)) {
            GoToOtherActivity.go2Login(this);
            return;
        }
        String comment = commentInput.getText().toString();
        RequestParams params = new RequestParams();
        params.put("class_id", class_id);
        params.put("touid", commentUserID);
        params.put("comment", comment);
        params.put("comment_id", commentID);
        // Swaps the send button for a spinner until a callback restores it, so a second tap cannot
        // post the same text while the request is running.
        canSendComment(false);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.VIDEO_CLASS_COMMENT, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both callbacks first reset the reply target, clear the input, restore the send
                // button and hide the keyboard, so the form returns to plain-comment state
                // whatever the outcome.
                commentUserID = "";
                commentID = "";
                commentInput.setText("");
                LogUtil.e(TAG, responseString);
                canSendComment(true);
                InputManagerUtil.collapseSoftInputMethod(mContext, commentInput);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                
                commentUserID = "";
                commentID = "";
                commentInput.setText("");
                LogUtil.e(TAG, responseString);
                canSendComment(true);
                InputManagerUtil.collapseSoftInputMethod(mContext, commentInput);

                ClassCommentAddOrDel result = JsonParseUtil.parseBean(responseString, ClassCommentAddOrDel.class);
                if (null == result) {
                    ToastUtil.show(mContext,R.string.sgk_tip_data_parse_error);
                    return;
                }
                // Status 1 means the comment was stored. The returned comment is put at the top of
                // the list without reloading, so page stays unchanged.
                if (1 == result.getStatus()) {
                    dataList.add(0, result.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    LogUtil.e(TAG, result.getInfo());
                }
            }
        });
    }

    private void canSendComment(boolean canSend) {
        if (canSend) {
            commentSend.setVisibility(View.VISIBLE);
            commentProgress.setVisibility(View.INVISIBLE);
        } else {
            commentSend.setVisibility(View.INVISIBLE);
            commentProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDelete(int pos) {
        // The item is removed and the list redrawn (at the end of this method) before the server
        // replies. Both replies are only logged, so the item stays off screen until the next
        // refresh. pos must be a valid dataList index. The local commentID hides the field, so the
        // reply target is not touched.
        String commentID = dataList.remove(pos).getComment_id();

        RequestParams params = new RequestParams();
        params.put("comment_id", commentID);
        params.put("class_id", class_id);
        String api = SgkRequestAPI.CLASS_COMMENT_DEL;

        AsyncHttpUtil.doPost(mContext, api, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        page = 1;

        // class_id and page go into the query string, and class_id is also sent as a parameter.
        // For example, on refresh the URL ends in "&class_id=<id>&page=1".
        String api = SgkRequestAPI.CLASS_ALL_COMMENT + "&class_id=" + class_id + "&page=" + page;
        RequestParams params = new RequestParams();
        params.put("class_id", class_id);

        com.selbemex.crafter.cachelogic.Request api_request = Request.getGetRequest(mContext, api, params, handler);
        // Marked as a refresh request, where onLoadMoreData marks its request as load-more
        // instead.
        api_request.setRefresh(true);
        pullToRefreshLayout.setRefreshing(true);
        DataLogic.onLoadData(api_request);
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();

        // Uses the current page value, which is the page after the last one loaded successfully.
        // After a refresh parses page 1, this asks for page 2.
        String api = SgkRequestAPI.CLASS_ALL_COMMENT + "&class_id=" + class_id + "&page=" + page;
        listView.onLoadStart(api);
        RequestParams params = new RequestParams();
        params.put("class_id", class_id);
        com.selbemex.crafter.cachelogic.Request api_request = Request.getGetRequest(mContext, api, params, handler);
        api_request.setLoadMore(true);
        DataLogic.onLoadData(api_request);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        // The pull-to-refresh indicator stops before parsing, so it also stops when the JSON
        // cannot be parsed.
        pullToRefreshLayout.setRefreshComplete();
        ClassComment comment = JsonParseUtil.parseBean(bean.getJson(), ClassComment.class);
        if (null == comment) {
            return;
        }
        // A status other than 1 only shows the server's message and leaves the current list
        // unchanged.
        if (comment.getStatus() != 1) {
            ToastUtil.show(this, comment.getInfo());
        } else {
            if (null != comment.getData()) {
                // A refresh replaces the whole list with page 1 and moves page on to 2.
                dataList.clear();
                dataList.addAll(comment.getData());
                adapter.notifyDataSetChanged();
                page++;
            } else {
                ToastUtil.show(this, comment.getInfo());
            }
        }
    }

    @Override
    protected void onParseMoreDataFromServer(Bean bean) {
        super.onParseMoreDataFromServer(bean);
        ClassComment comment = JsonParseUtil.parseBean(bean.getJson(), ClassComment.class);
        if (null == comment) {
            return;
        }
        // Status 1 appends the page and advances page. -12222 marks the end of the list in the
        // footer, and any other status stops the footer and shows the server's message.
        switch (comment.getStatus()) {
            case 1:
                listView.onLoadStop();
                if (null != comment.getData()) {
                    dataList.addAll(comment.getData());
                    adapter.notifyDataSetChanged();
                    page++;
                } else {
                    ToastUtil.show(this, comment.getInfo());
                }
                break;
            case -12222:// 没有数据
                listView.onLoad2End();
                break;
            default:
                listView.onLoadStop();
                ToastUtil.show(this, comment.getInfo());
                break;
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        // A parse error can follow either a refresh or a load-more, so both the footer and the
        // refresh indicator are reset.
        listView.onLoadFail();
        pullToRefreshLayout.setRefreshComplete();
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    public void onRefreshStarted(View v) {
        onRefreshData();
    }

    @Override
    public void reload() {
        // A footer reload and reaching the bottom (below) both ask for the page held in page.
        onLoadMoreData();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onScrollToBottom() {
        onLoadMoreData();
    }

    @Override
    protected void onListItemClick(View view, int pos) {
        CommentBean comments = dataList.get(pos);
        // A tap on a comment by the user already being replied to changes nothing, so the input
        // text is kept.
        if (!TextUtils.isEmpty(commentUserID) && commentUserID.equals(comments.getUser_id())) {
            return;
        }

        backView.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        // Switches to reply mode: the back button is swapped for cancel, the keyboard opens, the
        // input is cleared and the hint names the user being replied to.
        InputManagerUtil.showSoftInputMethodAlways(this, commentInput);
        String hint = String.format(getString(R.string.sgk_course_commnet), comments.getUsername());
        commentInput.setText("");
        commentInput.setHint(hint);
        // The user id is joined to an empty string so it is stored as text, and the comment id is
        // stored with it for onSendComment.
        commentUserID = ""+comments.getUser_id();
        commentID = comments.getComment_id();
    }

    @Override
    protected String onGetTitle() {
        return getString(R.string.sgk_comment_title);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Registers this activity as the adapter's action listener, so delete actions on a row
        // come back to onDelete.
        adapter = new AdapterVideoCourseComment(mContext, dataList);
        adapter.setActionListener(this);
        return adapter;
    }
}
