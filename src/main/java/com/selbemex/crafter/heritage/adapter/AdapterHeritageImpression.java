/*
 * Lists heritage impression entries, each as a picture with a title and description, and opens the
 * entry's page in ActivityTopicDetailH5 when the row is tapped. The image size is taken from the
 * screen width once in the constructor and applied to every row when its holder is created; the
 * content layout keeps the same width but grows with its text. Binding fills the row from the
 * entry at its position and shows a bottom Space only after the last entry.
 */
package com.selbemex.crafter.heritage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.heritage.bean.BeanHeritageImpression;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 遗产印象
 */
public class AdapterHeritageImpression extends BaseRecyclerViewAdapter<AdapterHeritageImpression.ViewHolder> {

    private Context context;
    private List<BeanHeritageImpression.DataBean.ListBean> beanList;
    private int screenWidth;
    private int padding_10;
    private int padding_5;
    private int width;
    private int height;

    public AdapterHeritageImpression(Context context, boolean isShowLoadMore, List<BeanHeritageImpression.DataBean.ListBean> beanList) {
        super(context, isShowLoadMore);
        this.context = context;
        this.beanList = beanList;
        screenWidth = DeviceUtil.getScreenWidth(context);
        padding_10 = DensityUtil.dip2px(context, 5);
        padding_5 = DensityUtil.dip2px(context, 2.5f);
        // Uses the same width rule as the culture heritage cards, the screen width minus four
        // times both gaps.
        width = screenWidth - (padding_10 + padding_5) * 4;
        // Keeps a 345:125 picture shape; multiplying before dividing keeps precision, e.g. width
        // 988 gives 988 * 125 / 345 = 357.
        height = width * 125 / 345;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        try {
            GlideUtils.loadImageBgGrey(context, beanList.get(position).getPic(), holder.imageView);
            holder.tv_title.setText(beanList.get(position).getTitle());
            holder.tv_description.setText(beanList.get(position).getDescription());
            // Only the last row shows space_bottom.
            if (beanList.size() == position + 1) {
                holder.space_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.space_bottom.setVisibility(View.GONE);
            }
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到专题
                    Intent intent = new Intent(context, ActivityTopicDetailH5.class);
                    // The page address is passed under the "url" extra.
                    intent.putExtra("url", beanList.get(position).getUrl());
                    // The cast requires the adapter's context to be an Activity.
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_heritage_impression, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.imageView = (RoundedImageView) view.findViewById(R.id.iv_pic);
        viewHolder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tv_description = (TextView) view.findViewById(R.id.tv_description);
        viewHolder.space_bottom = (Space) view.findViewById(R.id.space_bottom);
        ViewGroup.LayoutParams vl = viewHolder.imageView.getLayoutParams();
        ViewGroup.LayoutParams linearLayoutParams = viewHolder.ll_content.getLayoutParams();
        vl.width = width;
        linearLayoutParams.width = vl.width;
        vl.height = height;
        // Unlike the image, the content layout takes its height from its children, so longer text
        // makes the row taller.
        linearLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.view = view;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        /*
         * 遗产印象图片
         * */
        RoundedImageView imageView;
        /*
        * 主要区域布局
        * */
        LinearLayout ll_content;
        /*
        * 标题
        * */
        TextView tv_title;
        /*
        * 描述
        * */
        TextView tv_description;
        /**
         * Root view of the row, set at creation and used as the click target.
         */
        View view;
        /*
        * 底部引线
        * */
        Space space_bottom;

        /**
         * Looks up no child views, so holders made by onCreateLoadMoreViewHolder leave every field
         * null.
         */
        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }

}
