/*
 * Shows the picked images followed by one trailing add cell. The item count is the image count
 * plus one, and getItemViewType marks every position past the last image as the add cell. Tapping
 * an image opens ImageEditorActivity with the whole list and that image's position; tapping the
 * add cell runs whatever listener setOnClickAdd registered. setData replaces the list and addData
 * appends to it.
 */
package com.selbemex.crafter.goodsReleased.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.explorer.ImageEditorActivity;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;

public class PublishImageAdapter extends RecyclerView.Adapter<PublishImageAdapter.ViewHolder> {
    /**
     * View type ids; getItemViewType and onCreateViewHolder only compare them with each other.
     */
    public static final int TYPE_IMAGE = 0x0a11;
    public static final int TYPE_ADD = 0x0a12;
    private Context context;
    private ArrayList<ImageInfo> imageList;
    private View.OnClickListener onClickAddListener;

    public PublishImageAdapter(Context context) {
        this.context = context;
        imageList = new ArrayList<>();
    }

    public void setData(ArrayList<ImageInfo> dataList) {
        // Keeps the caller's list as is; a null list still leaves the add cell, since the count
        // becomes 1.
        this.imageList = dataList;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ImageInfo> dataList) {
        int start = imageList.size();
        imageList.addAll(dataList);
        // Appended items go in before the add cell, which moves to the end.
        notifyItemRangeInserted(start, dataList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // For example with 3 images, positions 0 to 2 are images and position 3 is the add cell.
        if (imageList != null && position < imageList.size()) {
            return TYPE_IMAGE;
        } else {
            return TYPE_ADD;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (TYPE_IMAGE == viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_image, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_image_add, parent, false);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (TYPE_IMAGE == holder.getItemViewType()) {
            ImageInfo info = imageList.get(position);
            GlideUtils.loadImage(info.path, holder.mIvPublishImage);
            // The main-image label shows only on the image flagged isMain.
            holder.mTvPublishImageTag.setVisibility(info.isMain ? View.VISIBLE : View.GONE);

            // Stores the position on the view so the one shared click listener can tell which
            // image was tapped.
            holder.mIvPublishImage.setTag(R.id.iv_publish_image, position);
            holder.mIvPublishImage.setOnClickListener(mOnClickImageListener);
        } else {
            // Set on each bind, so a listener registered after the add cell was drawn takes effect
            // on its next bind.
            holder.mIvImageAdd.setOnClickListener(onClickAddListener);
        }
    }

    @Override
    public int getItemCount() {
        return imageList != null ? imageList.size() + 1 : 1;
    }

    private View.OnClickListener mOnClickImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag stored in onBindViewHolder at the last bind of this
            // view.
            int position = (int) v.getTag(R.id.iv_publish_image);
            ImageEditorActivity.launchActivity(context, imageList, position);
        }
    };

    public void setOnClickAdd(View.OnClickListener listener) {
        this.onClickAddListener = listener;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mIvPublishImage;
        private ImageView mIvImageAdd;
        private TextView mTvPublishImageTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each holder looks up all three views; binding reads only the ones for its view type.
            mIvPublishImage = itemView.findViewById(R.id.iv_publish_image);
            mTvPublishImageTag = itemView.findViewById(R.id.tv_publish_image_tag);
            mIvImageAdd = itemView.findViewById(R.id.iv_image_add);
        }
    }

}
