/*
 * Holds the single request path for deleting a circle topic.
 */
package com.selbemex.crafter.api.contants;

/**
 * 社群接口
 */
public interface HandCircleApi {
    String DELETE_HAND_CIRCLE = "index.php?c=HandCircle&a=del";//删除主题
}
