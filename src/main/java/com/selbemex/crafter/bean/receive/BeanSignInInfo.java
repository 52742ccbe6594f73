/*
 * Carries sign-in data: a user id, the last sign-in time and date, the streak count and scores,
 * plus nested objects for the day's activity text, an early-bird activity, an advert and a
 * score-shop entry. Every field is private and is reached only through its getter and setter, and
 * none of these check or convert values. Counts and scores are kept as strings, so any arithmetic
 * on them must parse them first. The nested ScoreShopBean groups a type, name, link type, link
 * info and a Detail.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.Detail;

/**
 * 签到信息
 */
public class BeanSignInInfo extends BaseSerializableBean {
    private String uid;
    /**
     * Held as a primitive long, so it reads 0 until set, while the string fields read null until
     * set.
     */
    private long last_signin_time;
    private String last_signin_date;
    private String signIn_num; // 已连续签到天数
    private String tomorrow_score; // 明天签到能获得的积分
    private String add_score; // 本次签到获得的积分

    //当天显示的签到信息
    private String activity;
    //签到早起达人的活动
    private BeanSignInEarlyBird clock_activity;

    /**
     * Returned by getAdvert exactly as stored, so it is null until setAdvert is called.
     */
    private Advertising advert;

    /**
     * Returned by getScore_shop exactly as stored, so callers must check for null before reading
     * its fields.
     */
    private ScoreShopBean score_shop;


    public ScoreShopBean getScore_shop() {
        return score_shop;
    }

    public void setScore_shop(ScoreShopBean score_shop) {
        this.score_shop = score_shop;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLast_signin_time(long last_signin_time) {
        this.last_signin_time = last_signin_time;
    }

    public void setLast_signin_date(String last_signin_date) {
        this.last_signin_date = last_signin_date;
    }

    public void setSignIn_num(String signIn_num) {
        this.signIn_num = signIn_num;
    }

    public void setTomorrow_score(String tomorrow_score) {
        this.tomorrow_score = tomorrow_score;
    }

    public void setAdd_score(String add_score) {
        this.add_score = add_score;
    }

    public String getUid() {
        return uid;
    }

    public long getLast_signin_time() {
        return last_signin_time;
    }

    public String getLast_signin_date() {
        return last_signin_date;
    }

    public String getSignIn_num() {
        return signIn_num;
    }

    public String getTomorrow_score() {
        return tomorrow_score;
    }

    public String getAdd_score() {
        return add_score;
    }

    public Advertising getAdvert() {
        return advert;
    }

    public void setAdvert(Advertising advert) {
        this.advert = advert;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public BeanSignInEarlyBird getClock_activity() {
        return clock_activity;
    }

    public void setClock_activity(BeanSignInEarlyBird clock_activity) {
        this.clock_activity = clock_activity;
    }

    /**
     * Prints only the six scalar fields, leaving activity, clock_activity, advert and score_shop
     * out of the output.
     */
    @Override
    public String toString() {
        return "BeanSignInInfo{" +
                "add_score='" + add_score + '\'' +
                ", uid='" + uid + '\'' +
                ", last_signin_time=" + last_signin_time +
                ", last_signin_date='" + last_signin_date + '\'' +
                ", signIn_num='" + signIn_num + '\'' +
                ", tomorrow_score='" + tomorrow_score + '\'' +
                '}';
    }


    /**
     * Static nested class, so it can be created without an outer BeanSignInInfo instance, and
     * unlike the outer class it extends nothing.
     */
    public static class ScoreShopBean {

        private String type;
        private String name;
        private String link_type;
        private String link_info;

        /**
         * Stored by reference, so getDetail returns the same instance that setDetail received.
         */
        private Detail detail;

        public Detail getDetail() {
            return detail;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink_type() {
            return link_type;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }

        public String getLink_info() {
            return link_info;
        }

        public void setLink_info(String link_info) {
            this.link_info = link_info;
        }
    }
}
