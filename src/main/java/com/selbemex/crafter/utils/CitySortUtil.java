/*
 * Groups cities into index-letter sections and flattens them into one list for a city picker. The
 * constructor fills a LinkedHashMap with one bucket per key, each starting with a header City
 * (flag true), so key order fixes section order. getSortedCity sets each city's pinyin and appends
 * it to the bucket for its head character. It then puts a "定位城市" header and an empty entry first
 * and copies every bucket in key order. Buckets belong to the instance, so a second call adds its
 * cities to the earlier ones.
 */
package com.selbemex.crafter.utils;

import android.text.TextUtils;
import android.util.Log;

import com.selbemex.crafter.curriculum.db.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CitySortUtil {

    /**
     * The default keys skip i, o, u and v; a non-null array passed to the constructor replaces
     * them.
     */
    String[] fastKeys = {
            "#","a","b","c","d","e","f","g","h",
            "j","k","l","m","n",
            "p","q","r","s","t",
            "w","x","y","z"
    };
    
    HashMap<String, List<City>> hashmap = new LinkedHashMap<String, List<City>>();

    public CitySortUtil(String[] fastKeys) {
        super();
        if (null != fastKeys) {
            this.fastKeys = fastKeys;
        }
        
        init(); // 初始化: 装入字符数据
    }
   

    void init(){
        List<String> keys = Arrays.asList(fastKeys);
        for(int i = 0; i < keys.size(); i++){
        	ArrayList<City> temp = new ArrayList<City>();
        	temp.add(new City(true,keys.get(i)));
            hashmap.put(keys.get(i),temp);
        }
    } 
    
    /**
     * The cities in mList are changed in place (their pinyin is set) and the same objects end up
     * in the returned list.
     */
    public List<City> getSortedCity(List<City> mList) {
        List<City> mall = new ArrayList<City>();// 排好序的大集合
        mall.add(new City(true, "定位城市"));
        mall.add(new City(false, ""));
        int size = mList.size();
        String targetKey;
        String pinyin;
        for (int i = 0; i < size; i++) {
            String str = mList.get(i).getName();
            targetKey = HanYuPinYin.getOniyHeadChar(str);
            pinyin = HanYuPinYin.getPinYin(str);
            City tobj = mList.get(i);
            if (!TextUtils.isEmpty(pinyin)) {
                Log.e("", "===" + pinyin);
            }
            tobj.setPinyin(pinyin);
            
            // The head character must equal one of fastKeys exactly, because the map lookup has no
            // fallback bucket.
            hashmap.get(targetKey).add(tobj);
        }
        
       
        addAll(mall);
        
        return mall; // 返回一个 List集合 
       
    }
  
    void addAll(List<City> mall){
        Iterator<Map.Entry<String, List<City>>> iterator = hashmap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, List<City>> entry = iterator.next();
            mall.addAll(entry.getValue());
        }
    }
  
}
