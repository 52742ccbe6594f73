/*
 * Turns one course detail record into a single scrolling list of mixed rows. initMixedData
 * flattens a BeanCourseDetailData into mixedData, an ordered list of marker beans and data beans.
 * getNormalItemViewType maps each entry to a view type by its class, onBaseCreateViewHolder
 * inflates the matching layout and caches its child views in the shared ViewHolder, and
 * onBaseBindViewHolder dispatches to one set* method per type. Most binders read the shared
 * beanCourseDetailData field, while tool, step and comment rows bind their own list entry.
 * notifyHeadInfo and setFlow refresh fixed positions 1 and 2, so they rely on the three header
 * rows staying first.
 */
package com.selbemex.crafter.sgkCourse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.netease.nim.uikit.common.util.string.NumberUtils;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityEveryDayLuckDrawH5;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.beans.BeanMaybeLike;
import com.selbemex.crafter.baichuan.beans.MarketItemInfo;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.bean.receive.BeanCourseDetailTools;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailPicsShow;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailAdvertingMaybeItem;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailCommentEmptyItem;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailCommentMoreItem;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailCommentTitleItem;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailHeadItem;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailHeadPicItem;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailMaterialsTitleItem;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailOpusItme;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailPersonItem;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailTipsItem;
import com.selbemex.crafter.sgkCourse.bean.BeanCourseDetailToolsTitleItem;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.IntentTaoBaoUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：教程详情
 */

public class AdapterCourseDetail extends BaseRecyclerViewAdapter<AdapterCourseDetail.ViewHolder> implements AdapterCourseDetailSonComment.SonOnClickListener {

    /**
     * Used for inflating, resources and image loads; several click paths cast it to Activity, so
     * those paths need an Activity context.
     */
    private Context context;
    /**
     * Flattened row list with one entry per visible row, in the order fixed by initMixedData;
     * adapter positions index it directly.
     */
    private List<BaseSerializableBean> mixedData;
    /**
     * Source for the header, person, title, tips, advert and works rows; notifyHeadInfo swaps it,
     * but mixedData is not rebuilt from the new value.
     */
    private BeanCourseDetailData beanCourseDetailData;
    private int screenWidth;
    /**
     * Step image height keeps a 345:205 ratio to the screen width, e.g. 1080 px wide gives
     * 1080*205/345 = 641 px after integer division.
     */
    private int picHeight;
    private CourseDetailOnViewClickListener courseDetailOnViewClickListener;
    /**
     * Handed to every reply adapter created in setCommentInfo.
     */
    private String myUid;//自己的uid
    /**
     * Follow state pushed in by setFlow; setPersonInfo applies it last, so it decides the follow
     * button's final look.
     */
    private boolean isFlow;
    /**
     * Stays 0 when there are no comments, which matches no comment row because index 0 is always
     * the head picture row.
     */
    private int endCommentPosition;//当前评论列表中最后一条评论的position，显示分割线用
    /**
     * Base for step numbering: step N sits at startStepPosition + N - 1.
     */
    private int startStepPosition;//当前步骤列表中第一条步骤的position



    public AdapterCourseDetail(Context context, BeanCourseDetailData beanCourseDetailData, String myUid, CourseDetailOnViewClickListener listener) {
        // The base adapter receives the context and a flag whose meaning is set by
        // BaseRecyclerViewAdapter.
        super(context, false);
        this.context = context;
        this.beanCourseDetailData = beanCourseDetailData;
        this.myUid = myUid;
        this.courseDetailOnViewClickListener = listener;
        // Measured once at construction and reused for every size computed during binding.
        screenWidth = DeviceUtil.getScreenWidth(context);
        picHeight = (screenWidth * 205) / 345;
        mixedData = new ArrayList<>();
        // The row list is built only here; later data arrives through notifyHeadInfo or setFlow
        // and changes content, not row order.
        initMixedData(beanCourseDetailData);
    }

    /**
     * 处理数据
     * @param data
     */
    private void initMixedData(BeanCourseDetailData data) {
        // A null record leaves mixedData empty, so the list shows no normal rows and the step
        // lookup at the end is skipped.
        if (data == null) return;

        // These four marker rows always take indices 0 to 3; notifyHeadInfo refreshes index 1 and
        // setFlow refreshes index 2 on that basis.
        mixedData.add(new BeanCourseDetailHeadPicItem());
        mixedData.add(new BeanCourseDetailHeadItem());
        mixedData.add(new BeanCourseDetailPersonItem());
        mixedData.add(new BeanCourseDetailMaterialsTitleItem());
        // addAll needs getMaterial, getTools and getStep to return non-null lists.
        mixedData.addAll(data.getMaterial());
        mixedData.add(new BeanCourseDetailToolsTitleItem());
        mixedData.addAll(data.getTools());
        mixedData.addAll(data.getStep());
        // The tips row exists only for non-empty tips text, so setTipsInfo rarely needs to hide
        // it.
        if (!TextUtil.isEmpty(data.getTips()))
            mixedData.add(new BeanCourseDetailTipsItem());
        // The advert/like row is added only when at least one like list is non-empty; an advert
        // alone does not add the row.
        if ((data.getMaybe_new_like() != null && data.getMaybe_new_like().size() > 0) || (data.getMaybe_like() != null && data.getMaybe_like().size() > 0))
            mixedData.add(new BeanCourseDetailAdvertingMaybeItem());
        // The comment title is always present, even when the comment list is empty.
        mixedData.add(new BeanCourseDetailCommentTitleItem());
        if (data.new_comment_list != null && data.new_comment_list.size() > 0) {
            mixedData.addAll(data.new_comment_list);
            // indexOf finds the first entry equal to the last comment. For example, with 2
            // materials, 3 tools, 4 steps, no tips and no advert, steps sit at 10–13, the comment
            // title at 14, and comments at 15–17, giving 17.
            endCommentPosition = mixedData.indexOf(data.new_comment_list.get(data.new_comment_list.size() - 1));
        } else {
            // A placeholder row stands in for the missing comments, so the section under the title
            // is never empty.
            mixedData.add(new BeanCourseDetailCommentEmptyItem());
        }

        // Any exception while reading the "more" flag is swallowed, and the "view more" row is
        // simply left out.
        try {
            if (data.getNew_comment_is_more() == 1) {
                mixedData.add(new BeanCourseDetailCommentMoreItem());
            }
        } catch (Exception e) {
            //捕获此处的报错，不影响其他
        }
        // The works row is always last in mixedData.
        mixedData.add(new BeanCourseDetailOpusItme());
        // Requires at least one step, because get(0) is read. In the example above this yields 10.
        startStepPosition = mixedData.indexOf(data.getStep().get(0));
    }

    /**
     * View type ids compared in onBaseCreateViewHolder and onBaseBindViewHolder; they only need to
     * differ from each other.
     */
    private static final int TYPE_HEAD_ITEM_PIC = 16;//头部图片
    private static final int TYPE_HEAD_ITEM = 17;//教程标题信息等
    private static final int TYPE_PERSON_ITEM = 18;//个人信息
    private static final int TYPE_MATERIALS_TITLE_ITEM = 19;//所需材料标题
    private static final int TYPE_MATERIALS_ITEM = 20;//所需材料内容
    private static final int TYPE_TOOLS_TITLE_ITEM = 21;//所需工具标题
    private static final int TYPE_TOOLS_ITEM = 22;//所需工具内容
    private static final int TYPE_STEP_ITEM = 23;//教程步骤内容
    private static final int TYPE_TIPS_ITEM = 24;//小贴士
    private static final int TYPE_ADVERTING_MAYBE_ITEM = 25;//广告和猜你喜欢
    private static final int TYPE_COMMENT_TITLE_ITEM = 32;//评论标题
    private static final int TYPE_COMMENT_ITEM = 33;//评论内容
    private static final int TYPE_COMMENT_EMPTY_ITEM = 34;//评论为空的内容
    private static final int TYPE_COMMENT_MORE_ITEM = 35;//查看更多
    private static final int TYPE_OPUS_ITEM = 36;//作品列表


    @Override
    public int getNormalItemCount() {
        // Counts only the rows in mixedData; the base adapter decides what it adds for its own
        // rows.
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {

        // The adapter position is used directly as an index into mixedData.
        BaseSerializableBean bean = mixedData.get(position);

        // The first matching instanceof wins, so the order of these checks decides the type of any
        // bean that could match more than one.
        if (bean instanceof BeanCourseDetailHeadPicItem) {//头部图片

            return TYPE_HEAD_ITEM_PIC;

        } else if (bean instanceof BeanCourseDetailHeadItem) {//标题等信息

            return TYPE_HEAD_ITEM;

        } else if (bean instanceof BeanCourseDetailPersonItem) {//个人信息

            return TYPE_PERSON_ITEM;

        } else if (bean instanceof BeanCourseDetailMaterialsTitleItem) {//材料标题

            return TYPE_MATERIALS_TITLE_ITEM;

        } else if (bean instanceof BeanCourseDetailTools) {//工具列表

            // Every BeanCourseDetailTools entry returns here, because this check comes before the
            // later one for the same class.
            return TYPE_TOOLS_ITEM;

        } else if (bean instanceof BeanCourseDetailToolsTitleItem) {//工具标题

            return TYPE_TOOLS_TITLE_ITEM;

        } else if (bean instanceof BeanCourseDetailTools) {//材料列表

            return TYPE_MATERIALS_ITEM;

        } else if (bean instanceof BeanCourseDetailStep) {//步骤列表

            return TYPE_STEP_ITEM;

        } else if (bean instanceof BeanCourseDetailTipsItem) {

            return TYPE_TIPS_ITEM;

        } else if (bean instanceof BeanCourseDetailAdvertingMaybeItem) {//广告猜你喜欢

            return TYPE_ADVERTING_MAYBE_ITEM;

        } else if (bean instanceof BeanCourseDetailCommentTitleItem) {//评论标题

            return TYPE_COMMENT_TITLE_ITEM;

        } else if (bean instanceof BeanComment) {//评论列表

            return TYPE_COMMENT_ITEM;

        } else if (bean instanceof BeanCourseDetailCommentEmptyItem) {//无评论

            return TYPE_COMMENT_EMPTY_ITEM;

        } else if (bean instanceof BeanCourseDetailCommentMoreItem) {//更多

            return TYPE_COMMENT_MORE_ITEM;

        } else {//作品列表

            return TYPE_OPUS_ITEM;

        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // The type comes back through getItemViewType, and the same position then indexes
        // mixedData for the rows that bind their own entry.
        int itemType = getItemViewType(position);
        if (itemType == TYPE_HEAD_ITEM_PIC) {
            setHeadPicInfo(holder);
        } else if (itemType == TYPE_HEAD_ITEM) {
            setHeadInfo(holder);
        } else if (itemType == TYPE_PERSON_ITEM) {
            setPersonInfo(holder);
        } else if (itemType == TYPE_MATERIALS_TITLE_ITEM || itemType == TYPE_TOOLS_TITLE_ITEM || itemType == TYPE_COMMENT_TITLE_ITEM) {
            setCommonTitle(holder, itemType);
        } else if (itemType == TYPE_TOOLS_ITEM || itemType == TYPE_MATERIALS_ITEM) {
            // Safe to cast here only because these types are produced solely for
            // BeanCourseDetailTools entries.
            setMaterialsToolsInfo((BeanCourseDetailTools) mixedData.get(position), holder);
        } else if (itemType == TYPE_STEP_ITEM) {
            setStepInfo((BeanCourseDetailStep) mixedData.get(position), holder, position);
        } else if (itemType == TYPE_TIPS_ITEM) {
            setTipsInfo(holder);
        } else if (itemType == TYPE_ADVERTING_MAYBE_ITEM) {
            setAdvertingMaybe(holder);
        } else if (itemType == TYPE_COMMENT_ITEM) {
            setCommentInfo(position, (BeanComment) mixedData.get(position), holder);
        } else if (itemType == TYPE_COMMENT_EMPTY_ITEM) {

        } else if (itemType == TYPE_COMMENT_MORE_ITEM) {
            setCommentMoreClick(holder);
        } else {
            setOpusInfo(holder);

        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates one layout and fills only that layout's fields; every other
        // ViewHolder field stays null, so a binder must touch only the fields of its own type.
        ViewHolder holder = null;
        if (viewType == TYPE_HEAD_ITEM_PIC) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_head_pic_info, parent, false);
            holder = new ViewHolder(view, TYPE_HEAD_ITEM);
            holder.ivHeadPic = (ImageView) view.findViewById(R.id.iv_course_head_pic);//头部图片
        } else if (viewType == TYPE_HEAD_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_head_info, parent, false);
            holder = new ViewHolder(view, TYPE_HEAD_ITEM);
            holder.tvHeadTitle = (TextView) view.findViewById(R.id.tv_course_head_title);//标题
            holder.tvHeadCate = (TextView) view.findViewById(R.id.tv_course_head_cate_name);//标签
            holder.tvHeadPopularity = (TextView) view.findViewById(R.id.tv_course_head_popularity);//人气
            holder.tvHeadCollect = (TextView) view.findViewById(R.id.tv_course_head_collect);//收藏数量
            holder.tvHeadComment = (TextView) view.findViewById(R.id.tv_course_head_comment);//评论数量
            holder.tvHeadPraise = (TextView) view.findViewById(R.id.tv_course_head_praise);//喜欢数量
        } else if (viewType == TYPE_PERSON_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_person_info, parent, false);
            holder = new ViewHolder(view, TYPE_PERSON_ITEM);
            holder.rivAvatar = (RoundedImageView) view.findViewById(R.id.riv_person_avatar);//头像
            holder.ivMvp = (ImageView) view.findViewById(R.id.iv_mvp);//MVP
            holder.tvName = (TextView) view.findViewById(R.id.tv_person_name);//个人名字
            holder.llAddFlow = (LinearLayout) view.findViewById(R.id.ll_add_flow);//关注按钮
            holder.tvFlowTxt = (TextView) view.findViewById(R.id.tv_add_flow);//添加关注文字
            holder.ivFlowPic = (ImageView) view.findViewById(R.id.iv_add_flow);//添加关注图片
            holder.tvLeaveMsg = (TextView) view.findViewById(R.id.tv_leave_msg);//个人留言
        } else if (viewType == TYPE_MATERIALS_TITLE_ITEM || viewType == TYPE_TOOLS_TITLE_ITEM || viewType == TYPE_COMMENT_TITLE_ITEM) {
            // The material, tool and comment titles share this layout but keep separate view
            // types. RecyclerView recycles holders per view type, so the comment title's line and
            // padding never carry over to the other titles.
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_common_title, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.viewCommentLine = view.findViewById(R.id.view_comment_line);
            holder.tvCommonTitle = (TextView) view.findViewById(R.id.ti_comment_title);//标题
        } else if (viewType == TYPE_MATERIALS_ITEM) {
            // Materials and tools inflate the same layout with identical lookups.
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_materials_tools, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.tvToolsName = (TextView) view.findViewById(R.id.tv_tools_name);//材料名字
            holder.tvToolsNum = (TextView) view.findViewById(R.id.tv_tools_num);//材料数量
            holder.viewToolsLine = view.findViewById(R.id.view_line);//分割线
        } else if (viewType == TYPE_TOOLS_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_materials_tools, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.tvToolsName = (TextView) view.findViewById(R.id.tv_tools_name);//工具名字
            holder.tvToolsNum = (TextView) view.findViewById(R.id.tv_tools_num);//工具数量
            holder.viewToolsLine = view.findViewById(R.id.view_line);//分割线
        } else if (viewType == TYPE_STEP_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_step, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.tvStepNum = (TextView) view.findViewById(R.id.tv_step_num);//步骤标题
            holder.ivPic = (RoundedImageView) view.findViewById(R.id.iv_pic);//图片
            holder.tvExplain = (TextView) view.findViewById(R.id.tv_explain);//说明
            holder.tvFlowDo = (TextView) view.findViewById(R.id.tv_follow_do);//跟着操作
            // The root view is kept so setStepInfo can change its padding.
            holder.viewStep = view;
        } else if (viewType == TYPE_TIPS_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_tips, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.llTips = (LinearLayout) view.findViewById(R.id.ll_tips);
            holder.tvTips = (TextView) view.findViewById(R.id.tv_tips_content);
        } else if (viewType == TYPE_ADVERTING_MAYBE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_adverting_maybe, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.rlAdvMaybe = (RelativeLayout) view.findViewById(R.id.rl_adv_maybe);
            holder.ivAdverting = (ImageView) view.findViewById(R.id.iv_advertising);
            holder.llMaybe = (LinearLayout) view.findViewById(R.id.ll_maybe);
            holder.rivMaybeOne = (RoundedImageView) view.findViewById(R.id.riv_maybe_one);//猜你喜欢1
            holder.rivMaybeTwo = (RoundedImageView) view.findViewById(R.id.riv_maybe_two);//猜你喜欢2
            holder.rivMaybeThree = (RoundedImageView) view.findViewById(R.id.riv_maybe_three);//猜你喜欢3
        } else if (viewType == TYPE_COMMENT_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_comment_parent, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.rivCommentAvatar = (RoundedImageView) view.findViewById(R.id.riv_parent_avatar);//父级评论的头像
            holder.tvCommentName = (TextView) view.findViewById(R.id.tv_parent_name);//评论名字
            holder.tvContent = (TextView) view.findViewById(R.id.tv_parent_content);//评论内容
            holder.tvTime = (TextView) view.findViewById(R.id.tv_parent_time);//评论时间
            holder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);//删除评论
            holder.rvComment = (RecyclerView) view.findViewById(R.id.rv_comment_son);//子级评论
            holder.viewLine = view.findViewById(R.id.view_line);//分割线
            // The root view is kept so the whole comment row can take a click.
            holder.view = view;
        } else if (viewType == TYPE_COMMENT_EMPTY_ITEM) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_comment_empty, parent, false);
            holder = new ViewHolder(view, viewType);

        } else if (viewType == TYPE_COMMENT_MORE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_comment_more, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.rlMore = (RelativeLayout) view.findViewById(R.id.rl_view_more);
        } else {
            // Fallback layout for the works row, matching the else branch in
            // getNormalItemViewType.
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_opus, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.rvOpus = (RecyclerView) view.findViewById(R.id.rv_opus);
            holder.tvOpusNum = (TextView) view.findViewById(R.id.tv_opus_name);
            holder.tvPushOpus = (TextView) view.findViewById(R.id.tv_push_opus);
            holder.llOpusEmpty = (LinearLayout) view.findViewById(R.id.ll_opus_empty);
        }

        return holder;
    }

    /**
     * Replaces the record and rebinds only position 1, the title and counts row; other rows keep
     * their old content until they are bound again.
     */
    public void notifyHeadInfo(BeanCourseDetailData beanCourseDetailData) {
        this.beanCourseDetailData = beanCourseDetailData;
        notifyItemChanged(1);
    }

    /**
     * Opens a "maybe like" entry. A null or empty type does nothing, "shop_goods" opens the mall
     * goods page with the id and a source label, and any other type opens the C2C goods page with
     * the id converted to a string.
     */
    public void setMaybeLikeGoto(String type, int id) {
        if (TextUtil.isEmpty(type)) {
            return;
        }
        if (type.equals("shop_goods")) {//商城商品，跳转商城商品详情
            Intent intent = new Intent(context, ActivityShopDetail.class);
            intent.putExtra("good_id", id);
            intent.putExtra("come_from", "教程详情");
            ActivityHandover.startActivity((Activity) context, intent);
        } else {//手工客，跳转进C2C详情
            ActivityC2CGoodsDetail.startC2CGoodDetail(context, id + "", "教程详情页");
        }
    }

    /**
     * Opens the Taobao shop for the given id through IntentTaoBaoUtil; an empty id is ignored.
     */
    public void setIntentTaoBaoShop(String shopId) {
        if (TextUtil.isEmpty(shopId)) return;
        IntentTaoBaoUtil util = new IntentTaoBaoUtil(context);
        util.intentTaoBaoShop(shopId);
    }

    private void setHeadPicInfo(ViewHolder holder) {
        // The picture URL is passed through WebpImageUrlUtils.magicUrl before loading; its extra
        // argument selects behaviour inside that utility.
        GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanCourseDetailData.getHost_pic_s(),14), holder.ivHeadPic);
        ViewGroup.LayoutParams params = holder.ivHeadPic.getLayoutParams();
        // The head picture is forced square at full screen width by editing its existing layout
        // params.
        params.width = params.height = screenWidth;
    }

    /**
     * Fills the title, category and four counters, each prefixed by its string resource label. Any
     * exception is printed, and the fields not yet set keep their previous text.
     */
    private void setHeadInfo(ViewHolder holder) {
        try {
            holder.tvHeadTitle.setText(beanCourseDetailData.getSubject());//标题
            holder.tvHeadCate.setText("- " + beanCourseDetailData.getCate_name() + " -");//标签
            holder.tvHeadPopularity.setText(context.getResources().getString(R.string.sgk_course_detail_popularity) +
                    NumberUtils.amountConversion(beanCourseDetailData.getView() + ""));//人气
            // A negative collect count shows as 0 instead of going through the number conversion;
            // the same rule applies to likes below.
            if (beanCourseDetailData.getCollect() < 0) {
                holder.tvHeadCollect.setText(context.getResources().getString(R.string.sgk_course_detail_collect) + "0");//收藏数量
            } else {
                holder.tvHeadCollect.setText(context.getResources().getString(R.string.sgk_course_detail_collect) +
                        NumberUtils.amountConversion(beanCourseDetailData.getCollect() + ""));//收藏数量
            }

            // The comment count is passed as a string to NumberUtils.amountConversion without the
            // negative clamp used for collects and likes.
            holder.tvHeadComment.setText(context.getResources().getString(R.string.sgk_course_detail_comment) +
                    NumberUtils.amountConversion(beanCourseDetailData.new_comment_num + ""));//评论数量
            if (beanCourseDetailData.getLaud() < 0) {
                holder.tvHeadPraise.setText(context.getResources().getString(R.string.sgk_course_detail_praise) + "0");//喜欢数量
            } else {
                holder.tvHeadPraise.setText(context.getResources().getString(R.string.sgk_course_detail_praise) +
                        NumberUtils.amountConversion(beanCourseDetailData.getLaud() + ""));//喜欢数量
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the author block and its follow button. Any exception is printed, and the rest of the
     * block stays as it was.
     */
    private void setPersonInfo(final ViewHolder holder) {
        try {
            // The follow button is hidden when the stored login uid equals the author id, so users
            // cannot follow themselves.
            holder.llAddFlow.setVisibility(SgkUserInfoUtil.query(context, "uid").equals(beanCourseDetailData.getUser_id()) ? View.GONE : View.VISIBLE);

            // Sets the follow look from is_guan; the isFlow block at the end of the method sets
            // the same views again, so isFlow decides what is finally shown.
            if (beanCourseDetailData.getIs_guan() == 0) {//没有关注
                holder.llAddFlow.setSelected(false);
                holder.tvFlowTxt.setSelected(false);
                holder.ivFlowPic.setVisibility(View.VISIBLE);
                holder.tvFlowTxt.setText(context.getResources().getString(R.string.sgk_userhome_addfollow));
            } else {//已关注
                holder.llAddFlow.setSelected(true);
                holder.tvFlowTxt.setSelected(true);
                holder.ivFlowPic.setVisibility(View.GONE);
                holder.tvFlowTxt.setText(context.getResources().getString(R.string.sgk_attentioned));
            }

            holder.llAddFlow.setSelected(beanCourseDetailData.getIs_guan() == 1);
            GlideUtils.loadAvatar(context, WebpImageUrlUtils.magicUrl(context, beanCourseDetailData.getFace_pic(),12), holder.rivAvatar);//个人头像
            // Only the string "1" shows the MVP badge; INVISIBLE keeps its space so the name does
            // not shift.
            holder.ivMvp.setVisibility(beanCourseDetailData.getHand_daren().equals("1") ? View.VISIBLE : View.INVISIBLE);//MVP大赛达人
            holder.tvName.setText(beanCourseDetailData.getUser_name());//个人名字
            holder.tvLeaveMsg.setText(beanCourseDetailData.getSummary());//个人留言

            holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUserHomeNew.launchActivity(context, beanCourseDetailData.getUser_id());
                }
            });

            holder.llAddFlow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Following is left to the host, which is expected to call setFlow so this row
                    // is redrawn.
                    courseDetailOnViewClickListener.onFlowClick();
                }
            });

            if (isFlow) {//已关注
                holder.llAddFlow.setSelected(true);
                holder.tvFlowTxt.setSelected(true);
                holder.ivFlowPic.setVisibility(View.GONE);
                holder.tvFlowTxt.setText(context.getResources().getString(R.string.sgk_attentioned));
            } else {//未关注
                holder.llAddFlow.setSelected(false);
                holder.tvFlowTxt.setSelected(false);
                holder.ivFlowPic.setVisibility(View.VISIBLE);
                holder.tvFlowTxt.setText(context.getResources().getString(R.string.sgk_userhome_addfollow));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置关注状态
     * @param isFlow
     */
    public void setFlow(boolean isFlow) {
        this.isFlow = isFlow;
        notifyItemChanged(2);
    }

    /**
     * Only sends a logged-out user to login; it returns nothing, so callers cannot tell which case
     * happened.
     */
    public void isUserLogin() {
        if (!SgkUserInfoUtil.userHasLogin(context)) {
            GoToOtherActivity.goToLogin((Activity) context);
        }
    }

    private void setCommonTitle(ViewHolder holder, int viewType) {
        if (viewType == TYPE_MATERIALS_TITLE_ITEM) {
            holder.tvCommonTitle.setText(context.getResources().getString(R.string.sgk_course_detail_need_material));
        } else if (viewType == TYPE_TOOLS_TITLE_ITEM) {
            holder.tvCommonTitle.setText(context.getResources().getString(R.string.sgk_course_detail_need_tool));
        } else if (viewType == TYPE_COMMENT_TITLE_ITEM) {
            try {
                // For example, "12" shows the label followed by 12, while "0" shows the bare
                // label; null or non-numeric text raises NumberFormatException and falls to the
                // catch, which also shows the bare label.
                if (Integer.parseInt(beanCourseDetailData.new_comment_num) > 0) {
                    holder.tvCommonTitle.setText(context.getResources().getString(R.string.sgk_course_detail_comment_comment) + beanCourseDetailData.new_comment_num);
                } else {
                    holder.tvCommonTitle.setText(context.getResources().getString(R.string.sgk_course_detail_comment_comment));//没有评论
                }
            } catch (Exception e) {
                holder.tvCommonTitle.setText(context.getResources().getString(R.string.sgk_course_detail_comment_comment));//评论
            }
            // Only the comment title shows the divider and its bottom and left padding.
            holder.viewCommentLine.setVisibility(View.VISIBLE);
            holder.tvCommonTitle.setPadding(DisplayUtil.dip2px(context, 15), 0, 0, DisplayUtil.dip2px(context, 15));
        }
    }

    private void setMaterialsToolsInfo(BeanCourseDetailTools itemInfo, ViewHolder holder) {
        try {
            // Name and amount are set from the entry; any exception is printed, and the row keeps
            // earlier text.
            holder.tvToolsName.setText(itemInfo.getName());
            holder.tvToolsNum.setText(itemInfo.getNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStepInfo(BeanCourseDetailStep itemInfo, final ViewHolder holder, final int position) {
        try {
            // The first step gets 20dp of top padding; every step gets 15dp on both sides and 25dp
            // at the bottom.
            if (startStepPosition == position) {
                holder.viewStep.setPadding(DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 25));//间隙
            } else {
                holder.viewStep.setPadding(DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 0), DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 25));//间隙
            }
            // Number shown to the user, e.g. startStepPosition 10 and position 12 give "步骤3".
            final int num = position - startStepPosition + 1;
            holder.tvStepNum.setText("步骤" + num);//标题
            // Every step image uses the full screen width and the precomputed picHeight.
            ViewGroup.LayoutParams params = holder.ivPic.getLayoutParams();
            params.width = screenWidth;
            params.height = picHeight;
            GlideUtils.loadImageEEE(context, WebpImageUrlUtils.magicUrl(context, itemInfo.getPic(),14), holder.ivPic);//图片
            if (!TextUtil.isEmpty(itemInfo.getContent())) {
                holder.tvExplain.setVisibility(View.VISIBLE);
                holder.tvExplain.setText(itemInfo.getContent());//内容
            } else {
                holder.tvExplain.setVisibility(View.GONE);
            }
            // The follow-along button appears only on the first step.
            holder.tvFlowDo.setVisibility(startStepPosition == position ? View.VISIBLE : View.GONE);//跟着操作

            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the zero-based step index, e.g. 2 for "步骤3".
                    courseDetailOnViewClickListener.onStepPicClick(num - 1);
                }
            });

            holder.tvFlowDo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logs an analytics event, then opens the full step viewer at index 0 with the
                    // whole step list.
                    MobclickAgent.onEvent(context, "sgk_course_detail_step");
                    ActivityCourseDetailPicsShow.launchActivity(context, beanCourseDetailData.getStep(),0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTipsInfo(ViewHolder holder) {

        // Visibility is checked again against the current tips text, because notifyHeadInfo can
        // replace the record after the row list was built.
        holder.llTips.setVisibility(TextUtil.isEmpty(beanCourseDetailData.getTips()) ? View.GONE : View.VISIBLE);
        holder.tvTips.setText(beanCourseDetailData.getTips());
    }

    private void setAdvertingMaybe(ViewHolder holder) {

        try {
            // The container shows if there is an advert object or either like list is non-empty;
            // the advert image and the thumbnails are then toggled separately.
            holder.rlAdvMaybe.setVisibility(beanCourseDetailData.getAdvertising() != null || (beanCourseDetailData.getMaybe_new_like() != null && beanCourseDetailData.getMaybe_new_like().size() > 0) || (beanCourseDetailData.getMaybe_like() != null && beanCourseDetailData.getMaybe_like().size() > 0) ? View.VISIBLE : View.GONE);
            if (beanCourseDetailData.getAdvertising() != null && !TextUtil.isEmpty(beanCourseDetailData.getAdvertising().getPic())) {

                ViewGroup.LayoutParams params = holder.ivAdverting.getLayoutParams();
                // The advert spans the screen minus 30dp at an 71:18 ratio, e.g. 1080 px at
                // density 3 gives 990 px wide and 990*18/71 = 250 px high.
                int width = screenWidth - DisplayUtil.dip2px(context, 30f);
                int height = (width * 18) / 71;
                params.width = width;
                params.height = height;

                GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanCourseDetailData.getAdvertising().getPic(),14), holder.ivAdverting);
                holder.ivAdverting.setVisibility(View.VISIBLE);
            } else {
                holder.ivAdverting.setVisibility(View.GONE);
            }

            holder.ivAdverting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checks the advert at click time, because the listener is attached even
                    // when the image is hidden.
                    if (beanCourseDetailData != null &&
                            beanCourseDetailData.getAdvertising() != null &&
                            !TextUtil.isEmpty(beanCourseDetailData.getAdvertising().getPic())) {
                        // The URL routes the tap: "m=Invite" goes to the invite page, "m=Lottery"
                        // opens the lottery H5 page with the URL as an extra, and anything else
                        // goes through goToDimensionDoor with the advert type and detail.
                        String url = beanCourseDetailData.getAdvertising().getDetail().getUrl();
                        if (url.contains("m=Invite")) {
                            GoToOtherActivity.gotoInviteNewGift((Activity) context, url);

                        } else if (url.contains("m=Lottery")) {
                            Intent intent = new Intent(context, ActivityEveryDayLuckDrawH5.class);
                            intent.putExtra("everyDayLuckDrawUrl", url);
                            ActivityHandover.startActivity((Activity) context, intent);
                        } else {
                            GoToOtherActivity.goToDimensionDoor((Activity) context, beanCourseDetailData.getAdvertising().getType(), beanCourseDetailData.getAdvertising().getDetail());
                        }
                    }
                }
            });

            // Three square thumbnails share the screen minus 40dp, e.g. 1080 px at density 3 gives
            // (1080-120)/3 = 320 px each.
            int width = (screenWidth - DisplayUtil.dip2px(context, 40f)) / 3;
            int height = width;
            ViewGroup.LayoutParams params = holder.rivMaybeOne.getLayoutParams();
            params.width = width;
            params.height = height;

            ViewGroup.LayoutParams params2 = holder.rivMaybeTwo.getLayoutParams();
            params2.width = width;
            params2.height = height;

            ViewGroup.LayoutParams params3 = holder.rivMaybeThree.getLayoutParams();
            params3.width = width;
            params3.height = height;

            // is_maybe_like 1 uses MarketItemInfo entries that open Taobao shops, and 2 uses
            // BeanMaybeLike entries routed by setMaybeLikeGoto; any other value leaves the
            // thumbnails and their listeners unchanged.
            if (beanCourseDetailData.getIs_maybe_like() == 1) {

                List<MarketItemInfo> data = beanCourseDetailData.getMaybe_like();
                holder.llMaybe.setVisibility(data == null || data.size() == 0 ? View.GONE : View.VISIBLE);
                // Slots beyond the list size start as GONE; the size checks below turn them
                // INVISIBLE so the images that are shown keep their column positions.
                holder.rivMaybeOne.setVisibility(data != null && data.size() >= 1 ? View.VISIBLE : View.GONE);
                holder.rivMaybeTwo.setVisibility(data != null && data.size() >= 2 ? View.VISIBLE : View.GONE);
                holder.rivMaybeThree.setVisibility(data != null && data.size() >= 3 ? View.VISIBLE : View.GONE);

                if (data != null && data.size() > 0) {
                    GlideUtils.loadImageEEE(context, data.get(0).getPicurl(), holder.rivMaybeOne);
                    if (data.size() == 1) {
                        holder.rivMaybeTwo.setVisibility(View.INVISIBLE);
                        holder.rivMaybeThree.setVisibility(View.INVISIBLE);
                    } else if (data.size() == 2) {
                        holder.rivMaybeThree.setVisibility(View.INVISIBLE);
                        GlideUtils.loadImageEEE(context, data.get(1).getPicurl(), holder.rivMaybeTwo);
                    } else {
                        GlideUtils.loadImageEEE(context, data.get(1).getPicurl(), holder.rivMaybeTwo);
                        GlideUtils.loadImageEEE(context, data.get(2).getPicurl(), holder.rivMaybeThree);
                    }
                }
                //第一张图
                holder.rivMaybeOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentTaoBaoShop(beanCourseDetailData.getMaybe_like().get(0).getOpen_iid());
                    }
                });
                //第二张图
                holder.rivMaybeTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentTaoBaoShop(beanCourseDetailData.getMaybe_like().get(1).getOpen_iid());
                    }
                });
                //第三张图
                holder.rivMaybeThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentTaoBaoShop(beanCourseDetailData.getMaybe_like().get(2).getOpen_iid());
                    }
                });
            } else if (beanCourseDetailData.getIs_maybe_like() == 2) {
                List<BeanMaybeLike> data = beanCourseDetailData.getMaybe_new_like();
                // Same visibility rules as the type 1 branch, applied to the BeanMaybeLike list.
                holder.llMaybe.setVisibility(data == null || data.size() == 0 ? View.GONE : View.VISIBLE);
                holder.rivMaybeOne.setVisibility(data != null && data.size() >= 1 ? View.VISIBLE : View.GONE);
                holder.rivMaybeTwo.setVisibility(data != null && data.size() >= 2 ? View.VISIBLE : View.GONE);
                holder.rivMaybeThree.setVisibility(data != null && data.size() >= 3 ? View.VISIBLE : View.GONE);
                if (data != null && data.size() > 0) {

                    GlideUtils.loadImageEEE(context, data.get(0).getPic().getPic(), holder.rivMaybeOne);
                    if (data.size() == 1) {
                        holder.rivMaybeTwo.setVisibility(View.INVISIBLE);
                        holder.rivMaybeThree.setVisibility(View.INVISIBLE);
                    } else if (data.size() == 2) {
                        holder.rivMaybeThree.setVisibility(View.INVISIBLE);
                        GlideUtils.loadImageEEE(context, data.get(1).getPic().getPic(), holder.rivMaybeTwo);
                    } else {
                        GlideUtils.loadImageEEE(context, data.get(1).getPic().getPic(), holder.rivMaybeTwo);
                        GlideUtils.loadImageEEE(context, data.get(2).getPic().getPic(), holder.rivMaybeThree);
                    }
                }

                //第一张图
                holder.rivMaybeOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards the entry's type and id, and setMaybeLikeGoto picks the target
                        // screen.
                        setMaybeLikeGoto(beanCourseDetailData.getMaybe_new_like().get(0).getType(), beanCourseDetailData.getMaybe_new_like().get(0).getId());
                    }
                });
                //第二张图
                holder.rivMaybeTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMaybeLikeGoto(beanCourseDetailData.getMaybe_new_like().get(1).getType(), beanCourseDetailData.getMaybe_new_like().get(1).getId());
                    }
                });
                //第三张图
                holder.rivMaybeThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMaybeLikeGoto(beanCourseDetailData.getMaybe_new_like().get(2).getType(), beanCourseDetailData.getMaybe_new_like().get(2).getId());
                    }
                });
            }
        } catch (Exception e) {
            // Any exception here hides the like thumbnails but leaves the advert and container as
            // they were.
            holder.llMaybe.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one top-level comment together with a nested reply list. Any exception is printed, and
     * the row keeps whatever it was already showing.
     */
    private void setCommentInfo(final int position, final BeanComment item, final ViewHolder holder) {

        try {
            // The divider is hidden only under the last comment, whose index endCommentPosition
            // recorded.
            holder.viewLine.setVisibility(endCommentPosition == position ? View.GONE : View.VISIBLE);
            holder.tvCommentName.setText(item.user_name);//用户名
            holder.tvContent.setText(item.comment);//评论内容
            holder.tvTime.setText(item.add_time);//评论时间
            // Every bind creates a fresh layout manager and reply adapter. The adapter gets this
            // class as its SonOnClickListener, plus the comment id and its row position.
            holder.rvComment.setLayoutManager(new LinearLayoutManager(context));
            holder.rvComment.setAdapter(new AdapterCourseDetailSonComment(context, item.son, myUid, false, item.comment_id, position, this));
            GlideUtils.loadAvatar(context, WebpImageUrlUtils.magicUrl(context, item.avatar,11), holder.rivCommentAvatar);//评论头像
            holder.rivCommentAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opening a commenter's home page requires login; logged-out users are sent to
                    // login instead.
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.goToLogin((Activity) context);
                    } else {
                        ActivityUserHomeNew.launchActivity(context, item.user_id);
                    }
                }
            });
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row goes to the host's comment detail handler.
                    courseDetailOnViewClickListener.onCommentItemClick();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setCommentMoreClick(ViewHolder holder) {
        // "View more" leads to the same handler as a comment tap.
        holder.rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseDetailOnViewClickListener.onCommentItemClick();
            }
        });
    }

    private void setOpusInfo(ViewHolder holder) {
        try {

            // With works present, they show in a 3-column grid whose adapter receives the whole
            // record.
            if (beanCourseDetailData.getOpus() != null && beanCourseDetailData.getOpus().size() > 0) {
                holder.rvOpus.setLayoutManager(new GridLayoutManager(context, 3));
                holder.rvOpus.setAdapter(new AdapterCourseDetailOpus(context, beanCourseDetailData));
                // The count label is set only for non-empty opus_num; otherwise the layout's own
                // text stays.
                if (!TextUtil.isEmpty(beanCourseDetailData.getOpus_num())) {
                    holder.tvOpusNum.setText(context.getResources().getString(R.string.sgk_course_detail_opus) + beanCourseDetailData.getOpus_num());
                }
                holder.rvOpus.setVisibility(View.VISIBLE);
                holder.llOpusEmpty.setVisibility(View.GONE);
            } else {
                holder.rvOpus.setVisibility(View.GONE);
                holder.llOpusEmpty.setVisibility(View.GONE);
                holder.tvOpusNum.setText(context.getResources().getString(R.string.sgk_no_opus));
            }

            // The publish button is wired whether or not works exist.
            holder.tvPushOpus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    courseDetailOnViewClickListener.onPushOpusClick();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        // Load-more rows reuse this ViewHolder with none of its view fields filled.
        return new ViewHolder(view, loadMoreType);
    }

    /**
     * One holder class serves every row type; only the fields looked up for its type in
     * onBaseCreateViewHolder are non-null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView ivHeadPic;
        TextView tvHeadTitle;
        TextView tvHeadCate;
        TextView tvHeadPopularity;
        TextView tvHeadCollect;
        TextView tvHeadComment;
        TextView tvHeadPraise;
        RoundedImageView rivAvatar;
        ImageView ivMvp;
        TextView tvName;
        TextView tvLeaveMsg;
        LinearLayout llAddFlow;
        TextView tvFlowTxt;
        ImageView ivFlowPic;
        TextView tvCommonTitle;
        TextView tvToolsName;
        TextView tvToolsNum;
        View viewToolsLine;
        TextView tvStepNum;
        RoundedImageView ivPic;
        TextView tvExplain;
        TextView tvFlowDo;
        LinearLayout llTips;
        TextView tvTips;
        View viewStep;
        RelativeLayout rlAdvMaybe;
        ImageView ivAdverting;
        LinearLayout llMaybe;
        RoundedImageView rivMaybeOne;
        RoundedImageView rivMaybeTwo;
        RoundedImageView rivMaybeThree;
        RoundedImageView rivCommentAvatar;
        TextView tvCommentName;
        TextView tvContent;
        TextView tvTime;
        TextView tvDelete;
        RecyclerView rvComment;
        View viewLine;
        RecyclerView rvOpus;
        LinearLayout llOpusEmpty;
        TextView tvOpusNum;
        TextView tvPushOpus;
        View viewCommentLine;
        RelativeLayout rlMore;
        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    @Override
    public void sonItemClick(BeanComment parentItem, String sonCommentId,int sonCommentPosition, boolean isParent) {
        courseDetailOnViewClickListener.onCommentItemClick();
    }

    @Override
    public void sonDeleteClick(BeanComment parentItem, String sonCommentId, int sonCommentPosition,int parentPosition, boolean isParent) {

    }

    /**
     * Implemented by the host screen, which receives the actions this adapter does not handle
     * itself.
     */
    public interface CourseDetailOnViewClickListener {

        void onFlowClick();//关注

        /**
         * Receives the zero-based index of the tapped step image.
         */
        void onStepPicClick(int position);//大图浏览

        /**
         * Shared by comment rows, reply taps and the "view more" row.
         */
        void onCommentItemClick();//评论去评详情页

        void onPushOpusClick();//发布作品

    }
}
