/*
 * Reads cities from the CITY table through one shared connection, which DaoMaster opens on the
 * first getInstance call. Every lookup goes through query, which builds a SELECT with an optional
 * WHERE, orders by NAME_PINYIN and maps each row to a City. getCityListHeader groups cities under
 * letter headers for an indexed list, and the code and prefix lookups serve state checks and
 * search.
 */
package com.selbemex.crafter.curriculum.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据库的查询：按拼音首字母分组的城市列表、开通线下课的城市、按编码或关键字查城市
 */
public class CityDBHelper {
    private static CityDBHelper instance;
    private final SQLiteDatabase db;

    private CityDBHelper(Context context) {
        db = DaoMaster.openDatabase(context);
    }

    /**
     * The first caller's context opens the database; contexts passed later are ignored.
     */
    public static synchronized CityDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CityDBHelper(context);
        }
        return instance;
    }

    private static final String COLUMNS = "CODE, NAME, NAME_PINYIN, LATITUDE, LONGITUDE, C_STATE";

    private List<City> query(String where, String[] args) {
        List<City> list = new ArrayList<City>();
        Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + CityDao.TABLENAME
                + (where == null ? "" : " WHERE " + where) + " ORDER BY NAME_PINYIN", args);
        try {
            while (cursor.moveToNext()) {
                City city = new City();
                city.setCode(cursor.getString(0));
                city.setName(cursor.getString(1));
                city.setPinyin(cursor.getString(2));
                city.setLatitude(cursor.getDouble(3));
                city.setLongitude(cursor.getDouble(4));
                // A NULL C_STATE becomes 0, so results never carry a null state.
                city.setC_state(cursor.isNull(5) ? 0 : cursor.getInt(5));
                list.add(city);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 按索引字母分组的城市列表：每组前面是名为该字母的标题行(pinned)，没有城市的字母不列出；库中无城市时为空列表
     */
    public List<City> getCityListHeader(String[] fastIndex) {
        List<City> result = new ArrayList<City>();
        for (String key : fastIndex) {
            // Each key is lowercased before matching: key "B" gives NAME_PINYIN LIKE "b%", which
            // catches "beijing"; a null key throws.
            List<City> group = query("NAME_PINYIN LIKE ?", new String[]{key.toLowerCase() + "%"});
            if (!group.isEmpty()) {
                // The header is added only after a non-empty query, so a letter with no cities
                // leaves no orphan header.
                result.add(new City(true, key));
                result.addAll(group);
            }
        }
        return result;
    }

    /** 已开通线下课的城市(c_state 为 1) */
    public List<City> getCityOffline() {
        return query("C_STATE = ?", new String[]{"1"});
    }

    /** 城市的线下课开通状态，库中没有该城市时为 0 */
    public int getCityStateByCode(String code) {
        City city = getCityByCode(code);
        // An unknown code and a null state both give 0, so callers can't tell them apart.
        return city == null || city.getC_state() == null ? 0 : city.getC_state();
    }

    public City getCityByCode(String code) {
        List<City> list = query("CODE = ?", new String[]{code});
        return list.isEmpty() ? null : list.get(0);
    }

    /** 名称或拼音以关键字开头的城市 */
    public List<City> getSearchCityList(String key) {
        // NAME is matched with the key as typed and pinyin with its lowercase form: "Bei" gives
        // "Bei%" and "bei%".
        return query("NAME LIKE ? OR NAME_PINYIN LIKE ?", new String[]{key + "%", key.toLowerCase() + "%"});
    }
}
