/*
 * Fills a list of heritage cards, one for each entry of the list given to the constructor, each
 * showing a picture, a title and a description. The card size is worked out once from the screen
 * width in the constructor, then applied to every row in onBaseCreateViewHolder, so all cards
 * share one width and a two-to-one width-to-height shape. Binding reads the entry at the row's
 * position, shows a bottom Space only under the last entry, and makes the whole row open another
 * screen chosen by the entry's type.
 */
package com.selbemex.crafter.heritage.adapter;

import android.content.Context;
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
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.heritage.bean.BeanCultureHeritage;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 文化遗产
 */
public class AdapterCultureHeritage extends BaseRecyclerViewAdapter<AdapterCultureHeritage.ViewHolder> {

    private Context context;
    /**
     * Keeps the caller's list reference, so later changes to that list change the item count and
     * the data bound.
     */
    private List<BeanCultureHeritage.DataBean.ListBean> beanList;
    private int screenWidth;
    /**
     * Results of dip2px for 5 and for 2.5, used only to shrink the card width.
     */
    private int padding_10;
    private int padding_5;
    /**
     * Card width is the screen width minus four times both gaps; e.g. 1080 with gaps 15 and 8
     * gives 1080 - 23 * 4 = 988, and a height of 494.
     */
    private int width;
    private int height;

    public AdapterCultureHeritage(Context context, boolean isShowLoadMore, List<BeanCultureHeritage.DataBean.ListBean> beanList) {
        super(context, isShowLoadMore);
        this.context = context;
        this.beanList = beanList;
        screenWidth = DeviceUtil.getScreenWidth(context);
        padding_10 = DensityUtil.dip2px(context, 5);
        padding_5 = DensityUtil.dip2px(context, 2.5f);
        width = screenWidth - (padding_10 + padding_5) * 4;
        height = width / 2;
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every normal row uses one layout, so a single type is enough.
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        GlideUtils.loadImageBgGrey(context, beanList.get(position).getPic(), holder.imageView);
        holder.tvHeritageTitle.setText(beanList.get(position).getTitle());
        holder.tvHeritageDescription.setText(beanList.get(position).getDescription());
        // Only the last row shows the bottom Space, which leaves extra room at the end of the
        // list.
        holder.space.setVisibility(position == beanList.size() - 1 ? View.VISIBLE : View.GONE);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the launch is printed and the click then does nothing more.
                try {
                    GoToOtherActivity.goHeritageOtherActivity(context, beanList.get(position).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_culture_heritage, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        viewHolder.imageView = (RoundedImageView) view.findViewById(R.id.iv_heritage_bg);
        viewHolder.tvHeritageTitle = (TextView) view.findViewById(R.id.tv_heritage_title);
        viewHolder.tvHeritageDescription = (TextView) view.findViewById(R.id.tv_heritage_impression_description);
        ViewGroup.LayoutParams vl = viewHolder.imageView.getLayoutParams();
        ViewGroup.LayoutParams linearLayoutParams = viewHolder.ll_content.getLayoutParams();
        viewHolder.view = view;
        // The same precomputed size goes into the image and the content layout, so the text area
        // covers exactly the picture; the params are changed in place and take effect when the row
        // is first laid out.
        vl.width = width;
        vl.height = height;
        linearLayoutParams.width = vl.width;
        linearLayoutParams.height = vl.height;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {


        /*
         * 图片
         * */
        RoundedImageView imageView;
        /*
         * 遗产标题
         * */
        TextView tvHeritageTitle;
        /*
         * 遗产描述
         * */
        TextView tvHeritageDescription;
        /**
         * Root view of the row, set in onBaseCreateViewHolder and used as the click target.
         */
        View view;
        /*
         * 底部引线
         * */
        Space space;
        /*
        * 主内容区域布局
        * */
        LinearLayout ll_content;

        /**
         * Looks up space here, so holders built for load-more rows also carry it; the other fields
         * are set only in onBaseCreateViewHolder.
         */
        public ViewHolder(View view, int viewType) {
            super(view, viewType);
            space = (Space) view.findViewById(R.id.space);
        }
    }

}
