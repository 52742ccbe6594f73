/*
 * One content block whose type, data and size are all strings; imageUrl, imagePath and title can
 * be read from JSON but are skipped when fastjson serializes the item.
 */
package com.selbemex.crafter.sgq.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BeanPaperItem {

    public String type;
    public String data;
    public String width;
    public String height;
    @JSONField(serialize = false)
    public String imageUrl;
    @JSONField(serialize = false)
    public String imagePath;
    @JSONField(serialize = false)
    public String title;


}
