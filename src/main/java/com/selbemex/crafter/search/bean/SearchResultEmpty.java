/*
 * A serializable result holding a status code and a message, with constants for the empty-data
 * code 0 and the error code -1.
 */
package com.selbemex.crafter.search.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class SearchResultEmpty extends BaseSerializableBean {
    public static final int EMPTY=0;//空数据
    public static final int ERROR=-1;//异常
    public int code;
    public String result_info;

    public SearchResultEmpty(int code,String info)
    {
        this.code=code;
        this.result_info=info;
    }

}
