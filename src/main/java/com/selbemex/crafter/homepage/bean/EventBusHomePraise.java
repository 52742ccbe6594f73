/*
 * Pairs a BeanHomeBottom.DataBean.ListBean item with an int position, both passed to the
 * constructor and replaceable through setters.
 */
package com.selbemex.crafter.homepage.bean;

public class EventBusHomePraise {
    private BeanHomeBottom.DataBean.ListBean listBean;
    private int position;

    /**
     * Stores the item reference as given, without copying, so a receiver that edits it edits the
     * sender's object too; position is not range-checked.
     */
    public EventBusHomePraise(BeanHomeBottom.DataBean.ListBean listBean, int position) {
        this.listBean = listBean;
        this.position = position;
    }

    public BeanHomeBottom.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(BeanHomeBottom.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
