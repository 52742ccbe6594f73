/*
 * Shows a two-column grid of first-level market categories, either product categories or work
 * categories depending on the IS_PRODUCT extra. onInitView finds the title, list and cart button,
 * and onInitData then wires MarketTabAdapter to catesList and fills that list from one of several
 * sources. Product categories come from a SharedPreferences cache or, when nothing is cached, from
 * a network request whose raw JSON is saved back to the cache. Work categories reuse the make
 * page's data: they are read from CourseDao on a background task, or loaded through
 * ResourseLoadHelper when the database holds no course resources. Every source appends to
 * catesList and then calls notifyDataSetChanged.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.MarketTabAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.make.bean.BeanCourseMake;
import com.selbemex.crafter.make.bean.CourseMakeResourse;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.method.ResourseLoadHelper;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * desc   :市集一级分类页面
 */
public class ActivityMarketCate extends BaseActivity {

    private RecyclerView mRecyclerView;
    //加载数据的容器
    private List<CourseCate> catesList = new ArrayList<>();
    private MarketTabAdapter marketTabAdapter;
    private TextView title;

    //用来标识商品分类还是作品分类
    private boolean isProduct;
    private ImageView iv_go_shopping;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_tab_market;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        title = (TextView) findViewById(R.id.tv_topTitle);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_market);
        // The shared layout's bottom bar is hidden and the list padding is zeroed, so this screen
        // shows only the category grid.
        RelativeLayout topic_view_bottom = (RelativeLayout) findViewById(R.id.topic_view_bottom);
        topic_view_bottom.setVisibility(View.GONE);
        mRecyclerView.setPadding(0, 0, 0, 0);

        iv_go_shopping = (ImageView) findViewById(R.id.iv_go_shopping);
        iv_go_shopping.setVisibility(View.VISIBLE);
        iv_go_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登录后才进入购物车，否则去登录
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    BCGoToUtil.goToShopping(ActivityMarketCate.this);
                } else {
                    GoToOtherActivity.go2Login((Activity) mContext);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // Defaults to false, so an intent without IS_PRODUCT shows work categories.
        isProduct = getIntent().getBooleanExtra("IS_PRODUCT", false);
        title.setText("选择分类");
        // The adapter is created over the still-empty catesList before any data arrives; each
        // loader below appends to that list and calls notifyDataSetChanged rather than building a
        // new adapter.
        marketTabAdapter = new MarketTabAdapter(this, catesList, isProduct);
        // Two items per row, so for example 7 categories fill 4 rows, with the last row holding
        // one.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(marketTabAdapter);
        if (isProduct) {//商品分类
            //优先从缓存加载数据
            if (SharedPreferencesUtil.getProductCate(mContext) != null) {
                catesList.addAll(SharedPreferencesUtil.getProductCate(mContext));
                marketTabAdapter.notifyDataSetChanged();
            } else {
                getProductCates();
            }
        } else {//作品分类，复用制作页的分类信息
            //优先从本地数据库加载数据
            courseDao = CourseDao.getInstance(mContext);
            if (courseDao.isCourseResourseNull()) {
                // When the course-resource table is empty, the categories are fetched from
                // COURSEMAKE_RESOURSE, and the callback takes them from the response's old_filter
                // list.
                initCourseResourse(SgkRequestAPI.COURSEMAKE_RESOURSE);
            } else {
                initCourseMakeResourse();
            }
        }
    }

    @Override
    protected void onSetListener() {


    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Set in onInitData for work categories only; it stays null when IS_PRODUCT is true.
     */
    protected CourseDao courseDao;


    //从本地数据库加载制作资源
    private void initCourseMakeResourse() {
        setProgressVisible(true);
        // findCourseCategory runs off the main thread, and onCompleted appends its result on
        // completion; the result must be an ArrayList of CourseCate for the cast to succeed.
        AsyncTaskUtil.asyncTask((Activity) mContext, new MyAsyncTask<Object>() {

            @Override
            public Object doInBackground() {
                return courseDao.findCourseCategory();
            }

            @Override
            public void onCompleted(Object result) {
                ArrayList<CourseCate> resultList = (ArrayList<CourseCate>) result;
                catesList.addAll(resultList);
                marketTabAdapter.notifyDataSetChanged();
                setProgressVisible(false);
            }
        });
    }

    /**
     * Empty here, so the progress calls around the loaders change nothing on screen unless a
     * subclass overrides it.
     */
    protected void setProgressVisible(boolean isVisible) {

    }


    /**
     * 加载最新的制作资源
     */
    protected void initCourseResourse(String index_url) {
        ResourseLoadHelper.onCourseResourseLoad(mContext, index_url, true, new ResourseLoadListener());
    }

    /**
     * 制作资源加载回调
     */
    private class ResourseLoadListener implements ResourseLoadHelper.onResourseLoadListener {
        @Override
        public void onResourseLoadStart() {
            setProgressVisible(true);
        }

        @Override
        public void onResourseLoadFinish(BeanCourseMake beanCourseMake) {
            setProgressVisible(false);
            if (beanCourseMake != null) {
                catesList.addAll(beanCourseMake.getData().getOld_filter());
                marketTabAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getProductCates() {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.SGK_MARKET_PRODUCT_CATE_LIST, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Status 1 means success: the data is appended and the raw response string s is
                // cached, so the next visit reads it from SharedPreferences without a request. Any
                // other status only shows the server's info message, and a parse that returns null
                // does nothing.
                CourseMakeResourse resourse = JsonParseUtil.parseBean(s, CourseMakeResourse.class);
                if (resourse != null) {
                    if (resourse.getStatus() == 1) {
                        catesList.addAll(resourse.getData());
                        marketTabAdapter.notifyDataSetChanged();
                        //保存到sp
                        SharedPreferencesUtil.saveProductCate(mContext, s);
                    } else {
                        ToastUtil.show(mContext, resourse.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
