/*
 * Runs a video course detail screen: it asks a presenter for the class detail, then passes the
 * result to a recycler adapter, a player panel and a comment panel, and builds share info from it.
 * Comments are paged by the last add time. A scroll listener asks for the next page only while
 * hasMore is true and isLoading is false, and onCommentSuccess recomputes both after each page.
 * The reply target is kept in parentComment: a tap on a comment item sets it, and it is cleared
 * once adding a comment finishes, so addCommentSuccess knows whether to insert a top-level or a
 * nested comment. The follow, delete and reply click handlers are standalone Function classes
 * holding the activity; follow and reply go through checkLogin, and delete first shows a
 * confirmation dialog.
 */
package com.selbemex.crafter.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.selbemex.crafter.R
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter
import com.selbemex.crafter.common.base.BaseVideoPlayerActivity
import com.selbemex.crafter.common.presenter.CommonUtilsPresenter
import com.selbemex.crafter.common.view.CollectClassView
import com.selbemex.crafter.common.view.FlowUserView
import com.selbemex.crafter.common.view.PraiseClassView
import com.selbemex.crafter.course.adapter.VideoCourseDetailAdapter
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean
import com.selbemex.crafter.course.bean.VideoClassDetailBean
import com.selbemex.crafter.course.bean.VideoCommentBean
import com.selbemex.crafter.course.bean.VideoCommentListBean
import com.selbemex.crafter.course.panel.VideoCourseCommentPanel
import com.selbemex.crafter.course.panel.VideoCoursePlayerPanel
import com.selbemex.crafter.course.panel.VideoPermission
import com.selbemex.crafter.course.presenter.VideoCoursePresenter
import com.selbemex.crafter.course.view.IVideoCourseAction
import com.selbemex.crafter.course.view.VideoCourseView
import com.selbemex.crafter.interfaces.OnDialogClickListener
import com.selbemex.crafter.player.player.widget.SgkScreenMode
import com.selbemex.crafter.sns.BeanShareInfo
import com.selbemex.crafter.sns.interf.ShareSuccessListener
import com.selbemex.crafter.utils.AlertPopupWindowUtil
import com.selbemex.crafter.utils.GoToOtherActivity
import com.selbemex.crafter.utils.ProgressDialogUtil
import com.selbemex.crafter.utils.ext.checkLogin
import com.selbemex.crafter.utils.ext.kStartActivity
import com.selbemex.crafter.utils.ext.setVisible
import com.selbemex.crafter.utils.ext.startVideoCourseDetail
import com.selbemex.crafter.widgets.OnLoadMoreListener
import com.umeng.analytics.MobclickAgent
import kotlin.jvm.internal.Lambda
import kotlinx.android.synthetic.main.activity_video_course_detail.*

class VideoCourseDetailActivity : BaseVideoPlayerActivity<VideoCoursePlayerPanel>(), IVideoCourseAction,
    VideoCourseView, FlowUserView, CollectClassView, PraiseClassView, ShareSuccessListener {
    // Read from the intent extras in onInitData; every presenter call for detail, comments, praise
    // and collect sends this id.
    private var classId = ""
    // Stays null until getDetailSuccess builds it, and showShare passes it on as it is.
    private var shareInfo: BeanShareInfo? = null
    private val presenter: VideoCoursePresenter by lazy { VideoCoursePresenter(this) }
    private val commonPresenter: CommonUtilsPresenter by lazy { CommonUtilsPresenter(this) }
    internal val adapter: VideoCourseDetailAdapter by lazy { VideoCourseDetailAdapter(this) }
    // Series list from the detail response; clickSeriesItem turns a tapped videoId into an index
    // into this list.
    private var videos: MutableList<VideoBean>? = null
    // True when the last page filled its limit; gates the load-more scroll callback.
    private var hasMore = false
    // Cursor sent with the next comment page request, taken from the add_time of the last page.
    private var commentLastAddTime = 0
    // Set before a comment page request and cleared in getCommentListFinished, so scrolling cannot
    // start a second request for the same page.
    private var isLoading = false
    // Comment being replied to; null means the next new comment goes to the top of the list.
    internal var parentComment: VideoCommentBean? = null
    internal var commentPanel: VideoCourseCommentPanel? = null

    companion object {
        /**
         * Matched in onActivityResult to reload the detail after the VIP purchase screen returns
         * OK.
         */
        private const val BUY_VIP_REQUEST_CODE = 2721
        private const val CLASS_ID = "class_id"
        /**
         * Puts the class id in the extras under CLASS_ID, where onInitData reads it back.
         */
        fun start(context: Context, classId: String) {
            context.kStartActivity(VideoCourseDetailActivity::class.java, CLASS_ID to classId)
        }
    }

    override fun onInitData() {
        // The detail request runs only after classId is set, because it sends classId.
        classId = intent.getStringExtra(CLASS_ID)
        getVideoDetail()
    }

    override fun initPlayerPanel(): VideoCoursePlayerPanel {
        // Collect and open-VIP taps from the player controls are routed back to this activity.
        return VideoCoursePlayerPanel(this, vodPlayerView).apply {
            clickCollect = { collectClass() }
            clickOpenVip = { openVip() }
        }
    }

    // Presenters are attached first, so later setup steps and callbacks have a view to report to.
    override fun onInitView() {
        initPresenter()
        updatePlayerViewMode()
        initRecyclerView()
        initCommentPanel()
        setBackView(videoBack)
    }

    private fun initPresenter() {
        presenter.attachView(this)
        commonPresenter.attachView(this)
    }

    override fun onSetListener() {}

    override fun onAdapterLayout() {}

    override fun onRegisterReceiver() {}

    override fun onUnRegisterReceiver() {}

    override fun onClick(view: View?) {}

    private fun initCommentPanel() {
        // Send, praise and share taps on the bottom comment bar call back into the activity; send
        // passes the reply ids that popWiw set up.
        commentPanel = VideoCourseCommentPanel(this, rootView).apply {
            clickSend = { comment, commentId, touId -> addComment(comment, commentId, touId) }
            clickPraise = { praiseClass() }
            clickShare = { showShare() }
        }
    }

    private fun showShare() {
        MobclickAgent.onEvent(mContext, "sgk_class_detail_share")
        GoToOtherActivity.goToShareNew(this, shareInfo, this)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        contentRecycler.layoutManager = layoutManager
        contentRecycler.adapter = adapter
        // The guard keeps a bottom reached while a request is in flight, or after the last page,
        // from sending another request.
        contentRecycler.addOnScrollListener(object : OnLoadMoreListener() {
            override fun onBottom() {
                if (hasMore && !isLoading) {
                    getCommentList(commentLastAddTime)
                }
            }
        })
        adapter.apply {
            clickOtherClassItem = { startVideoCourseDetail(it.id) }
            // Looks for every series entry whose videoId equals the tapped one and switches the
            // player to that index; with ids [a, b, c] and b tapped, changePlaySource(1) runs.
            clickSeriesItem = { data ->
                videos?.let { videoList ->
                    videoList.indices
                        .filter { data.videoId == videoList[it].videoId }
                        .forEach { videoPosition -> getPlayerPanel().changePlaySource(videoPosition) }
                }
            }
            clickFlow = VideoCourseFollowClick(this@VideoCourseDetailActivity)
            clickCommentDelete = VideoCourseCommentDeleteClick(this@VideoCourseDetailActivity)
            // Opens the input aimed at the tapped comment's author under the parent's comment id,
            // and keeps the parent so the posted reply is nested under it.
            clickCommentItem = { comment, parent ->
                commentPanel?.let {
                    it.popWiw(comment.user_id, parent.comment_id, comment.username)
                    parentComment = parent
                }
            }
        }.setOnReloadListener(object : BaseRecyclerViewAdapter.OnReloadListener {

            // Retry uses the unchanged cursor, so it asks again for the page that failed.
            override fun onReload() {
                getCommentList(commentLastAddTime)
            }
        })
    }

    override fun getVideoDetail() {
        presenter.getVipVideoClassDetail(classId)
    }

    override fun addComment(comment: String, commentId: String?, touId: String?) {
        presenter.addComment(classId, comment, commentId, touId)
    }

    override fun deleteComment(parentCommentId: String?, addTime: Int) {
        presenter.deleteComment(classId, parentCommentId, addTime)
    }


    // Shows the loading footer and marks a request in flight before the presenter call; the
    // finished callback clears the flag on both success and failure.
    override fun getCommentList(addTime: Int) {
        isLoading = true
        adapter.startLoadMore(null, null)
        presenter.getCommentList(classId, addTime)
    }

    override fun flowUser(userId: String?) {
        commonPresenter.flowUser(userId)
    }

    override fun canleFlowSuccess() {}

    override fun praiseClass() {
        commonPresenter.clickPraiseClass(classId)
    }

    override fun collectClass() {
        commonPresenter.clickCollectClass(classId)
    }

    // In landscape, locks landscape orientation and shrinks the player before opening the purchase
    // screen for a result.
    private fun openVip() {
        checkLogin {
            if (resources != null && resources.configuration != null && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                getPlayerPanel().changeScreenMode(SgkScreenMode.Small)
            }
            GoToOtherActivity.gotoResultBuyVip(this, BUY_VIP_REQUEST_CODE)
        }
    }

    // Presenters are detached before the base teardown so late responses find no view.
    override fun onDestroy() {
        presenter.detachView()
        commonPresenter.detachView()
        super.onDestroy()
    }

    // The first comment page comes inside the detail response, so onCommentSuccess here sets the
    // paging cursor and hasMore before any scrolling.
    override fun getDetailSuccess(videoClassDetailBean: VideoClassDetailBean?) {
        videoClassDetailBean?.let {
            videos = it.video
            adapter.setHeaderData(it)
            adapter.setCommentData(it.comment?.list)
            setPlayerPanelData(it)
            onCommentSuccess(it.comment)
            commentPanel?.let { panel ->
                panel.updatePraiseState(it.is_like)
            }
            shareInfo = BeanShareInfo(videoClassDetailBean.subject, it.content, it.host_pic_ss)
            // VIP classes are shared with type "vipClass" and all others with "class"; share_val
            // carries the class id.
            if (videoClassDetailBean.if_vip == VideoPermission.vip.value) {
                shareInfo?.share_type = "vipClass"
            } else {
                shareInfo?.share_type = "class"
            }

            shareInfo?.share_val = videoClassDetailBean.id
            shareInfo?.webUrl = videoClassDetailBean.share_url
            shareInfo?.short_url = videoClassDetailBean.short_url
            contentRecycler.setVisible(true)
        }
    }

    override fun handlePraiseSuccess() {}

    override fun handleCollectSuccess() {}

    override fun deleteCommentSuccess() {}

    // A null parentComment puts the new comment at the top; otherwise it is added as a child of
    // that parent.
    override fun addCommentSuccess(bean: VideoCommentBean?) {
        bean?.let {
            if (parentComment == null) {
                adapter.addCommentItemFirst(it)
            } else {
                adapter.addSonComment(it, parentComment!!)
            }
        }
    }

    // Clears the reply target after each add attempt so the next comment is top-level unless a
    // comment item is tapped again.
    override fun addCommentFinished() {
        clearParentComment()
    }

    fun clearParentComment() {
        parentComment = null
    }


    // Paging state is updated before the new rows are appended to the adapter.
    override fun getCommentListSuccess(commentListBean: VideoCommentListBean?) {
        onCommentSuccess(commentListBean)
        commentListBean?.list?.let {
            adapter.addCommentData(it)
        }
    }

    override fun getCommentListFailed() {
        adapter.failedLoadMore(null)
    }

    override fun getCommentListFinished() {
        isLoading = false
    }

    // Example: with limit 10, a page of 10 sets hasMore true and keeps load-more active, while a
    // page of 4 ends it. A null bean gives 0 >= 0, so hasMore is true with cursor 0.
    private fun onCommentSuccess(commentListBean: VideoCommentListBean?) {
        val commentCount = commentListBean?.list?.size ?: 0
        hasMore = commentCount >= (commentListBean?.limit ?: 0)
        commentLastAddTime = commentListBean?.add_time ?: 0
        if (hasMore) {
            adapter.stopLoadMore(null)
        } else {
            adapter.endLoadMore(null)
        }
    }

    // The panel gets the full series and always starts playing at index 0.
    private fun setPlayerPanelData(videoClassDetailBean: VideoClassDetailBean?) {
        videoClassDetailBean?.let {
            with(getPlayerPanel()) {
                setVideoData(videos, it)
                changePlaySource(0)
            }
        }
    }

    override fun flowUserSuccess() {}

    override fun flowUserFailed(code: Int) {}

    override fun showLoading() {
        ProgressDialogUtil.showDefaultProgress(this, "")
    }

    override fun dismissLoading() {
        ProgressDialogUtil.dismiss()
    }

    override fun getActivityLayout() = R.layout.activity_video_course_detail

    override fun shareSuccess() {}

    // A completed purchase reloads the detail so the VIP state and player data are refreshed.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == BUY_VIP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getVideoDetail()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}

/**
 * 视频课程详情页
 * Inner-lambda
 */
class VideoCourseFollowClick(val activity: VideoCourseDetailActivity) : Lambda<Unit>(2), Function2<String, Boolean, Unit> {
    /**
     * Follows the author only through checkLogin; the action runs flowUser with the captured
     * userId.
     */
    override fun invoke(userId: String, isSon: Boolean) {
        activity.checkLogin(VideoCourseFollowAction(this@VideoCourseFollowClick, userId))
    }
}

/**
 * 视频课程详情页：登录后关注作者
 */
class VideoCourseFollowAction(private val delegate: VideoCourseFollowClick,
                              private val userId: String) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Calls the activity's flowUser with the user id captured in the click.
     */
    override fun invoke() {
        delegate.activity.flowUser(userId)
    }
}

/**
 * 视频课程详情页
 * Inner-lambda
 */
class VideoCourseCommentDeleteClick(val activity: VideoCourseDetailActivity) : Lambda<Unit>(3), Function3<VideoCommentBean?, Boolean, VideoCommentBean?, Unit> {
    /**
     * Asks for confirmation first; the listener holds the comment, its parent and the nesting flag
     * until OK is pressed.
     */
    override fun invoke(currentComment: VideoCommentBean?, isSon: Boolean, parentComment: VideoCommentBean?) {
        AlertPopupWindowUtil.showAlertWindow(activity, "", activity.resources.getString(R.string.sgk_you_true_delete_course), "course_delete", VideoCourseCommentDeleteListener(this@VideoCourseCommentDeleteClick, parentComment, isSon, currentComment))
    }
}

class VideoCourseCommentDeleteListener(private val delegate: VideoCourseCommentDeleteClick,
                                       private val parentComment: VideoCommentBean?,
                                       private val isSon: Boolean,
                                       private val currentComment: VideoCommentBean?) : OnDialogClickListener {
    /**
     * The server gets the parent's comment_id, plus the child's add_time_stamp for a nested
     * comment and 0 for a top-level one. The adapter removes the row right away without waiting
     * for the server's reply.
     */
    override fun onClickOk() {
        val activity = delegate.activity
        activity.deleteComment(parentComment?.comment_id, if (isSon) currentComment?.add_time_stamp ?: 0 else 0)
        activity.adapter.onClickCommentDelete(currentComment, isSon, parentComment)
    }

    override fun onClickCancel() {}
}

/**
 * 视频课程详情页
 * Inner-lambda
 */
class VideoCourseCommentReplyClick(val activity: VideoCourseDetailActivity) : Lambda<Unit>(2), Function2<VideoCommentBean?, VideoCommentBean?, Unit> {
    /**
     * The reply target is set before the login check, so addCommentSuccess nests the reply under
     * this parent.
     */
    override fun invoke(currentComment: VideoCommentBean?, parentComment: VideoCommentBean?) {
        activity.parentComment = parentComment
        activity.checkLogin(VideoCourseCommentReplyAction(this@VideoCourseCommentReplyClick, currentComment, parentComment)) //评论
    }
}

class VideoCourseCommentReplyAction(private val delegate: VideoCourseCommentReplyClick,
                                    private val currentComment: VideoCommentBean?,
                                    private val parentComment: VideoCommentBean?) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Opens the input aimed at the current comment's author under the parent's id; a null
        // comment gives null for each argument.
        delegate.activity.commentPanel?.popWiw(if (currentComment == null) null else currentComment.user_id, if (parentComment == null) null else parentComment.comment_id, if (currentComment == null) null else currentComment.username)
    }
}
