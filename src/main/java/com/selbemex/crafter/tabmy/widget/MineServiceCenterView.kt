/*
 * Shows the "my page" service entries as a grid inside one wrapped ExtendHorizontalMoreView and
 * routes taps to an ItemClickListener. On construction it reads the cached MeAdvertising JSON,
 * builds the entry list (plus an invite entry when that configuration exists), binds the list to
 * the grid and fills in the invite icon. dataList is the one model shared by the binder, the click
 * handler and the public refresh methods. notifyData, setInviteData and resetData change its
 * entries in place and then ask the grid to redraw.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.zenneno.load.imgutils.GlideUtils
import cn.zenneno.load.systemutils.SPUtil
import cn.zenneno.load.timeselector.Utils.TextUtil

import com.google.gson.Gson
import com.selbemex.crafter.bean.receive.AppStartInfoData
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils
import com.selbemex.crafter.tabmy.bean.BeanSettingFunctional
import com.selbemex.crafter.utils.SgkUserInfoUtil
import com.selbemex.crafter.widgets.ExtendHorizontalMoreView

import kotlin.jvm.JvmOverloads

/**
 * 我的页面服务中心：按四列网格展示功能入口（参与课程、播放记录、兑换好礼、我的徽章、官方客服、资料库、草稿箱、邀新）
 */
class MineServiceCenterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    //只能操作这个控件　配置写在这里
    private val rootView: ExtendHorizontalMoreView = ExtendHorizontalMoreView(context)
    /**
     * Entries are mutated in place rather than replaced, so every change must be followed by
     * rootView.notifyData before it shows on screen.
     */
    private val dataList = mutableListOf<BeanSettingFunctional>()
    /**
     * Optional; while it is null every tap does nothing, because each callback goes through a safe
     * call.
     */
    private var mItemClickListener: ItemClickListener? = null
    /**
     * 本地缓存的邀新入口配置，为空时不显示邀新入口
     */
    private var inviteBean:AppStartInfoData.MeAdvertising? =null

    init {
        // The grid is the only child; it spans the full width and its height follows its content.
        rootView.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        rootView.isSquare = false
        rootView.space = 0
        rootView.columnSize = 4
        addView(rootView)
        // Parsed before setData runs, because buildData adds the invite entry only when inviteBean
        // is already set; an empty cached string leaves inviteBean null and the entry out.
        val meAdvertising = SPUtil.getMeAdvertising(context)
        if(!TextUtil.isEmpty(meAdvertising)){
            inviteBean = Gson().fromJson(meAdvertising, AppStartInfoData.MeAdvertising::class.java)
        }
        // buildData appends to dataList without clearing it, so this must run only once or every
        // entry would be duplicated.
        setData()
        // Runs after setData so that the invite entry already exists when its icon URL is copied
        // in.
        setInviteData()
    }


    /**
     * The ids only need to be distinct, because clicks and refreshes find entries by itemId; only
     * the change check in notifyData goes by position.
     */
    companion object {
        private const val ID_SERVICE_PLAY = 161 // 播放记录
        private const val ID_SERVICE_EXCHANGE = 162 //兑换记录
        private const val ID_SERVICE_BADGE = 163 //我的徽章
        private const val ID_SERVICE_SERVER = 164//官方客服
        private const val ID_SERVICE_DOCMENTS = 165 //资料库
        private const val ID_SERVICE_DRAFT = 166//草稿箱
        private const val ID_JOIN_COURSE = 167 //参与课程
        private const val ID_INVITE_NEW_GIFT = 168//邀新应用

    }


    /**
     * Read on every tap rather than cached, so a login after the view was built takes effect on
     * the next click.
     */
    private fun isLogin(): Boolean {
        return SgkUserInfoUtil.userHasLogin(this.context)
    }

    private fun setData() {
        buildData()
        // The first lambda inflates item_mine_fun into a holder for each cell; the second binds
        // dataList[pos] into that holder.
        rootView.setData(dataList, { parent, _ ->
            ViewHolder(LayoutInflater.from(parent.context).inflate(com.selbemex.crafter.R.layout.item_mine_fun, parent, false))
        }) { viewHolder, pos ->
            val holder = viewHolder as ViewHolder
            val item = dataList[pos]
            // A remote img wins over the local drawable. For example, after setInviteData the
            // invite cell shows icon_img, and after resetData clears img it falls back to
            // invitenewgiftformine.
            if (item.img != null) {
                GlideUtils.loadImageMeSmallIcon(holder.mIvMineFunIcon.context, WebpImageUrlUtils.magicUrl(holder.mIvMineFunIcon.context, item.img, 11), holder.mIvMineFunIcon)
            } else {
                holder.mIvMineFunIcon.setImageResource(item.drawableResId)
            }
            holder.mTvMineFunTitle.text = item.title
            holder.mTvMineFunSubTitle.text = item.subTitle
            // The documents cell never shows a subtitle. Other cells use INVISIBLE for an empty
            // subtitle, which keeps its layout space, and VISIBLE otherwise; a badge subtitle of
            // null gives INVISIBLE.
            holder.mTvMineFunSubTitle.visibility = if (item.itemId == ID_SERVICE_DOCMENTS) View.GONE else if (TextUtil.isEmpty(item.subTitle)) View.INVISIBLE else View.VISIBLE
        }
        //设置监听
        rootView.setOnItemClickListener { pos, _ ->
            when (dataList[pos].itemId) {
                ID_JOIN_COURSE -> {
                    if (!isLogin()) {
                        mItemClickListener?.needLogin()
                    } else {
                        mItemClickListener?.onClickJoinCourese()
                    }
                }
                ID_SERVICE_PLAY -> {
                    if (!isLogin()) {
                        mItemClickListener?.needLogin()
                    } else {
                        mItemClickListener?.onClickPlay()
                    }
                }
                ID_SERVICE_EXCHANGE -> {
                    if (!isLogin()) {
                        mItemClickListener?.needLogin()
                    } else {
                        mItemClickListener?.onClickExchange()
                    }
                }
                ID_SERVICE_BADGE -> {
                    if(!isLogin()){
                        mItemClickListener?.needLogin()
                    }else{
                        mItemClickListener?.onClickBadge()
                    }
                }
                // Customer service is the only entry that skips the login check.
                ID_SERVICE_SERVER -> {
                    mItemClickListener?.onClickServer()
                }
                ID_SERVICE_DOCMENTS -> {
                    if(!isLogin()){
                        mItemClickListener?.needLogin()
                    }else{
                        mItemClickListener?.onClickDocument()
                    }

                }
                ID_SERVICE_DRAFT -> {
                    if(!isLogin()){
                        mItemClickListener?.needLogin()
                    }else{
                        mItemClickListener?.onClickDraft()
                    }
                }
                ID_INVITE_NEW_GIFT ->{
                    if(!isLogin()){
                        mItemClickListener?.needLogin()
                    }else{
                        mItemClickListener?.onClickInviteNewGift()
                    }
                }
            }
        }
    }

    /**
     * The order here sets both the grid order and the fixed indexes 1 to 4 that notifyData relies
     * on. Inserting entries before them shifts those indexes.
     */
    private fun buildData() {
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = com.selbemex.crafter.R.drawable.ic_joincourse
            subTitle = null
            title = "参与课程"
            itemId = ID_JOIN_COURSE
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = com.selbemex.crafter.R.drawable.mine_play_record
            subTitle = null
            title = "播放记录"
            itemId = ID_SERVICE_PLAY
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = com.selbemex.crafter.R.drawable.mine_exchange_icon
            subTitle = null
            title = "兑换好礼"
            itemId = ID_SERVICE_EXCHANGE
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = com.selbemex.crafter.R.drawable.mine_badge_icon
            subTitle = null
            title = "我的徽章"
            itemId = ID_SERVICE_BADGE
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = com.selbemex.crafter.R.drawable.mine_custom_server_icon
            subTitle = null
            title = "官方客服"
            itemId = ID_SERVICE_SERVER
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = com.selbemex.crafter.R.drawable.mine_docments_icon
            subTitle = null
            title = "资料库"
            itemId = ID_SERVICE_DOCMENTS
        })
        dataList.add(BeanSettingFunctional().apply {
            drawableResId = com.selbemex.crafter.R.drawable.mine_draft_icon
            subTitle = null
            title = "草稿箱"
            itemId = ID_SERVICE_DRAFT
        })

        // Added last, so the list has 8 entries with the invite configuration and 7 without; its
        // title comes from the cached name, and setInviteData sets its icon later.
        if(inviteBean!=null){
            dataList.add(BeanSettingFunctional().apply {
                drawableResId = com.selbemex.crafter.R.drawable.invitenewgiftformine
                subTitle = null
                title = inviteBean!!.name
                itemId = ID_INVITE_NEW_GIFT
            })
        }
    }

    /**
     * Looks up the icon, title and subtitle views of one cell once, when the holder is created, so
     * binding reuses them.
     */
    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvMineFunIcon: ImageView = itemView.findViewById(com.selbemex.crafter.R.id.iv_mine_fun_icon)
        val mTvMineFunTitle: TextView = itemView.findViewById(com.selbemex.crafter.R.id.tv_mine_fun_title)
        val mTvMineFunSubTitle: TextView = itemView.findViewById(com.selbemex.crafter.R.id.tv_mine_fun_sub_title)
    }

    /**
     * 批量刷新
     */
    @JvmOverloads
    fun notifyData(playSubTitle: String?=null,exchangeSubTitle:String?=null,badgeSubTitle: String, serverSubTitle: String? =null,badgeImage:String) {
        // Indexes 1 to 4 are the play, exchange, badge and server entries because buildData
        // always adds them in that order after the course entry. A call that changes none of them
        // is dropped.
        if(dataList[1].subTitle==playSubTitle && dataList[2].subTitle==exchangeSubTitle && dataList[3].subTitle==badgeSubTitle && dataList[3].img==badgeImage && dataList[4].subTitle==serverSubTitle){
            // Example: two calls with the same five values redraw only the first time; a second
            // call that changes only badgeImage fails the dataList[3].img check and goes on to
            // update.
            return
        }
        // Matching by itemId writes each value to its own entry; entries other than these four
        // keep their subtitles and images.
        dataList.forEach {
            when (it.itemId) {
                ID_SERVICE_PLAY -> {
                    it.subTitle = playSubTitle
                }
                ID_SERVICE_EXCHANGE -> {
                    it.subTitle = exchangeSubTitle
                }
                ID_SERVICE_BADGE -> {
                    it.apply {
                        // The badge is the only entry here that also takes an image, so a
                        // badgeImage URL replaces the badge drawable in the cell.
                        subTitle = badgeSubTitle
                        img = badgeImage
                    }
                }
                ID_SERVICE_SERVER -> {
                    it.subTitle = serverSubTitle
                }
            }
        }
        // The play, exchange, badge and server cells may all have changed, so the grid is redrawn.
        rootView.notifyData()
    }



    /**
     * The !! is reached only for the invite entry, which buildData adds only when inviteBean is
     * non-null. Without that entry nothing changes, but the grid still redraws.
     */
    fun setInviteData(){
        dataList.forEach {
            when(it.itemId){
                ID_INVITE_NEW_GIFT->{
                    it.img = inviteBean!!.icon_img
                }
            }
        }
        rootView.notifyData()
    }

    /**
     * Also clears the badge image and the invite icon, so every cell falls back to its drawable.
     * badgeSubTitle cannot be null, so the next notifyData always passes its check and refills the
     * entries; setInviteData restores the invite icon.
     */
    fun resetData(){
        dataList.forEach{
            it.subTitle = null
            it.img = null
        }
        rootView.notifyData()
    }

    /**
     * Only one listener is kept; a new one replaces the previous one.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    /**
     * All nine methods are abstract, so an implementer must handle each one, including needLogin,
     * which stands in for the other callbacks when the user is logged out.
     */
    interface ItemClickListener {

        fun onClickPlay()
        fun onClickExchange()
        fun onClickBadge()
        fun needLogin()
        fun onClickServer()
        fun onClickDocument()
        fun onClickDraft()
        fun onClickJoinCourese()
        fun onClickInviteNewGift()
    }
}
