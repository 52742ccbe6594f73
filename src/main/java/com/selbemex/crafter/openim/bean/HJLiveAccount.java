/*
 * Holds the data payload of the live-account response as an Account with a uid and a token. All
 * fields are private and are read or written only through their getters and setters.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 直播账号(c=Bralefen&a=binding)的返回: status 200 时 data 带直播 uid 与 token
 */
public class HJLiveAccount extends BaseSerializableBean {
    private Account data;

    public Account getData() {
        return data;
    }

    public void setData(Account data) {
        this.data = data;
    }

    /**
     * Nested payload bean. Both values are plain strings and stay null until set.
     */
    public static class Account extends BaseSerializableBean {
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
