/*
 * Single no-argument callback; implementers receive no data about the click.
 */
package com.selbemex.crafter.homepage.interf;

/**
 * 类描述：点击流动Header的回调
 */
public interface OnClickFlowHeaderListener {
    void onClickHeader();
}
