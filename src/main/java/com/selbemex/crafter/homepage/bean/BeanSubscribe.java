/*
 * Exposes a public list of InfoTag entries under data, without accessors.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanSubscribe extends BaseSerializableBean{

public List<InfoTag> data;

}
