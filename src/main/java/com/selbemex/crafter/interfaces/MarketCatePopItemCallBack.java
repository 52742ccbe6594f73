/*
 * Reports a chosen category with its parent id and category list, or asks to reset the
 * second-level list under a parent.
 */
package com.selbemex.crafter.interfaces;

import com.selbemex.crafter.make.dao.domain.CourseCate;

import java.util.List;

public interface MarketCatePopItemCallBack {
    void clickItem(String name, String id,String pid, List<CourseCate> cates);

    void resetSecondCate(String pid, String pname, List<CourseCate> cates);
}
