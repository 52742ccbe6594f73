/*
 * Shows a list of delivery company names fetched from the server and hands the chosen name back to
 * the calling screen. onInitView must run before onInitData, because onInitData binds the adapter
 * to the list view found there and then starts the GET request in AsyncTaskInfo. The response
 * handler appends names to mList and refreshes the adapter. The item click listener reads the same
 * mList by position, so the adapter, the network callback and the click handler all share that one
 * list. A tap on a non-empty name returns it as the "shipping_company" extra with RESULT_OK and
 * closes the screen.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.bean.DeliveryCompanyBean;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Description:选择物流公司列表
 */
public class ActivityOrderChooseDelivery extends BaseActivity {
    private ImageView iv_back;
    private TextView top_title;
    private ListView mListView;
    private MyAdapter mAdapter;

    /**
     * Filled only by a successful response, with status 1 and non-null data, through addAll. It is
     * never cleared here, so each call to AsyncTaskInfo adds to the names already shown.
     */
    private ArrayList<String> mList = new ArrayList();

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_order_delivery_list;
    }

    @Override
    protected void onInitView() {
        iv_back = (ImageView) findViewById(R.id.top_image_left);
        iv_back.setVisibility(View.VISIBLE);
        top_title = (TextView) findViewById(R.id.tv_top_common_title);
        top_title.setText(R.string.title_order_delivery_company);

        mListView = (ListView) findViewById(android.R.id.list);
    }

    @Override
    protected void onInitData() {
        // The adapter must exist and be bound before the request starts, because onSuccess calls
        // mAdapter.notifyDataSetChanged on it.
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);

        // 请求物流公司列表
        AsyncTaskInfo(ConstantsPayApi.URL_ORDER_EXPRESSLIST);
    }

    @Override
    protected void onSetListener() {
        iv_back.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly because the adapter serves the same list with no
                // offset. Adding a header view to the ListView would shift every position by one.
                String deliveryName = mList.get(position);

                // A null or empty name is ignored and the screen stays open, so the caller only
                // ever receives a non-empty company name.
                if(!TextUtils.isEmpty(deliveryName)) {
                    Intent intent = new Intent();
                    intent.putExtra("shipping_company", deliveryName);
                    // The caller reads the name in its onActivityResult under the key
                    // "shipping_company". The back button finishes without setting a result.
                    setResult(Activity.RESULT_OK,intent);
                    finish();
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

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener. List taps go through the item
        // click listener instead.
        switch (v.getId()) {
            case R.id.top_image_left:
                finish();
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row ID is just the position, so it changes if the list contents shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view is inflated only when the ListView has none to recycle. A recycled
            // row reuses the ViewHolder stored in its tag and skips the findViewById lookup.
            if (convertView == null) {
                holder = new ViewHolder();

                // Inflating with a null parent means the layout_* attributes on the item's root
                // are not applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sgk_order_delivery_list_item, null);
                holder.tv_delivery_name = (TextView) convertView.findViewById(R.id.tv_delivery_name);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String deliveryName = mList.get(position);

            holder.tv_delivery_name.setText(deliveryName);

            return convertView;
        }

        class ViewHolder {
            TextView tv_delivery_name;
        }
    }

    /**
     * 获取物流公司列表
     */
    protected void AsyncTaskInfo(String url) {
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // onStart shows the progress dialog and onFinish closes it. The library calls
                // onFinish after both success and failure, so the dialog does not stay up.
                PromptManager.showProgressDialog(mContext, "正在获取物流公司列表...");
            }

            @Override
            public void onFinish() {
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Each failure case shows a different toast: a null body, JSON that fails to
                // parse, or a status other than 1, which shows the server's info text. Status 1
                // with null data changes nothing and shows no message.
                if (responseString != null) {
                    DeliveryCompanyBean vo = JsonParseUtil.parseBean(responseString, DeliveryCompanyBean.class);
                    if (vo != null) {
                        if (vo.getStatus() == 1) {
                            if (vo.getData() != null) {
                                mList.addAll(vo.getData());
                                mAdapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtil.show(mContext, vo.getInfo());
                        }
                    } else {
                        //解析数据出错
                        ToastUtil.show(mContext, R.string.http_rsp_parse_error);
                    }
                } else {
                    //数据为null
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure shows the same message as a null response body.
                ToastUtil.show(mContext, R.string.http_rsp_is_null);
            }
        });
    }
}
