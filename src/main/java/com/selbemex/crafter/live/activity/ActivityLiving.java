/*
 * Plays a live class stream inside a group-chat screen, with side panels for recommended groups
 * and paged goods. onInitView reads the LiveCourseBean from the intent, and onInitData fetches
 * fresh room data through loadData. When that data has status 2, a stream URL is fetched and
 * initPlayer builds an AliPlayer that draws into the TextureView; once the player is prepared,
 * startPlay joins the chat room through the base class. Player errors and completion fetch the
 * data again: status 3 ends the live through liveStoped, while any other status starts the
 * waitHandler poll, which prepares the player again. The flags isScreenFull, isWaiting, inPage,
 * isTheEnd and starting link orientation changes, the poll, the end dialogs and the teardown in
 * finish.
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
import com.selbemex.crafter.live.TimerUtils;
import com.selbemex.crafter.live.adapter.AdapterGoods;
import com.selbemex.crafter.live.adapter.AdapterRelatedCourse;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.ResultGoodsData;
import com.selbemex.crafter.live.beans.ResultObjectData;
import com.selbemex.crafter.player.player.view.tip.LoadingView;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Extends the group-chat base activity, which supplies curTeam, mContext, TAG and the chat hooks
 * overridden below. Both text inputs report their IME actions to onEditorAction.
 */
public class ActivityLiving extends BaseActivityGroupChat implements TextView.OnEditorActionListener {

    /**
     * Intent extra key: startActivity stores the serializable LiveCourseBean under it and
     * onInitView reads it back.
     */
    private static final String CLASS_ID_KEY = "_live_id_key";
    /**
     * Player area height in portrait. The side panels use it too: their height is the screen
     * height minus the px value for 225 + 30 dp.
     */
    private static final float PLAYER_HEIGHT_DP = 225.0F;
    private ImageView iv_left_back;
    private TextView tv_top_title;
    private FrameLayout live_caver_wrap;
    private TextureView texture_view;
    private ImageView live_class_cover, action_full_small;
    private LoadingView loading_view;
    private TextView info_title, info_count;
    private RecyclerView chat_wrap, sv_dian_mo;
    private LinearLayout wait_wrap;
    //控件
    private ImageView chat_book, chat_cart, group_wrap_close;
    private EditText chat_input;
    private LinearLayout group_wrap;
    private RecyclerView sv_group;
    private ImageView dian_mo_swith, icon_book, icon_cart;
    private EditText dian_mo_input;
    //适配器
    private ChatRecyclerViewAdapter chatAdapter;    //聊天列表适配器
    private DianMoViewAdapter dianAdapter;  //点墨列表适配器
    private LiveCourseBean model;
    private AliPlayer aliPlayer;

    //控件
    private LinearLayout empty_wrap;
    private LinearLayout goods_panel;
    private ImageView goods_panel_close;
    private SwipeRefreshLayout goods_panel_swipeRefresh;
    private RecyclerView sv_goods;
    private AdapterGoods adapterGoods; //相关商品
    private LinearLayout empty_wrap1;    //商品空位展示视图
    private TextView goods_info_view;
    private ResultGoodsData.GoodsPageInfo goodsPageInfo; //相关商品的分页信息
    //订单中心展示
    private LinearLayout order_center_info_view;

    /**
     * Viewer count format; a count of 12 becomes "12在线观看".
     */
    private final String onLineTips = "%s在线观看";
    /**
     * Flipped only by setScreenModel, so it follows requested orientation changes rather than the
     * actual configuration.
     */
    private boolean isScreenFull = false; //标记是否全屏播放
    private boolean showDianMo = true; //标记是否显示点墨
    /**
     * Set by onStopLive after it calls liveStoped, so later completion or error paths return early
     * instead of showing a second dialog.
     */
    private boolean isTheEnd = false;
    /**
     * Guards waitHandler against starting a second poll. startPlay, onPause and onStop clear it.
     */
    private boolean isWaiting = false;  //是否正在等待老师开播
    /**
     * Read by the poll's continue condition, so the condition turns false once the screen is
     * paused or stopped.
     */
    private boolean inPage = true;
    /**
     * Tells finish whether stop() is still needed before release(). The error and completion
     * handlers clear it after their own stop.
     */
    private boolean starting = true;  //播放器是否在播放

    /**
     * 在activity中开启直播专用的方法
     */
    public static void startActivity(Context context, LiveCourseBean model) {
        // The context is cast to Activity below, so callers must pass an Activity or the cast
        // throws ClassCastException.
        Intent intent = new Intent(context, ActivityLiving.class);
        intent.putExtra(CLASS_ID_KEY, model);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onInitView() {
        wait_wrap = findViewById(R.id.wait_wrap);
        RelativeLayout view_page_title = findViewById(R.id.view_page_title);
        iv_left_back = findViewById(R.id.iv_left_back);
        iv_left_back.setColorFilter(getResources().getColor(R.color.white));
        tv_top_title = findViewById(R.id.tv_top_title);
        view_page_title.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_top_title.setVisibility(View.GONE);
        tv_top_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv_top_title.setPadding(DisplayUtil.dip2px(mContext, 50), 0, 0, 0);
        tv_top_title.setTextColor(getResources().getColor(R.color.white));
        live_caver_wrap = findViewById(R.id.live_caver_wrap);
        live_class_cover = findViewById(R.id.live_class_cover);
        texture_view = findViewById(R.id.texture_view);
        loading_view = findViewById(R.id.loading_view);
        action_full_small = findViewById(R.id.action_full_small);

        info_title = findViewById(R.id.info_title);
        info_count = findViewById(R.id.info_count);
        chat_wrap = findViewById(R.id.chat_wrap);
        chat_book = findViewById(R.id.chat_book);
        chat_cart = findViewById(R.id.chat_cart);
        chat_input = findViewById(R.id.chat_input);

        group_wrap = findViewById(R.id.group_wrap);
        group_wrap_close = findViewById(R.id.group_wrap_close);
        sv_group = findViewById(R.id.sv_group);

        // Must be non-null: the next lines dereference it, and the first loadData call builds its
        // URL from this copy's live_class_id.
        model = (LiveCourseBean) getIntent().getSerializableExtra(CLASS_ID_KEY);
        GlideUtils.loadImageBgGrey(mContext, WebpImageUrlUtils.magicUrl(mContext, model.getLive_class_cover(), 13), live_class_cover);

        info_title.setText(model.getLive_class_title());
        info_count.setText(model.getUser_count());

        sv_dian_mo = findViewById(R.id.sv_dian_mo);
        dian_mo_swith = findViewById(R.id.dian_mo_swith);
        icon_book = findViewById(R.id.icon_book);
        icon_cart = findViewById(R.id.icon_cart);
        dian_mo_input = findViewById(R.id.dian_mo_input);
        //商品列表展示控件
        empty_wrap = findViewById(R.id.empty_wrap);
        goods_panel = findViewById(R.id.goods_panel);
        goods_panel_close = findViewById(R.id.goods_panel_close);
        goods_panel_swipeRefresh = findViewById(R.id.goods_panel_swipeRefresh);
        sv_goods = findViewById(R.id.sv_goods);
        empty_wrap1 = findViewById(R.id.empty_wrap1);
        goods_info_view = findViewById(R.id.goods_info_view);
        order_center_info_view = findViewById(R.id.order_center_info_view);
    }

    /**
     * Runs after every successful room fetch in loadDataAndStartPlay and fills the views from the
     * refreshed model.
     */
    private void viewBindData() {
        info_title.setText(model.getLive_class_title());
        tv_top_title.setText(model.getLive_class_title());
        // An empty user_count falls back to a single viewer, shown as "1在线观看".
        if (TextUtils.isEmpty(model.getUser_count())) {
            info_count.setText(String.format(onLineTips, 1));
        } else {
            info_count.setText(model.getUser_count());
        }

        List<LiveCourseBean.Group> groupList = model.getRecommend_group();
        // With no recommended groups the list is hidden and the empty placeholder is shown in its
        // place.
        if (groupList != null && groupList.size() > 0) {
            sv_group.setVisibility(View.VISIBLE);
            empty_wrap.setVisibility(View.GONE);
            //视图填值
            AdapterRelatedCourse courseAdapter = new AdapterRelatedCourse(this, groupList);
            LinearLayoutManager manage = new LinearLayoutManager(mContext);
            sv_group.setLayoutManager(manage);
            sv_group.setAdapter(courseAdapter);
        } else {
            sv_group.setVisibility(View.GONE);
            empty_wrap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new player for each call. Listeners, data source, surface callback and config are
     * all set before prepare(), and autoPlay plus the prepared listener lead into startPlay.
     */
    private void initPlayer(LiveCourseBean.LiveUrl liveUrl) {
        loading_view.setVisibility(View.VISIBLE);
        loading_view.setOnlyLoading();
        //创建播放器
        aliPlayer = AliPlayerFactory.createAliPlayer(mContext);
        aliPlayer.setAutoPlay(true);
        //填充模式
        if (model.getLive_scene() == 2) {
            aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        } else {
            aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }

        // On a playback error the player is stopped and the room data fetched again.
        // onAliPlayError decides between the end flow and waiting; if the fetch fails, the screen
        // finishes.
        aliPlayer.setOnErrorListener(alErrorInfo -> {
            loading_view.setVisibility(View.GONE);
            aliPlayer.stop();
            starting = false;
            loadData(ActivityLiving.this::onAliPlayError, s -> finish());
        });
        aliPlayer.setOnPreparedListener(ActivityLiving.this::startPlay);
        // The screen returns to portrait before the end dialog appears, then fresh data is fetched
        // so liveStoped sees the current test paper URL.
        aliPlayer.setOnCompletionListener(() -> {
            aliPlayer.stop();
            starting = false;
            if (isScreenFull) {
                setScreenModel();
            }
            loadData(ActivityLiving.this::liveStoped, s -> finish());
        });
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                loading_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
                loading_view.setVisibility(View.GONE);
            }
        });

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(liveUrl.getLive_url());
        aliPlayer.setDataSource(urlSource);
        // 设置surface回调，跟随surface的创建、变化、销毁更新播放器的输出
        texture_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                //给到播放器视频输出Surface
                aliPlayer.setSurface(new Surface(surfaceTexture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                //通知SDK渲染变化
                aliPlayer.surfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                aliPlayer.setSurface(null);
                // Returning false leaves releasing the SurfaceTexture to the app instead of the
                // TextureView; the player has already been detached from it on the line above.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        //设置播放器Config信息
        PlayerConfig mPlayerConfig = aliPlayer.getConfig();
        mPlayerConfig.mMaxDelayTime = 1000;     //设置最大延时
        mPlayerConfig.mHighBufferDuration = 10;   //设置高缓冲的时长
        mPlayerConfig.mStartBufferDuration = 10;   //设置起播缓冲区的时长
        aliPlayer.setConfig(mPlayerConfig);
        aliPlayer.prepare();
    }

    /**
     * Status 3 goes to the end flow. Any other status clears the tag so the poll keeps running,
     * shows the waiting overlay and starts waitHandler.
     */
    private void onAliPlayError(LiveCourseBean resultObjectData) {
        if (resultObjectData.getStatus() == 3) {
            liveStoped(resultObjectData);
        } else {
            if (isScreenFull) {
                setScreenModel();
            }
            // A null tag is what keeps the poll's continue condition true; startPlay or a status-3
            // result sets it to 1.
            wait_wrap.setTag(null);
            wait_wrap.setVisibility(View.VISIBLE);
            waitHandler();
        }
    }

    /**
     * Returns at once while a poll is already active. The int array lets the anonymous callback
     * change its counter.
     */
    private void waitHandler() {
        if (isWaiting) {
            return;
        }
        int[] timer = new int[]{0};
        TimerUtils.interval(new TimerUtils.TimerInterval() {
            @Override
            public void onNext(long v) {
                // The first tick (v 0) checks at once. Ticks 1 to 10 only raise the counter to 10,
                // and tick 11 falls through, checks and resets the counter, so a check runs every
                // eleventh tick.
                if (v != 0 && timer[0] < 10) {
                    timer[0]++;
                    return;
                }
                Log.e(TAG, "onNext: >>> 老师断开了" + v);
                timer[0] = 0;
                // The fail consumer is null, so a failed fetch does nothing and the poll keeps
                // running. Status 3 ends the live and sets the tag to stop the poll; any other
                // status calls prepare() again, and a prepared stream leads to startPlay.
                loadData(data -> {
                    if (data.getStatus() == 3) {
                        wait_wrap.setVisibility(View.GONE);
                        liveStoped(data);
                        wait_wrap.setTag(1);
                    } else {
                        aliPlayer.prepare();
                    }
                }, null);
            }

            @Override
            public void onCompleted() {
                // Hides the overlay only if a tag was set, that is, when the live started playing
                // or ended.
                if (wait_wrap.getTag() != null) {
                    wait_wrap.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }, v -> wait_wrap.getTag() == null && inPage);
        isWaiting = true;
    }

    private void liveStoped(LiveCourseBean data) {
        // After onStopLive has run, this returns at once so only one end dialog is shown.
        if (isTheEnd) {
            return;
        }
        if (isScreenFull) {
            setScreenModel();
        }
        // Without a test paper URL a plain "live ended" dialog appears whose button finishes the
        // activity; otherwise the quiz prompt is shown. Both are delayed by 600 through
        // TimerUtils.
        if (TextUtils.isEmpty(data.getTest_paper_url())) {
            AlertDialogUtil.ClickAction action = new AlertDialogUtil.ClickAction() {
                @Override
                public String getText() {
                    return "好的";
                }

                @Override
                public boolean action(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                    return true;
                }
            };
            TimerUtils.timer(() -> AlertDialogUtil.alert(ActivityLiving.this, "系统提示", "直播已结束!", action, null), 600);
        } else {
            testAlert(data);
        }
    }

    @Override
    protected void onStop() {
        // Clearing both flags turns the poll condition false and lets a later error start a new
        // poll.
        inPage = false;
        isWaiting = false;
        super.onStop();
    }

    @Override
    protected void onPause() {
        inPage = false;
        isWaiting = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        inPage = true;
        super.onResume();
    }

    /**
     * Called by the prepared listener, both on first play and after a re-prepare from the poll.
     */
    private void startPlay() {
        live_class_cover.setVisibility(View.GONE);
        loading_view.setVisibility(View.GONE);
        texture_view.setVisibility(View.VISIBLE);
        action_full_small.setVisibility(View.VISIBLE);
        aliPlayer.start();
        starting = true;
        // The chat room is joined only the first time; on later starts the online count is just
        // refreshed.
        if (curTeam == null) {
            super.initRoomChat(model.getTid(), String.valueOf(model.getLive_class_id()));
        } else {
            super.updateOnLine();
        }
        // Tag 1 makes the poll condition false, so waiting ends once playback resumes.
        wait_wrap.setTag(1);
        wait_wrap.setVisibility(View.GONE);
        isWaiting = false;
    }

    @Override
    protected void onInitData() {
        // The fetch is asynchronous, so initPageInfo below still runs before its result arrives.
        loadDataAndStartPlay();
        initPageInfo();
        //适配器初始化
        LinearLayoutManager manage = new LinearLayoutManager(mContext);
        sv_goods.setLayoutManager(manage);
        // goodsPageInfo must already exist here, because its list is handed to the adapter.
        adapterGoods = new AdapterGoods(mContext, goodsPageInfo.getList(), v -> {
            Log.e(TAG, "onInitData: >>>");
            ResultGoodsData.Goods tag = (ResultGoodsData.Goods) v.getTag();
            openGoodsDetail(ActivityLiving.this, tag);
        });
        sv_goods.setAdapter(adapterGoods);
    }

    /**
     * Count 0 with full false is the state that showGoodsPanel treats as "not loaded yet", which
     * triggers the first page load.
     */
    private void initPageInfo() {
        goodsPageInfo = new ResultGoodsData.GoodsPageInfo();
        goodsPageInfo.setList(new ArrayList<>());
        goodsPageInfo.setCount(0);
        goodsPageInfo.setFull(false);
        goodsPageInfo.setPage(1);
    }

    private void loadDataAndStartPlay() {
        loadData(data -> {
            viewBindData();
            // Status 2 is the only case that starts playback; any other status shows a "not
            // started" dialog whose button finishes the screen.
            if (data.getStatus() == 2) {
                HttpUtils.getPushUrl(mContext, String.valueOf(data.getLive_class_id()), ActivityLiving.this::initPlayer);
            } else {
                AlertDialogUtil.alert(ActivityLiving.this, "未开播", "老师未开始上课，请稍后再来!", new AlertDialogUtil.ClickAction() {
                    @Override
                    public String getText() {
                        return "好的";
                    }

                    @Override
                    public boolean action(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                        return true;
                    }
                }, null);
            }
        }, null);
    }

    /**
     * 加载直播间数据
     */
    private void loadData(Consumer<LiveCourseBean> success, Consumer<String> fail) {
        // A null fail consumer falls back to a toast when parsing fails.
        HttpUtils.Callback callback = new HttpUtils.Callback() {
            @Override
            public boolean fail(int statusCode, Header[] headers, String responseString, Throwable err) {
                // Network failures also go to the fail callback; HttpUtils shows its network toast.
                if (fail != null) {
                    fail.accept("获取进入直播间数据失败!");
                }
                return false;
            }

            @Override
            public void success(int statusCode, Header[] headers, String responseString) {
                // Responses that cannot be parsed, or that have no data object, never reach the
                // success consumer.
                ResultObjectData data = JsonParseUtil.parseBean(responseString, ResultObjectData.class);
                if (data == null) {
                    if (fail != null) {
                        fail.accept("获取进入直播间数据解析失败!");
                    } else {
                        ToastUtil.show(mContext, "获取进入直播间数据解析失败!");
                    }
                    return;
                }
                if (data.getData() == null) {
                    if (fail != null) {
                        fail.accept("获取进入直播间数据解析失败!");
                    } else {
                        ToastUtil.show(mContext, "获取进入直播间数据失败!");
                    }
                    return;
                }
                // The fetched bean replaces model before the consumer runs, so every later read of
                // model sees the newest room state.
                ActivityLiving.this.model = data.getData();
                success.accept(ActivityLiving.this.model);
            }
        };
        // The URL is built from the current model id, appended as the live_class_id query
        // parameter.
        HttpUtils.get(mContext, LiveStreamApi.LIVE_INTO_DATA_API + "&live_class_id=" + model.getLive_class_id(), callback);
    }

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(this);
        chat_book.setOnClickListener(this);
        chat_cart.setOnClickListener(this);
        goods_panel_close.setOnClickListener(this);
        group_wrap_close.setOnClickListener(this);
        chat_input.setOnEditorActionListener(this);
        action_full_small.setOnClickListener(this);
        dian_mo_swith.setOnClickListener(this);
        icon_book.setOnClickListener(this);
        icon_cart.setOnClickListener(this);
        dian_mo_input.setOnEditorActionListener(this);
        order_center_info_view.setOnClickListener(this);
        //下拉刷新事件设置
        goods_panel_swipeRefresh.setOnRefreshListener(() -> {
            goodsPageInfo = null;
            initPageInfo();
            goods_panel_swipeRefresh.setRefreshing(true);
            loadGoodsData(list -> {
                goods_panel_swipeRefresh.setRefreshing(false);
                adapterGoods.updateData(list);
            });
        });
        //加载更多事件设置
        sv_goods.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Once paging reports full, the adapter only shows the end-of-list state and makes
                // no request.
                if (goodsPageInfo.isFull()) {
                    adapterGoods.endLoadMore(null);
                } else {
                    //开始加载更多
                    adapterGoods.startLoadMore("", null);
                    loadGoodsData(list -> {
                        adapterGoods.stopLoadMore(null);
                        adapterGoods.updateData(list);
                    });
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The book and cart buttons, in both orientations, close the other panel first, so at most
        // one side panel is open.
        switch (view.getId()) {
            case R.id.action_full_small:
                setScreenModel();
                break;
            case R.id.chat_book:
            case R.id.icon_book:
                hideGoodsPanel();
                showGroupList();
                break;
            case R.id.chat_cart:
            case R.id.icon_cart:
                closeGroupList();
                showGoodsPanel();
                break;
            case R.id.dian_mo_swith:
                // Toggles the bullet list and its input together; showDianMo also decides whether
                // onConfigurationChanged shows them in landscape.
                if (showDianMo) {
                    dian_mo_swith.setImageDrawable(getResources().getDrawable(R.mipmap.icon_dian_mo_disable));
                    sv_dian_mo.setVisibility(View.GONE);
                    dian_mo_input.setVisibility(View.GONE);
                } else {
                    dian_mo_swith.setImageDrawable(getResources().getDrawable(R.mipmap.icon_dianmo_enble));
                    sv_dian_mo.setVisibility(View.VISIBLE);
                    dian_mo_input.setVisibility(View.VISIBLE);
                }
                showDianMo = !showDianMo;
                break;
            case R.id.goods_panel_close:
                hideGoodsPanel();
                break;
            case R.id.group_wrap_close:
                closeGroupList();
                break;
            case R.id.iv_left_back:
                // In full screen, back first returns to portrait; only a second press finishes.
                if (isScreenFull) {
                    setScreenModel();
                } else {
                    finish();
                }
                break;
            case R.id.order_center_info_view:
                openOrderCenter();
                break;
            default:
                break;
        }
    }

    //显示商品展示面板
    @SuppressLint("SetTextI18n")
    private void showGoodsPanel() {
        RelativeLayout.LayoutParams params;
        LinearLayout.LayoutParams clostParams;
        // In landscape the panel is docked to the right. In portrait it is docked to the bottom,
        // below the player, and the keyboard is hidden first.
        if (isScreenFull) {
            clostParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clostParams.rightMargin = DisplayUtil.dip2px(mContext, 15);
            goods_panel_close.setLayoutParams(clostParams);

            // Five sixths of the screen width; a 1920 px wide screen gives 1920 - 320 = 1600 px.
            int width = (DeviceUtil.getScreenWidth(mContext) - DeviceUtil.getScreenWidth(mContext) / 6);
            params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            goods_panel.setLayoutParams(params);
        } else {
            hide_keyboard_from(chat_input);
            clostParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clostParams.rightMargin = DisplayUtil.dip2px(mContext, 5);
            goods_panel_close.setLayoutParams(clostParams);

            // If dip2px returns 765 for 255 dp on a 2340 px tall screen, the panel is 2340 - 765 =
            // 1575 px high.
            int height = DeviceUtil.getScreenHeight(mContext) - DisplayUtil.dip2px(mContext, PLAYER_HEIGHT_DP + 30);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            goods_panel.setLayoutParams(params);
        }
        // The panel becomes visible only when the fade-in ends, and the first page is loaded only
        // while nothing has been loaded yet.
        goods_panel.animate().alpha(1.0f).setDuration(300).withEndAction(() -> {
            goods_panel.setVisibility(View.VISIBLE);
            if (goodsPageInfo.getCount() == 0 && !goodsPageInfo.isFull()) {
                goods_panel_swipeRefresh.setRefreshing(true);
                loadGoodsData(list -> {
                    goods_panel_swipeRefresh.setRefreshing(false);
                    // Shows the total from the response, for example 8 gives "共有8件".
                    goods_info_view.setText("共有" + list.getCount() + "件");
                    adapterGoods.updateData(list);
                });
            }
        });
    }

    //隐藏商品展示面板
    private void hideGoodsPanel() {
        goods_panel.animate().alpha(0.0f).setDuration(300).withEndAction(() -> goods_panel.setVisibility(View.GONE)).start();
    }

    //加载商品展示数据
    private void loadGoodsData(Consumer<ResultGoodsData.GoodsPageInfo> success) {
        // Uses the shared goodsPageInfo for paging. A zero count switches to the empty
        // placeholder. Both error consumers only show a toast, so the success callback, and with
        // it the refresh-spinner reset, is skipped on failure.
        HttpUtils.getGoodList(mContext, model.getLive_class_id(), goodsPageInfo, list -> {
            Log.e(TAG, "loadGoodsData: >>>>" + JSON.toJSONString(goodsPageInfo));
            if (list.getCount() == 0) {
                sv_goods.setVisibility(View.GONE);
                empty_wrap1.setVisibility(View.VISIBLE);
            } else {
                sv_goods.setVisibility(View.VISIBLE);
                empty_wrap1.setVisibility(View.GONE);
            }
            if (success != null) {
                success.accept(list);
            }
        }, s -> ToastUtil.show(mContext, s), s -> ToastUtil.show(mContext, s));
    }

    //显示分组列表
    private void showGroupList() {
        RelativeLayout.LayoutParams params;
        LinearLayout.LayoutParams colseParams;
        if (isScreenFull) {
            // Same sizing as the goods panel: five sixths of the width in landscape, and in
            // portrait the screen height minus 255 dp.
            int width = (DeviceUtil.getScreenWidth(mContext) - DeviceUtil.getScreenWidth(mContext) / 6);
            params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

            colseParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            colseParams.rightMargin = DisplayUtil.dip2px(mContext, 15);
            group_wrap_close.setLayoutParams(colseParams);

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            group_wrap.setLayoutParams(params);
        } else {
            hide_keyboard_from(chat_input);
            int height = DeviceUtil.getScreenHeight(mContext) - DisplayUtil.dip2px(mContext, PLAYER_HEIGHT_DP + 30);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

            colseParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            colseParams.rightMargin = DisplayUtil.dip2px(mContext, 5);
            group_wrap_close.setLayoutParams(colseParams);

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            group_wrap.setLayoutParams(params);
        }
        group_wrap.animate().alpha(1.0f).setDuration(300).withEndAction(() -> group_wrap.setVisibility(View.VISIBLE)).start();
    }

    //关闭分组列表
    private void closeGroupList() {
        // The fade-out finishes before the panel is removed from layout with GONE.
        group_wrap.animate().alpha(0.0f).setDuration(300).withEndAction(() -> group_wrap.setVisibility(View.GONE)).start();
    }

    @Override
    protected void updateMessageList(List<ChatMessage> allChats) {
        // Both adapters were built over the same message list in initChatView, so both are
        // notified and each scrolls to its last item.
        chatAdapter.notifyDataSetChanged();
        chat_wrap.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        dianAdapter.notifyDataSetChanged();
        sv_dian_mo.smoothScrollToPosition(dianAdapter.getItemCount() - 1);
    }

    @Override
    protected void onlineChange(int onlines) {
        // A negative count is clamped first, then the virtual audience is added; -1 with 50
        // virtual viewers shows "50在线观看".
        if (onlines < 0) {
            onlines = 0;
        }
        onlines += model.getVirtual_audience_num();
        info_count.setText(String.format(onLineTips, onlines));
    }

    @Override
    protected void initChatView(List<ChatMessage> lists) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        chat_wrap.setLayoutManager(manager);
        chatAdapter = new ChatRecyclerViewAdapter(mContext, lists, false);
        chat_wrap.setAdapter(chatAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        dianAdapter = new DianMoViewAdapter(mContext, lists);
        sv_dian_mo.setLayoutManager(manager1);
        sv_dian_mo.setAdapter(dianAdapter);
    }

    @Override
    protected void onStopLive() {
        if (aliPlayer != null) {
            aliPlayer.stop();
        }
        Log.e(TAG, "onStopLive: >>>" + JSON.toJSONString(model));
        liveStoped(model);
        isTheEnd = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_liveing_layout;
    }

    @Override
    public void finish() {
        if (aliPlayer != null) {
            if (starting) {
                aliPlayer.stop();
            }
            aliPlayer.release();
        }
        super.finish();
    }

    /**
     * The confirm button dismisses the dialog and opens the quiz page with the room data. The
     * cancel button finishes the activity and returns false.
     */
    private void testAlert(LiveCourseBean data) {
        AlertDialogUtil.ClickAction action = new AlertDialogUtil.ClickAction() {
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
        AlertDialogUtil.ClickAction action1 = new AlertDialogUtil.ClickAction() {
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
        TimerUtils.timer(() -> AlertDialogUtil.alert(ActivityLiving.this, "课后答题", "请完成课后答卷，小编核实成绩后会联\n系您并给予奖励", action, action1), 600);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled. Before the chat room is joined (curTeam null) a toast
        // is shown and the event is not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (curTeam == null) {
                ToastUtil.show(mContext, "老师未开播,暂不能发言!");
                return false;
            }
            String msg = v.getText().toString().trim();
            // Trimmed empty text is not sent, but the action is still consumed so the keyboard
            // does not act on it.
            if (!TextUtils.isEmpty(msg)) {
                sendMessage(msg);
                v.setText("");
            }
            return true;
        }
        return false;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "onConfigurationChanged: >>> orientation : " + newConfig.orientation);
        // In landscape the player fills the parent and the landscape-only controls appear; the
        // bullet list is shown only if it is switched on. In portrait the player height goes back
        // to 225 dp and those controls are hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            live_caver_wrap.setLayoutParams(params);
            dian_mo_swith.setVisibility(View.VISIBLE);
            icon_book.setVisibility(View.VISIBLE);
            icon_cart.setVisibility(View.VISIBLE);
            if (showDianMo) {
                sv_dian_mo.setVisibility(View.VISIBLE);
                dian_mo_input.setVisibility(View.VISIBLE);
            }
            fullscreen(true, sv_dian_mo, Gravity.LEFT | Gravity.BOTTOM);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, PLAYER_HEIGHT_DP));
            live_caver_wrap.setLayoutParams(params);
            dian_mo_swith.setVisibility(View.GONE);
            icon_book.setVisibility(View.GONE);
            icon_cart.setVisibility(View.GONE);
            dian_mo_input.setVisibility(View.GONE);
            sv_dian_mo.setVisibility(View.GONE);
            fullscreen(false, sv_dian_mo, Gravity.LEFT | Gravity.BOTTOM);
        }
        // Scale mode is set again after rotation using the same scene-2 rule as initPlayer.
        if (aliPlayer != null) {
            if (model.getLive_scene() != 2) {
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            } else {
                aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            }
        }
        // Open panels are closed because their size and docking were computed for the previous
        // orientation.
        if (goods_panel.getVisibility() != View.GONE) {
            hideGoodsPanel();
        }
        if (group_wrap.getVisibility() != View.GONE) {
            closeGroupList();
        }
        super.onConfigurationChanged(newConfig);
    }

    //设置横竖屏
    private void setScreenModel() {
        // Only requests the orientation and swaps the title and icon. The player and panel layout
        // change in onConfigurationChanged when the new orientation arrives.
        if (!isScreenFull) {  //没有全屏展示播放器
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            tv_top_title.setVisibility(View.VISIBLE);
            action_full_small.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_small));
        } else {  //全屏展示播放器
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            tv_top_title.setVisibility(View.GONE);
            action_full_small.setImageDrawable(getResources().getDrawable(R.mipmap.icon_srceen_full));
        }
        isScreenFull = !isScreenFull;
    }
}
