/*
 * One day in the sign-in strip: a label, a base score, an extra score and a state code.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 签到日: state 0 未签, 1 今天, 2 已签
 */
public class BeanIntegralSignInItem {

    private String name;
    private int score;
    /**
     * extra_score is kept apart from score; nothing here adds them, and both default to 0.
     */
    private int extra_score;
    /**
     * state defaults to 0 when unset; values outside those listed get no handling here.
     */
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getExtra_score() {
        return extra_score;
    }

    public void setExtra_score(int extra_score) {
        this.extra_score = extra_score;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
