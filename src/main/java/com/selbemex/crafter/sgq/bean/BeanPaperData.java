/*
 * Holds one article's fields as fastjson reads them from JSON. Fields marked serialize = false are
 * still filled on reading but are left out when fastjson writes the object back. So only title,
 * share, content, article_id, uid, pic_url, circle_id and cate are sent out.
 */
package com.selbemex.crafter.sgq.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.ShareInfo;
import com.selbemex.crafter.course.bean.BeanComment;

import java.util.List;

public class BeanPaperData extends BaseSerializableBean {
    public String title;
    public ShareInfo share;//分享实体
    /**
     * Body of the article as an ordered list of BeanPaperItem blocks; each block keeps its own
     * type and data.
     */
    public List<BeanPaperItem> content;
    public String article_id;
    public String uid;
    public String pic_url;
    public String circle_id;
    /**
     * Flags and counts such as if_laud, is_vote, votes and comment_num are kept as strings, so
     * callers must compare or parse them themselves.
     */
    @JSONField(serialize = false)
    public String url;
    @JSONField(serialize = false)
    public String c_id;
    @JSONField(serialize = false)
    public String c_name;
    @JSONField(serialize = false)
    public String if_laud;
    @JSONField(serialize = false)
    public String if_collect;
    @JSONField(serialize = false)
    public String is_vote;
    @JSONField(serialize = false)
    public String votes;
    @JSONField(serialize = false)
    public List<BeanComment> comment_list;

    @JSONField(serialize = false)
    public String comment_num;

    @JSONField(serialize = false)
    public String event_status;//圈子活动当前状态

    public List<SgqCateInfo> cate;// 圈子标签


}
