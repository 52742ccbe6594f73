/*
 * Holds one promotion section of the camp page with its type, its name and its raw content.
 */
package com.selbemex.crafter.homepage.bean;

import com.google.gson.JsonArray;
import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 社营推广分区：content 的内容按 type（advert/tag/group）解析
 */
public class CampPopularizeBean extends BaseSerializableBean {
    private String type;
    private String name;
    /**
     * Kept as an unparsed Gson JsonArray because its element shape varies with type, so elements
     * can be converted only after type is read.
     */
    private JsonArray content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JsonArray getContent() {
        return content;
    }

    public void setContent(JsonArray content) {
        this.content = content;
    }
}
