package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * @Name: BeanSgkLoadMore
 * @Description: 数据加载在更多中的实体类
 */
public class BeanSgkLoadMore extends BaseSerializableBean {
}
