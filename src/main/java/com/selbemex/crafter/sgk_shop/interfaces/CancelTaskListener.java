/*
 * Single-method callback that reports a clicked item as an int position.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface CancelTaskListener {

    void onClick(int position);
}
