/*
 * Names the keys and field names for location-based class data. The top-level keys hold the
 * current longitude, latitude, city name and city code. TableClass lists the fields of a class
 * record, TableSlide the fields of a slide or category entry, and GreenDaoTable the name of the
 * city database. All fields are compile-time String constants, so each value must match the field
 * names of the data exactly.
 */
package com.selbemex.crafter.constants;

public interface LBSTable {
    public static final String LOCATION_LONGITUDE = "lbs_location_longitude";
    public static final String LOCATION_LATITUDE = "lbs_location_latitude";
    public static final String LOCATION_CITY_NAME = "lbs_location_city_name";
    public static final String LOCATION_CITY_CODE = "lbs_location_city_code";
    public static final String LBS_TAG_LOCATION = "lbs_location";

    public interface TableClass
    {
        public static final String TEACHER_TAG_ID = "teacher_tagid";
        public static final String TEACHER_TAG = "teacher_tag";
        public static final String TEACH_NUM = "teach_num";
        public static final String CLASS_COUNT = "class_count";
        public static final String UID = "uid";
        public static final String REALNAME = "realname";
        public static final String ADD_TIME = "add_time";
        public static final String CID = "cid";
        public static final String CLASS_SUBJECT = "subject";
        public static final String CLASS_IS_FREE = "is_free";
        public static final String CLASS_PRICE = "price";
        public static final String CLASS_CITY_NAME = "city_name";
        /**
         * Some field names start with an underscore (_address, _distance and _createtime), and the
         * underscore is part of the name.
         */
        public static final String CLASS_ADDRESS = "_address";
        public static final String CLASS_IMAGE = "class_image";
        public static final String CLASS_HAS_SIGN_NUM = "has_sign_num";
        public static final String AVATAR = "avatar";
        public static final String CLASS_ORDER_COUNT = "class_order_count";
        public static final String SORT_INDEX = "sort_index";
        public static final String SORT_VIEW = "sort_view";
        public static final String SORT_DISTANCE = "_distance";
        public static final String SORT_TIME = "_createtime";
        public static final String SORT_CREDIT = "sort_credit";
        /**
         * line_type equals CommonConstants.LBS.LINE_TYPE, and class_image in this interface equals
         * TableSlide.CLASS_IMAGE.
         */
        public static final String CLASS_LINE_TYPE = "line_type";
        public static final String CLASS_SUGGEST = "suggest";
    }

    public interface TableSlide
    {
        public static final String CLASS_ITEM_ID = "class_item_id";
        public static final String CLASS_S_ID = "class_s_id";
        public static final String CLASS_S_ICON = "class_s_icon";
        public static final String CLASS_S_TITLE = "class_s_title";
        public static final String CLASS_IMAGE = "class_image";
        public static final String CLASS_PART = "class_part";//(1首页轮播 2分类)
        public static final String CLASS_TYPE = "class_type";
        /**
         * These are the two values that CLASS_PART can hold.
         */
        public static final String CLASS_PART_SLIDE = "1";
        public static final String CLASS_PART_CATE = "2";
    }

    public interface GreenDaoTable
    {
        /**
         * This is the name string for the city database.
         */
        public static final String CITY_DB_NAME = "city-db";
    }
}
