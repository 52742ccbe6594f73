/*
 * Builds the home page feed for a RecyclerView by flattening the sections of one HomePageData into
 * a single list, mixedData, of header, title, divider and item beans. The constructor unpacks the
 * sections, and initColumnData appends them in a fixed order: header, camps, lives, crowd funding,
 * course choiceness, material market. getNormalItemViewType maps each bean's class to a view type,
 * onBaseCreateViewHolder inflates the matching layout into the shared ViewHolder, and
 * onBaseBindViewHolder hands each row to one updateType method. Grid spacing comes from the
 * padding helpers, which need the start positions recorded during the build, and clicks route
 * through goToModule, goToMoreList and goToTopic.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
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

import com.selbemex.crafter.R;
import com.selbemex.crafter.adapters.AdapterFrgHomeSlide;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialChild;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialMarket;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.bean.BeanCommonHeader;
import com.selbemex.crafter.bean.BeanCommonLine;
import com.selbemex.crafter.bean.BeanCommonTitle;
import com.selbemex.crafter.bean.receive.BeanHomeSlide;
import com.selbemex.crafter.course.activity.ActivityTabCourseNew;
import com.selbemex.crafter.course.activity.ActivityTopicListCourse;
import com.selbemex.crafter.heritage.activity.ActivityCultureHeritage;
import com.selbemex.crafter.homepage.activity.ActivityCommentCamp;
import com.selbemex.crafter.homepage.activity.ActivityHandCustomization;
import com.selbemex.crafter.homepage.activity.ActivityOfflineCourse;
import com.selbemex.crafter.homepage.bean.CourseChoiceness;
import com.selbemex.crafter.homepage.bean.HPCampBean;
import com.selbemex.crafter.homepage.bean.HPCrowdFBean;
import com.selbemex.crafter.homepage.bean.HPHotLive;
import com.selbemex.crafter.homepage.bean.HPLiveBean;
import com.selbemex.crafter.homepage.bean.HomePageData;
import com.selbemex.crafter.homepage.bean.NavigationBean;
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
import com.selbemex.crafter.interfaces.SgkSignInCallBack;
import com.selbemex.crafter.openim.activity.HJHandcraftLiveActivity;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.ChildViewPager;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Row types are never stored on the beans themselves but derived from each bean's class in
 * mixedData. The base class supplies the context field used throughout, takes the hasMoreView
 * flag, and calls the getNormal and onBase hooks implemented here. Every click path casts context
 * to Activity, so the adapter must be built with an Activity context.
 */
public class AdapterChoiceness extends BaseRecyclerViewAdapter<AdapterChoiceness.ViewHolder> {
    /**
     * View type codes returned by getNormalItemViewType and switched on by the span lookup,
     * onBaseCreateViewHolder and onBaseBindViewHolder, so each must stay distinct.
     * BeanCommonTitle.type also reuses some of them to tag which section a title row belongs to,
     * and updateTypeTitle reads that tag to pick padding and click routing.
     */
    private final static int TYPE_HEAD = 0x00;
    private final static int TYPE_ITEM = 0x01;
    private static final int TYPE_TITLE = 0x03;
    private static final int TYPE_CHILD_TITLE = 0x21;
    private final static int TYPE_LINE_WHITE = 0x42;//白色间隔色块
    private static final int TYPE_MATERIAL_MARKET = 0x14;// 材料市场栏目块
    private static final int TYPE_CATE = 0x15;// 材料分类
    private static final int TYPE_GROUP_BUY = 0x16;// 热卖拼募
    private static final int TYPE_MATERIAL_GOODS = 0x17;// 热门好物
    private final static int TYPE_COMMON_TOPIC = 0x09;// 话题
    private final static int TYPE_COURSE_CHOICENESS = 0x0a;
    private final static int TYPE_CAMP = 0x04;
    private final static int TYPE_LIVE = 0x05;
    private final static int TYPE_CROWD = 0x06;
    private final static int TYPE_SPECIAL_ENTRANCE = 0x0b;
    private final static int TYPE_PIC_COURSE = 0x0c;
    private final static int TYPE_VIDEO_COURSE = 0x0d;
    /**
     * link_type values carried by navigation, entrance and title data. goToModule, goToMoreList
     * and goToTopic each accept their own subset and silently ignore any other value, so a new
     * destination needs both a constant here and a case in the matching method.
     */
    private static final String INTO_MARKET_TOPIC = "shijiTopicInfo";//市集话题详情
    private static final String INTO_PRODUCT_TOPIC_LIST = "shijiProductTopic";
    private static final String INTO_MATERIAL_TOPIC_LIST = "shijiMaterialTopic";
    private static final String INTO_MATERIAL_MARKET = "materialMarket";//材料市场
    private static final String INTO_COURSE_VARIOUS = "courseVarious";//手作课堂 各种系列课程
    private static final String INTO_COURSE_TOPIC_LIST = "courseTopic";
    private static final String INTO_COURSE_TOPIC = "courseTopicInfo";
    private static final String INTO_ACTIVITY_DETAILS = "competition";//活动
    private static final String INTO_HANDCRAFT_ACADEMY = "handSchool";//手作学院
    private static final String INTO_LEARNING_CAMP = "handGroup";//训练营
    private static final String INTO_HANDCRAFT_LIVE = "handcraftLive";//直播
    private static final String INTO_HANDCRAFT_MARKET = "handcraftMarket";//手工技艺市集
    private static final String INTO_CIRCLE_BUY = "handGift";//人情圈购
    private static final String INTO_OFFLINE_CLASS = "lineClass";//线下课

    /**
     * Flat row list whose index equals the adapter position of each normal row. Every stored start
     * position and cate_position_8 is an index into this list, so they must be recomputed whenever
     * rows are inserted or removed before them.
     */
    private List<BaseSerializableBean> mixedData;
    /**
     * Overwritten with the header's carousel pager on every header bind, so code holding the
     * adapter can reach the pager currently on screen.
     */
    public ChildViewPager pagerChild;
    /**
     * Handler supplied by the caller; the carousel listener posts MSG_UPDATE_IMAGE,
     * MSG_KEEP_SILENT and MSG_PAGE_CHANGED to it, so auto-advance timing lives in the handler, not
     * here.
     */
    public NhpImageHandler imageHandler;
    /**
     * Index of the slide last selected, already reduced modulo the slide count in onPageSelected.
     * updateHeaderCarouselRadio checks the dot whose id equals it when the indicators are rebuilt,
     * so the right dot stays lit after a rebind.
     */
    private int silde_index = 0;
    /**
     * Created on the first header bind and reused on later binds, so rebinding the header
     * reattaches the same pager adapter over the same slides list.
     */
    private AdapterFrgHomeSlide adapterSlider;
    /**
     * True while the categories past the first eight are present in mixedData. Only the expand
     * row's click listener flips it; updateTypeTitle reads it to choose the label and arrow icon
     * when that row is bound.
     */
    private boolean isExpand = false;

    private List<HPCrowdFBean> crowds;//眾籌
    private List<HPCampBean> camps;//訓練營
    private List<HPLiveBean> lives;//直播
    private List<BeanHomeSlide> slides;//轮播
    private List<Advertising> new_advance;//广告
    private List<NavigationBean> navigation;//导航
    private CourseChoiceness courseChoiceness;//精选课程
    private List<SpecialEntrance> specialEntrance;//专题入口
    private List<PicCourseBean> picCourseList;
    private List<VideoCourseBean> videoCourseList;
    /**
     * cateList is the full category list; showCateList and moreCateList are subList views of it
     * split at eight. moreCateList stays null when there are eight or fewer categories, which the
     * expand listener checks before touching it.
     */
    private List<MaterialCate> cateList;
    private List<MaterialCate> showCateList;
    private List<MaterialCate> moreCateList;
    /**
     * Kept only so updateTypeCommonTopic can tell whether a market topic is the first of its list
     * and drop its top line.
     */
    private List<MarketTopicBean> materialTopicList;
    private List<GroupBuyBean> hotGroupBuyList;
    private List<GoodsBean> materialGoodsList;


    private MaterialMarket materialMarket;//材料市场
    private HomePageData homePageData;

    /**
     * Index in mixedData of the first item of each grid run, found with indexOf right after the
     * run is appended. The padding helpers subtract it from the bound position to get the item's
     * offset inside its own grid.
     */
    private int live_start_position;
    private int crowd_start_position;
    private int pic_course_start_position;
    private int video_course_start_position;
    /**
     * Index just past the shown categories. The expand row is placed there, and on expand
     * moreCateList is inserted there, which pushes the expand row and every later row down.
     */
    private int cate_position_8;
    private int group_buy_start_position;
    private int material_goods_start_position;

    /**
     * Screen width in pixels, read once; the VIP banner uses it for its width and, through the
     * image ratio, for its height.
     */
    private int screenWidth;
    /**
     * Pixel paddings set once in the constructor: padding_3 is 1.5 dp, padding_10 is 5 dp,
     * padding_16_5 is 8.25 dp, and the larger ones are multiples of padding_10.
     */
    private int padding_3;//3间隔
    private int padding_10;
    private int padding_16_5;
    private int padding_20;
    private int padding_30;
    private int padding_40;

    /**
     * Reads the screen width and padding sizes, pulls each section out of homePageData, then
     * builds mixedData. homePageData must be non-null because its getters are called without a
     * check; a section that comes back null is skipped by the null tests in initColumnData.
     */
    public AdapterChoiceness(Context context, boolean hasMoreView, HomePageData homePageData, NhpImageHandler imageHandler) {
        super(context, hasMoreView);
        screenWidth = DeviceUtil.getScreenWidth(context);
        // dip2px converts the dp values once here, so every bind reuses the same pixel numbers
        // instead of converting again.
        padding_3 = DensityUtil.dip2px(context, 1.5f);
        padding_10 = DensityUtil.dip2px(context, 5);
        padding_16_5 = DensityUtil.dip2px(context, 8.25f);
        // Derived from padding_10 instead of converting again, so they stay exact multiples of it.
        // For example, if dip2px(5) gives 15 px, padding_20, padding_30 and padding_40 are 30, 45
        // and 60 px.
        padding_20 = padding_10 * 2;
        padding_30 = padding_10 * 3;
        padding_40 = padding_10 * 4;
        this.homePageData = homePageData;
        this.imageHandler = imageHandler;

        //众筹
        crowds = this.homePageData.getCrowdFunding();
        //训练营
        camps = this.homePageData.getGroup();
        //轮播图
        slides = this.homePageData.getSlide();
        //广告
        new_advance = this.homePageData.getNew_advance();
        //导航
        navigation = this.homePageData.getNavigation();
        //精选课程
        courseChoiceness = this.homePageData.getCourseChoiceness();
        //材料市场
        materialMarket = this.homePageData.getMaterialMarket();
        // The header bean goes first so it sits at position 0. updateTypeCamp depends on that: it
        // assumes the camp top title is at 1 and the camps start at 2.
        mixedData = new ArrayList<>();
        mixedData.add(new BeanCommonHeader());//头布局

        // Runs after all section fields above are filled, because initColumnData reads those
        // fields instead of going back to homePageData.
        initColumnData();
    }

    public void setSignIn(SgkSignInCallBack signIn) {
        // Stores the callback in the signIn field declared just below.
        this.signIn = signIn;
    }

    private SgkSignInCallBack signIn;

    /**
     * 添加栏目标题
     */
    private void initColumnTitleData(int type, String title, String second_title, String more_title,
                                     String link_type, String link_info, boolean isTop) {
        // Appends one BeanCommonTitle to the end of mixedData, so each call must come exactly
        // where the title should appear in the sequence. isTop true makes a column heading; false
        // makes the look-all footer that updateTypeTitle wires to a click. link_type and link_info
        // are set as fields after construction.
        BeanCommonTitle bean = new BeanCommonTitle(type, title, second_title, more_title);
        bean.link_type = link_type;
        bean.link_info = link_info;
        bean.isTop = isTop;
        mixedData.add(bean);
    }

    /***
     * 列表栏目数据初始化
     */
    private void initColumnData() {
        //训练营
        if (null != camps && camps.size() > 0) {
            // Each section follows the same pattern: top title, items, footer title. Here both
            // titles are built from the first camp's title fields; if that camp is null the
            // section gets no titles, but its camps are still added.
            HPCampBean bean = camps.get(0);
            if (bean != null) {
                initColumnTitleData(TYPE_CAMP, bean.title, bean.second_title, bean.more_title, "", "", true);
            }
            // Camps are appended without recording a start position, because updateTypeCamp
            // derives the last camp from camps.size() instead of an index.
            mixedData.addAll(camps);
            if (bean != null) {
                // The footer repeats the heading's text fields but with isTop false, so
                // updateTypeTitle shows the look-all link rather than the heading.
                initColumnTitleData(TYPE_CAMP, bean.title, bean.second_title, bean.more_title, "", "", false);
            }

        }
        //直播
        if (null != homePageData.getLive()) {
            // The live section is kept in hotLive. Its titles come from getBaseInfo, not from an
            // item, and the whole section, titles included, is skipped when live_list is null or
            // empty.
            hotLive = homePageData.getLive();
            if (hotLive.getLive_list() != null && hotLive.getLive_list().size() > 0) {
                if (hotLive.getBaseInfo() != null) {
                    initColumnTitleData(TYPE_LIVE, hotLive.getBaseInfo().title, hotLive.getBaseInfo().second_title, hotLive.getBaseInfo().more_title, "", "", true);
                }
                // lives is set only here, so it stays null whenever the live section was skipped;
                // no live rows exist in that case either.
                lives = homePageData.getLive().getLive_list();
                mixedData.addAll(lives);
                if (homePageData.getLive().getBaseInfo() != null) {
                    initColumnTitleData(TYPE_LIVE, hotLive.getBaseInfo().title, hotLive.getBaseInfo().second_title, hotLive.getBaseInfo().more_title, "", "", false);
                }
                // Taken after the footer is appended, which is fine because indexOf scans the
                // whole list. set2GridItemPadding pairs it with lives to place each live card in
                // the two-column grid.
                live_start_position = mixedData.indexOf(lives.get(0));
            }
        }
        // Crowd funding follows the camp pattern but passes the first bean's link_type and
        // link_info into both titles, so the footer's look-all click can reach goToMoreList with
        // real link data.
        if (null != crowds && crowds.size() > 0) {
            HPCrowdFBean bean = crowds.get(0);
            if (bean != null) {
                initColumnTitleData(TYPE_CROWD, bean.title, bean.second_title, bean.more_title, bean.link_type, bean.link_info, true);
            }
            mixedData.addAll(crowds);
            if (bean != null) {
                initColumnTitleData(TYPE_CROWD, bean.title, bean.second_title, bean.more_title, bean.link_type, bean.link_info, false);
            }
            crowd_start_position = mixedData.indexOf(crowds.get(0));
        }
        // Course choiceness adds its heading, then an optional entrance row, a picture run and a
        // video run separated by one BeanCommonLine, then the hot topics and their footer.
        if (null != courseChoiceness) {
            if (courseChoiceness.getBaseInfo() != null) {
                initColumnTitleData(TYPE_COURSE_CHOICENESS, courseChoiceness.getBaseInfo().title, courseChoiceness.getBaseInfo().second_title, courseChoiceness.getBaseInfo().more_title, "", "", true);
            }
            //专题入口
            if (courseChoiceness.getSpecialEntrance() != null && courseChoiceness.getSpecialEntrance().size() > 1) {
                // At least two entrances are required because updateTypeCourseChildTab reads
                // indices 0 and 1. Only entry 0 is put into mixedData, as a single row that stands
                // for the whole left-and-right pair.
                specialEntrance = courseChoiceness.getSpecialEntrance();
                mixedData.add(specialEntrance.get(0));
            }
            //图片课程
            if (courseChoiceness.getPicCourse() != null && courseChoiceness.getPicCourse().size() > 0) {
                picCourseList = courseChoiceness.getPicCourse();
                mixedData.addAll(picCourseList);
                // Start of the picture-course grid, used by setPic3GridItemPadding to turn each
                // bound position into an offset from 0.
                pic_course_start_position = mixedData.indexOf(picCourseList.get(0));
            }
            // The divider is added even when both the picture and video runs are empty. It
            // inflates as a 1 px full-width RelativeLayout and has no bind case.
            mixedData.add(new BeanCommonLine());
            //视频课程
            if (courseChoiceness.getVideoCourse() != null && courseChoiceness.getVideoCourse().size() > 0) {
                videoCourseList = courseChoiceness.getVideoCourse();
                mixedData.addAll(videoCourseList);
                // Start of the video-course grid, used by setVideo3GridItemPadding the same way.
                video_course_start_position = mixedData.indexOf(videoCourseList.get(0));
            }
            //主题
            if (courseChoiceness.getHotTopic() != null) {
                if (courseChoiceness.getHotTopic().getTopicList() != null && courseChoiceness.getHotTopic().getTopicList().size() > 0) {
                    // Topics take one row each, so no start position is recorded for them.
                    mixedData.addAll(courseChoiceness.getHotTopic().getTopicList());
                }
                if (courseChoiceness.getHotTopic().getBaseInfo() != null) {
                    // The topic footer is added after the topics with the section's link fields
                    // and typed TYPE_COMMON_TOPIC, which in updateTypeTitle gives it wider side
                    // padding and routes its click through goToMoreList.
                    initColumnTitleData(TYPE_COMMON_TOPIC,
                            courseChoiceness.getHotTopic().getBaseInfo().title,
                            courseChoiceness.getHotTopic().getBaseInfo().second_title,
                            courseChoiceness.getHotTopic().getBaseInfo().more_title,
                            courseChoiceness.getHotTopic().getBaseInfo().link_type,
                            courseChoiceness.getHotTopic().getBaseInfo().link_info, false);
                }


            }
        }

        if (null != materialMarket) {
            if (materialMarket.getBaseInfo() != null) {
                // The market heading carries no link data; only the sub-section footers below are
                // clickable.
                initColumnTitleData(TYPE_MATERIAL_MARKET,
                        materialMarket.getBaseInfo().title,
                        materialMarket.getBaseInfo().second_title,
                        materialMarket.getBaseInfo().more_title,
                        "", "", true);
            }
            //分类
            if (materialMarket.getCateList() != null && materialMarket.getCateList().size() > 0) {
                cateList = materialMarket.getCateList();
                // Only eight categories show at first. With 11 categories, showCateList covers
                // indices 0 to 7 and moreCateList 8 to 10, both as views backed by cateList.
                if (cateList.size() > 8) {
                    showCateList = cateList.subList(0, 8);
                    moreCateList = cateList.subList(8, cateList.size());
                } else {
                    showCateList = cateList;
                }
                mixedData.addAll(showCateList);
                // Taken before the expand row is appended, so it equals that row's index. With 20
                // rows before 8 shown categories, the categories fill 20 to 27, and
                // cate_position_8 and the expand row are both 28.
                cate_position_8 = mixedData.size();
                // The expand row is a BeanCommonTitle typed TYPE_CATE, and it is added whenever at
                // least one category exists, even when moreCateList is null and expanding adds
                // nothing.
                initColumnTitleData(TYPE_CATE, "", "", "展开全部", "", "", false);
            }
            //热卖拼募
            if (materialMarket.getHotGroupBuy() != null) {
                if (materialMarket.getHotGroupBuy().getBaseInfo() != null) {
                    // A child title heads the group-buy grid; setGroupBuy3GridItemPadding gives
                    // the first row zero top padding because this title sits right above it.
                    mixedData.add(new BeanChildTitle(materialMarket.getHotGroupBuy().getBaseInfo().title));
                }
                if (materialMarket.getHotGroupBuy().getGroupBuyList() != null && materialMarket.getHotGroupBuy().getGroupBuyList().size() > 0) {
                    hotGroupBuyList = materialMarket.getHotGroupBuy().getGroupBuyList();
                    mixedData.addAll(hotGroupBuyList);
                    // Start of the group-buy grid. The expand listener recomputes it, since
                    // inserting or removing categories shifts it.
                    group_buy_start_position = mixedData.indexOf(hotGroupBuyList.get(0));
                }
                if (materialMarket.getHotGroupBuy().getBaseInfo() != null) {
                    // The group-buy footer is typed TYPE_COMMON_TOPIC, not TYPE_GROUP_BUY, so
                    // updateTypeTitle reaches goToMoreList for it through the topic case and gives
                    // it the wider side padding.
                    initColumnTitleData(TYPE_COMMON_TOPIC,
                            materialMarket.getHotGroupBuy().getBaseInfo().title,
                            materialMarket.getHotGroupBuy().getBaseInfo().second_title,
                            materialMarket.getHotGroupBuy().getBaseInfo().more_title,
                            materialMarket.getHotGroupBuy().getBaseInfo().link_type,
                            materialMarket.getHotGroupBuy().getBaseInfo().link_info, false);
                }
            }
            //热门话题
            if (materialMarket.getHotTopic() != null) {
                if (materialMarket.getHotTopic().getBaseInfo() != null) {
                    // Market topics get a child title above them, which is why the first market
                    // topic hides its own top line.
                    mixedData.add(new BeanChildTitle(materialMarket.getHotTopic().getBaseInfo().title));
                }
                if (materialMarket.getHotTopic().getTopicList() != null && materialMarket.getHotTopic().getTopicList().size() > 0) {
                    // Stored so updateTypeCommonTopic can check with indexOf whether a market
                    // topic is the first of this list.
                    materialTopicList = materialMarket.getHotTopic().getTopicList();
                    mixedData.addAll(materialMarket.getHotTopic().getTopicList());
                }
                if (materialMarket.getHotTopic().getBaseInfo() != null) {
                    initColumnTitleData(TYPE_COMMON_TOPIC,
                            materialMarket.getHotTopic().getBaseInfo().title,
                            materialMarket.getHotTopic().getBaseInfo().second_title,
                            materialMarket.getHotTopic().getBaseInfo().more_title,
                            materialMarket.getHotTopic().getBaseInfo().link_type,
                            materialMarket.getHotTopic().getBaseInfo().link_info,
                            false);
                }
            }
            //热门好物
            if (materialMarket.getHotMaterial() != null) {
                if (materialMarket.getHotMaterial().getBaseInfo() != null) {
                    // Hot goods get a child title and a two-column grid but, unlike the other
                    // market sub-sections, no footer title.
                    mixedData.add(new BeanChildTitle(materialMarket.getHotMaterial().getBaseInfo().title));
                }
                if (materialMarket.getHotMaterial().getMaterialList() != null && materialMarket.getHotMaterial().getMaterialList().size() > 0) {
                    materialGoodsList = materialMarket.getHotMaterial().getMaterialList();
                    mixedData.addAll(materialGoodsList);
                    // Start of the goods grid. Like the group-buy start, it is recomputed after
                    // every expand or collapse.
                    material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                }
            }
        }
    }

    @Override
    public int getNormalItemCount() {
        // Counts only the rows in mixedData. Expanding or collapsing categories changes this
        // count, which is why that listener notifies the adapter of the inserted or removed range.
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The first instanceof that matches decides the type, so the order matters if one bean
        // class extends another. Both topic bean classes map to TYPE_COMMON_TOPIC and are told
        // apart again in updateTypeCommonTopic; anything unmatched becomes TYPE_ITEM, which gets a
        // title layout and no binding.
        if (mixedData.get(position) instanceof BeanCommonHeader) {
            return TYPE_HEAD;
        } else if (mixedData.get(position) instanceof HPCampBean) {
            return TYPE_CAMP;
        } else if (mixedData.get(position) instanceof HPLiveBean) {
            return TYPE_LIVE;
        } else if (mixedData.get(position) instanceof HPCrowdFBean) {
            return TYPE_CROWD;
        } else if (mixedData.get(position) instanceof SpecialEntrance) {
            return TYPE_SPECIAL_ENTRANCE;
        } else if (mixedData.get(position) instanceof PicCourseBean) {
            return TYPE_PIC_COURSE;
        } else if (mixedData.get(position) instanceof VideoCourseBean) {
            return TYPE_VIDEO_COURSE;
        } else if (mixedData.get(position) instanceof MaterialCate) {
            return TYPE_CATE;
        } else if (mixedData.get(position) instanceof GroupBuyBean) {
            return TYPE_GROUP_BUY;
        } else if (mixedData.get(position) instanceof GoodsBean) {
            return TYPE_MATERIAL_GOODS;
        } else if (mixedData.get(position) instanceof BeanCommonTitle) {
            return TYPE_TITLE;
        } else if (mixedData.get(position) instanceof BeanChildTitle) {
            return TYPE_CHILD_TITLE;
        } else if (mixedData.get(position) instanceof BeanCommonLine) {
            return TYPE_LINE_WHITE;
        } else if (mixedData.get(position) instanceof CourseTopicBean) {
            return TYPE_COMMON_TOPIC;
        } else if (mixedData.get(position) instanceof MarketTopicBean) {
            return TYPE_COMMON_TOPIC;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The span lookup is installed only for a GridLayoutManager; under any other layout
        // manager the spans below are never consulted.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returns 12 for a full row, 6 for two per row, 4 for three and 3 for four.
                    // These fill a row exactly only when the grid's span count is 12, so changing
                    // the span count means changing all four values.
                    int viewType = getItemViewType(position);
                    if (viewType == TYPE_LIVE || viewType == TYPE_CROWD || viewType == TYPE_MATERIAL_GOODS) {
                        //两列
                        return 6;
                    } else if (viewType == TYPE_PIC_COURSE || viewType == TYPE_VIDEO_COURSE || viewType == TYPE_GROUP_BUY) {
                        //三列
                        return 4;
                    } else if (viewType == TYPE_CATE) {
                        //四列
                        return 3;
                    } else {
                        //默认显示一列
                        return 12;
                    }

                }
            });
        }
    }

    /**
     * 点击更多进入列表
     */
    private void goToMoreList(String type, String info) {
        // Does nothing unless both type and info are non-empty. The string is first mapped to a
        // small target number and then dispatched on it, so a new destination needs a case in both
        // switches.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(info)) {
            int target = -1;
            switch (type) {
                //主题列表汇集
                case INTO_COURSE_TOPIC_LIST:
                    target = 0;
                    break;
                //活动
                case INTO_ACTIVITY_DETAILS:
                    target = 1;
                    break;
                case INTO_MATERIAL_TOPIC_LIST:
                    target = 2;
                    break;
                case INTO_PRODUCT_TOPIC_LIST:
                    target = 3;
                    break;
                default:
                    break;
            }
            switch (target) {
                case 0:
                    // The topic-tag id in info is passed as the topic_tag_id extra to the course
                    // topic list.
                    Intent intent = new Intent(context, ActivityTopicListCourse.class);
                    intent.putExtra("topic_tag_id", info);
                    ActivityHandover.startActivity((Activity) context, intent);
                    break;
                case 1:
                    // Opens the event detail for info, passing the fixed second argument "1".
                    GoToOtherActivity.gotoEvent((Activity) context, info, "1");
                    break;
                case 2:
                    // Material and product topic lists open the same screen and differ only in the
                    // tag string passed with info.
                    GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", info);
                    break;
                case 3:
                    GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", info);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击跳转话题详情
     */
    private void goToTopic(String type, String info, String mob_h5_url, String template) {
        // Only type has to be non-empty. For both course and market topics a non-empty mob_h5_url
        // wins and opens the H5 page; otherwise the native detail opens with info, and market
        // topics also pass template.
        if (!TextUtils.isEmpty(type)) {
            int target = -1;
            switch (type) {
                case INTO_COURSE_TOPIC:
                    target = 0;
                    break;
                case INTO_MARKET_TOPIC:
                    target = 1;
                    break;
                default:
                    break;
            }
            switch (target) {
                case 0:
                    if (TextUtils.isEmpty(mob_h5_url)) {
                        GoToOtherActivity.go2TopicDetail(context, info);
                    } else {
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, mob_h5_url);
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(mob_h5_url)) {
                        BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, info, template);

                    } else {
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, mob_h5_url);
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 点击跳转各模块
     */
    private void goToModule(String type, String info, String title) {
        // Dispatches on type alone. info is used only by INTO_COURSE_VARIOUS, as the mCurItem
        // extra for the course tabs; title goes out as tv_title to the screens that take one.
        // Empty or unknown types do nothing.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case INTO_COURSE_VARIOUS:
                    Intent intent = new Intent(context, ActivityTabCourseNew.class);
                    intent.putExtra("mCurItem", info);
                    ActivityHandover.startActivity((Activity) context, intent);
                    break;
                case INTO_HANDCRAFT_ACADEMY://手作学院
                    Intent intent1 = new Intent(context, ActivityCultureHeritage.class);
                    ActivityHandover.startActivity((Activity) context, intent1);
                    break;
                case INTO_LEARNING_CAMP://训练营
                    Intent intent2 = new Intent(context, ActivityCommentCamp.class);
                    intent2.putExtra("tv_title", title);
                    ActivityHandover.startActivity((Activity) context, intent2);
                    break;
                case INTO_MATERIAL_MARKET://材料市场
                    Intent intent3 = new Intent(context, ActivityMaterialMarket.class);
                    intent3.putExtra("tv_title", title);
                    ActivityHandover.startActivity((Activity) context, intent3);
                    break;
                case INTO_HANDCRAFT_LIVE:
                    Intent intent4 = new Intent(context, HJHandcraftLiveActivity.class);
                    intent4.putExtra("tv_title", title);
                    ActivityHandover.startActivity((Activity) context,intent4);
                    break;
                //手工技艺市集
                case INTO_HANDCRAFT_MARKET:
                    // The handcraft market is reached by broadcasting this action rather than
                    // starting an activity, so the switch depends on a receiver registered
                    // elsewhere.
                    Intent intent5 = new Intent("location_to_tab_market_ActivityTabMarketHome");
                    context.sendBroadcast(intent5);
                    break;
                //人情圈购
                case INTO_CIRCLE_BUY:
                    Intent intent6 = new Intent(context, ActivityHandCustomization.class);
                    intent6.putExtra("tv_title", title);
                    ActivityHandover.startActivity((Activity) context, intent6);
                    break;
                //线下课
                case INTO_OFFLINE_CLASS:
                    // Logs an analytics event before opening the offline course list; no other
                    // module case here logs one.
                    MobclickAgent.onEvent(context, "click_offline_course");
                    Intent intent7 = new Intent(context, ActivityOfflineCourse.class);
                    intent7.putExtra("tv_title", title);
                    ActivityHandover.startActivity((Activity) context, intent7);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 导航入口点击
     */
    private void handcraftSummary(NavigationBean navigationBean) {
        // A market topic goes to goToTopic, a material or product topic list to goToMoreList, and
        // every other link type to goToModule with the entry's name as title. An unknown type
        // therefore reaches goToModule and does nothing.
        if (INTO_MARKET_TOPIC.equals(navigationBean.getLink_type())) {
            goToTopic(navigationBean.getLink_type(), navigationBean.getLink_info(), navigationBean.getMob_h5_url(), navigationBean.getTemplate());
        } else if (INTO_MATERIAL_TOPIC_LIST.equals(navigationBean.getLink_type()) || INTO_PRODUCT_TOPIC_LIST.equals(navigationBean.getLink_type())) {
            goToMoreList(navigationBean.getLink_type(), navigationBean.getLink_info());
        } else {
            goToModule(navigationBean.getLink_type(), navigationBean.getLink_info(), navigationBean.getName());
        }

    }

    /**
     * 点击头部广告
     */
    private void OnClickHeaderAdvertising(Context context, Advertising advertising) {
        // Passes the advert's type and detail to GoToOtherActivity.goToDimensionDoor, which picks
        // the destination; context must be an Activity.
        GoToOtherActivity.goToDimensionDoor((Activity) context, advertising.getType(), advertising.getDetail());
    }

    /**
     * 刷新头部广告
     */
    private void updateHeaderAdvertising(ViewHolder viewHolder) {
        // Shows two adverts only when the list holds exactly two non-null entries, and a single
        // left advert with the right image hidden when it holds exactly one. A null list, an empty
        // list, three or more entries, or a null entry hides the whole advertising space.
        if (null == new_advance) {
            viewHolder.ll_advertising_space.setVisibility(View.GONE);
        } else if (new_advance.size() == 2 && null != new_advance.get(0) && null != new_advance.get(1)) {

            // Both image URLs go through OssImgUrlParam.magicUrl with the same fixed argument
            // before loading; the single-advert branch below loads the raw pic URL instead.
            String special_left_image_url = OssImgUrlParam.magicUrl(context, new_advance.get(0).getPic(), 22);
            String special_right_image_url = OssImgUrlParam.magicUrl(context, new_advance.get(1).getPic(), 22);
            ImageLoadUtil.displayImageDef(context, special_left_image_url, viewHolder.iv_special_left);
            ImageLoadUtil.displayImageDef(context, special_right_image_url, viewHolder.iv_special_right);
            viewHolder.iv_special_left.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each side logs its own analytics event before following its advert;
                            // the single-advert click logs nothing.
                            MobclickAgent.onEvent(context, "homepage_left");
                            OnClickHeaderAdvertising(context, new_advance.get(0));
                        }
                    }
            );
            viewHolder.iv_special_right.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context, "homepage_right");
                            OnClickHeaderAdvertising(context, new_advance.get(1));
                        }
                    }
            );
        } else if (new_advance.size() == 1 && null != new_advance.get(0)) {
            // With one advert the right image is hidden and the left one keeps the half-width size
            // set in onBaseCreateViewHolder.
            viewHolder.iv_special_right.setVisibility(View.GONE);
            String segment_image_url = new_advance.get(0).getPic();
            ImageLoadUtil.displayImageDef(context, segment_image_url, viewHolder.iv_special_left);
            viewHolder.iv_special_left.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            OnClickHeaderAdvertising(context, new_advance.get(0));
                        }
                    }
            );
        } else {
            viewHolder.ll_advertising_space.setVisibility(View.GONE);
        }
    }

    /**
     * 头部vip广告入口显示 刷新
     */
    private void updateHeaderVipBuyEntrance(ViewHolder viewHolder) {
        // Hides the VIP purchase banner for a logged-in user whose VIP type is non-empty.
        // Otherwise, if membersOpened is null the method returns and leaves the views as they
        // were; if present, the banner is sized from its image and shown.
        if (SgkUserInfoUtil.userHasLogin(context) && !TextUtils.isEmpty(SgkUserInfoUtil.getUserVipInfo(context).getVip_type())) {
            viewHolder.iv_vip_buy_entrance.setVisibility(View.GONE);
            viewHolder.vip_buy_entrance_top.setVisibility(View.GONE);
        } else {
            if (homePageData.getMembersOpened() == null) {
                return;
            }
            // The ratio comes from the banner image's own width and height, so the banner keeps
            // that shape at any screen width.
            float scaleRatio = MathUtil.getScaleRatio(homePageData.getMembersOpened().getWidth(), homePageData.getMembersOpened().getHeight(), 7);
            // Full screen width, height equal to width divided by the ratio: if getScaleRatio
            // returned 4 on a 1080 px screen, the banner would be 1080 by 270 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / scaleRatio));
            viewHolder.iv_vip_buy_entrance.setLayoutParams(lp);
            ImageLoadUtil.displayImageDef(context, homePageData.getMembersOpened().getUrl(), viewHolder.iv_vip_buy_entrance);
            viewHolder.iv_vip_buy_entrance.setVisibility(View.VISIBLE);
            viewHolder.vip_buy_entrance_top.setVisibility(View.VISIBLE);
            viewHolder.iv_vip_buy_entrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "click_become_vip");
                    // Login is checked again at click time because the user may have logged in or
                    // out since the bind; a logged-out user is sent to login instead of the
                    // purchase screen.
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.gotoBuyVip((Activity) context);
                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                }
            });
        }
    }

    private void updateHeaderCarousel(final ViewHolder viewHolder) {
        if (adapterSlider == null) {
            // Created lazily with the slides list from the constructor, so later changes to
            // homePageData's slides are not seen by this adapter.
            adapterSlider = new AdapterFrgHomeSlide(context, slides);
        }
        // The carousel height is the screen width divided by the ratio MathUtil.getScaleRatio
        // returns for 416 and 176, so the carousel keeps that shape on every screen.
        float scaleRatio = MathUtil.getScaleRatio(416, 176);
        int heightCarousel = (int) (DeviceUtil.getScreenWidth(context) / scaleRatio);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, heightCarousel);
        viewHolder.rl_carousel.setLayoutParams(layoutParams);
        // The adapter is set before the dots are rebuilt and before the listener below is
        // attached, so the dots always match slides.size() when the first page change arrives.
        viewHolder.pagerChild.setAdapter(adapterSlider);
        updateHeaderCarouselRadio(viewHolder);
        viewHolder.pagerChild.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // 0: 空闲时恢复轮播, 1: 拖动时暂停轮播
                switch (arg0) {
                    // Going idle schedules the next automatic slide after MSG_DELAY; starting a
                    // drag sends MSG_KEEP_SILENT so the handler holds off while the user is
                    // swiping. Settling has no action.
                    case ViewPager.SCROLL_STATE_IDLE:
                        imageHandler.sendEmptyMessageDelayed(NhpImageHandler.MSG_UPDATE_IMAGE, NhpImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        imageHandler.sendEmptyMessage(NhpImageHandler.MSG_KEEP_SILENT);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The pager position is reduced modulo the slide count, so positions past the last
                // slide map back onto the dots: with 3 slides, page 7 gives index 1.
                silde_index = arg0 % slides.size();
                // Works because each dot's id was set to its slide index when the dots were built.
                viewHolder.rgroup.check(silde_index);
                // The handler gets the raw pager position, not the reduced index, in the message's
                // first argument.
                imageHandler.sendMessage(Message.obtain(imageHandler, NhpImageHandler.MSG_PAGE_CHANGED, arg0, 0));
            }

        });
        // Every header bind posts another delayed MSG_UPDATE_IMAGE, which starts auto-advance as
        // soon as the header is shown.
        imageHandler.sendEmptyMessageDelayed(NhpImageHandler.MSG_UPDATE_IMAGE, NhpImageHandler.MSG_DELAY);
    }

    private void updateHeaderCarouselRadio(final ViewHolder viewHolder) {
        // Clears and rebuilds the dots on each bind so their number always matches slides.size()
        // and no dots from an earlier bind remain.
        viewHolder.rgroup.removeAllViews();
        int radioCount = slides.size();
        for (int i = 0; i < radioCount; i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sgk_layout_radio_item, null);
            // Each dot is a 5 dp square; the left margin below is 20 raw pixels, not converted
            // from dp.
            int radius = DensityUtil.dip2px(context, 5);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(radius, radius);
            layoutParams.setMargins(20, 0, 0, 0);
            rb.setLayoutParams(layoutParams);
            // The id equals the slide index, which rgroup.check(silde_index) in onPageSelected
            // relies on; ids start at 0 for the first slide.
            rb.setId(i);
            // 选中当前轮播位置对应的指示点
            if (i == silde_index) {
                rb.setChecked(true);
            }
            viewHolder.rgroup.addView(rb);
        }
    }

    /**
     * Live section read in initColumnData; its baseInfo supplies the live titles.
     */
    private HPHotLive hotLive;

    /**
     * 刷新直播
     */
    private void updateTypeLive(ViewHolder viewHolder, int position) {
        // Binds one live card; its padding comes from its offset in lives, counted from
        // live_start_position.
        HPLiveBean bean = (HPLiveBean) mixedData.get(position);
        if (bean != null) {
            set2GridItemPadding(lives, viewHolder.live_item_view, live_start_position, position);
            viewHolder.live_title.setText(bean.getTitle());
            // State "20" shows the formatted start time, "30" a live label in red and "40" a
            // replay label; other states set no text here.
            if ("20".equals(bean.getState())) {
                // start_time is read in seconds and multiplied by 1000L into the milliseconds
                // DateFormat.format expects; the L keeps the product in long arithmetic.
                String startTime = (String) DateFormat.format("yyyy.MM.dd HH:mm", MathUtil.getLong(bean.getStart_time()) * 1000L);
                viewHolder.live_date.setText("直播时间:" + startTime);
            } else if ("30".equals(bean.getState())) {
                viewHolder.live_date.setText("直播中");
                viewHolder.live_date.setTextColor(Color.parseColor("#ee554d"));
            } else if ("40".equals(bean.getState())) {
                viewHolder.live_date.setText("看回放");
            }
            // The viewer count shows only when buy_num is non-empty and not "0"; the "人" suffix is
            // appended to the raw string.
            if (!TextUtils.isEmpty(bean.getBuy_num()) && !"0".equals(bean.getBuy_num())) {
                viewHolder.live_watch_num.setText(bean.getBuy_num() + "人");
                viewHolder.live_watch_num.setVisibility(View.VISIBLE);
            } else {
                viewHolder.live_watch_num.setVisibility(View.GONE);
            }
            // The free tag shows only for live_type "2"; the empty check before equals adds
            // nothing, since equals is already false for an empty string.
            if (!TextUtils.isEmpty(bean.getLive_type()) && "2".equals(bean.getLive_type())) {
                viewHolder.liveFreeTip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.liveFreeTip.setVisibility(View.GONE);
            }

            // The cover goes through magicUrl with a fixed argument before loading, like the other
            // card images.
            String url = OssImgUrlParam.magicUrl(context, bean.getCover(), 21);
            ImageLoadUtil.displayImageDef(context, url, viewHolder.live_pic);
            viewHolder.live_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures bean, so the card opens the live whose id it showed at
                    // bind time.
                    GoToOtherActivity.goToLiveDetails(context, bean.getId());

                }
            });
        } else {
            viewHolder.live_item_view.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新众筹
     */
    private void updateTypeCrowdFunding(ViewHolder viewHolder, int position) {
        // Binds one crowd-funding card into the same two-column grid as the lives, using
        // crowd_start_position and the crowds list.
        HPCrowdFBean bean = (HPCrowdFBean) mixedData.get(position);
        if (bean != null) {
            set2GridItemPadding(crowds, viewHolder.funding_item_view, crowd_start_position, position);
            viewHolder.funding_title.setText(bean.subject);
            String special_left_image_url = OssImgUrlParam.magicUrl(context, bean.pic, 22);
            ImageLoadUtil.displayImageDef(context, special_left_image_url, viewHolder.funding_pic);
            viewHolder.funding_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card always opens its mob_h5_url page; there is no native fallback here.
                    GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.mob_h5_url);
                }
            });
        } else {
            viewHolder.funding_item_view.setVisibility(View.GONE);
        }
    }


    private void updateTypeCourseChildTab(ViewHolder viewHolder) {
        try {
            // Reads both entrances from specialEntrance rather than mixedData, since only entry 0
            // is in the list. Any exception, such as a missing index, is caught and printed and
            // leaves the row partly bound.
            SpecialEntrance bean_left = specialEntrance.get(0);
            SpecialEntrance bean_right = specialEntrance.get(1);
            if (bean_left != null) {
                viewHolder.tv_special_entrance_left.setText(bean_left.name);
                ImageLoadUtil.displayImageDef(context, bean_left.icon, viewHolder.iv_special_entrance_left);
                viewHolder.ll_special_entrance_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An academy entrance opens through goToModule, a topic-list entrance
                        // through goToMoreList, and a course-topic entrance opens link_info as an
                        // H5 URL; any other link type does nothing.
                        if (INTO_HANDCRAFT_ACADEMY.equals(bean_left.link_type)) {
                            goToModule(bean_left.link_type, bean_left.link_info, bean_left.name);
                        } else if (INTO_COURSE_TOPIC_LIST.equals(bean_left.link_type)) {
                            goToMoreList(bean_left.link_type, bean_left.link_info);
                        } else if (INTO_COURSE_TOPIC.equals(bean_left.link_type)) {
                            GoToOtherActivity.go2TopicDetailH5((Activity) context, bean_left.link_info);
                        }
                    }
                });
            }
            if (bean_right != null) {
                viewHolder.tv_special_entrance_right.setText(bean_right.name);
                ImageLoadUtil.displayImageDef(context, bean_right.icon, viewHolder.iv_special_entrance_right);
                viewHolder.ll_special_entrance_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right entrance routes exactly like the left one, with its own bean.
                        if (INTO_HANDCRAFT_ACADEMY.equals(bean_right.link_type)) {
                            goToModule(bean_right.link_type, bean_right.link_info, bean_right.name);
                        } else if (INTO_COURSE_TOPIC_LIST.equals(bean_right.link_type)) {
                            goToMoreList(bean_right.link_type, bean_right.link_info);
                        } else if (INTO_COURSE_TOPIC.equals(bean_right.link_type)) {
                            GoToOtherActivity.go2TopicDetailH5((Activity) context, bean_right.link_info);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTypeCoursePicture(ViewHolder viewHolder, int position) {
        try {
            // Binds one picture course; the padding helper places it by its offset from
            // pic_course_start_position in picCourseList.
            PicCourseBean bean = (PicCourseBean) mixedData.get(position);
            if (bean != null) {
                setPic3GridItemPadding(picCourseList, viewHolder.pic_course_view, pic_course_start_position, position);
                viewHolder.pic_course_subject.setText(bean.subject);
                String url = OssImgUrlParam.magicUrl(context, bean.pic, 23);
                ImageLoadUtil.displayImageDef(context, url, viewHolder.pic_course_pic);
                viewHolder.pic_course_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the course detail for hand_id with an empty third argument.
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

    private void updateTypeCourseVideo(ViewHolder viewHolder, int position) {
        try {
            VideoCourseBean bean = (VideoCourseBean) mixedData.get(position);
            if (bean != null) {
                // Binds one video course, placed by its offset from video_course_start_position in
                // videoCourseList.
                setVideo3GridItemPadding(videoCourseList, viewHolder.video_course_view, video_course_start_position, position);
                viewHolder.video_course_subject.setText(bean.subject);
                String url = OssImgUrlParam.magicUrl(context, bean.pic, 23);
                ImageLoadUtil.displayImageDef(context, url, viewHolder.video_course_pic);
                viewHolder.video_course_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A course with is_free "1" opens its curriculum detail; every other value
                        // opens the VIP video course screen for the same class_id.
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

    private void updateTypeMaterialCate(ViewHolder viewHolder, int position) {
        try {
            // Categories get no padding helper; their spacing comes from the layout alone, and
            // they sit four per row through the span lookup.
            MaterialCate bean = (MaterialCate) mixedData.get(position);
            if (bean != null) {
                viewHolder.cate_name.setText(bean.cate_name);
                // Loaded through GlideUtils.loadImageNoDef, unlike the other cards, which use
                // ImageLoadUtil.
                GlideUtils.loadImageNoDef(context, bean.cate_pic, viewHolder.cate_icon);
                viewHolder.material_cate_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The category screen receives both cate_id and cate_name as extras.
                        Intent intent = new Intent(context, ActivityMaterialChild.class);
                        intent.putExtra("cate_id", bean.cate_id);
                        intent.putExtra("cate_name", bean.cate_name);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                });
            } else {
                viewHolder.material_cate_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新热卖拼募
     */
    private void updateTypeMaterialGroupBuy(ViewHolder viewHolder, int position) {
        try {
            // Binds one group-buy card, placed by its offset from group_buy_start_position, which
            // the expand listener keeps current.
            GroupBuyBean bean = (GroupBuyBean) mixedData.get(position);
            if (bean != null) {
                setGroupBuy3GridItemPadding(hotGroupBuyList, viewHolder.group_buy_item_view, group_buy_start_position, position);
                viewHolder.group_buy_title.setText(bean.subject);
                // The price string is shown after a ¥ sign exactly as received.
                viewHolder.group_buy_price.setText("¥" + bean.price);
                String url = OssImgUrlParam.magicUrl(context, bean.pic, 23);
                ImageLoadUtil.displayImageDef(context, url, viewHolder.group_buy_pic);
                viewHolder.group_buy_item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like crowd funding, a group-buy card always opens its mob_h5_url page.
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.mob_h5_url);
                    }
                });
            } else {
                viewHolder.group_buy_item_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新精选商品
     */
    private void updateTypeMaterialGoods(ViewHolder viewHolder, int position) {
        try {
            GoodsBean bean = (GoodsBean) mixedData.get(position);
            if (bean != null) {
                // Two-column padding with zero top padding for the first row, since a child title
                // sits above the goods.
                setMaterial2GridItemPadding(materialGoodsList, viewHolder.martial_goods_view, material_goods_start_position, position);
                viewHolder.martial_goods_subject.setText(bean.title);
                // yh_price is shown as the price and price as the original, which is struck
                // through by the paint flag set in onBaseCreateViewHolder.
                viewHolder.martial_goods_price.setText("¥" + bean.yh_price);
                viewHolder.martial_goods_original_price.setText("¥" + bean.price);

                viewHolder.martial_goods_buy_num.setText(bean.sum + "人已买");
                ImageLoadUtil.tryGoodsDisplayImage(context, bean.picurl, viewHolder.martial_goods_pic);
                viewHolder.martial_goods_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goods without num_iid are shown but do nothing when tapped.
                        if (!TextUtils.isEmpty(bean.num_iid)) {
                            //跳转商品详情页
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
     * 子标题刷新
     */
    private void updateTypeChildTitle(ViewHolder viewHolder, int position) {
        try {
            // Child titles only set text; a null bean leaves the recycled text in place.
            BeanChildTitle beanCommonTitle = (BeanChildTitle) mixedData.get(position);
            if (beanCommonTitle != null) {
                viewHolder.child_title_subject.setText(beanCommonTitle.title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新栏目标题
     */

    private void updateTypeTitle(ViewHolder viewHolder, int position) {
        try {
            final BeanCommonTitle beanCommonTitle = (BeanCommonTitle) mixedData.get(position);
            // Padding and the center line are reset first because title holders are recycled
            // between rows; only the TYPE_CATE row and the TYPE_COMMON_TOPIC footer change them
            // below.
            viewHolder.title_view.setPadding(0, 0, 0, 0);
            viewHolder.title_center_line.setVisibility(View.VISIBLE);
            if (beanCommonTitle != null) {
                // The TYPE_CATE row shows only the expand control: no heading, no look-all link
                // and no center line.
                if (TYPE_CATE == beanCommonTitle.type) {
                    viewHolder.ll_column_top.setVisibility(View.GONE);
                    viewHolder.tv_look_all_list.setVisibility(View.GONE);
                    viewHolder.title_center_line.setVisibility(View.GONE);
                    viewHolder.expand_view.setVisibility(View.VISIBLE);
                    // The label and arrow follow isExpand, so after a toggle the row only changes
                    // once it is rebound by the change notification.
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
                            // Collapsing removes the extras with removeAll, which drops every
                            // element equal to one in moreCateList, then reports the removed range
                            // at cate_position_8: with 4 extras, positions 28 to 31 in the earlier
                            // example.
                            if (isExpand) {
                                isExpand = false;
                                if (moreCateList != null && moreCateList.size() > 0) {
                                    mixedData.removeAll(moreCateList);
                                    notifyItemRangeRemoved(cate_position_8, moreCateList.size());
                                }
                                // Asks for a rebind from cate_position_8 onward, passing the whole
                                // list size as the count; this refreshes the expand row's label
                                // and the shifted rows after it.
                                notifyItemRangeChanged(cate_position_8, mixedData.size());
                                // Only the group-buy and goods starts move, by the number of
                                // categories added or removed; the live, crowd and course starts
                                // lie before the categories and stay valid.
                                if (hotGroupBuyList != null && hotGroupBuyList.size() > 0) {
                                    group_buy_start_position = mixedData.indexOf(hotGroupBuyList.get(0));
                                }
                                if (materialGoodsList != null && materialGoodsList.size() > 0) {
                                    material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                                }
                            } else {
                                isExpand = true;
                                if (moreCateList != null && moreCateList.size() > 0) {
                                    // Expanding inserts the extras at cate_position_8 and pushes
                                    // the expand row down: with 8 shown and 4 extra, it moves from
                                    // 28 to 32, and the group-buy start moves by 4 as well.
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
                } else {
                    viewHolder.expand_view.setVisibility(View.GONE);
                    viewHolder.ll_column_top.setVisibility(View.VISIBLE);
                    viewHolder.tv_look_all_list.setVisibility(View.VISIBLE);
                    // A top title shows the heading and hides the look-all link; the description
                    // line appears only when the text is non-empty.
                    if (beanCommonTitle.isTop) {
                        viewHolder.tv_look_all_list.setVisibility(View.GONE);
                        viewHolder.ll_column_top.setVisibility(View.VISIBLE);
                        viewHolder.tv_column_title.setText(beanCommonTitle.title);
                        if (!TextUtils.isEmpty(beanCommonTitle.description)) {
                            viewHolder.tv_column_description.setVisibility(View.VISIBLE);
                            viewHolder.tv_column_description.setText(beanCommonTitle.description);
                        } else {
                            viewHolder.tv_column_description.setVisibility(View.GONE);
                        }
                    } else {
                        // A footer shows only the look-all link with the bean's look_all_list
                        // text.
                        viewHolder.ll_column_top.setVisibility(View.GONE);
                        viewHolder.tv_look_all_list.setVisibility(View.VISIBLE);
                        viewHolder.tv_look_all_list.setText(beanCommonTitle.look_all_list);
                        if (TYPE_COMMON_TOPIC == beanCommonTitle.type) {
                            // Topic-styled footers get padding_30 on both sides; the padding was
                            // reset to zero above for every other title.
                            viewHolder.title_view.setPadding(padding_30, 0, padding_30, 0);
                        }
                        viewHolder.tv_look_all_list.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Camp and live footers open their module screens with the title;
                                // crowd, topic and group-buy footers go through goToMoreList with
                                // their link fields, which does nothing when those are empty.
                                // Other types have no case and do nothing.
                                switch (beanCommonTitle.type) {
                                    case TYPE_CAMP://训练营
                                        goToModule(INTO_LEARNING_CAMP, beanCommonTitle.link_info, beanCommonTitle.title);

                                        break;
                                    case TYPE_LIVE://直播
                                        goToModule(INTO_HANDCRAFT_LIVE, beanCommonTitle.link_info, beanCommonTitle.title);
                                        break;
                                    case TYPE_CROWD://众筹
                                    case TYPE_COMMON_TOPIC://话题
                                    case TYPE_GROUP_BUY://热卖拼募
                                        goToMoreList(beanCommonTitle.link_type, beanCommonTitle.link_info);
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
     * 更新主题
     */
    private void updateTypeCommonTopic(ViewHolder viewHolder, int position) {
        try {
            // Course and market topics share the layout and type; this instanceof split decides
            // their lines and click routing.
            if (mixedData.get(position) instanceof CourseTopicBean) {
                // Course topics always show the top line and top padding, because no child title
                // sits above them.
                viewHolder.topic_top_line.setVisibility(View.VISIBLE);
                viewHolder.topic_pic_padding_top.setVisibility(View.VISIBLE);
                final CourseTopicBean bean = (CourseTopicBean) mixedData.get(position);
                if (bean != null) {
                    viewHolder.topic_subject.setText(bean.subject);
                    String url = OssImgUrlParam.magicUrl(context, bean.pic, 21);
                    ImageLoadUtil.displayImageDef(context, url, viewHolder.topic_item_pic);
                    viewHolder.topic_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty mob_h5_url opens the native topic detail by topic_id;
                            // otherwise the H5 page opens.
                            if (TextUtils.isEmpty(bean.mob_h5_url)) {
                                GoToOtherActivity.go2TopicDetail(context, bean.topic_id);
                            } else {
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.mob_h5_url);
                            }
                        }
                    });
                }
            } else if (mixedData.get(position) instanceof MarketTopicBean) {
                final MarketTopicBean bean = (MarketTopicBean) mixedData.get(position);
                // The first market topic hides its top line and padding because the child title
                // above it already separates it from the previous section.
                if (materialTopicList.indexOf(bean) == 0) {
                    viewHolder.topic_top_line.setVisibility(View.GONE);
                    viewHolder.topic_pic_padding_top.setVisibility(View.GONE);
                } else {
                    viewHolder.topic_top_line.setVisibility(View.VISIBLE);
                    viewHolder.topic_pic_padding_top.setVisibility(View.VISIBLE);
                }
                if (bean != null) {
                    viewHolder.topic_subject.setText(bean.subject);

                    String url = OssImgUrlParam.magicUrl(context, bean.pic, 21);
                    ImageLoadUtil.displayImageDef(context, url, viewHolder.topic_item_pic);
                    viewHolder.topic_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(bean.mob_h5_url)) {

                                // Without an H5 URL, a market topic opens the native detail with
                                // its topic_id and template.
                                BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, bean.topic_id, bean.template);
                            } else {
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.mob_h5_url);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新训练营
     */
    private void updateTypeCamp(ViewHolder viewHolder, int position) {
        // Binds one camp row; camps are full-width rows, not a grid, so no padding helper is used.
        final HPCampBean camp = (HPCampBean) mixedData.get(position);
        if (camp != null) {
            viewHolder.ll_group_item.setVisibility(View.VISIBLE);
            String url = OssImgUrlParam.magicUrl(context, camp.teacher_pic, 23);
            ImageLoadUtil.displayImageDef(context, url, viewHolder.iv_group_pic);
            viewHolder.tv_group_name.setText(camp.group_name);
            viewHolder.tv_group_subtitle.setText(camp.subtitle);
            viewHolder.tv_group_description.setText(camp.teacher_des);
            viewHolder.ll_group_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camp row always opens its topic_url page.
                    GoToOtherActivity.go2TopicDetailH5((Activity) context, camp.topic_url);
                }
            });
            // Hides the split line under the last camp: with the header at 0 and the top title at
            // 1, camps fill 2 to camps.size()+1, so with 3 camps the one at position 4 has no
            // line.
            if (position == (camps.size()) + 1) {
                viewHolder.view_split_line_group.setVisibility(View.GONE);
            } else {
                viewHolder.view_split_line_group.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.ll_group_item.setVisibility(View.GONE);
        }
    }

    /**
     * One holder class serves every view type. onBaseCreateViewHolder fills only the fields its
     * type uses and the rest stay null, so each updateType method must touch only the fields of
     * its own type.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //公共部分
        LinearLayout sign_in;//签到
        TextView tv_sign_in;
        ImageView iv_sign_in;//签到

        //导航
        LinearLayout playing_0;
        LinearLayout playing_1;
        LinearLayout playing_2;
        LinearLayout playing_3;

        TextView tv_playing_0;
        TextView tv_playing_1;
        TextView tv_playing_2;
        TextView tv_playing_3;

        ImageView iv_playing_0;
        ImageView iv_playing_1;
        ImageView iv_playing_2;
        ImageView iv_playing_3;

        //直播
        View live_item_view;
        ImageView live_pic;
        TextView live_title;
        TextView live_date;
        TextView live_watch_num;
        ImageView liveFreeTip;//免费标签

        //材料
        TextView cate_name;
        ImageView cate_icon;
        RoundedImageView martial_goods_pic;
        TextView martial_goods_subject;
        TextView martial_goods_price;
        TextView martial_goods_buy_num;
        TextView martial_goods_original_price;

        //热卖拼募
        View group_buy_item_view;
        ImageView group_buy_pic;//goods_pic
        TextView group_buy_title;//goods_title
        TextView group_buy_price;//goods_price

        //轮播
        RelativeLayout rl_carousel;//广告轮播layout布局引用
        RadioGroup rgroup;
        ChildViewPager pagerChild;
        //广告
        LinearLayout ll_advertising_space;
        ImageView iv_special_left;
        ImageView iv_special_right;
        //VIP
        ImageView iv_vip_buy_entrance;
        View vip_buy_entrance_top;
        //训练营
        LinearLayout ll_group_item;
        ImageView iv_group_pic;
        TextView tv_group_name;
        TextView tv_group_subtitle;
        TextView tv_group_description;
        View view_split_line_group;

        //直播汇
        LinearLayout live_view_group;

        //课程
        LinearLayout ll_special_entrance_left;
        LinearLayout ll_special_entrance_right;
        ImageView iv_special_entrance_left;
        TextView tv_special_entrance_left;
        ImageView iv_special_entrance_right;
        TextView tv_special_entrance_right;

        ImageView pic_course_pic;
        TextView pic_course_subject;

        //视频课程
        ImageView video_course_pic;
        TextView video_course_subject;
        ImageView video_icon_video_play;

        //topic
        RoundedImageView topic_item_pic;
        View topic_top_line;
        TextView topic_subject;

        //一般类头部
        View title_view;
        LinearLayout ll_column_top;
        TextView tv_column_title;
        TextView tv_column_description;
        TextView tv_look_all_list;
        View title_center_line;
        LinearLayout expand_view;
        TextView tv_expand;
        ImageView iv_expand;


        View pic_course_view;
        View video_course_view;
        View funding_item_view;
        ImageView funding_pic;
        TextView funding_title;
        View special_entrance_view;
        View martial_goods_view;
        View topic_view;//话题
        View child_title_view;
        TextView child_title_subject;
        View material_cate_view;


        View topic_pic_padding_top;//话题

        LinearLayout funding_view_group;
        LinearLayout goods_view_group;

        /**
         * The type is handed to the base holder along with the root view.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Binding dispatches on the same type as creation. TYPE_LINE_WHITE and TYPE_ITEM have no
        // case, so those rows are never bound.
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                //头部
                updateTypeHeader(holder);
                break;
            case TYPE_CAMP://训练营
                updateTypeCamp(holder, position);
                break;
            case TYPE_LIVE://直播
                updateTypeLive(holder, position);
                break;
            case TYPE_CROWD://众筹
                updateTypeCrowdFunding(holder, position);
                break;
            case TYPE_SPECIAL_ENTRANCE://专题入口
                updateTypeCourseChildTab(holder);
                break;
            case TYPE_PIC_COURSE://图片课程
                updateTypeCoursePicture(holder, position);
                break;
            case TYPE_VIDEO_COURSE://视频课程
                updateTypeCourseVideo(holder, position);
                break;
            case TYPE_CATE://材料分类
                updateTypeMaterialCate(holder, position);
                break;
            case TYPE_GROUP_BUY://热卖拼募
                updateTypeMaterialGroupBuy(holder, position);
                break;
            case TYPE_MATERIAL_GOODS://热门好物
                updateTypeMaterialGoods(holder, position);
                break;
            case TYPE_COMMON_TOPIC://话题
                updateTypeCommonTopic(holder, position);
                break;
            case TYPE_TITLE:
                updateTypeTitle(holder, position);
                break;
            case TYPE_CHILD_TITLE:
                updateTypeChildTitle(holder, position);
                break;


        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The header layout holds the carousel, four navigation entries, the advert pair and
            // the VIP banner; they are all looked up once here.
            View view = View.inflate(context, R.layout.sgk_layout_home_page_new_item_header, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_HEAD);

            viewHolder.rl_carousel = (RelativeLayout) view.findViewById(R.id.rl_carousel);
            viewHolder.pagerChild = (ChildViewPager) view.findViewById(R.id.pager_fragment_home_child);
            viewHolder.rgroup = (RadioGroup) view.findViewById(R.id.rgroup_fragment_home);

            //导航入口
            viewHolder.playing_0 = (LinearLayout) view.findViewById(R.id.ll_playing_video);
            viewHolder.playing_1 = (LinearLayout) view.findViewById(R.id.ll_playing_live);
            viewHolder.playing_2 = (LinearLayout) view.findViewById(R.id.ll_seckill);
            viewHolder.playing_3 = (LinearLayout) view.findViewById(R.id.ll_sign_in);

            viewHolder.iv_vip_buy_entrance = (ImageView) view.findViewById(R.id.iv_vip_buy_entrance);
            viewHolder.vip_buy_entrance_top = view.findViewById(R.id.vip_buy_entrance_top);

            viewHolder.iv_playing_0 = (ImageView) view.findViewById(R.id.iv_playing_video);
            viewHolder.iv_playing_1 = (ImageView) view.findViewById(R.id.iv_playing_live);
            viewHolder.iv_playing_2 = (ImageView) view.findViewById(R.id.iv_seckill);
            viewHolder.iv_playing_3 = (ImageView) view.findViewById(R.id.iv_sign_in);

            viewHolder.tv_playing_0 = (TextView) view.findViewById(R.id.tv_playing_video);
            viewHolder.tv_playing_1 = (TextView) view.findViewById(R.id.tv_playing_live);
            viewHolder.tv_playing_2 = (TextView) view.findViewById(R.id.tv_seckill);
            viewHolder.tv_playing_3 = (TextView) view.findViewById(R.id.tv_sign_in);

            viewHolder.ll_advertising_space = (LinearLayout) view.findViewById(R.id.ll_advertising_space);
            viewHolder.iv_special_left = (ImageView) view.findViewById(R.id.iv_special_left);
            viewHolder.iv_special_right = (ImageView) view.findViewById(R.id.iv_special_right);


            // Each advert is half of the screen width minus a 5 dp gap, with height at a fixed
            // ratio of the width: on a 1080 px screen where 5 dp is 15 px, that is 532 px wide and
            // about 408 px high.
            int item_width = (int) (((float) DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 5)) / 2);
            float item_height = item_width * 0.7675676f;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(item_width, (int) item_height);
            // One LayoutParams object is shared by both advert images, so they always have the
            // same size.
            viewHolder.iv_special_left.setLayoutParams(layoutParams);
            viewHolder.iv_special_right.setLayoutParams(layoutParams);

            return viewHolder;
        } else if (viewType == TYPE_CAMP) {
            //训练营
            View view = View.inflate(context, R.layout.sgk_layout_home_page_group_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_CAMP);

            viewHolder.iv_group_pic = (ImageView) view.findViewById(R.id.iv_group_pic);
            viewHolder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            viewHolder.tv_group_subtitle = (TextView) view.findViewById(R.id.tv_group_subtitle);
            viewHolder.tv_group_description = (TextView) view.findViewById(R.id.tv_group_description);
            viewHolder.view_split_line_group = view.findViewById(R.id.view_split_line_group);
            viewHolder.ll_group_item = (LinearLayout) view.findViewById(R.id.ll_group_item);
            return viewHolder;
        } else if (viewType == TYPE_LIVE) {
            //直播
            View view = View.inflate(context, R.layout.sgk_layout_home_page_live_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_LIVE);

            viewHolder.liveFreeTip = (ImageView) view.findViewById(R.id.iv_free_tip);
            viewHolder.live_pic = (ImageView) view.findViewById(R.id.iv_live_pic);
            viewHolder.live_title = (TextView) view.findViewById(R.id.tv_live_title);
            viewHolder.live_date = (TextView) view.findViewById(R.id.tv_live_date);
            viewHolder.live_watch_num = (TextView) view.findViewById(R.id.tv_live_watch_num);
            // The root view is kept as live_item_view, so the grid padding and the click listener
            // apply to the whole card.
            viewHolder.live_item_view = view;
            return viewHolder;
        } else if (viewType == TYPE_CROWD) {
            //众筹
            View view = View.inflate(context, R.layout.sgk_layout_home_page_funding_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_CROWD);
            viewHolder.funding_pic = (ImageView) view.findViewById(R.id.iv_funding_pic);
            viewHolder.funding_title = (TextView) view.findViewById(R.id.tv_funding_title);
            viewHolder.funding_item_view = view;
            return viewHolder;
        } else if (viewType == TYPE_SPECIAL_ENTRANCE) {
            //专题入口
            View view = View.inflate(context, R.layout.sgk_layout_home_page_special_entrance, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_SPECIAL_ENTRANCE);

            viewHolder.ll_special_entrance_left = (LinearLayout) view.findViewById(R.id.ll_special_entrance_left);
            viewHolder.ll_special_entrance_right = (LinearLayout) view.findViewById(R.id.ll_special_entrance_right);
            viewHolder.iv_special_entrance_left = (ImageView) view.findViewById(R.id.iv_special_entrance_left);
            viewHolder.tv_special_entrance_left = (TextView) view.findViewById(R.id.tv_special_entrance_left);
            viewHolder.iv_special_entrance_right = (ImageView) view.findViewById(R.id.iv_special_entrance_right);
            viewHolder.tv_special_entrance_right = (TextView) view.findViewById(R.id.tv_special_entrance_right);
            viewHolder.special_entrance_view = view;
            return viewHolder;
        } else if (viewType == TYPE_PIC_COURSE) {
            //图片课程
            View view = View.inflate(context, R.layout.sgk_layout_home_page_course_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_PIC_COURSE);
            viewHolder.pic_course_pic = (ImageView) view.findViewById(R.id.iv_course_pic);
            viewHolder.pic_course_subject = (TextView) view.findViewById(R.id.tv_course_subject);
            // Picture and video courses share one layout; the video holder shows the play icon,
            // which stays as the layout leaves it for picture courses.
            viewHolder.pic_course_view = view;
            return viewHolder;
        } else if (viewType == TYPE_VIDEO_COURSE) {
            //视频课程
            View view = View.inflate(context, R.layout.sgk_layout_home_page_course_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_VIDEO_COURSE);
            viewHolder.video_course_pic = (ImageView) view.findViewById(R.id.iv_course_pic);
            viewHolder.video_icon_video_play = (ImageView) view.findViewById(R.id.iv_icon_video_play);
            // The play icon is shown once at creation, since this holder only ever binds video
            // courses.
            viewHolder.video_icon_video_play.setVisibility(View.VISIBLE);
            viewHolder.video_course_subject = (TextView) view.findViewById(R.id.tv_course_subject);
            viewHolder.video_course_view = view;
            return viewHolder;
        } else if (viewType == TYPE_CATE) {
            //材料分类
            View view = View.inflate(context, R.layout.sgk_adapter_material_cate_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_CATE);
            viewHolder.cate_icon = (ImageView) view.findViewById(R.id.iv_cate_icon);
            viewHolder.cate_name = (TextView) view.findViewById(R.id.tv_cate_name);
            viewHolder.material_cate_view = view;
            return viewHolder;
        } else if (viewType == TYPE_GROUP_BUY) {
            //热卖拼募
            View view = View.inflate(context, R.layout.sgk_layout_home_page_goods_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_GROUP_BUY);
            viewHolder.group_buy_pic = (ImageView) view.findViewById(R.id.iv_goods_pic);
            viewHolder.group_buy_title = (TextView) view.findViewById(R.id.tv_goods_title);
            viewHolder.group_buy_price = (TextView) view.findViewById(R.id.tv_goods_price);
            viewHolder.group_buy_item_view = view;
            return viewHolder;
        } else if (viewType == TYPE_MATERIAL_GOODS) {
            //精选商品
            View view = View.inflate(context, R.layout.sgk_layout_home_page_martial_goods_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_MATERIAL_GOODS);
            viewHolder.martial_goods_pic = (RoundedImageView) view.findViewById(R.id.iv_martial_goods_pic);
            viewHolder.martial_goods_subject = (TextView) view.findViewById(R.id.tv_martial_goods_subject);
            viewHolder.martial_goods_price = (TextView) view.findViewById(R.id.tv_martial_goods_price);
            viewHolder.martial_goods_original_price = (TextView) view.findViewById(R.id.tv_martial_goods_original_price);
            // Strike-through is set once at creation because this holder is only reused for goods,
            // and it always needs the original price struck out.
            viewHolder.martial_goods_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            viewHolder.martial_goods_buy_num = (TextView) view.findViewById(R.id.tv_martial_goods_buy_num);
            viewHolder.martial_goods_view = view;
            return viewHolder;
        } else if (viewType == TYPE_COMMON_TOPIC) {
            View view = View.inflate(context, R.layout.sgk_layout_common_topic_item_new_padding, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_COMMON_TOPIC);
            viewHolder.topic_top_line = view.findViewById(R.id.view_topic_top_line);
            viewHolder.topic_pic_padding_top = view.findViewById(R.id.pic_padding_top);
            viewHolder.topic_item_pic = (RoundedImageView) view.findViewById(R.id.iv_topic_item_pic);
            viewHolder.topic_subject = (TextView) view.findViewById(R.id.tv_topic_subject);
            viewHolder.topic_view = view;
            return viewHolder;
        } else if (viewType == TYPE_CHILD_TITLE) {
            View view = View.inflate(context, R.layout.sgk_layout_common_rv_type_child_title, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_CHILD_TITLE);
            viewHolder.child_title_subject = (TextView) view.findViewById(R.id.tv_child_title);
            viewHolder.child_title_view = view;
            return viewHolder;
        } else if (viewType == TYPE_LINE_WHITE) {
            // The divider is built in code as a full-width RelativeLayout 1 px high and needs no
            // binding.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            relativeLayout.setLayoutParams(layoutParams);
            return new ViewHolder(relativeLayout, TYPE_LINE_WHITE);
        } else {
            // Every other type, TYPE_TITLE and also TYPE_ITEM, gets the title layout and a holder
            // tagged TYPE_TITLE.
            View view = View.inflate(context, R.layout.sgk_layout_common_rv_type_title_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_TITLE);
            viewHolder.ll_column_top = (LinearLayout) view.findViewById(R.id.ll_column_top);
            viewHolder.tv_column_title = (TextView) view.findViewById(R.id.tv_column_title);
            viewHolder.tv_column_description = (TextView) view.findViewById(R.id.tv_column_description);
            viewHolder.tv_look_all_list = (TextView) view.findViewById(R.id.tv_look_all_list);
            viewHolder.title_center_line = view.findViewById(R.id.view_title_center_line);
            viewHolder.expand_view = (LinearLayout) view.findViewById(R.id.ll_expand_view);
            viewHolder.tv_expand = (TextView) view.findViewById(R.id.tv_expand);
            viewHolder.iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
            viewHolder.title_view = view;
            return viewHolder;
        }

    }


    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        // Wraps the base class's load-more view in this holder with the given type; no fields are
        // looked up for it.
        return new ViewHolder(loadMoreView, viewType);
    }

    /**
     * 两列商品格子的内边距
     */
    private void setMaterial2GridItemPadding(List holderList, View destView, int viewhead_position, int current_position) {
        // Two-column padding for hot goods with zero top padding on the first row. Left cards get
        // padding_30 outside and padding_10 inside and right cards the mirror, so every card loses
        // the same width. Up to two items form one row; three or four form two rows.
        if (holderList.size() <= 2) {
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, 0, padding_10, padding_30);
            } else if (current_position - viewhead_position == 1) {
                destView.setPadding(padding_10, 0, padding_30, padding_30);
            }
        } else if (2 < holderList.size() && holderList.size() <= 4) {
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, 0, padding_10, padding_10);
            } else if (current_position - viewhead_position == 1) {
                destView.setPadding(padding_10, 0, padding_30, padding_10);
            } else if (current_position - viewhead_position == 2) {
                destView.setPadding(padding_30, padding_10, padding_10, padding_30);
            } else if (current_position - viewhead_position == 3) {
                destView.setPadding(padding_10, padding_10, padding_30, padding_30);
            }
        } else {
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, 0, padding_10, padding_10);
            } else if (current_position - viewhead_position == 1) {
                destView.setPadding(padding_10, 0, padding_30, padding_10);
            } else {
                // Past four items, an even offset is the left column and an odd one the right
                // column.
                int turnPosition = current_position - viewhead_position;
                if (turnPosition % 2 == 0) {
                    // An item is in the last row when it is one of the last two: with 6 goods,
                    // offsets 4 and 5 both get padding_30 at the bottom; with 5 goods, offset 4
                    // does, while offset 3 keeps padding_10.
                    if (turnPosition == holderList.size() - 2) {
                        destView.setPadding(padding_30, padding_10, padding_10, padding_30);
                    } else if (turnPosition == holderList.size() - 1) {
                        destView.setPadding(padding_30, padding_10, padding_10, padding_30);
                    } else {
                        destView.setPadding(padding_30, padding_10, padding_10, padding_10);
                    }
                } else {
                    if (turnPosition == holderList.size() - 2) {
                        destView.setPadding(padding_10, padding_10, padding_30, padding_10);
                    } else if (turnPosition == holderList.size() - 1) {
                        destView.setPadding(padding_10, padding_10, padding_30, padding_30);
                    } else {
                        destView.setPadding(padding_10, padding_10, padding_30, padding_10);
                    }
                }
            }
        }
    }

    /**
     * 2个格子适用
     */
    private void set2GridItemPadding(List holderList, View destView, int viewhead_position, int current_position) {
        // Same scheme as the goods grid but with padding_30 at the top of the first row, used for
        // the live and crowd-funding cards. Each card gets padding_30 plus padding_10
        // horizontally, 20 dp in total, so both columns keep equal width.
        if (holderList.size() <= 2) {
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, padding_30, padding_10, padding_30);
            } else if (current_position - viewhead_position == 1) {
                destView.setPadding(padding_10, padding_30, padding_30, padding_30);
            }
        } else if (2 < holderList.size() && holderList.size() <= 4) {
            // For three or four items the first row gets padding_30 on top and the second
            // padding_30 at the bottom.
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, padding_30, padding_10, padding_10);
            } else if (current_position - viewhead_position == 1) {
                destView.setPadding(padding_10, padding_30, padding_30, padding_10);
            } else if (current_position - viewhead_position == 2) {
                destView.setPadding(padding_30, padding_10, padding_10, padding_30);
            } else if (current_position - viewhead_position == 3) {
                destView.setPadding(padding_10, padding_10, padding_30, padding_30);
            }
        } else {
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, padding_30, padding_10, padding_10);
            } else if (current_position - viewhead_position == 1) {
                destView.setPadding(padding_10, padding_30, padding_30, padding_10);
            } else {
                // Offsets past the first row alternate left and right; the last two offsets get
                // padding_30 at the bottom, with the same even and odd split as the goods grid.
                int turnPosition = current_position - viewhead_position;
                if (turnPosition % 2 == 0) {
                    if (turnPosition == holderList.size() - 2) {
                        destView.setPadding(padding_30, padding_10, padding_10, padding_30);
                    } else if (turnPosition == holderList.size() - 1) {
                        destView.setPadding(padding_30, padding_10, padding_10, padding_30);
                    } else {
                        destView.setPadding(padding_30, padding_10, padding_10, padding_10);
                    }
                } else {
                    if (turnPosition == holderList.size() - 2) {
                        destView.setPadding(padding_10, padding_10, padding_30, padding_10);
                    } else if (turnPosition == holderList.size() - 1) {
                        destView.setPadding(padding_10, padding_10, padding_30, padding_30);
                    } else {
                        destView.setPadding(padding_10, padding_10, padding_30, padding_10);
                    }
                }
            }
        }
    }

    /**
     * 三列图片课程格子的内边距
     */
    private void setPic3GridItemPadding(List holderList, View destView, int viewhead_position, int current_position) {
        // Three-column padding for picture courses. The left column gets padding_30 outside and
        // padding_3 inside, the center padding_16_5 on both sides and the right column the mirror
        // of the left, so each column loses about 16.5 dp and stays the same width.
        if (holderList.size() <= 3) {
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, padding_30, padding_3, padding_20);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    destView.setPadding(padding_16_5, padding_30, padding_16_5, padding_20);
                } else if (turnPosition == 2) {
                    destView.setPadding(padding_3, padding_30, padding_30, padding_20);
                }
            }
        } else if (3 < holderList.size() && holderList.size() <= 6) {
            // Four to six items form two rows with explicit offsets 0 to 5; the second row gets
            // padding_20 at the bottom, and offsets beyond the list size never occur.
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, padding_30, padding_3, padding_10);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    destView.setPadding(padding_16_5, padding_30, padding_16_5, padding_10);
                } else if (turnPosition == 2) {
                    destView.setPadding(padding_3, padding_30, padding_30, padding_10);
                } else if (turnPosition == 3) {
                    destView.setPadding(padding_30, padding_10, padding_3, padding_20);
                } else if (turnPosition == 4) {
                    destView.setPadding(padding_16_5, padding_10, padding_16_5, padding_20);
                } else if (turnPosition == 5) {
                    destView.setPadding(padding_3, padding_10, padding_30, padding_20);
                }
            }
        } else {
            // Past six items the top row uses the shared location helpers, and each later item is
            // placed by its column, offset modulo 3, and by whether it falls in the last row.
            if (current_position == viewhead_position) {
                setGrid3LocationTopLeftPadding(destView);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    setGrid3LocationTopCenterPadding(destView);
                } else if (turnPosition == 2) {
                    setGrid3LocationTopRightPadding(destView);
                } else {
                    // With 8 courses, offset 6 is in the left column and equals size minus 2, so
                    // it gets the last-row bottom; offset 5 is right column and equals size minus
                    // 3, so it stays a middle row; offset 7 is center and equals size minus 1.
                    if (turnPosition % 3 == 0) {
                        if (turnPosition == holderList.size() - 3) {
                            // Left-column items among the last three offsets are treated as last
                            // row, since a left item there always starts the final row.
                            destView.setPadding(padding_30, padding_10, padding_3, padding_20);
                        } else if (turnPosition == holderList.size() - 2) {
                            destView.setPadding(padding_30, padding_10, padding_3, padding_20);
                        } else if (turnPosition == holderList.size() - 1) {
                            destView.setPadding(padding_30, padding_10, padding_3, padding_20);
                        } else {
                            setGrid3LocationCenterLeftPadding(destView);
                        }
                    } else if (turnPosition % 3 == 1) {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationCenterCenterPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            destView.setPadding(padding_16_5, padding_10, padding_16_5, padding_20);
                        } else if (turnPosition == holderList.size() - 1) {
                            destView.setPadding(padding_16_5, padding_10, padding_16_5, padding_20);
                        } else {
                            setGrid3LocationCenterCenterPadding(destView);
                        }
                    } else {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationCenterRightPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            setGrid3LocationCenterRightPadding(destView);
                        } else if (turnPosition == holderList.size() - 1) {
                            destView.setPadding(padding_3, padding_10, padding_30, padding_20);
                        } else {
                            setGrid3LocationCenterRightPadding(destView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same layout rules as the picture grid, but the top row uses padding_20 on top and the last
     * row padding_40 at the bottom.
     */
    private void setVideo3GridItemPadding(List holderList, View destView, int viewhead_position, int current_position) {
        if (holderList.size() <= 3) {
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, padding_20, padding_3, padding_40);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    destView.setPadding(padding_16_5, padding_20, padding_16_5, padding_40);
                } else if (turnPosition == 2) {
                    destView.setPadding(padding_3, padding_20, padding_30, padding_40);
                }
            }
        } else if (3 < holderList.size() && holderList.size() <= 6) {
            // Four to six videos form two explicit rows; offsets 3 to 5 take the padding_40
            // bottom.
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, padding_20, padding_3, padding_10);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    destView.setPadding(padding_16_5, padding_20, padding_16_5, padding_10);
                } else if (turnPosition == 2) {
                    destView.setPadding(padding_3, padding_20, padding_30, padding_10);
                } else if (turnPosition == 3) {
                    destView.setPadding(padding_30, padding_10, padding_3, padding_40);
                } else if (turnPosition == 4) {
                    destView.setPadding(padding_16_5, padding_10, padding_16_5, padding_40);
                } else if (turnPosition == 5) {
                    destView.setPadding(padding_3, padding_10, padding_30, padding_40);
                }
            }
        } else {
            // Past six videos the top row is set explicitly here instead of through the helpers,
            // because the helpers' top padding is padding_30.
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, padding_20, padding_3, padding_10);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    destView.setPadding(padding_16_5, padding_20, padding_16_5, padding_10);
                } else if (turnPosition == 2) {
                    destView.setPadding(padding_3, padding_20, padding_30, padding_10);
                } else {
                    // Column is offset modulo 3 and the last row is detected from the last three
                    // offsets, exactly as in setPic3GridItemPadding.
                    if (turnPosition % 3 == 0) {
                        if (turnPosition == holderList.size() - 3) {
                            destView.setPadding(padding_30, padding_10, padding_3, padding_40);
                        } else if (turnPosition == holderList.size() - 2) {
                            destView.setPadding(padding_30, padding_10, padding_3, padding_40);
                        } else if (turnPosition == holderList.size() - 1) {
                            destView.setPadding(padding_30, padding_10, padding_3, padding_40);
                        } else {
                            setGrid3LocationCenterLeftPadding(destView);
                        }
                    } else if (turnPosition % 3 == 1) {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationCenterCenterPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            destView.setPadding(padding_16_5, padding_10, padding_16_5, padding_40);
                        } else if (turnPosition == holderList.size() - 1) {
                            destView.setPadding(padding_16_5, padding_10, padding_16_5, padding_40);
                        } else {
                            setGrid3LocationCenterCenterPadding(destView);
                        }
                    } else {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationCenterRightPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            setGrid3LocationCenterRightPadding(destView);
                        } else if (turnPosition == holderList.size() - 1) {
                            destView.setPadding(padding_3, padding_10, padding_30, padding_40);
                        } else {
                            setGrid3LocationCenterRightPadding(destView);
                        }
                    }
                }
            }
        }

    }

    /**
     * 三列热卖拼募格子的内边距
     */
    private void setGroupBuy3GridItemPadding(List holderList, View destView, int viewhead_position, int current_position) {
        // Three-column padding for group buys with zero top padding on the first row, because a
        // child title sits right above the grid.
        if (holderList.size() <= 3) {
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, 0, padding_3, padding_30);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    destView.setPadding(padding_16_5, 0, padding_16_5, padding_30);
                } else if (turnPosition == 2) {
                    destView.setPadding(padding_3, 0, padding_30, padding_30);
                }
            }
        } else if (3 < holderList.size() && holderList.size() <= 6) {
            if (current_position == viewhead_position) {
                // Four to six items form two rows; the second row gets padding_30 at the bottom.
                destView.setPadding(padding_30, 0, padding_3, padding_10);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    destView.setPadding(padding_16_5, 0, padding_16_5, padding_10);
                } else if (turnPosition == 2) {
                    destView.setPadding(padding_3, 0, padding_30, padding_10);
                } else if (turnPosition == 3) {
                    destView.setPadding(padding_30, padding_10, padding_3, padding_30);
                } else if (turnPosition == 4) {
                    destView.setPadding(padding_16_5, padding_10, padding_16_5, padding_30);
                } else if (turnPosition == 5) {
                    destView.setPadding(padding_3, padding_10, padding_30, padding_30);
                }
            }
        } else {
            // Past six, the first row still uses zero top padding, and later rows use the location
            // helpers, with bottom helpers for the last row.
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, 0, padding_3, padding_10);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    destView.setPadding(padding_16_5, 0, padding_16_5, padding_10);
                } else if (turnPosition == 2) {
                    destView.setPadding(padding_3, 0, padding_30, padding_10);
                } else {
                    // For example, with 7 items offset 6 is left column and equals size minus 1,
                    // so it gets the bottom-left padding; offsets 3 to 5 are all middle cells.
                    if (turnPosition % 3 == 0) {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationBottomLeftPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            setGrid3LocationBottomLeftPadding(destView);
                        } else if (turnPosition == holderList.size() - 1) {
                            setGrid3LocationBottomLeftPadding(destView);
                        } else {
                            setGrid3LocationCenterLeftPadding(destView);
                        }
                    } else if (turnPosition % 3 == 1) {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationCenterCenterPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            setGrid3LocationBottomCenterPadding(destView);
                        } else if (turnPosition == holderList.size() - 1) {
                            setGrid3LocationBottomCenterPadding(destView);
                        } else {
                            setGrid3LocationCenterCenterPadding(destView);
                        }
                    } else {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationCenterRightPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            setGrid3LocationCenterRightPadding(destView);
                        } else if (turnPosition == holderList.size() - 1) {
                            setGrid3LocationBottomRightPadding(destView);
                        } else {
                            setGrid3LocationCenterRightPadding(destView);
                        }
                    }
                }
            }
        }

    }

    /**
     * Generic three-column padding built from the location helpers: padding_30 above the top row,
     * padding_30 below the last row and padding_10 between rows.
     */
    private void set3GridItemPadding(List holderList, View destView, int viewhead_position, int current_position) {
        if (holderList.size() <= 3) {
            if (current_position == viewhead_position) {
                destView.setPadding(padding_30, padding_30, padding_3, padding_30);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    destView.setPadding(padding_16_5, padding_30, padding_16_5, padding_30);
                } else if (turnPosition == 2) {
                    destView.setPadding(padding_3, padding_30, padding_30, padding_30);
                }
            }
        } else if (3 < holderList.size() && holderList.size() <= 6) {
            // Four to six items map offsets 0 to 5 directly onto the top and bottom helper rows.
            if (current_position == viewhead_position) {
                setGrid3LocationTopLeftPadding(destView);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    setGrid3LocationTopCenterPadding(destView);
                } else if (turnPosition == 2) {
                    setGrid3LocationTopRightPadding(destView);
                } else if (turnPosition == 3) {
                    setGrid3LocationBottomLeftPadding(destView);
                } else if (turnPosition == 4) {
                    setGrid3LocationBottomCenterPadding(destView);
                } else if (turnPosition == 5) {
                    setGrid3LocationBottomRightPadding(destView);
                }
            }
        } else {
            if (current_position == viewhead_position) {
                setGrid3LocationTopLeftPadding(destView);
            } else {
                int turnPosition = current_position - viewhead_position;
                if (turnPosition == 1) {
                    setGrid3LocationTopCenterPadding(destView);
                } else if (turnPosition == 2) {
                    setGrid3LocationTopRightPadding(destView);
                } else {
                    // Past six items, column is offset modulo 3 and the last row is found from the
                    // last three offsets, the same way as in the group-buy grid.
                    if (turnPosition % 3 == 0) {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationBottomLeftPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            setGrid3LocationBottomLeftPadding(destView);
                        } else if (turnPosition == holderList.size() - 1) {
                            setGrid3LocationBottomLeftPadding(destView);
                        } else {
                            setGrid3LocationCenterLeftPadding(destView);
                        }
                    } else if (turnPosition % 3 == 1) {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationCenterCenterPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            setGrid3LocationBottomCenterPadding(destView);
                        } else if (turnPosition == holderList.size() - 1) {
                            setGrid3LocationBottomCenterPadding(destView);
                        } else {
                            setGrid3LocationCenterCenterPadding(destView);
                        }
                    } else {
                        if (turnPosition == holderList.size() - 3) {
                            setGrid3LocationCenterRightPadding(destView);
                        } else if (turnPosition == holderList.size() - 2) {
                            setGrid3LocationCenterRightPadding(destView);
                        } else if (turnPosition == holderList.size() - 1) {
                            setGrid3LocationBottomRightPadding(destView);
                        } else {
                            setGrid3LocationCenterRightPadding(destView);
                        }
                    }
                }
            }
        }
    }


    /**
     * 三列格子中各位置的内边距
     */
    private void setGrid3LocationTopLeftPadding(View destView) {
        // Location helpers for a three-column grid: left cells use padding_30 and padding_3,
        // center cells padding_16_5 on both sides, right cells padding_3 and padding_30. In dp
        // that is 15 plus 1.5 and 8.25 plus 8.25, so every column loses 16.5 dp.
        destView.setPadding(padding_30, padding_30, padding_3, padding_10);
    }

    private void setGrid3LocationTopCenterPadding(View destView) {
        destView.setPadding(padding_16_5, padding_30, padding_16_5, padding_10);
    }

    private void setGrid3LocationTopRightPadding(View destView) {
        destView.setPadding(padding_3, padding_30, padding_30, padding_10);
    }

    private void setGrid3LocationCenterLeftPadding(View destView) {
        destView.setPadding(padding_30, padding_10, padding_3, padding_10);
    }

    private void setGrid3LocationCenterCenterPadding(View destView) {
        destView.setPadding(padding_16_5, padding_10, padding_16_5, padding_10);
    }

    private void setGrid3LocationCenterRightPadding(View destView) {
        destView.setPadding(padding_3, padding_10, padding_30, padding_10);
    }

    private void setGrid3LocationBottomLeftPadding(View destView) {
        destView.setPadding(padding_30, padding_10, padding_3, padding_30);
    }

    private void setGrid3LocationBottomCenterPadding(View destView) {
        destView.setPadding(padding_16_5, padding_10, padding_16_5, padding_30);
    }

    private void setGrid3LocationBottomRightPadding(View destView) {
        destView.setPadding(padding_3, padding_10, padding_30, padding_30);
    }

    public int getChildPagerCount() {

        // Returns the slide count from homePageData directly, or 0 when the data or its slide list
        // is null.
        if (homePageData == null) {
            return 0;
        }
        int imgSize = 0;
        if (homePageData.getSlide() != null) {
            imgSize = homePageData.getSlide().size();
        }
        return imgSize;
    }

    private void updateTypeHeader(ViewHolder viewHolder) {
        try {
            // The bound pager is published first, then carousel, adverts, VIP banner and
            // navigation are filled in order; an exception in any step is caught and printed and
            // skips the steps after it.
            pagerChild = viewHolder.pagerChild;
            updateHeaderCarousel(viewHolder);
            updateHeaderAdvertising(viewHolder);
            updateHeaderVipBuyEntrance(viewHolder);

            // Assumes at least four navigation entries; with fewer, or a null list, the index
            // error is caught below and the navigation slots stay unbound.
            viewHolder.tv_playing_0.setText(navigation.get(0).getName());
            viewHolder.tv_playing_1.setText(navigation.get(1).getName());
            viewHolder.tv_playing_2.setText(navigation.get(2).getName());
            viewHolder.tv_playing_3.setText(navigation.get(3).getName());

            // Navigation icons go through magicUrl with a fixed argument and then load with
            // GlideUtils.loadImageNoDef.
            String pic_0 = OssImgUrlParam.magicUrl(context, navigation.get(0).getPic(), 23);
            String pic_1 = OssImgUrlParam.magicUrl(context, navigation.get(1).getPic(), 23);
            String pic_2 = OssImgUrlParam.magicUrl(context, navigation.get(2).getPic(), 23);
            String pic_3 = OssImgUrlParam.magicUrl(context, navigation.get(3).getPic(), 23);

            GlideUtils.loadImageNoDef(context, pic_0, viewHolder.iv_playing_0);
            GlideUtils.loadImageNoDef(context, pic_1, viewHolder.iv_playing_1);
            GlideUtils.loadImageNoDef(context, pic_2, viewHolder.iv_playing_2);
            GlideUtils.loadImageNoDef(context, pic_3, viewHolder.iv_playing_3);

            // Each listener looks up navigation by index at click time and routes the entry
            // through handcraftSummary.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
