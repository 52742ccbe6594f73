/*
 * Pairs a BeanDiscoverItem with its position in one event object, so a receiver can tell both
 * which item changed and where it sits. The constructor sets both values, and the setters can
 * replace them later.
 */
package com.selbemex.crafter.sgkDiscover.event;

import com.selbemex.crafter.sgkDiscover.bean.BeanDiscoverItem;

public class EventBusPraiseAndCollect {
    private BeanDiscoverItem beanDiscoverItem;
    /**
     * The position is stored as given, with no range check.
     */
    private int position;
    public EventBusPraiseAndCollect(BeanDiscoverItem beanDiscoverItem, int position){
        this.beanDiscoverItem = beanDiscoverItem;
        this.position = position;
    }

    public BeanDiscoverItem getBeanDiscoverItem() {
        return beanDiscoverItem;
    }

    public void setBeanDiscoverItem(BeanDiscoverItem beanDiscoverItem) {
        this.beanDiscoverItem = beanDiscoverItem;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
