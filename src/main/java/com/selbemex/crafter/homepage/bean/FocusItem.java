/*
 * Describes one user card with counts, follow status and tags, plus that user's works as a list of
 * FocusWorks. Counts and flags are kept as Strings, so readers must parse them; the progress
 * boolean defaults to false.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class FocusItem extends BaseSerializableBean {

    public String uid;
    public String avatar;
    public String is_daren;
    public String nick_name;
    public String course_count;
    public String circle_count;
    public String video_count;
    public String guanzhu_status;
    //是否正在显示进度
    public boolean isShowingProgress;
    public String fen_count;
    public List<InfoTag> tag_list;
    public List<FocusWorks> list;

}
