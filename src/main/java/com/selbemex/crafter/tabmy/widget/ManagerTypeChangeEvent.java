/*
 * Plain event object that carries three flags, a resold flag and a goods item. It is built with
 * the no-argument constructor and filled through its public fields.
 */
package com.selbemex.crafter.tabmy.widget;

import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;

public class ManagerTypeChangeEvent {

    public boolean isDown;//是否初始化下架
    public boolean isUp;//是否初始化上架
    public boolean isEdit;//是否初始化编辑

    public BeanPersonalGood beanPersonalGood;
    public boolean isReSold;

    public ManagerTypeChangeEvent() {
    }
}
