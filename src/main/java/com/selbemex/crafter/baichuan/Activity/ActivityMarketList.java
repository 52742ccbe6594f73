/*
 * Shows a two-column, paged list of market goods that switches between a handmade-products mode
 * and a materials-store mode, driven by a row of filter tabs. Filter choices are kept twice: the
 * plain string fields feed the request URL, and marketNav keeps the ids and display names shown on
 * the tabs. Each tab opens its own popup, and a pick in any popup ends in navSelected, which
 * copies the ids into the fields and calls LoadData to refetch page one. LoadData and LoadMoreData
 * both pass the JSON to onParseJsonData, which fills datalist, the list the adapter draws, and
 * advances page; failed requests go to loadFail.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.AdapterActMarketList;
import com.selbemex.crafter.baichuan.beans.MarketItemBean;
import com.selbemex.crafter.baichuan.beans.MarketNavBean;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanTabCourseEmpty;
import com.selbemex.crafter.interfaces.MarketCatePopItemCallBack;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearch;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.widgets.LoadingView;
import com.selbemex.crafter.widgets.MarketCatePopWindow;
import com.selbemex.crafter.widgets.MarketGoodsKindPopWindow;
import com.selbemex.crafter.widgets.MarketMaterialPopWindow;
import com.selbemex.crafter.widgets.MarketSortPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityMarketList extends BaseActivity implements View.OnClickListener {

    private TextView topTitle;
    protected ImageView        topLeft;
    protected ImageView        topRight;
    /**
     * Built on the first tap of topLeft and then reused for later taps.
     */
    PopupWindow mPopWindowPublish;
    private ImageView iv_go_shopping;
    private LoadingView view_loading;
    /**
     * Number of the next page to request: LoadData sets it to 1, and each accepted response raises
     * it by one, so after the first page arrives getMoreUrl asks for page 2.
     */
    private int page;
    /**
     * Also decides when paging stops: a load-more response with fewer items than this ends loading
     * more.
     */
    private final int PAGE_SIZE = 20;//对应接口字段pagesize
    private SwipeRefreshLayout srl_market_list;
    private RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter, so it is cleared and filled in place and
     * then announced with notify calls rather than replaced.
     */
    private List<BaseSerializableBean> datalist = new ArrayList<>();
    private AdapterActMarketList mAdapter;
    private GridLayoutManager glm;
    private ImageView iv_back_top;

    /**
     * Read from the intent, and later flipped by navSelected and by the goods-kind popup; it picks
     * the endpoint, the title and which tabs are visible.
     */
    private boolean isProduct;//手作市集还是材料商店

    private String child_id;//一级分类id
    private String child_name;//一级分类name
    private String second_child_id;//二级分类id
    private String second_child_name;//二级分类name
    private String goods_kind;//商品类型0成品1材料
    private String goods_kind_name;//商品类型name
    private String sort_type;//排序类型
    private String sort_type_name;//排序type_name
    private String material_id;//材料类型id
    private String material_name;//材料类型name
    /**
     * Sent as subcate only in product mode, where an empty value becomes "0"; navSelected sets it
     * only when goods_kind is "0".
     */
    private String baichuan_id;//手作市集请求参数subcate

    private MarketCatePopWindow popCate;//widget.MarketCatePopWindow
    /**
     * A second instance of the category popup, built with the second-level flag and the list in
     * secondCates.
     */
    private MarketCatePopWindow popSecondCate;//widget.MarketCatePopWindow
    private MarketGoodsKindPopWindow popKind;//widget.MarketGoodsKindPopWindow
    private MarketMaterialPopWindow popMaterial;//widget.MarketMaterialPopWindow
    private MarketSortPopWindow popSort;//widget.MarketSortPopWindow

    /**
     * Filled by the first-level popup's callbacks, or read from SharedPreferences for the current
     * category id when the second-level popup is first built.
     */
    private List<CourseCate> secondCates;//二级分类

    /**
     * Ids and display names for the tab labels; it is null until onInitData with extras, the first
     * response or loadFail builds it from the fields.
     */
    private MarketNavBean marketNav;//一级导航栏

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_market_list;
    }

    @Override
    protected void onAdapterLayout() {

    }
    @Override
    protected void onInitView() {
        // Without extras isProduct stays false, so the screen opens as the materials store.
        if (getIntent().getExtras() != null) {
            isProduct = getIntent().getBooleanExtra("IS_PRODUCT", false);
        }
        topTitle = (TextView) findViewById(R.id.top_title);
        if (isProduct) {
            topTitle.setText("手作市集");
        } else {
            topTitle.setText("材料商店");
        }
        iv_go_shopping = (ImageView) findViewById(R.id.iv_go_shopping);
        iv_go_shopping.setVisibility(View.VISIBLE);
        topLeft = (ImageView) findViewById(R.id.img_layout_common_top_left);
        topLeft.setVisibility(View.INVISIBLE);
        topRight = (ImageView) findViewById(R.id.img_layout_common_top_right);
        topRight.setVisibility(View.VISIBLE);
        view_loading = (LoadingView) findViewById(R.id.view_loading);
        srl_market_list = (SwipeRefreshLayout) findViewById(R.id.srl_market_list);
        // Two columns; the span lookup below lets some rows take both.
        glm = new GridLayoutManager(mContext, 2);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_market_list);
        // The adapter gets isProduct at construction, so a later mode switch does not reach it
        // through this argument.
        mAdapter = new AdapterActMarketList(mContext, datalist, true, isProduct);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A row takes the whole width when it is the last item and the adapter holds more
                // than its minimum count, or when its view type is 0; for example with 21 items
                // and a smaller minimum, position 20 gets span 2, while the other positions take
                // one column unless their type is 0.
                if (mAdapter.getItemCount() > mAdapter.getMinItemCount() && mAdapter.getItemCount() - 1 == position) {//最后一项独占一行
                    return 2;
                } else if (mAdapter.getItemViewType(position) == 0) {
                    return 2;//类型0的item独占一行
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(glm);
        mRecyclerView.setAdapter(mAdapter);
        // Runs after isProduct is read, since it picks which tabs are visible from that flag.
        initNavView();
    }

    @Override
    protected void onInitData() {
        if (getIntent().getExtras() != null) {
            // Only these six values come from the intent; the second-level and material fields are
            // still null on first entry, so the checks below give them defaults.
            child_id = getIntent().getStringExtra("cate_child_id");
            sort_type = getIntent().getStringExtra("sort_type");
            goods_kind = getIntent().getStringExtra("market_goods_type");
            child_name = getIntent().getStringExtra("cate_child_name");
            goods_kind_name = getIntent().getStringExtra("market_goods_type_name");
            sort_type_name = getIntent().getStringExtra("sort_type_name");
            // A default is applied only when both the id and its name are empty, so an intent with
            // just one of the pair keeps it as sent.
            if (TextUtils.isEmpty(child_id) && TextUtils.isEmpty(child_name)) {
                child_id = "0";
                child_name = getResources().getString(R.string.sgk_market_all);
            }
            if (TextUtils.isEmpty(second_child_id) && TextUtils.isEmpty(second_child_name)) {
                second_child_id = "0";
                second_child_name = getResources().getString(R.string.sgk_market_all);
            }
            // Product mode defaults to kind "0" and the materials store to kind "1", the same
            // values navSelected uses to choose the mode.
            if (TextUtils.isEmpty(goods_kind) && TextUtils.isEmpty(goods_kind_name)) {
                if (isProduct) {
                    goods_kind = "0";
                    goods_kind_name = getResources().getString(R.string.sgk_market_product);
                } else {
                    goods_kind = "1";
                    goods_kind_name = getResources().getString(R.string.sgk_market_part_all);
                }
            }
            if (TextUtils.isEmpty(material_id) && TextUtils.isEmpty(material_name)) {
                material_id = "0";
                material_name = getResources().getString(R.string.sgk_market_all);
            }
            if (TextUtils.isEmpty(sort_type) && TextUtils.isEmpty(sort_type_name)) {
                sort_type = "0";
                sort_type_name = getResources().getString(R.string.sgk_market_sort_new);
            }
            // marketNav is created only in this branch; without extras it stays null until the
            // first response or failure.
            if (marketNav == null) {
                marketNav = new MarketNavBean();
            }
            marketNav.setCate_id(child_id);
            marketNav.setCate_name(child_name);
            marketNav.setSecond_cate_id(second_child_id);
            marketNav.setSecond_cate_name(second_child_name);
            marketNav.setGood_kinds(goods_kind);
            marketNav.setGood_kinds_name(goods_kind_name);
            marketNav.setMaterial_id(material_id);
            marketNav.setMaterial_name(material_name);
            marketNav.setSort_id(sort_type);
            marketNav.setSort_name(sort_type_name);
        } else {
            // Without extras, product mode resets the second-level category and the materials
            // store resets the material type; the other pair keeps its field value, which is still
            // null on first entry.
            child_id = "0";
            child_name = getResources().getString(R.string.sgk_market_all);
            if (isProduct) {
                goods_kind = "0";
                goods_kind_name = getResources().getString(R.string.sgk_market_product);
                second_child_id = "0";
                second_child_name = getResources().getString(R.string.sgk_market_product);
            } else {
                goods_kind = "1";
                goods_kind_name = getResources().getString(R.string.sgk_market_part_all);
                material_id = "0";
                material_name = getResources().getString(R.string.sgk_market_all);
            }
            sort_type = "0";
            sort_type_name = getResources().getString(R.string.sgk_market_sort_new);
        }
        // The first request starts here, after every filter field has its value.
        LoadData();
    }

    /**
     * 根据提交参数拼接第一页数据url
     */
    private String getBaseUrl() {
        // The host comes from the crafter.host system property, with a fixed fallback when it is
        // not set.
        StringBuilder builder = new StringBuilder(System.getProperty("crafter.host", "http://api.example/index.php?"));
        // With isProduct true, child_id "3", no baichuan_id and sort "0", this gives
        // "...c=market&a=products&cate=3&subcate=0&sort=0&pagesize=20"; the materials store uses
        // a=goods and sends material_id as subcate.
        if (isProduct) {
            builder.append("c=market&a=products");
            builder.append("&cate=").append(child_id);
            builder.append("&subcate=").append(TextUtils.isEmpty(baichuan_id) ? "0" : baichuan_id);
            builder.append("&sort=").append(sort_type);
            builder.append("&pagesize=").append(PAGE_SIZE);
        } else {
            builder.append("c=market&a=goods");
            builder.append("&cate=").append(child_id);
            builder.append("&subcate=").append(material_id);
            builder.append("&sort=").append(sort_type);
            builder.append("&pagesize=").append(PAGE_SIZE);
        }
        LogUtil.i(TAG, "url>>>>" + builder.toString());
        return builder.toString();
    }

    /**
     * 根据page参数拼接更多数据第page页的url
     */
    private String getMoreUrl() {
        // Adds the page number to the base query; with page 2 it ends in "&page=2".
        return (getBaseUrl() + "&page=" + page);
    }

    @Override
    protected void onSetListener() {
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
        // Setting any listener, even null, makes the loading overlay clickable, so taps on it are
        // consumed and do not reach the list beneath.
        view_loading.setOnClickListener(null);
        //购物车
        iv_go_shopping.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    BCGoToUtil.goToShopping(ActivityMarketList.this);
                } else {
                    // The cast needs mContext to be an Activity, or it throws.
                    GoToOtherActivity.go2Login((Activity) mContext);
                }

            }
        });
        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindowPublish == null) {
                    mPopWindowPublish = AlertDialogUtil.showPopWindowPublish(mContext, mPopWindowPublish);
                }
                // Anchored under the title view, not under the tapped icon.
                mPopWindowPublish.showAsDropDown(findViewById(R.id.top_title));
            }
        });
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMarketList.this, ActivityTabSearch.class);
                ActivityHandover.startActivity(ActivityMarketList.this, intent);
            }
        });

        srl_market_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes back to page 1 with the current filters.
                LoadData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPos = glm.findLastVisibleItemPosition();
                int adapterCount = mAdapter.getItemCount();
                // The back-to-top button shows once the last visible position is 5 or more and
                // hides again above that.
                if (lastPos >= 5) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
                //Keep a margin of two
                if (mAdapter.enableLoadMore() && dy > 0 && adapterCount - lastPos < 2) {
                    // Skips when the adapter's held URL equals the current page URL, which
                    // LoadMoreData passes to startLoadMore when its request starts, so scroll
                    // events during a pending request do not repeat it.
                    if (mAdapter.getHoldLoadMoreUrl() != null && getMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        return;
                    }
                    LoadMoreData();
                }
            }
        });
        setOptionListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the screen when the view with id img_back is clicked.
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes directly, without the default back handling.
        finish();
    }


    /**
     * 数据处理
     */
    private void onParseJsonData(String content) {
        // The loading view hides for every parsed or unparsable response before the status is
        // checked.
        view_loading.setVisibility(View.GONE);
        MarketItemBean marketItemBean = JsonParseUtil.parseBean(content, MarketItemBean.class);
        if (marketItemBean != null) {
            LogUtil.i(TAG, marketItemBean.toString());
            // Status 1 and status -203001 both carry usable data; -203001 also ends loading more
            // on either branch, as the "no more data" comment below marks.
            if (marketItemBean.getStatus() == 1 || marketItemBean.getStatus() == -203001) {
                if (page == 1) {//第一页数据
                    // Builds the tab model from the fields if no earlier step did, so the labels
                    // have values after the first response.
                    if (marketNav == null) {
                        marketNav = new MarketNavBean();
                        marketNav.setCate_id(child_id);
                        marketNav.setCate_name(child_name);
                        marketNav.setSecond_cate_id(second_child_id);
                        marketNav.setSecond_cate_name(second_child_name);
                        marketNav.setGood_kinds(goods_kind);
                        marketNav.setGood_kinds_name(goods_kind_name);
                        marketNav.setMaterial_id(material_id);
                        marketNav.setMaterial_name(material_name);
                        marketNav.setSort_id(sort_type);
                        marketNav.setSort_name(sort_type_name);
                    }
                    // The first page replaces the whole list, which also drops the data from
                    // earlier filters.
                    datalist.clear();
                    // The refresh indicator is stopped whenever the first page arrives.
                    srl_market_list.setRefreshing(false);
                    if (marketItemBean.getData() != null && marketItemBean.getData().size() > 0) {
                        datalist.addAll(marketItemBean.getData());
                    } else {//空页面
                        // An empty first page shows one placeholder item, so the list is never
                        // empty after page one.
                        datalist.add(new BeanTabCourseEmpty());
                    }
                    //没有更多数据
                    if (marketItemBean.getStatus() == -203001) {
                        mAdapter.endLoadMore(null);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {//加载更多
                    if (marketItemBean.getData() != null && marketItemBean.getData().size() > 0) {
                        datalist.addAll(marketItemBean.getData());
                        // The range starts at the old size; with 20 rows and 20 new ones this is
                        // position 20, count 20.
                        mAdapter.notifyItemRangeInserted(datalist.size() - marketItemBean.getData().size(), marketItemBean.getData().size());
                    }
                    // A short page also ends paging; for example 13 items with PAGE_SIZE 20 calls
                    // endLoadMore, while a full page of 20 keeps paging open.
                    if (marketItemBean.getStatus() == -203001 || marketItemBean.getData() == null || marketItemBean.getData().size() < PAGE_SIZE) {
                        mAdapter.endLoadMore(null);
                    } else {
                        mAdapter.stopLoadMore(null);
                    }
                }
                // Raised only for an accepted status, so after a failure the same page number is
                // asked for again.
                page++;
            } else {
                loadFail();
            }
        } else {
            loadFail();
        }
    }

    /**
     * 首页请求数据
     * 下拉刷新数据
     */
    private void LoadData() {
        // Reset before the request, so the response is parsed as the first page and loadFail
        // treats a failure as a first-page failure.
        page = 1;
        view_loading.setVisibility(View.VISIBLE);
        AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Puts the adapter's load-more state back to stopped before fresh data arrives.
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String content) {
                onParseJsonData(content);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Hides the loading view here because onParseJsonData, which hides it on success,
                // is never called on a failure.
                view_loading.setVisibility(View.GONE);
                loadFail();
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void LoadMoreData() {
        AsyncHttpUtil.doGet(mContext, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // page is not raised until the response is parsed, so this URL matches the one
                // being requested and is what the scroll listener compares against.
                mAdapter.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String content) {
                onParseJsonData(content);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view_loading.setVisibility(View.GONE);
                loadFail();
            }
        });
    }

    /**
     * 网络请求失败处理,加载更多没有做进一步网络连接可用性判断
     */
    private void loadFail() {
        // page above 1 means the first page has already loaded, so only the load-more footer
        // reports the failure and the rows already shown stay.
        if (page > 1) {
            mAdapter.failedLoadMore(null);
        } else {
            // Builds the tab model if it is still null, so the labels have values even when the
            // first request fails.
            if (marketNav == null) {
                marketNav = new MarketNavBean();
                marketNav.setCate_id(child_id);
                marketNav.setCate_name(child_name);
                marketNav.setSecond_cate_id(second_child_id);
                marketNav.setSecond_cate_name(second_child_name);
                marketNav.setGood_kinds(goods_kind);
                marketNav.setGood_kinds_name(goods_kind_name);
                marketNav.setMaterial_id(material_id);
                marketNav.setMaterial_name(material_name);
                marketNav.setSort_id(sort_type);
                marketNav.setSort_name(sort_type_name);
            }
            // A failed first page stops the refresh indicator and leaves just the placeholder
            // item.
            srl_market_list.setRefreshing(false);
            datalist.clear();
            datalist.add(new BeanTabCourseEmpty());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /*****************
     * 导航栏
     ***************
     */
    LinearLayout ll_market_nav_cate;
    TextView tv_market_nav_cate;
    TextView tv_market_nav_cate_arrow;
    LinearLayout ll_market_nav_second_cate;
    TextView tv_market_nav_second_cate;
    TextView tv_market_nav_second_cate_arrow;
    View line_market_nav_second_cate;
    LinearLayout ll_market_nav_goodskind;
    TextView tv_market_nav_goodskind;
    TextView tv_market_nav_goodskind_arrow;
    LinearLayout ll_market_nav_material;
    TextView tv_market_nav_material;
    TextView tv_market_nav_material_arrow;
    View view_market_nav_material;
    LinearLayout ll_market_nav_sort;
    TextView tv_market_nav_sort;
    TextView tv_market_nav_sort_arrow;
    private void initNavView() {
        ll_market_nav_cate = (LinearLayout) findViewById(R.id.ll_market_nav_cate);
        tv_market_nav_cate = (TextView) findViewById(R.id.tv_market_nav_cate);
        tv_market_nav_cate_arrow = (TextView) findViewById(R.id.tv_market_nav_cate_arrow);
        ll_market_nav_second_cate = (LinearLayout) findViewById(R.id.ll_market_nav_child_cate);
        tv_market_nav_second_cate = (TextView) findViewById(R.id.tv_market_nav_child_cate);
        tv_market_nav_second_cate_arrow = (TextView) findViewById(R.id.tv_market_nav_child_cate_arrow);
        line_market_nav_second_cate = findViewById(R.id.line_market_nav_child_cate);
        ll_market_nav_goodskind = (LinearLayout) findViewById(R.id.ll_market_nav_goodskind);
        tv_market_nav_goodskind = (TextView) findViewById(R.id.tv_market_nav_goodskind);
        tv_market_nav_goodskind_arrow = (TextView) findViewById(R.id.tv_market_nav_goodskind_arrow);
        ll_market_nav_material = (LinearLayout) findViewById(R.id.ll_market_nav_material);
        tv_market_nav_material = (TextView) findViewById(R.id.tv_market_nav_material);
        tv_market_nav_material_arrow = (TextView) findViewById(R.id.tv_market_nav_material_arrow);
        view_market_nav_material = findViewById(R.id.view_market_nav_material);
        ll_market_nav_sort = (LinearLayout) findViewById(R.id.ll_market_nav_sort);
        tv_market_nav_sort = (TextView) findViewById(R.id.tv_market_nav_sort);
        tv_market_nav_sort_arrow = (TextView) findViewById(R.id.tv_market_nav_sort_arrow);
        // Product mode shows the second-level category tab and hides the material tab; the
        // materials store does the reverse, and both separator views are hidden in either mode.
        if (isProduct) {//手作市集
            ll_market_nav_second_cate.setVisibility(View.VISIBLE);
            line_market_nav_second_cate.setVisibility(View.GONE);
            ll_market_nav_material.setVisibility(View.GONE);
            view_market_nav_material.setVisibility(View.GONE);
        } else {//材料商店
            ll_market_nav_second_cate.setVisibility(View.GONE);
            line_market_nav_second_cate.setVisibility(View.GONE);
            ll_market_nav_material.setVisibility(View.VISIBLE);
            view_market_nav_material.setVisibility(View.GONE);
        }
    }

    /**
     * 选项切换
     */
    public void navSelected(String goods_kind, String child_id, String second_child_id, String baichuan_id, String sort_type) {
        this.goods_kind = goods_kind;
        this.child_id = child_id;
        // "0" switches to product mode and stores the sub id as the second-level category; "1"
        // switches to the materials store and stores it as the material type; any other kind
        // changes neither the mode nor the sub id.
        if ("0".equals(goods_kind)) {//手作市集
            this.second_child_id = second_child_id;
            this.baichuan_id = baichuan_id;
            isProduct = true;
            topTitle.setText("手作市集");
        } else if ("1".equals(goods_kind)) {
            this.material_id = second_child_id;
            isProduct = false;
            topTitle.setText("材料商店");
        }
        this.sort_type = sort_type;
        // The labels show marketNav's names; the resource defaults are used only while marketNav
        // is null.
        if (marketNav != null) {
            tv_market_nav_cate.setText(marketNav.getCate_name());
            tv_market_nav_second_cate.setText(marketNav.getSecond_cate_name());
            tv_market_nav_goodskind.setText(marketNav.getGood_kinds_name());
            tv_market_nav_material.setText(marketNav.getMaterial_name());
            tv_market_nav_sort.setText(marketNav.getSort_name());
        } else {
            tv_market_nav_cate.setText(mContext.getResources().getString(R.string.sgk_course_cate_all));
            tv_market_nav_second_cate.setText(mContext.getResources().getString(R.string.sgk_course_cate_all));
            if (isProduct) {//手作市集
                tv_market_nav_goodskind.setText(mContext.getResources().getString(R.string.sgk_market_product));
            } else {//材料商店
                tv_market_nav_goodskind.setText(mContext.getResources().getString(R.string.sgk_market_material));
            }
            tv_market_nav_material.setText(mContext.getResources().getString(R.string.sgk_market_all));
            tv_market_nav_sort.setText(mContext.getResources().getString(R.string.sgk_market_sort_new));
        }
        // Every change of filter reloads from page 1.
        LoadData();
    }

    private void setOptionListener() {
        // Sets the first-level label from marketNav if it exists, otherwise from a resource
        // default.
        if (marketNav != null) {
            tv_market_nav_cate.setText(marketNav.getCate_name());
        } else {
            tv_market_nav_cate.setText(mContext.getResources().getString(R.string.sgk_course_cate_all));
        }
        /** 选择一级分类 */
        ll_market_nav_cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling the label and arrow marks the tab as open; the dismiss listener below
                // disables them again.
                tv_market_nav_cate.setEnabled(true);
                tv_market_nav_cate_arrow.setEnabled(true);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int pos = location[1];
                int py = 0;
                // If the tab reports a window y of 0, the popup is shifted down by the status bar
                // height.
                if (pos == 0) {
                    py = DeviceUtil.getStatusBarHeight(mContext);
                }
                if (popCate == null) {
                    // Built once with the current category id; later taps call popUpdate with the
                    // current id.
                    popCate = new MarketCatePopWindow(mContext, marketNav.getCate_id(), isProduct, false, null, new MarketCatePopItemCallBack() {
                        @Override
                        public void clickItem(String cate_id, String cate_name, String baichuanListId, List<CourseCate> cateList) {
                            if (marketNav != null) {
                                marketNav.setCate_name(cate_name);
                                marketNav.setCate_id(cate_id);
                            } else {
                                marketNav = new MarketNavBean();
                                marketNav.setCate_name(cate_name);
                                marketNav.setCate_id(cate_id);
                            }
                            // A new first-level category resets the second level to id "0" with
                            // the all label.
                            marketNav.setSecond_cate_id("0");
                            marketNav.setSecond_cate_name(mContext.getResources().getString(R.string.sgk_market_all));
                            // Only product mode keeps the returned second-level list and passes it
                            // to an existing second-level popup.
                            if (isProduct == true) {//手作市集一级分类
                                secondCates = cateList;
                                if (popSecondCate != null) {
                                    popSecondCate.resetSecondCates(cateList);
                                }
                            }
                            // The callback's third argument goes to baichuan_id, which product
                            // mode sends as subcate.
                            navSelected(marketNav.getGood_kinds(), cate_id, marketNav.getSecond_cate_id(), baichuanListId, marketNav.getSort_id());
                            tv_market_nav_cate.setText(cate_name);
                            popCate.dismiss();
                        }

                        @Override
                        public void resetSecondCate(String CateId, String resetable, List<CourseCate> cateList) {
                            // Keeps the second-level list in step with the first-level popup even
                            // when no item is clicked.
                            secondCates = cateList;
                            if (popSecondCate != null) {
                                popSecondCate.resetSecondCates(cateList);
                            }
                        }
                    });
                } else {
                    popCate.popUpdate(marketNav.getCate_id());
                }
                if (popCate != null) {
                    popCate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_market_nav_cate.setEnabled(false);
                            tv_market_nav_cate_arrow.setEnabled(false);
                        }
                    });
                }
                // Closes the other four popups first, so only one is open at a time.
                if (popSecondCate != null && popSecondCate.isShowing()) {
                    popSecondCate.dismiss();
                }
                if (popSort != null && popSort.isShowing()) {
                    popSort.dismiss();
                }
                if (popMaterial != null && popMaterial.isShowing()) {
                    popMaterial.dismiss();
                }
                if (popKind != null && popKind.isShowing()) {
                    popKind.dismiss();
                }
                // Shows the popup only when it is not already open.
                if (popCate != null && !popCate.isShowing()) {
                    popCate.showAsDropDown(v, 0, py);
                }
            }
        });
        if (marketNav != null) {
            tv_market_nav_second_cate.setText(marketNav.getSecond_cate_name());
        } else {
            tv_market_nav_second_cate.setText(mContext.getResources().getString(R.string.sgk_course_cate_all));
        }
        /** 选择二级分类 */
        ll_market_nav_second_cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_market_nav_second_cate.setEnabled(true);
                tv_market_nav_second_cate_arrow.setEnabled(true);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int pos = location[1];
                int py = 0;
                if (pos == 0) {
                    py = DeviceUtil.getStatusBarHeight(mContext);
                }
                if (popSecondCate == null) {
                    if (secondCates == null) {
                        // Falls back to the stored second-level list for the current first-level
                        // id when no callback has supplied one yet.
                        secondCates = SharedPreferencesUtil.getProductSecondCateById(mContext, marketNav.getCate_id());
                    }
                    popSecondCate = new MarketCatePopWindow(mContext, marketNav.getSecond_cate_id(), isProduct, true, secondCates, new MarketCatePopItemCallBack() {
                        @Override
                        public void clickItem(String cate_id, String cate_name, String baichuanListId, List<CourseCate> cateList) {
                            if (marketNav != null) {
                                marketNav.setSecond_cate_name(cate_name);
                                marketNav.setSecond_cate_id(cate_id);
                            } else {
                                marketNav = new MarketNavBean();
                                marketNav.setSecond_cate_name(cate_name);
                                marketNav.setSecond_cate_id(cate_id);
                            }
                            // Keeps the current first-level id and sort and changes only the
                            // second level.
                            navSelected(marketNav.getGood_kinds(), marketNav.getCate_id(), cate_id, baichuanListId, marketNav.getSort_id());
                            tv_market_nav_second_cate.setText(cate_name);
                            popSecondCate.dismiss();
                        }

                        @Override
                        public void resetSecondCate(String CateId, String resetable, List<CourseCate> cateList) {
                        }
                    });
                } else {
                    // Later taps update the selection without rebuilding, so the list shown is the
                    // one given at construction or passed through resetSecondCates.
                    popSecondCate.popUpdate(marketNav.getSecond_cate_id());
                }
                if (popSecondCate != null) {
                    popSecondCate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_market_nav_second_cate.setEnabled(false);
                            tv_market_nav_second_cate_arrow.setEnabled(false);
                        }
                    });
                }
                if (popCate != null && popCate.isShowing()) {
                    popCate.dismiss();
                }
                if (popSort != null && popSort.isShowing()) {
                    popSort.dismiss();
                }
                if (popMaterial != null && popMaterial.isShowing()) {
                    popMaterial.dismiss();
                }
                if (popKind != null && popKind.isShowing()) {
                    popKind.dismiss();
                }
                if (popSecondCate != null && !popSecondCate.isShowing()) {
                    popSecondCate.showAsDropDown(v, 0, py);
                }
            }
        });
        if (marketNav != null) {
            tv_market_nav_goodskind.setText(marketNav.getGood_kinds_name());
        } else if (isProduct) {//手作市集
            tv_market_nav_goodskind.setText(mContext.getResources().getString(R.string.sgk_market_product));
        } else {//材料商店
            tv_market_nav_goodskind.setText(mContext.getResources().getString(R.string.sgk_market_material));
        }
        /** 选择商品种类 */
        ll_market_nav_goodskind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_market_nav_goodskind.setEnabled(true);
                tv_market_nav_goodskind_arrow.setEnabled(true);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int pos = location[1];
                int py = 0;
                if (pos == 0) {
                    py = DeviceUtil.getStatusBarHeight(mContext);
                }
                if (popKind == null) {
                    // Goods-kind popup: the callback's cate_id here is the kind, "0" for products
                    // or "1" for materials.
                    popKind = new MarketGoodsKindPopWindow(mContext, marketNav.getGood_kinds(), new MarketCatePopItemCallBack() {
                        @Override
                        public void clickItem(String cate_id, String cate_name, String baichuanListId, List<CourseCate> cateList) {
                            // Dropping the category popup makes the next tap on that tab build a
                            // new one with the current isProduct.
                            popCate = null;
                            //手作市集切换到材料商店，初始化市场分类一级分类选中为全部
                            if ((!"1".equals(marketNav.getGood_kinds()) && "1".equals(cate_id))) {
                                isProduct = false;
                                ll_market_nav_second_cate.setVisibility(View.GONE);
                                line_market_nav_second_cate.setVisibility(View.GONE);
                                ll_market_nav_material.setVisibility(View.VISIBLE);
                                view_market_nav_material.setVisibility(View.GONE);
                                if (popMaterial != null) {
                                    popMaterial.initState("0");
                                }
                                marketNav.setCate_id("0");
                                marketNav.setCate_name(mContext.getResources().getString(R.string.sgk_market_all));
                                marketNav.setMaterial_id("0");
                                marketNav.setMaterial_name(mContext.getResources().getString(R.string.sgk_market_all));
                            } else if (!"0".equals(marketNav.getGood_kinds()) && "0".equals(cate_id)) {//材料商店切换到手作市集，初始化市场分类一级分类选中为全部
                                isProduct = true;
                                ll_market_nav_second_cate.setVisibility(View.VISIBLE);
                                line_market_nav_second_cate.setVisibility(View.GONE);
                                ll_market_nav_material.setVisibility(View.GONE);
                                view_market_nav_material.setVisibility(View.GONE);
                                if (popCate != null) {
                                    popCate.popUpdate("0");
                                }
                                marketNav.setCate_id("0");
                                marketNav.setCate_name(mContext.getResources().getString(R.string.sgk_market_all));
                                marketNav.setSecond_cate_id("0");
                                marketNav.setSecond_cate_name(mContext.getResources().getString(R.string.sgk_market_all));
                            }
                            if (marketNav != null) {
                                marketNav.setGood_kinds(cate_id);
                                marketNav.setGood_kinds_name(cate_name);
                            } else {
                                marketNav = new MarketNavBean();
                                marketNav.setGood_kinds(cate_id);
                                marketNav.setGood_kinds_name(cate_name);
                            }
                            // Passes the sub id of the new mode, which navSelected stores as
                            // second_child_id or material_id.
                            String currentSubCateId = isProduct ? marketNav.getSecond_cate_id() : marketNav.getMaterial_id();
                            navSelected(cate_id, marketNav.getCate_id(), currentSubCateId, baichuanListId, marketNav.getSort_id());
                            tv_market_nav_goodskind.setText(cate_name);
                            popKind.dismiss();
                        }

                        @Override
                        public void resetSecondCate(String CateId, String resetable, List<CourseCate> cateList) {
                        }
                    });
                } else {
                    // Later taps only move the selection to the current kind.
                    popKind.initState(marketNav.getGood_kinds());
                }
                if (popKind != null) {
                    popKind.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_market_nav_goodskind.setEnabled(false);
                            tv_market_nav_goodskind_arrow.setEnabled(false);
                        }
                    });
                }
                if (popSort != null && popSort.isShowing()) {
                    popSort.dismiss();
                }
                if (popSecondCate != null && popSecondCate.isShowing()) {
                    popSecondCate.dismiss();
                }
                if (popCate != null && popCate.isShowing()) {
                    popCate.dismiss();
                }
                if (popMaterial != null && popMaterial.isShowing()) {
                    popMaterial.dismiss();
                }
                if (popKind != null && !popKind.isShowing()) {
                    popKind.showAsDropDown(v, 0, py);
                }
            }
        });
        if (marketNav != null) {
            tv_market_nav_material.setText(marketNav.getMaterial_name());
        } else {
            tv_market_nav_material.setText(mContext.getResources().getString(R.string.sgk_market_all));
        }
        /** 选择材料类型 */
        ll_market_nav_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_market_nav_material.setEnabled(true);
                tv_market_nav_material_arrow.setEnabled(true);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int pos = location[1];
                int py = 0;
                if (pos == 0) {
                    py = DeviceUtil.getStatusBarHeight(mContext);
                }
                if (popMaterial == null) {
                    // Material popup, built once with the current material id and refreshed
                    // through initState later.
                    popMaterial = new MarketMaterialPopWindow(mContext, marketNav.getMaterial_id(), new MarketCatePopItemCallBack() {
                        @Override
                        public void clickItem(String cate_id, String cate_name, String baichuanListId, List<CourseCate> cateList) {
                            if (marketNav != null) {
                                marketNav.setMaterial_id(cate_id);
                                marketNav.setMaterial_name(cate_name);
                            } else {
                                marketNav = new MarketNavBean();
                                marketNav.setMaterial_id(cate_id);
                                marketNav.setMaterial_name(cate_name);
                            }
                            // Passes null as the third argument, so this pick leaves baichuan_id
                            // unchanged.
                            navSelected(marketNav.getGood_kinds(), marketNav.getCate_id(), cate_id, null, marketNav.getSort_id());
                            tv_market_nav_material.setText(cate_name);
                            popMaterial.dismiss();
                        }

                        @Override
                        public void resetSecondCate(String CateId, String resetable, List<CourseCate> cateList) {
                        }
                    });
                } else {
                    popMaterial.initState(marketNav.getMaterial_id());
                }
                if (popMaterial != null) {
                    popMaterial.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_market_nav_material.setEnabled(false);
                            tv_market_nav_material_arrow.setEnabled(false);
                        }
                    });
                }
                if (popSort != null && popSort.isShowing()) {
                    popSort.dismiss();
                }
                if (popCate != null && popCate.isShowing()) {
                    popCate.dismiss();
                }
                if (popSecondCate != null && popSecondCate.isShowing()) {
                    popSecondCate.dismiss();
                }
                if (popKind != null && popKind.isShowing()) {
                    popKind.dismiss();
                }
                if (popMaterial != null && !popMaterial.isShowing()) {
                    popMaterial.showAsDropDown(v, 0, py);
                }
            }
        });
        if (marketNav != null) {
            tv_market_nav_sort.setText(marketNav.getSort_name());
        } else {
            tv_market_nav_sort.setText(mContext.getResources().getString(R.string.sgk_market_sort_new));
        }
        /** 选择排序 */
        ll_market_nav_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_market_nav_sort.setEnabled(true);
                tv_market_nav_sort_arrow.setEnabled(true);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int pos = location[1];
                int py = 0;
                if (pos == 0) {
                    py = DeviceUtil.getStatusBarHeight(mContext);
                }
                if (popSort == null) {
                    // Sort popup, built once with the current sort id.
                    popSort = new MarketSortPopWindow(mContext, marketNav.getSort_id(), new MarketCatePopItemCallBack() {
                        @Override
                        public void clickItem(String cate_id, String cate_name, String baichuanListId, List<CourseCate> cateList) {
                            if (marketNav != null) {
                                marketNav.setSort_name(cate_name);
                                marketNav.setSort_id(cate_id);
                            } else {
                                marketNav = new MarketNavBean();
                                marketNav.setSort_name(cate_name);
                                marketNav.setSort_id(cate_id);
                            }
                            // Keeps the current category and the sub id of the current mode and
                            // changes only the sort.
                            navSelected(marketNav.getGood_kinds(), marketNav.getCate_id(), isProduct ? marketNav.getSecond_cate_id() : marketNav.getMaterial_id(), baichuanListId, cate_id);
                            tv_market_nav_sort.setText(cate_name);
                            popSort.dismiss();
                        }

                        @Override
                        public void resetSecondCate(String CateId, String resetable, List<CourseCate> cateList) {
                        }
                    });
                } else {
                    popSort.initState(marketNav.getSort_id());
                }
                if (popSort != null) {
                    popSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_market_nav_sort.setEnabled(false);
                            tv_market_nav_sort_arrow.setEnabled(false);
                        }
                    });
                }
                // Closes the other four popups before showing this one.
                if (popSecondCate != null && popSecondCate.isShowing()) {
                    popSecondCate.dismiss();
                }
                if (popKind != null && popKind.isShowing()) {
                    popKind.dismiss();
                }
                if (popCate != null && popCate.isShowing()) {
                    popCate.dismiss();
                }
                if (popMaterial != null && popMaterial.isShowing()) {
                    popMaterial.dismiss();
                }
                if (popSort != null && !popSort.isShowing()) {
                    popSort.showAsDropDown(v, 0, py);
                }
            }
        });
    }
}
