/*
 * Describes one entry of a module list: an image resource id, a name, a message count string, a
 * display style and an integer id. The constants are the drawable ids callers pass as imageId, and
 * the constructors differ only in which of style and id they let the caller set.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanTabMyModule extends BaseSerializableBean {

    /**
     * Each constant is a drawable resource id from the generated R class, so its value comes from
     * the resource build, not from this file.
     */
    public static final int ORDER_MARKET = R.drawable.sgk_tab_my_order_market;
    public static final int ORDER_CIRCLE = R.drawable.sgk_tab_my_order_circle;
    public static final int MY_COUPON = R.drawable.sgk_tab_my_my_coupon;
    public static final int ORDER_COURSE = R.drawable.sgk_tab_my_order_course;
    public static final int ORDER_OFFLINE_COURSE = R.drawable.sgk_tab_my_order_offline_course;
    public static final int ORDER_CROWD_FUNDING = R.drawable.sgk_tab_my_order_crowd_funding;
    public static final int I_AM_SELLER = R.drawable.sgk_tab_my_i_am_seller;
    public static final int DRAFT_BOX = R.drawable.sgk_tab_my_draft_box;
    public static final int PLAY_RECORDS = R.drawable.sgk_tab_my_play_records;
    public static final int COMMENT = R.drawable.sgk_tab_my_comment;
    public static final int REPLY = R.drawable.sgk_tab_my_reply;
    public static final int AT_ME = R.drawable.sgk_tab_my_at_me;
    public static final int HANDCRAFT_CIRCLE = R.drawable.sgk_tab_my_handcraft_circle;
    public static final int FOLLOW = R.drawable.sgk_tab_icon_focus;
    public static final int PERSONAL_LETTER = R.drawable.sgk_tab_my_personal_letter;
    public static final int HELPCENTER = R.drawable.sgk_tab_my_helpcenter;
    public static final int CUSTOMER_SERVICE = R.drawable.sgk_tab_my_customer_service;
    public static final int SETTING = R.drawable.sgk_tab_my_setting;
    public int imageId;
    public String module_name;
    /**
     * Kept as a string, so a blank or non-numeric value is passed through untouched.
     */
    public String msg_num;
    public ItemStyle itemStyle;
    public int id;


    /**
     * Defaults to the NORMAl style and id 0; use the five-argument form to get NORMAL_TB_LINE.
     */
    public BeanTabMyModule(int imageId, String module_name, String msg_num) {
        this.imageId = imageId;
        this.module_name = module_name;
        this.msg_num = msg_num;
        this.itemStyle = ItemStyle.NORMAl;
        this.id = 0;
    }

    /**
     * Same defaulted style as the three-argument form, but the caller picks the id.
     */
    public BeanTabMyModule(int imageId, String module_name, String msg_num, int id) {
        this.imageId = imageId;
        this.module_name = module_name;
        this.msg_num = msg_num;
        this.itemStyle = ItemStyle.NORMAl;
        this.id = id;
    }

    public BeanTabMyModule(int imageId, String module_name, String msg_num, ItemStyle itemStyle, int id) {
        this.imageId = imageId;
        this.module_name = module_name;
        this.msg_num = msg_num;
        this.itemStyle = itemStyle;
        this.id = id;
    }

    /**
     * Only two styles exist; every constructor except the five-argument one sets NORMAl.
     */
    public enum ItemStyle {
        NORMAl,
        NORMAL_TB_LINE
    }


}
