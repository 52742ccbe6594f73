/*
 * Lists related courses, each showing a cover picture, name, valid-until date, price and sign-up
 * count. Tapping a row opens that course's web page. The adapter works on its own copy of the
 * caller's list and has no method to change it afterwards. It is also the click listener for every
 * row: binding stores the group in the row's tag, and onClick reads it back to build the Intent
 * for ActivityTopicDetailH5.
 */
package com.selbemex.crafter.live.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 相关课程适配器
 */
public class AdapterRelatedCourse extends RecyclerView.Adapter<AdapterRelatedCourse.ViewHolder> implements View.OnClickListener {

    private final List<LiveCourseBean.Group> dataList;
    private final Activity activity;
    /**
     * Shared by all rows. The margins set on it are raw pixels, not dp.
     */
    private final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public AdapterRelatedCourse(Activity activity, List<LiveCourseBean.Group> dataList) {
        this.activity = activity;
        this.dataList = new ArrayList<>();
        this.dataList.addAll(dataList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.live_detail_list_item, parent, false);
        // Raw pixel margins of 30 left and right and 10 top and bottom, so the on-screen spacing
        // changes with screen density.
        params.setMargins(30, 10, 30, 10);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guard for an empty list. getItemCount is then 0, so binding is not expected.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        LiveCourseBean.Group group = dataList.get(position);
        GlideUtils.loadImageBgGrey(activity, WebpImageUrlUtils.magicUrl(activity, group.getHead_pic(), 13), holder.pic_box);
        holder.title_text.setText(group.getGroup_name());
        holder.playtime_text.setText("有效期至 " + group.getEnd_time());
        holder.price_text.setText("¥" + group.getGroup_price());
        holder.count_text.setText(group.getUser_count() + "人报名");
        // The bottom divider is hidden only on the last row; with 5 groups, only position 4 hides
        // it. The else branch is needed because holders are recycled, and a holder that once
        // showed the last row would otherwise keep its divider hidden.
        if (position == dataList.size() - 1) {
            holder.line_bottom.setVisibility(View.GONE);
        } else {
            holder.line_bottom.setVisibility(View.VISIBLE);
        }
        holder.view.setTag(group);
        holder.view.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View view) {
        // Reads the group that onBindViewHolder stored in the tag. Its topic URL becomes the url
        // extra for the detail screen.
        LiveCourseBean.Group group = (LiveCourseBean.Group) view.getTag();
        Log.i("ROCK", "onClick: >>> ID:" + group.getTopic_id());
        Intent intent = new Intent(activity, ActivityTopicDetailH5.class);
        intent.putExtra("url", group.getTopic_url());
        ActivityHandover.startActivity(activity, intent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        RoundedImageView pic_box;
        TextView title_text;
        TextView playtime_text;
        TextView price_text;
        TextView count_text;
        LinearLayout line_bottom;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            pic_box = view.findViewById(R.id.pic_box);
            title_text = view.findViewById(R.id.title_text);
            playtime_text = view.findViewById(R.id.playtime_text);
            price_text = view.findViewById(R.id.price_text);
            count_text = view.findViewById(R.id.count_text);
            line_bottom = view.findViewById(R.id.line_bottom);
        }
    }
}
