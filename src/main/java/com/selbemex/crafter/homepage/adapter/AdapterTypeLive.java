/*
 * Feeds a horizontal list of live-stream cards from live beans, followed by a single trailing
 * placeholder and none at the start. Card creation sizes the inflated layout from the screen
 * width. Binding loads the cover, picks the date line from the bean's state code and shows the
 * viewer count only when it is non-zero. It also sets the title, the streamer name and a tap that
 * opens the live details for the bean's id.
 */
package com.selbemex.crafter.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BeanCommonLine;
import com.selbemex.crafter.homepage.bean.HPLiveBean;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：发现页面直播的adapter
 */
public class AdapterTypeLive extends BaseRecyclerViewAdapter<AdapterTypeLive.ViewHolder> {

    private List<Object> dataList;
    private Context context;
    private final int TYPE_ITEM = 0;
    private final int PADDING = 1;


    /**
     * Unlike the other adapters here, only one placeholder is appended, so n beans give n + 1
     * entries. A null list makes addAll throw.
     */
    public AdapterTypeLive(Context context, List<HPLiveBean> dataList) {
        super(context, false);
        this.context = context;
        // 末尾加一个占位item
        this.dataList = new ArrayList<>();
        this.dataList.addAll(dataList);
        this.dataList.add(new BeanCommonLine());
    }

    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (dataList.get(position) instanceof HPLiveBean) {
            return TYPE_ITEM;
        }
        return PADDING;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View footerView, int viewType) {
        return new ViewHolder(footerView, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TYPE_ITEM) {
            View tab = View.inflate(context, R.layout.adapter_discovery_live_item, null);
            viewHolder = new ViewHolder(tab, TYPE_ITEM);
            viewHolder.ivLivePic = tab.findViewById(R.id.iv_live_pic);
            viewHolder.tvWatchNum = tab.findViewById(R.id.tv_watch_num);
            viewHolder.tvLiveTitle = tab.findViewById(R.id.tv_live_title);
            viewHolder.tvLiveDate = tab.findViewById(R.id.tv_live_date);
            viewHolder.tvLiver = tab.findViewById(R.id.tv_liver);
            // At 1000 px screen width a card is 406 by 533 px.
            int screenWidth = DeviceUtil.getScreenWidth(context);
            int itemWidth = (int) (screenWidth * 0.40666667f);
            int itemHeight = (int) (screenWidth * 0.5333333f);
            tab.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        } else {
            LinearLayout tab = new LinearLayout(context);
            viewHolder = new ViewHolder(tab, viewType);
            // The trailing spacer is 10 dp wide, double the 5 dp spacers of the other adapters,
            // and 128 px tall.
            tab.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 10), 128));
        }
        return viewHolder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            HPLiveBean bean = (HPLiveBean) dataList.get(position);
            if (bean != null) {
                // The cover goes through magicUrl with 21, unlike the 22 the other adapters pass.
                String url = OssImgUrlParam.magicUrl(context, bean.getCover(), 21);
                ImageLoadUtil.displayImageDef(context, url,holder.ivLivePic);
                // The state string selects the date text. "20" shows the formatted start time,
                // "30" shows the in-progress label in red, and "40" shows the replay label. Any
                // other value leaves the view's current text unchanged.
                if ("20".equals(bean.getState())) {
                    // start_time is parsed to a long and multiplied by 1000 because
                    // DateFormat.format expects epoch milliseconds, so the bean value is read as
                    // seconds. It is rendered as month.day hour:minute.
                    String date = (String) DateFormat.format("MM.dd HH:mm", MathUtil.getLong(bean.getStart_time()) * 1000);
                    holder.tvLiveDate.setText("直播时间:" + date);
                } else if ("30".equals(bean.getState())) {
                    holder.tvLiveDate.setText("直播中");
                    holder.tvLiveDate.setTextColor(Color.parseColor("#ee554d"));
                } else if ("40".equals(bean.getState())) {
                    holder.tvLiveDate.setText("看回放");
                }

                // The count badge is hidden when buy_num is null, empty or exactly "0". Any other
                // string, such as "12", is shown as "12人".
                if (!TextUtils.isEmpty(bean.getBuy_num()) && !"0".equals(bean.getBuy_num())) {
                    holder.tvWatchNum.setText(bean.getBuy_num() + "人");
                    holder.tvWatchNum.setVisibility(View.VISIBLE);
                } else {
                    holder.tvWatchNum.setVisibility(View.GONE);
                }

                holder.tvLiveTitle.setText(bean.getTitle());
                holder.tvLiver.setText("直播人: "+bean.getUname());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // goToLiveDetails takes the plain context, so this click needs no Activity
                        // cast.
                        GoToOtherActivity.goToLiveDetails(context,bean.getId());
                    }
                });
            }
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView ivLivePic;
        TextView tvWatchNum;
        TextView tvLiveTitle;
        TextView tvLiveDate;
        TextView tvLiver;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
