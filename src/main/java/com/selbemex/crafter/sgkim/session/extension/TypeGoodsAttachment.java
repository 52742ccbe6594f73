/*
 * Represents a goods message with seven fields, filled either by the all-arguments constructor or
 * by parseData. packData writes them back out together with a fixed customizeMessageType of
 * "goods". The field id is stored under the key "goodsId", so for that field the wire name differs
 * from the field name.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;

/** 商品消息
 */
public class TypeGoodsAttachment extends CustomAttachment {

    public static final int GOODS_TYPE_B2C = 10;
    public static final int GOODS_TYPE_C2C = 20;

    /**
     * An empty annotation that only marks the goodsType constructor parameter. It declares no
     * allowed values, so nothing shown restricts goodsType to GOODS_TYPE_B2C or GOODS_TYPE_C2C.
     */
    public @interface GoodsMessageType {

    }

    public String pic;

    public String price;

    public String id;

    public String title;

    public String desc;

    // 支持积分兑换的商品会冲积分
    public String needPoint;

    /**
     * 10代表购物车卖家自营;
     * 20代表淘工艺商家;
     */
    public int goodsType;

    public TypeGoodsAttachment() {
        super(CustomAttachmentType.type_goods);
    }

    public TypeGoodsAttachment(String pic, String price, String id, String title, String desc, @GoodsMessageType int goodsType, String needPoint) {
        super(CustomAttachmentType.type_goods);
        this.pic = pic;
        this.price = price;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.goodsType = goodsType;
        this.needPoint = needPoint;
    }

    /**
     * getIntValue reads goodsType as an int. If goodsType is
     * absent or null, goodsType is set to 0.
     */
    @Override
    protected void parseData(JSONObject data) {
        pic = data.getString(KEY_PIC);
        price = data.getString(KEY_PRICE);
        id = data.getString(KEY_ID);
        title  = data.getString(KEY_TITLE);
        desc = data.getString(KEY_DESC);
        goodsType = data.getIntValue(KEY_TYPE);
        needPoint = data.getString(KEY_NEED_POINT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // This key is written on every pack but never read by parseData, so it only travels
        // outward.
        data.put("customizeMessageType", "goods");
        data.put(KEY_PIC, pic);
        data.put(KEY_PRICE, price);
        data.put(KEY_ID, id);
        data.put(KEY_TITLE, title);
        data.put(KEY_DESC, desc);
        data.put(KEY_TYPE,goodsType);
        data.put(KEY_NEED_POINT, needPoint);
        return data;
    }

    private final String KEY_PIC = "pic";
    private final String KEY_TITLE = "title";
    private final String KEY_PRICE = "price";
    private final String KEY_DESC = "desc";
    /**
     * The id field maps to "goodsId", not "id", in both parseData and packData.
     */
    private final String KEY_ID = "goodsId";
    private final String KEY_NEED_POINT = "needPoint";
    private final String KEY_TYPE = "goodsType";


}
