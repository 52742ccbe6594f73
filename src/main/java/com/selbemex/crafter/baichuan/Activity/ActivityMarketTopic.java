/*
 * Shows one market topic, identified by the topic_id and topic_type extras, and lets the user
 * share it. onInitData picks the list layout and adapter by topic_type. Type 1 uses a two-column
 * grid with a full-width first row and MarketTopicOneAdapter. Types 2 and 3 use a single-column
 * list with MarketTopicTwoAdapter, differing only in its last constructor flag. getTopic then
 * requests the topic detail; on success it stores the parsed data in marketTopicAInfo or
 * marketTopicBItemBean and pushes it into the adapter through refreshAdapter, and the share button
 * builds its share info from those same fields.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.MarketTopicOneAdapter;
import com.selbemex.crafter.baichuan.Adapter.MarketTopicTwoAdapter;
import com.selbemex.crafter.baichuan.beans.MarketTopicABean;
import com.selbemex.crafter.baichuan.beans.MarketTopicAInfo;
import com.selbemex.crafter.baichuan.beans.MarketTopicBBean;
import com.selbemex.crafter.baichuan.beans.MarketTopicBItemBean;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * desc   :市集专题详情页面
 */

public class ActivityMarketTopic extends BaseActivity implements ShareSuccessListener {

    private RecyclerView mRecyclerView;
    private List<BaseSerializableBean> catesList = new ArrayList<>();
    /**
     * Set only by a successful type 1 response; it is still null when the type 1 adapter is
     * constructed.
     */
    private MarketTopicAInfo marketTopicAInfo;
    /**
     * Set only by a successful type 2 or 3 response; it is still null when MarketTopicTwoAdapter
     * is constructed.
     */
    private MarketTopicBItemBean marketTopicBItemBean;

    private MarketTopicOneAdapter topicAdapter;
    private MarketTopicTwoAdapter topicTwoAdapter;

    //用来标识商品分类还是作品分类
    private boolean isProduct;
    private TextView title;
    private ImageView img_back;
    private LinearLayout ll_shared;
    /**
     * Both extras are required, and topic_type is compared as one of the strings "1", "2" or "3".
     */
    String topic_id;
    String topic_type;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_tab_market;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        ll_shared = (LinearLayout) findViewById(R.id.ll_shared);
        title = (TextView) findViewById(R.id.tv_topTitle);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_market);

    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        isProduct = intent.getBooleanExtra("IS_PRODUCT", false);
        topic_id = intent.getStringExtra("topic_id");
        topic_type = intent.getStringExtra("topic_type");
        // If either extra is missing or empty, a failure toast is shown and the screen is closed.
        if (TextUtils.isEmpty(topic_id) || TextUtils.isEmpty(topic_type)) {
            ToastUtil.show(mContext, "市集专题获取失败");
            finish();
        }

        title.setText("专题详情");

        //1,2,3 类型的列表不一样，1是双列的，2、3是单列的
        if ("1".equals(topic_type)) {
            // The adapter starts without topic data; refreshAdapter supplies it once getTopic
            // succeeds.
            topicAdapter = new MarketTopicOneAdapter(this, marketTopicAInfo, isProduct);
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 spans both columns as a full-width header and every other item
                    // takes one column, so items 1 and 2 share the second row, items 3 and 4 the
                    // third, and so on.
                    if (position == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(topicAdapter);
            mRecyclerView.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        } else if ("2".equals(topic_type)) {
            // Types 2 and 3 share one adapter class, and only the fourth argument differs: false
            // here, true for type 3.
            topicTwoAdapter = new MarketTopicTwoAdapter(this, marketTopicBItemBean, isProduct, false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(topicTwoAdapter);
            mRecyclerView.setBackgroundResource(R.color.sgk_white);
        } else if ("3".equals(topic_type)) {
            topicTwoAdapter = new MarketTopicTwoAdapter(this, marketTopicBItemBean, isProduct, true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(topicTwoAdapter);
            mRecyclerView.setBackgroundResource(R.color.sgk_white);
        }

        // A topic_type outside 1 to 3 leaves the list without an adapter, and the response handler
        // matches no branch, so nothing is displayed.
        getTopic();
    }

    @Override
    protected void onSetListener() {
        // Both views route their clicks to this activity's onClick.
        img_back.setOnClickListener(this);
        ll_shared.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_shared:
                //分享，类型1使用接口返回的share_url
                if ("1".equals(topic_type)) {
                    // Type 1 reads title, picture and share_url from marketTopicAInfo, which its
                    // response sets; it needs the response to have arrived before sharing.
                    BeanShareInfo shareInfo = new BeanShareInfo(marketTopicAInfo.getTopic_name(), marketTopicAInfo.getTopic_name(), marketTopicAInfo.getHost_pic());
                    // Only type 1 sets webUrl, appending &sgkfrom=share to the server's share_url;
                    // for example, a share_url ending in ?id=5 becomes ?id=5&sgkfrom=share.
                    shareInfo.webUrl = marketTopicAInfo.getShare_url() + "&sgkfrom=share";
                    // share_type and share_val are set the same way for every topic type: the
                    // fixed shijiTopic tag and the topic id.
                    shareInfo.share_type = "shijiTopic";
                    shareInfo.share_val = topic_id;
                    GoToOtherActivity.goToShareNew((Activity) mContext, shareInfo, this);
                } else {
                    // Types 2 and 3 take the name and picture from marketTopicBItemBean and leave
                    // webUrl unset.
                    BeanShareInfo shareInfo = new BeanShareInfo(marketTopicBItemBean.getTopic_name(), marketTopicBItemBean.getTopic_name(), marketTopicBItemBean.getHost_pic());
                    shareInfo.share_type = "shijiTopic";
                    shareInfo.share_val = topic_id;
                    GoToOtherActivity.goToShareNew((Activity) mContext, shareInfo, this);
                }
                break;
        }
    }

    @Override
    public void shareSuccess() {

    }


    //获取网络数据
    private void getTopic() {
        // topic_id is appended to the detail endpoint as a further query parameter.
        String url_tail = SgkRequestAPI.SGK_MARKET_TOPIC_DETAIL + "&topic_id=" + topic_id;
        AsyncHttpUtil.doGet(mContext, url_tail, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, "市集专题获取失败->" + s);
                finish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The response is parsed with the bean class that matches topic_type. In each
                // branch, status 1 stores the data and refreshes the adapter. Any other status
                // shows the server's info and closes the screen, and a null bean or null data
                // shows the generic failure toast and closes it.
                if ("1".equals(topic_type)) {
                    MarketTopicABean bean = JsonParseUtil.parseBean(s, MarketTopicABean.class);
                    if (bean != null && bean.getData() != null) {
                        if (bean.getStatus() == 1) {
                            marketTopicAInfo = bean.getData();
                            topicAdapter.refreshAdapter(marketTopicAInfo);
                        } else {
                            ToastUtil.show(mContext, bean.getInfo());
                            finish();
                        }
                    } else {
                        ToastUtil.show(mContext, "市集专题获取失败");
                        finish();
                    }
                } else if ("2".equals(topic_type)) {
                    // Types 2 and 3 parse the same MarketTopicBBean shape and differ only in the
                    // adapter flag chosen in onInitData.
                    MarketTopicBBean bean = JsonParseUtil.parseBean(s, MarketTopicBBean.class);
                    if (bean != null && bean.getData() != null) {
                        if (bean.getStatus() == 1) {
                            marketTopicBItemBean = bean.getData();
                            topicTwoAdapter.refreshAdapter(marketTopicBItemBean);
                        } else {
                            ToastUtil.show(mContext, bean.getInfo());
                            finish();
                        }
                    } else {
                        ToastUtil.show(mContext, "市集专题获取失败");
                        finish();
                    }
                } else if ("3".equals(topic_type)) {
                    MarketTopicBBean bean = JsonParseUtil.parseBean(s, MarketTopicBBean.class);
                    if (bean != null && bean.getData() != null) {
                        if (bean.getStatus() == 1) {
                            marketTopicBItemBean = bean.getData();
                            topicTwoAdapter.refreshAdapter(marketTopicBItemBean);
                        } else {
                            ToastUtil.show(mContext, bean.getInfo());
                            finish();
                        }
                    } else {
                        ToastUtil.show(mContext, "市集专题获取失败");
                        finish();
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
