package com.selbemex.crafter.goodsReleased.bean;

import java.io.Serializable;

/**
 * Description : 可序列化的基类Bean
 */

public class BeanBaseSerializable implements Serializable {
}
