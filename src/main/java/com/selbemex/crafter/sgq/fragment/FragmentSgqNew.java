/*
 * Shows the post list of one category in a RecyclerView with swipe refresh, a sort bar, a circle
 * header with its admins, and actions on each post. The request URL is built from getBaseUrl plus
 * an order parameter; onRefreshData loads it and onGetSgqData rebuilds dataList and the header,
 * while scrolling near the end calls getMoreData with the URL from getMoreUrl and onGetMoreSgqData
 * appends the next page. dataList is the same list the adapter draws, so every change to it is
 * followed by a notify call on mAdapter. Laud, comment, delete, quality, stick and collect
 * callbacks each send a request and then patch the item at the given position. A comment is set up
 * by commentClick, sent by sendComment and applied to its post by doPublishCommentResult.
 */
package com.selbemex.crafter.sgq.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.SgqItemCallBack;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgq.activity.ActivityCircleSellerApply;
import com.selbemex.crafter.sgq.activity.ActivityEditNoticeNew;
import com.selbemex.crafter.sgq.activity.ActivityLongPaper;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.sgq.activity.ActivityTabSgqNew;
import com.selbemex.crafter.sgq.adapter.AdapterFrgSgqNew;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqCommentBean;
import com.selbemex.crafter.sgq.bean.SgqCommentInfo;
import com.selbemex.crafter.sgq.bean.SgqDeleteSgqBean;
import com.selbemex.crafter.sgq.bean.SgqListBean;
import com.selbemex.crafter.sgq.bean.SgqListCircleInfo;
import com.selbemex.crafter.sgq.bean.SgqListEmptyItem;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sgq.bean.SgqOptionInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Adapter callbacks for post actions arrive through SgqItemCallBack, and clicks on the sort tabs
 * and comment buttons all go to onClick below, since the fragment is passed as their listener.
 */
public class FragmentSgqNew extends BaseFragment implements
        SgqItemCallBack, ShareSuccessListener {

    /**
     * Index of this fragment's category in the hosting activity's cateList, read from the
     * arguments; getBaseUrl uses it to look up the category id.
     */
    private int pos;
    /**
     * May be replaced by getBaseUrl with the id from the activity's list. The value "2" turns on
     * extra handling: refresh on any publish broadcast, the is_integrated flag on delete and the
     * is_from_zhq extra on detail.
     */
    private String cate_id;//分类id
    private String cate_name;//分类名称
    /**
     * Current list request URL, made of the base URL plus "&order=..."; onGetSgqData checks it for
     * "&order=hot" and getMoreUrl appends paging parameters to it.
     */
    public String url;
    /**
     * Header data from the last refresh that carried it; onInitOption draws it and the item click
     * passes mAdapter.isAdmin(circleInfo) to the detail page.
     */
    private SgqListCircleInfo circleInfo;

    //评论
    private RelativeLayoutKeyboardListener mRlKeyboardListener;
    /**
     * Lives in the activity's decor view, not in this fragment's layout, so it is found through
     * getActivity().getWindow() and its visibility is switched by hand.
     */
    private View layout_comment_input;
    private ImageView iv_sgq_comment_back;
    private ImageView iv_sgq_comment_send;
    private EditText et_sgq_comment_input;
    private String commentItemId;//评论的item_id
    private String commentId;//当前评论的id，若不存在 则其为评论主贴
    private String commentContent;//评论的内容
    private String commentToUid;//评论的UID
    /**
     * doPublishCommentResult checks it against dataList bounds before use and sets it to -1 after
     * a successful send.
     */
    private int commentItemPos;//当前项目在列表中的位置
    /**
     * Its fragmentPos field records which fragment opened the comment panel; commentClick sets it
     * and the send button passes it to the activity.
     */
    private CrafterApplication crafterApplication;

    private LinearLayout ll_sgq_option;

    private ImageView iv_sgq_option_arrow;

    private TextView tv_sgq_option_selected;

    /**
     * Current sort type: 1 new, 2 jingxuan, 3 hot, 4 sale. It stays null until onInitOption or
     * clickOptionPopItem creates it, and getMoreUrl, delete and the empty-list path read it.
     */
    private SgqOptionInfo sgqOptionInfo;

    private RecyclerView mRecyclerView;
    public AdapterFrgSgqNew mAdapter;
    private LinearLayoutManager llm;

    private SwipeRefreshLayout srl_refresh;

    /**
     * Backing list shared with mAdapter; it can hold an advertising bean, SgqListItemInfo posts
     * and a SgqListEmptyItem placeholder, and adapter positions index straight into it.
     */
    private List<BaseSerializableBean> dataList = new ArrayList<BaseSerializableBean>();

    /**
     * Posts of the last full refresh, before they are copied into dataList.
     */
    private ArrayList<SgqListItemInfo> sgqListItemInfos = new ArrayList<>();
    private PopupWindow pw;
    /**
     * Paging token taken from the last load-more response. getMoreUrl appends it as the "prix"
     * query parameter.
     */
    private String prix;
    /**
     * Sort bar tabs; the switchTO methods restyle them so the chosen tab has a clear background
     * and dark text.
     */
    private TextView sgq_tv_hot, sgq_tv_new, sgq_tv_special, sgq_tv_sale, sgq_tv_notice;
    private FrameLayout sgq_fl_notice;
    /**
     * Dividers between adjacent tabs; the ones touching the chosen tab get the grey colour, the
     * rest white.
     */
    private View line_hot_new, line_new_special,line_special_sale,line_sale_notice;
    private TextView tv_test;
    private TextView tv_sgq_discription;
    private ImageView iv_sgq_cate_pic;
    private ImageView iv_sgq_cate_pic_frame;
    private TextView tv_sale_tip;
    private  View  view_sale_list_empty;

    /**
     * Gate for changeStickStatus; clickOptionPopItem sets it true only for the "new" order, and it
     * starts true.
     */
    public boolean hasStick = true;

    /**
     * Registration here is paired with onUnRegisterReceiver, which removes the same receiver and
     * the EventBus subscription.
     */
    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        // Same action string as the check inside broadcastReceiver, so only publish broadcasts
        // reach it.
        IntentFilter filter = new IntentFilter("com.selbemex.crafter.refresh_publish_sgq");
        context.registerReceiver(broadcastReceiver, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if (broadcastReceiver != null){
            context.unregisterReceiver(broadcastReceiver);
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * On a publish broadcast, reads the "cate_id" string array and refreshes when one of its
     * entries equals this fragment's cate_id, or when this is category "2". The test runs per
     * entry, so onRefreshStarted is called once for each matching entry; for category "2" with
     * three ids that is three calls.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.refresh_publish_sgq".equals(intent.getAction())) {
                if (intent != null) {

                    String[] cate_ids = intent.getExtras().getStringArray("cate_id");
                    if (cate_ids != null && !TextUtils.isEmpty(cate_id)) {
                        for (int i = 0; i < cate_ids.length; i++) {
                            if (cate_ids[i].equals(cate_id) || cate_id.equals("2")) {
                                onRefreshStarted(null);
                            }
                        }
                    }
                }
            }
        }

    };

    /**
     * Jumps the layout manager to the first row without animation.
     */
    public void scrollToTop() {
        llm.scrollToPosition(0);
    }


    /**
     * Any BaseResponse posted on the default EventBus scrolls the list to the top, but only while
     * this fragment reports itself visible to the user.
     */
    @Subscribe
    public void onEvent(BaseResponse response){
        if(getUserVisibleHint()) {
            // 父tab页面是否是当前展示的状态
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_sgq_fragment_list_new;
    }

    /**
     * Reads the arguments, builds the first URL with the hot order, binds the views, wires the
     * adapter and scroll listeners, and records the first-open time used by the sale tip.
     */
    @Override
    protected void onInitView() {
        Bundle bundle = getArguments();
        pos = bundle.getInt("pos");
        cate_id = bundle.getString("cate_id");
        cate_name =  bundle.getString("cate_name");
        // getBaseUrl casts the activity to ActivityTabSgqNew and may overwrite cate_id from its
        // cateList, so it must run after cate_id is read from the bundle.
        url = getBaseUrl();

        // Hot is the default order; onInitOption sets type 3 to match it when no option exists
        // yet.
        url+="&order=hot";

        crafterApplication = (CrafterApplication) getActivity().getApplication();
        mRlKeyboardListener = (RelativeLayoutKeyboardListener) findViewById(R.id.rl_sgq_list);
        mRlKeyboardListener.initWinInfo(context, DensityUtil.dip2px(context, 49));
        layout_comment_input = getActivity().getWindow().getDecorView().findViewById(R.id.layout_comment_input);
        iv_sgq_comment_back = layout_comment_input.findViewById(R.id.iv_sgq_comment_back);
        iv_sgq_comment_send = layout_comment_input.findViewById(R.id.iv_sgq_comment_send);
        et_sgq_comment_input = layout_comment_input.findViewById(R.id.et_sgq_comment_input);

        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl_refresh.setColorSchemeResources(R.color.swipe_refresh_layout_color);

        // The adapter gets the dataList instance itself, not a copy made here, which is why later
        // code changes dataList and then calls notify.
        mAdapter = new AdapterFrgSgqNew(context, dataList, this, this);
        mAdapter.setSgqItemCB(this);
        mAdapter.updateTopTip(true);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_fragment_sgq);
        llm = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundResource(R.color.sgk_white);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int findLastVisibleItemPosition = llm.findLastVisibleItemPosition();
                // The back-to-top button shows once the last visible index reaches 5, that is when
                // six or more rows have been reached.
                if(findLastVisibleItemPosition >= 5) {
                    ((ActivityTabSgqNew) getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityTabSgqNew) getActivity()).setBackTopVisible(false);
                }
                int totalItemCount = mAdapter.getItemCount();
                if(mAdapter.enableLoadMore()){
                    // Load more fires only while scrolling down with the last visible row within
                    // one of the end: with 20 items, index 18 leaves 2 and does nothing, index 19
                    // leaves 1 and triggers.
                    if(dy > 0 && (totalItemCount - findLastVisibleItemPosition < 2)){
                        //更多数据加载中或者没有更多数据,则直接退出请求更多数据
                        if(mAdapter.getHoldLoadMoreUrl()==null || getMoreUrl()==null || !mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())){
                            getMoreData(getMoreUrl());
                        }
                    }
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag hides the soft keyboard.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    InputManagerUtil.collapseSoftInputMethod(context, mRecyclerView);
                }
            }
        });
        // A retry recomputes the next-page URL from the current last item and prix.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreData(getMoreUrl());

            }
        });

        ll_sgq_option = (LinearLayout) findViewById(R.id.ll_sgq_option);
        iv_sgq_option_arrow = (ImageView) findViewById(R.id.iv_sgq_option_arrow);
        tv_sgq_option_selected = (TextView) findViewById(R.id.tv_sgq_option_selected);

        sgq_tv_hot = (TextView) findViewById(R.id.sgq_tv_hot);
        sgq_tv_new = (TextView) findViewById(R.id.sgq_tv_new);
        sgq_tv_special = (TextView) findViewById(R.id.sgq_tv_special);
        sgq_tv_sale =  (TextView) findViewById(R.id.sgq_tv_sale);
        sgq_tv_notice =  (TextView) findViewById(R.id.sgq_tv_notice);
        sgq_fl_notice = (FrameLayout) findViewById(R.id.sgq_fl_notice);
        line_hot_new = findViewById(R.id.line_hot_new);
        line_new_special =  findViewById(R.id.line_new_special);
        line_special_sale =  findViewById(R.id.line_special_sale);
        line_sale_notice =  findViewById(R.id.line_sale_notice);
        tv_sale_tip = (TextView) findViewById(R.id.tv_sale_tip);
        view_sale_list_empty = findViewById(R.id.view_sale_list_empty);
        TextView tv_sale_help = (TextView) findViewById(R.id.tv_sale_help);
        tv_sale_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ActivityCircleSellerApply.class);
                ActivityHandover.startActivity((Activity) context,intent);
            }
        });
        // Runs only on the first open: stores the current time and clears the flag, giving
        // getCurrentTimeSetView a fixed start time.
        if (SharedPreferencesUtil.getFirstOpenCircle(context)){
            long currentTime = System.currentTimeMillis();
            SharedPreferencesUtil.saveFirstTimeCircle(context,currentTime);
            SharedPreferencesUtil.setFirstOpenCircle(context,false);
        }

        //判断是否应该显示提示
        getCurrentTimeSetView();
    }

    /**
     * Hides the sale tip and clears its flag once three days have passed since the stored
     * first-open time; after that the flag is false and the check does nothing.
     */
    private void getCurrentTimeSetView() {
        boolean showCircleSaleTip = SharedPreferencesUtil.getShowCircleSaleTip(context);
        if (showCircleSaleTip){
            //距首次打开已满三天则隐藏提示
            long currentTime = System.currentTimeMillis();
            long firstTime =  SharedPreferencesUtil.getFirstTimeCircle(context);
            long duration =  currentTime - firstTime;
            // 24*60*60*1000*3 is 259,200,000 ms, which still fits in an int before being compared
            // with the long duration.
            if (duration>=24*60*60*1000*3){
                tv_sale_tip.setVisibility(View.GONE);
                SharedPreferencesUtil.setShowCircleSaleTip(context,false);
            }
        }

    }


    /**
     * tv_sale_tip is null until onInitView has run; when set, the tip ends up hidden whichever
     * value the flag has.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tv_sale_tip!=null){
            boolean showCircleSaleTip = SharedPreferencesUtil.getShowCircleSaleTip(context);
            if (showCircleSaleTip){
                tv_sale_tip.setVisibility(View.GONE);
            }else {
                tv_sale_tip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The first load waits 300 ms through a Handler bound to the calling thread's looper, then
     * runs the same refresh as a pull-down.
     */
    @Override
    protected void onInitData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshData();
            }
        }, 300);
    }

    public String getCateId(){
        return cate_id;
    }

    public String getCateName(){
        return cate_name;
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * Called from onGetSgqData whenever a refresh returns header data; it needs circleInfo to be
     * set and fills the category logo, description, edit button, host and admin grid.
     */
    private void onInitOption() {
        if (sgqOptionInfo == null) {
            sgqOptionInfo = new SgqOptionInfo();
            sgqOptionInfo.setSelectType(3);// 1 最新 2 精选  3 热门
            sgqOptionInfo.setSelectNameRes(R.string.sgk_sgq_option_hot);
        }
        resetOption();

        iv_sgq_cate_pic = (ImageView) findViewById(R.id.iv_sgq_cate_pic);
        iv_sgq_cate_pic_frame = (ImageView) findViewById(R.id.iv_sgq_cate_pic_frame);
        // The frame image is shown only after the logo loads; on cancel or failure the default
        // logo is used and the frame hidden.
        ImageLoadUtil.displayImage(context, circleInfo.getCate_logo(), iv_sgq_cate_pic, ImageLoadUtil.getSgqCateOptions(), new SimpleImageLoadingListener() {
            /**
             * <br>Description: 官方原文：Is called when image loading task was cancelled because View for image was reused in newer task
             */
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                iv_sgq_cate_pic.setImageResource(R.drawable.sgk_sgq_cate_default);
                iv_sgq_cate_pic_frame.setVisibility(View.GONE);
            }

            /**
             * <br>Description: 官方原文：Is called when image is loaded successfully (and displayed in View)
             */
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                iv_sgq_cate_pic_frame.setImageResource(R.drawable.sgk_sgq_cate_frame);
                iv_sgq_cate_pic_frame.setVisibility(View.VISIBLE);
            }

            /**
             * <br>Description: 官方原文：Called when an error was occurred during image loading
             */
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                iv_sgq_cate_pic.setImageResource(R.drawable.sgk_sgq_cate_default);
                iv_sgq_cate_pic_frame.setVisibility(View.GONE);
            }

        });

        LinearLayout hostLayout = (LinearLayout) findViewById(R.id.ll_sgq_host);
        final LinearLayout adminLayout = (LinearLayout) findViewById(R.id.ll_sgq_info_admins);
        final View lineAdminList = findViewById(R.id.view_line_admin_list);
        tv_sgq_discription = (TextView) findViewById(R.id.tv_sgq_discription);
        ImageView iv_sgq_discription_modify = (ImageView) findViewById(R.id.iv_sgq_discription_modify);
        ImageView riv_sgq_host = (ImageView) findViewById(R.id.riv_sgq_host);
        ImageView riv_sgq_host_vip = (ImageView) findViewById(R.id.riv_sgq_host_vip);
        TextView tv_sgq_host_name = (TextView) findViewById(R.id.tv_sgq_host_name);

        //是否是管理员 1是 0不是
       if ("1".equals(circleInfo.getIs_owner())) {
           iv_sgq_discription_modify.setVisibility(View.VISIBLE);
       } else {
           iv_sgq_discription_modify.setVisibility(View.GONE);
       }

        // clickSgqEdit reads the circle info from the adapter, not from circleInfo.
        iv_sgq_discription_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSgqEdit();
            }
        });

        tv_sgq_discription.setText(circleInfo.getCate_des());

        final ArrayList<SgqUserInfo> admins = circleInfo.getManager();
        // The first admin is shown as the host and the rest go into the grid; the host shows for
        // one or more admins, the grid and its divider only for two or more.
        if (admins != null && admins.size() > 0){
            adminLayout.setVisibility(View.VISIBLE);
            hostLayout.setVisibility(View.VISIBLE);
            if(admins.size()<=1) {
                adminLayout.setVisibility(View.GONE);
                lineAdminList.setVisibility(View.GONE);
            }else {
                adminLayout.setVisibility(View.VISIBLE);
                lineAdminList.setVisibility(View.VISIBLE);
            }
            try {
                int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                // Host cell width is a quarter of the screen after 103 dp: on a 1080 px screen
                // where dip2px gives 309 px, (1080 - 309) / 4 is 192 px after integer division.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth - DensityUtil.dip2px(context, 103)) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                hostLayout.setLayoutParams(params);
                hostLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoToOtherActivity.goToUserHome((Activity) context, admins.get(0).getUid());
                    }
                });
            } catch (Exception e) {e.printStackTrace();
                LogUtil.e("FragmentSgqNew", e.getLocalizedMessage());}
            SgkUserInfoUtil.initDarenVip(admins.get(0).getIs_daren(), riv_sgq_host_vip);
            ImageLoadUtil.displayImage(context, admins.get(0).getAvatar(), riv_sgq_host, ImageLoadUtil.getAvatarOptions());
            tv_sgq_host_name.setText(admins.get(0).getUname());
            int rows = 1;
            // Grid rows are ceil((admins - 1) / 4), four per row: 6 admins leave 5 in the grid,
            // ceil(1.25) gives 2 rows and a height of two 63 dp rows.
            if (admins.size() != 1)
                rows = (int) Math.ceil((admins.size() - 1) / 4d);
            adminLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 63) * rows));
            GridView gv = (GridView) findViewById(R.id.gv_admin);
            gv.setAdapter(new AdminAdapter(context, admins));
            gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Grid position i is admin i + 1 because the host at index 0 is not in the
                    // grid.
                    GoToOtherActivity.goToUserHome((Activity) context, admins.get(i + 1).getUid());
                }
            });
        } else {
            adminLayout.setVisibility(View.GONE);
            hostLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the label for the current type; a type outside 1 to 4 leaves the label as it was.
     */
    private void resetOption() {
        if (sgqOptionInfo.getSelectType() == 1) {
            tv_sgq_option_selected.setText(R.string.sgk_sgq_option_new);
        } else if (sgqOptionInfo.getSelectType() == 3) {
            tv_sgq_option_selected.setText(R.string.sgk_sgq_option_hot);
        } else if (sgqOptionInfo.getSelectType() == 2) {
            tv_sgq_option_selected.setText(R.string.sgk_sgq_option_boutique);
        } else if (sgqOptionInfo.getSelectType() == 4) {
            tv_sgq_option_selected.setText(R.string.sgk_sgq_option_sale);
        }
    }

    /**
     * Prefers the category id from the activity's cateList at pos and copies it into cate_id when
     * not empty; when the list is missing or too short, the argument cate_id is used. The chosen
     * id is kept in temp_cate_id for the stick URLs.
     */
    private String getBaseUrl() {
        ArrayList<SgqCateInfo> arrayList = ((ActivityTabSgqNew) getActivity()).cateList;
        if (arrayList != null && pos < arrayList.size()) {
            temp_cate_id = arrayList.get(pos).getCate_id();
            if (!TextUtils.isEmpty(temp_cate_id)) {
                cate_id = temp_cate_id;
            }
        } else {
            temp_cate_id = cate_id;
        }
        String baseUrl = SgkRequestAPI.SGQ_CIRCLE_LIST + "&cate_id=" + temp_cate_id;
        return baseUrl;
    }

    /**
     * Shows the spinner and loads url; every success path goes to onGetSgqData, while failure
     * stops the spinner and sends the URL and response to the error log upload.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        srl_refresh.setRefreshing(true);
        LoadDataRequest request = getAsyncRequest(context, url, HttpType.GET, null, new LoadDataCallBack() {
            @Override
            protected void onDataFromDBNotRefresh(String resultString) {
                onGetSgqData(resultString);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String resultString) {
                onGetSgqData(resultString);
            }

            @Override
            protected void onDataFromNetSuccess(String resultString) {
                onGetSgqData(resultString);
            }

            @Override
            protected void onLoadDataFailed(String resultString) {
                srl_refresh.setRefreshing(false);
                GoToOtherActivity.go2UploadErrorLog(context, null, url, resultString, null);
            }
        });
        // No local saving or caching: each refresh goes to the network.
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        //先获取一次当天时间再看是否进行展示
        getCurrentTimeSetView();
        LoadDataLogic.getInstance(context).loadData(request);
    }

    /**
     * Rebuilds dataList from a full page: status 1 or -3 is accepted, anything else or an
     * unparsable response goes to the error log upload with the list left as it was.
     */
    private void onGetSgqData(String resultString) {
        // Resets the adapter's load-more state, so the new first page can page again.
        mAdapter.stopLoadMore(null);
        srl_refresh.setRefreshing(false);
        SgqListBean bean = JsonParseUtil.parseBean(resultString, SgqListBean.class);
        if (bean == null) {
            GoToOtherActivity.go2UploadErrorLog(context, null, url, resultString, null);
            return;
        }
        LogUtil.i(TAG, "onGetSgqData>>>>"+resultString);
        if (bean.getStatus() == 1||bean.getStatus()==-3 ) {
            // The list is cleared only once the status is accepted, so a failed refresh keeps the
            // old rows.
            dataList.clear();
            if (bean.getData() != null) {
                if (bean.getData().getAbout() != null) {
                    circleInfo = bean.getData().getAbout();
                    onInitOption();
                }

                // The advertising entry goes first, and only for the hot order.
                if (url.contains("&order=hot")) {
                    //这里对接广告栏等
                    if (bean.getData().getAdvertising() != null) {
                        dataList.add(bean.getData().getAdvertising());
                    }
                }

                sgqListItemInfos = bean.getData().getList();

                // A null list, not an empty one, counts as no data; an empty list is added as is
                // and shows no placeholder.
                if (sgqListItemInfos != null) {//有数据
                    dataList.addAll(sgqListItemInfos);

                } else {
                    //无数据
                    if("4".equals(""+sgqOptionInfo.getSelectType())){
                        //在售列表在售无数据的时候展示空界面
                        view_sale_list_empty.setVisibility(View.VISIBLE);

                    }else{
                        //隐藏空界面
                        view_sale_list_empty.setVisibility(View.GONE);
                    }

                    //是否是官圈
                    if (bean.getData().getAbout() != null && !TextUtils.isEmpty(bean.getData().getAbout().getCate_id())&& "1".equals(bean.getData().getAbout().getCate_id())) {
                        //官圈 不需要处理

                    }else{
                        // Placeholder text follows the type: hot and jingxuan get their own hint,
                        // while new and sale share a hint and also show a button.
                        SgqListEmptyItem sgqListEmptyItem = new SgqListEmptyItem();
                        //最热为空
                        if (sgqOptionInfo.getSelectType() == 3){
                            sgqListEmptyItem.setEmpty_text_resId(R.string.sgq_list_empty_hint_hot);

                        }else if (sgqOptionInfo.getSelectType() == 1||sgqOptionInfo.getSelectType() == 4){
                            //最新为空
                            sgqListEmptyItem.setEmpty_text_resId(R.string.sgq_list_empty_hint_normal);
                            sgqListEmptyItem.setShowBtn(true);
                        }else if (sgqOptionInfo.getSelectType() == 2){
                            //精选为空
                            sgqListEmptyItem.setEmpty_text_resId(R.string.sgq_list_empty_hint_special);
                        }
                        dataList.add(sgqListEmptyItem);

                    }
                    mAdapter.notifyDataSetChanged();
                }
                // The header info is handed to the adapter even when it is null.
                mAdapter.setSgqCircelInfo(bean.getData().getAbout());
                mAdapter.notifyDataSetChanged();
            } else {
                GoToOtherActivity.go2UploadErrorLog(context, null, url, resultString, null);
            }
        }else{
            GoToOtherActivity.go2UploadErrorLog(context, null, url, resultString, null);
        }
    }

    /**
     * Returns null unless the last row is a post. Example: for the hot order with last item id 123
     * and sort 45 the result is url + "&last_id=123&sort=45", with "&prix=" added when prix is
     * set.
     */
    private String getMoreUrl(){
        String moreUrl = null;
        if(dataList.size()>0){
            BaseSerializableBean sgqBaseBean = dataList.get(dataList.size()-1);
            if(sgqBaseBean instanceof SgqListItemInfo){
                SgqListItemInfo sgqListItemInfo = (SgqListItemInfo) sgqBaseBean;
                if (sgqOptionInfo.getSelectType() == 3) {
                    moreUrl = url+ "&last_id="+ sgqListItemInfo.getItem_id() + "&sort=" + ((SgqListItemInfo) sgqBaseBean).getSort();
                }else{
                    moreUrl = url+ "&last_id="+ sgqListItemInfo.getItem_id();
                }
                if(!TextUtils.isEmpty(prix)){
                    moreUrl += "&prix="+ prix;
                }
            }
        }
        return moreUrl;
    }

    /**
     * startLoadMore stores moreUrl in the adapter; that stored value is what the scroll listener
     * compares with to avoid duplicates.
     */
    private void getMoreData(String moreUrl) {
        LogUtil.i(TAG, moreUrl);
        mAdapter.startLoadMore(moreUrl, null);
        LoadDataRequest request = getAsyncRequest(context, moreUrl, HttpType.GET, null, new LoadDataCallBack() {
            @Override
            protected void onDataFromDBNotRefresh(String resultString) {
                onGetMoreSgqData(resultString);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String resultString) {
                onGetMoreSgqData(resultString);
            }

            @Override
            protected void onDataFromNetSuccess(String resultString) {
                onGetMoreSgqData(resultString);
            }

            @Override
            protected void onLoadDataFailed(String resultString) {
                LogUtil.i(TAG, resultString);
                mAdapter.failedLoadMore(null);
            }
        });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(context).loadData(request);
    }

    /**
     * Appends a page: status 1 adds items and updates prix, -3 marks the end so no more pages are
     * requested, and other statuses or an unparsable body mark a failed load the user can retry.
     */
    private void onGetMoreSgqData(String json) {
        SgqListBean bean = JsonParseUtil.parseBean(json, SgqListBean.class);
        if(bean==null){
            mAdapter.failedLoadMore(null);
            return;
        }
        LogUtil.i(TAG, "onGetMoreSgqData"+json);
        if (bean.getStatus() == 1) {
            if (bean.getData() != null) {
                // prix is stored even when the page has no list, so the next getMoreUrl uses the
                // new token.
                prix = bean.getData().getPrix();
                if (bean.getData().getList() != null) {
                    int originCount = bean.getData().getList().size();
                    dataList.addAll(bean.getData().getList());
                    mAdapter.stopLoadMore(null);
                    // The new rows start at size minus count: if dataList grows to 25 with 10 new
                    // items, rows 15 to 24 are reported as inserted.
                    mAdapter.notifyItemRangeInserted(dataList.size()-originCount, originCount);
                }
            }
        } else {
            if(bean.getStatus()==-3){
                mAdapter.endLoadMore(null);
            }else {
                mAdapter.failedLoadMore(null);
            }
        }
    }

    @Override
    protected void onSetListener() {
        // Opens a post: content_type "5" with share_type "article" goes to ActivityLongPaper with
        // the article id, every other post goes to the detail page. Rows that aren't posts and
        // negative positions are ignored.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, String tag, HashMap hashMap) {
                LogUtil.i("setOnItemClickListener", "setOnItemClickListener>>position>>"+position);
                if (position < 0) {
                    return;
                }
                BaseSerializableBean baseSerializableBean = dataList.get(position);
                if (baseSerializableBean instanceof SgqListItemInfo) {
                    SgqListItemInfo t = (SgqListItemInfo) dataList.get(position);
                    Intent intent = null;
                    if (!TextUtils.isEmpty(t.getContent_type()) && "5".equals(t.getContent_type())) {//该贴子为长文贴子
                        if (!TextUtils.isEmpty(t.getShare_type()) && "article".equals(t.getShare_type())) {
                            intent = new Intent(getActivity(), ActivityLongPaper.class);
                            if (!TextUtils.isEmpty(t.getShare_val())) {
                                intent.putExtra("article_id", t.getShare_val());
                            }
                        } else {
                            MobclickAgent.onEvent(FragmentSgqNew.this.context,"handcraftCircle_goTo_handcraftCircleDetail");
                            intent = new Intent(getActivity(), ActivitySgqDetailNew.class);
                        }
                    } else {
                        MobclickAgent.onEvent(FragmentSgqNew.this.context,"handcraftCircle_goTo_handcraftCircleDetail");
                        intent = new Intent(getActivity(), ActivitySgqDetailNew.class);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("come_from", "手工圈列表");
                    MobclickAgent.onEvent(context, "sgk_cycle_detail", params);

                    // The position travels with the intent; the detail page may return it so
                    // onActivityResult can remove that row.
                    intent.putExtra("SgqItem", t);
                    intent.putExtra("pos", position);
                    intent.putExtra("item_id",t.getItem_id());
                    if (!TextUtils.isEmpty(cate_id) &&"2".equals(cate_id)){
                        intent.putExtra("is_from_zhq",true);
                    }
                    intent.putExtra("isAdmin", mAdapter.isAdmin(circleInfo));

                    getActivity().overridePendingTransition(R.anim.sgk_activity_open_enter, R.anim.sgk_activity_open_exit);
                    // Request code 1100 is matched in onActivityResult.
                    startActivityForResult(intent, 1100);
                }
            }
        });
        sgq_tv_hot.setOnClickListener(this);
        sgq_tv_new.setOnClickListener(this);
        sgq_tv_special.setOnClickListener(this);
        sgq_tv_sale.setOnClickListener(this);
        sgq_tv_notice.setOnClickListener(this);
        // Setting a click listener makes the panel clickable even when the listener is null, so
        // taps on the panel don't reach views behind it.
        layout_comment_input.setOnClickListener(null);
        iv_sgq_comment_back.setOnClickListener(this);
        iv_sgq_comment_send.setOnClickListener(this);
        et_sgq_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // commentContent mirrors the trimmed text; sendComment and commentClick read it
                // instead of the EditText.
                commentContent = editable.toString().trim();
            }
        });
        mRlKeyboardListener.setOnSoftKeyboardChangedListener(new RelativeLayoutKeyboardListener.OnSoftKeyboardChangedListener() {
            @Override
            public void onSoftKeyboardDown() {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_sgq_comment_input.getWindowToken(), 0);
                layout_comment_input.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(commentToUid)) {
                    String content = commentContent;
                    et_sgq_comment_input.getText().clear();
                    commentContent = content;
                    et_sgq_comment_input.setHint(R.string.sgq_comment_hint);
                    commentToUid = "";
                }
            }

            @Override
            public void onSoftKeyboardUp() {
            }

            @Override
            public void onmLayout(boolean ChangeSize, int w, int h, int oldw, int oldh) {
            }
        });
    }

    /**
     * Each switchTO method enables pull-to-refresh, hides the notice frame, reloads through
     * clickOptionPopItem and restyles the tabs and dividers; this one selects hot (type 3).
     */
    private void switchTOHot() {
        srl_refresh.setEnabled(true);
        sgq_fl_notice.setVisibility(View.GONE);
        clickOptionPopItem(3);
        sgq_tv_hot.setBackgroundColor(Color.TRANSPARENT);
        sgq_tv_hot.setTextColor(Color.parseColor("#222222"));
        sgq_tv_new.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_new.setTextColor(Color.parseColor("#888888"));
        sgq_tv_special.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_special.setTextColor(Color.parseColor("#888888"));
        sgq_tv_sale.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_sale.setTextColor(Color.parseColor("#888888"));
        sgq_tv_notice.setBackgroundResource(R.drawable.sgk_sgq_sort_option_right_true);
        sgq_tv_notice.setTextColor(Color.parseColor("#888888"));
        line_hot_new.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        line_new_special.setBackgroundResource(R.color.sgk_white);
        line_special_sale.setBackgroundResource(R.color.sgk_white);
        line_sale_notice.setBackgroundResource(R.color.sgk_white);
        //隐藏空列表界面
        view_sale_list_empty.setVisibility(View.GONE);
    }

    /**
     * Selects new (type 1), the only order for which sticking is allowed.
     */
    private void switchTONew() {
        srl_refresh.setEnabled(true);
        sgq_fl_notice.setVisibility(View.GONE);
        clickOptionPopItem(1);
        sgq_tv_hot.setBackgroundResource(R.drawable.sgk_sgq_sort_option_left_true);
        sgq_tv_hot.setTextColor(Color.parseColor("#888888"));
        sgq_tv_new.setBackgroundColor(Color.TRANSPARENT);
        sgq_tv_new.setTextColor(Color.parseColor("#222222"));
        sgq_tv_special.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_special.setTextColor(Color.parseColor("#888888"));
        sgq_tv_sale.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_sale.setTextColor(Color.parseColor("#888888"));
        sgq_tv_notice.setBackgroundResource(R.drawable.sgk_sgq_sort_option_right_true);
        sgq_tv_notice.setTextColor(Color.parseColor("#888888"));
        line_hot_new.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        line_new_special.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        line_special_sale.setBackgroundResource(R.color.sgk_white);
        line_sale_notice.setBackgroundResource(R.color.sgk_white);
        //隐藏空列表界面
        view_sale_list_empty.setVisibility(View.GONE);
    }

    /**
     * Selects jingxuan (type 2).
     */
    private void switchTOSpecial() {
        srl_refresh.setEnabled(true);
        sgq_fl_notice.setVisibility(View.GONE);
        clickOptionPopItem(2);
        sgq_tv_hot.setBackgroundResource(R.drawable.sgk_sgq_sort_option_left_true);
        sgq_tv_hot.setTextColor(Color.parseColor("#888888"));
        sgq_tv_new.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_new.setTextColor(Color.parseColor("#888888"));
        sgq_tv_special.setBackgroundColor(Color.TRANSPARENT);
        sgq_tv_special.setTextColor(Color.parseColor("#222222"));
        sgq_tv_sale.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_sale.setTextColor(Color.parseColor("#888888"));
        sgq_tv_notice.setBackgroundResource(R.drawable.sgk_sgq_sort_option_right_true);
        sgq_tv_notice.setTextColor(Color.parseColor("#888888"));

        line_hot_new.setBackgroundResource(R.color.sgk_white);
        line_new_special.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        line_special_sale.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        line_sale_notice.setBackgroundResource(R.color.sgk_white);
        //隐藏空列表界面
        view_sale_list_empty.setVisibility(View.GONE);
    }
    /**
     * Selects sale (type 4); when it has no posts, onGetSgqData shows the empty view.
     */
    private void switchTOSale() {
        srl_refresh.setEnabled(true);
        sgq_fl_notice.setVisibility(View.GONE);
        clickOptionPopItem(4);
        sgq_tv_hot.setBackgroundResource(R.drawable.sgk_sgq_sort_option_left_true);
        sgq_tv_hot.setTextColor(Color.parseColor("#888888"));
        sgq_tv_new.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_new.setTextColor(Color.parseColor("#888888"));

        sgq_tv_special.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_special.setTextColor(Color.parseColor("#888888"));
        sgq_tv_sale.setBackgroundColor(Color.TRANSPARENT);
        sgq_tv_sale.setTextColor(Color.parseColor("#222222"));
        sgq_tv_notice.setBackgroundResource(R.drawable.sgk_sgq_sort_option_right_true);
        sgq_tv_notice.setTextColor(Color.parseColor("#888888"));
        line_hot_new.setBackgroundResource(R.color.sgk_white);
        line_new_special.setBackgroundResource(R.color.sgk_white);
        line_special_sale.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        line_sale_notice.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        //隐藏空列表界面
        view_sale_list_empty.setVisibility(View.GONE);
    }
    /**
     * Shows the notice frame instead of a list order: the URL and data stay unchanged and
     * pull-to-refresh is disabled while this tab is active.
     */
    private void switchTONotice() {
        srl_refresh.setEnabled(false);
        sgq_fl_notice.setVisibility(View.VISIBLE);
        sgq_tv_hot.setBackgroundResource(R.drawable.sgk_sgq_sort_option_left_true);
        sgq_tv_hot.setTextColor(Color.parseColor("#888888"));
        sgq_tv_new.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_new.setTextColor(Color.parseColor("#888888"));
        sgq_tv_special.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_special.setTextColor(Color.parseColor("#888888"));
        sgq_tv_sale.setBackgroundResource(R.drawable.sgk_sgq_sort_option_center_true);
        sgq_tv_sale.setTextColor(Color.parseColor("#888888"));
        sgq_tv_notice.setBackgroundColor(Color.TRANSPARENT);
        sgq_tv_notice.setTextColor(Color.parseColor("#222222"));
        line_hot_new.setBackgroundResource(R.color.sgk_white);
        line_new_special.setBackgroundResource(R.color.sgk_white);
        line_special_sale.setBackgroundResource(R.color.sgk_white);
        line_sale_notice.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        //隐藏空列表界面
        view_sale_list_empty.setVisibility(View.GONE);
        //判断是否应该显示提示
        getCurrentTimeSetView();
    }


    /**
     * Tab clicks are ignored while a refresh is running, so two list loads never overlap. The send
     * button passes fragmentPos to the activity so it reaches the fragment that opened the panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sgq_tv_hot:
                if(srl_refresh.isRefreshing()){
                    break;
                }
                switchTOHot();
                break;
            case R.id.sgq_tv_new:
                if(srl_refresh.isRefreshing()){
                    break;
                }
                switchTONew();
                break;
            case R.id.sgq_tv_special:
                if (srl_refresh.isRefreshing()) {
                    break;
                }
                switchTOSpecial();
                break;
            case R.id.sgq_tv_sale:
                if (srl_refresh.isRefreshing()) {
                    break;
                }
                switchTOSale();
                break;
            case R.id.sgq_tv_notice:
                if (srl_refresh.isRefreshing()) {
                    break;
                }
                switchTONotice();
                break;
            case R.id.iv_sgq_comment_back:
                InputManagerUtil.collapseSoftInputMethod(context, mRecyclerView);
                layout_comment_input.setVisibility(View.GONE);
                break;
            case R.id.iv_sgq_comment_send:
                LogUtil.i("aaa", "onClick>>>"+pos);
                ((ActivityTabSgqNew)getActivity()).clickCommentPublish(crafterApplication.fragmentPos);

                break;
        }
    }

    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    /**
     * laud and laudCancel share one request flow; only the endpoint differs.
     */
    @Override
    public void laud(int position) {
        laudOption(position, true);
    }

    @Override
    public void laudCancel(int position) {
        laudOption(position, false);
    }


    /**
     * Sends the laud or cancel for the post at position and shows a blocking progress dialog until
     * the response comes back.
     */
    private void laudOption(final int position, final boolean isLaud) {
        SgqListItemInfo sgqListItemInfo = (SgqListItemInfo) dataList.get(position);
        String item_id = sgqListItemInfo.getItem_id();
        String url = isLaud ? (SgkRequestAPI.SGQ_CIRCLE_LAUD+"&item_id="+item_id) : (SgkRequestAPI.SGQ_CIRCLE_LAUD_CANCEL+"&item_id="+item_id);
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(context, "操作进行中请稍等", false);
            }

            @Override
            public void onFailure(int i, Header[] headers, String message, Throwable throwable) {
                ToastUtil.show(context, message);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String resultString) {
                ProgressDialogUtil.dismiss();
                doLaudResult(position, isLaud, resultString);
            }
        });
    }

    /**
     * Updates the post from the server status, not from isLade: 1 adds one laud and puts the
     * current user first in laud_list, 2 removes one laud and this user. Example: "0" with status
     * 2 gives -1, clamped to 0.
     */
    private void doLaudResult(int position, boolean isLade, String resultString) {
        if (TextUtils.isEmpty(resultString))
            return;
        BaseSerializableBean bean = JsonParseUtil.getBean(resultString, BaseSerializableBean.class);
        if (bean == null)
            return;
        SgqListItemInfo sgqListItemInfo = (SgqListItemInfo) dataList.get(position);
        if (bean.getStatus() == 1) {
            String laud_num = sgqListItemInfo.getLaud_num();
            int i = 0;
            if (!TextUtils.isEmpty(laud_num)) {
                i = Integer.parseInt(laud_num);
                i++;
            } else {
                i = 1;
            }
            i = i<0? 0:i;
            sgqListItemInfo.setLaud_num(i+"");
            SgqUserInfo sgqUserInfo =new SgqUserInfo();
            sgqUserInfo.setUid(SgkUserInfoUtil.query(context, "uid"));
            sgqUserInfo.setUname(SgkUserInfoUtil.query(context, "uname"));
            sgqUserInfo.setAvatar(SgkUserInfoUtil.query(context, "avatar"));
            if(sgqListItemInfo.getLaud_list()==null){
                sgqListItemInfo.setLaud_list(new  ArrayList<SgqUserInfo>());
            }
            sgqListItemInfo.getLaud_list().add(0, sgqUserInfo);
            sgqListItemInfo.setIs_laud("1");
        } else if(bean.getStatus() == 2){
            String laud_num = sgqListItemInfo.getLaud_num();
            int i = 0;
            if (!TextUtils.isEmpty(laud_num)) {
                i = Integer.parseInt(laud_num);
                i--;
            } else {
                i = 0;
            }
            i = i<0? 0:i;
            sgqListItemInfo.setLaud_num(i+"");
            sgqListItemInfo.setIs_laud("0");
            removeSelfFromLaudList(position);
        }
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Removes the first laud_list entry whose uid matches the stored user uid; nothing changes
     * when the uid is empty or not found.
     */
    private void removeSelfFromLaudList(int position) {
        SgqListItemInfo sgqListItemInfo = (SgqListItemInfo) dataList.get(position);
        ArrayList<SgqUserInfo> laud_list = sgqListItemInfo.getLaud_list();
        if(laud_list == null || laud_list.size() == 0){
            return;
        }
        String myUid = SgkUserInfoUtil.query(context, "uid");
        LogUtil.i(TAG, "myUid--"+myUid);
        SgqUserInfo delInfo = null;
        if(!TextUtils.isEmpty(myUid)){
            for(SgqUserInfo sgqUserInfo : laud_list){
                if(myUid.equals(sgqUserInfo.getUid())){
                    delInfo = sgqUserInfo;
                    break;
                }
            }
        }
        if(delInfo!=null)laud_list.remove(delInfo);
    }

    /**
     * Opens the comment panel for a post or, when id is set, for a reply to a comment. The typed
     * draft is kept only when the same target is reopened; otherwise the field and commentContent
     * are cleared and the hint is set.
     */
    @Override
    public void commentClick(int position, String item_id, String id, String uid, String uname) {
        LogUtil.i("aaa", "commentClick>>>"+pos);
        // Tells the activity which fragment owns the open panel, since the panel is shared through
        // the activity window.
        crafterApplication.fragmentPos = pos;
        layout_comment_input.setVisibility(View.VISIBLE);
        layout_comment_input.requestFocus();
        InputManagerUtil.showSoftInputMethod(context);
        commentItemPos = position;
        // Empty id means a comment on the post itself; the draft survives only when item_id equals
        // the previous commentItemId.
        if (TextUtils.isEmpty(id)) {
            if (TextUtils.isEmpty(commentItemId)) {
                commentItemId = item_id;
                commentContent = null;
                et_sgq_comment_input.setHint(R.string.sgq_comment_hint);
                et_sgq_comment_input.setText("");
            } else if (commentItemId.equals(item_id)) {
                commentItemId = item_id;
                if (TextUtils.isEmpty(commentContent)) {
                    et_sgq_comment_input.setHint(R.string.sgq_comment_hint);
                    et_sgq_comment_input.setText("");
                } else {
                    et_sgq_comment_input.setHint(R.string.sgq_comment_hint);
                    et_sgq_comment_input.setText(commentContent);
                }
            } else {
                commentItemId = item_id;
                commentContent = null;
                et_sgq_comment_input.setHint(R.string.sgq_comment_hint);
                et_sgq_comment_input.setText("");
            }
        } else {
            // Reply path: commentToUid is set and the hint shows the target name; the draft is
            // kept when id equals the previous commentId.
            if (TextUtils.isEmpty(commentItemId)) {
                commentItemId = item_id;
                commentId = id;
                commentToUid = uid;
                commentContent = null;
                et_sgq_comment_input.setHint("回复：" + uname);
                et_sgq_comment_input.setText("");
            } else {
                commentItemId = item_id;
                commentToUid = uid;
                if (commentItemId.equals(item_id)) {
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(commentId) && id.equals(commentId)) {
                        if (TextUtils.isEmpty(commentContent)) {
                            et_sgq_comment_input.setHint("回复：" + uname);
                            et_sgq_comment_input.setText("");
                        } else {
                            et_sgq_comment_input.setHint("回复：" + uname);
                            et_sgq_comment_input.setText(commentContent);
                        }
                    } else {
                        commentItemId = item_id;
                        commentId = id;
                        commentContent = null;
                        et_sgq_comment_input.setHint("回复：" + uname);
                        et_sgq_comment_input.setText("");
                    }
                } else {
                    commentId = id;
                    commentContent = null;
                    et_sgq_comment_input.setHint("回复：" + uname);
                    et_sgq_comment_input.setText("");
                }
            }
        }
    }

    /**
     * Set while a comment request is running and cleared by the result or the failure callback, so
     * a second tap is refused with a toast.
     */
    private boolean isSending = false;

    /**
     * Posts content and item_id, plus to_uid for a reply; empty content is refused before any
     * request.
     */
    public void sendComment() {
        if (isSending) {
            ToastUtil.show(context, "评论发布中,请勿重复发送");
            return;
        }
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.show(context, "评论不能为空，请输入评论");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", commentContent);
        params.put("item_id", commentItemId);
        if(!TextUtils.isEmpty(commentToUid)){
            params.put("to_uid", commentToUid);
        }
        LogUtil.i(params.toString());
        isSending = true;
        InputManagerUtil.collapseSoftInputMethod(context,mRecyclerView);
        LoadDataRequest request = getAsyncRequest(context, SgkRequestAPI.SGQ_CIRCLE_SEND_COMMENT, HttpType.POST, params, new LoadDataCallBack() {
            @Override
            protected void onDataFromDBNotRefresh(String resultString) {
                LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + resultString);
                doPublishCommentResult(resultString);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String resultString) {
                LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + resultString);
                doPublishCommentResult(resultString);
            }

            @Override
            protected void onDataFromNetSuccess(String resultString) {
                LogUtil.e(TAG, "onDataFromNetSuccess --   " + resultString);
                doPublishCommentResult(resultString);
            }

            @Override
            protected void onLoadDataFailed(String resultString) {
                isSending = false;
                LogUtil.e(TAG, "onDataError --   " + resultString);
                ToastUtil.show(context, resultString);
            }
        });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(context).loadData(request);

    }

    /**
     * On status 1 inserts the returned comment at the top of the post's comments, adds one to its
     * count ("4" becomes "5"), then resets all comment state and hides the panel. Any parsed
     * response ends with a toast of the server info.
     */
    private void doPublishCommentResult(String resultString) {
        isSending = false;
        if (TextUtils.isEmpty(resultString))
            return;
        SgqCommentBean sgqCommentBean = JsonParseUtil.getBean(resultString, SgqCommentBean.class);
        if (sgqCommentBean == null)
            return;
        if (sgqCommentBean.getStatus() == 1) {
            SgqCommentInfo sgqCommentInfo = sgqCommentBean.getData();
            // The stored position is bounds-checked because the list may have been refreshed while
            // the request ran.
            if (sgqCommentInfo != null && commentItemPos >= 0 && commentItemPos < dataList.size()) {
                SgqListItemInfo sgqListItemInfo = (SgqListItemInfo) dataList.get(commentItemPos);
                if (sgqListItemInfo != null) {
                    if (sgqListItemInfo.getComment() == null) {
                        ArrayList<SgqCommentInfo> comments = new ArrayList<SgqCommentInfo>();
                        sgqListItemInfo.setComment(comments);
                    }
                    LogUtil.i(TAG, sgqListItemInfo.toString());
                    sgqListItemInfo.getComment().add(0, sgqCommentInfo);
                    String cmt = sgqListItemInfo.getComment_num();
                    if (TextUtils.isEmpty(cmt)) {
                        sgqListItemInfo.setComment_num("1");
                    } else {
                        int scmt = Integer.valueOf(cmt);
                        sgqListItemInfo.setComment_num("" + ++scmt);
                    }
                    mAdapter.notifyItemChanged(commentItemPos);
                }
            }
            commentItemPos = -1;
            crafterApplication.fragmentPos = -1;
            commentId = null;
            commentToUid = null;
            commentItemId = null;
            commentContent = null;
            et_sgq_comment_input.setHint(R.string.sgq_comment_hint);
            et_sgq_comment_input.getText().clear();

            layout_comment_input.setVisibility(View.GONE);
        }
        InputManagerUtil.collapseSoftInputMethod(context,mRecyclerView);
        ToastUtil.show(context, sgqCommentBean.getInfo());

    }

    /**
     * Builds the delete URL from the post id and the last row's id; the hot order adds the post's
     * sort and category "2" adds is_integrated=1.
     */
    @Override
    public void delete(final View delItem, final int position) {
        if (dataList != null && dataList.size() > position) {
            SgqListItemInfo sgqListItemInfo_i = (SgqListItemInfo) dataList.get(position);
            SgqListItemInfo sgqListItemInfo_last = (SgqListItemInfo) dataList.get(dataList.size() - 1);
            String item_id = sgqListItemInfo_i != null? sgqListItemInfo_i.getItem_id(): null;
            String last_item_id = sgqListItemInfo_last != null? sgqListItemInfo_last.getItem_id() : null;
            String url ="";
            if (sgqOptionInfo.getSelectType() == 3) {
                url = SgkRequestAPI.SGQ_CIRCLE_DEL +"&item_id="+ item_id +"&last_item_id="+last_item_id+ "&sort=" + sgqListItemInfo_i.getSort();
            }else{
                url = SgkRequestAPI.SGQ_CIRCLE_DEL +"&item_id="+ item_id +"&last_item_id="+last_item_id;
            }
            if(!TextUtils.isEmpty(cate_id) && "2".equals(cate_id)){//如果是综合
                url+="&is_integrated=1";
            }
            deleteSqgItem(delItem, url, position);
        }
    }

    private void deleteSqgItem(final View delItem, String url, final int position) {
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(context, "圈子删除中...", false);
            }

            @Override
            public void onFailure(int i, Header[] headers, String message, Throwable throwable) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(context, message);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String resultString) {
                ProgressDialogUtil.dismiss();
                onDeleteSqgItem(delItem, resultString, position);
            }

        });
    }

    /**
     * On status 1 removes the row, then appends the first returned item at the end of the list.
     */
    private void onDeleteSqgItem(View delItem, String resultString, int position) {
        // The delete view is made clickable again whatever the result.
        delItem.setClickable(true);
        SgqDeleteSgqBean bean = JsonParseUtil.parseBean(resultString, SgqDeleteSgqBean.class);
        if (bean == null)
            return;
        if (bean.getStatus() == 1) {
            if (dataList != null && dataList.size() > position) {
                dataList.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
            //新增一条数据进列表
            ArrayList<SgqListItemInfo> gqList = bean.getData();
            if (gqList != null && gqList.size() > 0) {
                dataList.add( gqList.get(0));
                mAdapter.notifyItemInserted(dataList.size() - 1);
            }
        }
        ToastUtil.show(context, bean.getInfo());
    }

    @Override
    public void rePublish(View delItem, TextView re_publish, int position) {
    }

    /**
     * Toggles the jingxuan mark through SGQ_CIRCLE_BEST; the response status says which way it
     * went.
     */
    @Override
    public void changeQualityStatus(int position) {
        if (dataList != null && dataList.size() > position) {
            SgqListItemInfo sgqListItemInfo = (SgqListItemInfo) dataList.get(position);
            String url = SgkRequestAPI.SGQ_CIRCLE_BEST + "&item_id=" + sgqListItemInfo.getItem_id();
            changeQualityStus(url, position);
        }
    }

    private void changeQualityStus(String url, final int position) {
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(context, "加精操作进行中...", false);
            }

            @Override
            public void onFailure(int i, Header[] headers, String message, Throwable throwable) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(context, message);

            }

            @Override
            public void onSuccess(int i, Header[] headers, String resultString) {
                ProgressDialogUtil.dismiss();
                onChangeQualityStus(resultString, position);
            }

        });
    }

    /**
     * Status 1 marks the post jingxuan "1", status 2 sets "0", any other status only shows the
     * server info.
     */
    private void onChangeQualityStus(String resultString, int position) {

        BaseSerializableBean bean = JsonParseUtil.parseBean(resultString, BaseSerializableBean.class);
        if (bean == null)
            return;

        if (bean.getStatus() == 1) {
            if (dataList != null && dataList.size() > position) {
                SgqListItemInfo t = (SgqListItemInfo) dataList.get(position);
                t.setIs_jingxuan("1");
                mAdapter.notifyItemChanged(position);
            }
        } else if (bean.getStatus() == 2) {
            if (dataList != null && dataList.size() > position) {
                SgqListItemInfo t = (SgqListItemInfo) dataList.get(position);
                t.setIs_jingxuan("0");
                mAdapter.notifyItemChanged(position);
            }
        } else {
            ToastUtil.show(context, bean.getInfo());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the sort type, URL, stick permission and top tip, then updates the label and reloads.
     * An unknown option_id keeps the old type and URL but still reloads.
     */
    @Override
    public void clickOptionPopItem(int option_id) {
        if (sgqOptionInfo == null) {
            sgqOptionInfo = new SgqOptionInfo();
        }
        switch (option_id) {
            case 1:
                mAdapter.updateTopTip(false);//不显示置顶提示
                sgqOptionInfo.setSelectType(1);
                url = getBaseUrl() +"&order=new";
                //最新可以置顶
              hasStick = true; //可以置顶
                break;
            case 2:
                mAdapter.updateTopTip(false);//不显示置顶提示
                sgqOptionInfo.setSelectType(2);
                url = getBaseUrl() +"&order=jingxuan";
                //精选不可以置顶
                hasStick = false; //不能置顶
                break;
            case 3:
                mAdapter.updateTopTip(true); //显示置顶提示
                sgqOptionInfo.setSelectType(3);
                url = getBaseUrl() + "&order=hot";
                //最热不可以置顶
                hasStick = false; //不能置顶
                break;
            case 4:
                mAdapter.updateTopTip(false);//不显示置顶提示
                sgqOptionInfo.setSelectType(4);
                url = getBaseUrl() + "&order=sale";
                hasStick = false; //不能置顶
                break;
        }
        LogUtil.i(TAG, url);
        resetOption();
        onRefreshData();
    }

    /**
     * Opens the description editor with the adapter's circle info; request code 1200 is handled in
     * onActivityResult.
     */
    @Override
    public void clickSgqEdit() {
        SgqListCircleInfo sgqListCircleInfo = mAdapter.getSgqCircleInfo();
        Intent intent = new Intent(context, ActivityEditNoticeNew.class);
        intent.putExtra("circle_id", sgqListCircleInfo.getCate_id());
        intent.putExtra("circle_des", sgqListCircleInfo.getCate_des());
        startActivityForResult(intent, 1200);
    }

    /**
     * 1100 with a "pos" extra removes that row after a delete on the detail page; 1200 with a
     * non-empty "circle_des" updates the description in the header and the adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1100) {//帖子详情页返回
                // The default of -1 means the detail page deleted nothing.
                int pos = data.getIntExtra("pos", -1);
                if (pos != -1) {// 在详情页面删除了该条帖子，这里更新adapter
                    if (dataList != null && dataList.size() > pos) {
                        dataList.remove(pos);
                        mAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.show(context, "删除成功");
                }

            } else if (requestCode == 1200) {//圈子简介页返回
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("circle_des"))) {
                    String discription = data.getStringExtra("circle_des");
                    SgqListCircleInfo sgqListCircleInfo = mAdapter.getSgqCircleInfo();
                    sgqListCircleInfo.setCate_des(discription);
                    tv_sgq_discription.setText(discription);
                    mAdapter.setSgqCircelInfo(sgqListCircleInfo);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareSuccess() {
    }

    /**
     * Hides the keyboard when the fragment pauses.
     */
    public void onPause() {
        super.onPause();
        InputManagerUtil.collapseSoftInputMethod(context, layout_comment_input);
    }

    /**
     * Only works while hasStick is true. An unstuck post ("0") is stuck at once; a stuck post asks
     * for confirmation first, and both send the same URL.
     */
    @Override
    public void changeStickStatus(int position) {
        if (dataList != null && dataList.size() > position) {
            final SgqListItemInfo slii = (SgqListItemInfo) dataList.get(position);
            if(hasStick){
                if(slii.getIs_top().equals("0")){
                    //置顶
                    String itemId = slii.getItem_id();
                    // Uses temp_cate_id, the id last used by getBaseUrl.
                    String strurl = SgkRequestAPI.SGQ_CIRCLE_STICK +"&cate_id="+temp_cate_id +"&circle_item_id="+itemId;

                    changeStickStus(strurl, position);

                }else{
                    //取消置顶
                    AlertDialogUtil.showDialogCommon(context, "确定取消置顶吗？", "确定", "取消", DeviceUtil.getScreenWidth(context), new OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            String itemId = slii.getItem_id();
                            String strurl = SgkRequestAPI.SGQ_CIRCLE_STICK +"&cate_id="+temp_cate_id +"&circle_item_id="+itemId;
                            changeStickStus(strurl, position);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });

                }



            }else{
                //不能置顶
                ToastUtil.show(context, "亲，当前圈子不支持置顶");
            }

        }
    }

    /**
     * Category id chosen by getBaseUrl, reused in the stick URLs.
     */
    String temp_cate_id ="";

    /**
     * Failure text is handled by the same parser as success; if it isn't a valid bean, nothing
     * changes.
     */
    private void changeStickStus(String url, final int position) {
        LoadDataRequest request = getAsyncRequest(context, url, HttpType.GET, null, new LoadDataCallBack() {
            @Override
            protected void onDataFromDBNotRefresh(String resultString) {
                onchangeStickStutus(resultString, position);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String resultString) {
                onchangeStickStutus(resultString, position);
            }

            @Override
            protected void onDataFromNetSuccess(String resultString) {
                onchangeStickStutus(resultString, position);
            }

            @Override
            protected void onLoadDataFailed(String resultString) {
                onchangeStickStutus(resultString, position);
            }
        });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(context).loadData(request);
    }

    /**
     * Status 1 marks the post stuck and then reloads the whole list; status 2 marks it unstuck
     * without reloading; other statuses show the server info.
     */
    private void onchangeStickStutus(String resultString, int position) {
        BaseSerializableBean bean = JsonParseUtil.parseBean(resultString, BaseSerializableBean.class);
        if (bean == null)
            return;

        if (bean.getStatus() == 1) {
            if (dataList != null && dataList.size() > position) {
                SgqListItemInfo t = (SgqListItemInfo) dataList.get(position);
                t.setIs_top("1");
                mAdapter.notifyDataSetChanged();
            }
            onRefreshData();
        } else if (bean.getStatus() == 2) {
            if (dataList != null && dataList.size() > position) {
                SgqListItemInfo t = (SgqListItemInfo) dataList.get(position);
                t.setIs_top("0");
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(context, bean.getInfo());
        }
    }

    @Override
    public void clickCollect(int position, String item_id) {
        collectOption(position, item_id);
    }


    /**
     * Toggles the collect state of item_id behind a blocking progress dialog.
     */
    private void collectOption(final int position, final String item_id) {
        String url =  SgkRequestAPI.SGQ_CIRCLE_COLLECT+"&item_id="+item_id;
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(context, "操作进行中请稍等", false);
            }

            @Override
            public void onFailure(int i, Header[] headers, String message, Throwable throwable) {
                ToastUtil.show(context, message);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String resultString) {
                ProgressDialogUtil.dismiss();
                doCollectResult(position,resultString, item_id);
            }
        });
    }

    /**
     * Status 1 sets is_collect "1", status 2 sets "0", and any other status shows the server info.
     */
    private void doCollectResult(int position, String resultString, String item_id) {
        if (TextUtils.isEmpty(resultString))
            return;
        BaseSerializableBean bean = JsonParseUtil.getBean(resultString, BaseSerializableBean.class);
        if (bean == null)
            return;
        SgqListItemInfo sgqListItemInfo = (SgqListItemInfo) dataList.get(position);
        if (bean.getStatus() == 1) {
           sgqListItemInfo.setIs_collect("1");
            mAdapter.notifyItemChanged(position);
        } else if(bean.getStatus() == 2){
            sgqListItemInfo.setIs_collect("0");
            mAdapter.notifyItemChanged(position);
        }else{
            ToastUtil.show(context, bean.getInfo());
        }
    }

    public void onScrollToBottom() {
    }

    /**
     * Grid adapter for every admin but the host at index 0: 5 admins give 4 cells, and cell
     * positions 0 to 3 map to admins 1 to 4.
     */
    class AdminAdapter extends BaseAdapter {

        private Context aContext;

        private List<SgqUserInfo> admins;

        public AdminAdapter(Context context, List<SgqUserInfo> adminList) {
            this.aContext = context;
            admins = adminList;
        }

        @Override
        public int getCount() {
            // One less than the list size because the host is shown outside the grid.
            return admins.size() - 1;
        }

        @Override
        public Object getItem(int position) {
            return admins.get(position + 1);
        }

        @Override
        public long getItemId(int position) {
            return position + 1;
        }

        /**
         * Reuses the view and its holder when one is passed in, then fills the avatar, badge and
         * name from admin position + 1.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(context, R.layout.sgk_sgq_notice_admin_item, null);
                vh.headIcon = (ImageView) convertView.findViewById(R.id.riv_sgq_admin);
                vh.vipIcon = (ImageView) convertView.findViewById(R.id.riv_sgq_admin_vip);
                vh.nick = (TextView) convertView.findViewById(R.id.tv_sgq_admin_name);
                convertView.setTag(vh);
            } else vh = (ViewHolder) convertView.getTag();
            SgkUserInfoUtil.initDarenVip(admins.get(position + 1).getIs_daren(), vh.vipIcon);
            ImageLoadUtil.displayImage(context, admins.get(position + 1).getAvatar(), vh.headIcon, ImageLoadUtil.getAvatarOptions());
            vh.nick.setText(admins.get(position + 1).getUname());

            return convertView;
        }

        class ViewHolder {

            ImageView headIcon, vipIcon;
            TextView nick;
        }
    }
}
