package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class DeliveryCompanyBean extends BaseSerializableBean {
}
