/*
 * Builds the top section of the home list from one BeanHome: a banner carousel, a horizontal row
 * of recommended labels, a scrolling text strip of event titles, and a divider line, each present
 * only when its source data is non-empty (the divider always, unless BeanHome is null).
 * initMixedData turns BeanHome into marker beans in mixedData, getNormalItemViewType maps each
 * marker to a view type, and the bind methods fill that row from the lists prepared alongside. The
 * TextBannerView is not kept per holder but captured into a shared field when a holder's view
 * contains it, so startTextBanner, stopTextBanner and the information click wiring act on
 * whichever strip was created last. Banner clicks send an analytics event and then open a page
 * chosen by the slide's URL; text strip clicks are passed on through TopInformationListener.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityEveryDayLuckDrawH5;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanLabel;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.homepage.bean.BeanHomeTopBanner;
import com.selbemex.crafter.homepage.bean.BeanHomeTopInformation;
import com.selbemex.crafter.homepage.bean.BeanHomeTopLine;
import com.selbemex.crafter.homepage.bean.BeanHomeTopRecommend;
import com.selbemex.crafter.sgk_shop.interfaces.BannerListener;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.widget.ITextBannerItemClickListener;
import com.selbemex.crafter.sgk_shop.widget.SgkHomeBannerView;
import com.selbemex.crafter.sgk_shop.widget.TextBannerView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页头部banner和精品推荐recyclerView的adapter
 */

public class AdapterTabHomeTop extends BaseRecyclerViewAdapter<AdapterTabHomeTop.ViewHolder> implements ITextBannerItemClickListener {
    private Context context;
    private BeanHome beanHome;

    /**
     * The four type codes only need to differ from each other and from the base adapter's own
     * types; each row's type comes from the class of its marker bean.
     */
    private static final int TYPE_BANNER = 4369;//头部广告条
    private static final int TYPE_RECOMMEND = TYPE_BANNER + 1;//精品推荐
    private static final int TYPE_INFORMATION = TYPE_RECOMMEND + 1;//资讯
    private static final int TYPE_LINE = TYPE_INFORMATION + 1;//间隔线

    private int screenWidth;//屏幕宽度
    /**
     * Banner width in pixels, set to the full screen width.
     */
    private int slideWidth;//广告条的尺寸变量
    /**
     * Height from a 456:1080 ratio applied to the width less 10dp; e.g. a 1080px screen where 10dp
     * is 30px gives (1080 - 30) * 456 / 1080 = 443px after integer division.
     */
    private int slideHeight;//根据计算得到需要裁剪的高度
    //混合数据用来接收新数据
    private List<BaseSerializableBean> mixedData;

    private LinearLayoutManager linearLayoutManager;
    //广告
    private List<String> slideBeanList;
    //标签
    private List<BeanLabel> labelBeanList;
    private AdapterTabHomeRecommend.HomeRecommendClickListener homeRecommendClickListener;
    private AdapterTabHomeRecommend adapterTabHomeRecommend;
    public TextBannerView textBannerView;
    //广告链接参数
    private Detail detail = null;
    private TopInformationListener topInformationListener;

    /**
     * Receives the index of the clicked title, which matches the index in BeanHome's event list
     * because titles are appended in that order.
     */
    public interface TopInformationListener {
        void onClickInformation(int position);
    }

    public AdapterTabHomeTop(Context context, BeanHome beanHome) {
        super(context, false);
        this.context = context;
        this.beanHome = beanHome;
        screenWidth = DeviceUtil.getScreenWidth(context);
        //广告条的尺寸
        slideWidth = screenWidth;
        //按广告条比例计算高度
        slideHeight = (slideWidth - DisplayUtil.dip2px(context, 10)) * 456 / 1080;
        mixedData = new ArrayList<>();
        labelBeanList = new ArrayList<>();
        slideBeanList = new ArrayList<>();
        // eventsList is assigned in the body rather than where it is declared, and must be created
        // before initMixedData runs, which appends event titles to it.
        eventsList = new ArrayList<>();
        initMixedData();
    }

    /**
     * Does nothing until a recommend row has been bound, because only binding creates the inner
     * adapter.
     */
    public void notifyLabelData() {
        if (adapterTabHomeRecommend != null)
            this.adapterTabHomeRecommend.notifyDataSetChanged();
    }

    private List<String> eventsList;

    /**
     * Row order is fixed: banner, recommend, information, then the divider. A null BeanHome leaves
     * mixedData empty, so nothing is shown at all.
     */
    private void initMixedData() {
        mixedData = new ArrayList<>();
        if (beanHome == null) {
            return;
        }
        //广告
        if (beanHome.getSlide() != null && beanHome.getSlide().size() > 0) {
            mixedData.add(new BeanHomeTopBanner());
            for (int i = 0; i < beanHome.getSlide().size(); i++) {
                slideBeanList.add(beanHome.getSlide().get(i).getPic());
            }
        }
        //精品推荐
        if (beanHome.getLabel() != null && beanHome.getLabel().size() > 0) {
            mixedData.add(new BeanHomeTopRecommend());
            // Keeps a reference to BeanHome's label list instead of appending to it;
            // notifyLabelData redraws from this list.
            labelBeanList = beanHome.getLabel();
        }
        //首页资讯
        if (beanHome.getEvents() != null && beanHome.getEvents().size() > 0) {
            mixedData.add(new BeanHomeTopInformation());
            for (int i = 0; i < beanHome.getEvents().size(); i++) {
                eventsList.add(beanHome.getEvents().get(i).getTitle());
            }
        }
        //间隔线
        mixedData.add(new BeanHomeTopLine());
    }

    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Any bean that is not one of the three section markers falls through to TYPE_LINE.
        BaseSerializableBean bean = mixedData.get(position);
        if (bean instanceof BeanHomeTopBanner) {
            return TYPE_BANNER;
        } else if (bean instanceof BeanHomeTopRecommend) {
            return TYPE_RECOMMEND;
        } else if (bean instanceof BeanHomeTopInformation) {
            return TYPE_INFORMATION;
        } else {
            return TYPE_LINE;
        }
    }

    /**
     * Divider rows need no binding; their look is fixed when the view is created.
     */
    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_BANNER) {
            setHomeBanner(holder);
        } else if (type == TYPE_RECOMMEND) {
            setHomeRecommendData(holder);
        } else if (type == TYPE_INFORMATION) {
            setHomeInformation();
        }
    }

    /**
     * Uses the shared textBannerView field rather than the holder, so it relies on the information
     * holder's constructor having found the strip view.
     */
    private void setHomeInformation() {
        textBannerView.setDatas(eventsList);
        setOnTextBannerClick();
    }

    public void setTopInformationListener(TopInformationListener topInformationListener) {
        this.topInformationListener = topInformationListener;
    }

    public void startTextBanner() {
        if (textBannerView != null) {
            textBannerView.startViewAnimator();
        }
    }

    public void stopTextBanner() {
        if (textBannerView != null) {
            textBannerView.stopViewAnimator();
        }
    }

    public void setOnTextBannerClick() {
        if (textBannerView != null) {
            textBannerView.setItemOnClickListener(AdapterTabHomeTop.this);
        }
    }

    //精品推荐
    private void setHomeRecommendData(ViewHolder holder) {
        try {
            adapterTabHomeRecommend = new AdapterTabHomeRecommend(context, labelBeanList, homeRecommendClickListener);
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setAdapter(adapterTabHomeRecommend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置banner数据
    private void setHomeBanner(ViewHolder holder) {
        try {
            // Changes the existing LayoutParams object in place, so the view must already have
            // params from inflation.
            ViewGroup.LayoutParams bannerLinearParams = holder.sgkBannerView.getLayoutParams();
            bannerLinearParams.width = slideWidth;
            bannerLinearParams.height = slideHeight;
            holder.sgkBannerView.setHostList(slideBeanList, 1);
            //广告点击事件监听
            holder.sgkBannerView.setBannerListener(new BannerListener() {
                @Override
                public void onBannerClickListener(View view, int position) {
                    // Checks BeanHome again at click time because the listener runs long after
                    // binding.
                    if (beanHome == null ||
                            beanHome.getSlide() == null
                            || beanHome.getSlide().size() <= 0) {
                        return;
                    }
                    // Analytics record the source label, the slide's link type and the clicked
                    // index as a string.
                    Map<String, String> map = new HashMap<>();
                    map.put("come_from", "首页轮播");
                    map.put("link_type", beanHome.getSlide().get(position).getType());
                    map.put("select_pos", position + "");
                    MobclickAgent.onEvent(context, "sgk_home_banner", map);
                    detail = beanHome.getSlide().get(position).getDetail();
                    detail.setCome_from("首页轮播");
                    String url = detail.getUrl();
                    // URL substrings pick the target: an invite page first, then the daily lottery
                    // page, and any other URL goes to a generic page chosen by the slide's type.
                    // Each branch casts the context to Activity, so the adapter must be created
                    // with an Activity.
                    if (url.contains("m=Invite")) {
                        //邀请赢新品
                        GoToOtherActivity.gotoInviteNewGift((Activity) context, url);
                    } else if (url.contains("m=Lottery")) {
                        //每日抽奖
                        Intent intent = new Intent(context, ActivityEveryDayLuckDrawH5.class);
                        intent.putExtra("everyDayLuckDrawUrl", url);
                        ActivityHandover.startActivity((Activity) context, intent);
                    } else {
                        GoToOtherActivity.goToDimensionDoor((Activity) context, beanHome.getSlide().get(position).getType(), detail);
                    }
                }
            });
            //轮播时间
            holder.sgkBannerView.setDelayTime(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取精品推荐点击事件监听数据
    public void setHomeRecommendClickListener(AdapterTabHomeRecommend.HomeRecommendClickListener homeRecommendClickListener) {
        this.homeRecommendClickListener = homeRecommendClickListener;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            //广告
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_home_top_banner, parent, false);
            ViewHolder viewHolder = new ViewHolder(view, viewType);
            viewHolder.sgkBannerView = (SgkHomeBannerView) view.findViewById(R.id.sbv_home);
            return viewHolder;
        } else if (viewType == TYPE_RECOMMEND) {
            //recyclerView的布局
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_home_top_recommend, parent, false);
            ViewHolder viewHolder = new ViewHolder(view, viewType);
            viewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.rv_type_label);
            return viewHolder;
        } else if (viewType == TYPE_INFORMATION) {
            //资讯
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_home_top_information, parent, false);
            ViewHolder viewHolder = new ViewHolder(view, viewType);
            return viewHolder;
        }
        else {
            //间隔线
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 5));
            layoutParams.setMargins(0, DisplayUtil.dip2px(context, 15), 0, 0);
            layout.setLayoutParams(layoutParams);
            layout.setBackgroundResource(R.color.sgk_bg_f4f4f4);
            ViewHolder viewHolder = new ViewHolder(layout, viewType);
            return viewHolder;
        }
    }

    /**
     * Its constructor looks for a text banner in every view it wraps and, when one is found,
     * stores it in the outer adapter's field. Views without one leave that field unchanged.
     */
    class ViewHolder extends BaseViewHolder {
        SgkHomeBannerView sgkBannerView;
        RecyclerView recyclerView;

        public ViewHolder(View view, int itemType) {
            super(view, itemType);
            //资讯
            TextBannerView foundTextBanner = (TextBannerView) view.findViewById(R.id.tbv_home);
            if (foundTextBanner != null) {
                textBannerView = foundTextBanner;
            }

        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        // Load-more footers reuse this holder type, so their views are also checked for a text
        // banner.
        return new ViewHolder(view, loadMoreType);
    }


    //TextBanner 内容点击事件
    @Override
    public void onItemClick(String text, int position) {
        // Only the position is forwarded; the clicked text is not used.
        topInformationListener.onClickInformation(position);
    }

}
