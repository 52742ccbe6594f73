/*
 * Shows a seller's orders in a pull-to-refresh list, with six status tabs across the top that each
 * filter the list and show a count badge. The current endpoint lives in url and the paging cursor
 * in lastId, and tab clicks, pull gestures and an app broadcast all rewrite these two fields and
 * then call AsyncGetOrderList. handlerMessage takes the parsed OrderInfoBean from a Message and
 * decides between replacing the list (lastId empty) and appending a page (lastId set). It also
 * refreshes the tab badges and highlight through initTop. One list object, mDataList, is shared by
 * reference with MyAdapter, so every change is followed by update to redraw the rows.
 */
package com.selbemex.crafter.shop.fragment;

import android.os.Build;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityLogisticsInfoH5;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.activity.ActivityOrderDelivery;
import com.selbemex.crafter.shop.activity.ActivityOrderViewOrder;
import com.selbemex.crafter.shop.activity.ActivityViewOrderDetailNew;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.bean.OrderInfoBean;
import com.selbemex.crafter.shop.fragment.base.BaseFragmentPay;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.ListViewEmptyUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：商家端全部订单列表
 */
public class FragmentOrderSellerAllOrderList extends BaseFragmentPay {

    /**
     * Its mode is switched between BOTH and PULL_FROM_START in handlerMessage, which turns paging
     * by pull-up on or off.
     */
    private PullToRefreshListView mListView = null;
    private MyAdapter mAdapter = null;
    /**
     * The same instance is handed to MyAdapter.update, so clear and addAll here change what the
     * adapter shows; it is created in onInitData and reused afterwards.
     */
    private List<OrderInfo> mDataList = null;
    private final int LOAD_NUM = 4;
    /**
     * This is the paging cursor. Empty means the next reply is a first page, to be shown in place
     * of the old rows; a non-empty value is appended as "&last_id=" on pull-up, and the next reply
     * is added to the end.
     */
    private String lastId = "";

    private LinearLayout ll_all_order, ll_closed_order, ll_finished_order, ll_paid_order, ll_pending_payment_order, ll_shipped_order;
    private ImageView iv_all_order, iv_closed_order, iv_finished_order, iv_paid_order, iv_pending_payment_order, iv_shipped_order;
    private TextView tv_all_order, tv_all_order_tip, tv_closed_order, tv_closed_order_tip, tv_finished_order, tv_finished_order_tip,
            tv_paid_order, tv_paid_order_tip, tv_pending_payment_order, tv_pending_payment_order_tip, tv_shipped_order, tv_shipped_order_tip;
    private OrderListBroadCastReceiver refreshReceiver;
    /**
     * This is the endpoint for the tab now selected: the base list URL, alone for all orders or
     * with "&order_status=..." for a status tab. Because later parameters are joined with "&", the
     * base constant must already carry a query string.
     */
    private String url = ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_order_seller_all_order_list;
    }

    @Override
    protected void onInitView() {
        ll_all_order = (LinearLayout) findViewById(R.id.ll_all_order);
        ll_closed_order = (LinearLayout) findViewById(R.id.ll_closed_order);
        ll_finished_order = (LinearLayout) findViewById(R.id.ll_finished_order);
        ll_paid_order = (LinearLayout) findViewById(R.id.ll_paid_order);
        ll_pending_payment_order = (LinearLayout) findViewById(R.id.ll_pending_payment_order);
        ll_shipped_order = (LinearLayout) findViewById(R.id.ll_shipped_order);

        iv_all_order = (ImageView) findViewById(R.id.iv_all_order);
        tv_all_order = (TextView) findViewById(R.id.tv_all_order);
        tv_all_order_tip = (TextView) findViewById(R.id.tv_all_order_tip);
        iv_closed_order = (ImageView) findViewById(R.id.iv_closed_order);
        tv_closed_order = (TextView) findViewById(R.id.tv_closed_order);
        tv_closed_order_tip = (TextView) findViewById(R.id.tv_closed_order_tip);
        iv_finished_order = (ImageView) findViewById(R.id.iv_finished_order);
        tv_finished_order = (TextView) findViewById(R.id.tv_finished_order);
        tv_finished_order_tip = (TextView) findViewById(R.id.tv_finished_order_tip);
        iv_paid_order = (ImageView) findViewById(R.id.iv_paid_order);
        tv_paid_order = (TextView) findViewById(R.id.tv_paid_order);
        tv_paid_order_tip = (TextView) findViewById(R.id.tv_paid_order_tip);
        iv_pending_payment_order = (ImageView) findViewById(R.id.iv_pending_payment_order);
        tv_pending_payment_order = (TextView) findViewById(R.id.tv_pending_payment_order);
        tv_pending_payment_order_tip = (TextView) findViewById(R.id.tv_pending_payment_order_tip);
        iv_shipped_order = (ImageView) findViewById(R.id.iv_shipped_order);
        tv_shipped_order = (TextView) findViewById(R.id.tv_shipped_order);
        tv_shipped_order_tip = (TextView) findViewById(R.id.tv_shipped_order_tip);

        mListView = (PullToRefreshListView) findViewById(R.id.list_fragment_single_list);
        // This binds the empty-list layout with the seller's empty text to the list view, so an
        // empty result shows a message rather than a blank area.
        ListViewEmptyUtil.setPullToRefreshListViewEmptyLayout(context, mListView, R.string.order_empty_text_seller,true);
        // BOTH enables pull-down (reload from the start) and pull-up (next page), and
        // handlerMessage can later narrow this to PULL_FROM_START.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter starts with its own empty list until onInitData hands it mDataList.
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onInitData() {
        // On the first call the list is created; on later calls it is cleared and reused, so the
        // adapter's reference to it stays valid.
        if (mDataList == null) {
            mDataList = new ArrayList<OrderInfo>();
        } else {
            mDataList.clear();
        }
        // The adapter is pointed at the emptied list before the request, so stale rows disappear
        // at once and do not wait for the reply.
        mAdapter.update(mDataList);
        // This loads with whatever filter url holds; lastId is not reset here, so it relies on
        // lastId already being empty for the reply to be handled as a first page.
        AsyncGetOrderList(url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //注册接收器
        refreshReceiver = new OrderListBroadCastReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        // The action string must match the one tested in OrderListBroadCastReceiver.onReceive, or
        // the receiver never reacts.
        refreshFilter.addAction("com.selbemex.crafter.BroadCastAction.ORDER_SELLER_ALL_ORDER_LIST_UPDATE");
        // From Android 13 (TIRAMISU) a dynamically registered receiver needs an export flag.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; older versions use
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(refreshReceiver, refreshFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(refreshReceiver, refreshFilter);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        // Row taps are handled by the listener that getView attaches to each row's
        // view_order_info, not here.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the cursor makes handlerMessage treat the reply as a fresh first page:
                // it replaces the rows and refreshes the tabs through initTop.
                lastId = "";
                AsyncGetOrderList(url);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor is appended to the current filter URL, so paging stays inside the
                // selected tab. For example, with lastId "123" on the all-orders tab, the request
                // is the base URL plus "&last_id=123".
                AsyncGetOrderList(url + "&last_id=" + lastId);
            }
        });

        // The fragment itself is the click listener; onClick tells the six tabs apart by view id.
        ll_all_order.setOnClickListener(this);
        ll_closed_order.setOnClickListener(this);
        ll_finished_order.setOnClickListener(this);
        ll_paid_order.setOnClickListener(this);
        ll_pending_payment_order.setOnClickListener(this);
        ll_shipped_order.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The receiver is only set once onActivityCreated has run, so the null check covers a
        // fragment destroyed before that.
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every tab branch repeats the same four steps: pick the filter URL, clear lastId so the
        // reply replaces the list, empty the shared list and redraw, then request the first page.
        switch (v.getId()) {
            case R.id.ll_all_order://全部订单
                // The all-orders tab uses the bare list URL with no order_status, which later
                // makes initTop highlight this tab when the server returns an empty status.
                url = ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST;
                lastId = "";
                mDataList.clear();
                mAdapter.update(mDataList);
                AsyncGetOrderList(url);
                break;
            case R.id.ll_closed_order://已取消的
                url = ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&order_status=yiquxiao";
                lastId = "";
                mDataList.clear();
                mAdapter.update(mDataList);
                AsyncGetOrderList(url);
                break;
            case R.id.ll_finished_order://已完成的
                url = ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&order_status=yiwancheng";
                lastId = "";
                mDataList.clear();
                mAdapter.update(mDataList);
                AsyncGetOrderList(url);
                break;
            case R.id.ll_paid_order://待发货的
                url = ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&order_status=daifahuo";
                lastId = "";
                mDataList.clear();
                mAdapter.update(mDataList);
                AsyncGetOrderList(url);
                break;
            case R.id.ll_pending_payment_order://待付款的
                url = ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&order_status=daifukuan";
                lastId = "";
                mDataList.clear();
                mAdapter.update(mDataList);
                AsyncGetOrderList(url);
                break;
            case R.id.ll_shipped_order://已发货的
                url = ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&order_status=yifahuo";
                lastId = "";
                mDataList.clear();
                mAdapter.update(mDataList);
                AsyncGetOrderList(url);
                break;
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        // The pull indicator is stopped before anything else, so it ends whatever message arrives,
        // even on failure.
        mListView.onRefreshComplete();
        //网络请求返回
        if (msg.what == 2) {
            switch (msg.arg1) {
                case 300://请求成功
                    OrderInfoBean result = (OrderInfoBean) msg.obj;
                    // When status is false, no list or tab state changes; only the server's msg is
                    // shown.
                    if (result.isStatus()) {
                        if (result.getList() != null && result.getList().size() > 0) {
                            // A non-empty cursor means this reply answers a pull-up, so its items
                            // go after the current rows. Tab badges are not recomputed on these
                            // later pages.
                            if (!TextUtils.isEmpty(lastId)) {
                                mDataList.addAll(result.getList());
                                mAdapter.update(mDataList);
                            } else {
                                // For a first page, initTop runs before the list is replaced, so
                                // the badges and the highlighted tab match the same reply.
                                initTop(result);
                                mDataList.clear();
                                mDataList.addAll(result.getList());
                                mAdapter.update(mDataList);
                            }
                            // A non-empty page turns pull-up paging back on, in case an earlier
                            // empty reply had turned it off.
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            // The cursor moves only when the server sends a non-empty last_id;
                            // otherwise the previous value is kept for the next pull-up.
                            if (!TextUtils.isEmpty(result.getLast_id())) {
                                lastId = result.getLast_id();
                            }
                        } else {
                            // An empty page still refreshes the tabs. Pull-up is then disabled,
                            // since there is nothing more to page; this also happens when a
                            // pull-up page comes back empty.
                            initTop(result);
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // The server's message is shown as a toast on every successful reply,
                        // whether or not it held items.
                        ToastUtil.show(context, result.getMsg());
                    } else {
                        ToastUtil.show(context, result.getMsg());
                    }
                    break;
                case 301://请求失败
                    ToastUtil.show(context, R.string.http_rsp_is_null);
                    break;
                case 302://请求失败
                    ToastUtil.show(context, R.string.http_rsp_is_null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts arrive as strings, so a badge is hidden when its count is empty or exactly "0" and
     * shows the raw text otherwise. For example, a yiquxiao_count of "3" shows "3" on the closed
     * tab, and "0" hides that badge.
     */
    private void initTop(OrderInfoBean result) {
        if (!TextUtils.isEmpty(result.getAll_count()) && !"0".equals(result.getAll_count())) {
            tv_all_order_tip.setVisibility(View.VISIBLE);
            tv_all_order_tip.setText(result.getAll_count());
        } else {
            tv_all_order_tip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getYiquxiao_count()) && !"0".equals(result.getYiquxiao_count())) {
            tv_closed_order_tip.setVisibility(View.VISIBLE);
            tv_closed_order_tip.setText(result.getYiquxiao_count());
        } else {
            tv_closed_order_tip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getYiwancheng_count()) && !"0".equals(result.getYiwancheng_count())) {
            tv_finished_order_tip.setVisibility(View.VISIBLE);
            tv_finished_order_tip.setText(result.getYiwancheng_count());
        } else {
            tv_finished_order_tip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getDaifahuo_count()) && !"0".equals(result.getDaifahuo_count())) {
            tv_paid_order_tip.setVisibility(View.VISIBLE);
            tv_paid_order_tip.setText(result.getDaifahuo_count());
        } else {
            tv_paid_order_tip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getDaifukuan_count()) && !"0".equals(result.getDaifukuan_count())) {
            tv_pending_payment_order_tip.setVisibility(View.VISIBLE);
            tv_pending_payment_order_tip.setText(result.getDaifukuan_count());
        } else {
            tv_pending_payment_order_tip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getYifahuo_count()) && !"0".equals(result.getYifahuo_count())) {
            tv_shipped_order_tip.setVisibility(View.VISIBLE);
            tv_shipped_order_tip.setText(result.getYifahuo_count());
        } else {
            tv_shipped_order_tip.setVisibility(View.GONE);
        }

        // All six tabs are first reset to their plain icon and grey text, so only the tab chosen
        // below ends up highlighted, whichever tab was active before.
        iv_all_order.setImageResource(R.drawable.sgk_order_img_all_order);
        tv_all_order.setTextColor(getResources().getColor(R.color.order_all_order_list_top_tv_grey));
        iv_closed_order.setImageResource(R.drawable.sgk_order_img_closed_order);
        tv_closed_order.setTextColor(getResources().getColor(R.color.order_all_order_list_top_tv_grey));
        iv_finished_order.setImageResource(R.drawable.sgk_order_img_finished_order);
        tv_finished_order.setTextColor(getResources().getColor(R.color.order_all_order_list_top_tv_grey));
        iv_paid_order.setImageResource(R.drawable.sgk_order_img_paid_order);
        tv_paid_order.setTextColor(getResources().getColor(R.color.order_all_order_list_top_tv_grey));
        iv_pending_payment_order.setImageResource(R.drawable.sgk_order_img_pending_payment_order);
        tv_pending_payment_order.setTextColor(getResources().getColor(R.color.order_all_order_list_top_tv_grey));
        iv_shipped_order.setImageResource(R.drawable.sgk_order_img_shipped_order);
        tv_shipped_order.setTextColor(getResources().getColor(R.color.order_all_order_list_top_tv_grey));

        // The highlight follows order_status as returned by the server, not the tab that was
        // tapped. An empty status selects the all-orders tab, and a value outside the five known
        // ones leaves every tab plain.
        if (TextUtils.isEmpty(result.getOrder_status())) {
            iv_all_order.setImageResource(R.drawable.sgk_order_img_all_order_selected);
            tv_all_order.setTextColor(getResources().getColor(R.color.order_tv_red));
        } else if ("yiquxiao".equals(result.getOrder_status())) {
            iv_closed_order.setImageResource(R.drawable.sgk_order_img_closed_order_selected);
            tv_closed_order.setTextColor(getResources().getColor(R.color.order_tv_red));
        } else if ("yiwancheng".equals(result.getOrder_status())) {
            iv_finished_order.setImageResource(R.drawable.sgk_order_img_finished_order_selected);
            tv_finished_order.setTextColor(getResources().getColor(R.color.order_tv_red));
        } else if ("daifahuo".equals(result.getOrder_status())) {
            iv_paid_order.setImageResource(R.drawable.sgk_order_img_paid_order_selected);
            tv_paid_order.setTextColor(getResources().getColor(R.color.order_tv_red));
        } else if ("daifukuan".equals(result.getOrder_status())) {
            iv_pending_payment_order.setImageResource(R.drawable.sgk_order_img_pending_payment_order_selected);
            tv_pending_payment_order.setTextColor(getResources().getColor(R.color.order_tv_red));
        } else if ("yifahuo".equals(result.getOrder_status())) {
            iv_shipped_order.setImageResource(R.drawable.sgk_order_img_shipped_order_selected);
            tv_shipped_order.setTextColor(getResources().getColor(R.color.order_tv_red));
        }
    }


    /**
     * This reloads the list when another screen broadcasts the update action; it is registered in
     * onActivityCreated and removed in onDestroy.
     */
    private class OrderListBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.BroadCastAction.ORDER_SELLER_ALL_ORDER_LIST_UPDATE".equals(intent.getAction())) {
                String order_status = intent.getStringExtra("order_refresh_index");
                // It reacts only when the extra "order_refresh_index" is "yifahuo". It then
                // switches to that status filter, resets paging and clears the rows, exactly like
                // tapping ll_shipped_order; any other value is ignored.
                if ("yifahuo".equals(order_status)) {
                    url = ConstantsPayApi.URL_ORDER_SELLER_ORDER_LIST + "&order_status=yifahuo";
                    lastId = "";
                    mDataList.clear();
                    mAdapter.update(mDataList);
                    AsyncGetOrderList(url);
                }
            }
        }
    }

    /**
     * The adapter keeps a reference to the list passed to update, not a copy, and binds one order
     * per row from it by position.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * This starts as an empty list so getCount works before update is first called.
         */
        private List<OrderInfo> dataList = new ArrayList<OrderInfo>();

        @Override
        public int getCount() {
            if (dataList == null)
                return 0;
            return dataList.size();
        }

        /**
         * Because only the reference is stored, later clear/addAll calls on the fragment's list
         * become visible to the adapter; notifyDataSetChanged then makes the ListView ask for rows
         * again.
         */
        public void update(List<OrderInfo> dataList) {
            this.dataList = dataList;
            this.notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            // The item lookup always returns null and the id always 0, so rows are reached through
            // dataList inside getView, not through the AdapterView callbacks.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder;
            View view = null;
            // A new row is inflated and its child views are cached in a Holder stored as the tag,
            // and a recycled convertView reuses that Holder. Because of this recycling, every
            // field and listener below is set again on each call.
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_common_order_item, null);
                holder.view_order_info = view;
                holder.tv_order_sn = (TextView) view.findViewById(R.id.tv_order_sn);
                holder.tv_order_create_time = (TextView) view.findViewById(R.id.tv_order_create_time);
                holder.order_goods_pic = (ImageView) view.findViewById(R.id.iv_goods_pic);
                holder.order_goods_name = (TextView) view.findViewById(R.id.tv_order_subject);
                holder.order_goods_type = (TextView) view.findViewById(R.id.tv_order_type);
                holder.order_goods_price = (TextView) view.findViewById(R.id.tv_order_price);
                holder.tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);
                holder.btn_order_list_left = (TextView) view.findViewById(R.id.tv_button_left);
                holder.btn_order_list_right = (TextView) view.findViewById(R.id.tv_button_right);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            final OrderInfo mInfo = dataList.get(position);
            holder.tv_order_sn.setText(mInfo.getOrder_sn());
            holder.tv_order_create_time.setText(mInfo.getAdd_time());
            // The picture URL is passed through OssImageUrlUtils.magicUrl with the argument 10
            // before ImageLoadUtil loads it into the row, using the default display options.
            String urlPic = OssImageUrlUtils.magicUrl(context, mInfo.getHost_pic(), 10);
            ImageLoadUtil.displayImage(context, urlPic, holder.order_goods_pic, ImageLoadUtil.getDefaultOptions());
            holder.order_goods_name.setText(mInfo.getSubject());
            // The price string is shown after a "¥" prefix without any number formatting, so it
            // appears exactly as the server sent it.
            holder.order_goods_price.setText("¥" + mInfo.getPrice());
            holder.order_goods_type.setText(mInfo.getGtype());
            holder.order_goods_type.setText(mInfo.getGtype());
            // Each known order_status picks the status label, its colour and which action button
            // shows. The left button is hidden in every case, and the right button's listener is
            // replaced here so a recycled row does not keep the previous order's action.
            if ("daifahuo".equals(mInfo.getOrder_status())) {
                holder.btn_order_list_left.setVisibility(View.GONE);
                holder.btn_order_list_right.setVisibility(View.VISIBLE);
                holder.btn_order_list_right.setText(R.string.order_operation_ship);
                holder.tv_order_state.setText(R.string.order_status_seller_paid);
                holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                // The daifahuo button opens ActivityOrderDelivery with is_view_delivery false and
                // buyer_or_seller false, plus this row's order_id.
                holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityOrderDelivery.class);
                        intent.putExtra("is_view_delivery", false);
                        intent.putExtra("buyer_or_seller", false);
                        intent.putExtra("order_id", mInfo.getOrder_id());
                        ActivityHandover.startActivity(getActivity(), intent);
                    }
                });
            } else if ("daifukuan".equals(mInfo.getOrder_status())) {
                holder.btn_order_list_left.setVisibility(View.GONE);
                holder.btn_order_list_right.setVisibility(View.GONE);
                holder.tv_order_state.setText(R.string.order_status_seller_pending_payment);
                holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
            } else if ("yifahuo".equals(mInfo.getOrder_status())) {
                holder.btn_order_list_left.setVisibility(View.GONE);
                holder.btn_order_list_right.setVisibility(View.VISIBLE);
                holder.btn_order_list_right.setText(R.string.order_operation_shipping);
                holder.tv_order_state.setText(R.string.order_status_seller_shipped);
                holder.tv_order_state.setTextColor(getResources().getColor(R.color.order_tv_red));
                // The yifahuo button opens the H5 logistics page for this order, with
                // is_view_delivery true.
                holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityLogisticsInfoH5.class);
                        intent.putExtra("is_view_delivery", true);
                        intent.putExtra("order_id", mInfo.getOrder_id());
                        ActivityHandover.startActivity(getActivity(), intent);
                    }
                });

            } else if ("yiquxiao".equals(mInfo.getOrder_status())) {
                holder.btn_order_list_left.setVisibility(View.GONE);
                holder.btn_order_list_right.setVisibility(View.GONE);
                holder.tv_order_state.setText(R.string.order_status_closed);
                // For yiquxiao rows the status colour is a fixed hex value and not a colour
                // resource.
                holder.tv_order_state.setTextColor(Color.parseColor("#707070"));
            } else if ("yiwancheng".equals(mInfo.getOrder_status())) {
                holder.btn_order_list_left.setVisibility(View.GONE);
                holder.btn_order_list_right.setVisibility(View.VISIBLE);
                holder.btn_order_list_right.setText(R.string.order_operation_shipping);
                holder.tv_order_state.setText(R.string.order_status_success);
                holder.tv_order_state.setTextColor(Color.parseColor("#008c23"));
                // The yiwancheng button opens ActivityOrderDelivery like the daifahuo button, but
                // with is_view_delivery true.
                holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityOrderDelivery.class);
                        intent.putExtra("is_view_delivery", true);
                        intent.putExtra("buyer_or_seller", false);
                        intent.putExtra("order_id", mInfo.getOrder_id());
                        ActivityHandover.startActivity(getActivity(), intent);
                    }
                });
            }
            // The whole row view gets its own click listener, which is how tapping an order opens
            // its detail screen.
            holder.view_order_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When gtype equals the literal compared here, the order opens in
                    // ActivityViewOrderDetailNew with gtype "circle" and open_from_seller set. Any
                    // other gtype goes to ActivityOrderViewOrder.
                    if (!TextUtils.isEmpty(mInfo.getGtype()) && "手工圈".equals(mInfo.getGtype())) {
                        Intent intent2 = new Intent(context, ActivityViewOrderDetailNew.class);
                        intent2.putExtra("gtype", "circle");
                        intent2.putExtra("open_from_seller", true);
                        intent2.putExtra("order_id", mInfo.getOrder_id());
                        ActivityHandover.startActivity((Activity) context, intent2);
                    } else {
                        Intent intent2 = new Intent(context, ActivityOrderViewOrder.class);
                        // The detail screen receives a full request URL: URL_ORDER_DETAIL with
                        // "&from=seller&order_id=..." appended, along with the row position in
                        // "pos".
                        intent2.putExtra("extra_request_url", ConstantsPayApi.URL_ORDER_DETAIL + "&from=seller&order_id=" + mInfo.getOrder_id());
                        intent2.putExtra("buyer_or_seller", false);
                        intent2.putExtra("pos", position);
                        // This branch calls the fragment's startActivity directly, whereas the
                        // other launches in this adapter go through
                        // ActivityHandover.startActivity.
                        startActivity(intent2);
                    }
                }
            });
            return view;
        }

        /**
         * Holder keeps the child views of one row so that findViewById runs only when the row is
         * inflated; view_order_info is the row's root view.
         */
        class Holder {
            View view_order_info;
            TextView tv_order_sn;
            TextView tv_order_create_time;
            ImageView order_goods_pic;
            TextView order_goods_name;
            TextView order_goods_type;
            TextView order_goods_price;
            TextView tv_order_state;
            TextView btn_order_list_left;
            TextView btn_order_list_right;
        }
    }
}
