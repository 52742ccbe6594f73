/*
 * Shows a group's column works as a paged list. The list supports pull-to-refresh, loads further
 * pages while scrolling, and lets the user comment on, reply to and delete entries. getData
 * requests page 1 and replaces the list, while getMoreData appends the next page. Both share the
 * page counter and the workList the adapter draws from. The adapter calls back through
 * WorkCommentListener to open the comment box, which belongs to the host activity's window, or to
 * delete an entry. sendWorkComment posts the text, and updateCommentedWorkItem puts the new
 * comment at the top of that work's comments.
 */
package com.selbemex.crafter.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.adapter.AdapterGroupColumnWork;
import com.selbemex.crafter.homepage.bean.ColumnWorkItem;
import com.selbemex.crafter.homepage.bean.ColumnWorkList;
import com.selbemex.crafter.homepage.bean.WorkCommentBean;
import com.selbemex.crafter.homepage.bean.WorkCommentData;
import com.selbemex.crafter.homepage.bean.WorkCommentItem;
import com.selbemex.crafter.homepage.interf.WorkCommentListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 群专栏作品
 */
public class FragmentGroupColumnWork extends BaseFragment implements WorkCommentListener {

    private ProgressWheel progress_wheel;
    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager llm;
    /**
     * Rows the adapter draws. Normally these are ColumnWorkItem entries, but loadFail replaces
     * them with a single BeanCurriculumHomeEmpty placeholder, so code that casts a row must expect
     * that placeholder.
     */
    private List<BaseSerializableBean> workList;
    private AdapterGroupColumnWork mAdapter;
    /**
     * Belongs to the activity's window rather than this fragment's layout, so showing or hiding it
     * affects the whole screen.
     */
    View layout_comment_input;
    ImageView iv_comment_back, iv_comment_send;
    EditText et_comment_input;
    private String group_name;
    private String group_id;
    private String type;
    /**
     * True from the start of a comment post until its onFinish, so only one comment request runs
     * at a time.
     */
    private boolean isSending = false;
    /**
     * Id of the work the open comment box targets. It is set by onClickCommentOrReply and reset to
     * empty on back or after a successful comment.
     */
    private String tempWork_id = "";
    /**
     * Id of the last comment opened for reply. It is only compared to decide whether to keep the
     * draft text, and it is never reset.
     */
    private String tempComment_id = "";
    /**
     * The comment being replied to, or null when commenting on the work itself. It decides whether
     * reply_uid is sent.
     */
    private WorkCommentItem tempCommentItem;
    private int tempWorkPosition;
    /**
     * Number of the next page to request. getBaseUrl resets it to 1, and each non-empty page it
     * receives raises it by one.
     */
    private int page;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_learning_camp;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitView() {
        // The same manager is read in onScrolled to find the last visible row, so it must be the
        // one the RecyclerView uses.
        llm = new LinearLayoutManager(context);
        layout_comment_input = getActivity().getWindow().getDecorView().findViewById(R.id.layout_comment_input);
        iv_comment_back = (ImageView) layout_comment_input.findViewById(R.id.iv_sgq_comment_back);
        iv_comment_send = (ImageView) layout_comment_input.findViewById(R.id.iv_sgq_comment_send);
        et_comment_input = (EditText) layout_comment_input.findViewById(R.id.et_sgq_comment_input);
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_learning_camp);
        mRecyclerView.setLayoutManager(llm);
        // Created here because onInitData hands this list to the adapter, so view setup must run
        // before data setup.
        workList = new ArrayList<>();
    }

    @Override
    protected void onInitData() {
        // The arguments must be present and carry group_id. A missing bundle fails on the next
        // line, and a missing id puts "null" into the request URL.
        Bundle args = getArguments();
        group_name = args.getString("group_name");
        group_id = args.getString("group_id");
        type = args.getString("type");
        // The adapter gets the same list instance, so every change to workList must be followed by
        // a notify call for the screen to follow.
        mAdapter = new AdapterGroupColumnWork(context, true, workList, this);
        mRecyclerView.setAdapter(mAdapter);
        getDataFromServer();
    }
    boolean isNotFirstOpen=false;
    /**
     * Each full load, whether first open or pull-to-refresh, goes through here and restarts at
     * page 1.
     */
    private void getDataFromServer() {
        getData();
    }


    @Override
    public void onClick(View v) {
        // One handler serves the login button and both icons of the comment box, whose listeners
        // are set in onSetListener.
        switch (v.getId()){
            case R.id.bt_login:
                GoToOtherActivity.goToLogin((Activity) context);
                break;
            case R.id.iv_sgq_comment_back:
                // Closing the box throws away the draft and the target, so a later send cannot
                // reach the previously chosen work.
                et_comment_input.setText("");
                layout_comment_input.setVisibility(View.GONE);
                InputManagerUtil.collapseSoftInputMethod(context, layout_comment_input);
                tempWork_id = "";
                tempWorkPosition = -1;
                tempCommentItem = null;
                break;
            case R.id.iv_sgq_comment_send:
                sendWorkComment();
                break;
        }
    }

    @Subscribe
    public void onEventClickScrollToTop(BaseResponse tab) {
        // The event type is BaseResponse, so any BaseResponse posted on the bus scrolls a visible
        // instance of this fragment to the top. Hidden pages ignore it.
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe
    public void onEventUpdateComments(WorkCommentData commentData) {
        if (!getUserVisibleHint() || commentData == null) {
            return;
        }
        // The adapter reports the row whose full comment list was opened. A negative value means
        // none, so there is no row to update.
        if (mAdapter.getLookAllCommentPosition() < 0) {
            return;
        }
        // The cast and lookup can fail if the list changed or the row is now the empty
        // placeholder. That failure is only logged, leaving the row as it was.
        try {
            ((ColumnWorkItem) workList.get(mAdapter.getLookAllCommentPosition())).setComment(commentData);
            mAdapter.notifyItemChanged(mAdapter.getLookAllCommentPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });
        // The adapter's reload action retries the next page, for example after failedLoadMore.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
                int itemCount = mAdapter.getItemCount();
                // Position 5 is the sixth row. From there on the activity shows its back-to-top
                // control, and above it the control is hidden.
                if (lastVisibleItemPosition >= 5) {
                    ((ActivityGroupColumn) getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityGroupColumn) getActivity()).setBackTopVisible(false);
                }
                // Loading more starts only while scrolling down near the end. For example, with
                // itemCount 20 and last visible position 19 the difference is 1, which is less
                // than 2.
                if (mAdapter.enableLoadMore() && dy > 0 && itemCount - lastVisibleItemPosition < 2) {
                    // The URL the adapter holds is compared with the next page's URL. getMoreData
                    // passes that URL to startLoadMore, so the same page is not requested twice
                    // while it is held, and a running refresh also blocks it.
                    if (mAdapter.getHoldLoadMoreUrl()==null||!mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        if (!srl.isRefreshing()) {
                            getMoreData();//加载更多
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //开始拖动列表时，收起输入框和键盘
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Dragging hides the box but keeps the draft and the target, so reopening for
                    // the same work or comment keeps the text.
                    layout_comment_input.setVisibility(View.GONE);
                    InputManagerUtil.collapseSoftInputMethod(context, layout_comment_input);
                }
            }
        });
        et_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //达到140个字符时提示
                if (s.length() == 140) {
                    ToastUtil.showAtCenter(context, "评论和回复内容最多可输入140个字符");
                }
            }
        });
        iv_comment_back.setOnClickListener(this);
        iv_comment_send.setOnClickListener(this);
    }

    private void updateCommentedWorkItem(WorkCommentItem commentItem, String workId) {
        // The box is closed and cleared even if the work is no longer listed.
        et_comment_input.setText("");
        layout_comment_input.setVisibility(View.GONE);
        InputManagerUtil.collapseSoftInputMethod(context, layout_comment_input);
        // The row is found by the id of the work the comment was sent for, as the list may have
        // been refreshed or changed while sending; a work no longer listed gets nothing.
        int workPosition = -1;
        // The loop keeps the last matching index. If nothing matches, the position stays -1 and
        // the temp fields stay as they are.
        for (int i = 0; i < workList.size(); i++) {
            if (workList.get(i) instanceof ColumnWorkItem && workId.equals(((ColumnWorkItem) workList.get(i)).getId())) {
                workPosition = i;
            }
        }
        ColumnWorkItem workItem = workPosition < 0 ? null : (ColumnWorkItem) workList.get(workPosition);
        if (workItem != null) {
            // A work with no comments yet gets an empty comment holder, so the insert below always
            // has a list.
            if (workItem.getComment() == null || workItem.getComment().getList() == null) {
                WorkCommentData commentData = new WorkCommentData();
                List<WorkCommentItem> comment = new ArrayList<>();
                commentData.setList(comment);
                workItem.setComment(commentData);
            }
            // Inserting at index 0 shows the new comment first.
            workItem.getComment().getList().add(0, commentItem);
            //更新评论数量
            int count = MathUtil.getInt(workItem.getComment().getCount()) + 1;
            workItem.getComment().setCount(count + "");
            ((ColumnWorkItem) workList.get(workPosition)).setComment(workItem.getComment());
            mAdapter.notifyItemChanged(workPosition);
            tempWork_id = "";
            tempWorkPosition = -1;
            tempCommentItem = null;
        }
    }

    /**
     * 发送作品评论
     */
    public void sendWorkComment() {
        // A second tap while a post is running is refused with a toast instead of posting again.
        if (isSending) {
            ToastUtil.show(context, "评论发布中,请勿重复发送");
            return;
        }
        if (TextUtils.isEmpty(et_comment_input.getText().toString().trim())) {
            ToastUtil.show(context, "评论不能为空，请输入评论");
            return;
        }
        // The target and text are kept as they are now: the input may be closed, cleared or given
        // another target before the answer arrives.
        final String workId = tempWork_id;
        final WorkCommentItem replyItem = tempCommentItem;
        final String content = et_comment_input.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("id", tempWork_id);
        params.put("content", content);
        // Only replies carry reply_uid. If the replied comment has no uid, the current user's id
        // is sent in its place.
        if (tempCommentItem != null) {
            if (TextUtils.isEmpty(tempCommentItem.getUid())) {
                params.put("reply_uid", SgkUserInfoUtil.getUserId(context));
            } else {
                params.put("reply_uid", tempCommentItem.getUid());
            }
        }
        // This is set before the request. The onFinish callback clears it after either success or
        // failure.
        isSending = true;
        AsyncHttpUtil.doPost(context, SgkRequestAPI.COLUMN_WORK_COMMENT, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                WorkCommentBean commentBean = JsonParseUtil.parseBean(s, WorkCommentBean.class);
                // Status 1 counts as success. The comment row is then built locally from the sent
                // text and the returned comment id rather than reloaded.
                if (commentBean != null && commentBean.getStatus() == 1) {
                    WorkCommentItem commentItem = new WorkCommentItem();
                    commentItem.setId(commentBean.getData().getComment_id());
                    commentItem.setContent(content);
                    commentItem.setUsername(SgkUserInfoUtil.getUserName(context));
                    commentItem.setUid(SgkUserInfoUtil.getUserId(context));
                    //回复评论时，记录被回复人的名字和id
                    if (replyItem != null) {
                        // A reply to a comment with no username takes the current user's name as
                        // the reply name.
                        if (TextUtils.isEmpty(replyItem.getUsername())) {
                            commentItem.setReply_username(SgkUserInfoUtil.getUserName(context));
                        } else {
                            commentItem.setReply_username(replyItem.getUsername());
                        }
                        if (!TextUtils.isEmpty(replyItem.getUid())) {
                            commentItem.setReply_uid(replyItem.getUid());
                        }
                    }
                    updateCommentedWorkItem(commentItem, workId);
                } else {
                    ToastUtil.show(context, "评论失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(context, "评论失败,请检查网络后重试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the next send is allowed again.
                isSending = false;
            }
        });
    }

    @Override
    public void onClickCommentOrReply(WorkCommentItem workCommentItem, String work_id, int workPosition) {
        // The box is shown before the hint and text are chosen, so a failure in that choice still
        // leaves it open.
        layout_comment_input.setVisibility(View.VISIBLE);
        layout_comment_input.requestFocus();
        InputManagerUtil.showSoftInputMethod(context);
        try {
            //workCommentItem为空时为评论了作品，不为空时评论或回复了评论
            if (workCommentItem == null) {
                et_comment_input.setHint(R.string.sgq_comment_hint);
                // The draft is kept only when the box reopens for the same work. Any other work
                // starts with empty text.
                if (!tempWork_id.equals(work_id)) {
                    et_comment_input.setText("");
                }
            } else {
                et_comment_input.setHint("回复：" + workCommentItem.getUsername());
                // For replies, the draft is kept only when the same comment is chosen again.
                if (!tempComment_id.equals(workCommentItem.getId())) {
                    et_comment_input.setText("");
                }
                tempComment_id = workCommentItem.getId();
            }
        } catch (Exception e) {
            // Any exception while choosing the hint falls back to a generic hint and an empty box.
            et_comment_input.setHint("最多可输入140个字符");
            et_comment_input.setText("");
        }
        // The target is stored last, after the comparisons above have used the previous values.
        tempCommentItem = workCommentItem;
        tempWorkPosition = workPosition;
        tempWork_id = work_id;
    }

    @Override
    public void onClickDeleteWorkOrComment(String id, final int position) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.GROUP_DELETE_WORK, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BaseResponse response = JsonParseUtil.parseBean(s, BaseResponse.class);
                if (response != null && response.getStatus() == 1) {
                    // After a removal every later row moves up, so the range change makes those
                    // rows rebind with their new positions.
                    workList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.notifyItemRangeChanged(position, workList.size());
                } else {
                    // On failure the row is redrawn, which restores whatever the adapter changed
                    // when delete was tapped.
                    mAdapter.notifyItemChanged(position);
                    ToastUtil.show(context, "删除失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mAdapter.notifyItemChanged(position);
                ToastUtil.show(context, "删除失败,请稍后重试");
            }
        });
    }

    /**********
     * EventBus start
     **********/
    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        // Paired with the unregister below through the base class hooks, so events arrive only
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        EventBus.getDefault().unregister(this);
    }
    /**********
     * EventBus end
     **********/


    private String getMoreUrl() {
        String url;
        // Uses the current page without changing it. The type is always "group" here, whatever the
        // type argument holds.
        url = SgkRequestAPI.GROUP_COLUMN_WORK_LISTS + "&id=" + group_id + "&type=" + "group" + "&page=" + page;
        return url;
    }

    private String getBaseUrl() {
        String url;
        // Resetting here makes every full load request page 1. A successful load then raises the
        // counter to 2 for the next getMoreUrl.
        page=1;
        url = SgkRequestAPI.GROUP_COLUMN_WORK_LISTS + "&id=" + group_id + "&type=" + "group" + "&page=" + page;
        return url;
    }


    /**
     * Any answer replaces the rows: a non-empty page replaces them with its list, and any failure
     * replaces them with the empty placeholder.
     */
    private void getData() {
        AsyncHttpUtil.doGet(context, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if(isNotFirstOpen){
                    isNotFirstOpen=true;
                    srl.setRefreshing(true);
                }
                // Puts the adapter's load-more footer into its stopped state before the new first
                // page arrives.
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                loadFail();
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                ColumnWorkList baseResponse = com.selbemex.crafter.utils.JsonParseUtil.parseBean(s, ColumnWorkList.class);
                if (baseResponse != null) {
                    if (baseResponse.getStatus() == 1 || baseResponse.getStatus() == 1) {
                        // When the data or list is missing, nothing changes, and the progress
                        // wheel stays visible.
                        if (baseResponse.getData() != null && baseResponse.getData().getList() != null) {
                            if (baseResponse.getData().getList().size() > 0) {
                                workList.clear();
                                // After page 1 arrives the counter becomes 2, so the first
                                // load-more asks for page 2.
                                page++;
                                workList.addAll(baseResponse.getData().getList());
                                mAdapter.notifyDataSetChanged();
                                progress_wheel.setVisibility(View.GONE);
                            } else {
                                loadFail();
                            }
                        }

                    } else if (baseResponse.getStatus() == -10341) {
                        loadFail();
                        mAdapter.endLoadMore(null);
                    } else {
                        loadFail();
                    }
                } else {
                    loadFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so the pull-to-refresh spinner always
                // stops.
                srl.setRefreshing(false);
            }
        });
    }


    private void getMoreData() {
        // Both the scroll listener and the adapter's reload action call this. It does nothing
        // while the adapter has load-more turned off.
        if (!mAdapter.enableLoadMore()) {
            return;
        }
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Gives the adapter the URL of this page. The scroll listener compares that URL
                // before starting another request.
                mAdapter.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Failure leaves the page counter as it is, so a reload asks for the same page
                // again.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                ColumnWorkList courseList = JsonParseUtil.parseBean(s, ColumnWorkList.class);
                if (courseList != null) {
                    if (courseList.getStatus() == 1) {
                        if (courseList.getData().getList() != null) {
                            List<ColumnWorkItem> courseListData = courseList.getData().getList();
                            if (courseListData != null && courseListData.size() > 0) {
                                workList.addAll(courseList.getData().getList());
                                // The index of the first appended row is the new size minus the
                                // batch size. For example, 10 rows plus a batch of 10 gives index
                                // 10. The whole batch is reported as inserted from there.
                                mAdapter.notifyItemRangeInserted(workList.size() - courseList.getData().getList().size(), courseList.getData().getList().size());
                            }
                            // The counter only moves on a non-empty page, so an empty answer is
                            // not skipped past.
                            if (courseList.getData() != null && courseList.getData().getList().size() > 0) {
                                page++;
                            }
                            //返回不足10条时不再加载更多
                            if (courseList.getData().getList().size() < 10) {
                                mAdapter.endLoadMore(null);
                            } else {
                                mAdapter.stopLoadMore(null);
                            }
                        } else {
                            mAdapter.endLoadMore(null);
                        }
                    } else if (courseList.getStatus() == -10341) {
                        mAdapter.endLoadMore(null);
                    } else if (courseList.getStatus() == -10349) {
                        mAdapter.endLoadMore(null);
                    } else {
                        mAdapter.stopLoadMore(null);
                    }
                } else {
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Shows a single placeholder row in place of the list and hides the progress wheel. Any works
     * shown before are dropped.
     */
    private void loadFail() {
        workList.clear();
        workList.add(new BeanCurriculumHomeEmpty());
        mAdapter.notifyDataSetChanged();
        progress_wheel.setVisibility(View.GONE);
    }



}
