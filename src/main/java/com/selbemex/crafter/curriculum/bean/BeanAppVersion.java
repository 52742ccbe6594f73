/*
 * Holds the app's latest-version details, with the outer bean wrapping one DataBean read from JSON
 * through Gson annotations. Every getter and setter only stores or returns a field, without checks
 * or conversions. Any validation, version comparison or use of type therefore happens in the
 * caller. No field is derived from another, so calls may come in any order.
 */
package com.selbemex.crafter.curriculum.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Function: App最新版本实体类
 */
public class BeanAppVersion extends BaseSerializableBean {

    /**
     * A fixed UID keeps a previously serialized instance readable after compatible changes, such
     * as adding a field.
     */
    private static final long serialVersionUID = -658361591982210968L;

    /**
     * Null until setData is called or parsed JSON supplies it, so readers must check it. getData
     * returns this same reference, so changes made through it show up here.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so a parent with a non-null data field can be serialized as a whole.
     */
    public static class DataBean implements Serializable {

        /**
         * Gson maps this field to the JSON key a-code, which has a hyphen and so can't be a Java
         * identifier; the next four annotated fields work the same way.
         */
        @SerializedName("a-code")
        private int acode;
        @SerializedName("a-name")
        private String aname;
        @SerializedName("i-code")
        private int icode;
        @SerializedName("i-name")
        private String iname;
        @SerializedName("t-code")
        private String tcode;
        /**
         * Unannotated fields use their own names as JSON keys under Gson's default naming. A
         * missing key leaves an int at 0 and a String at null, so a sent 0 looks the same as an
         * absent value.
         */
        private int city;
        private int index_v12;
        private int index_v11;
        private int index_v7;
        private int index_v10;
        private int index_v9;
        private int index_v8;
        private int index_v13;
        private int index_v14;
        private int index_v6;
        private int index_v1;
        /**
         * Versions stay raw strings, and String.compareTo puts "1.10" before "1.9" because the
         * third character '1' sorts below '9', so a numeric comparison must split the parts first.
         */
        private String version_ios;
        private String version_android;
        private String app_url;
        private String update_title;
        private String update_msg;
        private int type;

        /**
         * The no-argument constructor lets Gson create instances directly, and every field then
         * starts at its Java default.
         */
        public DataBean() {

        }

        /**
         * Each accessor below copies its argument or field unchanged, so a setter accepts any int
         * and a null String.
         */
        public int getAcode() {
            return acode;
        }

        public void setAcode(int acode) {
            this.acode = acode;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public int getIcode() {
            return icode;
        }

        public void setIcode(int icode) {
            this.icode = icode;
        }

        public String getIname() {
            return iname;
        }

        public void setIname(String iname) {
            this.iname = iname;
        }

        public String getTcode() {
            return tcode;
        }

        public void setTcode(String tcode) {
            this.tcode = tcode;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public int getIndex_v12() {
            return index_v12;
        }

        public void setIndex_v12(int index_v12) {
            this.index_v12 = index_v12;
        }

        public int getIndex_v11() {
            return index_v11;
        }

        public void setIndex_v11(int index_v11) {
            this.index_v11 = index_v11;
        }

        public int getIndex_v7() {
            return index_v7;
        }

        public void setIndex_v7(int index_v7) {
            this.index_v7 = index_v7;
        }

        public int getIndex_v10() {
            return index_v10;
        }

        public void setIndex_v10(int index_v10) {
            this.index_v10 = index_v10;
        }

        public int getIndex_v9() {
            return index_v9;
        }

        public void setIndex_v9(int index_v9) {
            this.index_v9 = index_v9;
        }

        public int getIndex_v8() {
            return index_v8;
        }

        public void setIndex_v8(int index_v8) {
            this.index_v8 = index_v8;
        }

        public int getIndex_v13() {
            return index_v13;
        }

        public void setIndex_v13(int index_v13) {
            this.index_v13 = index_v13;
        }

        public int getIndex_v14() {
            return index_v14;
        }

        public void setIndex_v14(int index_v14) {
            this.index_v14 = index_v14;
        }

        public int getIndex_v6() {
            return index_v6;
        }

        public void setIndex_v6(int index_v6) {
            this.index_v6 = index_v6;
        }

        public int getIndex_v1() {
            return index_v1;
        }

        public void setIndex_v1(int index_v1) {
            this.index_v1 = index_v1;
        }

        public String getVersion_ios() {
            return version_ios;
        }

        public void setVersion_ios(String version_ios) {
            this.version_ios = version_ios;
        }

        public String getVersion_android() {
            return version_android;
        }

        public void setVersion_android(String version_android) {
            this.version_android = version_android;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public String getUpdate_title() {
            return update_title;
        }

        public void setUpdate_title(String update_title) {
            this.update_title = update_title;
        }

        public String getUpdate_msg() {
            return update_msg;
        }

        public void setUpdate_msg(String update_msg) {
            this.update_msg = update_msg;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
