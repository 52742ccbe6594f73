/*
 * Shows the members of one team in a pull-to-refresh list. onInitView binds the list and refresh
 * views, and onInitData then builds the adapter, reads the "tribe_id" extra and starts the first
 * fetch through NimUIKit's team provider. Each fetch result is sorted and then posted to the main
 * looper, which refills the one list instance the adapter holds and notifies it. Because the
 * adapter keeps that reference, the list must be changed in place and never reassigned after the
 * adapter is built.
 */
package com.selbemex.crafter.sgkim.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgkim.adapter.AdapterTeamMembers;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 查看群成员列表
 */

public class TeamMembersList extends BaseActivity {
    private static final int REQUEST_CODE = 1;
    private String mTribeId;
    private RecyclerView rvRecyclerView;
    private AdapterTeamMembers mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private TextView mInviteToJoinTribe;
    private TextView mAddTribeMembers;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread the SDK
     * callback uses.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<TeamMember> mList = new ArrayList<>();
    private Set<String> mContactUserIdSet = new HashSet<>();
    /**
     * Delegates to refreshAdapter, which posts the notify again, so running it from any thread is
     * fine.
     */
    private Runnable reindexRunnable = new Runnable() {
        @Override
        public void run() {
            refreshAdapter();
        }
    };

    @Override
    protected int getActivityLayout() {
        return R.layout.sgkim_group_members;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitView() {
        rvRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        //返回按钮
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    @Override
    protected void onInitData() {
        // The view fields from onInitView must already be set here. This instance goes to the
        // adapter, so every later update mutates it instead of replacing it.
        mList = new ArrayList<>();
        mAdapter = new AdapterTeamMembers(this, mList);
        mLayoutManager = new LinearLayoutManager(mContext);
        rvRecyclerView.setLayoutManager(mLayoutManager);
        rvRecyclerView.setAdapter(mAdapter);
        rvRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Null if the extra is missing; the value goes to the fetch unchanged.
        mTribeId = this.getIntent().getStringExtra("tribe_id");
        // The first load runs here. The swipe listener below repeats the same fetch, so a manual
        // refresh and the first load behave the same way.
        getTribeMembers();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTribeMembers();
            }
        });
    }

    private void getTribeMembers() {
        // The spinner is shown for every fetch, including the first one started from onInitData.
        mSwipeRefreshLayout.setRefreshing(true);
        NimUIKit.getTeamProvider().fetchTeamMemberList(mTribeId, new SimpleCallback<List<TeamMember>>() {

            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                // The spinner is stopped on every callback, whether the fetch succeeded or failed.
                mSwipeRefreshLayout.setRefreshing(false);
                // A failure or a null or empty result leaves mList untouched, so the members
                // already shown stay on screen.
                if (success && result != null && !result.isEmpty()) {
                    onSuccessGetMembers(result);
                }
            }
        });
    }

    private void onSuccessGetMembers(List<TeamMember> members) {
        // Once the activity is finishing, results are dropped so no list update is posted to a
        // closing screen.
        if (members == null || isFinishing()) {
            return;
        }
        // Sorts the SDK's list in place on the callback thread, before the copy into mList.
        Collections.sort(members, TeamHelper.teamMemberComparator);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The contents are swapped through clear and addAll so that the adapter, which
                // holds this same list object, sees the new members.
                mList.clear();
                mList.addAll(members);
                mContactUserIdSet.clear();

                // The notify runs in the same pass as the list swap.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void refreshAdapter() {
        // Posting keeps notifyDataSetChanged on the UI thread even when the caller is on another
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onAdapterLayout() {

    }

    private void openTribeListFragment() {
        // Opens ActivityMain and closes this screen, so Back does not return here.
        ActivityHandover.startActivity(this, new Intent(this, ActivityMain.class));
        finish();
    }

    private void ShowInviteToJoinTribeDialog() {
    }
}
