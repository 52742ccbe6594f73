/*
 * Renders a craft-circle post detail screen as a RecyclerView: each entry of dataList is a post
 * (SgqListItemInfo), a comment (SgqCommentInfo) or an empty-state placeholder (SgqListEmptyItem),
 * and getNormalItemViewType maps it to one of three layouts and a matching set of ViewHolder
 * fields. onBaseBindViewHolder fills the post row with author badges, text, a shared-content card,
 * a picture grid, like/collect/comment/share buttons, a source and voting panel and the users who
 * liked it. It fills each comment row with name, time, a reply link and a delete control. Likes,
 * collects, comments, votes, deletions and picture taps go to the SgqDetailhCallBackNew given
 * through setSgqDetailCB, so it must be set before rows can be tapped; other taps open screens
 * through GoToOtherActivity and BCGoToUtil. Delete controls depend on the isAdmin, isFromZHQ and
 * isSelfSgq flags and on the uid stored by SgkUserInfoUtil.
 */
package com.selbemex.crafter.sgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.SgqDetailhCallBackNew;
import com.selbemex.crafter.sgq.bean.SgqCommentInfo;
import com.selbemex.crafter.sgq.bean.SgqDetailSourceInfo;
import com.selbemex.crafter.sgq.bean.SgqListCircleInfo;
import com.selbemex.crafter.sgq.bean.SgqListEmptyItem;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sgq.bean.SgqPicInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ClipUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.crafter.widgets.TextViewFixTouchConsume;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手工圈帖子详情
 */

public class AdapterSgqDetailNew extends BaseRecyclerViewAdapter<AdapterSgqDetailNew.ViewHolder>{
    /**
     * Rows to display, in adapter order. The constructor stores the caller's list reference rather
     * than a copy, so the caller's changes appear after a notify call. The post bind step can also
     * remove entries from a post's like list while it builds the name text.
     */
    private List<BaseSerializableBean> dataList = null;
    private Context context = null;
    /**
     * The first condition checked by both the post delete rule and the comment delete rule; when
     * true, the delete control always shows.
     */
    private boolean isAdmin;// 是否是管理员，类型帖子，围观帖子等级
    /**
     * Receives every like, collect, comment, vote, delete and picture tap. It is dereferenced
     * inside click listeners without a null check.
     */
    private SgqDetailhCallBackNew sgqDetailCB;
    /**
     * Read only when comment rows are bound. When true, the post's author sees a delete control on
     * every comment, not just their own.
     */
    private boolean isSelfSgq;// 是不是自己发的帖子，自己可以删除评论
    /**
     * In the post row this flag blocks the "own post" delete path and enables the path for users
     * whose stored is_guanfang_manager value is "1". In comment rows it only enables that second
     * path.
     */
    private boolean isFromZHQ;//是否处于我的综合圈页面
    /**
     * Shown as text in every comment row's count view, but only the row at position 1 makes its
     * icon frame visible. The caller keeps it current through setCommentNum.
     */
    private String commentNum;
    /**
     * Passed through to the share screen when the post's share button is tapped.
     */
    private ShareSuccessListener listener;

    /**
     * View-type codes shared by getNormalItemViewType, onBaseCreateViewHolder,
     * onBaseBindViewHolder and the ViewHolder constructor, which all branch on the same three
     * values.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_EMPTY_ITEM = 2;

    /**
     * Stores the list, context and permission flags. The context is later cast to Activity for
     * navigation and dialogs, so it has to be an Activity.
     */
    public AdapterSgqDetailNew(Context context, List<BaseSerializableBean> dataList,
                               boolean isAdmin,boolean isFromZHQ,ShareSuccessListener listener) {
        super(context,false);
        this.context = context;
        this.dataList = dataList;
        this.isAdmin = isAdmin;
        this.isFromZHQ = isFromZHQ;
        this.listener = listener;
    }

    /**
     * Takes effect at the next bind of comment rows. Rows already on screen keep their delete
     * visibility until the adapter is notified.
     */
    public void setSelfSgq(boolean selfSgq) {
        this.isSelfSgq = selfSgq;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Must be called before the user can tap anything in the rows, because every listener calls
     * this callback directly.
     */
    public void setSgqDetailCB(SgqDetailhCallBackNew sgqDetailCB) {
        this.sgqDetailCB = sgqDetailCB;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Chooses the view type from the runtime class of the bean at that position. Any bean that is
     * not one of the three known classes falls back to TYPE_COMMENT, so it gets the comment
     * layout.
     */
    @Override
    public int getNormalItemViewType(int position) {
        int viewType;
        BaseSerializableBean bean = dataList.get(position);
        if (bean instanceof SgqCommentInfo) {
            viewType = TYPE_COMMENT;
        } else if (bean instanceof SgqListItemInfo) {
            viewType = TYPE_ITEM;
        } else if (bean instanceof SgqListEmptyItem) {
            viewType = TYPE_EMPTY_ITEM;
        } else {
            viewType = TYPE_COMMENT;
        }
        return viewType;
    }

    /**
     * Inflates one of three layouts by view type; the unknown-type branch reuses the comment
     * layout, matching the fallback in getNormalItemViewType.
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_EMPTY_ITEM) {
            view = View.inflate(context, R.layout.sgk_sgq_list_item_empty, null);
            // Sizes the empty-state row to fill the screen below the status bar, less 188dp.
            // Example: screen height 1920px, status bar 72px and density 3 give 1920 - 72 - 564 =
            // 1284px.
            int emptyHeight = DeviceUtil.getScreenHeight(context) - DeviceUtil.getStatusBarHeight(context) - DensityUtil
                    .dip2px(context, 94+94);;
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, emptyHeight));
        } else if (viewType == TYPE_ITEM) {
            view = View.inflate(context, R.layout.sgk_sgq_listitem_for_detail, null);
        } else if (viewType == TYPE_COMMENT) {
            view = View.inflate(context, R.layout.sgk_sgq_detail_item_comment_new, null);
        } else {
            view = View.inflate(context, R.layout.sgk_sgq_detail_item_comment_new, null);
        }

        return new ViewHolder(view, viewType);
    }

    /**
     * Wraps the view supplied by the base class in this ViewHolder type. The constructor only
     * binds fields for the three known type codes.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Binds one row. position is captured in the click listeners below and passed back to the
     * callback, so the callback sees the index the row had when it was bound.
     */
    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_EMPTY_ITEM) {
            // The empty row shows text from a resource id held by the bean. The publish button
            // shows only when the bean asks for it.
            final SgqListEmptyItem sgqempty = (SgqListEmptyItem) dataList.get(position);
            holder.empty_text.setText(sgqempty.getEmpty_text_resId());
            if (sgqempty.isShowBtn()) {
                holder.empty_btn.setVisibility(View.VISIBLE);
            } else {
                holder.empty_btn.setVisibility(View.GONE);
            }
            holder.empty_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the publish-circle screen with both flags false and no extra argument.
                    GoToOtherActivity.gotoPublishCircle((Activity) context, false, false,null);
                }
            });
        } else if (viewType == TYPE_ITEM) {
            // Post row: everything below fills the detail layout from this single SgqListItemInfo.
            final SgqListItemInfo info = (SgqListItemInfo) dataList.get(position);
            // Delegates the expert/VIP badge to SgkUserInfoUtil using the post's is_daren value.
            SgkUserInfoUtil.initDarenVip(info.getIs_daren(), holder.iv_sgq_item_avatar_vip);
            // The shop icon shows only for the exact string "1"; null or any other value hides it.
            if("1".equals(info.getHas_taobao())){
                holder.iv_sgq_shop.setVisibility(View.VISIBLE);
            }else{
                holder.iv_sgq_shop.setVisibility(View.GONE);
            }
            // The store icon and its click handler are set only when tb_url is non-empty. The
            // click opens that URL through BCGoToUtil.
            if(!TextUtils.isEmpty(info.getTb_url())){
                holder.iv_my_store.setVisibility(View.VISIBLE);
                holder.iv_my_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BCGoToUtil.goToTBWeb((Activity) context,info.getTb_url(),true);
                    }
                });
            }
            // Chooses the role badge: "admin" shows the manager icon, "owner" shows the owner
            // icon, "member" shows neither, and an empty identity hides both.
            if(!TextUtils.isEmpty(info.getIdentity())){
                if ("admin".equals(info.getIdentity())) {// 嘉宾
                    holder.iv_sgq_manager.setVisibility(View.VISIBLE);
                    holder.iv_sgq_owner.setVisibility(View.GONE);
                } else if ("owner".equals(info.getIdentity())) {
                    holder.iv_sgq_manager.setVisibility(View.GONE);
                    holder.iv_sgq_owner.setVisibility(View.VISIBLE);
                } else if ("member".equals(info.getIdentity())) {
                    holder.iv_sgq_manager.setVisibility(View.GONE);
                    holder.iv_sgq_owner.setVisibility(View.GONE);
                }
            }else{
                holder.iv_sgq_manager.setVisibility(View.GONE);
                holder.iv_sgq_owner.setVisibility(View.GONE);
            }
            // Builds the user name text from the name and VIP data with size argument 13. Comment
            // rows use 12.
            Spanned uname = StringSpanUtils.getUserNameSpan(context, info.getUname(), info.getVip_info(), 13);
            holder.tv_sgq_item_uname.setText(uname);
            // An empty subject hides the text view entirely, so no long-press copy handler is
            // attached in that case.
            if (TextUtils.isEmpty(info.getSubject())) {
                holder.tv_item_content.setVisibility(View.GONE);
            } else {
                holder.tv_item_content.setVisibility(View.VISIBLE);

                // When a sale price exists, the subject is built as a span by StringSpanUtils
                // together with the price. Otherwise the plain subject is shown.
                if(!TextUtils.isEmpty(info.getSale_price())) {
                    Spanned span = StringSpanUtils.getSgqSubject(context, info.getSale_price(), info.getSubject());
                    holder.tv_item_content.setText(span);
                } else {
                    holder.tv_item_content.setText(info.getSubject());
                }
                // A long press copies the raw subject, without the price span, to the clipboard.
                // Returning false leaves the long-press event unconsumed.
                holder.tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipUtils.copyText(context,info.getSubject());
                        return false;
                    }
                });
            }

            // The post's like count goes into the counter next to the like icon. Its visibility is
            // set later, in the like-list section.
            holder.tv_sgq_item_laud_count.setText(info.getLaud_num());

            ImageLoadUtil.displayImage(context, info.getAvatar(), holder.riv_sgq_item_avatar, ImageLoadUtil.getAvatarOptions());

            // The avatar tap logs analytics events chosen by whether the post has source info and
            // whether that source is "study", then always opens the author's home page.
            holder.riv_sgq_item_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.getSgqSourceInfo() != null) {
                        MobclickAgent.onEvent(context, "homepage_event_eventOpusDetail_goTo_userhome");
                    } else {
                        MobclickAgent.onEvent(context, "handcraftCircleDetail_goTo_userhome");
                    }
                    if(info.getSgqSourceInfo()!=null&& !TextUtils.isEmpty(info.getSgqSourceInfo().getSource_id())){
                        if("study".equals(info.getSgqSourceInfo().getSource())){
                            MobclickAgent.onEvent(context,"course_picturecoursedetail_learnopus_goto_userhome");
                        }

                    }else{
                        MobclickAgent.onEvent(context, "handcraftCircleDetail_goTo_userhome");
                    }

                    GoToOtherActivity.goToUserHome((Activity) context, info.getUid());
                }
            });

            holder.tv_sgq_item_addtime.setText(info.getAdd_time());

            // The "from" label is always hidden in this detail layout.
            holder.tv_sgq_item_from.setVisibility(View.GONE);


            // 删除按钮逻辑
            final TextView temp_sgq_item_delete = holder.tv_sgq_item_delete;
            // Read from the stored user info on every bind, so a change to the stored value shows
            // on the next rebind.
            String is_guanfang_manager= SgkUserInfoUtil.query(context,"is_guanfang_manager");
            // The post's delete button shows in three cases: the viewer is an admin; the viewer
            // wrote the post and the screen is not the ZHQ page; or the screen is the ZHQ page and
            // the stored is_guanfang_manager value is "1".
            if (isAdmin || (isSelf(info.getUid()) && !isFromZHQ) || (isFromZHQ && !TextUtils.isEmpty(is_guanfang_manager) && "1".equals(is_guanfang_manager))) {
                holder.tv_sgq_item_delete.setVisibility(View.VISIBLE);
                holder.tv_sgq_item_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_circle), "delete",
                                new OnDialogClickListener() {
                                    @Override
                                    public void onClickOk() {
                                        // Hides the button before notifying the callback, so the
                                        // same post cannot be deleted twice from this row while
                                        // the deletion is in progress.
                                        temp_sgq_item_delete.setVisibility(View.GONE);
                                        sgqDetailCB.delete(view, position);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                    }
                });
            } else {
                holder.tv_sgq_item_delete.setVisibility(View.GONE);
            }

            // Content type "5" is a shared-content post. It shows the share card in place of the
            // share button; any other type hides the card and shows the button.
            if ("5".equals(info.getContent_type())) {
                holder.ll_sgq_item_share.setVisibility(View.VISIBLE);
                holder.ll_sgq_btn_share.setVisibility(View.GONE);
                // The card image spans the screen width minus 20dp, and its height is that width
                // times 0.5791045. Example: 1080px wide at density 3 gives 1080 - 60 = 1020px, and
                // a height of (int)(1020 * 0.5791045) = 590px.
                int imageWidth = (int)((float) DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 10 * 2));
                int imageHeight = (int) ((float) imageWidth * 0.5791045f);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                holder.sgq_iv_share_pic.setLayoutParams(lp);
                ImageLoadUtil.displayAvatar(context, info.getShare_host_pic(), holder.sgq_iv_share_pic);
                // "class" and "vipClass" show the play overlay; "newItemInfo" shows the goods
                // price column; every other share type hides both.
                if ("class".equals(info.getShare_type()) || "vipClass".equals(info.getShare_type())) {//显示播放状态
                    holder.ll_goods_detail_column.setVisibility(View.GONE);
                    holder.sgq_iv_share_play_pic.setVisibility(View.VISIBLE);
                }else if("newItemInfo".equals(info.getShare_type())){
                    holder.sgq_iv_share_play_pic.setVisibility(View.GONE);
                    holder.ll_goods_detail_column.setVisibility(View.VISIBLE);
                    // Draws the original price with a strike-through line; the discounted yh_price
                    // is shown beside it.
                    holder.tv_goods_detail_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tv_goods_detail_original_price.setText("¥" + Utils.formatPrice(info.getPrice()));
                    holder.tv_goods_detail_price.setText("¥" + Utils.formatPrice(info.getYh_price()));
                    // The buyer count is formatted by Utils.formatNumWan and followed by a fixed
                    // "people bought" suffix.
                    holder.tv_goods_buyer_count.setText(Utils.formatNumWan(info.getSum()) + "人已买");
                } else {
                    holder.ll_goods_detail_column.setVisibility(View.GONE);
                    holder.sgq_iv_share_play_pic.setVisibility(View.GONE);
                }
                // An empty share price hides the price view; otherwise a yuan sign is put in front
                // of the raw string.
                if (TextUtils.isEmpty(info.getShare_price())) {
                    holder.sgq_tv_share_content_price.setVisibility(View.GONE);
                } else {
                    holder.sgq_tv_share_content_price.setVisibility(View.VISIBLE);
                    holder.sgq_tv_share_content_price.setText("¥" + info.getShare_price());
                }
                holder.sgq_tv_share_content_title.setText(info.getShare_title());
                // Routes a tap on the share card by share_type to the matching detail screen,
                // always passing share_val as the target id. An unlisted share type makes the tap
                // do nothing.
                holder.ll_sgq_item_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("course".equals(info.getShare_type())) {
                            GoToOtherActivity.go2CourseDetail((Activity) context, info.getShare_val(),"手工圈详情");
                        } else if ("class".equals(info.getShare_type())) {
                            // Free courses are checked first, so a class with both is_free and
                            // if_vip equal to "1" opens the free-course screen. Only when neither
                            // flag is "1" does it open the paid course screen.
                            if (!TextUtils.isEmpty(info.getIs_free()) && "1".equals(info.getIs_free())) {
                                //去免费课程详情
                                GoToOtherActivity.go2CurriculumDetail((Activity) context, info.getShare_val());
                            } else if (!TextUtils.isEmpty(info.getIf_vip()) && "1".equals(info.getIf_vip())) {
                                //去会员视频课
                                GoToOtherActivity.go2VipVideoCourse((Activity) context, info.getShare_val());
                            } else {
                                //去收费课程详情
                                GoToOtherActivity.go2ChargeCourseDetail((Activity) context, info.getShare_val());
                            }
                        } else if ("shijiTopic".equals(info.getShare_type())) {
                            // For topic shares, a non-empty mobile H5 URL wins: the code logs an
                            // analytics event with the source "手工圈详情" and opens the web page.
                            // Otherwise it opens the native topic screen.
                            if (TextUtils.isEmpty(info.getMob_h5_url())) {
                                BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, info.getShare_val(), info.getTemplate());
                            } else {
                                HashMap<String, String> map2 = new HashMap<String, String>();
                                map2.put("come_from", "手工圈详情");
                                MobclickAgent.onEvent(context, "sgk_camp_detail", map2);
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, info.getMob_h5_url());
                            }
                        } else if ("courseTopic".equals(info.getShare_type())) {
                            if (TextUtils.isEmpty(info.getMob_h5_url())) {
                                GoToOtherActivity.go2TopicDetail(context, info.getShare_val());
                            } else {
                                HashMap<String, String> map2 = new HashMap<String, String>();
                                map2.put("come_from", "手工圈详情");
                                MobclickAgent.onEvent(context, "sgk_camp_detail", map2);
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, info.getMob_h5_url());
                            }
                        } else if ("newItemInfo".equals(info.getShare_type())) {
                            // Both branches make the same goToTBDetail call, so the mobile H5 URL
                            // has no effect for goods shares.
                            if (TextUtils.isEmpty(info.getMob_h5_url())) {
                                BCGoToUtil.goToTBDetail(context,info.getShare_val(),true);
                            } else {
                                BCGoToUtil.goToTBDetail(context,info.getShare_val(),true);
                            }
                        } else if ("vipClass".equals(info.getShare_type())) {
                            GoToOtherActivity.go2VipVideoCourse((Activity) context, info.getShare_val());
                        } else if("lineClass".equals(info.getShare_type())){
                            GoToOtherActivity.go2OfflineClassH5((Activity) context,info.getShare_val());
                        } else if("liveDetails".equals(info.getShare_type())){//直播
                            GoToOtherActivity.goToLiveDetails(context,info.getShare_val());
                        } else if("article".equals(info.getShare_type())){// 文章
                            GoToOtherActivity.gotoArticleDetail((Activity)context,info.getShare_val());
                        }
                    }
                });
            } else {
                holder.ll_sgq_item_share.setVisibility(View.GONE);
                holder.ll_sgq_btn_share.setVisibility(View.VISIBLE);
            }

            // 图片
            final ArrayList<SgqPicInfo> pic = info.getPic();
            // Holders are recycled, so the picture views built for the previous post must be
            // removed before new ones are added.
            holder.ll_sgq_item_pics.removeAllViews();

            // A null picture list hides the area. A non-null empty list takes the multi-picture
            // path, where zero rows are built and resetGridHeight sets the height to 0.
            if (pic != null) {
                holder.ll_sgq_item_pics.setVisibility(View.VISIBLE);
                // The grid cell size is one third of the screen width minus 34dp. Example: 1080px
                // at density 3 gives (1080 - 102) / 3 = 326px per cell and a 21px gap.
                int picItemWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 17 * 2)) / 3;
                int rightMargin = DensityUtil.dip2px(context, 7);
                int picCount = pic.size();
                // A single picture is drawn larger, spanning two cells plus one gap, with its
                // shape taken from the stored width and height.
                if (picCount == 1) {
                    SgqPicInfo info1 = pic.get(0);
                    ImageView imageView = new ImageView(context);
                    float f = 0;
                    boolean isWidthGreater = false;
                    // f is the short side divided by the long side, so it is always at most 1. If
                    // either dimension string is empty, f stays 0 and the portrait branch is
                    // taken.
                    if (!TextUtils.isEmpty(info1.getHeight()) && !TextUtils.isEmpty(info1.getWidth())) {
                        // Integer.valueOf throws NumberFormatException if the stored width or
                        // height is not a plain integer.
                        int height = Integer.valueOf(info1.getHeight());
                        int width = Integer.valueOf(info1.getWidth());
                        if (width > height) {
                            isWidthGreater = true;
                            f = (float) height / (float) width;
                        } else {
                            f = (float) width / (float) height;
                        }
                    }
                    // Landscape: the width is fixed at two cells plus a gap and the height is
                    // scaled. Example: a 800x600 image with 326px cells gives w = 673 and h =
                    // (int)(673 * 0.75) = 504.
                    if (isWidthGreater) {
                        int w = picItemWidth * 2 + rightMargin;
                        int h = (int) ((float) w * f);
                        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(w, h);
                        imageView.setLayoutParams(lp);
                    } else {
                        // Portrait or square: the height is fixed at two cells plus a gap and the
                        // width is scaled. Example: a 600x800 image gives h = 673 and w =
                        // (int)(673 * 0.75) = 504.
                        int w = (int) ((float) (picItemWidth * 2 + rightMargin) * f);
                        int h = picItemWidth * 2 + rightMargin;
                        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(w, h);
                        imageView.setLayoutParams(lp);
                    }
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A single picture always reports index 0, along with the whole
                            // picture list for the viewer.
                            sgqDetailCB.clickSgqPic(position, 0, pic);
                        }
                    });
                    ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, info1.getUrl(), 2), imageView,
                            ImageLoadUtil.getDefaultOptions());

                    holder.ll_sgq_item_pics.addView(imageView);

                    // Resizes the container to fit the single picture, passing the same
                    // orientation flag and ratio used for the image.
                    resetGridHeight(picCount, holder.ll_sgq_item_pics, isWidthGreater, f);
                } else {
                    // At most nine pictures are laid out. The full list is still handed to the
                    // click callback.
                    if (picCount > 9) {
                        picCount = 9;
                    }
                    // Rows of three, rounded up. Example: 7 pictures give ceil(2.33) = 3 rows, the
                    // last row holding one picture.
                    double lineCount = picCount / 3.0;
                    int nLineCount = (int) Math.ceil(lineCount);

                    // Sets the container height from the capped count before the rows are added.
                    resetGridHeight(picCount, holder.ll_sgq_item_pics, false, 0);

                    for (int i = 0; i < nLineCount; i++) {
                        // start_pos is the list index of the row's first picture. It is final so
                        // that the click listeners can capture it.
                        final int start_pos = i * 3;
                        // Only the last row can be short, so it builds between one and three
                        // images depending on endPos.
                        if (i == nLineCount - 1) {
                            LinearLayout linearLayout = new LinearLayout(context);
                            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            // endPos is the number of pictures in the last row. Example: 8
                            // pictures in 3 rows give 8 - 2 * 3 = 2.
                            int endPos = picCount - (nLineCount - 1) * 3;
                            SgqPicInfo info1 = pic.get(start_pos);
                            ImageView imageView = new ImageView(context);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(picItemWidth, picItemWidth));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sgqDetailCB.clickSgqPic(position, start_pos, pic);
                                }
                            });
                            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, info1.getUrl(), 1), imageView,
                                    ImageLoadUtil.getDefaultOptions());
                            linearLayout.addView(imageView);
                            // The second and third images exist only when the last row holds more
                            // than one or more than two pictures.
                            if (endPos > 1) {
                                SgqPicInfo info2 = pic.get(start_pos + 1);
                                ImageView iv2 = new ImageView(context);
                                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(picItemWidth, picItemWidth);
                                // The middle image carries the 7dp gap on both sides, so the outer
                                // images need no margins and three cells plus two gaps fill the
                                // row.
                                p.leftMargin = DensityUtil.dip2px(context, 7);
                                p.rightMargin = DensityUtil.dip2px(context, 7);
                                iv2.setLayoutParams(p);
                                iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                iv2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sgqDetailCB.clickSgqPic(position, start_pos + 1, pic);
                                    }
                                });
                                ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, info2.getUrl(), 1), iv2,
                                        ImageLoadUtil.getDefaultOptions());
                                linearLayout.addView(iv2);
                            }
                            if (endPos > 2) {
                                SgqPicInfo info3 = pic.get(start_pos + 2);
                                ImageView iv3 = new ImageView(context);
                                iv3.setLayoutParams(new LinearLayout.LayoutParams(picItemWidth, picItemWidth));
                                iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                iv3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sgqDetailCB.clickSgqPic(position, start_pos + 2, pic);
                                    }
                                });
                                ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, info3.getUrl(), 1), iv3,
                                        ImageLoadUtil.getDefaultOptions());
                                linearLayout.addView(iv3);
                            }
                            holder.ll_sgq_item_pics.addView(linearLayout);
                        } else {
                            // Every row except the last is always full, so indices start_pos to
                            // start_pos + 2 are in range.
                            LinearLayout linearLayout = new LinearLayout(context);
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The bottom margin puts the 7dp gap between rows. The last row has
                            // none, which matches the height computed in resetGridHeight.
                            p.bottomMargin = DensityUtil.dip2px(context, 7);
                            linearLayout.setLayoutParams(p);
                            SgqPicInfo info1 = pic.get(start_pos);
                            SgqPicInfo info2 = pic.get(start_pos + 1);
                            SgqPicInfo info3 = pic.get(start_pos + 2);

                            ImageView iv1 = new ImageView(context);
                            iv1.setLayoutParams(new LinearLayout.LayoutParams(picItemWidth, picItemWidth));
                            iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            ImageView iv2 = new ImageView(context);
                            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(picItemWidth, picItemWidth);
                            p2.leftMargin = DensityUtil.dip2px(context, 7);
                            p2.rightMargin = DensityUtil.dip2px(context, 7);
                            iv2.setLayoutParams(p2);
                            iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            ImageView iv3 = new ImageView(context);
                            iv3.setLayoutParams(new LinearLayout.LayoutParams(picItemWidth, picItemWidth));
                            iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, info1.getUrl(), 1), iv1,
                                    ImageLoadUtil.getDefaultOptions());
                            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, info2.getUrl(), 1), iv2,
                                    ImageLoadUtil.getDefaultOptions());
                            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, info3.getUrl(), 1), iv3,
                                    ImageLoadUtil.getDefaultOptions());

                            iv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sgqDetailCB.clickSgqPic(position, start_pos, pic);
                                }
                            });
                            iv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sgqDetailCB.clickSgqPic(position, start_pos + 1, pic);
                                }
                            });
                            iv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sgqDetailCB.clickSgqPic(position, start_pos + 2, pic);
                                }
                            });

                            linearLayout.addView(iv1);
                            linearLayout.addView(iv2);
                            linearLayout.addView(iv3);

                            holder.ll_sgq_item_pics.addView(linearLayout);
                        }
                    }
                }
            } else {
                holder.ll_sgq_item_pics.setVisibility(View.GONE);
            }

            //点赞 ， 收藏 ，评论

            final String laud_status = info.getIs_laud();
            // The like state is "liked" only when is_laud is exactly "1"; it sets both the label
            // and the icon.
            if (!TextUtils.isEmpty(laud_status) && "1".equals(laud_status)) {
                holder.tv_sgq_btn_laud.setText("已赞");
                holder.iv_sgq_btn_laud.setImageResource(R.drawable.sgk_sgq_icon_laud_true);
            } else {
                holder.tv_sgq_btn_laud.setText("点赞");
                holder.iv_sgq_btn_laud.setImageResource(R.drawable.sgk_sgq_icon_laud_false);
            }

            // Re-enables the button on every bind, because a tap disables it until the row is
            // bound again with the updated state.
            holder.ll_sgq_btn_laud.setEnabled(true);
            holder.ll_sgq_btn_laud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        // Disabling the button stops repeated requests until the callback's result
                        // causes a rebind.
                        holder.ll_sgq_btn_laud.setEnabled(false);
                        // laud_status was captured when the row was bound, so the tap chooses
                        // between cancelling and adding a like from the state currently shown.
                        if (!TextUtils.isEmpty(laud_status) && "1".equals(laud_status)) {
                            sgqDetailCB.laudCancel(position);
                        } else {
                            sgqDetailCB.laud(position);
                        }
                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                }
            });

            // The collected state likewise applies only when is_collect is exactly "1".
            final String is_collect = info.getIs_collect();
            if (!TextUtils.isEmpty(is_collect) && "1".equals(is_collect)) {
                holder.tv_sgq_btn_collect.setText("已收藏");
                holder.iv_sgq_btn_collect.setImageResource(R.drawable.sgk_sgq_icon_collect_true);
            } else {
                holder.tv_sgq_btn_collect.setText("收藏");
                holder.iv_sgq_btn_collect.setImageResource(R.drawable.sgk_sgq_icon_collect_false);
            }

            holder.ll_sgq_btn_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        // Passes the post's item id. Unlike the like button, the collect button is
                        // not disabled while the request runs.
                        sgqDetailCB.clickCollect(position, info.getItem_id());
                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                }
            });

            holder.ll_sgq_btn_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        // Comments on the post itself: the item id is given and the comment id,
                        // uid and name are null. Comment rows make the reverse call for replies.
                        sgqDetailCB.commentClick(position, info.getItem_id(), null, null, null);
                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                }
            });

            holder.ll_sgq_btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds share data from the subject and first picture URL. It covers subject
                    // with picture, subject only, and picture only. A post with neither an empty
                    // subject nor any pictures does nothing when tapped.
                    if(!TextUtils.isEmpty(info.getSubject())&&info.getPic() != null&&!info.getPic().isEmpty()){
                        BeanShareInfo info1 = new BeanShareInfo(info.getUname(),info.getSubject(),info.getPic().get(0).getUrl());
                        info1.webUrl = info.getShare_url();
                        info1.short_url = info.getShort_url();
                        info1.share_type = "circle";
                        GoToOtherActivity.goToShareNew((Activity)context, info1,listener);
                    }else if(!TextUtils.isEmpty(info.getSubject())&&(info.getPic() == null || info.getPic().isEmpty())){
                        BeanShareInfo info1 = new BeanShareInfo(info.getUname(),info.getSubject(),"");
                        info1.webUrl = info.getShare_url();
                        info1.short_url = info.getShort_url();
                        info1.share_type = "circle";
                        GoToOtherActivity.goToShareNew((Activity)context, info1,listener);
                    }else if(TextUtils.isEmpty(info.getSubject())&&info.getPic() != null&&!info.getPic().isEmpty()){
                        BeanShareInfo info1 = new BeanShareInfo(info.getUname(),"",info.getPic().get(0).getUrl());
                        info1.webUrl = info.getShare_url();
                        info1.short_url = info.getShort_url();
                        info1.share_type = "circle";
                        GoToOtherActivity.goToShareNew((Activity)context, info1,listener);
                    }
                }
            });

            // The source panel shows only when the post has source info; its title prefix depends
            // on whether the source is a tutorial ("study") or an event ("competition").
            if (info.getSgqSourceInfo() != null) {
                final SgqDetailSourceInfo sdsi = info.getSgqSourceInfo();
                holder.view_item_source.setVisibility(View.VISIBLE);
                // 区分作品与活动
                if ("study".equals(sdsi.getSource())) {
                    holder.tv_sgq_from_title.setText("原教程：" + sdsi.getSource_name());
                } else if ("competition".equals(sdsi.getSource())) {
                    holder.tv_sgq_from_title.setText("活动名称：" + sdsi.getSource_name());
                }

                // 投票
                if ("competition".equals(sdsi.getSource())) {// 只有来源为活动时有投票
                    // The vote row applies only to event sources. Within it, an empty event status
                    // hides the row.
                    holder.ll_sgq_vote.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(sdsi.getEvent_status())) {
                        // Starts disabled. Only the voting-open state with no prior vote turns the
                        // button back on.
                        holder.tv_sgq_vote_btn.setEnabled(false);
                        // Status "0": the vote button and count are grey, the count is forced to
                        // "0", and the label reflects whether the user has already voted.
                        if ("0".equals(sdsi.getEvent_status())) {// 报名中
                            holder.tv_sgq_vote_btn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_grey_bg);
                            holder.tv_sgq_vote_count.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_grey_bg);
                            holder.tv_sgq_vote_btn.setEnabled(false);
                            holder.tv_sgq_vote_count.setText("0");
                            holder.tv_sgq_vote_count.setTextColor(Color.parseColor("#a4a4a4"));

                            if ("1".equals(sdsi.getIs_vote())) {
                                holder.tv_sgq_vote_btn.setText("已投票");
                            } else {
                                holder.tv_sgq_vote_btn.setText("投票");
                            }
                        } else if ("1".equals(sdsi.getEvent_status())) {// 投票中
                            // Status "1": voting is open, and the button and count use orange
                            // styling with the real vote count.
                            holder.tv_sgq_vote_btn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_bg);
                            holder.tv_sgq_vote_count.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_bg);
                            holder.tv_sgq_vote_btn.setEnabled(true);
                            holder.tv_sgq_vote_count.setTextColor(Color.parseColor("#ffab19"));
                            holder.tv_sgq_vote_count.setText(sdsi.getVote_num());
                            // A user who has already voted gets the grey, disabled styling even
                            // while voting is open.
                            if ("1".equals(sdsi.getIs_vote())) {// 是否已投票
                                holder.tv_sgq_vote_btn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_grey_bg);
                                holder.tv_sgq_vote_btn.setText("已投票");
                                holder.tv_sgq_vote_count.setTextColor(Color.parseColor("#a4a4a4"));
                                holder.tv_sgq_vote_count.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_grey_bg);
                                holder.tv_sgq_vote_btn.setEnabled(false);
                            } else {
                                holder.tv_sgq_vote_btn.setText("投票");
                            }

                            // Hands the button view itself to the callback, so the callback can
                            // update its label or state after voting. Users who are not logged in
                            // are sent to login instead.
                            holder.tv_sgq_vote_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                                        GoToOtherActivity.goToLogin((Activity) context);
                                    } else {
                                        sgqDetailCB.opusVotes((TextView)view);
                                    }
                                }
                            });
                        } else if ("2".equals(sdsi.getEvent_status())) {// 投票已结束
                            // Status "2": voting has ended. The count keeps its orange styling and
                            // shows the final number, and the button stays disabled.
                            holder.tv_sgq_vote_btn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_bg);
                            holder.tv_sgq_vote_count.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_bg);

                            holder.tv_sgq_vote_btn.setEnabled(false);

                            holder.tv_sgq_vote_btn.setText("投票已结束");
                            holder.tv_sgq_vote_count.setTextColor(Color.parseColor("#ffab19"));
                            holder.tv_sgq_vote_count.setText(sdsi.getVote_num());

                        }

                    } else {
                        holder.ll_sgq_vote.setVisibility(View.GONE);
                    }
                } else if ("study".equals(sdsi.getSource())) {
                    // Tutorial and circle sources never show voting. Any other source value leaves
                    // the vote row's visibility as it was.
                    holder.ll_sgq_vote.setVisibility(View.GONE);
                } else if ("circle".equals(sdsi.getSource())) {
                    holder.ll_sgq_vote.setVisibility(View.GONE);
                }
                // 跳转
                holder.ll_sgq_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The source tap works only with a non-empty source id. It logs an
                        // analytics event, then opens the tutorial, or the event page with its
                        // status.
                        if (!TextUtils.isEmpty(sdsi.getSource_id())) {
                            if ("study".equals(sdsi.getSource())) {
                                MobclickAgent.onEvent(context, "handcraftCircleDetail_goTo_pictureCourseDetail");
                                GoToOtherActivity.go2CourseDetail((Activity) context, sdsi.getSource_id(),"手工圈详情");
                            } else if ("competition".equals(sdsi.getSource())) {
                                MobclickAgent.onEvent(context, "handcraftCircleDetail_goTo_event");
                                GoToOtherActivity.gotoEvent((Activity) context, sdsi.getSource_id(), sdsi.getEvent_status());
                            }
                        }
                    }
                });
            } else {
                // Posts without source info hide the whole source panel.
                holder.view_item_source.setVisibility(View.GONE);
            }

            // 赞心圈列表
            // 头像列表
            final ArrayList<SgqUserInfo> laud_list = info.getLaud_list();
            // The like frame, its list and the separator line are shown only when at least one
            // user has liked the post.
            if (laud_list != null && laud_list.size() > 0) {
                holder.ll_sgq_item_laud_comment_frame.setVisibility(View.VISIBLE);
                holder.ll_sgq_item_laud_frame.setVisibility(View.VISIBLE);
                holder.view_laud_separate_line.setVisibility(View.VISIBLE);
            } else {
                holder.ll_sgq_item_laud_comment_frame.setVisibility(View.GONE);
                holder.ll_sgq_item_laud_frame.setVisibility(View.GONE);
                holder.view_laud_separate_line.setVisibility(View.GONE);
            }
            // Clears any tap handler on the frame left over from a recycled holder.
            holder.ll_sgq_item_laud_comment_frame.setOnClickListener(null);
            // 赞心圈头像列表
            holder.ll_sgq_item_laud_items.removeAllViews();
            // Rebuilds the like area from scratch each bind, because the avatar rows are added
            // dynamically.
            if (laud_list != null && laud_list.size() > 0) {
                // 赞心圈
                holder.ll_sgq_item_laud_items.setVisibility(View.VISIBLE);
                holder.iv_sgq_item_laud_icon.setVisibility(View.VISIBLE);
                holder.tv_sgq_item_laud_count.setVisibility(View.VISIBLE);
                int lc = laud_list.size();
                // With 30 or more likers, the names are shown as comma-joined clickable text
                // instead of an avatar grid.
                if (lc >= 30) {
                    // Removes likers with empty names from the post's own list in place. The i--
                    // keeps the index on the element that moved into the removed slot.
                    for (int i = 0; i < laud_list.size(); i++) {
                        if (TextUtils.isEmpty(laud_list.get(i).getUname())) {
                            laud_list.remove(i);
                            i--;
                        }
                    }
                    holder.tv_praise_list.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < laud_list.size(); i++) {
                        // Each name is followed by a space and a marker. Example: names a and b
                        // give "a tempReplaceableStringb tempReplaceableString".
                        builder.append(laud_list.get(i).getUname() + " tempReplaceableString");
                    }
                    // Cuts at the last marker so no trailing separator remains. The example
                    // becomes "a tempReplaceableStringb ".
                    String useName = builder.substring(0, builder.lastIndexOf("tempReplaceableString")).toString();
                    holder.tv_praise_list.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableStringBuilder spanbuilder = new SpannableStringBuilder();
                    // split gives each name with its trailing space ("a ", "b "), and replaceAll
                    // gives the display text "a 、b ". The span positions are searched for in that
                    // display text.
                    String[] split = useName.split("tempReplaceableString");
                    String replaceAll = useName.replaceAll("tempReplaceableString", "、");
                    spanbuilder.append(replaceAll);
                    for (int j = 0; j < split.length; j++) {
                        String name = split[j];
                        // indexOf returns the first match, so when two likers have the same name,
                        // both spans cover the first occurrence.
                        final int indexOf = replaceAll.indexOf(name);
                        //判断 如果越界 让它变为集合的最后一位用户，
                        final SgqUserInfo sui  = j < laud_list.size() ? laud_list.get(j) : laud_list.get(laud_list.size() - 1) ;
                        // Each span opens the home page of the liker at the same index as its
                        // name.
                        ClickableSpan click = new ClickableSpan() {// 一个 ClickableSpan 对象相当于网页上的一个 a 标签
                            public void onClick(View v) {
                                GoToOtherActivity.goToUserHome((Activity) context, sui.getUid());
                            }

                            //设置颜色并去掉下划线
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#664240"));
                                ds.setUnderlineText(false);
                            }
                        };
                        // Flags 0 are passed here; the span covers the name and its trailing
                        // space.
                        spanbuilder.setSpan(click, indexOf, indexOf + name.length(), 0);
                    }
                    // LinkMovementMethod was installed above so that the spans respond to taps.
                    holder.tv_praise_list.setText(spanbuilder, TextView.BufferType.SPANNABLE);
                } else {
                    // Fewer than 30 likers are shown as avatars, nine per row, each one ninth of
                    // the screen minus 88dp. Example: 1080px at density 3 gives (1080 - 264) / 9 =
                    // 90px.
                    int avatarWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 88)) / 9;
                    double cNum2 = lc * 1.0 / 9;
                    // Rows of nine, rounded up. Example: 20 likers give 3 rows, the last row
                    // holding 20 - 18 = 2.
                    int perLine2 = (int) Math.ceil(cNum2);
                    for (int i2 = 0; i2 < perLine2; i2++) {
                        int post = i2 * 9;
                        LinearLayout lh2 = new LinearLayout(context);
                        LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i2 == perLine2 - 1) {
                            // 最后一行
                            lh2.setLayoutParams(lparam2);
                            // Only the last row can be short; endPos2 is the number of avatars it
                            // holds.
                            int endPos2 = lc - i2 * 9;
                            for (int j2 = 0; j2 < endPos2; j2++) {
                                final SgqUserInfo ui2 = laud_list.get(post + j2);
                                RoundedImageView iv2 = new RoundedImageView(context);
                                LinearLayout.LayoutParams param22 = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
                                param22.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
                                iv2.setLayoutParams(param22);
                                iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // A corner radius of half the side turns the square image into a
                                // circle without using oval mode.
                                iv2.setCornerRadius(avatarWidth / 2);
                                iv2.setOval(false);
                                ImageLoadUtil.displayImage(context, ui2.getAvatar(), iv2,
                                        ImageLoadUtil.getAvatarOptions());
                                final String userId = ui2.getUid();
                                iv2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        GoToOtherActivity.goToUserHome((Activity) context, userId);
                                    }
                                });
                                lh2.addView(iv2);
                            }
                        } else {
                            // 不是最后一行
                            lparam2.setMargins(0, 0, 0, DensityUtil.dip2px(context, 5));
                            // Rows before the last get a 5dp bottom gap; every avatar gets a 5dp
                            // right gap.
                            lh2.setLayoutParams(lparam2);
                            for (int j2 = 0; j2 < 9; j2++) {
                                final SgqUserInfo ui2 = laud_list.get(post + j2);
                                RoundedImageView iv2 = new RoundedImageView(context);
                                LinearLayout.LayoutParams param22 = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
                                param22.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
                                iv2.setLayoutParams(param22);
                                iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                iv2.setCornerRadius(avatarWidth / 2);
                                iv2.setOval(false);
                                ImageLoadUtil.displayImage(context, ui2.getAvatar(), iv2,
                                        ImageLoadUtil.getAvatarOptions());
                                final String userId = ui2.getUid();
                                iv2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        GoToOtherActivity.goToUserHome((Activity) context, userId);
                                    }
                                });
                                lh2.addView(iv2);
                            }
                        }
                        holder.ll_sgq_item_laud_items.addView(lh2);
                    }
                }
            } else {
                holder.ll_sgq_item_laud_items.setVisibility(View.GONE);
                holder.iv_sgq_item_laud_icon.setVisibility(View.GONE);
                holder.tv_sgq_item_laud_count.setVisibility(View.GONE);
            }
        } else if (viewType == TYPE_COMMENT) {
            // Comment row: filled from one SgqCommentInfo.
            final SgqCommentInfo sci = (SgqCommentInfo) dataList.get(position);
            // Only the row at position 1 shows the comment header icon frame; that is the first
            // comment when the post sits at position 0. INVISIBLE keeps the same spacing in the
            // other rows.
            if (position == 1) {
                holder.ll_sgq_detail_comment_icon_frame.setVisibility(View.VISIBLE);
            } else {
                holder.ll_sgq_detail_comment_icon_frame.setVisibility(View.INVISIBLE);
            }
            holder.tv_sgq_detail_comment_count.setText(commentNum);
            Spanned name = StringSpanUtils.getUserNameSpan(context, sci.getUname(), sci.getVip_info(),12);
            holder.tv_sgq_detail_comment_uname.setText(name);

            holder.tv_sgq_detail_comment_add_time.setText(sci.getAdd_time());

            String is_guanfang_manager= SgkUserInfoUtil.query(context,"is_guanfang_manager");
            // The comment delete control shows for admins, for the comment's author, for the
            // author of the post (isSelfSgq), and on the ZHQ page for users whose stored
            // is_guanfang_manager value is "1".
            if (isAdmin || isSelf(sci.getUid()) || isSelfSgq
                    || (isFromZHQ && !TextUtils.isEmpty(is_guanfang_manager) && "1".equals(is_guanfang_manager))) {
                holder.tv_sgq_detail_comment_delete.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not the
                // control is shown.
                holder.tv_sgq_detail_comment_delete.setVisibility(View.INVISIBLE);
            }
            final String comment_id = sci.getId();
            // Resets the loading spinner left over from a recycled holder. The spinner and delete
            // views are held in final locals for use by listeners.
            holder.pb_sgq_detail_comment_delete_loading.setVisibility(View.GONE);
            final ProgressBar temp_sgq_detail_comment_delete_loading = holder.pb_sgq_detail_comment_delete_loading;
            final TextView temp_sgq_detail_comment_delete = holder.tv_sgq_detail_comment_delete;
            holder.tv_sgq_detail_comment_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_comment), "delete",
                            new OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    // Passes both the row position and the comment id, so the
                                    // callback can remove the row and make the request.
                                    sgqDetailCB.onClickCommentDelete(position, comment_id);
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                }
            });

            ImageLoadUtil.displayAvatar(context, sci.getAvatar(), holder.riv_sgq_detail_comment_avatar);
            holder.riv_sgq_detail_comment_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.goToUserHome((Activity) context, sci.getUid());
                }
            });

            // The reply text starts with the two-character word "回复", so the name span begins at
            // index 2.
            final int COMMENT_PREFIX = 2;
            final String comment_uid = sci.getUid();
            final String comment_uname = sci.getUname();
            final String comment_to_uid = sci.getTo_uid();
            // A reply needs both the target uid and the target name; otherwise the plain content
            // is shown without a link.
            if (!TextUtils.isEmpty(sci.getTo_uid()) && !TextUtils.isEmpty(sci.getTo_uname())) {
                String comment = "回复" + sci.getTo_uname() + ": " + sci.getContent();
                final SpannableString spannableString = new SpannableString(comment);
                // 回复的用户名，字符串长度的偏移
                int offset = 0;
                // When the commenter's name is set, the span ends after the target's name.
                // Example: target name "abc" gives "回复abc: hi" with a span from 2 to 5. When the
                // commenter's name is empty, the offset is 2 and the span is empty.
                if (!TextUtils.isEmpty(sci.getUname())) {
                    offset = sci.getTo_uname().length() + COMMENT_PREFIX;
                } else {
                    offset = COMMENT_PREFIX;
                }
                // The target's name is drawn in the brown theme color without an underline, and a
                // tap opens the target user's home page.
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.sgk_sgq_tv_color_brown));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        LogUtil.i("GoToUserHome", "onClick");
                        GoToOtherActivity.goToUserHome((Activity) context, comment_to_uid);
                    }
                }, COMMENT_PREFIX, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_sgq_detail_comment_content.setText(spannableString);
                // This movement method from TextViewFixTouchConsume makes the span respond to
                // taps.
                holder.tv_sgq_detail_comment_content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            } else {
                holder.tv_sgq_detail_comment_content.setText(sci.getContent());
            }

            // Tapping a comment starts a reply to it: the item id is null and the comment's id,
            // uid and name are passed.
            holder.rl_sgq_detail_comment_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sgqDetailCB.commentClick(position, null, comment_id, comment_uid, comment_uname);
                }
            });
        }
    }

    /**
     * Holds the views for one row. Only the fields of the row's own view type are bound; the
     * others stay null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{
        TextView tv_praise_list;
        TextView tv_sgq_item_uname, tv_sgq_item_quality_mark, tv_sgq_item_stick_mark;
        TextView tv_item_content, tv_sgq_item_addtime, tv_sgq_item_delete, tv_sgq_item_from, tv_sgq_btn_laud, tv_sgq_btn_comment,
                tv_sgq_btn_collect, tv_sgq_item_laud_count, tv_sgq_item_comment_count, tv_sgq_from_title;
        TextView  tv_sgq_vote_count, tv_sgq_vote_btn;
        ImageView riv_sgq_item_avatar, iv_sgq_btn_laud, iv_sgq_btn_comment, iv_sgq_btn_collect;
        ImageView iv_sgq_item_laud_icon, iv_sgq_item_comment_icon;
        LinearLayout ll_sgq_btn_laud, ll_sgq_btn_comment, ll_sgq_btn_collect, ll_sgq_btn_share, ll_sgq_item_laud_comment_frame, ll_sgq_item_laud_items;
        LinearLayout ll_sgq_item_comment_items;
        ImageView iv_sgq_shop;
        ImageView iv_my_store;
        ImageView iv_sgq_manager;
        ImageView iv_sgq_owner;
        View item_view;
        /**
         * Empty-state text and publish button; bound only for TYPE_EMPTY_ITEM.
         */
        private TextView empty_text, empty_btn;
        View view_laud_separate_line, view_comment_separate_line;
        LinearLayout ll_sgq_item_laud_frame;
        ImageView iv_sgq_item_avatar_vip;
        RelativeLayout rl_sgq_item_comment_frame;
        LinearLayout ll_sgq_item_pics;
        View view_item_source;// 原教程
        LinearLayout ll_sgq_type_frame;// 原教程或原作品项
        LinearLayout ll_sgq_from;// 来源
        LinearLayout ll_sgq_vote;// 投票
        LinearLayout ll_sgq_item_share;
        TextView sgq_tv_share_content_title,sgq_tv_share_content_brief,sgq_tv_share_content_price;
        ImageView sgq_iv_share_pic,sgq_iv_share_play_pic;
        RelativeLayout ll_goods_detail_column;
        TextView tv_goods_detail_price,tv_goods_detail_original_price,tv_goods_buyer_count;


        private RelativeLayout rl_sgq_detail_comment_frame;
        private LinearLayout ll_sgq_detail_comment_icon_frame;
        private TextView tv_sgq_detail_comment_count;
        private ImageView riv_sgq_detail_comment_avatar;
        private TextView tv_sgq_detail_comment_uname, tv_sgq_detail_comment_content, tv_sgq_detail_comment_delete, tv_sgq_detail_comment_add_time;
        private ProgressBar pb_sgq_detail_comment_delete_loading;
        private View view_sgq_detail_comment_bottom;

        /**
         * Looks up views by the type passed in. It must be the same type used for binding, or the
         * bind step will reach null fields.
         */
        public ViewHolder(View itemView,int type) {
            super(itemView, type);
            if (type == TYPE_EMPTY_ITEM) {
                empty_text = itemView.findViewById(R.id.tv_sgq_empty_view_text);
                empty_btn = itemView.findViewById(R.id.tv_sgq_empty_view_publish);
            } else if (type == TYPE_ITEM) {
                item_view = itemView;
                tv_praise_list = itemView.findViewById(R.id.tv_praise_list);
                tv_sgq_item_uname = itemView.findViewById(R.id.tv_sgq_item_uname);
                tv_sgq_item_quality_mark = itemView.findViewById(R.id.tv_sgq_item_quality_mark);
                tv_sgq_item_stick_mark = itemView.findViewById(R.id.tv_sgq_item_stick_mark);
                tv_item_content = itemView.findViewById(R.id.tv_item_content);
                tv_sgq_item_addtime = itemView.findViewById(R.id.tv_sgq_item_addtime);
                tv_sgq_item_delete = itemView.findViewById(R.id.tv_sgq_item_delete);
                tv_sgq_item_from = itemView.findViewById(R.id.tv_sgq_item_from);
                riv_sgq_item_avatar = itemView.findViewById(R.id.riv_sgq_item_avatar);
                iv_sgq_item_avatar_vip = itemView.findViewById(R.id.iv_sgq_item_avatar_vip);
                iv_sgq_shop = itemView.findViewById(R.id.iv_sgq_shop);
                iv_my_store = itemView.findViewById(R.id.iv_my_store);
                iv_sgq_manager = itemView.findViewById(R.id.iv_sgq_manager);
                iv_sgq_owner = itemView.findViewById(R.id.iv_sgq_owner);

                ll_sgq_btn_laud = itemView.findViewById(R.id.ll_sgq_btn_laud);
                iv_sgq_btn_laud = itemView.findViewById(R.id.iv_sgq_btn_laud);
                tv_sgq_btn_laud = itemView.findViewById(R.id.tv_sgq_btn_laud);

                ll_sgq_btn_comment = itemView.findViewById(R.id.ll_sgq_btn_comment);
                iv_sgq_btn_comment = itemView.findViewById(R.id.iv_sgq_btn_comment);
                tv_sgq_btn_comment = itemView.findViewById(R.id.tv_sgq_btn_comment);

                ll_sgq_btn_collect = itemView.findViewById(R.id.ll_sgq_btn_collect);
                iv_sgq_btn_collect = itemView.findViewById(R.id.iv_sgq_btn_collect);
                tv_sgq_btn_collect = itemView.findViewById(R.id.tv_sgq_btn_collect);

                ll_sgq_btn_share = itemView.findViewById(R.id.ll_sgq_btn_share);

                ll_sgq_item_laud_comment_frame = itemView.findViewById(R.id.ll_sgq_item_laud_comment_frame);
                iv_sgq_item_laud_icon = itemView.findViewById(R.id.iv_sgq_item_laud_icon);
                tv_sgq_item_laud_count = itemView.findViewById(R.id.tv_sgq_item_laud_count);
                ll_sgq_item_laud_items = itemView.findViewById(R.id.ll_sgq_item_laud_items);

                ll_sgq_item_comment_items = itemView.findViewById(R.id.ll_sgq_item_comment_items);
                iv_sgq_item_comment_icon = itemView.findViewById(R.id.iv_sgq_item_comment_icon);
                tv_sgq_item_comment_count = itemView.findViewById(R.id.tv_sgq_item_comment_count);

                view_laud_separate_line = itemView.findViewById(R.id.view_laud_separate_line);
                view_comment_separate_line = itemView.findViewById(R.id.view_comment_separate_line);

                ll_sgq_item_laud_frame = itemView.findViewById(R.id.ll_sgq_item_laud_frame);

                rl_sgq_item_comment_frame = itemView.findViewById(R.id.rl_sgq_item_comment_frame);

                ll_sgq_item_pics = itemView.findViewById(R.id.ll_sgq_item_pics);

                // The source panel's inner views are looked up inside view_item_source rather than
                // the whole row.
                view_item_source = itemView.findViewById(R.id.view_item_source);

                ll_sgq_type_frame = (LinearLayout) view_item_source.findViewById(R.id.ll_sgq_type_frame);
                ll_sgq_from = (LinearLayout) view_item_source.findViewById(R.id.ll_sgq_from);
                tv_sgq_from_title = (TextView) view_item_source.findViewById(R.id.tv_sgq_from_title);

                ll_sgq_vote = (LinearLayout) view_item_source.findViewById(R.id.ll_sgq_vote);
                tv_sgq_vote_count = (TextView) view_item_source.findViewById(R.id.tv_sgq_vote_count);
                tv_sgq_vote_btn = (TextView) view_item_source.findViewById(R.id.tv_sgq_vote_btn);
                ll_sgq_item_share = itemView.findViewById(R.id.ll_sgq_item_share);
                sgq_tv_share_content_title = itemView.findViewById(R.id.sgq_tv_share_content_title);
                sgq_tv_share_content_brief = itemView.findViewById(R.id.sgq_tv_share_content_brief);
                sgq_tv_share_content_price = itemView.findViewById(R.id.sgq_tv_share_content_price);
                sgq_iv_share_pic = itemView.findViewById(R.id.sgq_iv_share_pic);
                sgq_iv_share_play_pic = itemView.findViewById(R.id.sgq_iv_share_play_pic);
                ll_goods_detail_column = itemView.findViewById(R.id.ll_goods_detail_column);
                tv_goods_detail_price = itemView.findViewById(R.id.tv_goods_detail_price);
                tv_goods_detail_original_price = itemView.findViewById(R.id.tv_goods_detail_original_price);
                tv_goods_buyer_count = itemView.findViewById(R.id.tv_goods_buyer_count);

            } else if (type == TYPE_COMMENT) {
                // The comment avatar uses the same size formula as the like-list avatars, so both
                // appear at the same size.
                int containerWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 88)) / 9;
                rl_sgq_detail_comment_frame = itemView.findViewById(R.id.rl_sgq_detail_comment_frame);
                ll_sgq_detail_comment_icon_frame = itemView.findViewById(R.id.ll_sgq_detail_comment_icon_frame);
                tv_sgq_detail_comment_count = (TextView) itemView.findViewById(R.id.tv_sgq_detail_comment_count);
                tv_sgq_detail_comment_uname = (TextView) itemView.findViewById(R.id.tv_sgq_detail_comment_uname);
                tv_sgq_detail_comment_add_time = (TextView) itemView.findViewById(R.id.tv_sgq_detail_comment_add_time);
                tv_sgq_detail_comment_content = (TextView) itemView.findViewById(R.id.tv_sgq_detail_comment_content);
                tv_sgq_detail_comment_delete = (TextView) itemView.findViewById(R.id.tv_sgq_detail_comment_delete);
                pb_sgq_detail_comment_delete_loading = (ProgressBar) itemView.findViewById(R.id.pb_sgq_detail_comment_delete_loading);
                riv_sgq_detail_comment_avatar = (ImageView) itemView.findViewById(R.id.riv_sgq_detail_comment_avatar);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(containerWidth, containerWidth);
                param.rightMargin = DensityUtil.dip2px(context, 5);
                riv_sgq_detail_comment_avatar.setLayoutParams(param);
                view_sgq_detail_comment_bottom = itemView.findViewById(R.id.view_sgq_detail_comment_bottom);
            }
        }

    }

    /**
     * Places the pin mark at the parent's right edge as a 24x26dp box with 13dp right and 10dp
     * bottom margins.
     */
    private void stickMoveToRight(ViewHolder holder) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 24), DensityUtil.dip2px(context, 26));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.setMargins(0, 0, DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 10));
        holder.tv_sgq_item_stick_mark.setLayoutParams(lp);
    }

    /**
     * Places the pin mark to the left of the quality mark, in the same 24x26dp box with an 18dp
     * right margin.
     */
    private void stickState(ViewHolder holder) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 24), DensityUtil.dip2px(context, 26));
        lp.addRule(RelativeLayout.LEFT_OF, R.id.tv_sgq_item_quality_mark);
        lp.setMargins(0, 0, DensityUtil.dip2px(context, 18), DensityUtil.dip2px(context, 10));
        holder.tv_sgq_item_stick_mark.setLayoutParams(lp);
    }

    /**
     * 当前登录用户是否在圈子的管理员列表中
     */
    public boolean isAdmin(SgqListCircleInfo circle) {
        // Returns false for a missing circle, an empty manager list or a missing stored uid;
        // otherwise it returns true on the first manager whose non-empty uid equals the stored
        // uid.
        if (circle == null) {
            return false;
        }
        ArrayList<SgqUserInfo> manager = circle.getManager();
        if(manager==null || manager.size()<=0){
            return false;
        }
        String master_Uid = SgkUserInfoUtil.query(context, "uid");
        if (TextUtils.isEmpty(master_Uid)) {
            return false;
        }
        if (manager == null) {
            return false;
        }
        for (SgqUserInfo info : manager) {
            if (!TextUtils.isEmpty(info.getUid())) {
                if (master_Uid.equals(info.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是不是自己发的贴
     */
    private boolean isSelf(String temp_uid) {
        // Compares the stored "uid" with the given one. It returns false when either is empty, so
        // logged-out users never count as authors.
        String master_Uid = SgkUserInfoUtil.query(context, "uid");
        if (TextUtils.isEmpty(master_Uid)) {
            return false;
        }
        if (TextUtils.isEmpty(temp_uid)) {
            return false;
        }
        if (master_Uid.equals(temp_uid)) {
            return true;
        }
        return false;
    }

    /**
     * 重新设置图片区域的高度
     *
     * @param count            总的数量
     * @param container        需要设置高度值的view
     * @param isNeedAutoWidth  单张图片时是否宽大于高
     * @param autoWidthPercent 单张图片宽大于高时，高度按此比例缩放
     */
    private void resetGridHeight(int count, View container, boolean isNeedAutoWidth, float autoWidthPercent) {
        // Sets the picture container's height from the picture count: more than six pictures use
        // three rows with two gaps, four to six use two rows with one gap, two or three use one
        // row, zero gives 0, and a single picture uses two cells plus a gap, scaled by the ratio
        // when it is landscape.
        int height;
        // Uses 34dp in total for the side padding and gaps, the same as the cell width in the bind
        // step. Example: 1080px at density 3 gives a 326px cell and a 21px gap, so 7 pictures give
        // 326 * 3 + 42 = 1020px.
        int itemHeight = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 10 * 2 + 7 * 2)) / 3;
        int spaceHeight = DensityUtil.dip2px(context, 7);
        if (count > 6) {
            height = itemHeight * 3 + spaceHeight * 2;
        } else if (count > 3) {
            height = itemHeight * 2 + spaceHeight;
        } else if (count == 1) {
            if (isNeedAutoWidth) {
                height = (int) ((itemHeight * 2 + spaceHeight) * autoWidthPercent);
            } else {
                height = itemHeight * 2 + spaceHeight;
            }
        } else if (count == 0) {
            height = 0;
        } else if (count <= 3) {
            height = itemHeight;
        } else {
            height = 0;
        }

        // The container's layout params must be RelativeLayout.LayoutParams, or the cast throws.
        // Only the height field of the existing params object is changed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = height;
    }
}
