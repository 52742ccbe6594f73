/*
 * Renders a coupon list that mixes coupon cards, section titles and an empty placeholder in one
 * RecyclerView, and picks the row layout from the runtime class of each list element. The holder
 * factory inflates and caches the views for each type. The bind step fills a coupon card, choosing
 * its look from the coupon's brand flag, its coupon type and a per-row status that can override
 * the list tab. Tapping a card opens a shop page, reports the row to the supplied listener when
 * the list was opened for choosing a coupon, or routes to the courses where the coupon can be
 * used.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.selbemex.crafter.utils.MathUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class AdapterCoupon extends BaseRecyclerViewAdapter<AdapterCoupon.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_EMPTY = 404;
    /**
     * Stored by reference, so changes the caller makes to its list show up once the adapter is
     * notified. It may hold CouponItem, BeanChildTitle or other entries.
     */
    private List<BaseSerializableBean> liveList;
    private OnClickItemListener listener;
    /**
     * Working tab value for the row being bound. Each coupon bind overwrites it before any branch
     * reads it, so it never carries over from one coupon row to the next.
     */
    private String tag_type;
    /**
     * The tab passed at construction, either one of the TAG_ constants or empty. The card click
     * handler treats an empty value as the list having been opened to choose a coupon.
     */
    private String final_tag_type;//用来记录初次传入的tag值
    public static final String TAG_ENABLE = "enable";
    public static final String TAG_USED = "used";
    public static final String TAG_EXPIRED = "expired";
    @ColorInt
    private static final int COLOR_333 = 0xff333333;
    @ColorInt
    private static final int RED = 0xffff6666;
    @ColorInt
    private static final int YELLOW = 0xffff9966;
    @ColorInt
    private static final int BLUE = 0xff6699ff;
    @ColorInt
    private static final int GRAY = 0xffa3a3a3;


    public AdapterCoupon(Context context, boolean isShowFootView, List<BaseSerializableBean> liveList, String tag_type, OnClickItemListener listener) {
        super(context, isShowFootView);
        this.listener = listener;
        this.liveList = liveList;
        this.tag_type = tag_type;
        this.final_tag_type = tag_type;
    }

    @Override
    public int getNormalItemCount() {
        // A null list gives zero rows rather than failing.
        return liveList == null ? 0 : liveList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Elements that are neither coupons nor titles, including null entries, fall through to
        // TYPE_EMPTY and get the empty placeholder layout.
        if (liveList.get(position) instanceof CouponItem) {
            return TYPE_ITEM;
        } else if ((liveList.get(position) instanceof BeanChildTitle)) {
            return TYPE_TITLE;
        }
        return TYPE_EMPTY;
    }

    /**
     * Title rows only get their text, and empty rows keep what the holder factory set. For
     * coupons, tag_type is reset first: a coupon whose enable_status is "1" is drawn as usable
     * even in another tab. For example, in a list built with "used", such a coupon gets the
     * coloured tag and the receive-button logic, while the next coupon with status "0" goes back
     * to "used".
     */
    @Override

    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (TYPE_ITEM == type) {
            final CouponItem bean = (CouponItem) liveList.get(position);
            if (bean != null) {
                if (TextUtil.isEmpty(bean.enable_status) || !"1".equals(bean.enable_status)) {
                    tag_type = final_tag_type;
                } else {
                    tag_type = TAG_ENABLE;
                }
                // end_time holds seconds, so it is multiplied by 1000L to get the milliseconds
                // DateFormat expects. The long literal keeps the product in long arithmetic. The
                // result is formatted as year, month and day.
                String endTime = (String) DateFormat.format("yyyy年MM月dd日", MathUtil.getLong(bean.end_time) * 1000L);
                //优惠券名称
                holder.titleType.setText(bean.coupon_name);
                holder.tv_classification_type.setText("- " + bean.coupon_flag_text + " -");

                // Brand-mall coupons show the preferential content as the amount and the raw
                // end_time as the deadline. Every other coupon shows podpis and the formatted
                // endTime.
                if (bean.coupon_flag_type.equals("mall")) {
                    holder.couponImg.setBackgroundResource(R.drawable.bg_shop_coupon_gradual_change);
                    holder.couponRestrain.setText(bean.preferential_content);//优惠券金额

                    if (tag_type.equals(TAG_ENABLE)) {
                        holder.tv_type.setBackgroundResource(R.drawable.bg_shop_coupon_type);
                        holder.tv_type.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                    } else {
                        holder.tv_type.setBackgroundResource(R.drawable.bg_used_coupon_type);
                        holder.tv_type.setTextColor(context.getResources().getColor(R.color.sgk_text_999999));
                    }
                    holder.couponDeadline.setText(bean.end_time);
                    holder.tv_type.setText(bean.coupon_tag);
                    holder.tv_coupon_receive.setBackgroundResource(R.drawable.bg_coupon_now_receive_select);



                } else {
                    holder.tv_coupon_receive.setBackgroundResource(R.drawable.bg_coupon_now_receive_normal_te);
                    holder.couponImg.setBackgroundResource(R.drawable.bg_te_coupon_gradual_change);
                    holder.couponRestrain.setText(bean.podpis);
                    if (tag_type.equals(TAG_ENABLE)) {
                        holder.tv_type.setBackgroundResource(R.drawable.bg_te_coupon_type);
                        holder.tv_type.setTextColor(context.getResources().getColor(R.color.sgk_ffb400));
                    } else {
                        holder.tv_type.setBackgroundResource(R.drawable.bg_used_coupon_type);
                        holder.tv_type.setTextColor(context.getResources().getColor(R.color.sgk_text_999999));
                    }

                    // Putting the literal first makes a null coupon_type safe. Any value other
                    // than "discount" or "limited", null included, is labelled as an
                    // instant-reduction coupon.
                    if ("discount".equals(bean.coupon_type)) {
                        holder.tv_type.setText("折扣券");
                    } else if ("limited".equals(bean.coupon_type)) {
                        holder.tv_type.setText("满减券");
                    } else {
                        holder.tv_type.setText("立减券");
                    }

                    // Expired tabs use the disabled deadline wording; used and enable tabs both
                    // use the enable wording.
                    if (TAG_EXPIRED .equals(tag_type)) {
                        String endTimeDisable = String.format(context.getString(R.string.sgk_coupon_deadline_disable), endTime);
                        holder.couponDeadline.setText(endTimeDisable);
                    } else {
                        String endTimeText =String.format(context.getString(R.string.sgk_coupon_deadline_enable), endTime);
                        holder.couponDeadline.setText(endTimeText);
                    }
                }

                //使用说明
                holder.tvInstructions.setText(bean.profile);
                //优惠券属性处理
                holder.couponProperty.setText(StringSpanUtils.getCouponProperty(context.getApplicationContext(), bean, holder.couponProperty, holder.couponRestrain, bean.coupon_flag_type));

                // In the enable tab, the receive button is hidden on rows already marked
                // enable_status "1" and shown otherwise. In any other tab the button is hidden,
                // the title padding is cleared, and the card image background set above is
                // replaced with the invalid style. This step therefore has to stay after the
                // branch that sets the brand or course background.
                if (TAG_ENABLE.equals(tag_type)) {
                    if (!TextUtil.isEmpty(bean.enable_status) && "1".equals(bean.enable_status)) {
                        holder.tv_coupon_receive.setVisibility(View.GONE);
                    } else {
                        holder.tv_coupon_receive.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.titleType.setPadding(0, 0, 0, 0);
                    holder.tv_coupon_receive.setVisibility(View.GONE);
                    holder.couponImg.setBackgroundResource(R.drawable.bg_coupon_invalid);
                }
                //使用说明是否展开
                if (bean.expand) {
                    // The expanded state lives on the bean, so a recycled holder is restored to
                    // the state of whichever coupon it now shows.
                    holder.instructionsExpand.setImageResource(R.drawable.sgk_button_icon_up);
                    holder.viewInstructions.setVisibility(View.VISIBLE);
                } else {
                    holder.instructionsExpand.setImageResource(R.drawable.sgk_button_icon_down);
                    holder.viewInstructions.setVisibility(View.GONE);
                }
                //使用说明
                holder.rl_instructions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //使用说明是否展开
                        if (bean.expand) {
                            bean.expand = false;
                            holder.instructionsExpand.setImageResource(R.drawable.sgk_button_icon_down);
                            holder.viewInstructions.setVisibility(View.GONE);

                        } else {
                            bean.expand = true;
                            holder.instructionsExpand.setImageResource(R.drawable.sgk_button_icon_up);
                            holder.viewInstructions.setVisibility(View.VISIBLE);
                            // Each opening slides the instructions block from 100 px above,
                            // through 20 px above, to its resting place in 200 ms. Collapsing
                            // hides it at once with no animation.
                            ObjectAnimator animator1 = ObjectAnimator.ofFloat(holder.viewInstructions, "translationY", -100, -20, 0).setDuration(200);
                            animator1.start();
                        }
                    }
                });


                // position and bean are the ones captured at bind time. The handler is replaced on
                // every bind, so it follows the row currently shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.coupon_flag_type.equals("mall")) {//品牌优惠券跳转到品牌中心
                            GoToOtherActivity.goShopOtherActivity(context, bean.shop_id);
                        } else {
                            // In choose mode (empty initial tag and a listener present), only
                            // coupons whose enable_status is "1" report their position, and taps
                            // on other coupons do nothing. Without a listener, or in any named
                            // tab, the tap goes to functionUseCoupon instead.
                            if (TextUtils.isEmpty(final_tag_type) && listener != null) {//选择可使用的优惠券
                                if (!TextUtil.isEmpty(bean.enable_status) && "1".equals(bean.enable_status)) {
                                    listener.onClickItem(position);
                                }
                            } else {
                                functionUseCoupon(context, bean);
                            }
                        }


                    }
                });
            }

        } else if (TYPE_TITLE == type) {
            BeanChildTitle title = (BeanChildTitle) liveList.get(position);
            if (title != null) {
                holder.tvSubhead.setText(title.title);
            }
        }
    }


    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated against the parent without attaching it, so the card keeps the layout
            // params from its XML.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_coupon_list_item, parent, false);
            ViewHolder holder = new AdapterCoupon.ViewHolder(view, TYPE_ITEM);
            View antiAliasingView = view.findViewById(R.id.line_ddd_dashed);
            // The dashed separator is given a software layer, so its dash effect is drawn by the
            // software renderer rather than the hardware pipeline.
            antiAliasingView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.couponImg = view
                    .findViewById(R.id.iv_coupon_img);
            holder.couponProperty = (TextView) view.findViewById(R.id.tv_coupon_property);
            holder.couponRestrain = (TextView) view.findViewById(R.id.tv_coupon_restrain);
            holder.tv_classification_type = (TextView) view.findViewById(R.id.tv_classification_type);
            holder.titleType = (TextView) view.findViewById(R.id.tv_type_title);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.couponDeadline = (TextView) view.findViewById(R.id.tv_coupon_deadline);
            holder.useCoupon = (FrameLayout) view.findViewById(R.id.fl_use_coupon);
            holder.rl_instructions = (RelativeLayout) view.findViewById(R.id.rl_instructions);
            holder.instructionsExpand = (ImageView) view.findViewById(R.id.iv_instructions_expand);
            holder.viewInstructions = (LinearLayout) view.findViewById(R.id.view_coupon_instructions);
            holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.tvInstructions = (TextView) view.findViewById(R.id.tv_coupon_instructions);
            holder.tv_coupon_receive = (TextView) view.findViewById(R.id.tv_coupon_receive);
            holder.itemView = view;
            return holder;
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_live_detail_title_2, parent, false);
            ViewHolder holder = new AdapterCoupon.ViewHolder(view, TYPE_TITLE);
            // Title rows hide the split line from the shared layout and restyle the subhead with
            // dark grey text, 5 px top padding and 12 sp text size.
            view.findViewById(R.id.view_split_line).setVisibility(View.GONE);
            holder.tvSubhead = view.findViewById(R.id.tv_subhead);
            holder.tvSubhead.setTextColor(COLOR_333);
            holder.tvSubhead.setPadding(0, 5, 0, 0);
            holder.tvSubhead.setTextSize(12);
            return holder;
        } else {
            // Any other view type, including TYPE_EMPTY, gets the empty placeholder with the
            // coupon icon and message.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.view_common_empty, parent, false);
            ViewHolder holder = new AdapterCoupon.ViewHolder(view, TYPE_EMPTY);
            View emptyImg = view.findViewById(R.id.iv_empty_pic);
            emptyImg.setBackgroundResource(R.drawable.icon_coupon_empty);
            TextView emptyMsg = view.findViewById(R.id.tv_empty_msg);
            emptyMsg.setText("哎呦，还没有优惠券哦！");
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the footer view supplied by the base adapter; none of the coupon fields are filled
        // for it.
        return new AdapterCoupon.ViewHolder(view, viewType);
    }


    /**
     * Each holder only has the fields for the layout it was created with, and the rest stay null.
     * The bind step therefore reads coupon fields only for TYPE_ITEM and tvSubhead only for
     * TYPE_TITLE. itemView is filled for coupon cards, where the card click is attached.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView tvSubhead;
        ImageView couponImg;
        TextView titleType;
        TextView tv_type;
        TextView tv_coupon_receive;
        TextView couponProperty;
        TextView couponRestrain;
        TextView tv_classification_type;
        TextView couponDeadline;
        FrameLayout useCoupon;
        RelativeLayout rl_instructions;
        ImageView instructionsExpand;//使用说明是否展开
        LinearLayout viewInstructions;//使用说明模块
        LinearLayout ll_content;
        TextView tvInstructions;

        View itemView;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }


    /**
     * 按优惠券适用范围跳转到可使用的课程
     */
    private void functionUseCoupon(Context context, CouponItem item) {
        // An empty or unrecognised use_group_type does nothing. Each branch casts the context to
        // Activity, so the adapter must be created with an Activity context for these taps to
        // work.
        if (!TextUtils.isEmpty(item.use_group_type)) {

            if ("group_all".equals(item.use_group_type)) {//全部商品参课,跳转到全部商品参课

                Intent intent = new Intent(context, ActivityCommentCamp.class);
                ActivityHandover.startActivity((Activity) context, intent);
            } else if ("group_single".equals(item.use_group_type)) {//参加单个商品课程

                // Logs an analytics event that marks the coupon list as the source, then opens the
                // single course's H5 page from topic_url.
                HashMap<String, String> map = new HashMap<>();
                map.put("come_from", "优惠券列表");
                MobclickAgent.onEvent(context, "sgk_camp_detail", map);
                GoToOtherActivity.go2TopicDetailH5((Activity) context, item.topic_url);


            } else if ("group_multiple".equals(item.use_group_type)) {//参加多个课程

                // Multi-course coupons open a list of usable courses, keyed by the coupon_id
                // extra.
                Intent intent = new Intent(context, ActivityCouponEnableCamp.class);
                intent.putExtra("coupon_id", item.coupon_id);
                ActivityHandover.startActivity((Activity) context, intent);
            }

        }

    }

}
