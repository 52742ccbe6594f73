/*
 * Shows the private-message history with one user in a pull-to-refresh list and lets the signed-in
 * user send new messages to that user. onInitView reads the contact id and optional order details
 * from the launching intent. onInitData then fetches newer messages, and pulling down fetches
 * older ones. Both results go into dataList, which the adapter reads directly: older pages are
 * inserted at the front and newer ones appended. When an order number was passed in, an order
 * summary is composed and sent once on open. A broadcast re-triggers the newer-message fetch, and
 * a static application field holds the open contact's id until the activity is destroyed.
 */
package com.selbemex.crafter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterActLetterDetail;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.receive.BeanMsgLetter;
import com.selbemex.crafter.bean.receive.BeanMsgLetterList;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 聊天记录详情页
 */
public class ActivityMsgLetterDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView listView;
    EditText editText;
    Button buttonSend;
    ProgressBar progressSend;
    /**
     * Contact's user id, sent as "uid" with every request; the value "0" swaps the input bar for a
     * plain back bar.
     */
    String UID;
    BaseAdapter adapter;
    /**
     * Ordered oldest first, newest last; the adapter holds this same list, so changes only need
     * notifyDataSetChanged.
     */
    List<BeanMsgLetter> dataList = new ArrayList<BeanMsgLetter>();
    View bottomEdit;
    View bottomNormal;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Newest messages sit at the bottom, so pulling down at the top pages back into older
        // history.
        onLoadMoreData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Asks for messages after the newest one held ("act" up, keyed by the last item's dateline);
     * with an empty list no dateline is sent.
     */
    @Override
    protected void onRefreshData() {
        RequestParams params = new RequestParams();
        params.put("uid", UID);
        params.put("act", "up");
        if (dataList.size() > 0) {
            params.put("dateline", dataList.get(dataList.size() - 1).getDateline());
        }
        Request request = Request.getPostRequest(this, SgkRequestAPI.MESSAGE_LIST_LETTER_BY_ID, params, handler);
        request.setRefresh(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // With nothing loaded there is no oldest dateline to page from, so the pull spinner is
        // closed at once instead of being left running.
        if (dataList.size() < 1) {
            listView.onRefreshComplete();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", UID);
        params.put("act", "down");
        // Index 0 is the oldest message, so "down" asks for messages before it.
        params.put("dateline", dataList.get(0).getDateline());
        Request request = Request.getPostRequest(this, SgkRequestAPI.MESSAGE_LIST_LETTER_BY_ID, params, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onParseMoreDataFromServer(Bean result) {
        super.onParseMoreDataFromServer(result);
        // Spinner is closed before parsing so it also stops on parse failure or an error status.
        listView.onRefreshComplete();
        String json = result.getJson();
        BeanMsgLetterList bean = JsonParseUtil.parseBean(json, BeanMsgLetterList.class);
        if (bean == null) {
            ToastUtil.showDataParseFailed(mContext);
            return;
        }
        if (1 == bean.getStatus()) {
            if (bean.getData() != null) {
                List<BeanMsgLetter> list = bean.getData();
                int temp = list.size();
                // Older messages go in front. setSelection(temp) keeps the user's place: after
                // prepending 20 items, the row that was first is now at index 20.
                dataList.addAll(0, list);
                adapter.notifyDataSetChanged();
                listView.getRefreshableView().setSelection(temp);
            }
        } else {
            ToastUtil.show(mContext,bean.getInfo());
        }
    }

    @Override
    protected void onParseJsonDataFromServer(Bean result) {
        super.onParseJsonDataFromServer(result);
        listView.onRefreshComplete();
        String json = result.getJson();
        onResultBack(json);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_msg_letter_detail;
    }

    private String subject;//课程名称
    private String orider_uname;//买家姓名
    private String mobile;//手机号
    private String order_sn;//订单编号
    private String add_time;//下单时间
    private String order_status;//订单状态
    private String fromOrderList;
    private String[] curriculum_contact_way; //可预约电话

    @Override
    protected void onInitView() {
        // Order-related extras are all optional; a non-empty order_sn is what turns on the
        // automatic summary message.
        UID = this.getIntent().getStringExtra("user_id");
        subject = getIntent().getStringExtra("subject");
        orider_uname = getIntent().getStringExtra("orider_uname");
        mobile = getIntent().getStringExtra("mobile");
        order_sn = getIntent().getStringExtra("order_sn");
        add_time = getIntent().getStringExtra("add_time");
        order_status = getIntent().getStringExtra("order_status");
        fromOrderList = getIntent().getStringExtra("curriculum_come_from");
        curriculum_contact_way = getIntent().getStringArrayExtra("contact_way");
        // Static marker of the conversation currently open, reset to null in onDestroy.
        CrafterApplication.cunrrentContactUserId = UID;
        bottomNormal = findViewById(R.id.ll_normal_back);
        bottomEdit = findViewById(R.id.ll_bottom);
        editText = (EditText) findViewById(R.id.edit_common_bottom);
        buttonSend = (Button) findViewById(R.id.btn_common_send);
        progressSend = (ProgressBar) findViewById(R.id.progress_bar_send);
        ((TextView)(findViewById(R.id.text_layout_common_top_title))).setText("聊天记录");
        // "0".equals avoids a null check; a null UID falls to the else branch and shows the edit
        // bar.
        if ("0".equals(UID)) {
            bottomNormal.setVisibility(View.VISIBLE);
            bottomEdit.setVisibility(View.GONE);
        } else {
            bottomEdit.setVisibility(View.VISIBLE);
            bottomNormal.setVisibility(View.GONE);
        }

        listView = (PullToRefreshListView) findViewById(R.id.list_activity_msg_letter_detail);
        listView.getRefreshableView().setSelector(new ColorDrawable(this.getResources().getColor(R.color.sgk_transparent)));
        adapter = new AdapterActLetterDetail(this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        // The history request is started first; the order summary, if any, is then sent straight
        // away without waiting for it.
        onRefreshData();
        if (!TextUtils.isEmpty(order_sn)){
            onSendLetter();
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        listView.setOnRefreshListener(this);
        // Both bars contain a view with id img_back, so each lookup is scoped to its own bar and
        // only the visible one gets the click listener.
        if (bottomEdit.getVisibility() == View.VISIBLE)
            bottomEdit.findViewById(R.id.img_back).setOnClickListener(this);
        if (bottomNormal.getVisibility() == View.VISIBLE)
            bottomNormal.findViewById(R.id.img_back).setOnClickListener(this);
        buttonSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_common_send:
                onSendLetter();
                break;
        }
    }

    private void onSendLetter(){
        // Sending requires a login; otherwise the login screen opens and nothing is sent.
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            GoToOtherActivity.go2Login(ActivityMsgLetterDetail.this);
            return;
        }
        String message = editText.getText().toString();
        // The order summary replaces the typed text only when subject is present; with an empty
        // subject the later lines are appended after whatever the edit box holds.
        if (!TextUtils.isEmpty(order_sn)) {
            if (!TextUtils.isEmpty(subject)) {
                message = "课程名称：" + subject + "\n";
            }
            if (!TextUtils.isEmpty(orider_uname)) {
                message += "买家姓名:" + orider_uname + "\n";
            }
            if (!TextUtils.isEmpty(mobile)) {
                message += "手机号:" + mobile + "\n";
            }
            if (!TextUtils.isEmpty(order_sn)) {
                message += "订单号:" + order_sn + "\n";
            }
            // When launched from the order list, add_time is shown as given; otherwise it is
            // passed through XUtils.msecToDate first.
            if (!TextUtils.isEmpty(fromOrderList) && !TextUtils.isEmpty(add_time)) {
                message += "下单时间:" + add_time + "\n";

            } else {
                if (!TextUtils.isEmpty(add_time)) {
                    message += "下单时间:" + XUtils.msecToDate(add_time) + "\n";
                }
            }
            if (!TextUtils.isEmpty(order_status)) {
                message += "订单状态:" + order_status;
            }
            if (curriculum_contact_way != null && curriculum_contact_way.length > 0) {
                message += "\n预约电话:";

                // Joins the phone numbers with commas and no trailing one: ["a","b"] becomes
                // "a,b".
                for (int i = 0; i < curriculum_contact_way.length; i++) {
                    if (i == curriculum_contact_way.length - 1) {
                        message += curriculum_contact_way[i];
                    } else {
                        message += curriculum_contact_way[i] + ",";
                    }

                }
            }

            // Clearing order_sn makes the summary one-shot; later sends use only the typed text.
            order_sn = null;
        }

        // Catches an empty edit box and also an order path where every field was empty.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.show(mContext, R.string.sgk_tip_content_not_null);
            return;
        }
        // Swaps the button for a spinner so the message can't be sent twice while the request is
        // pending; both callbacks restore it.
        onSendButtonToggle(false);
        RequestParams params = new RequestParams();
        params.put("uid", UID);
        params.put("msg", message);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.MESSAGE_SEND_MSG, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, responseString);
                onSendButtonToggle(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
                // Input is cleared only on success, so after a failure the text stays for another
                // try.
                editText.setText("");
                onSendButtonToggle(true);
                // The send response is parsed like a message list; any messages it returns are
                // appended at the bottom.
                onResultBack(responseString);
            }
        });
    }

    /**
     * Shared by the newer-message fetch and the send reply. Status 1 appends data at the end, and
     * any other status except -110301 shows the server's info text.
     */
    private void onResultBack(String json) {
        BeanMsgLetterList bean = JsonParseUtil.parseBean(json, BeanMsgLetterList.class);
        if (bean == null) {
            ToastUtil.showDataParseFailed(mContext);
            return;
        }
        switch (bean.getStatus()) {
            // This status is ignored without a toast.
            case -110301:
                break;
            case 1:
                if (bean.getData() != null) {
                    dataList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                    // Scrolls to the newest message; if data is an empty list this becomes -1.
                    int last = dataList.size() - 1;
                    listView.getRefreshableView().setSelection(last);
                }

                break;
            default:
                ToastUtil.show(mContext,bean.getInfo());
                break;
        }
    }

    /**
     * true shows the send button and hides the spinner, false does the reverse; both views share
     * one slot in the layout.
     */
    private void onSendButtonToggle(boolean flag) {
        if (flag) {
            buttonSend.setVisibility(View.VISIBLE);
            progressSend.setVisibility(View.GONE);
        } else {
            buttonSend.setVisibility(View.GONE);
            progressSend.setVisibility(View.VISIBLE);
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message_ = intent.getAction();
            // A new-message broadcast only re-runs the "up" fetch, which asks for messages after
            // the newest one held.
            if ("com.selbemex.crafter.BroadCastAction.PER_MSG_BROADCASE_ACTION".equals(message_)) {
                onRefreshData();
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter("com.selbemex.crafter.BroadCastAction.PER_MSG_BROADCASE_ACTION");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (receiver != null) unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the contact marker set in onInitView once the conversation closes.
        CrafterApplication.cunrrentContactUserId = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake registration lasts only while the activity is in the foreground and is undone in
        // onPause.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
