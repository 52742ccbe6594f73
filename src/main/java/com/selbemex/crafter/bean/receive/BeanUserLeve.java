/*
 * Holds a user's level, experience and the amount needed for the next level, all as strings.
 * Nothing here relates the three values, so a caller computing progress must parse each one and
 * handle null.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：用户等级与经验
 */
public class BeanUserLeve extends BaseSerializableBean {

    private String level;
    private String experience;
    private String next_level_need;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getNext_level_need() {
        return next_level_need;
    }

    public void setNext_level_need(String next_level_need) {
        this.next_level_need = next_level_need;
    }
}
