/*
 * Turns one home-page data object into a single mixed list for a staggered-grid RecyclerView and
 * binds each row. `initMixedData` rebuilds three shared lists: `mixedData` drives positions and
 * view types, while `slideBeanList` and `labelBeanList` feed the banner and the horizontal label
 * row. The list holds an optional banner marker, then an optional label marker, then the feed
 * items. Pixel sizes are computed once in the constructor and reused at every bind. Feed rows log
 * an analytics event and open another screen on click; banner clicks do the same through the
 * banner listener.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanFallsItem;
import com.selbemex.crafter.bean.BeanLabel;
import com.selbemex.crafter.bean.BeanRVTypeBanner;
import com.selbemex.crafter.bean.BeanRVTypeRecommend;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.interfaces.BannerListener;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgk_shop.widget.SgkBannerView;
import com.selbemex.crafter.utils.DecimalUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterTabHome extends BaseRecyclerViewAdapter<AdapterTabHome.ViewHolder> {
    /**
     * View-type codes returned by `getNormalItemViewType`; `onBaseCreateViewHolder` and
     * `onBaseBindViewHolder` branch on them, and anything not a banner or label code is treated as
     * a feed row.
     */
    private static final int HOME_PAGE_SLIDE = 11;
    private static final int HOME_PAGE_LABEL = 12;
    private static final int HOME_PAGE_LIST = 13;
    private Context context;
    private BeanHome beanHome;
    private AdapterTabHomeRecommend adapterTabHomeRecommend;
    private LinearLayoutManager linearLayoutManager;
    private AdapterTabHomeRecommend.HomeRecommendClickListener homeRecommendClickListener;
    private Detail detail = null;
    /**
     * Pixel sizes fixed at construction. For example, if the screen is 1080 px and `dip2px` gives
     * 45 px for 15dp, `itemWidth` is (1080-45)/2 = 517, the max height is 1034, and the min height
     * is 517*62/100 = 320. With 90 px for 30dp, the banner is 990 wide and 990*456/1080 = 418
     * high.
     */
    private int screenWidth;
    private int itemWidth;
    private int fallsMaxHeight;
    private int fallsMinHeight;
    private int slideWidth;
    private int slideHeight;
    /**
     * Marker objects and feed items in display order, so a feed item's adapter position is its
     * list index plus the number of markers ahead of it (0, 1 or 2).
     */
    private List<BaseSerializableBean> mixedData;
    private List<String> slideBeanList;
    private List<BeanLabel> labelBeanList;
    private boolean isComeFromHome;

    public AdapterTabHome(Context context, BeanHome beanHome, AdapterTabHomeRecommend.HomeRecommendClickListener homeRecommendClickListener, boolean isComeFromHome) {
        super(context, true);
        this.context = context;
        this.beanHome = beanHome;
        this.isComeFromHome = isComeFromHome;
        this.homeRecommendClickListener = homeRecommendClickListener;
        screenWidth = DeviceUtil.getScreenWidth(context);
        itemWidth = (screenWidth - DisplayUtil.dip2px(context, 15)) / 2;
        fallsMaxHeight = itemWidth * 2;
        fallsMinHeight = itemWidth * 62 / 100;
        slideWidth = screenWidth - DisplayUtil.dip2px(context, 30);
        slideHeight = slideWidth * 456 / 1080;
        mixedData = new ArrayList<>();
        slideBeanList = new ArrayList<>();
        labelBeanList = new ArrayList<>();
        initMixedData(beanHome);
    }

    /**
     * Rebuilds every list from the new data and redraws the whole list.
     */
    public void notifyData(BeanHome beanHome) {
        this.beanHome = beanHome;
        initMixedData(beanHome);
        this.notifyDataSetChanged();
    }

    /**
     * The caller passes the count of newly appended feed items as `index`. The start position adds
     * 2 for two leading rows: with 30 items of which 10 are new, rows 22 to 31 are announced as
     * inserted.
     */
    public void notifyItemData(BeanHome beanHome, int index) {
        this.beanHome = beanHome;
        initMixedData(beanHome);
        notifyItemRangeInserted(beanHome.getList().size() - index + 2, index);
    }

    /**
     * The lists are cleared before the null check, so null data leaves the adapter with zero rows.
     */
    public void initMixedData(BeanHome beanHome) {
        mixedData.clear();
        slideBeanList.clear();
        labelBeanList.clear();
        if (beanHome == null) return;

        // Only one banner marker is added however many slides there are; the slide pictures are
        // copied in the same order, so a banner index maps straight back to `getSlide()`.
        if (beanHome.getSlide() != null && beanHome.getSlide().size() > 0) {
            mixedData.add(new BeanRVTypeBanner());
            for (int i = 0; i < beanHome.getSlide().size(); i++) {
                slideBeanList.add(beanHome.getSlide().get(i).getPic());
            }
        }

        // As with the banner, a single marker stands for the whole label row, and its entries go
        // to `labelBeanList` for the child adapter.
        if (beanHome.getLabel() != null && beanHome.getLabel().size() > 0) {
            mixedData.add(new BeanRVTypeRecommend());
            labelBeanList.addAll(beanHome.getLabel());
        }

        if(beanHome.getList() != null && beanHome.getList().size() > 0) {
            this.mixedData.addAll(beanHome.getList());
        }
    }

    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Types are decided by the class of the stored object, not by position, so a missing
        // banner or label simply shifts the feed up.
        if (mixedData.get(position) instanceof BeanRVTypeBanner) {
            return HOME_PAGE_SLIDE;
        } else if (mixedData.get(position) instanceof BeanRVTypeRecommend) {
            return HOME_PAGE_LABEL;
        } else {
            return HOME_PAGE_LIST;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int itemType = this.getItemViewType(position);
        if (itemType == HOME_PAGE_SLIDE) {
            setHomeBannerData(holder);
        } else if (itemType == HOME_PAGE_LABEL) {
            setHomeRecommendData( holder);
        } else {
            // Any row that is not a marker is cast to `BeanFallsItem`. Rows that are null or have
            // an empty type return early, so neither data nor a click listener is set on them.
            BeanFallsItem beanFallsItem = (BeanFallsItem) mixedData.get(position);
            if (beanFallsItem == null) return;
            if(TextUtils.isEmpty(beanFallsItem.getType())) return;
            setBottomItemData(beanFallsItem, holder);
            setBottomItemClick(beanFallsItem, holder, position);
        }
    }

    private void setBottomItemClick(final BeanFallsItem listBean, ViewHolder holder, final int position) {
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map=new HashMap<>();
                map.put("link_type",listBean.getType());
                // With two leading rows, positions 2 to 11 are reported as `click_num` 0 to 9
                // (position 5 gives "3"). Later positions send the event without `click_num`.
                if(position<12){
                    map.put("click_num",""+(position-2));
                }
                MobclickAgent.onEvent(context,"sgk_home_list_item",map);
                // The click handler captures the item and position from this bind, and the
                // listener is replaced each time the holder is rebound.
                GoToOtherActivity.homeFlowItemGoOtherActivity(context, listBean, isComeFromHome);
            }
        });
    }

    private void setHomeBannerData(ViewHolder holder) {
        //计算高度
        ViewGroup.LayoutParams cover = holder.sgkBannerView.getLayoutParams();
        // Width and height are written into the banner's existing layout params using the
        // constructor's precomputed sizes.
        cover.width = slideWidth;
        cover.height = slideHeight;
        holder.sgkBannerView.setHostList(slideBeanList, 1);
        holder.sgkBannerView.setBannerListener(new BannerListener() {
            @Override
            public void onBannerClickListener(View v, int index) {
                // The listener reads `beanHome` when the click happens, so `index` is looked up in
                // the current slide list.
                if (beanHome != null && beanHome.getSlide() != null && beanHome.getSlide().size() > 0) {
                    HashMap<String,String> map=new HashMap<>();
                    map.put("come_from","首页轮播");
                    map.put("link_type",beanHome.getSlide().get(index).getType());
                    map.put("select_pos",""+index);
                    MobclickAgent.onEvent(context,"sgk_home_banner",map);
                    // The slide's detail is kept in the field and tagged with its source before it
                    // is handed to navigation. This call needs `context` to be an `Activity`,
                    // because of the cast.
                    detail=beanHome.getSlide().get(index).getDetail();
                    detail.setCome_from("首页轮播");
                    GoToOtherActivity.goToDimensionDoor((Activity) context,beanHome.getSlide().get(index).getType(),detail);
                }
            }
        });
        holder.sgkBannerView.setDelayTime(3);
    }

    private void setHomeRecommendData(ViewHolder holder) {
        // A new child adapter and layout manager are built on every bind of the label row. The
        // field keeps only the latest adapter, and that is the one `notifyLabelData` refreshes.
        adapterTabHomeRecommend = new AdapterTabHomeRecommend(context, labelBeanList, homeRecommendClickListener);
        linearLayoutManager = new LinearLayoutManager(context);
        //设置recyclerview的排列方式为横向排列
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(adapterTabHomeRecommend);
    }

    public void notifyLabelData() {
        // Does nothing until the label row has been bound at least once.
        if (adapterTabHomeRecommend != null) {
            adapterTabHomeRecommend.notifyDataSetChanged();
        }
    }

    private void setBottomItemData(BeanFallsItem listData, ViewHolder holder){
        // Any exception in binding is printed and the rest of the row is left as it was. Causes
        // include a null picture or source, a non-numeric id, and an unparsable color.
        try {
            // `ratio` is height divided by width to 2 decimals, and stays 1 when either dimension
            // is not positive. A 800x1200 picture gives 1.5.
            double ratio = 1;
            if (listData.getPic().getWidth() > 0 && listData.getPic().getHeight() > 0) {
                ratio = DecimalUtil.div(Double.parseDouble("" + listData.getPic().getHeight()), Double.parseDouble("" + listData.getPic().getWidth()), 2);
            }
            // The three goods types show the full card with title, author and picture; every other
            // type shows only a single advertising image.
            switch (listData.getType()) {
                case "shop_goods":
                case "c2c_goods":
                case "group":
                    holder.rlContent.setVisibility(View.VISIBLE);
                    holder.rivAdvertising.setVisibility(View.GONE);
                    //拿到组件的宽高,并进行设置
                    ViewGroup.LayoutParams layoutParams = holder.rivPhoto.getLayoutParams();
                    layoutParams.width = itemWidth;
                    //设置图片最大高度
                    if (listData.getPic().getWidth() == 0 || listData.getPic().getHeight() == 0) {
                        layoutParams.height = itemWidth;
                    } else {
                        //首页信息流图片显示范围 1:0.62<1<2:1
                        if (ratio < 0.62) {
                            layoutParams.height = fallsMinHeight;
                        } else if (ratio < 2) {
                            // Uses the raw dimensions in integer math, not the rounded ratio. At
                            // `itemWidth` 517, a 800x1200 picture gets 517*1200/800 = 775.
                            layoutParams.height = itemWidth * listData.getPic().getHeight() / listData.getPic().getWidth();
                        } else {
                            layoutParams.height = fallsMaxHeight;
                        }
                    }
                    holder.tvTitle.setText(listData.getTitle());
                    holder.tvName.setText(listData.getUserName());
                    //加载展示图片
                    GlideUtils.loadImageBgGreyFlow(context, WebpImageUrlUtils.magicUrl(context, listData.getPic().getPic(),11), holder.rivPhoto);
                    //加载头像
                    GlideUtils.loadImage(context,  WebpImageUrlUtils.magicUrl(context, listData.getUserPic(),11), holder.rivAvatar);
                    //普通商品固定需显示时需要显示出售价格(积分，现金支付)
                    if (listData.getType().equals("shop_goods") || listData.getType().equals("c2c_goods")) {
                        holder.rlComeFrom.setVisibility(View.GONE);
                        holder.tvPrice.setVisibility(View.VISIBLE);
                        // `Integer.parseInt` throws on a non-numeric id, and the outer catch then
                        // skips the rest of the bind.
                        holder.tvPrice.setText(StringSpanUtils.getIntegralRelatedShop(context, Integer.parseInt(listData.getId()), holder.tvPrice, listData.getExchangePrice(), listData
                                .getIntegrals(), listData.getPrice(), 10, 15));
                    } else {//手艺圈的显示来源
                        holder.rlComeFrom.setVisibility(View.VISIBLE);
                        holder.tvPrice.setVisibility(View.GONE);
                        GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, listData.getDataFrom().getPic(),11), holder.ivComeFrom);
                        holder.tvComeFrom.setText(listData.getDataFrom().getStr());
                        // `Color.parseColor` needs a valid color string such as "#RRGGBB";
                        // otherwise it throws and the outer catch takes over.
                        holder.tvComeFrom.setTextColor(Color.parseColor(listData.getDataFrom().getColor()));
                    }
                    break;
                default:
                    // Hides the card content and shows only the advertising image, sized by the
                    // same clamp as the goods branch; `4*0.5` is the same upper bound of 2.
                    holder.rlContent.setVisibility(View.GONE);
                    holder.rivAdvertising.setVisibility(View.VISIBLE);
                    //拿到组件的宽高,并进行设置
                    ViewGroup.LayoutParams lp = holder.rivAdvertising.getLayoutParams();
                    lp.width = itemWidth;
                    if (listData.getPic().getWidth() == 0 || listData.getPic().getHeight() == 0) {
                        lp.height = itemWidth;
                    } else {
                        if (ratio < 0.62) {
                            lp.height = fallsMinHeight;
                        } else if (ratio < 4*0.5) {
                            lp.height = itemWidth * listData.getPic().getHeight() / listData.getPic().getWidth();
                        } else {
                            lp.height = fallsMaxHeight;
                        }
                    }
                    GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, listData.getPic().getPic(),11), holder.rivAdvertising);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HOME_PAGE_SLIDE) {
            // Banner and label rows are set to full span so they stretch across both columns. The
            // cast holds only when the host RecyclerView uses a `StaggeredGridLayoutManager`.
            View viewBanner = LayoutInflater.from(context).inflate(R.layout.adapter_home_type_banner, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewBanner.getLayoutParams();
            layoutParams.setFullSpan(true);
            viewBanner.setLayoutParams(layoutParams);
            ViewHolder bannerHolder = new ViewHolder(viewBanner, HOME_PAGE_SLIDE);
            bannerHolder.sgkBannerView = (SgkBannerView) viewBanner.findViewById(R.id.sbv_home);
            return bannerHolder;
        } else if (viewType == HOME_PAGE_LABEL) {
            View viewLabel = LayoutInflater.from(context).inflate(R.layout.adapter_home_type_label, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewLabel.getLayoutParams();
            layoutParams.setFullSpan(true);
            viewLabel.setLayoutParams(layoutParams);
            ViewHolder labelHolder = new ViewHolder(viewLabel, HOME_PAGE_LABEL);
            labelHolder.recyclerView = (RecyclerView) viewLabel.findViewById(R.id.rv_type_label);
            return labelHolder;
        } else {
            // Feed rows are not full span, so each fills one column, which is why `itemWidth` is
            // half the screen less the gap.
            View viewList = LayoutInflater.from(context).inflate(R.layout.adapter_home_bottom_item, parent, false);
            ViewHolder listHolder = new ViewHolder(viewList, HOME_PAGE_LIST);
            listHolder.rlContent = (RelativeLayout) viewList.findViewById(R.id.rl_no_advertising);
            listHolder.rivPhoto = (RoundedImageView) viewList.findViewById(R.id.riv_pic);
            listHolder.rivAdvertising = (RoundedImageView) viewList.findViewById(R.id.riv_advertising_pic);
            listHolder.rlComeFrom = (RelativeLayout) viewList.findViewById(R.id.ll_come_from);
            listHolder.ivComeFrom = (ImageView) viewList.findViewById(R.id.iv_come_from_pic);
            listHolder.tvComeFrom = (TextView) viewList.findViewById(R.id.tv_come_from_name);
            listHolder.tvTitle = (TextView) viewList.findViewById(R.id.tv_title);
            listHolder.tvPrice = (TextView) viewList.findViewById(R.id.tv_price);
            listHolder.rivAvatar = (RoundedImageView) viewList.findViewById(R.id.riv_avatar);
            listHolder.tvName = (TextView) viewList.findViewById(R.id.tv_name);
            // Keeps the row's root view so `setBottomItemClick` can attach the listener to the
            // whole cell.
            listHolder.view = viewList;
            return listHolder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // The extra view type is also made full span, so it stretches across both columns under
        // the grid.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.setFullSpan(true);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view, viewType);
    }

    /**
     * Each holder fills only the views for its own type. The banner holder sets only
     * `sgkBannerView`, the label holder only `recyclerView`, and the feed holder the rest, so the
     * other fields stay null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RelativeLayout rlContent;
        RoundedImageView rivPhoto;
        RoundedImageView rivAdvertising;
        RelativeLayout rlComeFrom;
        ImageView ivComeFrom;
        TextView tvComeFrom;
        TextView tvTitle;
        TextView tvPrice;
        RoundedImageView rivAvatar;
        TextView tvName;
        private SgkBannerView sgkBannerView;
        private RecyclerView recyclerView;
        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
