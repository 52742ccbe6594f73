/*
 * Connects a video player view to a play-authorization presenter so that a list of course videos
 * can be played one after another. The caller passes the list to setVideoData and picks a video
 * with changePlaySource. That call asks the presenter for authorization, and getPlayAuthSuccess
 * hands the result to the view, which then loads the video. Player events come back through small
 * listener classes that hold the panel weakly and forward to its private handlers. Those handlers
 * share currentVideoPosition, videos and currentError. The host must forward lifecycle calls
 * (onResume, onStop, onDestroy), key presses and orientation changes.
 */
package com.selbemex.crafter.common.panel

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidAuth
import com.selbemex.crafter.common.bean.VideoPlayAuthBean
import com.selbemex.crafter.common.constants.SgkPlayerErrorCode
import com.selbemex.crafter.common.presenter.VideoPlayAuthPresenter
import com.selbemex.crafter.common.view.VideoPlayAuthView
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean
import com.selbemex.crafter.player.constants.SgkVideoInfoConfig
import com.selbemex.crafter.player.player.view.series.VideoSeriesView
import com.selbemex.crafter.player.player.view.tip.ErrorInfo
import com.selbemex.crafter.player.player.view.tip.TrailersView
import com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView
import com.selbemex.crafter.player.player.widget.SgkScreenMode
import com.selbemex.crafter.utils.ScreenUtils
import com.selbemex.crafter.utils.XUtils
import com.selbemex.crafter.utils.ext.checkLogin
import com.selbemex.crafter.utils.ext.toast
import java.lang.ref.WeakReference

/**
 * Subclasses only supply getInfoConfig. Everything else, from authorization and series switching
 * to screen layout and brightness, is handled here.
 */
abstract class BaseVodPlayerPanel(activity: Activity, private val vodPlayerView: SgkGreatVodPlayerView) : VideoPlayAuthView {

    private val weakReference = WeakReference(activity)

    /**
     * Read once from the weak reference at construction and kept in this field for every later
     * call.
     */
    private val mActivity = weakReference.get()

    /**
     * The first access happens in attachPresenter during init, so the presenter is created as soon
     * as the panel is built.
     */
    private val authPresenter by lazy {
        VideoPlayAuthPresenter(activity)
    }

    /**
     * True only for lists of two or more videos. onCompletion uses it to decide between advancing
     * and pausing.
     */
    private var mIsSeries = false
    /**
     * Index into videos. Only changePlaySource updates it, and only for an in-range position.
     */
    private var currentVideoPosition = 0
    private var videos: List<VideoBean>? = null

    private var mSeriesView: VideoSeriesView? = null

    /**
     * Set by the network listener. While it is UnConnectInternet, changePlaySource shows a toast
     * and refuses to switch videos.
     */
    private var currentError: ErrorInfo = ErrorInfo.Normal

    /**
     * Owner-assigned callback, run after the collect state is updated on the view.
     */
    var clickCollect: () -> Unit = {}

    var clickOpenVip: () -> Unit = {}

    /**
     * The presenter is attached first, then the view listeners and network settings are installed.
     */
    init {
        attachPresenter()
        initPlayerView()
        initConfig()
    }

    /**
     * The config is read, edited and assigned back so that the view receives the new timeout and
     * retry count.
     */
    private fun initConfig() {
        val playerConfig = vodPlayerView.playerConfig
        playerConfig.mNetworkTimeout = 7500
        playerConfig.mNetworkRetryCount = 2
        vodPlayerView.playerConfig = playerConfig
    }

    private fun attachPresenter() {
        authPresenter.attachView(this)
    }

    /**
     * Each listener gets the panel wrapped in its own weak reference, so the view's listeners do
     * not keep the panel alive.
     */
    private fun initPlayerView() {
        vodPlayerView.run {
            keepScreenOn = true
            setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
            setOnTimeExpiredErrorListener(MyOnTimeExpiredErrorListener(this@BaseVodPlayerPanel))
            setOnCompletionListener(MyOnCompletionListener(this@BaseVodPlayerPanel))
            setNetConnectedListener(MyNetConnectedListener(this@BaseVodPlayerPanel))
            setOnTrailerViewClickListener(MyTrailerViewClickListener(this@BaseVodPlayerPanel))
            setOnScreenBrightness(MyScreenBrightnessListener(this@BaseVodPlayerPanel))
            setOutFuncClickListener(MyOutFuncClickListener(this@BaseVodPlayerPanel))
            setOnClickSnapViewListener(MyOnClickSnapViewListener(this@BaseVodPlayerPanel))
        }
    }

    /**
     * This does not start playback. The caller must follow it with changePlaySource. A null list
     * or a one-item list leaves mIsSeries false, while three videos set it true.
     */
    fun setVideoData(videos: List<VideoBean>?) {
        mIsSeries = videos?.let { it.size > 1 } ?: false
        this.videos = videos
        initPlayerSeries()
        setInfoConfig()
    }

    private fun setInfoConfig() {
        vodPlayerView.infoConfig = getInfoConfig()
    }

    abstract fun getInfoConfig(): SgkVideoInfoConfig

    /**
     * Builds a new series view on each call and adds it to the player. An item click is mapped
     * back to a position with indexOf, which gives the first matching index.
     */
    private fun initPlayerSeries() {
        mActivity?.let { activity ->
            videos?.let { videos ->
                val seriesView = VideoSeriesView(activity)
                seriesView.setData(videos)
                vodPlayerView.addSeriesView(seriesView)
                seriesView.setOnSeriesItemClickListener(object : VideoSeriesView.OnSeriesItemClickListener {
                    override fun onSeriesItemClick(video: VideoBean) {
                        changePlaySource(videos.indexOf(video))
                    }
                })
                mSeriesView = seriesView
            }
        }
    }

    /**
     * A position past lastIndex pauses playback, so with three videos, position 3 ends the series.
     * For a valid position, the index is stored before the videoId check, so a video without an id
     * still becomes current and shows the error tip in place of requesting authorization.
     */
    fun changePlaySource(position: Int) {
        if (currentError == ErrorInfo.UnConnectInternet) {
            mActivity?.let {
                it.toast("网络失去连接")
            }
            return
        }
        videos?.let { videos ->
            if (position > videos.lastIndex) {
                seriesPlayEnd()
            } else {
                currentVideoPosition = position
                val video = videos[currentVideoPosition]
                if (videos[position].videoId.isNullOrEmpty()) {
                    vodPlayerView.showErrorTipView(SgkPlayerErrorCode.NoVideoId.value, Integer.toHexString(SgkPlayerErrorCode.NoVideoId.value), "该视频已损坏,请联系客服人员处理")
                    return
                }
                // Playback does not begin here. It begins once the presenter answers through
                // getPlayAuthSuccess.
                getVideoAuth(videos[position].videoId)
                mSeriesView?.setCurrentVideo(video)
                vodPlayerView.setTitle(videos[position].subject)
            }
        }
    }

    fun changeScreenMode(targetMode: SgkScreenMode) {
        vodPlayerView.changeScreenMode(targetMode, false)
    }

    /**
     * Ids that are empty or null are skipped, so no request is sent for them.
     */
    private fun getVideoAuth(videoId: String?) {
        if (!videoId.isNullOrEmpty()) {
            authPresenter.getVideoPlayAuth(videoId)
        }
    }

    /**
     * Presenter callback after a successful authorization request.
     */
    override fun getPlayAuthSuccess(authBean: VideoPlayAuthBean?) {
        setVidAuth(authBean)
    }

    /**
     * A null authBean still produces an empty VidAuth that is passed to the view.
     */
    private fun setVidAuth(authBean: VideoPlayAuthBean?) {
        val vidAuth = VidAuth()
        authBean?.let {
            vidAuth.setVid(it.VideoMeta.VideoId)
            vidAuth.setPlayAuth(it.PlayAuth)
        }
        vodPlayerView.setAuthInfo(vidAuth)
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun getPlayAuthFailed() {
    }

    /**
     * Autoplay follows the lifecycle. It is enabled on resume so a prepared video starts, and
     * disabled on stop.
     */
    fun onResume() {
        vodPlayerView.setAutoPlay(true)
        vodPlayerView.onResume()
    }

    fun onStop() {
        vodPlayerView.setAutoPlay(false)
        vodPlayerView.onStop()
    }

    /**
     * Portrait clears fullscreen. At 16:9 the height is width times 9/16, truncated, so a width of
     * 1080 gives 607. Landscape fills the parent and goes immersive unless isStrangePhone matches.
     * Other orientations change nothing. The cast requires the view to sit in a FrameLayout.
     */
    fun updatePlayerViewMode(is16_9: Boolean = true) {
        val orientation = mActivity?.resources?.configuration?.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActivity!!.window?.run {
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            vodPlayerView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            val layoutParams = vodPlayerView.layoutParams as FrameLayout.LayoutParams
            layoutParams.height = if (is16_9) {
                ScreenUtils.getWidth(mActivity!!).times(9 * 1.00f / 16).toInt()
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isStrangePhone()) {
                mActivity!!.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)
                vodPlayerView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            val layoutParams = vodPlayerView.layoutParams as FrameLayout.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * After this the presenter is detached, so later authorization results are not delivered to
     * the panel.
     */
    fun onDestroy() {
        vodPlayerView.onDestroy()
        authPresenter.detachView()
    }

    /**
     * Because && binds tighter than ||, only the last two device names also require a matching
     * manufacturer.
     */
    private fun isStrangePhone(): Boolean {
        return (Build.DEVICE.equals("mx5", ignoreCase = true)
                || Build.DEVICE.equals("Redmi Note2", ignoreCase = true)
                || Build.DEVICE.equals("Z00A_1", ignoreCase = true)
                || Build.DEVICE.equals("hwH60-L02", ignoreCase = true)
                || Build.DEVICE.equals("hermes", ignoreCase = true)
                || Build.DEVICE.equals("V4", ignoreCase = true)
                && Build.MANUFACTURER.equals("Meitu", ignoreCase = true)
                || Build.DEVICE.equals("m1metal", ignoreCase = true)
                && Build.MANUFACTURER.equals("Meizu", ignoreCase = true))
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return vodPlayerView.onKeyDown(keyCode, event)
    }

    /**
     * Wraps around. With three videos, index 2 moves to 0.
     */
    private fun nextSeries() {
        videos?.let {
            val nextPosition = if (currentVideoPosition + 1 >= it.size) {
                0
            } else {
                currentVideoPosition + 1
            }
            changePlaySource(nextPosition)
        }
    }

    /**
     * The view update and the clickCollect callback run only inside the checkLogin block.
     */
    private fun updateFavorite(currentState: Boolean) {
        mActivity?.checkLogin {
            vodPlayerView.updateCollect(currentState)
            clickCollect()
        }
    }

    private fun clickShare() {
        mActivity?.let {
            it.toast("点击了分享")
        }
    }


    private fun onClickOpenVip() {
        clickOpenVip()
    }


    /**
     * Updates both the player's own brightness state and the window.
     */
    private fun onScreenBrightness(brightness: Int) {
        vodPlayerView.setScreenBrightness(brightness)
        setWindowBrightness(brightness)
    }

    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity?.window
        val lp = window?.attributes
        // Maps a 0–255 scale to the window's 0–1 range, so 255 becomes 1.0 and 128 becomes about
        // 0.50.
        lp?.screenBrightness = brightness / 255.0f
        window?.attributes = lp
    }

    /**
     * Unlike nextSeries, this does not wrap. After the last video, the position passes lastIndex
     * and changePlaySource pauses playback.
     */
    private fun onCompletion() {
        if (mIsSeries) {
            changePlaySource(currentVideoPosition + 1)
        } else {
            seriesPlayEnd()
        }
    }

    private fun seriesPlayEnd() {
        vodPlayerView.pause()
    }

    /**
     * Requests fresh authorization for the video that is currently selected.
     */
    private fun onTimExpiredError() {
        videos?.let {
            val info = it[currentVideoPosition]
            getVideoAuth(info.videoId)
        }
    }

    private fun onNetUnConnected() {
        currentError = ErrorInfo.UnConnectInternet
    }

    /**
     * Clears the offline state so changePlaySource accepts switches again.
     */
    private fun onReNetConnected(isReconnect: Boolean) {
        currentError = ErrorInfo.Normal
    }

    /**
     * The name is the subject, or the videoId when the subject is null, followed by the timestamp.
     * With a null subject and videoId "abc" it becomes abc_<millis>.jpg, and with no list it is
     * just the timestamp.
     */
    fun onClickSnap(bitmap: Bitmap?) {
        //保存截图
        val fileName = if (videos == null) {
            "${System.currentTimeMillis()}"
        } else {
            videos?.let { "${it[currentVideoPosition].subject ?: it[currentVideoPosition].videoId}_${System.currentTimeMillis()}" }
        }
        XUtils.saveBitmap(bitmap, "$fileName.jpg", mActivity)
    }

    /**
     * This class and the other listener classes below forward player events to the panel. If the
     * panel has been garbage collected, they do nothing.
     */
    private class MyNetConnectedListener(panel: BaseVodPlayerPanel) : SgkGreatVodPlayerView.NetConnectedListener {

        private val weakReference = WeakReference(panel)

        override fun onReNetConnected(isReconnect: Boolean) {
            weakReference.get()?.onReNetConnected(isReconnect)
        }

        override fun onNetUnConnected() {
            weakReference.get()?.onNetUnConnected()
        }

    }

    class MyOnTimeExpiredErrorListener(panel: BaseVodPlayerPanel) : SgkGreatVodPlayerView.OnTimeExpiredErrorListener {

        private val weakReference = WeakReference(panel)

        override fun onTimeExpiredError() {
            weakReference.get()?.onTimExpiredError()
        }

    }


    class MyOnCompletionListener(panel: BaseVodPlayerPanel) : IPlayer.OnCompletionListener {

        private val weakReference = WeakReference(panel)

        override fun onCompletion() {
            weakReference.get()?.onCompletion()
        }

    }

    class MyTrailerViewClickListener(panel: BaseVodPlayerPanel) : TrailersView.OnTrailerViewClickListener {

        private val weakReference = WeakReference(panel)

        /**
         * Replaying a trailer does nothing in this panel.
         */
        override fun onTrailerPlayAgainClick() {

        }

        override fun onOpenVipClick() {
            weakReference.get()?.onClickOpenVip()
        }

    }


    class MyScreenBrightnessListener(panel: BaseVodPlayerPanel) : SgkGreatVodPlayerView.OnScreenBrightnessListener {

        private val weakReference = WeakReference(panel)

        override fun onScreenBrightness(brightness: Int) {
            weakReference.get()?.onScreenBrightness(brightness)
        }

    }

    class MyOutFuncClickListener(panel: BaseVodPlayerPanel) : SgkGreatVodPlayerView.OutFuncClickListener {

        private val weakReference = WeakReference(panel)

        override fun onClickOpenVip() {
            weakReference.get()?.onClickOpenVip()
        }

        override fun onClickNextSeries() {
            weakReference.get()?.nextSeries()
        }

        override fun onClickCollect(currentState: Boolean) {
            weakReference.get()?.updateFavorite(currentState)
        }

        override fun onClickShare() {
            weakReference.get()?.clickShare()
        }
    }



    private class MyOnClickSnapViewListener(panel: BaseVodPlayerPanel) : SgkGreatVodPlayerView.OutOnClickSnapViewListener {

        private val weakReference = WeakReference(panel)

        override fun onClickSnap(bitmap: Bitmap?) {
            weakReference.get()?.onClickSnap(bitmap)
        }
    }
}
