/*
 * Builds the JSON array strings for placing orders, using Gson's JsonArray and JsonObject. Each
 * array element is one shop's order: a "goods" array of good_id, quantity and sku_id objects plus
 * the shop_id. buyShopJsonToString wraps a single item for a direct purchase. returnPayInfo
 * gathers the checked SKUs from a cart list, and returnPayInfoToPay rebuilds the payload from
 * submitted order data with remarks and coupons. The methods share no state.
 */
package com.selbemex.crafter.sgk_shop.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbemex.crafter.sgk_shop.bean.BeanShopCartList;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission;

import java.util.List;

/**
 * description：拼JSON格式的字符串
 */

public class JsonToStringUtils {
    /**
     * Direct-purchase payload with one shop entry holding exactly one goods item; for example, sku
     * 5 with quantity 2 gives
     * [{"goods":[{"sku_id":5,"quantity":2,"good_id":…}],"shop_id":…,"user_remarks":…}].
     */
    public static String  buyShopJsonToString(int sku_id ,int quantity,int good_id,int shop_id,String str,int coupon_id){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sku_id", sku_id);
        jsonObject.addProperty("quantity",quantity);
        jsonObject.addProperty("good_id",good_id);

        JsonArray jsonArray = new JsonArray();
        jsonArray.add(jsonObject);

        JsonObject jsonObjectA = new JsonObject();
        jsonObjectA.add("goods", jsonArray);
        jsonObjectA.addProperty("shop_id", shop_id);
        jsonObjectA.addProperty("user_remarks", str);
        // A coupon_id of zero or below leaves the key out entirely, so callers pass 0 when there
        // is no coupon.
        if(coupon_id>0)
            jsonObjectA.addProperty("coupon_id", coupon_id);

        JsonArray jsonArrayA = new JsonArray();
        jsonArrayA.add(jsonObjectA);

        return  jsonArrayA.toString();

    }

    //返回支付的数据
    public static String returnPayInfo(List<BeanShopCartList.DataBean.ListBean> mCartList){
        JsonArray StringUtils = new JsonArray();
        String jsonObject = "";
        // Each cart entry is one shop whose SKUs are scanned for the checked flag.
        for(int i =0;i<mCartList.size();i++){
            int checknum = 0;
            JsonObject ans = null;
            JsonArray saveArray = new JsonArray();
            for(int j = 0;j<mCartList.get(i).getSku_list().size();j++){
                if(mCartList.get(i).getSku_list().get(j).isSkuCheck()){
                    // The shop object is created only at the first checked SKU, so a shop with
                    // nothing checked adds no entry; for example, flags [false, true, true] give
                    // one entry with two goods.
                    if(checknum == 0){
                        ans = new JsonObject();
                        checknum = checknum + 1;
                    }
                    JsonObject spareJson = new JsonObject();
                    spareJson.addProperty("good_id",mCartList.get(i).getSku_list().get(j).getGood_id());
                    spareJson.addProperty("quantity",mCartList.get(i).getSku_list().get(j).getQuantity());
                    spareJson.addProperty("sku_id",mCartList.get(i).getSku_list().get(j).getSku_id());

                    saveArray.add(spareJson);
                }
            }
            if(ans!=null){
                ans.addProperty("shop_id",mCartList.get(i).getShop_id());
                ans.add("goods", saveArray);
                StringUtils.add(ans);
            }

            // The string is refreshed after every shop, so once the loop ends it holds the whole
            // array; an empty input list never enters the loop and returns "" rather than "[]".
            jsonObject = StringUtils.toString();
        }
        return  jsonObject;

    }
    public static String returnPayInfoToPay(List<BeanShopOrderSubmission.DataBean.OrderDataBean> mCartList){
        JsonArray StringUtils = new JsonArray();
        String jsonObject = "";
        for(int i =0;i<mCartList.size();i++){
            JsonObject ans = null;
            JsonArray saveArray = new JsonArray();
            for(int j = 0;j<mCartList.get(i).getGoods().size();j++){

                // ans is replaced on every goods item, so it ends non-null exactly when the order
                // has at least one item; orders without goods are left out below.
                ans = new JsonObject();

                JsonObject spareJson = new JsonObject();
                spareJson.addProperty("good_id",mCartList.get(i).getGoods().get(j).getGood_id());
                spareJson.addProperty("quantity",mCartList.get(i).getGoods().get(j).getQuantity());
                spareJson.addProperty("sku_id",mCartList.get(i).getGoods().get(j).getSku_id());

                saveArray.add(spareJson);

            }
            if(ans!=null){
                ans.addProperty("shop_id",mCartList.get(i).getShop_id());
                ans.add("goods", saveArray);
                // Unlike returnPayInfo, this payload carries each shop's user_remarks and optional
                // coupon.
                ans.addProperty("user_remarks",mCartList.get(i).getUser_remarks());
                // Same coupon rule as in buyShopJsonToString: the key is written only for ids
                // above zero.
                if(mCartList.get(i).getCoupon_id()>0)
                    ans.addProperty("coupon_id", mCartList.get(i).getCoupon_id());
                StringUtils.add(ans);
            }

            // As in returnPayInfo, an empty order list returns "" instead of "[]".
            jsonObject = StringUtils.toString();
        }
        return  jsonObject;

    }
}
