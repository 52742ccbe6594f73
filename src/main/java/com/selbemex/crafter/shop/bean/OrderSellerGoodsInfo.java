/*
 * Describes one seller item by an id, a hand_id, a picture, a subject, and separate sale flags and
 * prices for the material and pro variants, all as strings. Two booleans, layoutMaterialEditing
 * and layoutProductEditing, start false and change only through their own setters. They sit beside
 * the string data and are set independently of it and of each other.
 */
package com.selbemex.crafter.shop.bean;

public class OrderSellerGoodsInfo {

    private static final long serialVersionUID = 8031849821879577046L;
    /**
     * Starts false and changes only through setLayoutMaterialEditing; toString leaves it out, as
     * it does its product counterpart.
     */
    private boolean layoutMaterialEditing = false;
    private boolean layoutProductEditing = false;
    private String _id;
    private String hand_id;
    private String host_pic;
    private String subject;
    /**
     * The sale flags are strings, not booleans, so callers compare text rather than test truth,
     * and must handle null.
     */
    private String is_sale_material;
    private String is_sale_pro;
    /**
     * Both prices are text and need parsing before any arithmetic; no format is enforced here.
     */
    private String price_material;
    private String price_pro;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIs_sale_material() {
        return is_sale_material;
    }

    public void setIs_sale_material(String is_sale_material) {
        this.is_sale_material = is_sale_material;
    }

    public String getIs_sale_pro() {
        return is_sale_pro;
    }

    public void setIs_sale_pro(String is_sale_pro) {
        this.is_sale_pro = is_sale_pro;
    }

    public String getPrice_material() {
        return price_material;
    }

    public void setPrice_material(String price_material) {
        this.price_material = price_material;
    }

    public String getPrice_pro() {
        return price_pro;
    }

    public void setPrice_pro(String price_pro) {
        this.price_pro = price_pro;
    }

    public boolean isLayoutMaterialEditing() {
        return layoutMaterialEditing;
    }

    public void setLayoutMaterialEditing(boolean layoutMaterialEditing) {
        this.layoutMaterialEditing = layoutMaterialEditing;
    }

    public boolean isLayoutProductEditing() {
        return layoutProductEditing;
    }

    public void setLayoutProductEditing(boolean layoutProductEditing) {
        this.layoutProductEditing = layoutProductEditing;
    }

    @Override
    public String toString() {
        // Prints the eight string fields in name order, from _id through subject. Neither editing
        // flag is included, so two items that differ only in those flags print the same.
        return "OrderSellerGoodsInfo [_id=" + _id + ", hand_id=" + hand_id + ", host_pic=" + host_pic + ", is_sale_material="
                + is_sale_material + ", is_sale_pro=" + is_sale_pro + ", price_material=" + price_material + ", price_pro="
                + price_pro + ", subject=" + subject + "]";
    }

}
