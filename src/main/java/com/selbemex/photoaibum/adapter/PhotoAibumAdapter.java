/*
 * Lists albums for selection. Each row, inflated from crafter_photoalbum_item or reused, shows the
 * album name with its picture count in brackets, and loads the cover image through the shared
 * image loader. A null album list counts as empty.
 */
package com.selbemex.photoaibum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.photoaibum.R;
import com.selbemex.photoaibum.entities.PhotoAibum;
import com.selbemex.photoaibum.utils.ImageLoadUtil;

import java.util.List;

/**
 * 相册列表：封面、相册名与图片数
 */
public class PhotoAibumAdapter extends BaseAdapter {
    private final List<PhotoAibum> aibumList;
    private final Context context;

    public PhotoAibumAdapter(List<PhotoAibum> aibumList, Context context) {
        this.aibumList = aibumList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return aibumList == null ? 0 : aibumList.size();
    }

    @Override
    public PhotoAibum getItem(int position) {
        return aibumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.crafter_photoalbum_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.photoalbum_item_image);
        TextView name = (TextView) convertView.findViewById(R.id.photoalbum_item_name);
        PhotoAibum aibum = getItem(position);
        // An album named Camera with count 42 shows "Camera(42)". The count is shown as stored,
        // not recomputed from the album's photo list.
        name.setText(aibum.getName() + "(" + aibum.getCount() + ")");
        String thumb = aibum.getThumbPath();
        // No image load starts when the album has no cover path.
        if (thumb != null) {
            ImageLoadUtil.getImageLoader(context).displayImage(thumb.startsWith("/") ? "file://" + thumb : thumb,
                    image, ImageLoadUtil.getLocalOptions());
        }
        return convertView;
    }
}
