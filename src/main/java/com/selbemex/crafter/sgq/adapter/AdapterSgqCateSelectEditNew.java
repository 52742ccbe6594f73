/*
 * Shows a grid of circle categories whose look and tap handling depend on one of four mode strings
 * passed at construction; taps either go straight to the caller's listener or toggle a flag first.
 * In publish mode the adapter also keeps its own id-to-name selection map. The caller first calls
 * setPublishAdapterParam to pick the single- or double-pick limit, and markPublishSelect to
 * pre-select ids. Binding then folds those ids into the map, and the map drives each cell's
 * background on every bind and tap.
 */
package com.selbemex.crafter.sgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.interf.OnClickCircleCateListener;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AdapterSgqCateSelectEditNew extends BaseRecyclerViewAdapter<AdapterSgqCateSelectEditNew.ViewHolder> {
    /**
     * The four constants are the only values of isSelect that bind or click code reacts to; with
     * any other mode a cell only shows its name and taps call no listener.
     */
    private final String SELECTED = "selected";                       //已经加入的分类
    private final String UNSELECTED = "unSelected";                   //添加自己的分类
    private final String ADD_OR_SEARCH = "addOrSearch";               //搜索改变选中状态的分类
    private final String SELECT_PUBLISH = "selectPublish";
    private List<SgqCateInfo> cateList;
    private String isSelect;
    private OnClickCircleCateListener listener;
    private int lp_width;
    private int lp_height;
    /**
     * Maps cate_id to cate_name for the circles picked in publish mode and is public so the caller
     * can read the picks. It exists only when the mode is SELECT_PUBLISH and stays null in the
     * other modes.
     */
    public HashMap<String,String> sgqCateSelected;               //存放选中的圈子

    private boolean isSelectSingle;
    private boolean isCircleSale;
    private List<String> stringAdd;
    /**
     * Holds ids from the current marked list that were already put into sgqCateSelected, so
     * rebinding the same cell does not put them back.
     */
    private final HashSet<String> markApplied = new HashSet<>();   //已放入选中集合的标注圈子

    public AdapterSgqCateSelectEditNew(Context context, boolean hasFooter, List<SgqCateInfo> cateList, String isSelect, OnClickCircleCateListener listener) {
        super(context, hasFooter);
        this.cateList = cateList;
        this.isSelect = isSelect;
        this.listener = listener;
        if (SELECT_PUBLISH.equals(isSelect)){
            sgqCateSelected = new HashMap<>();
        }
        // Cell size scales with the screen, truncated to int: a screen 1080 wide and 1920 high
        // gives 227 by 115 pixels.
        lp_width = (int) (DeviceUtil.getScreenWidth(context)*0.21066667f);   //设置固定宽度
        lp_height = (int) (DeviceUtil.getScreenHeight(context)*0.059970014f);
    }

    /**
     * 设置发布所选圈子相关参数
     * @param singleSelect   设置单选多选
     * @param isCircleSale   是否是卖货圈
     */
    public void setPublishAdapterParam(boolean singleSelect,boolean isCircleSale){
        this.isSelectSingle = singleSelect;
        this.isCircleSale = isCircleSale;
    }

    /**
     * 标注已经选中的圈子位置
     */
    public void markPublishSelect(List<String> strings){
        // Only stores the list; it is read on later binds, and clearing markApplied lets every id
        // in the new list be put into the selection map once more.
        this.stringAdd = strings;
        markApplied.clear();
    }


    @Override
    public int getNormalItemCount() {
        return cateList == null ? 0 : cateList.size();
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the fixed LinearLayout size set on rl_item below
        // gives every cell the same size whatever its text.
        View viewItem = View.inflate(context, R.layout.sgk_sgq_cate_select_edit_grid_item_new, null);  //获取view
        ViewHolder holder = new ViewHolder(viewItem, 0);
        holder.tv_index = (TextView) viewItem.findViewById(R.id.tv_cate_name);
        holder.iv_check_true = (ImageView) viewItem.findViewById(R.id.iv_check_true);
        holder.rl_item = (RelativeLayout) viewItem.findViewById(R.id.rl_item);
        LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(
                lp_width,lp_height);                                     //定义条目宽高
        holder.rl_item.setLayoutParams(layoutParamsItem);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View viewItem, int viewType) {
        return new ViewHolder(viewItem, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder viewHolder, final int position) {
        final SgqCateInfo item = cateList.get(position);

        if (item != null) {
            viewHolder.tv_index.setVisibility(View.VISIBLE);
            viewHolder.tv_index.setText(Html.fromHtml(item.getCate_name()));
            // Length is taken from the raw name before Html.fromHtml, so any markup characters
            // count toward the five-character limit.
            if (item.getCate_name().length()>5){
                viewHolder.tv_index.setTextSize(10.5f);
            }else {
                viewHolder.tv_index.setTextSize(11.5f);
            }
            if (SELECTED.equals(isSelect)) {
                viewHolder.iv_check_true.setVisibility(View.VISIBLE);
                // In the joined-categories mode the category with id "1" gets a fixed text color,
                // and itemOnClick gives it no listener call, so it cannot be tapped away.
                if ("1".equals(item.getCate_id())){
                    viewHolder.tv_index.setTextColor(Color.parseColor("#AAAAAA"));
                }
            } else {  //已经添加到我的圈子或者其他圈子列表时隐藏选中标识
                viewHolder.iv_check_true.setVisibility(View.GONE);
            }

            // Runs after the block above, so in this mode the check mark follows each item's
            // is_select flag instead of staying hidden.
            if (ADD_OR_SEARCH.equals(isSelect)) {
                if ("1".equals(item.getIs_select())) {
                    viewHolder.iv_check_true.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_check_true.setVisibility(View.GONE);
                }
            }

            if (SELECT_PUBLISH.equals(isSelect)){
                //发布那点过来的参数，已经选中的之前做个标识,设置它为选中状态
                if (stringAdd!=null&&stringAdd.size()>0){
                    // Reset before matching so a previously selected item does not keep a stale flag.
                    item.setIs_select("0");   //初始化是0
                    for (String selected:stringAdd){
                        // Example: with marked ids ["7"], the first bind of id 7 sets is_select to
                        // "1" and puts 7 in the map; if the user then taps it off, later binds set
                        // the flag again but markApplied.add returns false, so the map and the
                        // gray background stay as the user left them.
                        if (selected.equals(item.getCate_id())){
                            if (sgqCateSelected!=null){
                                item.setIs_select("1");   //选中状态是1
                                // A marked id is added to the map only once per marked list, so a
                                // category that was tapped off stays off on later binds.
                                if (markApplied.add(item.getCate_id())){
                                    sgqCateSelected.put(item.getCate_id(),item.getCate_name());
                                }
                            }
                        }
                    }
                }
                // The background always follows the selection map, so a recycled holder shows the current state.
                if (sgqCateSelected!=null&&sgqCateSelected.containsKey(item.getCate_id())){
                    viewHolder.tv_index.setBackgroundResource(R.drawable.sgk_shape_sgq_cate_edit_item_tv_bg_ee554d);
                }else {
                    viewHolder.tv_index.setBackgroundResource(R.drawable.sgk_shape_sgq_cate_edit_item_tv_bg_gray);
                }
            }

            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemOnClick(item,viewHolder,position);
                }
            });

        }
    }

    private void itemOnClick(SgqCateInfo item,ViewHolder viewHolder,int position){
        // Maps the mode string to a number for the second switch; an unknown mode leaves -1, which
        // matches no case, so the tap does nothing.
        int status = -1;
        switch (isSelect){
            case SELECTED:
                status = 0;
                break;
            case UNSELECTED:
                status = 1;
                break;
            case ADD_OR_SEARCH:
                status = 2;
                break;
            case SELECT_PUBLISH:
                status = 3;
                break;
        }
        switch (status){
            case 0:                   //.已经加入的分类
                if (!"1".equals(item.getCate_id()))
                    listener.onClickSelected(item,position);
                break;

            case 1:               //添加自己的分类
                listener.onClickUnSelected(item,position);
                break;

            case 2:
                // The listener is called with the state before the tap: onClickSelected when a
                // checked item is being unchecked, onClickUnSelected when it is being checked.
                if ("1".equals(item.getIs_select())){
                    item.setIs_select("0");
                    viewHolder.iv_check_true.setVisibility(View.GONE);
                    listener.onClickSelected(item,position);                 //已选中
                }else {
                    item.setIs_select("1");
                    viewHolder.iv_check_true.setVisibility(View.VISIBLE);
                    listener.onClickUnSelected(item,position);              //未选中
                }
                break;

            case 3:
                if (sgqCateSelected.containsKey(item.getCate_id())){
                    viewHolder.tv_index.setBackgroundResource(R.drawable.sgk_shape_sgq_cate_edit_item_tv_bg_gray);
                    sgqCateSelected.remove(item.getCate_id());
                    listener.onClickSelected(item,position);
                }else {
                    // In multi-select mode for a circle that is not a selling circle, up to two
                    // circles can be picked; otherwise only one. Example: with two already in the
                    // map, a third tap only shows a toast and changes neither the map, the
                    // background nor the listener.
                    if (!isSelectSingle&&!isCircleSale){                //多选圈子且不是卖货圈
                        if (sgqCateSelected.size()>=2){
                            ToastUtil.show(context,"同一条内容最多可选择发布到2个圈子");
                        }else {
                            viewHolder.tv_index.setBackgroundResource(R.drawable.sgk_shape_sgq_cate_edit_item_tv_bg_ee554d);
                            sgqCateSelected.put(item.getCate_id(),item.getCate_name());
                            listener.onClickUnSelected(item,position);
                        }
                    }else {
                        if (sgqCateSelected.size()>=1){                //单选圈子或者卖货圈 不能多发布
                            ToastUtil.show(context,"只能发布到1个圈子");
                        }else {
                            viewHolder.tv_index.setBackgroundResource(R.drawable.sgk_shape_sgq_cate_edit_item_tv_bg_ee554d);
                            sgqCateSelected.put(item.getCate_id(),item.getCate_name());
                            listener.onClickUnSelected(item,position);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Holder whose view fields are filled in onBaseCreateViewHolder; holders built for the
     * load-more footer leave them null.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView tv_index;
        ImageView iv_check_true;
        RelativeLayout rl_item;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }
}
