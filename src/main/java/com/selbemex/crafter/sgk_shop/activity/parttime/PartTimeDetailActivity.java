/*
 * Shows one part-time product and lets the user share it, contact customer service or order it.
 * The presenter is attached and asked for the product named by the "product_id" extra, and
 * getPartTimeDetailSuccess fills the views, banner and detail images, and caches the bean plus the
 * share fields. Scrolling calls onTranslucent(int), which fades the title bar in over one screen
 * width of scroll. The order button opens a bottom dialog built from the cached bean; its
 * onSure(int, String) maps the chosen value names to a sku id and opens order confirmation, while
 * the customer-service dialog's onSure(String) copies its text.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.systemutils.SPUtil;

import com.bumptech.glide.Glide;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualPartTimeBean;
import com.selbemex.crafter.sgk_shop.interfaces.BannerListener;
import com.selbemex.crafter.sgk_shop.interfaces.BottomDialogListener;
import com.selbemex.crafter.sgk_shop.interfaces.DialogListener;
import com.selbemex.crafter.sgk_shop.presenter.PartTimeDetailPresenter;
import com.selbemex.crafter.sgk_shop.utils.DialogUtils;
import com.selbemex.crafter.sgk_shop.utils.MyScrollView;
import com.selbemex.crafter.sgk_shop.utils.TranslucentListener;
import com.selbemex.crafter.sgk_shop.view.PartTimeDetailView;
import com.selbemex.crafter.sgk_shop.widget.SgkBannerView;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手工活兼职详情页面
 *
 *
 */
public class PartTimeDetailActivity extends BaseActivity implements PartTimeDetailView, TranslucentListener, BottomDialogListener, DialogListener, ShareSuccessListener {
    public static final int REWQUEST_CODE = 11;
    private MyScrollView scrollView;
    private ImageView iv_back, iv_bg_back, iv_share_select, iv_share_normal;
    private TextView tv_title, tv_part_time_title, tv_price, tv_sales_volume, tv_reward, tv_region_name, tv_want_single_task, tv_customer_service;
    private RelativeLayout rl_title;
    private View view_status_bar;
    private LinearLayout ll_detail_pic;
    private int screenWidth;
    private int product_id;
    private PartTimeDetailPresenter partTimeDetailPresenter;
    private DialogListener dialogListener;
    /**
     * Set only in getPartTimeDetailSuccess and null until then; the order button checks it, while
     * setList and onSure(int, String) read it directly and so depend on the detail having loaded
     * first.
     */
    private ManualPartTimeBean manualPartTimeBeanCopy;
    private BottomDialogListener bottomDialogListener;
    private SgkBannerView sgk_banner;
    /**
     * Banner image URLs from the last detail response, handed to the full-screen viewer on banner
     * click; null before the detail loads.
     */
    private List<String> hostList;
    /**
     * Copied from the bean on success: the first four feed the bottom order dialog, the share
     * fields feed the share entry; all are null until the detail arrives.
     */
    private String pic, price, stock, reward, shareTitle, shareDec, sharePic, shareUrl;

    @Override
    protected void onInitView() {
        scrollView = findViewById(R.id.scrollView);
        view_status_bar = findViewById(R.id.view_status_bar);
        ll_detail_pic = findViewById(R.id.ll_detail_pic);
        tv_part_time_title = findViewById(R.id.tv_part_time_title);
        tv_price = findViewById(R.id.tv_price);
        tv_reward = findViewById(R.id.tv_reward);
        tv_sales_volume = findViewById(R.id.tv_sales_volume);
        tv_region_name = findViewById(R.id.tv_region_name);
        tv_want_single_task = findViewById(R.id.tv_want_single_task);
        tv_customer_service = findViewById(R.id.tv_customer_service);
        rl_title = findViewById(R.id.rl_title);
        tv_title = findViewById(R.id.tv_title);
        iv_bg_back = findViewById(R.id.iv_bg_back);
        iv_back = findViewById(R.id.iv_back);
        iv_share_normal = findViewById(R.id.iv_share_normal);
        iv_share_select = findViewById(R.id.iv_share_select);
        tv_customer_service.setOnClickListener(this);
        tv_want_single_task.setOnClickListener(this);
        sgk_banner = findViewById(R.id.sgk_banner);
        // The placeholder view takes the system status bar height, because setNoStatusBar in
        // onInitData lets content draw under the status bar.
        view_status_bar.getLayoutParams().height = Utils.getStatusBarHeight(mContext);
        screenWidth = DeviceUtil.getScreenWidth(mContext);
        // The activity handles both dialog callbacks itself; these fields are what DialogUtils is
        // given.
        bottomDialogListener = this;
        dialogListener = this;

    }

    /**
     * Sets up the screen before any data: a square banner, no status bar, and a title text of
     * alpha 0 to match the unscrolled state of onTranslucent, then reads product_id and requests
     * the detail; with no extras product_id stays 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onInitData() {
        // Width and height both equal screenWidth, so the banner is square; onTranslucent uses the
        // same width as the scroll distance of the fade.
        ViewGroup.LayoutParams layoutParams = sgk_banner.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        Utils.setNoStatusBar(this);
        tv_title.setText(R.string.sgk_party_time);
        tv_title.setTextColor(Color.argb(0, 0, 0, 0));
        scrollView.setTranslucentListener(this);
        partTimeDetailPresenter = new PartTimeDetailPresenter();
        partTimeDetailPresenter.attachView(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            product_id = bundle.getInt("product_id");
        }
        // Runs after attachView so the presenter has a view to deliver getPartTimeDetailSuccess
        // to.
        getPartTimeDetailData();
    }

    private void getPartTimeDetailData() {
        partTimeDetailPresenter.getPartTimeDetail(this, product_id);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        iv_back.setOnClickListener(this);
        iv_bg_back.setOnClickListener(this);
        iv_share_normal.setOnClickListener(this);
        iv_share_select.setOnClickListener(this);
        sgk_banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerClickListener(View view, int position) {
                // Opens the image viewer at the tapped index with every banner URL.
                Intent intent = new Intent(mContext, ActivitySgqShowIM.class);
                intent.putExtra("index", position);
                intent.putExtra("isSgq", false);
                intent.putStringArrayListExtra("imageUrl", (ArrayList<String>) hostList);
                ActivityHandover.startActivity((Activity) mContext, intent);
            }
        });
        sgk_banner.setDelayTime(600);
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_patytime_detail;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void getPartTimeDetailSuccess(ManualPartTimeBean bean) {
        tv_part_time_title.setText(bean.getPart_time_title());
        // The span runs from index 1 to the string length, so for "￥12.50" (length 6) it covers
        // "12.50" and leaves the currency sign at normal size.
        String price2 = "￥" + bean.getPrice();
        int spanSize2 = price2.length();
        tv_price.setText(Utils.changTvSize(price2, 1, spanSize2, 20));
        tv_sales_volume.setText(getString(R.string.part_time_people, String.valueOf(bean.getSales_volume())));
        tv_reward.setText(getString(R.string.part_time_recycle_money, bean.getReward()));
        tv_region_name.setText(bean.getRegion_name() + " | " + bean.getIs_postage());
        pic = bean.getPic();
        price = bean.getPrice();
        stock = String.valueOf(bean.getStock());
        reward = bean.getReward();
        hostList = bean.getHost_pics();
        sgk_banner.setHostList(hostList);
        // Cleared first so a repeated success call does not append a second set of detail images.
        ll_detail_pic.removeAllViews();
        for (int i = 0; i < bean.getInfo_pics().size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            // Width is forced to the screen width and adjustViewBounds lets the height follow each
            // image's aspect ratio.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = DeviceUtil.getScreenWidth(mContext);
            imageView.setLayoutParams(params);
            Glide.with(mContext).load(bean.getInfo_pics().get(i).getPic()).into(imageView);
            ll_detail_pic.addView(imageView);
        }
        // Kept for the order dialog and for the sku lookup in onSure(int, String).
        manualPartTimeBeanCopy = bean;
        shareTitle = manualPartTimeBeanCopy.getShare_info().getShare_title();
        shareDec = manualPartTimeBeanCopy.getShare_info().getShare_desc();
        sharePic = manualPartTimeBeanCopy.getShare_info().getShare_img();
        shareUrl = manualPartTimeBeanCopy.getShare_info().getShare_url();
        // Builds the option lists the bottom dialog shows, so it must run before the dialog opens.
        setList();//弹窗内嵌recycleView的List
        setShareDataInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_bg_back:
                finish();
                break;
            case R.id.iv_share_normal:
            case R.id.iv_share_select:
                // Uses the share fields filled on success; the same URL serves as both web and
                // short URL.
                BeanShareInfo beanShareInfo = new BeanShareInfo(shareTitle, shareDec, sharePic);
                beanShareInfo.webUrl = shareUrl;
                beanShareInfo.short_url = shareUrl;
                beanShareInfo.share_type = "party_time_detail";
                GoToOtherActivity.goToShareNew((Activity) mContext, beanShareInfo, this);
                break;
            case R.id.tv_want_single_task:
                // Not logged in goes to login; logged in but with no detail loaded yet, the tap
                // does nothing.
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.goToLogin(this);
                } else if (manualPartTimeBeanCopy != null) {
                    // Rebuilt on each open, so every option starts unselected (false) rather than
                    // keeping the last dialog's choices.
                    setList();//弹窗内嵌recycleView的List
                    DialogUtils.initBottomDialog(this, pic, price, stock, manualPartTimeBeanCopy, manualPartTimeBeanCopy.getSku(), reward, bottomDialogListener, R.layout.dialog_orders);

                }
                break;
            case R.id.tv_customer_service:
                // Shows the stored customer-service WeChat id; confirming the dialog reaches
                // onSure(String), which copies it.
                DialogUtils.initDialog(this, getString(R.string.part_time_add_customer), SPUtil.getCustomerServiceWechat(this), getString(R.string.part_time_copy_wx), dialogListener, R.layout.dialog);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTranslucent(float translucent) {

    }

    /**
     * Three regions: scrollY at or below 0 shows a transparent bar with the floating back/share
     * icons opaque, scrollY past screenWidth shows the solid bar, and between them alpha is 255 *
     * scrollY / screenWidth. Example: screenWidth 1080, scrollY 270 gives percent 0.25, bar alpha
     * 63 and floating icons 191.
     */
    @Override
    public void onTranslucent(int scrollY) {
        if (scrollY <= 0 || scrollY > screenWidth) {
            if (scrollY > screenWidth) {
                // mutate() gives each view its own drawable state, so changing alpha does not
                // alter other views that share the same background resource.
                rl_title.getBackground().mutate().setAlpha(255);
                iv_back.getBackground().mutate().setAlpha(255);
                iv_share_select.getBackground().mutate().setAlpha(255);
                view_status_bar.getBackground().mutate().setAlpha(255);
                tv_title.setTextColor(Color.argb(255, 50, 0, 0));
                iv_bg_back.getBackground().mutate().setAlpha(0);
                iv_share_normal.getBackground().mutate().setAlpha(0);
            } else {
                rl_title.getBackground().mutate().setAlpha(0);
                iv_back.getBackground().mutate().setAlpha(0);
                iv_share_select.getBackground().mutate().setAlpha(0);
                view_status_bar.getBackground().mutate().setAlpha(0);
                tv_title.setTextColor(Color.argb(0, 0, 0, 0));
                iv_bg_back.getBackground().mutate().setAlpha(255);
                iv_share_normal.getBackground().mutate().setAlpha(255);
            }
    } else {
        float percent = (float) scrollY / screenWidth;
        rl_title.getBackground().mutate().setAlpha((int) (255 * percent));
        iv_back.getBackground().mutate().setAlpha((int) (255 * percent));
        iv_share_select.getBackground().mutate().setAlpha((int) (255 * (percent)));
        view_status_bar.getBackground().mutate().setAlpha((int) (255 * percent));
        tv_title.setTextColor(Color.argb((int) (255 * (percent)), 0, 0, 0));
        iv_bg_back.getBackground().mutate().setAlpha((int) (255 * (1 - percent)));
        iv_share_normal.getBackground().mutate().setAlpha((int) (255 * (1 - percent)));
    }
}

/**
 * Receives the text from the customer-service dialog and puts it on the clipboard.
 */
@Override
public void onSure (String copy){
    Utils.copy(copy, this);
}

/**
 * sku holds the chosen value names joined by ";". Each name is matched against every sku_info
 * entry, and the matched v_ids are joined with "_", so "Red;L" with ids 3 and 7 gives "3_7". That
 * key is compared with each sku_list v_id; the first equal entry's id becomes sku_id, otherwise
 * sku_id stays 0 and "0" is sent.
 */
@Override
public void onSure ( int quantity, String sku){
    String[] skuList = sku.split(";");
    String skuId = "";
    int sku_id = 0;
    for (int i = 0; i < skuList.length; i++) {
        for (int j = 0; j < manualPartTimeBeanCopy.getSku_list().size(); j++) {
            for (int k = 0; k < manualPartTimeBeanCopy.getSku_list().get(j).getSku_info().size(); k++) {
                if (skuList[i].equals(manualPartTimeBeanCopy.getSku_list().get(j).getSku_info().get(k).getV_name())) {
                    // Only the first name gets no "_" prefix; if that name matches nothing, the
                    // next id still starts with "_".
                    if (i == 0) {
                        skuId += manualPartTimeBeanCopy.getSku_list().get(j).getSku_info().get(k).getV_id();
                    } else {
                        skuId += "_" + manualPartTimeBeanCopy.getSku_list().get(j).getSku_info().get(k).getV_id();
                    }
                    // Blanking the name stops it matching again in later groups, so each chosen
                    // name adds at most one id.
                    skuList[i] = "";
                }
            }
        }
    }
    for (int i = 0; i < manualPartTimeBeanCopy.getSku_list().size(); i++) {
        if (skuId.equals(manualPartTimeBeanCopy.getSku_list().get(i).getV_id())) {
            sku_id = manualPartTimeBeanCopy.getSku_list().get(i).getId();
            break;
        }
    }
    // The confirmation screen gets product_id, sku_id as a String, region and quantity.
    Bundle partTimeBean = new Bundle();
    partTimeBean.putInt("product_id", manualPartTimeBeanCopy.getProduct_id());
    partTimeBean.putString("sku_id", String.valueOf(sku_id));
    partTimeBean.putInt("region", manualPartTimeBeanCopy.getRegion());
    partTimeBean.putInt("quantity", quantity);
    GoToOtherActivity.goToPartTimeSureOrderActivity(mContext, partTimeBean);
}

/**
 * For each spec group, creates one unselected Sku_list per value name and replaces the group's
 * previous list on the cached bean.
 */
private void setList () {
    for (ManualPartTimeBean.SkuDTO itemList : manualPartTimeBeanCopy.getSku()) {
        List<ManualPartTimeBean.Sku_list> skuList = new ArrayList<>();
        for (String it : itemList.getV_list()) {
            ManualPartTimeBean.Sku_list sku_list = new ManualPartTimeBean.Sku_list(it, false);
            skuList.add(sku_list);
        }
        itemList.setSkuList(skuList);
    }

}

/**
 * The share icons are shown only here, after the success handler has filled the share fields they
 * use.
 */
private void setShareDataInfo () {
//设置可以分享
    iv_share_normal.setVisibility(View.VISIBLE);
    iv_share_select.setVisibility(View.VISIBLE);
}

@Override
public void shareSuccess () {
}
}
