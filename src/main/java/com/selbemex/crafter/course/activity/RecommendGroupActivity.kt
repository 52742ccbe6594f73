/*
 * Shows a pull-to-refresh list of recommended groups for the kind, id and title passed to start as
 * intent extras. onInitView attaches the presenter and wires the list layout and refresh gesture.
 * onInitData reads the extras, builds the adapter, requests data and shows the spinner. The
 * presenter answers through getRecommendGroupSuccess, which fills the adapter, and dismissLoading
 * stops the spinner. onDestroy detaches the presenter and closes the adapter's downScope.
 */
package com.selbemex.crafter.course.activity

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.selbemex.crafter.R
import com.selbemex.crafter.activity.base.BaseAppCompatActivity
import com.selbemex.crafter.course.adapter.RecommendGroupAdapter
import com.selbemex.crafter.course.presenter.RecommendGroupPresenter
import com.selbemex.crafter.course.view.RecommendGroupView
import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean
import com.selbemex.crafter.utils.ext.kStartActivity
import com.selbemex.crafter.utils.ext.setVisible
import kotlinx.android.synthetic.main.activity_recommend_group.*

class RecommendGroupActivity : BaseAppCompatActivity(), RecommendGroupView {

    companion object {
        private const val KEY_TYPE = "key_type"
        private const val KEY_ID = "key_id"
        private const val KEY_TITLE = "key_title"
        @JvmOverloads
        fun start(context: Context, type: RecommendType, id: String, title: String = "") {
            context.kStartActivity(RecommendGroupActivity::class.java,
                    KEY_TYPE to type.value, KEY_ID to id, KEY_TITLE to title)
        }
    }

    // Built lazily, on first use.
    private val presenter by lazy { RecommendGroupPresenter(this) }
    private lateinit var adapter: RecommendGroupAdapter
    private var type: String = ""
    private var id: String = ""
    private var title:String = ""

    override fun getActivityLayout(): Int = R.layout.activity_recommend_group

    override fun onAdapterLayout() {
    }

    override fun onSetListener() {
    }

    override fun onRegisterReceiver() {
    }

    override fun onUnRegisterReceiver() {
    }

    override fun onInitData() {
        intent.run {
            type = getStringExtra(KEY_TYPE)
            id = getStringExtra(KEY_ID)
            title = getStringExtra(KEY_TITLE)
        }
        // Unrecognized type strings reach the adapter as group.
        adapter = RecommendGroupAdapter(this, RecommendType.typeOf(type))
        recyclerView.adapter = adapter
        text_layout_common_top_title.text = title
        getRecommendGroup()
        showLoading()
    }

    private fun getRecommendGroup() {
        presenter.getRecommendGroup(type, id)
    }

    override fun onInitView() {
        presenter.attachView(this)
        iv_back.setVisible(true)
        iv_back.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // A pull repeats the same request with the stored type and id.
        refreshView.setOnRefreshListener {
            getRecommendGroup()
        }
    }

    override fun getRecommendGroupSuccess(list: List<CampPopularizeGroupBean>?) {
        adapter.setData(list)
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_back -> onBackPressed()
        }
    }

    override fun showLoading() {
        refreshView.isRefreshing = true
    }

    override fun dismissLoading() {
        refreshView.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // adapter is lateinit, so this requires onInitData to have run first.
        adapter.downScope.close()
    }
}
