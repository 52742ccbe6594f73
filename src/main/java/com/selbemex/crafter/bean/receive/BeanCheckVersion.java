/*
 * Result of the version check: a_code holds the latest version, a_file the install package
 * address, and vip_type is carried alongside. All three are strings.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：版本检查结果：最新版本号与安装包地址
 */
public class BeanCheckVersion extends BaseSerializableBean {

    /**
     * Because a_code is a string, it must be parsed before it can be compared with the installed
     * version.
     */
    private String a_code;
    private String a_file;
    private String vip_type;

    public String getA_code() {
        return a_code;
    }

    public void setA_code(String a_code) {
        this.a_code = a_code;
    }

    public String getA_file() {
        return a_file;
    }

    public void setA_file(String a_file) {
        this.a_file = a_file;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }
}
