/*
 * Carries a coupon record for an attachment created with CustomAttachmentType.type_team_welfare as
 * its type. The eighteen fields can be filled all at once by the eighteen-argument constructor or
 * from JSON by parseData. packData turns them back into a JSONObject under the same keys, plus a
 * fixed customizeMessageType of "team_welfare". coupon_status is a primitive int and isSelect a
 * Boolean, so both behave differently from the string fields when their keys are missing.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class TypeWelfareAttachment extends CustomAttachment {

    /**
     * These key constants are instance fields, one copy per object. Match keys by the string
     * value, not the constant name: KEY_GROUP_TYPE holds "use_group_type" and KEY_DEDUCATION_DATA
     * holds "deduction_data".
     */
    private final String KEY_COUPON_NAME = "coupon_name";
    private final String KEY_COUPON_ID = "coupon_id";
    private final String KEY_ID = "_id";
    private final String KEY_COUPON_TYPE = "coupon_type";
    private final String KEY_SATISFY_DATA = "satisfy_data";
    private final String KEY_DEDUCATION_DATA = "deduction_data";
    private final String KEY_PODPIS = "podpis";
    private final String KEY_GROUP_TYPE = "use_group_type";
    private final String KEY_TOPIC_URL = "topic_url";
    private final String KEY_PROFILE = "profile";
    private final String KEY_DATE_TEXT = "date_text";
    private final String KEY_COUPON_STATUS = "coupon_status";
    private final String KEY_COUPON_FLAG_TEXT = "coupon_flag_text";
    private final String KEY_COUPON_FLAG_TYPE = "coupon_flag_type";
    private final String KEY_DISCOUNT_DATA = "discount_data";
    private final String KEY_IS_SELECT = "is_select";
    private final String KEY_CAPS_DATA = "caps_data";
    private final String KEY_GROUP_ID = "group_id";

    public String coupon_name;
    public String coupon_id;
    public String _id;
    public String coupon_type;
    public String satisfy_data;
    public String deduction_data;
    public String podpis;
    public String use_group_type;
    public String topic_url;
    public String profile;
    public String date_text;
    /**
     * Primitive, so it is 0 until set. parseData also yields 0 when coupon_status is missing,
     * which cannot be told apart from an explicit 0.
     */
    public int coupon_status;
    public String coupon_flag_text;

    public String coupon_flag_type;
    public String discount_data;
    /**
     * Boxed, so null stands for unknown. parseData leaves it null when is_select is absent, and
     * packData then puts a null value.
     */
    public Boolean isSelect;
    public String caps_data;
    public String group_id;

    /**
     * Package-private, so only code in this package can create an empty instance. All string
     * fields and isSelect start null, and coupon_status starts at 0.
     */
    TypeWelfareAttachment() {
        super(CustomAttachmentType.type_team_welfare);//00000000001010,团队福利type
    }

    /**
     * The argument order follows the field order exactly. Swapping two adjacent String arguments
     * still compiles but stores each value under the other's JSON key.
     */
    public TypeWelfareAttachment(String coupon_name, String coupon_id, String _id, String coupon_type, String satisfy_data, String deduction_data, String podpis,
                                 String use_group_type, String topic_url, String profile, String date_text, int coupon_status, String coupon_flag_text,
                                 String coupon_flag_type, String discount_data, Boolean isSelect, String caps_data, String group_id) {
        super(CustomAttachmentType.type_team_welfare);
        this.coupon_name = coupon_name;
        this.coupon_id = coupon_id;
        this._id = _id;
        this.coupon_type = coupon_type;
        this.satisfy_data = satisfy_data;
        this.deduction_data = deduction_data;
        this.podpis = podpis;
        this.use_group_type = use_group_type;
        this.topic_url = topic_url;
        this.profile = profile;
        this.date_text = date_text;
        this.coupon_status = coupon_status;
        this.coupon_flag_text = coupon_flag_text;
        this.coupon_flag_type = coupon_flag_type;
        this.discount_data = discount_data;
        this.isSelect = isSelect;
        this.caps_data = caps_data;
        this.group_id = group_id;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        // customizeMessageType is not read here, because packData always writes its own fixed
        // value.
        coupon_name = jsonObject.getString(KEY_COUPON_NAME);
        coupon_id = jsonObject.getString(KEY_COUPON_ID);
        _id = jsonObject.getString(KEY_ID);
        coupon_type = jsonObject.getString(KEY_COUPON_TYPE);
        satisfy_data = jsonObject.getString(KEY_SATISFY_DATA);
        deduction_data = jsonObject.getString(KEY_DEDUCATION_DATA);
        podpis = jsonObject.getString(KEY_PODPIS);
        use_group_type = jsonObject.getString(KEY_GROUP_TYPE);
        topic_url = jsonObject.getString(KEY_TOPIC_URL);
        profile = jsonObject.getString(KEY_PROFILE);
        date_text = jsonObject.getString(KEY_DATE_TEXT);
        // getIntValue returns 0 for a missing key and converts numeric text. For example, a JSON
        // string "3" becomes 3.
        coupon_status = jsonObject.getIntValue(KEY_COUPON_STATUS);
        coupon_flag_text = jsonObject.getString(KEY_COUPON_FLAG_TEXT);
        coupon_flag_type = jsonObject.getString(KEY_COUPON_FLAG_TYPE);
        discount_data = jsonObject.getString(KEY_DISCOUNT_DATA);
        isSelect = jsonObject.getBoolean(KEY_IS_SELECT);
        caps_data = jsonObject.getString(KEY_CAPS_DATA);
        group_id = jsonObject.getString(KEY_GROUP_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Written first with a fixed value, so a packed welfare payload always reports
        // team_welfare whatever the parsed input held.
        data.put("customizeMessageType", "team_welfare");
        data.put(KEY_COUPON_NAME, coupon_name);
        data.put(KEY_COUPON_ID, coupon_id);
        data.put(KEY_ID, _id);
        data.put(KEY_COUPON_TYPE, coupon_type);
        data.put(KEY_SATISFY_DATA, satisfy_data);
        data.put(KEY_DEDUCATION_DATA, deduction_data);
        data.put(KEY_PODPIS, podpis);
        data.put(KEY_GROUP_TYPE, use_group_type);
        data.put(KEY_TOPIC_URL, topic_url);
        data.put(KEY_PROFILE, profile);
        data.put(KEY_DATE_TEXT, date_text);
        // Packed as an Integer, so a status that was absent on parse comes back out as 0 rather
        // than as a missing key.
        data.put(KEY_COUPON_STATUS, coupon_status);
        data.put(KEY_COUPON_FLAG_TEXT, coupon_flag_text);
        data.put(KEY_COUPON_FLAG_TYPE, coupon_flag_type);
        data.put(KEY_DISCOUNT_DATA, discount_data);
        data.put(KEY_IS_SELECT, isSelect);
        data.put(KEY_CAPS_DATA, caps_data);
        data.put(KEY_GROUP_ID, group_id);

        return data;
    }
}
