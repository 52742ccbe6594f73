/*
 * Renders a mixed home feed in a RecyclerView, where the backing list holds InfoFlowItem records,
 * the header strings "subscribe" and "focus", and BeanCommonEmpty placeholders.
 * getNormalItemViewType turns each element into a view-type code from its class and, for
 * InfoFlowItem, its action and part fields. onBaseCreateViewHolder inflates the matching layout
 * into one of the holder classes, and onBaseBindViewHolder sends the position to a per-type bind
 * method. The bind methods fill text and images, attach navigation clicks, and share follow-button
 * logic that writes request progress and the returned status back onto the data object, so a later
 * rebind of the row shows the same state. Holders look up views by id, so fields missing from a
 * layout stay null, and each bind method touches only the views its layout provides.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.percent.PercentRelativeLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.homepage.bean.FocusWorks;
import com.selbemex.crafter.homepage.bean.InfoAdv;
import com.selbemex.crafter.homepage.bean.InfoFlowItem;
import com.selbemex.crafter.homepage.interf.OnClickFlowHeaderListener;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The int codes below are compared only for identity, so a new type needs a value that no other
 * code uses. Several parts share one code, for example course and video under the same course
 * type, and the bind methods read part again where they need to tell them apart.
 */
public class AdapterInformationFlow extends BaseRecyclerViewAdapter<AdapterInformationFlow.ViewHolder> {
    /**
     * 空数据
     */
    public static final int TYPE_EMPTY = 404;

    /**
     * 未知类型
     */
    public static final int TYPE_UNKNOWN = 202;

    /**
     * 订阅-文章用户自己发布的动态-有评论内容
     */
    private static final int TYPE_SUBSCRIBE_ARTICLE = 12;
    /**
     * 订阅-手工圈用户自己文章动态-有评论内容
     */
    private static final int TYPE_SUBSCRIBE_CIRCLE = 11;
    /**
     * 订阅-图文视频教程文章用户自己动态-有评论内容
     */
    private static final int TYPE_SUBSCRIBE_COURSE = 10;
    /**
     * 关注-其他用户发布的文章
     */
    private static final int TYPE_FOCUS_ARTICLE = 23;
    /**
     * 关注-其他用户动态-手工圈
     */
    private static final int TYPE_FOCUS_CIRCLE = 22;
    /**
     * 关注-其他用户动态-图文视频教程
     */
    private static final int TYPE_FOCUS_COURSE = 21;
    /**
     * 关注-其他用户关注动态
     */
    private static final int TYPE_FOCUS_USER = 20;
    /**
     * 广告-商品
     */
    private static final int TYPE_ADV_GOODS = 30;
    /**
     * 广告-线上活动
     */
    private static final int TYPE_ADV_EVENT = 31;
    /**
     * 专题页
     */
    private static final int TYPE_ADV_TOPIC = 32;
    /**
     * 广告-线下课程班
     */
    private static final int TYPE_ADV_CAMP = 33;
    /**
     * 广告-直播
     */
    private static final int TYPE_ADV_LIVE = 34;

    /**
     * 头部
     */
    private static final int TYPE_COMMON_HEADER = 80;
    /**
     * 推荐达人的item
     */
    private static final int TYPE_EXPERT_ITEM = 65;
    /**
     * Produced for action "recommend" with part "daren"; its holder is the only one that also
     * looks up the three work tiles.
     */
    private static final int TYPE_RECOMMEND_EXPERT = 66;

    /**
     * Receives header-row taps; while it is null, onBindHeaderView's click handler does nothing.
     */
    private OnClickFlowHeaderListener listener;

    /**
     * Stores the caller's list reference as is, so adds or removes the caller makes are what
     * getNormalItemCount and every bind method see next; the true flag is passed to the base
     * adapter unchanged.
     */
    public AdapterInformationFlow(Context context, List<Object> dataList) {
        super(context, true);
        this.dataList = dataList;
    }

    /**
     * Can be called before or after rows are bound, because the header click reads the field at
     * tap time rather than capturing it at bind time.
     */
    public void setOnClickFlowHeaderListener(OnClickFlowHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Elements may be InfoFlowItem, String or BeanCommonEmpty; any other class, including a null
     * element, renders as the unknown row.
     */
    private List<Object> dataList;

    /**
     * Picks the row type by element class, then for InfoFlowItem by action followed by part.
     * Actions "recommend", "advert" and "tag" each have their own part table, and every other
     * action, such as "comment" or "publish", goes to the default branch and is treated as a
     * followed user's activity. Example: action "tag" with part "video" gives
     * TYPE_SUBSCRIBE_COURSE, while action "comment" with part "video" gives TYPE_FOCUS_COURSE. An
     * empty part, or a part missing from the branch's table, breaks out and ends at TYPE_UNKNOWN.
     */
    @Override
    public int getNormalItemViewType(int position) {
        if (dataList.get(position) instanceof InfoFlowItem) {
            InfoFlowItem item = (InfoFlowItem) dataList.get(position);
            // A switch on a null String throws NullPointerException, so the empty-action check has
            // to stay ahead of the switch below.
            if (item == null || TextUtils.isEmpty(item.action)) {
                return TYPE_UNKNOWN;
            }
            switch (item.action) {
                // Each branch checks part for emptiness before its inner switch for the same
                // reason: a null part would throw inside the switch.
                case "recommend":
                    //推荐达人
                    if (TextUtils.isEmpty(item.part)) {
                        break;
                    }
                    switch (item.part) {
                        case "daren":
                            return TYPE_RECOMMEND_EXPERT;
                    }
                    break;
                case "advert":
                    //广告
                    if (TextUtils.isEmpty(item.part)) {
                        break;
                    }
                    switch (item.part) {
                        case "goods":
                            return TYPE_ADV_GOODS;
                        case "competition":
                            return TYPE_ADV_EVENT;
                        // Both topic parts share one type; onBindAdvertTopic reads item.part again
                        // when the row is tapped to choose the destination screen.
                        case "shiji_topic":
                            return TYPE_ADV_TOPIC;
                        case "course_topic":
                            return TYPE_ADV_TOPIC;
                        case "group":
                            return TYPE_ADV_CAMP;
                        case "live":
                            return TYPE_ADV_LIVE;
                    }
                    break;
                case "tag":
                    //订阅
                    if (TextUtils.isEmpty(item.part)) {
                        break;
                    }
                    switch (item.part) {
                        case "article":
                            return TYPE_SUBSCRIBE_ARTICLE;
                        case "circle":
                            return TYPE_SUBSCRIBE_CIRCLE;
                        case "course":
                            return TYPE_SUBSCRIBE_COURSE;
                        // Video and course parts share the course layout; onBindSubscribeCourse
                        // tells them apart by part to set the play icon and the source label.
                        case "video":
                            return TYPE_SUBSCRIBE_COURSE;
                    }
                    break;
                // Every action not named above lands here, which is why
                // loadAvatarSetFocusDynamicSpan can switch on the same action field to word the
                // activity line.
                default:
                    //关注
                    if (TextUtils.isEmpty(item.part)) {
                        break;
                    }
                    switch (item.part) {
                        case "person":
                            return TYPE_FOCUS_USER;
                        case "video":
                            return TYPE_FOCUS_COURSE;
                        case "article":
                            return TYPE_FOCUS_ARTICLE;
                        case "course":
                            return TYPE_FOCUS_COURSE;
                        case "circle":
                            return TYPE_FOCUS_CIRCLE;
                    }
                    break;
            }
            // Reached whenever a branch breaks out because no part matched.
            return TYPE_UNKNOWN;
        } else if (dataList.get(position) instanceof String) {
            String strHeader = (String) dataList.get(position);
            // Only these two header keys become header rows; onBindHeaderView has text for these
            // two keys alone.
            switch (strHeader) {
                case "subscribe"://订阅
                case "focus"://关注
                    return TYPE_COMMON_HEADER;
                default:
                    return TYPE_UNKNOWN;
            }
        } else if (dataList.get(position) instanceof BeanCommonEmpty) {
            // Only the placeholder's class matters; its contents are never read.
            return TYPE_EMPTY;
        }
        // Also the result for a null element, because instanceof is false for null.
        return TYPE_UNKNOWN;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows, so the adapter can be shown before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Asks getItemViewType for the position's type and hands the row to the bind method for that
     * type. TYPE_EMPTY and TYPE_UNKNOWN have no case, so their inflated layouts are shown without
     * any data bound into them.
     */
    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_SUBSCRIBE_ARTICLE:
                onBindSubscribeArticle(holder, position);
                break;
            case TYPE_SUBSCRIBE_CIRCLE:
                onBindSubscribeCircle(holder, position);
                break;
            case TYPE_SUBSCRIBE_COURSE:
                onBindSubscribeCourse(holder, position);
                break;
            case TYPE_FOCUS_USER:
                onBindFocusUser(holder, position);
                break;
            case TYPE_FOCUS_COURSE:
                onBindFocusCourse(holder, position);
                break;
            case TYPE_FOCUS_CIRCLE:
                onBindFocusCircle(holder, position);
                break;
            case TYPE_FOCUS_ARTICLE:
                onBindFocusArticle(holder, position);
                break;
            case TYPE_ADV_GOODS:
                onBindAdvertGoods(holder, position);
                break;
            case TYPE_ADV_EVENT:
                onBindAdvertEvent(holder, position);
                break;
            case TYPE_ADV_TOPIC:
                onBindAdvertTopic(holder, position);
                break;
            case TYPE_ADV_CAMP:
                onBindAdvertCamp(holder, position);
                break;
            case TYPE_ADV_LIVE:
                onBindAdvertLive(holder, position);
                break;
            case TYPE_RECOMMEND_EXPERT:
                onBindRecommendExpert(holder, position);
                break;
            case TYPE_EXPERT_ITEM:
                onBindExpertItem(holder, position);
                break;
            case TYPE_COMMON_HEADER:
                onBindHeaderView(holder, position);
                break;
        }
    }

    /**
     * Pairs each type with a layout and a holder class; the holder class decides which ids are
     * looked up, so a layout and its holder must agree on ids. Several types share a class:
     * HolderArticle, HolderCircle and HolderCourse serve both the subscribe and the focus
     * variants, and every ad type except goods uses HolderAdvertising. Views are inflated with a
     * null parent, so layout params on the XML root are not applied at inflation.
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_SUBSCRIBE_ARTICLE:
                //订阅-发布内容对应的类型
                view = View.inflate(context, R.layout.adapter_info_flow_subscribe_article, null);
                return new HolderArticle(view, TYPE_SUBSCRIBE_ARTICLE);
            case TYPE_SUBSCRIBE_CIRCLE:
                view = View.inflate(context, R.layout.adapter_info_flow_subscribe_circle, null);
                return new HolderCircle(view, TYPE_SUBSCRIBE_CIRCLE);
            case TYPE_SUBSCRIBE_COURSE:
                view = View.inflate(context, R.layout.adapter_info_flow_subscribe_course, null);
                return new HolderCourse(view, TYPE_SUBSCRIBE_COURSE);
            case TYPE_FOCUS_USER:
                //关注-关注内容对应的类型 人
                view = View.inflate(context, R.layout.adapter_info_flow_focus_user, null);
                return new HolderUser(view, TYPE_FOCUS_USER);
            case TYPE_FOCUS_COURSE:
                //关注-关注内容对应的类型 视频和教程
                view = View.inflate(context, R.layout.adapter_info_flow_focus_course, null);
                return new HolderCourse(view, TYPE_FOCUS_COURSE);
            case TYPE_FOCUS_CIRCLE:
                //关注-关注内容对应的类型 手工圈
                view = View.inflate(context, R.layout.adapter_info_flow_focus_circle, null);
                return new HolderCircle(view, TYPE_FOCUS_CIRCLE);
            case TYPE_FOCUS_ARTICLE:
                //关注-关注内容对应的类型 文章
                view = View.inflate(context, R.layout.adapter_info_flow_focus_article, null);
                return new HolderArticle(view, TYPE_FOCUS_ARTICLE);
            case TYPE_ADV_GOODS:
                //广告-商品
                view = View.inflate(context, R.layout.adapter_info_flow_adv_market, null);
                return new HolderGoods(view, TYPE_ADV_GOODS);
            case TYPE_ADV_EVENT:
                //广告-活动
                view = View.inflate(context, R.layout.adapter_info_flow_adv_event, null);
                return new HolderAdvertising(view, TYPE_ADV_EVENT);
            case TYPE_ADV_TOPIC:
                //广告-专题
                view = View.inflate(context, R.layout.adapter_info_flow_adv_topic, null);
                return new HolderAdvertising(view, TYPE_ADV_TOPIC);
            case TYPE_ADV_CAMP:
                //广告-线下课程班
                view = View.inflate(context, R.layout.adapter_info_flow_adv_camp, null);
                return new HolderAdvertising(view, TYPE_ADV_CAMP);
            case TYPE_ADV_LIVE:
                //广告-直播
                view = View.inflate(context, R.layout.adapter_info_flow_adv_live, null);
                return new HolderAdvertising(view, TYPE_ADV_LIVE);
            case TYPE_RECOMMEND_EXPERT:
                //推荐达人
                view = View.inflate(context, R.layout.adapter_info_flow_expert_recommend, null);
                return new HolderExpert(view, TYPE_RECOMMEND_EXPERT);
            case TYPE_EXPERT_ITEM:
                //推荐达人item
                view = View.inflate(context, R.layout.adapter_info_flow_expert_item, null);
                return new HolderExpert(view, TYPE_EXPERT_ITEM);
            case TYPE_COMMON_HEADER:
                //头部
                view = View.inflate(context, R.layout.adapter_info_flow_header, null);
                return new HolderHeader(view, TYPE_COMMON_HEADER);
            // The empty and unknown rows use the plain base holder, because no bind method writes
            // into them.
            case TYPE_EMPTY:
                view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
                return new ViewHolder(view, TYPE_EMPTY);
            // Any type code not listed above, TYPE_UNKNOWN included, gets the unknown layout, and
            // its holder is tagged TYPE_UNKNOWN.
            default:
                view = View.inflate(context, R.layout.adapter_info_flow_unknown_item, null);
                return new ViewHolder(view, TYPE_UNKNOWN);
        }
    }

    /**
     * Wraps the view the base adapter supplies for its load-more row in a plain holder; the id
     * lookups in ViewHolder leave null any field that view lacks.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Shared holder that looks up the author header, counter and follow-button ids used by most
     * flow layouts. findViewById returns null for ids a layout lacks, so each field is only valid
     * for types whose layout contains it, and bind code must not touch the others.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView rivAvatar;
        ImageView ivAvatarV;
        TextView tvUserName;
        TextView tvFromType;
        Button btAttention;
        /**
         * Spinner that takes the follow button's place while a follow request is running.
         */
        ProgressWheel ingAttention;
        TextView tvCommentNum;
        TextView tvLaudNum;
        TextView tvCollectNum;
        TextView tvCateName;
        /**
         * 关注对应的动态
         */
        TextView tvFocusDynamic;
        TextView tvCommentContent;

        /**
         * 图片布局：一图、两图、三图（超过三张时显示更多数量）
         */
        FrameLayout columnPicGroup;
        LinearLayout columnGroupPicsTwo;
        PercentRelativeLayout columnGroupPicsOne;
        LinearLayout columnGroupPicsThree;

        ImageView columnPicsTwo1;
        ImageView columnPicsTwo0;
        ImageView columnPicsOne;
        ImageView columnPicsThree0;
        ImageView columnPicsThree1;
        ImageView columnPicsThree2;

        /**
         * Container for the "+N" count that resetColumnPicGroup shows when there are more pictures
         * than the grid displays.
         */
        LinearLayout columnPicsMore;
        TextView columnPicsMoreCount;

        public ViewHolder(View convertView, int viewType) {
            super(convertView, viewType);
            rivAvatar = convertView.findViewById(R.id.riv_avatar);
            ivAvatarV = convertView.findViewById(R.id.iv_avatar_v);
            tvUserName = convertView.findViewById(R.id.tv_user_name);
            tvFromType = convertView.findViewById(R.id.tv_from_type);
            btAttention = convertView.findViewById(R.id.bt_attention);
            ingAttention = convertView.findViewById(R.id.progress_attention);
            tvCommentNum = convertView.findViewById(R.id.tv_comment_num);
            tvLaudNum = convertView.findViewById(R.id.tv_laud_num);
            tvCollectNum = convertView.findViewById(R.id.tv_collect_num);
            tvCateName = convertView.findViewById(R.id.tv_cate_name);
            // tvFocusDynamic and tvCommentContent are written only by
            // loadAvatarSetFocusDynamicSpan, which runs only for the focus types, so those layouts
            // must contain both ids.
            tvFocusDynamic = convertView.findViewById(R.id.tv_focus_dynamic);
            tvCommentContent = convertView.findViewById(R.id.tv_comment_content);

            // Picture-grid ids are looked up only for the two article types and the two circle
            // types. resetColumnPicGroup reads these base-class fields, so it must only be given
            // holders of those four types.
            if ((viewType == TYPE_SUBSCRIBE_CIRCLE) || (viewType == TYPE_SUBSCRIBE_ARTICLE)
                    || viewType == TYPE_FOCUS_CIRCLE || viewType == TYPE_FOCUS_ARTICLE) {
                //订阅发布文章和手工圈
                columnPicGroup = convertView.findViewById(R.id.fl_column_pics);
                columnGroupPicsTwo = convertView.findViewById(R.id.group_column_pics_two);
                columnGroupPicsOne = convertView.findViewById(R.id.group_column_pics_one);
                columnGroupPicsThree = convertView.findViewById(R.id.group_column_pics_three);

                columnPicsTwo1 = convertView.findViewById(R.id.column_pics_two_1);
                columnPicsTwo0 = convertView.findViewById(R.id.column_pics_two_0);
                columnPicsOne = convertView.findViewById(R.id.column_pics_one);
                columnPicsThree0 = convertView.findViewById(R.id.column_pics_three_0);
                columnPicsThree1 = convertView.findViewById(R.id.column_pics_three_1);
                columnPicsThree2 = convertView.findViewById(R.id.column_pics_three_2);

                columnPicsMore = convertView.findViewById(R.id.ll_column_pics_more);
                columnPicsMoreCount = convertView.findViewById(R.id.tv_column_pics_more_count);

            }

        }
    }

    /**
     * Article layouts add a title, a description and a single small picture. The grid fields here
     * reuse the base-class names, but the bind methods reach the grid through a ViewHolder-typed
     * reference, which reads the base copies filled by the super constructor.
     */
    public class HolderArticle extends ViewHolder {
        TextView articleTitle;
        TextView articleContent;
        ImageView articlePicSmall;

        TextView tvHandleTime;
        View viewArticleInfo;

        FrameLayout columnPicGroup;
        LinearLayout columnGroupPicsTwo;
        PercentRelativeLayout columnGroupPicsOne;
        LinearLayout columnGroupPicsThree;
        ImageView columnPicsTwo1;
        ImageView columnPicsTwo0;
        ImageView columnPicsOne;
        ImageView columnPicsThree0;
        ImageView columnPicsThree1;
        ImageView columnPicsThree2;
        LinearLayout columnPicsMore;
        TextView columnPicsMoreCount;


        public HolderArticle(View convertView, int viewType) {
            super(convertView, viewType);
            articleTitle = convertView.findViewById(R.id.tv_column_title);
            articleContent = convertView.findViewById(R.id.tv_column_content);
            articlePicSmall = convertView.findViewById(R.id.iv_column_pic_s);
            viewArticleInfo = convertView.findViewById(R.id.view_article_info);
            columnPicGroup = convertView.findViewById(R.id.fl_column_pics);
            columnGroupPicsTwo = convertView.findViewById(R.id.group_column_pics_two);
            columnGroupPicsOne = convertView.findViewById(R.id.group_column_pics_one);
            columnGroupPicsThree = convertView.findViewById(R.id.group_column_pics_three);
            columnPicsTwo1 = convertView.findViewById(R.id.column_pics_two_1);
            columnPicsTwo0 = convertView.findViewById(R.id.column_pics_two_0);
            columnPicsOne = convertView.findViewById(R.id.column_pics_one);
            columnPicsThree0 = convertView.findViewById(R.id.column_pics_three_0);
            columnPicsThree1 = convertView.findViewById(R.id.column_pics_three_1);
            columnPicsThree2 = convertView.findViewById(R.id.column_pics_three_2);
            columnPicsMore = convertView.findViewById(R.id.ll_column_pics_more);
            columnPicsMoreCount = convertView.findViewById(R.id.tv_column_pics_more_count);
            tvHandleTime = convertView.findViewById(R.id.tv_handle_time);
        }


    }


    /**
     * Adds the circle subject and a time label; pictures come through the base grid fields, which
     * the ViewHolder constructor fills because both circle types are on its grid list.
     */
    public class HolderCircle extends ViewHolder {
        TextView tvHandleTime;
        TextView circleSubject;
        View viewCircleInfo;

        public HolderCircle(View convertView, int viewType) {
            super(convertView, viewType);
            circleSubject = convertView.findViewById(R.id.tv_circle_subject);
            viewCircleInfo = convertView.findViewById(R.id.view_circle_info);
            tvHandleTime = convertView.findViewById(R.id.tv_handle_time);

        }


    }

    /**
     * Serves subscribe and focus course rows for both the course and video parts; the play icon is
     * shown or hidden on each bind.
     */
    public class HolderCourse extends ViewHolder {
        /**
         * 首页课程动态图片显示
         */
        ImageView coursePic;
        TextView courseSubject;
        TextView tvHandleTime;
        ImageView courseVideoPlay;
        View viewCourseInfo;


        public HolderCourse(View convertView, int viewType) {
            super(convertView, viewType);
            coursePic = convertView.findViewById(R.id.iv_course_pic);
            courseSubject = convertView.findViewById(R.id.tv_course_subject);
            courseVideoPlay = convertView.findViewById(R.id.iv_course_video_play);
            viewCourseInfo = convertView.findViewById(R.id.view_course_info);
            tvHandleTime = convertView.findViewById(R.id.tv_handle_time);

        }


    }

    /**
     * Header rows fill these four views from the "subscribe" or "focus" key.
     */
    public class HolderHeader extends ViewHolder {
        ImageView ivHeaderPic;
        TextView tvHeaderTitle;
        TextView tvHeaderDescription;
        TextView tvHeaderSubhead;

        public HolderHeader(View convertView, int viewType) {
            super(convertView, viewType);
            ivHeaderPic = convertView.findViewById(R.id.iv_header_pic);
            tvHeaderTitle = convertView.findViewById(R.id.tv_header_title);
            tvHeaderDescription = convertView.findViewById(R.id.tv_header_description);
            tvHeaderSubhead = convertView.findViewById(R.id.tv_header_subhead);
        }
    }

    /**
     * One holder for the event, topic, camp and live layouts. It looks up the ids of all four ads,
     * and in any one layout only that ad's fields are non-null. The live fields reuse the article
     * ids tv_column_title, tv_column_content and iv_column_pic_s, so the live layout must use
     * those ids.
     */
    public class HolderAdvertising extends ViewHolder {

        /**
         * 活动
         */
        ImageView eventPic;
        ImageView eventState;


        TextView eventSubject;
        TextView eventTime;

        /**
         * 线下课程班
         */
        ImageView campPic;
        TextView campName;
        TextView campMembersNum;

        /**
         * 线下课程班类型
         */
        ImageView campTypeIv;
        TextView campTypeTv;

        /**
         * 线下课程班期限类型
         */
        ImageView campDeadlineIv;
        TextView campDeadlineTv;

        /**
         * 专题
         */
        ImageView topicPic;
        TextView topicSubject;

        /**
         * 直播
         */
        ImageView livePic;
        TextView liveTitle;
        TextView liveContent;
        TextView liveBuyerCount;


        public HolderAdvertising(View convertView, int viewType) {
            super(convertView, viewType);
            eventPic = convertView.findViewById(R.id.iv_event_pic);
            eventState = convertView.findViewById(R.id.iv_event_state);
            eventSubject = convertView.findViewById(R.id.tv_event_subject);
            eventTime = convertView.findViewById(R.id.tv_event_time);

            campPic = convertView.findViewById(R.id.iv_camp_pic);
            campName = convertView.findViewById(R.id.tv_camp_name);
            campMembersNum = convertView.findViewById(R.id.tv_members_num);
            campTypeIv = convertView.findViewById(R.id.iv_camp_type);
            campTypeTv = convertView.findViewById(R.id.tv_camp_type);
            campDeadlineIv = convertView.findViewById(R.id.iv_camp_deadline);
            campDeadlineTv = convertView.findViewById(R.id.tv_camp_deadline);

            topicPic = convertView.findViewById(R.id.iv_topic_pic);
            topicSubject = convertView.findViewById(R.id.tv_topic_subject);

            livePic = convertView.findViewById(R.id.iv_column_pic_s);
            liveTitle = convertView.findViewById(R.id.tv_column_title);
            liveContent = convertView.findViewById(R.id.tv_column_content);
            liveBuyerCount = convertView.findViewById(R.id.tv_buyer_count);

        }


    }

    /**
     * The followed-user card, whose own avatar, counts, badges and cover describe the target user,
     * while the base header fields describe the actor.
     */
    public class HolderUser extends ViewHolder {
        RoundedImageView userAvatar;
        ImageView userAvatarV;
        TextView tvRegion;
        TextView tvFocusNum;
        TextView tvFansNum;
        ImageView ivSgkVip;
        ImageView ivGender;
        ImageView ivCoverBg;


        TextView tvHandleTime;
        View viewUserInfo;


        public HolderUser(View convertView, int viewType) {
            super(convertView, viewType);
            userAvatar = convertView.findViewById(R.id.riv_user_avatar);
            userAvatarV = convertView.findViewById(R.id.iv_user_avatar_v);
            tvRegion = convertView.findViewById(R.id.tv_region);
            tvFocusNum = convertView.findViewById(R.id.tv_focus_num);
            tvFansNum = convertView.findViewById(R.id.tv_fans_num);
            ivSgkVip = convertView.findViewById(R.id.iv_sgk_vip);
            ivGender = convertView.findViewById(R.id.iv_gender);
            ivCoverBg = convertView.findViewById(R.id.iv_cover_bg);

            viewUserInfo = convertView.findViewById(R.id.view_user_info);
            tvHandleTime = convertView.findViewById(R.id.tv_handle_time);

        }


    }

    /**
     * Shows two products side by side. goods_left and goods_right contain the same child ids, so
     * each child is looked up inside its own container; a lookup from the row root would return
     * the first match for both sides.
     */
    public class HolderGoods extends ViewHolder {
        PercentRelativeLayout prl_goods_left;
        View left;
        RoundedImageView left_goods_pic;
        TextView left_goods_subject;
        TextView left_goods_price;
        TextView left_goods_original_price;
        TextView left_goods_buy_num;

        PercentRelativeLayout prl_goods_right;
        View right;
        RoundedImageView right_goods_pic;
        TextView right_goods_subject;
        TextView right_goods_price;
        TextView right_goods_original_price;
        TextView right_goods_buy_num;

        public HolderGoods(View convertView, int viewType) {
            super(convertView, viewType);

            prl_goods_left = convertView.findViewById(R.id.prl_goods_left);
            left = convertView.findViewById(R.id.goods_left);
            left_goods_pic = left.findViewById(R.id.iv_martial_goods_pic);
            left_goods_subject = left.findViewById(R.id.tv_martial_goods_subject);
            left_goods_price = left.findViewById(R.id.tv_martial_goods_price);
            left_goods_original_price = left.findViewById(R.id.tv_martial_goods_original_price);
            // Paint flags are set once at creation and stay with the view across reuse. setFlags
            // replaces every existing paint flag, so anti-aliasing is passed again together with
            // strike-through.
            left_goods_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线
            left_goods_buy_num = left.findViewById(R.id.tv_martial_goods_buy_num);


            prl_goods_right = convertView.findViewById(R.id.prl_goods_right);
            right = convertView.findViewById(R.id.goods_right);
            right_goods_pic = right.findViewById(R.id.iv_martial_goods_pic);
            right_goods_subject = right.findViewById(R.id.tv_martial_goods_subject);
            right_goods_price = right.findViewById(R.id.tv_martial_goods_price);
            right_goods_original_price = right.findViewById(R.id.tv_martial_goods_original_price);
            right_goods_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线
            right_goods_buy_num = right.findViewById(R.id.tv_martial_goods_buy_num);

        }


    }

    /**
     * Holder for the recommendation card; the profile fields are always looked up, and the work
     * tiles only for the card type.
     */
    public class HolderExpert extends ViewHolder {
        /**
         * 达人信息显示
         */
        TextView tvTalent0;
        TextView tvTalent1;
        TextView tvCourseNum;
        TextView tvVideoNum;
        TextView tvCircleNum;
        TextView tvFansNum;

        /**
         * 推荐达人特有
         */
        View worksView0;
        View worksView1;
        View worksView2;

        RoundedImageView ivCoursePic0;
        RoundedImageView ivCoursePic1;
        RoundedImageView ivCoursePic2;

        TextView tvCourseSubject0;
        TextView tvCourseSubject1;
        TextView tvCourseSubject2;

        public HolderExpert(View convertView, int viewType) {
            super(convertView, viewType);
            tvTalent0 = convertView.findViewById(R.id.tv_talent_0);
            tvTalent1 = convertView.findViewById(R.id.tv_talent_1);
            tvCourseNum = convertView.findViewById(R.id.tv_course_num);
            tvVideoNum = convertView.findViewById(R.id.tv_video_num);
            tvCircleNum = convertView.findViewById(R.id.tv_circle_num);
            tvFansNum = convertView.findViewById(R.id.tv_fans_num);
            // Only the recommendation card has work tiles. Each tile repeats the same child ids,
            // so each child is looked up inside its own tile.
            if (TYPE_RECOMMEND_EXPERT == viewType) {
                worksView0 = convertView.findViewById(R.id.works_view_0);
                worksView1 = convertView.findViewById(R.id.works_view_1);
                worksView2 = convertView.findViewById(R.id.works_view_2);

                ivCoursePic0 = worksView0.findViewById(R.id.iv_course_pic);
                ivCoursePic1 = worksView1.findViewById(R.id.iv_course_pic);
                ivCoursePic2 = worksView2.findViewById(R.id.iv_course_pic);

                tvCourseSubject0 = worksView0.findViewById(R.id.tv_course_subject);
                tvCourseSubject1 = worksView1.findViewById(R.id.tv_course_subject);
                tvCourseSubject2 = worksView2.findViewById(R.id.tv_course_subject);
            }


        }


    }


//订阅关注人的动态----------------------------------------------------------------------------------------------------------

    /**
     * 订阅人发布文章后用户看到的动态
     */
    private void onBindSubscribeArticle(ViewHolder holder, int position) {
        // Fills the subscribe header through onBindSubscribeCommon, then picks one of two bodies:
        // with a description, the text plus the first picture as a small thumbnail; without one,
        // the picture grid. Each branch hides the other branch's views because holders are reused
        // across rows.
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderArticle && item != null) {
            onBindSubscribeCommon(holder, position);
            ((HolderArticle) holder).tvFromType.setText("文章");
            ((HolderArticle) holder).articleTitle.setText(item.subject);
            if (!TextUtils.isEmpty(item.description)) {
                ((HolderArticle) holder).articleContent.setVisibility(View.VISIBLE);
                // Reads the base grid field through the ViewHolder reference; hiding it keeps a
                // grid left over from a previously bound row from showing beside the text.
                holder.columnPicGroup.setVisibility(View.GONE);
                ((HolderArticle) holder).articleContent.setText(item.description);
                if (item.pic != null && item.pic.size() > 0) {
                    ((HolderArticle) holder).articlePicSmall.setVisibility(View.VISIBLE);
                    // The thumbnail uses width multiple 1, the same value resetColumnPicGroup uses
                    // for the three-picture row.
                    loadArticlePics(item.pic.get(0), 1, ((HolderArticle) holder).articlePicSmall);
                } else {
                    ((HolderArticle) holder).articlePicSmall.setVisibility(View.GONE);
                }
            } else {
                ((HolderArticle) holder).articlePicSmall.setVisibility(View.GONE);
                ((HolderArticle) holder).articleContent.setVisibility(View.GONE);
                // Makes the grid visible and lays out one, two or three pictures from item.pic.
                resetColumnPicGroup((HolderArticle) holder, item);
            }

            ((HolderArticle) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter context must be an Activity, because this navigation call and
                    // the others in this file cast it.
                    GoToOtherActivity.gotoArticleDetail((Activity) context, item.zhuti_id);
                }
            });

        }
    }

    /**
     * 订阅人发布手工圈后用户看到的动态
     */
    private void onBindSubscribeCircle(ViewHolder holder, int position) {
        // Circle rows always use the grid. The label is built from cate_name: a cate_name of
        // "Knit" shows "Knit圈", and an empty one falls back to the generic circle label.
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderCircle && item != null) {
            HolderCircle circleHolder = (HolderCircle) holder;
            onBindSubscribeCommon(holder, position);
            resetColumnPicGroup(circleHolder, item);
            if (!TextUtils.isEmpty(item.cate_name)) {
                circleHolder.tvFromType.setText(item.cate_name + "圈");
            } else {
                circleHolder.tvFromType.setText("手工圈");
            }
            circleHolder.circleSubject.setText(item.subject);

            circleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the circle detail by zhuti_id, the same id field article rows use for
                    // their detail screen.
                    GoToOtherActivity.gotoSgqDetail((Activity) context, item.zhuti_id);
                }
            });

        }
    }

    /**
     * 订阅人发布教程后用户看到的动态
     */
    private void onBindSubscribeCourse(ViewHolder holder, int position) {
        // Reuses the subscribe header, then shows the cover from host_pic, built by OssImgUrlParam
        // with 20; article pictures go through OssImageUrlUtils instead.
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderCourse && item != null) {
            HolderCourse courseHolder = (HolderCourse) holder;
            onBindSubscribeCommon(holder, position);
            courseHolder.courseSubject.setText(item.subject);
            String url = OssImgUrlParam.magicUrl(context, item.host_pic, 20);
            GlideUtils.loadImage(context, url, courseHolder.coursePic);
            // Hidden first, so a holder reused from a video row does not keep its play icon on a
            // course row.
            courseHolder.courseVideoPlay.setVisibility(View.GONE);
            // The label follows the part, matching the two parts that map to the course type.
            if ("video".equals(item.part)) {
                courseHolder.courseVideoPlay.setVisibility(View.VISIBLE);
                ((HolderCourse) holder).tvFromType.setText("视频教程");
            } else if ("course".equals(item.part)) {
                ((HolderCourse) holder).tvFromType.setText("图文教程");
            }
            // Navigation depends on both part and if_vip; see onBindCourseOnClick.
            onBindCourseOnClick(holder.itemView, item);
        }
    }

//关注人的动态----------------------------------------------------------------------------------------------------------

    /**
     * 关注
     * 关注人发布文章后用户看到的动态
     */
    private void onBindFocusArticle(ViewHolder holder, int position) {
        // Uses the same body choice as the subscribe article, but the header comes from
        // loadAvatarSetFocusDynamicSpan and a time line shows dateline, or is hidden when dateline
        // is empty.
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderArticle && item != null) {
            HolderArticle articleHolder = (HolderArticle) holder;
            loadAvatarSetFocusDynamicSpan(articleHolder, item);
            // dateline is displayed as the raw string it holds; no date formatting happens here.
            if (!TextUtils.isEmpty(item.dateline)) {
                articleHolder.tvHandleTime.setVisibility(View.VISIBLE);
                articleHolder.tvHandleTime.setText(item.dateline);
            } else {
                articleHolder.tvHandleTime.setVisibility(View.GONE);
            }
            ((HolderArticle) holder).articleTitle.setText(item.subject);
            if (!TextUtils.isEmpty(item.description)) {
                ((HolderArticle) holder).articleContent.setVisibility(View.VISIBLE);
                holder.columnPicGroup.setVisibility(View.GONE);
                ((HolderArticle) holder).articleContent.setText(item.description);
                if (item.pic != null && item.pic.size() > 0) {
                    ((HolderArticle) holder).articlePicSmall.setVisibility(View.VISIBLE);
                    loadArticlePics(item.pic.get(0), 1, ((HolderArticle) holder).articlePicSmall);
                } else {
                    ((HolderArticle) holder).articlePicSmall.setVisibility(View.GONE);
                }
            } else {
                ((HolderArticle) holder).articlePicSmall.setVisibility(View.GONE);
                ((HolderArticle) holder).articleContent.setVisibility(View.GONE);
                resetColumnPicGroup((HolderArticle) holder, item);
            }
            ((HolderArticle) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.gotoArticleDetail((Activity) context, item.zhuti_id);
                }
            });


        }
    }


    /**
     * 关注
     * 关注人创建手工圈后用户看到的动态
     */
    private void onBindFocusCircle(ViewHolder holder, int position) {
        // Shows the actor's activity line, the picture grid, the time line and the subject, and a
        // tap opens the circle detail by zhuti_id.
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderCircle) {
            HolderCircle circleHolder = (HolderCircle) holder;
            loadAvatarSetFocusDynamicSpan(circleHolder, item);
            resetColumnPicGroup(circleHolder, item);
            if (!TextUtils.isEmpty(item.dateline)) {
                circleHolder.tvHandleTime.setVisibility(View.VISIBLE);
                circleHolder.tvHandleTime.setText(item.dateline);
            } else {
                circleHolder.tvHandleTime.setVisibility(View.GONE);
            }
            circleHolder.circleSubject.setText(item.subject);
            circleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.gotoSgqDetail((Activity) context, item.zhuti_id);
                }
            });
        }
    }

    /**
     * 关注
     * 关注人发布教程后用户看到的动态(图文/视频)
     */
    private void onBindFocusCourse(ViewHolder holder, int position) {
        // Focus course rows show the actor's activity line instead of the subscribe header, and
        // keep the same cover, play icon and click routing as subscribe course rows.
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderCourse && item != null) {
            HolderCourse courseHolder = (HolderCourse) holder;
            loadAvatarSetFocusDynamicSpan(courseHolder, item);

            if (!TextUtils.isEmpty(item.dateline)) {
                courseHolder.tvHandleTime.setVisibility(View.VISIBLE);
                courseHolder.tvHandleTime.setText(item.dateline);
            } else {
                courseHolder.tvHandleTime.setVisibility(View.GONE);
            }

            // Reset before the part check, so a reused holder shows the play icon only for video.
            courseHolder.courseVideoPlay.setVisibility(View.GONE);
            if ("video".equals(item.part)) {
                courseHolder.courseVideoPlay.setVisibility(View.VISIBLE);
            }
            courseHolder.courseSubject.setText(item.subject);
            String url = OssImgUrlParam.magicUrl(context, item.host_pic, 20);
            GlideUtils.loadImage(context, url, courseHolder.coursePic);
            onBindCourseOnClick(courseHolder.itemView, item);

        }
    }

    /**
     * 关注
     * 关注其他用户后他们关注的人的动态
     */
    private void onBindFocusUser(ViewHolder holder, int position) {
        // Binds the followed target from the to_* fields, not the actor: name, avatar, region,
        // counts, VIP badge, gender and blurred cover all describe the target, and the follow
        // button acts on to_id. The actor still appears in the activity line built by
        // loadAvatarSetFocusDynamicSpan.
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderUser) {
            HolderUser userHolder = (HolderUser) holder;

            loadAvatarSetFocusDynamicSpan(userHolder, item);

            if (!TextUtils.isEmpty(item.dateline)) {
                userHolder.tvHandleTime.setVisibility(View.VISIBLE);
                userHolder.tvHandleTime.setText(item.dateline);
            } else {
                userHolder.tvHandleTime.setVisibility(View.GONE);
            }
            userHolder.tvRegion.setText(item.region);
            userHolder.tvUserName.setText(item.to_name);
            GlideUtils.loadAvatarPic(context, item.to_avatar, userHolder.userAvatar);
            SgkUserInfoUtil.initDarenVip(item.to_is_daren, userHolder.userAvatarV);
            // Counts are formatted through string resources only when present; an empty count
            // leaves the text view as it was.
            if (!TextUtils.isEmpty(item.guan_num)) {
                String content = String.format(context.getResources().getString(R.string.sgk_user_focus_num), item.guan_num);
                userHolder.tvFocusNum.setText(content);
            }
            if (!TextUtils.isEmpty(item.fen_num)) {
                String content = String.format(context.getResources().getString(R.string.sgk_user_fans_num), item.fen_num);
                userHolder.tvFansNum.setText(content);
            }
            // vip_type "2" selects the year badge and the red name colour; any other non-null
            // vip_info gets the plain badge and a white name, and no vip_info hides the badge.
            if (item.to_vip_info != null) {
                userHolder.ivSgkVip.setVisibility(View.VISIBLE);
                if ("2".equals(item.to_vip_info.getVip_type())) {
                    //红色 vip
                    userHolder.ivSgkVip.setImageResource(R.drawable.icon_sgk_vip_years);
                    userHolder.tvUserName.setTextColor(context.getResources().getColor(R.color.sgk_red_common_bg));
                } else {
                    //金色vip
                    userHolder.ivSgkVip.setImageResource(R.drawable.icon_sgk_vip);
                    userHolder.tvUserName.setTextColor(context.getResources().getColor(R.color.sgk_white));
                }
            } else {
                //不是vip
                userHolder.tvUserName.setTextColor(context.getResources().getColor(R.color.sgk_white));
                userHolder.ivSgkVip.setVisibility(View.GONE);
            }
            // An empty gender hides the icon with INVISIBLE, so its space stays reserved; "0" and
            // "1" each pick an image, and any other value shows the icon without changing its
            // image.
            if (TextUtils.isEmpty(item.gender)) {
                userHolder.ivGender.setVisibility(View.INVISIBLE);
            } else {
                userHolder.ivGender.setVisibility(View.VISIBLE);
                if ("0".equals(item.gender)) {
                    userHolder.ivGender.setImageResource(R.drawable.sgk_icon_gender_girl);
                } else if ("1".equals(item.gender)) {
                    userHolder.ivGender.setImageResource(R.drawable.sgk_icon_gender_boy);
                }
            }
            // Inserts the @!sgk_blur suffix right after the extension: a path ending in cover.jpg
            // becomes cover.jpg@!sgk_blur. A .jpg match takes precedence over .png, and a path
            // with neither extension is used unchanged.
            String imgUrl = item.bg_image;
            if (!TextUtils.isEmpty(item.bg_image)) {
                if (item.bg_image.contains(".jpg")) {
                    imgUrl = item.bg_image.replace(".jpg", ".jpg@!sgk_blur");
                } else if (item.bg_image.contains(".png")) {
                    imgUrl = item.bg_image.replace(".png", ".png@!sgk_blur");
                }
            }
            // On OutOfMemoryError the loader's memory cache is cleared, a garbage collection is
            // requested, and the load is retried through displayImage with option -1 in place of
            // the default-background option.
            try {
                ImageLoadUtil.displayImageTag(context, imgUrl, userHolder.ivCoverBg, ImageLoadUtil.getViewOption(R.drawable.sgk_userhome_bg));
            } catch (OutOfMemoryError e) {
                ImageLoadUtil.getImageLoader(context).clearMemoryCache();
                System.gc();
                e.printStackTrace();
                ImageLoadUtil.displayImage(context, imgUrl, userHolder.ivCoverBg, ImageLoadUtil.getViewOption(-1));
            }

            // Renders the button from the stored status, then brings the spinner back if a request
            // for this item was still running when the row was rebound.
            initAttentionUser(context, holder.btAttention, MathUtil.getInt(item.to_guanzhu_status), item);
            showProgressNew(holder.ingAttention, item.isShowingProgress);

            // Runs after initAttentionUser so that the card for the signed-in user's own id hides
            // the button, whatever that call set.
            if (item.to_id.equals(SgkUserInfoUtil.getUserId(context))) {
                //设置不显示关注
                holder.btAttention.setVisibility(View.GONE);
            }

            // Marks the item as handled and in progress before the request, so a rebind during the
            // request shows the spinner and lets statuses 1 and 2 keep the button visible. The
            // callback clears the progress flag; only statuses 0, 1 and 2 are written back and
            // re-rendered, and any other value leaves the stored status and the button text
            // unchanged.
            holder.btAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.alHandleAttent = true;
                    item.isShowingProgress = true;
                    showProgress(holder.btAttention, holder.ingAttention, true);
                    //关注操作网络请求流程
                    Common.onAttention(context, item.to_id, new Common.onAttentionSimpleListener() {
                        @Override
                        public void onAttentionResult(int status) {
                            item.isShowingProgress = false;
                            showProgress(holder.btAttention, holder.ingAttention, false);
                            //0：未关注 1：已关注 2：互相关注
                            if (status == 0 || status == 1 || status == 2) {
                                // Stored back as a string because the bind path reads the status
                                // through MathUtil.getInt on to_guanzhu_status.
                                item.to_guanzhu_status = status + "";
                                initAttentionUser(context, holder.btAttention, status, item);
                            }
                        }
                    });
                }
            });

            // Only the user-info area opens the target's home; the follow button has its own click
            // handler above.
            userHolder.viewUserInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.goToUserHome((Activity) context, item.to_id);
                }
            });

        }
    }


//广告模块部分----------------------------------------------------------------------------------------------------------

    private void onBindAdvertTopic(ViewHolder holder, int position) {
        // All content and the click come from item.info. At tap time a non-empty mob_h5_url opens
        // the H5 page for either topic part; otherwise course_topic opens by topic_id, and
        // shiji_topic opens the market topic with topic_id and template.
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderAdvertising && item != null) {
            HolderAdvertising topicHolder = (HolderAdvertising) holder;
            if (item.info != null) {
                String url = OssImgUrlParam.magicUrl(context, item.info.pic, 20);
                GlideUtils.loadImage(context, url, topicHolder.topicPic);
                topicHolder.topicSubject.setText(item.info.subject);
                topicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches on item.part at tap time; only the two topic parts are routed
                        // here, so the default branch does nothing.
                        switch (item.part) {
                            case "course_topic":
                                //课程专题
                                if (TextUtils.isEmpty(item.info.mob_h5_url)) {
                                    GoToOtherActivity.go2TopicDetail(context, item.info.topic_id);
                                } else {
                                    GoToOtherActivity.go2TopicDetailH5((Activity) context, item.info.mob_h5_url);
                                }
                                break;
                            case "shiji_topic":
                                //市集专题
                                if (TextUtils.isEmpty(item.info.mob_h5_url)) {
                                    BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, item.info.topic_id, item.info.template);
                                } else {
                                    GoToOtherActivity.go2TopicDetailH5((Activity) context, item.info.mob_h5_url);
                                }

                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Event ads show the logo, name, collection period and a state icon from item.info.
     */
    private void onBindAdvertEvent(ViewHolder holder, int position) {
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderAdvertising) {
            HolderAdvertising eventHolder = (HolderAdvertising) holder;
            if (item.info != null) {
                String url = OssImgUrlParam.magicUrl(context, item.info.m_logo, 20);
                GlideUtils.loadImage(context, url, eventHolder.eventPic);
                eventHolder.eventSubject.setText(item.info.c_name);
                eventHolder.eventTime.setText("作品征集时间:" + item.info.c_time);
                // c_status "0", "1" and "2" each select one state icon.
                if ("0".equals(item.info.c_status)) {
                    //即将开始
                    eventHolder.eventState.setImageResource(R.drawable.sgk_icon_event_coming_start);
                } else if ("1".equals(item.info.c_status)) {
                    eventHolder.eventState.setImageResource(R.drawable.sgk_icon_event_underway);
                } else if ("2".equals(item.info.c_status)) {
                    //已结束
                    eventHolder.eventState.setImageResource(R.drawable.sgk_icon_event_finished);
                }

                eventHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a c_type, "competition" opens the event screen and "topic" opens
                        // c_url if it is present; any other c_type does nothing. Without a c_type,
                        // a non-empty c_id alone is enough to open the event screen.
                        if (!TextUtils.isEmpty(item.info.c_type)) {
                            if ("competition".equals(item.info.c_type)) {
                                GoToOtherActivity.gotoEvent((Activity) context, item.info.c_id, item.info.c_status, item.info.c_content);
                            } else if ("topic".equals(item.info.c_type)) {
                                if (!TextUtils.isEmpty(item.info.c_url)) {
                                    GoToOtherActivity.go2TopicDetailH5((Activity) context, item.info.c_url);
                                }

                            }
                        } else {
                            if (!TextUtils.isEmpty(item.info.c_id)) {
                                GoToOtherActivity.gotoEvent((Activity) context, item.info.c_id, item.info.c_status, item.info.c_content);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Camp ads show the cover, name, member count, validity and open or private type from
     * item.info, and a tap opens topic_url as an H5 page.
     */
    private void onBindAdvertCamp(ViewHolder holder, int position) {
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderAdvertising) {
            HolderAdvertising campHolder = (HolderAdvertising) holder;
            if (item.info != null) {
                String url = OssImgUrlParam.magicUrl(context, item.info.head_pic, 20);
                GlideUtils.loadImage(context, url, campHolder.campPic);
                campHolder.campName.setText(item.info.group_name);
                campHolder.campMembersNum.setText(item.info.user_count);
                //有效期
                if (TextUtils.isEmpty(item.info.end_time)) {
                    campHolder.campDeadlineTv.setText("长期群");
                } else {
                    // end_time is treated as seconds: it is parsed as a long and multiplied by
                    // 1000 to give the milliseconds DateFormat.format expects, then shown as
                    // yyyy.MM.dd after the validity prefix. An empty end_time takes the branch
                    // above and shows the long-term label.
                    String dataText = (String)DateFormat.format("yyyy.MM.dd", MathUtil.getLong(item.info.end_time) * 1000);
                    campHolder.campDeadlineTv.setText("有效期至" + dataText);
                }

                //当前类型
                switch (item.info.group_type) {
                    // "1" shows the public label with image level 0, while "2" and "3" both show
                    // the private label with level 1.
                    case "1":
                        campHolder.campTypeTv.setText("公开");
                        campHolder.campTypeIv.setImageLevel(0);
                        break;
                    case "2":
                        campHolder.campTypeTv.setText("私密");
                        campHolder.campTypeIv.setImageLevel(1);
                        break;
                    case "3":
                        campHolder.campTypeTv.setText("私密");
                        campHolder.campTypeIv.setImageLevel(1);
                        break;
                    default:
                        break;
                }

                campHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The H5 page is opened with topic_url as given, even when it is empty.
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, item.info.topic_url);

                    }
                });

            }
        }
    }

    /**
     * Live ads show the host's avatar, badge and name in the shared header fields. The avatar
     * opens that host's home by uid, and the rest of the row opens the live detail by info.id.
     */
    private void onBindAdvertLive(ViewHolder holder, int position) {
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderAdvertising) {
            HolderAdvertising liveHolder = (HolderAdvertising) holder;
            ((HolderAdvertising) holder).tvFromType.setText("直播");
            if (item.info != null) {
                GlideUtils.loadAvatarPic(context, item.info.avatar, holder.rivAvatar);
                SgkUserInfoUtil.initDarenVip(item.info.is_daren, holder.ivAvatarV);
                holder.tvUserName.setText(item.info.uname);
                holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.goToUserHome((Activity) context, item.info.uid);
                    }
                });
                String url = OssImgUrlParam.magicUrl(context, item.info.cover, 20);
                GlideUtils.loadImage(context, url, liveHolder.livePic);
                liveHolder.liveContent.setText(item.info.content);
                liveHolder.liveTitle.setText(item.info.title);
                // buy_num is appended as is, so a null value would show as the text "null" before
                // the purchase suffix.
                liveHolder.liveBuyerCount.setText(item.info.buy_num + "人购买");
                liveHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.goToLiveDetails(context, item.info.id);
                    }
                });
            }
        }
    }

    /**
     * Shows up to two products from goods_info: index 0 on the left and index 1 on the right. A
     * null first entry hides the left card with INVISIBLE so the right card keeps its position.
     * The right card is set VISIBLE whenever a second entry exists, undoing a hide left by an
     * earlier bind of a reused holder.
     */
    private void onBindAdvertGoods(ViewHolder holder, int position) {
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderGoods) {
            HolderGoods goodsHolder = (HolderGoods) holder;
            if (item.goods_info != null && item.goods_info.size() > 0) {
                if (item.goods_info.get(0) != null) {
                    goodsHolder.left_goods_subject.setText(item.goods_info.get(0).title);
                    // Prices are shown as stored, after a ¥ prefix; the original-price view
                    // already carries the strike-through set in HolderGoods.
                    goodsHolder.left_goods_price.setText("¥" + item.goods_info.get(0).yh_price);
                    goodsHolder.left_goods_original_price.setText("¥" + item.goods_info.get(0).price);
                    goodsHolder.left_goods_buy_num.setText(item.goods_info.get(0).sum + "人已买");
                    //设置主图
                    ImageLoadUtil.tryGoodsDisplayImage(context, item.goods_info.get(0).picurl, goodsHolder.left_goods_pic);
                    // The click reads goods_info again at tap time and opens the product only when
                    // num_iid is non-empty.
                    goodsHolder.left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转淘宝
                            if (!TextUtils.isEmpty(item.goods_info.get(0).num_iid)) {
                                BCGoToUtil.goToTBDetail(context, item.goods_info.get(0).num_iid, false);
                            }
                        }
                    });
                } else {
                    goodsHolder.left.setVisibility(View.INVISIBLE);
                }

                if (item.goods_info.size() > 1 && item.goods_info.get(1) != null) {
                    goodsHolder.right.setVisibility(View.VISIBLE);
                    goodsHolder.right_goods_subject.setText(item.goods_info.get(1).title);
                    goodsHolder.right_goods_price.setText("¥" + item.goods_info.get(1).yh_price);
                    goodsHolder.right_goods_original_price.setText("¥" + item.goods_info.get(1).price);
                    goodsHolder.right_goods_buy_num.setText(item.goods_info.get(1).sum + "人已买");
                    //设置主图
                    ImageLoadUtil.tryGoodsDisplayImage(context, item.goods_info.get(1).picurl, goodsHolder.right_goods_pic);
                    goodsHolder.right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转淘宝
                            if (!TextUtils.isEmpty(item.goods_info.get(1).num_iid)) {
                                BCGoToUtil.goToTBDetail(context, item.goods_info.get(1).num_iid, false);
                            }
                        }
                    });
                } else {
                    goodsHolder.right.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

//推荐达人部分----------------------------------------------------------------------------------------------------------

    private void onBindRecommendExpert(ViewHolder holder, int position) {
        // Fills the expert profile, then the three work tiles from info.list. A list of 2 shows
        // tiles 0 and 1 and makes tile 2 INVISIBLE so the spacing stays; a list of 1 shows only
        // tile 0. Lists longer than 3 reach the default branch and show only the first three
        // works.
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (holder instanceof HolderExpert && item != null) {
            HolderExpert expertHolder = (HolderExpert) holder;
            if (item.info != null) {
                // Follow state for this card lives on the InfoAdv object in item.info, not on the
                // flow item itself.
                onBindExpertInfo(expertHolder, item.info);
                if (item.info.list != null && item.info.list.size() > 0) {
                    switch (item.info.list.size()) {
                        case 3:
                            expertHolder.worksView0.setVisibility(View.VISIBLE);
                            expertHolder.worksView1.setVisibility(View.VISIBLE);
                            expertHolder.worksView2.setVisibility(View.VISIBLE);
                            onBindChildItem(expertHolder.worksView0, expertHolder.ivCoursePic0, expertHolder.tvCourseSubject0, item.info.list.get(0));
                            onBindChildItem(expertHolder.worksView1, expertHolder.ivCoursePic1, expertHolder.tvCourseSubject1, item.info.list.get(1));
                            onBindChildItem(expertHolder.worksView2, expertHolder.ivCoursePic2, expertHolder.tvCourseSubject2, item.info.list.get(2));
                            break;
                        case 2:
                            expertHolder.worksView0.setVisibility(View.VISIBLE);
                            expertHolder.worksView1.setVisibility(View.VISIBLE);
                            expertHolder.worksView2.setVisibility(View.INVISIBLE);
                            onBindChildItem(expertHolder.worksView0, expertHolder.ivCoursePic0, expertHolder.tvCourseSubject0, item.info.list.get(0));
                            onBindChildItem(expertHolder.worksView1, expertHolder.ivCoursePic1, expertHolder.tvCourseSubject1, item.info.list.get(1));
                            break;
                        case 1:
                            expertHolder.worksView0.setVisibility(View.VISIBLE);
                            expertHolder.worksView1.setVisibility(View.INVISIBLE);
                            expertHolder.worksView2.setVisibility(View.INVISIBLE);
                            onBindChildItem(expertHolder.worksView0, expertHolder.ivCoursePic0, expertHolder.tvCourseSubject0, item.info.list.get(0));
                            break;
                        default:
                            expertHolder.worksView0.setVisibility(View.VISIBLE);
                            expertHolder.worksView1.setVisibility(View.VISIBLE);
                            expertHolder.worksView2.setVisibility(View.VISIBLE);
                            onBindChildItem(expertHolder.worksView0, expertHolder.ivCoursePic0, expertHolder.tvCourseSubject0, item.info.list.get(0));
                            onBindChildItem(expertHolder.worksView1, expertHolder.ivCoursePic1, expertHolder.tvCourseSubject1, item.info.list.get(1));
                            onBindChildItem(expertHolder.worksView2, expertHolder.ivCoursePic2, expertHolder.tvCourseSubject2, item.info.list.get(2));
                            break;
                    }
                }
            }
        }

    }

    /**
     * Fills the profile part of the recommendation card from InfoAdv and wires its follow button
     * on uid. Up to two tags are shown; a null or empty tag hides its view with GONE, so a one-tag
     * list always hides tvTalent1.
     */
    private void onBindExpertInfo(HolderExpert holder, final InfoAdv item) {
        holder.tvUserName.setText(item.nick_name);
        GlideUtils.loadAvatarPic(context, item.avatar, holder.rivAvatar);
        SgkUserInfoUtil.initDarenVip(item.is_daren, holder.ivAvatarV);

        holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToUserHome((Activity) context, item.uid);
            }
        });

        if (item.tag_list != null && item.tag_list.size() > 0) {
            if (item.tag_list.get(0) != null && !TextUtils.isEmpty(item.tag_list.get(0).tag_name)) {
                holder.tvTalent0.setText(item.tag_list.get(0).tag_name);
                holder.tvTalent0.setVisibility(View.VISIBLE);
            } else {
                holder.tvTalent0.setVisibility(View.GONE);
            }

            if (item.tag_list.size() > 1) {
                if (item.tag_list.get(1) != null && !TextUtils.isEmpty(item.tag_list.get(1).tag_name)) {
                    holder.tvTalent1.setText(item.tag_list.get(1).tag_name);
                    holder.tvTalent1.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTalent1.setVisibility(View.GONE);
                }
            } else {
                holder.tvTalent1.setVisibility(View.GONE);
            }
        } else {
            holder.tvTalent0.setVisibility(View.GONE);
            holder.tvTalent1.setVisibility(View.GONE);
        }
        // Each count is formatted only when present; an empty count leaves the text from the last
        // bind.
        if (!TextUtils.isEmpty(item.course_count)) {
            String content = String.format(context.getResources().getString(R.string.sgk_common_course_num), item.course_count);
            holder.tvCourseNum.setText(content);
        }
        if (!TextUtils.isEmpty(item.video_count)) {
            String content = String.format(context.getResources().getString(R.string.sgk_common_video_num), item.video_count);
            holder.tvVideoNum.setText(content);
        }
        if (!TextUtils.isEmpty(item.circle_count)) {
            String content = String.format(context.getResources().getString(R.string.sgk_common_circle_num), item.circle_count);
            holder.tvCircleNum.setText(content);
        }
        if (!TextUtils.isEmpty(item.fen_count)) {
            String content = String.format(context.getResources().getString(R.string.sgk_common_fans_num), item.fen_count);
            holder.tvFansNum.setText(content);
        }

        // Same render-then-restore-spinner order as the user card, using the outlined expert
        // styling.
        initAttentionExpert(context, holder.btAttention, MathUtil.getInt(item.guanzhu_status), item);
        showProgressNew(holder.ingAttention, item.isShowingProgress);

        // Same request flow as the user card: flags set first, status 0 to 2 written back as a
        // string, other statuses ignored.
        holder.btAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.alHandleAttent = true;
                item.isShowingProgress = true;
                showProgress(holder.btAttention, holder.ingAttention, true);
                //关注操作网络请求流程
                Common.onAttention(context, item.uid, new Common.onAttentionSimpleListener() {
                    @Override
                    public void onAttentionResult(int status) {
                        item.isShowingProgress = false;
                        showProgress(holder.btAttention, holder.ingAttention, false);
                        //0：未关注 1：已关注 2：互相关注
                        if (status == 0 || status == 1 || status == 2) {
                            item.guanzhu_status = status + "";
                            initAttentionExpert(context, holder.btAttention, status, item);
                        }
                    }
                });
            }
        });
    }

    /**
     * Rows of this type get no fields set; their inflated layout is shown as is.
     */
    private void onBindExpertItem(ViewHolder holder, int position) {
        //推荐达人Item
    }


    /**
     * Fills one work tile; a null entry leaves the tile unbound. The image is built by
     * OssImageUrlUtils with multiple 1 and loaded only when both the path and the built url are
     * non-empty. A tap opens the course detail by hand_id with an empty second argument.
     */
    private void onBindChildItem(View itemview, ImageView ivPic, TextView tvSubject, final FocusWorks item) {
        if (item != null) {
            tvSubject.setText(item.subject);
            if (!TextUtils.isEmpty(item.host_pic)) {
                String url = OssImageUrlUtils.magicUrl(context, item.host_pic, 1);
                if (!TextUtils.isEmpty(url)) {
                    GlideUtils.loadImage(context, url, ivPic);
                }
            }
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.go2CourseDetail((Activity) context, item.hand_id, "");
                }
            });
        }
    }

//通用部分----------------------------------------------------------------------------------------------------------

    private void onBindHeaderView(ViewHolder holder, int position) {
        // The unchecked cast holds because only "subscribe" and "focus" strings are typed as
        // header rows, and only header rows reach this method.
        String tag = (String) dataList.get(position);
        if (holder instanceof HolderHeader && !TextUtils.isEmpty(tag)) {
            HolderHeader headerHolder = (HolderHeader) holder;
            if ("subscribe".equals(tag)) {
                headerHolder.ivHeaderPic.setImageResource(R.drawable.sgk_pic_flow_header_subscribe);
                headerHolder.tvHeaderDescription.setText("订阅感兴趣的分类，丰富你的动态");
                headerHolder.tvHeaderSubhead.setText("没有订阅的内容，为你推荐");
                headerHolder.tvHeaderTitle.setText("没有来自订阅的内容");
            }
            if ("focus".equals(tag)) {
                headerHolder.ivHeaderPic.setImageResource(R.drawable.sgk_pic_flow_header_focus);
                headerHolder.tvHeaderDescription.setText("关注感兴趣的达人，丰富你的动态");
                headerHolder.tvHeaderSubhead.setText("没有来自好友的内容，为你推荐");
                headerHolder.tvHeaderTitle.setText("没有来自好友的内容");
            }

            // The header tap reports to the registered listener and passes no position or key
            // along.
            headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickHeader();
                    }
                }
            });

        }
    }

    /**
     * Fills the header shared by the three subscribe types: the author's avatar, badge and
     * from_name, the tag_name, the laud, collect and comment counts, and a follow button acting on
     * uid. Empty tag and count fields leave their views unchanged.
     */
    private void onBindSubscribeCommon(ViewHolder holder, int position) {
        final InfoFlowItem item = (InfoFlowItem) dataList.get(position);
        if (item != null) {
            GlideUtils.loadAvatarPic(context, item.avatar, holder.rivAvatar);
            SgkUserInfoUtil.initDarenVip(item.is_daren, holder.ivAvatarV);
            holder.tvUserName.setText(item.from_name);
            if (!TextUtils.isEmpty(item.tag_name)) {
                holder.tvCateName.setText(item.tag_name);
            }
            holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.goToUserHome((Activity) context, item.uid);
                }
            });
            if (!TextUtils.isEmpty(item.laud_num)) {
                String content = String.format(context.getResources().getString(R.string.sgk_common_laud_num), item.laud_num);
                holder.tvLaudNum.setText(content);
            }

            if (!TextUtils.isEmpty(item.collect_num)) {
                String content = String.format(context.getResources().getString(R.string.sgk_common_collect_num), item.collect_num);
                holder.tvCollectNum.setText(content);
            }
            if (!TextUtils.isEmpty(item.comment_num)) {
                String content = String.format(context.getResources().getString(R.string.sgk_common_comment_num), item.comment_num);
                holder.tvCommentNum.setText(content);
            }

            // Renders the button from the stored status, then restores the spinner if a request
            // was running when the row was rebound.
            initAttentionItem(context, holder.btAttention, MathUtil.getInt(item.guanzhu_status), item);
            showProgressNew(holder.ingAttention, item.isShowingProgress);

            holder.btAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.alHandleAttent = true;
                    item.isShowingProgress = true;
                    showProgress(holder.btAttention, holder.ingAttention, true);
                    //关注操作网络请求流程
                    Common.onAttention(context, item.uid, new Common.onAttentionSimpleListener() {
                        @Override
                        public void onAttentionResult(int status) {
                            item.isShowingProgress = false;
                            showProgress(holder.btAttention, holder.ingAttention, false);
                            //0：未关注 1：已关注 2：互相关注
                            if (status == 0 || status == 1 || status == 2) {
                                item.guanzhu_status = status + "";
                                initAttentionItem(context, holder.btAttention, status, item);
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Builds the focus-row activity line as the actor's name, a verb phrase from action, and a
     * target word. For a reply the target is to_name; otherwise it is a label chosen by part, and
     * parts with no label, such as "person", add nothing, so following a person reads as the name
     * plus the follow phrase. Only comment and reply show item.message below the line.
     */
    private void loadAvatarSetFocusDynamicSpan(ViewHolder holder, final InfoFlowItem item) {
        GlideUtils.loadAvatarPic(context, item.avatar, holder.rivAvatar);
        SgkUserInfoUtil.initDarenVip(item.is_daren, holder.ivAvatarV);
        holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus rows open the actor's home by from_id, while subscribe rows use uid.
                GoToOtherActivity.goToUserHome((Activity) context, item.from_id);
            }
        });

        // An empty from_name becomes "", so the span offsets below still start at 0.
        String name = "";
        if (!TextUtils.isEmpty(item.from_name)) {
            name = item.from_name;
        }
        StringBuffer strAction = new StringBuffer();
        // Hidden first, so a reused holder does not keep message text from a comment or reply row.
        holder.tvCommentContent.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.action)) {
            switch (item.action) {
                case "comment":
                    strAction.append("评论了这个");
                    if (!TextUtils.isEmpty(item.message)) {
                        holder.tvCommentContent.setText(item.message);
                        holder.tvCommentContent.setVisibility(View.VISIBLE);
                    }
                    break;
                case "collect":
                    strAction.append("收藏了这个");

                    break;
                case "follow":
                    strAction.append("关注了");
                    break;
                case "publish":
                    strAction.append("发布了这个");
                    break;
                case "laud":
                    strAction.append("赞了这个");
                    break;
                case "reply":
                    strAction.append("回复了");
                    if (!TextUtils.isEmpty(item.message)) {
                        holder.tvCommentContent.setText(item.message);
                        holder.tvCommentContent.setVisibility(View.VISIBLE);
                    }
                    break;
                case "top":
                    strAction.append("置顶了这个");
                    break;
                case "delete":
                    strAction.append("删除了这个");
                    break;
                case "best":
                    strAction.append("加精了这个");
                    break;
                default:
                    break;
            }
        }
        //回复显示对方名称，其他显示内容类型
        String spanArray = "";
        // Trimming makes the comparison exact against the reply phrase, the only action whose
        // target is a person's name.
        if (strAction.toString().trim().equals("回复了")) {
            spanArray = item.to_name;
        } else {
            switch (item.part) {
                case "course":
                    spanArray = "图文教程";
                    break;
                case "video":
                    spanArray = "视频教程";
                    break;
                case "circle":
                    spanArray = "手工圈";
                    break;
                case "article":
                    spanArray = "文章";
                    break;
            }
        }

        StringBuffer strBuffer = new StringBuffer();
        // With vip_info the text is name + "v" + verb + target, and the single placeholder
        // character right after the name is covered by the badge image. For a 5-character name,
        // the name style spans 0 to 5 and the ImageSpan covers 5 to 6.
        if (item.vip_info != null) {
            //名字后的"v"位置替换为vip图标
            strBuffer.append(name).append("v").append(strAction).append(spanArray);
            SpannableString spanText = new SpannableString(strBuffer.toString());
            Drawable drawable = null;
            if ("2".equals(item.vip_info.getVip_type())) {
                drawable = context.getResources().getDrawable(R.drawable.icon_sgk_vip_years);
                TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.sgk_dynamic_vip_TextAppearance);
                spanText.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.icon_sgk_vip);
                TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.sgk_userName_TextAppearance);
                spanText.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The badge is drawn at 35 by 14 dp, converted to pixels, and aligned to the text
            // baseline.
            drawable.setBounds(0, 0, DensityUtil.dip2px(context, 35), DensityUtil.dip2px(context, 14));
            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spanText.setSpan(imgSpan, name.length(), name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvFocusDynamic.setText(spanText);
        } else {
            //没有vip 直接设置颜色
            strBuffer.append("<font color=\"0x333333\">").append(name).append("</font>").append(strAction).append(spanArray);
            // Non-VIP lines skip the span work and set the name colour through a font tag that
            // Html.fromHtml parses; the whole string is trimmed first.
            holder.tvFocusDynamic.setText(Html.fromHtml(strBuffer.toString().trim()));
        }

    }

    /**
     * Builds the OSS url with the given width multiple and loads it; an empty path or an empty
     * built url loads nothing and leaves the ImageView untouched.
     */
    private void loadArticlePics(String path, int widthMultiple, ImageView ivPic) {
        if (!TextUtils.isEmpty(path)) {
            String url = OssImageUrlUtils.magicUrl(context, path, widthMultiple);
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.loadImage(context, url, ivPic);
            }
        }
    }

    /**
     * Shows the grid container and first hides every sub-layout and the overlay, so a reused
     * holder starts clean, then shows one layout by picture count. Example: 5 pictures show the
     * three-picture row with multiple 1 and an overlay of "+2"; 2 pictures use the two-picture row
     * with multiple 2; 1 picture uses the single layout with multiple 3. A null or empty pic list
     * leaves only the empty container visible.
     */
    private void resetColumnPicGroup(ViewHolder holder, InfoFlowItem item) {
        holder.columnPicGroup.setVisibility(View.VISIBLE);
        holder.columnPicsMore.setVisibility(View.GONE);
        holder.columnGroupPicsOne.setVisibility(View.GONE);
        holder.columnGroupPicsTwo.setVisibility(View.GONE);
        holder.columnGroupPicsThree.setVisibility(View.GONE);

        if (item.pic != null && item.pic.size() > 0) {
            List<String> list = item.pic;
            switch (item.pic.size()) {
                // The default branch handles 3 or more pictures, because 0 is excluded by the
                // check above.
                default:
                    holder.columnGroupPicsThree.setVisibility(View.VISIBLE);
                    loadArticlePics(list.get(0), 1, holder.columnPicsThree0);
                    loadArticlePics(list.get(1), 1, holder.columnPicsThree1);
                    loadArticlePics(list.get(2), 1, holder.columnPicsThree2);
                    if (item.pic.size() - 3 > 0) {
                        holder.columnPicsMore.setVisibility(View.VISIBLE);
                        holder.columnPicsMoreCount.setText("+" + (item.pic.size() - 3));
                    }

                    break;
                case 2:
                    holder.columnGroupPicsTwo.setVisibility(View.VISIBLE);
                    loadArticlePics(list.get(0), 2, holder.columnPicsTwo0);
                    loadArticlePics(list.get(1), 2, holder.columnPicsTwo1);
                    break;
                case 1:
                    holder.columnGroupPicsOne.setVisibility(View.VISIBLE);
                    loadArticlePics(list.get(0), 3, holder.columnPicsOne);
                    break;
            }
            // A present img_count can turn on the overlay on its own: an img_count of "7" shows
            // "+4" and replaces any count computed from pic, even when pic holds only one or two
            // paths.
            if (!TextUtils.isEmpty(item.img_count)) {
                if (MathUtil.getInt(item.img_count) - 3 > 0) {
                    holder.columnPicsMore.setVisibility(View.VISIBLE);
                    holder.columnPicsMoreCount.setText("+" + (MathUtil.getInt(item.img_count) - 3));
                }

            }

        }

    }

    /**
     * Routes course taps by part: video with if_vip "1" opens the VIP video course, any other
     * video opens the curriculum detail, and course opens the course detail. An empty zhuti_id or
     * any other part makes the tap do nothing.
     */
    private void onBindCourseOnClick(View convertView, final InfoFlowItem item) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.zhuti_id)) {
                    if ("video".equals(item.part)) {
                        if ("1".equals(item.if_vip)) {
                            GoToOtherActivity.go2VipVideoCourse((Activity) context, item.zhuti_id);
                        } else {
                            GoToOtherActivity.go2CurriculumDetail((Activity) context, item.zhuti_id);
                        }
                    } else if ("course".equals(item.part)) {
                        GoToOtherActivity.go2CourseDetail((Activity) context, item.zhuti_id, "");
                    }
                }
            }
        });
    }


    /**
     * Used at bind time to restore the spinner from the item's flag; it hides with GONE and leaves
     * the button alone, since the initAttention methods handle the button.
     */
    private void showProgressNew(ProgressWheel progressWheel, boolean isShow) {
        if (isShow) {
            progressWheel.setVisibility(View.VISIBLE);
        } else {
            progressWheel.setVisibility(View.GONE);
        }
    }

//关注部分----------------------------------------------------------------------------------------------------------

    private void showProgress(View btAttention, ProgressWheel progress, boolean isShow) {
        // Used around a follow request: the button goes INVISIBLE so its space stays reserved
        // while the spinner shows, and both are swapped back when the result arrives.
        if (isShow) {
            btAttention.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.VISIBLE);
        } else {
            btAttention.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 关注人通用设置显示的部分
     */
    private void initAttentionUser(Context context, TextView tvAttention, int type, InfoFlowItem item) {
        // Styles the user card's follow button for status 0, 1 or 2, with white text on filled
        // backgrounds. Status 0 offers the follow action unless a request is in progress. Statuses
        // 1 and 2 show the followed label only when alHandleAttent was set by a tap, so a card
        // that arrives already followed hides the button. Every render of status 1 or 2, plain
        // binds included, sends the click_attention analytics event; other statuses change
        // nothing.
        switch (type) {
            case 0:
                //0：未关注 1：已关注 2：互相关注
                tvAttention.setVisibility(View.VISIBLE);
                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_white));
                tvAttention.setText(R.string.sgk_add_attention);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_ff6666_radius_6);
                if (item.isShowingProgress) {
                    tvAttention.setVisibility(View.GONE);
                } else {
                    tvAttention.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                //0：未关注 1：已关注 2：互相关注
                MobclickAgent.onEvent(context, "click_attention");

                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_white));
                tvAttention.setText(R.string.sgk_attentioned);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_000_radius_6_tp_06);
                if (item.alHandleAttent) {
                    tvAttention.setVisibility(View.VISIBLE);
                    if (item.isShowingProgress) {
                        tvAttention.setVisibility(View.GONE);
                    } else {
                        tvAttention.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAttention.setVisibility(View.GONE);
                }
                break;
            case 2:
                //0：未关注 1：已关注 2：互相关注
                MobclickAgent.onEvent(context, "click_attention");

                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_white));
                tvAttention.setText(R.string.sgk_attentioned_both);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_000_radius_6_tp_06);
                if (item.alHandleAttent) {
                    tvAttention.setVisibility(View.VISIBLE);
                    if (item.isShowingProgress) {
                        tvAttention.setVisibility(View.GONE);
                    } else {
                        tvAttention.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAttention.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关注达人通用设置显示的部分
     */
    private void initAttentionExpert(Context context, TextView tvAttention, int type, InfoAdv item) {
        // Same visibility rules and analytics event as initAttentionUser, but with outlined
        // backgrounds and coloured text, and with the flags read from InfoAdv.
        switch (type) {
            case 0:
                //0：未关注 1：已关注 2：互相关注
                tvAttention.setVisibility(View.VISIBLE);
                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_text_ff6666));
                tvAttention.setText(R.string.sgk_add_attention);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_ff6666_radius_6);
                if (item.isShowingProgress) {
                    tvAttention.setVisibility(View.GONE);
                } else {
                    tvAttention.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                //0：未关注 1：已关注 2：互相关注
                MobclickAgent.onEvent(context, "click_attention");

                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
                tvAttention.setText(R.string.sgk_attentioned);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_666_radius_6);
                if (item.alHandleAttent) {
                    tvAttention.setVisibility(View.VISIBLE);
                    if (item.isShowingProgress) {
                        tvAttention.setVisibility(View.GONE);
                    } else {
                        tvAttention.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAttention.setVisibility(View.GONE);
                }
                break;
            case 2:
                //0：未关注 1：已关注 2：互相关注
                MobclickAgent.onEvent(context, "click_attention");

                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
                tvAttention.setText(R.string.sgk_attentioned_both);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_666_radius_6);
                if (item.alHandleAttent) {
                    tvAttention.setVisibility(View.VISIBLE);
                    if (item.isShowingProgress) {
                        tvAttention.setVisibility(View.GONE);
                    } else {
                        tvAttention.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAttention.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关注各动态通用设置显示的部分
     */
    private void initAttentionItem(Context context, TextView tvAttention, int type, InfoFlowItem item) {
        // Same rules and outlined styling as initAttentionExpert, reading the flags from the
        // InfoFlowItem behind a subscribe row.
        switch (type) {
            case 0:
                //0：未关注 1：已关注 2：互相关注
                tvAttention.setVisibility(View.VISIBLE);
                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_text_ff6666));
                tvAttention.setText(R.string.sgk_add_attention);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_ff6666_radius_6);
                if (item.isShowingProgress) {
                    tvAttention.setVisibility(View.GONE);
                } else {
                    tvAttention.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                //0：未关注 1：已关注 2：互相关注
                MobclickAgent.onEvent(context, "click_attention");

                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
                tvAttention.setText(R.string.sgk_attentioned);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_666_radius_6);
                if (item.alHandleAttent) {
                    tvAttention.setVisibility(View.VISIBLE);
                    if (item.isShowingProgress) {
                        tvAttention.setVisibility(View.GONE);
                    } else {
                        tvAttention.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAttention.setVisibility(View.GONE);
                }
                break;
            case 2:
                //0：未关注 1：已关注 2：互相关注
                MobclickAgent.onEvent(context, "click_attention");

                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
                tvAttention.setText(R.string.sgk_attentioned_both);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_666_radius_6);
                if (item.alHandleAttent) {
                    tvAttention.setVisibility(View.VISIBLE);
                    if (item.isShowingProgress) {
                        tvAttention.setVisibility(View.GONE);
                    } else {
                        tvAttention.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAttention.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Styles only the text and background for the three statuses and never changes visibility or
     * reads item flags; statuses 1 and 2 still send the click_attention event.
     */
    private void initAttention(Context context, TextView tvAttention, int type) {
        switch (type) {
            case 0:
                //0：未关注 1：已关注 2：互相关注
                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_text_ff6666));
                tvAttention.setText(R.string.sgk_add_attention);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_ff6666_radius_6);
                break;
            case 1:
                //0：未关注 1：已关注 2：互相关注
                MobclickAgent.onEvent(context, "click_attention");
                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
                tvAttention.setText(R.string.sgk_attentioned);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_666_radius_6);
                break;
            case 2:
                //0：未关注 1：已关注 2：互相关注
                MobclickAgent.onEvent(context, "click_attention");
                tvAttention.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
                tvAttention.setText(R.string.sgk_attentioned_both);
                tvAttention.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_666_radius_6);
                break;
            default:
                break;
        }
    }


}
