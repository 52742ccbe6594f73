/*
 * List adapter that shows lesson titles as rows, each with a 1-based number in front. The list can
 * be swapped through notifyDataSetChanged(List), and a null list shows zero rows. Rows reuse
 * recycled views through a ViewHolder kept in the view's tag.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbemex.crafter.R;

import java.util.List;

/**
 * 课程详情目录适配类：每行一个课时，前面是从 1 起的序号
 */
public class AdapterCurriculumDetailDirectory extends BaseAdapter {

    private Context context;
    private List<String> directories;

    public AdapterCurriculumDetailDirectory(Context context, List<String> directories) {
        this.context = context;
        this.directories = directories;
    }

    /**
     * Keeps the given list reference without copying it and then redraws. Passing null empties the
     * list view.
     */
    public void notifyDataSetChanged(List<String> directories) {
        this.directories = directories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return directories == null ? 0 : directories.size();
    }

    @Override
    public Object getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the cached child views in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tv_index, tv_title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_curriculum_detail_directory_item, parent, false);
            holder = new ViewHolder();
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_directory_index);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_directory_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 shows 1 and position 4 shows 5.
        holder.tv_index.setText(String.valueOf(position + 1));
        holder.tv_title.setText(directories.get(position));
        return convertView;
    }
}
