/*
 * Fills a ranking list in which each row shows a 1-based rank badge, the avatar, the user name, a
 * VIP icon when daren is "1", a level badge for levels 1 to 10, and a score text. The score text
 * is suffixed according to the list type. The rank number comes from the row position alone, so
 * dataList must already be sorted in rank order. getView fills the holder's views through helper
 * methods, each of which writes a different set of views.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanRankPersonList;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

public class AdapterActRankPerson extends BaseAdapter {

    Context context;
    List<BeanRankPersonList> dataList = null;
    /**
     * Suffix chosen by type: index 0 adds "人气" (popularity) and index 1 adds "成长值" (growth value).
     */
    String[] end = {"人气", "成长值"};
    int type = 0;

    /**
     * type indexes the end array, so only 0 or 1 work; any other value throws
     * ArrayIndexOutOfBoundsException when a row is bound.
     */
    public AdapterActRankPerson(Context context, List<BeanRankPersonList> dataList, int type) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_rank_person_item, null);
            viewHolder = new ViewHolder();

            viewHolder.rank = convertView.findViewById(R.id.text_rank_person_item_num);

            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.img_my_avater);
            viewHolder.vip = convertView.findViewById(R.id.img_vip_icon);
            viewHolder.name = convertView.findViewById(R.id.text_rank_person_name);
            viewHolder.level = (ImageView) convertView.findViewById(R.id.img_rank_person_level);
            viewHolder.view = convertView.findViewById(R.id.text_rank_person_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BeanRankPersonList bean = dataList.get(position);

        initView(bean, viewHolder);
        // Recycled rows get their rank text and background set again here, so no badge from an
        // earlier position carries over.
        initRankNum(position, viewHolder);

        ImageLoadUtil.displayImageDef(context, bean.getAvatar(), viewHolder.avatar);
        // The level string is turned into an int by SGKTextUtil.parse before the badge is chosen.
        initLevel(SGKTextUtil.parse(bean.getLevel()), viewHolder);

        viewHolder.name.setText(bean.getUname());

        if (SgkUserInfoUtil.checkStringIsOne(bean.getDaren())) {
            viewHolder.vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vip.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void initView(BeanRankPersonList list, ViewHolder holder) {

        String v = end[type];

        // A score of "1200" with type 0 becomes "1200人气"; a null view value makes the StringBuffer
        // constructor throw NullPointerException.
        StringBuffer sb = new StringBuffer(list.getView()).append(v);
        holder.view.setText(sb.toString());

    }

    private void initLevel(int level, ViewHolder holder) {

        // Level 1 and any value outside 2 to 10 fall back to the level-1 badge.
        int resId = R.drawable.sgk_leve_lv1;

        switch (level) {
            case 2:
                resId = R.drawable.sgk_leve_lv2;
                break;
            case 3:
                resId = R.drawable.sgk_leve_lv3;
                break;
            case 4:
                resId = R.drawable.sgk_leve_lv4;
                break;
            case 5:
                resId = R.drawable.sgk_leve_lv5;
                break;
            case 6:
                resId = R.drawable.sgk_leve_lv6;
                break;
            case 7:
                resId = R.drawable.sgk_leve_lv7;
                break;
            case 8:
                resId = R.drawable.sgk_leve_lv8;
                break;
            case 9:
                resId = R.drawable.sgk_leve_lv9;
                break;
            case 10:
                resId = R.drawable.sgk_leve_lv10;
                break;
            default:
                break;
        }

        // Applied as a background, so the level image fills the whole view.
        holder.level.setBackgroundResource(resId);

    }

    private void initRankNum(int positon, ViewHolder holder) {
        // Positions count from 0, so the first row shows "1".
        holder.rank.setText(""+(positon+1));
        // The top three rows get gold, silver and copper backgrounds, and every row after them
        // gets the normal background.
        switch (positon) {
            case 0:
                holder.rank.setBackgroundResource(R.drawable.sgk_shape_rank_num_bg_gold);
                break;
            case 1:
                holder.rank.setBackgroundResource(R.drawable.sgk_shape_rank_num_bg_silver);
                break;
            case 2:
                holder.rank.setBackgroundResource(R.drawable.sgk_shape_rank_num_bg_copper);
                break;
            default:
                holder.rank.setBackgroundResource(R.drawable.sgk_shape_rank_num_bg_normal);
                break;

        }
    }

    class ViewHolder {
        ImageView avatar;
        ImageView vip;
        ImageView level;
        TextView name;
        TextView view;
        TextView rank;

    }
}
