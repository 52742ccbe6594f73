/*
 * Holds a user's verification data under data as strings, plus a list of identity image strings,
 * with error_msg beside them.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 认证信息
 */

public class HJAuthenticationInfo extends BaseSerializableBean{

        public DataBean data;

        /**
         * Unlike the outer class, DataBean does not extend BaseSerializableBean.
         */
        public static class DataBean {

            public String realname;
            public String mobile;
            public String account;
            public String identity_code;
            public String im;
            public String error_msg;
            /**
             * Stored next to identity_image, the list of image strings below.
             */
            public String image_domain;
            public List<String> identity_image;
        }
}
