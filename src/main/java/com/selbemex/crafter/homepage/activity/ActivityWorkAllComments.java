/*
 * Shows every comment on one work, identified by the "work_id" intent extra, and lets the user
 * post a comment or reply and delete comments. getCommentList fetches the list with a GET request,
 * and the adapter calls back into this activity through WorkCommentListener for reply and delete
 * taps. commentList is the one list shared by the adapter and all network callbacks, so each
 * change to it is followed by a notify call. When the user leaves after adding or deleting a
 * comment, onBackPressed posts a WorkCommentData summary through EventBus before finishing.
 */
package com.selbemex.crafter.homepage.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.homepage.adapter.AdapterWorkComments;
import com.selbemex.crafter.homepage.bean.WorkCommentBean;
import com.selbemex.crafter.homepage.bean.WorkCommentData;
import com.selbemex.crafter.homepage.bean.WorkCommentItem;
import com.selbemex.crafter.homepage.bean.WorkCommentListBean;
import com.selbemex.crafter.homepage.interf.WorkCommentListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the adapter's WorkCommentListener in onInitData, so reply and delete taps on rows
 * arrive in the two overriding callbacks below.
 */
public class ActivityWorkAllComments extends BaseActivity implements WorkCommentListener {

    /**
     * Read from the intent in onInitData; appended to the list URL in getBaseUrl and sent as "id"
     * when posting.
     */
    private String work_id = "";
    private SwipeRefreshLayout refreshLayout;
    private ProgressWheel progressWheel;
    /**
     * The same instance is handed to the adapter. It holds WorkCommentItem rows, or only a
     * BeanCurriculumHomeEmpty placeholder after loadFail.
     */
    private List<BaseSerializableBean> commentList;
    private int page = 1;
    private RecyclerView mRecyclerView;
    private AdapterWorkComments mAdapter;
    private ImageView iv_back_top;
    private LinearLayoutManager layoutManager;
    View layout_comment_input;
    ImageView iv_comment_back;
    ImageView iv_comment_send;
    EditText et_comment_input;
    /**
     * Id of the last item replied to, so that reopening a reply to the same item keeps the draft
     * text.
     */
    private String tempCommentId = "";
    /**
     * Reply target; null means a top-level comment. Cleared after a successful post.
     */
    private WorkCommentItem tempCommentItem;
    /**
     * Set after a successful add or delete; onBackPressed publishes the summary only when it is
     * true.
     */
    private boolean hasAddCommentOrDeleted = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_common_comments_list_layout;
    }

    @Override
    protected void onInitView() {
        // The input panel is looked up from the decor view, and its three children are then found
        // inside it.
        layout_comment_input = getWindow().getDecorView().findViewById(R.id.layout_comment_input);
        iv_comment_back = (ImageView) layout_comment_input.findViewById(R.id.iv_sgq_comment_back);
        iv_comment_send = (ImageView) layout_comment_input.findViewById(R.id.iv_sgq_comment_send);
        et_comment_input = (EditText) layout_comment_input.findViewById(R.id.et_sgq_comment_input);
        ((TextView) findViewById(R.id.title_global_center)).setText("更多评论");
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        refreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_comments);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        commentList = new ArrayList<>();
        // The list passed here is the one later mutated in place, which is why callbacks notify
        // the adapter instead of swapping lists.
        mAdapter = new AdapterWorkComments(mContext, false, commentList, this);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Must be read before getCommentList, because getBaseUrl builds the URL from it.
        work_id = getIntent().getStringExtra("work_id");
        getCommentList();
    }

    @Override
    public void onBackPressed() {
        if(hasAddCommentOrDeleted == true){
            //刷新
            try {
                WorkCommentData commentData = new WorkCommentData();
                List<WorkCommentItem> workCommentItemList = new ArrayList<>();
                if(commentList.size() >= 3 && commentList.get(commentList.size() - 3) instanceof WorkCommentItem){
                    // Walks from the end of commentList, so the posted list holds the last three
                    // items, newest first; with five items it carries indices 4, 3, 2. When the
                    // empty placeholder from loadFail is among them, the loop below skips it.
                    workCommentItemList.add((WorkCommentItem) commentList.get(commentList.size() - 1));
                    workCommentItemList.add((WorkCommentItem) commentList.get(commentList.size() - 2));
                    workCommentItemList.add((WorkCommentItem) commentList.get(commentList.size() - 3));
                }else {
                    // Fallback walk from the end that keeps only WorkCommentItem entries. With two
                    // comments it adds indices 1 then 0; with only the placeholder it yields an
                    // empty list.
                    for(int i = 0; i < commentList.size(); i++){
                        if(commentList.get(commentList.size() - i - 1) instanceof WorkCommentItem){
                            workCommentItemList.add((WorkCommentItem) commentList.get(commentList.size() - i - 1));
                        }
                    }
                }
                commentData.setList(workCommentItemList);
                // The count is the raw list size, so any placeholder entry still in the list is
                // counted too.
                commentData.setCount("" + commentList.size());
                EventBus.getDefault().post(commentData);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public void onClickCommentOrReply(WorkCommentItem tempWorkItem, String reply_uid, int commentPosition) {
        // Shows and focuses the input panel and opens the keyboard before the reply target is
        // recorded.
        layout_comment_input.setVisibility(View.VISIBLE);
        layout_comment_input.requestFocus();
        InputManagerUtil.showSoftInputMethod(mContext);
        tempCommentItem = tempWorkItem;
        try {
            if (tempWorkItem == null) {
                et_comment_input.setHint(R.string.sgq_comment_hint);
                et_comment_input.setText("");
            } else {
                et_comment_input.setHint("回复：" + tempWorkItem.getUsername());
                // The draft survives only when replying to the same item again. Switching to
                // another target clears it. A top-level comment leaves tempCommentId unchanged.
                if (!tempCommentId.equals(tempWorkItem.getId())) {
                    et_comment_input.setText("");
                }
                tempCommentId = tempWorkItem.getId();
            }
        } catch (Exception e) {
            // Any exception while setting the reply hint falls back to the length hint and an
            // empty input.
            et_comment_input.setHint("最多可输入140个字符");
            et_comment_input.setText("");
        }
    }

    /**
     * Runs after a successful post: resets the input and hides the keyboard. A non-null item is
     * appended at the end and announced as a single insert at size - 1, for example position 4
     * when the list grows to five.
     */
    private void updateCommentedWorkItem(WorkCommentItem commentItem) {
        et_comment_input.setHint(R.string.sgq_comment_hint);
        et_comment_input.setText("");
        InputManagerUtil.collapseSoftInputMethod(mContext, layout_comment_input);
        if(commentItem != null){
            commentList.add(commentItem);
            mAdapter.notifyItemInserted(commentList.size() - 1);
            tempCommentItem = null;
            hasAddCommentOrDeleted = true;
        }
    }

    /**
     * Set just before the request and cleared in onFinish, which runs after success or failure, so
     * only one post is in flight at a time.
     */
    private boolean isSending = false;

    public void sendWorkComment() {
        if(isSending == true){
            ToastUtil.show(mContext, "评论发布中,请勿重复发送");
            return;
        }
        // Whitespace-only text counts as empty, because the text is trimmed before the check.
        if(TextUtils.isEmpty(et_comment_input.getText().toString().trim())){
            ToastUtil.show(mContext,"评论不能为空，请输入评论");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", work_id);// 作品id
        params.put("content", et_comment_input.getText().toString().trim());//用户评论或回复内容
        // Captures the reply target at send time. When the target has no uid, the current user's
        // id is sent as reply_uid. Top-level comments send no reply_uid.
        final WorkCommentItem selectedItem = tempCommentItem;
        if (tempCommentItem != null) {
            if(TextUtils.isEmpty(selectedItem.getUid())){
                params.put("reply_uid", SgkUserInfoUtil.getUserId(mContext));//评论或留言作者uid（若存在则说明为回复信息）
            }else {
                params.put("reply_uid", selectedItem.getUid());//评论或留言作者uid（若存在则说明为回复信息）
            }
        }
        isSending = true;
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.COLUMN_WORK_COMMENT, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WorkCommentBean commentBean = JsonParseUtil.parseBean(responseString, WorkCommentBean.class);
                // Status 1 means the post succeeded. The local row is built from the returned
                // comment_id and the current user's profile. Content is reread from the input,
                // which is only cleared later, in updateCommentedWorkItem.
                if (commentBean != null && commentBean.getStatus() == 1) {
                    WorkCommentItem newCommentItem = new WorkCommentItem();//添加新评论
                    newCommentItem.setId(commentBean.getData().getComment_id());
                    newCommentItem.setAvatar(SgkUserInfoUtil.getUserAvatar(mContext));
                    newCommentItem.setContent(et_comment_input.getText().toString().trim());
                    newCommentItem.setUsername(SgkUserInfoUtil.getUserName(mContext));
                    newCommentItem.setUid(SgkUserInfoUtil.getUserId(mContext));
                    // reply_username falls back to the current user's name when the target has
                    // none; reply_uid is copied only when the target has one.
                    if (tempCommentItem != null) {
                        if(TextUtils.isEmpty(tempCommentItem.getUsername())){
                            newCommentItem.setReply_username(SgkUserInfoUtil.getUserName(mContext));
                        }else {
                            newCommentItem.setReply_username(tempCommentItem.getUsername());
                        }
                        if(!TextUtils.isEmpty(tempCommentItem.getUid())){
                            newCommentItem.setReply_uid(tempCommentItem.getUid());
                        }
                    }
                    updateCommentedWorkItem(newCommentItem);
                } else {
                    ToastUtil.show(mContext, "评论失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "评论失败,请检查网络后重试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isSending = false;
            }
        });
    }

    @Override
    public void onClickDeleteWorkOrComment(String commentId, final int commentPosition) {
        RequestParams params = new RequestParams();
        params.put("comment_id", commentId);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.WORK_DELETE_COMMENT, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseResponse baseResponse = JsonParseUtil.parseBean(responseString, BaseResponse.class);
                if (baseResponse != null && baseResponse.getStatus() == 1) {
                    //删除本地数据
                    commentList.remove(commentPosition);
                    mAdapter.notifyItemRemoved(commentPosition);
                    // Rebinds the rows from the removed index onward so they show their new
                    // positions. For example, removing index 2 of six rows leaves five, and rows
                    // from index 2 are rebound.
                    mAdapter.notifyItemRangeChanged(commentPosition, commentList.size());
                    hasAddCommentOrDeleted = true;
                } else {
                    // On a rejected or failed delete, the row is rebound so it is redrawn in its
                    // unchanged state.
                    mAdapter.notifyItemChanged(commentPosition);
                    ToastUtil.show(mContext, "删除失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mAdapter.notifyItemChanged(commentPosition);
                ToastUtil.show(mContext, "删除失败,请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                // Jumps straight to the first row without a smooth scroll.
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.iv_sgq_comment_back:
                // The back arrow of the input panel goes through onBackPressed, so the summary
                // post and finish() both apply.
                onBackPressed();
                break;
            case R.id.iv_sgq_comment_send:
                sendWorkComment();
                break;
        }
    }

    @Override
    protected void onSetListener() {
        // Pull-to-refresh reloads the whole list through the same request as the first load.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCommentList();
            }
        });
        et_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only shows a toast when the length is exactly 140; this watcher does not cut off
                // longer text.
                if (editable.length() == 140) {
                    ToastUtil.showAtCenter(mContext,"评论和回复内容最多可输入140个字符");
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button appears once the last visible position is 25 or more and
                // hides again below that.
                if (layoutManager.findLastVisibleItemPosition() >= 25) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }
        });

        iv_comment_back.setOnClickListener(this);
        iv_comment_send.setOnClickListener(this);
    }

    private void getCommentList() {
        // onStart and onFinish drive the refresh spinner around each request. A non-empty list
        // replaces the contents. An empty list, any other status, an unparsable response or a
        // network failure all end in loadFail. Status 1 with a null data or list changes nothing
        // and leaves the progress wheel visible.
        AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadFail();
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WorkCommentListBean bean = JsonParseUtil.parseBean(responseString, WorkCommentListBean.class);
                if (bean != null) {
                    if (bean.getStatus() == 1 || bean.getStatus() == 1) {
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            if (bean.getData().getList().size() > 0) {
                                commentList.clear();
                                page ++;
                                commentList.addAll(bean.getData().getList());
                                mAdapter.notifyDataSetChanged();
                                progressWheel.setVisibility(View.GONE);
                            } else {
                                loadFail();
                            }
                        }
                    } else if (bean.getStatus() == -10341) {
                        loadFail();
                    } else {
                        loadFail();
                    }
                } else {
                    loadFail();
                }
            }

        });
    }

    /**
     * Replaces the contents with one placeholder entry, so the adapter shows a single empty-state
     * row. It also hides the progress wheel.
     */
    private void loadFail() {
        commentList.clear();
        commentList.add(new BeanCurriculumHomeEmpty());
        mAdapter.notifyDataSetChanged();
        progressWheel.setVisibility(View.GONE);
    }

    private String getBaseUrl() {
        // work_id is appended directly to the endpoint constant, with no separator or encoding
        // added here.
        return SgkRequestAPI.WORK_ALL_COMMENT + work_id;
    }

    /**
     * Left empty: no receivers are registered or unregistered here.
     */
    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    protected void onRegisterReceiver() {
    }
}
