/*
 * Shows the hottest-creator ranking. It builds an empty list and adapter, asks HotRankingPresenter
 * for the ranking, and fills the list when getDarenRankingSuccess returns. Tapping a row's avatar
 * opens that user's home page. Tapping its follow button sends a follow request through the
 * presenter, and the follow callbacks then update that row using the position saved in
 * clickPosition. The toolbar and the status-bar placeholder start fully transparent and fade in as
 * AlphaScrollView reports scroll progress through onTranslucent.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.DarenRankingBean;
import com.selbemex.crafter.sgk_shop.adapter.parttime.HotRankingAdapter;
import com.selbemex.crafter.sgk_shop.presenter.parttime.HotRankingPresenter;
import com.selbemex.crafter.sgk_shop.utils.AlphaScrollView;
import com.selbemex.crafter.sgk_shop.utils.BaseToolbar;
import com.selbemex.crafter.sgk_shop.utils.TranslucentListener;
import com.selbemex.crafter.sgk_shop.view.parttime.HotRankinglView;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HotRankingActivity extends BaseActivity implements HotRankinglView, TranslucentListener {
    private RecyclerView recycler_hot_ranking;
    private AlphaScrollView scrollView;
    private BaseToolbar toolbar; // 标题栏
    private View view_status_bar;
    private HotRankingPresenter hotRankingPresenter;
    private HotRankingAdapter hotRankingAdapter;
    /**
     * This is the adapter's own backing list, and rows are read from it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    private List<DarenRankingBean> darenRankingBeanList;
    /**
     * Scratch list of the tapped row's image URLs, cleared and refilled on each image click.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Position of the row whose follow button was last tapped. userAddFlowSuccess and
     * userCancelFlowSuccess update this row, so it is set before flowUser is called.
     */
    private int clickPosition = 0;
    @Override
    protected int getActivityLayout() { return R.layout.activity_hot_ranking; }

    @Override
    protected void onInitView() {
        Utils.setNoStatusBar(this);
        recycler_hot_ranking = findViewById(R.id.recycler_hot_ranking);
        scrollView = findViewById(R.id.scrollView);
        toolbar = findViewById(R.id.toolbar);
        view_status_bar = findViewById(R.id.view_status_bar);
        hotRankingList();
        scrollView.setTranslucentListener(this);
        // Gives the placeholder view the height of the status bar, so the fading header also
        // covers that strip.
        ViewGroup.LayoutParams layoutParams = view_status_bar.getLayoutParams();
        layoutParams.height = Utils.getStatusBarHeight(mContext);
        // The dialog is closed in getDarenRankingSuccess whether or not any rows arrived.
        PromptManager.showProgressDialog(mContext, "正在加载...");
    }
    @Override
    protected void onAdapterLayout() {}
    @Override
    protected void onInitData() {
        toolbar.setTitle("最热达人排行榜");
        // Both views start invisible, and onTranslucent raises their alpha as the page scrolls.
        toolbar.setAlpha(0);
        view_status_bar.setAlpha(0);
        hotRankingPresenter = new HotRankingPresenter();
        hotRankingPresenter.attachView(this);
        hotRankingPresenter.getHotRanking(mContext);
    }
    @Override
    protected void onRegisterReceiver() {}

    @Override
    protected void onUnRegisterReceiver() {}

    @Override
    protected void onSetListener() {
        toolbar.setLeftListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_titlebar_left) {
            finish();
        }
    }

    private void hotRankingList() {
        darenRankingBeanList = new ArrayList<>();
        hotRankingAdapter = new HotRankingAdapter(darenRankingBeanList, this);

        // Vertical scrolling is turned off so the whole list is laid out inside AlphaScrollView.
        // The outer view then does all the scrolling, which is what drives the header fade.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;//然后重写canScrollVertically方法，控制recyclerview禁止上下滑动
            }
        };
        recycler_hot_ranking.setLayoutManager(linearLayoutManager);
        // With nested scrolling disabled, flings go to the outer scroll view rather than the
        // RecyclerView.
        recycler_hot_ranking.setNestedScrollingEnabled(false);
        recycler_hot_ranking.setHasFixedSize(true);
        recycler_hot_ranking.setFocusable(false);
        recycler_hot_ranking.setAdapter(hotRankingAdapter);
        hotRankingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter,@NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.img_avatar) {
                    // Casts mContext to Activity, so this relies on mContext being an Activity.
                    GoToOtherActivity.goToUserHome((Activity) mContext, darenRankingBeanList.get(position).getUser_id());
                } else if (id == R.id.tv_guan_status) {
                    // Following needs a logged-in user. Anyone else is sent to the login screen,
                    // and clickPosition is left untouched.
                    if (SgkUserInfoUtil.userHasLogin(mContext)) {
                        clickPosition = position;
                        hotRankingPresenter.flowUser(mContext, darenRankingBeanList.get(position).getUser_id());
                    } else {
                        GoToOtherActivity.goToLogin((Activity) mContext);
                    }
                }
            }
        });
        // 点击图片查看大图
        hotRankingAdapter.setOnItemClickLIistener(new HotRankingAdapter.OnItemClickListener() {
            @Override
            public void onitemClickListener(View view, int position, int childPosition, int imgListSize) {
                // Gathers the host_pic URL of every image in the tapped row. For example, a row
                // with three images gives a three-URL list, and childPosition picks which one the
                // viewer opens first.
                list.clear();
                for (int i = 0; i < darenRankingBeanList.get(position).getList().size(); i++) {
                    list.add(darenRankingBeanList.get(position).getList().get(i).getHost_pic());
                }
                // 点击的不同的的位置的时候传递当前的位置的item，
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < HotRankingActivity.this.list.size(); i++) {
                    list.add(HotRankingActivity.this.list.get(i));
                }
                Intent intent=new Intent(mContext, ActivitySgqShowIM.class);
                intent.putExtra("index", childPosition);// 默认选中第几个
                intent.putExtra("isSgq", true);
                intent.putStringArrayListExtra("imageUrl", list);
                ActivityHandover.startActivity(HotRankingActivity.this, intent);
            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void getDarenRankingSuccess(List<DarenRankingBean> daRenTopList) {
        // An empty result leaves the list as it is. Rows are appended to the adapter's own backing
        // list, so the following setNewData hands it that same list again to refresh the display.
        if (daRenTopList.size() > 0) {
            darenRankingBeanList.addAll(daRenTopList);
            hotRankingAdapter.setNewData(darenRankingBeanList);
        }
        PromptManager.closeProgressDialog();
    }

    @Override
    public void userAddFlowSuccess() {
        // A successful follow sets the status to "1", and setData then redraws just that one row.
        darenRankingBeanList.get(clickPosition).setGuan_status("1");
        hotRankingAdapter.setData(clickPosition, darenRankingBeanList.get(clickPosition));
    }

    @Override
    public void userCancelFlowSuccess() {
        // Mirrors userAddFlowSuccess but sets the status back to "0".
        darenRankingBeanList.get(clickPosition).setGuan_status("0");
        hotRankingAdapter.setData(clickPosition, darenRankingBeanList.get(clickPosition));

    }

    @Override
    public void onTranslucent(float alpha) {
        // alpha comes from AlphaScrollView. Applying it to both views keeps the toolbar and the
        // status-bar strip fading together.
        toolbar.setAlpha(alpha);
        view_status_bar.setAlpha(alpha);
    }

    @Override
    public void onTranslucent(int position) {

    }
}
