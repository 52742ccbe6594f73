/*
 * Shows a group's coupons and lets the user claim one or, when the caller marks the user as admin,
 * pick one to send back to the caller. onInitData reads group_id, group_name and isSelfAdmin from
 * the launching intent, builds the adapter on the shared couponList and loads the list.
 * Pull-to-refresh and a successful claim reload it the same way. The adapter reports taps through
 * onClickItem with a type code that either selects, claims or opens the coupon's usage page. The
 * send button returns the selected coupon with result code 1024, pairing with
 * launchActivityForResult, which uses request code 768.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.activity.ActivityCommentCamp;
import com.selbemex.crafter.interfaces.OnClickItemListener;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.bean.EventBusCouponNum;
import com.selbemex.crafter.sgkim.adapter.AdapterWelfareCoupon;
import com.selbemex.crafter.tabmy.activity.ActivityCouponEnableCamp;
import com.selbemex.crafter.tabmy.bean.CouponBase;
import com.selbemex.crafter.tabmy.bean.CouponItem;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ActivityTeamWelfareSelect extends BaseActivity implements OnClickItemListener {
        private SwipeRefreshLayout mSwipeRefresh;
        private RecyclerView mRecyclerView;
        private TextView tv_right_next;
        private LinearLayoutManager layoutManager;
        private AdapterWelfareCoupon mAdapter;
        // 列表数据List
        private List<BaseSerializableBean> couponList;
        /**
         * Never reassigned in this class, so the coupon-count event in getHotLiveList is posted on
         * every non-empty load.
         */
        private int pageType = 0;
        /**
         * Reset to 0 each time getBaseUrl builds a request and incremented once per non-empty
         * response; the URL does not include it, so every load fetches the same list.
         */
        private int page = 1;
        /**
         * Overwritten in onInitData before any load, so the adapter's end-of-list footer gets that
         * text rather than this default.
         */
        private String loadEndString = "小客已加载全部数据";

        /**
         * Read from the intent extra with a default of false; it decides whether the send button
         * appears and is also handed to the adapter.
         */
        private Boolean isSelfAdmin;

        private String group_id, group_name;
        /**
         * selectCoupon is the coupon picked with a type-2 tap and returned by the send button.
         * receiveWelfareCoupon is the one tapped with type 3, kept so the claim request and its
         * follow-up dialog both read the same item.
         */
        private CouponItem selectCoupon, receiveWelfareCoupon;
        private Boolean type;

        /**
         * Callers should launch through this so the request code is 768; this activity answers
         * with result code 1024 and the chosen coupon under key_welfare.
         */
        public static void launchActivityForResult(Activity activity,Intent intent){
                activity.startActivityForResult(intent,768);
        }


        @Override
        protected int getActivityLayout() {
                return R.layout.activity_team_welfare;
        }

        @Override
        protected void onAdapterLayout() {

        }

        @Override
        protected void onInitView() {
                ((TextView) findViewById(R.id.tv_center)).setText("群福利");
                findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                                finish();
                        }

                });

                tv_right_next=(TextView)findViewById(R.id.tv_right_next);
                mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.view_refresh);
                mRecyclerView = (RecyclerView) findViewById(R.id.view_recycler_view);
                // 使用LinearLayoutManager
                layoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(layoutManager);
        }

        @Override
        protected void onInitData() {
                group_id=getIntent().getStringExtra("group_id");
                group_name=getIntent().getStringExtra("group_name");
                // A missing extra means false: the send button stays hidden, so onClick's send
                // path is not reachable from the screen.
                isSelfAdmin=getIntent().getBooleanExtra("isSelfAdmin",false);
                if(isSelfAdmin){
                        tv_right_next.setVisibility(View.VISIBLE);
                        tv_right_next.setText("发送");
                }

                loadEndString = "以上是全部未使用优惠券";
                couponList = new ArrayList<>();
                // The adapter gets the same list instance that getHotLiveList clears and refills,
                // so only notifyDataSetChanged is needed after a load; this activity also serves
                // as its item-tap listener.
                mAdapter = new AdapterWelfareCoupon(this, true, couponList, isSelfAdmin,this);
                mRecyclerView.setAdapter(mAdapter);
                // The first load starts here; a null or empty group_id makes getHotLiveList send
                // nothing, leaving the list empty.
                getHotLiveList();
        }

        @Override
        protected void onSetListener() {
                tv_right_next.setOnClickListener(this);
                // 下拉刷新的监听事件
                mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                                getHotLiveList();
                        }
                });
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()){
                        case R.id.tv_right_next:
                                // Without an earlier type-2 tap, selectCoupon is null and the user
                                // is told to choose a coupon instead of returning.
                                if (selectCoupon!=null){
                                        Intent intent=new Intent();
                                        intent.putExtra("key_welfare",selectCoupon);
                                        setResult(1024,intent);
                                        finish();
                                        // Cleared after finish() has only been requested; the
                                        // result intent already holds the coupon, so clearing does
                                        // not change what the caller receives.
                                        selectCoupon=null;
                                }else {
                                        Toast.makeText(mContext,"请选择优惠券",Toast.LENGTH_LONG).show();
                                }
                                break;
                }

        }

        @Override
        protected void onRegisterReceiver() {

        }

        @Override
        protected void onUnRegisterReceiver() {

        }

        /**
         * 获取群组优惠券列表
         */
        private void getHotLiveList() {
                // With no group id no request is sent and the refresh spinner is never started.
                if (!TextUtils.isEmpty(group_id)){

                        AsyncHttpUtil.doGet(ActivityTeamWelfareSelect.this, getBaseUrl(),
                                new TextHttpResponseHandler() {
                                        @Override
                                        public void onStart() {
                                                super.onStart();
                                                // onStart shows the spinner and onFinish hides it,
                                                // so a pull-to-refresh gesture ends with the
                                                // indicator off whether the request failed or
                                                // succeeded.
                                                mSwipeRefresh.setRefreshing(true);
                                        }

                                        @Override
                                        public void onFinish() {
                                                super.onFinish();
                                                mSwipeRefresh.setRefreshing(false);
                                        }

                                        @Override
                                        public void onFailure(int statusCode,
                                                              Header[] headers, String responseString,
                                                              Throwable throwable) {
                                        }

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers,
                                                              String responseString) {
                                                Log.i("TAG","群组优惠券==="+responseString);
                                                // A body that fails to parse leaves the previous
                                                // list untouched; any parsed body clears the list
                                                // first, whatever its status.
                                                CouponBase couponList2 = JsonParseUtil.parseBean(responseString, CouponBase.class);
                                                if (couponList2 != null) {
                                                        couponList.clear();
                                                        if (1 == couponList2.getStatus()) {
                                                                if (couponList2.data != null){
                                                                        if (couponList2.data.size() > 0) {
                                                                                // 计算当前是第几页数据
                                                                                page++;
                                                                                for (int i = 0; i < couponList2.data.size(); i++) {
                                                                                        // Every fetched coupon starts unselected, so a
                                                                                        // highlight from before the reload is not carried
                                                                                        // over, although selectCoupon still refers to the
                                                                                        // earlier object.
                                                                                        couponList2.data.get(i).isSelect=false;
                                                                                }
                                                                                couponList.addAll(couponList2.data);
                                                                                if (pageType == 0){
                                                                                        // The count text wraps the response's info field,
                                                                                        // for example info "3" becomes 未使用(3).
                                                                                        EventBus.getDefault().post(new EventBusCouponNum("未使用(" + couponList2.getInfo() + ")"));
                                                                                }
                                                                                // Fewer than 10 items is read as the last page: 7
                                                                                // coupons call endLoadMore with loadEndString, while
                                                                                // 10 or more call stopLoadMore instead.
                                                                                if (couponList2.data.size() < 10) {
                                                                                        mAdapter.endLoadMore(loadEndString);
                                                                                } else {
                                                                                        mAdapter.stopLoadMore(null);
                                                                                }
                                                                        } else {
                                                                                // An empty data array shows a single BeanCommonEmpty
                                                                                // placeholder instead of a blank list.
                                                                                couponList.add(new BeanCommonEmpty());
                                                                        }
                                                                }else {
                                                                        // Status 1 with no data array shows the server
                                                                        // message and leaves the list empty.
                                                                        ToastUtil.show(ActivityTeamWelfareSelect.this, couponList2.getInfo());
                                                                }

                                                        } else if (-10607 == couponList2.getStatus()) {
                                                                // Status -10607 is handled like an empty result,
                                                                // with the placeholder row instead of a toast.
                                                                couponList.add(new BeanCommonEmpty());
                                                        } else {
                                                                ToastUtil.show(ActivityTeamWelfareSelect.this, couponList2.getInfo());
                                                        }
                                                        // Runs for every parsed response, so the cleared
                                                        // list is redrawn even when only a toast was shown.
                                                        mAdapter.notifyDataSetChanged();
                                                }
                                        }

                                });
                }
        }

        /**
         * 获取请求接口的url
         */
        private String getBaseUrl() {
               // Resetting page happens here, as a side effect of building the URL, before the
               // request is sent.
               page= 0;
                // group_id is appended with & rather than ?, so the endpoint constant must already
                // carry a query string.
                return SgkRequestAPI.GROUP_CHAT_COUPON_LIST+"&group_id="+group_id;
        }

        @Override
        public void onClickItem(int position, int type) {
                // Type codes come from the adapter: 1 only shows a toast, 2 marks the coupon for
                // sending, 3 claims it, and 4 opens where it can be used.
                switch (type){
                        case 1:
                                Toast.makeText(ActivityTeamWelfareSelect.this,"item点击",Toast.LENGTH_SHORT).show();
                                break;
                        case 2:
                                // The entry at position is cast to CouponItem, so these taps rely
                                // on the adapter reporting only rows that hold coupons, not the
                                // placeholder row.
                                selectCoupon=(CouponItem)couponList.get(position);
                                break;
                        case 3:
                                receiveWelfareCoupon=(CouponItem)couponList.get(position);
                                receiveWelfareCoupon();
                                break;
                        case 4:
                                    CouponItem couponItem=(CouponItem)couponList.get(position);
                                // use_group_type decides the destination: group_all opens the camp
                                // list, group_single logs an analytics event and opens topic_url
                                // in the H5 detail page, and group_multiple opens the camps the
                                // coupon applies to, passing its coupon_id. An empty or other
                                // value does nothing.
                                if (!TextUtils.isEmpty(couponItem.use_group_type)){
                                        if ("group_all".equals(couponItem.use_group_type)) {
                                                Intent intent = new Intent(mContext, ActivityCommentCamp.class);
                                                ActivityHandover.startActivity(ActivityTeamWelfareSelect.this, intent);
                                        }else if ("group_single".equals(couponItem.use_group_type)) {
                                                HashMap<String, String> map = new HashMap<String, String>();
                                                map.put("come_from", "优惠券列表");
                                                MobclickAgent.onEvent(mContext, "sgk_camp_detail", map);
                                                GoToOtherActivity.go2TopicDetailH5(ActivityTeamWelfareSelect.this, couponItem.topic_url);
                                        }else if ("group_multiple".equals(couponItem.use_group_type)) {
                                                Intent intent = new Intent(mContext, ActivityCouponEnableCamp.class); //点击立即使用跳转到指定课程列表
                                                intent.putExtra("coupon_id", couponItem.coupon_id);
                                                ActivityHandover.startActivity(ActivityTeamWelfareSelect.this, intent);
                                        }
                                }

                                break;
                }
        }

        private void receiveWelfareCoupon() {
                // Both ids are needed by the claim request; a missing one is reported with a toast
                // and nothing is sent.
                if (TextUtils.isEmpty(group_id)) {
                        ToastUtil.show(mContext, "群组Id为空");
                        return;
                }
                if (TextUtils.isEmpty(receiveWelfareCoupon.coupon_id))
                        { ToastUtil.show(mContext, "优惠券Id为空");
                                return;
                        }
                RequestParams params = new RequestParams();

                params.put("group_id", group_id);
                params.put("coupon_id", receiveWelfareCoupon.coupon_id);

                AsyncHttpUtil.doPost(mContext, SgkRequestAPI.RECEIVE_WELFARE_COUPON, params, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                // On failure the raw response body is shown as the toast text.
                                ToastUtil.show(mContext,s);
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                                        Log.i("TAG","arg2===="+s);
                                        BaseSerializableBean tempBean = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
                                        if (tempBean != null) {
                                                // Any status other than 1, or an unparsable body,
                                                // ends silently without a message or reload.
                                                if (tempBean.getStatus() == 1) {
                                                        // A successful claim reloads the list from the
                                                        // server, then offers to go and use the coupon.
                                                        getHotLiveList();
                                                        AlertPopupWindowUtil.showAlertWindow(ActivityTeamWelfareSelect.this, "去使用", "享受更多优惠赶快去使用吧", new OnDialogClickListener() {
                                                                @Override
                                                                public void onClickOk() {
                                                                        // Same routing as tap type 4, but driven by
                                                                        // receiveWelfareCoupon, which still holds the
                                                                        // claimed coupon while the dialog is open even
                                                                        // though the list has been reloaded.
                                                                        if (!TextUtils.isEmpty(receiveWelfareCoupon.use_group_type)) {
                                                                                if ("group_all".equals(receiveWelfareCoupon.use_group_type)) {
                                                                                        Intent intent = new Intent(mContext, ActivityCommentCamp.class);
                                                                                        ActivityHandover.startActivity(ActivityTeamWelfareSelect.this, intent);
                                                                                } else if ("group_single".equals(receiveWelfareCoupon.use_group_type)) {
                                                                                        HashMap<String, String> map = new HashMap<String, String>();
                                                                                        map.put("come_from", "优惠券列表");
                                                                                        MobclickAgent.onEvent(mContext, "sgk_camp_detail", map);
                                                                                        GoToOtherActivity.go2TopicDetailH5(ActivityTeamWelfareSelect.this, receiveWelfareCoupon.topic_url);
                                                                                } else if ("group_multiple".equals(receiveWelfareCoupon.use_group_type)) {
                                                                                        Intent intent = new Intent(mContext, ActivityCouponEnableCamp.class); //点击立即使用跳转到指定课程列表
                                                                                        intent.putExtra("coupon_id", receiveWelfareCoupon.coupon_id);
                                                                                        ActivityHandover.startActivity(ActivityTeamWelfareSelect.this, intent);
                                                                                }
                                                                        }
                                                                }

                                                                @Override
                                                                public void onClickCancel() {

                                                                }

                                                        });
                                                }
                                        }
                        }
                });

        }
}
