/*
 * Shows the user's group-buying orders in a RecyclerView, loaded page by page through
 * GroupBookingOrderPresenter, which calls back through GroupBookingOrderView. Paging is keyed by
 * lastId: a null key fetches the first page and replaces the list. The last_id from each response
 * is sent for the next page on scrolling to the bottom or on an adapter reload. The shared flags
 * hasMore and isRefresh decide whether more pages load, whether the progress dialog opens and
 * whether the empty layout shows. A GroupBookingOrderEvent on the EventBus restarts from the first
 * page.
 */
package com.selbemex.crafter.tabmy.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.activity.base.BaseAppCompatActivity
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter
import com.selbemex.crafter.common.event.GroupBookingOrderEvent
import com.selbemex.crafter.tabmy.adapter.GroupBookingOrderAdapter
import com.selbemex.crafter.tabmy.bean.GroupBookingOrderBean
import com.selbemex.crafter.tabmy.presenter.GroupBookingOrderPresenter
import com.selbemex.crafter.tabmy.view.GroupBookingOrderView
import com.selbemex.crafter.utils.ProgressDialogUtil
import com.selbemex.crafter.utils.ext.setVisible
import com.selbemex.crafter.utils.ext.onClick
import com.selbemex.crafter.widgets.OnLoadMoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 拼团订单管理
 */
class GroupBookingOrderActivity : BaseAppCompatActivity(), GroupBookingOrderView {

    private val adapter: GroupBookingOrderAdapter by lazy { GroupBookingOrderAdapter(this) }
    private val presenter: GroupBookingOrderPresenter by lazy { GroupBookingOrderPresenter(this) }
    /**
     * Stays true until the first non-empty page arrives; while true, showLoading opens the dialog
     * and an empty result reveals the empty layout.
     */
    private var isRefresh: Boolean = true
    /**
     * Null means first page. It is set to the requested key before each call and replaced by the
     * response's last_id after a non-empty page.
     */
    private var lastId: String? = null
    /**
     * True only when the last page came back with at least limit items; onBottom fetches nothing
     * while it is false.
     */
    private var hasMore: Boolean = false

    override fun getActivityLayout(): Int = R.layout.activity_group_booking_order

    override fun onAdapterLayout() {
    }

    override fun onInitData() {
        // Attached before the first request so callbacks reach this activity; detached in
        // onDestroy.
        presenter.attachView(this)
        getList()
        isRefresh = true
    }

    /**
     * The default null key reloads from the first page. Storing the key before the request lets
     * getListSuccess choose between setData and addData.
     */
    fun getList(lastId: String? = null) {
        adapter.startLoadMore(null, null)
        this.lastId = lastId
        presenter.getGroupBookingList(lastId)
    }

    override fun onRegisterReceiver() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
        }
    }

    override fun onInitView() {
        // Registered here and unregistered in onDestroy, so handleEvent only fires between the
        // two.
        EventBus.getDefault().register(this)
        //初始化标题
        val vMapTitle: TextView = findViewById(R.id.text_layout_common_top_title)
        vMapTitle.text = "我的拼团"
        val vBack: ImageView = findViewById(R.id.iv_back)
        vBack.setVisible(true)
        vBack.onClick(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_group_booking)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : OnLoadMoreListener() {
            override fun onBottom() {
                if (hasMore) {
                    getList(lastId)
                }
            }
        })
        adapter.setOnReloadListener(object : BaseRecyclerViewAdapter.OnReloadListener {
            override fun onReload() {
                // lastId is still the key of the failed request, so the same page is requested
                // again.
                getList(lastId)
            }
        })
    }

    override fun onSetListener() {
    }

    override fun onUnRegisterReceiver() {
    }

    @Subscribe
    fun handleEvent(event: GroupBookingOrderEvent) {
        // Null key, so the fetched page replaces the whole list.
        getList()
    }

    override fun showLoading() {
        if (isRefresh) {
            ProgressDialogUtil.showDefaultProgress(this, "")
        }
    }

    /**
     * A null body ends loading, and an empty list stops paging. Example with limit 10: 7 items
     * give hasMore false, while 10 items give hasMore true so onBottom fetches again with the new
     * last_id.
     */
    override fun getListSuccess(data: GroupBookingOrderBean?) {
        if (data == null) {
            adapter.endLoadMore(null)
        } else {
            if (data.list.isNullOrEmpty()) {
                adapter.enableLoadMore()
                hasMore = false
            } else {
                isRefresh = false
                hasMore = if (data.list.size < data.limit) {
                    adapter.enableLoadMore()
                    false
                } else {
                    adapter.stopLoadMore(null)
                    true
                }
                if (lastId == null) {
                    adapter.setData(data.list)
                } else {
                    adapter.addData(data.list)
                }
                lastId = data.last_id
            }
        }
        val vEmptyLayout: LinearLayout = findViewById(R.id.ll_empty)
        // Visible only while isRefresh is still true and the result is null or empty; after a page
        // has loaded, later empty results keep it hidden.
        vEmptyLayout.setVisible(
            if (isRefresh) {
                (data == null || data.list.isNullOrEmpty())
            } else false
        )
    }

    override fun getListFaile() {
        // lastId is left untouched so the adapter's reload repeats the same request.
        adapter.failedLoadMore(null)
    }

    override fun dismissLoading() {
        ProgressDialogUtil.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Starts the screen from any Context with no extras.
         */
        fun start(context: Context) {
            Intent(context, GroupBookingOrderActivity::class.java).let {
                context.startActivity(it)
            }
        }
    }
}
