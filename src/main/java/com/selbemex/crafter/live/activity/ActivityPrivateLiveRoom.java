/*
 * Shows a private live class. It reads the course passed in the intent, fetches the stream URL,
 * then reloads the course details and branches on the status. Before the start time it shows a
 * countdown; while the teacher has not started it polls; once live it creates an AliPlayer that
 * draws onto a TextureView. Chat and the landscape overlay list share one message list, filled by
 * the base group-chat class's callbacks, and a slide-in goods panel pages products over HTTP. The
 * inPage, isPlaying and isWaiting flags are the loop conditions of the timer polls, so lifecycle
 * methods clear them to stop polling and onResume reloads when needed.
 */
package com.selbemex.crafter.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.support.annotation.Nullable;
import android.support.v4.util.Consumer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.selbemex.crafter.R;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.live.HttpUtils;
import com.selbemex.crafter.live.HttpUtils.Callback;
import com.selbemex.crafter.live.TimerUtils;
import com.selbemex.crafter.live.TimerUtils.TimerInterval;
import com.selbemex.crafter.live.adapter.AdapterGoods;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.LiveCourseBean.LiveUrl;
import com.selbemex.crafter.live.beans.ResultGoodsData.Goods;
import com.selbemex.crafter.live.beans.ResultGoodsData.GoodsPageInfo;
import com.selbemex.crafter.live.beans.ResultObjectData;
import com.selbemex.crafter.player.player.view.tip.LoadingView;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.AlertDialogUtil.ClickAction;
import com.selbemex.crafter.utils.DateUtils;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import rx.functions.Func1;

/*************************
 * 私密课 直播间
 */
public class ActivityPrivateLiveRoom extends BaseActivityGroupChat implements TextView.OnEditorActionListener {
    /**
     * Intent extra key under which startActivity stores the serialized LiveCourseBean and
     * onInitData reads it back.
     */
    private static final String   CLASS_ID_KEY           = "_live_id_key";
    /**
     * Waiting text shown by waitTeacher while the class has not started or the stream is being
     * retried.
     */
    private static final String   teacher_non_action_tips    = "老师正在路上\n请耐心等待";
    /**
     * Replaced by loadData on every successful response, so the polling conditions that read its
     * status always see the most recently fetched value.
     */
    private LiveCourseBean        curModel;
    private ImageView             iv_left_back;
    private TextView              tv_top_title;
    private FrameLayout           live_caver_wrap;
    private ImageView             live_class_cover;
    private TextureView           texture_view;
    private LoadingView loading_view;
    private ImageView             action_full_small;
    /**
     * Tracks the orientation last requested by setScreenModel; only setScreenModel flips it, and
     * the back button and end dialog use it to return to portrait first.
     */
    private boolean               isScreenFull    = false;
    private TextView              info_title;
    private TextView              info_count;
    /**
     * Set in the getPushUrl callback before the first loadData, so initPlayer can read its live
     * URL; onResume also treats a non-null value as "first load already happened".
     */
    private LiveUrl               liveUrl;
    /**
     * Created by initPlayer and released in finish; stays null until the class status is 2.
     */
    private AliPlayer             aliPlayer;
    private LinearLayout          live_class_cover_remark;
    private LinearLayout                timer_wrap;
    private TextView              day_text;
    private TextView              hour_text;
    private TextView              minute_text;
    private TextView              second_text;
    private TextView              teacher_non_action;
    /**
     * Portrait height, in dp, of the video area; showGoodsPanel also uses it to size the panel
     * below the video.
     */
    private static final float H              = 225f;
    /**
     * True while the page is in the foreground; every timer loop started here includes it in its
     * continue condition, so clearing it stops them all.
     */
    private boolean inPage       = true;
    private RecyclerView sv_dian_mo;
    /**
     * One list instance shared by both chat adapters; it is only ever changed in place (clear then
     * addAll) so neither adapter holds a stale copy.
     */
    private List<ChatMessage>       chatMessageList;
    private DianMoViewAdapter dianAdapter;
    private ImageView               dian_mo_swith;
    private EditText dian_mo_input;
    /**
     * Whether the overlay list and its input are shown in landscape; kept across rotations and
     * reapplied in onConfigurationChanged.
     */
    private boolean            showDianMo = true;
    /**
     * Set once by onStopLive; afterwards finishLive returns before showing anything and onResume
     * skips reloading.
     */
    private boolean                     isTheEnd   = false;
    private RecyclerView          chat_wrap;
    private ChatRecyclerViewAdapter     mAdapter;
    private EditText chat_input;
    /**
     * Continue condition of the wait loop started by checkForError; startPlay and finishLive clear
     * it to end that loop.
     */
    private boolean isPlaying        = false;
    /**
     * Keeps checkForError from starting a second wait loop while one is already running.
     */
    private boolean                     isWaiting        = false;
    /**
     * Snapshot of isWaiting taken in onPause, because onPause clears isWaiting; onResume uses it
     * to restart the stream-error check.
     */
    private boolean                     wasWaiting       = false;
    private AdapterGoods      adapterGoods;
    private ImageView             chat_cart;
    private ImageView             icon_cart;
    private LinearLayout goods_panel;
    private ImageView             goods_panel_close;
    private SwipeRefreshLayout    goods_panel_swipeRefresh;
    /**
     * Paging state passed to HttpUtils.getGoodList; a count of 0 with isFull false is treated as
     * "never loaded".
     */
    private GoodsPageInfo         goodsPageInfo;
    private RecyclerView                sv_goods;
    private TextView              goods_info_view;
    private LinearLayout          order_center_info_view;
    private LinearLayout          empty_wrap;

    /**
     * The context is cast to Activity, so callers must pass an Activity; the model travels as a
     * Serializable extra.
     */
    public static void startActivity(Context context, LiveCourseBean model) {
        Intent intent = new Intent(context, ActivityPrivateLiveRoom.class);
        intent.putExtra(CLASS_ID_KEY, model);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onInitView() {
        goods_info_view               = findViewById(R.id.goods_info_view);
        order_center_info_view  = findViewById(R.id.order_center_info_view);
        goods_panel             = findViewById(R.id.goods_panel);
        goods_panel_close       = findViewById(R.id.goods_panel_close);
        goods_panel_swipeRefresh= findViewById(R.id.goods_panel_swipeRefresh);
        sv_goods                = findViewById(R.id.sv_goods);
        empty_wrap              = findViewById(R.id.empty_wrap);
        chat_cart = findViewById(R.id.chat_cart);
        icon_cart = findViewById(R.id.icon_cart);
        RelativeLayout view_page_title = findViewById(R.id.view_page_title);
        iv_left_back                    = findViewById(R.id.iv_left_back);
        // The title bar is made transparent with a white back icon and white title text so it can
        // sit over the video; the title stays hidden until setScreenModel enters landscape.
        iv_left_back.setColorFilter(getResources().getColor(R.color.white));
        tv_top_title                    = findViewById(R.id.tv_top_title);
        view_page_title.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_top_title.setVisibility(View.GONE);
        tv_top_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv_top_title.setPadding(DisplayUtil.dip2px(mContext, 50), 0, 0, 0);
        tv_top_title.setTextColor(getResources().getColor(R.color.white));
        live_caver_wrap                 = findViewById(R.id.live_caver_wrap);
        live_class_cover                = findViewById(R.id.live_class_cover);
        texture_view                    = findViewById(R.id.texture_view);
        loading_view                    = findViewById(R.id.loading_view);
        action_full_small               = findViewById(R.id.action_full_small);
        info_title                      = findViewById(R.id.info_title);
        info_count                      = findViewById(R.id.info_count);
        live_class_cover_remark         = findViewById(R.id.live_class_cover_remark);
        timer_wrap                      = findViewById(R.id.timer_wrap);
        day_text                        = findViewById(R.id.day_text);
        hour_text                       = findViewById(R.id.hour_text);
        minute_text                     = findViewById(R.id.minute_text);
        second_text                     = findViewById(R.id.second_text);
        teacher_non_action              = findViewById(R.id.teacher_non_action);
        sv_dian_mo                      = findViewById(R.id.sv_dian_mo);
        dian_mo_swith                   = findViewById(R.id.dian_mo_swith);
        dian_mo_input                   = findViewById(R.id.dian_mo_input);
        chat_wrap                       = findViewById(R.id.chat_wrap);
        LinearLayoutManager chatManager = new LinearLayoutManager(mContext);
        // The list is created only once, so later updates reach the same instance that both
        // adapters are bound to.
        if (chatMessageList == null) chatMessageList = new ArrayList<>();
        mAdapter = new ChatRecyclerViewAdapter(mContext, chatMessageList, false);
        chat_wrap.setLayoutManager(chatManager);
        chat_wrap.setAdapter(mAdapter);
        chat_input = findViewById(R.id.chat_input);
        LinearLayoutManager dianManager = new LinearLayoutManager(mContext);
        // Given the same list as mAdapter, so after a change each adapter only needs its own
        // notify call to show the new messages.
        dianAdapter = new DianMoViewAdapter(mContext, chatMessageList);
        sv_dian_mo.setLayoutManager(dianManager);
        sv_dian_mo.setAdapter(dianAdapter);
    }

    @Override
    protected void onSetListener() {
        iv_left_back      .setOnClickListener(this);
        action_full_small .setOnClickListener(this);
        chat_input        .setOnEditorActionListener(this);
        dian_mo_swith     .setOnClickListener(this);
        dian_mo_input     .setOnEditorActionListener(this);
        chat_cart         .setOnClickListener(this);
        icon_cart         .setOnClickListener(this);
        goods_panel_close .setOnClickListener(this);
        order_center_info_view .setOnClickListener(this);
        //商品刷新事件
        goods_panel_swipeRefresh.setOnRefreshListener(()->{
            goodsPageInfo = null;
            initPageInfo();
            goods_panel_swipeRefresh.setRefreshing(true);
            loadGoodsData(pageInfo -> {
                goods_panel_swipeRefresh.setRefreshing(false);
                adapterGoods.updateData(pageInfo);
            });
        });
        //商品列表分页加载事件
        sv_goods.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // When the last load marked the data full, the adapter only shows its end state;
                // otherwise the next request reuses the same goodsPageInfo object.
                if (goodsPageInfo.isFull()) {
                    adapterGoods.endLoadMore(null);
                } else {
                    adapterGoods.startLoadMore("",null);
                    loadGoodsData(pageInfo -> {
                        adapterGoods.stopLoadMore(null);
                        adapterGoods.updateData(pageInfo);
                    });
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // The push URL is fetched first and loadData runs only inside its callback, so bindData
        // never reaches initPlayer before liveUrl is set.
        curModel = (LiveCourseBean) getIntent().getSerializableExtra(CLASS_ID_KEY);
        HttpUtils.getPushUrl(mContext, String.valueOf(curModel.getLive_class_id()), url -> {
            liveUrl = url;
            loadData(this::bindData);
        });
        //初始化列表数据
        initPageInfo();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        sv_goods.setLayoutManager(manager);
        // The click handler casts the clicked view's tag to Goods, so the adapter must tag each
        // item view with its Goods.
        adapterGoods = new AdapterGoods(mContext, goodsPageInfo.getList(), (view)->{
            Log.e(TAG, "onInitData: >>>");
            //进入商品详情页面
            openGoodsDetail(this, (Goods) view.getTag());
        });
        sv_goods.setAdapter(adapterGoods);
    }

    /**
     * Builds the "not loaded yet" state: page 1, count 0, not full and an empty list.
     * showGoodsPanel tests for exactly this state before its first load.
     */
    private void initPageInfo() {
        goodsPageInfo = new GoodsPageInfo();
        goodsPageInfo.setList(new ArrayList<>());
        goodsPageInfo.setCount(0);
        goodsPageInfo.setFull(false);
        goodsPageInfo.setPage(1);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Both cart icons open the same panel. In landscape the back icon returns to portrait
        // instead of closing the page.
        switch (v.getId()) {
            case R.id.action_full_small:
                setScreenModel();
                break;
            case R.id.icon_cart:
                showGoodsPanel();
                break;
            case R.id.dian_mo_swith:
                // The visibility change is applied first and the flag flipped afterwards, so
                // onConfigurationChanged can restore the same choice after a rotation.
                if (showDianMo) {
                    dian_mo_swith.setImageDrawable(getResources().getDrawable(R.mipmap.icon_dian_mo_disable));
                    dian_mo_input.setVisibility(View.GONE);
                    sv_dian_mo.setVisibility(View.GONE);
                } else {
                    dian_mo_swith.setImageDrawable(getResources().getDrawable(R.mipmap.icon_dianmo_enble));
                    dian_mo_input.setVisibility(View.VISIBLE);
                    sv_dian_mo.setVisibility(View.VISIBLE);
                }
                showDianMo = !showDianMo;
                break;
            case R.id.chat_cart:
                showGoodsPanel();
                break;
            case R.id.goods_panel_close:
                hideGoodsPanel();
                break;
            case R.id.iv_left_back:
                if (isScreenFull) {
                    setScreenModel();
                } else {
                    finish();
                }
                break;
            case R.id.order_center_info_view:
                openOrderCenter();
                break;
        }
    }

    /***
     * 展示商品列表
     */
    @SuppressLint("SetTextI18n")
    private void showGoodsPanel() {
        // In landscape the panel takes three quarters of the screen width, aligned right. For
        // example, a width of 1920 px gives 1920 - 480 = 1440 px.
        if (isScreenFull) {//横屏时面板靠右显示
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtil.dip2px(mContext, 15);
            goods_panel_close.setLayoutParams(params);
            int width = (DeviceUtil.getScreenWidth(mContext) - (DeviceUtil.getScreenWidth(mContext) / 4));
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            goods_panel.setLayoutParams(params1);
        } else {//竖屏时面板置于底部
            hide_keyboard_from(chat_input);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtil.dip2px(mContext, 5);
            goods_panel_close.setLayoutParams(params);
            // In portrait the panel height is the screen height minus H + 30 = 255 dp, so it sits
            // below the 225 dp video area with a 30 dp margin; the keyboard is hidden first.
            int height = DeviceUtil.getScreenHeight(mContext) - DisplayUtil.dip2px(mContext, H + 30);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            goods_panel.setLayoutParams(params1);
        }
        //商品列表作为弹窗显示
        goods_panel.animate().alpha(1.0f).setDuration(300).withEndAction(()->{
            goods_panel.setVisibility(View.VISIBLE);
            // If a load returns zero items without marking the data full, the state still matches,
            // so each later opening requests again.
            if (goodsPageInfo.getCount() == 0 && !goodsPageInfo.isFull()) {//当且仅当第一次加载,且数据未满时进行加载
                goods_panel_swipeRefresh.setRefreshing(true);
                loadGoodsData(pageInfo -> {
                    goods_info_view.setText("共有" + pageInfo.getCount() + "件");
                    goods_panel_swipeRefresh.setRefreshing(false);
                    adapterGoods.updateData(pageInfo);
                });
            }
        });
    }

    /**
     * 隐藏商品列表
     */
    private void hideGoodsPanel() {
        // Fades the panel out and then sets it GONE; showGoodsPanel fades it back in from this
        // state.
        goods_panel.animate().alpha(0.0f).setDuration(300).withEndAction(()->{
            goods_panel.setVisibility(View.GONE);
        }).start();
    }

    /**
     * 请求商品列表
     * @param callback 请求成功回调
     */
    private void loadGoodsData(Consumer<GoodsPageInfo> callback) {
        // Sends the shared paging state and toggles between the list and the empty view based on
        // the returned count. The callback runs only on success; both failure paths just show the
        // message as a toast.
        HttpUtils.getGoodList(mContext, curModel.getLive_class_id(), goodsPageInfo, (data)->{
            Log.e(TAG, "loadGoodsData: >>>>"+JSON.toJSONString(goodsPageInfo));
            if (data.getCount() == 0) {
                sv_goods.setVisibility(View.GONE);
                empty_wrap.setVisibility(View.VISIBLE);
            } else {
                sv_goods.setVisibility(View.VISIBLE);
                empty_wrap.setVisibility(View.GONE);
            }
            if (callback != null) callback.accept(data);
        }, (msg) -> {
            ToastUtil.show(mContext, msg);
        }, msg -> {
            ToastUtil.show(mContext, msg);
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action is handled. Sending is refused with a toast until curTeam is
        // set; startPlay calls initRoomChat while it is null.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (curTeam == null) {
                ToastUtil.show(mContext, "老师未开播,暂不能发言!");
                return false;
            }
            String msg = v.getText().toString().trim();
            // Blank or whitespace-only input is ignored, but the method still returns true, so the
            // send action counts as handled.
            if (!TextUtils.isEmpty(msg)) {
                sendMessage(msg);
                v.setText("");
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the shared list in place, notifies both adapters, and scrolls both views to the
     * last index taken from mAdapter, since both adapters hold the same list.
     */
    @Override
    protected void updateMessageList(List<ChatMessage> msgList) {
        chatMessageList.clear();
        chatMessageList.addAll(msgList);
        mAdapter.notifyDataSetChanged();
        chat_wrap.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        dianAdapter.notifyDataSetChanged();
        sv_dian_mo.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    protected void onlineChange(int online) {
        // A negative online count is clamped to 0 before the virtual audience is added. For
        // example, online -1 with 50 virtual gives 50, and online 12 gives 62.
        int total = (online < 0 ? 0 : online) + curModel.getVirtual_audience_num();
        info_count.setText(String.format("%s人在线", total));
    }

    /**
     * Same in-place replacement as updateMessageList, but without scrolling.
     */
    @Override
    protected void initChatView(List<ChatMessage> msgList) {
        chatMessageList.clear();
        chatMessageList.addAll(msgList);
        mAdapter.notifyDataSetChanged();
        dianAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStopLive() {
        if (aliPlayer != null) aliPlayer.stop();
        Log.e(TAG, "onStopLive: >>>"+JSON.toJSONString(curModel));
        finishLive(curModel, "直播已结束");
        isTheEnd = true;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "onConfigurationChanged: >>>" + newConfig.orientation);
        // Landscape lets the video fill the screen and shows the overlay toggle and cart icon,
        // with the overlay following showDianMo. Portrait restores the 225 dp video height and
        // hides every overlay control.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE /*横屏*/) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            live_caver_wrap.setLayoutParams(params);
            dian_mo_swith.setVisibility(View.VISIBLE);
            icon_cart.setVisibility(View.VISIBLE);
            if (showDianMo) {
                sv_dian_mo.setVisibility(View.VISIBLE);
                dian_mo_input.setVisibility(View.VISIBLE);
            } else {
                sv_dian_mo.setVisibility(View.GONE);
                dian_mo_input.setVisibility(View.GONE);
            }
            fullscreen(true, sv_dian_mo, Gravity.LEFT | Gravity.BOTTOM);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT /*竖屏*/) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, H));
            live_caver_wrap.setLayoutParams(params);
            LinearLayout.LayoutParams dianMoPS = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sv_dian_mo.setLayoutParams(dianMoPS);
            dian_mo_swith.setVisibility(View.GONE);
            dian_mo_input.setVisibility(View.GONE);
            sv_dian_mo.setVisibility(View.GONE);
            icon_cart.setVisibility(View.GONE);
            fullscreen(false, sv_dian_mo, Gravity.LEFT | Gravity.BOTTOM);
        }
        if (aliPlayer != null) {
            // Scene 2 crops the video to fill the view and every other scene fits it whole; this
            // is the same rule initPlayer uses, applied again after each rotation.
            if (curModel.getLive_scene() != 2) {
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            } else {
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            }
        }
        //横竖屏切换时收起商品面板
        if (goods_panel.getVisibility() != View.GONE) {
            hideGoodsPanel();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 获取直播课直播信息
     */
    private void loadData(Consumer<LiveCourseBean> onLoaded) {
        // A response that fails to parse, or that parses without data, shows a toast and closes
        // the page. Otherwise curModel is replaced before the callback, so callbacks reading
        // curModel see the fresh status.
        Callback callBack = new Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String result) {
                ResultObjectData res = JsonParseUtil.parseBean(result, ResultObjectData.class);
                if (res == null) {
                    ToastUtil.show(mContext, "获取直播信息失败!");
                    finish();
                    return;
                }
                if (res.getData() == null) {
                    ToastUtil.show(mContext, res.getInfo());
                    finish();
                    return;
                }
                curModel = res.getData();
                if (onLoaded != null) onLoaded.accept(res.getData());
            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String result, Throwable error) {
                return false;
            }
        };
        // The class id is appended with "&", so LIVE_INTO_DATA_API must already contain a query
        // string.
        String intoDataUrl = LiveStreamApi.LIVE_INTO_DATA_API + "&live_class_id=" + curModel.getLive_class_id();
        HttpUtils.get(mContext, intoDataUrl, callBack);
    }

    /**
     * Title and cover are always bound. Status 0 or 1 starts the countdown or wait, status 2
     * starts the player, and any other status binds only the title and cover.
     */
    private void bindData(LiveCourseBean liveData) {
        info_title.setText(liveData.getLive_class_title());
        tv_top_title.setText(liveData.getLive_class_title());
        GlideUtils.loadImageBgGrey(mContext, WebpImageUrlUtils.magicUrl(mContext, liveData.getLive_class_cover(), 13), live_class_cover);
        switch (liveData.getStatus()) {
            case 0://未开始
            case 1://预开始
                countTime();
                break;
            case 2://直播中
                initPlayer();
                break;
        }
    }

    private void countTime() {
        // start_time must be in "yyyy-MM-dd HH:mm:ss" format. curTime is a one-element array so
        // the timer callbacks can update it.
        long saveTime = DateUtils.getFormatDateTime(curModel.getStart_time(), "yyyy-MM-dd HH:mm:ss").getTime();
        long[] curTime = new long[]{System.currentTimeMillis()};
        long time = saveTime - curTime[0];
        if (time > 0) {//时间未到,倒计时
            live_class_cover_remark.setVisibility(View.VISIBLE);
            timer_wrap.setVisibility(View.VISIBLE);
            teacher_non_action.setVisibility(View.GONE);
            // Each tick recomputes the remaining milliseconds and redraws the day, hour, minute
            // and second fields; a negative remainder is not drawn.
            TimerUtils.interval(new TimerInterval() {
                @Override
                public void onNext(long aLong) {
                    curTime[0] = System.currentTimeMillis();
                    long remain = saveTime - curTime[0];
                    if (remain >= 0) {
                        ActivityLiveCourseDetail.liveDescCountTime(Math.abs(remain), day_text, hour_text, minute_text, second_text);
                    }
                }

                @Override
                public void onCompleted() {//计时结束,请求模型
                    // Once the countdown stops, the status is fetched again, but only while the
                    // page is still in the foreground.
                    if (inPage) {
                        loadData((res) -> {
                            // Status 2 starts playback. Status 0 or 1 means the teacher has not
                            // started yet, so the page polls until the status changes.
                            if (res.getStatus() == 2) initPlayer();
                            else if (res.getStatus() == 0 || res.getStatus() == 1) {//等待
                                waitTeacher((interval) -> {
                                    return (curModel.getStatus() == 0 || curModel.getStatus() == 1) && inPage;
                                }, null);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            }, (second) -> {
                // Reads the time updated in onNext, so the loop stops once the clock passes the
                // start time or the page leaves the foreground.
                return curTime[0] < saveTime && inPage;
            });
        } else {//进入等待
            // The start time has already passed, so the countdown is skipped and the page polls
            // while the status stays 0 or 1.
            waitTeacher((interval) -> {
                return (curModel.getStatus() == 0 || curModel.getStatus() == 1) && inPage;
            }, null);
        }
    }


    /**
     * 进入等待状态
     * @param func 循环条件
     * @param callback 模型更新回调.为空则判定是否直播中
     */
    private void waitTeacher(Func1<Long, Boolean> func, Consumer<LiveCourseBean> callback) {
        //循环计数
        final int[] timer = {0};
        // Shows the waiting tip in place of the countdown. Each tick increments the counter and
        // every tenth tick reloads the class; func is the loop's continue condition, evaluated by
        // TimerUtils.
        live_class_cover_remark.setVisibility(View.VISIBLE);
        teacher_non_action.setVisibility(View.VISIBLE);
        timer_wrap.setVisibility(View.GONE);
        teacher_non_action.setText(teacher_non_action_tips);
        TimerUtils.interval(new TimerInterval() {
            @Override
            public void onNext(long aLong) {
                Log.e(TAG, "onNext: >>>> aLong:" + aLong + " timer >>> " + timer[0]);
                timer[0]++;
                // 每计满10次刷新一次直播状态
                if (timer[0] >= 10 && inPage) {
                    // Resetting the counter makes the reloads periodic. Ticks 1 to 9 only count
                    // up, tick 10 fetches and restarts the count.
                    timer[0] = 0;
                    // With no callback, the status 2 check starts the player, which ends the
                    // countTime waits because their condition requires status 0 or 1. With a
                    // callback, the caller decides what to do.
                    loadData((res) -> {
                        if (callback != null) callback.accept(res);
                        else if (res.getStatus() == 2) initPlayer();
                    });
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        }, func);
    }

    /**
     * 开始播放直播流
     */
    private void startPlay() {
        // Runs from the player's prepared listener, including after a retry by checkForError. It
        // swaps the cover and tips for the video and the full-screen button.
        live_class_cover       .setVisibility(View.GONE);
        loading_view            .setVisibility(View.GONE);
        live_class_cover_remark.setVisibility(View.GONE);
        timer_wrap             .setVisibility(View.GONE);
        teacher_non_action     .setVisibility(View.GONE);
        texture_view           .setVisibility(View.VISIBLE);
        action_full_small      .setVisibility(View.VISIBLE);
        // Clearing isPlaying ends any wait loop started by checkForError, whose condition is
        // isPlaying && inPage; clearing isWaiting allows a later error to start a new one.
        isPlaying = false;
        isWaiting = false;
        // The chat room is joined with the class's tid the first time playback starts; later
        // starts only refresh the online count.
        if (curTeam == null) {
            initRoomChat(curModel.getTid(), String.valueOf(curModel.getLive_class_id()));
        } else {
            super.updateOnLine();
        }
        aliPlayer.start();
    }


    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Creates a new player on each call. Auto-play is enabled and startPlay also calls start
        // once the player is prepared.
        live_class_cover_remark.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
        // 设置只是loading动画
        loading_view.setOnlyLoading();
        aliPlayer = AliPlayerFactory.createAliPlayer(mContext);
        aliPlayer.setAutoPlay(true);
        if (curModel.getLive_scene() == 2) {
            aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        } else {
            aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }
        // On a stream error the player is stopped and the class is reloaded; checkForError then
        // either ends the class or waits and retries.
        aliPlayer.setOnErrorListener(errorInfo -> {
            loading_view.setVisibility(View.GONE);
            aliPlayer.stop();
            loadData(this::checkForError);
        });
        aliPlayer.setOnPreparedListener(this::startPlay);
        // When the stream completes, the latest class data is fetched before showing the end
        // dialog.
        aliPlayer.setOnCompletionListener(() -> {
            aliPlayer.stop();
            loadData((data) -> {
                finishLive(data, "直播已结束");
            });
        });
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                loading_view.setVisibility(View.VISIBLE);
            }
            @Override
            public void onLoadingProgress(int i, float v) {}
            @Override
            public void onLoadingEnd() {
                loading_view.setVisibility(View.GONE);
            }
        });
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(liveUrl.getLive_url());
        aliPlayer.setDataSource(urlSource);
        // Binds the player to the TextureView's surface when it becomes available and detaches it
        // on destroy. Returning false there means the TextureView does not release the
        // SurfaceTexture itself.
        texture_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                aliPlayer.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                aliPlayer.surfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                aliPlayer.setSurface(null);
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
        });
        // 设置配置
        PlayerConfig config = aliPlayer.getConfig();
        // The delay and buffer settings are read, changed and written back before prepare, so they
        // apply to this stream.
        config.mMaxDelayTime        = 1000;
        config.mHighBufferDuration  = 10;
        config.mStartBufferDuration = 10;
        aliPlayer.setConfig(config);
        // prepare comes last, after the source, listeners, surface callback and config are in
        // place; its prepared event drives startPlay.
        aliPlayer.prepare();
    }

    /**
     * 播放过程中流出现异常的处理
     * @param data 课程信息
     */
    private void checkForError(LiveCourseBean data) {
        // Status 3 means the class has ended. Any other status while the stream fails starts one
        // wait loop that leaves landscape and retries.
        if (data.getStatus() == 3) {//已结课
            finishLive(data, "直播已结束!");
        } else {
            if(isWaiting) return;
            if(isScreenFull){
                setScreenModel();
            }
            // Setting isPlaying true keeps the wait loop alive until startPlay, finishLive or a
            // lifecycle method clears it. Every tenth tick reloads the class and calls prepare
            // again unless the status is 3.
            isPlaying = true;
            waitTeacher((interval) -> {
                return isPlaying && inPage;
            }, (res) -> {
                if(res.getStatus() == 3){
                    finishLive(data,"直播已结束!");
                }else{
                    aliPlayer.prepare();
                }
            });
            // isWaiting is set only after the loop is scheduled, so the early return above blocks
            // further calls until startPlay, finishLive or onPause clears it.
            isWaiting = true;
        }
    }

    /***
     * 直播结束
     * @param data 课程信息
     * @param tips 课程结束原因
     */
    private void finishLive(LiveCourseBean data, String tips) {
        // Clearing both flags stops any retry loop before the end state is shown; once isTheEnd is
        // set, nothing more is shown.
        isPlaying = false;
        isWaiting = false;
        if (isTheEnd) return;
        if(isScreenFull){
            setScreenModel();
        }
        timer_wrap.setVisibility(View.GONE);
        live_class_cover_remark.setVisibility(View.VISIBLE);
        teacher_non_action.setVisibility(View.VISIBLE);
        teacher_non_action.setText(tips);
        // Without a test paper URL, a single confirm button closes the page. With one, the user
        // can open the answer page through openH5 or cancel, which closes the page. Both dialogs
        // are scheduled through TimerUtils.timer with a delay of 300.
        if (TextUtils.isEmpty(data.getTest_paper_url())) {
            ClickAction doAction = new ClickAction() {
                @Override
                public String getText() {
                    return "确定";
                }

                @Override
                public boolean action(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                    return true;
                }
            };
            TimerUtils.timer(() -> {
                AlertDialogUtil.alert(this, "系统提示", tips, doAction, null);
            }, 300L);
        } else {
            ClickAction doAction = new ClickAction() {
                @Override
                public String getText() {
                    return "去答题";
                }

                @Override
                public boolean action(Dialog dialog) {
                    dialog.dismiss();
                    openH5(data);
                    return true;
                }
            };
            ClickAction cancelAction = new ClickAction() {
                @Override
                public String getText() {
                    return "取消";
                }

                @Override
                public boolean action(Dialog dialog) {
                    finish();
                    return false;
                }
            };
            TimerUtils.timer(() -> {
                AlertDialogUtil.alert(this, "课后答题", "请完成课后答卷,小编核实成绩后会联\n系您并给予奖励", doAction, cancelAction);
            }, 300L);
        }
    }

    /**
     * Requests the other orientation and swaps the title visibility and the button icon; the
     * layout for each orientation is set in onConfigurationChanged.
     */
    private void setScreenModel() {
        if(!isScreenFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            tv_top_title.setVisibility(View.VISIBLE);
            action_full_small.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_small));
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            tv_top_title.setVisibility(View.GONE);
            action_full_small.setImageDrawable(getResources().getDrawable(R.mipmap.icon_srceen_full));
        }
        isScreenFull = !isScreenFull;
    }

    /**
     * Any result returned to this page closes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    /**
     * Clearing the flags stops every timer loop, and the player is released before the activity
     * finishes.
     */
    @Override
    public void finish() {
        inPage = false;
        isWaiting = false;
        isPlaying = false;
        if (aliPlayer != null) aliPlayer.release();
        super.finish();
    }

    @Override
    protected void onPause() {
        // Leaving the page stops all timer loops. onResume sets inPage again and restarts them.
        wasWaiting = isWaiting;
        // The snapshot of isWaiting above must come before it is cleared, or onResume could never
        // restart the stream-error check.
        inPage = false;
        isPlaying = false;
        isWaiting = false;
        super.onPause();
    }

    /**
     * Clears the same flags as onPause, so loops stay stopped even if onStop is reached some other
     * way.
     */
    @Override
    protected void onStop() {
        inPage = false;
        isPlaying = false;
        isWaiting = false;
        super.onStop();
    }

    @Override
    protected void onResume() {
        // On the first onResume inPage is still true, so nothing reloads; only a return from pause
        // or stop, before the class has ended, counts as resumed.
        boolean resumed = !inPage && !isTheEnd;
        inPage = true;
        if (resumed) {
            // Without a player, loading and binding again restarts the countdown or wait. With a
            // player that was waiting, checkForError restarts the retry loop, which is possible
            // because onPause cleared isWaiting.
            if (aliPlayer == null && liveUrl != null) {
                loadData(this::bindData);
            } else if (aliPlayer != null && wasWaiting) {
                wasWaiting = false;
                loadData(this::checkForError);
            }
        }
        super.onResume();
    }

    /**
     * Clears inPage so no timer loop continues after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        inPage = false;
        super.onDestroy();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_private_live_room;
    }
}
