/*
 * Title row data whose constructor sets type, title, description and look_all_list; isTop starts
 * false and the two link fields stay null until assigned directly.
 */
package com.selbemex.crafter.bean;

public class BeanCommonTitle extends BaseSerializableBean {
    public int type; // 这个type只能用来标题还是小标题之类的判断，不能做listview的type
    public String title; // 标题
    public String description; // 小标题
    public String look_all_list; // 查看全部列表

    public boolean isTop; // 是否需要上边距
    public String link_type; // 跳转路径字段
    public String link_info; // 跳转路径字段

    public BeanCommonTitle(int type, String title, String description, String look_all_list) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.look_all_list = look_all_list;
    }
}
