/*
 * Holds one selectable SKU option: a key id, a nested list of value ids, a string copy of a value,
 * and a selection flag that is set through accessors or directly.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import java.util.List;

/**
 * @包名 com.selbemex.crafter.sgk_shop.bean.parttime
 * @描述 手工兼职商品选择添加
 */

public class ManualPartTimeSkuKeyValueBean {
    private int k_id;
    private List<List<String>> v_id;
    private String v_id_copy;
    /*
     *自定义添加，是否选中标识
     */
    public boolean isChoose;

    public int getK_id() {
        return k_id;
    }

    public void setK_id(int k_id) {
        this.k_id = k_id;
    }

    public List<List<String>> getV_id() {
        return v_id;
    }

    public void setV_id(List<List<String>> v_id) {
        this.v_id = v_id;
    }

    public boolean getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean choose) {
        isChoose = choose;
    }

    public String getV_id_copy() {
        return v_id_copy;
    }

    public void setV_id_copy(String v_id_copy) {
        this.v_id_copy = v_id_copy;
    }

    /**
     * Sets only the id, the name copy and the flag, so v_id stays null until setV_id runs. A null
     * isChoose throws NullPointerException when it is unboxed.
     */
    public ManualPartTimeSkuKeyValueBean(int id, String name, Boolean isChoose) {
        k_id = id;
        v_id_copy = name;
        this.isChoose = isChoose;
    }

}
