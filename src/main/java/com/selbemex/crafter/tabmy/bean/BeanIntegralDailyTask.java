/*
 * Pairs scoreSum and completeSum totals with a list of BeanIntegralDailyTaskItem entries. The
 * totals are stored values: nothing here sums or counts the list, so they reflect only what was
 * set.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

import java.util.List;

public class BeanIntegralDailyTask extends BeanBaseSerializable {
    private int scoreSum;
    private int completeSum;
    private List<BeanIntegralDailyTaskItem> list;

    public int getScoreSum() {
        return scoreSum;
    }

    public void setScoreSum(int scoreSum) {
        this.scoreSum = scoreSum;
    }

    public int getCompleteSum() {
        return completeSum;
    }

    public void setCompleteSum(int completeSum) {
        this.completeSum = completeSum;
    }

    public List<BeanIntegralDailyTaskItem> getList() {
        return list;
    }

    public void setList(List<BeanIntegralDailyTaskItem> list) {
        this.list = list;
    }
}
