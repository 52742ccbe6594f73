/*
 * Shows a grid of discover-item pictures in a recycler list and opens a full-screen picture viewer
 * when one is tapped. The constructor copies each item's picture URL into a string list once.
 * Binding loads a resized image into each cell and attaches a click handler that passes that whole
 * URL list and the tapped position to the viewer activity. The context must be a FragmentActivity
 * for the click handler to be attached.
 */
package com.selbemex.crafter.sgkDiscover.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscoverItem;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.imagewathcher.CustomDotIndexProvider;
import com.selbemex.crafter.widgets.imagewathcher.CustomLoadingUIProvider;
import com.selbemex.crafter.widgets.imagewathcher.GlideSimpleLoader;
import com.selbemex.crafter.widgets.imagewathcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页九宫格适配器
 */
public class AdapterDiscoverNineGrid extends BaseRecyclerViewAdapter<AdapterDiscoverNineGrid.ViewHolder> {

    private Context context;

    private List<BeanDiscoverItem.ListBean> picList;

    /**
     * URLs in the same order as picList, so a grid position is also the index into this list; it
     * is filled only in the constructor.
     */
    private List<String> pics;

    private SparseArray<ImageView> imageViewSparseArray;

    private ImageWatcherHelper iwHelper;

    public AdapterDiscoverNineGrid(Context context, List<BeanDiscoverItem.ListBean> picList) {
        super(context, false);
        imageViewSparseArray = new SparseArray<>();
        pics = new ArrayList<>();
        this.context = context;
        this.picList = picList;
        // A null or empty picList leaves pics empty, and the item count below is then zero.
        if (picList != null && picList.size() > 0) {
            pics.clear();
            for (int i = 0; i < picList.size(); i++) {
                pics.add(picList.get(i).getPic());
            }
        }

    }

    @Override
    public int getNormalItemCount() {
        return picList == null ? 0 : picList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // A null item or a null URL binds nothing to the cell.
            if (picList != null && picList.get(position) != null && picList.get(position).getPic() != null) {
                GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, picList.get(position).getPic(), 12), holder.ivPic);
                imageViewSparseArray.put(position, holder.ivPic);

                // The cast throws if context is not a FragmentActivity; the catch below then
                // leaves the image loaded but no click handler attached.
                iwHelper = ImageWatcherHelper.with((FragmentActivity) context, new GlideSimpleLoader())
                        .setIndexProvider(new CustomDotIndexProvider())
                        .setLoadingUIProvider(new CustomLoadingUIProvider());

                holder.ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivitySgqShowIM.class);
                        //传进前一个activity的数据
                        intent.putExtra("index", position);
                        // The viewer gets the tapped position as its start index, false for isSgq,
                        // and every URL, so a tap on the third cell opens at index 2 of the full
                        // list.
                        intent.putExtra("isSgq", false);
                        // The raw cast holds because pics is always created as an ArrayList in the
                        // constructor.
                        intent.putStringArrayListExtra("imageUrl", (ArrayList) pics);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_discover_nine_grid_item, parent, false);
        // The view type is fixed at 0, matching the single type returned by getNormalItemViewType.
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        return new ViewHolder(loadMoreView, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView ivPic;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
