/*
 * Holds sale settings as four strings: a price and a sale flag for materials, and a price and a
 * sale flag for products. Every field starts as an empty string, so getters return "" rather than
 * null until set.
 */
package com.selbemex.crafter.make.bean;

import java.io.Serializable;

public class CoursemakeBusiness implements Serializable {
    /**
     * Keep this fixed while serialized forms must stay readable; changing it makes older ones fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String price_material = "";
    private String is_sale_material = "";
    private String price_pro = "";
    private String is_sale_pro = "";

    public String getPrice_material() {
        return price_material;
    }

    public void setPrice_material(String price_material) {
        this.price_material = price_material;
    }

    public String getIs_sale_material() {
        return is_sale_material;
    }

    public void setIs_sale_material(String is_sale_material) {
        this.is_sale_material = is_sale_material;
    }

    public String getPrice_pro() {
        return price_pro;
    }

    public void setPrice_pro(String price_pro) {
        this.price_pro = price_pro;
    }

    public String getIs_sale_pro() {
        return is_sale_pro;
    }

    public void setIs_sale_pro(String is_sale_pro) {
        this.is_sale_pro = is_sale_pro;
    }

}
