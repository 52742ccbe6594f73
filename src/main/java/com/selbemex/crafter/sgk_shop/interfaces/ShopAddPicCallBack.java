/*
 * Three callbacks: a request to add a picture, and a click or a delete by position.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

/**
 * 添加图片及图片点击回调
 */
public interface ShopAddPicCallBack {
    public void onClickAddPic();
    public void onClickPic(int position);
    public void onDeletePic(int position);
}
