/*
 * Shows a two-column, paged list of goods for one category, with a horizontal row of
 * sub-categories above it and four sort buttons. On start, the intent's cate_id drives a
 * sub-category request, and the first goods page is fetched only after that request succeeds.
 * Later sub-category taps, sort taps and scrolling near the bottom fetch goods again. The fields
 * cate_from, cate_id, child_cate, sort and page are shared state: both URL builders read them,
 * getBaseUrl resets page to 1, and each fetch that returns goods advances page, so the next
 * load-more URL names the following page. The inner category adapter reads the activity's cur_pos
 * to colour the selected entry.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.AdapterGoodsList;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.classroomnew.RyItemClickListener;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsList;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCateList;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
    素材/商品
 */
public class ActivityMaterialGoods extends BaseActivity {

    // 最新上架
    private static final int NEW_ADD = 0;
    // 最受欢迎
    private static final int POPULAR = 1;
    // 价格正序
    private static final int PRICE_ASCENDING = 4;
    // 价格倒序
    private static final int PRICE_DESCENDING = 5;


    // 用来区分素材或市集
    private String cate_from;
    //用来归类子类
    private String cate_id;
    // 子分类
    private String child_cate = "0";
    //请求获取列表的参数
    private int flag = 0;

    // 默认按照最新上架排序
    private int sort = NEW_ADD;
    // 加载分页
    private int page = 0;
    // 三级分类中当前选中条目
    private int cur_pos = 0;

    // 三级分类list
    List<MaterialCate> cateList;
    // 商品list
    List<BaseSerializableBean> goodsList;
    // 商品列表适配器
    private AdapterGoodsList adapterGoods;
    // 三级分类适配器
    private AdapterGoodsCate adapterCate;

    // 三级分类列表
    private LinearLayoutManager layoutManagerCate;
    /**
     * Grid for the goods list. The span lookup set on it in onInitView reads adapterGoods, which
     * exists only after onInitData attaches the adapter.
     */
    private GridLayoutManager layoutanagerGoods;

    private TextView topTitle;
    /**
     * view_loading covers the whole screen at start and view_goods_loading covers only the list
     * during a refresh; getGoodsList's onFinish hides both. view_data_empty is shown only on
     * getCateList's failure paths.
     */
    private View view_loading, view_data_empty, view_goods_loading, mSortNavTopLine;
    private RecyclerView recyclerViewCate, recyclerViewGoods;
    private Toolbar mToolbar;
    private ImageView iv_back_top, iv_go_shopping;
    private RadioButton rb_new_add, rb_popular, rb_price_ascending, rb_price_descending;

    //  subcate 为子分类cate_id 页面开始只请求列表不需要传入，子分类添加时需传入，默认都为0
    //  sort 排序，默认0,0最新1人气4升序5降序

    private String getBaseUrl() {
        // Builds the first-page URL for the current category, sub-category and sort, resetting
        // page to 1 as a side effect; a successful getGoodsList then raises page to 2 for the next
        // load-more. flag becomes 0 for "material" and 1 for "market"; for any other cate_from it
        // keeps its last value, initially 0.
        page = 1;
        //0物 1集
        if (TextUtils.equals("material", cate_from)) {
            flag = 0;
        } else if (TextUtils.equals("market", cate_from)) {
            flag = 1;
        }
        return SgkRequestAPI.MATERIAL_GOODS_LIST + cate_id + "&flag=" + flag + "&subcate=" + child_cate + "&sort=" + sort + "&page=" + page;
    }

    // 获取分页的地址
    private String getMoreUrl() {
        //0物 1集
        if (TextUtils.equals("material", cate_from)) {
            // Same query as getBaseUrl but leaves page untouched, so it names the page the last
            // successful fetch advanced to. The scroll listener also calls it just to compare
            // URLs; since it only rewrites flag from cate_from, that call changes nothing visible.
            flag = 0;
        } else if (TextUtils.equals("market", cate_from)) {
            flag = 1;
        }
        return SgkRequestAPI.MATERIAL_GOODS_LIST + cate_id + "&flag=" + flag + "&subcate=" + child_cate + "&sort=" + sort + "&page=" + page;
    }

    // 切换排序或者是切换三级分级的点击事件
    private void updateGoodsDate() {
        // The list overlay is shown first, then pending requests for this context are cancelled
        // before getGoodsList starts a fresh first-page request, so a slower reply for the
        // previous sort or sub-category is not left to land after the new one.
        view_goods_loading.setVisibility(View.VISIBLE);
        AsyncHttpUtil.cancelRequests(mContext);
        getGoodsList();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_material_goods;
    }

    @Override
    protected void onInitView() {
        // 先隐藏掉左右两边的按钮
        findViewById(R.id.img_layout_common_top_left).setVisibility(View.GONE);
        findViewById(R.id.img_layout_common_top_right).setVisibility(View.GONE);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_cate);
        mSortNavTopLine = findViewById(R.id.goods_nav_top_line);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        iv_go_shopping = (ImageView) findViewById(R.id.iv_go_shopping);
        topTitle = (TextView) findViewById(R.id.top_title);
        // 商品列表加载
        view_goods_loading = findViewById(R.id.view_goods_loading);
        // 整个界面加载
        view_loading = findViewById(R.id.view_loading);
        view_data_empty = findViewById(R.id.view_data_empty);
        view_loading.setVisibility(View.VISIBLE);
        rb_new_add = (RadioButton) findViewById(R.id.rb_new_add);
        rb_popular = (RadioButton) findViewById(R.id.rb_popular);
        rb_price_ascending = (RadioButton) findViewById(R.id.rb_price_ascending);
        rb_price_descending = (RadioButton) findViewById(R.id.rb_price_descending);

        recyclerViewCate = (RecyclerView) findViewById(R.id.rv_goods_cate);
        recyclerViewGoods = (RecyclerView) findViewById(R.id.rv_goods_list);

        // Sub-categories scroll sideways in a single row.
        layoutManagerCate = new LinearLayoutManager(mContext);
        layoutManagerCate.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 两列
        layoutanagerGoods = new GridLayoutManager(mContext, 2);
        recyclerViewCate.setLayoutManager(layoutManagerCate);
        recyclerViewGoods.setLayoutManager(layoutanagerGoods);
        // 添加分隔线
        recyclerViewGoods.addItemDecoration(new RecycleViewDivider(2, DensityUtil.dip2px(mContext, 10), true));
        // 设置RecyclerView 的内边距
        recyclerViewGoods.setPadding(DensityUtil.dip2px(mContext, 5), 0, DensityUtil.dip2px(mContext, 5), 0);
        // 判定商品列表每个位置占据的列数
        layoutanagerGoods.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Every cell takes one of the two columns, except that the last position spans both
            // once the adapter holds more than its minimum item count. For example, if the adapter
            // reports 21 items and its minimum is lower, position 20 gets span 2 and positions 0
            // to 19 fill ten rows of two.
            @Override
            public int getSpanSize(int position) {
                // 在加载更多时使他跨满两列
                return (adapterGoods.getItemCount() > adapterGoods.getMinItemCount() && adapterGoods.getItemCount() - 1 == position) ? layoutanagerGoods.getSpanCount() : 1;
            }
        });
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        // cate_from decides flag and the search type. The category request, and through it the
        // first goods request, runs only when the intent carries a non-empty cate_id.
        cate_from = getIntent().getStringExtra("cate_from");
        cateList = new ArrayList<>();
        goodsList = new ArrayList<>();
        adapterGoods = new AdapterGoodsList(mContext, goodsList);
        adapterCate = new AdapterGoodsCate(mContext, cateList);

        recyclerViewGoods.setAdapter(adapterGoods);
        recyclerViewCate.setAdapter(adapterCate);

        String cate_name = getIntent().getStringExtra("cate_name");
        topTitle.setText(cate_name);
        cate_id = getIntent().getStringExtra("cate_id");
        if (!TextUtils.isEmpty(cate_id)) {
            getCateList();
        }
        // Checked only to show the default NEW_ADD sort. No request follows, because sort requests
        // come from the buttons' click listeners, which setChecked does not fire.
        rb_new_add.setChecked(true);
        findViewById(R.id.img_layout_common_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_search");
                Intent intent = new Intent(mContext, ActivityTabSearchNew.class);
                intent.putExtra("search_type", "shiji");
                // Market categories search goods; anything else, including a missing cate_from,
                // searches material.
                if (!TextUtils.isEmpty(cate_from) && "market".equals(cate_from)) {
                    intent.putExtra("shiji_type", "goods");
                } else {
                    intent.putExtra("shiji_type", "material");
                }
                ActivityHandover.startActivity((Activity) mContext, intent);
            }
        });
    }

    @Override
    protected void onSetListener() {
        // Tapping a sub-category restarts the list: child_cate takes the tapped entry's id, and
        // sort goes back to NEW_ADD so the request matches the button shown as checked.
        adapterCate.setOnItemClickListener(new RyItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                //当点击分类，设置
                child_cate = cateList.get(pos).cate_id;
                // getBaseUrl sets page to 1 again when updateGoodsDate builds the request.
                page = 1;
                // The button is checked to match, and setChecked triggers no second request.
                sort = NEW_ADD;
                rb_new_add.setChecked(true);
                // cur_pos is stored before the full rebind, so onBindViewHolder repaints the old
                // entry grey and the new one red.
                cur_pos = pos;
                adapterCate.notifyDataSetChanged();
                updateGoodsDate();
            }
        });

        recyclerViewGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItemPosition;
                try {
                    // Runs on every scroll step. The back-to-top button shows once the last
                    // visible position reaches 8, the ninth cell, and hides again below that.
                    lastItemPosition = layoutanagerGoods.findLastVisibleItemPosition();
                    int total_item_count = adapterGoods.getItemCount();
                    if (lastItemPosition >= 8) {
                        iv_back_top.setVisibility(View.VISIBLE);
                    } else {
                        iv_back_top.setVisibility(View.GONE);
                    }

                    // 向下滑动到接近底部时加载更多，同一分页地址不重复请求
                    if (adapterGoods.enableLoadMore() && dy > 0 && (total_item_count - lastItemPosition) < 2) {
                        // A load-more needs a downward scroll with the last visible position
                        // within one of the item count, for example position 20 of 21.
                        // getGoodsMoreList hands getMoreUrl() to startLoadMore, and page changes
                        // only when goods arrive, so later scroll events for the same page return
                        // here until the URL moves on.
                        if (adapterGoods.getHoldLoadMoreUrl() != null && getMoreUrl() != null && adapterGoods.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                            return;
                        }
                        getGoodsMoreList();
                    }
                } catch (Exception e) {
                    // Any exception in the scroll step is printed and dropped, so scrolling goes
                    // on.
                    e.printStackTrace();
                }
            }
        });

        // All four sort buttons, back-to-top and the shopping icon share the activity's onClick,
        // which switches on the view id.
        rb_new_add.setOnClickListener(this);
        rb_popular.setOnClickListener(this);
        rb_price_ascending.setOnClickListener(this);
        rb_price_descending.setOnClickListener(this);
        iv_back_top.setOnClickListener(this);
        iv_go_shopping.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    // 商品列表条目的加载
    private void getGoodsMoreList() {
        // Marks the adapter as loading with the URL about to be requested, then appends the next
        // page on success.
        adapterGoods.startLoadMore(getMoreUrl(), null);
        AsyncHttpUtil.doGet(mContext, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                // On network failure loading is stopped rather than ended, so a later scroll can
                // request the same page again.
                adapterGoods.stopLoadMore(null);
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GoodsList materialGoodsList = JsonParseUtil.parseBean(responseString, GoodsList.class);
                if (materialGoodsList != null) {
                    if (materialGoodsList.getStatus() > 0) {
                        if (materialGoodsList.getData() != null && materialGoodsList.getData().size() > 0) {
                            // page advances only when goods arrive, and that is what makes the
                            // next getMoreUrl differ.
                            page++;
                            goodsList.addAll(materialGoodsList.getData());
                            int preItemCount = materialGoodsList.getData().size();
                            // Only the new rows are announced: with 20 goods listed and 20
                            // arriving, size becomes 40 and the inserted range starts at 20 with
                            // count 20.
                            adapterGoods.notifyItemRangeInserted(goodsList.size() - preItemCount, preItemCount);
                            // Pages hold 20 items, so fewer than 20 means the last page and
                            // load-more ends. A full page only stops loading, so the next bottom
                            // scroll can fetch again.
                            if (materialGoodsList.getData().size() < 20) {
                                adapterGoods.endLoadMore(null);
                            } else {
                                adapterGoods.stopLoadMore(null);
                            }
                        } else {
                            // An empty page, and on the next branch a status of 0 or below, also
                            // ends load-more.
                            adapterGoods.endLoadMore(null);
                        }
                    } else {
                        adapterGoods.endLoadMore(null);
                    }
                } else {
                    // A body that does not parse only stops loading, so that page can be requested
                    // again.
                    adapterGoods.stopLoadMore(null);
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }
        });
    }

    // 列表没有商品时显示的页面
    private void goodsLoadEmpty() {
        // Replaces the whole list with one BeanCommonEmpty placeholder; the list holds
        // BaseSerializableBean so goods and this placeholder can share it.
        goodsList.clear();
        goodsList.add(new BeanCommonEmpty());
        adapterGoods.notifyDataSetChanged();
    }

    // 获取商品
    private void getGoodsList() {
        // Loads the first page for the current filters and replaces the list. It runs once
        // categories arrive and again on every sort or sub-category change.
        AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Clears the adapter's load-more state as the request begins, before the list is
                // replaced.
                adapterGoods.stopLoadMore(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the two loading overlays are
                // cleared whichever way the reply is handled.
                view_loading.setVisibility(View.GONE);
                view_goods_loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                ToastUtil.show(mContext, "访问网络失败");
                // A failure also empties the list, so goods from the previous filter are not left
                // on screen.
                goodsLoadEmpty();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GoodsList materialGoodsList = JsonParseUtil.parseBean(responseString, GoodsList.class);

                if (materialGoodsList != null) {
                    if (materialGoodsList.getStatus() > 0 && materialGoodsList.getData() != null) {
                        if (materialGoodsList.getData().size() > 0) {
                            // page goes from 1 to 2 here, so the first load-more asks for page 2.
                            page++;
                            goodsList.clear();
                            goodsList.addAll(materialGoodsList.getData());
                            adapterGoods.notifyDataSetChanged();
                            // A first page under 20 items ends load-more at once. A full page
                            // keeps the state set in onStart, so scrolling can fetch more.
                            if (materialGoodsList.getData().size() < 20) {
                                adapterGoods.endLoadMore(null);
                            }
                        } else {
                            // No goods, a non-positive status, missing data or an unparseable body
                            // all end in the empty placeholder.
                            goodsLoadEmpty();
                        }
                    } else {
                        goodsLoadEmpty();
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                    goodsLoadEmpty();
                }
            }
        });
    }

    // 获取三级分类，成功时服务器返回的状态码是200
    private void getCateList() {
        // Requests the sub-categories of cate_id. Success here means status exactly 200, unlike
        // the goods list, which accepts any positive status. Any other status, missing data, a
        // parse failure or a network failure shows view_data_empty, and no goods request is made.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.MATERIAL_3_CATE_LIST + cate_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                ToastUtil.show(mContext, "访问网络失败");
                view_data_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MaterialCateList rspCate = JsonParseUtil.parseBean(responseString, MaterialCateList.class);
                if (rspCate != null) {
                    if (rspCate.getStatus() == 200 && rspCate.getData() != null) {
                        // A market category whose only sub-category is named 全部 offers no choice,
                        // so the category row and its divider line are hidden and the toolbar is
                        // collapsed.
                        if (!TextUtils.isEmpty(cate_from) && "market".equals(cate_from) && rspCate.getData().size() == 1 && rspCate.getData().get(0) != null && TextUtils.equals("全部", rspCate.getData().get(0).cate_name)) {
                            recyclerViewCate.setVisibility(View.GONE);
                            mSortNavTopLine.setVisibility(View.GONE);
                            // -1 is MATCH_PARENT for the width and 0 is the height, which takes
                            // the toolbar's space out of the app bar.
                            mToolbar.setLayoutParams(new AppBarLayout.LayoutParams(-1, 0));
                        }
                        // 分类填充
                        cateList.clear();
                        // Categories are filled before getGoodsList runs. On the first load
                        // child_cate is still "0" and cur_pos is 0, so the first entry is
                        // highlighted.
                        cateList.addAll(rspCate.getData());
                        adapterCate.notifyDataSetChanged();
                        // 获取商品
                        getGoodsList();
                    } else {
                        view_data_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                    view_data_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Adapter for the horizontal sub-category row. As an inner class, its onBindViewHolder can
     * read the activity's cur_pos. It is also the click listener for every item view and passes
     * the tapped position to the listener set by setOnItemClickListener.
     */
    public class AdapterGoodsCate extends RecyclerView.Adapter<AdapterGoodsCate.ViewHolder> implements View
            .OnClickListener {
        List<MaterialCate> list;
        private LayoutInflater mInflater;
        private RyItemClickListener mOnItemClickListener = null;

        public AdapterGoodsCate(Context context, List<MaterialCate> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        public void setOnItemClickListener(RyItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The tag is the position stored during binding, so a rebound view reports the
                // position it now shows.
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Both spacers are reset first because holders are recycled. The left one shows only
            // for the first item and the right one only for the last; with a single item, position
            // 0 takes the first branch, so only the left spacer shows.
            viewHolder.padding_left.setVisibility(View.GONE);
            viewHolder.padding_right.setVisibility(View.GONE);
            if (position == 0) {
                viewHolder.padding_left.setVisibility(View.VISIBLE);
            } else if (list.size() - 1 == position) {
                viewHolder.padding_right.setVisibility(View.VISIBLE);
            }
            viewHolder.itemView.setTag(position);
            viewHolder.mTxt.setText(list.get(position).cate_name);
            // The selected entry is drawn red (238, 85, 77) and all others grey (80, 80, 80).
            if (position == cur_pos) {
                viewHolder.mTxt.setTextColor(Color.rgb(238, 85, 77));
            } else {
                viewHolder.mTxt.setTextColor(Color.rgb(80, 80, 80));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.adapter_goods_cate_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_goods_cate);
            viewHolder.padding_left = view.findViewById(R.id.padding_left);
            viewHolder.padding_right = view.findViewById(R.id.padding_right);
            // One listener, the adapter itself, serves every item; the position comes from the
            // view's tag, not from the holder.
            view.setOnClickListener(this);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTxt;
            View padding_left, padding_right;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A sort tap sets sort and reloads from page 1, even when that button was already checked.
        switch (v.getId()) {
            // 底部返回顶部
            case R.id.iv_back_top:
                recyclerViewGoods.scrollToPosition(0);
                break;
            // 底部购物入口，未登录时先去登录
            case R.id.iv_go_shopping:
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    BCGoToUtil.goToShopping((Activity) mContext);
                } else {
                    GoToOtherActivity.go2Login((Activity) mContext);
                }
                break;
            // 排序按钮的点击
            case R.id.rb_new_add:
                sort = NEW_ADD;
                updateGoodsDate();
                break;
            case R.id.rb_popular:
                sort = POPULAR;
                updateGoodsDate();
                break;
            case R.id.rb_price_ascending:
                sort = PRICE_ASCENDING;
                updateGoodsDate();
                break;
            case R.id.rb_price_descending:
                sort = PRICE_DESCENDING;
                updateGoodsDate();
                break;
            default:
                break;
        }
    }
}
