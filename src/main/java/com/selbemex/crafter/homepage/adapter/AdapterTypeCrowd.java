/*
 * Feeds a horizontal list of wide picture cards built from crowd beans, with a placeholder entry
 * before and after the beans so the edge cards are inset. Each position's view type comes from the
 * class of its entry. Creation either inflates a card sized from the screen width or builds a
 * blank 5 dp spacer. Binding sets the picture and title and makes a tap open the bean's mobile H5
 * page.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BeanCommonLine;
import com.selbemex.crafter.homepage.bean.HPCrowdFBean;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：发现页面Crowd类型的adapter
 */
public class AdapterTypeCrowd extends BaseRecyclerViewAdapter<AdapterTypeCrowd.ViewHolder> {

    private List<Object> dataList;
    private Context context;
    private final int TYPE_ITEM = 0;
    private final int PADDING = 1;

    /**
     * The list must be non-null because addAll would throw on null. n beans become n + 2 entries,
     * with placeholders at index 0 and n + 1.
     */
    public AdapterTypeCrowd(Context context, List<HPCrowdFBean> dataList) {
        super(context, false);
        this.context = context;
        // 首尾各加一个占位item
        this.dataList = new ArrayList<>();
        this.dataList.add(new BeanCommonLine());
        this.dataList.addAll(dataList);
        this.dataList.add(new BeanCommonLine());

    }

    @Override
    public int getNormalItemCount() {
        // The count includes both placeholders, so an empty bean list still yields 2 rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (dataList.get(position) instanceof HPCrowdFBean) {
            return TYPE_ITEM;
        }
        return PADDING;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View footerView, int viewType) {
        return new ViewHolder(footerView, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TYPE_ITEM) {
            View tab = View.inflate(context, R.layout.adapter_discovery_crowd_item, null);
            viewHolder = new ViewHolder(tab, TYPE_ITEM);
            viewHolder.ivCrowdPic = tab.findViewById(R.id.iv_crowd_pic);
            viewHolder.tvCrowdTitle = tab.findViewById(R.id.tv_crowd_title);
            // Cards take most of the screen width; at 1000 px wide this gives 810 by 586 px.
            int screenWidth = DeviceUtil.getScreenWidth(context);
            int itemWidth = (int) (screenWidth * 0.8106667f);
            int itemHeight = (int) (screenWidth * 0.58666664f);
            tab.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        } else {
            LinearLayout tab = new LinearLayout(context);
            viewHolder = new ViewHolder(tab, viewType);
            // The spacer width is converted from dp, while the height of 128 is passed as pixels.
            tab.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 5), 128));
        }
        return viewHolder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Spacer holders are skipped, as they carry no image or title views.
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            HPCrowdFBean bean = (HPCrowdFBean) dataList.get(position);
            if (bean != null) {
                // The picture URL is passed through magicUrl with the same parameter the course
                // adapter uses before it is loaded.
                String imageUrl = OssImgUrlParam.magicUrl(context, bean.pic, 22);
                ImageLoadUtil.displayImageDef(context, imageUrl,holder.ivCrowdPic);
                holder.tvCrowdTitle.setText(bean.subject);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation casts the context to Activity, so the adapter needs an
                        // Activity context for clicks to work.
                        GoToOtherActivity.go2TopicDetailH5((Activity) context,bean.mob_h5_url);
                    }
                });
            }
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView ivCrowdPic;
        TextView tvCrowdTitle;
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
