/*
 * Custom message attachment for a manual order-closing card that writes the order number and
 * content to JSON and reads them back.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * desc   :  手动结单信息
 */
public class TypeManualOrderAttachment extends CustomAttachment {

    public String customizeMessageType; // 自定义消息类型：manual_order

    public String order_sn;

    public String content;

    TypeManualOrderAttachment() {
        // Passes type code 11 to the base class.
        super(11);
    }

    private final String CONTENT = "content";
    private final String ORDER_SN = "order_sn";

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys leave these fields null; customizeMessageType is written by packData but
        // never read back here.
        this.order_sn = data.getString(ORDER_SN);
        this.content = data.getString(CONTENT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("customizeMessageType", "manual_order");
        data.put(ORDER_SN, order_sn);
        data.put(CONTENT, content);
        return data;
    }
}
