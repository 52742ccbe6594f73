/*
 * Response bean whose data part holds an account's login name and password plus the isblack
 * string, all read-only. Status and info are inherited from BaseSerializableBean.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课堂环信账号
 */
public class BeanCurriclumHxInfo extends BaseSerializableBean {

    private HXInfo data;
    public static class HXInfo implements java.io.Serializable {
        private String username;
        private String password;
        private String isblack;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getIsblack() {
            return isblack;
        }
    }

    public HXInfo getData() {
        return data;
    }
}
