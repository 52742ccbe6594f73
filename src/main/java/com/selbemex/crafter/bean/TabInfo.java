/*
 * Holds the text values for a row of five indexed icon slots plus background and text colours, all
 * as plain strings. Each field has a matching getter and setter that return and store the value
 * exactly as given, with no checks. Null, empty or malformed values therefore pass through
 * unchanged, and every field stays null until it is set. There is no indexed access, so adding a
 * slot means adding another field pair and its accessors.
 */
package com.selbemex.crafter.bean;

public class TabInfo extends BaseSerializableBean{
    /**
     * Slots are numbered 0 to 4, and each slot has a normal and a select string. Callers that pick
     * a slot by number must map the index to the right getter themselves.
     */
    private String icon_0_normal;
    private String icon_0_select;
    private String icon_1_normal;
    private String icon_1_select;
    private String icon_2_normal;
    private String icon_2_select;
    private String icon_3_normal;
    private String icon_3_select;
    private String icon_4_normal;
    private String icon_4_select;
    /**
     * The background is kept as two separate strings, a picture and a colour. Nothing here decides
     * which one wins when both are set.
     */
    private String background_pic;
    private String background_color;
    /**
     * The text colours form a default and select pair, like the icon pairs above.
     */
    private String textColor_default;
    private String textColor_select;

    public String getIcon_0_normal() {
        return icon_0_normal;
    }

    public void setIcon_0_normal(String icon_0_normal) {
        this.icon_0_normal = icon_0_normal;
    }

    public String getIcon_0_select() {
        return icon_0_select;
    }

    public void setIcon_0_select(String icon_0_select) {
        this.icon_0_select = icon_0_select;
    }

    public String getIcon_1_normal() {
        return icon_1_normal;
    }

    public void setIcon_1_normal(String icon_1_normal) {
        this.icon_1_normal = icon_1_normal;
    }

    public String getIcon_1_select() {
        return icon_1_select;
    }

    public void setIcon_1_select(String icon_1_select) {
        this.icon_1_select = icon_1_select;
    }

    public String getIcon_2_normal() {
        return icon_2_normal;
    }

    public void setIcon_2_normal(String icon_2_normal) {
        this.icon_2_normal = icon_2_normal;
    }

    public String getIcon_2_select() {
        return icon_2_select;
    }

    public void setIcon_2_select(String icon_2_select) {
        this.icon_2_select = icon_2_select;
    }

    public String getIcon_3_normal() {
        return icon_3_normal;
    }

    public void setIcon_3_normal(String icon_3_normal) {
        this.icon_3_normal = icon_3_normal;
    }

    public String getIcon_3_select() {
        return icon_3_select;
    }

    public void setIcon_3_select(String icon_3_select) {
        this.icon_3_select = icon_3_select;
    }

    public String getIcon_4_normal() {
        return icon_4_normal;
    }

    public void setIcon_4_normal(String icon_4_normal) {
        this.icon_4_normal = icon_4_normal;
    }

    public String getIcon_4_select() {
        return icon_4_select;
    }

    public void setIcon_4_select(String icon_4_select) {
        this.icon_4_select = icon_4_select;
    }

    public String getBackground_pic() {
        return background_pic;
    }

    public void setBackground_pic(String background_pic) {
        this.background_pic = background_pic;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getTextColor_default() {
        return textColor_default;
    }

    public void setTextColor_default(String textColor_default) {
        this.textColor_default = textColor_default;
    }

    public String getTextColor_select() {
        return textColor_select;
    }

    public void setTextColor_select(String textColor_select) {
        this.textColor_select = textColor_select;
    }
}
