/*
 * Shows the user's play history in a pull-to-refresh list. The view setup wires a RecyclerView to
 * an adapter built over the playList field, and getPlayList fetches COURSE_PLAY_LIST both at data
 * init and on every pull. The response handler clears and refills playList in place, then notifies
 * the adapter. When the server sends null data or a status other than 1, it puts in a single
 * BeanCurriculumHomeEmpty row. The refresh spinner is turned on in onStart and off in onFinish, so
 * it clears whether the request succeeds or fails.
 */
package com.selbemex.crafter.course.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.adapter.AdapterPlayRecorded;
import com.selbemex.crafter.course.bean.PlayList;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 播放记录
 */
public class ActivityPlayRecorded extends BaseActivity {

    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager lLM;
    private AdapterPlayRecorded mAdapter;
    /**
     * Rows the adapter displays. The same instance is handed to the adapter, so every update
     * clears and refills it rather than assigning a new list.
     */
    private List<BaseSerializableBean> playList;
    private TextView topTitle;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_play_recorded;
    }

    @Override
    protected void onInitView() {
        topTitle = findViewById(R.id.tv_layout_common_topbar_title);
        topTitle.setText("播放记录");

        playList = new ArrayList<>();
        srl = findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        lLM = new LinearLayoutManager(mContext);
        mRecyclerView = findViewById(R.id.rv_play_list);
        mRecyclerView.setLayoutManager(lLM);
        // The adapter receives the playList instance itself. Later changes to that instance only
        // reach the screen through the notifyDataSetChanged calls in getPlayList.
        mAdapter = new AdapterPlayRecorded(mContext, false, playList);
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.iv_back_finish).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        getPlayList();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPlayList();
            }
        });
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {

    }

    // 获取播放记录列表
    private void getPlayList(){
        // Both the first load and each pull-to-refresh run this request. The response handler
        // decides between real rows, a placeholder row or a toast.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.COURSE_PLAY_LIST, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl.setRefreshing(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network failure playList is not touched, so any rows already shown stay on
                // screen.
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PlayList playlist = JsonParseUtil.parseBean(responseString, PlayList.class);
                if (playlist != null){
                    if (playlist.getStatus() == 1){
                        if (playlist.getData() != null){
                            // A non-null but empty data list changes nothing, so the previous rows
                            // stay as they were.
                            if (playlist.getData().size() > 0){
                                playList.clear();
                                playList.addAll(playlist.getData());
                                mAdapter.notifyDataSetChanged();
                            }
                        }else{
                            playList.clear();
                            // When data is null, one placeholder row stands in for the whole list.
                            playList.add(new BeanCurriculumHomeEmpty());
                            mAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // Any status other than 1 also shows the placeholder row, then toasts the
                        // server's info text.
                        playList.clear();
                        playList.add(new BeanCurriculumHomeEmpty());
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.show(mContext, playlist.getInfo());
                    }
                }else{
                    // A response that fails to parse leaves the list as it was and only shows a
                    // toast.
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
}
