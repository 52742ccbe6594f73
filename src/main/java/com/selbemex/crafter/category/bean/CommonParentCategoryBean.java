/*
 * Parent category row; AdapterBaseCategory's tap handling writes isSelect to mark the highlighted
 * entry.
 */
package com.selbemex.crafter.category.bean;

public class CommonParentCategoryBean {
    public String categoryId;
    public String categoryName;
    public String type;
    public boolean isSelect;
}
