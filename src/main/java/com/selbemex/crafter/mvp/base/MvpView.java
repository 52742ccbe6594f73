package com.selbemex.crafter.mvp.base;

/************************************************************
 * package：com.selbemex.crafter.mvp.base
 * describe：View层接口基类，所有需要与业务逻辑直接接触的（包括Activity、Fragment）均需继承该接口
 *************************************************************/
public interface MvpView {
}
