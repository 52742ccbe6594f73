/*
 * Groups one goods section, such as daily new goods or hot picks, as an HPBaseInfo header plus a
 * list of GoodsBean entries. Both stay null until set, so a reader must handle a missing header or
 * list.
 */
package com.selbemex.crafter.baichuan.beans.product;

import java.util.List;

import com.selbemex.crafter.homepage.bean.HPBaseInfo;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsBean;

import java.io.Serializable;

/** 每日新品、热卖精选：标题信息和商品列表 */
public class DailyNewGoods implements Serializable {

    private HPBaseInfo baseInfo;
    private List<GoodsBean> goods;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

}
