/*
 * Plain city record that is read from and written to the CITY table; when pinned is true, the same
 * type serves as a list header row that carries only its letter in name.
 */
package com.selbemex.crafter.curriculum.db;

/**
 * 城市：编码、名称、拼音、经纬度、线下课开通状态；pinned 为城市列表的分组标题
 */
public class City implements java.io.Serializable {

    private String code;
    private String name;
    private String pinyin;
    private double latitude;
    private double longitude;
    /**
     * Boxed so an unset state stays null; rows loaded by CityDBHelper.query always get a number, 0
     * when the column is NULL.
     */
    private Integer c_state;
    private boolean pinned;

    public City() {
    }

    /**
     * Header row: only pinned and name are set, so code, pinyin and c_state stay null and the
     * coordinates stay 0.
     */
    public City(boolean pinned, String name) {
        this.pinned = pinned;
        this.name = name;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * A second setter for the same pinyin field, named after the NAME_PINYIN column.
     */
    public void setName_pinyin(String name_pinyin) {
        this.pinyin = name_pinyin;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Integer getC_state() {
        return c_state;
    }

    public void setC_state(Integer c_state) {
        this.c_state = c_state;
    }
}
