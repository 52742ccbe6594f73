/*
 * Single no-argument callback; implementers must hold any item context themselves.
 */
package com.selbemex.crafter.homepage.interf;

/**
 * 描述：首页标签item点击事件
 */

public interface SgkAction {
    void onClickPopButton();
}
