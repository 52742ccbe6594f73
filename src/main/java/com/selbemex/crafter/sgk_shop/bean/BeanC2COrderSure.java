/*
 * Groups the data for confirming a C2C order: a list of addresses plus one GoodInfoBean
 * summarizing the goods. Both start null, and the getters return the stored instances unchanged.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.shop.bean.Address;
import java.io.Serializable;
import java.util.List;

/**
 * C2C确认订单
 */
public class BeanC2COrderSure implements Serializable {
    /**
     * The whole list as received; nothing here picks which address is used.
     */
    private List<Address> address;
    private GoodInfoBean goodInfo;

    public List<Address> getAddress() {
        return address;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public GoodInfoBean getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(GoodInfoBean goodInfo) {
        this.goodInfo = goodInfo;
    }

    /**
     * Four strings only. The price stays unparsed text, and no quantity or total is held here.
     */
    public static class GoodInfoBean implements Serializable {
        private String title;
        private String pic;
        private String price;
        private String uname;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }
}
