/*
 * Shows one event in one of two modes chosen from the fragment arguments: a web page of the event
 * description, or a two-column paged grid of entries fetched as JSON. In "des" mode the URL loads
 * into a scrolling web view. Otherwise getData fetches the first page into opusList, and scrolling
 * near the end calls getMoreData, which builds the next page URL from the last item's last_id and
 * appends the results. Both scroll callbacks share the two direction flags to slide a floating
 * button down by 95 dp on one scroll direction and back on the other. The button's image and
 * enabled state follow event_status; pull-to-refresh or the refresh broadcast reloads the content.
 */
package com.selbemex.crafter.homepage.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanOpus;
import com.selbemex.crafter.bean.receive.BeanOpusItem;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.adapter.AdapterOpusNew;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgq.activity.ActivityLongPaper;
import com.selbemex.crafter.sgq.activity.ActivityLongPaperPublish;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.poppyview.PoppyViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyScrollWebView;
import uk.co.senab.actionbarpulltorefresh.library.utils.DensityUtil;

/**
 * Implements the adapter's callback so taps on grid items arrive in onOpusItemClick.
 */
public class FragmentEventDetail extends BaseFragment implements AdapterOpusNew.OpusCallBack{
    private MyScrollWebView mWebView;
    private RecyclerView mRecyclerView;
    private ProgressBar loading;
    private GridLayoutManager glm;
    private AdapterOpusNew mAdapter;
    /**
     * "des" selects the web page mode; any other value, or none, selects the entry grid.
     */
    private String type;
    /**
     * Page address in web mode; in grid mode the first-page request and the base that getMoreUrl
     * extends by appending "&last_id=..." directly to it.
     */
    private String url;
    /**
     * The same list instance is handed to the adapter, so every addAll, clear or remove here must
     * be followed by a notify call for the grid to match.
     */
    private List<BeanOpusItem> opusList = new ArrayList<BeanOpusItem>();//作品列表集合
    boolean translation = true;// Y轴拖拽效果是否开启
    boolean translationYUpEnable = true;//true表示可以向上滑动Y轴,false则关闭向上滑动的Y轴方向拖拽效果
    boolean translationYDownEnable = true;//true表示可以向下滑动Y轴,false则关闭向下滑动的Y轴方向拖拽效果
    private ImageView mUpOpusView;//活动变化图标浮动图标
    private SwipeRefreshLayout srlList;
    private SwipeRefreshLayout srlWeb;
    private PoppyViewHelper poppyViewHelper;
    private String event_id;
    private String event_type;
    /**
     * Compared with "0", "1" and "2" in onInitData; any other value leaves the button image and
     * enabled state as the layout sets them.
     */
    private String event_status;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_event_detail;
    }

    @Override
    protected void onInitView() {
        // The bundle is dereferenced directly, so the fragment has to be created with arguments.
        Bundle bundle = getArguments();
        type = bundle.getString("event_details_type");
        url = bundle.getString("url");
        event_id = bundle.getString("event_id");
        event_type = bundle.getString("event_type");
        event_status = bundle.getString("event_status");
        loading = (ProgressBar)findViewById(R.id.loading);
        mWebView = (MyScrollWebView) findViewById(R.id.web_event_des);
        srlList = (SwipeRefreshLayout) findViewById(R.id.srl_event_list);
        srlWeb = (SwipeRefreshLayout) findViewById(R.id.srl_event_des);
        glm = new GridLayoutManager(context,2);
        // With two spans, ordinary items take one span each, giving two per row; the last position
        // takes the full row only when the adapter reports more items than its minimum, e.g. a
        // count of 11 above the minimum makes position 10 span 2.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 最后一个item是我们需要的加载数据显示图片，所以占2格位置，其余占1格位置
                if (mAdapter.getItemCount() > mAdapter.getMinItemCount() && mAdapter.getItemCount() - 1 == position) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_event_list);
        mRecyclerView.setLayoutManager(glm);
        // The list is passed by reference, so appends in getMoreData become visible after
        // notifyItemRangeInserted.
        mAdapter = new AdapterOpusNew(context,opusList,event_type, true,this);
        mRecyclerView.setAdapter(mAdapter);
        View sgk_opus_poppy_view = findViewById(R.id.sgk_opus_poppy_view);
        // The floating button sits inside a separate included view, so it is looked up through
        // that view.
        mUpOpusView = (ImageView) sgk_opus_poppy_view.findViewById(R.id.iv_opus_up);
    }

    @Override
    protected void onInitData() {
        if (!TextUtils.isEmpty(type) && type.equals("des")){//详细介绍
            mRecyclerView.setVisibility(View.GONE);
            srlList.setVisibility(View.GONE);
            initWebView();
            mWebView.setOnScrollChangedCallback(new MyScrollWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {
                    // Positive when the scroll offset grows, e.g. t 500 and oldt 480 give 20 and
                    // hide the button; changes of -1 to 1 match neither branch and leave it where
                    // it is.
                    int dy = t - oldt;
                    // Each branch re-arms the other direction's flag and clears its own, so one
                    // animation runs per change of direction instead of one per scroll event.
                    if (dy <= -2) {//up
                        translationYDownEnable = true;
                        if (translationYUpEnable){
                            translationYUpEnable = false;
                            ViewPropertyAnimator.animate(mUpOpusView).setDuration(300).translationY(0);
                        }
                    } else if (dy >= 2) {//down
                        translationYUpEnable = true;
                        if (translationYDownEnable) {
                            translationYDownEnable = false;
                            // Moves the button 95 dp below its resting place; translationY 0
                            // brings it back.
                            float translationY = DensityUtil.dip2px(context,95);
                            ViewPropertyAnimator.animate(mUpOpusView).setDuration(300).translationY(translationY);
                        }
                    }
                }
            });

        }else{//参赛作品
            srlWeb.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            // Grid mode never loads the web view; it only hides it and fetches the first page.
            getData();
        }
        // The button can be tapped only while the status is "1".
        if (!TextUtils.isEmpty(event_status)){
            if ("0".equals(event_status)){//未开始
                mUpOpusView.setImageResource(R.drawable.sgk_event_prepare_bt);
                mUpOpusView.setEnabled(false);
            }else if ("1".equals(event_status)){//进行中
                mUpOpusView.setImageResource(R.drawable.sgk_event_join_bt);
                mUpOpusView.setEnabled(true);
            }else if ("2".equals(event_status)){//已结束
                mUpOpusView.setImageResource(R.drawable.sgk_event_over_bt);
                mUpOpusView.setEnabled(false);
            }
        }
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Read before the branches so the paging check below uses the position for this
                // scroll event.
                int lastVisibleItemPosition = glm.findLastVisibleItemPosition();
                int itemCount = mAdapter.getItemCount();
                // Here a positive dy of more than 2 hides the button, matching the web view's
                // downward branch; a dy of exactly 2 moves nothing here.
                if (dy > 2) {//up
                    translationYUpEnable = true;
                    if (translationYDownEnable) {
                        translationYDownEnable = false;
                        float translationY = DensityUtil.dip2px(context,95);
                        ViewPropertyAnimator.animate(mUpOpusView).setDuration(300).translationY(translationY);
                    }
                } else if (dy < -2) {//down
                    translationYDownEnable = true;
                    if (translationYUpEnable){
                        translationYUpEnable = false;
                        ViewPropertyAnimator.animate(mUpOpusView).setDuration(300).translationY(0);
                    }
                }
                boolean isEnable = mAdapter.enableLoadMore();
                if (isEnable) {
                    // Paging starts only while scrolling toward the end and when the last visible
                    // position is within one of the count, e.g. count 21 and last visible 20 give
                    // 1 and load, last visible 19 gives 2 and does not.
                    boolean isRefreshing = dy > 0;
                    if (isRefreshing && (itemCount - lastVisibleItemPosition < 2)) {
                        //如果holder里面的url和当前的加载地址相同,则让他到底重试去吧
                        if (mAdapter.getHoldLoadMoreUrl() != null && getMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                            return;
                        }
                        //加载更多
                        getMoreData();
                    }
                }
            }
        });
        srlWeb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The progress callback hides the spinner once the reload reaches 100.
                mWebView.loadUrl(url);
            }
        });
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh(){
                // getData's onFinish clears the refresh indicator whether the request succeeds or
                // fails.
                getData();
            }
        });
        mUpOpusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SgkUserInfoUtil.userHasLogin(context)){//已登录
                    // Article events open the long-text submission screen with the event id; every
                    // other type goes to the publish flow.
                    if (!TextUtils.isEmpty(event_type) && ("article".equals(event_type))){//跳转到长文投稿页面
                        Intent intent_koan = new Intent(context, ActivityLongPaperPublish.class);
                        intent_koan.putExtra("event_id",event_id);
                        // The context is cast to Activity here and in the login branch, so the
                        // fragment must be attached to an Activity.
                        ActivityHandover.startActivity((Activity) context, intent_koan);
                    }else{//起号发布
                        MobclickAgent.onEvent(context,"click_participate_event");
                        GoToOtherActivity.gotoPublishCircle(getActivity(),true,false,event_id);
                    }
                }else {
                    GoToOtherActivity.goToLogin((Activity) context);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 设置下一页的地址
     */
    private String getMoreUrl() {
        if (opusList.size() > 0){
            BeanOpusItem item = opusList.get(opusList.size()-1);
            String last_id = item.getLast_id();
            return url + "&last_id=" + last_id;
        }
        return "";
    }
    @Override
    public void onOpusItemClick(int pos, String item_id) {
        // Opening an article requires login, while other entry types open without it.
        if (!TextUtils.isEmpty(event_type) && ("article".equals(event_type))){//文章
            if (SgkUserInfoUtil.userHasLogin(context)){//已登录
                Intent mIntent = new Intent(context, ActivityLongPaper.class);
                // The title is passed as a resource id, not as text.
                mIntent.putExtra("title", R.string.sgk_opus_title_event_opus);
                mIntent.putExtra("event_id", event_id);
                mIntent.putExtra("article_id", item_id);
                mIntent.putExtra("isOpus",true);
                // The position travels to the detail screen so it can be handed back in the result
                // and used to remove this entry.
                mIntent.putExtra("pos",pos);
                // Request code 1200 is the one onActivityResult reacts to.
                startActivityForResult(mIntent,1200);
            }else {
                GoToOtherActivity.goToLogin((Activity)context);
            }
        }else{//起号
            HashMap<String,String> come_from = new HashMap<String,String>();
            come_from.put("come_from","活动作品");
            MobclickAgent.onEvent(context,"sgk_cycle_detail",come_from);
            // Both branches start for result with the same request code, so either detail screen
            // can report a removal.
            Intent mIntent = new Intent(context, ActivitySgqDetailNew.class);
            mIntent.putExtra("title", R.string.sgk_opus_title_event_opus);
            mIntent.putExtra("isOpus",true);
            mIntent.putExtra("pos",pos);
            mIntent.putExtra("item_id",item_id);
            startActivityForResult(mIntent,1200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with a "pos" extra changes the list; that entry is removed locally
        // without refetching the page.
        if (resultCode == Activity.RESULT_OK) {//目标项目的activity返回的
            switch (requestCode) {
                case 1200:
                    int pos = data.getIntExtra("pos",-1);
                    if(pos != -1){
                        // The size check keeps the removal inside the list's range; a position at
                        // or beyond the size removes nothing.
                        if (opusList != null && opusList.size() > pos){
                            try {
                                opusList.remove(pos);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                System.out.print("FragmentEventDetail_onActivityResult_删除活动");
                                e.printStackTrace();
                            }
                        }
                        ToastUtil.show(context,"删除成功");
                    }
                    break;
                default:
                    break;
            }
        }
        // Called after local handling so the base fragment still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分页获取数据
     */
    private void getMoreData() {
        // The next-page URL is recorded in the adapter before the request goes out, which is what
        // the duplicate check in the scroll listener compares against.
        mAdapter.startLoadMore(getMoreUrl(),null);
        // getMoreUrl gives the same value as in the line above because the list is not changed in
        // between.
        AsyncHttpUtil.doGet(context,getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanOpus mComment = JsonParseUtil.parseBean(s, BeanOpus.class);
                if (mComment != null) {
                    if (mComment.getStatus() == 1) {// 获取成功
                        if (mComment.getData() != null && mComment.getData()!= null ) {
                            // Pages are read as holding 10 entries, so a shorter page ends paging;
                            // the entries are still appended after that.
                            if (mComment.getData().size() < 10) {// 如果当前数量小于10表示没有更多数据了
                                mAdapter.endLoadMore(null);
                            }
                            mAdapter.stopLoadMore(null);
                            opusList.addAll(mComment.getData());
                            // The start passed is the index of the first newly appended item, e.g.
                            // 20 old plus 10 new gives 30 - 10 = 20. The whole range of new
                            // items is announced.
                            mAdapter.notifyItemRangeInserted(opusList.size() - mComment.getData().size(), mComment.getData().size());
                        }
                    }else if(mComment.getStatus() == -2){
                        mAdapter.endLoadMore(null);
                    }else{
                        mAdapter.failedLoadMore(null);
                    }
                }else {
                    mAdapter.failedLoadMore(null);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }
        });
    }

    /**
     * 获取详情数据
     */
    private void getData() {
        AsyncHttpUtil.doGet(context,url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanOpus mComment = JsonParseUtil.parseBean(s, BeanOpus.class);
                if (mComment != null) {
                    if (mComment.getStatus() == 1) {
                        // The list is cleared only on status 1, so any other response leaves the
                        // grid as it was.
                        opusList.clear();
                        if (mComment.getData() != null && mComment.getData()!= null) {
                            opusList.addAll(mComment.getData());
                            // A full reload replaces every row, so the whole data set is announced
                            // rather than a range.
                            mAdapter.notifyDataSetChanged();
                        }
                    }else if(mComment.getStatus() == -2){
                        mAdapter.enableLoadMore();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Runs before each first-page request, so an earlier paging state does not carry
                // over into the reloaded list.
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the pull-to-refresh spinner
                // always stops.
                srlList.setRefreshing(false);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }
    /**
     * Configures the web view's clients and settings before loading the URL, so the first load
     * already reports progress through them.
     */
    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this web view; returning true means the web view does not load
                // the URL again itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        });
        //设置网页进度
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The page stays hidden behind the spinner until progress reaches 100, and only
                // then is the refresh indicator cleared.
                if (newProgress >= 100) {
                    loading.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.requestFocus();
                    srlWeb.setRefreshing(false);
                } else {
                    loading.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }
        });
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // Every load goes to the network, so a pull-to-refresh shows the current page rather than
        // a cached copy.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.loadUrl(url);
    }
    /**
     * Created once with the fragment, so registration and unregistration act on the same receiver
     * instance.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (FragmentEventDetail.refresh_event_list.equals(action)) {//刷新参赛作品列表
                getData();
            }
        }

    };
    /**
     * Private, so senders in other classes have to use the same literal text as the action.
     */
    private static final String refresh_event_list = "FragmentEventDetail.refresh_event_list";
    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(FragmentEventDetail.refresh_event_list);//刷新参赛作品列表
        // Registered on the context, so unregistering has to use the same context.
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if(broadcastReceiver != null)
            context.unregisterReceiver(broadcastReceiver);
    }
}
