package com.selbemex.crafter.category.fragment;

public interface ChildAction<T> {
    void notifyData(T childBeans);
    void setParentFragment(CategoryBaseFragment<T> parent);
    void parentGetDataFinish();
}
