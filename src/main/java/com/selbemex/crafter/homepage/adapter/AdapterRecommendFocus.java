/*
 * Renders the home-page "focus" list, in which each FocusItem in the shared list becomes an expert
 * row and any other object becomes an empty-state row. Binding an expert row fills the profile
 * header, up to two tags, four counts, up to three work previews and a follow button. Follow state
 * is kept on the FocusItem itself (guanzhu_status and isShowingProgress), so a recycled row is
 * redrawn from the data rather than from the views. A follow click shows a spinner, calls
 * Common.onAttention, and then restyles the button and writes the result back into the item. The
 * ViewHolder looks up every widget once, and looks up the work-slot widgets only for expert rows.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.FocusItem;
import com.selbemex.crafter.homepage.bean.FocusWorks;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 描述:首页-关注-适配
 */
public class AdapterRecommendFocus extends BaseRecyclerViewAdapter<AdapterRecommendFocus.ViewHolder> {
    /**
     * Shared with callers, who can use it to recognise the empty-state row; any list element that
     * is not a FocusItem gets this type.
     */
    public static final int TYPE_EMPTY = 404;
    //达人-item布局
    private static final int TYPE_EXPERT_ITEM = 66;
    /**
     * Mixed list, read by position on every count, type and bind call; the adapter keeps the
     * caller's reference, so edits to the list show up once the adapter is notified.
     */
    private List<Object> dataList;

    public AdapterRecommendFocus(Context context, List<Object> dataList) {
        super(context, true);
        this.dataList = dataList;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows rather than throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The type depends only on the element's class, so a null element or any other bean is
        // given TYPE_EMPTY.
        if (dataList.get(position) instanceof FocusItem) {
            return TYPE_EXPERT_ITEM;
        }
        return TYPE_EMPTY;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // default shares the empty branch, so an unknown view type still gets a holder instead
            // of returning nothing.
            default:
            case TYPE_EMPTY:
                View empty_view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
                // The empty holder is built with TYPE_EMPTY, so its constructor skips the
                // work-slot lookups.
                return new ViewHolder(empty_view, TYPE_EMPTY);
            case TYPE_EXPERT_ITEM:
                View expert_item = View.inflate(context, R.layout.adapter_info_flow_expert_item, null);
                return new ViewHolder(expert_item, TYPE_EXPERT_ITEM);
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Only expert rows are bound; the empty layout is shown as inflated.
        switch (type) {
            case TYPE_EXPERT_ITEM:
                onBindExpertItem(holder, position);
                break;
        }
    }



    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // The load-more view supplied by the base adapter is wrapped in the same ViewHolder; its
        // lookups match only ids that the view actually contains.
        return new ViewHolder(view, viewType);
    }

    /**
     * 用于绘制达人类型的Item的数据
     */
    private void onBindExpertItem(ViewHolder holder, int position) {
        // The cast relies on getNormalItemViewType having returned TYPE_EXPERT_ITEM for this
        // position.
        final FocusItem item = (FocusItem) dataList.get(position);
        if (item != null) {
            onBindExpertCommonInfo(holder, item);
            // With a null or empty works list, the three work slots are hidden as INVISIBLE.
            if (null != item.list && item.list.size() > 0) {
                //手艺人作品列表，最多显示三个
                switch (item.list.size()) {
                    // INVISIBLE rather than GONE keeps the empty slots' space, so every row has
                    // the same width whether it has one, two or three works.
                    case 1:
                        holder.worksView0.setVisibility(View.VISIBLE);
                        // 为了保持item整体大小一致使用透明的view占位
                        holder.worksView1.setVisibility(View.INVISIBLE);
                        holder.worksView2.setVisibility(View.INVISIBLE);
                        onBindChildItem(holder.worksView0, holder.ivCoursePic0, holder.tvCourseSubject0, item.list.get(0));
                        break;
                    case 2:
                        holder.worksView0.setVisibility(View.VISIBLE);
                        holder.worksView1.setVisibility(View.VISIBLE);
                        holder.worksView2.setVisibility(View.INVISIBLE);
                        onBindChildItem(holder.worksView0, holder.ivCoursePic0, holder.tvCourseSubject0, item.list.get(0));
                        onBindChildItem(holder.worksView1, holder.ivCoursePic1, holder.tvCourseSubject1, item.list.get(1));
                        break;
                    case 3:
                    // Lists longer than three fall here and show only the first three, e.g. a size
                    // of 5 binds indices 0 to 2.
                    default:
                        holder.worksView0.setVisibility(View.VISIBLE);
                        holder.worksView1.setVisibility(View.VISIBLE);
                        holder.worksView2.setVisibility(View.VISIBLE);
                        onBindChildItem(holder.worksView0, holder.ivCoursePic0, holder.tvCourseSubject0, item.list.get(0));
                        onBindChildItem(holder.worksView1, holder.ivCoursePic1, holder.tvCourseSubject1, item.list.get(1));
                        onBindChildItem(holder.worksView2, holder.ivCoursePic2, holder.tvCourseSubject2, item.list.get(2));
                        break;
                }
            } else {
                // Every slot must be reset here, because a recycled holder may still show slots
                // from an earlier item.
                holder.worksView0.setVisibility(View.INVISIBLE);
                holder.worksView1.setVisibility(View.INVISIBLE);
                holder.worksView2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 用于绘制达人Item作品子Item的数据
     *
     * @param view        Item总体View
     * @param ivPic       作品封面view
     * @param tvSubject   作品标题
     * @param item        数据
     */
    private void onBindChildItem(View view, ImageView ivPic, TextView tvSubject, final FocusWorks item) {
        // A null work leaves the slot's old text, image and click listener untouched.
        if (null != item) {
            tvSubject.setText(item.subject);
            if (!TextUtils.isEmpty(item.host_pic)) {
                // The cover URL goes through magicUrl with mode 1 first, and the image is loaded
                // only if that returns a non-empty string.
                String magicString = OssImageUrlUtils.magicUrl(context, item.host_pic, 1);
                if (!TextUtils.isEmpty(magicString)) {
                    GlideUtils.loadImage(context, magicString, ivPic);
                }
            }
            //点击某个作品
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an Activity; "达人" is passed as
                    // the source label for the detail page.
                    GoToOtherActivity.go2CourseDetail((Activity) context, item.hand_id, "达人");
                }
            });
        }
    }

    /**
     * 用于绘制达人Item的界面
     *
     * @param item   数据
     */
    private void onBindExpertCommonInfo(final ViewHolder holder, final FocusItem item) {
        holder.tvUserName.setText(item.nick_name);
        GlideUtils.loadAvatarPic(context, item.avatar, holder.rivAvatar);
        // is_daren decides how the verified badge next to the avatar is shown.
        SgkUserInfoUtil.initDarenVip(item.is_daren, holder.ivAvatarV);
        //点击头像
        holder.rivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity; the user home opens
                // for the item's uid.
                GoToOtherActivity.goToUserHome((Activity) context, item.uid);
            }
        });
        //手艺人标签列表
        if (null != item.tag_list && item.tag_list.size() > 0) {
            //第一个标签
            if (item.tag_list.get(0) != null && !TextUtils.isEmpty(item.tag_list.get(0).tag_name)) {
                // A tag slot is shown only if its entry is non-null and has a name, otherwise it
                // is set to GONE; for example, tag_list ["a", null] shows only the first slot.
                holder.tvTalent0.setText(item.tag_list.get(0).tag_name);
                holder.tvTalent0.setVisibility(View.VISIBLE);
            } else {
                holder.tvTalent0.setVisibility(View.GONE);
            }
            //第二个标签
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
        //课程数
        if (!TextUtils.isEmpty(item.course_count)) {
            // The resource string is a format pattern, and the count is substituted as a string;
            // an empty count skips setText, so the view keeps its current text.
            String countText = String.format(context.getResources().getString(R.string.sgk_common_course_num), item.course_count);
            holder.tvCourseNum.setText(countText);
        }
        //视频数
        if (!TextUtils.isEmpty(item.video_count)) {
            String countText = String.format(context.getResources().getString(R.string.sgk_common_video_num), item.video_count);
            holder.tvVideoNum.setText(countText);
        }
        //圈子数
        if (!TextUtils.isEmpty(item.circle_count)) {
            String countText = String.format(context.getResources().getString(R.string.sgk_common_circle_num), item.circle_count);
            holder.tvCircleNum.setText(countText);
        }
        //粉丝数
        if (!TextUtils.isEmpty(item.fen_count)) {
            String countText = String.format(context.getResources().getString(R.string.sgk_common_fans_num), item.fen_count);
            holder.tvFansNum.setText(countText);
        }
        //初始化关注按钮样式
        initAttention(context, holder.btAttention, MathUtil.getInt(item.guanzhu_status));
        // Restores a spinner that was started before this holder was recycled, because the
        // in-flight flag lives on the item.
        if (item.isShowingProgress) {
            showProgress(holder.btAttention, holder.ingAttention, true);
        } else {
            showProgress(holder.btAttention, holder.ingAttention, false);
        }
        //注：关注或者取消关注是需要保持你关注的人状态一致性，分别是关注、已关注、互相关注
        holder.btAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on the item before the request, so a rebind during the request
                // still shows the spinner.
                item.isShowingProgress = true;
                showProgress(holder.btAttention, holder.ingAttention, true);
                Common.onAttention(context, item.uid, new Common.onAttentionSimpleListener() {
                    @Override
                    public void onAttentionResult(int resultType) {
                        item.isShowingProgress = false;
                        showProgress(holder.btAttention, holder.ingAttention, false);
                        // Only 0, 1 and 2 are stored; any other result hides the spinner but
                        // leaves both the saved status and the button style as they were, e.g.
                        // resultType 1 stores "1" and restyles the button to the followed state.
                        if (resultType == 0 || resultType == 1 || resultType == 2) {
                            item.guanzhu_status = resultType + "";
                            initAttention(context, holder.btAttention, resultType);
                        }
                    }
                });
            }
        });
    }


    /**
     * INVISIBLE rather than GONE makes the button and spinner swap without moving the layout.
     */
    private void showProgress(View view, ProgressWheel progressWheel, boolean isProgressing) {
        if (isProgressing) {
            view.setVisibility(View.INVISIBLE);
            progressWheel.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            progressWheel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置关注的状态按钮
     * <p/>
     * 注：状态 0-关注，1-已关注，2-互相关注，其他值不做处理
     */
    private void initAttention(Context context, TextView textView, int status) {
        // Status 1 and 2 use the grey style and report a "click_attention" event to MobclickAgent
        // on every call, including plain binds; 0 uses the red style; any other value leaves the
        // button as it is.
        switch (status) {
            case 1:
                MobclickAgent.onEvent(context, "click_attention");
                textView.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
                textView.setText(R.string.sgk_attentioned);
                textView.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_666_radius_6);
                break;
            case 2:
                MobclickAgent.onEvent(context, "click_attention");
                textView.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
                textView.setText(R.string.sgk_attentioned_both);
                textView.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_666_radius_6);
                break;
            case 0:
                textView.setTextColor(context.getResources().getColor(R.color.sgk_text_ff6666));
                textView.setText(R.string.sgk_add_attention);
                textView.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_ff6666_radius_6);
                break;
        }
    }


    /**
     * 内部ViewHolder类
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //共用的
        RoundedImageView rivAvatar;
        /**
         * The widgets below are looked up for every view type; findViewById returns null for any
         * id the inflated layout lacks.
         */
        ImageView ivAvatarV;
        TextView tvUserName;
        TextView tvFromType;
        Button btAttention;
        ProgressWheel ingAttention;
        TextView tvTalent0;
        TextView tvTalent1;
        TextView tvCourseNum;
        TextView tvVideoNum;
        TextView tvCircleNum;
        TextView tvFansNum;
        //以下属于手艺人作品
        View worksView0;
        /**
         * The three slots come from one child layout, so each slot's image and title are looked up
         * inside that slot's own view to tell the copies apart.
         */
        View worksView1;
        View worksView2;
        RoundedImageView ivCoursePic0;
        RoundedImageView ivCoursePic1;
        RoundedImageView ivCoursePic2;
        TextView tvCourseSubject0;
        TextView tvCourseSubject1;
        TextView tvCourseSubject2;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
            rivAvatar = (RoundedImageView) view.findViewById(R.id.riv_avatar);
            ivAvatarV = (ImageView) view.findViewById(R.id.iv_avatar_v);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvFromType = (TextView) view.findViewById(R.id.tv_from_type);
            btAttention = (Button) view.findViewById(R.id.bt_attention);
            ingAttention = (ProgressWheel) view.findViewById(R.id.progress_attention);
            tvTalent0 = (TextView) view.findViewById(R.id.tv_talent_0);
            tvTalent1 = (TextView) view.findViewById(R.id.tv_talent_1);
            tvCourseNum = (TextView) view.findViewById(R.id.tv_course_num);
            tvVideoNum = (TextView) view.findViewById(R.id.tv_video_num);
            tvCircleNum = (TextView) view.findViewById(R.id.tv_circle_num);
            tvFansNum = (TextView) view.findViewById(R.id.tv_fans_num);
            // The slot lookups run only for expert rows, because they call findViewById on
            // worksView0 through worksView2, which must exist.
            if (TYPE_EXPERT_ITEM == viewType) {
                worksView0 = view.findViewById(R.id.works_view_0);
                worksView1 = view.findViewById(R.id.works_view_1);
                worksView2 = view.findViewById(R.id.works_view_2);
                ivCoursePic0 = (RoundedImageView) worksView0.findViewById(R.id.iv_course_pic);
                ivCoursePic1 = (RoundedImageView) worksView1.findViewById(R.id.iv_course_pic);
                ivCoursePic2 = (RoundedImageView) worksView2.findViewById(R.id.iv_course_pic);
                tvCourseSubject0 = (TextView) worksView0.findViewById(R.id.tv_course_subject);
                tvCourseSubject1 = (TextView) worksView1.findViewById(R.id.tv_course_subject);
                tvCourseSubject2 = (TextView) worksView2.findViewById(R.id.tv_course_subject);
            }
        }
    }
}
