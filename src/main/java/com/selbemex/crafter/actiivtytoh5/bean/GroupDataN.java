/*
 * Groups the three kinds of team side by side: normal, 体验团 and 拼团.
 */
package com.selbemex.crafter.actiivtytoh5.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 新团结构
 */
public class GroupDataN extends BaseSerializableBean {
    public GroupBeanNormal normal_group;// 普通团
    public GroupBeanAudition audition_group;// 体验团
    public GroupBeanBooking pt_group;// 拼团
}
