/*
 * Binds a mixed list of CouponItem rows and BeanChildTitle headers into a RecyclerView, and shows
 * an empty-state placeholder for any other entry. Coupon rows are styled by coupon_flag_type
 * ("mall" or other) and by coupon_status. mangerOrOrdinaryMember switches every row between two
 * modes. In picker mode a left select box is shown and the receive button is hidden; in normal
 * mode the receive button is shown and taps navigate or report actions. Click handlers write
 * expand and isSelect back onto the shared beans, so a rebind restores them. User actions reach
 * OnClickItemListener as codes: 1 for a row tap, 2 for a selection, and 3 or 4 for the receive
 * button.
 */
package com.selbemex.crafter.sgkim.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.homepage.activity.ActivityCommentCamp;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnClickItemListener;
import com.selbemex.crafter.tabmy.activity.ActivityCouponEnableCamp;
import com.selbemex.crafter.tabmy.bean.CouponItem;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * The list reference is shared with the caller, and click handlers change its CouponItem beans in
 * place rather than copying them.
 */
public class AdapterWelfareCoupon extends BaseRecyclerViewAdapter<AdapterWelfareCoupon.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    /**
     * 404 is only a distinct code for placeholder rows. Any list entry that is neither a
     * CouponItem nor a BeanChildTitle gets it.
     */
    public static final int TYPE_EMPTY = 404;
    public static final int TYPE_TITLE = 1;
    private List<BaseSerializableBean> liveList;
    private OnClickItemListener listener;

    @ColorInt
    private static final int RED = 0xFFFF6666;
    @ColorInt
    private static final int YELLOW = 0xFFFF9966;
    @ColorInt
    private static final int BLUE = 0xFF6699FF;
    @ColorInt
    private static final int GRAY = 0xFFA3A3A3;
    /**
     * Of these colours, only COLOR_333 is read, for the title row text.
     */
    @ColorInt
    private static final int COLOR_333 = 0xFF333333;
    /**
     * Read as a boolean during bind and in every click handler, so it must be non-null before the
     * first bind. True selects picker mode.
     */
    public Boolean mangerOrOrdinaryMember;

    public AdapterWelfareCoupon(Context context, boolean isDataSmallerThanScreen,
                                List<BaseSerializableBean> liveList, Boolean mangerOrOrdinaryMember,
                                OnClickItemListener listener) {
        super(context, isDataSmallerThanScreen);
        this.listener = listener;
        this.liveList = liveList;
        this.mangerOrOrdinaryMember = mangerOrOrdinaryMember;
    }

    /**
     * Replaces the reference and redraws every row; no diffing is done.
     */
    public void setData(List<BaseSerializableBean> liveList) {
        this.liveList = liveList;
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows.
        return liveList == null ? 0 : liveList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The type comes from each entry's runtime class. For example, a CouponItem gives
        // TYPE_ITEM, a BeanChildTitle gives TYPE_TITLE, and anything else gives TYPE_EMPTY.
        if (liveList.get(position) instanceof CouponItem) {
            return TYPE_ITEM;
        } else if (liveList.get(position) instanceof BeanChildTitle) {
            return TYPE_TITLE;
        }
        return TYPE_EMPTY;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // This is the same type that picked the layout in onBaseCreateViewHolder, so the casts and
        // holder fields used below match.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            final CouponItem bean = (CouponItem) liveList.get(position);
            if (bean != null) {
                holder.titleType.setText(bean.coupon_name);
                holder.tv_classification_type.setText("- " + bean.coupon_flag_text + " -");
                // Mall coupons get the red styling, preferential_content as the restriction text,
                // end_time as the deadline and the server's coupon_tag. Other coupons get the
                // yellow styling, podpis, date_text and a label derived from coupon_type.
                if (bean.coupon_flag_type.equals("mall")) {
                    holder.couponImg.setBackgroundResource(R.drawable.bg_shop_coupon_gradual_change);
                    holder.couponRestrain.setText(bean.preferential_content);
                    holder.tv_type.setBackgroundResource(R.drawable.bg_shop_coupon_type);
                    holder.tv_type.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                    holder.couponDeadline.setText(bean.end_time);
                    holder.tv_type.setText(bean.coupon_tag);
                    holder.tv_coupon_receive.setBackgroundResource(R.drawable.bg_coupon_now_receive_select);
                } else {
                    holder.tv_coupon_receive.setBackgroundResource(R.drawable.bg_coupon_now_receive_normal_te);
                    holder.couponImg.setBackgroundResource(R.drawable.bg_te_coupon_gradual_change);
                    holder.couponRestrain.setText(bean.podpis);
                    holder.tv_type.setBackgroundResource(R.drawable.bg_te_coupon_type);
                    holder.tv_type.setTextColor(context.getResources().getColor(R.color.sgk_ffb400));
                    // Any coupon_type other than "discount" or "limited", including null, is
                    // labelled as an instant-reduction coupon.
                    if ("discount".equals(bean.coupon_type)) {
                        holder.tv_type.setText("折扣券");
                    } else if ("limited".equals(bean.coupon_type)) {
                        holder.tv_type.setText("满减券");
                    } else {
                        holder.tv_type.setText("立减券");
                    }
                    holder.couponDeadline.setText(bean.date_text);
                }
                holder.tvInstructions.setText(bean.profile);

                // The span builder is given both amount and restriction views plus the flag type,
                // so one call covers mall and non-mall coupons.
                holder.couponProperty.setText(StringSpanUtils.getCouponProperty(context.getApplicationContext(), bean, holder.couponProperty, holder.couponRestrain, bean.coupon_flag_type));
                // In picker mode the left select box takes the left edge, so the card gets no left
                // margin and 15dp on the right. In normal mode it keeps 15dp on both sides.
                if (mangerOrOrdinaryMember) {
                    holder.tv_coupon_receive.setVisibility(View.GONE);
                    holder.ll_leftbox.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(0, DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 15), 0);
                    holder.ll_box.setLayoutParams(params1);
                } else {
                    holder.tv_coupon_receive.setVisibility(View.VISIBLE);
                    holder.ll_leftbox.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 15), 0);
                    holder.ll_box.setLayoutParams(params1);

                    // Status 1 shows "receive", 2 shows "go to use" and 3 shows "used". The
                    // receive button's click handler below uses the same status codes to choose
                    // its action.
                    if (bean.coupon_status != 0) {
                        if (bean.coupon_status == 1) {
                            holder.tv_coupon_receive.setText("领取");
                        } else if (bean.coupon_status == 2) {
                            holder.tv_coupon_receive.setText("去使用");
                        } else if (bean.coupon_status == 3) {
                            holder.tv_coupon_receive.setText("已使用");
                        }
                    }
                }


                // Expand and selection state live on the bean rather than the holder, so a
                // recycled holder shows the right state for its new position.
                if (bean.expand) {
                    holder.instructionsExpand.setImageResource(R.drawable.sgk_button_icon_up);
                    holder.viewInstructions.setVisibility(View.VISIBLE);
                } else {
                    holder.instructionsExpand.setImageResource(R.drawable.sgk_button_icon_down);
                    holder.viewInstructions.setVisibility(View.GONE);
                }
                if (bean.isSelect) {
                    holder.img_coupon.setImageResource(R.drawable.coupon_selected);
                } else {
                    holder.img_coupon.setImageResource(R.drawable.coupon_unselect);
                }
                // Toggles the instructions panel and records the new state on the bean. Only
                // opening animates: the panel slides on translationY from -100 through -20 to 0 px
                // over 200 ms.
                holder.rl_instructions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.expand) {
                            bean.expand = false;
                            holder.instructionsExpand.setImageResource(R.drawable.sgk_button_icon_down);
                            holder.viewInstructions.setVisibility(View.GONE);
                        } else {
                            bean.expand = true;
                            holder.instructionsExpand.setImageResource(R.drawable.sgk_button_icon_up);
                            holder.viewInstructions.setVisibility(View.VISIBLE);
                            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.viewInstructions, "translationY", -100, -20, 0);
                            animator.setDuration(200);
                            animator.start();
                        }
                    }
                });

                // A row tap in picker mode only keeps the select box shown. Otherwise mall coupons
                // open their shop. Other coupons report action 1, or, when no listener is set,
                // navigate by use_group_type.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mangerOrOrdinaryMember) {

                            holder.ll_leftbox.setVisibility(View.VISIBLE);
                        } else {
                            holder.ll_leftbox.setVisibility(View.GONE);
                            if (bean.coupon_flag_type.equals("mall")) {
                                GoToOtherActivity.goShopOtherActivity(context, bean.shop_id);
                            } else {
                                if (listener != null) {

                                    // A coupon whose enable_status is empty or anything but "1"
                                    // produces no callback, although navigation still happens when
                                    // no listener is set.
                                    if (!TextUtil.isEmpty(bean.enable_status) && "1".equals(bean.enable_status)) {

                                        listener.onClickItem(position, 1);
                                    }
                                } else {
                                    functionUseCoupon(context, bean);
                                }
                            }
                        }
                    }
                });

                // The receive button reports 3 for status 1 and 4 for status 2. Status 3 or any
                // other value does nothing, and with no listener nothing happens at all.
                holder.tv_coupon_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (mangerOrOrdinaryMember) {

                            holder.ll_leftbox.setVisibility(View.VISIBLE);
                        } else {
                            holder.ll_leftbox.setVisibility(View.GONE);
                            if (listener != null) {
                                if (bean.coupon_status == 1) {
                                    listener.onClickItem(position, 3);
                                } else if (bean.coupon_status == 2) {
                                    listener.onClickItem(position, 4);
                                }
                            }
                        }
                    }
                });

                holder.ll_leftbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: clears every other row and marks this one. Titles and
                        // placeholders in the list are skipped.
                        for (int i = 0; i < liveList.size(); i++) {
                            if (!(liveList.get(i) instanceof CouponItem)) {
                                continue;
                            }
                            if (i == position) {
                                ((CouponItem) liveList.get(i)).isSelect = true;
                            } else {
                                ((CouponItem) liveList.get(i)).isSelect = false;
                            }

                        }
                        // A full refresh is needed because the previously selected row can be
                        // anywhere. For example, selecting position 4 after position 2 must redraw
                        // both.
                        notifyDataSetChanged();
                        if (listener != null) {
                            // Action 2 fires after the flags are set, so the listener already sees
                            // the new selection in the list.
                            listener.onClickItem(position, 2);
                        }
                    }
                });
            }
        } else if (TYPE_TITLE == viewType) {
            // A title row only sets its text; the styling was fixed when the holder was created.
            BeanChildTitle title = (BeanChildTitle) liveList.get(position);
            if (title != null) {
                holder.tvSubhead.setText(title.title);
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the fields for the created type are filled; the holder fields for the other types
        // stay null.
        if (viewType == TYPE_ITEM) {//item
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_groupchat_coupon_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
            view.findViewById(R.id.line_ddd_dashed).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.couponImg = view.findViewById(R.id.iv_coupon_img);
            holder.couponProperty = view.findViewById(R.id.tv_coupon_property);
            holder.couponRestrain = view.findViewById(R.id.tv_coupon_restrain);
            holder.tv_classification_type = view.findViewById(R.id.tv_classification_type);
            holder.titleType = view.findViewById(R.id.tv_type_title);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.couponDeadline = view.findViewById(R.id.tv_coupon_deadline);
            holder.useCoupon = view.findViewById(R.id.fl_use_coupon);
            holder.rl_instructions = view.findViewById(R.id.rl_instructions);
            holder.instructionsExpand = view.findViewById(R.id.iv_instructions_expand);
            holder.viewInstructions = view.findViewById(R.id.view_coupon_instructions);
            holder.ll_content = view.findViewById(R.id.ll_content);
            holder.tvInstructions = view.findViewById(R.id.tv_coupon_instructions);
            holder.tv_coupon_receive = view.findViewById(R.id.tv_coupon_receive);
            holder.ll_leftbox = view.findViewById(R.id.ll_leftbox);
            holder.img_coupon = view.findViewById(R.id.img_coupon);
            holder.ll_box = view.findViewById(R.id.ll_box);
            holder.itemView = view;
            return holder;
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_live_detail_title_2, parent, false);
            ViewHolder holder = new ViewHolder(view, TYPE_TITLE);
            view.findViewById(R.id.view_split_line).setVisibility(View.GONE);
            holder.tvSubhead = view.findViewById(R.id.tv_subhead);
            // Title rows reuse a shared layout with its split line hidden. The subhead is restyled
            // to 12 sp dark-grey text with 5 px of top padding.
            holder.tvSubhead.setTextColor(COLOR_333);
            holder.tvSubhead.setPadding(0, 5, 0, 0);
            holder.tvSubhead.setTextSize(12);
            return holder;
        } else {//无数据
            // Every type other than item or title falls back to the empty-state view with a coupon
            // icon and message.
            View view = LayoutInflater.from(context).inflate(R.layout.view_common_empty, parent, false);
            ViewHolder holder = new ViewHolder(view, TYPE_EMPTY);
            view.findViewById(R.id.iv_empty_pic).setBackgroundResource(R.drawable.icon_coupon_empty);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText("哎呦，还没有优惠券哦！");
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int viewType) {
        // Load-more rows get a bare holder with no fields assigned.
        return new ViewHolder(itemView, viewType);
    }

    /**
     * One holder class serves every row type. Only the fields assigned for its type in
     * onBaseCreateViewHolder are non-null.
     */
    public class ViewHolder extends BaseViewHolder {
        LinearLayout ll_leftbox;
        TextView tv_coupon_receive;
        ImageView couponImg;
        TextView couponProperty;
        TextView couponRestrain;
        TextView tv_classification_type;
        TextView titleType;
        TextView tv_type;
        TextView couponDeadline;
        FrameLayout useCoupon;
        RelativeLayout rl_instructions;
        ImageView instructionsExpand;
        LinearLayout viewInstructions;
        LinearLayout ll_content;
        TextView tvInstructions;
        TextView tvSubhead;

        ImageView img_coupon;
        View itemView;
        RelativeLayout ll_box;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Used only when no listener is set, and it branches on use_group_type. "group_all" opens the
     * camp list. "group_single" logs an analytics event and opens topic_url. "group_multiple"
     * opens the enabled-camp list with coupon_id. The context is cast to Activity, so it must be
     * one. An empty or unknown type does nothing.
     */
    private void functionUseCoupon(Context context, CouponItem bean) {

        if (!TextUtils.isEmpty(bean.use_group_type)) {
            //所有营地
            if ("group_all".equals(bean.use_group_type)) {
                Intent intent = new Intent(context, ActivityCommentCamp.class);
                ActivityHandover.startActivity((Activity) context,intent);
                //指定营地
            } else if ("group_single".equals(bean.use_group_type)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("come_from", "优惠券列表");
                MobclickAgent.onEvent(context, "sgk_camp_detail", map);
                GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.topic_url);
                //多个营地
            } else if ("group_multiple".equals(bean.use_group_type)) {
                Intent intent = new Intent(context, ActivityCouponEnableCamp.class);
                intent.putExtra("coupon_id", bean.coupon_id);
                ActivityHandover.startActivity((Activity) context,intent);
            }
        }
    }
}
