/*
 * Pairs a carousel's image list with the slide beans behind it.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 培训营 tab 的轮播分区：图片地址和对应的跳转数据
 */
public class BeanTabCourseSlide extends BaseSerializableBean {
    /**
     * bannerList and slideBeans are filled separately, and nothing here keeps their sizes equal.
     */
    private List<String> bannerList;
    /**
     * Elements are BeanTabCourse.DataBean.SlideBean, so each one carries its own pic as well as
     * type and detail.
     */
    private List<BeanTabCourse.DataBean.SlideBean> slideBeans;

    public List<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BeanTabCourse.DataBean.SlideBean> getSlideBeans() {
        return slideBeans;
    }

    public void setSlideBeans(List<BeanTabCourse.DataBean.SlideBean> slideBeans) {
        this.slideBeans = slideBeans;
    }
}
