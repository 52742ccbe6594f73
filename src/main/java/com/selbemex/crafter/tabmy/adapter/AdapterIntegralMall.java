/*
 * Builds one vertical list for the points-mall screen from up to four kinds of row: a sign-in
 * strip, a row of navigation icons, a daily-task list and one block per group of goods. The
 * constructor calls initMixedData, which puts a marker object in mixedData for each non-empty
 * section, in a fixed order, and keeps that section's data in its own field; goods groups go in as
 * themselves. getNormalItemViewType maps each entry's class to a type code, onBaseCreateViewHolder
 * inflates the matching layout and finds its views, and onBaseBindViewHolder fills the row, mostly
 * by giving it a new nested adapter. The daily-task nested adapter is kept so that setBtnState can
 * pass button updates to it after binding.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityEveryDayLuckDrawH5;
import com.selbemex.crafter.actiivtytoh5.ActivityH5EarlyBird;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.tabmy.bean.BeanIconData;
import com.selbemex.crafter.tabmy.bean.BeanIntegralDailyTask;
import com.selbemex.crafter.tabmy.bean.BeanIntegralDailyTaskItem;
import com.selbemex.crafter.tabmy.bean.BeanIntegralData;
import com.selbemex.crafter.tabmy.bean.BeanIntegralItemList;
import com.selbemex.crafter.tabmy.bean.BeanIntegralMallItem;
import com.selbemex.crafter.tabmy.bean.BeanIntegralSignIn;
import com.selbemex.crafter.tabmy.bean.BeanIntegralSignInItem;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 积分商城模块数据  自定义适配器
 * @packageName com.selbemex.crafter.tabmy.adapter
 */

public class AdapterIntegralMall extends BaseRecyclerViewAdapter<AdapterIntegralMall.ViewHolder> {

    /**
     * The four codes must differ from one another, because the type code alone decides which
     * layout is inflated and which bind method runs for a row.
     */
    private int ITEM_TYPE_SIGN_IN = 4369;//签到模块
    private int ITEM_TYPE_INTEGRAL_MALL= 4370;//积分商城模块(导航图标)
    private int ITEM_TYPE_TASK = 4371;//日常任务

    private int ITEM_TYPE_COMMODITY = 4372;//商品

    private Context context;

    /**
     * Entries are ordered sign-in marker, icon marker, task marker, then the goods groups.
     * Example: with no sign data, with icons and tasks present and with two goods groups, the list
     * is [icon marker, task marker, group 0, group 1], so positions run from 0 to 3.
     */
    private List<BeanBaseSerializable> mixedData;//所有积分数据集合，每个模块置入一个数据类(作为类型标识)，以区分 adapter item的view布局
    private List<BeanIntegralSignInItem> signInList;//签到子条目数据列表
    private List<BeanIconData> iconDataList;//图标数据列表
    private List<BeanIntegralDailyTaskItem> taskItemList;//日常任务列表数据
    private List<BeanIntegralItemList> itemLists;//兑换商品整体条目列表
    /**
     * Null until a daily-task row has been bound. It is replaced on every bind of that row, so it
     * always points at the adapter of the most recent bind.
     */
    private AdapterIntegralDailyTask adapterIntegralDailyTask;

    private int screenWidth;
    /**
     * Stays 0 when the response has no sign-in list, because sign_num is only read inside that
     * branch.
     */
    private int signInNum = 0;//连续签到次数
    private int shop_id;

    private AdapterIntegralDailyTask.IntegralEverydayTaskOnclickListener integralEverydayTaskOnclickListener;


    public AdapterIntegralMall(Context context, int shop_id, BeanIntegralData beanIntegralData,
                               AdapterIntegralDailyTask.IntegralEverydayTaskOnclickListener integralEverydayTaskOnclickListener) {
        super(context, false);
        this.context = context;
        this.shop_id = shop_id;
        this.integralEverydayTaskOnclickListener = integralEverydayTaskOnclickListener;
        // Read once here and passed to every sign-in strip adapter built in setIntegralSignInUi.
        screenWidth = DeviceUtil.getScreenWidth(context);
        mixedData = new ArrayList<>();
        signInList = new ArrayList<>();
        iconDataList = new ArrayList<>();
        taskItemList = new ArrayList<>();
        itemLists = new ArrayList<>();
        initMixedData(beanIntegralData);
    }

    /**
     * For each section that passes its null and size check, the field is pointed at the bean's own
     * list and one row is added to mixedData. A section that is absent or empty adds no row and
     * leaves its field as the empty list cleared above.
     */
    private void initMixedData(BeanIntegralData beanIntegralData) {
        mixedData.clear();
        signInList.clear();
        iconDataList.clear();
        taskItemList.clear();
        itemLists.clear();

        // Both sign_data and its list must be non-null, and the list must be non-empty, before a
        // sign-in row is added.
        if(null != beanIntegralData.getSign_data() && null != beanIntegralData.getSign_data().getList() && beanIntegralData.getSign_data().getList().size() > 0){
            signInList = beanIntegralData.getSign_data().getList();
            mixedData.add(new BeanIntegralSignIn());
            signInNum = beanIntegralData.getSign_data().getSign_num();
        }

        if(null != beanIntegralData.getIcon_data() && beanIntegralData.getIcon_data().size() > 0){
            iconDataList = beanIntegralData.getIcon_data();
            mixedData.add(new BeanIntegralMallItem());
        }

        if(null != beanIntegralData.getDaily_tasks() && null != beanIntegralData.getDaily_tasks().getList() && beanIntegralData.getDaily_tasks().getList().size() > 0){
            taskItemList = beanIntegralData.getDaily_tasks().getList();
            mixedData.add(new BeanIntegralDailyTask());
        }

        if(null != beanIntegralData.getIntegral_goods() && beanIntegralData.getIntegral_goods().size() > 0){
            itemLists = beanIntegralData.getIntegral_goods();
            // Each goods group becomes its own row. setCommodityItemUi later casts the entry back
            // to BeanIntegralItemList to get its title and items.
            mixedData.addAll(itemLists);
        }


    }

    /**
     * 正常布局内容数量
     *
     * @return
     */
    @Override
    public int getNormalItemCount() {
        // Row count is the number of markers plus the number of goods groups. For example, three
        // markers and two goods groups give five rows.
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Any entry that is not one of the three marker classes falls to the goods type. Only
        // goods groups are added besides the markers, so the cast in the goods branch of
        // onBaseBindViewHolder holds.
        if(mixedData.get(position) instanceof BeanIntegralSignIn){//签到模块
            return ITEM_TYPE_SIGN_IN;
        } else if(mixedData.get(position) instanceof BeanIntegralMallItem){//积分商城模块
            return ITEM_TYPE_INTEGRAL_MALL;
        } else if(mixedData.get(position) instanceof BeanIntegralDailyTask){//日常任务模块
            return ITEM_TYPE_TASK;
        } else{//商品模块
            return ITEM_TYPE_COMMODITY;
        }
    }

    /**
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == ITEM_TYPE_SIGN_IN){//签到模块
            setIntegralSignInUi(holder);
        }else if(viewType == ITEM_TYPE_INTEGRAL_MALL){//积分商城模块
            setIntegralMallUi(holder);
        }else if(viewType == ITEM_TYPE_TASK){//日常任务模块
            setEverydayTaskUi(holder);
        }else{//商品模块
            // Only goods rows reach this branch, and mixedData holds the BeanIntegralItemList
            // itself at those positions, so the cast succeeds.
            setCommodityItemUi(holder,(BeanIntegralItemList) mixedData.get(position));
        }
    }

    /**    * 设置签到模块 相关UI   */
    private void setIntegralSignInUi(ViewHolder holder) {
        try{
            // The int is turned into a String first. TextView.setText(int) treats an int as a
            // string resource id, not as text to display.
            holder.tvSignInNum.setText(signInNum + "");//连续签到天数显示

            // A new adapter and a horizontal layout manager are attached on every bind, so a
            // recycled holder always shows the current signInList.
            AdapterIntegralSignIn adapterIntegralSignIn = new AdapterIntegralSignIn(context, signInList,screenWidth);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rvSignIn.setLayoutManager(layoutManager);
            holder.rvSignIn.setAdapter(adapterIntegralSignIn);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**    * 设置积分商城模块 导航图标 UI   */
    private void setIntegralMallUi(ViewHolder holder) {
        try{
            // Only two or three icons are laid out. Any other count leaves the views as they were
            // inflated or last bound; the click handlers below ignore an area that has no icon.
            if(iconDataList.size() == 2){
                GlideUtils.loadImage(context, iconDataList.get(0).getIcon(),holder.rivIconOne);
                GlideUtils.loadImage(context, iconDataList.get(1).getIcon(),holder.rivIconTwo);
                holder.tvNameOne.setText(iconDataList.get(0).getName());
                holder.tvNameTwo.setText(iconDataList.get(1).getName());
                // With two icons the third (luck-draw) area is hidden; with three it is shown
                // again. This matters when a holder is rebound.
                holder.llEverydayLuckdraw.setVisibility(View.GONE);
            }else if(iconDataList.size() == 3){
                GlideUtils.loadImage(context, iconDataList.get(0).getIcon(),holder.rivIconOne);
                GlideUtils.loadImage(context, iconDataList.get(1).getIcon(),holder.rivIconTwo);
                GlideUtils.loadImage(context, iconDataList.get(2).getIcon(),holder.rivIconThree);
                holder.tvNameOne.setText(iconDataList.get(0).getName());
                holder.tvNameTwo.setText(iconDataList.get(1).getName());
                holder.tvNameThree.setText(iconDataList.get(2).getName());
                holder.llEverydayLuckdraw.setVisibility(View.VISIBLE);
            }

            //第一个图标点击事件
            holder.llPunchClock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(iconDataList.get(0).getType() == 1){//type 1：打开H5页面
                        Intent toWebView = new Intent(context, ActivityH5EarlyBird.class);
                        toWebView.putExtra("load_url",iconDataList.get(0).getUrl());
                        ActivityHandover.startActivity((Activity)context,toWebView);
                    }else{
                        // The event carries a single "source" entry. The first two icons send the
                        // same event name and source value.
                        HashMap<String,String> hashMap = new HashMap<String,String>();
                        hashMap.put("source","等级与积分-积分商城");
                        MobclickAgentUtil.onEvent(context, "sgk_integral_grade_integral_mall", hashMap);//埋点

                        Intent intent = new Intent(context, ActivityStore.class);
                        intent.putExtra("shop_id", shop_id);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                }
            });

            //积分商城 点击事件
            holder.llIntegralMall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With fewer than two icons there is no second entry to read, so the click is
                    // ignored.
                    if(iconDataList.size() < 2){
                        return;
                    }
                    if(iconDataList.get(1).getType() == 1){//type 1：打开H5页面
                        Intent toWebView = new Intent(context, ActivityH5EarlyBird.class);
                        toWebView.putExtra("load_url",iconDataList.get(1).getUrl());
                        ActivityHandover.startActivity((Activity)context,toWebView);
                    }else{
                        HashMap<String,String> hashMap = new HashMap<String,String>();
                        hashMap.put("source","等级与积分-积分商城");
                        MobclickAgentUtil.onEvent(context, "sgk_integral_grade_integral_mall", hashMap);//埋点

                        Intent intent = new Intent(context, ActivityStore.class);//跳转店铺
                        intent.putExtra("shop_id", shop_id);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                }
            });

            //每日抽奖 点击事件
            holder.llEverydayLuckdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only a third icon of type 3 with a non-empty url opens the luck-draw page.
                    // Every other case does nothing.
                    if(iconDataList.size() < 3){
                        return;
                    }
                    if(iconDataList.get(2).getType() == 3 && !TextUtil.isEmpty(iconDataList.get(2).getUrl())){//type 3：每日抽奖H5页面
                        Intent toWebView = new Intent(context, ActivityEveryDayLuckDrawH5.class);
                        // This screen reads its url from "everyDayLuckDrawUrl", not from
                        // "load_url" like the H5 screen above.
                        toWebView.putExtra("everyDayLuckDrawUrl",iconDataList.get(2).getUrl());
                        ActivityHandover.startActivity((Activity)context,toWebView);
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**    * 设置日常任务模块 相关UI   */
    private void setEverydayTaskUi(ViewHolder holder) {
        try{
            // holder.tvTaskCase is passed in so the nested adapter can write the day's task
            // progress into this row's text view.
            adapterIntegralDailyTask = new AdapterIntegralDailyTask(context, taskItemList, holder.tvTaskCase);
            //设置每日任务按钮点击事件回调
            adapterIntegralDailyTask.setIntegralEverydayTaskOnclickListener(integralEverydayTaskOnclickListener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.rvTask.setLayoutManager(layoutManager);
            holder.rvTask.setAdapter(adapterIntegralDailyTask);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*** 更新每日任务按钮状态 */
    public void setBtnState(BeanIntegralDailyTaskItem itemTask, int btnPosition){
        if(null != adapterIntegralDailyTask){
            adapterIntegralDailyTask.setBtnState(itemTask, btnPosition);
        }
    }

    /***     * 设置 商品项相关UI   */
    private void setCommodityItemUi(ViewHolder holder, BeanIntegralItemList beanIntegralItemList) {
        try {
            // itemLists is non-empty whenever a goods row exists, because initMixedData adds goods
            // rows only from that list.
            if(null != itemLists && itemLists.size() > 0){
                holder.mTvTitle.setText(beanIntegralItemList.getTitle());
                AdapterIntegralMallComItem integralItemAdapter = new AdapterIntegralMallComItem(context, beanIntegralItemList.getList());
                // Each goods group shows its items in a three-column grid.
                holder.rv_integral_item.setLayoutManager(new GridLayoutManager(context, 3));
                holder.rv_integral_item.setAdapter(integralItemAdapter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*** 创建view holder
     *
     * @param parent
     * @param viewType 条目类型
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {

        // Each branch fills only the holder fields that its own bind method reads. The fields that
        // belong to the other layouts stay null in that holder.
        if (viewType == ITEM_TYPE_SIGN_IN) {//签到模块
            View viewItem = LayoutInflater.from(context).inflate(R.layout.adapter_integral_sign_in, parent, false);
            ViewHolder viewHolder = new ViewHolder(viewItem, ITEM_TYPE_SIGN_IN);
            viewHolder.rvSignIn = viewItem.findViewById(R.id.rv_sign_in);
            viewHolder.tvSignInNum = viewItem.findViewById(R.id.tv_day_num);
            return viewHolder;
        }else if(viewType == ITEM_TYPE_INTEGRAL_MALL){//积分商城 模块
            View viewItem = LayoutInflater.from(context).inflate(R.layout.adapter_integral_mall_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(viewItem, ITEM_TYPE_INTEGRAL_MALL);
            viewHolder.llPunchClock = viewItem.findViewById(R.id.ll_punch_the_clock);
            viewHolder.llIntegralMall = viewItem.findViewById(R.id.ll_integral_mall);
            viewHolder.llEverydayLuckdraw = viewItem.findViewById(R.id.ll_everyday_luckdraw);
            viewHolder.rivIconOne = viewItem.findViewById(R.id.riv_pic_icon_one);
            viewHolder.rivIconTwo = viewItem.findViewById(R.id.riv_pic_icon_two);
            viewHolder.rivIconThree = viewItem.findViewById(R.id.riv_pic_icon_three);
            viewHolder.tvNameOne = viewItem.findViewById(R.id.tv_name_one);
            viewHolder.tvNameTwo = viewItem.findViewById(R.id.tv_name_two);
            viewHolder.tvNameThree = viewItem.findViewById(R.id.tv_name_three);
            return viewHolder;
        }else if(viewType == ITEM_TYPE_TASK){//日常任务模块
            View viewItem = LayoutInflater.from(context).inflate(R.layout.adapter_integral_daily_task, parent, false);
            ViewHolder viewHolder = new ViewHolder(viewItem, ITEM_TYPE_TASK);
            viewHolder.rvTask = viewItem.findViewById(R.id.rv_everyday_task);
            viewHolder.tvTaskCase = viewItem.findViewById(R.id.tv_today_get);
            return viewHolder;
        }else{//商品模块
            View viewCommodityComItem = LayoutInflater.from(context).inflate(R.layout.adapter_integral_commodity_item, parent, false);
            ViewHolder viewCommodityComItemHolder = new ViewHolder(viewCommodityComItem, ITEM_TYPE_COMMODITY);
            viewCommodityComItemHolder.mTvTitle = viewCommodityComItem.findViewById(R.id.tv_model_title);
            viewCommodityComItemHolder.rv_integral_item = viewCommodityComItem.findViewById(R.id.rv_integral_item);
            viewCommodityComItemHolder.view_placeholder = viewCommodityComItem.findViewById(R.id.view_placeholder);
            return viewCommodityComItemHolder;
        }
    }

    /**
     * One holder class serves all four layouts. Which fields are set depends on the viewType it
     * was created with.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        RecyclerView rvSignIn;//签到 展示
        RecyclerView rvTask;//每日任务 展示rv
        TextView tvSignInNum;
        LinearLayout llPunchClock;//第一个图标
        LinearLayout llIntegralMall;//积分商城
        LinearLayout llEverydayLuckdraw;//每日抽奖

        RoundedImageView rivIconOne;
        RoundedImageView rivIconTwo;
        RoundedImageView rivIconThree;

        TextView tvNameOne;
        TextView tvNameTwo;
        TextView tvNameThree;
        TextView tvTaskCase;//每日任务 完成情况

        RecyclerView rv_integral_item;
        TextView mTvTitle;
        View view_placeholder;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int loadMoreType) {
        return new ViewHolder(loadMoreView, loadMoreType);
    }
}
