/*
 * Builds the discovery home screen as one flat RecyclerView list of mixed rows. The constructor
 * reads each section from a HomePageData, and initColumnData flattens them in a fixed order into
 * mixedData, adding spacer, header, title and footer marker beans and recording the index where
 * several grids start. getNormalItemViewType maps each element's class to a view type,
 * onBaseCreateViewHolder inflates that layout, and onBaseBindViewHolder hands the row to an update
 * method that reads its element back from mixedData. Many sections add only their first element,
 * and that row shows the whole list in a nested horizontal RecyclerView. Banner pages auto-advance
 * through a one-shot RxJava timer that the page-change listener restarts.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.adapters.AdapterFrgHomeSlide;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialChild;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialMarket;
import com.selbemex.crafter.baichuan.Activity.ActivityTabMarketHome;
import com.selbemex.crafter.baichuan.Activity.ActivityVerticalCategory;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.bean.BeanCommonHeader;
import com.selbemex.crafter.bean.BeanCommonLine;
import com.selbemex.crafter.bean.BeanCommonTitle;
import com.selbemex.crafter.bean.BeanRVPaddingFour;
import com.selbemex.crafter.bean.BeanRVPaddingTF;
import com.selbemex.crafter.bean.BeanRVPaddingTwo;
import com.selbemex.crafter.bean.BeanRVTypeBanner;
import com.selbemex.crafter.bean.BeanRVTypeFooter;
import com.selbemex.crafter.bean.BeanRVTypeHeader;
import com.selbemex.crafter.bean.receive.BeanHomeSlide;
import com.selbemex.crafter.course.activity.ActivityOfflineCourseNew;
import com.selbemex.crafter.course.activity.ActivityTabCourseNew;
import com.selbemex.crafter.course.activity.ActivityTopicListCourse;
import com.selbemex.crafter.heritage.activity.ActivityCultureHeritage;
import com.selbemex.crafter.homepage.activity.ActivityCommentCamp;
import com.selbemex.crafter.homepage.activity.ActivityEventListNew;
import com.selbemex.crafter.homepage.activity.ActivityExpertNew;
import com.selbemex.crafter.homepage.activity.ActivityHandCustomization;
import com.selbemex.crafter.homepage.activity.ActivityOfflineCourse;
import com.selbemex.crafter.homepage.activity.ActivityTabInformationFlow;
import com.selbemex.crafter.homepage.bean.AdvertModuleFour;
import com.selbemex.crafter.homepage.bean.BeanShopGoods;
import com.selbemex.crafter.homepage.bean.CourseChoiceness;
import com.selbemex.crafter.homepage.bean.HPCampBean;
import com.selbemex.crafter.homepage.bean.HPCrowdFBean;
import com.selbemex.crafter.homepage.bean.HPHotLive;
import com.selbemex.crafter.homepage.bean.HPLiveBean;
import com.selbemex.crafter.homepage.bean.HomePageData;
import com.selbemex.crafter.homepage.bean.NavigationBean;
import com.selbemex.crafter.homepage.bean.ProductCate;
import com.selbemex.crafter.homepage.bean.ProductGoodsBean;
import com.selbemex.crafter.homepage.bean.ProductMarket;
import com.selbemex.crafter.homepage.bean.ProductTopicBean;
import com.selbemex.crafter.homepage.bean.courseChoiceness.CourseTopicBean;
import com.selbemex.crafter.homepage.bean.courseChoiceness.PicCourseBean;
import com.selbemex.crafter.homepage.bean.courseChoiceness.SpecialEntrance;
import com.selbemex.crafter.homepage.bean.courseChoiceness.VideoCourseBean;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsBean;
import com.selbemex.crafter.homepage.bean.materialMarket.GroupBuyBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MarketTopicBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialMarket;
import com.selbemex.crafter.homepage.utils.NhpImageHandler;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.SgkSignInCallBack;
import com.selbemex.crafter.openim.activity.HJHandcraftLiveActivity;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.bean.BeanShopCommodityTitle;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.ChildViewPager;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Describe: 首页工匠课 adapter
 */

public class AdapterDiscovery extends BaseRecyclerViewAdapter<AdapterDiscovery.ViewHolder> {

    /**
     * View-type ids returned by getNormalItemViewType and switched on by onBaseCreateViewHolder,
     * onBaseBindViewHolder and the span lookup in onAttachedToRecyclerView. The values are all
     * distinct, and a new one must stay distinct or two layouts would share one holder type.
     * Several bean classes share one id (MaterialCate and ProductCate both give TYPE_CATE, for
     * instance), so those binders tell them apart with instanceof. TYPE_CATE and TYPE_CATE_PRODUCT
     * also travel as the type field of a BeanCommonTitle, where they select the expand toggle in
     * updateTypeTitle.
     */
    private static final int TYPE_HEAD = 0x0;
    private final static int TYPE_ITEM = 0x1;
    private static final int TYPE_TITLE = 0x3;
    private static final int TYPE_CAMP = 0x4;
    private static final int TYPE_LIVE = 0x5;
    private static final int TYPE_CROWD = 0x6;
    private static final int TYPE_COMMON_TOPIC = 0x9;
    private static final int TYPE_COURSE_CHOICENESS = 0x0A;
    private static final int TYPE_SPECIAL_ENTRANCE = 0x0B;
    private static final int TYPE_PIC_COURSE = 0x0C;
    private static final int TYPE_VIDEO_COURSE = 0x0D;
    private static final int TYPE_MATERIAL_MARKET = 0x14;
    private static final int TYPE_CATE_PRODUCT = 0x13;
    private static final int TYPE_CATE = 0x15;
    private static final int TYPE_GROUP_BUY = 0x16;
    private static final int TYPE_MATERIAL_GOODS = 0x17;
    private static final int TYPE_CHILD_TITLE = 33;
    private static final int TYPE_LINE_SPLIT = 66;
    private static final int TYPE_BANNER = 69;
    private static final int TYPE_NAVIGATION = 70;
    private static final int TYPE_ADVERT_MODULE = 71;
    private static final int TYPE_ADVERTISING = 72;
    private static final int TYPE_SHOP_GOODS_TITLE = 73;
    private static final int TYPE_SHOP_GOODS = 74;
    private static final int TYPE_HEADER = 80;
    private static final int TYPE_FOOTER = 81;
    private static final int TYPE_COURSE = 82;
    private static final int TYPE_VIDEO = 83;
    private static final int TYPE_TOPIC = 84;
    private static final int TYPE_PADDING_15 = 90;
    private static final int TYPE_PADDING_20 = 91;
    private static final int TYPE_PADDING_40 = 92;

    /**
     * Link-type strings compared with the link_type values carried by server beans. goToModule,
     * goToMoreList, goToTopic, handcraftSummary and updateTypeCourseChildTab branch on them with
     * equals or a string switch. INTO_COURSE_TOPIC_LIST and INTO_EEMBER_COURSE_TOPIC hold the same
     * text, so only one of them can be a case label in a single switch, because Java rejects
     * duplicate string case labels.
     */
    private static final String INTO_LEARNING_CAMP = "handGroup";
    private static final String INTO_HANDCRAFT_LIVE = "handcraftLive";
    private static final String INTO_HANDCRAFT_MARKET = "handcraftMarket";
    private static final String INTO_HANDCRAFT_ACADEMY = "handSchool";
    private static final String INTO_OFFLINE_CLASS = "lineClass";
    private static final String INTO_COMPETITION = "competitionList";
    private static final String INTO_DAREN_RECOMMENDED = "darenRecommendedList";
    private static final String INTO_COURSE_TOPIC_LIST = "courseTopic";
    private static final String INTO_EEMBER_COURSE_TOPIC = "courseTopic";
    private static final String INTO_COURSE_TOPIC = "courseTopicInfo";
    private static final String INTO_ACTIVITY_DETAILS = "competition";
    private static final String INTO_COURSE_VARIOUS = "courseVarious";
    private static final String INTO_MATERIAL_TOPIC_LIST = "shijiMaterialTopic";
    private static final String INTO_PRODUCT_TOPIC_LIST = "shijiProductTopic";
    private static final String INTO_MARKET_TOPIC = "shijiTopicInfo";
    private static final String INTO_MATERIAL_MARKET = "materialMarket";
    private static final String INTO_CIRCLE_BUY = "handGift";
    private static final String INTO_ATTENTION_FEED = "attentionFeedList";

    /**
     * Index in mixedData just past the last shown material category, which is where hidden
     * categories are inserted when the list expands. It is set in initColumnData and computed
     * again inside the expand click handler before each use.
     */
    private int cate_position_8;
    /**
     * Each *_start_position field holds the mixedData index of the first element of a section. The
     * padding helpers subtract it from the bound position to get the cell's offset inside its
     * grid, so it has to be refreshed whenever rows above it are inserted or removed, as the
     * expand handlers do.
     */
    private int group_buy_start_position;
    private int pic_course_start_position;
    private int video_course_start_position;
    private int live_start_position;
    private int crowd_start_position;
    private int material_goods_start_position;
    /**
     * Insertion index for the product categories beyond the first eight. It is set only when there
     * are more than eight, and the product expand handler reads it unchanged.
     */
    private int product_cate_position_8;
    private int shop_goods_start_position;
    private SgkSignInCallBack signIn;
    /**
     * Carousel page reduced modulo the slide count. updateHeaderCarouselRadio checks the dot whose
     * id equals this value when it rebuilds the dots.
     */
    private int silde_index = 0;
    /**
     * showCateList and moreCateList are subList views of cateList, holding the first eight
     * categories and the rest. They share cateList's storage, so they stay valid only while
     * cateList keeps its size.
     */
    private List<MaterialCate> cateList;
    private List<MaterialCate> moreCateList;
    private List<MaterialCate> showCateList;
    private List<GroupBuyBean> hotGroupBuyList;
    private List<CourseTopicBean> courseTopicList;
    /**
     * The topic lists are copied into List<BaseSerializableBean> once in initColumnData, so all
     * three topic rows pass AdapterTypeTopic a list with the same element type, as
     * productTopicList already is.
     */
    private List<BaseSerializableBean> courseTopicHorizontal;
    private List<MarketTopicBean> materialTopicList;
    private List<BaseSerializableBean> materialTopicHorizontal;
    private List<GoodsBean> materialGoodsList;
    private List<ProductCate> showProductCateList;
    private List<ProductGoodsBean> productGoodsList;
    private List<ProductCate> productCateList;
    private List<ProductCate> moreProductCateList;
    private List<BaseSerializableBean> productTopicList;
    private List<VideoCourseBean> videoCourseList;
    /**
     * Kept for its base info. updateTypeLive reads the title, subtitle, footer text and footer
     * link from it.
     */
    private HPHotLive hotLive;
    private List<PicCourseBean> picCourseList;
    private List<HPLiveBean> lives;
    private List<SpecialEntrance> specialEntrance;

    /**
     * Set to the carousel pager each time a head row binds, so code that holds this adapter can
     * reach that pager.
     */
    public ChildViewPager pagerChild;
    private AdapterFrgHomeSlide adapterSlider;
    /**
     * True while the extra material categories sit in mixedData. It decides the toggle's label and
     * icon, and whether the next click inserts or removes those rows.
     */
    private boolean isExpand = false; //栏目展开全部
    private boolean isExpandProduct = false; //栏目展开全部
    /**
     * Lets updateTypeBanner start the auto-scroll timer on the first banner bind only. Later
     * rebinds rely on the page-change listener to restart it.
     */
    private boolean isFirstOpen = true;//是否是加载之后
    /**
     * Seconds the one-shot timer in startScroll waits before it moves the banner forward one page.
     */
    private int delayTime = 3;
    /**
     * Becomes true once the timer has fired or the user starts dragging. A pending tick that sees
     * true does nothing, and the page listener starts a new timer when the pager goes idle while
     * it is true.
     */
    private boolean isStopScroll = false;
    /**
     * Holds the current banner timer so a drag can cancel it. startScroll replaces it with a fresh
     * instance on each call.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Raw banner page last selected. initBannerBottomRadioGroup compares it with dot ids 0..size-1
     * when it rebuilds the dots.
     */
    private int covers_index = 0;
    /**
     * The screen width and the padding fields below are pixel sizes computed once in the
     * constructor and reused by every layout and padding helper.
     */
    private int screenWidth;
    private int padding_3;
    private int padding_5;
    private int padding_10;
    private int padding_16_5;
    private int padding_20;
    private int padding_30;
    private int padding_40;
    /**
     * mixedData index of the first Advertising row. updateTypeAdvertising uses the parity of each
     * row's distance from it to decide which side gets the gap.
     */
    private int advertising_start_position;
    /**
     * 数据总集
     */
    private HomePageData homePageData;
    /**
     * Section data pulled from homePageData in the constructor. Any of these may be null, and
     * initColumnData checks each one before it adds rows.
     */
    private List<HPCrowdFBean> crowds;
    private List<HPCampBean> camps;
    private List<BeanHomeSlide> slides;
    private List<BeanShopGoods.GoodsBean> goods;
    private BeanShopGoods beanShopGoods;
    private List<Advertising> new_advance;
    private List<Advertising> moduleAdvert;
    private List<NavigationBean> navigation;
    /**
     * The flat row model. Each element is one RecyclerView row and its runtime class alone decides
     * the view type, so the order built in initColumnData is the on-screen order.
     */
    private List<BaseSerializableBean> mixedData;

    private CourseChoiceness courseChoiceness;
    private MaterialMarket materialMarket;
    private ProductMarket productMarket;

    /**
     * Padding sizes are computed first, then the section fields are read and initColumnData builds
     * mixedData from them. homePageData must be non-null, and so must getShop_goods(), because
     * getGoods() is called on it without a check. The other section getters may return null.
     */
    public AdapterDiscovery(Context context, HomePageData homePageData, NhpImageHandler imageHandler) {
        super(context, false);
        this.screenWidth = DeviceUtil.getScreenWidth(context);
        this.padding_3 = DensityUtil.dip2px(context, 1.5f);
        this.padding_5 = DensityUtil.dip2px(context, 2.5f);
        this.padding_10 = DensityUtil.dip2px(context, 5f);
        this.padding_16_5 = DensityUtil.dip2px(context, 8.25f);
        // padding_20, padding_30 and padding_40 are exact multiples of padding_10 rather than
        // separate dp conversions, so they keep exact ratios to each other. With padding_10 at 10
        // px they are 20, 30 and 40 px.
        this.padding_20 = padding_10 * 2;
        this.padding_30 = padding_10 * 3;
        this.padding_40 = padding_10 * 4;
        this.homePageData = homePageData;
        this.imageHandler = imageHandler;
        crowds = this.homePageData.getCrowdFunding();
        camps = this.homePageData.getGroup();
        slides = this.homePageData.getSlide();
        goods = this.homePageData.getShop_goods().getGoods();
        beanShopGoods = this.homePageData.getShop_goods();
        new_advance = this.homePageData.getNew_advance();
        moduleAdvert = this.homePageData.getIndexAdvert();
        navigation = this.homePageData.getNavigation(); //流动宫格
        courseChoiceness = this.homePageData.getCourseChoiceness();
        materialMarket = this.homePageData.getMaterialMarket();
        productMarket = this.homePageData.getProductMarket();
        // mixedData is created empty here because initColumnData appends to it on the next line.
        mixedData = new ArrayList<>();
        initColumnData();
    }

    public void setSignIn(SgkSignInCallBack signIn) {
        this.signIn = signIn;
    }

    public NhpImageHandler imageHandler;

    /**
     * Appends a BeanCommonTitle, which getNormalItemViewType turns into a TYPE_TITLE row. The type
     * argument decides what updateTypeTitle draws: TYPE_CATE or TYPE_CATE_PRODUCT gives an
     * expand/collapse toggle. Other values give a column header when isTop is true, or a look-all
     * footer when it is false.
     */
    private void initColumnTitleData(int type, String title, String description, String look_all_title, String link_type, String link_info, boolean isTop) {
        BeanCommonTitle mBeanCommonTitle = new BeanCommonTitle(type, title, description, look_all_title);
        mBeanCommonTitle.link_type = link_type;
        mBeanCommonTitle.link_info = link_info;
        mBeanCommonTitle.isTop = isTop;
        mixedData.add(mBeanCommonTitle);
    }


    /**
     * Appends sections in this order: banner, navigation grid, four-ad module, two-column ads,
     * course section, camp, live, product market with crowdfunding, material market, shop goods.
     * Most sections are skipped when their data is null or empty. Start indexes are read with
     * indexOf right after a section's first element goes in. indexOf returns the first equal
     * element, so each start index assumes that element does not already appear earlier in the
     * list.
     */
    private void initColumnData() {
        // The banner row is an empty marker bean; updateTypeBanner reads slides directly when it
        // binds.
        if (slides != null && slides.size() > 0) {
            BeanRVTypeBanner beanRVTypeBanner = new BeanRVTypeBanner();
            mixedData.add(beanRVTypeBanner);
        }
        // Each NavigationBean is its own row with span 3 of 12, so four icons share a grid row. A
        // BeanRVPaddingTwo spacer sits above and below the icons.
        if (navigation != null && navigation.size() > 0) {
            mixedData.add(new BeanRVPaddingTwo());
            mixedData.addAll(navigation);
            //间隔
            mixedData.add(new BeanRVPaddingTwo());
        }
        if (moduleAdvert != null && moduleAdvert.size() > 0) {
            //间隔
            BeanCommonLine beanRVPaddingOne = new BeanCommonLine();
            beanRVPaddingOne.strColor = "#f1f1f1";
            mixedData.add(beanRVPaddingOne);
            // Two separate BeanRVPaddingFour objects give distinct top and bottom spacer rows of
            // the same color.
            BeanRVPaddingFour beanRVPaddingFourTop = new BeanRVPaddingFour();
            BeanRVPaddingFour beanRVPaddingFourBottom = new BeanRVPaddingFour();
            beanRVPaddingFourTop.strColor = "#f8f8f8";
            beanRVPaddingFourBottom.strColor = "#f8f8f8";
            mixedData.add(beanRVPaddingFourTop);

            // Splits moduleAdvert into rows of four; the loop runs ceil(n / 4) times. With 6 ads
            // it runs twice: the first row takes ads 0 to 3, and the second is the last row.
            for (int i = 0; i < Math.ceil((double) moduleAdvert.size() / 4); i++) {
                AdvertModuleFour advertModuleFour = new AdvertModuleFour();
                // On the last row, n % 4 says how many ads remain. With 6 ads the remainder is 2,
                // so slots 0 and 1 get ads 4 and 5 and slots 2 and 3 stay null;
                // updateTypeAdvertModule makes null slots INVISIBLE, so the row keeps four equal
                // columns. A remainder of 0 means the last row is full: with 8 ads, ads 4 to 7
                // fill it.
                if (i == Math.ceil((double) moduleAdvert.size() / 4) - 1) {
                    int advertModuleSize = moduleAdvert.size() % 4;
                    if (advertModuleSize != 0) {
                        switch (advertModuleSize) {
                            case 1:
                                advertModuleFour.advertModule0 = moduleAdvert.get(i * 4); // 第一个

                                break;
                            case 2:
                                advertModuleFour.advertModule0 = moduleAdvert.get(i * 4); // 第一个
                                advertModuleFour.advertModule1 = moduleAdvert.get(i * 4 + 1); // 第2个

                                break;
                            case 3:
                                advertModuleFour.advertModule0 = moduleAdvert.get(i * 4); // 第一个
                                advertModuleFour.advertModule1 = moduleAdvert.get(i * 4 + 1); // 第2个
                                advertModuleFour.advertModule2 = moduleAdvert.get(i * 4 + 2); // 第3个

                                break;
                            default:
                                break;
                        }
                    } else {
                        advertModuleFour.advertModule0 = moduleAdvert.get(i * 4); // 第一个
                        advertModuleFour.advertModule1 = moduleAdvert.get(i * 4 + 1); // 第2个
                        advertModuleFour.advertModule2 = moduleAdvert.get(i * 4 + 2); // 第3个
                        advertModuleFour.advertModule3 = moduleAdvert.get(i * 4 + 3); // 第4个
                    }
                } else {
                    advertModuleFour.advertModule0 = moduleAdvert.get(i * 4); // 第一个
                    advertModuleFour.advertModule1 = moduleAdvert.get(i * 4 + 1); // 第2个
                    advertModuleFour.advertModule2 = moduleAdvert.get(i * 4 + 2); // 第3个
                    advertModuleFour.advertModule3 = moduleAdvert.get(i * 4 + 3); // 第4个
                }
                mixedData.add(advertModuleFour);
                // A BeanRVPaddingTF spacer follows every group except the last, so groups are
                // separated without an extra gap before the bottom spacer.
                if (i < Math.ceil((double) moduleAdvert.size() / 4) - 1) {
                    BeanRVPaddingTF beanRVPaddingFour = new BeanRVPaddingTF();
                    mixedData.add(beanRVPaddingFour);
                }
            }

            mixedData.add(beanRVPaddingFourBottom);
            //间隔
            mixedData.add(beanRVPaddingOne);
        }

        // A white spacer goes between the four-ad block and the new ads only when both are
        // present.
        if (moduleAdvert != null && moduleAdvert.size() > 0 && new_advance != null && new_advance.size() > 0) {
            BeanRVPaddingFour beanRVPaddingFour = new BeanRVPaddingFour();
            beanRVPaddingFour.strColor = "#ffffff";
            mixedData.add(beanRVPaddingFour);
        }
        //新广告位
        if (new_advance != null && new_advance.size() > 0) {
            // Each Advertising is its own span-6 row, so the ads pair up two per grid row. The
            // first ad's index is kept for the left/right gap parity.
            mixedData.addAll(new_advance);
            advertising_start_position = mixedData.indexOf(new_advance.get(0));

            BeanRVPaddingFour beanRVPaddingFour = new BeanRVPaddingFour();
            beanRVPaddingFour.strColor = "#ffffff";
            mixedData.add(beanRVPaddingFour);
        }

        //精作课
        if (courseChoiceness != null) {
            // The course section's header row appears only when base info exists; the rows after
            // it are added independently.
            if (courseChoiceness.getBaseInfo() != null) {
                BeanRVTypeHeader rvTypeHeaderCourseTop = new BeanRVTypeHeader();
                rvTypeHeaderCourseTop.title = courseChoiceness.getBaseInfo().title;
                rvTypeHeaderCourseTop.Subhead = courseChoiceness.getBaseInfo().second_title;
                mixedData.add(rvTypeHeaderCourseTop);
            }
            // updateTypeCourseChildTab reads entries 0 and 1, so this row is added only when there
            // are at least two entries. Only entry 0 goes into mixedData, as the row's
            // placeholder.
            if (courseChoiceness.getSpecialEntrance() != null && courseChoiceness.getSpecialEntrance().size() > 1) {
                specialEntrance = courseChoiceness.getSpecialEntrance();
                mixedData.add(specialEntrance.get(0));

            }
            // Only the first picture course is added. Its TYPE_COURSE row shows all of
            // picCourseList in a horizontal RecyclerView, and the start index is stored for the
            // grid padding helper.
            if (courseChoiceness.getPicCourse() != null && courseChoiceness.getPicCourse().size() > 0) {
                picCourseList = courseChoiceness.getPicCourse();
                mixedData.add(picCourseList.get(0));
                pic_course_start_position = mixedData.indexOf(picCourseList.get(0));
            }
            // Same pattern for video courses: one placeholder row, and the whole videoCourseList
            // goes into the nested list.
            if (courseChoiceness.getVideoCourse() != null && courseChoiceness.getVideoCourse().size() > 0) {
                videoCourseList = courseChoiceness.getVideoCourse();
                mixedData.add(videoCourseList.get(0));
                video_course_start_position = mixedData.indexOf(videoCourseList.get(0));
            }
            // The hot-topic block is a child title, one topic placeholder row, then a footer link.
            // The title and footer both come from baseInfo, so both appear or neither does.
            if (courseChoiceness.getHotTopic() != null) {
                if (courseChoiceness.getHotTopic().getBaseInfo() != null) {
                    BeanChildTitle beanChildTitle = new BeanChildTitle(courseChoiceness.getHotTopic().getBaseInfo().title);
                    mixedData.add(beanChildTitle);
                }
                if (courseChoiceness.getHotTopic().getTopicList() != null && courseChoiceness.getHotTopic().getTopicList().size() > 0) {
                    courseTopicList = courseChoiceness.getHotTopic().getTopicList();//话题列表
                    courseTopicHorizontal = new ArrayList<>();
                    courseTopicHorizontal.addAll(courseTopicList);
                    mixedData.add(courseChoiceness.getHotTopic().getTopicList().get(0));
                }
                if (courseChoiceness.getHotTopic().getBaseInfo() != null) {
                    BeanRVTypeFooter beanRVTypeFooter = new BeanRVTypeFooter();
                    beanRVTypeFooter.more_title = courseChoiceness.getHotTopic().getBaseInfo().more_title;
                    beanRVTypeFooter.link_type = courseChoiceness.getHotTopic().getBaseInfo().link_type;
                    beanRVTypeFooter.link_info = courseChoiceness.getHotTopic().getBaseInfo().link_info;
                    mixedData.add(beanRVTypeFooter);
                }
            }
        }


        /**
         * 学习营布局
         */
        if (camps != null && camps.size() > 0) {
            // Only the first camp is added. updateTypeCamp shows every camp in a two-row
            // horizontal grid.
            HPCampBean mHPCampBean = camps.get(0);
            mixedData.add(mHPCampBean);
        }
        if (homePageData.getLive() != null) {
            hotLive = homePageData.getLive();
            // The live row needs a non-empty live list here, and hotLive's base info when it
            // binds.
            if (hotLive.getLive_list() != null && hotLive.getLive_list().size() > 0) {
                lives = homePageData.getLive().getLive_list();
                mixedData.add(lives.get(0));
                live_start_position = mixedData.indexOf(lives.get(0));
            }
        }
        /**
         * 市集布局
         */
        // 市集标题
        if (productMarket!=null){
            if (productMarket.baseInfo != null) {
                BeanRVTypeHeader rvTypeHeaderMarketTop = new BeanRVTypeHeader();
                rvTypeHeaderMarketTop.title = productMarket.baseInfo.title;
                rvTypeHeaderMarketTop.Subhead = productMarket.baseInfo.second_title;
                mixedData.add(rvTypeHeaderMarketTop);
            }
            // 布局 icon
            if (productMarket.cateList != null && productMarket.cateList.size() > 0) {
                productCateList = productMarket.cateList;
                if (productCateList.size() > 8) {
                    showProductCateList = productCateList.subList(0, 8); //显示前8个分类
                    moreProductCateList = productCateList.subList(8, productCateList.size()); //显示第8个分类后部分
                    mixedData.addAll(showProductCateList);
                    product_cate_position_8 = mixedData.size();

                    initColumnTitleData(TYPE_CATE_PRODUCT, "", "", "展开全部", "", "", false);
                } else {
                    showProductCateList = productCateList;
                    mixedData.addAll(showProductCateList);
                }
            }

            // 众筹

            if (crowds != null && crowds.size() > 0) {
                HPCrowdFBean hpCrowdFBean = crowds.get(0);
                if (hpCrowdFBean != null) {
                    BeanChildTitle beanChildTitle = new BeanChildTitle(hpCrowdFBean.title);
                    mixedData.add(beanChildTitle);
                    mixedData.add(hpCrowdFBean);
                    crowd_start_position = mixedData.indexOf(crowds.get(0));
                }

            }

            //产品 精选
            if (productMarket.home_page_goods != null) {
                if (productMarket.home_page_goods.baseInfo != null) {
                    BeanChildTitle beanChildTitle = new BeanChildTitle(productMarket.home_page_goods.baseInfo.title);
                    mixedData.add(beanChildTitle);
                }
                // Only the first product good is added. updateTypeMaterialGroupBuy shows all of
                // productGoodsList in its nested list.
                if (productMarket.home_page_goods.goods != null && productMarket.home_page_goods.goods.size() > 0) {
                    productGoodsList = productMarket.home_page_goods.goods;
                    mixedData.add(productGoodsList.get(0));
                }
            }
            //产品 话题
            if (productMarket.fair_topic != null) {
                if (productMarket.fair_topic.getBaseInfo() != null) {
                    BeanChildTitle beanChildTitle = new BeanChildTitle(productMarket.fair_topic.getBaseInfo().title);
                    mixedData.add(beanChildTitle);
                }
                if (productMarket.fair_topic.getTopic() != null && productMarket.fair_topic.getTopic().size() > 0) {
                    // Topics are copied into a fresh list of BaseSerializableBean, matching the
                    // other topic rows. Only the first one becomes a placeholder row.
                    productTopicList = new ArrayList<>();
                    productTopicList.addAll(productMarket.fair_topic.getTopic());
                    mixedData.add(productTopicList.get(0));
                }
                if (productMarket.fair_topic.getBaseInfo() != null) {
                    BeanRVTypeFooter beanRVTypeFooter = new BeanRVTypeFooter();
                    beanRVTypeFooter.more_title = productMarket.fair_topic.getBaseInfo().more_title;
                    beanRVTypeFooter.link_type = productMarket.fair_topic.getBaseInfo().link_type;
                    beanRVTypeFooter.link_info = productMarket.fair_topic.getBaseInfo().link_info;
                    mixedData.add(beanRVTypeFooter);
                }
            }
        }

        /**
         * 新材料布局
         */
        if (materialMarket!=null){
            if (materialMarket.getBaseInfo() != null) {
                BeanRVTypeHeader rvTypeHeaderMarketTop = new BeanRVTypeHeader();
                rvTypeHeaderMarketTop.title = materialMarket.getBaseInfo().title;
                rvTypeHeaderMarketTop.Subhead = materialMarket.getBaseInfo().second_title;
                mixedData.add(rvTypeHeaderMarketTop);

            }
            // 布局 icon
            if (materialMarket.getCateList() != null && materialMarket.getCateList().size() > 0) {
                cateList = materialMarket.getCateList();
                if (cateList.size() > 8) {
                    showCateList = cateList.subList(0, 8); //显示前8个分类
                    moreCateList = cateList.subList(8, cateList.size()); //显示第8个分类后部分
                } else {
                    showCateList = cateList;
                }
                mixedData.addAll(showCateList);
                cate_position_8 = mixedData.size();

                initColumnTitleData(TYPE_CATE, "", "", "展开全部", "", "", false);
            }

            //拼团
            if (materialMarket.getHotGroupBuy() != null) {
                if (materialMarket.getHotGroupBuy().getBaseInfo() != null) {
                    BeanChildTitle beanChildTitle = new BeanChildTitle(materialMarket.getHotGroupBuy().getBaseInfo().title);
                    mixedData.add(beanChildTitle);
                }
                // One placeholder row for the group buys. The whole hotGroupBuyList is shown in
                // the nested list when the row binds.
                if (materialMarket.getHotGroupBuy().getGroupBuyList() != null && materialMarket.getHotGroupBuy().getGroupBuyList().size() > 0) {
                    hotGroupBuyList = materialMarket.getHotGroupBuy().getGroupBuyList();
                    mixedData.add(hotGroupBuyList.get(0));
                    group_buy_start_position = mixedData.indexOf(hotGroupBuyList.get(0));
                }
                if (materialMarket.getHotGroupBuy().getBaseInfo() != null) {
                    BeanRVTypeFooter beanRVTypeFooter = new BeanRVTypeFooter();
                    beanRVTypeFooter.more_title = materialMarket.getHotGroupBuy().getBaseInfo().more_title;
                    beanRVTypeFooter.link_type = materialMarket.getHotGroupBuy().getBaseInfo().link_type;
                    beanRVTypeFooter.link_info = materialMarket.getHotGroupBuy().getBaseInfo().link_info;
                    mixedData.add(beanRVTypeFooter);
                }
            }
            //布局 精选话题
            if (materialMarket.getHotTopic() != null) {
                if (materialMarket.getHotTopic().getBaseInfo() != null) {
                    BeanChildTitle beanChildTitle = new BeanChildTitle(materialMarket.getHotTopic().getBaseInfo().title);
                    mixedData.add(beanChildTitle);
                }
                if (materialMarket.getHotTopic().getTopicList() != null && materialMarket.getHotTopic().getTopicList().size() > 0) {
                    materialTopicList = materialMarket.getHotTopic().getTopicList();
                    materialTopicHorizontal = new ArrayList<>();
                    materialTopicHorizontal.addAll(materialTopicList);
                    mixedData.add(materialTopicList.get(0));
                }
                if (materialMarket.getHotTopic().getBaseInfo() != null) {
                    BeanRVTypeFooter beanRVTypeFooter = new BeanRVTypeFooter();
                    beanRVTypeFooter.more_title = materialMarket.getHotTopic().getBaseInfo().more_title;
                    beanRVTypeFooter.link_type = materialMarket.getHotTopic().getBaseInfo().link_type;
                    beanRVTypeFooter.link_info = materialMarket.getHotTopic().getBaseInfo().link_info;
                    mixedData.add(beanRVTypeFooter);
                }
            }
            // 布局 精选材料
            if (materialMarket.getHotMaterial() != null) {
                if (materialMarket.getHotMaterial().getBaseInfo() != null) {
                    BeanChildTitle beanChildTitle = new BeanChildTitle(materialMarket.getHotMaterial().getBaseInfo().title);
                    mixedData.add(beanChildTitle);
                }
                // Unlike the placeholder sections, every material good is added as its own span-6
                // row, two per grid row. material_goods_start_position anchors their padding.
                if (materialMarket.getHotMaterial().getMaterialList() != null && materialMarket.getHotMaterial().getMaterialList().size() > 0) {
                    materialGoodsList = materialMarket.getHotMaterial().getMaterialList();
                    mixedData.addAll(materialGoodsList);
                    material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                }
            }

        }


        // Shop goods come last: a title row, then each good as its own span-6 row. beanShopGoods
        // is non-null here because the constructor already called getGoods() on it.
        if (goods != null && goods.size() > 0) {
            BeanShopCommodityTitle beanShopCommodityTitle = new BeanShopCommodityTitle();
            beanShopCommodityTitle.setTitle( beanShopGoods.getTitle());
            mixedData.add(beanShopCommodityTitle);
            mixedData.addAll(goods);
        }
    }

    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (mixedData.get(position) instanceof BeanCommonHeader) {
            return TYPE_HEAD;
        } else if (mixedData.get(position) instanceof BeanCommonLine) {
            return TYPE_LINE_SPLIT;
        } else if (mixedData.get(position) instanceof BeanRVPaddingTF) {
            return TYPE_PADDING_15;
        } else if (mixedData.get(position) instanceof BeanRVPaddingTwo) {
            return TYPE_PADDING_20;
        } else if (mixedData.get(position) instanceof BeanRVPaddingFour) {
            return TYPE_PADDING_40;
        } else if (mixedData.get(position) instanceof BeanRVTypeBanner) {   //轮播图
            return TYPE_BANNER;
        } else if (mixedData.get(position) instanceof NavigationBean) { //导航图
            return TYPE_NAVIGATION;
        } else if (mixedData.get(position) instanceof AdvertModuleFour) { // 四个广告位
            return TYPE_ADVERT_MODULE;
        } else if (mixedData.get(position) instanceof Advertising) { // 新广告位
            return TYPE_ADVERTISING;
        } else if (mixedData.get(position) instanceof BeanShopCommodityTitle) {
            return TYPE_SHOP_GOODS_TITLE;
        } else if (mixedData.get(position) instanceof BeanShopGoods.GoodsBean) {
            return TYPE_SHOP_GOODS;
        } else if (mixedData.get(position) instanceof BeanRVTypeHeader) {
            return TYPE_HEADER;
        } else if (mixedData.get(position) instanceof BeanRVTypeFooter) {
            return TYPE_FOOTER;
            //学习营
        } else if (mixedData.get(position) instanceof HPCampBean) {
            return TYPE_CAMP;
            //热门直播
        } else if (mixedData.get(position) instanceof HPLiveBean) {
            return TYPE_LIVE;
            //众筹
        } else if (mixedData.get(position) instanceof HPCrowdFBean) {
            return TYPE_CROWD;
        } else if (mixedData.get(position) instanceof SpecialEntrance) {//精作课－子栏目
            return TYPE_SPECIAL_ENTRANCE;
        } else if (mixedData.get(position) instanceof PicCourseBean) {//热门图片课
            return TYPE_COURSE;
        } else if (mixedData.get(position) instanceof VideoCourseBean) {//热门视频
            return TYPE_VIDEO;
        } else if (mixedData.get(position) instanceof MaterialCate || mixedData.get(position) instanceof ProductCate) {  // 分类
            return TYPE_CATE;
        } else if (mixedData.get(position) instanceof GroupBuyBean || mixedData.get(position) instanceof ProductGoodsBean) {// 分类 拼团
            return TYPE_GROUP_BUY;
        } else if (mixedData.get(position) instanceof GoodsBean) {// 精选材料
            return TYPE_MATERIAL_GOODS;
        } else if (mixedData.get(position) instanceof BeanCommonTitle) {
            return TYPE_TITLE;
        } else if (mixedData.get(position) instanceof BeanChildTitle) {
            return TYPE_CHILD_TITLE;
        } else if (mixedData.get(position) instanceof CourseTopicBean) {
            return TYPE_TOPIC;
        } else if (mixedData.get(position) instanceof MarketTopicBean || mixedData.get(position) instanceof ProductTopicBean) {
            return TYPE_TOPIC;
        } else {
            return TYPE_ITEM;
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    if (itemViewType == TYPE_MATERIAL_GOODS
                            || itemViewType == TYPE_ADVERTISING
                            || itemViewType == TYPE_SHOP_GOODS) {
                        return 6;
                    } else if (itemViewType == TYPE_PIC_COURSE || itemViewType == TYPE_VIDEO_COURSE) {
                        return 4;
                    } else if (itemViewType == TYPE_CATE) {
                        return 3;
                    } else if (itemViewType == TYPE_NAVIGATION) {
                        return 3;
                    } else {
                        return 12;
                    }
                }
            });
        }
    }


    @Override
    public void onBaseBindViewHolder(final ViewHolder viewHolder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == TYPE_HEAD) {
            updateTypeHead(viewHolder);
        } else if (itemType == TYPE_LINE_SPLIT) {
            updateTypeLineSplit(viewHolder, position);
        } else if (itemType == TYPE_PADDING_40) {
            updateTypePadding40(viewHolder, position);
        } else if (itemType == TYPE_BANNER) {
            updateTypeBanner(viewHolder, position);
        } else if (itemType == TYPE_NAVIGATION) {
            updateTypeNavigation(viewHolder, position);
        } else if (itemType == TYPE_ADVERT_MODULE) {
            updateTypeAdvertModule(viewHolder, position);
        } else if (itemType == TYPE_ADVERTISING) {
            updateTypeAdvertising(viewHolder, position);
        } else if (itemType == TYPE_SHOP_GOODS_TITLE) {
            updateShopGoodsTitle(viewHolder, position);
        } else if (itemType == TYPE_SHOP_GOODS) {
            updateShopGoods(viewHolder, position);
        } else if (itemType == TYPE_HEADER) {
            updateTypeHeader(viewHolder, position);
        } else if (itemType == TYPE_FOOTER) {
            updateTypeFooter(viewHolder, position);
        } else if (itemType == TYPE_CAMP) {
            updateTypeCamp(viewHolder, position);
        } else if (itemType == TYPE_LIVE) {
            updateTypeLive(viewHolder, position);
        } else if (itemType == TYPE_CROWD) {
            updateTypeCrowdFunding(viewHolder, position);
        } else if (itemType == TYPE_COURSE) {//图文课
            updateTypeCourse(viewHolder, position);
        } else if (itemType == TYPE_VIDEO) {// 热门视频
            updateTypeVideo(viewHolder, position);
        } else if (itemType == TYPE_SPECIAL_ENTRANCE) {//精作课-栏目
            updateTypeCourseChildTab(viewHolder);
        } else if (itemType == TYPE_CATE) {// 分类
            updateTypeMaterialCate(viewHolder, position);
        } else if (itemType == TYPE_GROUP_BUY) {// 拼团
            updateTypeMaterialGroupBuy(viewHolder, position);
        } else if (itemType == TYPE_MATERIAL_GOODS) {// hot 材料
            updateTypeMaterialGoods(viewHolder, position);
        } else if (itemType == TYPE_PIC_COURSE) {// 图文课
            updateTypeCoursePicture(viewHolder, position);
        } else if (itemType == TYPE_VIDEO_COURSE) {//视频课
            updateTypeCourseVideo(viewHolder, position);
        } else if (itemType == TYPE_TOPIC) {
            updateTypeCommonTopic(viewHolder, position);
        } else if (itemType == TYPE_TITLE) {// 课程类
            updateTypeTitle(viewHolder, position);
        } else if (itemType == TYPE_CHILD_TITLE) {
            updateTypeChildTitle(viewHolder, position);
        }
    }

    /**
     * Sets the section title and fixes which of the layout's two lines and its content text are
     * visible, on every bind.
     */
    private void updateShopGoodsTitle(ViewHolder viewHolder, int position) {
        BeanShopCommodityTitle beanShopCommodityTitle = (BeanShopCommodityTitle) mixedData.get(position);
        viewHolder.tv_shop_public_title.setText(beanShopCommodityTitle.getTitle());
        viewHolder.view_line.setVisibility(View.GONE);
        viewHolder.view_line1.setVisibility(View.VISIBLE);
        viewHolder.tv_content.setVisibility(View.GONE);
    }

    /**
     * Shop goods are laid out two per row. The image is made square with side (screenWidth -
     * padding_20 - 2 × padding_30) / 2; with a 1080 px screen and padding_10 of 15 px that is
     * (1080 - 30 - 90) / 2 = 480 px. Padding then follows setMaterial2GridItemPadding from the
     * first good's index.
     */
    private void updateShopGoods(ViewHolder viewHolder, int position) {

        // The start index is looked up again on every bind, because the expand toggles above may
        // have moved these rows.
        shop_goods_start_position = mixedData.indexOf(goods.get(0));
        ViewGroup.LayoutParams layoutParams = viewHolder.iv_shop_commodity.getLayoutParams();
        layoutParams.width = (screenWidth - padding_20 - padding_30 * 2) / 2;
        layoutParams.height = (screenWidth - padding_20 - padding_30 * 2) / 2;

        setMaterial2GridItemPadding(goods, viewHolder.view_shop_goods, shop_goods_start_position, position);

        final BeanShopGoods.GoodsBean goodsBean = (BeanShopGoods.GoodsBean) mixedData.get(position);

        if (goodsBean != null) {
            viewHolder.tv_com_name.setText(goodsBean.getName());
            // The price line is built by StringSpanUtils from the good's exchange price, points
            // and plain price.
            viewHolder.tv_com_price.setText(StringSpanUtils.getIntegralRelatedShop(
                    context,
                    goodsBean.getId(),
                    viewHolder.tv_com_price,
                    goodsBean.getExchangePrice(),
                    goodsBean.getIntegrals(),
                    goodsBean.getPrice(),
                    12,
                    18));
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, goodsBean.getPic(), 13), viewHolder.iv_shop_commodity);

            // A click logs an analytics event tagged with the good id, then opens
            // ActivityShopDetail with the id under "good_id". context must be an Activity for the
            // cast.
            viewHolder.view_shop_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> pamaProduct = new HashMap<>();
                    pamaProduct.put("goods_id",goodsBean.getId()+"");
                    MobclickAgentUtil.onEvent(context, "sgk_find_goods_recommend",pamaProduct);

                    Intent intent = new Intent(context, ActivityShopDetail.class);
                    intent.putExtra("good_id", goodsBean.getId());
                    ActivityHandover.startActivity((Activity) context, intent);

                }
            });
            // The sales-volume text is shown as the server sends it.
            viewHolder.tv_com_pay.setText(goodsBean.getSales_volume());

        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
         if (viewType == TYPE_HEAD) {
             itemView = View.inflate(context, R.layout.sgk_layout_home_page_new_item_header, null);
            ViewHolder viewHolderHead = new ViewHolder(itemView, TYPE_HEAD);
             viewHolderHead.rl_carousel = (RelativeLayout) itemView.findViewById(R.id.rl_carousel);
            viewHolderHead.pagerChild = (ChildViewPager) itemView.findViewById(R.id.pager_fragment_home_child);
            viewHolderHead.rgroup = (RadioGroup) itemView.findViewById(R.id.rgroup_fragment_home);
            viewHolderHead.playing_0 = (LinearLayout) itemView.findViewById(R.id.ll_playing_video);
            viewHolderHead.playing_1 = (LinearLayout) itemView.findViewById(R.id.ll_playing_live);
            viewHolderHead.playing_2 = (LinearLayout) itemView.findViewById(R.id.ll_seckill);
            viewHolderHead.playing_3 = (LinearLayout) itemView.findViewById(R.id.ll_sign_in);
            //会员入口
            viewHolderHead.iv_vip_buy_entrance = (ImageView) itemView.findViewById(R.id.iv_vip_buy_entrance);
            viewHolderHead.vip_buy_entrance_top = itemView.findViewById(R.id.vip_buy_entrance_top);

            viewHolderHead.iv_playing_0 = (ImageView) itemView.findViewById(R.id.iv_playing_video);
            viewHolderHead.iv_playing_1 = (ImageView) itemView.findViewById(R.id.iv_playing_live);
            viewHolderHead.iv_playing_2 = (ImageView) itemView.findViewById(R.id.iv_seckill);
            viewHolderHead.iv_playing_3 = (ImageView) itemView.findViewById(R.id.iv_sign_in);

            viewHolderHead.tv_playing_0 = (TextView) itemView.findViewById(R.id.tv_playing_video);
            viewHolderHead.tv_playing_1 = (TextView) itemView.findViewById(R.id.tv_playing_live);
            viewHolderHead.tv_playing_2 = (TextView) itemView.findViewById(R.id.tv_seckill);
            viewHolderHead.tv_playing_3 = (TextView) itemView.findViewById(R.id.tv_sign_in);
            viewHolderHead.ll_advertising_space = (LinearLayout) itemView.findViewById(R.id.ll_advertising_space);
            viewHolderHead.iv_special_left = (ImageView) itemView.findViewById(R.id.iv_special_left);
            viewHolderHead.iv_special_right = (ImageView) itemView.findViewById(R.id.iv_special_right);
            // Each special image takes half of the screen width minus 5 dp, and its height is that
            // width times a fixed ratio. This local screenWidth hides the field of the same name.
            int screenWidth = (int) ((float) (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 5f)) / 2);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.7675676f));
            viewHolderHead.iv_special_left.setLayoutParams(layoutParams);
            viewHolderHead.iv_special_right.setLayoutParams(layoutParams);
            return viewHolderHead;
        } else if (viewType == TYPE_LINE_SPLIT) {
            // Built in code with no layout file; updateTypeLineSplit sets its color for each row.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // The height is 1 px, so the row is drawn as a hairline.
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            ViewHolder viewHolder = new ViewHolder(relativeLayout,TYPE_LINE_SPLIT);
            viewHolder.viewLineSplit=relativeLayout;
            return viewHolder;
        } else if (viewType == TYPE_PADDING_15) {
            itemView = View.inflate(context, R.layout.adapter_discovery_type_padding_15, null);
            ViewHolder viewHolderPadding15 = new ViewHolder(itemView,TYPE_PADDING_15);
            viewHolderPadding15.viewPadding15 = itemView.findViewById(R.id.view_padding_15);
            return viewHolderPadding15;
        } else if (viewType == TYPE_PADDING_20) {
            itemView = View.inflate(context, R.layout.adapter_discovery_type_padding_20, null);
            ViewHolder viewHolderPadding20 = new ViewHolder(itemView,TYPE_PADDING_20);
            viewHolderPadding20.viewPadding20 = itemView.findViewById(R.id.view_padding_20);
            return viewHolderPadding20;
        } else if (viewType == TYPE_PADDING_40) {
            itemView = View.inflate(context, R.layout.adapter_discovery_type_padding_40, null);
            ViewHolder viewHolderPadding40 = new ViewHolder(itemView,TYPE_PADDING_40);
            viewHolderPadding40.viewPadding40 = itemView.findViewById(R.id.view_padding_40);
            return viewHolderPadding40;
        } else if (viewType == TYPE_BANNER) {
            itemView = View.inflate(context, R.layout.adapter_discovery_type_banner, null);
            ViewHolder viewHolderBanner = new ViewHolder(itemView, TYPE_BANNER);
            viewHolderBanner.vpBanner = (ViewPager) itemView.findViewById(R.id.vp_banner);
            viewHolderBanner.rgBanner = (RadioGroup) itemView.findViewById(R.id.rg_banner);
            return viewHolderBanner;
        } else if (viewType == TYPE_NAVIGATION) {
            itemView = View.inflate(context, R.layout.adapter_discovery_type_navigation, null);
            ViewHolder viewHolderNavigation = new ViewHolder(itemView, TYPE_NAVIGATION);
            viewHolderNavigation.ivNavigation = (ImageView) itemView.findViewById(R.id.iv_navigation);
            viewHolderNavigation.tvNavigation = (TextView) itemView.findViewById(R.id.tv_navigation);
            viewHolderNavigation.viewNavigation = itemView;
            return viewHolderNavigation;
        } else if (viewType == TYPE_ADVERT_MODULE) {
            itemView = View.inflate(context, R.layout.adapter_discovery_type_advert_module, null);
            ViewHolder viewHolderAdvertModule = new ViewHolder(itemView, TYPE_ADVERT_MODULE);
            viewHolderAdvertModule.ivAdvertModule0 = (RoundedImageView) itemView.findViewById(R.id.iv_advert_module_0);
            viewHolderAdvertModule.ivAdvertModule1 = (RoundedImageView) itemView.findViewById(R.id.iv_advert_module_1);
            viewHolderAdvertModule.ivAdvertModule2 = (RoundedImageView) itemView.findViewById(R.id.iv_advert_module_2);
            viewHolderAdvertModule.ivAdvertModule3 = (RoundedImageView) itemView.findViewById(R.id.iv_advert_module_3);
            viewHolderAdvertModule.viewAdvertModule = itemView;
            return viewHolderAdvertModule;
        } else if (viewType == TYPE_ADVERTISING) {
            itemView = View.inflate(context, R.layout.adapter_discovery_type_advertising, null);
            ViewHolder viewHolderAdvertising = new ViewHolder(itemView, TYPE_ADVERT_MODULE);
            viewHolderAdvertising.ivAdvertising = (ImageView) itemView.findViewById(R.id.iv_advertising);
            viewHolderAdvertising.viewAdvertising = itemView;
            return viewHolderAdvertising;
        } else if (viewType == TYPE_SHOP_GOODS_TITLE) {
            itemView = View.inflate(
                    context,
                    R.layout.sgk_fragment_item_shop_public_title,
                    null);
            ViewHolder viewHolderShopGoodsTitle = new ViewHolder(itemView, TYPE_SHOP_GOODS_TITLE);
            viewHolderShopGoodsTitle.tv_shop_public_title =
                    (TextView) itemView.findViewById(R.id.tv_shop_public_title);
            viewHolderShopGoodsTitle.tv_content =
                    (TextView) itemView.findViewById(R.id.tv_content);
            viewHolderShopGoodsTitle.view_line =
                    itemView.findViewById(R.id.view_line);
            viewHolderShopGoodsTitle.view_line1 =
                    itemView.findViewById(R.id.view_line1);

            return viewHolderShopGoodsTitle;
        } else if (viewType == TYPE_SHOP_GOODS) {
            itemView = View.inflate(
                    context,
                    R.layout.sgk_fragment_item_shop_commodity,
                    null);
            ViewHolder viewHolderShopGoods = new ViewHolder(itemView, TYPE_SHOP_GOODS);
            viewHolderShopGoods.tv_com_name =
                    (TextView) itemView.findViewById(R.id.tv_com_name);
            viewHolderShopGoods.tv_com_price =
                    (TextView) itemView.findViewById(R.id.tv_com_price);
            viewHolderShopGoods.tv_com_pay =
                    (TextView) itemView.findViewById(R.id.tv_com_pay);
            viewHolderShopGoods.iv_shop_commodity =
                    (RoundedImageView) itemView.findViewById(R.id.iv_shop_commodity);
            viewHolderShopGoods.view_shop_goods =
                    itemView;

            return viewHolderShopGoods;
        } else if (viewType == TYPE_HEADER) {
            itemView = View.inflate(context, R.layout.adapter_discovery_type_header, null);
            ViewHolder viewHolderHeader = new ViewHolder(itemView, TYPE_HEADER);
            viewHolderHeader.typeHeader = itemView.findViewById(R.id.type_header);
            viewHolderHeader.tvModuleTitle = (TextView) itemView.findViewById(R.id.tv_module_title);
            viewHolderHeader.tvModuleSubhead = (TextView) itemView.findViewById(R.id.tv_module_subhead);
            return viewHolderHeader;
        } else if (viewType == TYPE_FOOTER) {
            itemView = View.inflate(context, R.layout.adapter_discovery_type_footer, null);
            ViewHolder viewHolderFooter = new ViewHolder(itemView, TYPE_FOOTER);
            viewHolderFooter.typeFooter = itemView.findViewById(R.id.type_footer);
            viewHolderFooter.tvModuleFooter = (TextView) itemView.findViewById(R.id.tv_module_footer);
            return viewHolderFooter;
        } else if (viewType == TYPE_CAMP) {
            itemView = View.inflate(context, R.layout.adapter_discovery_camp, null);
            ViewHolder viewHolderCamp = new ViewHolder(itemView, TYPE_CAMP);
            viewHolderCamp.campRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_learning_camp);
            viewHolderCamp.typeHeader = itemView.findViewById(R.id.type_header);
            viewHolderCamp.typeFooter = itemView.findViewById(R.id.type_footer);
            viewHolderCamp.tvModuleTitle = (TextView) itemView.findViewById(R.id.tv_module_title);
            viewHolderCamp.tvModuleSubhead = (TextView) itemView.findViewById(R.id.tv_module_subhead);
            viewHolderCamp.tvModuleFooter = (TextView) itemView.findViewById(R.id.tv_module_footer);
            viewHolderCamp.viewCamp = itemView;
            return viewHolderCamp;
        } else if (viewType == TYPE_LIVE) {
            itemView = View.inflate(context, R.layout.adapter_discovery_live, null);
            ViewHolder viewHolderLive = new ViewHolder(itemView, TYPE_LIVE);
            viewHolderLive.liveRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_live);
            viewHolderLive.typeHeader = itemView.findViewById(R.id.type_header);
            viewHolderLive.typeFooter = itemView.findViewById(R.id.type_footer);
            viewHolderLive.tvModuleTitle = (TextView) itemView.findViewById(R.id.tv_module_title);
            viewHolderLive.tvModuleSubhead = (TextView) itemView.findViewById(R.id.tv_module_subhead);
            viewHolderLive.tvModuleFooter = (TextView) itemView.findViewById(R.id.tv_module_footer);
            viewHolderLive.viewLive = itemView;
            return viewHolderLive;
        } else if (viewType == TYPE_CROWD) {
            itemView = View.inflate(context, R.layout.adapter_discovery_crowd, null);
            ViewHolder viewHolderCrowd = new ViewHolder(itemView, TYPE_CROWD);
            viewHolderCrowd.crowdRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_crowd);
            viewHolderCrowd.typeFooter = itemView.findViewById(R.id.type_footer);
            viewHolderCrowd.tvModuleFooter = (TextView) itemView.findViewById(R.id.tv_module_footer);
            viewHolderCrowd.viewCrowd = itemView;
            return viewHolderCrowd;
        }  else if (viewType == TYPE_COURSE) {
            itemView = View.inflate(context, R.layout.adapter_discovery_course, null);
            ViewHolder viewHolderCourse = new ViewHolder(itemView, TYPE_COURSE);
            viewHolderCourse.courseRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_course);
            viewHolderCourse.viewCourse = itemView;
            return viewHolderCourse;
        } else if (viewType == TYPE_VIDEO) {
            itemView = View.inflate(context, R.layout.adapter_discovery_video, null);
            ViewHolder viewHolderVideo = new ViewHolder(itemView, TYPE_VIDEO);
            viewHolderVideo.videoRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_video);
            viewHolderVideo.viewVideo = itemView;
            return viewHolderVideo;
        } else if (viewType == TYPE_TOPIC) {
            itemView = View.inflate(context, R.layout.adapter_discovery_topic, null);
            ViewHolder viewHolderTopic = new ViewHolder(itemView, TYPE_TOPIC);
            viewHolderTopic.topicRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_topic);
            viewHolderTopic.viewTopic = itemView;
            return viewHolderTopic;
        } else if (viewType == TYPE_SPECIAL_ENTRANCE) {
            itemView = View.inflate(context, R.layout.sgk_layout_home_page_special_entrance, null);
            ViewHolder viewHolderSpecialEntrance = new ViewHolder(itemView, TYPE_SPECIAL_ENTRANCE);
            viewHolderSpecialEntrance.ll_special_entrance_left = (LinearLayout) itemView.findViewById(R.id.ll_special_entrance_left);
            viewHolderSpecialEntrance.ll_special_entrance_right = (LinearLayout) itemView.findViewById(R.id.ll_special_entrance_right);
            viewHolderSpecialEntrance.iv_special_entrance_left = (ImageView) itemView.findViewById(R.id.iv_special_entrance_left);
            viewHolderSpecialEntrance.tv_special_entrance_left = (TextView) itemView.findViewById(R.id.tv_special_entrance_left);
            viewHolderSpecialEntrance.iv_special_entrance_right = (ImageView) itemView.findViewById(R.id.iv_special_entrance_right);
            viewHolderSpecialEntrance.tv_special_entrance_right = (TextView) itemView.findViewById(R.id.tv_special_entrance_right);
            viewHolderSpecialEntrance.special_entrance_view = itemView;
            return viewHolderSpecialEntrance;
        } else if (viewType == TYPE_PIC_COURSE) {
            itemView = View.inflate(context, R.layout.sgk_layout_home_page_course_item, null);
            ViewHolder viewHolderCoursePicture = new ViewHolder(itemView, TYPE_PIC_COURSE);
            viewHolderCoursePicture.pic_course_pic = (ImageView) itemView.findViewById(R.id.iv_course_pic);
            viewHolderCoursePicture.pic_course_subject = (TextView) itemView.findViewById(R.id.tv_course_subject);
            viewHolderCoursePicture.pic_course_view = itemView;
            return viewHolderCoursePicture;
        } else if (viewType == TYPE_VIDEO_COURSE) {
            itemView = View.inflate(context, R.layout.sgk_layout_home_page_course_item, null);
            ViewHolder viewHolderCourseVideo = new ViewHolder(itemView, TYPE_VIDEO_COURSE);
            viewHolderCourseVideo.video_course_pic = (ImageView) itemView.findViewById(R.id.iv_course_pic);
            viewHolderCourseVideo.video_icon_video_play = (ImageView) itemView.findViewById(R.id.iv_icon_video_play);
            // Picture and video courses share one layout. Only the video holder shows the play
            // icon, and it is set once here.
            viewHolderCourseVideo.video_icon_video_play.setVisibility(View.VISIBLE);
            viewHolderCourseVideo.video_course_subject = (TextView) itemView.findViewById(R.id.tv_course_subject);
            viewHolderCourseVideo.video_course_view = itemView;
            return viewHolderCourseVideo;
        } else if (viewType == TYPE_CATE) {
            itemView = View.inflate(context, R.layout.sgk_adapter_material_cate_item, null);
            ViewHolder viewHolderCoursePicture = new ViewHolder(itemView, TYPE_CATE);
            viewHolderCoursePicture.cate_icon = (ImageView) itemView.findViewById(R.id.iv_cate_icon);
            viewHolderCoursePicture.cate_name = (TextView) itemView.findViewById(R.id.tv_cate_name);
            viewHolderCoursePicture.material_cate_view = itemView;
            return viewHolderCoursePicture;
        } else if (viewType == TYPE_GROUP_BUY) {
            itemView = View.inflate(context, R.layout.adapter_discovery_group_by, null);
            ViewHolder viewHolderCoursePicture = new ViewHolder(itemView, TYPE_GROUP_BUY);
            viewHolderCoursePicture.rvGroupBuy = (RecyclerView) itemView.findViewById(R.id.rv_group_buy);
            viewHolderCoursePicture.viewGroupBuy = itemView;
            return viewHolderCoursePicture;
        } else if (viewType == TYPE_MATERIAL_GOODS) {
            itemView = View.inflate(context, R.layout.sgk_layout_home_page_martial_goods_item, null);
            ViewHolder viewHolderMaterialGoods = new ViewHolder(itemView, TYPE_MATERIAL_GOODS);
            viewHolderMaterialGoods.martial_goods_pic = (RoundedImageView) itemView.findViewById(R.id.iv_martial_goods_pic);
            viewHolderMaterialGoods.martial_goods_subject = (TextView) itemView.findViewById(R.id.tv_martial_goods_subject);
            viewHolderMaterialGoods.martial_goods_price = (TextView) itemView.findViewById(R.id.tv_martial_goods_price);
            viewHolderMaterialGoods.martial_goods_original_price = (TextView) itemView.findViewById(R.id.tv_martial_goods_original_price);
            // setFlags replaces all paint flags, so anti-aliasing is set together with the
            // strike-through. Doing it at creation means binds do not repeat it.
            viewHolderMaterialGoods.martial_goods_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            viewHolderMaterialGoods.martial_goods_buy_num = (TextView) itemView.findViewById(R.id.tv_martial_goods_buy_num);
            viewHolderMaterialGoods.martial_goods_view = itemView;
            return viewHolderMaterialGoods;
        } else if (viewType == TYPE_COMMON_TOPIC) {
            itemView = View.inflate(context, R.layout.sgk_layout_common_topic_item_new_padding, null);
            ViewHolder viewHolderCommonTopic = new ViewHolder(itemView, TYPE_COMMON_TOPIC);
            viewHolderCommonTopic.topic_top_line = itemView.findViewById(R.id.view_topic_top_line);
            viewHolderCommonTopic.topic_pic_padding_top = itemView.findViewById(R.id.pic_padding_top);
            viewHolderCommonTopic.topic_item_pic = (RoundedImageView) itemView.findViewById(R.id.iv_topic_item_pic);
            viewHolderCommonTopic.topic_subject = (TextView) itemView.findViewById(R.id.tv_topic_subject);
            viewHolderCommonTopic.topic_view = itemView;
            return viewHolderCommonTopic;
        } else if (viewType == TYPE_CHILD_TITLE) {
            itemView = View.inflate(context, R.layout.adapter_discovery_child_title, null);
            ViewHolder viewHolderChildTitle = new ViewHolder(itemView, TYPE_CHILD_TITLE);
            viewHolderChildTitle.child_title_subject = (TextView) itemView.findViewById(R.id.tv_child_title);
            viewHolderChildTitle.child_title_view = itemView;
            return viewHolderChildTitle;
        } else {//课程类
            itemView = View.inflate(context, R.layout.sgk_layout_common_rv_type_title_item, null);
            ViewHolder viewHolderTitle = new ViewHolder(itemView, TYPE_TITLE);
            viewHolderTitle.ll_column_top = (LinearLayout) itemView.findViewById(R.id.ll_column_top);
            viewHolderTitle.tv_column_title = (TextView) itemView.findViewById(R.id.tv_column_title);
            viewHolderTitle.tv_column_description = (TextView) itemView.findViewById(R.id.tv_column_description);
            viewHolderTitle.tv_look_all_list = (TextView) itemView.findViewById(R.id.tv_look_all_list);
            viewHolderTitle.title_center_line = itemView.findViewById(R.id.view_title_center_line);
            viewHolderTitle.expand_view = (LinearLayout) itemView.findViewById(R.id.ll_expand_view);
            viewHolderTitle.tv_expand = (TextView) itemView.findViewById(R.id.tv_expand);
            viewHolderTitle.iv_expand = (ImageView) itemView.findViewById(R.id.iv_expand);
            viewHolderTitle.title_view = itemView;
            return viewHolderTitle;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int type) {
        return new ViewHolder(view, type);
    }

    /**
     * One holder class serves every row type. Only the fields filled by the matching branch of
     * onBaseCreateViewHolder are non-null, so a binder may touch only the fields of its own type.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        /**
         * 分割线
         */
        View viewLineSplit;

        /**
         * 间隔
         */
        View viewPadding15;
        View viewPadding20;
        View viewPadding40;

        /**
         * 轮播
         */
        ViewPager vpBanner;
        RadioGroup rgBanner;

        /**
         * 导航
         */
        View viewNavigation;

        ImageView ivNavigation;

        TextView tvNavigation;

        /**
         * 头部轮播
         */
        RelativeLayout rl_carousel;
        ChildViewPager pagerChild;
        RadioGroup rgroup;
        LinearLayout playing_0, playing_1, playing_2, playing_3;
        ImageView iv_playing_0, iv_playing_1, iv_playing_2, iv_playing_3;
        TextView tv_playing_0, tv_playing_1, tv_playing_2, tv_playing_3;
        LinearLayout sign_in;
        ImageView iv_sign_in;
        TextView tv_sign_in;
        //会员入口
        ImageView iv_vip_buy_entrance;
        View vip_buy_entrance_top;
        //广告位
        LinearLayout ll_advertising_space;
        ImageView iv_special_left;
        ImageView iv_special_right;


        /**
         * 公用头部
         */
        View typeHeader;
        TextView tvModuleTitle;
        TextView tvModuleSubhead;

        /**
         * 公用尾部
         */
        View typeFooter;
        TextView tvModuleFooter;

        /**
         * 内容
         */
        // 四个广告位
        View viewAdvertModule;

        RoundedImageView ivAdvertModule0;

        RoundedImageView ivAdvertModule1;

        RoundedImageView ivAdvertModule2;

        RoundedImageView ivAdvertModule3;

        //广告位
        View viewAdvertising;

        ImageView ivAdvertising;

        // 拼单
        View group_buy_item_view;

        // 众筹
        View viewCrowd;

        RecyclerView crowdRecyclerView;

        // 课程
        View viewCourse;

        RecyclerView courseRecyclerView;

        // 视频
        View viewVideo;

        RecyclerView videoRecyclerView;

        // 直播
        View viewLive;

        RecyclerView liveRecyclerView;

        LinearLayout ll_group_item;

        //学习营
        View viewCamp;

        RecyclerView campRecyclerView;

        //课程类
        LinearLayout ll_column_top;
        TextView tv_column_title;
        TextView tv_column_description;
        TextView tv_look_all_list;
        View title_center_line;
        View title_view;
        ImageView iv_group_pic;
        TextView tv_group_name;
        TextView tv_group_description;
        TextView tv_group_subtitle;
        LinearLayout expand_view;
        TextView tv_expand;
        ImageView iv_expand;
        LinearLayout live_view_group;
        View live_item_view;
        ImageView live_pic;
        TextView live_title;
        TextView live_date;
        TextView live_watch_num;
        ImageView liveFreeTip;


        TextView funding_title;
        LinearLayout goods_view_group;

        LinearLayout funding_view_group;
        View funding_item_view;
        ImageView funding_pic;

        ImageView group_buy_pic;
        TextView group_buy_title;
        TextView group_buy_price;

        View view_split_line_group;

        LinearLayout viewLookMore;

        RecyclerView topicRecyclerView;
        View viewTopic;
        /**
         * 单个话题
         */
        LinearLayout viewTopic0;
        View lineTopicCenter;
        ImageView ivTopic0Pic;
        TextView tvTopic0;
        View paddingTopTvTopic;
        View paddingBottomTvTopic;
        View rvTopicPaddingTop;
        /**
         * 特殊入口
         */
        LinearLayout ll_special_entrance_left;
        LinearLayout ll_special_entrance_right;
        ImageView iv_special_entrance_left;
        ImageView iv_special_entrance_right;
        TextView tv_special_entrance_left;
        TextView tv_special_entrance_right;
        View special_entrance_view;

        //热门图文课
        View pic_course_view;
        ImageView pic_course_pic;
        TextView pic_course_subject;
        //热门视频课
        View video_course_view;
        ImageView video_course_pic;
        ImageView video_icon_video_play;
        TextView video_course_subject;
        //子标题
        View child_title_view;
        TextView child_title_subject;
        //新材料
        View martial_goods_view;
        RoundedImageView martial_goods_pic;
        TextView martial_goods_subject;
        TextView martial_goods_price;
        TextView martial_goods_original_price;
        TextView martial_goods_buy_num;
        //材料集合
        View material_cate_view;
        TextView cate_name;
        ImageView cate_icon;
        //拼团
        RecyclerView rvGroupBuy;
        View viewGroupBuy;
        //通用话题
        View topic_view;
        View topic_top_line;
        View topic_pic_padding_top;
        RoundedImageView topic_item_pic;
        TextView topic_subject;
        /**
         * 市集   标题文字  内容文字   标题头部 字体下边的   线   内容字体下面的线
         */
        TextView tv_shop_public_title;
        TextView tv_content;
        View view_line;
        View view_line1;
        //市集产品
        View view_shop_goods;
        TextView tv_com_name;
        TextView tv_com_price;
        TextView tv_com_pay;

        RoundedImageView iv_shop_commodity;

    }

    /**
     * Passes the ad's type and detail to GoToOtherActivity.goToDimensionDoor, which picks the
     * target screen. context must be an Activity.
     */
    private void OnClickHeaderAdvertising(Context context, Advertising mAdvertising) {
        GoToOtherActivity.goToDimensionDoor((Activity) context, mAdvertising.getType(), mAdvertising.getDetail());
    }

    /**
     * Fills the head row's ad strip. Two ads show side by side, each logging its own analytics
     * event. One ad shows on the left with the right image hidden. A null, empty or longer list
     * hides the whole strip. In the two-ad branch the picture URL goes through
     * OssImgUrlParam.magicUrl; in the one-ad branch the raw URL is used.
     */
    private void updateHeaderAdvertising(ViewHolder viewHolder) {
        if (new_advance == null) {
            viewHolder.ll_advertising_space.setVisibility(View.GONE);
        } else if (new_advance != null && new_advance.size() == 2 && new_advance.get(0) != null && new_advance.get(1) != null) {
            String imgUrl0 = OssImgUrlParam.magicUrl(context, new_advance.get(0).getPic(), 22);
            String imgUrl1 = OssImgUrlParam.magicUrl(context, new_advance.get(1).getPic(), 22);
            ImageLoadUtil.displayImageDef(context, imgUrl0, viewHolder.iv_special_left);
            ImageLoadUtil.displayImageDef(context, imgUrl1, viewHolder.iv_special_right);
            viewHolder.iv_special_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context,"homepage_left");
                    OnClickHeaderAdvertising(context, new_advance.get(0));
                }
            });
            viewHolder.iv_special_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context,"homepage_right");
                    OnClickHeaderAdvertising(context, new_advance.get(1));
                }
            });
        } else if (new_advance.size() == 1 && new_advance.get(0) != null) {
            viewHolder.iv_special_right.setVisibility(View.GONE);
            ImageLoadUtil.displayImageDef(context, new_advance.get(0).getPic(), viewHolder.iv_special_left);
            viewHolder.iv_special_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickHeaderAdvertising(context, new_advance.get(0));
                }
            });
        } else {
            viewHolder.ll_advertising_space.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden when a logged-in user has a non-empty VIP type. Otherwise it shows only if
     * homePageData has a members-opened image, sized to the screen width with height screenWidth
     * divided by the ratio MathUtil.getScaleRatio returns. The click checks login at click time: a
     * logged-in user goes to the VIP purchase screen, anyone else to login.
     */
    private void updateHeaderVipBuyEntrance(ViewHolder viewHolder) {
        //非会员才可以显示
        if (SgkUserInfoUtil.userHasLogin(context) && !TextUtils.isEmpty(SgkUserInfoUtil.getUserVipInfo(context).getVip_type())) {
            viewHolder.iv_vip_buy_entrance.setVisibility(View.GONE);
            viewHolder.vip_buy_entrance_top.setVisibility(View.GONE);
        } else if (homePageData.getMembersOpened() != null) {
            //需要做适配
            float widthHeightRatio = MathUtil.getScaleRatio(homePageData.getMembersOpened().getWidth(), homePageData.getMembersOpened().getHeight(), 7f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / widthHeightRatio));
            viewHolder.iv_vip_buy_entrance.setLayoutParams(layoutParams);
            ImageLoadUtil.displayImageDef(context, homePageData.getMembersOpened().getUrl(), viewHolder.iv_vip_buy_entrance);
            viewHolder.iv_vip_buy_entrance.setVisibility(View.VISIBLE);
            viewHolder.vip_buy_entrance_top.setVisibility(View.VISIBLE);
            viewHolder.iv_vip_buy_entrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context,"click_become_vip");
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.gotoBuyVip((Activity) context);
                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                }
            });
        }
    }

    /**
     * The slide adapter is created on the first call and reused afterwards. Each bind sets the
     * carousel height from a 416:176 ratio, rebuilds the dots, adds a page listener and posts a
     * delayed MSG_UPDATE_IMAGE so the handler can start paging.
     */
    private void updateHeaderCarousel(ViewHolder viewHolder) {
        if (adapterSlider == null) {
            adapterSlider = new AdapterFrgHomeSlide(context, slides);
        }
        int heightCarousel = (int) ((float) DeviceUtil.getScreenWidth(context) / MathUtil.getScaleRatio(416, 176));//轮播图高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightCarousel);
        viewHolder.rl_carousel.setLayoutParams(layoutParams);
        viewHolder.pagerChild.setAdapter(adapterSlider);
        updateHeaderCarouselRadio(viewHolder);
        viewHolder.pagerChild.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Raw page numbers are reduced modulo the slide count because dot ids run
                // 0..size-1. With 4 slides, raw page 9 checks dot 1.
                silde_index = arg0 % slides.size();

                viewHolder.rgroup.check(silde_index);

                // MSG_PAGE_CHANGED also carries the raw page index.
                imageHandler.sendMessage(Message.obtain(imageHandler, NhpImageHandler.MSG_PAGE_CHANGED, arg0, 0));

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                //ViewPager.SCROLL_STATE_IDLE==0
                //ViewPager.SCROLL_STATE_DRAGGING==1
                //ViewPager.SCROLL_STATE_SETTLING==2
                switch (arg0) {

                    // Dragging sends MSG_KEEP_SILENT. Idle posts MSG_UPDATE_IMAGE after
                    // NhpImageHandler.MSG_DELAY to resume paging. Settling is ignored.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        imageHandler.sendEmptyMessage(NhpImageHandler.MSG_KEEP_SILENT);
                        break;

                    case ViewPager.SCROLL_STATE_IDLE:
                        // 开始轮播效果
                        imageHandler.sendEmptyMessageDelayed(NhpImageHandler.MSG_UPDATE_IMAGE, NhpImageHandler.MSG_DELAY);
                        break;

                    default:
                        break;
                }

            }
        });
        imageHandler.sendEmptyMessageDelayed(NhpImageHandler.MSG_UPDATE_IMAGE, NhpImageHandler.MSG_DELAY);
    }

    /**
     * One dot per slide, with id equal to its index so rgroup.check(index) finds it. Each dot is 5
     * dp square; its left margin is 20 raw pixels, not dp. The dot matching silde_index starts
     * checked.
     */
    private void updateHeaderCarouselRadio(ViewHolder viewHolder) {
        viewHolder.rgroup.removeAllViews();
        int size = slides.size();
        for (int i = 0; i < size; i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sgk_layout_radio_item, null);
            int width = DensityUtil.dip2px(context, 5);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width);
            params.setMargins(20, 0, 0, 0);
            rb.setLayoutParams(params);
            rb.setId(i);
            if (i == silde_index) {
                rb.setChecked(true);
            }
            viewHolder.rgroup.addView(rb);
        }
    }

    //获取轮播图广告个数
    public int getChildPagerCount() {

        // Number of carousel slides, or 0 when homePageData or its slide list is null.
        if (homePageData == null) {
            return 0;
        } else if (homePageData.getSlide() == null) {
            return 0;
        } else {
            return homePageData.getSlide().size();
        }
    }

    private void updateTypeHead(ViewHolder viewHolder) {
        // Binds the carousel, the ad strip and the VIP entrance, then the four shortcut buttons
        // from navigation entries 0 to 3. Any exception, such as a navigation list shorter than
        // four, ends the method at that point and is only printed, so the remaining parts stay
        // unbound.
        try {
            pagerChild = viewHolder.pagerChild;
            updateHeaderCarousel(viewHolder);
            updateHeaderAdvertising(viewHolder);
            updateHeaderVipBuyEntrance(viewHolder);
            viewHolder.tv_playing_0.setText(navigation.get(0).getName());
            viewHolder.tv_playing_1.setText(navigation.get(1).getName());
            viewHolder.tv_playing_2.setText(navigation.get(2).getName());
            viewHolder.tv_playing_3.setText(navigation.get(3).getName());
            String imageUrl0 = OssImgUrlParam.magicUrl(context,navigation.get(0).getPic(), 23);
            String imageUrl1 = OssImgUrlParam.magicUrl(context,navigation.get(1).getPic(), 23);
            String imageUrl2 = OssImgUrlParam.magicUrl(context,navigation.get(2).getPic(), 23);
            String imageUrl3 = OssImgUrlParam.magicUrl(context,navigation.get(3).getPic(), 23);
            GlideUtils.loadImageNoDef(context, imageUrl0, viewHolder.iv_playing_0);
            GlideUtils.loadImageNoDef(context, imageUrl1, viewHolder.iv_playing_1);
            GlideUtils.loadImageNoDef(context, imageUrl2, viewHolder.iv_playing_2);
            GlideUtils.loadImageNoDef(context, imageUrl3, viewHolder.iv_playing_3);
            viewHolder.playing_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handcraftSummary(navigation.get(0));
                }
            });
            viewHolder.playing_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handcraftSummary(navigation.get(1));
                }
            });
            viewHolder.playing_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handcraftSummary(navigation.get(2));
                }
            });
            viewHolder.playing_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handcraftSummary(navigation.get(3));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 分割线
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeLineSplit(ViewHolder viewHolder, int position) {
        // Color.parseColor throws IllegalArgumentException on a malformed color; it is caught and
        // printed, and the previous background stays. An empty string skips the call.
        try {
            BeanCommonLine beanCommonLine = (BeanCommonLine) mixedData.get(position);
            if (beanCommonLine != null) {
                if (!TextUtils.isEmpty(beanCommonLine.strColor)) {
                    viewHolder.viewLineSplit.setBackgroundColor(Color.parseColor(beanCommonLine.strColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 间隔
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypePadding40(ViewHolder viewHolder, int position) {
        // Same rule as the divider: only a non-empty color string is applied, and a malformed one
        // is caught and printed.
        try {
            BeanRVPaddingFour beanRVPaddingFour = (BeanRVPaddingFour) mixedData.get(position);
            if (beanRVPaddingFour != null) {
                if (!TextUtils.isEmpty(beanRVPaddingFour.strColor)) {
                    viewHolder.viewPadding40.setBackgroundColor(Color.parseColor(beanRVPaddingFour.strColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮播
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeBanner(ViewHolder viewHolder, int position) {
        // startScroll runs only on the first bind. A new BannerAdapter is set on every bind, and
        // the current item jumps to slides.size() × 20 × slides.size(). That is always a multiple
        // of the slide count, so paging starts on slide 0 with room to swipe backwards: with 3
        // slides the item is 180, and 180 % 3 = 0. With one slide getCount is 1, and ViewPager
        // clamps the request to page 0.
        try {
            BeanRVTypeBanner beanRVTypeBanner = (BeanRVTypeBanner) mixedData.get(position);
            if (beanRVTypeBanner != null) {
                if (isFirstOpen) {
                    isFirstOpen = false;
                    startScroll(viewHolder.vpBanner);
                }
                // Dots and the page listener are added only with more than one slide. With a
                // single slide nothing restarts the timer after its first tick.
                if (slides.size() > 1) {
                    initBannerBottomRadioGroup(slides.size(), viewHolder);
                }
                viewHolder.vpBanner.setAdapter(new BannerAdapter(slides));
                viewHolder.vpBanner.setCurrentItem(slides.size() * 20 * slides.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导航栏
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeNavigation(ViewHolder viewHolder, int position) {
        // Each icon cell shows the entry's name and picture, and a click goes to handcraftSummary,
        // which logs the link type and routes on it.
        try {
            final NavigationBean beanTemp = (NavigationBean) mixedData.get(position);
            if (beanTemp != null) {
                viewHolder.tvNavigation.setText(beanTemp.getName());
                String imgUrl = OssImgUrlParam.magicUrl(context, beanTemp.getPic(), 23);
                GlideUtils.loadImageNoDef(context, imgUrl, viewHolder.ivNavigation);
                viewHolder.viewNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handcraftSummary(beanTemp);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告位
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeAdvertModule(ViewHolder viewHolder, int position) {
        // Each of the four slots is bound on its own. A null slot is made INVISIBLE, not GONE, so
        // it still takes its quarter of the row. All four clicks log the same analytics event
        // before routing through OnClickHeaderAdvertising.
        try {
            final AdvertModuleFour bean = (AdvertModuleFour) mixedData.get(position);
            if (bean != null) {
                if (bean.advertModule0 != null) {
                    String imgUrl = OssImgUrlParam.magicUrl(context, bean.advertModule0.getPic(), 23);
                    ImageLoadUtil.displayImageDef(context, imgUrl, viewHolder.ivAdvertModule0);
                    viewHolder.ivAdvertModule0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context,"homepage_left");
                            OnClickHeaderAdvertising(context, bean.advertModule0);
                        }
                    });
                    viewHolder.ivAdvertModule0.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivAdvertModule0.setVisibility(View.INVISIBLE);
                }

                if (bean.advertModule1 != null) {
                    String imgUrl = OssImgUrlParam.magicUrl(context, bean.advertModule1.getPic(), 23);
                    ImageLoadUtil.displayImageDef(context, imgUrl, viewHolder.ivAdvertModule1);
                    viewHolder.ivAdvertModule1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context,"homepage_left");
                            OnClickHeaderAdvertising(context, bean.advertModule1);
                        }
                    });
                    viewHolder.ivAdvertModule1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivAdvertModule1.setVisibility(View.INVISIBLE);
                }

                if (bean.advertModule2 != null) {
                    String imgUrl = OssImgUrlParam.magicUrl(context, bean.advertModule2.getPic(), 23);
                    ImageLoadUtil.displayImageDef(context, imgUrl, viewHolder.ivAdvertModule2);
                    viewHolder.ivAdvertModule2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context,"homepage_left");
                            OnClickHeaderAdvertising(context, bean.advertModule2);
                        }
                    });
                    viewHolder.ivAdvertModule2.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivAdvertModule2.setVisibility(View.INVISIBLE);
                }

                if (bean.advertModule3 != null) {
                    String imgUrl = OssImgUrlParam.magicUrl(context, bean.advertModule3.getPic(), 23);
                    ImageLoadUtil.displayImageDef(context, imgUrl, viewHolder.ivAdvertModule3);
                    viewHolder.ivAdvertModule3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context,"homepage_left");
                            OnClickHeaderAdvertising(context, bean.advertModule3);
                        }
                    });
                    viewHolder.ivAdvertModule3.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivAdvertModule3.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新广告位
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeAdvertising(ViewHolder viewHolder, int position) {
        try {

            final Advertising bean = (Advertising) mixedData.get(position);
            if (bean != null) {
                // The parity of the row's distance from the first ad decides which side gets the
                // gap. With the first ad at index 10, index 10 gives (11 - 10) % 2 = 1 and a right
                // gap, and index 11 gives 0 and a left gap, so each pair of span-6 cells has 2 ×
                // padding_5 between them. This matches the screen as long as the first ad starts a
                // grid row.
                int distance_advertising = (position+1 - advertising_start_position) % 2;
                switch (distance_advertising) {
                    case 0:
                        viewHolder.viewAdvertising.setPadding(padding_5, 0, 0, 0);
                        break;
                    case 1:
                        viewHolder.viewAdvertising.setPadding(0, 0, padding_5, 0);
                        break;
                }

                String imgUrl = OssImgUrlParam.magicUrl(context, bean.getPic(), 22);
                ImageLoadUtil.displayImageDef(context, imgUrl, viewHolder.ivAdvertising);
                viewHolder.ivAdvertising.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgentUtil.onEvent(context, "sgk_find_advertisement");
                        OnClickHeaderAdvertising(context, bean);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公用头部
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeHeader(ViewHolder viewHolder, int position) {
        // Sets the title and subtitle from the BeanRVTypeHeader built in initColumnData.
        try {
            BeanRVTypeHeader beanRVTypeheader = (BeanRVTypeHeader) mixedData.get(position);
            if (beanRVTypeheader != null) {
                viewHolder.tvModuleTitle.setText(beanRVTypeheader.title);
                viewHolder.tvModuleSubhead.setText(beanRVTypeheader.Subhead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公用尾部
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeFooter(ViewHolder viewHolder, int position) {
        // Shows more_title. A click logs an analytics event and calls goToMoreList, which does
        // nothing when the link type or info is empty or the type is one it does not know.
        try {
            final BeanRVTypeFooter bean = (BeanRVTypeFooter) mixedData.get(position);
            if (bean != null) {
                viewHolder.tvModuleFooter.setText(bean.more_title);
                viewHolder.typeFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgentUtil.onEvent(context, "sgk_find_view_all_special");
                        goToMoreList(bean.link_type, bean.link_info);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程栏目
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeTitle(ViewHolder viewHolder, int position) {
        // Padding and the center line are reset first, because a recycled holder may still carry
        // another title row's state. The BeanCommonTitle's type then chooses a material toggle, a
        // product toggle, or a plain header or footer.
        try {
            final BeanCommonTitle commonTitle = (BeanCommonTitle) mixedData.get(position);
            viewHolder.title_view.setPadding(0, 0, 0, 0);
            viewHolder.title_center_line.setVisibility(View.VISIBLE);
            if (commonTitle != null) {
                if (commonTitle.type == TYPE_CATE) {
                    viewHolder.ll_column_top.setVisibility(View.GONE);
                    viewHolder.tv_look_all_list.setVisibility(View.GONE);
                    viewHolder.title_center_line.setVisibility(View.GONE);
                    viewHolder.expand_view.setVisibility(View.VISIBLE);
                    // The label and icon follow the flag as it stands at bind time. The click
                    // handler below flips the flag and triggers the rebind.
                    if (isExpand) {
                        viewHolder.tv_expand.setText(context.getString(R.string.sgk_string_expand_true));
                        viewHolder.iv_expand.setImageResource(R.drawable.sgk_icon_expand_true);
                    } else {
                        viewHolder.tv_expand.setText(context.getString(R.string.sgk_string_expand_false));
                        viewHolder.iv_expand.setImageResource(R.drawable.sgk_icon_expand_false);
                    }
                    viewHolder.expand_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collapsing removes the hidden categories at cate_position_8 and
                            // expanding re-inserts them there. The index is taken again from the
                            // last shown category, because rows above may have been added or removed.
                            cate_position_8 = mixedData.indexOf(showCateList.get(showCateList.size() - 1)) + 1;
                            // Collapsing removes the hidden categories with removeAll, which
                            // matches by equals, and reports their removal at cate_position_8.
                            // Expanding inserts them at that index. The group-buy and
                            // material-goods start indexes are looked up again afterwards because
                            // the rows below moved. With four hidden categories, expanding moves a
                            // start index of 40 to 44.
                            if (isExpand) {
                                isExpand = false;
                                if (moreCateList != null && moreCateList.size() > 0) {
                                    mixedData.removeAll(moreCateList);
                                    notifyItemRangeRemoved(cate_position_8, moreCateList.size());
                                }
                                // notifyItemRangeChanged from the toggle index, with
                                // mixedData.size() as the count, rebinds the rows from there on,
                                // so their grid padding and the toggle's label are redrawn.
                                notifyItemRangeChanged(cate_position_8, mixedData.size());
                                if (hotGroupBuyList != null && hotGroupBuyList.size() > 0) {
                                    group_buy_start_position = mixedData.indexOf(hotGroupBuyList.get(0));
                                }
                                if (materialGoodsList != null && materialGoodsList.size() > 0) {
                                    material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                                }

                            } else {
                                isExpand = true;
                                if (moreCateList != null && moreCateList.size() > 0) {
                                    mixedData.addAll(cate_position_8, moreCateList);
                                    notifyItemRangeInserted(cate_position_8, moreCateList.size());
                                }
                                notifyItemRangeChanged(cate_position_8, mixedData.size());
                                if (hotGroupBuyList != null && hotGroupBuyList.size() > 0) {
                                    group_buy_start_position = mixedData.indexOf(hotGroupBuyList.get(0));
                                }
                                if (materialGoodsList != null && materialGoodsList.size() > 0) {
                                    material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                                }
                            }
                        }
                    });
                } else if (commonTitle.type == TYPE_CATE_PRODUCT) {
                    viewHolder.ll_column_top.setVisibility(View.GONE);
                    viewHolder.tv_look_all_list.setVisibility(View.GONE);
                    viewHolder.title_center_line.setVisibility(View.GONE);
                    viewHolder.expand_view.setVisibility(View.VISIBLE);
                    if (isExpandProduct) {
                        viewHolder.tv_expand.setText(context.getString(R.string.sgk_string_expand_true));
                        viewHolder.iv_expand.setImageResource(R.drawable.sgk_icon_expand_true);
                    } else {
                        viewHolder.tv_expand.setText(context.getString(R.string.sgk_string_expand_false));
                        viewHolder.iv_expand.setImageResource(R.drawable.sgk_icon_expand_false);
                    }
                    viewHolder.expand_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same scheme for product categories, except product_cate_position_8
                            // is the value set in initColumnData and is not computed again here.
                            // Only material_goods_start_position is refreshed, since the material
                            // section sits below the product section.
                            if (isExpandProduct) {
                                isExpandProduct = false;
                                if (moreProductCateList != null && moreProductCateList.size() > 0) {
                                    mixedData.removeAll(moreProductCateList);
                                    notifyItemRangeRemoved(product_cate_position_8, moreProductCateList.size());
                                }
                                notifyItemRangeChanged(product_cate_position_8, mixedData.size());
                                if (materialGoodsList != null && materialGoodsList.size() > 0) {
                                    material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                                }

                            } else {
                                isExpandProduct = true;
                                if (moreProductCateList != null && moreProductCateList.size() > 0) {
                                    mixedData.addAll(product_cate_position_8, moreProductCateList);
                                    notifyItemRangeInserted(product_cate_position_8, moreProductCateList.size());
                                }
                                notifyItemRangeChanged(product_cate_position_8, mixedData.size());
                                if (materialGoodsList != null && materialGoodsList.size() > 0) {
                                    material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                                }
                            }
                        }
                    });
                } else {
                    // Plain title rows. With isTop the header block shows the title, plus the
                    // description when it is non-empty. Without it, only the look-all link shows.
                    viewHolder.expand_view.setVisibility(View.GONE);
                    viewHolder.ll_column_top.setVisibility(View.VISIBLE);
                    viewHolder.tv_look_all_list.setVisibility(View.VISIBLE);
                    if (commonTitle.isTop) { //前边的头部
                        viewHolder.tv_look_all_list.setVisibility(View.GONE);
                        viewHolder.ll_column_top.setVisibility(View.VISIBLE);
                        viewHolder.tv_column_title.setText(commonTitle.title);
                        if (TextUtils.isEmpty(commonTitle.description)) {
                            viewHolder.tv_column_description.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_column_description.setVisibility(View.VISIBLE);
                            viewHolder.tv_column_description.setText(commonTitle.description);
                        }
                    } else {          //后边的尾部
                        viewHolder.ll_column_top.setVisibility(View.GONE);
                        viewHolder.tv_look_all_list.setVisibility(View.VISIBLE);
                        viewHolder.tv_look_all_list.setText(commonTitle.look_all_list);
                        //间隙宽度不同
                        if (commonTitle.type == TYPE_COMMON_TOPIC) {
                            viewHolder.title_view.setPadding(padding_30, 0, padding_30, 0);
                        }

                        viewHolder.tv_look_all_list.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Look-all clicks route by the title's type: list types through
                                // goToMoreList, live and camp through goToModule. Types not listed
                                // do nothing.
                                switch (commonTitle.type) {
                                    case TYPE_CROWD:
                                    case TYPE_COMMON_TOPIC:
                                    case TYPE_GROUP_BUY:
                                        goToMoreList(commonTitle.link_type, commonTitle.link_info);
                                        break;
                                    case TYPE_LIVE:
                                        goToModule(INTO_HANDCRAFT_LIVE, commonTitle.link_info, commonTitle.title);
                                        break;
                                    case TYPE_CAMP:
                                        goToModule(INTO_LEARNING_CAMP, commonTitle.link_info, commonTitle.title);
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通用话题
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeCommonTopic(ViewHolder viewHolder, int position) {
        try {
            // The row holds the first topic as a placeholder, and its class picks which full list
            // goes to a horizontal AdapterTypeTopic. A new adapter and layout manager are set on
            // every bind. The size checks read the list fields, which initColumnData sets whenever
            // it adds that kind of placeholder.
            if (mixedData.get(position) instanceof CourseTopicBean && courseTopicList.size() > 0) {
                viewHolder.viewTopic.setVisibility(View.VISIBLE);//精作课-话题横向
                viewHolder.topicRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                viewHolder.topicRecyclerView.setAdapter(new AdapterTypeTopic(context, courseTopicHorizontal));
            } else if (mixedData.get(position) instanceof MarketTopicBean && materialTopicList.size() > 0) {
                viewHolder.viewTopic.setVisibility(View.VISIBLE); // 新材料话题
                viewHolder.topicRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                viewHolder.topicRecyclerView.setAdapter(new AdapterTypeTopic(context, materialTopicHorizontal));
            } else if (mixedData.get(position) instanceof ProductTopicBean && productTopicList.size() > 0) {
                viewHolder.viewTopic.setVisibility(View.VISIBLE);// 市集产品列表 话题
                viewHolder.topicRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                viewHolder.topicRecyclerView.setAdapter(new AdapterTypeTopic(context, productTopicList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学习营
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeCamp(ViewHolder viewHolder, int position) {
        // Shows the header texts from the first camp and every camp in a horizontal
        // GridLayoutManager with two rows. The footer opens the camp list through goToModule.
        // Unlike most binders here, it has no try/catch.
        final HPCampBean camp = (HPCampBean) mixedData.get(position);
        if (camp != null) {
            viewHolder.viewCamp.setVisibility(View.VISIBLE);
            viewHolder.tvModuleTitle.setText(camp.title);
            viewHolder.tvModuleSubhead.setText(camp.second_title);
            viewHolder.tvModuleFooter.setText(camp.more_title);

            viewHolder.campRecyclerView.setLayoutManager(
                    new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.campRecyclerView.setAdapter(new AdapterTypeCamp(context, camps));

            viewHolder.typeFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToModule(INTO_LEARNING_CAMP, camp.link_info, camp.title);
                }
            });
        } else {
            viewHolder.viewCamp.setVisibility(View.GONE);
        }
    }

    /**
     * 直播
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeLive(ViewHolder viewHolder, int position) {
        // The texts and footer link come from hotLive's base info, which is dereferenced without a
        // null check, and there is no try/catch here. The nested list shows all lives.
        HPLiveBean live = (HPLiveBean) mixedData.get(position);
        if (live != null) {
            viewHolder.viewLive.setVisibility(View.VISIBLE);
            viewHolder.tvModuleTitle.setText(hotLive.getBaseInfo().title);
            viewHolder.tvModuleSubhead.setText(hotLive.getBaseInfo().second_title);
            viewHolder.tvModuleFooter.setText(hotLive.getBaseInfo().more_title);

            viewHolder.liveRecyclerView.setLayoutManager(
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.liveRecyclerView.setAdapter(new AdapterTypeLive(context, lives));

            viewHolder.typeFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToModule(INTO_HANDCRAFT_LIVE,
                            hotLive.getBaseInfo().link_info, hotLive.getBaseInfo().title);
                }
            });

        } else {
            viewHolder.viewLive.setVisibility(View.GONE);
        }
    }

    /**
     * 众筹
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeCrowdFunding(ViewHolder viewHolder, int position) {
        // The footer text and link come from the first crowdfunding item, and the nested list
        // shows all crowds. A footer click goes to goToMoreList with that item's link.
        final HPCrowdFBean bean = (HPCrowdFBean) mixedData.get(position);
        if (bean != null) {
            viewHolder.viewCrowd.setVisibility(View.VISIBLE);
            viewHolder.tvModuleFooter.setText(bean.more_title);

            viewHolder.crowdRecyclerView.setLayoutManager(
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.crowdRecyclerView.setAdapter(new AdapterTypeCrowd(context, crowds));

            viewHolder.typeFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToMoreList(bean.link_type, bean.link_info);
                }
            });

        } else {
            viewHolder.viewCrowd.setVisibility(View.GONE);
        }
    }

    //图文课
    private void updateTypeCourse(ViewHolder viewHolder, int position) {
        // Placeholder row for picture courses; the nested horizontal list receives all of
        // picCourseList on every bind.
        PicCourseBean bean = (PicCourseBean) mixedData.get(position);
        if (bean != null) {
            viewHolder.viewCourse.setVisibility(View.VISIBLE);
            viewHolder.courseRecyclerView.setLayoutManager(
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.courseRecyclerView.setAdapter(new AdapterTypeCourse(context, picCourseList));
        } else {
            viewHolder.viewCourse.setVisibility(View.GONE);
        }
    }

    //视频课
    private void updateTypeVideo(ViewHolder viewHolder, int position) {
        // Placeholder row for video courses; the nested horizontal list receives all of
        // videoCourseList on every bind.
        VideoCourseBean bean = (VideoCourseBean) mixedData.get(position);
        if (bean != null) {
            viewHolder.viewVideo.setVisibility(View.VISIBLE);
            viewHolder.videoRecyclerView.setLayoutManager(
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.videoRecyclerView.setAdapter(new AdapterTypeVideo(context, videoCourseList));
        } else {
            viewHolder.viewVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 精作课-特色入口
     *
     * @param viewHolder
     */
    private void updateTypeCourseChildTab(ViewHolder viewHolder) {
        // Reads entries 0 and 1 of specialEntrance, which initColumnData sets only when there are
        // at least two. Each side routes by link_type: course tabs with link_info as the tab, the
        // culture heritage screen through goToModule, a course topic list, or an H5 topic page.
        // Any other link type does nothing on click.
        try {
            final SpecialEntrance special_entrance_left = specialEntrance.get(0);
            final SpecialEntrance special_entrance_right = specialEntrance.get(1);
            if (special_entrance_left != null) {
                viewHolder.tv_special_entrance_left.setText(special_entrance_left.name);
                ImageLoadUtil.displayImageDef(context, special_entrance_left.icon, viewHolder.iv_special_entrance_left);
                viewHolder.ll_special_entrance_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (INTO_COURSE_VARIOUS.equals(special_entrance_left.link_type)) {
                            MobclickAgentUtil.onEvent(context, "sgk_find_course_photo");
                            Intent intent = new Intent(context, ActivityTabCourseNew.class);
                            intent.putExtra("mCurItem", special_entrance_left.link_info);
                            ActivityHandover.startActivity((Activity) context, intent);
                        } else if (INTO_HANDCRAFT_ACADEMY.equals(special_entrance_left.link_type)) {
                            goToModule(special_entrance_left.link_type, special_entrance_left.link_info, special_entrance_left.name);
                        } else if (INTO_COURSE_TOPIC_LIST.equals(special_entrance_left.link_type)) {
                            goToMoreList(special_entrance_left.link_type, special_entrance_left.link_info);
                        } else if (INTO_COURSE_TOPIC.equals(special_entrance_left.link_type)) {
                            GoToOtherActivity.go2TopicDetailH5((Activity) context, special_entrance_left.link_info);
                        }
                    }
                });
            }
            if (special_entrance_right != null) {
                viewHolder.tv_special_entrance_right.setText(special_entrance_right.name);
                ImageLoadUtil.displayImageDef(context, special_entrance_right.icon, viewHolder.iv_special_entrance_right);
                viewHolder.ll_special_entrance_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (INTO_COURSE_VARIOUS.equals(special_entrance_right.link_type)) {
                            MobclickAgentUtil.onEvent(context, "sgk_find_course_video");
                            Intent intent = new Intent(context, ActivityTabCourseNew.class);
                            intent.putExtra("mCurItem", special_entrance_right.link_info);
                            ActivityHandover.startActivity((Activity) context, intent);
                        } else if (INTO_HANDCRAFT_ACADEMY.equals(special_entrance_right.link_type)) {
                            goToModule(special_entrance_right.link_type, special_entrance_right.link_info, special_entrance_right.name);
                        } else if (INTO_COURSE_TOPIC_LIST.equals(special_entrance_right.link_type)) {
                            goToMoreList(special_entrance_right.link_type, special_entrance_right.link_info);
                        } else if (INTO_COURSE_TOPIC.equals(special_entrance_right.link_type)) {
                            GoToOtherActivity.go2TopicDetailH5((Activity) context, special_entrance_right.link_info);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 精作课-热门图文课
     *
     * @param viewHolder
     */
    private void updateTypeCoursePicture(ViewHolder viewHolder, int position) {
        // Grid cell for a picture course: padding from setPic3GridItemPadding, then subject,
        // picture, and a click that opens the course detail by hand_id.
        try {
            final PicCourseBean bean = (PicCourseBean) mixedData.get(position);
            if (bean != null) {
                setPic3GridItemPadding(picCourseList, viewHolder.pic_course_view, pic_course_start_position, position);
                viewHolder.pic_course_subject.setText(bean.subject);
                String imgUrl = OssImgUrlParam.magicUrl(context, bean.pic, 23);
                ImageLoadUtil.displayImageDef(context, imgUrl, viewHolder.pic_course_pic);
                viewHolder.pic_course_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2CourseDetail((Activity) context, bean.hand_id, "");
                    }
                });
            } else {
                viewHolder.pic_course_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 精作课-热门视频课
     *
     * @param viewHolder
     */
    private void updateTypeCourseVideo(ViewHolder viewHolder, int position) {
        // Grid cell for a video course. is_free equal to "1" opens the free curriculum detail; any
        // other value, including null, opens the VIP video course.
        try {
            final VideoCourseBean bean = (VideoCourseBean) mixedData.get(position);
            if (bean != null) {
                setVideo3GridItemPadding(videoCourseList, viewHolder.video_course_view, video_course_start_position, position);
                viewHolder.video_course_subject.setText(bean.subject);
                String imgUrl = OssImgUrlParam.magicUrl(context, bean.pic, 23);
                ImageLoadUtil.displayImageDef(context, imgUrl, viewHolder.video_course_pic);

                viewHolder.video_course_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(bean.is_free)) {
                            GoToOtherActivity.go2CurriculumDetail((Activity) context, bean.class_id);
                        } else {
                            GoToOtherActivity.go2VipVideoCourse((Activity) context, bean.class_id);
                        }
                    }
                });
            } else {
                viewHolder.video_course_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新材料-材料分类
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeMaterialCate(ViewHolder viewHolder, int position) {
        // Shared by both category kinds and told apart by class: material categories open
        // ActivityMaterialChild and product categories open ActivityVerticalCategory, each with
        // cate_id and cate_name extras.
        try {
            if (mixedData.get(position) instanceof MaterialCate) {
                //材料分类
                final MaterialCate bean = (MaterialCate) mixedData.get(position);
                if (bean != null) {
                    viewHolder.cate_name.setText(bean.cate_name);
                    GlideUtils.loadImageNoDef(context, bean.cate_pic, viewHolder.cate_icon);
                    viewHolder.material_cate_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ActivityMaterialChild.class);
                            intent.putExtra("cate_id", bean.cate_id);
                            intent.putExtra("cate_name", bean.cate_name);
                            ActivityHandover.startActivity((Activity) context, intent);
                        }
                    });
                } else {
                    viewHolder.material_cate_view.setVisibility(View.GONE);
                }
            } else if (mixedData.get(position) instanceof ProductCate) {

                //产品分类
                final ProductCate bean = (ProductCate) mixedData.get(position);
                if (bean != null) {
                    viewHolder.cate_name.setText(bean.cate_name);
                    GlideUtils.loadImageNoDef(context, bean.cate_pic, viewHolder.cate_icon);
                    viewHolder.material_cate_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ActivityVerticalCategory.class);
                            intent.putExtra("cate_id", bean.cate_id);
                            intent.putExtra("cate_name", bean.cate_name);
                            ActivityHandover.startActivity((Activity) context, intent);
                        }
                    });
                } else {
                    viewHolder.material_cate_view.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新材料-拼团/产品市集详情
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeMaterialGroupBuy(ViewHolder viewHolder, int position) {
        // Placeholder row for group buys or product goods. Either way, the nested horizontal
        // AdapterTypeGroupBy receives the whole list, with an extra true flag for product goods.
        try {
            if (mixedData.get(position) instanceof GroupBuyBean) {
                final GroupBuyBean bean = (GroupBuyBean) mixedData.get(position);
                if (bean != null) {
                    viewHolder.viewGroupBuy.setVisibility(View.VISIBLE);
                    viewHolder.rvGroupBuy.setLayoutManager(
                            new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    viewHolder.rvGroupBuy.setAdapter(new AdapterTypeGroupBy(context, hotGroupBuyList));
                } else {
                    viewHolder.viewGroupBuy.setVisibility(View.GONE);
                }
            } else if (mixedData.get(position) instanceof ProductGoodsBean) {
                final ProductGoodsBean bean = (ProductGoodsBean) mixedData.get(position);
                if (bean != null) {
                    viewHolder.viewGroupBuy.setVisibility(View.VISIBLE);
                    viewHolder.rvGroupBuy.setLayoutManager(
                            new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    viewHolder.rvGroupBuy.setAdapter(new AdapterTypeGroupBy(context, productGoodsList, true));
                } else {
                    viewHolder.viewGroupBuy.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新材料-精选材料&&商品详情
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeMaterialGoods(ViewHolder viewHolder, int position) {
        // Grid cell with padding from setMaterial2GridItemPadding. The discounted and original
        // prices get a ¥ prefix, and the holder's paint flags strike through the original. A click
        // opens the item by num_iid only when num_iid is non-empty.
        try {
            final GoodsBean bean = (GoodsBean) mixedData.get(position);
            if (bean != null) {
                setMaterial2GridItemPadding(materialGoodsList, viewHolder.martial_goods_view, material_goods_start_position, position);
                viewHolder.martial_goods_subject.setText(bean.title);
                viewHolder.martial_goods_price.setText("¥" + bean.yh_price);
                viewHolder.martial_goods_original_price.setText("¥" + bean.price);
                viewHolder.martial_goods_buy_num.setText(bean.sum + "人已买");
                ImageLoadUtil.tryGoodsDisplayImage(context, bean.picurl, viewHolder.martial_goods_pic);
                viewHolder.martial_goods_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.num_iid)) {
                            BCGoToUtil.goToTBDetail(context, bean.num_iid, false);
                        }
                    }
                });
            } else {
                viewHolder.martial_goods_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 子标题
     *
     * @param viewHolder
     * @param position
     */
    private void updateTypeChildTitle(ViewHolder viewHolder, int position) {
        // Sets the child title text carried by the BeanChildTitle row.
        try {
            BeanChildTitle beanChildTitle = (BeanChildTitle) mixedData.get(position);
            if (beanChildTitle != null) {
                viewHolder.child_title_subject.setText(beanChildTitle.title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description 内容间隔  格子布局 内容间隔   属于材料的间隔
     *
     * @param list      集合
     * @param view      点击view
     * @param start     初始化值
     * @param position  每次的值
     */
    private void setMaterial2GridItemPadding(List list, View view, int start, int position) {
        // Pads one cell of a two-column grid from its offset k = position - start within list.
        // Outer sides get padding_30 and inner sides padding_10, so neighbouring cells are 2 ×
        // padding_10 apart. The top row has no top padding, and the last row gets padding_30
        // below. Lists of up to two cells form one row and up to four form two rows; longer lists
        // use k % 2 for the column. An offset that no branch matches leaves the view's padding as
        // it was.
        if (list.size() <= 2) {
            if (position == start) {
                view.setPadding(padding_30, 0, padding_10, padding_30);
            } else if (position - start == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_30);
            }
        } else if (2 < list.size() && list.size() <= 4) {
            if (position == start) {
                view.setPadding(padding_30, 0, padding_10, padding_10);
            } else if (position - start == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_10);
            } else if (position - start == 2) {
                view.setPadding(padding_30, padding_10, padding_10, padding_30);
            } else if (position - start == 3) {
                view.setPadding(padding_10, padding_10, padding_30, padding_30);
            }
        } else {
            if (position == start) {
                view.setPadding(padding_30, 0, padding_10, padding_10);
            } else if (position - start == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_10);
            } else if ((position - start) % 2 == 0) {
                if (position - start == list.size() - 2) {
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else if (position - start == list.size() - 1) {
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else {
                    view.setPadding(padding_30, padding_10, padding_10, padding_10);
                }
            } else {
                if (position - start == list.size() - 2) {
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                } else if (position - start == list.size() - 1) {
                    view.setPadding(padding_10, padding_10, padding_30, padding_30);
                } else {
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                }
            }
        }

    }

    /**
     * description 内容间隔  两列格子布局 内容间隔
     *
     * @param list      集合
     * @param view      点击view
     * @param start     初始化值
     * @param position  每次的值
     */
    private void set2GridItemPadding(List list, View view, int start, int position) {
        // Same two-column rules as setMaterial2GridItemPadding, except the top row also gets
        // padding_30 above it.
        if (list.size() <= 2) {
            if (position == start) {
                view.setPadding(padding_30, padding_30, padding_10, padding_30);
            } else if (position - start == 1) {
                view.setPadding(padding_10, padding_30, padding_30, padding_30);
            }
        } else if (2 < list.size() && list.size() <= 4) {
            if (position == start) {
                view.setPadding(padding_30, padding_30, padding_10, padding_10);
            } else if (position - start == 1) {
                view.setPadding(padding_10, padding_30, padding_30, padding_10);
            } else if (position - start == 2) {
                view.setPadding(padding_30, padding_10, padding_10, padding_30);
            } else if (position - start == 3) {
                view.setPadding(padding_10, padding_10, padding_30, padding_30);
            }
        } else {
            if (position == start) {
                view.setPadding(padding_30, padding_30, padding_10, padding_10);
            } else if (position - start == 1) {
                view.setPadding(padding_10, padding_30, padding_30, padding_10);
            } else if ((position - start) % 2 == 0) {
                if (position - start == list.size() - 2) {
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else if (position - start == list.size() - 1) {
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else {
                    view.setPadding(padding_30, padding_10, padding_10, padding_10);
                }
            } else {
                if (position - start == list.size() - 2) {
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                } else if (position - start == list.size() - 1) {
                    view.setPadding(padding_10, padding_10, padding_30, padding_30);
                } else {
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                }
            }
        }
    }

    /**
     * description 内容间隔  格子布局 内容间隔   属于图片课程的间隔
     *
     * @param list      集合
     * @param view      点击view
     * @param start     初始化值
     * @param position  每次的值
     */
    private void setPic3GridItemPadding(List list, View view, int start, int position) {

        // Pads one cell of a three-column grid by offset k. Horizontal padding is padding_30 +
        // padding_3 for the left cell, 2 × padding_16_5 for the middle cell and padding_3 +
        // padding_30 for the right cell. In dp that is 15 + 1.5, 8.25 + 8.25 and 1.5 + 15, all
        // 16.5 up to rounding, so the three images get equal widths with 9.75 dp between columns.
        // The first row gets padding_30 above and the last row padding_20 below.
        if (list.size() <= 3) { //小于三个
            if (position == start) {     //第一个
                view.setPadding(padding_30, padding_30, padding_3, padding_20);
            } else if (position - start == 1) {//第二个
                view.setPadding(padding_16_5, padding_30, padding_16_5, padding_20);
            } else if (position - start == 2) {//第三个
                view.setPadding(padding_3, padding_30, padding_30, padding_20);
            }
        } else if (3 < list.size() && list.size() <= 6) {
            if (position == start) {

                view.setPadding(padding_30, padding_30, padding_3, padding_10);
            } else if (position - start == 1) {
                view.setPadding(padding_16_5, padding_30, padding_16_5, padding_10);
            } else if (position - start == 2) {
                view.setPadding(padding_3, padding_30, padding_30, padding_10);
            } else if (position - start == 3) {
                view.setPadding(padding_30, padding_10, padding_3, padding_20);
            } else if (position - start == 4) {
                view.setPadding(padding_16_5, padding_10, padding_16_5, padding_20);
            } else if (position - start == 5) {
                view.setPadding(padding_3, padding_10, padding_30, padding_20);
            }
        } else {
            // For longer lists, k % 3 picks the column and the distance to the end detects the
            // last row. With 8 cells, offset 6 is a left cell among the last three, so
            // left-bottom; offset 7 is middle and equals size - 1, so middle-bottom; offset 5 is
            // right and equals size - 3, so a middle-row right cell. With 7 cells only offset 6 is
            // in the last row, and offsets 4 and 5 stay middle-row cells.
            if (position == start) {//左上
                setGrid3LocationTopLeftPadding(view);
            } else if (position - start == 1) {
                //上中
                setGrid3LocationTopCenterPadding(view);

            } else if (position - start == 2) {
                //上右
                setGrid3LocationTopRightPadding(view);

            } else if ((position - start) % 3 == 0) {//左

                if (position - start == list.size() - 3 || position - start == list.size() - 2 || position - start == list.size() - 1) { //左下
                    view.setPadding(padding_30, padding_10, padding_3, padding_20);
                } else {//左中
                    setGrid3LocationCenterLeftPadding(view);
                }
            } else if ((position - start) % 3 == 1) {//中间

                if (position - start == list.size() - 3) {
                    //中
                    setGrid3LocationCenterCenterPadding(view);

                } else if (position - start == list.size() - 2 || position - start == list.size() - 1) {  //中下
                    view.setPadding(padding_16_5, padding_10, padding_16_5, padding_20);
                } else {
                    //中
                    setGrid3LocationCenterCenterPadding(view);

                }

            } else {//右

                if (position - start == list.size() - 3 || position - start == list.size() - 2) {
                    //中右
                    setGrid3LocationCenterRightPadding(view);

                } else if (position - start == list.size() - 1) {  //右下
                    view.setPadding(padding_3, padding_10, padding_30, padding_20);
                } else {
                    //中右
                    setGrid3LocationCenterRightPadding(view);

                }

            }


        }
    }

    /**
     * description 内容间隔  格子布局 内容间隔   属于视频课程的间隔
     *
     * @param list      集合
     * @param view      点击view
     * @param start     初始化值
     * @param position  每次的值
     */
    private void setVideo3GridItemPadding(List list, View view, int start, int position) {

        // Same three-column layout as setPic3GridItemPadding, with padding_20 above the first row
        // and padding_40 below the last.
        if (list.size() <= 3) { //小于三个
            if (position == start) {     //第一个
                view.setPadding(padding_30, padding_20, padding_3, padding_40);
            } else if (position - start == 1) {//第二个
                view.setPadding(padding_16_5, padding_20, padding_16_5, padding_40);
            } else if (position - start == 2) {//第三个
                view.setPadding(padding_3, padding_20, padding_30, padding_40);
            }
        } else if (3 < list.size() && list.size() <= 6) {
            if (position == start) {
                view.setPadding(padding_30, padding_20, padding_3, padding_10);
            } else if (position - start == 1) {
                view.setPadding(padding_16_5, padding_20, padding_16_5, padding_10);
            } else if (position - start == 2) {
                view.setPadding(padding_3, padding_20, padding_30, padding_10);
            } else if (position - start == 3) {
                view.setPadding(padding_30, padding_10, padding_3, padding_40);
            } else if (position - start == 4) {
                view.setPadding(padding_16_5, padding_10, padding_16_5, padding_40);
            } else if (position - start == 5) {
                view.setPadding(padding_3, padding_10, padding_30, padding_40);
            }
        } else {
            if (position == start) {//左上
                view.setPadding(padding_30, padding_20, padding_3, padding_10);
            } else if (position - start == 1) {
                //上中
                view.setPadding(padding_16_5, padding_20, padding_16_5, padding_10);
            } else if (position - start == 2) {
                //上右
                view.setPadding(padding_3, padding_20, padding_30, padding_10);
            } else if ((position - start) % 3 == 0) {//左

                if (position - start == list.size() - 3 || position - start == list.size() - 2 || position - start == list.size() - 1) { //左下
                    view.setPadding(padding_30, padding_10, padding_3, padding_40);
                } else {//左中
                    setGrid3LocationCenterLeftPadding(view);
                }
            } else if ((position - start) % 3 == 1) {//中间

                if (position - start == list.size() - 3) {
                    //中
                    setGrid3LocationCenterCenterPadding(view);

                } else if (position - start == list.size() - 2 || position - start == list.size() - 1) {
                    view.setPadding(padding_16_5, padding_10, padding_16_5, padding_40);  //中下
                } else {
                    //中
                    setGrid3LocationCenterCenterPadding(view);
                }
            } else {//右

                if (position - start == list.size() - 3 || position - start == list.size() - 2) {
                    //中右
                    setGrid3LocationCenterRightPadding(view);

                } else if (position - start == list.size() - 1) {  //右下
                    view.setPadding(padding_3, padding_10, padding_30, padding_40);
                } else {
                    //中右
                    setGrid3LocationCenterRightPadding(view);
                }
            }
        }
    }

    /**
     * description 内容间隔  格子布局 内容间隔   属于拼单的间隔
     *
     * @param list      集合
     * @param view      点击view
     * @param start     初始化值
     * @param position  每次的值
     */

    private void setGroupBuy3GridItemPadding(List list, View view, int start, int position) {
        // Three-column variant with no padding above the first row and padding_30 below the last.
        // Column gaps use the same padding_3 and padding_16_5 split as the other three-column
        // helpers.
        if (list.size() <= 3) { //小于三个
            if (position == start) {     //第一个
                view.setPadding(padding_30, 0, padding_3, padding_30);
            } else if (position - start == 1) {//第二个
                view.setPadding(padding_16_5, 0, padding_16_5, padding_30);
            } else if (position - start == 2) {//第三个
                view.setPadding(padding_3, 0, padding_30, padding_30);
            }
        } else if (3 < list.size() && list.size() <= 6) {
            if (position == start) {
                view.setPadding(padding_30, 0, padding_3, padding_10);
            } else if (position - start == 1) {
                view.setPadding(padding_16_5, 0, padding_16_5, padding_10);
            } else if (position - start == 2) {
                view.setPadding(padding_3, 0, padding_30, padding_10);
            } else if (position - start == 3) {
                view.setPadding(padding_30, padding_10, padding_3, padding_30);
            } else if (position - start == 4) {
                view.setPadding(padding_16_5, padding_10, padding_16_5, padding_30);
            } else if (position - start == 5) {
                view.setPadding(padding_3, padding_10, padding_30, padding_30);
            }
        } else {
            if (position == start) {//左上
                view.setPadding(padding_30, 0, padding_3, padding_10);
            } else if (position - start == 1) {
                //上中
                view.setPadding(padding_16_5, 0, padding_16_5, padding_10);
            } else if (position - start == 2) {
                //上右

                view.setPadding(padding_3, 0, padding_30, padding_10);

            } else if ((position - start) % 3 == 0) {//左

                if (position - start == list.size() - 3 || position - start == list.size() - 2 || position - start == list.size() - 1) { //左下
                    view.setPadding(padding_30, padding_10, padding_3, padding_30);
                } else {//左中
                    setGrid3LocationCenterLeftPadding(view);
                }
            } else if ((position - start) % 3 == 1) {//中间

                if (position - start == list.size() - 3) {
                    //中
                    setGrid3LocationCenterCenterPadding(view);

                } else if (position - start == list.size() - 2 || position - start == list.size() - 1) {  //中下
                    view.setPadding(padding_16_5, padding_10, padding_16_5, padding_30);
                } else {
                    //中
                    setGrid3LocationCenterCenterPadding(view);
                }
            } else {//右

                if (position - start == list.size() - 3 || position - start == list.size() - 2) {
                    //中右
                    setGrid3LocationCenterRightPadding(view);
                } else if (position - start == list.size() - 1) {  //右下
                    view.setPadding(padding_3, padding_10, padding_30, padding_30);
                } else {
                    setGrid3LocationCenterRightPadding(view); //中右
                }
            }
        }
    }

    /**
     * description 内容间隔  三列格子布局 内容间隔
     *
     * @param list      集合
     * @param view      点击view
     * @param start     初始化值
     * @param position  每次的值
     */
    private void set3GridItemPadding(List list, View view, int start, int position) {

        // Three-column variant built from the shared position helpers, with padding_30 above the
        // first row and below the last. A list of four to six cells is exactly two rows, so
        // offsets 3 to 5 are all bottom cells.
        if (list.size() <= 3) { //小于三个
            if (position == start) {     //第一个
                view.setPadding(padding_30, padding_30, padding_3, padding_30);
            } else if (position - start == 1) {//第二个
                view.setPadding(padding_16_5, padding_30, padding_16_5, padding_30);
            } else if (position - start == 2) {//第三个
                view.setPadding(padding_3, padding_30, padding_30, padding_30);
            }
        } else if (3 < list.size() && list.size() <= 6) {
            if (position == start) {
                //左上
                setGrid3LocationTopLeftPadding(view);
            } else if (position - start == 1) {
                //上中
                setGrid3LocationTopCenterPadding(view);

            } else if (position - start == 2) {
                //上右
                setGrid3LocationTopRightPadding(view);
            } else if (position - start == 3) {
                //左下
                setGrid3LocationBottomLeftPadding(view);
            } else if (position - start == 4) {
                //中下
                setGrid3LocationBottomCenterPadding(view);
            } else if (position - start == 5) {
                //右下
                setGrid3LocationBottomRightPadding(view);
            }
        } else {
            if (position == start) {//左上
                setGrid3LocationTopLeftPadding(view);
            } else if (position - start == 1) {
                //上中
                setGrid3LocationTopCenterPadding(view);

            } else if (position - start == 2) {
                //上右
                setGrid3LocationTopRightPadding(view);
            } else if ((position - start) % 3 == 0) {//左

                if (position - start == list.size() - 3 || position - start == list.size() - 2 || position - start == list.size() - 1) { //左下
                    setGrid3LocationBottomLeftPadding(view);
                } else {//左中
                    setGrid3LocationCenterLeftPadding(view);
                }
            } else if ((position - start) % 3 == 1) {//中间

                if (position - start == list.size() - 3) {
                    //中
                    setGrid3LocationCenterCenterPadding(view);

                } else if (position - start == list.size() - 2 || position - start == list.size() - 1) {  //中下
                    setGrid3LocationBottomCenterPadding(view);
                } else {
                    //中
                    setGrid3LocationCenterCenterPadding(view);

                }

            } else {//右

                if (position - start == list.size() - 3 || position - start == list.size() - 2) {
                    //中右
                    setGrid3LocationCenterRightPadding(view);
                } else if (position - start == list.size() - 1) {  //右下
                    setGrid3LocationBottomRightPadding(view);
                } else {
                    //中右
                    setGrid3LocationCenterRightPadding(view);
                }
            }
        }
    }

    /**
     * 左上
     *
     * @param view
     */
    private void setGrid3LocationTopLeftPadding(View view) {
        // Position helpers for three-column grids; the arguments are left, top, right, bottom.
        // Outer edges get padding_30, the inner side of an edge column padding_3, both sides of
        // the middle column padding_16_5, and inner row edges padding_10.
        view.setPadding(padding_30, padding_30, padding_3, padding_10);
    }

    /**
     * 上中
     *
     * @param view
     */
    private void setGrid3LocationTopCenterPadding(View view) {
        view.setPadding(padding_16_5, padding_30, padding_16_5, padding_10);
    }

    /**
     * 上右
     *
     * @param view
     */
    private void setGrid3LocationTopRightPadding(View view) {
        view.setPadding(padding_3, padding_30, padding_30, padding_10);
    }

    /**
     * 左中
     *
     * @param view
     */
    private void setGrid3LocationCenterLeftPadding(View view) {
        view.setPadding(padding_30, padding_10, padding_3, padding_10);
    }

    /**
     * 中
     *
     * @param view
     */
    private void setGrid3LocationCenterCenterPadding(View view) {
        view.setPadding(padding_16_5, padding_10, padding_16_5, padding_10);
    }

    /**
     * 中右
     *
     * @param view
     */
    private void setGrid3LocationCenterRightPadding(View view) {
        view.setPadding(padding_3, padding_10, padding_30, padding_10);
    }

    /**
     * 左下
     *
     * @param view
     */
    private void setGrid3LocationBottomLeftPadding(View view) {
        view.setPadding(padding_30, padding_10, padding_3, padding_30);
    }

    /**
     * 中下
     *
     * @param view
     */
    private void setGrid3LocationBottomCenterPadding(View view) {
        view.setPadding(padding_16_5, padding_10, padding_16_5, padding_30);
    }

    /**
     * 右下
     *
     * @param view
     */
    private void setGrid3LocationBottomRightPadding(View view) {
        view.setPadding(padding_3, padding_10, padding_30, padding_30);
    }

    /**
     * description 开启轮播定时翻页
     */
    public void startScroll(final ViewPager viewPager) {
        // A new CompositeSubscription is made on each call because a drag calls unsubscribe on the
        // old one, and RxJava immediately unsubscribes anything added to a composite that is
        // already unsubscribed.
        compositeSubscription = new CompositeSubscription();
        isStopScroll = false;
        // One-shot timer: after delayTime seconds it runs on the main thread and moves the pager
        // forward one page. Continued paging comes from the listener in
        // initBannerBottomRadioGroup, which calls startScroll again when the pager goes idle with
        // isStopScroll true.
        Subscription s = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // If stopScroll ran before the tick, nothing happens. Otherwise the flag
                        // is set, so that the idle state reached after this page change starts the
                        // next timer.
                        if (isStopScroll) return;
                        isStopScroll = true;
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });

        compositeSubscription.add(s);
    }

    /**
     * description 停止轮播定时翻页
     */

    public void stopScroll() {
        // Only sets the flag; a pending tick sees it and skips its page change. The subscription
        // itself is cancelled separately by the drag handler.
        isStopScroll = true;
    }


    /**
     * Pages through the slide images endlessly by reporting a very large count and mapping each
     * virtual position to viewList[position % size]. The views are built once in the constructor,
     * one per slide, each with its click listener attached.
     */
    private class BannerAdapter extends PagerAdapter {
        private final int cacheCount = 3;
        private List<View> viewList;
        private int size;

        public BannerAdapter(List<BeanHomeSlide> data) {
            if (data != null) {
                if (viewList == null) {
                    viewList = new ArrayList<>();
                } else {
                    viewList.clear();
                }
                // Each slide becomes a CENTER_CROP ImageView filling the page, loaded from
                // host_pic.
                for (int i = 0; i < data.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageLoadUtil.displayImageDef(context, data.get(i).getHost_pic(), imageView);
                    setBannerClickListener(imageView, data.get(i));
                    viewList.add(imageView);
                }
            }
            // size caches the view count used in every modulo. data must be non-null, since
            // viewList is only created inside that branch.
            size = viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are removed only when there are more than cacheCount of them. With three or
            // fewer they stay attached, and instantiateItem detaches a view from its current
            // parent before adding it again.
            if (viewList.size() > cacheCount) {
                container.removeView(viewList.get(position % size));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。
            ViewGroup vp = (ViewGroup) (viewList.get(position % size).getParent());
            if (vp != null) {
                vp.removeView(viewList.get(position % size));
            }
            container.addView(viewList.get(position % size));
            // Returns the view itself as the page key, which isViewFromObject compares by
            // identity.
            return viewList.get(position % size);
        }

        @Override
        public int getCount() {
            // Zero with no views. The true count for zero or one slide, so a single image cannot
            // be swiped. Otherwise Integer.MAX_VALUE, so the pager can keep moving forward.
            return viewList == null ? 0 : viewList.size() <= 1 ? viewList.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private void initBannerBottomRadioGroup(final int size, final ViewHolder viewHolder) {

        viewHolder.rgBanner.removeAllViews();
        for (int i = 0; i < size; i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sgk_banner_dot_red, null);
            int width = DensityUtil.dip2px(context, 5);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width);
            params.setMargins(20, 0, 0, 0);
            rb.setLayoutParams(params);
            rb.setId(i);
            if (i == covers_index) {
                rb.setChecked(true);
            }
            viewHolder.rgBanner.addView(rb);
        }
        viewHolder.vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                covers_index = position;
                viewHolder.rgBanner.check(position % size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (isStopScroll) {
                            startScroll(viewHolder.vpBanner);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stopScroll();
                        // compositeSubscription is non-null here because updateTypeBanner calls
                        // startScroll on the first bind before it adds this listener.
                        compositeSubscription.unsubscribe();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

    }

    private void goToMoreList(String linkType, String linkInfo) {
        // Returns at once when the link type or info is empty. The type is first mapped to a small
        // code, and the second switch opens the screen. Unrecognised types keep -1, so nothing
        // opens. linkInfo becomes the topic tag, event id or topic list id.
        if (TextUtils.isEmpty(linkType) || TextUtils.isEmpty(linkInfo)) {
            return;
        }
        int intent = -1;
        switch (linkType) {
            case INTO_COURSE_TOPIC_LIST:
                intent = 0;
                break;
            case INTO_ACTIVITY_DETAILS:
                intent = 1;
                break;
            case INTO_MATERIAL_TOPIC_LIST:
                intent = 2;
                break;
            case INTO_PRODUCT_TOPIC_LIST:
                intent = 3;
                break;
        }
        switch (intent) {
            case 0:
                Intent topicMore = new Intent(context, ActivityTopicListCourse.class);
                topicMore.putExtra("topic_tag_id", linkInfo);
                ActivityHandover.startActivity((Activity) context, topicMore);
                break;
            case 1:
                //赛事
                GoToOtherActivity.gotoEvent((Activity) context, linkInfo, "1");
                break;
            case 2:
                // 材料话题列表
                GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", linkInfo);
                break;
            case 3:
                // 产品话题列表
                GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", linkInfo);
                break;
        }
    }

    /**
     * 跳转话题
     *
     * @param type
     * @param info
     * @param h5_url
     * @param template
     */
    private void goToTopic(String type, String info, String h5_url, String template) {
        // Course-topic and market-topic types open a topic detail. A non-empty h5_url takes
        // precedence and opens the H5 page; otherwise the native screen opens with info. An empty
        // or unknown type does nothing.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        int intent = -1;
        switch (type) {
            case INTO_COURSE_TOPIC:
                // 1.课程话题
                intent = 0;
                break;
            case INTO_MARKET_TOPIC:
                // 2.市集话题
                intent = 1;
                break;
        }
        switch (intent) {
            case 0:
                if (TextUtils.isEmpty(h5_url)) {
                    GoToOtherActivity.go2TopicDetail(context, info);
                } else {
                    GoToOtherActivity.go2TopicDetailH5((Activity) context, h5_url);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(h5_url)) {
                    BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, info, template);
                } else {
                    GoToOtherActivity.go2TopicDetailH5((Activity) context, h5_url);
                }
                break;
        }
    }


    /**
     * 跳转精品功课
     *
     * @param linkType
     * @param linkInfo
     * @param title
     */
    private void goToModule(String linkType, String linkInfo, String title) {
        // Maps a link type to a target screen. Some targets receive title as "tv_title", and the
        // course types receive linkInfo. An empty or unknown type opens nothing.
        if (TextUtils.isEmpty(linkType)) {
            return;
        }
        switch (linkType) {
            case INTO_LEARNING_CAMP:
                // 学习营
                MobclickAgentUtil.onEvent(context, "sgk_find_view_all_camp");
                Intent intentCamp = new Intent(context, ActivityCommentCamp.class);
                ActivityHandover.startActivity((Activity) context, intentCamp);
                break;
            case INTO_HANDCRAFT_LIVE:
                // 工匠直播
                Intent intentLive = new Intent(context, HJHandcraftLiveActivity.class);
                intentLive.putExtra("tv_title", title);
                ActivityHandover.startActivity((Activity) context, intentLive);
                break;
            case INTO_HANDCRAFT_MARKET:
                // 手工市集
                Intent intentMarket = new Intent(context, ActivityTabMarketHome.class);
                intentMarket.putExtra("tv_title", title);
                ActivityHandover.startActivity((Activity) context, intentMarket);
                break;
            case INTO_MATERIAL_MARKET:
                // 材料市集
                Intent intentMaterial = new Intent(context, ActivityMaterialMarket.class);
                intentMaterial.putExtra("tv_title", title);
                ActivityHandover.startActivity((Activity) context, intentMaterial);
                break;
            case INTO_HANDCRAFT_ACADEMY:
                Intent intent = new Intent(context, ActivityCultureHeritage.class);
                ActivityHandover.startActivity((Activity) context, intent);
                break;
            case INTO_OFFLINE_CLASS:
                // 线下工艺课
                MobclickAgent.onEvent(context, "click_offline_course");
                Intent intentClass = new Intent(context, ActivityOfflineCourseNew.class);
                intentClass.putExtra("tv_title", title);
                ActivityHandover.startActivity((Activity) context, intentClass);
                break;
            case INTO_ATTENTION_FEED:
                //信息流
                Intent feedIntent = new Intent(context, ActivityTabInformationFlow.class);
                ActivityHandover.startActivity((Activity) context, feedIntent);
                break;
            case INTO_COMPETITION:
                //赛事
                Intent competitionIntent = new Intent(context, ActivityEventListNew.class);
                ActivityHandover.startActivity((Activity) context, competitionIntent);
                break;
            case INTO_DAREN_RECOMMENDED:
                //达人
                Intent expertIntent = new Intent(context, ActivityExpertNew.class);
                ActivityHandover.startActivity((Activity) context, expertIntent);
                break;
            case INTO_COURSE_VARIOUS:
                //  课程
                Intent courseIntent = new Intent(context, ActivityTabCourseNew.class);
                courseIntent.putExtra("mCurItem", linkInfo);
                ActivityHandover.startActivity((Activity) context, courseIntent);
                break;
            case INTO_COURSE_TOPIC_LIST:
                Intent topicMore = new Intent(context, ActivityTopicListCourse.class);
                topicMore.putExtra("topic_tag_id", linkInfo);
                ActivityHandover.startActivity((Activity) context, topicMore);
                break;
            case INTO_CIRCLE_BUY:
                Intent circleList = new Intent(context, ActivityHandCustomization.class);
                circleList.putExtra("tv_title", title);
                ActivityHandover.startActivity((Activity) context, circleList);
                break;
        }
    }

    /*
    * 工匠精品功课栏目
    * */
    private void handcraftSummary(NavigationBean beanTemp) {
        // Logs the navigation entry's link type, then routes: market topic details go to goToTopic
        // (H5 or native), material and product topic lists go to goToMoreList, and everything else
        // goes to goToModule with the entry's name as the title.
        HashMap<String, String> pamaProduct = new HashMap<>();
        pamaProduct.put("type", beanTemp.getLink_type());
        MobclickAgentUtil.onEvent(context, "sgk_find_menu", pamaProduct);
        if (INTO_MARKET_TOPIC.equals(beanTemp.getLink_type())) {
            // 市集话题详情需要区分一下是跳转h5还是跳转原生
            goToTopic(beanTemp.getLink_type(), beanTemp.getLink_info(), beanTemp.getMob_h5_url(), beanTemp.getTemplate());
        } else if (INTO_MATERIAL_TOPIC_LIST.equals(beanTemp.getLink_type()) || INTO_PRODUCT_TOPIC_LIST.equals(beanTemp.getLink_type())) {
            goToMoreList(beanTemp.getLink_type(), beanTemp.getLink_info());
        } else {
            goToModule(beanTemp.getLink_type(), beanTemp.getLink_info(), beanTemp.getName());
        }
    }

    private void setBannerClickListener(View view, final BeanHomeSlide bean) {

        // A click logs type and hand_id joined together, then routes by itemtype with hand_id as
        // the target id. An itemtype that no branch matches only logs.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> pamBanner=new HashMap<>();
                pamBanner.put("type",bean.getType()+bean.getHand_id());
                MobclickAgentUtil.onEvent(context, "sgk_find_banner",pamBanner);
                String goType = bean.getItemtype();
                String action = bean.getHand_id();
                if ("course".equals(goType)) {
                    // 课程
                    GoToOtherActivity.go2CourseDetail((Activity) context, action, "");

                } else if ("event".equals(goType)) {
                    // 赛事
                    GoToOtherActivity.gotoEvent((Activity) context,
                            action, bean.getIs_expired(), bean.getC_content());

                } else if ("topic".equals(goType)) {
                    // 话题
                    GoToOtherActivity.go2TopicDetail((Activity) context, action);

                } else if ("web".equals(goType)) {
                    // 落地页
                    GoToOtherActivity.gotoWebView((Activity) context, action, null);

                } else if ("class".equals(goType)) {
                    // Vip视频课程
                    GoToOtherActivity.go2VipVideoCourse((Activity) context, action);
                } else if ("class_list".equals(goType)) {
                     //线下课
                    ActivityHandover.startActivity(
                            (Activity) context,
                            new Intent(context,ActivityOfflineCourse.class));


                } else if ("web_out".equals(goType)) {
                    // 跳转外部浏览器
                    GoToOtherActivity.go2Browser((Activity) context, action);
                } else if ("class_special".equals(goType)) {
                    //免费课堂专题
                    GoToOtherActivity.gotoSpecailWebView((Activity) context, action);
                } else if ("shiji_topic".equals(goType)) {

                    // A type of "1" passes false; any other value, including null, passes true.
                    boolean isLowVersion = !"1".equals(bean.getType());
                    BCGoToUtil.goToMarketCateTopicDetail((Activity) context, isLowVersion, action, bean.getTemplate());

                } else if ("topic_detail_h5".equals(goType)) {
                    //跳转到话题详情h5
                    GoToOtherActivity.go2TopicDetailH5((Activity) context, action);

                } else if ("topic_market_material_list".equals(goType)) {
                    //跳转到材料话题列表页
                    GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", action);

                } else if ("topic_market_product_list".equals(goType)) {
                    //跳转到产品话题列表页
                    GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", action);

                } else if ("topic_course_list".equals(goType)) {
                    //跳转到课程话题列表页
                    GoToOtherActivity.go2TopicList((Activity) context, "TAG_COURSE", action);

                }  else if ("offlineClass".equals(goType)) {
                    //线下课h5
                    if (!TextUtils.isEmpty(action)){
                        GoToOtherActivity.go2OfflineClassH5((Activity) context, action);
                    }

                }else if ("good_info".equals(goType)) {
                    //跳转到商品详情
                    int goodId = 0;
                    // An empty hand_id leaves goodId at 0. A non-numeric one makes
                    // Integer.parseInt throw NumberFormatException, which nothing here catches.
                    if (!StringUtil.isEmpty(bean.getHand_id())) {
                        goodId = Integer.parseInt(bean.getHand_id());
                    }
                    Intent intent = new Intent(context, ActivityShopDetail.class);
                    intent.putExtra("good_id", goodId);
                    ActivityHandover.startActivity((Activity) context, intent);
                } else if ("store_info".equals(goType)) {
                    //跳转到店铺详情
                    int shopId = 0;
                    // Same parsing rule as good_info. The store event is also logged with a fixed
                    // source label before the store screen opens.
                    if (!StringUtil.isEmpty(bean.getHand_id())) {
                        shopId = Integer.parseInt(bean.getHand_id());
                    }
                    HashMap<String, String> pama = new HashMap<>();
                    pama.put("source", "发现页-轮播图");
                    MobclickAgentUtil.onEvent(context, "sgk_store", pama);
                    Intent intent = new Intent(context, ActivityStore.class);
                    intent.putExtra("shop_id", shopId);
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            }
        });
    }
}
