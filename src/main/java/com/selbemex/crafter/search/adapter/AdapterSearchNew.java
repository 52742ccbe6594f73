/*
 * Binds a mixed list of search results into RecyclerView rows, choosing between a result row and
 * an empty-or-error placeholder by the class of each list element. Every result row inflates one
 * layout holding six sections (course, video, circle, market, topic, user). Each bind shows one of
 * them, picked from the element's class and from item_type, which is fixed at construction. The
 * same choice is repeated inside the click listener to send the tap to a detail screen or a goods
 * page. The adapter keeps a reference to the caller's list, and total_sum arrives separately
 * through refreshTotalSum.
 */
package com.selbemex.crafter.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.search.bean.SearchResultEmpty;
import com.selbemex.crafter.search.bean.SearchResultInfo;
import com.selbemex.crafter.search.bean.SearchResultList;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Row rendering is split between onBaseCreateViewHolder, which picks a layout per view type, and
 * onBaseBindViewHolder, which fills it. The load-more footer is built by
 * onCreateLoadMoreViewHolder, and the load_more flag from the constructor goes straight to the
 * base class.
 */
public class AdapterSearchNew extends BaseRecyclerViewAdapter<AdapterSearchNew.ViewHolder> {

    //课程
    public static final String COURSE = "course";
    /**
     * The bind and click switches compare item_type against COURSE, CLASS, CIRCLE, MARKET, TOPIC
     * and USER. Each match picks one row section and one tap destination.
     */
    public static final String CLASS = "class";
    public static final String CIRCLE = "circle";
    public static final String MARKET = "shiji";
    public static final String TOPIC = "topic";
    public static final String USER = "user";
    public static final String PRODUCT = "goods";
    public static final String MALL_GOODS = "mallGoods";
    public static final String MATERIAL = "material";

    /**
     * View type returned for SearchResultEmpty elements; every other element gets type 1. Both
     * onBaseCreateViewHolder and onBaseBindViewHolder branch on 1 versus anything else, so a new
     * type has to be handled in both places.
     */
    private static final int ITEM_VIEW_TYPE_EMPTY = 5;

    /**
     * Category string given by the caller; it decides which section of a SearchResultList row is
     * shown and where a tap goes. A value outside the six matched constants leaves the index at
     * -1, so no section visibility is changed and taps on those rows do nothing.
     */
    private String item_type;
    /**
     * Stored by reference, so changes the caller makes show only after the adapter is notified.
     * Elements must be SearchResultEmpty, SearchResultInfo or SearchResultList, because bind casts
     * every type-1 element that is not a SearchResultInfo to SearchResultList.
     */
    private List<BaseSerializableBean> result;
    /**
     * Used to inflate layouts, read resources, load images and start screens. Click handlers cast
     * it to Activity, so it must be an Activity for taps to open anything.
     */
    private Context context;
    /**
     * Total hit count written into the count label of position 0; it stays 0 until refreshTotalSum
     * is called.
     */
    private int total_sum;


    /**
     * item becomes item_type and is never reassigned, so one adapter instance serves one search
     * category.
     */
    public AdapterSearchNew(Context context, boolean load_more, List<BaseSerializableBean> result, String item) {
        super(context, load_more);
        this.item_type = item;
        this.context = context;
        this.result = result;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as empty, so no normal rows are requested.
        return result == null ? 0 : result.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Only the element's class decides the type. SearchResultInfo and SearchResultList both
        // get type 1 and share one layout.
        if (result.get(position) instanceof SearchResultEmpty){
            return ITEM_VIEW_TYPE_EMPTY;
        }
        return 1;
    }

    /**
     * Fills textView with format applied to number, so the format string must contain a
     * placeholder that accepts a String. For example, with a format holding %s and number "12",
     * the 12 replaces the placeholder. A null or empty number hides the view instead, so a missing
     * count takes no space.
     */
    private void updateViewNnm(String number, String format, TextView textView) {
        if (!TextUtils.isEmpty(number)) {
            textView.setText(String.format(format, number));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the four counters of a SearchResultList into the given views in a fixed order: view
     * count, collect count, comment count and laud. It is shared by the course, video and circle
     * sections, whose counter rows have the same shape.
     */
    private void updateViewNnmBase(SearchResultList result, TextView popular, TextView collect, TextView comment, TextView praise) {
        String view = result.getView();
        String collect_count = result.getCollect_count();
        String comment_count = result.getComment_count();
        String laud = result.getLaud();
        updateViewNnm(view, context.getResources().getString(R.string.sgk_search_popular_num), popular);
        updateViewNnm(collect_count, context.getResources().getString(R.string.sgk_search_collect_num), collect);
        updateViewNnm(comment_count, context.getResources().getString(R.string.sgk_search_comment_num), comment);
        updateViewNnm(laud, context.getResources().getString(R.string.sgk_search_praise_num), praise);
    }

    /**
     * Rows of type 1 are filled either from a SearchResultInfo, which is always drawn as a market
     * item, or from a SearchResultList, which is drawn according to item_type. Other rows are the
     * placeholder. Holders are recycled, so each matched branch sets the visibility of all six
     * sections and registers a new click listener, leaving nothing from the previously bound row
     * active.
     */
    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
       if (getItemViewType(position) == 1) {
            // Only position 0 receives the total_sum text, which is why refreshTotalSum rebinds
            // item 0.
            if (position == 0) {
               holder.search_result_num.setText(total_sum + "条结果");
               holder.search_result_num.setVisibility(View.GONE);
            } else {
               holder.search_result_num.setVisibility(View.GONE);
            }
           // SearchResultInfo elements ignore item_type and always fill the market section from
           // their _source and highlight data.
           if(result.get(position) instanceof SearchResultInfo){
               final SearchResultInfo resultNew = (SearchResultInfo) result.get(position);
               if(resultNew!=null){
                   holder.view_course.setVisibility(View.GONE);
                   holder.view_video.setVisibility(View.GONE);
                   holder.view_circle.setVisibility(View.GONE);
                   holder.view_market.setVisibility(View.VISIBLE);
                   holder.view_topic.setVisibility(View.GONE);
                   holder.view_user.setVisibility(View.GONE);
                   ImageLoadUtil.displayImageDef(context, resultNew.get_source().getPicurl(), holder.iv_market);
                   // Uses the first highlighted title, so that list needs at least one element.
                   // Html.fromHtml renders any markup in it as styling instead of literal tags.
                   holder.tv_title_market.setText(Html.fromHtml(resultNew.getHighlight().getTitle().get(0)));
                   // For example, a price of "9.90" is shown as ￥9.90. The sum value is followed
                   // by a fixed purchase-count suffix.
                   holder.tv_market_price.setText("￥" + resultNew.get_source().getPrice());
                   holder.tv_market_buy_num.setText(resultNew.get_source().getSum() + "人已购买");
                   // A tap opens the goods page through BCGoToUtil, keyed by the source's
                   // open_iid.
                   holder.search_result_item.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           BCGoToUtil.goToTBDetail(context, resultNew.get_source().getOpen_iid(), false);
                       }
                   });
                  }
           }else{
               // Any type-1 element that is not a SearchResultInfo is treated as SearchResultList.
               // This local shadows the field, so inside this block result means the element and
               // this.result means the list.
               SearchResultList result = (SearchResultList)this.result.get(position);
               if(result!=null){
                   // Maps item_type to an index from 0 to 5 in the order COURSE, CLASS, CIRCLE,
                   // MARKET, TOPIC, USER. For example, item_type "topic" gives 4 and shows the
                   // topic section. Any other string keeps -1 and matches no case below.
                   int type = -1;
                   switch (item_type){
                       case COURSE:
                           type = 0;
                           break;
                       case CLASS:
                           type = 1;
                           break;
                       case CIRCLE:
                           type = 2;
                           break;
                       case MARKET:
                           type = 3;
                           break;
                       case TOPIC:
                           type = 4;
                           break;
                       case USER:
                           type = 5;
                           break;
                   }
                   // Each case shows exactly one section and hides the other five before filling
                   // it.
                   switch (type){
                       case 0://课程
                           holder.view_course.setVisibility(View.VISIBLE);
                           holder.view_video.setVisibility(View.GONE);
                           holder.view_circle.setVisibility(View.GONE);
                           holder.view_market.setVisibility(View.GONE);
                           holder.view_topic.setVisibility(View.GONE);
                           holder.view_user.setVisibility(View.GONE);
                           // Course, class and circle rows pass pic through
                           // OssImageUrlUtils.magicUrl with 11 before loading. The market case
                           // loads picurl directly instead.
                           ImageLoadUtil.displayImageDef(context, OssImageUrlUtils.magicUrl(context, result.getPic(), 11), holder.iv_course);
                           holder.tv_title_course.setText(Html.fromHtml(result.getSubject()));
                           holder.tv_username_course.setText(result.getUname());
                           // The expert badge shows only when is_daren is exactly "1"; null, empty
                           // or any other value hides it. Because the badge is set both ways, a
                           // badge from a recycled row does not carry over.
                           if (!TextUtils.isEmpty(result.getIs_daren()) && "1".equals(result.getIs_daren())) {
                               holder.iv_expert_course.setVisibility(View.VISIBLE);
                           } else {
                               holder.iv_expert_course.setVisibility(View.GONE);
                           }
                           updateViewNnmBase(result, holder.course_popular, holder.course_collect, holder.course_comment, holder.course_praise);
                           break;
                       case 1://课堂
                           holder.view_course.setVisibility(View.GONE);
                           holder.view_video.setVisibility(View.VISIBLE);
                           holder.view_circle.setVisibility(View.GONE);
                           holder.view_market.setVisibility(View.GONE);
                           holder.view_topic.setVisibility(View.GONE);
                           holder.view_user.setVisibility(View.GONE);
                           ImageLoadUtil.displayImageDef(context, OssImageUrlUtils.magicUrl(context, result.getPic(), 11), holder.iv_video);
                           holder.tv_title_video.setText(Html.fromHtml(result.getSubject()));
                           holder.tv_username_video.setText(result.getUname());
                           if (!TextUtils.isEmpty(result.getIs_daren()) && "1".equals(result.getIs_daren())) {
                               holder.iv_expert_video.setVisibility(View.VISIBLE);
                           } else {
                               holder.iv_expert_video.setVisibility(View.GONE);
                           }
                           updateViewNnmBase(result, holder.video_popular, holder.video_collect, holder.video_comment, holder.video_praise);
                           break;
                       case 2://收工圈
                           holder.view_course.setVisibility(View.GONE);
                           holder.view_video.setVisibility(View.GONE);
                           holder.view_circle.setVisibility(View.VISIBLE);
                           holder.view_market.setVisibility(View.GONE);
                           holder.view_topic.setVisibility(View.GONE);
                           holder.view_user.setVisibility(View.GONE);
                           ImageLoadUtil.displayImageDef(context, OssImageUrlUtils.magicUrl(context, result.getPic(), 11), holder.iv_circle);
                           holder.tv_title_circle.setText(Html.fromHtml(result.getSubject()));
                           holder.tv_username_circle.setText(result.getUname());
                           if (!TextUtils.isEmpty(result.getIs_daren()) && "1".equals(result.getIs_daren())) {
                               holder.iv_expert_circle.setVisibility(View.VISIBLE);
                           } else {
                               holder.iv_expert_circle.setVisibility(View.GONE);
                           }
                           updateViewNnmBase(result, holder.circle_popular, holder.circle_collect, holder.circle_comment, holder.circle_praise);
                           break;
                       case 3://市集
                           holder.view_course.setVisibility(View.GONE);
                           holder.view_video.setVisibility(View.GONE);
                           holder.view_circle.setVisibility(View.GONE);
                           holder.view_market.setVisibility(View.VISIBLE);
                           holder.view_topic.setVisibility(View.GONE);
                           holder.view_user.setVisibility(View.GONE);
                           // Market rows built from SearchResultList read picurl, subject and
                           // yh_price. The SearchResultInfo branch reads its _source and highlight
                           // fields instead.
                           ImageLoadUtil.displayImageDef(context, result.getPicurl(), holder.iv_market);
                           holder.tv_title_market.setText(Html.fromHtml(result.getSubject()));
                           // For example, yh_price "25" is shown as ￥25. This case has no counter
                           // views, so updateViewNnmBase is not called.
                           holder.tv_market_price.setText("￥" + result.getYh_price());
                           holder.tv_market_buy_num.setText(result.getSum() + "人已购买");
                           break;
                       case 4://话题
                           holder.view_course.setVisibility(View.GONE);
                           holder.view_video.setVisibility(View.GONE);
                           holder.view_circle.setVisibility(View.GONE);
                           holder.view_market.setVisibility(View.GONE);
                           holder.view_topic.setVisibility(View.VISIBLE);
                           holder.view_user.setVisibility(View.GONE);
                           // Topic rows render both title and description through Html.fromHtml
                           // and show no counters or author.
                           ImageLoadUtil.displayImageDef(context, OssImageUrlUtils.magicUrl(context, result.getPic(), 11), holder.iv_topic);
                           holder.tv_title_topic.setText(Html.fromHtml(result.getTopic_name()));
                           holder.tv_des_topic.setText(Html.fromHtml(result.getDescription()));

                           break;
                       case 5://用户
                           holder.view_course.setVisibility(View.GONE);
                           holder.view_video.setVisibility(View.GONE);
                           holder.view_circle.setVisibility(View.GONE);
                           holder.view_market.setVisibility(View.GONE);
                           holder.view_topic.setVisibility(View.GONE);
                           holder.view_user.setVisibility(View.VISIBLE);
                           // The avatar is loaded through GlideUtils.loadAvatarPic into the
                           // rounded image view, not through ImageLoadUtil as the other images
                           // are.
                           GlideUtils.loadAvatarPic(context,result.getAvatar(),holder.riv_avatar_user);
                           // When vip_info is present, vip_type "2" selects the yearly icon and
                           // "1" selects the standard icon. The badge is shown whenever vip_info
                           // is non-null and hidden only when it is null.
                           if (result.vip_info != null) {
                               if (!TextUtils.isEmpty(result.vip_info.getVip_type()) && "2".equals(result.vip_info.getVip_type())) {
                                   holder.iv_user_vip.setImageResource(R.drawable.icon_sgk_vip_years);
                               } else if (!TextUtils.isEmpty(result.vip_info.getVip_type()) && "1".equals(result.vip_info.getVip_type())) {
                                   holder.iv_user_vip.setImageResource(R.drawable.icon_sgk_vip);
                               }
                               holder.iv_user_vip.setVisibility(View.VISIBLE);
                           }else{
                               holder.iv_user_vip.setVisibility(View.GONE);
                           }
                           // The nickname goes through Html.fromHtml like the other titles, so any
                           // markup in it is styled rather than printed.
                           holder.tv_username_user.setText(Html.fromHtml(result.getNick_name()));
                           if(!TextUtils.isEmpty(result.getIs_daren())&&"1".equals(result.getIs_daren())){
                               holder.iv_expert_user.setVisibility(View.VISIBLE);
                           }else{
                               holder.iv_expert_user.setVisibility(View.GONE);
                           }

                           break;
                   }
                   // Registered on the whole row view. The listener captures the element bound
                   // now, so a later rebind replaces it with a listener for the new element.
                   holder.search_result_item.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Recomputes the same item_type index as the bind step, at tap time.
                           // item_type is set only in the constructor, so both steps reach the
                           // same case.
                           int type = -1;
                           switch (item_type){
                               case COURSE:
                                   type = 0;
                                   break;
                               case CLASS:
                                   type = 1;
                                   break;
                               case CIRCLE:
                                   type = 2;
                                   break;
                               case MARKET:
                                   type = 3;
                                   break;
                               case TOPIC:
                                   type = 4;
                                   break;
                               case USER:
                                   type = 5;
                                   break;
                           }
                           switch (type){
                               case 0://课程
                                   // Passes a fixed label naming global search as the entry point,
                                   // keyed by the element's id.
                                   GoToOtherActivity.go2CourseDetail((Activity) context,result.getId(),"全局搜索");
                                   break;
                               case 1://课堂
                                   // When if_vip equals "1", the VIP video course screen opens;
                                   // anything else, including null, opens the regular curriculum
                                   // detail.
                                   if(!TextUtils.isEmpty(result.getIf_vip())&&"1".equals(result.getIf_vip())){
                                       GoToOtherActivity.go2VipVideoCourse((Activity) context,result.getId());
                                   }else{
                                       GoToOtherActivity.go2CurriculumDetail((Activity) context,result.getId());
                                   }
                                   break;
                               case 2://收工圈
                                   // A non-empty article_id opens the article screen. Otherwise
                                   // circle_item_id is used to open the circle detail.
                                   if (!TextUtils.isEmpty(result.getArticle_id())) {
                                       GoToOtherActivity.gotoArticleDetail((Activity) context, result.getArticle_id());
                                   }else{
                                       GoToOtherActivity.gotoSgqDetail((Activity) context, result.getCircle_item_id());
                                   }
                                   break;
                               case 3://市集
                                   BCGoToUtil.goToTBDetail(context, result.getNum_iid(), false);
                                   break;
                               case 4://话题
                                   //点击话题详情埋点
                                   HashMap<String, String> map1 = new HashMap<>();
                                   // Logs the analytics event sgk_camp_detail with come_from set
                                   // to the same search label, then opens the topic's mob_h5_url.
                                   map1.put("come_from", "全局搜索");
                                   MobclickAgent.onEvent(context, "sgk_camp_detail", map1);
                                   GoToOtherActivity.go2TopicDetailH5((Activity) context, result.getMob_h5_url());
                                   break;
                               case 5://用户
                                   // User rows open the home page by user_id, not by id as the
                                   // course and class cases do.
                                   GoToOtherActivity.goToUserHome((Activity) context, result.getUser_id());

                                   break;
                           }
                       }
                   });
               }

          }
       }else{
           // Any row whose type is not 1 is cast to SearchResultEmpty. Code 0 means no results;
           // any other code is shown as a network failure.
           SearchResultEmpty searchResultEmpty = (SearchResultEmpty) result.get(position);
           if (searchResultEmpty.code == 0) {
               // A blank result_info falls back to a fixed no-content prompt; otherwise the
               // element's own message is shown.
               if (TextUtils.isEmpty(searchResultEmpty.result_info)) {
                   holder.empty_tv.setText("没有找到内容啊，换个词试试？");
               } else {
                   holder.empty_tv.setText(searchResultEmpty.result_info);
               }
               holder.empty_iv.setImageResource(R.drawable.sgk_search_state_empty);
               holder.llEmpty.setVisibility(View.VISIBLE);
           } else {
               // Only the text and icon change here, and llEmpty keeps whatever visibility it
               // already has.
               holder.empty_tv.setText("网络不给力，检查网络后再试试！");
               holder.empty_iv.setImageResource(R.drawable.sgk_search_state_fail);
           }
       }
    }

    /**
     * Type 1 inflates the shared result layout. Every other type, including ITEM_VIEW_TYPE_EMPTY,
     * gets the placeholder layout.
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        ViewHolder holder;
        if (viewType == 1) {
            itemView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_adapter_search_item, parent, false);
            holder = new ViewHolder(itemView, 1);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_adapter_search_empty, parent, false);
            holder = new ViewHolder(itemView, ITEM_VIEW_TYPE_EMPTY);
            // The placeholder views are looked up here and not in the ViewHolder constructor,
            // which binds only the result-row ids.
            holder.empty_iv = (ImageView) itemView.findViewById(R.id.iv_empty);
            holder.empty_tv = (TextView) itemView.findViewById(R.id.tv_empty);
            holder.llEmpty = (LinearLayout) itemView.findViewById(R.id.ll_sgk_search_empty);
            // The secondary message and the background picture are set once, when the holder is
            // created, and not on each bind. Every placeholder therefore shows the same text and
            // background beside the per-bind empty_tv and empty_iv.
            TextView search_empty_tv = (TextView) itemView.findViewById(R.id.tv_empty_msg);
            search_empty_tv.setText("没有找到内容，换个词试试？");
            View view = itemView.findViewById(R.id.iv_empty_pic);
            view.setBackgroundResource(R.drawable.icon_content_empty);
        }
        return holder;
    }

    /**
     * Wraps the footer view supplied by the base adapter, keeping the view type it gives.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView, viewType);
    }

    /**
     * Call once the total hit count is known. It stores the count and rebinds item 0, the only
     * position whose bind writes total_sum.
     */
    public void refreshTotalSum(int total_sum) {
        this.total_sum = total_sum;
        notifyItemChanged(0);
    }


    /**
     * Holds direct references to every section of the result layout so that binding needs no
     * repeated lookups. The placeholder fields are filled by onBaseCreateViewHolder instead.
     */
    public class ViewHolder extends BaseViewHolder {

        /**
         * The whole row view, which serves as the click target for both result kinds.
         */
        View search_result_item;
        TextView search_result_num;

        LinearLayout view_course;
        ImageView iv_course;
        TextView tv_title_course;
        TextView tv_username_course;
        ImageView iv_expert_course;
        TextView course_popular;
        TextView course_collect;
        TextView course_comment;
        TextView course_praise;

        LinearLayout view_video;
        ImageView iv_video;
        TextView tv_title_video;
        TextView tv_username_video;
        ImageView iv_expert_video;
        TextView video_popular;
        TextView video_collect;
        TextView video_comment;
        TextView video_praise;

        LinearLayout view_circle;
        ImageView iv_circle;
        TextView tv_title_circle;
        TextView tv_username_circle;
        ImageView iv_expert_circle;
        TextView circle_popular;
        TextView circle_collect;
        TextView circle_comment;
        TextView circle_praise;

        LinearLayout view_market;
        ImageView iv_market;
        TextView tv_title_market;
        TextView tv_market_price;
        TextView tv_market_buy_num;

        LinearLayout view_topic;
        ImageView iv_topic;
        TextView tv_title_topic;
        TextView tv_des_topic;

        LinearLayout view_user;
        RoundedImageView riv_avatar_user;
        TextView tv_username_user;
        ImageView iv_user_vip;
        ImageView iv_expert_user;

        /**
         * Set only for placeholder holders; bind uses them only in the non-type-1 branch.
         */
        ImageView empty_iv;
        TextView empty_tv;
        LinearLayout llEmpty;

        /**
         * Looks up the ids of all six sections on every holder, including placeholder and footer
         * holders. When a layout lacks an id, findViewById returns null for that field, so only
         * the result branch of bind may touch these fields.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            this.search_result_item = itemView;
            this.search_result_num = (TextView) itemView.findViewById(R.id.tv_search_result_num);
            this.view_course=(LinearLayout) itemView.findViewById(R.id.view_course);
            this.iv_course=(ImageView)itemView.findViewById(R.id.iv_course);
            this.tv_title_course=(TextView) itemView.findViewById(R.id.tv_title_course);
            this.tv_username_course=(TextView)itemView.findViewById(R.id.tv_username_course);
            this.iv_expert_course=(ImageView)itemView.findViewById(R.id.iv_expert_course);
            this.course_popular=(TextView)itemView.findViewById(R.id.tv_course_popular);
            this.course_collect=(TextView)itemView.findViewById(R.id.tv_course_collect);
            this.course_comment=(TextView)itemView.findViewById(R.id.tv_course_comment);
            this.course_praise=(TextView)itemView.findViewById(R.id.tv_course_praise);

            this.view_video=(LinearLayout) itemView.findViewById(R.id.view_video);
            this.iv_video=(ImageView)itemView.findViewById(R.id.iv_video);
            this.tv_title_video=(TextView) itemView.findViewById(R.id.tv_title_video);
            this.tv_username_video=(TextView)itemView.findViewById(R.id.tv_username_video);
            this.iv_expert_video=(ImageView)itemView.findViewById(R.id.iv_expert_video);
            this.video_popular=(TextView)itemView.findViewById(R.id.tv_video_popular);
            this.video_collect=(TextView)itemView.findViewById(R.id.tv_video_collect);
            this.video_comment=(TextView)itemView.findViewById(R.id.tv_video_comment);
            this.video_praise=(TextView)itemView.findViewById(R.id.tv_video_praise);

            this.view_circle=(LinearLayout) itemView.findViewById(R.id.view_circle);
            this.iv_circle=(ImageView)itemView.findViewById(R.id.iv_circle);
            this.tv_title_circle=(TextView) itemView.findViewById(R.id.tv_title_circle);
            this.tv_username_circle=(TextView)itemView.findViewById(R.id.tv_username_circle);
            this.iv_expert_circle=(ImageView)itemView.findViewById(R.id.iv_expert_circle);
            this.circle_popular=(TextView)itemView.findViewById(R.id.tv_circle_popular);
            this.circle_collect=(TextView)itemView.findViewById(R.id.tv_circle_collect);
            this.circle_comment=(TextView)itemView.findViewById(R.id.tv_circle_comment);
            this.circle_praise=(TextView)itemView.findViewById(R.id.tv_circle_praise);

            this.view_market=(LinearLayout) itemView.findViewById(R.id.view_market);
            this.iv_market=(ImageView)itemView.findViewById(R.id.iv_market);
            this.tv_title_market=(TextView) itemView.findViewById(R.id.tv_title_market);
            this.tv_market_price=(TextView)itemView.findViewById(R.id.tv_market_price);
            this.tv_market_buy_num=(TextView)itemView.findViewById(R.id.tv_market_buy_num);

            this.view_topic=(LinearLayout) itemView.findViewById(R.id.view_topic);
            this.iv_topic=(ImageView)itemView.findViewById(R.id.iv_topic);
            this.tv_title_topic=(TextView) itemView.findViewById(R.id.tv_title_topic);
            this.tv_des_topic=(TextView)itemView.findViewById(R.id.tv_des_topic);

            this.view_user=(LinearLayout) itemView.findViewById(R.id.view_user);
            this.riv_avatar_user=(RoundedImageView)itemView.findViewById(R.id.riv_avatar_user);
            this.tv_username_user=(TextView)itemView.findViewById(R.id.tv_username_user);
            this.iv_user_vip=(ImageView)itemView.findViewById(R.id.iv_user_vip);
            this.iv_expert_user=(ImageView)itemView.findViewById(R.id.iv_expert_user);

        }
    }
}
