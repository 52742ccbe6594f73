/*
 * Shows one course's comments in a pull-to-refresh list and lets the user post, reply to and
 * delete them. A refresh replaces the list with the first page fetched through DataLogic, while
 * scrolling to the bottom or tapping reload appends the next page, keyed on the last loaded
 * comment's lasttime. Tapping a comment sets commentUserID and commentID as the reply target,
 * which onSendComment sends with the text and which onCancelComment clears. Server results come
 * back through onParseJsonDataFromServer and onParseMoreDataFromServer. Both change the same
 * dataList that backs the adapter.
 */
package com.selbemex.crafter.activity;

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
import com.selbemex.crafter.adapters.AdapterActCourseComment;
import com.selbemex.crafter.bean.receive.BeanCourseCommentDelParent;
import com.selbemex.crafter.bean.receive.BeanCourseCommentList;
import com.selbemex.crafter.bean.receive.BeanCourseDetailComment;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * 课程评论列表
 */
public class ActivityCourseCommentList extends BaseActivityMsg implements
		AdapterActCourseComment.OnCommentDelete, OnRefreshListener,
		CommonFooter.OnReloadListener {

	private EditText commentInput = null;

	private AdapterActCourseComment adapter;

	/**
	 * The adapter is built on this list in getAdapter, so the list is changed in place and
	 * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
	 * old one.
	 */
	private List<BeanCourseDetailComment> dataList = new ArrayList<BeanCourseDetailComment>();

	private String courseId = null;// 课程id

	private String createrId = null;// 课程所属者ID

	/**
	 * Together with commentID, this holds the reply target: null at start, "" after a cancel or a
	 * successful send, and a comment's user and comment IDs after an item tap. The two values go
	 * out as touid and comment_id.
	 */
	private String commentUserID = null;// 发送的用户ID
	private String commentID = null;// 发送的评论ID

	private TextView commentSend = null;// 回复按钮

	ProgressBar progressBar;

	View editLayout = null;

	private View backView;

	private Button cancelButton;

	ProgressBar commentProgress;

	@Override
	protected void onInitView() {
		courseId = getIntent().getStringExtra("course_id");
		// createrId is read here so that getAdapter can compare it with the logged-in uid when it
		// decides creator mode.
		createrId = getIntent().getStringExtra("user_id");
		super.onInitView();
		// The base bottom bar is hidden and the comment edit bar is shown in its place.
		findViewById(R.id.ll_bottom).setVisibility(View.GONE);

		editLayout = findViewById(R.id.ll_common_edit_bottom);
		editLayout.setVisibility(View.VISIBLE);
		commentInput = (EditText) findViewById(R.id.edit_common_bottom);
		commentSend = (TextView) findViewById(R.id.btn_common_send);
		courseId = getIntent().getStringExtra("course_id");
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
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text of length at least one enables sending, so a single space is enough,
				// and clearing the field disables it again.
				if (s.toString().length() > 0)
					commentSend.setEnabled(true);
				else
					commentSend.setEnabled(false);
			}
		});
		commentSend.setOnClickListener(this);
		backView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// The keyboard is closed after onBackPressed, using the tapped view.
			onBackPressed();
			InputManagerUtil.collapseSoftInputMethod(mContext, v);
			break;
		case R.id.btn_common_send:
			onSendComment();
			break;
		case R.id.btn_common_cancel:
			onCancelComment();
			break;
		}
	}

	@Override
	public void loadMore() {

	}

	/**
	 * Clears the reply target and hint and swaps the cancel button back to the back arrow, undoing
	 * what onListItemClick set up.
	 */
	private void onCancelComment() {
		commentInput.setHint("");
		commentUserID = "";
		commentID = "";
		InputManagerUtil.collapseSoftInputMethod(mContext, commentInput);
		cancelButton.setVisibility(View.INVISIBLE);
		backView.setVisibility(View.VISIBLE);
	}

	private void onSendComment() {
		// A guest is sent to the login screen and nothing is posted.
		if (!SgkUserInfoUtil.userHasLogin(this)) {
			GoToOtherActivity.go2Login(ActivityCourseCommentList.this);
			return;
		}
		String comment = commentInput.getText().toString();

		RequestParams params = new RequestParams();
		params.add("hand_id", courseId);
		params.add("comment", comment);
		params.add("touid", commentUserID);
		params.add("comment_id", commentID);

		// Hides the send button and shows the progress bar until a response arrives; each callback
		// undoes this with canSendComment(true).
		canSendComment(false);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.COURSE_COMMENT_ADD_COMMENT, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // A failed send keeps the reply target and the typed text so the user
                        // can send again.
                        LogUtil.e(TAG, responseString);
                        canSendComment(true);
                        InputManagerUtil.collapseSoftInputMethod(mContext, commentInput);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // The reply target and input are cleared on any HTTP success, before
                        // parsing, so a parse error or a non-1 status still loses the typed text.
                        commentUserID = "";
                        commentID = "";
                        commentInput.setText("");
                        LogUtil.e(TAG, responseString);
                        canSendComment(true);
                        InputManagerUtil.collapseSoftInputMethod(mContext, commentInput);
                        BeanCourseCommentDelParent res = JsonParseUtil.parseBean(responseString, BeanCourseCommentDelParent.class);
                        if (res == null) {
                            ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                            return;
                        }
                        if (1 == res.getStatus()) {
                            // The comment returned in data is inserted at index 0, so a new
                            // comment appears at the top without a refresh.
                            dataList.add(0, res.getData());
                            adapter.notifyDataSetChanged();
                        } else {

                            LogUtil.e(TAG, res.getInfo());
                        }
                    }
                });
	}

	private void canSendComment(boolean flag) {
		if (flag) {
			commentSend.setVisibility(View.VISIBLE);
			commentProgress.setVisibility(View.INVISIBLE);
		} else {
			commentSend.setVisibility(View.INVISIBLE);
			commentProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDelete(int position) {
		// The item leaves the list at once, without waiting for the server, and both callbacks
		// below only log the response.
		BeanCourseDetailComment comment = dataList.remove(position);

		String comment_id = comment.getComment_id();
		String hand_id = comment.getHand_id();
		String key = comment.getKey();
		// The delete request is identified by the removed item's comment_id, hand_id and key,
		// appended as query parameters.
		String url = SgkRequestAPI.COURSE_COMMENT_LIST_DELETE + "&comment_id="
				+ comment_id + "&hand_id=" + hand_id + "&key=" + key;
		
		AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {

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
	protected void onParseJsonError() {
		super.onParseJsonError();
		// A parse failure marks the footer as failed, which offers reload, and ends the pull
		// indicator.
		listView.onLoadFail();
		pullToRefreshLayout.setRefreshComplete();
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	@Override
	public void onRefreshStarted(View view) {
		onRefreshData();
	}

	@Override
	protected void onParseJsonDataFromServer(Bean bean) {
		super.onParseJsonDataFromServer(bean);
		// The indicator is stopped before parsing, so it also ends when parsing returns null or
		// the status is not 1.
		pullToRefreshLayout.setRefreshComplete();
		BeanCourseCommentList bean2 = JsonParseUtil.parseBean(bean.getJson(),
				BeanCourseCommentList.class);
		if (bean2 == null) {
			return;
		}
		if (bean2.getStatus() != 1) {
			ToastUtil.show(this, bean2.getInfo());
			return;
		}

		if (bean2.getData() != null) {
			// A refresh replaces the whole list rather than merging into it.
			dataList.clear();
			dataList.addAll(bean2.getData());
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.show(this, bean2.getInfo());
		}
	}

	@Override
	protected void onParseMoreDataFromServer(Bean bean) {
		super.onParseMoreDataFromServer(bean);

		BeanCourseCommentList bean3 = JsonParseUtil.parseBean(bean.getJson(),
				BeanCourseCommentList.class);
		if (bean3 == null) {
			return;
		}
		switch (bean3.getStatus()) {
		// This status switches the footer to its end state and adds no items.
		case -200602:
			listView.onLoad2End();
			return;
		case 1:
			listView.onLoadStop();
			if (bean3.getData() != null) {
				// New pages are appended at the end, so the last item's lasttime becomes the
				// cursor for the following page.
				dataList.addAll(bean3.getData());
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(this, bean3.getInfo());
			}

			break;
		default:
			listView.onLoadStop();
			ToastUtil.show(this, bean3.getInfo());
			break;
		}
	}

	@Override
	public void reload() {
		onLoadMoreData();
	}

	@Override
	public void onScrollToBottom() {
		onLoadMoreData();
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		String url = SgkRequestAPI.COURSE_COMMENT_LIST_BY_ID + courseId;
		Request request = Request.getGetRequest(mContext, url, handler);
		// Marks the request as a refresh, in contrast to setLoadMore in onLoadMoreData.
		request.setRefresh(true);
		pullToRefreshLayout.setRefreshing(true);
		DataLogic.onLoadData(request);
	}

	@Override
	protected void onLoadMoreData() {
		super.onLoadMoreData();
		// Paging keys off the last loaded comment's lasttime, so nothing is loaded while the
		// list is empty.
		if (dataList.isEmpty()) {
			return;
		}
		// For example, if the last comment has lasttime 1500, the URL is COURSE_COMMENT_LIST_BY_ID
		// + courseId + "&lasttime=1500".
		String url = SgkRequestAPI.COURSE_COMMENT_LIST_BY_ID + courseId
				+ "&lasttime="
				+ dataList.get(dataList.size() - 1).getLasttime();
		listView.onLoadStart(url);
		Request request = Request.getGetRequest(mContext, url, handler);
		request.setLoadMore(true);
		DataLogic.onLoadData(request);
	}

	@Override
	protected void onListItemClick(View v, int position) {
		BeanCourseDetailComment bean = dataList.get(position);
		// If the tapped comment's author is already the reply target, the tap does nothing and
		// keeps the typed text. Because the check is by user ID, another comment by that same user
		// is ignored too.
		if (!TextUtils.isEmpty(commentUserID)
				&& commentUserID.equals(bean.getUser_id())) {
			return;
		}
		// Switching to reply mode shows cancel instead of back, opens the keyboard and replaces
		// the text with a hint naming the user being answered.
		backView.setVisibility(View.INVISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		InputManagerUtil.showSoftInputMethodAlways(this, commentInput);
		String tip = String.format(
				getString(R.string.sgk_course_commnet), bean.getUser_name());
		commentInput.setText("");
		commentInput.setHint(tip);
		commentUserID = bean.getUser_id();
		commentID = bean.getComment_id();
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected String onGetTitle() {
		return getString(R.string.sgk_course_comment_title);
	}

	@Override
	protected BaseAdapter getAdapter() {
		adapter = new AdapterActCourseComment(mContext, dataList);
		adapter.setActionListener(this);
		// Creator mode is true only when createrId equals the stored uid; a null or empty
		// createrId gives false.
		if (!TextUtils.isEmpty(createrId))
			adapter.setCreater(createrId.equals(SgkUserInfoUtil.query(mContext,
					"uid")));
		else {
			adapter.setCreater(false);
		}
		return adapter;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shake feedback is registered here and unregistered in onPause, so it is active only
		// while the screen is in the foreground.
		XUtils.registerFeedbackShake(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XUtils.unregisterFeedbackShake();
	}

}
