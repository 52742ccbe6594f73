/*
 * Serializable holder of four String values, each read and written through a plain getter and
 * setter that performs no checks or conversion.
 */
package com.selbemex.crafter.homepage.bean.vip;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class UserBean extends BaseSerializableBean {

    private String userPic;
    private String uname;
    /**
     * The underscore in this field's name carries over into getVip_type and setVip_type.
     */
    private String vip_type;
    /**
     * Stored as a String as given, so nothing in this class parses or formats the time.
     */
    private String formatTime;

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }
}
