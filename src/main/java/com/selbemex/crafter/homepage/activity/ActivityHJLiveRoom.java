/*
 * Shows a pull-to-refresh list of live rooms, loads further pages as the user scrolls, and wires
 * HJSDK callbacks for starting a broadcast, partner login and profile cards. getListData loads the
 * first page and replaces datalist. It also applies the room's tag name, saved uid and token, and
 * broadcast button through onSetLiveData. getListMoreData appends the next page. Both loaders
 * store the server's offset in mOffsetId, which moreUrl adds to the request, and a pull-to-refresh
 * clears it before reloading. The adapter reads datalist directly, so every change to the list is
 * followed by a notify call.
 */
package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.sdk.hjbase.env.CustomizedProfileCardCallback;
import com.bralefen.sdk.hjbase.env.PartnerLoginFailCallback;
import com.bralefen.sdk.hjbase.env.PartnerLoginSuccessCallback;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.services.VipInfoHJLiveService;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.homepage.adapter.AdapterHJLiveGrid;
import com.selbemex.crafter.homepage.bean.HJLive;
import com.selbemex.crafter.homepage.bean.HJLiveData;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description : 直播广场
 */
public class ActivityHJLiveRoom extends BaseActivity {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager LLayoutManager;
    private AdapterHJLiveGrid mAdapter;
    private SwipeRefreshLayout srl;
    private PopupWindow mPopWindowHJLive;
    /**
     * live_start is hidden for user status 0 and given the start-broadcast click handler for
     * status 1 or 2.
     */
    private ImageView iv_back_top, live_start;
    /**
     * Holds the last parsed response from either loader; each success handler overwrites it.
     */
    private HJLive parent;
    /**
     * Offset taken from the most recent response with data; null before the first page has
     * arrived.
     */
    private String mOffsetId = null;
    /**
     * Backing list handed to the adapter at creation; both loaders change it in place.
     */
    private List<BaseSerializableBean> datalist = new ArrayList<BaseSerializableBean>();
    private LoadingView loadingView;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_hj_live_room;
    }

    @Override
    protected void onInitView() {
        loadingView= (LoadingView) findViewById(R.id.view_live_loading);
        ((TextView) findViewById(R.id.text_layout_common_top_title)).setText("直播");
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        live_start = (ImageView) findViewById(R.id.iv_live_start);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        mRecyclerView = (RecyclerView) findViewById(R.id.squareGridView);
        // Kept in a field so the scroll listener can ask for the last visible position.
        LLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void onInitData() {
        //绑定Adapter
        mRecyclerView.setLayoutManager(LLayoutManager);
        mAdapter = new AdapterHJLiveGrid(mContext, true, datalist);
        mRecyclerView.setAdapter(mAdapter);
        // Loads the first page; the refresh listener set below reloads that same page.
        getListData();
        //下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging before reloading; the first-page response then stores a new
                // offset.
                mOffsetId = null;
                getListData();
            }
        });
    }

    /**
     * Shows the start button and binds a click that first calls HJSDK.checkPasswordBinding with
     * the user's uid and token. Only a non-null success result goes on to clear the stored author
     * info and call HJSDK.startLive. The failure callback does nothing, and an exception from
     * either SDK call is printed and otherwise dropped.
     */
    private void startLive(final HJLiveData.UserBean user) {
        live_start.setVisibility(View.VISIBLE);
        live_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //验证主播权限
                    HJSDK.checkPasswordBinding((Activity) mContext, user.getUid(), user.getToken(), true, new PartnerResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            if (o != null) {
                                try {
                                    SgkUserInfoUtil.removeHJAuthorInfo(mContext);
                                    HJSDK.startLive((Activity) mContext, user.getUid(), user.getToken(), null, null);
                                } catch (HjSdkException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object o) {

                        }
                    });
                } catch (HjSdkException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the first page's room data: the tag name, the user's uid and token saved to
     * preferences, and the broadcast button chosen by the user's status.
     */
    private void onSetLiveData(HJLiveData liveData) {
        //设置直播间标签
        if (!TextUtils.isEmpty(liveData.getName()) && liveData.getName().length() > 4) {
            // Drops the first four characters of the name as a tag prefix; names not longer than
            // four characters are skipped.
            String tagName = liveData.getName().substring(4, liveData.getName().length());
            if (!TextUtils.isEmpty(tagName)) {
                HJSDK.setTagName(tagName);
            }
        }
        /**直播状态,0未直播,1直播*/
        if (liveData.getUser() != null) {
            //保存主播HJ_UID和HJ_Token信息
            if (!TextUtils.isEmpty(liveData.getUser().getUid())) {
                // Each value is saved only when non-empty, so an empty uid or token skips its
                // save.
                SharedPreferencesUtil.saveUserHJUID(mContext, liveData.getUser().getUid());
            }
            if (!TextUtils.isEmpty(liveData.getUser().getToken())) {
                SharedPreferencesUtil.saveUserHJToken(mContext, liveData.getUser().getToken());
            }
            //设置主播图标
            if (liveData.getUser().getStatus() == 0) {
                //未直播
                live_start.setVisibility(View.GONE);
            } else if (liveData.getUser().getStatus() == 1) {
                //直播
                startLive(liveData.getUser());
            } else if (liveData.getUser().getStatus() == 2) {
                // Status 2 is handled the same as status 1; any other status leaves the button as
                // it was.
                startLive(liveData.getUser());
            }
        }
    }

    /**
     * Builds the base list URL plus the user id plus "&offset=" and the current offset; for
     * example, offset "abc" ends the URL with "&offset=abc". The scroll listener compares this
     * string with the adapter's held URL so it does not request the same offset twice.
     */
    private String moreUrl() {
        return SgkRequestAPI.HJ_LIVE_ROOM_LIST + SgkUserInfoUtil.getUserId(mContext) + "&offset=" + mOffsetId;
    }

    private void getListMoreData() {
        AsyncHttpUtil.doGet(mContext, moreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Records this URL with the adapter as the request in flight; the scroll check
                // reads it back through getHoldLoadMoreUrl.
                mAdapter.startLoadMore(moreUrl(), null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
                // Tells the adapter the page failed; the adapter's reload listener, set in
                // onSetListener, calls getListMoreData again.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                // 解析返回的JSON字符串
                parent = JsonParseUtil.parseBean(result, HJLive.class);
                if (parent != null) {
                    if (parent.getStatus() == 1) {
                        if (parent.getData() != null) {
                            if ((parent.getData().getFeeds() != null) && (parent.getData().getFeeds().size() > 0)) {
                                datalist.addAll(parent.getData().getFeeds());
                                //刷新
                                mAdapter.notifyItemRangeInserted(datalist.size() - parent.getData().getFeeds().size(), parent.getData().getFeeds().size());
                                //加载
                                if (parent.getData().isMore()) {
                                    // stopLoadMore is used when the server reports more pages, and
                                    // endLoadMore when it reports none.
                                    mAdapter.stopLoadMore(null);
                                } else {
                                    //加载完毕
                                    mAdapter.endLoadMore(null);
                                }
                            } else {
                                //数据加载完毕
                                Toast.makeText(getApplicationContext(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                                // An empty page shows a toast and calls stopLoadMore instead of
                                // endLoadMore.
                                mAdapter.stopLoadMore(null);
                            }
                            // The offset is updated whenever data is present, including an empty
                            // page.
                            mOffsetId = parent.getData().getOffset();
                        }
                    } else {
                        //状态异常
                        ToastUtil.show(mContext, parent.getInfo());
                        mAdapter.stopLoadMore(null);
                    }
                } else {
                    //数据解析失败
                    ToastUtil.show(mContext, "数据解析失败");
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getListData() {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.HJ_LIVE_ROOM_LIST + SgkUserInfoUtil.getUserId(mContext), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner is shown here and hidden in onFinish, which runs after both success
                // and failure.
                srl.setRefreshing(true);
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                // 解析返回的JSON字符串
                parent = JsonParseUtil.parseBean(result, HJLive.class);
                if (parent != null) {
                    if (parent.getStatus() == 1) {
                        if (parent.getData() != null) {
                            // Runs before the feed check, so the tag, credentials and button are
                            // updated even when the room list is empty.
                            onSetLiveData(parent.getData());
                            if ((parent.getData().getFeeds() != null) && (parent.getData().getFeeds().size() > 0)) {
                                //数据集合清除
                                datalist.clear();
                                //刷新
                                datalist.addAll(parent.getData().getFeeds());
                                // The whole list was replaced, so a full notifyDataSetChanged is
                                // used here instead of a range insert.
                                mAdapter.notifyDataSetChanged();
                                //加载
                                if (parent.getData().isMore()) {
                                } else {
                                    //加载完毕
                                    mAdapter.endLoadMore(null);
                                }
                            }else {
                                datalist.clear();
                                // An empty feed leaves the list holding a single
                                // BeanCurriculumHomeEmpty item instead of no items.
                                datalist.add(new BeanCurriculumHomeEmpty());
                                mAdapter.notifyDataSetChanged();
                            }
                            mOffsetId = parent.getData().getOffset();
                        }
                    } else {
                        ToastUtil.show(mContext, parent.getInfo());
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srl.setRefreshing(false);
                // Hides the loading overlay once the first request finishes, whether it succeeded
                // or failed; later refreshes hide it again with no effect.
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onSetListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currentPos = LLayoutManager.findLastVisibleItemPosition();
                int count = mAdapter.getItemCount();
                // The back-to-top button appears once the last visible position is 10 or more,
                // which is the eleventh row.
                if (currentPos >= 10) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
                // 底部加载更多
                if (mAdapter.enableLoadMore() && dy > 0 && count - currentPos < 2 && (mAdapter.getHoldLoadMoreUrl() == null || !mAdapter.getHoldLoadMoreUrl().equals(moreUrl()))) {
                    getListMoreData();
                }
            }
        });
        //重新加载
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Retries the next page after a failure, using the same offset because mOffsetId
                // changes only on success.
                getListMoreData();
            }
        });
        /** 花椒SDK登录成功回调**/
        HJSDK.setPartnerLoginSuccessCallback(new PartnerLoginSuccessCallback() {
            @Override
            public void onPartnerLoginSuccess(String partner_uid, String partner_token, String hj_uid) {
                // partner_uid：合作方用户标识
                // hj_uid：花椒直播内部用户id
                // partner_token：合作方用户令牌
                VipInfoHJLiveService.startActionSubmitHJLiveAnchorId(mContext, hj_uid);
            }
        });
        /** 花椒SDK登录失败回调**/
        HJSDK.setPartnerLoginFailCallback(new PartnerLoginFailCallback() {
            @Override
            public void onPartnerLoginFail(String partnerID, String partnerToken) {
                ToastUtil.show(mContext, "花椒帐号激活失败,请重新登录后重试");
                // Shows a toast, then sends the user to the login screen.
                GoToOtherActivity.goToLogin((Activity) mContext);
            }
        });
        /** 花椒SDK主播卡片回调 **/
        HJSDK.setCustomizedProfileCardCallback(new CustomizedProfileCardCallback() {
            @Override
            public void dismissDialog() {
                // The SDK may ask to dismiss before any popup was created, hence the null check.
                if (mPopWindowHJLive != null) {
                    mPopWindowHJLive.dismiss();
                }
            }

            @Override
            public void showDialog(Activity activity, String clickUid, String nikeName, String avatar, int fansNum, int level, int gender) {
                /**
                 *  clickUid 主播花椒uid
                 */
                if (SgkUserInfoUtil.getHJAuthorInfo(mContext) != null && !TextUtils.isEmpty(SgkUserInfoUtil.getHJAuthorInfo(mContext).getHjId()) && clickUid.equals(SgkUserInfoUtil.getHJAuthorInfo(mContext).getHjId())) {
                    mPopWindowHJLive = AlertPopupWindowUtil.showPopWindowHJLive(mContext);
                    // Anchors the popup at the bottom of the decor view of the activity that the
                    // SDK supplies.
                    mPopWindowHJLive.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            }

            @Override
            public void requestSuccess(String uid, String nickName, String avatar, int fansNum, int level, int gender) {
                // uid 花椒uid
                // nickName 花椒昵称
                // avatar 花椒头像
                // fansNum 花椒粉丝数
                // level 花椒级别
                // gender 花椒性别
            }

            @Override
            public void requestFail() {
            }
        });
        // This activity is the click listener, and onClick handles only iv_back_top.
        iv_back_top.setOnClickListener(this);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                //滚动至顶部
                mRecyclerView.scrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}
