/*
 * Header that shows either the logged-in user's name, avatar, follow and fan counts and level
 * icon, or a welcome block with login and register entries. refreshView picks the visible block
 * from SgkUserInfoUtil.userHasLogin and then fills the user fields. It runs once from init and can
 * be called again after the login state changes. Clicks on the user block and on both entries come
 * to onClick, which passes them to the listener by view id.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.zenneno.load.imgutils.GlideUtils
import com.selbemex.crafter.R
import com.selbemex.crafter.bean.receive.UserInfoBeanData
import com.selbemex.crafter.utils.SgkUserInfoUtil
import com.selbemex.crafter.widgets.FakeBoldSpan
import com.selbemex.crafter.widgets.RoundedImageView

class MineInfoView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var mMineInfoClickListener: MineInfoClickListener? = null

    private val mRlUserInfo: RelativeLayout  //用户信息布局
    private val mTvUserName: TextView  //用户名
    private val mTvMineFollow: TextView  //关注数
    private val mTvMineFans: TextView  //粉丝数
    private val mRivUserIcon: RoundedImageView  //用户头像
    private val mIvMineUserLevel: ImageView  //用户等级

    private val mLlUserWelcome: LinearLayout  //未登录状态布局
    private val mTvMineLogin: TextView  //未登录状态登录
    private val mTvMineRegister: TextView //未登录状态注册

    init {
        // With attachToRoot set to true, the layout is added as a child of this view, and the
        // lookups below search that inflated tree.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_mine_user_info, this, true)
        mRlUserInfo = view.findViewById(R.id.rl_user_info)
        mTvUserName = view.findViewById(R.id.tv_user_name)
        mTvMineFollow = view.findViewById(R.id.tv_mine_follow)
        mTvMineFans = view.findViewById(R.id.tv_mine_fans)
        mRivUserIcon = view.findViewById(R.id.riv_user_icon)
        mIvMineUserLevel = view.findViewById(R.id.iv_mine_user_level)
        mLlUserWelcome = view.findViewById(R.id.rl_user_welcome)
        mTvMineLogin = view.findViewById(R.id.tv_mine_login)
        mTvMineRegister = view.findViewById(R.id.tv_mine_register)
        // All three views share this view as their click listener, and onClick tells them apart by
        // id.
        mRlUserInfo.setOnClickListener(this)
        mTvMineLogin.setOnClickListener(this)
        mTvMineRegister.setOnClickListener(this)
        // Called last, because refreshView reads every view field assigned above.
        refreshView()
    }


    /**
     * 刷新控件显示
     */
    fun refreshView() {
        // The two blocks always get opposite visibility, and GONE removes the hidden block from
        // layout.
        mRlUserInfo.visibility = if (isLogin()) View.VISIBLE else View.GONE
        mLlUserWelcome.visibility = if (isLogin()) View.GONE else View.VISIBLE
        initUserData()
    }


    /**
     * 初始化用户数据
     */
    private fun initUserData() {
        // When logged out, the user views keep whatever they showed before, but their block is
        // hidden.
        if (!isLogin()) {
            return
        }
        // If no user info is stored, the block stays visible with its earlier contents.
        val userInfoBeanData = SgkUserInfoUtil.getUserInfo(context) ?: return
        mTvUserName.text = FakeBoldSpan.fakeBold(userInfoBeanData.uname)
        mTvUserName.requestLayout()
        GlideUtils.loadAvatar(context, userInfoBeanData.avatar, mRivUserIcon)
        // The counts are formatted through string resources instead of being set directly.
        mTvMineFollow.text = resources.getString(R.string.sgk_mine_follow, userInfoBeanData.guan)
        mTvMineFans.text = resources.getString(R.string.sgk_mine_fans, userInfoBeanData.fen)
        // The level value is mapped to a drawable resource id, which is then shown as the level
        // icon.
        val drawableRes = SgkUserInfoUtil.getUserLevelRes(userInfoBeanData.getLevel())
        mIvMineUserLevel.setImageResource(drawableRes)
    }

    /**
     * 是否已登录
     */
    private fun isLogin(): Boolean {
        return SgkUserInfoUtil.userHasLogin(context)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id and falls through to the no-op branch.
        when (v?.id) {
            R.id.rl_user_info -> mMineInfoClickListener?.onClickUser()
            R.id.tv_mine_login -> mMineInfoClickListener?.onClickLogin()
            R.id.tv_mine_register -> mMineInfoClickListener?.onClickRegister()
            else -> Unit
        }
    }


    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setMineInfoClickListener(mineInfoClickListener: MineInfoClickListener) {
        mMineInfoClickListener = mineInfoClickListener
    }

    interface MineInfoClickListener {

        fun onClickUser()

        fun onClickLogin()

        fun onClickRegister()
    }
}
