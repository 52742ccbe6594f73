/*
 * Shows one C2C goods item on a single scrolling screen: a picture banner with a thumbnail strip,
 * price and title, a seller card, buyer messages, and bottom buttons that differ for buyers and
 * the goods' owner. onInitData reads the goods id from the intent, attaches two presenters and
 * requests the detail. The success callback goes through updateGoodsDetailUi, which fills each
 * section and stores the bean, seller id, IM id and share data that the click handlers read later.
 * Scrolling cross-fades a transparent header into an opaque one. Collect toggles, posted messages,
 * take-downs and EventBus edit events update the screen in place or trigger a full reload.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsEdit;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.sgk_shop.adapter.AdapterC2CBanner;
import com.selbemex.crafter.sgk_shop.adapter.AdapterC2CGoodsDetailLeaveMsg;
import com.selbemex.crafter.sgk_shop.adapter.AdapterC2CGoodsDetailPics;
import com.selbemex.crafter.sgk_shop.adapter.AdapterC2CGoodsDetailReply;
import com.selbemex.crafter.sgk_shop.adapter.AdapterC2CGoodsDetailTag;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.presenter.C2CGoodsDetailPresenter;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgk_shop.view.C2CGoodsDetailView;
import com.selbemex.crafter.sgk_shop.widget.CenterLayoutManager;
import com.selbemex.crafter.sgk_shop.widget.SgkScrollview;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.tabmy.activity.ActivityGoodsReprice;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.tabmy.presenter.PersonalGoodsManagerPresenter;
import com.selbemex.crafter.tabmy.view.PersonalGoodsManagerView;
import com.selbemex.crafter.tabmy.widget.ManagerTypeChangeEvent;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.DecimalUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.LinHorViewDecoration;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.crafter.widgets.SendMsgPopupWindow;
import com.selbemex.crafter.widgets.rvBanner.BannerLayoutManager;
import com.selbemex.crafter.widgets.rvBanner.BannerRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 描述:C2C商品详情页
 */
public class ActivityC2CGoodsDetail extends BaseActivity implements
        C2CGoodsDetailView, AdapterC2CGoodsDetailPics.picsClickListener, AdapterC2CGoodsDetailReply.ReplyOnItemClickListener, PersonalGoodsManagerView, ShareSuccessListener {

    private SgkScrollview sgkScrollview;                            //滑动监听scrollview
    private RelativeLayout rlTitle;                                 //标题栏布局
    private TextView tvTitle;                                       //标题
    private ImageView ivBack;                                       //左上角返回按钮（不透明布局的返回按钮）
    private ImageView ivBgBack;                                     //左上角返回按钮（透明的返回按钮）
    private ImageView ivSelectShare;                                //右上角分享（不透明的）
    private ImageView ivNormalShare;                                //右上角分享（透明的）
    private BannerRecyclerView rvBanner;                            //广告页
    private RecyclerView rvHostPics;                                //商品图片列表
    private ImageView ivBgVp;                                       //广告背景图
    private LinearLayout llPics;                                    //图片布局
    private TextView tvGoodsPrice;                                  //商品价格
    private TextView tvGoodsTitle;                                  //商品标题
    private ImageView ivCollect;                                    //收藏按钮
    private LinearLayout llCollect;                                 //收藏布局
    private RoundedImageView rivSellerAvatar;                       //卖家头像
    private TextView tvSellerTitle;                                 //卖家名称
    private TextView tvSellerSynopsis;                              //卖家介绍
    private TextView tvSellerLeaveMsg;                              //卖家备注信息
    private TagFlowLayout tagFlowLayout;                            //卖家能力标签
    private LinearLayout llEmpty;                                   //无评论时的空布局
    private RoundedImageView rivMyAvatar;                           //在线留言里我的头像
    private RecyclerView rvBuyerLeaveMsg;                           //买家在线留言
    private TextView tvComment;                                     //评论按钮
    private LinearLayout llSeller;                                  //非卖家登陆显示的布局
    private TextView tvBuyNow;                                      //立即购买按钮
    private LinearLayout llMyGoodsBtn;                              //我的商品管理按钮布局（卖家登陆显示）
    private TextView tvSoldOut;                                     //商品下架
    private TextView tvEdit;                                        //商品编辑
    private TextView tvReprice;                                     //商品改价
    private View viewStatusBar;                                     //沉浸式模式状态栏高度


    /**
     * Starts as an empty bean so onResume can pass it to setSellerShowHidden before any load.
     * setSellerData replaces it with each non-null loaded bean, and downGoodSuccess and the
     * price-edit event change its status and price in place.
     */
    private BeanC2CGoodsDetail c2CGoodsDetail = new BeanC2CGoodsDetail();   //c2c商品详情
    /**
     * Set at the top of updateGoodsDetailUi. The chat click reads its title, introduction, id,
     * price and first picture, and opens a plain session while it is null.
     */
    private BeanC2CGoodsDetail beanC2CGoodsDetail;                  //最近一次加载的商品详情
    private C2CGoodsDetailPresenter presenter;                      //P层
    private AdapterC2CBanner bannerAdapter;                         //顶部广告页适配器
    private AdapterC2CGoodsDetailPics picsAdapter;                  //顶部广告页下方小图适配器
    private AdapterC2CGoodsDetailTag tagAdapter;                    //标签适配器
    private AdapterC2CGoodsDetailLeaveMsg leaveMsgAdapter;          //买家留言适配器
    private List<String> bannerList = new ArrayList<>();            //顶部广告页数据
    /**
     * picsAdapter receives this same instance in onInitData, so setBannerData updates it in place
     * and then notifies the adapter.
     */
    private List<BeanC2CGoodsDetail.HostPicsBean> picsBeanList = new ArrayList<>();                           //顶部图片小点集合
    private CenterLayoutManager picLayoutManager;                   //图片横向滚动布局
    /**
     * Both bounds are computed once in onInitData. setBannerData compares them with the first
     * picture's width-to-height ratio to choose the banner height.
     */
    private Double aspectRatioMin;                                  //默认宽高比[最小值 5:6]
    private Double aspectRatioMax;                                  //默认宽高比[最大值 75:56]
    private int screenWidth;                                        //屏幕宽度
    /**
     * A new popup replaces this on every popWiw call; the send handlers dismiss whichever instance
     * the field holds at that moment.
     */
    public SendMsgPopupWindow popWiw;                               //评论弹窗
    /**
     * Shared by the banner page listener and clickPic so the thumbnail adapter knows which item to
     * unhighlight; starts at 0 for the first picture.
     */
    private int recordBeforePosition = 0;                           //上一次图片下标
    private BeanShareInfo shareInfo;

    /**
     * Mirrors the server's collection flag after each load and is flipped locally on each
     * successful collect call, which decides the toast and icon that clickCollectBtnSuccess shows.
     */
    private boolean isCollect;                                      //商品是否被收藏
    private String previous;                                        //来源几级页
    private String c2cGoodsId;                                      //c2c商品id
    /**
     * Reset to null on each detail load and passed as the parent id when the comment button posts
     * a top-level message.
     */
    private String parentId;                                        //一级留言的id
    private String sellerId;                                        //商品的卖家id
    private String uid;                                             //用户uid
    /**
     * Set from the loaded detail after the other sections are filled; the chat click does nothing
     * while it is empty.
     */
    private String imId;                                            //商品卖家的IM id

    private PersonalGoodsManagerPresenter pgmpPresenter;            //管理中心P层

    /**
     * Puts the goods id and source page into the extras that onInitData reads back. The context is
     * cast to Activity, so it must be one.
     */
    public static void startC2CGoodDetail(Context context, String c2cGoodsId,
                                          String previous) {
        Intent intent = new Intent(context, ActivityC2CGoodsDetail.class);
        intent.putExtra("c2c_good_id", c2cGoodsId);
        intent.putExtra("c2c_goods_previous", previous);
        ActivityHandover.startActivity((Activity) context, intent);
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_c2c_goods_detail;
    }

    @Override
    protected void onInitView() {
        // Registered here and unregistered in onUnRegisterReceiver, so getEventBus receives edit
        // events between those two calls.
        EventBus.getDefault().register(this);
        // On Lollipop and later the layout is drawn under a transparent status bar. viewStatusBar
        // is then sized to the status bar height, and its background fades in together with the
        // title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        viewStatusBar = findViewById(R.id.view_status_bar);
        sgkScrollview = (SgkScrollview) findViewById(R.id.ssv_c2c_goods_detail);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBgBack = (ImageView) findViewById(R.id.iv_bg_back);
        ivNormalShare = (ImageView) findViewById(R.id.iv_share_normal);
        ivSelectShare = (ImageView) findViewById(R.id.iv_share_select);
        rvBanner = (BannerRecyclerView) findViewById(R.id.brv_c2c_goods_detail);
        rvHostPics = (RecyclerView) findViewById(R.id.rv_c2c_goods_detail_pics);
        ivBgVp = (ImageView) findViewById(R.id.iv_bg_vp);

        llPics = (LinearLayout) findViewById(R.id.ll_c2c_goods_detail_pics);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_c2c_goods_price);
        tvGoodsTitle = (TextView) findViewById(R.id.tv_c2c_goods_detail_title);
        ivCollect = (ImageView) findViewById(R.id.iv_c2c_goods_detail_collect_icon);
        llCollect = (LinearLayout) findViewById(R.id.ll_collect);

        rivSellerAvatar = (RoundedImageView) findViewById(R.id.riv_c2c_goods_detail_avatar);
        tvSellerTitle = (TextView) findViewById(R.id.tv_c2c_goods_detail_name);
        tvSellerSynopsis = (TextView) findViewById(R.id.tv_c2c_goods_detail_synopsis);
        tvSellerLeaveMsg = (TextView) findViewById(R.id.tv_c2c_goods_detail_leave_msg);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_c2c_detail);

        llEmpty = (LinearLayout) findViewById(R.id.ll_empty_leave_msg);
        rivMyAvatar = (RoundedImageView) findViewById(R.id.riv_visitor_leave_msg_avatar);
        rvBuyerLeaveMsg = (RecyclerView) findViewById(R.id.rv_visitor_leave_msg);
        tvComment = (TextView) findViewById(R.id.tv_visitor_leave_msg_btn);
        llSeller = (LinearLayout) findViewById(R.id.ll_content_seller);
        tvBuyNow = (TextView) findViewById(R.id.tv_right_away_buy);
        llMyGoodsBtn = (LinearLayout) findViewById(R.id.ll_my_self);
        tvSoldOut = (TextView) findViewById(R.id.tv_sold_out);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvReprice = (TextView) findViewById(R.id.tv_reprice);
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
    }

    @Override
    protected void onInitData() {
        // Width-to-height ratio bounds for the first banner picture; setBannerData clamps the
        // banner height between them.
        aspectRatioMin = DecimalUtil.div(5,6,2);
        aspectRatioMax = DecimalUtil.div(75,56,2);
        screenWidth = DeviceUtil.getScreenWidth(mContext);
        previous = getIntent().getStringExtra("c2c_goods_previous");
        c2cGoodsId = getIntent().getStringExtra("c2c_good_id");
        // uid is read again in setSellerShowHidden, which compares it with the seller id.
        uid = SgkUserInfoUtil.query(mContext, "uid");
        Map<String , String> map = new HashMap<>();
        // The source page is sent as the come_from attribute of the analytics event.
        map.put("come_from",previous);
        MobclickAgent.onEvent(mContext,"sgk_c2c_goods_detail",map);
        presenter = new C2CGoodsDetailPresenter();
        pgmpPresenter = new PersonalGoodsManagerPresenter(mContext);
        // Both presenters get this activity as their view before the detail request is made, so
        // the success callback can reach updateGoodsDetailUi.
        presenter.attachView(this);
        pgmpPresenter.attachView(this);
        presenter.getC2CGoodsDetail(mContext, c2cGoodsId);
        // The adapter gets picsBeanList while it is still empty; setBannerData later fills that
        // list and calls notifyDataSetChanged on this adapter.
        picsAdapter = new AdapterC2CGoodsDetailPics(mContext, picsBeanList);                  //大图下方内容配置
        picLayoutManager = new CenterLayoutManager(mContext);
        picLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvHostPics.addItemDecoration(new LinHorViewDecoration(
                getResources().getDimensionPixelSize(R.dimen.dimen_7),
                getResources().getDimensionPixelSize(R.dimen.dimen_7)
        ));
        rvHostPics.setLayoutManager(picLayoutManager);
        rvHostPics.setAdapter(picsAdapter);
        setAlphaUi();
    }

    /**
     * Installs the scroll handler that cross-fades two sets of header controls over the first
     * screen width of scroll.
     */
    private void setAlphaUi() {
        // The title starts fully transparent, matching the unscrolled state.
        int alpha = Color.argb(0, 0, 0, 0);
        tvTitle.setTextColor(alpha);
        sgkScrollview.setOnScrollListener(new SgkScrollview.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Within the first screenWidth pixels the opaque bar fades in linearly and the
                // floating buttons fade out. With screenWidth 1080 and scrollY 540, scale and
                // bgScale are both 0.5. The bar, opaque back and share, status bar view and title
                // get alpha 127, and the transparent back and share get 127 as well.
                if (scrollY > 0 && scrollY <= screenWidth) {
                    float scale = (float) scrollY / screenWidth;
                    float bgScale = 1 - (float) scrollY / screenWidth;
                    // mutate() gives each view its own drawable state, so changing alpha here does
                    // not alter other users of the same drawable resource.
                    Drawable drawable = rlTitle.getBackground().mutate();
                    drawable.setAlpha((int) (255 * scale));
                    Drawable drawableBack = ivBack.getBackground().mutate();
                    drawableBack.setAlpha((int) (255 * scale));
                    Drawable picotBack = ivSelectShare.getBackground().mutate();
                    picotBack.setAlpha((int) (255 * scale));
                    Drawable viewPictDrawable = viewStatusBar.getBackground().mutate();
                    viewPictDrawable.setAlpha((int) (255 * scale));
                    tvTitle.setTextColor(Color.argb((int) (255 * scale), 0, 0, 0));
                    Drawable bgDrawwable = ivBgBack.getBackground().mutate();
                    bgDrawwable.setAlpha((int) (255 * bgScale));
                    Drawable bgPictBack = ivNormalShare.getBackground().mutate();
                    bgPictBack.setAlpha((int) (255 * bgScale));
                } else if (scrollY > screenWidth) {
                    rlTitle.getBackground().mutate().setAlpha(255);
                    ivBack.getBackground().mutate().setAlpha(255);
                    ivSelectShare.getBackground().mutate().setAlpha(255);
                    viewStatusBar.getBackground().mutate().setAlpha(255);
                    tvTitle.setTextColor(Color.argb(255, 51, 51, 51));
                    ivBgBack.getBackground().mutate().setAlpha(0);
                    ivNormalShare.getBackground().mutate().setAlpha(0);
                } else {
                    rlTitle.getBackground().mutate().setAlpha(0);
                    ivBack.getBackground().mutate().setAlpha(0);
                    ivSelectShare.getBackground().mutate().setAlpha(0);
                    viewStatusBar.getBackground().mutate().setAlpha(0);
                    tvTitle.setTextColor(Color.argb(0, 0, 0, 0));
                    ivBgBack.getBackground().mutate().setAlpha(255);
                    ivNormalShare.getBackground().mutate().setAlpha(255);
                }
            }

        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {
        // Pairs with the registration in onInitView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSetListener() {
        // Every one of these views is handled in onClick, which dispatches on the view id.
        llCollect.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        llSeller.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivBgBack.setOnClickListener(this);
        rivSellerAvatar.setOnClickListener(this);
        rivMyAvatar.setOnClickListener(this);
        ivSelectShare.setOnClickListener(this);
        ivNormalShare.setOnClickListener(this);
        tvSoldOut.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvReprice.setOnClickListener(this);
        if (picsAdapter != null) {
            picsAdapter.setPicsClickListener(this);
        }
        // When the banner is swiped, the thumbnail strip scrolls to the same index and moves its
        // highlight from recordBeforePosition to the new page, which then becomes the recorded
        // one.
        rvBanner.addOnPageChangeListener(new BannerRecyclerView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                picLayoutManager.smoothScrollToPosition(rvHostPics, new RecyclerView.State(), position);
                if (picsAdapter != null) {
                    picsAdapter.setSelectPositionPic(position, recordBeforePosition);
                }
                recordBeforePosition = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two back buttons and the two share buttons are the transparent and opaque copies
        // shown at different scroll positions, so each pair shares a case.
        switch (v.getId()) {
            case R.id.iv_bg_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share_select:
            case R.id.iv_share_normal:
                MobclickAgent.onEvent(mContext,"sgk_c2c_goods_detail_share");
                // shareInfo is built only when the loaded detail carried share data, which is also
                // the only time these buttons are made visible.
                GoToOtherActivity.goToShareNew((Activity)mContext,shareInfo, this);
                break;
            case R.id.ll_collect:
                // Collect, chat and buy all send a logged-out user to login and stop there.
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity)mContext);
                    return;
                }
                MobclickAgent.onEvent(mContext,"sgk_c2c_goods_detail_collect");
                if (presenter != null) {
                    // The presenter's start and finish callbacks disable and re-enable llCollect
                    // around the request, and clickCollectBtnSuccess flips the icon.
                    presenter.clickCollectBtn(mContext, c2cGoodsId + "", "c2c_goods");
                }
                break;
            case R.id.tv_visitor_leave_msg_btn:
                // Opens the message popup for a top-level message on the goods, with no reply
                // target or reply name.
                popWiw("one_leave_msg", parentId, null, null);
                break;
            case R.id.riv_c2c_goods_detail_avatar:
                ActivityUserHomeNew.launchActivity(mContext, sellerId);
                break;
            case R.id.ll_content_seller:
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity)mContext);
                    return;
                }
                // No chat opens until a loaded detail has supplied the seller's IM id.
                if(TextUtils.isEmpty(imId)){
                    return;
                }
                MobclickAgent.onEvent(mContext,"sgk_c2c_goods_detail_chat");
                BeanC2CGoodsDetail beanC2CGoodsDetail1 = beanC2CGoodsDetail;
                if (beanC2CGoodsDetail1 != null) {
                    // Tries a goods-card session that uses the first host picture as the card
                    // image, or an empty string when there is none. Any exception falls back to a
                    // plain session with the seller.
                    try {
                        String url = "";
                        if(beanC2CGoodsDetail.getHost_pics() != null && beanC2CGoodsDetail.getHost_pics().size() > 0 && beanC2CGoodsDetail.getHost_pics().get(0) != null){
                            url = beanC2CGoodsDetail.getHost_pics().get(0).getPic();
                        }
                        SgkImHandover.startP2PGoodSession(this, imId, 20,
                                beanC2CGoodsDetail.getTitle(), beanC2CGoodsDetail.getIntroduction(), beanC2CGoodsDetail.getId(), url,
                                beanC2CGoodsDetail.getPrice(), null);
                    } catch (Exception e) {
                        SgkImHandover.startP2PSession(mContext, imId);
                    }
                } else {
                    SgkImHandover.startP2PSession(mContext, imId);
                }
                break;
            case R.id.tv_right_away_buy:
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity)mContext);
                    return;
                }
                MobclickAgent.onEvent(mContext,"sgk_c2c_goods_detail_buy");
                ActivityC2CGoodsOrderSure.goToC2COrderSureActivity(mContext, c2cGoodsId + "","",previous);
                break;
            case R.id.tv_sold_out:
                // Asks for confirmation first; onDownListener performs the take-down on OK.
                showDownGoodsDialog(getResources().getString(R.string.down_good_tip),onDownListener);
                break;
            case R.id.tv_edit:
                ActivityGoodsEdit.launchActivity(mContext, c2cGoodsId, "type_edit");
                break;
            case R.id.tv_reprice:
                ActivityGoodsReprice.launchActivity(mContext,c2cGoodsId);
                break;
        }
    }

    @Override
    public void getC2CGoodsDetailSuccess(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        updateGoodsDetailUi(beanC2CGoodsDetail);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void clickCollectBtnSuccess() {
        // Flips the local state rather than reloading: collected becomes not collected with the
        // cancel toast, and the reverse shows the success toast.
        if (isCollect) {
            ToastUtil.show(mContext, R.string.c2c_goods_detail_cancle_collect);
            isCollect = false;
            ivCollect.setBackgroundResource(R.drawable.icon_c2c_collect_normal);
        } else {
            isCollect = true;
            ToastUtil.show(mContext, R.string.c2c_goods_detail_collect_success);
            ivCollect.setBackgroundResource(R.drawable.icon_c2c_collect_select);
        }
    }



    @Override
    public void clickCollectDoOnStart() {
        // Disabling the button while the request runs keeps a second tap from sending another
        // toggle before the first result flips isCollect.
        llCollect.setEnabled(false);
    }

    @Override
    public void clickCollectDoOnFinish() {
        llCollect.setEnabled(true);
    }

    @Override
    public void pushOneCommentSuccess(BeanC2CGoodsDetail.CommentBean commentBean) {
        // The adapter exists only after the first detail load. A new message makes the list
        // visible and hides the empty view, even when the list had no messages before.
        if (leaveMsgAdapter != null) {
            leaveMsgAdapter.notifyDataLeaveMsg(commentBean);
            rvBuyerLeaveMsg.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void pushTwoCommentSuccess(BeanC2CGoodsDetail.CommentBean.ReplyBean replyBean, String replyId) {
        if (leaveMsgAdapter != null) {
            // replyId tells the adapter which top-level message the reply belongs to.
            leaveMsgAdapter.notifyDataLeaveMsgReply(replyBean, replyId);
        }
    }

    /**
     * Fills every section from one loaded bean. setSellerData runs before setBuyNowBtnStatus. For
     * the owner's goods with status 0 to 2, the buy button stays hidden, because the later call
     * only enables it. For later statuses, both calls show the button disabled.
     */
    private void updateGoodsDetailUi(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        //顶部滑动图片
        this.beanC2CGoodsDetail = beanC2CGoodsDetail;
        setBannerData(beanC2CGoodsDetail);
        setGoodsData(beanC2CGoodsDetail);
        setSellerData(beanC2CGoodsDetail);
        setLeaveMsgData(beanC2CGoodsDetail);
        setBuyNowBtnStatus(beanC2CGoodsDetail);
        // imId is stored after the sections are filled; the chat click reads it.
        imId = beanC2CGoodsDetail.getIm_id();
        setShareData(beanC2CGoodsDetail);

    }

    /**
     * The share buttons are made visible and shareInfo is built only when the detail has share
     * data. The share is typed as a mini-program share with an empty web URL.
     */
    private void setShareData(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        if(beanC2CGoodsDetail.getWxShare()!=null){
            ivNormalShare.setVisibility(View.VISIBLE);
            ivSelectShare.setVisibility(View.VISIBLE);
            shareInfo = new BeanShareInfo(beanC2CGoodsDetail.getWxShare().getTitle(),beanC2CGoodsDetail.getWxShare().getText(),
                    beanC2CGoodsDetail.getWxShare().getImageUrl(),beanC2CGoodsDetail.getWxShare().getWxPath(),beanC2CGoodsDetail.getWxShare().getUrl());
            shareInfo.webUrl = "";
            shareInfo.share_type = "platform_type_wxminiprogram";
        }
    }

    /**
     * Maps the status string to the buy button. 0, 1 and 2 enable it with the normal background. 3
     * to 6 and any other value show it disabled and grey with the server's status text. An empty
     * status leaves the button untouched.
     */
    private void setBuyNowBtnStatus(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        if(!TextUtil.isEmpty(beanC2CGoodsDetail.getStatus())){
            switch (beanC2CGoodsDetail.getStatus()){
                case "0":       //在库
                case "1":       //公示中
                case "2":       //预览
                    tvBuyNow.setEnabled(true);
                    tvBuyNow.setBackgroundResource(R.drawable.bg_add_cart_true_btn);
                    break;
                case "3":       //回收站
                case "4":       //下架
                case "5":       //售完
                case "6":       //删除
                    tvBuyNow.setVisibility(View.VISIBLE);
                    // Status 6 also hides the take-down button.
                    if(beanC2CGoodsDetail.getStatus().equals("6")){
                        tvSoldOut.setVisibility(View.GONE);
                    }
                    tvBuyNow.setEnabled(false);
                    tvBuyNow.setText(beanC2CGoodsDetail.getStatusInfo());
                    tvBuyNow.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                    break;
                default:
                    tvBuyNow.setVisibility(View.VISIBLE);
                    tvBuyNow.setEnabled(false);
                    tvBuyNow.setText(beanC2CGoodsDetail.getStatusInfo());
                    tvBuyNow.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                    break;
            }
        }
    }

    /**
     * A new adapter is built on every load from the detail's comment list, so messages added
     * locally are replaced by the server's list after a reload.
     */
    private void setLeaveMsgData(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        // My avatar loads only for a logged-in user; onResume loads it again when a logged-in user
        // returns.
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            GlideUtils.loadAvatarPic(mContext, SgkUserInfoUtil.query(mContext, "avatar"), rivMyAvatar);
        }
        if(beanC2CGoodsDetail.getComment()!=null&&beanC2CGoodsDetail.getComment().size()>0){
            rvBuyerLeaveMsg.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }else{
            rvBuyerLeaveMsg.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
        leaveMsgAdapter = new AdapterC2CGoodsDetailLeaveMsg(mContext, beanC2CGoodsDetail.getComment());
        rvBuyerLeaveMsg.setLayoutManager(new LinearLayoutManager(mContext));
        rvBuyerLeaveMsg.setAdapter(leaveMsgAdapter);
        parentId = null;
        if (leaveMsgAdapter != null) {
            // Reply clicks from the list come back through replyOnItemClick.
            leaveMsgAdapter.setReplyOnItemClickListener(this);
        }
    }

    /**
     * Stores the bean and seller id that onResume and setSellerShowHidden later compare with the
     * current uid, then fills the seller card and tags.
     */
    private void setSellerData(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        if (beanC2CGoodsDetail == null) {
            return;
        }
        c2CGoodsDetail = beanC2CGoodsDetail;
        sellerId = beanC2CGoodsDetail.getUid();
        // sellerId must already be set here, because its comparison with uid decides between the
        // buyer and owner buttons.
        setSellerShowHidden(beanC2CGoodsDetail);
        GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, beanC2CGoodsDetail.getUserAvatar(), 11), rivSellerAvatar);
        tvSellerTitle.setText(beanC2CGoodsDetail.getUname());
        tvSellerSynopsis.setText(beanC2CGoodsDetail.getUserTitle());
        tvSellerLeaveMsg.setText(beanC2CGoodsDetail.getIntroduction());
        // The tag flow is hidden when there are no tags, but the adapter is still set with the tag
        // list.
        if(beanC2CGoodsDetail.getTag()!= null &&beanC2CGoodsDetail.getTag().size()>0){
            tagFlowLayout.setVisibility(View.VISIBLE);
        }else{
            tagFlowLayout.setVisibility(View.GONE);
        }
        tagAdapter = new AdapterC2CGoodsDetailTag(mContext, beanC2CGoodsDetail.getTag());
        tagFlowLayout.setAdapter(tagAdapter);
    }

    private void setGoodsData(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        // The price is rendered through StringSpanUtils with sizes 12 and 20; the price-edit event
        // uses the same call.
        tvGoodsPrice.setText(StringSpanUtils.setGoodsPriceShow(mContext, tvGoodsPrice, beanC2CGoodsDetail.getPrice(),12,20));
        tvGoodsTitle.setText(beanC2CGoodsDetail.getTitle());
        // A collection value of "0" means not collected, and any other non-empty value means
        // collected. An empty value keeps the previous isCollect and icon.
        if (!TextUtils.isEmpty(beanC2CGoodsDetail.getCollection())) {
            if (beanC2CGoodsDetail.getCollection().equals("0")) {
                isCollect = false;
                ivCollect.setBackgroundResource(R.drawable.icon_c2c_collect_normal);
            } else {
                isCollect = true;
                ivCollect.setBackgroundResource(R.drawable.icon_c2c_collect_select);
            }
        }
    }

    /**
     * With no host pictures nothing here runs, so the banner, background and thumbnail strip keep
     * whatever they showed before.
     */
    private void setBannerData(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        if (beanC2CGoodsDetail.getHost_pics() == null || beanC2CGoodsDetail.getHost_pics().size() == 0) {
            return;
        }
        // The blurred background uses the first picture's URL with a style suffix added after
        // .jpg, or failing that after .png. Other URLs are used as they are.
        String picUrl = beanC2CGoodsDetail.getHost_pics().get(0).getPic();
        if (!TextUtils.isEmpty(picUrl)) {
            if (picUrl.contains(".jpg")) {
                picUrl = picUrl.replace(".jpg", ".jpg@!sgk_blur_hh");
            } else if (picUrl.contains(".png")) {
                picUrl = picUrl.replace(".png", ".png@!sgk_blur_hh");
            }
        }
        ImageLoadUtil.displayWithoutImageDef(mContext, picUrl, ivBgVp);
        // bannerList is cleared and refilled on each load, and the same applies to picsBeanList
        // below.
        bannerList.clear();
        for (int i = 0; i < beanC2CGoodsDetail.getHost_pics().size(); i++) {
            bannerList.add(beanC2CGoodsDetail.getHost_pics().get(i).getPic());
        }
        String primitiveHeight = beanC2CGoodsDetail.getHost_pics().get(0).getHeight();     //原图高度
        String primitiveWidth = beanC2CGoodsDetail.getHost_pics().get(0).getWidth();       //原图宽度
        Double iamgeSize;
        // A missing width or height counts as ratio 1.0, which lands in the middle branch below.
        // parseInt then fails on the missing value, and the catch makes the banner square.
        if(TextUtil.isEmpty(primitiveWidth) ||TextUtil.isEmpty(primitiveHeight)){
            iamgeSize = 1.0;
        }else {
            iamgeSize =
                    DecimalUtil.div(Double.parseDouble(primitiveWidth), Double.parseDouble(primitiveHeight), 2);
        }
        //轮播图宽度全屏展示
        ViewGroup.LayoutParams params = rvBanner.getLayoutParams();
        params.width = screenWidth;
        // The height is clamped to the ratio bounds. With screenWidth 1080: an 800x1000 picture
        // (0.8, below 5:6) gives 1080*18/15 = 1296. A 1000x1000 picture gives 1080*1000/1000 =
        // 1080. A 1500x1000 picture (1.5, above 75:56) gives 1080*56/75 = 806.
        try {
            if (iamgeSize < aspectRatioMin) {
                params.height = screenWidth * 18 / 15;
            } else if (iamgeSize <= aspectRatioMax) {
                params.height = screenWidth * Integer.parseInt(primitiveHeight) / Integer.parseInt(primitiveWidth);
            } else {
                params.height = screenWidth * 56 / 75;
            }
        } catch (Exception e) {
            params.height = DeviceUtil.getScreenWidth(mContext);
        }
        // A new layout manager and adapter are created on every load, and setAutoRun(false) is
        // applied, so pages change by swipe or by clickPic.
        rvBanner.setLayoutManager(new BannerLayoutManager(this));
        bannerAdapter = new AdapterC2CBanner(mContext, bannerList);
        rvBanner.setBannerAdapter(bannerAdapter);
        rvBanner.setAutoRun(false);
        picsBeanList.clear();
        picsBeanList.addAll(beanC2CGoodsDetail.getHost_pics());
        // The thumbnail strip is shown only when there is more than one picture.
        if (picsBeanList != null && picsBeanList.size() > 1) {
            llPics.setVisibility(View.VISIBLE);
        } else {
            llPics.setVisibility(View.GONE);
        }
        picsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume while logged in, the buyer or owner buttons are re-evaluated, so a user
        // who logs in elsewhere and comes back sees the right set. Before the first load, sellerId
        // is null, so setSellerShowHidden takes its buyer branch without reading the empty bean's
        // status.
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            String avatar = SgkUserInfoUtil.query(mContext, "avatar");
            setSellerShowHidden(c2CGoodsDetail);
            if (!TextUtil.isEmpty(avatar)) {
                if (rivMyAvatar != null) {
                    GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, avatar, 11), rivMyAvatar);
                }
            }
        }
    }

    /**
     * Shows the confirmation alert with an empty title; the "delete" argument is passed through to
     * AlertPopupWindowUtil as given.
     */
    private void showDownGoodsDialog(String msg, OnDialogClickListener onDownListener) {
        AlertPopupWindowUtil.showAlertWindow((Activity) mContext, "", msg, "delete",onDownListener);
    }

    /**
     * Chooses the bottom bar. The owner gets management buttons for status 0 to 2, or a disabled
     * grey status button otherwise. Anyone else, or any case where seller id or uid is empty, gets
     * the chat and buy controls.
     */
    private void setSellerShowHidden(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        // uid is re-read on every call, so a login made after onInitData is taken into account.
        uid = SgkUserInfoUtil.query(mContext, "uid");
        if(!TextUtil.isEmpty(sellerId) && !TextUtil.isEmpty(uid)){
            if(sellerId.equals(uid)){
                tvBuyNow.setVisibility(View.GONE);
                llSeller.setVisibility(View.GONE);
                if(beanC2CGoodsDetail.getStatus().equals("0") || beanC2CGoodsDetail.getStatus().equals("1") || beanC2CGoodsDetail.getStatus().equals("2")){
                    llMyGoodsBtn.setVisibility(View.VISIBLE);
                }else{
                    tvBuyNow.setVisibility(View.VISIBLE);
                    tvBuyNow.setEnabled(false);
                    tvBuyNow.setText(beanC2CGoodsDetail.getStatusInfo());
                    tvBuyNow.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                    llMyGoodsBtn.setVisibility(View.GONE);
                }
            }else{
                tvBuyNow.setVisibility(View.VISIBLE);
                llSeller.setVisibility(View.VISIBLE);
                llMyGoodsBtn.setVisibility(View.GONE);
            }
        }else{
            tvBuyNow.setVisibility(View.VISIBLE);
            llSeller.setVisibility(View.VISIBLE);
            llMyGoodsBtn.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the detail presenter from this view; getEventBus checks presenter for null
        // before reloading.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    /**
     * 顶部图片点击事件
     *
     * @param positionPic 点击图片所在集合下标
     */
    @Override
    public void clickPic(int positionPic) {
        // A thumbnail tap does the same sync as a banner swipe and also moves the banner to that
        // picture.
        picLayoutManager.smoothScrollToPosition(rvHostPics, new RecyclerView.State(), positionPic);
        if (picsAdapter != null) {
            picsAdapter.setSelectPositionPic(positionPic, recordBeforePosition);
        }
        recordBeforePosition = positionPic;
        rvBanner.setCurrentItem(positionPic);
    }

    /**
     * 评论item点击事件(回复)
     *
     * @param replyId   （回复留言）当前留言id
     */
    @Override
    public void replyOnItemClick(String replyId, String replyUid,String replyName) {
        // Replies open the same popup as second-level messages, with the tapped message as parent
        // and its author as the reply target.
        popWiw("two_leave_msg", replyId, replyUid,replyName);
    }

    /**
     * 发评论弹窗
     *
     * @param type 类型（一级评论（商品）"one_leave_msg" / 二级评论（评论）"two_leave_msg"）
     */
    private void popWiw(final String type, final String parentId, final String replyUid,final String replyName) {
        // A logged-out user is sent to login and no popup is created.
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            GoToOtherActivity.go2Login((Activity)mContext);
            return;
        }
        // A new popup is built on every call; the send handlers capture this call's type, parent
        // id and reply target.
        popWiw = new SendMsgPopupWindow(mContext,R.layout.layout_edit_send_msg);
        popWiw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWiw.setFocusable(true);
        popWiw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWiw.setShowTitle(false);
        // toggleSoftInput flips the keyboard state so that it comes up together with the focusable
        // popup.
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        final TextView send = popWiw.getContentView().findViewById(R.id.tv_send_msg);
        final EditText edt = popWiw.getContentView().findViewById(R.id.edt_content);
        edt.setInputType(InputType.TYPE_CLASS_TEXT);
        edt.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Keeps the send button disabled and grey while the field is empty, and enabled and white
        // otherwise.
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(edt.getText())){
                    send.setEnabled(false);
                    send.setTextColor(mContext.getResources().getColor(R.color.gray));
                }else{
                    send.setEnabled(true);
                    send.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action and the Enter key both submit. The event is consumed even
                // when the trimmed text is empty; in that case nothing is sent and the popup stays
                // open.
                if(actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    if(!TextUtils.isEmpty(edt.getText().toString().trim())){
                        String content = edt.getText().toString().trim();
                        presenter.pushComment(mContext, type, c2cGoodsId + "", parentId,
                                replyUid,content,replyName);
                        popWiw.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // Same submit path as the keyboard action: trimmed, non-empty text is posted and the popup
        // is closed.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(edt.getText().toString().trim())){
                    String content = edt.getText().toString().trim();
                    presenter.pushComment(mContext, type, c2cGoodsId + "", parentId,
                            replyUid,content,replyName);
                    popWiw.dismiss();
                }
            }
        });

        // The hint names the person being replied to, or asks for more detail on a top-level
        // message.
        if(TextUtils.isEmpty(replyName)){
            edt.setHint(R.string.ask_for_more_detail);
        }else{
            edt.setHint("回复 "+replyName);
        }
        // The anchor view supplies the window token, and the gravity places the popup at the
        // bottom centre.
        popWiw.showAtLocation(tvSellerLeaveMsg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void downGoodSuccess(String msg) {
        // Marks the local bean as status 4, so a later onResume shows the disabled button instead
        // of the management buttons. It then switches the bottom bar to the disabled take-down
        // state.
        c2CGoodsDetail.setStatus("4");
        tvBuyNow.setVisibility(View.VISIBLE);
        tvBuyNow.setText("下架");
        llMyGoodsBtn.setVisibility(View.GONE);
        tvBuyNow.setEnabled(false);
        tvBuyNow.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
        // Posts isDown so other screens can update; this activity's own subscriber acts only when
        // isEdit is set.
        ManagerTypeChangeEvent managerTypeChangeEvent = new ManagerTypeChangeEvent();
        managerTypeChangeEvent.isDown = true;
        EventBus.getDefault().post(managerTypeChangeEvent);
    }

    @Override
    public void deleteGoodSuccess(String msg) {

    }

    @Override
    public void getGoodsListSuccess(BeanPersonalGoodPage goodsDatas) {

    }

    @Override
    public void getGoodsListFinished() {

    }
    /**
     * On a price edit, shows the new price and stores it in the local bean at once, then reloads
     * the whole detail if the presenter is still attached.
     */
    @Subscribe
    public void getEventBus(ManagerTypeChangeEvent managerTypeChangeEvent) {
        if(managerTypeChangeEvent.isEdit){
            tvGoodsPrice.setText(StringSpanUtils.setGoodsPriceShow(mContext, tvGoodsPrice, managerTypeChangeEvent.beanPersonalGood.getPrice(),12,20));
            c2CGoodsDetail.setPrice(managerTypeChangeEvent.beanPersonalGood.getPrice());
            if(this.presenter!=null){
                // The reload runs updateGoodsDetailUi again, which refills bannerList and
                // picsBeanList.
                this.presenter.getC2CGoodsDetail(mContext,c2cGoodsId);
            }
        }
    }

    /**
     * Runs the take-down through the management presenter only when a goods id is present; cancel
     * does nothing.
     */
    private OnDialogClickListener onDownListener = new OnDialogClickListener() {
        @Override
        public void onClickOk() {
            if(!TextUtil.isEmpty(c2cGoodsId)){
                pgmpPresenter.downGood(c2cGoodsId);
            }
        }

        @Override
        public void onClickCancel() {
        }
    };

    @Override
    public void shareSuccess() {

    }
}
