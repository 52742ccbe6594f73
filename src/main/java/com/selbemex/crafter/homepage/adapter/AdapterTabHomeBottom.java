/*
 * Feeds home-page items into a two-column staggered grid. Each item's type string picks one of
 * five view types, and those map onto three inflated layouts. Binding sizes the picture from its
 * height-to-width ratio, kept between minHeight and maxHeight. It then shows or hides the shared
 * views for that type and fills either a price row or a personal-info row. A tap on an item is
 * routed first by comType and then by item type, and a tap on the like area goes to the
 * PraiseCircleListener. The list given to the constructor is kept by reference and changed
 * directly by addList, clearData and notifyItemPositionData.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.BeanHomeBottom;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.DecimalUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.IntentTaoBaoUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 首页瀑布流适配器
 */
public class AdapterTabHomeBottom extends BaseRecyclerViewAdapter<AdapterTabHomeBottom.ViewHolder> {

    /**
     * Used for inflating, loading images and starting screens; several tap paths cast it to
     * Activity, so those paths need an Activity here.
     */
    private Context context;
    /**
     * Stored by reference, not copied, so it must be non-null and mutable for addList, clearData
     * and notifyItemPositionData to work.
     */
    private List<BeanHomeBottom.DataBean.ListBean> dataBeanList;
    /**
     * Column width in pixels, shared by both picture views. Example: on a 1080 px screen where
     * 30dp is 90 px, (1080 - 90) / 2 = 495.
     */
    private int width;
    /**
     * Twice the width, used once the picture's height-to-width ratio reaches 2; 990 for a width of
     * 495.
     */
    private int maxHeight;
    /**
     * 62% of the width with integer division, used when the ratio is below 0.62; 495 * 62 / 100 =
     * 306.
     */
    private int minHeight;
    /**
     * When "goods", it overrides tap routing for every item and makes the points check read the
     * item id instead of the detail's good_id.
     */
    private String comType;//数据类型

    /**
     * View-type ids returned by getNormalItemViewType. TYPE_EVENT and TYPE_UP_DATA share the
     * picture-only layout, TYPE_PRICE_INFO has its own, and TYPE_PER_INFO and TYPE_TAO_BAO both
     * fall to the personal-info layout.
     */
    private static final int TYPE_PRICE_INFO = 0x1111;//显示价格
    private static final int TYPE_PER_INFO = 0x2222;//显示个人信息
    private static final int TYPE_EVENT = 0x3333;//活动广告图
    private static final int TYPE_UP_DATA = 0x4444;//除去活动的广告图
    private static final int TYPE_TAO_BAO = 0x5555;//淘宝店铺样式


    /**
     * Binding registers a click on rlLaud for every item, and that click passes the bean, its
     * adapter position and its detail's circle id to this listener.
     */
    public interface PraiseCircleListener {
        //点击点赞
        void onClickPraiseCircle(BeanHomeBottom.DataBean.ListBean dataBean, int position, String circleId);
    }

    /**
     * Must be set before a like area can be tapped, because the click handler calls it directly.
     */
    private PraiseCircleListener praiseCircleListener;

    public void setPraiseCircleListener(PraiseCircleListener praiseCircleListener) {
        this.praiseCircleListener = praiseCircleListener;
    }

    /**
     * @param context
     * @param dataBeanList
     * @param comType      "goods"  商品信息
     */
    public AdapterTabHomeBottom(Context context, List<BeanHomeBottom.DataBean.ListBean> dataBeanList, String comType) {
        super(context, true);
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.comType = comType;
        //图片的宽高相同
        width = (DeviceUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 30)) / 2;
        //设置最大的图高

        maxHeight = width * 200 / 100;

        minHeight = width * 62 / 100;
    }

    /**
     * 设置正常item数量
     *
     * @return
     */
    @Override
    public int getNormalItemCount() {
        if (dataBeanList == null)
            return 0;
        return dataBeanList.size();
    }

    /**
     * Appends a page to the stored list and notifies a range that starts at the old size. A null
     * page is ignored, and an empty page notifies a range of length zero.
     */
    public void addList(List<BeanHomeBottom.DataBean.ListBean> dataBeanList) {
        if (dataBeanList == null)
            return;
        int originSize = this.dataBeanList.size();
        this.dataBeanList.addAll(dataBeanList);
        // The second argument is the size of the appended batch, not of the whole list, so only
        // the new tail is inserted.
        notifyItemRangeInserted(originSize, dataBeanList.size());
    }

    /**
     * Empties the caller's list as well, since it is the same object, then redraws everything.
     */
    public void clearData() {
        this.dataBeanList.clear();
        notifyDataSetChanged();
    }

    /***********
     * 改变position位置上的内容
     **********/
    public void notifyItemPositionData(BeanHomeBottom.DataBean.ListBean dataList, int position) {
        // Replaces the item in place; position must be inside the list or set throws.
        this.dataBeanList.set(position, dataList);
        notifyItemChanged(position);
    }

    /**
     * 设置正常的viewType
     *
     * @param position
     * @return
     */
    @Override
    public int getNormalItemViewType(int position) {
        //判断条目的类型，返回不同的视图标识
        String itemType = dataBeanList.get(position).getType();
        // equals is called on the literal, so a null type falls through to TYPE_UP_DATA like any
        // unknown type.
        if ("competition".equals(itemType) || "advance".equals(itemType)) {
            //赛事和广告,只有图片
            return TYPE_EVENT;
        } else if ("shop_goods".equals(itemType) || "good_info".equals(itemType) ||
                "c2c_goods".equals(itemType)||"shijiTopicInfo".equals(itemType)) {
            //需要显示价格
            return TYPE_PRICE_INFO;
        }else if("video".equals(itemType)||"handCircle".equals(itemType)||"handCourseDetails".equals(itemType)) {
            //个人信息，点赞
            return TYPE_PER_INFO;
        }else if("taobaoAdvertising".equals(itemType)) {
            //淘宝店铺
            return TYPE_TAO_BAO;
        }else{
            return TYPE_UP_DATA;
        }
    }

    /**
     * Binds one item in a fixed order: picture size, tap routing, views shared by every layout,
     * type-specific views, then the like-area listener. Holders are reused, so every visibility
     * and colour that some type changes is set again here. Any exception is caught at the end, and
     * the rest of that holder then stays unbound.
     */
    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final BeanHomeBottom.DataBean.ListBean dataBean = dataBeanList.get(position);
            //防止后台传给的width,height=0
            double x = 1;
            // x stays 1 unless the picture has both sides positive; otherwise it is height divided
            // by width through DecimalUtil.div with 2.
            if (dataBean.getPic() != null && dataBean.getPic().getWidth() > 0 && dataBean.getPic().getHeight() > 0) {
                 x = DecimalUtil.div(Double.parseDouble(dataBean.getPic().getHeight() + ""), Double.parseDouble(dataBean.getPic().getWidth() + ""), 2);
            }
            //图片的布局参数
            final ViewGroup.LayoutParams params = holder.rivPic.getLayoutParams();
            final ViewGroup.LayoutParams paramsAdv = holder.rivAdvPic.getLayoutParams();
            params.width = width;
            paramsAdv.width = width;
            // Worked example for a width of 495. A 600 wide, 400 high picture gives x = 0.67, so
            // its height is 495 * 400 / 600 = 330. A 1000 by 500 picture gives 0.5 and gets the
            // minimum 306. A 300 wide, 900 high picture gives 3 and gets the maximum 990.
            if (dataBean.getPic()!=null) {//有图片
                holder.rivPic.setVisibility(View.VISIBLE);
                // A zero side makes the slot square instead of reaching the division below.
                if (dataBean.getPic().getWidth() == 0 || dataBean.getPic().getHeight() == 0) {
                    //当图片宽或高为0的时候，就相当于x = 1
                    params.height = width;
                    paramsAdv.height = width;
                } else if (x < 0.62) {
                    //设置最小的图高
                    params.height = minHeight;
                    paramsAdv.height = minHeight;
                } else if (x < 2) {
                    // Uses the raw integer sides rather than the rounded x, so the height follows
                    // the exact ratio; the layout params are changed in place on the existing
                    // object.
                    params.height = width * dataBean.getPic().getHeight() / dataBean.getPic().getWidth();
                    paramsAdv.height = width * dataBean.getPic().getHeight() / dataBean.getPic().getWidth();
                } else {
                    //高宽比不小于2的时候，让图片高度变成最大高度
                    params.height = maxHeight;
                    paramsAdv.height = maxHeight;
                }
                // A missing picture url is passed on as an empty string.
                GlideUtils.loadImageBgGreyFlow(context, WebpImageUrlUtils.magicUrl(context,(TextUtil.isEmpty(dataBean.getPic().getPic())?"":dataBean.getPic().getPic()),11), holder.rivPic);
            }else{//无图
                // The competition and Taobao branches below set the main image visible again even
                // when it was hidden here.
                holder.rivPic.setVisibility(View.GONE);
            }

            // Routing: comType "goods" always goes to the shop flow. Otherwise a Taobao item opens
            // the shop by open_iid, a handCircle item opens the circle detail screen, and any
            // other item goes through goToDimensionDoor with its detail.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("goods".equals(comType)) {
                        GoToOtherActivity.homeShopFlowItemGoOtherActivity(context, dataBean, true);
                    }else if ("taobaoAdvertising".equals(dataBean.getType())) {
                        //淘宝店铺
                        setIntentTaoBaoShop(dataBean.getOpen_iid());
                    }else {
                        //商品或广告
                        if("handCircle".equals(dataBean.getType())) {
                            //主页进入仅仅是查看
                            boolean isAdmin = (!SgkUserInfoUtil.userHasLogin(context) && dataBean.getDetail().getCircle_id().equals(SgkUserInfoUtil.getUserId(context)));
                            // The extras carry the whole bean, its position, the circle id and a
                            // title string resource id for ActivitySgqDetailNew.
                            Intent intent = new Intent(context, ActivitySgqDetailNew.class);
                            intent.putExtra("home_circle_position",dataBean);
                            intent.putExtra("discover_circle_position",position);
                            intent.putExtra("isOpus",true);
                            intent.putExtra("item_id",dataBean.getDetail().getCircle_id());
                            intent.putExtra("title",R.string.sgk_sgq_detail);
                            intent.putExtra("isAdmin",isAdmin);
                            ActivityHandover.startActivity((Activity) context, intent);
                        }else {
                            GoToOtherActivity.goToDimensionDoor((Activity) context, dataBean.getType(), dataBean.getDetail());
                        }
                    }
                }
            });
            // These shared views are reset on every bind. The phone/video icon and the VIP badge
            // start hidden and are shown again only for video and handCourseDetails items.
            holder.tvTitle.setVisibility(TextUtil.isEmpty(dataBean.getTitle())?View.GONE:View.VISIBLE);
            holder.tvTitle.setText(dataBean.getTitle());//标题
            holder.ivPhoneOrVideo.setVisibility(View.GONE);
            holder.tvVip.setVisibility(View.GONE);
            holder.tvIntroduce.setVisibility(TextUtil.isEmpty(dataBean.getTag()) ? View.GONE : View.VISIBLE);
            holder.tvIntroduce.setText(TextUtil.isEmpty(dataBean.getTag()) ? "" : dataBean.getTag());

            // Re-derives the type through the base class; that type chooses the branches below.
            int viewType = getItemViewType(position);
            //不同布局显示
            if (viewType == TYPE_EVENT ||viewType == TYPE_UP_DATA||viewType == TYPE_TAO_BAO) {
                // Competition items keep the content block and the main picture. Taobao items use
                // the personal-info layout, so they also hide the personal row, show the shop
                // background and drop the content padding. Every other picture-only item shows
                // only rivAdvPic, which paramsAdv sized above.
                if ("competition".equals(dataBean.getType())) {
                    holder.llContent.setVisibility(View.VISIBLE);
                    holder.rivPic.setVisibility(View.VISIBLE);
                    holder.rivAdvPic.setVisibility(View.GONE);
                    holder.imgBgTaobaoShop.setVisibility(View.GONE);
                }else if ("taobaoAdvertising".equals(dataBean.getType())) {
                    //淘宝店铺
                    holder.llContent.setVisibility(View.VISIBLE);
                    holder.rivPic.setVisibility(View.VISIBLE);
                    holder.rivAdvPic.setVisibility(View.GONE);
                    holder.llPerInfo.setVisibility(View.GONE);
                    holder.imgBgTaobaoShop.setVisibility(View.VISIBLE);
                    holder.llContent.setPadding(0, 0, 0, 0);
                }else {
                    //广告
                    holder.llContent.setVisibility(View.GONE);
                    holder.rivPic.setVisibility(View.GONE);
                    holder.rivAdvPic.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageBgGreyFlow(context, WebpImageUrlUtils.magicUrl(context,dataBean.getPic().getPic(),11), holder.rivAdvPic);
                    holder.imgBgTaobaoShop.setVisibility(View.GONE);
                }
            } else  {
                // Price layout: tip line first, then price text and colour.
                if (viewType == TYPE_PRICE_INFO) {
                    //显示图片，标题，价格，tip[销量等]
                    holder.tvPriceTip.setText(TextUtil.isEmpty(dataBean.getTip()) ? "" : dataBean.getTip());
                    //判断一下..类型如果是积分商品则直接展示积分(exchangePrice为兑换金额，如果为空则显示积分，不为空则显示积分+金额)
                    //商品类型的要显示积分
                    if ("goods".equals(comType)) {
                        // A points item has a negative id that parses as an int and type good_info
                        // or shop_goods; a non-numeric id throws and ends the bind. Example:
                        // integrals 500 with exchangePrice "9.9" gives "500积分+9.9元", and with an
                        // empty exchangePrice gives "500积分".
                        if (Integer.parseInt(dataBean.getId()) < 0 && ("good_info".equals(dataBean.getType()) || "shop_goods".equals(dataBean.getType()))) {
                            String exchangePriceAll;
                            if (!TextUtil.isEmpty(dataBean.getExchangePrice())) {
                                //兑换价格不为空，显示积分+价格
                                exchangePriceAll = dataBean.getIntegrals() + "积分+" + dataBean.getExchangePrice() + "元";
                            } else {
                                //兑换价格为空，只显示积分
                                exchangePriceAll = dataBean.getIntegrals() + "积分";
                            }
                            holder.tvPrice.setText(exchangePriceAll);
                            // Both colours are set in every branch because a reused holder may
                            // have shown the other kind of price before.
                            holder.tvIntroduce.setTextColor(context.getResources().getColor(R.color.sgk_ffa812));
                            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.sgk_ffa812));
                        } else {
                            // An ordinary price gets the "¥" prefix; an empty price leaves the
                            // text blank.
                            holder.tvPrice.setText(!TextUtil.isEmpty(dataBean.getPrice()) ? "¥" + dataBean.getPrice() : "");
                            holder.tvIntroduce.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                        }
                    } else {
                        // Same points rule as above, but the negative check reads the detail's
                        // good_id, so the detail must be non-null here.
                        if (dataBean.getDetail().getGood_id() < 0 && ("good_info".equals(dataBean.getType()) || "shop_goods".equals(dataBean.getType()))) {
                            String exchangePriceAll;
                            if (!TextUtil.isEmpty(dataBean.getExchangePrice())) {
                                //兑换价格不为空，显示积分+价格
                                exchangePriceAll = dataBean.getIntegrals() + "积分+" + dataBean.getExchangePrice() + "元";
                            } else {
                                //兑换价格为空，只显示积分
                                exchangePriceAll = dataBean.getIntegrals() + "积分";
                            }
                            holder.tvPrice.setText(exchangePriceAll);
                            holder.tvIntroduce.setTextColor(context.getResources().getColor(R.color.sgk_ffa812));
                            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.sgk_ffa812));
                        } else {
                            holder.tvPrice.setText(!TextUtil.isEmpty(dataBean.getPrice()) ? "¥" + dataBean.getPrice() : "");
                            holder.tvIntroduce.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                        }
                    }
                } else {
                    //显示图片，标题，个人头像+名称
                    if (!TextUtil.isEmpty(dataBean.getUserPic())) {
                        GlideUtils.loadAvatarPic(context, WebpImageUrlUtils.magicUrl(context, dataBean.getUserPic(), 11), holder.rivAvatar);
                    }
                    holder.tvNickName.setText(TextUtil.isEmpty(dataBean.getUserName())?"":dataBean.getUserName());
                    //个人动态
                    if("handCircle".equals(dataBean.getType())) {
                        //点赞
                        holder.tvPerTip.setVisibility(View.GONE);
                        holder.rlLaud.setVisibility(View.VISIBLE);
                        // The like count comes from tip and shows "0" when tip is empty. is_laud 0
                        // shows the unliked icon and any other value shows the liked one.
                        holder.tvLaudNum.setText(TextUtil.isEmpty(dataBean.getTip())?"0":dataBean.getTip());
                        //是否点赞
                        if(dataBean.getIs_laud()==0) {
                            holder.ivPraise.setImageResource(R.drawable.sgk_sgq_icon_laud_false);
                        }else{
                            holder.ivPraise.setImageResource(R.drawable.sgk_sgq_icon_laud_true);
                        }

                    }else{
                        //tip非必传，
                        holder.tvPerTip.setText(TextUtil.isEmpty(dataBean.getTip())?"":dataBean.getTip());
                        //关注视频，手艺直达
                        if("video".equals(dataBean.getType())||"handCourseDetails".equals(dataBean.getType())) {
                            // The badge icon appears only when a picture url exists; video items
                            // get the video icon and handCourseDetails items get the phone icon.
                            if(dataBean.getPic()!=null && !TextUtil.isEmpty(dataBean.getPic().getPic())) {
                                holder.ivPhoneOrVideo.setVisibility(View.VISIBLE);
                            }else {
                                holder.ivPhoneOrVideo.setVisibility(View.GONE);
                            }
                            holder.tvVip.setVisibility(View.VISIBLE);
                            holder.tvPerTip.setVisibility(View.VISIBLE);
                            holder.rlLaud.setVisibility(View.GONE);
                            holder.ivPhoneOrVideo.setImageResource("video".equals(dataBean.getType()) ? R.drawable.icon_home_video : R.drawable.icon_home_phone);
                            // This call sets the final VIP state: visible only when the detail's
                            // if_vip is "1", overriding the VISIBLE set just above.
                            holder.tvVip.setVisibility("1".equals(dataBean.getDetail().getIf_vip()) ? View.VISIBLE : View.GONE);
                        }else{
                            holder.ivPhoneOrVideo.setVisibility(View.GONE);
                            holder.tvVip.setVisibility(View.GONE);
                        }
                    }
                }

            }
            // Registered for every item whatever its type, although only handCircle items make
            // rlLaud visible.
            holder.rlLaud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praiseCircleListener.onClickPraiseCircle(dataBean,position,dataBean.getDetail().getCircle_id());
                }
            });
        } catch (Exception e) {
            // The exception is only printed. Views set before it keep the new values, and later
            // views keep the previous item's state.
            e.printStackTrace();
        }
    }

    /**
     * 淘宝店铺
     * @param openIid 淘宝店铺ID
     */
    public void setIntentTaoBaoShop(String openIid){
        // A null or empty shop id does nothing.
        if(TextUtil.isEmpty(openIid))
            return;
        IntentTaoBaoUtil intentTaoBaoUtil = new IntentTaoBaoUtil(context);
        intentTaoBaoUtil.intentTaoBaoShop(openIid);
    }

    /**
     * Three layouts; each holder keeps its root in view so binding can attach the item tap to it.
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EVENT || viewType == TYPE_UP_DATA) {
            //仅有图片
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_bottom_event_item, parent, false);
            AdapterTabHomeBottom.ViewHolder viewHolder = new AdapterTabHomeBottom.ViewHolder(view, viewType);
            viewHolder.view = view;
            return viewHolder;
        } else if (viewType == TYPE_PRICE_INFO) {
            //带有价格
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_bottom_price_item, parent, false);
            AdapterTabHomeBottom.ViewHolder viewHolder = new AdapterTabHomeBottom.ViewHolder(view, viewType);
            viewHolder.view = view;
            return viewHolder;
        } else {
            //带有个人信息
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_bottom_per_item, parent, false);
            AdapterTabHomeBottom.ViewHolder viewHolder = new AdapterTabHomeBottom.ViewHolder(view, viewType);
            viewHolder.view = view;
            return viewHolder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Makes the load-more footer span both columns. The cast needs
        // StaggeredGridLayoutManager.LayoutParams, so the list must use that layout manager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.setFullSpan(true);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view, viewType);
    }

    /**
     * Looks up every known id whatever the layout, so ids missing from the inflated layout leave
     * their field null. view is set by onBaseCreateViewHolder, not here, so load-more holders
     * leave it null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        View view;
        RoundedImageView rivPic;
        RoundedImageView rivAdvPic;//赛事和广告图
        TextView tvVip;
        ImageView ivPhoneOrVideo;
        LinearLayout llContent;
        TextView tvIntroduce;
        TextView tvTitle;
        LinearLayout llPriceInfo;
        TextView tvPrice;
        TextView tvPriceTip;
        LinearLayout llPerInfo;
        RoundedImageView rivAvatar;
        TextView tvNickName;
        TextView tvPerTip;
        RelativeLayout rlLaud;
        ImageView ivPraise;
        TextView tvLaudNum;
        ImageView imgBgTaobaoShop;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            rivPic = itemView.findViewById(R.id.riv_pic);
            rivAdvPic = itemView.findViewById(R.id.riv_adv_pic);
            tvVip = itemView.findViewById(R.id.tv_vip);
            ivPhoneOrVideo = itemView.findViewById(R.id.iv_phone_or_video);
            llContent = itemView.findViewById(R.id.ll_content);
            tvIntroduce = itemView.findViewById(R.id.tv_introduce);
            tvTitle = itemView.findViewById(R.id.tv_title);
            llPriceInfo = itemView.findViewById(R.id.ll_price_info);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceTip = itemView.findViewById(R.id.tv_tip);
            llPerInfo = itemView.findViewById(R.id.ll_per_info);
            rivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvPerTip = itemView.findViewById(R.id.tv_per_tip);
            rlLaud= itemView.findViewById(R.id.rl_laud);
            ivPraise = itemView.findViewById(R.id.iv_laud);
            tvLaudNum = itemView.findViewById(R.id.tv_laud_num);
            imgBgTaobaoShop= itemView.findViewById(R.id.img_bg_taobao_shop);
        }
    }

}
