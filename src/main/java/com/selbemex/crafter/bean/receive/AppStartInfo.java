/*
 * Wraps one AppStartInfoData payload in its data field, which starts null and is read or replaced
 * through the getter and setter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 启动APP时，获取APP启动信息
 */
public class AppStartInfo extends BaseSerializableBean {
    
    private static final long serialVersionUID = 1L;
    
    private AppStartInfoData data;
    
    public AppStartInfoData getData() {
        return data;
    }
    
    public void setData(AppStartInfoData data) {
        this.data = data;
    }
    
}
