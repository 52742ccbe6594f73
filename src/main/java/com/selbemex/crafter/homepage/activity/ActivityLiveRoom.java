/*
 * Lists live rooms from LIVE_ROOM_LIST in a RecyclerView. roomList is shared with AdapterLiveRoom
 * and is refilled in place by the fetch callback. The list reloads on pull-to-refresh and on the
 * "com.selbemex.crafter.login" broadcast, whose receiver is registered in onRegisterReceiver. The
 * top-left icon opens a publish popup, the top-right icon opens search, and a back-to-top icon
 * appears once the tenth row is visible.
 */
package com.selbemex.crafter.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivitySearch;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.adapter.AdapterLiveRoom;
import com.selbemex.crafter.homepage.bean.BeanLiveRoom;
import com.selbemex.crafter.homepage.bean.LiveRoomInfo;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description：直播间
 */

public class ActivityLiveRoom extends BaseActivity {

    protected ImageView topLeft, topRight;
    private TextView topTitle;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout srl;
    private ImageView iv_back_top;
    private LinearLayoutManager lLM;
    private AdapterLiveRoom mAdapter;
    /**
     * Created at construction and passed to the adapter. getLiveData clears and refills this
     * instance, so the adapter always sees the current rows.
     */
    private List<LiveRoomInfo> roomList = new ArrayList<>();
    private PopupWindow mPopWindowPublish;
    /**
     * Reloads the room list when the login broadcast arrives; any other action is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)) {
                getLiveData();
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the current rows from roomList on each resume without making a network request.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onInitView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("直播间");
        topLeft = (ImageView) findViewById(R.id.img_layout_common_top_left);
        topRight = (ImageView) findViewById(R.id.img_layout_common_top_right);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);

        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);

        lLM = new LinearLayoutManager(mContext);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_live_room);
        mRecyclerView.setLayoutManager(lLM);

        mAdapter = new AdapterLiveRoom(mContext, false, roomList);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        getLiveData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //最后可见项达到第10条时显示返回顶部图标，否则隐藏
                int position = lLM.findLastVisibleItemPosition();
                // findLastVisibleItemPosition is zero-based, so 9 is the tenth row. A last visible
                // index of 8 hides the icon and 9 shows it. An empty list returns -1, which also
                // hides it.
                if (position >= 9)
                    iv_back_top.setVisibility(View.VISIBLE);
                else
                    iv_back_top.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getLiveData();

            }
        });

        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on the first tap and reused after that; it is always
                // anchored below the title view.
                if (mPopWindowPublish == null) {
                    mPopWindowPublish = AlertDialogUtil.showPopWindowPublish(mContext, mPopWindowPublish);
                }

                mPopWindowPublish.showAsDropDown(ActivityLiveRoom.this.findViewById(R.id.top_title));
            }
        });

        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(ActivityLiveRoom.this, ActivitySearch.class);
                ActivityHandover.startActivity(ActivityLiveRoom.this, searchIntent);
            }
        });

        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row without a scroll animation.
                mRecyclerView.scrollToPosition(0);
            }
        });

    }

    private void getLiveData() {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LIVE_ROOM_LIST, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Every load, including the first, shows the swipe spinner; onFinish turns it off
                // whatever the outcome.
                srl.setRefreshing(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                BeanLiveRoom data = JsonParseUtil.parseBean(responseString, BeanLiveRoom.class);
                if (data != null) {
                    if (data.getStatus() == 1) {
                        // Only a non-empty list replaces roomList, so an empty result keeps the
                        // rows already shown. A status other than 1 shows the server's info text,
                        // and an unparseable body shows "数据解析失败".
                        if (data.getData() != null && data.getData().size() > 0) {
                            roomList.clear();
                            roomList.addAll(data.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(mContext, data.getInfo());
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srl.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_live_room;
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.login");
        // Pairs with onUnRegisterReceiver, which unregisters this same receiver instance.
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onClick(View v) {

    }
}
