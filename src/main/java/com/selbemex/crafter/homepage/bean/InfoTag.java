/*
 * Tag record holding id and name pairs, a subscription flag and a code field, all Strings. It does
 * not extend BaseSerializableBean.
 */
package com.selbemex.crafter.homepage.bean;

//信息流tag infoFlow
public class InfoTag {
    //-----------关注相关------------
    public String name;
    public String id;
    public String tag_name;
    public String tag_id;
    public String is_subscribe;

    //--------搜索相关--------
    public String code;

}
