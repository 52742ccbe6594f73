/*
 * Shows a full-width popup that lists categories in a RecyclerView, set up in one of three ways.
 * Second-level product categories use one column filled from a list passed in. Top-level product
 * categories use two columns filled from a preference cache or a server request. Course categories
 * use two columns loaded from a local DAO on a background task. Every path ends in resetData,
 * which rebuilds catesList with a leading "all" entry of id "0", turns select_cateid into
 * select_pos, refreshes the adapter and, for product categories, reports the selected entry
 * through resetSecondCate. The adapter reads catesList and select_pos directly, and a tap moves
 * select_pos and passes the category to clickItem.
 */
package com.selbemex.crafter.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.MarketCatePopItemCallBack;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.make.bean.CourseMakeResourse;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * @ 类说明：作品市场分类选择
 */
public class MarketCatePopWindow extends PopupWindow {
    private Context mContext;
    private MarketCatePopItemCallBack mCallBack;
    private View popView;
    private RecyclerView rv_course_option_cate;
    private boolean isProduct;//是否是作品市场的分类
    private boolean isSecondCate;//是否是二级分类
    /**
     * Category id the next resetData looks for when choosing select_pos; "0" picks the leading
     * "all" entry.
     */
    private String select_cateid;
    public HashMap<Integer,String> cate_ids = new HashMap<>();//用于保存分类
    public HashMap<String,Integer> cate_icons = new HashMap<>();//用于保存分类
    public HashMap<String,Integer> cate_names = new HashMap<>();//用于保存分类
    /**
     * Index into catesList of the highlighted row; starts at 0, the "all" entry.
     */
    private int select_pos = 0;
    private CourseDao courseDao;
    private MarketTabAdapter mAdapter;
    /**
     * Shared by the adapter and resetData; cleared and refilled in place on every reset.
     */
    private  List<CourseCate> catesList = new ArrayList<>();

    public MarketCatePopWindow(Context context, String select_cateid,boolean isProduct, boolean isSecondCate,List<CourseCate> courseCates,MarketCatePopItemCallBack mCallBack) {
        mContext = context;
        this.isProduct = isProduct;
        this.isSecondCate = isSecondCate;
        this.mCallBack = mCallBack;
        this.select_cateid = select_cateid;

        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = layoutInflater.inflate(R.layout.sgk_course_option_cate_new, null);
        rv_course_option_cate = (RecyclerView) popView.findViewById(R.id.rv_course_option_cate);
        // The list height is fixed at three fifths of the screen height, e.g. 1152 px on a 1920 px
        // screen.
        rv_course_option_cate.getLayoutParams().height = DeviceUtil.getScreenHeight(mContext)*3/5;

        // The adapter exists before any branch loads data, so the refresh in resetData reaches it
        // even when data arrives synchronously in this constructor.
        mAdapter = new MarketTabAdapter(context);

        if (isProduct){//如果是作品市场分类
            if (isSecondCate){//如果是二级分类
                rv_course_option_cate.setLayoutManager(new LinearLayoutManager(context));
                rv_course_option_cate.setAdapter(mAdapter);
                resetData(courseCates);
            }else {//如果不是二级分类
                rv_course_option_cate.setLayoutManager(new GridLayoutManager(context,2));
                rv_course_option_cate.setAdapter(mAdapter);
                // Cached product categories are used when present; otherwise they are fetched, and
                // getProductCates stores the response for the next time.
                if (SharedPreferencesUtil.getProductCate(mContext)!=null){
                    resetData(SharedPreferencesUtil.getProductCate(mContext));
                }else {
                    getProductCates();
                }

            }
        }else {//如果是课程分类
            rv_course_option_cate.setLayoutManager(new GridLayoutManager(context,2));
            rv_course_option_cate.setAdapter(mAdapter);

            // Loads asynchronously, so the list shows nothing until the task completes; the
            // context must be an Activity because the helper casts it.
            initCourseCateResourse();
        }

        RelativeLayout rl_sgk_course_cate_close = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_close);
        rl_sgk_course_cate_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置主体布局
        this.setContentView(popView);
        //设置弹出窗体的宽度和高度
        this.setWidth(DeviceUtil.getScreenWidth(mContext));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setTouchable(true);
        //设置弹出窗口可焦点
        this.setFocusable(true);
        //设置popupwindow外部可点击
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x22000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗口的显示和消失动画
        setAnimationStyle(R.style.sgk_sqg_option_pop);
        //更新popwindwo的状态
        update();
        popView.setFocusableInTouchMode(true);
    }

    /**
     * Resets the selection to the "all" id and reloads. The product branch keeps the current
     * layout manager, while the course branch installs a fresh two-column grid. isSecondCate is
     * left as it was.
     */
    public void reInitData(boolean isProduct){
        this.isProduct = isProduct;
        select_cateid = "0";
        if (isProduct){//如果是作品市场分类
            if (SharedPreferencesUtil.getProductCate(mContext)!=null){
                resetData(SharedPreferencesUtil.getProductCate(mContext));
            }else {
                getProductCates();
            }
        }else {//如果是课程分类
            rv_course_option_cate.setLayoutManager(new GridLayoutManager(mContext,2));
            rv_course_option_cate.setAdapter(mAdapter);
            initCourseCateResourse();
        }
}

    /**
     * Moves the highlight to the row whose id matches. An empty or unmatched id leaves select_pos
     * unchanged. select_cateid is not updated here, so a later resetData still searches for the
     * older id.
     */
    public void popUpdate(String select_cate_id){
        for (int i = 0; i < catesList.size(); i++) {
            if (!TextUtils.isEmpty(select_cate_id)){
                if (select_cate_id.equals(catesList.get(i).getCate_id())){
                    select_pos = i;
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * With the id reset to "0", the lookup in resetData lands on index 0, so the callback receives
     * the "all" entry.
     */
    public void resetSecondCates(List<CourseCate> catesList){
        select_cateid= "0";
        resetData(catesList);
    }

    /**
     * 根据服务端获取产品分类数据
     */
    private void getProductCates() {
        // Failures are ignored. A reply that does not parse is dropped without notice. Any status
        // other than 1 shows the server's info text as a toast.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.SGK_MARKET_PRODUCT_CATE_LIST, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                CourseMakeResourse sqgCate = JsonParseUtil.parseBean(s, CourseMakeResourse.class);
                if (sqgCate != null) {
                    if (sqgCate.getStatus() == 1) {
                        //更新分类
                        resetData(sqgCate.getData());
                        // The raw JSON text is cached after the list has been applied, which lets
                        // later popups skip the request.
                        SharedPreferencesUtil.saveProductCate(mContext, s);
                    } else {
                        ToastUtil.show(mContext, sqgCate.getInfo());
                    }
                }
            }
        });
    }


    private void initCourseCateResourse() {
        // The DAO instance is fetched on first use and reused by later reloads.
        if (courseDao == null) {
            courseDao = CourseDao.getInstance(mContext);
        }
        AsyncTaskUtil.asyncTask((Activity) mContext, new MyAsyncTask<Object>() {

            @Override
            public Object doInBackground() {
                return courseDao.findCourseCategory();
            }

            @Override
            public void onCompleted(Object result) {
                // The background result is treated as the category list; a null result still
                // yields the lone "all" entry.
                resetData((ArrayList) result);
            }
        });
    }


    /**
     * 重新设置TabNavigation分类数据
     */
    private void resetData(List<CourseCate> courseCates) {
        catesList.clear();
        // A synthetic "all" entry with id "0" always occupies index 0, ahead of any loaded
        // categories.
        CourseCate allCate = new CourseCate();
        allCate.setCate_id("0");
        allCate.setCate_name("全部");
        allCate.setCate_ico("drawable://2131231983");
        catesList.add(allCate);
        if (courseCates!=null){
            catesList.addAll(courseCates);
        }
        // Example: with select_cateid "12" and loaded ids ["5", "12"], catesList ids are ["0",
        // "5", "12"] and select_pos becomes 2. With no match, select_pos keeps its earlier value.
        for (int i = 0; i < catesList.size(); i++) {
            if (!TextUtils.isEmpty(select_cateid)){
                if (select_cateid.equals(catesList.get(i).getCate_id())){
                    select_pos = i;
                    break;
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // For product categories, the selected entry's children are reported on every reset,
        // including the one run from the constructor.
        if (isProduct){
            CourseCate CourseCate = catesList.get(select_pos);
            mCallBack.resetSecondCate(CourseCate.getCate_id(),CourseCate.getCate_name(),CourseCate.getSon());
        }
    }

    /**
     * @ 类说明：市场分类适配器
     */
    class MarketTabAdapter extends RecyclerView.Adapter<MarketTabAdapter.ViewHolder> {
        Context context;

        public MarketTabAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // catesList is created with the popup and only cleared, so in practice this returns
            // its size.
            return catesList == null ? 0 : catesList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.sgk_layout_market_tab_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final CourseCate cate = catesList.get(position);
            holder.tv_market_cate_name.setText(cate.getCate_name());

            // Second-level rows hide the icon and indent the name by 19 dp in its place.
            if (isSecondCate){
                holder.iv_market_cate_icon.setVisibility(View.GONE);
                holder.tv_market_cate_name.setPadding(DensityUtil.dip2px(context,19),0,0,0);
            }else {
                holder.iv_market_cate_icon.setVisibility(View.VISIBLE);
                ImageLoadUtil.displayImageTag(context, cate.getCate_ico(), holder.iv_market_cate_icon, ImageLoadUtil.getViewOption(R.drawable.sgk_icon_courseclassify_defaul));
            }

            // The enabled state marks the selected row: only the name at select_pos is enabled.
            if (position == select_pos) {
                holder.tv_market_cate_name.setEnabled(true);
            } else {
                holder.tv_market_cate_name.setEnabled(false);
            }

            // Dividers only apply to the two-column grid; the single-column second-level list
            // hides the right divider.
            if (isSecondCate){
                holder.line_market_item_right.setVisibility(View.GONE);
            }else {
                // The first row's right divider gets a 10 dp top margin.
                if (position == 0){
                     ((LinearLayout.LayoutParams)holder.line_market_item_right.getLayoutParams()).topMargin = DensityUtil.dip2px(context,10);
                }
                // In a two-column grid, even positions (0, 2, 4...) sit in the left column and
                // show a right divider, with the bottom line inset 18 dp on the right. Odd
                // positions sit in the right column, hide it and inset the bottom line on the
                // left.
                if (position % 2 == 0) {
                    holder.line_market_item_right.setVisibility(View.VISIBLE);
                    ((ViewGroup.MarginLayoutParams)(holder.line_market_item_bottom.getLayoutParams())).setMargins(0,0, DensityUtil.dip2px(context,18),0);
                } else {
                    ((ViewGroup.MarginLayoutParams)(holder.line_market_item_bottom.getLayoutParams())).setMargins(DensityUtil.dip2px(context,18),0,0,0);
                    holder.line_market_item_right.setVisibility(View.GONE);
                }
            }


            // Nothing happens on a tap when no callback was given.
            holder.rl_market_cate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用接口，传递点击分类的信息
                    if (mCallBack != null) {
                        // select_pos is changed before either notify, so both rebinds see the new
                        // selection: the old row turns disabled and the tapped row enabled.
                        // Tapping the selected row just rebinds it twice.
                        int lastpos=select_pos;
                        select_pos = position;
                        MarketTabAdapter.this.notifyItemChanged(lastpos);
                        MarketTabAdapter.this.notifyItemChanged(select_pos);
                        mCallBack.clickItem(cate.getCate_id(), cate.getCate_name(),cate.getBaichuan_id(), cate.getSon());
                    }
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_market_cate_name = null;
            ImageView iv_market_cate_icon = null;
            View line_market_item_right = null;
            View line_market_item_bottom = null;
            RelativeLayout rl_market_cate = null;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_market_cate_name = (TextView) itemView.findViewById(R.id.tv_market_cate_name);
                iv_market_cate_icon = (ImageView) itemView.findViewById(R.id.iv_market_cate_icon);
                line_market_item_right = itemView.findViewById(R.id.line_market_item_right);
                line_market_item_bottom = itemView.findViewById(R.id.line_market_item_bottom);
                rl_market_cate = (RelativeLayout) itemView.findViewById(R.id.rl_market_cate);

                // Each row is one fourteenth of the screen height, e.g. 1920 / 14 = 137 px after
                // integer division.
                rl_market_cate.getLayoutParams().height = DeviceUtil.getScreenHeight(context.getApplicationContext()) / 14;
            }

        }
    }
}
