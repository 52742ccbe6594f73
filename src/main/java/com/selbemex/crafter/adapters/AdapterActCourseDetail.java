/*
 * Feeds a ViewPager with the pages of one course, all read from a single BeanCourseDetailData: a
 * cover page at position 0, a materials-and-tools page at 1, one page per step, an optional tips
 * page, and a closing page last. The cover, materials, tips and closing pages are inflated once
 * into fields and handed back on each instantiateItem, while step pages are inflated fresh each
 * time. destroyItem only detaches views and onDestroy drops the cached ones. The closing page
 * binds the author row, follow button, buy rows, up to three suggested market items, the comment
 * list and the opus grid, and the host later calls the public refresh methods to rebind parts of
 * the cover and closing pages after the bean changes. The Context is cast to Activity wherever a
 * screen is started, so it must be an Activity.
 */
package com.selbemex.crafter.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityCourseAllStep;
import com.selbemex.crafter.activity.ActivityCourseDetail;
import com.selbemex.crafter.activity.ActivityCourseShowImg;
import com.selbemex.crafter.baichuan.beans.MarketItemInfo;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.bean.receive.BeanCourseDetailTools;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.interf.OnClickCommentListener;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.utils.XUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * PagerAdapter类描述:课程主页面之区分类型填充选项卡
 */
public class AdapterActCourseDetail extends PagerAdapter {
    // =================================================================================================================
    // Variable
    // =================================================================================================================
    private Context context;
    /** 图片规定显示高度 **/
    int normal_img_height = 0;
    /**
     * Screen width in pixels, set once in the constructor; every step image is laid out at this
     * width and at normal_img_height.
     */
    int normal_img_width = 0;
    /**通用ListView限制显示条数**/
    final int SHOW_LIST_MORE_LIMIT = 6;
    /**通用GridView限制显示条数**/
    int SHOW_GRID_MORE_LIMIT = 5;

    /**
     * Called straight from the report and follow click handlers on the closing page, so it must be
     * non-null for those clicks to work.
     */
    private Action listener = null;
    /**
     * Created anew by initList on each closing-page bind; addComment and onRefreshList call
     * notifyDataSetChanged on it, so they need the closing page to have been built first.
     */
    private AdapterActCourseCommentNew listAdapter = null;
    /**
     * Replaced with a new opus grid adapter every time initGrid runs, including each
     * onRefreshGrid.
     */
    private BaseAdapter gridAdapter = null;
    /**
     * The single source for every page. There is no setter, so new data reaches the pages only
     * through changes to this same object followed by a refresh call or a rebind.
     */
    private BeanCourseDetailData dataBean = null;

    /**
     * Materials page, built once by getMaterialView; initBuyMaterialM and initBuyOpusM look up
     * views inside it and so need it built first.
     */
    private View materialView;
    /** 
     * 第一部分布局(固定区) 
     * @fields startView
     */
    private View startView;
    /** 
     * 最后部分布局(固定区)
     * @fields endView 
     */
    private View endView;
    /** 
     * 注意布局(固定区) 
     * @fields tipView
     */
    private View tipView;

    /**
     * Read once when initList builds the comment adapter, so it should be set before the closing
     * page is bound; a later change reaches the list only on the next initList.
     */
    OnClickCommentListener onCommentDeleteListener = null;

    // =================================================================================================================
    // Constructor
    // =================================================================================================================

    public AdapterActCourseDetail(Context context, Action listener, BeanCourseDetailData mBean) {
        super();
        this.context = context;
        this.listener = listener;
        this.dataBean = mBean;
        normal_img_width = DeviceUtil.getScreenWidth(context);
        // Height is four thirds of the width, with the division done first in integers: a 1080 px
        // screen gives 360 * 4 = 1440, and 1081 px also gives 1440.
        normal_img_height = (normal_img_width / 3) * 4;
    }

    public void setOnCommentDeleteListener(OnClickCommentListener onCommentDeleteListener) {
        this.onCommentDeleteListener = onCommentDeleteListener;
    }

    // =================================================================================================================
    // Method
    // =================================================================================================================

    /** 
     * @Title: getSteps 
     * @Description: 获取步骤数量 
     * @return int     
     */
    private int getSteps() {
        // Returns 0 when the bean or its step list is null, so a course with no steps still has
        // the cover, materials and closing pages.
        if (dataBean == null) {
            return 0;
        }
        List<BeanCourseDetailStep> step = dataBean.getStep();
        return step != null ? step.size() : 0;
    }

    /**
     * Pages are cover, materials, one per step, an optional tips page and the closing page: 5
     * steps with tips give 5 + 4 = 9 pages, without tips 8.
     */
    @Override
    public int getCount() {
        return dataBean.hasTips() ? getSteps() + 4 : getSteps() + 3;
    }

    /**
     * instantiateItem returns the page View itself as the key, so identity comparison is enough
     * here.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Only detaches the view; cached pages stay in their fields. Removing it here is what lets the
     * same cached view be added again later, since a View can have only one parent.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Trace with 5 steps and tips: position 0 is the cover, 1 the materials page, 2 to 6 are
        // step indexes 0 to 4 (position minus 2), 7 is the tips page (getSteps() + 2) and 8 the
        // closing page. Without tips, position 7 is already the closing page.
        if (position == 0) {// 封面

            view = initStartView();

        } else if (1 == position) {
            view = getMaterialView();
        } else if (position > 1 && position < getSteps() + 2) {// 中间部分

            view = getNormalView(position - 2);

        } else if (dataBean.hasTips()) {
            if (position == getSteps() + 2) {
                view = getTipView();
            } else {
                view = initEndView();
            }
        } else {
            view = initEndView();
        }
        // The returned view is both the page added to the container and the key later compared in
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    /** 
     * @Title: getMaterialView 
     * @Description: 材料和工具页 
     * @return View     
     */
    public View getMaterialView() {
        // Filled only on first use; later calls return the same view without rereading the
        // material or tool lists, until onDestroy clears it.
        if (materialView == null) {
            materialView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_material, null);
            LinearLayout materialLinearLayout = (LinearLayout) materialView.findViewById(R.id.ll_course_detail_materail_parent);
            LinearLayout toolLinearLayout = (LinearLayout) materialView.findViewById(R.id.ll_course_detail_tool_parent);
            TextView tvDealHelp = (TextView) materialView.findViewById(R.id.tv_deal_help);
            tvDealHelp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the help screen with the market section and feedback titles and the
                    // fair help center address from SgkRequestAPI.
                    XUtils.startActToHelpAct(context, ((Activity) context), ActivityUserHelp.class, "市集", "意见反馈", SgkRequestAPI.FAIR_HELP_CENTER);
                }
            });
            List<BeanCourseDetailTools> beanCourseDetailTools = dataBean.getMaterial();
            // Every material entry gets a name and amount row, even when both are empty; a null or
            // empty list leaves the section with no rows.
            if (null != beanCourseDetailTools && beanCourseDetailTools.size() > 0) {
                int size = beanCourseDetailTools.size();
                for (int i = 0; i < size; i++) {
                    View materialItem = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_detail_material, null);
                    TextView textName = (TextView) materialItem.findViewById(R.id.text_course_detail_material_name);
                    TextView textNum = (TextView) materialItem.findViewById(R.id.text_course_detail_material_num);
                    textName.setText(beanCourseDetailTools.get(i).getName());
                    textNum.setText(beanCourseDetailTools.get(i).getNum());
                    materialLinearLayout.addView(materialItem);

                }
            }

            List<BeanCourseDetailTools> beanCourseDetailTool = dataBean.getTools();
            if (null != beanCourseDetailTool && beanCourseDetailTool.size() > 0) {
                int size = beanCourseDetailTool.size();
                for (int i = 0; i < size; i++) {
                    BeanCourseDetailTools courseDetailTools = beanCourseDetailTool.get(i);
                    // Unlike materials, a tool is shown only if its name or its amount is
                    // non-empty, so an entry with both empty is skipped.
                    if (!TextUtils.isEmpty(courseDetailTools.getName()) || !TextUtils.isEmpty(courseDetailTools.getNum())) {
                        View materialItem = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_detail_material, null);
                        TextView textName = (TextView) materialItem.findViewById(R.id.text_course_detail_material_name);
                        TextView textNum = (TextView) materialItem.findViewById(R.id.text_course_detail_material_num);
                        textName.setText(courseDetailTools.getName());
                        textNum.setText(courseDetailTools.getNum());
                        toolLinearLayout.addView(materialItem);
                    }

                }
            }

            // The floating layout and the help link are hidden each time this page is built.
            View materialLayout = materialView.findViewById(R.id.ll_course_detail_material_float);
            materialLayout.setVisibility(View.GONE);
            tvDealHelp.setVisibility(View.GONE);
        }
        return materialView;
    }

    /**
     * 初始化购买材料包M
     * @param isSaleMaterial
     */
    private void initBuyMaterialM(boolean isSaleMaterial) {
        // Makes the material purchase button inside the materials page visible; it must be called
        // after getMaterialView or materialView is still null.
        View buyMaterialM = materialView.findViewById(R.id.ll_course_detail_material_buy);
        buyMaterialM.setVisibility(View.VISIBLE);
        if (isSaleMaterial) {
            buyMaterialM.setEnabled(true);
            buyMaterialM.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        // Ordering uses the course's hand_id with order type "material"; a
                        // logged-out user is sent to login instead.
                        GoToOtherActivity.gotoOrderFill((Activity) context, dataBean.getHand_id(), "material");
                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                }
            });
        } else {
            // Stays visible but disabled; a listener from an earlier call with true is left in
            // place, but a disabled view does not deliver clicks.
            buyMaterialM.setEnabled(false);
        }
    }

    /**
     * 初始化购买作品M
     * @param isSaleOpus
     */
    private void initBuyOpusM(boolean isSaleOpus) {
        // Same pattern as initBuyMaterialM, for the finished work, ordering with type "goods".
        View buyOpusM = materialView.findViewById(R.id.ll_course_detail_product_buy);
        buyOpusM.setVisibility(View.VISIBLE);
        if (isSaleOpus) {
            buyOpusM.setEnabled(true);
            buyOpusM.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.gotoOrderFill((Activity) context, dataBean.getHand_id(), "goods");
                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                }
            });
        } else {
            buyOpusM.setEnabled(false);
        }
    }

    public View getStartView() {
        // Inflated once and kept; filling happens in initStartView, so this can be used just to
        // reach the cover views before or after the page is bound.
        if (startView == null) {
            startView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_start, null);
        }
        return startView;
    }

    /** 
     * @Title: refrshAvater 
     * @Description: 刷新第一页的头像 
     * @param pic     
     */
    public void refrshAvater(String pic) {
        // Goes through getStartView so the avatar can be set even if the cover has not been shown
        // yet; a later initStartView loads the bean's face_pic over it.
        ImageView user_avater = (ImageView) getStartView().findViewById(R.id.iv_course_user_avatar);
        ImageLoadUtil.displayImageDef(context, pic, user_avater);
    }

    /** 
     * @Title: initStartView 
     * @Description: 初始化第一个表
     */
    private View initStartView() {
        // Rebinds all cover views from the bean each time position 0 is instantiated, on the same
        // cached view, replacing the avatar click listener.
        getStartView();
        TextView title = (TextView) startView.findViewById(R.id.text_layout_course_start_title);
        TextView subjct = (TextView) startView.findViewById(R.id.text_layout_course_start_subjcet);
        // Lets the summary scroll inside its own TextView when it is longer than the view.
        subjct.setMovementMethod(ScrollingMovementMethod.getInstance());
        ImageView user_avater = (ImageView) startView.findViewById(R.id.iv_course_user_avatar);
        TextView user_name = (TextView) startView.findViewById(R.id.text_layout_course_detail_start_name);
        TextView see = (TextView) startView.findViewById(R.id.text_layout_course_detail_start_view);
        TextView colloect = (TextView) startView.findViewById(R.id.text_layout_course_detail_start_colloect);
        TextView comment = (TextView) startView.findViewById(R.id.text_layout_course_detail_start_comment);
        TextView praise = (TextView) startView.findViewById(R.id.text_layout_course_detail_start_praise);
        View ll_daren = startView.findViewById(R.id.ll_course_detail_star);
        ImageView categroy_icon = (ImageView) startView.findViewById(R.id.iv_course_cate_icon);
        TextView category_name = (TextView) startView.findViewById(R.id.tv_course_cate_name);

        title.setText(dataBean.getSubject());
        subjct.setText(dataBean.getSummary());
        ImageLoadUtil.displayImage(context, dataBean.getFace_pic(), user_avater, ImageLoadUtil.getViewOption(-1));
        user_avater.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the avatar tap as an analytics event before opening the author's home page;
                // the closing page's avatar logs the same event.
                MobclickAgent.onEvent(context, "course_pictureCourseDetail_goTo_userhome");
                go2UserHome();
            }
        });
        ImageLoadUtil.displayImage(context, dataBean.getCate_pic(), categroy_icon, ImageLoadUtil.getViewOption(R.drawable.sgk_icon_courseclassify_defaul));
        category_name.setText(dataBean.getCate_name());
        // The star badge shows only when hand_daren is exactly the string "1"; any other value,
        // including null, hides it.
        if ("1".equals(dataBean.getHand_daren())) {
            ll_daren.setVisibility(View.VISIBLE);
        } else {
            ll_daren.setVisibility(View.GONE);
        }
        // Name text is built by a span helper from the name, the VIP info and 13; the closing page
        // passes 12 for the same name.
        user_name.setText(StringSpanUtils.getUserNameSpan(context, dataBean.getUser_name(), dataBean.getVip_info(), 13));

        // Counts are put into format string resources; the comment count uses the public
        // new_comment_num field, the same one initListAndTitle and onRefreshList read.
        see.setText(String.format(context.getString(R.string.sgk_course_detail_view_num), dataBean.getView()));
        colloect.setText(String.format(context.getString(R.string.sgk_course_detail_collect_num), dataBean.getCollect()));
        comment.setText(String.format(context.getString(R.string.sgk_course_detail_comment_num), dataBean.new_comment_num));
        praise.setText(String.format(context.getString(R.string.sgk_course_detail_praise_num), dataBean.getLaud()));

        return startView;
    }

    public View getEndView() {
        if (endView == null) {
            endView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_end, null);
        }
        return endView;
    }

    /** 
     * @Title: initEndView 
     * @Description: 初始化最后一个表
     */
    private View initEndView() {
        // Ensures endView exists, then rebinds every part of the closing page. Each call sets new
        // click listeners and creates new comment and grid adapters in place of the earlier ones.
        getEndView();
        ImageView user_avatar = (ImageView) endView.findViewById(R.id.iv_course_user_avatar);
        user_avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "course_pictureCourseDetail_goTo_userhome");
                go2UserHome();
            }
        });
        ImageLoadUtil.displayImageDef(context, dataBean.getFace_pic(), user_avatar);
        final LinearLayout prl_advertising = (LinearLayout) endView.findViewById(R.id.prl_advertising);

        ImageView iv_advertising = (ImageView) endView.findViewById(R.id.iv_advertising);
        View view_market_title_top= endView.findViewById(R.id.view_market_title_top);

        // The ad block is shown only when the bean has an advertising entry; without one this code
        // leaves the block's visibility as it already is.
        if (dataBean.getAdvertising() != null) {
            prl_advertising.setVisibility(View.VISIBLE);
            view_market_title_top.setVisibility(View.GONE);
            // The ad spans the screen minus 10 dp on each side at a 71:18 ratio: on a 1080 px
            // screen where 20 dp is 60 px, width = 1020 and height = (int)(1020 / 71 * 18) = 258.
            int width = DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) ((width / 71.f) * 18f));
            params.leftMargin = DensityUtil.dip2px(context, 10);
            params.rightMargin = DensityUtil.dip2px(context, 10);
            iv_advertising.setLayoutParams(params);
            GlideUtils.loadImagePriorityHigh(context, dataBean.getAdvertising().getPic(), iv_advertising);
            prl_advertising.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the ad click with the entry "course" and the category as "name-id",
                    // then opens the target given by the ad's type and detail.
                    HashMap<String, String> map = new HashMap<String, String>();
                    StringBuffer sb = new StringBuffer();
                    sb.append(dataBean.getCate_name()).append("-").append(dataBean.getCate_id());
                    map.put("entry", "course");
                    map.put("course_cate_id", sb.toString());
                    MobclickAgent.onEvent(context, "click_advertising", map);
                    GoToOtherActivity.goToDimensionDoor((Activity) context, dataBean.getAdvertising().getType(), dataBean.getAdvertising().getDetail());
                }
            });
        }
        TextView user_name = (TextView) endView.findViewById(R.id.text_course_detail_user_name);
        user_name.setText(StringSpanUtils.getUserNameSpan(context, dataBean.getUser_name(), dataBean.getVip_info(), 12));
        initAttention(dataBean.getIs_guan());
        View view_buy = endView.findViewById(R.id.ll_course_end_buy);
        // The buy area appears when the material or the work is for sale or a shop link is
        // present; the four init calls then set up each row.
        if (dataBean.isSaleMaterial() || dataBean.isSalePro() || !TextUtils.isEmpty(dataBean.getTb_url())) {
            view_buy.setVisibility(View.VISIBLE);
            initBuy(dataBean.isSaleMaterial(), dataBean.isSalePro());
            initBuyMaterial(dataBean.isSaleMaterial());
            initBuyOpus(dataBean.isSalePro());
            // initBuyTbShop runs after initBuy and writes the same divider view,
            // view_line_course_detial_buy_opus, so its choice wins: with an empty tb_url that
            // divider ends hidden even when initBuy showed it.
            initBuyTbShop(dataBean.getTb_url());
        } else {
            view_buy.setVisibility(View.GONE);
        }

        initMarketItems();

        // initList inside this call sets listAdapter, which addComment and onRefreshList depend
        // on.
        initListAndTitle();
        initGridAndTitle();

        return endView;
    }

    /**
     * 猜你喜欢
     */
    private void initMarketItems() {
        TextView tv_course_detail_market_title = (TextView) endView.findViewById(R.id.tv_course_detail_market_title);
        LinearLayout courseMarket = (LinearLayout) endView.findViewById(R.id.ll_course_detail_market);
        int deviceWidth = DeviceUtil.getScreenWidth(context);
        int margin = DensityUtil.dip2px(context, 40);
        // Three items share the screen width minus 40 dp of margins: 1080 px where 40 dp is 120 px
        // gives (1080 - 120) / 3 = 320 px square images.
        int itemWidth = (deviceWidth - margin) / 3;
        // 市集内容A
        View marketItemA = endView.findViewById(R.id.ll_course_detail_market_item_a);
        // Each of the three slots starts INVISIBLE, so it keeps its space, and is shown only if
        // the list has an item for it.
        marketItemA.setVisibility(View.INVISIBLE);
        ImageView marketItemImageA = (ImageView) marketItemA.findViewById(R.id.riv_course_market_image);
        ViewGroup.LayoutParams laParamsA = marketItemImageA.getLayoutParams();
        laParamsA.width = itemWidth;
        laParamsA.height = itemWidth;
        TextView marketItemMarketTitleA = (TextView) marketItemA.findViewById(R.id.tv_course_market_title);
        TextView marketItemPriceA = (TextView) marketItemA.findViewById(R.id.tv_course_market_price);
        TextView marketItemBuyCountA = (TextView) marketItemA.findViewById(R.id.tv_course_market_buy_count);

        // 市集内容B
        View marketItemB = endView.findViewById(R.id.ll_course_detail_market_item_b);
        marketItemB.setVisibility(View.INVISIBLE);
        ImageView marketItemImageB = (ImageView) marketItemB.findViewById(R.id.riv_course_market_image);
        ViewGroup.LayoutParams laParamsB = marketItemImageB.getLayoutParams();
        laParamsB.width = itemWidth;
        laParamsB.height = itemWidth;
        TextView marketItemMarketTitleB = (TextView) marketItemB.findViewById(R.id.tv_course_market_title);
        TextView marketItemPriceB = (TextView) marketItemB.findViewById(R.id.tv_course_market_price);
        TextView marketItemBuyCountB = (TextView) marketItemB.findViewById(R.id.tv_course_market_buy_count);

        // 市集内容C
        View marketItemC = endView.findViewById(R.id.ll_course_detail_market_item_c);
        marketItemC.setVisibility(View.INVISIBLE);
        ImageView marketItemImageC = (ImageView) marketItemC.findViewById(R.id.riv_course_market_image);
        ViewGroup.LayoutParams laParamsC = marketItemImageC.getLayoutParams();
        laParamsC.width = itemWidth;
        laParamsC.height = itemWidth;
        TextView marketItemMarketTitleC = (TextView) marketItemC.findViewById(R.id.tv_course_market_title);
        TextView marketItemPriceC = (TextView) marketItemC.findViewById(R.id.tv_course_market_price);
        TextView marketItemBuyCountC = (TextView) marketItemC.findViewById(R.id.tv_course_market_buy_count);

        List<MarketItemInfo> maybe_like = dataBean.getMaybe_like();

        // A null list hides the title and the row; a non-null but empty list shows both with all
        // three slots invisible.
        if (maybe_like == null) {
            courseMarket.setVisibility(View.GONE);
            tv_course_detail_market_title.setVisibility(View.GONE);
        } else {
            courseMarket.setVisibility(View.VISIBLE);
            tv_course_detail_market_title.setVisibility(View.VISIBLE);
            // The URL size suffix is rounded down to whole hundreds, since itemWidth / 100 is
            // integer division before Math.round: 320 becomes 300, giving "_300x300.jpg", and any
            // width under 100 gives 0.
            int newsize = Math.round(itemWidth / 100) * 100;

            // Slot A shows item 0, B item 1 and C item 2; any items past the third are not shown.
            if (maybe_like.size() > 0) {
                final MarketItemInfo mii = maybe_like.get(0);
                marketItemA.setVisibility(View.VISIBLE);
                marketItemMarketTitleA.setText(mii.getTitle());
                String picUrl = mii.getPicurl();
                picUrl += "_" + newsize + "x" + newsize + ".jpg";
                ImageLoadUtil.displayImage(context, picUrl, marketItemImageA, ImageLoadUtil.getDefaultOptions());
                // Despite its name, the buy-count view holds the original price and the price view
                // holds yh_price.
                marketItemBuyCountA.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线 
                marketItemBuyCountA.setText("¥" + mii.getPrice());
                marketItemPriceA.setText("¥" + mii.getYh_price());
                marketItemA.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each slot logs its own event (left, center, right) with the category id,
                        // then opens the item detail by open_iid.
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("course_cate_id", dataBean.getCate_id());
                        MobclickAgent.onEvent(context, "course_details_end_goods_left", map);

                        BCGoToUtil.goToTBDetail(context, mii.getOpen_iid(), false);
                    }
                });
            }

            if (maybe_like.size() > 1) {
                final MarketItemInfo mii = maybe_like.get(1);
                marketItemB.setVisibility(View.VISIBLE);
                marketItemMarketTitleB.setText(mii.getTitle());
                String picUrl = mii.getPicurl();
                picUrl += "_" + newsize + "x" + newsize + ".jpg";
                ImageLoadUtil.displayImage(context, picUrl, marketItemImageB, ImageLoadUtil.getDefaultOptions());
                marketItemBuyCountB.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线 
                marketItemBuyCountB.setText("¥" + Utils.formatPrice(mii.getPrice()));
                marketItemPriceB.setText("¥" + Utils.formatPrice(mii.getYh_price()));
                marketItemB.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("course_cate_id", dataBean.getCate_id());
                        MobclickAgent.onEvent(context, "course_details_end_goods_center", map);
                        BCGoToUtil.goToTBDetail(context, mii.getOpen_iid(), false);
                    }
                });
            }

            if (maybe_like.size() > 2) {
                final MarketItemInfo mii = maybe_like.get(2);
                marketItemC.setVisibility(View.VISIBLE);
                marketItemMarketTitleC.setText(mii.getTitle());
                String picUrl = mii.getPicurl();
                picUrl += "_" + newsize + "x" + newsize + ".jpg";
                ImageLoadUtil.displayImage(context, picUrl, marketItemImageC, ImageLoadUtil.getDefaultOptions());
                marketItemBuyCountC.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线 
                marketItemBuyCountC.setText("¥" + Utils.formatPrice(mii.getPrice()));
                marketItemPriceC.setText("¥" + Utils.formatPrice(mii.getYh_price()));
                marketItemC.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("course_cate_id", dataBean.getCate_id());
                        MobclickAgent.onEvent(context, "course_details_end_goods_right", map);
                        BCGoToUtil.goToTBDetail(context, mii.getOpen_iid(), false);
                    }
                });
            }

        }

    }

    /** 
     * @Title: go2UserHome 
     * @Description: 点击头像去个人主页 
     */
    private void go2UserHome() {
        // Opens the author's home page for the course's user_id; used by the avatar on both the
        // cover and closing pages.
        GoToOtherActivity.goToUserHome((Activity) context, dataBean.getUser_id());
    }

    /** 
     * @Title: initGridAndTitle 
     * @Description: 作品数量标题和作品列表 
     */
    private void initGridAndTitle() {

        // Ensures endView is set, so onRefreshGrid can rebuild the title and grid on its own.
        getEndView();
        // The title's count is opus_num read with a default of 0; initGrid parses the same string
        // separately with JsonParseUtil for its own checks.
        final String opusNum = String.valueOf(SGKTextUtil.getValue(dataBean.getOpus_num(), 0));
        TextView text_course_detail_opus_num = (TextView) endView.findViewById(R.id.text_course_detail_opus_num);
        text_course_detail_opus_num.setText(String.format(context.getResources().getString(R.string.sgk_course_detail_opus_num), opusNum));

        initGrid();
    }

    /** 
     * @Title: initGrid 
     * @Description: 作品列表 
     */
    private void initGrid() {
        final int opus_num = JsonParseUtil.getNumFromString(dataBean.getOpus_num());
        GridView gridView = (GridView) endView.findViewById(R.id.grid_course_detail_opus);

        gridAdapter = new AdapterActCourseDetailOpusGrid(context, dataBean.getOpus());
        // The limit starts again at 5 on each call and is then lowered to a short opus list's
        // size, so a refresh with more opus items raises it again.
        SHOW_GRID_MORE_LIMIT = 5;
        if (dataBean.getOpus() != null && dataBean.getOpus().size() < SHOW_GRID_MORE_LIMIT) {
            SHOW_GRID_MORE_LIMIT = dataBean.getOpus().size();
        }
        View emptyView = endView.findViewById(R.id.view_course_detial_grid_empty);
        gridView.setAdapter(gridAdapter);
        // With an empty opus list the grid shows emptyView, whose click opens publishing a work
        // for this course, or login for a logged-out user.
        gridView.setEmptyView(emptyView);
        emptyView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    GoToOtherActivity.gotoPublishCircle((Activity) context, true, true, dataBean.getHand_id());
                } else {
                    GoToOtherActivity.goToLogin((Activity) context);
                }
            }
        });

        View view = endView.findViewById(R.id.ll_grid_look_at_more);
        int opus_num_need = opus_num;
        // The "more" link uses the larger of the server count and the loaded list size: opus_num
        // 12 with 4 loaded gives 12, and opus_num 0 with 4 loaded gives 4.
        if (dataBean.getOpus() != null && opus_num_need <= dataBean.getOpus().size()) {
            opus_num_need = dataBean.getOpus().size();
        }

        // Compared with a fixed 5, not with SHOW_GRID_MORE_LIMIT, which may have been lowered: a
        // need of 12 shows the link, 4 hides it.
        if (opus_num_need >= 5) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full opus list of this course by hand_id.
                    GoToOtherActivity.go2OpusList(context, dataBean.getHand_id());
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from SHOW_GRID_MORE_LIMIT up open publishing instead of a detail: with
                // 3 loaded works the limit is 3, so positions 0 to 2 open details and a position
                // of 3 or more opens publishing.
                if (position >= SHOW_GRID_MORE_LIMIT) {
                    GoToOtherActivity.gotoPublishCircle((Activity) context, true, true, dataBean.getHand_id());
                } else {
                    if (dataBean.getOpus() != null) {
                        // Opens the tapped work by its circle_id, titled with the course-opus
                        // string.
                        GoToOtherActivity.gotoOpusDetail((Activity) context, 0, 0, dataBean.getOpus().get(position).getCircle_id(), R.string.sgk_opus_title_course_opus);
                    }

                }
            }
        });
    }

    /**
     * Rereads opus_num and the opus list from the bean and rebuilds only the opus title and grid.
     */
    public void onRefreshGrid() {
        initGridAndTitle();
    }

    /** 
     * @Title: initListAndTitle 
     * @Description: 评论数量标题和评论列表 
     */
    private void initListAndTitle() {

        TextView text_course_detail_comment_num = (TextView) endView.findViewById(R.id.text_course_detail_comment_num);
        // The title uses the raw new_comment_num field; initList reads the same field with a
        // default of 0 for its threshold.
        String comment_num = String.valueOf(dataBean.new_comment_num);
        text_course_detail_comment_num.setText(String.format(context.getResources().getString(R.string.sgk_course_detail_comment_end_num), comment_num));

        endView.findViewById(R.id.ll_course_detail_report).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The report row only forwards to the Action listener.
                listener.onReport();
            }
        });

        initList();
    }

    /** 
     * @Title: initList 
     * @Description: 评论列表 
     */
    private void initList() {
        ListView list = (ListView) endView.findViewById(R.id.list_course_detail_comment);
        List<BeanComment> beanComments = dataBean.new_comment_list;
        // The comment adapter is handed SHOW_LIST_MORE_LIMIT (6) along with the list.
        listAdapter = new AdapterActCourseCommentNew(context, beanComments, SHOW_LIST_MORE_LIMIT);
        // Creator mode is on only when the course has a user_id equal to the logged-in user's id;
        // an empty user_id turns it off without calling equals.
        if (TextUtils.isEmpty(dataBean.getUser_id())) {
            listAdapter.setCreater(false);
        } else {
            listAdapter.setCreater(dataBean.getUser_id().equals(SgkUserInfoUtil.getUserId(context)));
        }
        // Delete actions go to onCommentDeleteListener as it is at this moment, which is null if
        // the setter was never called.
        listAdapter.setActionListener(onCommentDeleteListener);
        list.setAdapter(listAdapter);
        list.setEmptyView(endView.findViewById(R.id.view_course_detial_list_empty));
        // The listener's body is empty, so a tap on a comment row does nothing at this level.
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        View view = endView.findViewById(R.id.ll_list_look_at_more);
        View view2 = endView.findViewById(R.id.view_empty_white);
        int comment_num = SGKTextUtil.getValue(dataBean.new_comment_num, 0);
        if (beanComments != null) {
            int comment_num_need = comment_num;
            if (comment_num_need <= beanComments.size()) {
                comment_num_need = beanComments.size();
            }

            // The more link needs both the count and the loaded list to reach 6: 10 declared with
            // 6 loaded shows it, 10 declared with 4 loaded hides it and shows the white spacer.
            // With a null list both views keep their earlier visibility.
            if (comment_num_need >= SHOW_LIST_MORE_LIMIT && beanComments.size() >= SHOW_LIST_MORE_LIMIT) {
                view.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
            }
        }

        // Set whether or not the link is visible; it opens the full comment list of type "course".
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToCommentList(context, dataBean.getHand_id(), "course");
            }
        });
    }

    /** 
     * @Title: initAttention 
     * @Description: 关注按钮，作者本人不显示 
     */
    private void initAttention(int isAtten) {
        // A match between the stored "uid" and the author's user_id hides the follow button, so an
        // author never sees it on their own course; a logged-out user has an empty uid and sees
        // it.
        if (!TextUtils.isEmpty(SgkUserInfoUtil.query(context, "uid")) && SgkUserInfoUtil.query(context, "uid").equals(dataBean.getUser_id())) {
            ((TextView) endView.findViewById(R.id.text_course_detail_attention)).setVisibility(View.GONE);
        } else {
            // refreshEndViewAttention sets the look from isAtten and returns that same TextView,
            // which then gets the handler forwarding to listener.onAttention().
            View attention = refreshEndViewAttention(isAtten);
            attention.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "course_picture_pictureCourseDetail_attention");
                    listener.onAttention();
                }
            });
        }
    }

    /**
     * Only tells the comment adapter its list changed; the count title and more link are updated
     * by onRefreshList.
     */
    public void addComment() {

        listAdapter.notifyDataSetChanged();
    }

    /** 
     * @Title: refreshEndViewAttention 
     * @Description: 刷新关注状态 
     * @param isAtten
     */
    public View refreshEndViewAttention(int isAtten) {
        TextView attention = (TextView) endView.findViewById(R.id.text_course_detail_attention);

        // 0 shows the red add-follow style; 1 and 2 both show the followed style; any other value
        // leaves the button as it was.
        switch (isAtten) {
        case 0:
            attention.setBackgroundResource(R.drawable.sgk_shape_attention_red_slide_bg);
            attention.setText(R.string.sgk_add_attention);
            break;
        case 1:
        case 2:
            attention.setBackgroundResource(R.drawable.sgk_shape_attention_transparent_slide_bg);
            attention.setText(R.string.sgk_attentioned);
            break;

        default:
            break;
        }

        return attention;
    }

    /** 
     * @Title: onAttentionProgress 
     * @Description: 进度条 
     * @param show     
     */
    public void onAttentionProgress(boolean show) {
        // While the progress bar shows, the follow button is not clickable, which blocks repeat
        // taps; hiding uses INVISIBLE, so the bar keeps its space.
        View attention = endView.findViewById(R.id.text_course_detail_attention);
        ProgressBar progressBar = (ProgressBar) endView.findViewById(R.id.progress_course_detail_attention);
        if (show == true) {
            progressBar.setVisibility(View.VISIBLE);
            attention.setClickable(false);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            attention.setClickable(true);
        }
    }

    /**
     * 购买淘宝店铺
     * @param tb_url
     */
    private void initBuyTbShop(final String tb_url) {
        // line is the same divider initBuy sets, and ll_tbshop and ll_course_detial_buy are one
        // view looked up twice.
        View line = endView.findViewById(R.id.view_line_course_detial_buy_opus);
        LinearLayout ll_tbshop = (LinearLayout) endView.findViewById(R.id.ll_course_detial_tbshop);
        TextView text_course_detial_buy = (TextView) endView.findViewById(R.id.text_course_detial_tbshop);
        View ll_course_detial_buy = endView.findViewById(R.id.ll_course_detial_tbshop);
        ImageView img_course_detial_buy = (ImageView) endView.findViewById(R.id.img_course_detial_tbshop);

        // A non-empty tb_url shows the shop row with black text and the coloured icon; an empty
        // one hides the row and divider and greys and disables it.
        if (!TextUtils.isEmpty(tb_url)) {
            line.setVisibility(View.VISIBLE);
            ll_tbshop.setVisibility(View.VISIBLE);
            text_course_detial_buy.setTextColor(context.getResources().getColor(R.color.sgk_black_text_color));
            ll_course_detial_buy.setEnabled(true);
            img_course_detial_buy.setImageResource(R.drawable.sgk_user_tb_shop_icon);

            ll_course_detial_buy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the shop link in a web page through BCGoToUtil.
                    BCGoToUtil.goToTBWeb((Activity) context, tb_url, true);
                }
            });

        } else {
            line.setVisibility(View.GONE);
            ll_tbshop.setVisibility(View.GONE);
            ll_course_detial_buy.setEnabled(false);
            text_course_detial_buy.setTextColor(context.getResources().getColor(R.color.sgk_gray_light));
            img_course_detial_buy.setImageResource(R.drawable.sgk_user_tb_shop_icon_grey);
        }
    }

    /** 
     * @Title: initBuy 
     * @Description: 购买区显示 
     * @param materialIsSale
     * @param opusIsSale     
     */
    private void initBuy(boolean materialIsSale, boolean opusIsSale) {
        RelativeLayout rl_course_detial_buy_meterial = (RelativeLayout) endView.findViewById(R.id.rl_course_detial_buy_material);
        RelativeLayout rl_course_detial_buy_opus = (RelativeLayout) endView.findViewById(R.id.rl_course_detial_buy_opus);
        final View ll_course_detial_buy_opus_line = endView.findViewById(R.id.view_line_course_detial_buy_opus);
        final View ll_course_detial_buy_meterial_line = endView.findViewById(R.id.view_line_course_detial_buy_material);
        // Both rows are shown or hidden together; each row's enabled state is set next by
        // initBuyMaterial and initBuyOpus. The both-false branch runs when only a shop link made
        // the buy area show.
        if (!materialIsSale && !opusIsSale) {// 材料作品都不能购买
            rl_course_detial_buy_meterial.setVisibility(View.GONE);
            rl_course_detial_buy_opus.setVisibility(View.GONE);
            ll_course_detial_buy_opus_line.setVisibility(View.GONE);
            ll_course_detial_buy_meterial_line.setVisibility(View.GONE);
        } else {
            rl_course_detial_buy_meterial.setVisibility(View.VISIBLE);
            rl_course_detial_buy_opus.setVisibility(View.VISIBLE);
            ll_course_detial_buy_opus_line.setVisibility(View.VISIBLE);
            ll_course_detial_buy_meterial_line.setVisibility(View.VISIBLE);
        }

    }

    /** 
     * @Title: initBuyMaterial 
     * @Description: 购买材料包 
     * @param isSale     
     */
    private void initBuyMaterial(boolean isSale) {
        TextView text_course_detial_buy = (TextView) endView.findViewById(R.id.text_course_detial_buy_material);
        TextView text_course_detial_buy_meterial_buy = (TextView) endView.findViewById(R.id.text_course_detial_buy_material_buy);
        ImageView img_course_detial_buy = (ImageView) endView.findViewById(R.id.img_course_detial_buy_material);
        View ll_course_detial_buy = endView.findViewById(R.id.rl_course_detial_buy_material);
        // For sale: black text, enabled row and icon, and a click that orders the material pack or
        // sends a logged-out user to login. Otherwise the row stays visible but disabled and grey.
        if (isSale) {
            text_course_detial_buy.setTextColor(context.getResources().getColor(R.color.sgk_black_text_color));
            text_course_detial_buy_meterial_buy.setTextColor(context.getResources().getColor(R.color.sgk_black_text_color));
            ll_course_detial_buy.setEnabled(true);
            img_course_detial_buy.setBackgroundResource(R.drawable.sgk_material_enable);
            ll_course_detial_buy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.gotoOrderFill((Activity) context, dataBean.getHand_id(), "material");
                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                }
            });

        } else {
            ll_course_detial_buy.setEnabled(false);
            text_course_detial_buy.setTextColor(context.getResources().getColor(R.color.sgk_gray_light));
            text_course_detial_buy_meterial_buy.setTextColor(context.getResources().getColor(R.color.sgk_gray_light));
            img_course_detial_buy.setBackgroundResource(R.drawable.sgk_material_unable);
        }

    }

    /** 
     * @Title: initBuyOpus 
     * @Description: 购买作品 
     * @param isSale     
     */
    private void initBuyOpus(boolean isSale) {
        TextView text_course_detial_buy = (TextView) endView.findViewById(R.id.text_course_detial_buy_opus);
        TextView text_course_detial_buy_opus_buy = (TextView) endView.findViewById(R.id.text_course_detial_buy_opus_buy);
        ImageView img_course_detial_buy = (ImageView) endView.findViewById(R.id.img_course_detial_buy_opus);
        View ll_course_detial_buy = endView.findViewById(R.id.rl_course_detial_buy_opus);
        // Same pattern as initBuyMaterial, ordering with type "goods" and using the product icons.
        if (isSale) {
            text_course_detial_buy.setTextColor(context.getResources().getColor(R.color.sgk_black_text_color));
            text_course_detial_buy_opus_buy.setTextColor(context.getResources().getColor(R.color.sgk_black_text_color));
            ll_course_detial_buy.setEnabled(true);
            ll_course_detial_buy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.gotoOrderFill((Activity) context, dataBean.getHand_id(), "goods");
                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                }
            });

            img_course_detial_buy.setBackgroundResource(R.drawable.sgk_product_enable_icon);

        } else {
            ll_course_detial_buy.setEnabled(false);
            text_course_detial_buy.setTextColor(context.getResources().getColor(R.color.sgk_gray_light));
            text_course_detial_buy_opus_buy.setTextColor(context.getResources().getColor(R.color.sgk_gray_light));
            img_course_detial_buy.setBackgroundResource(R.drawable.sgk_product_unable_icon);
        }

    }

    /** 
     * @Title: getTipView 
     * @Description: 注意事项页 
     * @return View     
     */
    public View getTipView() {
        // Inflated once, but unlike the materials page its text is set from the bean on every
        // call.
        if (tipView == null) {
            tipView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_tip, null);
        }
        ((TextView) tipView.findViewById(R.id.text_course_detail_tip)).setText(dataBean.getTips());
        return tipView;
    }

    /** 
     * @Title: getNormalView 
     * @Description: 步骤页 
     * @param position
     * @return View     
     */
    @SuppressLint("StringFormatMatches")
    private View getNormalView(final int position) {
        // Reached only for 0 <= position < getSteps(), so the step list is non-null here. Arrays
        // of all step pictures and texts are rebuilt per page so the full-screen viewer can page
        // through every step.
        final List<BeanCourseDetailStep> lists = dataBean.getStep();

        final String[] imgs = new String[lists.size()];
        final String[] texts = new String[lists.size()];
        int i = 0;
        for (BeanCourseDetailStep str : lists) {
            imgs[i] = str.getPic();
            texts[i] = str.getContent();
            i++;
        }
        final BeanCourseDetailStep data = lists.get(position);

        // pos is 1-based: pager position 2 is step index 0 and shows "1" against the total step
        // count.
        String size = String.valueOf(lists.size());
        String pos = String.valueOf(position + 1);
        View view = LayoutInflater.from(context).inflate(R.layout.sgk_layout_course_normal, null);
        ImageView img = (ImageView) view.findViewById(R.id.img_course_setp);
        // Every step image gets the same fixed size from the constructor, whatever the picture's
        // own proportions.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(normal_img_width, normal_img_height);
        img.setLayoutParams(lp);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityCourseShowImg.class);
                intent.putExtra("array_show_img_imgs", imgs);
                intent.putExtra("array_show_img_texts", texts);
                // The viewer starts at this step's index and is launched for a result with
                // ActivityCourseDetail.CODE_2_SHOW_IMG.
                intent.putExtra("array_show_img_imgs_current", position);
                ((Activity) context).startActivityForResult(intent, ActivityCourseDetail.CODE_2_SHOW_IMG);
            }
        });
        TextView text_step_desc = (TextView) view.findViewById(R.id.text_course_setp_desc);
        TextView tv_float_step = (TextView) view.findViewById(R.id.text_course_detail_float_step);
        View course_float = view.findViewById(R.id.ll_course_detail_float);
        course_float.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean == null) {
                    return;
                }
                Intent intent = new Intent(context, ActivityCourseAllStep.class);
                // The whole bean goes in as an extra, so its type must be Serializable or
                // Parcelable for this putExtra to compile.
                intent.putExtra("course_detail_data", dataBean);
                ActivityHandover.startActivityForResult((Activity) context, intent, ActivityCourseDetail.CODE_2_ALL_STEP);

            }
        });
        try {
            // The URL comes from OssImageUrlUtils.magicUrl with the step picture and 14, with the
            // step placeholder shown while loading.
            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, data.getPic(), 14), img, ImageLoadUtil.getViewOption(R.drawable.sgk_img_default_steppic));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // On OutOfMemoryError the loader's memory cache is cleared and a collection requested,
            // then the load is tried once more with getViewOption(-1); an error in that second
            // call is not caught here.
            ImageLoadUtil.getImageLoader(context).clearMemoryCache();
            System.gc();
            ImageLoadUtil.displayImage(context, OssImageUrlUtils.magicUrl(context, data.getPic(), 14), img, ImageLoadUtil.getViewOption(-1));
        }
        text_step_desc.setText(data.getContent());
        tv_float_step.setText(String.format(context.getString(R.string.sgk_course_detail_float_step), pos, size));
        return view;
    }

    /**
     * Rereads new_comment_num and new_comment_list: updates the title, shows the more link only
     * when the count and the list size are both at least 6, and notifies the adapter. Needs the
     * closing page and listAdapter already built.
     */
    public void onRefreshList() {
        ((TextView) endView.findViewById(R.id.text_course_detail_comment_num)).setText(String.format(context.getResources().getString(R.string.sgk_course_detail_comment_end_num), dataBean.new_comment_num));
        int comment_num = SGKTextUtil.getValue(dataBean.new_comment_num, 0);
        View view = endView.findViewById(R.id.ll_list_look_at_more);
        View view2 = endView.findViewById(R.id.view_empty_white);
        int comment_num_need = comment_num;
        if (comment_num_need >= SHOW_LIST_MORE_LIMIT && dataBean.new_comment_list.size() >= SHOW_LIST_MORE_LIMIT) {
            view.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Both cover refreshes read startView directly, so the cover must have been created through
     * getStartView first.
     */
    public void onRefeshCollect() {// 收藏刷新
        TextView memu_collect = (TextView) startView.findViewById(R.id.text_layout_course_detail_start_colloect);
        memu_collect.setText(String.format(context.getString(R.string.sgk_course_detail_collect_num), dataBean.getCollect()));
    }

    public void onRefreshLaud() {// 赞刷新
        TextView memu_praise = (TextView) startView.findViewById(R.id.text_layout_course_detail_start_praise);
        memu_praise.setText(String.format(context.getString(R.string.sgk_course_detail_praise_num), dataBean.getLaud()));
    }

    /** 
     * @Title: onDestroy 
     * @Description: 释放缓存的页面 
     */
    public void onDestroy() {
        // With these cleared, the next instantiateItem for each position inflates and binds the
        // page again; the bean and adapters are kept.
        tipView = null;
        materialView = null;
        startView = null;
        endView = null;
    }

    /**
     * Callbacks to the host screen: onReport comes from the report row and onAttention from the
     * follow button on the closing page.
     */
    public interface Action {
        void onReport();

        void onAttention();

        void onClickCommentListItem(String pid, String hand_id, String hand_user_id);

    }
}
