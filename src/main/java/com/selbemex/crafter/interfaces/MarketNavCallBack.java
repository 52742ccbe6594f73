/*
 * Reports a selected entry as parent category, second-level category and a further id.
 */
package com.selbemex.crafter.interfaces;

public interface MarketNavCallBack {
    void navSelected(String courseCatePid, String courseCatePname, String secondCateId, String secondCateName,String id);
}
