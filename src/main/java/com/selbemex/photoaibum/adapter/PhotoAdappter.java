/*
 * Serves the PhotoItem list of one PhotoAibum to a grid as PhotoGridItem cells. The constructor
 * can reset each photo's selected flag from a list of earlier choices. getView then copies that
 * flag into the cell, and, when enabled, the photo's selection number, before loading the
 * thumbnail. The selection state lives on the PhotoItem objects themselves, so it survives cell
 * recycling.
 */
package com.selbemex.photoaibum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selbemex.photoaibum.PhotoGridItem;
import com.selbemex.photoaibum.entities.PhotoAibum;
import com.selbemex.photoaibum.entities.PhotoItem;
import com.selbemex.photoaibum.utils.ImageLoadUtil;

import java.util.List;

/**
 * 一个相册里的图片格子；每个格子以位置为 tag，供点击时找回
 */
public class PhotoAdappter extends BaseAdapter {
    private final Context context;
    private final PhotoAibum aibum;
    private final boolean showChooseIndex;

    /**
     * @param selected 之前已选中的图片，为 null 时沿用图片自身的选中状态
     */
    public PhotoAdappter(Context context, PhotoAibum aibum, List<PhotoItem> selected, boolean showChooseIndex) {
        this.context = context;
        this.aibum = aibum;
        this.showChooseIndex = showChooseIndex;
        if (selected != null) {
            for (PhotoItem item : aibum.getThumbList()) {
                // Matching uses List.contains, so it relies on PhotoItem.equals. Photos that are
                // not in the list are unselected.
                item.setSelect(selected.contains(item));
            }
        }
    }

    @Override
    public int getCount() {
        return aibum.getThumbList().size();
    }

    @Override
    public PhotoItem getItem(int position) {
        return aibum.getThumbList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridItem item = convertView instanceof PhotoGridItem ? (PhotoGridItem) convertView
                : new PhotoGridItem(context, showChooseIndex);
        PhotoItem photo = getItem(position);
        item.setTag(Integer.valueOf(position));
        // The number is set only when the adapter was built with showChooseIndex and the photo has
        // a selectedIndex.
        if (showChooseIndex && photo.selectedIndex != null) {
            item.setCheckedIndex(photo.selectedIndex);
        }
        item.setChecked(photo.isSelect());
        // Uses the thumbnail path when there is one, and the full image path otherwise.
        String uri = photo.getThumbPath() != null ? photo.getThumbPath() : photo.getPath();
        ImageLoadUtil.getImageLoader(context).displayImage(uri.startsWith("/") ? "file://" + uri : uri,
                item.mImageView, ImageLoadUtil.getLocalOptions());
        return item;
    }
}
