/*
 * Shows one product's details in a scrolling list, loaded over HTTP from the goods ID that the
 * launching intent carries. The views found in onInitView are used later by the network callback
 * and the listeners, so they must be set before either runs. A successful response builds the list
 * adapter and keeps the product data in a field. The share button reads that field, while the buy
 * button needs only the raw ID. A scroll listener shows the back-to-top button once the list is
 * far enough down.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.baichuan.Adapter.AdapterGoodsDetails;
import com.selbemex.crafter.baichuan.beans.GoodsDetails;
import com.selbemex.crafter.baichuan.beans.GoodsInfo;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

public class ActivityGoodsDetails extends BaseAppCompatActivity implements ShareSuccessListener {
    /**
     * Intent extra key for the product ID; if a caller omits it, goods_id is null and the request
     * URL ends in the text "null".
     */
    public static final String GOODS_ID = "goods_id";
    private LinearLayoutManager mLayoutManager;
    private AdapterGoodsDetails mAdapter;
    private RecyclerView mRecyclerView;
    private TextView buttonBuy;
    private ImageView backTop, buttonShare;
    private ProgressWheel progressWheel;
    private String goods_id;
    /**
     * Stays null until a response arrives with status 200 and non-null data; sharing is skipped
     * while it is null.
     */
    private GoodsInfo goodsInfo;

    @Override
    protected void onInitView() {
        mLayoutManager = new LinearLayoutManager(mContext);
        buttonBuy = (TextView) findViewById(R.id.tv_buy);
        backTop = (ImageView) findViewById(R.id.iv_back_top);
        buttonShare = (ImageView) findViewById(R.id.iv_share);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        // The layout manager is kept in a field because the scroll listener asks it for positions.
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onInitData() {
        goods_id = getIntent().getStringExtra(GOODS_ID);
        getGoodsDetailsInfo(goods_id);
    }

    /**
     * 商品详情
     *
     * @param goods_id 商品ID
     */
    private void getGoodsDetailsInfo(String goods_id) {
        // The ID is appended straight onto the base path, with no separator or encoding added
        // here.
        String url = SgkRequestAPI.GOODS_DETAIL_INFO + goods_id;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GoodsDetails goodsDetails = JsonParseUtil.parseBean(responseString, GoodsDetails.class);
                if (goodsDetails != null) {
                    // This checks the status field inside the JSON body, not the HTTP status code;
                    // any other value shows the server's info text as a toast.
                    if (goodsDetails.getStatus() == 200) {
                        if (goodsDetails.data != null) {
                            mAdapter = new AdapterGoodsDetails(mContext, goodsDetails.data);
                            mRecyclerView.setAdapter(mAdapter);
                            goodsInfo = goodsDetails.data;
                        }
                    } else {
                        ToastUtil.show(mContext, goodsDetails.getInfo());
                    }
                }
                // Reached on every success path, including a null parse result, so the spinner
                // never stays up after a reply.
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network failure only the spinner is hidden: no message is shown and the
                // list stays empty.
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void shareSuccess() {
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                //回到顶部
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.tv_buy:
                //立即购买
                BCGoToUtil.goToTaoBaoBuy(mContext, goods_id);
                break;
            case R.id.iv_share:
                //分享商品
                if (goodsInfo != null) {
                    BeanShareInfo info = new BeanShareInfo(goodsInfo.title, "亲爱哒，匠心屋为你推荐热销好物，快来一探究竟吧~", goodsInfo.picurl);
                    info.share_type = "newItemInfo";
                    info.webUrl = goodsInfo.share_url;
                    info.short_url = goodsInfo.short_url;
                    info.share_val = goods_id;
                    info.price = goodsInfo.yh_price;
                    // The cast requires mContext to be an Activity; this object is passed as the
                    // listener, and its shareSuccess does nothing.
                    GoToOtherActivity.goToShareNew((Activity) mContext, info, this);
                }
                break;
        }
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSetListener() {
        buttonShare.setOnClickListener(this);
        buttonBuy.setOnClickListener(this);
        backTop.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition also counts partly visible rows. For example, a last
                // visible index of 4 hides the button, while 5 (the sixth row) shows it.
                int lastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                if (lastCompletelyVisibleItemPosition >= 5) {
                    backTop.setVisibility(View.VISIBLE);
                } else {
                    backTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onUnRegisterReceiver() {
        // The adapter is created only after a successful load, so before that there is nothing to
        // stop.
        if (mAdapter != null) {
            mAdapter.stopScroll();
        }
    }

    @Override
    protected int getActivityLayout() {
        // This layout must contain every view id looked up in onInitView.
        return R.layout.activity_goods_details_new;
    }
}
