/*
 * Shows a row of function entries that split the screen width equally, each with a square icon and
 * a name. The constructor derives the item and icon sizes from the entry count. On click, the
 * entry's type string picks the target screen. Every type except "allCourse" first requires a
 * logged-in user and otherwise sends the user to login.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.activity.ActivityAllCamp;
import com.selbemex.crafter.homepage.activity.ActivityApplyMentor;
import com.selbemex.crafter.homepage.activity.ActivityMyCamp;
import com.selbemex.crafter.homepage.bean.BeanTabCourse;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.activity.GroupBookingOrderActivity;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

public class AdapterTabCourseLabel extends BaseRecyclerViewAdapter<AdapterTabCourseLabel.ViewHolder> {
    private List<BeanTabCourse.DataBean.LabelBean> labelBeanList;
    private Context context;
    private int screenWidth;
    private int width;
    /**
     * The divisor for the sizes below. It equals the entry count, or 4 when the list is null or
     * empty.
     */
    private int num;
    private int picWidth;

    public AdapterTabCourseLabel(Context context, List<BeanTabCourse.DataBean.LabelBean> list) {
        super(context, false);
        this.context = context;
        labelBeanList = list;
        // The fallback of 4 prevents a division by zero. With an empty or null list, no items are
        // shown anyway.
        num = labelBeanList == null || labelBeanList.size() == 0 ? 4 : labelBeanList.size();
        screenWidth = DeviceUtil.getScreenWidth(context);
        // Item width is the screen width less 40dp, split evenly. Example: on a 1080 px screen at
        // density 3 (40dp = 120 px) with 4 entries, (1080 - 120) / 4 = 240 px.
        width = (screenWidth - DisplayUtil.dip2px(context, 40)) / num;
        // The icon width subtracts 40dp for each of num + 1 gaps. With the same numbers, (1080 - 5
        // * 120) / 4 = 120 px. Many entries on a narrow screen can push this to zero or below.
        picWidth = (screenWidth - (num + 1) * DisplayUtil.dip2px(context, 40)) / num;

    }

    @Override
    public int getNormalItemCount() {
        return labelBeanList == null ? 0 : labelBeanList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        try {
            BeanTabCourse.DataBean.LabelBean bean = labelBeanList.get(position);
            GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, bean.getPic(), 12), holder.rivPic);
            ViewGroup.LayoutParams layoutParams = holder.rivPic.getLayoutParams();
            layoutParams.width = picWidth;
            // The icon uses its width as its height, so it is square.
            layoutParams.height = picWidth;
            ViewGroup.LayoutParams linLayoutParams = holder.view.getLayoutParams();
            linLayoutParams.width = width;
            holder.tvName.setText(bean.getLabel_name());
            // The dot is hidden on every bind, whatever the entry.
            holder.ivDot.setVisibility(View.INVISIBLE);
            // Declared final so the anonymous click listener can capture it.
            final String type = bean.getType();
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "allCourse" is checked before the login test, so it works when logged out.
                    // For a logged-in user, a type not listed below does nothing.
                    if ("allCourse".equals(type)) {//全部课程
                        ActivityAllCamp.launchActivity(context, "");
                    } else if (!SgkUserInfoUtil.userHasLogin(context)) {
                        //未登录跳转到登录
                        GoToOtherActivity.goToLogin((Activity) context);
                    } else if ("alreadyJoin".equals(type)) {//已加入课程
                        ActivityMyCamp.startActivity(context);
                    } else if ("myPtGroup".equals(type)) {//我的拼团
                        GroupBookingOrderActivity.Companion.start(context);
                    } else if ("applyTeacher".equals(type)) {//申请导师
                        ActivityApplyMentor.startActivity(context);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_home_recommen, parent, false);
        // The view type is fixed at 0, and the views are looked up here rather than in the
        // ViewHolder constructor.
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.rivPic = (ImageView) view.findViewById(R.id.riv_pic);
        viewHolder.tvName = view.findViewById(R.id.tv_name);
        viewHolder.ivDot = view.findViewById(R.id.iv_dot);
        viewHolder.view = view;
        return viewHolder;
    }

    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView rivPic;
        TextView tvName;
        ImageView ivDot;
        View view;

        /**
         * The constructor fills no fields. Only holders made by onBaseCreateViewHolder have their
         * views set, and those from onCreateLoadMoreViewHolder keep null fields.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
