/*
 * Holds the state of one image slot: an int pic, an uploaded picture string, a hint string and
 * three boolean flags. The constructor fixes all six values, and setters can change them
 * afterwards.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

/**
 * @包名 com.selbemex.crafter.sgk_shop.bean.parttime
 */

public class UpImgBean {
    private int pic;
    private String upPic;
    private boolean isPic;
    private String hint;
    private boolean isAdd;
    private boolean isDelete;

    public UpImgBean(int pic, String upPic, boolean isPic, String hint, boolean isAdd, boolean isDelete) {
        this.pic = pic;
        this.upPic = upPic;
        this.isPic = isPic;
        this.hint = hint;
        this.isAdd = isAdd;
        this.isDelete = isDelete;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getUpPic() {
        return upPic;
    }

    public void setUpPic(String upPic) {
        this.upPic = upPic;
    }

    public boolean isPic() {
        return isPic;
    }

    /**
     * setPic is overloaded: the int form sets pic, while this boolean form sets isPic. Passing a
     * boolean instead of an int therefore changes a different field.
     */
    public void setPic(boolean pic) {
        isPic = pic;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isAdd() {
        return isAdd;
    }

    /**
     * This setter is named setIsAdd while its getter is isAdd, unlike setDelete paired with
     * isDelete. Tools that pair accessors by name may treat the two flags differently.
     */
    public void setIsAdd(boolean add) {
        isAdd = add;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
