/*
 * Shows a user's home title bar: inflating the layout wires the back button, name area, ID text
 * and avatar views, all found once in init. The name area and avatar frame start hidden.
 * setUserData fills in the name, ID and avatar and attaches the back handler, and showUserName
 * then shows or hides the name area. Tapping the ID text copies the stored uid to the clipboard.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selbemex.crafter.R
import com.selbemex.crafter.bean.receive.BeanUserHomeData
import com.selbemex.crafter.utils.ClipUtils
import com.selbemex.crafter.utils.ImageLoaderUtil
import com.selbemex.crafter.utils.ToastUtil
import com.selbemex.crafter.widgets.FakeBoldSpan
import com.selbemex.crafter.widgets.RoundedImageView

/**
 * 用户主页TitleBar
 */
class UserHomeTitleBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val mIvBack: ImageView
    private val mUserInfo: LinearLayout
    private val mTvUserName: TextView //@用户名
    private val mTvUserId: TextView   //@ID
    private val mFlUserAvatar: FrameLayout
    private val mUserAvatar: RoundedImageView
    /**
     * Set by setUserData and read by the ID click handler; when it is null or empty, a tap does
     * nothing.
     */
    private var uid: String? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.title_bar_user_home, this, true)
        mIvBack = findViewById(R.id.iv_back)
        mUserInfo = findViewById(R.id.ll_user_info)
        mTvUserName = findViewById(R.id.tv_user_name)
        mTvUserId = findViewById(R.id.tv_user_id)
        mFlUserAvatar = findViewById(R.id.fl_user_avatar)
        mUserAvatar = findViewById(R.id.user_avatar)

        mTvUserId.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(uid)) {
                    ClipUtils.copyTextNoToast(context, uid)
                    ToastUtil.showAtCenter(context, "复制成功")
                }
            }

        })

        // Stays hidden until showUserName(true) is called, so filling in the data alone does not
        // reveal it.
        mUserInfo.visibility = View.GONE
        mFlUserAvatar.visibility = View.GONE
    }

    fun setUserData(user: BeanUserHomeData?, uid: String?, onClickBack: OnClickListener) {
        this.uid = uid
        user?.let {
            mTvUserName.text = FakeBoldSpan.fakeBold(it.uname)
            // The ID line is formatted from the uid argument, not from a field of user.
            mTvUserId.text = context.resources.getString(R.string.sgk_user_id, uid)
            ImageLoaderUtil.loadBgGrey(context, it.avatar, mUserAvatar)
        }
        // Attached even when user is null, so the back button works before any data arrives.
        mIvBack.setOnClickListener(onClickBack)
    }

    fun showUserName(isVisible: Boolean) {
        mUserInfo.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
