/*
 * Shows a two-level list of categories: each group row is a category icon, and its child rows lay
 * out the category's sub-items three per row as square tiles. The adapter keeps the caller's
 * `cate` list by reference and reads it again on every bind. Tapping a group icon toggles that
 * group. Tapping a tile fills the shared `stallList` with the group's stall entries, then opens
 * `AdvancementContent` with that list, the tile's name and its classify id.
 */
package cn.zenneno.handcraftacademy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.handcraftacademy.R;
import cn.zenneno.handcraftacademy.activity.AdvancementContent;
import cn.zenneno.handcraftacademy.model.bean.DataBean;
import cn.zenneno.handcraftacademy.model.bean.SonBean;
import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterClassification extends BaseExpandableListAdapter {

    /**
     * Holds the caller's list, not a copy. Changes to it only show after `notifyBoundTag` or
     * `notifyDataSetChanged`.
     */
    private List<DataBean> cate;
    private Context context;
    /**
     * Kept so the group-icon click handler can expand or collapse its own group.
     */
    private ExpandableListView elv_classification;
    private LayoutInflater inflater;
    /**
     * Side length in pixels of each square tile. For example, on a 1080 px wide screen at density
     * 3, 24 dp is 72 px, so the side is (1080 - 72) / 3 = 336 px.
     */
    private int child_wh;
    /**
     * 4 dp converted to pixels, used as the top and side spacing around tiles.
     */
    private int margin;
    /**
     * One list shared by all tile clicks. Each click clears it and refills it just before the list
     * is put into the Intent.
     */
    private ArrayList<String> stallList;

    public AdapterClassification(Context context, ExpandableListView elv_classification, List<DataBean> cate) {
        this.cate = cate;
        this.context = context;

        this.elv_classification = elv_classification;

        // Sizes are worked out once here, so every `ChildViewHolder` gets the same tile
        // dimensions.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        child_wh = (int) ((DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 24)) / 3.0F);
        margin = DensityUtil.dip2px(context, 4);

        stallList = new ArrayList<>();

    }


    @Override
    public int getGroupCount() {
        return cate.size();
    }

    // Each child row holds up to three items
    @Override
    public int getChildrenCount(int groupPosition) {
        return cate.get(groupPosition).getSon() == null ? 0 : (int) Math.ceil(cate.get(groupPosition).getSon().size() / 3.0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cate.get(groupPosition);
    }

    /**
     * Indexes the son list by `childPosition` directly. It does not multiply by three as
     * `getChildView` does.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cate.get(groupPosition).getSon().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A recycled `convertView` reuses its `ParentViewHolder` from the tag. For that reason, every
     * visibility below is set explicitly in both branches.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_elc_classification_p, parent, false);
            viewHolder = new ParentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ParentViewHolder) convertView.getTag();
        }

        DataBean expandableListItem = cate.get(groupPosition);

        // The group icon URL is passed through `magicUrl` with 20, while tiles use 23, before
        // Glide loads it into the image view.
        String sizeUrl = OssImgUrlParam.magicUrl(context, expandableListItem.getIcon(), 20);
        GlideUtils.loadImage(context, sizeUrl, viewHolder.classification);

        // `isExpanded` is captured when the row is bound, so a tap expands a collapsed group and
        // collapses an expanded one. The expand call is made without animation.
        viewHolder.classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpanded)
                    elv_classification.expandGroup(groupPosition, false);
                else
                    elv_classification.collapseGroup(groupPosition);
            }
        });

        // An expanded group hides its bottom line and shows the expanded marker. A collapsed group
        // does the reverse.
        if (isExpanded) {
            viewHolder.view_bound_bottom.setVisibility(View.GONE);
            viewHolder.iv_icon_expanded_tag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_bound_bottom.setVisibility(View.VISIBLE);
            viewHolder.iv_icon_expanded_tag.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_elc_classification_c, parent, false);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        List<SonBean> son = cate.get(groupPosition).getSon();

        // A null entry leaves this tile as it was bound before, including any listener from a
        // recycled view.
        final SonBean advancement1 = son.get(childPosition * 3);
        if (advancement1 != null) {
            viewHolder.advancement1.setVisibility(View.VISIBLE);
            viewHolder.tv_name_1.setText(advancement1.getName());
            String sizeUrl = OssImgUrlParam.magicUrl(context, advancement1.getIcon(), 23);
            GlideUtils.loadImage(context, sizeUrl, viewHolder.advancement1);
            viewHolder.advancement1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stall list is read from the group at click time, not at bind time.
                    stallList.clear();
                    stallList.addAll(cate.get(groupPosition).getStall());

                    Intent intent = new Intent(context, AdvancementContent.class);
                    intent.putExtra("top_title", advancement1.getName());
                    // `ArrayList<String>` is `Serializable`, which is what lets it travel as an
                    // Intent extra.
                    intent.putExtra("titles", stallList);
                    intent.putExtra("classify_id", advancement1.getClassify_id());
                    // This flag lets `startActivity` work even when `context` is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        // The second tile exists when index `3*childPosition + 1` is in range. With 7 sons, row 2
        // checks 7 < 7, which is false, so the tile is hidden.
        if (childPosition * 3 + 1 < cate.get(groupPosition).getSon().size()) {
            final SonBean advancement2 = cate.get(groupPosition).getSon().get(childPosition * 3 + 1);
            if (advancement2 != null) {
                viewHolder.ll_advancement2.setVisibility(View.VISIBLE);
                viewHolder.tv_name_2.setText(advancement2.getName());
                String sizeUrl = OssImgUrlParam.magicUrl(context, advancement2.getIcon(), 23);
                GlideUtils.loadImage(context, sizeUrl, viewHolder.advancement2);
                viewHolder.advancement2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stallList.clear();
                        stallList.addAll(cate.get(groupPosition).getStall());

                        Intent intent = new Intent(context, AdvancementContent.class);
                        intent.putExtra("top_title", advancement2.getName());
                        intent.putExtra("titles", stallList);
                        intent.putExtra("classify_id", advancement2.getClassify_id());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            viewHolder.ll_advancement2.setVisibility(View.GONE);
        }

        // This is the same as checking `3*childPosition + 2 < size`. With 8 sons, row 2 checks 7 <
        // 7, which is false, so the third tile is hidden. With 9 sons it checks 7 < 8, which is
        // true.
        if (childPosition * 3 + 1 < cate.get(groupPosition).getSon().size() - 1) {
            final SonBean advancement3 = cate.get(groupPosition).getSon().get(childPosition * 3 + 2);
            if (advancement3 != null) {
                viewHolder.ll_advancement3.setVisibility(View.VISIBLE);
                viewHolder.tv_name_3.setText(advancement3.getName());
                String sizeUrl = OssImgUrlParam.magicUrl(context, advancement3.getIcon(), 23);
                GlideUtils.loadImage(context, sizeUrl, viewHolder.advancement3);
                viewHolder.advancement3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stallList.clear();
                        stallList.addAll(cate.get(groupPosition).getStall());

                        Intent intent = new Intent(context, AdvancementContent.class);
                        intent.putExtra("top_title", advancement3.getName());
                        intent.putExtra("titles", stallList);
                        intent.putExtra("classify_id", advancement3.getClassify_id());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            viewHolder.ll_advancement3.setVisibility(View.GONE);
        }

        // Boundary lines frame the group's tile block. With several rows, only the first row shows
        // the top line, only the last row shows the bottom line, and middle rows show neither. A
        // single row shows both.
        if (getChildrenCount(groupPosition) > 1) {
            if (childPosition == 0) {
                viewHolder.view_bound_top.setVisibility(View.VISIBLE);
                viewHolder.view_bound_bottom.setVisibility(View.GONE);
            } else if (childPosition == getChildrenCount(groupPosition) - 1) {
                viewHolder.view_bound_top.setVisibility(View.GONE);
                viewHolder.view_bound_bottom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_bound_top.setVisibility(View.GONE);
                viewHolder.view_bound_bottom.setVisibility(View.GONE);
            }
        } else {
            viewHolder.view_bound_top.setVisibility(View.VISIBLE);
            viewHolder.view_bound_bottom.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views so recycled rows skip `findViewById`.
     */
    private class ParentViewHolder {
        private ImageView iv_icon_expanded_tag;
        private ImageView classification;
        private View view_bound_bottom;

        private ParentViewHolder(View view) {
            iv_icon_expanded_tag = view.findViewById(R.id.iv_icon_expanded_tag);
            classification = view.findViewById(R.id.iv_classification);
            view_bound_bottom = view.findViewById(R.id.view_bound_bottom);
        }

    }

    /**
     * Caches one child row's three tiles. The constructor also fixes their size and margins, which
     * is why it reads the adapter's `child_wh` and `margin`.
     */
    private class ChildViewHolder {
        private ImageView advancement1;
        private TextView tv_name_1;
        private LinearLayout ll_advancement1;

        private ImageView advancement2;
        private TextView tv_name_2;
        private LinearLayout ll_advancement2;

        private ImageView advancement3;
        private TextView tv_name_3;
        private LinearLayout ll_advancement3;

        private GridView gv_child;
        private View view_bound_top;
        private View view_bound_bottom;


        private ChildViewHolder(View view) {
            advancement1 = view.findViewById(R.id.iv_advancement1);
            advancement2 = view.findViewById(R.id.iv_advancement2);
            advancement3 = view.findViewById(R.id.iv_advancement3);
            tv_name_1 = view.findViewById(R.id.tv_name_1);
            tv_name_2 = view.findViewById(R.id.tv_name_2);
            tv_name_3 = view.findViewById(R.id.tv_name_3);

            ll_advancement1 = view.findViewById(R.id.ll_advancement1);
            ll_advancement2 = view.findViewById(R.id.ll_advancement2);
            ll_advancement3 = view.findViewById(R.id.ll_advancement3);

            view_bound_top = view.findViewById(R.id.view_bound_top);
            view_bound_bottom = view.findViewById(R.id.view_bound_bottom);


            // The first and third tiles get only a top margin. They share one `LayoutParams`
            // instance, with equal size and margins.
            LinearLayout.LayoutParams wh1 = new LinearLayout.LayoutParams(child_wh, child_wh);
            wh1.setMargins(0, margin, 0, 0);
            ll_advancement1.setLayoutParams(wh1);
            ll_advancement3.setLayoutParams(wh1);

            LinearLayout.LayoutParams wh2 = new LinearLayout.LayoutParams(child_wh, child_wh);
            // The middle tile adds `margin` on both sides, which spaces it from its neighbours.
            wh2.setMargins(margin, margin, margin, 0);
            ll_advancement2.setLayoutParams(wh2);


        }


    }

    /**
     * Rebinds every visible row. That redraws the boundary lines and expanded markers, and picks
     * up any changes made to `cate`.
     */
    public void notifyBoundTag() {
        this.notifyDataSetChanged();
    }
}
