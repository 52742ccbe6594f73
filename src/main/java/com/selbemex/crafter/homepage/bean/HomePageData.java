/*
 * Aggregates everything one home-page load needs: advertising lists, slides, navigation, live and
 * shop sections, and three topic lists. It also holds course, material and product market blocks,
 * a floating ad, a summary report picture and URL, and a flag for the goods details page. Every
 * field is private and reached through a matching getter and setter with no validation or copying,
 * so unset sections stay null, the boolean stays false, and readers must check before use. Getter
 * names follow the snake_case field names, such as getNew_advance and
 * isIf_show_goods_details_page.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanHomeSlide;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialMarket;

import java.util.List;

public class HomePageData extends BaseSerializableBean {

    //banner栏目下所有广告
    private List<Advertising> indexAdvert;
    private List<Advertising> new_advance;     //推荐广告
    private HPHotLive live;                    //直播
    private BeanShopGoods shop_goods;          //商品
    private Advertising floating_door;         //浮动广告信息
    private String summary_report_pic;         //综述报告img
    private String summary_report_url;         //综述报告url
    private boolean if_show_goods_details_page;//商品详情是否展示三个区域
    private MembersOpenedBean membersOpened;    //首页会员开通，对应接口membersOpened字段
    /**
     * Slide entries use BeanHomeSlide from the shared receive package, unlike the section beans
     * defined alongside this class.
     */
    private List<BeanHomeSlide> slide;
    private List<NavigationBean> navigation;
    private List<AdvanceBean> advance;
    /**
     * group holds camp entries (HPCampBean) while groupBy holds goods entries (HPGoodsBean), so
     * the two similar names carry different types.
     */
    private List<HPCampBean> group;
    private List<HPCrowdFBean> crowdFunding;
    private List<HPGoodsBean> groupBy;
    /**
     * courseTopic, shijiTopic and hotTopic all share HotTopicBean; only the field a list arrives
     * in tells them apart.
     */
    private List<HotTopicBean> courseTopic;
    private List<HotTopicBean> shijiTopic;
    private List<HotTopicBean> hotTopic;
    private CourseChoiceness courseChoiceness;
    private MaterialMarket materialMarket;
    private ProductMarket productMarket;

    /**
     * Returns the stored list reference itself, so a caller that sorts or trims it changes what
     * every later getIndexAdvert call sees.
     */
    public List<Advertising> getIndexAdvert() {
        return indexAdvert;
    }

    public void setIndexAdvert(List<Advertising> indexAdvert) {
        this.indexAdvert = indexAdvert;
    }

    public List<Advertising> getNew_advance() {
        return new_advance;
    }

    public void setNew_advance(List<Advertising> new_advance) {
        this.new_advance = new_advance;
    }

    public HPHotLive getLive() {
        return live;
    }

    public void setLive(HPHotLive live) {
        this.live = live;
    }

    public BeanShopGoods getShop_goods() {
        return shop_goods;
    }

    public void setShop_goods(BeanShopGoods shop_goods) {
        this.shop_goods = shop_goods;
    }

    public Advertising getFloating_door() {
        return floating_door;
    }

    public void setFloating_door(Advertising floating_door) {
        this.floating_door = floating_door;
    }

    public String getSummary_report_pic() {
        return summary_report_pic;
    }

    public void setSummary_report_pic(String summary_report_pic) {
        this.summary_report_pic = summary_report_pic;
    }

    public String getSummary_report_url() {
        return summary_report_url;
    }

    public void setSummary_report_url(String summary_report_url) {
        this.summary_report_url = summary_report_url;
    }

    /**
     * Defaults to false when never set, since a primitive boolean cannot be null; InfoFlowsData
     * carries a field of the same name.
     */
    public boolean isIf_show_goods_details_page() {
        return if_show_goods_details_page;
    }

    public void setIf_show_goods_details_page(boolean if_show_goods_details_page) {
        this.if_show_goods_details_page = if_show_goods_details_page;
    }

    /**
     * May be null when no membership block was supplied, so callers must check before reading from
     * it.
     */
    public MembersOpenedBean getMembersOpened() {
        return membersOpened;
    }

    public void setMembersOpened(MembersOpenedBean membersOpened) {
        this.membersOpened = membersOpened;
    }

    /**
     * Like the other list getters here, this returns the live reference, not a copy, and null when
     * the list is unset.
     */
    public List<BeanHomeSlide> getSlide() {
        return slide;
    }

    public void setSlide(List<BeanHomeSlide> slide) {
        this.slide = slide;
    }

    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<NavigationBean> navigation) {
        this.navigation = navigation;
    }

    public List<AdvanceBean> getAdvance() {
        return advance;
    }

    public void setAdvance(List<AdvanceBean> advance) {
        this.advance = advance;
    }

    public List<HPCampBean> getGroup() {
        return group;
    }

    public void setGroup(List<HPCampBean> group) {
        this.group = group;
    }

    public List<HPCrowdFBean> getCrowdFunding() {
        return crowdFunding;
    }

    public void setCrowdFunding(List<HPCrowdFBean> crowdFunding) {
        this.crowdFunding = crowdFunding;
    }

    public List<HPGoodsBean> getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(List<HPGoodsBean> groupBy) {
        this.groupBy = groupBy;
    }

    public List<HotTopicBean> getCourseTopic() {
        return courseTopic;
    }

    public void setCourseTopic(List<HotTopicBean> courseTopic) {
        this.courseTopic = courseTopic;
    }

    public List<HotTopicBean> getShijiTopic() {
        return shijiTopic;
    }

    public void setShijiTopic(List<HotTopicBean> shijiTopic) {
        this.shijiTopic = shijiTopic;
    }

    public List<HotTopicBean> getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(List<HotTopicBean> hotTopic) {
        this.hotTopic = hotTopic;
    }

    /**
     * The nested course block keeps its own header and lists; this getter returns it as it is,
     * without checking that any inner list is present.
     */
    public CourseChoiceness getCourseChoiceness() {
        return courseChoiceness;
    }

    public void setCourseChoiceness(CourseChoiceness courseChoiceness) {
        this.courseChoiceness = courseChoiceness;
    }

    public MaterialMarket getMaterialMarket() {
        return materialMarket;
    }

    public void setMaterialMarket(MaterialMarket materialMarket) {
        this.materialMarket = materialMarket;
    }

    /**
     * Returns the ProductMarket, whose public fields, unlike this class, are read and written
     * directly.
     */
    public ProductMarket getProductMarket() {
        return productMarket;
    }

    public void setProductMarket(ProductMarket productMarket) {
        this.productMarket = productMarket;
    }
}
