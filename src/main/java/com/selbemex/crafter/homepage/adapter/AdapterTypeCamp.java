/*
 * Lists training camps as fixed-size cards, each showing a teacher image and three text fields,
 * preceded by two narrow blank padding rows. The constructor prepends two BeanCommonLine
 * placeholders, so camp data starts at index 2, and getNormalItemViewType tells rows apart only by
 * whether the element is an HPCampBean. Tapping a card logs an analytics event when the camp URL
 * carries a group_id parameter, then opens the camp's topic page.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BeanCommonLine;
import com.selbemex.crafter.homepage.bean.HPCampBean;
import com.selbemex.crafter.sgk_shop.utils.CommonUtils;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description ：发现-训练营列表adapter
 */
public class AdapterTypeCamp extends BaseRecyclerViewAdapter<AdapterTypeCamp.ViewHolder> {
    private Context context;
    private List<Object> dataList;

    /**
     * These values are also passed as literals 0 and 1 to the ViewHolder constructors below, so
     * they must stay equal to those literals.
     */
    private final int TYPE_ITEM = 0;//item条目
    private final int PADDING = 1;//空白padding的条目


    /**
     * topicBeanList must not be null, since addAll reads it directly; an empty list leaves only
     * the two padding rows.
     */
    public AdapterTypeCamp(Context context, List<HPCampBean> topicBeanList) {
        super(context, false);
        this.context = context;
        this.dataList = new ArrayList<>();
        //首位空廊
        this.dataList.add(new BeanCommonLine());
        this.dataList.add(new BeanCommonLine());
        this.dataList.addAll(topicBeanList);
    }


    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (dataList.get(position) instanceof HPCampBean) {
            return TYPE_ITEM;
        } else {
            return PADDING;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            final HPCampBean camp = (HPCampBean) dataList.get(position);
            if (camp != null) {
                String imgUrl = OssImgUrlParam.magicUrl(context, camp.teacher_pic, 23);
                ImageLoadUtil.displayImageDef(context, imgUrl, holder.ivCampPic);
                holder.tvCampName.setText(camp.group_name);
                holder.tvCampSubtitle.setText(camp.subtitle);
                holder.tvCampDescription.setText(camp.teacher_des);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击事件统计
                        String url = camp.topic_url;
                        // The event is sent only when the URL is non-empty and has a group_id
                        // query value. The page is opened either way.
                        if (camp != null && !StringUtil.isEmpty(url)) {
                            Object groupId = CommonUtils.urlSplit(url).get("group_id");
                            if (groupId != null) {
                                String groupIDStr = groupId.toString();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("group_id", groupIDStr);
                                MobclickAgentUtil.onEvent(context, "sgk_find_training_camp", map);
                            }
                        }
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, camp.topic_url);
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            //正常条目
            View view = View.inflate(context, R.layout.adapter_discovery_camp_item, null);
            ViewHolder viewHolder = new ViewHolder(view, 0);
            viewHolder.ivCampPic = (ImageView) view.findViewById(R.id.iv_camp_pic);
            viewHolder.tvCampName = (TextView) view.findViewById(R.id.tv_camp_name);
            viewHolder.tvCampSubtitle = (TextView) view.findViewById(R.id.tv_camp_subtitle);
            viewHolder.tvCampDescription = (TextView) view.findViewById(R.id.tv_camp_description);
            int screenWidth = DeviceUtil.getScreenWidth(context);
            // Cards are 80% of the screen wide and 28% tall; e.g. on a 1080px screen that is 864 ×
            // 302px after truncation.
            view.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.8f), (int)(screenWidth * 0.28f)));
            return viewHolder;
        } else {
            //空白padding
            LinearLayout linearLayout = new LinearLayout(context);
            ViewHolder viewHolder = new ViewHolder(linearLayout, 1);
            // Each padding row is 10dp wide, with a height of 128 taken as raw pixels rather than
            // dp.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 10), 128));
            return viewHolder;
        }
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView ivCampPic;//老师头像
        TextView tvCampName;//训练营名称
        TextView tvCampSubtitle;//训练营副标题
        TextView tvCampDescription;//训练营简介

        public ViewHolder(View view, int itemType) {
            super(view, itemType);
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        return new ViewHolder(view, loadMoreType);
    }
}
