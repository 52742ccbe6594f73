package com.selbemex.crafter.course.bean.ClassDetailInfo;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 点赞/收藏结果，只看 status
 */
public class BeanPraiseOrCollect extends BaseSerializableBean {

}
