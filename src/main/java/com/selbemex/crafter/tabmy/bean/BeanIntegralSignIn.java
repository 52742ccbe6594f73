/*
 * Holds sign-in state: an is_sign flag, the scores add_score and get_score, once_day, sign_num,
 * the last sign-in as both a long time and a string date, and a list of BeanIntegralSignInItem.
 * Everything is a stored value with plain accessors.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

import java.util.List;

/**
 * @desc 签到状态Bean
 */

public class BeanIntegralSignIn extends BeanBaseSerializable {
    /**
     * A long, so it can hold counts beyond the int range of add_time in BeanIntegralDailyTaskItem.
     */
    private long last_signin_time;

    /**
     * An int rather than a boolean; the getter returns the raw number, so callers compare it with
     * the values they expect.
     */
    private int is_sign;
    private int add_score;
    private int get_score;
    private int once_day;
    private int sign_num;
    /**
     * Set separately from last_signin_time; nothing here keeps the string date and the long time
     * consistent.
     */
    private String last_signin_date;
    private List<BeanIntegralSignInItem> list;

    public int getIs_sign() {
        return is_sign;
    }

    public long getLast_signin_time() {
        return last_signin_time;
    }

    public void setLast_signin_time(long last_signin_time) {
        this.last_signin_time = last_signin_time;
    }

    public String getLast_signin_date() {
        return last_signin_date;
    }

    public void setLast_signin_date(String last_signin_date) {
        this.last_signin_date = last_signin_date;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getAdd_score() {
        return add_score;
    }

    public void setAdd_score(int add_score) {
        this.add_score = add_score;
    }

    public int getGet_score() {
        return get_score;
    }

    public void setGet_score(int get_score) {
        this.get_score = get_score;
    }

    public int getOnce_day() {
        return once_day;
    }

    public void setOnce_day(int once_day) {
        this.once_day = once_day;
    }

    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }

    public List<BeanIntegralSignInItem> getList() {
        return list;
    }

    public void setList(List<BeanIntegralSignInItem> list) {
        this.list = list;
    }
}
