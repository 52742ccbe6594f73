/*
 * Binds the discover page's category labels, sizing each cell to a fifth of the screen width. The
 * constructor computes the cell width and the square icon size once from the screen width. Binding
 * applies those sizes, loads the icon and sets the name. Tapping a label that has a link_type logs
 * an analytics event and navigates through GoToOtherActivity.
 */
package com.selbemex.crafter.sgkDiscover.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * @desc 发现页分类标签
 */
public class AdapterDiscoverLabel extends BaseRecyclerViewAdapter<AdapterDiscoverLabel.ViewHolder> {
    private Context context;
    private List<BeanLabel> labelList;
    /**
     * Both are whole pixels computed once in the constructor, so they do not follow later changes
     * in screen width.
     */
    private int width, picWidth;

    public AdapterDiscoverLabel(Context context, List<BeanLabel> labelList) {
        super(context,false);
        this.context = context;
        this.labelList = labelList;
        int screenWidth = DeviceUtil.getScreenWidth(context);
        // Integer division truncates. For example, on a 1080px screen where dip2px(12) is 36, the
        // cell width is (1080 - 36) / 5 = 208; with dip2px(152) at 456, picWidth is (1080 - 456) /
        // 5 = 124.
        width = (screenWidth - DisplayUtil.dip2px(context, 12)) / 5;
        picWidth = (screenWidth - DisplayUtil.dip2px(context, 152)) / 5;
    }

    @Override
    public int getNormalItemCount() {
        return labelList == null ? 0 : labelList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every label uses the same single view type.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        if (labelList == null || labelList.size() <= 0) {
            return;
        }

        try {
            ViewGroup.LayoutParams layoutParams = holder.ivPic.getLayoutParams();
            layoutParams.width = picWidth;
            layoutParams.height = picWidth;
            holder.view.getLayoutParams().width = width;
            // The click listener captures the position at bind time and reads the label from
            // labelList when the tap happens.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Labels with an empty link_type do nothing when tapped.
                    if (!TextUtils.isEmpty(labelList.get(position).getLink_type())) {
                        HashMap<String,String> params = new HashMap<>();
                        // The analytics event records the label's name under the key "link_type".
                        params.put("link_type",labelList.get(position).getName());
                        MobclickAgent.onEvent(context,"sgk_discover_menu",params);
                        GoToOtherActivity.homeRecommendGoOtherActivity(context, labelList.get(position));
                    }
                }
            });

            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, labelList.get(position).getPic(), 12), holder.ivPic);
            holder.tvName.setText(labelList.get(position).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_discover_label_item, parent, false);
        ViewHolder holder = new ViewHolder(view,0);
        holder.ivPic = view.findViewById(R.id.iv_pic);
        holder.tvName = view.findViewById(R.id.tv_name);
        holder.view = view;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more holders are built from the supplied view, and their ivPic and tvName stay
        // unset.
        return new ViewHolder(view,viewType);
    }

    /**
     * Its fields are filled in onBaseCreateViewHolder after construction, not by the constructor.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView ivPic;
        TextView tvName;
        View view;

        public ViewHolder(View view,int viewType) {
            super(view,viewType);

        }
    }
}
