/*
 * Plays a single column video and shows its title, upload date and description. start puts the id
 * into the intent extras. onInitData reads it back and asks the presenter for the column.
 * getGroupColumnSuccess then turns the result into a one-item playlist, starts it, and fills the
 * text views. The presenter is attached in onInitView and detached in onDestroy.
 */
package com.selbemex.crafter.homepage.activity

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.common.base.BaseVideoPlayerActivity
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean
import com.selbemex.crafter.homepage.bean.ColumnData
import com.selbemex.crafter.homepage.panel.GroupColumnVideoPanel
import com.selbemex.crafter.homepage.presenter.GroupColumnVideoPresenter
import com.selbemex.crafter.homepage.view.GroupColumnVideoView
import com.selbemex.crafter.utils.MathUtil
import com.selbemex.crafter.utils.ext.kStartActivity

class GroupColumnVideoActivityNew : BaseVideoPlayerActivity<GroupColumnVideoPanel>(),
    GroupColumnVideoView {

    companion object {
        /**
         * This extras key is shared by start and onInitData.
         */
        private const val COLUMN_ID = "column_id"

        /**
         * The argument is stored under the column id key and used as columnId.
         */
        fun start(context: Context, videoId: String) {
            context.kStartActivity(
                GroupColumnVideoActivityNew::class.java,
                COLUMN_ID to videoId
            )
        }
    }

    /**
     * Lazy, so the presenter is first created by the attachView call in onInitView.
     */
    private val presenter by lazy { GroupColumnVideoPresenter(this) }
    private var columnId: String = ""


    override fun getActivityLayout(): Int {
        return R.layout.activity_group_cloumn_video_new
    }

    override fun onInitView() {
        presenter.attachView(this)
    }

    override fun onInitData() {
        columnId = intent.getStringExtra(COLUMN_ID)
        setBackView(findViewById(R.id.videoBack))
        getData()
    }

    private fun getData() {
        presenter.getColumnVideo(columnId)
    }

    override fun onClick(v: View?) {

    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun getGroupColumnSuccess(data: ColumnData?) {
        data?.let {
          // A one-element list, so changePlaySource(0) below always selects this column's video.
          val videoList = mutableListOf(VideoBean().apply {
              videoId = it.videoId
              subject = it.title
           })
            getPlayerPanel().setVideoData(videoList)
            getPlayerPanel().changePlaySource(0)

            // add_time is taken as seconds and multiplied by 1000, because DateFormat.format
            // expects milliseconds; for example, 1600000000 becomes 1600000000000.
            val time = MathUtil.getLong(it.add_time) * 1000
            val timeFormat = DateFormat.format("yyyy-MM-dd", time) as String
            findViewById<TextView>(R.id.videoSubject).text = it.title
            findViewById<TextView>(R.id.uploadTime).text = timeFormat
            findViewById<TextView>(R.id.videoDescription).text = it.describe
        }

    }

    override fun getGroupColumnFailed() {


    }

    override fun initPlayerPanel(): GroupColumnVideoPanel {
        // The panel wraps the playerView from the inflated layout.
        return GroupColumnVideoPanel(this, findViewById(R.id.playerView))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
