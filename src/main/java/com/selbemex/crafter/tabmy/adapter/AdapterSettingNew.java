/*
 * Binds settings entries to rows with a title, a divider and extra views chosen by each entry's
 * showType. Every bind first hides the optional arrow, subtitle, tip and avatar. The showType
 * switch then turns on only what that type needs, so recycled rows never keep another type's
 * views. A row click passes the entry's item id to the listener set through
 * setOnClickItemListener. That listener is read at click time, so it may be set or replaced after
 * binding.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.bean.BeanSettingFunctional;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterSettingNew extends BaseRecyclerViewAdapter<AdapterSettingNew.ViewHolder> {

    private Context context;
    /**
     * Entries in display order; a null list gives zero rows.
     */
    private List<BeanSettingFunctional> dataList;

    private OnClickItemListener mOnClickItemListener;

    public AdapterSettingNew(Context context, List<BeanSettingFunctional> dataList) {
        // Delegates to the private constructor with loadMore false, then stores the context and
        // list used by binding.
        this(context, false);
        this.context = context;
        this.dataList = dataList;
    }

    private AdapterSettingNew(Context context, boolean loadMore) {
        super(context, loadMore);
    }

    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        final BeanSettingFunctional functional = dataList.get(position);
        // The first row draws no divider. Later rows draw the long line when isTenLine is true and
        // the short one otherwise; for example, position 3 with isTenLine false shows only
        // mViewLineS.
        if (position == 0) {
            holder.mViewLineL.setVisibility(View.GONE);
            holder.mViewLineS.setVisibility(View.GONE);
        } else {
            if (functional.isTenLine()) {
                holder.mViewLineL.setVisibility(View.VISIBLE);
                holder.mViewLineS.setVisibility(View.GONE);
            } else {
                holder.mViewLineL.setVisibility(View.GONE);
                holder.mViewLineS.setVisibility(View.VISIBLE);
            }
        }
        // Reset to hidden on every bind because holders are reused across rows of different
        // showType.
        holder.mIvSettingFunctionalArr.setVisibility(View.GONE);
        holder.mTvSettingFunctionalSubName.setVisibility(View.GONE);
        holder.mTvSettingFunctionalTip.setVisibility(View.GONE);
        holder.mRivUserAvatar.setVisibility(View.GONE);
        int showType = functional.getShowType();
        holder.mTvSettingFunctionalName.setText(functional.getTitle());
        // Values other than 161, 162 and 163 match no case, so those rows show only the title.
        switch (showType) {
            case 161:
                holder.mIvSettingFunctionalArr.setVisibility(View.VISIBLE);
                break;
            case 162:
                holder.mIvSettingFunctionalArr.setVisibility(View.VISIBLE);
                holder.mTvSettingFunctionalSubName.setVisibility(View.VISIBLE);
                holder.mRivUserAvatar.setVisibility(View.VISIBLE);
                holder.mTvSettingFunctionalSubName.setText(functional.getSubTitle());
                // The avatar comes from the stored user info under the avatar key, not from the
                // entry itself.
                GlideUtils.loadAvatarPic(context, SgkUserInfoUtil.query( context, "avatar"), holder.mRivUserAvatar);
                break;
            case 163:
                holder.mTvSettingFunctionalTip.setVisibility(View.VISIBLE);
                holder.mTvSettingFunctionalTip.setText(functional.getMsg());
                break;
        }
        // A new listener per bind captures this row's entry, so a click reports that entry's item
        // id. Nothing happens while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickItemListener) {
                    mOnClickItemListener.onClickItem(functional.getItemId());
                }
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting_functional, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // No load-more holder is built; this adapter is always constructed with loadMore false.
        return null;
    }

    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        View mViewLineS;
        View mViewLineL;
        TextView mTvSettingFunctionalName;
        TextView mTvSettingFunctionalSubName;
        TextView mTvSettingFunctionalTip;
        RoundedImageView mRivUserAvatar;
        ImageView mIvSettingFunctionalArr;

        /**
         * All seven views are looked up once per holder, so binding only changes their text and
         * visibility.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mViewLineS = itemView.findViewById(R.id.view_line_s);
            mViewLineL = itemView.findViewById(R.id.view_line_l);
            mTvSettingFunctionalName = itemView.findViewById(R.id.tv_setting_functional_name);
            mTvSettingFunctionalSubName = itemView.findViewById(R.id.tv_setting_functional_sub_name);
            mTvSettingFunctionalTip = itemView.findViewById(R.id.tv_setting_functional_tip);
            mRivUserAvatar = itemView.findViewById(R.id.riv_user_avatar);
            mIvSettingFunctionalArr = itemView.findViewById(R.id.iv_setting_functional_arr);
        }

    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItem(int itemId);
    }
}
