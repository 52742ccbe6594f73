/*
 * Builds the tag picker list: an optional first row showing the chosen tags, followed by groups of
 * recommended tags, each row drawn as a flow layout of tag chips. mixedData holds both kinds of
 * row, and getNormalItemViewType tells them apart by class. Tapping a recommended chip runs
 * setTagSelectData, which adds the tag to itemList without duplicates and up to selectTagNum;
 * tapping a chosen chip runs deleteTag. Both rebuild the first row from the one shared
 * BeanGoodsReleasedTagSelect, redraw the list and pass itemList to the listener. isSelectTag
 * records whether mixedData currently starts with that chosen row.
 */
package com.selbemex.crafter.goodsReleased.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagNormal;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagSelect;
import com.selbemex.crafter.goodsReleased.interf.GoodsReleasedTagListener;
import com.selbemex.crafter.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商品发布--标签列表适配器
 */
public class AdapterGoodsReleasedTag extends BaseRecyclerViewAdapter<AdapterGoodsReleasedTag.ViewHolder> {


    /**
     * These values are both the RecyclerView view types and the isSelect flag handed to
     * AdapterGoodsReleasedTagTFL, where 0 draws plain chips and 1 draws chips with a delete icon.
     */
    private static final int TAG_NORMAL = 0;//推荐标签
    private static final int TAG_SELECT = 1;//选择标签
    private Context context;
    private boolean isSelectTag = false;//是否选择了标签
    /**
     * Chosen tags in display order; this is the list reported to the listener and, after
     * setTagSelectDataHave, it is the caller's own list.
     */
    private List<BeanGoodsReleasedTagItem> itemList = new ArrayList<>();
    /**
     * Single row object that is refilled and reinserted each time the chosen row is rebuilt.
     */
    private BeanGoodsReleasedTagSelect beanGoodsReleasedTagSelect = new BeanGoodsReleasedTagSelect();
    /**
     * Scratch list that only wraps that row so it can be inserted at index 0 with addAll.
     */
    private List<BeanGoodsReleasedTagSelect> selectList = new ArrayList<>();
    private AdapterGoodsReleasedTagTFL mAdapterNormal;
    private AdapterGoodsReleasedTagTFL mAdapterSelect;
    private GoodsReleasedTagListener goodsReleasedTagListener;
    private int selectTagNum = 3;//标签最大三个
    /**
     * Rows of the list: BeanGoodsReleasedTagNormal.TagListBean entries are recommendation groups,
     * and any other entry is the chosen-tags row.
     */
    private List<BeanBaseSerializable> mixedData;

    public AdapterGoodsReleasedTag(Context context, List<BeanGoodsReleasedTagNormal.TagListBean> mixedData) {
        super(context, false);
        this.context = context;
        // Copies the given rows into a new list, so later changes to the caller's list do not
        // reach this adapter.
        this.mixedData = new ArrayList<>();
        this.mixedData.addAll(mixedData);
    }

    public void setMixedData(List<BeanGoodsReleasedTagNormal.TagListBean> mixedData) {
        // Appends to the existing rows rather than replacing them, so calling it twice shows both
        // sets.
        this.mixedData.addAll(mixedData);
        notifyDataSetChanged();
    }


    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TAG_NORMAL) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_released_tag_normal, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView, 0);
            viewHolder.tagFlowLayoutNormal = (TagFlowLayout) itemView.findViewById(R.id.tfl_tag_normal);
            viewHolder.mTvTitle = (TextView) itemView.findViewById(R.id.tv_tag_title);
            viewHolder.space = (Space) itemView.findViewById(R.id.space);
            return viewHolder;
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_released_tag_select, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView, 1);
            viewHolder.tagFlowLayoutSelect = (TagFlowLayout) itemView.findViewById(R.id.tfl_tag_select);
            viewHolder.viewLine = itemView.findViewById(R.id.view_line);
            return viewHolder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The view type is chosen by class rather than by position, which keeps working as the
        // chosen row is inserted at or removed from index 0.
        if (mixedData.get(position) instanceof BeanGoodsReleasedTagNormal.TagListBean) {
            return TAG_NORMAL;
        } else {
            return TAG_SELECT;
        }
    }

    public void setGoodsReleasedTagListener(GoodsReleasedTagListener goodsReleasedTagListener) {
        this.goodsReleasedTagListener = goodsReleasedTagListener;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TAG_NORMAL) {
            try {
                final BeanGoodsReleasedTagNormal.TagListBean tagListBean = (BeanGoodsReleasedTagNormal.TagListBean) mixedData.get(position);
                // A new chip adapter is made on each bind from that group's recommended list; the
                // position given to the chip click listener is an index into that same list.
                mAdapterNormal = new AdapterGoodsReleasedTagTFL(context, TAG_NORMAL, tagListBean.getRecommend_list());
                holder.tagFlowLayoutNormal.setAdapter(mAdapterNormal);
                holder.mTvTitle.setText(tagListBean.getRecommend_title());
                holder.tagFlowLayoutNormal.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        final BeanGoodsReleasedTagItem beanGoodsReleasedTagItem = tagListBean.getRecommend_list().get(position);
                        setTagSelectData(beanGoodsReleasedTagItem);
                        return false;
                    }
                });

                // The bottom spacer shows only under the last row.
                if (mixedData.size() - 1 == position) {
                    holder.space.setVisibility(View.VISIBLE);
                } else {
                    holder.space.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                BeanGoodsReleasedTagSelect select = (BeanGoodsReleasedTagSelect) mixedData.get(position);
                mAdapterSelect = new AdapterGoodsReleasedTagTFL(context, TAG_SELECT, select.getTagItemList());
                holder.tagFlowLayoutSelect.setAdapter(mAdapterSelect);
                // The divider under the chosen row shows only while at least one tag is chosen.
                if (itemList != null && itemList.size() > 0) {
                    holder.viewLine.setVisibility(View.VISIBLE);
                } else {
                    holder.viewLine.setVisibility(View.GONE);
                }
                holder.tagFlowLayoutSelect.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        deleteTag(position);
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setSelectTagNum(int selectTagNum) {
        this.selectTagNum = selectTagNum;
    }

    /**
     * Removes the chosen tag at the given chip index. With two or more chosen, it drops that entry
     * and swaps the refreshed chosen row in at index 0; for example removing index 0 from [A, B]
     * leaves [B]. With one left, it removes the chosen row itself, empties itemList and clears
     * isSelectTag. Either way it redraws and reports the current itemList.
     */
    private void deleteTag(int position) {
        selectList.clear();
        if (itemList.size() > 1) {
            itemList.remove(position);
            beanGoodsReleasedTagSelect.setTagItemList(itemList);
            selectList.add(beanGoodsReleasedTagSelect);
            if (isSelectTag) {
                mixedData.remove(0);
                mixedData.addAll(0, selectList);
            } else {
                mixedData.addAll(0, selectList);
            }
            notifyDataSetChanged();
            goodsReleasedTagListener.selectTagData(itemList);
        } else {
            mixedData.remove(0);
            itemList.clear();
            selectList.clear();
            isSelectTag = false;
            notifyDataSetChanged();
            goodsReleasedTagListener.selectTagData(itemList);
        }
    }

    /**
     * 设置标签数据
     */
    public void setTagSelectData(BeanGoodsReleasedTagItem beanGoodsReleasedTagItem) {
        // The cap counts tags already chosen: with selectTagNum 3 and three chosen, a fourth tap
        // only shows the toast, even when that tag is already among them.
        if (itemList != null && itemList.size() >= selectTagNum) {
            ToastUtil.show(context, context.getString(R.string.goods_released_tag_select_num)
                    + selectTagNum + context.getString(R.string.goods_released_tag_units));
            return;
        }
        selectList.clear();
        // filtrationData adds the tag to itemList unless its id is already there, and the shared
        // row is pointed at the resulting list.
        beanGoodsReleasedTagSelect.setTagItemList(filtrationData(beanGoodsReleasedTagItem));
        selectList.add(beanGoodsReleasedTagSelect);
        // When a chosen row already sits at index 0 it is replaced; otherwise the row is inserted,
        // pushing the recommendation groups down by one.
        if (isSelectTag) {
            mixedData.remove(0);
            mixedData.addAll(0, selectList);
        } else {
            mixedData.addAll(0, selectList);
        }
        isSelectTag = true;
        // itemList is reported after each accepted tap, including a tap on a tag that was already
        // chosen.
        if (goodsReleasedTagListener != null) {
            goodsReleasedTagListener.selectTagData(itemList);
        }
        notifyDataSetChanged();
    }


    /**
     * 设置原已有标签
     */
    public void setTagSelectDataHave(List<BeanGoodsReleasedTagItem> itemHaveList) {
        // Loads tags chosen earlier. A list of exactly selectTagNum entries is accepted; only a
        // longer one is refused with the toast.
        if (itemHaveList != null && itemHaveList.size() > selectTagNum) {
            ToastUtil.show(context, context.getString(R.string.goods_released_tag_select_num)
                    + selectTagNum + context.getString(R.string.goods_released_tag_units));
            return;
        }
        // The caller's list itself becomes itemList, so later adds and deletes change that list in
        // place.
        this.itemList = itemHaveList;
        selectList.clear();
        beanGoodsReleasedTagSelect.setTagItemList(itemHaveList);
        selectList.add(beanGoodsReleasedTagSelect);
        // Inserts at index 0 without removing any chosen row that may already be there.
        mixedData.addAll(0, selectList);
        isSelectTag = true;
        notifyDataSetChanged();
    }

    /**
     * Creates itemList if null, adds the tag when the list is empty, and otherwise scans for a
     * matching tag_id, skipping entries with a null id; the tag is appended only if no match was
     * found. For example with ids [1, 2], tapping 2 leaves the list unchanged and tapping 5 gives
     * [1, 2, 5]. The empty-list branch sets istag so the later append does not add the tag a
     * second time.
     */
    private List<BeanGoodsReleasedTagItem> filtrationData(BeanGoodsReleasedTagItem beanGoodsReleasedTagItem) {
        boolean istag = false;
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        if (itemList.size() == 0) {
            itemList.add(beanGoodsReleasedTagItem);
            istag = true;
        } else {
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getTag_id() == null) {
                    continue;
                }
                if (itemList.get(i).getTag_id().equals(beanGoodsReleasedTagItem.getTag_id())) {
                    istag = true;
                }
            }
        }
        if (!istag) {
            itemList.add(beanGoodsReleasedTagItem);
        }
        return itemList;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TagFlowLayout tagFlowLayoutNormal;
        TagFlowLayout tagFlowLayoutSelect;
        TextView mTvTitle;
        Space space;
        View viewLine;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }


}
