/*
 * Shows the personal-tab modules as rows with an icon, a name, an optional tip and a divider. Row
 * clicks are routed to one callback of a TabMineFunOnClickListener. Binding stores each module's
 * id on the row view with setId. The click handler reads it back with getId, and clickItem maps it
 * through a switch over fixed resource ids to the matching callback. An id that matches no case,
 * or a click while the listener is null, does nothing.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.bean.BeanTabMyModule;
import com.selbemex.crafter.tabmy.interf.TabMineFunOnClickListener;

import java.util.List;

public class AdapterTabMineModule extends BaseRecyclerViewAdapter<AdapterTabMineModule.ViewHolder> {

    /**
     * The only view type, returned by getNormalItemViewType for every position.
     */
    private static final int TYPE_NORMAL = 0;

    private Context context;
    /**
     * Module entries in display order; a null list gives zero rows.
     */
    private final List<BeanTabMyModule> moduleList;

    private TabMineFunOnClickListener funOnClickListener;

    /**
     * loadMore is passed as false. The listener is fixed here and may be null, in which case
     * clicks are ignored.
     */
    public AdapterTabMineModule(Context context, List<BeanTabMyModule> moduleList, TabMineFunOnClickListener onClickListener) {
        super(context, false);
        this.context = context;
        this.moduleList = moduleList;
        this.funOnClickListener = onClickListener;
    }

    @Override
    public int getNormalItemCount() {
        return moduleList == null ? 0 : moduleList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        final BeanTabMyModule moduleData = moduleList.get(position);

        // imageId must be a drawable resource id; an unknown id makes getDrawable throw
        // Resources.NotFoundException and the bind fails.
        holder.mIvMineModuleIcon.setImageDrawable(context.getResources().getDrawable(moduleData.imageId));
        holder.mTvMineModuleName.setText(moduleData.module_name);
        // A null msg_num is shown as empty text, so a recycled row does not keep an earlier
        // module's tip.
        holder.mTvMineModuleTip.setText(moduleData.msg_num == null ? "" : moduleData.msg_num);
        // There is no divider above the first row. After that, NORMAL_TB_LINE modules get the long
        // line and any other style gets the short one.
        if (position == 0) {
            holder.mViewMineModuleLineS.setVisibility(View.GONE);
            holder.mViewMineModuleLineL.setVisibility(View.GONE);
        } else {
            if (BeanTabMyModule.ItemStyle.NORMAL_TB_LINE == moduleData.itemStyle) {
                holder.mViewMineModuleLineS.setVisibility(View.GONE);
                holder.mViewMineModuleLineL.setVisibility(View.VISIBLE);
            } else {
                holder.mViewMineModuleLineS.setVisibility(View.VISIBLE);
                holder.mViewMineModuleLineL.setVisibility(View.GONE);
            }
        }
        // The row's view id carries the module id to the click handler. For example, a module
        // whose id is R.id.tab_mine_module_setting makes a click call onClickSetting.
        holder.itemView.setId(moduleData.id);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the clicked view rather than from a captured moduleData, so
                // dispatch depends only on what setId stored.
                clickItem(v.getId());
            }
        });
    }

    private void clickItem(int clickId) {
        if (null == funOnClickListener) {
            return;
        }
        // Twelve ids map one to one onto listener callbacks; any other id falls through without a
        // call.
        switch (clickId) {
            case R.id.tab_mine_module_order_course:
                funOnClickListener.onClickOrderCourse();
                break;
            case R.id.tab_mine_module_order_market:
                funOnClickListener.onClickOrderMarket();
                break;
            case R.id.tab_mine_module_order_offline_course:
                funOnClickListener.onClickOrderOfflineCourse();
                break;
            case R.id.tab_mine_module_order_crowd_funding:
                funOnClickListener.onClickOrderCrowdFunding();
                break;
            case R.id.tab_mine_module_order_circle:
                funOnClickListener.onClickOrderCircle();
                break;
            case R.id.tab_mine_module_documents:
                funOnClickListener.onClickMyDocuments();
                break;
            case R.id.tab_mine_module_play_records:
                funOnClickListener.onClickPlayRecords();
                break;
            case R.id.tab_mine_module_exchange:
                funOnClickListener.onClickExchange();
                break;
            case R.id.tab_mine_module_helpcenter:
                funOnClickListener.onClickHelpCenter();
                break;
            case R.id.tab_mine_module_customer_service:
                funOnClickListener.onClickCustomerService();
                break;
            case R.id.tab_mine_module_seller:
                funOnClickListener.onClickSeller();
                break;
            case R.id.tab_mine_module_setting:
                funOnClickListener.onClickSetting();
                break;
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_mine_module, parent, false);
        return new ViewHolder(view,viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more holders run the same constructor, so their module view fields are null
        // wherever the given view lacks those ids.
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        View mViewMineModuleLineS;
        View mViewMineModuleLineL;
        ImageView mIvMineModuleIcon;
        TextView mTvMineModuleName;
        TextView mTvMineModuleTip;

        /**
         * The five row views are looked up once, so each bind only sets their contents and
         * visibility.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mViewMineModuleLineS = itemView.findViewById(R.id.view_mine_module_line_s);
            mViewMineModuleLineL = itemView.findViewById(R.id.view_mine_module_line_l);
            mIvMineModuleIcon = itemView.findViewById(R.id.iv_mine_module_icon);
            mTvMineModuleName = itemView.findViewById(R.id.tv_mine_module_name);
            mTvMineModuleTip = itemView.findViewById(R.id.tv_mine_module_tip);
        }
    }

}
