/*
 * Lays out one row of recommendation entries, each with a square icon and a name, and splits the
 * screen width evenly among the labels known at construction. A tap needs a logged-in user,
 * otherwise it opens login, and then passes the label to HomeRecommendClickListener. An entry
 * whose link type is "sign" shows a dot until today's sign-in is recorded.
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
import com.selbemex.crafter.bean.BeanLabel;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

/**
 * 首页推荐适配器
 */
public class AdapterTabHomeRecommend extends BaseRecyclerViewAdapter<AdapterTabHomeRecommend.ViewHolder> {

    private Context context;
    private List<BeanLabel> labelBeanList;
    private HomeRecommendClickListener  homeRecommendClickListener;
    /**
     * Fixed at construction and set to 4 when the list is null or empty, so the divisions below
     * never divide by zero; later list changes do not resize cells.
     */
    private int num;
    private int screenWidth;
    private int width;
    private int picWidth;

    public AdapterTabHomeRecommend(Context context, List<BeanLabel> labelBeanList, HomeRecommendClickListener homeRecommendClickListener) {
        super(context, false);
        this.context = context;
        this.labelBeanList = labelBeanList;
        this.homeRecommendClickListener=homeRecommendClickListener;
        if (labelBeanList == null || labelBeanList.size() == 0) {
            num = 4;
        } else {
            num = labelBeanList.size();
        }
        screenWidth = DeviceUtil.getScreenWidth(context);
        // Cell width for each entry. Example: a 1080 px screen where 40dp is 120 px, with four
        // labels, gives (1080 - 120) / 4 = 240.
        width=(screenWidth-DisplayUtil.dip2px(context,40))/num;
        // Square icon size leaves 40dp around each of the num+1 gaps. On the same screen: (1080 -
        // 5*120) / 4 = 120. When many items leave no room, the icon takes the cell width instead.
        picWidth=(screenWidth-(num+1)* DisplayUtil.dip2px(context,40))/num;
        if (picWidth <= 0) {
            picWidth = width;
        }
    }

    /**
     * 设置正常item数量
     *
     * @return
     */
    @Override
    public int getNormalItemCount() {
        if (labelBeanList == null) {
            return 0;
        }
        return labelBeanList.size();
    }


    @Override
    public int getNormalItemViewType(int position) {
        // One view type, so every entry uses the same layout.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {

        try {
            GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, labelBeanList.get(position).getPic(),12), holder.rivPic);

            //图片的布局参数
            final ViewGroup.LayoutParams params = holder.rivPic.getLayoutParams();
            // The params object is changed in place to make the icon a square of picWidth, and the
            // root gets the cell width.
            params.width = picWidth;
            params.height = picWidth;
            holder.view.getLayoutParams().width=width;
            //文字
            holder.tvName.setText(labelBeanList.get(position).getName());
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A logged-out user gets the login screen and the listener is not called;
                    // context must be an Activity for this cast.
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.goToLogin((Activity) context);
                        return;
                    }
                    homeRecommendClickListener.btnClick(labelBeanList.get(position));


                }
            });
            //签到提示
            if(labelBeanList.get(position).getLink_type().equals("sign")){
                // Final dot state: visible only for a sign entry not yet signed today. INVISIBLE
                // keeps the dot's space so names stay aligned.
                holder.ivDot.setVisibility(View.VISIBLE);
                if(SgkUserInfoUtil.isSginToday(context)){//已签
                    holder.ivDot.setVisibility(View.INVISIBLE);
                }else{
                    holder.ivDot.setVisibility(View.VISIBLE);
                }
            }else{
                holder.ivDot.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up here rather than in the ViewHolder constructor, so load-more holders
        // from onCreateLoadMoreViewHolder have every field null.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_home_recommen, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.rivPic = view.findViewById(R.id.riv_pic);
        viewHolder.tvName=view.findViewById(R.id.tv_recommen_name);
        viewHolder.ivDot=view.findViewById(R.id.iv_dot);
        viewHolder.view=view;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        View view;
        ImageView rivPic;
        TextView tvName;
        ImageView ivDot;
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    public interface HomeRecommendClickListener {
        void btnClick(BeanLabel label);
    }
}
