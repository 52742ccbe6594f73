/*
 * Binds a mixed list of circle feed beans to RecyclerView rows: normal posts, article shares,
 * banner ads and an empty-state placeholder. getNormalItemViewType picks a row type from each
 * bean's class and fields, and onBaseCreateViewHolder inflates the matching layout. The ViewHolder
 * constructor then looks up only that type's views, and onBaseBindViewHolder fills them, with
 * onBindItemUserInfoAndFunctions drawing the author header that posts and articles share. Taps
 * leave through SgqItemCallBack, the base class's onItemClickListener, or navigation helpers such
 * as GoToOtherActivity. The circle info and the stored login uid decide which admin controls a row
 * shows, so setSgqItemCB and setSgqCircelInfo should be called before rows are bound and tapped.
 */
package com.selbemex.crafter.sgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.percent.PercentRelativeLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityEveryDayLuckDrawH5;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.SgqItemCallBack;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.sgq.bean.SgqCommentInfo;
import com.selbemex.crafter.sgq.bean.SgqListCircleInfo;
import com.selbemex.crafter.sgq.bean.SgqListEmptyItem;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sgq.bean.SgqOptionInfo;
import com.selbemex.crafter.sgq.bean.SgqPicInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.sgq.fragment.FragmentSgqNew;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ClipUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.widgets.ClickPreventableTextView;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the base adapter's "normal" hooks for count, type, creation and binding; the type
 * constants below are only compared, so they just need to be distinct from each other.
 */
public class AdapterFrgSgqNew extends BaseRecyclerViewAdapter<AdapterFrgSgqNew.ViewHolder> {

    /**
     * Holds the caller's list object itself rather than a copy, so the owner can change it and
     * then call a notify method; its indexes are the positions handed to every callback.
     */
    private List<BaseSerializableBean> dataList = null;

    /**
     * Null until setSgqCircelInfo is called; while null, isAdmin returns false and every cate_id
     * check is skipped, so rows get no admin controls and the source label and delete button keep
     * their earlier state.
     */
    private SgqListCircleInfo sgqCircleInfo;//圈子信息

    /**
     * Supplies the category name and id for the ad click analytics event; it is read only when a
     * non-invite, non-lottery ad is tapped.
     */
    private FragmentSgqNew fragmentSgq;
    private PopupWindow mCommentLaudPop;

    /**
     * Receives laud, collect, comment, quality, stick and delete actions; listeners call it
     * without a null check, so it must be set before any row can be tapped.
     */
    protected SgqItemCallBack sgqItemCB;

    /**
     * Every click path casts this to Activity, so the adapter must be built with an Activity
     * context.
     */
    protected Context context = null;

    /**
     * Row type ids returned by getNormalItemViewType and checked again in creation, binding and
     * the ViewHolder constructor.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_OPTION = 1;
    private static final int TYPE_ADVERTISING = 3;
    private static final int TYPE_EMPTY_ITEM = 8;
    private static final int TYPE_ITEM_ARTICLE = 9; //手工圈推荐内容是文章类型，使用单独样式

    /**
     * Passed unchanged to GoToOtherActivity.goToShareNew for every share started from a post row.
     */
    private ShareSuccessListener listener;
    private PopupWindow pw;

    /**
     * Only stores references and binds nothing; the item callback and circle info still have to
     * come through their setters.
     */
    public AdapterFrgSgqNew(Context context, List<BaseSerializableBean> dataList, FragmentSgqNew fragmentSgq,ShareSuccessListener listener) {
        super(context,true);
        this.context = context;
        this.dataList = dataList;
        this.fragmentSgq = fragmentSgq;
        this.listener = listener;
    }

    /**
     * Rows bound earlier also use the new callback, because every listener reads this field when
     * it fires instead of capturing it.
     */
    public void setSgqItemCB(SgqItemCallBack sgqItemCB) {
        this.sgqItemCB = sgqItemCB;
    }

    public SgqListCircleInfo getSgqCircleInfo() {
        return sgqCircleInfo;
    }

    /**
     * Only stores the value and does not rebind; rows already on screen keep their old admin,
     * stick and delete state until the owner calls a notify method.
     */
    public void setSgqCircelInfo(SgqListCircleInfo sgqCircleInfo) {
        this.sgqCircleInfo = sgqCircleInfo;
    }

    /**
     * When true, post rows hide their quality and stick marks with INVISIBLE, which keeps their
     * space; article rows do not look at it.
     */
    private boolean isShowTopTip;

    /**
     * notifyDataSetChanged rebinds every row so the new flag reaches rows already on screen.
     */
    public void updateTopTip(boolean isShowTopTip) {
        this.isShowTopTip = isShowTopTip;
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        // Returns 0 for a null list; the type and bind methods assume a position below this count.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Checks run by bean class: option, ad, post, empty placeholder; posts are further split
        // into article or normal by two string fields.
        BaseSerializableBean bean = dataList.get(position);
        if (bean instanceof SgqOptionInfo) {
            return TYPE_OPTION;
        } else if (bean instanceof Advertising) {
            return TYPE_ADVERTISING;
        } else if (bean instanceof SgqListItemInfo) {
            SgqListItemInfo item = (SgqListItemInfo) bean;
            // Both must hold: content_type "5" and share_type "article". A post with content_type
            // "5" and another share_type, such as "course", stays TYPE_ITEM and is drawn as a
            // share card.
            if (!TextUtils.isEmpty(item.getContent_type()) && "5".equals(item.getContent_type())
                    && !TextUtils.isEmpty(item.getShare_type()) && "article".equals(item.getShare_type())) {
                return TYPE_ITEM_ARTICLE;
            }
            return TYPE_ITEM;
        } else if (bean instanceof SgqListEmptyItem) {
            return TYPE_EMPTY_ITEM;
        }
        // Beans of any other class fall back to the normal post type.
        return TYPE_ITEM;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_EMPTY_ITEM) {
            // The placeholder height comes from the screen, not the content: a 2160 px screen with
            // a 72 px status bar and 188 dp worth 564 px gives 2160 - 72 - 564 = 1524 px.
            View view = View.inflate(context, R.layout.sgk_sgq_list_item_empty, null);
            //空布局高度为屏幕高度减去状态栏和顶部区域
            int emptyHeight = DeviceUtil.getScreenHeight(context) - DeviceUtil.getStatusBarHeight(context) - DensityUtil.dip2px(context, 188);
            // View.inflate with a null parent leaves the root without layout params, so full width
            // and the computed height are set here by hand.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, emptyHeight));
            return new ViewHolder(view, viewType);
        } else if (viewType == TYPE_ADVERTISING) {
            View view = View.inflate(context, R.layout.sgk_sgq_listitem_new_advertising, null);
            return new ViewHolder(view, viewType);
        } else if (viewType == TYPE_ITEM_ARTICLE) {
            View view = View.inflate(context, R.layout.sgk_sgq_list_item_article, null);
            // With no parent at inflate time the XML root size is not applied, so article rows are
            // forced to match the list width and wrap their height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new ViewHolder(view, viewType);
        } else if (viewType == TYPE_ITEM) {
            View view = View.inflate(context, R.layout.sgk_sgq_listitem_new, null);
            // Normal post rows get the same match-width, wrap-height params for the same reason.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new ViewHolder(view, viewType);
        }
        // Any viewType without its own branch above gets the empty-state layout at the same
        // screen-derived height.
        View view = View.inflate(context, R.layout.sgk_sgq_list_item_empty, null);
        int emptyHeight = DeviceUtil.getScreenHeight(context) - DeviceUtil.getStatusBarHeight(context) - DensityUtil.dip2px(context, 188);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, emptyHeight));
        return new ViewHolder(view, viewType);
    }

    @Override
    public AdapterFrgSgqNew.ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the view the base class supplies for its load-more row; the ViewHolder constructor
        // looks up child views only for this adapter's own type constants.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // The type is recomputed from the bean now at this position, so it has to match the type
        // the holder was created with for the casts and field use below to hold.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ADVERTISING) {
            final Advertising advertising = (Advertising) dataList.get(position);
            if (advertising != null) {
                // The banner image is loaded at high priority, and its click is wired only when
                // the bean itself is non-null.
                GlideUtils.loadImagePriorityHigh(context, advertising.getPic(), holder.iv_advertising);
                holder.iv_advertising.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes on substrings of the detail URL: "m=Invite" is tested first, then
                        // "m=Lottery", and only other URLs log the analytics event before the
                        // generic jump that uses the ad's type and detail.
                        String url = advertising.getDetail().getUrl();
                        if (url.contains("m=Invite")) {
                            GoToOtherActivity.gotoInviteNewGift((Activity) context, url);
                        } else if (url.contains("m=Lottery")) {
                            Intent intent = new Intent(context, ActivityEveryDayLuckDrawH5.class);
                            // The URL travels under the extra key "everyDayLuckDrawUrl"; the
                            // receiving activity has to read that same key.
                            intent.putExtra("everyDayLuckDrawUrl", url);
                            ActivityHandover.startActivity((Activity) context, intent);
                        } else {
                            HashMap<String, String> tk = new HashMap<>();
                            StringBuffer circleSb = new StringBuffer();
                            // Builds circle_cate_id as name, dash, id; a category named Knit with
                            // id 12 gives "Knit-12".
                            circleSb.append(fragmentSgq.getCateName()).append("-").append(fragmentSgq.getCateId());
                            tk.put("entry", "circle");
                            tk.put("circle_cate_id", circleSb.toString());
                            MobclickAgent.onEvent(context, "click_advertising", tk);
                            GoToOtherActivity.goToDimensionDoor((Activity) context, advertising.getType(), advertising.getDetail());
                        }
                    }
                });
            }
        } else if (viewType == TYPE_EMPTY_ITEM) {
            // Empty-state row: the text comes from a string resource id stored on the bean, and
            // the publish button's visibility is set both ways so a recycled holder never keeps an
            // earlier choice.
            SgqListEmptyItem item = (SgqListEmptyItem) dataList.get(position);
            if (item != null) {
                holder.empty_text.setText(item.getEmpty_text_resId());
                if (item.isShowBtn()) {
                    holder.empty_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.empty_btn.setVisibility(View.GONE);
                }
                // The listener is set whether or not the button shows; a GONE button simply cannot
                // be tapped.
                holder.empty_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.gotoPublishCircle((Activity) context, false, false, null);
                    }
                });
            }
        } else if (viewType == TYPE_ITEM_ARTICLE) {
            // Article rows bind the same author header as normal posts, then the article card
            // body.
            final SgqListItemInfo item = (SgqListItemInfo) dataList.get(position);
            if (item != null) {
                onBindItemUserInfoAndFunctions(item, holder, position);
                onBindArticleItem(item, holder, position);
            }
        } else if (viewType == TYPE_ITEM) {
            // Normal post row: author header, subject, share card or picture grid, action bar,
            // laud avatars and up to three comments, bound in that order.
            final SgqListItemInfo slii = (SgqListItemInfo) dataList.get(position);
            if (slii != null) {
                onBindItemUserInfoAndFunctions(slii, holder, position);

                // A post without a subject hides its text view, so the long-press and click
                // listeners from an earlier binding cannot be reached.
                if (TextUtils.isEmpty(slii.getSubject())) {
                    holder.tv_item_content.setVisibility(View.GONE);
                } else {
                    holder.tv_item_content.setVisibility(View.VISIBLE);
                    // With a sale price, StringSpanUtils.getSgqSubject builds the shown text from
                    // both the price and the subject; otherwise the plain subject is set.
                    if (!TextUtils.isEmpty(slii.getSale_price())) {
                        Spanned spanned = StringSpanUtils.getSgqSubject(context, slii.getSale_price(), slii.getSubject());
                        holder.tv_item_content.setText(spanned);
                    } else {
                        holder.tv_item_content.setText(slii.getSubject());
                    }
                    // Returning true consumes the long press, so the click listener below does not
                    // also fire for the same gesture.
                    holder.tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipUtils.copyText(context, slii.getSubject());//长按复制文字内容
                            return true;
                        }
                    });
                    // A tap on the subject reports the same position and item id as a tap on the
                    // whole row.
                    holder.tv_item_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(position, slii.getItem_id(), null);
                        }
                    });
                }

                // The laud count text is set here, while its visibility is decided later from the
                // laud list.
                holder.tv_sgq_item_laud_count.setText(slii.getLaud_num());
            }

            // content_type "5" marks a shared-content post: a card replaces the share button, and
            // its label, goods column, play icon and price all depend on share_type.
            if ("5".equals(slii.getContent_type())) {
                holder.ll_sgq_item_share.setVisibility(View.VISIBLE);
                holder.tv_sgq_item_share_from.setVisibility(View.VISIBLE);
                holder.ll_sgq_btn_share.setVisibility(View.GONE);
                holder.ll_sgq_btn_share_left.setVisibility(View.GONE);
                // The card image spans the screen minus 20 dp and its height is a fixed fraction
                // of that width; 1080 px minus 60 px gives 1020 px wide and (int)(1020 *
                // 0.5791045) = 590 px tall.
                int screenWidth = DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20);
                int height = (int) (screenWidth * 0.5791045f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
                holder.sgq_iv_share_pic.setLayoutParams(layoutParams);
                // The host picture is loaded through magicUrl with the argument 13 only when its
                // URL is non-empty.
                if (!TextUtils.isEmpty(slii.getShare_host_pic())) {
                    ImageLoadUtil.displayImageDef(context, OssImageUrlUtils.magicUrl(context,slii.getShare_host_pic(),13), holder.sgq_iv_share_pic);
                }
                // Maps share_type to the source label; every branch except newItemInfo hides the
                // goods column, and vipClass reuses the series-class label.
                if ("course".equals(slii.getShare_type())) {//单课
                    holder.ll_goods_detail_column.setVisibility(View.GONE);
                    holder.tv_sgq_item_share_from.setText(context.getString(R.string.sgq_share_from_course));
                } else if ("lineClass".equals(slii.getShare_type())) {// 线下课程
                    holder.ll_goods_detail_column.setVisibility(View.GONE);
                    holder.tv_sgq_item_share_from.setText(context.getString(R.string.sgq_share_from_offline_class));
                } else if ("class".equals(slii.getShare_type())) {//系列课
                    holder.ll_goods_detail_column.setVisibility(View.GONE);
                    holder.tv_sgq_item_share_from.setText(context.getString(R.string.sgq_share_from_class));
                } else if ("courseTopic".equals(slii.getShare_type())) {//课程专题
                    holder.ll_goods_detail_column.setVisibility(View.GONE);
                    holder.tv_sgq_item_share_from.setText(context.getString(R.string.sgq_share_from_courseTopic));
                } else if ("shijiTopic".equals(slii.getShare_type())) {//淘宝专题
                    holder.ll_goods_detail_column.setVisibility(View.GONE);
                    holder.tv_sgq_item_share_from.setText(context.getString(R.string.sgq_share_from_shijiTopic));
                } else if ("newItemInfo".equals(slii.getShare_type())) {
                    holder.tv_sgq_item_share_from.setText(context.getString(R.string.sgq_share_from_tbItemDetail));
                    holder.ll_goods_detail_column.setVisibility(View.VISIBLE);
                    holder.tv_goods_detail_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    // Both prices go through Utils.formatPrice and get a "¥" prefix.
                    holder.tv_goods_detail_original_price.setText("¥" + Utils.formatPrice(slii.getPrice()));
                    holder.tv_goods_detail_price.setText("¥" + Utils.formatPrice(slii.getYh_price()));
                    holder.tv_goods_buyer_count.setText(Utils.formatNumWan(slii.getSum()) + "人已买");
                } else if ("vipClass".equals(slii.getShare_type())) {//vip课
                    holder.ll_goods_detail_column.setVisibility(View.GONE);
                    holder.tv_sgq_item_share_from.setText(context.getString(R.string.sgq_share_from_class));
                } else if ("liveDetails".equals(slii.getShare_type())) {//直播
                    holder.ll_goods_detail_column.setVisibility(View.GONE);
                    holder.tv_sgq_item_share_from.setText(context.getString(R.string.sgq_share_from_live));
                }
                // In the circle whose cate_id is "2" the source label set above is hidden again,
                // so this check has to stay after the share_type mapping.
                if (sgqCircleInfo != null && !TextUtils.isEmpty(sgqCircleInfo.getCate_id()) && "2".equals(sgqCircleInfo.getCate_id())) {//商家圈
                    holder.tv_sgq_item_share_from.setVisibility(View.GONE);
                }
                // The play overlay is set both ways so a recycled holder drops a stale icon; only
                // series and vip class shares show it.
                if ("class".equals(slii.getShare_type()) || "vipClass".equals(slii.getShare_type())) {//分享系列课或vip课时底部显示播放按钮
                    holder.sgq_iv_share_play_pic.setVisibility(View.VISIBLE);
                } else {
                    holder.sgq_iv_share_play_pic.setVisibility(View.GONE);
                }
                // An empty share price hides the price view; otherwise the price is shown as
                // received with a "¥" prefix, without formatPrice.
                if (TextUtils.isEmpty(slii.getShare_price())) {
                    holder.sgq_tv_share_content_price.setVisibility(View.GONE);
                } else {
                    holder.sgq_tv_share_content_price.setVisibility(View.VISIBLE);
                    holder.sgq_tv_share_content_price.setText("¥" + slii.getShare_price());
                }
                holder.sgq_tv_share_content_title.setText(slii.getShare_title());

                // Tap routing reads share_type again when tapped and mirrors the label mapping; a
                // share_type that matches no branch makes the tap do nothing.
                holder.ll_sgq_item_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("course".equals(slii.getShare_type())) {//单课
                            GoToOtherActivity.go2CourseDetail((Activity) context, slii.getShare_val(), "");
                        } else if ("class".equals(slii.getShare_type())) {//系列课
                            // Series classes pick among three targets: is_free "1" wins, then
                            // if_vip "1", and anything else opens the paid course detail.
                            if (!TextUtils.isEmpty(slii.getIs_free()) && "1".equals(slii.getIs_free())) { // 免费系列课
                                GoToOtherActivity.go2CurriculumDetail((Activity) context, slii.getShare_val());
                            } else if (!TextUtils.isEmpty(slii.getIf_vip()) && "1".equals(slii.getIf_vip())) { //vip课
                                GoToOtherActivity.go2VipVideoCourse((Activity) context, slii.getShare_val());
                            } else { // 收费系列课
                                GoToOtherActivity.go2ChargeCourseDetail((Activity) context, slii.getShare_val());
                            }
                        } else if ("shijiTopic".equals(slii.getShare_type())) {//淘宝专题
                            // Both topic types open the H5 page when mob_h5_url is set and the
                            // native topic screen otherwise; only the shijiTopic native path also
                            // passes the template.
                            if (TextUtils.isEmpty(slii.getMob_h5_url())) {
                                BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, slii.getShare_val(), slii.getTemplate());
                            } else {
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, slii.getMob_h5_url());
                            }
                        } else if ("courseTopic".equals(slii.getShare_type())) {//课程专题
                            if (TextUtils.isEmpty(slii.getMob_h5_url())) {
                                GoToOtherActivity.go2TopicDetail(context, slii.getShare_val());
                            } else {
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, slii.getMob_h5_url());
                            }
                        } else if ("newItemInfo".equals(slii.getShare_type())) {//淘宝商品
                            // A goods share with an empty share_val is ignored instead of opening
                            // a detail page.
                            if (!TextUtils.isEmpty(slii.getShare_val())) {
                                BCGoToUtil.goToTBDetail(context, slii.getShare_val(), true);
                            }
                        } else if ("vipClass".equals(slii.getShare_type())) {//vip课程
                            GoToOtherActivity.go2VipVideoCourse((Activity) context, slii.getShare_val());
                        } else if ("lineClass".equals(slii.getShare_type())) {//线下课程
                            GoToOtherActivity.go2OfflineClassH5((Activity) context, slii.getShare_val());
                        } else if ("liveDetails".equals(slii.getShare_type())) {//直播
                            GoToOtherActivity.goToLiveDetails(context, slii.getShare_val());
                        }
                    }
                });
            } else {
                // Ordinary posts hide the card and source label and bring back the share button
                // together with its left neighbour view.
                holder.ll_sgq_item_share.setVisibility(View.GONE);
                holder.tv_sgq_item_share_from.setVisibility(View.GONE);
                holder.ll_sgq_btn_share.setVisibility(View.VISIBLE);
                holder.ll_sgq_btn_share_left.setVisibility(View.VISIBLE);
            }
            // Picture grid: one picture gets a single scaled image, two or more are laid out in
            // rows of three, at most nine.
            ArrayList<SgqPicInfo> pic = slii.getPic();
            // Holders are recycled, so the views added by the previous binding are removed first;
            // without this each rebind would append another set of images.
            holder.ll_sgq_item_pics.removeAllViews();
            if (pic != null) {
                holder.ll_sgq_item_pics.setVisibility(View.VISIBLE);
                // Three cells plus two 7 dp gaps fill the screen minus 20 dp. With 1 dp as 3 px on
                // a 1080 px screen, (1080 - 102) / 3 = 326 px per cell and 21 px per gap, so a row
                // is 326 * 3 + 42 = 1020 px.
                int itemWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 34)) / 3;
                int size = pic.size();
                int picMargin = DensityUtil.dip2px(context, 7);
                // A single picture is fitted to a box two cells plus one gap long, 673 px in the
                // example above, along its longer side.
                if (size == 1) {
                    SgqPicInfo secPic = pic.get(0);
                    boolean isLandscape = false;//判断是否为横图
                    float ratio = 0;//图片短边与长边之比
                    ImageView imageView = new ImageView(context);
                    // ratio is short side over long side. Both size strings must parse as integers
                    // or Integer.valueOf throws NumberFormatException; if either is empty, ratio
                    // stays 0 and the picture is treated as portrait, which gives it zero width.
                    if (!TextUtils.isEmpty(secPic.getHeight()) && !TextUtils.isEmpty(secPic.getWidth())) {
                        int first_pic_height = Integer.valueOf(secPic.getHeight());
                        int first_pic_width = Integer.valueOf(secPic.getWidth());
                        if (first_pic_width > first_pic_height) {//是横图
                            isLandscape = true;
                            ratio = (float) first_pic_height / (float) first_pic_width;
                        } else {
                            ratio = (float) first_pic_width / (float) first_pic_height;
                        }
                    }

                    // Landscape 1200 x 800: ratio 800 / 1200 = 0.667, so 673 px wide and
                    // (int)(0.667 * 673) = 448 px tall. Portrait 800 x 1200 swaps these to 448 px
                    // wide and 673 px tall.
                    if (isLandscape) {
                        //横图宽度为两格加间距，高度按比例
                        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth * 2+picMargin, (int) (ratio * (itemWidth * 2+picMargin)));
                        imageView.setLayoutParams(layoutParams);
                    } else {
                        //竖图高度为两格加间距，宽度按比例
                        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((int) (ratio * (itemWidth * 2+picMargin)), (itemWidth * 2+picMargin));
                        imageView.setLayoutParams(layoutParams);
                    }

                    // CENTER_CROP fills the computed box; a single picture's URL goes through
                    // magicUrl with 2, while grid cells use 1.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context,secPic.getUrl(),2), imageView, ImageLoadUtil.getDefaultOptions());
                    holder.ll_sgq_item_pics.addView(imageView);
                    // The container height is reset with the same orientation and ratio so it
                    // matches this one image.
                    resetGridHeight(size, holder.ll_sgq_item_pics, isLandscape, ratio);
                } else {
                    // Only the first nine pictures are shown; the rest of the list is ignored.
                    if (size > 9) {
                        size = 9;
                    }
                    // Rows round up: 5 pictures give ceil(5 / 3) = 2 rows, while a non-null empty
                    // list gives 0 rows and a zero-height container.
                    int row = (int) Math.ceil(((double) size) / 3);
                    // The grid height is set before the rows are built, from the capped count with
                    // no orientation or ratio.
                    resetGridHeight(size, holder.ll_sgq_item_pics, false, 0);
                    for (int i = 0; i < row; i++) {
                        // Only the last row can be partial, so it alone checks how many pictures
                        // remain; every earlier row is full and can index i * 3 + 2 safely within
                        // the list.
                        if (i == row - 1) {
                            LinearLayout linearLayout = new LinearLayout(context);
                            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            // k is the number of pictures in the last row, 1 to 3; with 5 pictures
                            // and i = 1 it is 5 - 3 = 2, so two cells are filled.
                            int k = size - i * 3;
                            SgqPicInfo firstPic = pic.get(i * 3);
                            ImageView imageView1 = new ImageView(context);
                            imageView1.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
                            imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context,firstPic.getUrl(),1), imageView1, ImageLoadUtil.getDefaultOptions());
                            linearLayout.addView(imageView1);

                            if (k > 1) {
                                SgqPicInfo secondPic = pic.get(i * 3 + 1);
                                ImageView imageView2 = new ImageView(context);
                                LinearLayout.LayoutParams itemLayoutParams2 = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                                // The middle cell carries 7 dp on both sides; these two margins
                                // are the gaps the cell width calculation reserves.
                                itemLayoutParams2.leftMargin = DensityUtil.dip2px(context, 7);
                                itemLayoutParams2.rightMargin = DensityUtil.dip2px(context, 7);
                                imageView2.setLayoutParams(itemLayoutParams2);
                                imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, secondPic.getUrl(),1), imageView2, ImageLoadUtil.getDefaultOptions());
                                linearLayout.addView(imageView2);
                            }

                            if (k > 2) {
                                SgqPicInfo thirdPic = pic.get(i * 3 + 2);
                                ImageView imageView3 = new ImageView(context);
                                imageView3.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
                                imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context,thirdPic.getUrl(),1), imageView3, ImageLoadUtil.getDefaultOptions());
                                linearLayout.addView(imageView3);
                            }
                            holder.ll_sgq_item_pics.addView(linearLayout);
                        } else {
                            LinearLayout linearLayout = new LinearLayout(context);
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Rows before the last get a 7 dp bottom margin, the vertical gap
                            // resetGridHeight adds between rows.
                            layoutParams1.bottomMargin = DensityUtil.dip2px(context, 7);
                            linearLayout.setLayoutParams(layoutParams1);
                            SgqPicInfo firstPic = pic.get(i * 3);
                            SgqPicInfo secondPic = pic.get(i * 3 + 1);
                            SgqPicInfo thirdPic = pic.get(i * 3 + 2);
                            ImageView imageView1 = new ImageView(context);
                            imageView1.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
                            imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageView imageView2 = new ImageView(context);
                            LinearLayout.LayoutParams itemLayoutParams2 = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                            itemLayoutParams2.leftMargin = DensityUtil.dip2px(context, 7);
                            itemLayoutParams2.rightMargin = DensityUtil.dip2px(context, 7);
                            imageView2.setLayoutParams(itemLayoutParams2);
                            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageView imageView3 = new ImageView(context);
                            imageView3.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
                            imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context,firstPic.getUrl(),1), imageView1, ImageLoadUtil.getDefaultOptions());
                            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context,secondPic.getUrl(),1), imageView2, ImageLoadUtil.getDefaultOptions());
                            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context,thirdPic.getUrl(),1), imageView3, ImageLoadUtil.getDefaultOptions());
                            linearLayout.addView(imageView1);
                            linearLayout.addView(imageView2);
                            linearLayout.addView(imageView3);
                            holder.ll_sgq_item_pics.addView(linearLayout);
                        }

                    }
                }
            } else {
                // A null picture list hides the container; an empty one keeps it visible at zero
                // height.
                holder.ll_sgq_item_pics.setVisibility(View.GONE);
            }
            // The laud state is read once at bind time and captured by the listener, so after a
            // laud the row must be rebound before the next tap asks for the opposite action.
            final String laud_status = slii.getIs_laud();
            if (!TextUtils.isEmpty(laud_status) && "1".equals(laud_status)) {
                holder.tv_sgq_btn_laud.setText("已赞");
                holder.iv_sgq_btn_laud.setImageResource(R.drawable.sgk_sgq_icon_laud_true);
            } else {
                holder.tv_sgq_btn_laud.setText("点赞");
                holder.iv_sgq_btn_laud.setImageResource(R.drawable.sgk_sgq_icon_laud_false);
            }
            // Re-enabled on every bind because the click below disables it; only a rebind from the
            // owner after laud or laudCancel makes the button tappable again.
            holder.ll_sgq_btn_laud.setEnabled(true);
            holder.ll_sgq_btn_laud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling first blocks repeat taps until the row is bound again.
                    holder.ll_sgq_btn_laud.setEnabled(false);

                    if (!TextUtils.isEmpty(laud_status) && "1".equals(laud_status)) {
                        // An already lauded post asks to cancel; any other value, including empty,
                        // asks to laud.
                        sgqItemCB.laudCancel(position);
                    } else {
                        sgqItemCB.laud(position);
                    }

                }
            });
            // Collect state only drives the label and icon; unlike laud, the collect button is
            // never disabled and the callback decides what a tap means.
            String is_collect = slii.getIs_collect();
            if (!TextUtils.isEmpty(is_collect) && "1".equals(is_collect)) {
                holder.tv_sgq_btn_collect.setText("已收藏");
                holder.iv_sgq_btn_collect.setImageResource(R.drawable.sgk_sgq_icon_collect_true);
            } else {
                holder.tv_sgq_btn_collect.setText("收藏");
                holder.iv_sgq_btn_collect.setImageResource(R.drawable.sgk_sgq_icon_collect_false);
            }
            holder.ll_sgq_btn_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sgqItemCB.clickCollect(position, slii.getItem_id());

                }
            });
            holder.ll_sgq_btn_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The main comment button names no target comment, so the three reply fields
                    // are passed as null.
                    sgqItemCB.commentClick(position, slii.getItem_id(), null, null, null);
                }
            });

            // 分享
            holder.ll_sgq_btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-out users are sent to login. Otherwise the share data depends on
                    // content: subject with the first picture, subject alone with an empty picture
                    // URL, or the first picture with an empty title; a post with neither subject
                    // nor pictures starts no share.
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.goToLogin((Activity) context);
                    } else if (!TextUtils.isEmpty(slii.getSubject()) && slii.getPic() != null && slii.getPic().size() > 0) {
                        BeanShareInfo beanShareInfo = new BeanShareInfo(slii.getUname(), slii.getSubject(), slii.getPic().get(0).getUrl());
                        beanShareInfo.webUrl = slii.getShare_url();
                        beanShareInfo.short_url = slii.getShort_url();
                        // Every share from a post row is tagged share_type "circle" and carries
                        // both the share URL and the short URL.
                        beanShareInfo.share_type = "circle";

                        GoToOtherActivity.goToShareNew((Activity) context,beanShareInfo,listener);
                    } else if (!TextUtils.isEmpty(slii.getSubject()) && (slii.getPic() == null || slii.getPic().size() == 0)) {
                        BeanShareInfo beanShareInfo = new BeanShareInfo(slii.getUname(), slii.getSubject(),"");
                        beanShareInfo.webUrl = slii.getShare_url();
                        beanShareInfo.short_url = slii.getShort_url();
                        beanShareInfo.share_type = "circle";

                        GoToOtherActivity.goToShareNew((Activity) context,beanShareInfo,listener);


                    } else if (TextUtils.isEmpty(slii.getSubject()) && slii.getPic() != null && slii.getPic().size() > 0) {
                        BeanShareInfo beanShareInfo = new BeanShareInfo(slii.getUname(), "", slii.getPic().get(0).getUrl());
                        beanShareInfo.webUrl = slii.getShare_url();
                        beanShareInfo.short_url = slii.getShort_url();
                        beanShareInfo.share_type = "circle";
                        GoToOtherActivity.goToShareNew((Activity) context,beanShareInfo,listener);

                    }
                }
            });
            // Laud avatars are squares sized so nine fit in the screen minus 105 dp; with 1 dp as
            // 3 px on 1080 px, (1080 - 315) / 9 = 85 px each.
            int avatarSize = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 105)) / 9;

            final ArrayList<SgqUserInfo> laud_list = slii.getLaud_list();
            final ArrayList<SgqCommentInfo> comment = slii.getComment();
            // The combined frame shows when either list has entries; each half and its separator
            // line are then toggled by their own list.
            if ((laud_list != null && laud_list.size() > 0) || (comment != null && comment.size() > 0)) {
                holder.ll_sgq_item_laud_comment_frame.setVisibility(View.VISIBLE);
                if (laud_list != null && laud_list.size() > 0) {
                    holder.ll_sgq_item_laud_frame.setVisibility(View.VISIBLE);
                    holder.view_laud_separate_line.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_sgq_item_laud_frame.setVisibility(View.GONE);
                    holder.view_laud_separate_line.setVisibility(View.GONE);
                }
                if (comment != null && comment.size() > 0) {
                    holder.rl_sgq_item_comment_frame.setVisibility(View.VISIBLE);
                    holder.view_comment_separate_line.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_sgq_item_comment_frame.setVisibility(View.GONE);
                    holder.view_comment_separate_line.setVisibility(View.GONE);
                }

            } else {
                holder.ll_sgq_item_laud_comment_frame.setVisibility(View.GONE);
            }

            // The frame itself takes no taps; only the avatars and comment lines inside it
            // respond.
            holder.ll_sgq_item_laud_comment_frame.setOnClickListener(null);

            // Cleared before refilling for the same recycling reason as the picture grid.
            holder.ll_sgq_item_laud_items.removeAllViews();

            if (laud_list != null && laud_list.size() > 0) {
                holder.ll_sgq_item_laud_items.setVisibility(View.VISIBLE);
                holder.iv_sgq_item_laud_icon.setVisibility(View.VISIBLE);
                holder.tv_sgq_item_laud_count.setVisibility(View.VISIBLE);

                int size = laud_list.size();
                // At most nine avatars, the number the size was computed for; a longer list is cut
                // off with no overflow marker.
                final int index = size < 9 ? size : 9;
                for (int i = 0; i < index; i++) {
                    SgqUserInfo user = laud_list.get(i);

                    RoundedImageView imageView = new RoundedImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                    layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A corner radius of half the side, 42 px for an 85 px avatar, rounds the
                    // square avatar into a circle.
                    imageView.setCornerRadius(avatarSize / 2);
                    imageView.setOval(false);
                    ImageLoadUtil.displayImage(context, user.getAvatar(), imageView, ImageLoadUtil.getAvatarOptions());
                    // The uid is copied into a final local so each avatar's listener opens its own
                    // user.
                    final String userId = user.getUid();
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.goToUserHome((Activity) context, userId);
                        }
                    });
                    holder.ll_sgq_item_laud_items.addView(imageView);
                }
            } else {
                holder.ll_sgq_item_laud_items.setVisibility(View.GONE);
                holder.iv_sgq_item_laud_icon.setVisibility(View.GONE);
                holder.tv_sgq_item_laud_count.setVisibility(View.GONE);
            }

            // Comment lines are rebuilt on each bind; at most three are shown, and a longer list
            // adds a link to the detail screen.
            holder.ll_sgq_item_comment_items.removeAllViews();
            if (comment != null && comment.size() > 0) {
                holder.ll_sgq_item_comment_items.setVisibility(View.VISIBLE);
                holder.iv_sgq_item_comment_icon.setVisibility(View.VISIBLE);
                holder.tv_sgq_item_comment_count.setVisibility(View.VISIBLE);
                // The count text comes from comment_num, which need not equal the size of the
                // comment list carried in the post.
                holder.tv_sgq_item_comment_count.setText(slii.getComment_num());
                int k = 0;
                if (comment.size() > 3)
                    k = 3;
                else
                    k = comment.size();
                for (int i = 0; i < k; i++) {
                    final SgqCommentInfo comm = comment.get(i);

                    // Each line holds clickable name spans, while the line itself also reports a
                    // tap through commentClick.
                    ClickPreventableTextView textView = new ClickPreventableTextView(context);
                    LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout.setMargins(0, 0, 0, DensityUtil.dip2px(context, 2));
                    textView.setLayoutParams(linearLayout);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
                    textView.setTextSize(13);
                    textView.setLineSpacing(DensityUtil.dip2px(context, 4), 1f);
                    textView.setPadding(DensityUtil.dip2px(context, 1), 0, 0, DensityUtil.dip2px(context, 1));
                    // Copied to finals for the listeners: comment_uid opens the author and also
                    // goes to commentClick, while comment_to_uid is read only by the second span.
                    final String comment_id = comm.getId();
                    final String comment_uid = comm.getUid();
                    final String comment_uname = comm.getUname();
                    final String comment_to_uid = comm.getTo_uid();
                    //包含回复关系
                    if (!TextUtils.isEmpty(comm.getTo_uid()) && !TextUtils.isEmpty(comm.getTo_uname())) {

                        // Reply lines read name, "回复", target name, ": ", content; uname "Ann",
                        // to_uname "Bo" and content "hi" give "Ann回复Bo: hi" with name spans over
                        // [0, 3) and [5, 7).
                        SpannableString spannableString = new SpannableString(comm.getUname() + "回复" + comm.getTo_uname() + ": " + comm.getContent());

                        // With an empty uname endIndex stays 0, so the first span covers nothing.
                        int startIndex = 0;
                        int endIndex = 0;
                        if (!TextUtils.isEmpty(comm.getUname())) {
                            startIndex = endIndex; // 0
                            endIndex = startIndex + comm.getUname().length();
                        }
                        ClickableSpan clickableSpan1 = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Name spans in reply lines draw in the brown color resource with
                                // no underline; plain lines use sgk_text_7b3330 instead.
                                ds.setColor(context.getResources().getColor(R.color.sgk_sgq_tv_color_brown));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                LogUtil.i("GoToUserHome", "onClick");

                                // The span asks the view whether this span click should be
                                // ignored, and otherwise calls preventNextClick before opening the
                                // author's home page.
                                ClickPreventableTextView tv = (ClickPreventableTextView) widget;
                                if (tv.ignoreSpannableClick()) {
                                    return;
                                }
                                tv.preventNextClick();
                                //点击评论人用户名
                                GoToOtherActivity.goToUserHome((Activity) context, comment_uid);
                            }
                        };
                        spannableString.setSpan(clickableSpan1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The second span starts after the author name and the two characters of
                        // "回复"; with an empty uname it collapses to [2, 2), so no name is
                        // clickable.
                        startIndex = comm.getUname().length() + 2;//回复两个字
                        if (!TextUtils.isEmpty(comm.getUname())) {
                            endIndex = startIndex + comm.getTo_uname().length();
                        } else {
                            endIndex = startIndex;
                        }
                        ClickableSpan clickableSpan2 = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.sgk_sgq_tv_color_brown));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                LogUtil.i("GoToUserHome", "onClick");

                                ClickPreventableTextView tv = (ClickPreventableTextView) widget;
                                // Same check as the first span, but the target is the replied-to
                                // user's home page.
                                if (tv.ignoreSpannableClick()) {
                                    return;
                                }
                                tv.preventNextClick();
                                //点击被评论人用户名
                                GoToOtherActivity.goToUserHome((Activity) context, comment_to_uid);
                            }
                        };
                        spannableString.setSpan(clickableSpan2, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        textView.setText(spannableString);
                        // ClickableSpan taps only reach onClick when the TextView has a movement
                        // method; this one comes from ClickPreventableTextView.
                        textView.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
                    }
                    //不包含回复关系
                    else {
                        // Lines without a reply target read name, ":", content with only the name
                        // clickable; "Ann" and "hi" give "Ann:hi" with a span over [0, 3).
                        SpannableString spannableString = new SpannableString(comm.getUname() + ":" + comm.getContent());
                        int startIndex = 0;
                        int endIndex = 0;
                        if (!TextUtils.isEmpty(comm.getUname())) {
                            startIndex = endIndex; // 0
                            endIndex = startIndex + comm.getUname().length();
                        }
                        ClickableSpan clickableSpan1 = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.sgk_text_7b3330));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                ClickPreventableTextView tv = (ClickPreventableTextView) widget;
                                if (tv.ignoreSpannableClick()) {
                                    return;
                                }
                                tv.preventNextClick();
                                GoToOtherActivity.goToUserHome((Activity) context, comment_uid);
                            }
                        };
                        spannableString.setSpan(clickableSpan1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spannableString);
                        textView.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
                    }
                    // A tap elsewhere on the line reports this comment's id, author uid and name,
                    // so the callback can reply to that author.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击评论
                            sgqItemCB.commentClick(position, slii.getItem_id(), comment_id, comment_uid, comment_uname);
                        }
                    });
                    holder.ll_sgq_item_comment_items.addView(textView);
                }
                // The link appears only when more than three comments were sent, and opens
                // ActivitySgqDetailNew with the whole post bean and the viewer's admin flag.
                if (comment.size() > 3) {
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout.setMargins(0, DensityUtil.dip2px(context, 4), 0, DensityUtil.dip2px(context, 20));
                    textView.setLayoutParams(linearLayout);
                    textView.setBackgroundColor(Color.TRANSPARENT);
                    textView.setTextSize(13);
                    textView.setTextColor(context.getResources().getColor(R.color.sgk_text_7b3330));
                    textView.setText("查看更多评论>");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> tk = new HashMap<>();
                            tk.put("come_from", "手工圈列表");
                            // A detail-open analytics event tagged as coming from the circle list
                            // is logged before the screen starts.
                            MobclickAgent.onEvent(context, "sgk_cycle_detail", tk);

                            Intent intent = new Intent(context, ActivitySgqDetailNew.class);
                            intent.putExtra("SgqItem", slii);
                            intent.putExtra("isAdmin", isAdmin(sgqCircleInfo));
                            ActivityHandover.startActivity((Activity) context, intent);
                        }
                    });
                    holder.ll_sgq_item_comment_items.addView(textView);
                }
            } else {
                holder.ll_sgq_item_comment_items.setVisibility(View.GONE);
                holder.iv_sgq_item_comment_icon.setVisibility(View.GONE);
                holder.tv_sgq_item_comment_count.setVisibility(View.GONE);
            }
            holder.item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row reports its position and item id; article rows get the same
                    // kind of listener in onBindArticleItem.
                    onItemClickListener.onItemClick(position, slii.getItem_id(), null);
                }
            });
            // Runs after onBindItemUserInfoAndFunctions has set both marks, so this override must
            // stay last; when the flag is false the header's choices stand.
            if (isShowTopTip) {
                holder.tv_sgq_item_quality_mark.setVisibility(View.INVISIBLE);
                holder.tv_sgq_item_stick_mark.setVisibility(View.INVISIBLE);
            }
        }
    }


    //文章类型卡片
    private void onBindArticleItem(final SgqListItemInfo item, ViewHolder holder, final int position) {

        //文章标题
        if (!TextUtils.isEmpty(item.getShare_title())) {
            // Article card text fields are set only when non-empty. Without a description a
            // picture group chosen by picture count is shown; with one, the description and at
            // most one small picture.
            holder.articleTitle.setText(item.getShare_title());
        }

        //点赞数,收藏数,评论数
        if (!TextUtils.isEmpty(item.getShare_laud_count())) {
            // Each counter is inserted into its format string resource with String.format; a laud
            // count of "12" is formatted through sgk_common_laud_num.
            String laudCount = String.format(context.getResources().getString(R.string.sgk_common_laud_num), item.getShare_laud_count());
            holder.articleLaudNum.setText(laudCount);
        }
        if (!TextUtils.isEmpty(item.getShare_collect_count())) {
            String collectCount = String.format(context.getResources().getString(R.string.sgk_common_collect_num), item.getShare_collect_count());
            holder.articleCollectNum.setText(collectCount);
        }
        if (!TextUtils.isEmpty(item.getShare_comment_count())) {
            String commentCount = String.format(context.getResources().getString(R.string.sgk_common_comment_num), item.getShare_comment_count());
            holder.articleCommentNum.setText(commentCount);
        }

        //封面，描述
        if (TextUtils.isEmpty(item.getShare_des())) {//无描述，显示图片组
            // All three groups and the more badge are hidden first, so only the one matched below
            // shows on a recycled holder.
            holder.articleContent.setVisibility(View.GONE);
            holder.articlePicSmall.setVisibility(View.GONE);
            holder.articlePicGroup.setVisibility(View.VISIBLE);
            holder.articlePicsMore.setVisibility(View.GONE);
            holder.articleGroupPicsOne.setVisibility(View.GONE);
            holder.articleGroupPicsTwo.setVisibility(View.GONE);
            holder.articleGroupPicsThree.setVisibility(View.GONE);

            if (item.getShare_pic() != null && item.getShare_pic().size() > 0) {
                List<String> sharePics = item.getShare_pic();
                // The picture groups are only populated when the server also sends an image count.
                // The layout comes from the actual list size, and more than 3 shows the first
                // three pictures in the three-group.
                if (!TextUtils.isEmpty(item.getShare_img_count())) {
                    // One picture uses the single layout, two the pair, three or more the triple,
                    // and each layout passes a different magicUrl argument through
                    // loadArticlePics.
                    switch (item.getShare_pic().size()) {
                        case 1:
                            holder.articleGroupPicsOne.setVisibility(View.VISIBLE);
                            loadArticlePics(sharePics.get(0), 3, holder.articlePicsOne);
                            break;
                        case 2:
                            holder.articleGroupPicsTwo.setVisibility(View.VISIBLE);
                            loadArticlePics(sharePics.get(0), 2, holder.articlePicsTwo0);
                            loadArticlePics(sharePics.get(1), 2, holder.articlePicsTwo1);
                            break;
                        case 3:
                            holder.articleGroupPicsThree.setVisibility(View.VISIBLE);
                            loadArticlePics(sharePics.get(0), 1, holder.articlePicsThree0);
                            loadArticlePics(sharePics.get(1), 1, holder.articlePicsThree1);
                            loadArticlePics(sharePics.get(2), 1, holder.articlePicsThree2);
                            break;
                        default:
                            holder.articleGroupPicsThree.setVisibility(View.VISIBLE);
                            loadArticlePics(sharePics.get(0), 1, holder.articlePicsThree0);
                            loadArticlePics(sharePics.get(1), 1, holder.articlePicsThree1);
                            loadArticlePics(sharePics.get(2), 1, holder.articlePicsThree2);
                            break;
                    }
                }
                // The badge counts pictures beyond three from share_img_count, not from the list
                // size: a count of "7" shows "+4", and a count of 3 or less leaves it hidden.
                int countMore = MathUtil.getInt(item.getShare_img_count()) - 3;
                if (countMore > 0) {
                    holder.articlePicsMore.setVisibility(View.VISIBLE);
                    holder.articlePicsMoreCount.setText("+" + countMore);
                }
            }

        } else {//有描述，一张图片加文字描述
            // With a description the picture group is hidden and only the first picture, if any,
            // is shown small.
            holder.articlePicGroup.setVisibility(View.GONE);
            holder.articleContent.setVisibility(View.VISIBLE);
            if (item.getShare_pic() != null && item.getShare_pic().size() > 0) {
                holder.articlePicSmall.setVisibility(View.VISIBLE);
                loadArticlePics(item.getShare_pic().get(0), 1, holder.articlePicSmall);
            } else {
                holder.articlePicSmall.setVisibility(View.GONE);
            }

            holder.articleContent.setText(item.getShare_des());
        }

        //点击跳转文章详情
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the article card reports its position and item id to the base
                // class's item click listener.
                onItemClickListener.onItemClick(position, item.getItem_id(),null);
            }
        });
    }

    //加载文章图片，先转换为处理后的图片url
    private void loadArticlePics(String oSSUrl, int magicNumber, ImageView imageView){
        // Empty URLs are skipped both before and after magicUrl, so an empty result never reaches
        // GlideUtils.loadImage and the view keeps what it showed before.
        if(!TextUtils.isEmpty(oSSUrl)){
            oSSUrl = OssImageUrlUtils.magicUrl(context, oSSUrl, magicNumber);
            if(!TextUtils.isEmpty(oSSUrl)){
                GlideUtils.loadImage(context,oSSUrl,imageView);
            }
        }
    }

    /**
     * Binds the author header for post and article rows, which both look up these views. The
     * quality and stick mark blocks run in order, each later one overriding visibility and
     * placement set earlier, so their order matters.
     */
    protected void onBindItemUserInfoAndFunctions(final SgqListItemInfo slii, ViewHolder holder, final int position) {//公用部分赋值
        holder.tv_sgq_item_uname.setText(slii.getUname());
        ImageLoadUtil.displayImage(context, slii.getAvatar(), holder.riv_sgq_item_avatar, ImageLoadUtil.getAvatarOptions());
        // An avatar tap logs an analytics event and then opens the author's home page by uid.
        holder.riv_sgq_item_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "handcraftCircle_goTo_userhome");
                GoToOtherActivity.goToUserHome((Activity) context, slii.getUid());
            }
        });
        // SgkUserInfoUtil.initDarenVip sets the avatar badge from is_daren.
        SgkUserInfoUtil.initDarenVip(slii.getIs_daren(),holder.iv_sgq_item_avatar_vip);
        if ("1".equals(slii.getHas_taobao())) {
            holder.iv_sgq_shop.setVisibility(View.VISIBLE);
        } else {
            holder.iv_sgq_shop.setVisibility(View.GONE);
        }
        // An empty identity hides both badges; "admin" and "owner" show one each, "member" shows
        // none, and any other value leaves both badges untouched.
        if (TextUtils.isEmpty(slii.getIdentity())) {
            holder.iv_sgq_manager.setVisibility(View.GONE);
            holder.iv_sgq_owner.setVisibility(View.GONE);
        } else {
            if ("admin".equals(slii.getIdentity())) {//管理员
                holder.iv_sgq_manager.setVisibility(View.VISIBLE);
                holder.iv_sgq_owner.setVisibility(View.GONE);
            } else if ("owner".equals(slii.getIdentity())) {//创建人
                holder.iv_sgq_manager.setVisibility(View.GONE);
                holder.iv_sgq_owner.setVisibility(View.VISIBLE);
            } else if ("member".equals(slii.getIdentity())) {//成员
                holder.iv_sgq_manager.setVisibility(View.GONE);
                holder.iv_sgq_owner.setVisibility(View.GONE);
            }
        }
        // Authors with vip_info get a badge and a 10-em name limit, and vip_type "2" also turns
        // the name red; others get 12 ems and the grey name color.
        if (slii.getVip_info() != null) {
            holder.tv_sgq_item_uname.setMaxEms(10);//会员用户名最多显示10个字符
            holder.sgk_vip.setVisibility(View.VISIBLE);
            if ("2".equals(slii.getVip_info().getVip_type())) {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip_years);
                holder.tv_sgq_item_uname.setTextColor(context.getResources().getColor(R.color.sgk_red_common_bg));

            } else {
                holder.sgk_vip.setImageResource(R.drawable.icon_sgk_vip);
                holder.tv_sgq_item_uname.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
            }

        } else {
            //非会员用户名最多显示12个字符
            holder.tv_sgq_item_uname.setMaxEms(12);
            holder.tv_sgq_item_uname.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
            holder.sgk_vip.setVisibility(View.GONE);
        }
        // Both branches show the quality mark and put the stick mark to its left; only the marked
        // or unmarked background differs, and visibility is settled further down.
        if ("1".equals(slii.getIs_jingxuan())) {//是精选
            holder.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
            stickState(holder);
            holder.tv_sgq_item_quality_mark.setBackgroundResource(R.drawable.sgq_quality_marked);
        } else {
            holder.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
            stickState(holder);
            holder.tv_sgq_item_quality_mark.setBackgroundResource(R.drawable.sgq_quality_unmark);
        }
        if ("1".equals(slii.getIs_top())) {
            holder.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
            holder.tv_sgq_item_stick_mark.setBackgroundResource(R.drawable.sgq_stick_marked);
        } else {
            holder.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
            holder.tv_sgq_item_stick_mark.setBackgroundResource(R.drawable.sgq_stick_unmark);
        }
        // isAdmin runs first and returns false for a null circle, which keeps getCate_id from
        // being called on null. Admins of circles other than cate_id "2" keep the mark visible and
        // tappable.
        if (isAdmin(this.sgqCircleInfo) && !"2".equals(sgqCircleInfo.getCate_id())) {//圈子管理员,非商家圈
            holder.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
            stickState(holder);
            holder.tv_sgq_item_quality_mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sgqItemCB.changeQualityStatus(position);

                }
            });
        } else {
            // For everyone else the mark shows only on featured posts and cannot be tapped.
            if ("1".equals(slii.getIs_jingxuan())) {
                holder.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
                stickState(holder);
            } else {
                holder.tv_sgq_item_quality_mark.setVisibility(View.GONE);
                // stickState anchored the stick mark left of the quality mark, which is now GONE,
                // so it is re-anchored to the parent's right edge.
                stickMoveToRight(holder);
            }
            holder.tv_sgq_item_quality_mark.setOnClickListener(null);
        }

        //圈子管理员及指定账号可置顶
        if (!isAdmin(this.sgqCircleInfo) && !SgkUserInfoUtil.query(context, "uid").equals("1") && !SgkUserInfoUtil.query(context, "uid").equals("744018")) {
            // Reached when the viewer is not a circle admin and the stored uid matches neither of
            // the two fixed values; unpinned posts use INVISIBLE, so the stick mark keeps its
            // space.
            if ("1".equals(slii.getIs_top())) {
                holder.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
            } else {
                holder.tv_sgq_item_stick_mark.setVisibility(View.INVISIBLE);
            }
            holder.tv_sgq_item_stick_mark.setOnClickListener(null);
        } else {
            // Circle admins and the two listed uids can tap the stick mark, which reports the
            // position through changeStickStatus.
            holder.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
            holder.tv_sgq_item_stick_mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sgqItemCB.changeStickStatus(position);

                }

            });
            //商家圈
            if (sgqCircleInfo != null&&sgqCircleInfo.getCate_id() != null) {
                // In the cate_id "2" circle even these viewers get the read-only stick mark,
                // undoing the listener set just above.
                if ("2".equals(sgqCircleInfo.getCate_id())) {//商家圈
                    if ("1".equals(slii.getIs_top())) {
                        holder.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_sgq_item_stick_mark.setVisibility(View.INVISIBLE);
                    }
                    holder.tv_sgq_item_stick_mark.setOnClickListener(null);

                }
            }
        }
        // The source label and delete button are only touched when a circle with a cate_id is
        // known; otherwise both keep their layout or earlier state.
        holder.tv_sgq_item_addtime.setText(slii.getAdd_time());
        if (sgqCircleInfo != null && sgqCircleInfo.getCate_id() != null) {
            if ("2".equals(sgqCircleInfo.getCate_id())) {//商家圈
                // Posts in the cate_id "2" circle show the name of the circle they came from after
                // "来自".
                holder.tv_sgq_item_from.setVisibility(View.VISIBLE);
                holder.tv_sgq_item_from.setText("来自" + slii.getCate_name());
                // Here delete is open to circle admins and to users whose stored
                // is_guanfang_manager value is "1", but not to the post's own author.
                String is_manager = SgkUserInfoUtil.query(context, "is_guanfang_manager");
                //圈子管理员和官方管理员可删除帖子
                if (isAdmin(sgqCircleInfo) ||(!TextUtils.isEmpty(is_manager) && "1".equals(is_manager))) {
                    holder.tv_sgq_item_delete.setVisibility(View.VISIBLE);
                    final TextView temp_sgq_item_delete = holder.tv_sgq_item_delete;
                    holder.tv_sgq_item_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The "show_black_transparence_view" broadcast is sent before the
                            // confirm dialog opens, for any receiver registered for it.
                            context.sendBroadcast(new Intent("show_black_transparence_view"));

                            // The dialog is keyed "circle_list_delete"; only OK hides the button
                            // and asks the callback to delete with the tapped view and the bound
                            // position, and cancel does nothing.
                            AlertPopupWindowUtil.showAlertWindow((Activity) context, "",
                                    context.getResources().getString(R.string.sgk_delete_circle), "circle_list_delete", new OnDialogClickListener() {
                                        @Override
                                        public void onClickOk() {
                                            temp_sgq_item_delete.setVisibility(View.GONE);
                                            sgqItemCB.delete(v, position);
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
            } else {
                // In other circles the source label is hidden, and delete is open to circle admins
                // and to the post's author, matched by uid through isSelf.
                holder.tv_sgq_item_from.setVisibility(View.GONE);

                if (isAdmin(sgqCircleInfo) || isSelf(slii.getUid())) {
                    holder.tv_sgq_item_delete.setVisibility(View.VISIBLE);
                    final TextView temp_sgq_item_delete = holder.tv_sgq_item_delete;
                    holder.tv_sgq_item_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            context.sendBroadcast(new Intent("show_black_transparence_view"));

                            AlertPopupWindowUtil.showAlertWindow((Activity) context, "",
                                    context.getResources().getString(R.string.sgk_delete_circle), "circle_list_delete", new OnDialogClickListener() {
                                        @Override
                                        public void onClickOk() {
                                            temp_sgq_item_delete.setVisibility(View.GONE);
                                            sgqItemCB.delete(v, position);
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

            }
        }

    }

    /**
     * 置顶图标靠右显示
     */
    private void stickMoveToRight(ViewHolder holder) {
        // A fixed 24 x 26 dp mark pinned to the parent's right edge with 13 dp right and 10 dp
        // bottom margins; the new params object drops the LEFT_OF rule stickState adds.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 24),
                DensityUtil.dip2px(context, 26));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.setMargins(0, 0, DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 10));
        holder.tv_sgq_item_stick_mark.setLayoutParams(lp);
    }

    /**
     * 置顶图标显示在精选图标左侧
     */
    private void stickState(ViewHolder holder) {
        // Same 24 x 26 dp size, placed left of the quality mark with an 18 dp gap; fresh params on
        // each call also drop any right alignment from stickMoveToRight.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 24),
                DensityUtil.dip2px(context, 26));
        lp.addRule(RelativeLayout.LEFT_OF, R.id.tv_sgq_item_quality_mark);
        lp.setMargins(0, 0, DensityUtil.dip2px(context, 18), DensityUtil.dip2px(context, 10));
        holder.tv_sgq_item_stick_mark.setLayoutParams(lp);
    }

    /**
     * True only when the stored login uid is non-empty and equals some manager's uid; a null
     * circle, a null or empty manager list, or managers with empty uids all count as not admin.
     * Also decides the isAdmin extra sent to the detail screen.
     */
    public boolean isAdmin(SgqListCircleInfo sli) {
        if (sli == null) {
            return false;
        }
        ArrayList<SgqUserInfo> manager = sli.getManager();
        if (manager != null && manager.size() > 0) {
            String uid = SgkUserInfoUtil.query(context, "uid");
            if (TextUtils.isEmpty(uid)) {
                return false;
            }
            if (manager == null) {
                return false;
            }
            // Managers are scanned in order and the first uid match returns at once.
            for (SgqUserInfo user_i : manager) {
                if (!TextUtils.isEmpty(user_i.getUid())) {
                    if (uid.equals(user_i.getUid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isSelf(String uid){
        // True only when the stored uid and the given uid are both non-empty and equal.
        String uidSelf = SgkUserInfoUtil.query(context, "uid");
        if (TextUtils.isEmpty(uidSelf)) {
            return false;
        }
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (uidSelf.equals(uid)) {
            return true;
        }
        return false;
    }

    /**
     * Sizes the grid container with the same cell side and 7 dp gap as the bind code: seven to
     * nine pictures give three rows and two gaps, four to six two rows and one gap, two or three
     * one row, one the single-image box, zero no height.
     */
    private void resetGridHeight(int itemCount, View view, boolean isLandscape, float ratio) {
        int height = 0;
        int itemWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 34)) / 3;
        int picMargin = DensityUtil.dip2px(context, 7);
        // With the 326 px cell and 21 px gap, 8 pictures give 326 * 3 + 42 = 1020 px, 5 give 673
        // px and 2 give 326 px.
        if (itemCount > 6) {
            height = itemWidth * 3+picMargin * 2;
        } else if (itemCount > 3) {
            height = itemWidth * 2+picMargin;
        } else if (itemCount == 1) {
            // A landscape single picture uses the box length times its ratio, 673 * 0.667 = 448 px
            // for 1200 x 800; a portrait one uses the full 673 px.
            if (isLandscape) {
                height = (int) ((itemWidth * 2+picMargin) * ratio);
            } else {
                height = itemWidth * 2+picMargin;
            }
        } else if (itemCount == 0) {
            height = 0;
        } else {
            height = itemWidth;
        }
        // The existing params are cast to RelativeLayout.LayoutParams, so the container must sit
        // directly in a RelativeLayout; the height is written into that same params object.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams1.height = height;
    }

    /**
     * Holds one row's views; the constructor looks up only the views of its viewType, so every
     * other field stays null and binding code may only touch fields of the type it binds.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private TextView empty_text;
        private TextView empty_btn;

        ImageView iv_advertising;

        View item_view;

        //文章类型item(article)
        TextView articleTitle;
        TextView articleContent;
        ImageView articlePicSmall;
        FrameLayout articlePicGroup;
        PercentRelativeLayout articleGroupPicsOne;
        LinearLayout articleGroupPicsThree;
        LinearLayout articleGroupPicsTwo;
        ImageView articlePicsThree0;
        ImageView articlePicsThree1;
        ImageView articlePicsThree2;
        ImageView articlePicsTwo0;
        ImageView articlePicsTwo1;
        ImageView articlePicsOne;
        LinearLayout articlePicsMore;
        TextView articlePicsMoreCount;
        TextView articleCommentNum;
        TextView articleCollectNum;
        TextView articleLaudNum;

        //内容类型item
        TextView tv_sgq_item_uname;//用户名
        TextView tv_sgq_item_quality_mark;//精选
        TextView tv_sgq_item_stick_mark;//置顶
        TextView tv_item_content;//帖子内容
        TextView tv_sgq_item_addtime;//发表时间
        public TextView tv_sgq_item_delete;//删除
        public TextView tv_sgq_item_from;//帖子来自哪个圈子
        public TextView tv_sgq_item_share_from;//分享内容类型
        ImageView riv_sgq_item_avatar;//用户头像
        ImageView iv_sgq_item_avatar_vip;//特殊用户头像角标
        ImageView iv_sgq_shop;//带有 开小店标志
        ImageView iv_sgq_manager;//管理员标志
        ImageView iv_sgq_owner;//创建者标志
        ImageView sgk_vip;//会员标志


        public View view_ll_sgq_buttons_top_line;//操作按钮区域顶部线条
        public LinearLayout ll_sgq_buttons;//操作按钮区域

        LinearLayout ll_sgq_btn_laud;//点赞按钮
        ImageView iv_sgq_btn_laud;//点赞按钮图标
        TextView tv_sgq_btn_laud;//点赞按钮文字

        LinearLayout ll_sgq_btn_comment;//评论按钮
        ImageView iv_sgq_btn_comment;//评论按钮图标
        TextView tv_sgq_btn_comment;//评论按钮文字

        LinearLayout ll_sgq_btn_collect;//收藏按钮
        ImageView iv_sgq_btn_collect;//收藏按钮图标
        TextView tv_sgq_btn_collect;//收藏按钮文字
        LinearLayout ll_sgq_btn_share;//分享
        View ll_sgq_btn_share_left;//分享按钮左侧视图，与分享按钮一起显示隐藏
        public LinearLayout ll_sgq_item_laud_comment_frame;
        ImageView iv_sgq_item_laud_icon;//点赞布局左侧图标
        TextView tv_sgq_item_laud_count;//点赞数量文本
        LinearLayout ll_sgq_item_laud_items;//点赞用户头像布局
        LinearLayout ll_sgq_item_comment_items;//评论布局
        ImageView iv_sgq_item_comment_icon;//评论布局左侧图标
        TextView tv_sgq_item_comment_count;//评论数量文本
        View view_laud_separate_line;//点赞区间分割线
        View view_comment_separate_line;//评论区间分割线
        LinearLayout ll_sgq_item_laud_frame;//点赞区间容器
        RelativeLayout rl_sgq_item_comment_frame;//评论区间容器
        LinearLayout ll_sgq_item_pics;//帖子配图
        LinearLayout ll_sgq_item_share;//分享项栏目
        TextView sgq_tv_share_content_title;//分享项主标题
        TextView sgq_tv_share_content_brief;//分享项小标题
        TextView sgq_tv_share_content_price;//分享项价格
        ImageView sgq_iv_share_pic;//分享项图
        ImageView sgq_iv_share_play_pic;//分享项图标
        RelativeLayout ll_goods_detail_column;//商品详情栏目
        TextView tv_goods_detail_price;//当前价格（优惠价格）
        TextView tv_goods_detail_original_price;//商品原价（划线）
        TextView tv_goods_buyer_count;//商品购买人数

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            // Lookups follow the viewType passed in, which has to be the type the bind step later
            // computes for the same position.
            if (viewType == TYPE_EMPTY_ITEM) {
                empty_text = (TextView) itemView.findViewById(R.id.tv_sgq_empty_view_text);
                empty_btn = (TextView) itemView.findViewById(R.id.tv_sgq_empty_view_publish);
            } else if (viewType == TYPE_ADVERTISING) {
                iv_advertising = (ImageView) itemView.findViewById(R.id.iv_advertising);
                // The banner is sized once per holder, not per bind: 1020 px wide gives (int)(1020
                // / 71f * 18) = 258 px tall, with 10 dp side margins.
                int itemWidth = DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, (int) ((itemWidth / 71f) * 18));//按照71：18的比例得出适应各不同屏幕的高度
                layoutParams.leftMargin = DensityUtil.dip2px(context, 10);
                layoutParams.rightMargin = DensityUtil.dip2px(context, 10);
                iv_advertising.setLayoutParams(layoutParams);
            } else if (viewType == TYPE_ITEM_ARTICLE) {
                // Article holders find the card views plus the header views that
                // onBindItemUserInfoAndFunctions writes; they have no action bar, picture grid or
                // comment views.
                item_view = itemView;
                articleTitle = (TextView) itemView.findViewById(R.id.tv_article_title);
                articleContent = (TextView) itemView.findViewById(R.id.tv_article_content);
                articlePicSmall = (ImageView) itemView.findViewById(R.id.iv_article_pic_s);
                articlePicGroup = (FrameLayout) itemView.findViewById(R.id.fl_article_pics);
                articleGroupPicsOne = (PercentRelativeLayout) itemView.findViewById(R.id.group_article_pics_one);
                articleGroupPicsThree = (LinearLayout) itemView.findViewById(R.id.group_article_pics_three);
                articleGroupPicsTwo = (LinearLayout) itemView.findViewById(R.id.group_article_pics_two);
                articlePicsThree0 = (ImageView) itemView.findViewById(R.id.article_pics_three_0);
                articlePicsThree1 = (ImageView) itemView.findViewById(R.id.article_pics_three_1);
                articlePicsThree2 = (ImageView) itemView.findViewById(R.id.article_pics_three_2);
                articlePicsTwo0 = (ImageView) itemView.findViewById(R.id.article_pics_two_0);
                articlePicsTwo1 = (ImageView) itemView.findViewById(R.id.article_pics_two_1);
                articlePicsOne = (ImageView) itemView.findViewById(R.id.article_pics_one);
                articlePicsMore = (LinearLayout) itemView.findViewById(R.id.ll_article_pics_more);
                articlePicsMoreCount = (TextView) itemView.findViewById(R.id.tv_article_pics_more_count);
                articleCommentNum = (TextView) itemView.findViewById(R.id.tv_article_comment_num);
                articleCollectNum = (TextView) itemView.findViewById(R.id.tv_article_collect_num);
                articleLaudNum = (TextView) itemView.findViewById(R.id.tv_article_laud_num);
                tv_sgq_item_uname = (TextView) itemView.findViewById(R.id.tv_sgq_item_uname);
                tv_sgq_item_quality_mark = (TextView) itemView.findViewById(R.id.tv_sgq_item_quality_mark);
                tv_sgq_item_stick_mark = (TextView) itemView.findViewById(R.id.tv_sgq_item_stick_mark);
                tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
                tv_sgq_item_addtime = (TextView) itemView.findViewById(R.id.tv_sgq_item_addtime);
                tv_sgq_item_delete = (TextView) itemView.findViewById(R.id.tv_sgq_item_delete);
                tv_sgq_item_from = (TextView) itemView.findViewById(R.id.tv_sgq_item_from);
                tv_sgq_item_share_from = (TextView) itemView.findViewById(R.id.tv_sgq_item_share_from);
                riv_sgq_item_avatar = (ImageView) itemView.findViewById(R.id.riv_sgq_item_avatar);
                iv_sgq_item_avatar_vip = (ImageView) itemView.findViewById(R.id.iv_sgq_item_avatar_vip);
                iv_sgq_shop = (ImageView) itemView.findViewById(R.id.iv_sgq_shop);
                iv_sgq_manager = (ImageView) itemView.findViewById(R.id.iv_sgq_manager);
                iv_sgq_owner = (ImageView) itemView.findViewById(R.id.iv_sgq_owner);
                sgk_vip = (ImageView) itemView.findViewById(R.id.iv_sgk_vip_icon);
            } else if (viewType == TYPE_ITEM) {
                // Post holders find the header views plus the action buttons, laud and comment
                // areas, picture grid, share card and goods column.
                item_view = itemView;
                tv_sgq_item_uname = (TextView) itemView.findViewById(R.id.tv_sgq_item_uname);
                tv_sgq_item_quality_mark = (TextView) itemView.findViewById(R.id.tv_sgq_item_quality_mark);
                tv_sgq_item_stick_mark = (TextView) itemView.findViewById(R.id.tv_sgq_item_stick_mark);
                tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
                tv_sgq_item_addtime = (TextView) itemView.findViewById(R.id.tv_sgq_item_addtime);
                tv_sgq_item_delete = (TextView) itemView.findViewById(R.id.tv_sgq_item_delete);
                tv_sgq_item_from = (TextView) itemView.findViewById(R.id.tv_sgq_item_from);
                tv_sgq_item_share_from = (TextView) itemView.findViewById(R.id.tv_sgq_item_share_from);
                riv_sgq_item_avatar = (ImageView) itemView.findViewById(R.id.riv_sgq_item_avatar);
                iv_sgq_item_avatar_vip = (ImageView) itemView.findViewById(R.id.iv_sgq_item_avatar_vip);
                iv_sgq_shop = (ImageView) itemView.findViewById(R.id.iv_sgq_shop);
                iv_sgq_manager = (ImageView) itemView.findViewById(R.id.iv_sgq_manager);
                iv_sgq_owner = (ImageView) itemView.findViewById(R.id.iv_sgq_owner);
                sgk_vip = (ImageView) itemView.findViewById(R.id.iv_sgk_vip_icon);
                view_ll_sgq_buttons_top_line = itemView.findViewById(R.id.view_ll_sgq_buttons_top_line);
                ll_sgq_buttons = (LinearLayout) itemView.findViewById(R.id.ll_sgq_buttons);
                ll_sgq_btn_laud = (LinearLayout) itemView.findViewById(R.id.ll_sgq_btn_laud);
                iv_sgq_btn_laud = (ImageView) itemView.findViewById(R.id.iv_sgq_btn_laud);
                tv_sgq_btn_laud = (TextView) itemView.findViewById(R.id.tv_sgq_btn_laud);
                ll_sgq_btn_comment = (LinearLayout) itemView.findViewById(R.id.ll_sgq_btn_comment);
                iv_sgq_btn_comment = (ImageView) itemView.findViewById(R.id.iv_sgq_btn_comment);
                tv_sgq_btn_comment = (TextView) itemView.findViewById(R.id.tv_sgq_btn_comment);
                ll_sgq_btn_collect = (LinearLayout) itemView.findViewById(R.id.ll_sgq_btn_collect);
                iv_sgq_btn_collect = (ImageView) itemView.findViewById(R.id.iv_sgq_btn_collect);
                tv_sgq_btn_collect = (TextView) itemView.findViewById(R.id.tv_sgq_btn_collect);
                ll_sgq_btn_share = (LinearLayout) itemView.findViewById(R.id.ll_sgq_btn_share);
                ll_sgq_btn_share_left = itemView.findViewById(R.id.ll_sgq_btn_share_left);
                ll_sgq_item_laud_comment_frame = (LinearLayout) itemView.findViewById(R.id.ll_sgq_item_laud_comment_frame);
                iv_sgq_item_laud_icon = (ImageView) itemView.findViewById(R.id.iv_sgq_item_laud_icon);
                tv_sgq_item_laud_count = (TextView) itemView.findViewById(R.id.tv_sgq_item_laud_count);
                ll_sgq_item_laud_items = (LinearLayout) itemView.findViewById(R.id.ll_sgq_item_laud_items);
                ll_sgq_item_comment_items = (LinearLayout) itemView.findViewById(R.id.ll_sgq_item_comment_items);
                iv_sgq_item_comment_icon = (ImageView) itemView.findViewById(R.id.iv_sgq_item_comment_icon);
                tv_sgq_item_comment_count = (TextView) itemView.findViewById(R.id.tv_sgq_item_comment_count);
                view_laud_separate_line = itemView.findViewById(R.id.view_laud_separate_line);
                view_comment_separate_line = itemView.findViewById(R.id.view_comment_separate_line);
                ll_sgq_item_laud_frame = (LinearLayout) itemView.findViewById(R.id.ll_sgq_item_laud_frame);
                rl_sgq_item_comment_frame = (RelativeLayout) itemView.findViewById(R.id.rl_sgq_item_comment_frame);
                ll_sgq_item_pics = (LinearLayout) itemView.findViewById(R.id.ll_sgq_item_pics);
                ll_sgq_item_share = (LinearLayout) itemView.findViewById(R.id.ll_sgq_item_share);
                sgq_tv_share_content_title = (TextView) itemView.findViewById(R.id.sgq_tv_share_content_title);
                sgq_tv_share_content_brief = (TextView) itemView.findViewById(R.id.sgq_tv_share_content_brief);
                sgq_tv_share_content_price = (TextView) itemView.findViewById(R.id.sgq_tv_share_content_price);
                sgq_iv_share_pic = (ImageView) itemView.findViewById(R.id.sgq_iv_share_pic);
                sgq_iv_share_play_pic = (ImageView) itemView.findViewById(R.id.sgq_iv_share_play_pic);
                ll_goods_detail_column = (RelativeLayout) itemView.findViewById(R.id.ll_goods_detail_column);
                tv_goods_detail_price = (TextView) itemView.findViewById(R.id.tv_goods_detail_price);
                tv_goods_detail_original_price = (TextView) itemView.findViewById(R.id.tv_goods_detail_original_price);
                tv_goods_buyer_count = (TextView) itemView.findViewById(R.id.tv_goods_buyer_count);
            }

        }
    }
}
