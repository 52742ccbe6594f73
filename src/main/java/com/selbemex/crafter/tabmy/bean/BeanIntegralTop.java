/*
 * Points and level summary: total points, level, progress within the current level and a detail
 * text.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 积分等级
 */
public class BeanIntegralTop {

    /**
     * integral is separate from current_score and is not derived from it here.
     */
    private int integral;
    private int level;
    /**
     * current_score and current_level_max are independent ints defaulting to 0. Nothing here
     * relates them, so a progress ratio computed from them must handle a max of 0.
     */
    private int current_score;
    private int current_level_max;
    private String integral_detail_text;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCurrent_score() {
        return current_score;
    }

    public void setCurrent_score(int current_score) {
        this.current_score = current_score;
    }

    public int getCurrent_level_max() {
        return current_level_max;
    }

    public void setCurrent_level_max(int current_level_max) {
        this.current_level_max = current_level_max;
    }

    public String getIntegral_detail_text() {
        return integral_detail_text;
    }

    public void setIntegral_detail_text(String integral_detail_text) {
        this.integral_detail_text = integral_detail_text;
    }

}
