/*
 * Builds the grid of shortcut tiles on the "my" tab and sends each tap to the matching screen. The
 * constructor fills moduleList once, adding some tiles only for logged-in users or sellers as read
 * through SgkUserInfoUtil. onBaseCreateViewHolder inflates fixed-height tiles.
 * onBaseBindViewHolder fills the icon, label, badge and dividers, and attaches a click listener
 * that passes the tile's drawable id to setModuleOnClickListener. The drawable id acts as each
 * tile's key for both its icon and its action, and the divider logic assumes four tiles per row.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.course.activity.ActivityPlayRecorded;
import com.selbemex.crafter.homepage.activity.ActivityTabInformationFlow;
import com.selbemex.crafter.shop.activity.ActivityCircleSellOrderList;
import com.selbemex.crafter.shop.activity.ActivityCrowdFundingOrderList;
import com.selbemex.crafter.shop.activity.ActivityOfflineClassOrderList;
import com.selbemex.crafter.shop.activity.ActivityOrderCourseList;
import com.selbemex.crafter.shop.activity.ActivityOrderMyOrders;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.tabmy.activity.ActivitySelfService;
import com.selbemex.crafter.tabmy.activity.ActivitySetting;
import com.selbemex.crafter.tabmy.bean.BeanTabMyModule;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterTabMyModule extends BaseRecyclerViewAdapter<AdapterTabMyModule.ViewHolder> {

    /**
     * The only view type; getNormalItemViewType returns it for every position, so one layout
     * serves all tiles.
     */
    private static final int TYPE_ITEM = 0;

    /**
     * Tiles in display order, filled only by the constructor, so the set reflects login and seller
     * state at construction time and a change of state needs a new adapter.
     */
    private List<BeanTabMyModule> moduleList = new ArrayList<>();

    /**
     * One quarter of the screen width is used as each tile's height, matching the four-per-row
     * layout that the divider logic assumes.
     */
    private int module_h = DeviceUtil.getScreenWidth(context) / 4;


    /**
     * Host callback, used only by the personal-letter case of setModuleOnClickListener.
     */
    private IMClick imClick;

    public AdapterTabMyModule(Context c, boolean hasFooter, String account, String business,
                              String storeId, String cricleSeller, String storeName, IMClick imClick) {
        super(c, hasFooter);
        this.imClick = imClick;
        // Calling equals on the literal makes a null or any other stored value count as false.
        // "business" must be exactly "true", and "cirlce_seller" must be exactly "2".
        boolean isSeller = "true".equals(SgkUserInfoUtil.query(c, "business"));
        boolean isCricleSeller = "2".equals(SgkUserInfoUtil.query(c, "cirlce_seller"));

        moduleList.clear();
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_icon_focus, "关注", ""));
        // Together with the seller tile, this gives 10 tiles for a logged-out non-seller, 11 for a
        // logged-in non-seller and 12 for a logged-in seller.
        if (SgkUserInfoUtil.userHasLogin(c)) {
            moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_play_records, "播放记录", ""));
        }
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_order_circle, "手工圈订单", ""));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_order_market, "市集订单", ""));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_order_course, "教程订单", ""));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_order_crowd_funding, "众筹订单", ""));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_order_offline_course, "线下课订单", ""));
        // Either seller flag alone is enough to show the seller tile.
        if (isSeller || isCricleSeller) {
            moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_i_am_seller, "店铺卖家", ""));
        }
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_my_coupon, "我的优惠券", ""));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_helpcenter, "帮助中心", ""));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_customer_service, "联系客服", ""));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_my_setting, "设置", ""));
    }

    @Override
    public int getNormalItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getNormalItemCount() {
        // An empty list, or a null one, yields zero tiles.
        return (moduleList == null) ? 0 : moduleList.size();
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the base class's load-more view as is; none of the tile child fields are looked
        // up, so they stay null on this holder.
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, which is why explicit
        // params are set below.
        View view = View.inflate(context, R.layout.sgk_layout_tab_my_module, null);
        ViewHolder viewHolder = new ViewHolder(view, TYPE_ITEM);
        viewHolder.module_line_right = view.findViewById(R.id.module_line_right);
        viewHolder.module_line_bottom = view.findViewById(R.id.module_line_bottom);
        viewHolder.iv_tab_my_module = (ImageView) view.findViewById(R.id.iv_tab_my_module);
        viewHolder.tv_module_name = (TextView) view.findViewById(R.id.tv_module_name);
        viewHolder.tv_tip_num = (TextView) view.findViewById(R.id.tv_tip_num);
        // Width fills the cell and height is module_h, so every tile has the same fixed height.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, module_h));
        // Stored so onBaseBindViewHolder can attach the tile's click listener to the whole view.
        viewHolder.itemView = view;
        return viewHolder;
    }

    /**
     * Maps a tile's drawable id to the image shown; each case sets the same id it matched.
     */
    private void setImageResource(int image_id, ViewHolder holder) {
        switch (image_id) {
            case R.drawable.sgk_tab_icon_focus:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_icon_focus);
                break;
            case R.drawable.sgk_tab_my_draft_box:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_draft_box);
                break;
            case R.drawable.sgk_tab_my_order_course:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_order_course);
                break;
            case R.drawable.sgk_tab_my_order_market:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_order_market);
                break;
            case R.drawable.sgk_tab_my_order_circle:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_order_circle);
                break;
            case R.drawable.sgk_tab_my_order_crowd_funding:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_order_crowd_funding);
                break;
            case R.drawable.sgk_tab_my_my_coupon:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_my_coupon);
                break;
            case R.drawable.sgk_tab_my_order_offline_course:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_order_offline_course);
                break;
            case R.drawable.sgk_tab_my_i_am_seller:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_i_am_seller);
                break;
            case R.drawable.sgk_tab_my_setting:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_setting);
                break;
            case R.drawable.sgk_tab_my_helpcenter:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_helpcenter);
                break;
            case R.drawable.sgk_tab_my_customer_service:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_customer_service);
                break;
            case R.drawable.sgk_tab_my_play_records:
                holder.iv_tab_my_module.setImageResource(R.drawable.sgk_tab_my_play_records);
                break;
            // Ids without a case leave the ImageView showing whatever it held before.
            default:
                break;
        }
    }

    /**
     * Routes a tap by the tile's drawable id. Every branch that opens a screen casts context to
     * Activity, so the adapter must be created with an Activity context or a ClassCastException
     * follows.
     */
    private void setModuleOnClickListener(int image_id) {
        switch (image_id) {
            // The draft-box tile has no action.
            case R.drawable.sgk_tab_my_draft_box:
                // 草稿箱
                break;
            // Opens without a login check, as do the settings, help and customer-service tiles.
            case R.drawable.sgk_tab_icon_focus:
                // 关注动态
                Intent intent0 = new Intent(context, ActivityTabInformationFlow.class);
                ActivityHandover.startActivity((Activity) context, intent0);
                break;
            case R.drawable.sgk_tab_my_i_am_seller:
                // 店铺卖家
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    Intent intent1 = new Intent(context, ActivityOrderMyOrders.class);
                    ActivityHandover.startActivity((Activity) context, intent1);
                } else {
                    GoToOtherActivity.go2Login((Activity) context);
                }
                break;
            case R.drawable.sgk_tab_my_setting:
                // 设置
                Intent intent2 = new Intent(context, ActivitySetting.class);
                ActivityHandover.startActivity((Activity) context, intent2);
                break;
            case R.drawable.sgk_tab_my_order_course:
                //教程订单
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    Intent intent4 = new Intent(context, ActivityOrderCourseList.class);
                    ActivityHandover.startActivity((Activity) context, intent4);
                } else {
                    GoToOtherActivity.go2Login((Activity) context);
                }
                break;
            case R.drawable.sgk_tab_my_order_market:
                //市集订单
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    // Market orders are opened through BCGoToUtil rather than through an Intent
                    // started by ActivityHandover.
                    BCGoToUtil.goToTBOrder((Activity) context, true);
                } else {
                    GoToOtherActivity.go2Login((Activity) context);
                }
                break;
            case R.drawable.sgk_tab_my_order_circle:
                //手工圈订单
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    Intent intent6 = new Intent(context, ActivityCircleSellOrderList.class);
                    ActivityHandover.startActivity((Activity) context, intent6);
                } else {
                    GoToOtherActivity.go2Login((Activity) context);
                }
                break;
            case R.drawable.sgk_tab_my_order_crowd_funding:
                // 众筹订单
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    Intent intent7 = new Intent(context, ActivityCrowdFundingOrderList.class);
                    ActivityHandover.startActivity((Activity) context, intent7);
                } else {
                    GoToOtherActivity.go2Login((Activity) context);
                }
                break;
            case R.drawable.sgk_tab_my_my_coupon:
                // 我的优惠券
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    Intent intent8 = new Intent(context, ActivityCoupon.class);
                    ActivityHandover.startActivity((Activity) context, intent8);
                } else {
                    GoToOtherActivity.go2Login((Activity) context);
                }
                break;
            case R.drawable.sgk_tab_my_order_offline_course:
                // 线下课订单
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    Intent intent9 = new Intent(context, ActivityOfflineClassOrderList.class);
                    ActivityHandover.startActivity((Activity) context, intent9);
                } else {
                    GoToOtherActivity.go2Login((Activity) context);
                }
                break;
            case R.drawable.sgk_tab_my_play_records:
                // 播放记录
                Intent intent12 = null;
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    intent12 = new Intent(context, ActivityPlayRecorded.class);
                    ActivityHandover.startActivity((Activity) context, intent12);
                } else {
                    GoToOtherActivity.go2Login((Activity) context);
                }
                break;
            // Both tiles fall through to the same self-service screen.
            case R.drawable.sgk_tab_my_helpcenter:
            case R.drawable.sgk_tab_my_customer_service:
                // 帮助中心/联系客服
                ActivitySelfService.start(context);
                break;

            // Hands the tap to the host through imClick, which must be non-null whenever this case
            // runs.
            case R.drawable.sgk_tab_my_personal_letter:
                // 私信
                imClick.onIMclick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Made final so that the click listener below captures this position's bean.
        final BeanTabMyModule bean = moduleList.get(position);
        if (null != bean) {
            setImageResource(bean.imageId, holder);
            holder.tv_module_name.setText(bean.module_name);
            // The badge stays hidden for an empty count or "0". INVISIBLE keeps its space, so
            // label placement does not shift between tiles.
            if (TextUtils.isEmpty(bean.msg_num) || "0".equals(bean.msg_num)) {
                holder.tv_tip_num.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_tip_num.setVisibility(View.VISIBLE);
                holder.tv_tip_num.setText(bean.msg_num);
            }
            // A new listener replaces the old one on every bind, so a recycled holder acts for the
            // bean it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setModuleOnClickListener(bean.imageId);
                }
            });

            // Every fourth tile (positions 3, 7, 11) ends a row, so its right divider is hidden.
            if ((position + 1) % 4 == 0) {
                holder.module_line_right.setVisibility(View.GONE);
            }

            // size()/4 is integer division, so the threshold is 4 times the number of full rows.
            // For 11 tiles, 11/4=2 gives a threshold of 8, so positions 8, 9 and 10 (position+1 of
            // 9, 10 and 11) are in the partial last row and lose their bottom divider. For 12
            // tiles the threshold is 12 and no position exceeds it.
            if (position + 1 - (4 * Math.ceil(moduleList.size() / 4)) > 0) {
                holder.module_line_bottom.setVisibility(View.GONE);
            }

            // Covers a last row that is full, which the check above misses. For 12 tiles,
            // positions 8 to 11 give 12-(position+1) below 4 and hide their bottom divider.
            if (moduleList.size() % 4 == 0) {
                if ((moduleList.size() - (position + 1)) < 4) {
                    holder.module_line_bottom.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * The child-view fields are filled by onBaseCreateViewHolder and are left null for load-more
     * holders.
     */
    public class ViewHolder extends BaseViewHolder {

        View itemView;
        ImageView iv_tab_my_module;
        TextView tv_module_name;
        TextView tv_tip_num;
        View module_line_right;
        View module_line_bottom;

        public ViewHolder(View view, int itemType) {
            super(view, itemType);
        }
    }

    /**
     * Implemented by the host to handle the personal-letter action.
     */
    public interface IMClick {
        public void onIMclick();
    }

}
