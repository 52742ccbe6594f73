/*
 * Holds a transaction notice with four string fields and an Advertising extra. parseData reads the
 * strings by key from a fastjson JSONObject and rebuilds extra from the JSON text stored under
 * "extra" via GsonUtil, and packData reverses both steps. Its shape and keys match
 * TypeSystemAttachment, differing only in the type constant passed to the base constructor.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.utils.GsonUtil;

public class TypeTransactionAttachment extends CustomAttachment {

    public String pic;
    public String title;
    public String subTitle;
    public String dateline;
    public Advertising extra;

    TypeTransactionAttachment() {
        super(CustomAttachmentType.type_transaction);
    }

    @Override
    protected void parseData(JSONObject data) {
        pic = data.getString(KEY_PIC);
        title = data.getString(KEY_TITLE);
        subTitle = data.getString(KEY_SUB_TITLE);
        dateline = data.getString(KEY_DATELINE);

        // extra is carried as a JSON string rather than a nested object, so it is read as text and
        // then parsed into an Advertising, mirroring the toJson call in packData.
        String text = data.getString(KEY_EXTRA);
        extra = GsonUtil.getGson().fromJson(text, Advertising.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_PIC, pic);
        data.put(KEY_TITLE, title);
        data.put(KEY_SUB_TITLE, subTitle);
        data.put(KEY_DATELINE, dateline);

        data.put(KEY_EXTRA, GsonUtil.getGson().toJson(extra));
        return data;
    }

    private static final String KEY_PIC = "pic";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUB_TITLE = "subTitle";
    private static final String KEY_DATELINE = "dateline";
    private static final String KEY_EXTRA = "extra";
}
