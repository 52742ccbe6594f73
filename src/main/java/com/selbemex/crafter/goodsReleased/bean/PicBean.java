/*
 * Holds a picture reference with its original width and height. The sizes are strings, so code
 * that needs a ratio must parse them and handle null or non-numeric values.
 */
package com.selbemex.crafter.goodsReleased.bean;


/**
 * 商品图片及原图尺寸
 */
public class PicBean extends BeanBaseSerializable {
    private String pic;
    private String width;
    private String height;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
