/*
 * Binds each self-service entry to a row that shows its tip, an optional remark and a
 * TagFlowLayout of contact ways. onBaseCreateViewHolder inflates the row and wires the holder's
 * three views. onBaseBindViewHolder fills those views and builds a new TagAdapter for the row,
 * which gives each tag an icon chosen by its contact type. A tag click looks the contact way up
 * again from listBeans by row and tag position. It then opens a chat session or the login screen,
 * opens the dialer, or copies the info text with a toast.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.utils.CommonUtils;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.tabmy.bean.BeanSelfService;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 *@PackgeName:com.selbemex.crafter.tabmy.adapter
 *@Description:  自助服务 item 的 adpter 嵌套flow
 */
public class AdapterSelfServiceItem extends BaseRecyclerViewAdapter<AdapterSelfServiceItem.ViewHolder> {

    private Context context;
    /**
     * Row entries in display order; a null list gives zero rows.
     */
    private List<BeanSelfService.DataBean.ListBean> listBeans;
    /**
     * Contact ways of the row bound most recently; each onBaseBindViewHolder call overwrites it
     * before building that row's TagAdapter.
     */
    private List<BeanSelfService.DataBean.ListBean.ContactWayBean> wayBeanList;

    public AdapterSelfServiceItem(Context context, List<BeanSelfService.DataBean.ListBean> listBeans) {
        // The second argument is passed as false, the flag AdapterSettingNew's constructor names
        // loadMore.
        super(context, false);
        this.context = context;
        this.listBeans = listBeans;
    }
    @Override
    public int getNormalItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Any exception thrown during binding is printed and leaves the row partly filled instead
        // of propagating out of the bind.
        try{
            // tvRemarks visibility is set in both branches below because a recycled holder may
            // still carry an earlier row's state.
            BeanSelfService.DataBean.ListBean listBean = listBeans.get(position);
            //判断是否有备注，显示与隐藏执行操作
            if (TextUtil.isEmpty(listBean.getRemark())) {
                holder.tvRemarks.setVisibility(View.GONE);
            }else {
                holder.tvRemarks.setVisibility(View.VISIBLE);
            }

            //设置 问题描述 备注
            holder.tvDescribe.setText(listBean.getTip());
            // An empty remark is written as an empty string, so a recycled row does not keep an
            // old remark.
            holder.tvRemarks.setText(TextUtil.isEmpty(listBean.getRemark()) ? "" : listBean.getRemark());

            /**
             * 添加 服务的点击
             * 判断类型   online:在线客服   call:客服   其他 weixin 先不做处理 复制 info信息
             * */
            wayBeanList = listBean.getContact_way();

            // A new TagAdapter is created on every bind and handed to this row's TagFlowLayout.
            TagAdapter tagAdapter = new TagAdapter<BeanSelfService.DataBean.ListBean.ContactWayBean>(wayBeanList) {
                // Reassigned on every getView call; they hold only the views of the tag being
                // built.
                TextView tvName, tvInfo;
                ImageView ivIcon;
                @Override
                public View getView(FlowLayout parent, int position, BeanSelfService.DataBean.ListBean.ContactWayBean listBean) {
                    // attachToRoot is false, so the inflated tag view is only returned and not
                    // added to holder.tagFlowLayout here.
                    View view = LayoutInflater.from(context).inflate(R.layout.adapter_tfl_self_service, holder.tagFlowLayout, false);
                    ivIcon = (ImageView) view.findViewById(R.id.iv_tfl_icon);
                    tvName = (TextView) view.findViewById(R.id.tv_tfl_name);
                    tvInfo = (TextView) view.findViewById(R.id.tv_tfl_info);
                    BeanSelfService.DataBean.ListBean.ContactWayBean wayBean = wayBeanList.get(position);
                    // A null button throws before anything is set, and a null type throws at the
                    // icon switch and leaves the layout's own icon. Either way the exception is
                    // caught, and the tag view is still returned.
                    try {
                        tvInfo.setText(wayBean.getButton().getInfo());
                        tvName.setText(wayBean.getButton().getText());
                        //隐藏 本不用显示的信息
                        tvInfo.setVisibility("online".equals(wayBean.getType())?View.GONE: View.VISIBLE);
                        // Only online tags hide the info line; for example, type call gives
                        // VISIBLE. Empty info is written as an empty string.
                        tvInfo.setText(TextUtil.isEmpty(wayBean.getButton().getInfo()) ? "" : wayBean.getButton().getInfo());
                        //设置图片
                        switch (wayBean.getType()) {
                            case "online":
                                //设置 在线客服图标
                                ivIcon.setImageResource(R.drawable.icon_service_on_line_service);
                                break;
                            case "call":
                                //设置 打电话图标
                                ivIcon.setImageResource(R.drawable.icon_service_ring_up);
                                break;
                            // Any type other than online or call, including unknown ones, gets
                            // this icon.
                            default:
                                //默认情况下设置 微信图标
                                ivIcon.setImageResource(R.drawable.icon_service_wx);
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return view;
                }
            };
            holder.tagFlowLayout.setAdapter(tagAdapter);
            //给 TagFlowLayout 添加内容的点击时间
            holder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                // Reads listBeans with the row position captured at bind time and the tag index
                // position2. A missing button or type makes the click do nothing, and every path
                // returns false.
                @Override
                public boolean onTagClick(View view, int position2, FlowLayout parent) {
                    //获取联系方式
                    BeanSelfService.DataBean.ListBean.ContactWayBean wayBean = listBeans.get(position).getContact_way().get(position2);
                    //获取info
                    if (wayBean.getButton() == null || wayBean.getType() == null) {
                        return false;
                    }
                    // info feeds every branch: it is the chat target for online, the text after
                    // tel: for call, and the copied text otherwise.
                    String info = wayBean.getButton().getInfo();
                    //判断事件类型
                    switch (wayBean.getType()) {
                        case "online":
                            //先判断是否登录过 在判断是否有 在线客服信息：未做
                            if (SgkUserInfoUtil.userHasLogin(context)) {
                                SgkImHandover.startP2PSession(context, info);
                            } else {
                                // This branch casts context to Activity, so a click by a
                                // logged-out user needs the adapter to have been built with an
                                // Activity context.
                                GoToOtherActivity.go2Login((Activity) context);
                            }
                            break;
                        case "call":
                            //跳转拨打电话
                            Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info));
                            context.startActivity(intentCall);
                            break;
                        default:
                            //属于 微信
                            if (!StringUtil.isEmpty(info)){
                                //进行复制
                                ToastUtil.showAtCenter(context,"复制成功");
                                // Empty info skips both the toast and the copy, and the toast is
                                // shown before the copy runs.
                                CommonUtils.copyText(context,info);
                            }
                            break;
                    }
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_self_service_item, parent, false);
        // The viewType passed is 0, the same value getNormalItemViewType returns.
        ViewHolder viewHolder = new ViewHolder(view, 0);
        //问题描述备注 和 tab
        viewHolder.tvDescribe = view.findViewById(R.id.tv_describe);
        viewHolder.tvRemarks = view.findViewById(R.id.tv_remarks);
        viewHolder.tagFlowLayout = view.findViewById(R.id.tfl_self_service);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more holders get none of the row views wired, so tvDescribe, tvRemarks and
        // tagFlowLayout stay null on them.
        return new ViewHolder(view, viewType);
    }


    @Override
    public int getNormalItemViewType(int position) {
        // Every normal row uses the same layout, so one view type covers them all.
        return 0;
    }

    /**
     * Its view fields are filled by onBaseCreateViewHolder, not by this constructor.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //描述 标题 头
        TextView tvDescribe;
        // 注意 备注
        TextView tvRemarks;
        //设置 FlowLayout
        TagFlowLayout tagFlowLayout;
        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}
