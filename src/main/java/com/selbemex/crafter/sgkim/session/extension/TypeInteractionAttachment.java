/*
 * Carries an interaction message made of six string fields and an Advertising extra. parseData and
 * packData move the strings through a fastjson JSONObject by the same keys, while extra is
 * converted into and out of a JSON string through GsonUtil's Gson instance. The constructor has
 * package access, so only code in this package can create instances.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.utils.GsonUtil;

/**
 * @函数功能: 互动信息
 */

public class TypeInteractionAttachment extends CustomAttachment {
    public String uid;//用户id
    public String avatar;//发送者头像
    public String nickName;//发送者昵称
    public String title;//消息标题
    public String dateline;//发布时间
    public String content;//消息内容
    public Advertising extra;//数据中转
    private String KEY_UID = "uid";
    private String KEY_AVATAR = "avatar";
    private String KEY_NICKNAME = "nickName";
    private String KEY_TITLE = "title";
    private String KEY_DATELINE = "dateline";
    private String KEY_CONTENT = "content";
    private String KEY_EXTRA = "extra";

    TypeInteractionAttachment() {
        super(CustomAttachmentType.type_interaction);
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString(KEY_UID);
        avatar = data.getString(KEY_AVATAR);
        nickName = data.getString(KEY_NICKNAME);
        title = data.getString(KEY_TITLE);
        dateline = data.getString(KEY_DATELINE);
        content = data.getString(KEY_CONTENT);
        // extra is stored as a JSON string nested inside the data, not as a JSON object. It is
        // therefore read with getString and then parsed into an Advertising, matching the toJson
        // string that packData writes.
        String text = data.getString(KEY_EXTRA);
        extra = GsonUtil.getGson().fromJson(text, Advertising.class);  //数据中转转化

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_UID, uid);
        data.put(KEY_AVATAR, avatar);
        data.put(KEY_NICKNAME, nickName);
        data.put(KEY_TITLE, title);
        data.put(KEY_DATELINE, dateline);
        data.put(KEY_CONTENT, content);
        String s = GsonUtil.getGson().toJson(extra);
        data.put(KEY_EXTRA, s);
        return data;
    }
}
