/*
 * Grid adapter for the course list: each cell shows a cover, author avatar and name, a VIP badge,
 * a type-and-subject line, deadline, price and praise count. Cells are recycled through a
 * ViewHolder kept in the view's tag. The cover height is fixed once from the screen width, and
 * tapping the avatar opens that author's home page.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumListItem;
import com.selbemex.crafter.utils.DeviceUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;

/**
 * 课程列表Grid适配类
 *
 */
public class AdapterCurriculumList extends BaseAdapter {



    private Context mContext;
    private ArrayList<BeanCurriculumListItem> curriculumList;
    private LayoutInflater layoutInflater;
    private int coverHeight;// 封面高度

    public AdapterCurriculumList(Context context, ArrayList<BeanCurriculumListItem> curriculumList) {

        this.mContext = context;
        this.curriculumList = curriculumList;
        this.layoutInflater = LayoutInflater.from(context);
        coverHeight = getCoverHeight(context);
    }

    /**
     * Cover height is 45% of screen width, truncated: a 1080-pixel-wide screen gives 486.
     */
    private int getCoverHeight(Context context) {
        int itemCoverH = 0;
        int screenWidth = DeviceUtil.getScrrenWidth(context);
        itemCoverH = (int) (0.45f * screenWidth);// 封面图高
        return itemCoverH;
    }

    public int getCount() {
        return curriculumList == null ? 0 : curriculumList.size();
    }

    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {

        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new cell is inflated only when there is no convertView; otherwise the holder comes
        // back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.sgk_layout_curriculumslist_item, null);
            viewHolder.iv_cover = (ImageView) view.findViewById(R.id.iv_curriculum_cover);
            viewHolder.tv_breif = (TextView) view.findViewById(R.id.tv_curriculum_breif);
            viewHolder.tv_pirce = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_parise_value = (TextView) view.findViewById(R.id.tv_parise_value);
            viewHolder.tv_expirationdate = (TextView) view.findViewById(R.id.tv_expirationdate);
            viewHolder.tv_author = (TextView) view.findViewById(R.id.tv_curriculum_author);
            viewHolder.img_vip = (ImageView) view.findViewById(R.id.img_vip);
            viewHolder.iv_facePic = (ImageView) view.findViewById(R.id.img_avater);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // The old avatar listener is cleared on reuse, so a recycled cell whose item is null
            // gets no click action.
            viewHolder.iv_facePic.setOnClickListener(null);
        }

        // Every cell's cover gets the same fixed height, so covers line up across the grid
        // whatever their image size.
        viewHolder.iv_cover.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, coverHeight));
        final BeanCurriculumListItem beanCurriculumListItem = curriculumList.get(position);
        // A null item leaves the cell's views unchanged and, for a recycled cell, still showing
        // the earlier item's content.
        if (beanCurriculumListItem != null) {
            ImageLoadUtil.displayAvatar(mContext, beanCurriculumListItem.getFace_pic(), viewHolder.iv_facePic);
            ImageLoadUtil.displayImageDef(mContext, beanCurriculumListItem.getHost_pic(), viewHolder.iv_cover);
            viewHolder.tv_author.setText(beanCurriculumListItem.getUname());
            // The badge is INVISIBLE rather than GONE when is_daren is not "1", so it keeps its
            // space and rows keep the same layout.
            viewHolder.img_vip.setVisibility("1".equals(beanCurriculumListItem.getIs_daren()) ? View.VISIBLE : View.INVISIBLE);
            viewHolder.tv_breif.setText(getCurriculumBreif(beanCurriculumListItem));
            viewHolder.tv_expirationdate.setText("报名截止日期：" + beanCurriculumListItem.getDeadline());
            viewHolder.tv_pirce.setText("￥" + beanCurriculumListItem.getPrice());
            viewHolder.tv_parise_value.setText(beanCurriculumListItem.getPraise());

            viewHolder.iv_facePic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    GoToOtherActivity.goToUserHome((Activity) mContext, beanCurriculumListItem.getUid());
                }
            });
        }
        return view;
    }

    /**
     * Builds "<type> | <subject>", choosing the online string when type is "1" and the offline
     * string for any other value, including null.
     */
    private String getCurriculumBreif(BeanCurriculumListItem beanCurriculumListItem) {
        StringBuilder sb = new StringBuilder();
        String type = beanCurriculumListItem.getType();
        boolean isOnline = "1".equals(type);
        sb.append(isOnline ? mContext.getString(R.string.sgk_curriculumapply_type_online) : mContext.getString(R.string.sgk_curriculumapply_type_offline)).append(" | ").append(beanCurriculumListItem.getSubject());
        return sb.toString();
    }


    /*** 视图缓存 */
    static class ViewHolder {

        ImageView iv_cover, iv_facePic, img_vip;
        TextView tv_pirce, tv_parise_value, tv_expirationdate, tv_author, tv_breif;
    }

    /**
     * Replaces the list and redraws.
     */
    public void notifyDataSetChanged(ArrayList<BeanCurriculumListItem> curriculumList) {
        this.curriculumList = curriculumList;
        this.notifyDataSetChanged();
    }
}
