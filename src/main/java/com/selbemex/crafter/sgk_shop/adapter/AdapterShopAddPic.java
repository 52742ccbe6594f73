/*
 * Feeds tiles for a list of local picture paths in which the special ADD_PIC entry becomes an
 * add-picture tile. The caller's list is held by reference, so the caller changes it and then
 * notifies the adapter, and at most picNum entries are shown. Taps on the add tile, a picture or
 * its delete icon go to the ShopAddPicCallBack with the bound position, leaving list changes to
 * the callback's owner. Tiles are sized once from the screen width so every cell is the same
 * square.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.interfaces.ShopAddPicCallBack;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterShopAddPic extends BaseRecyclerViewAdapter<AdapterShopAddPic.ViewHolder> {
    private List<String> dataList;
    private Context context;
    /**
     * Marker stored in the list in place of a path; a row holding it shows the empty tile and plus
     * icon instead of a picture.
     */
    public static final String ADD_PIC = "ADD_PIC";
    /**
     * Side of each square tile in pixels: screen width minus 60dp, split three ways; e.g. a 1080px
     * screen where 60dp is 180px gives (1080 - 180) / 3 = 300px.
     */
    private int width;
    private ShopAddPicCallBack publishCB;
    /**
     * Upper limit on rows shown, however long the list is.
     */
    private int picNum;

    public AdapterShopAddPic(Context context, boolean canLoadMore, List<String> picList, int picNum, ShopAddPicCallBack publishCB) {
        super(context, canLoadMore);
        this.context = context;
        this.dataList = picList;
        this.publishCB = publishCB;
        this.picNum = picNum;

        // 获取图片View的宽度，使它们保持大小一致
        width = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 60.0F)) / 3;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        // A null list yields zero rows; otherwise the smaller of list size and picNum, e.g. 10
        // entries with picNum 9 gives 9, so entries past picNum are never bound.
        int count = dataList == null ? 0 : dataList.size() > (picNum) ? picNum : dataList.size();
        return count;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // Sizes are reapplied on every bind so recycled holders stay square.
        holder.rivPic.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        holder.ivEmpty.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        // equals is called on the constant, so a null entry falls into the picture branch instead
        // of throwing here.
        if (ADD_PIC.equals(dataList.get(position))) {
            holder.ivEmpty.setVisibility(View.VISIBLE);
            holder.ivPlus.setVisibility(View.VISIBLE);
            holder.rivPic.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
            // In this state only the empty tile takes taps, since the picture view is hidden.
            holder.ivEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publishCB.onClickAddPic();
                }
            });
        } else {
            holder.ivEmpty.setVisibility(View.GONE);
            holder.ivPlus.setVisibility(View.GONE);
            holder.rivPic.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.rivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the row is bound; after entries are added or
                    // removed the adapter must be notified so callbacks receive current indexes.
                    publishCB.onClickPic(position);
                }
            });
            ImageLoadUtil.displayImageTag(context, "file:///" + dataList.get(position), holder.rivPic, ImageLoadUtil.getDefaultOptions());
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publishCB.onDeletePic(position);
                }
            });
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so tile sizes come from the layout params set while binding.
        View view = View.inflate(context, R.layout.adapter_shop_add_pic, null);
        // View type is always 0, matching getNormalItemViewType.
        ViewHolder vh = new ViewHolder(view, 0);
        vh.rivPic = (RoundedImageView) view.findViewById(R.id.riv_pic);
        vh.ivPlus = (ImageView) view.findViewById(R.id.iv_add_plus);
        vh.ivEmpty = (ImageView) view.findViewById(R.id.iv_empty_pic);
        vh.ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        return vh;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int loadMoreType) {
        return new ViewHolder(itemView, loadMoreType);
    }

    /**
     * Its fields are filled by onBaseCreateViewHolder, not by this constructor.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private RoundedImageView rivPic;
        private ImageView ivPlus;
        private ImageView ivEmpty;
        private ImageView ivDelete;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

    }

}
