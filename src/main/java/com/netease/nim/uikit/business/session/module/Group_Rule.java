/*
 * Mutable holder for a group's rules: an experience-add value, a list of level bands and an honor
 * URL, with a nested type for each band's title, colours and experience range. Every field starts
 * null, and the getters return the stored references as they were set.
 */
package com.netease.nim.uikit.business.session.module;

import java.util.List;

public class Group_Rule {

    /**
     * Boxed rather than int, so an unset value stays null and a caller that unboxes it gets a
     * NullPointerException.
     */
    private Integer exp_add_rule;
    /**
     * The getter returns this same list object, so changes made through it show up here.
     */
    private List<Level_List> level_list;
    private String group_honor_url;

    public Integer getExp_add_rule() {
        return exp_add_rule;
    }

    public void setExp_add_rule(Integer exp_add_rule) {
        this.exp_add_rule = exp_add_rule;
    }

    public List<Level_List> getLevel_list() {
        return level_list;
    }

    public void setLevel_list(List<Level_List> level_list) {
        this.level_list = level_list;
    }


    public String getGroup_honor_url() {
        return group_honor_url;
    }

    public void setGroup_honor_url(String group_honor_url) {
        this.group_honor_url = group_honor_url;
    }

    /**
     * One level band. min_exp and max_exp are stored independently, and nothing here checks that
     * min is below max or that the bands in a list do not overlap.
     */
    public static class Level_List {
        private Integer level;
        private String level_title;
        private String title_color;
        private String title_bg;
        private Integer min_exp;
        private Integer max_exp;


        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getLevel_title() {
            return level_title;
        }

        public void setLevel_title(String level_title) {
            this.level_title = level_title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }

        public String getTitle_bg() {
            return title_bg;
        }

        public void setTitle_bg(String title_bg) {
            this.title_bg = title_bg;
        }

        public Integer getMin_exp() {
            return min_exp;
        }

        public void setMin_exp(Integer min_exp) {
            this.min_exp = min_exp;
        }

        public Integer getMax_exp() {
            return max_exp;
        }

        public void setMax_exp(Integer max_exp) {
            this.max_exp = max_exp;
        }
    }

}
