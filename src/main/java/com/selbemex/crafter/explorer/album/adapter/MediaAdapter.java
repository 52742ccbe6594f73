package com.selbemex.crafter.explorer.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.selbemex.crafter.explorer.album.view.MediaItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：点击图片预览（监听者从 tag 取图片），点击右上角选中/取消
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    public interface OnMediaCheckedListener {
        void onChecked(View v, BaseMedia media);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final MediaItemLayout layout;

        ViewHolder(MediaItemLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }

    private final Context context;
    private final List<BaseMedia> medias = new ArrayList<>();
    private List<BaseMedia> selectedMedias = new ArrayList<>();
    private OnMediaCheckedListener onCheckedListener;
    private View.OnClickListener onMediaClickListener;

    public MediaAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedMedias(List<BaseMedia> selected) {
        selectedMedias = selected == null ? new ArrayList<BaseMedia>() : selected;
    }

    public List<BaseMedia> getSelectedMedias() {
        return selectedMedias;
    }

    public List<BaseMedia> getAllMedias() {
        return medias;
    }

    public void addAllData(List<BaseMedia> data) {
        int start = medias.size();
        medias.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        int size = medias.size();
        medias.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void setOnCheckedListener(OnMediaCheckedListener listener) {
        onCheckedListener = listener;
    }

    public void setOnMediaClickListener(View.OnClickListener listener) {
        onMediaClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MediaItemLayout layout = new MediaItemLayout(context);
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4
                : context.getResources().getDisplayMetrics().widthPixels / 4;
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BaseMedia media = medias.get(position);
        holder.layout.setTag(media);
        if (media instanceof ImageMedia) {
            holder.layout.setImageMedia((ImageMedia) media, context.getResources().getDisplayMetrics().widthPixels / 4);
        }
        holder.layout.setOnClickListener(onMediaClickListener);
        holder.layout.getCheckView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedListener != null) onCheckedListener.onChecked(holder.layout, media);
            }
        });
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }
}
