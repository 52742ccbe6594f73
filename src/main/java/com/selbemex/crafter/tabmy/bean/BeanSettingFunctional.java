/*
 * One row of a settings or profile list. The four-argument constructor forwards to the
 * five-argument one with a null msg. Neither sets subTitle, img or drawableResId, so those must be
 * set afterwards if used.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 设置页和我的页面的一个功能项: 标题、副标题、提示文字、图标, 显示类型和点击用的 id
 */
public class BeanSettingFunctional {

    private String title;
    private String subTitle;
    private String msg;
    private String img;
    /**
     * drawableResId defaults to 0, which is never a valid Android resource id, so 0 here means no
     * local icon was set.
     */
    private int drawableResId;
    private int showType;
    private int itemId;
    /**
     * tenLine is only stored; nothing in this class reads it beyond its getter.
     */
    private boolean tenLine;

    /**
     * Leaves every field at its default: null strings, 0 ints and a false flag.
     */
    public BeanSettingFunctional() {
    }

    public BeanSettingFunctional(String title, int showType, int itemId, boolean tenLine) {
        // Example: new BeanSettingFunctional("About", 1, 7, true) yields msg null, showType 1,
        // itemId 7 and tenLine true.
        this(title, null, showType, itemId, tenLine);
    }

    public BeanSettingFunctional(String title, String msg, int showType, int itemId, boolean tenLine) {
        this.title = title;
        this.msg = msg;
        this.showType = showType;
        this.itemId = itemId;
        this.tenLine = tenLine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isTenLine() {
        return tenLine;
    }

    public void setTenLine(boolean tenLine) {
        this.tenLine = tenLine;
    }
}
