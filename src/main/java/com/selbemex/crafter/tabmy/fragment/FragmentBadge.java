/*
 * Shows a user's badges in a three-column grid and lets a badge be inspected and claimed. The
 * fragment arguments choose the tag, the user, and whether the list arrives grouped under title
 * rows. The initial load and pull-to-refresh use the same loader, which replaces the shared badges
 * list that the adapter draws. Tapping a badge fetches its details and opens a popup. The popup
 * calls back into this fragment's onClickBadge, which claims the badge and updates its status in
 * place at the same position.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.tabmy.adapter.AdapterBadge;
import com.selbemex.crafter.tabmy.bean.BadgeDivide;
import com.selbemex.crafter.tabmy.bean.BadgeInfo;
import com.selbemex.crafter.tabmy.bean.BadgeItem;
import com.selbemex.crafter.tabmy.bean.BeanBadgeDivide;
import com.selbemex.crafter.tabmy.bean.BeanBadgeList;
import com.selbemex.crafter.tabmy.interf.OnClickableListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FragmentBadge extends BaseFragment implements OnClickableListener {

    private AdapterBadge mAdapter;
    /**
     * Backing list shared with the adapter. It holds badge entries and, in grouped mode,
     * BeanChildTitle rows between them, which is why the element type is Object.
     */
    private List<Object> badges = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private String tag_id;
    private String uid;
    /**
     * The detail popup currently open, kept so that a second response cannot stack another popup
     * on top of it.
     */
    private PopupWindow mPopupWindow;
    private SwipeRefreshLayout srl_refresh;
    //页签展示类型：如果是按年展示则是 year_show
    private String show_type;
    /**
     * The show_type value that selects the grouped request; any other value selects the flat one.
     */
    private final String DIVIDE_YEAR = "year_show";

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_badge;
    }

    @Override
    protected void onInitView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_badge);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl_refresh.setColorSchemeResources(R.color.swipe_refresh_layout_color);
    }

    @Override
    protected void onInitData() {
        Bundle bundle = getArguments();
        // getArguments() is dereferenced without a check, so this fragment must be created with
        // arguments. A missing show_type just falls back to the flat list.
        show_type = bundle.getString("show_type");
        tag_id = bundle.getString("tag_id");
        uid = bundle.getString("user_id");
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        // The lookup reads mAdapter, which is assigned below. This works because the grid asks for
        // spans only after the adapter has been attached.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 空数据项和年份标题占满一整行
                if ((mAdapter.getItemCount() == 1 && mAdapter.getNormalItemViewType(position) == 404) || mAdapter.getNormalItemViewType(position) == 1) {
                    // Worked case: a list whose single entry has type 404 spans all 3 columns, and
                    // a title row of type 1 also spans 3. Each badge takes 1 column, so three
                    // badges fill a row.
                    return 3;
                }
                return 1;
            }
        });
        mAdapter = new AdapterBadge(context, badges, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // Grouped mode needs an exact "year_show"; null, empty or any other value loads the flat
        // list.
        if (!TextUtils.isEmpty(show_type) && DIVIDE_YEAR.equals(show_type)) {
            getBadgeDataDivide();
        } else {
            getBadgeData();
        }
    }

    @Override
    protected void onSetListener() {
        mAdapter.setOnClickableListener(new OnClickableListener() {
            @Override
            public void onClickBadge(String badgeId, final int position) {
                RequestParams params = new RequestParams();
                params.add("badge_id", badgeId);
                // tag_id is sent as "type", the same way both list requests send it.
                params.add("type", tag_id);
                params.add("uid", uid);
                AsyncHttpUtil.doPost(context, SgkRequestAPI.BADGE_INFO,params,new TextHttpResponseHandler(){
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                BadgeInfo badgeInfo = JsonParseUtil.parseBean(responseString, BadgeInfo.class);
                                // A popup opens only for status 200 with non-null data. Other
                                // statuses and HTTP failures do nothing.
                                if (badgeInfo != null && badgeInfo.getStatus() == 200 && badgeInfo.getData() != null) {
                                    // The check runs when the response arrives. Two quick taps
                                    // still send two requests, but only the first response that
                                    // finds no popup showing opens one.
                                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                        return;
                                    }
                                    // Passing this fragment as the listener routes the popup's
                                    // claim action to onClickBadge below, carrying the same
                                    // position.
                                    mPopupWindow = AlertPopupWindowUtil.addPopupWindow(context, badgeInfo.getData(), FragmentBadge.this, position);
                                    mPopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            }
                        });

            }
        });
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the initial choice of loader, so the list mode stays fixed for
                // the life of the fragment.
                if (!TextUtils.isEmpty(show_type) && DIVIDE_YEAR.equals(show_type)) {
                    getBadgeDataDivide();
                } else {
                    getBadgeData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onClickBadge(String badgeId, final int position) {
        RequestParams params = new RequestParams();
        params.add("badge_id", badgeId);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.GET_BADGE,params,new TextHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                        if (bean != null) {
                            if (bean.getStatus() == 200) {
                                ((BadgeItem) badges.get(position)).setStatus("2");
                                mAdapter.notifyItemChanged(position);
                            } else if (bean.getStatus() == 100101) {
                                ToastUtil.show(context, bean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                });

    }

    /**
     * 获取榜单徽章，砖石徽章，季节徽章
     */
    private void getBadgeDataDivide() {
        // Takes the same parameters as getBadgeData but calls the grouped endpoint, whose data is
        // a list of titled groups.
        RequestParams params = new RequestParams();
        params.add("type", tag_id);
        params.add("uid", uid);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.BADGE_LIST_DIVIDE,params,new TextHttpResponseHandler(){

            @Override
            public void onStart() {
                // onStart and onFinish wrap every request, so the spinner shows on the first load
                // as well as on pull-to-refresh, and it stops on success or failure.
                srl_refresh.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                srl_refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BadgeDivide badgeDivide = JsonParseUtil.parseBean(responseString, BadgeDivide.class);
                if (badgeDivide != null && badgeDivide.getStatus() == 200){
                    if (badgeDivide.data != null && badgeDivide.data.size() > 0) {
                        badges.clear();
                        // Flattens the groups into one list, each title row followed by its
                        // badges. For example, groups of 2 and 3 badges give 7 entries, with
                        // titles at index 0 and 3.
                        for (BeanBadgeDivide beanBadgeDivide : badgeDivide.data) {
                            badges.add(new BeanChildTitle(beanBadgeDivide.title));
                            badges.addAll(beanBadgeDivide.list);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing group list keeps the previous badges on screen and
                        // only shows the info text.
                        ToastUtil.show(context, badgeDivide.getInfo());
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * 获取榜单徽章，砖石徽章，季节徽章
     */
    private void getBadgeData() {
        RequestParams params = new RequestParams();
        params.add("type", tag_id);
        params.add("uid", uid);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.BADGE_LIST,params,new TextHttpResponseHandler(){

            @Override
            public void onStart() {
                srl_refresh.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                srl_refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanBadgeList beanBadgeList = JsonParseUtil.parseBean(responseString, BeanBadgeList.class);
                if (beanBadgeList != null && beanBadgeList.getStatus() == 200){
                    if (beanBadgeList.getData() != null && beanBadgeList.getData().size() > 0) {
                        // The old list is replaced only when the response holds at least one
                        // badge; an empty result falls through to the toast below.
                        badges.clear();
                        badges.addAll(beanBadgeList.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, beanBadgeList.getInfo());
                    }

                }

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
