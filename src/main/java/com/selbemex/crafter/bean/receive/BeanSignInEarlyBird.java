/*
 * Holds two public string fields, message and url, which callers read and write directly because
 * there are no accessors.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanSignInEarlyBird extends BaseSerializableBean {
    public String message;
    public String url;
}
