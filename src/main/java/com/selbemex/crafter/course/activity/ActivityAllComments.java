/*
 * Shows every comment on the course whose id arrives as the "course_id" intent extra, in a
 * pull-to-refresh list that pages forward as the user scrolls, and lets the user post comments or
 * replies and delete them. getDataList loads the first page and getMoreDataList appends later
 * pages; both use a lastTime cursor taken from the last item received. The adapter calls back
 * onClickCommentOrReply, which stores the reply target in fields that the send button then hands
 * to sendComment. The list requests treat status 1 as success, while add and delete treat 200 as
 * success.
 */
package com.selbemex.crafter.course.activity;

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
 * 所有课程评论二级页面
 */
public class ActivityAllComments extends BaseActivity implements OnClickCommentListener {
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private RecyclerView rvRecyclerView;
	private ImageView ivBackTop;
	private AdapterAllComments mAdapter;
	private LinearLayoutManager mLayoutManager;
	private String course_id = "";
	/**
	 * Shared with the adapter, so every change here must be followed by a notify call. It holds
	 * BeanComment rows, or a single BeanCommonEmpty placeholder when there is nothing to show.
	 */
	List<BaseSerializableBean> dataList;
	private List<BaseSerializableBean> baseList;
	private LinearLayout viewWaitProgress;
	private TextView tv_progress;

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_layout_common_comments_list;
	}

	@Override
	protected void onInitView() {
		// isInputShow measures this root view's height.
		view_parent = (RelativeLayout) findViewById(R.id.view_parent);
		findViewById(R.id.iv_left_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_top_title)).setText("评论列表");
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		rvRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
		ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
		viewWaitProgress = (LinearLayout) findViewById(R.id.view_wait);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		// Stays visible until the first getDataList request finishes and onFinish hides it.
		viewWaitProgress.setVisibility(View.VISIBLE);
		viewInput = findViewById(R.id.layout_comment_input);
		etInput = (EditText) findViewById(R.id.et_comment_input);
		tvSend = (TextView) findViewById(R.id.tv_comment_send);
	}

	@Override
	protected void onInitData() {
		// getStringExtra returns null when the extra is absent, which replaces the "" default.
		course_id = getIntent().getStringExtra("course_id");
		dataList = new ArrayList<>();
		mLayoutManager = new LinearLayoutManager(mContext);
		// Passing this activity as the listener routes reply taps and delete taps from rows back
		// into onClickCommentOrReply and onDeleteCommentOrReply.
		mAdapter = new AdapterAllComments(mContext, dataList, this);
		mAdapter.setFromTypeAndContentId("", course_id);
		rvRecyclerView.setLayoutManager(mLayoutManager);
		rvRecyclerView.setAdapter(mAdapter);
		getDataList();
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back_top:
				rvRecyclerView.scrollToPosition(0);
				break;

			//发送评论或回复
			case R.id.tv_comment_send:
				// Sends to whatever target the last row tap stored. Before any tap commentId is
				// null, and after a send it is "". Both count as empty, so the text is posted as a
				// new top-level comment.
				sendComment(commentId, toUserId, crPosition);
				break;
		}
	}

	//评论输入相关变量
	//点击主评论或者回复时赋值
	private EditText etInput;
	private TextView tvSend;
	String commentId;
	String toUserId;
	String toUserName;
	int crPosition;
	private View viewInput;
	private RelativeLayout view_parent;

	private boolean isInputShow() {
		// The threshold divides before it multiplies. For a 1000-pixel screen, 1000/3 gives 333,
		// and times 2 gives 666, so the method returns true only when the root is taller than 666.
		if (view_parent.getHeight() > (DeviceUtil.getScreenHeight(mContext) / 3 * 2)) {
			return true;
		}
		return false;
	}

	/**
	 * 底部提交评论
	 */
	public void sendComment(final String comment_id, final String toUid, final int crPosition) {
		viewWaitProgress.setVisibility(View.VISIBLE);
		tv_progress.setText("操作进行中...");
		// The stored target is cleared before the request. The callback uses the final parameters,
		// so a new tap made while the request runs does not change where the result lands.
		this.crPosition = -1;
		this.toUserName = "";
		this.commentId = "";
		this.toUserId = "";
		InputManagerUtil.collapseSoftInputMethod(mContext, etInput);
		// The text is captured before the field is cleared, so both failure paths can put it back.
		final String comment = etInput.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.add("hand_id", course_id);
		params.add("comment", comment);
		params.add("touid", toUid);
		params.add("_id", comment_id);
		etInput.setText("");
		etInput.setHint(R.string.sgq_comment_hint);
		AsyncHttpUtil.doPost(mContext, SgkRequestAPI.COMMENT_ADD_COURSE, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				CommentsBase base = JsonParseUtil.parseBean(responseString, CommentsBase.class);
				if (base != null) {
					if (200 == base.getStatus()) {
						// An empty comment_id means a top-level comment: it is inserted at index
						// 0, and the range change rebinds the later rows with their new positions.
						// Otherwise the reply is prepended to the son list of the parent at
						// crPosition, and the string son_num is incremented, for example "3"
						// becomes "4".
						if (TextUtils.isEmpty(comment_id)) {
							dataList.add(0, base.getData().get(0));
							mAdapter.notifyItemInserted(0);
							mAdapter.notifyItemRangeChanged(0, dataList.size());
							rvRecyclerView.scrollToPosition(0);
						} else {
							((BeanComment) dataList.get(crPosition)).son.add(0, base.getData().get(0));
							((BeanComment) dataList.get(crPosition)).son_num = (Integer.parseInt(((BeanComment) dataList.get(crPosition)).son_num) + 1) + "";
							mAdapter.notifyItemChanged(crPosition);
						}
					} else {
						// When the status is not 200, the text is restored, a toast is shown and
						// the raw response is passed to the error-log upload.
						LogUtil.e(TAG, base.getInfo());
						etInput.setText(comment);
						ToastUtil.show(mContext, "发送失败,请稍后重试");
						GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseString, null);
					}
				} else {
					ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
					GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseString, null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// After a network failure the typed text is restored, so the user can resend it.
				etInput.setText(comment);
				ToastUtil.show(mContext, "发送失败,请检查网络后重试");
				GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, responseString, null);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				viewWaitProgress.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClickCommentOrReply(String commentId, String toUserId, String toUserName, int crPosition) {
		viewInput.requestFocus();
		InputManagerUtil.showSoftInputMethod(mContext);
		// These values stay stored until the send button passes them to sendComment.
		this.crPosition = crPosition;
		this.toUserName = toUserName;
		this.commentId = commentId;
		this.toUserId = toUserId;
		etInput.setText("");
		// The hint names the reply target only when isInputShow reports the root taller than
		// two-thirds of the screen.
		if (isInputShow()) {
			etInput.setHint("回复 " + toUserName + ":");
		} else {
			etInput.setHint(R.string.sgq_comment_hint);
		}
	}

	@Override
	public void onDeleteCommentOrReply(final String commentId, final int child_comment_key, final String addTime, String lastTime, final int position) {
		viewWaitProgress.setVisibility(View.VISIBLE);
		tv_progress.setText("操作进行中...");
		RequestParams params = new RequestParams();
		params.add("hand_id", course_id);
		params.add("comment_id", commentId);
		params.add("last_time", lastTime);
		// add_time is sent only when non-empty. key is sent only for a reply, because a negative
		// child_comment_key marks a top-level comment.
		if (!TextUtils.isEmpty(addTime)) {
			params.add("add_time", addTime);
		}
		if (child_comment_key >= 0) {
			params.add("key", child_comment_key + "");
		}
		AsyncHttpUtil.doPost(mContext, SgkRequestAPI.COMMENT_DELETE_COURSE, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				CommentsDelRlt rlt = JsonParseUtil.parseBean(responseString, CommentsDelRlt.class);
				if (rlt != null) {
					if (200 == rlt.getStatus()) {
						// For a reply, son_num is taken from the server's first comment_data entry
						// when it is present. Otherwise it is decremented locally, "4" to "3". The
						// reply is then removed from son by index.
						if (child_comment_key >= 0) {
							if (rlt.getData().comment_data != null && rlt.getData().comment_data.size() > 0) {
								((BeanComment) dataList.get(position)).son_num = rlt.getData().comment_data.get(0).son_num;
							} else {
								((BeanComment) dataList.get(position)).son_num = (Integer.parseInt(((BeanComment) dataList.get(position)).son_num) - 1) + "";
							}
							((BeanComment) dataList.get(position)).son.remove(child_comment_key);
							mAdapter.notifyItemChanged(position);
						} else {
							// After a top-level comment is removed, the range change refreshes the
							// positions of the rows that shifted up.
							dataList.remove(position);
							mAdapter.notifyItemRemoved(position);
							mAdapter.notifyItemRangeChanged(position, dataList.size());
						}
					} else {

						// When the status is not 200, the whole list is redrawn.
						mAdapter.notifyDataSetChanged();
					}
					// The server's info message is shown whether or not the delete succeeded.
					if (!TextUtils.isEmpty(rlt.getInfo())) {
						ToastUtil.show(mContext, rlt.getInfo());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Nothing in the list changes on failure, and onFinish still hides the wait view.
				ToastUtil.show(mContext, "删除失败,请检查网络后重试");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				viewWaitProgress.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onSetListener() {
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull resets the cursor and replaces the list with the first page.
				getDataList();
			}
		});
		rvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				final int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
				final int totalItemCount = mAdapter.getItemCount();
				// This fires while scrolling down when fewer than two items remain past the last
				// visible one. With 20 items and the last visible at index 19, 20 - 19 = 1
				// triggers a load.
				if (dy > 0 && totalItemCount - lastVisibleItemPosition < 2) {
					// The adapter already holds this exact page URL, meaning the same lastTime, so
					// the page was already requested and is not fetched again.
					if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getBaseUrl())) {
						return;
					}
					getMoreDataList();

				}
				// 返回顶部按钮
				if (lastVisibleItemPosition >= 10) {
					ivBackTop.setVisibility(View.VISIBLE);
				} else {
					ivBackTop.setVisibility(View.GONE);
				}
			}

		});
		ivBackTop.setOnClickListener(this);
		tvSend.setOnClickListener(this);
	}

	/**
	 * This is the paging cursor. "" asks for the first page, and after each non-empty page it
	 * becomes the lasttime of that page's last item.
	 */
	String lastTime = "";

	private String getBaseUrl() {
		// Because the course id and cursor are concatenated in, each page has a distinct URL, and
		// the load-more guard relies on that.
		return SgkRequestAPI.COMMENT_LIST_COURSE + course_id + "&lasttime=" + lastTime;
	}

	/**
	 * 刷新数据
	 */
	private void getDataList() {
		lastTime = "";
		// Resets the adapter's load-more state, so the first page starts fresh.
		mAdapter.stopLoadMore(null);
		AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				CommentsBase base = JsonParseUtil.parseBean(responseString, CommentsBase.class);
				if (base != null) {
					// A non-empty page replaces the list and advances the cursor. An empty page or
					// a status other than 1 leaves only the empty placeholder. A null parse leaves
					// the list as it was.
					if (1 == base.getStatus()) {
						if (base.getData() != null && base.getData().size() > 0) {
							dataList.clear();
							dataList.addAll(base.getData());
							mAdapter.notifyDataSetChanged();
							lastTime = base.getData().get(base.getData().size()-1).lasttime;
						} else {
							dataList.clear();
							dataList.add(new BeanCommonEmpty());
							mAdapter.notifyDataSetChanged();
						}
						return;
					}
					dataList.clear();
					dataList.add(new BeanCommonEmpty());
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the refresh spinner and wait view never stay
				// up.
				mSwipeRefreshLayout.setRefreshing(false);
				viewWaitProgress.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}

	/**
	 * 上拉加载更多
	 */
	private void getMoreDataList() {
		// Recording the URL here lets the scroll listener skip repeat requests. Once a page
		// arrives, lastTime changes, so the URL changes and the next page can load.
		mAdapter.startLoadMore(getBaseUrl(), null);
		AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				CommentsBase base = JsonParseUtil.parseBean(responseString, CommentsBase.class);
				if (base != null) {
					if (1 == base.getStatus()) {
						if (base.getData() != null && base.getData().size() > 0) {
							dataList.addAll(base.getData());
							// New rows start at the new size minus the page size. For example, 20
							// rows plus 10 new ones gives 30, so 10 rows are inserted at 20.
							mAdapter.notifyItemRangeInserted(dataList.size() - base.getData().size(), base.getData().size());
							lastTime = base.getData().get(base.getData().size()-1).lasttime;
							return;
						} else {
							// An empty page or a status other than 1 ends paging through the
							// adapter.
							mAdapter.endLoadMore(null);
						}
						return;
					}
					mAdapter.endLoadMore(null);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Only the refresh spinner is stopped here, because a load-more does not show the
				// wait view.
				mSwipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}

	@Override
	protected void onAdapterLayout() {
	}
}
