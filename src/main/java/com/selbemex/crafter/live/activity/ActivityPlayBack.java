/*
 * Shows the replay of a finished live class. It takes the course bean from the launching intent
 * and fetches the full record from the server. It then fills the title, the viewer count and the
 * related-course list, and starts the player with auth fetched for the replay video id. Two panels
 * sit under the video, related courses and goods, and each button opens one while hiding the
 * other. Goods load page by page into a shared goodsPageInfo, which pull-to-refresh resets and
 * scrolling to the bottom advances. When playback ends, a dialog offers the after-class quiz page,
 * and playback or auth errors show a dialog whose button closes the screen.
 */
package com.selbemex.crafter.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v4.util.Consumer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidAuth;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.live.HttpUtils;
import com.selbemex.crafter.live.TimerUtils;
import com.selbemex.crafter.live.adapter.AdapterGoods;
import com.selbemex.crafter.live.adapter.AdapterRelatedCourse;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.ResultGoodsData;
import com.selbemex.crafter.live.beans.ResultObjectData;
import com.selbemex.crafter.player.constants.SgkVideoInfoConfig;
import com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView;
import com.selbemex.crafter.player.player.widget.SgkScreenMode;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderList;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 直播回放
 */
public class ActivityPlayBack extends BaseActivity {
    private TextView goods_info_view;
    private TextView info_title;
    private TextView info_count;
    private ImageView chat_book, chat_book_test;
    private SgkGreatVodPlayerView aliPlayerView;
    private ImageView chat_cart;
    /**
     * Course shown on this screen; starts as the bean from the intent and is replaced by the
     * server copy once loadData succeeds.
     */
    private LiveCourseBean curModel;
    private ImageView iv_left_back;
    private LinearLayout empty_wrap;
    private LinearLayout empty_wrap1;
    //关联课程容器
    private LinearLayout group_wrap;
    private ImageView group_wrap_close;
    private FrameLayout video_wrap;
    //分组列表视图,展示关联课程内容
    private RecyclerView sv_group;
    private AdapterRelatedCourse adapterRelatedCourse;
    /**
     * Backing list handed to the related-course adapter; bindData clears and refills this same
     * instance instead of assigning a new list.
     */
    private List<LiveCourseBean.Group> groupList;
    private LinearLayout goods_panel;
    private ImageView goods_panel_close;
    private RecyclerView sv_goods;
    /**
     * Paging state for the goods list, passed into every goods request; built by initPageInfo and
     * discarded on pull-to-refresh.
     */
    private ResultGoodsData.GoodsPageInfo goodsPageInfo;
    private SwipeRefreshLayout goods_panel_swipeRefresh;
    private AdapterGoods adapterGoods;
    private LinearLayout order_center_info_view;
    /**
     * Despite the name, this key carries the whole LiveCourseBean as a Serializable extra, not
     * only an id.
     */
    private static final String CLASS_ID_KEY = "_live_id_key";
    private static final String CLASS_TYPE_KEY = "_live_type_key";

    /**
     * The context is cast to Activity, so a non-Activity context fails with ClassCastException;
     * isApply true hides the related-course button.
     */
    public static void startActivity(Context context, LiveCourseBean model, boolean isApply) {
        Intent intent = new Intent(context, ActivityPlayBack.class);
        intent.putExtra(CLASS_ID_KEY, model);
        intent.putExtra(CLASS_TYPE_KEY, isApply);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_live_play_back_layout;
    }

    @Override
    protected void onInitView() {
        empty_wrap = findViewById(R.id.empty_wrap);
        info_title = findViewById(R.id.info_title);
        info_count = findViewById(R.id.info_count);
        chat_book = findViewById(R.id.chat_book);
        chat_book_test = findViewById(R.id.chat_book_test);
        aliPlayerView = findViewById(R.id.alPlayerView);
        chat_cart = findViewById(R.id.chat_cart);
        video_wrap = findViewById(R.id.video_wrap);
        group_wrap = findViewById(R.id.group_wrap);
        group_wrap_close = findViewById(R.id.group_wrap_close);
        sv_group = findViewById(R.id.sv_group);

        // The shared title bar is made transparent with a white back arrow and no title text so it
        // sits over the video.
        RelativeLayout view_page_title = findViewById(R.id.view_page_title);
        iv_left_back = findViewById(R.id.iv_left_back);
        iv_left_back.setImageDrawable(getDrawable(R.drawable.sgk_icon_com_arrow_white));
        TextView tv_top_title = findViewById(R.id.tv_top_title);
        view_page_title.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_top_title.setVisibility(View.GONE);

        //直播关联课程
        Intent intent = getIntent();
        // Read back as the Serializable written by startActivity; the class id used by loadData
        // and the goods requests comes from this bean.
        curModel = (LiveCourseBean) intent.getSerializableExtra(CLASS_ID_KEY);
        boolean isApply = intent.getBooleanExtra(CLASS_TYPE_KEY, false);
        if (isApply) {
            chat_book.setVisibility(View.GONE);
        } else {
            chat_book.setVisibility(View.VISIBLE);
        }
        // Created only when null so the adapter below and bindData work on one shared list.
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        LinearLayoutManager groupLayoutManager = new LinearLayoutManager(mContext);
        sv_group.setLayoutManager(groupLayoutManager);
        adapterRelatedCourse = new AdapterRelatedCourse(this, groupList);
        sv_group.setAdapter(adapterRelatedCourse);

        //直播商品
        goods_panel = findViewById(R.id.goods_panel);
        goods_panel_close = findViewById(R.id.goods_panel_close);
        goods_panel_swipeRefresh = findViewById(R.id.goods_panel_swipeRefresh);
        sv_goods = findViewById(R.id.sv_goods);
        empty_wrap1 = findViewById(R.id.empty_wrap1);
        goods_info_view = findViewById(R.id.goods_info_view);
        order_center_info_view = findViewById(R.id.order_center_info_view);
    }

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(this);
        chat_book.setOnClickListener(this);
        chat_book_test.setOnClickListener(this);
        group_wrap_close.setOnClickListener(this);
        chat_cart.setOnClickListener(this);
        goods_panel_close.setOnClickListener(this);
        order_center_info_view.setOnClickListener(this);

        // Pull-to-refresh drops the old paging state and starts again at page 1 with an empty
        // list, count 0 and full false; the fresh first page reaches the adapter through
        // updateData.
        goods_panel_swipeRefresh.setOnRefreshListener(() -> {
            goodsPageInfo = null;
            initPageInfo();
            // The spinner stays on until the consumer below turns it off when the request
            // completes.
            goods_panel_swipeRefresh.setRefreshing(true);
            loadGoodsData(goods -> {
                //  请求完成
                goods_panel_swipeRefresh.setRefreshing(false);
                adapterGoods.updateData(goods);
            });
        });
        // At the bottom of the list: if the paging state is full, the adapter is told loading has
        // ended; otherwise a loader is shown and the next request runs with the same
        // goodsPageInfo.
        sv_goods.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                if (goodsPageInfo.isFull()) {
                    adapterGoods.endLoadMore(null);
                } else {
                    adapterGoods.startLoadMore("", null);
                    loadGoodsData(info -> {
                        adapterGoods.stopLoadMore(null);
                        adapterGoods.updateData(info);
                    });
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // chat_book and chat_cart each hide the other panel before showing their own, so these
        // buttons open at most one of the two panels at a time.
        switch (v.getId()) {
            case R.id.iv_left_back:
                //退出
                finish();
                break;
            case R.id.chat_book://展开关联课程
                hideGoodsPanel();
                showGroupList();
                break;
            case R.id.chat_cart://展开商品面板
                hideGroupList();
                showGoodsPanel();
                break;
            case R.id.group_wrap_close:
                hideGroupList();
                break;
            case R.id.chat_book_test:
                openH5();
                break;
            case R.id.goods_panel_close:
                hideGoodsPanel();
                break;
            case R.id.order_center_info_view:
                openOrderCenter();
                break;
        }
    }

    /**
     * Resets paging to an empty list, count 0, not full, page 1; the goods adapter built in
     * onInitData wraps the list of the page info made by the first call here.
     */
    private void initPageInfo() {
        goodsPageInfo = new ResultGoodsData.GoodsPageInfo();
        goodsPageInfo.setList(new ArrayList<>());
        goodsPageInfo.setCount(0);
        goodsPageInfo.setFull(false);
        goodsPageInfo.setPage(1);
    }

    @SuppressLint("SetTextI18n")
    private void showGoodsPanel() {
        // Fades the panel in, then makes it visible. A load runs only while count is 0 and full is
        // false, which is the state initPageInfo leaves; with a count above 0, reopening the panel
        // sends no request.
        goods_panel.animate().alpha(1f).setDuration(300).withEndAction(() -> {
            goods_panel.setVisibility(View.VISIBLE);
            if (goodsPageInfo.getCount() == 0 && !goodsPageInfo.isFull()) {
                goods_panel_swipeRefresh.setRefreshing(true);
                loadGoodsData(goods -> {
                    goods_panel_swipeRefresh.setRefreshing(false);
                    // The header shows the count from the returned page, e.g. a count of 12 gives
                    // 共有12件.
                    goods_info_view.setText("共有" + goods.getCount() + "件");
                    adapterGoods.updateData(goods);
                });
            }
        });
    }

    private void hideGoodsPanel() {
        goods_panel.animate().alpha(0f).setDuration(300).withEndAction(() -> goods_panel.setVisibility(View.GONE)).start();
    }

    private void openOrderCenter() {
        Intent intent = new Intent(this, ActivityShopOrderList.class);
        intent.putExtra("page_type", 0);
        ActivityHandover.startActivity(this, intent);
    }

    /**
     * Sends the live class id together with the shared paging state. A returned count of 0 shows
     * the empty view in place of the list, and the page then goes to the caller's consumer when
     * one is given. Both error callbacks only show a toast.
     */
    private void loadGoodsData(Consumer<ResultGoodsData.GoodsPageInfo> consumer) {
        HttpUtils.getGoodList(mContext, curModel.getLive_class_id(), goodsPageInfo, goods -> {
            Log.e(TAG, "loadGoodsData: >>>>" + JSON.toJSONString(goodsPageInfo));
            if (goods.getCount() == 0) {
                sv_goods.setVisibility(View.GONE);
                empty_wrap1.setVisibility(View.VISIBLE);
            } else {
                sv_goods.setVisibility(View.VISIBLE);
                empty_wrap1.setVisibility(View.GONE);
            }
            if (consumer != null) {
                consumer.accept(goods);
            }
        }, msg -> ToastUtil.show(mContext, msg), msg -> ToastUtil.show(mContext, msg));
    }

    @Override
    protected void onInitData() {
        loadData();
        // Paging must exist before the adapter is built, because the adapter receives
        // goodsPageInfo's list.
        initPageInfo();
        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(mContext);
        sv_goods.setLayoutManager(goodsLayoutManager);
        // Item clicks read the Goods from the clicked view's tag, so the adapter has to tag each
        // item view with its Goods.
        adapterGoods = new AdapterGoods(mContext, goodsPageInfo.getList(), v -> openGoodsDetail(this, (ResultGoodsData.Goods) v.getTag()));
        sv_goods.setAdapter(adapterGoods);
    }

    private void showGroupList() {
        group_wrap.animate().alpha(1f).setDuration(300).withEndAction(() -> group_wrap.setVisibility(View.VISIBLE)).start();
    }

    private void hideGroupList() {
        group_wrap.animate().alpha(0f).setDuration(300).withEndAction(() -> group_wrap.setVisibility(View.GONE)).start();
    }

    private void openGoodsDetail(Activity context, ResultGoodsData.Goods goods) {
        Intent intent = new Intent(context, ActivityShopDetail.class);
        intent.putExtra("good_id", goods.getId());
        ActivityHandover.startActivity(context, intent);
    }

    /**
     * Package-visible so OpenQuizAction can call it from the quiz dialog; a null or empty quiz URL
     * only shows a toast.
     */
    final void openH5() {
        if (TextUtils.isEmpty(curModel.getTest_paper_url())) {
            ToastUtil.show(mContext, "课程没有课后答卷!");
            return;
        }
        ActivityWebView.launchActivity(this, curModel.getTest_paper_url());
    }

    private void loadData() {
        // The live class id is appended with '&', so the other query parameters come from the API
        // constant itself.
        String url = LiveStreamApi.LIVE_INTO_DATA_API + "&live_class_id=" + curModel.getLive_class_id();
        HttpUtils.Callback callback = new HttpUtils.Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String res) {
                ResultObjectData courseModelObjectData = JsonParseUtil.parseBean(res, ResultObjectData.class);
                // A parse failure or a response without data leaves the current model and UI
                // unchanged and only shows a toast.
                if (courseModelObjectData == null || courseModelObjectData.getData() == null) {
                    ToastUtil.show(mContext, "获取直播数据失败");
                    return;
                }
                //更新数据源
                curModel = courseModelObjectData.getData();
                // The player is set up only from here, so playback starts only after the course
                // detail has loaded.
                bindData();
            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String res, Throwable throwable) {
                return false;
            }

        };
        HttpUtils.get(mContext, url, callback);
    }

    private void bindData() {
        //更新页面
        info_title.setText(curModel.getLive_class_title());
        info_count.setText(curModel.getUser_count());
        //初始化播放器
        initPlayer();
        //设置关联课程
        if (curModel.getRecommend_group() == null || curModel.getRecommend_group().size() <= 0) {
            sv_group.setVisibility(View.GONE);
            empty_wrap.setVisibility(View.VISIBLE);
        } else {
            sv_group.setVisibility(View.VISIBLE);
            empty_wrap.setVisibility(View.GONE);
            groupList.clear();
            groupList.addAll(curModel.getRecommend_group());
            adapterRelatedCourse.notifyDataSetChanged();
        }
    }

    /**
     * Configures the player view, registers its error, completion and prepared listeners, then
     * requests play auth for the replay video, so the listeners are in place before the auth is
     * handed over.
     */
    private void initPlayer() {
        //设置播放器的配置config
        SgkVideoInfoConfig infoConfig = new SgkVideoInfoConfig();
        //不显示下一集
        infoConfig.setShowNext(false);
        //不显示剧集部分
        infoConfig.setShowSeries(false);
        //不显示分享按钮
        infoConfig.setShowShare(false);
        //不显示收藏按钮
        infoConfig.setShowCollect(false);
        aliPlayerView.setInfoConfig(infoConfig);
        // 播放期间保持屏幕常亮
        aliPlayerView.setKeepScreenOn(true);
        // 显示模式
        aliPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        // 设置封面
        aliPlayerView.setCoverUri(curModel.getLive_class_cover());
        // 设置视频标题
        aliPlayerView.setTitle(curModel.getLive_class_title());
        aliPlayerView.setAutoPlay(true);
        aliPlayerView.setControlBarCanShow(true);
        // 设置错误监听
        aliPlayerView.setOnErrorListener(errorInfo -> {
            PlayErrorExitAction exitAction = new PlayErrorExitAction(this);
            String msg = errorInfo.getMsg();
            String errorMsg;
            // An error message containing NotFound is shown as a replay still being generated; any
            // other error gets the generic failure text. Confirming either dialog closes the
            // screen.
            errorMsg = msg.contains("NotFound") ? "正在生成回放,请稍后试!" : "视频播放失败，请试试其它的!";
            AlertDialogUtil.alert(this, "回放失败", errorMsg, exitAction, null);
        });
        // 设置播放完成监听
        aliPlayerView.setOnCompletionListener(() -> {
            // Screen modes are compared by enum name; in full mode the view is switched back to
            // Small before any dialog is scheduled.
            if (aliPlayerView.getScreenMode().name().equals(SgkScreenMode.Full.name())) {
                //全屏情况下退出全屏
                aliPlayerView.changeScreenMode(SgkScreenMode.Small, false);
            }
            // Without a quiz URL, playback simply ends and no dialog appears.
            if (TextUtils.isEmpty(curModel.getTest_paper_url())) {
                return;
            }
            AlertDialogUtil.ClickAction onOk = new OpenQuizAction(this);
            AlertDialogUtil.ClickAction onCancel = new CancelAction(this);
            // The '\n' char joined into the string splits the message over two lines.
            String message = "请完成课后答卷,小编核实成绩后" + '\n' + "会联系您并予奖励";
            // The dialog is posted through TimerUtils with a delay argument of 300 instead of
            // being shown at once.
            TimerUtils.timer(() -> AlertDialogUtil.alert(this, "课后答卷", message, onOk, onCancel), 300);
        });
        //播放准备完成监听
        aliPlayerView.setOnPreparedListener(() -> aliPlayerView.start());
        //初始化播放地址和鉴权数据
        HttpUtils.getVodAuthInfo(mContext, curModel.getPlayback_video_id(), authData -> {
            VidAuth vidAuth = new VidAuth();
            vidAuth.setVid(curModel.getPlayback_video_id());
            Log.e(TAG, "initPlayer: >>> play auth received");
            vidAuth.setPlayAuth(authData);
            vidAuth.setRegion("cn-beijing");
            //设置鉴权数据
            aliPlayerView.setAuthInfo(vidAuth);
        }, msg -> AlertDialogUtil.alert(this, "回放失败", msg, new VodAuthErrorExitAction(this), null));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, so a player that is already paused or stopped is left as it
        // is.
        if (aliPlayerView.isPlaying()) {
            aliPlayerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player view receives the resume and destroy lifecycle calls directly from the
        // activity.
        aliPlayerView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aliPlayerView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "onConfigurationChanged: >>>" + newConfig.orientation);
        // Portrait clears the full-screen flags, shows the back arrow and sets the video area to
        // 225 dp high (converted to pixels by DisplayUtil); landscape sets full screen, hides the
        // arrow and lets the video area fill its parent.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreen(false);
            iv_left_back.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 225));
            video_wrap.setLayoutParams(layoutParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen(true);
            iv_left_back.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            video_wrap.setLayoutParams(layoutParams);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * true adds FLAG_FULLSCREEN to the window attributes and FLAG_LAYOUT_NO_LIMITS so content can
     * extend past the screen decorations; false clears both. The edited attributes only take
     * effect once written back with setAttributes.
     */
    private void fullscreen(boolean enable) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (enable) {
            //  全屏
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }
}
