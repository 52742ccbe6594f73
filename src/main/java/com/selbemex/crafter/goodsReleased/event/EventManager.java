/*
 * Static helper that hands a published-image event to the default EventBus, which delivers it to
 * the subscribers registered for that event type.
 */
package com.selbemex.crafter.goodsReleased.event;

import com.selbemex.crafter.goodsReleased.event.bean.EventPublishedImage;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：事件邮差
 */

public class EventManager {
    /**
     * 更新发布的图片的信息
     * @param eventPublishedImage
     */
    public static void postImageInfoListUpdate(EventPublishedImage eventPublishedImage){
        EventBus.getDefault().post(eventPublishedImage);
    }
}
