/*
 * Shows a user profile header: avatar, name, gender, region, level, signature, fan and follow
 * counts, VIP and daren badges, and a copyable user ID. For your own profile it shows an edit
 * button; for another user it shows follow and message buttons. `setUserInfo` stores the bean, the
 * uid and the self flag, then fills the views; `onClick` later reads that stored state to route
 * taps to `ItemClickListener`. A follow tap changes `guan_status` on the stored bean and redraws
 * the button through `handleFlow` before telling the listener. Login is checked at tap time
 * through `SgkUserInfoUtil`, and follow taps are debounced by `clickTime`.
 */
package com.selbemex.crafter.tabmy.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.zenneno.load.imgutils.GlideUtils

import com.selbemex.crafter.R
import com.selbemex.crafter.bean.receive.BeanUserHomeData
import com.selbemex.crafter.utils.ClipUtils
import com.selbemex.crafter.utils.SgkUserInfoUtil
import com.selbemex.crafter.utils.ToastUtil
import com.selbemex.crafter.widgets.FakeBoldSpan
import com.selbemex.crafter.widgets.RoundedImageView

import kotlin.jvm.JvmOverloads

class UserHomeInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var mImgUserIcon: RoundedImageView
    private var mTvUserName: TextView
    private var mIvUserGender: TextView
    private var mIvUserLocation: TextView
    private var mIvUserLevel: ImageView
    private var mTvUserSign: TextView
    private var mTvHomeFlow: TextView
    private var mTvHomeFen: TextView
    private var mTvHomeAddFlow: TextView
    private var mLLAddFlow: LinearLayout
    private var mIvAdd: ImageView
    private var mIvVip: ImageView
    private var mIvDaRen: ImageView
    private var mTvEdit: TextView
    private var mLlUserInfo: LinearLayout
    private var mTvUserId: TextView
    private var mFlHomeMessage: FrameLayout

    private var mItemClickListener: ItemClickListener? = null
    private var isSelf = true
    private var uid: String? = null
    private var data: BeanUserHomeData? = null

    /**
     * Time in milliseconds of the last follow tap that was accepted; it starts at 0, so the first
     * tap always passes.
     */
    private var clickTime: Long = 0
    // Follow taps closer together than this many milliseconds are ignored
    private val viewClickTime = 700

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_user_home_info, this, true)
        mImgUserIcon = findViewById(R.id.img_user_icon)
        mTvUserName = findViewById(R.id.tv_user_name)
        mIvUserGender = findViewById(R.id.tv_user_gender)
        mIvUserLocation = findViewById(R.id.iv_user_location)
        mIvUserLevel = findViewById(R.id.iv_user_level)
        mTvUserSign = findViewById(R.id.tv_user_sign)
        mTvHomeFlow = findViewById(R.id.tv_home_flow)
        mTvHomeFen = findViewById(R.id.tv_home_fen)
        mTvHomeAddFlow = findViewById(R.id.tv_home_add_flow)
        mLLAddFlow = findViewById(R.id.ll_add_flow)
        mIvAdd = findViewById(R.id.iv_add)
        mIvVip = findViewById(R.id.iv_sgk_vip)
        mIvDaRen = findViewById(R.id.iv_sgk_daren)
        mTvEdit = findViewById(R.id.tv_home_edit)
        mLlUserInfo = findViewById(R.id.ll_user_info)
        mTvUserId = findViewById(R.id.tv_user_id)
        mFlHomeMessage = findViewById(R.id.fl_home_message)

        // Follow and message stay hidden until data arrives for a profile whose `isSelf` is false.
        mLLAddFlow.visibility = View.GONE
        mFlHomeMessage.visibility = View.GONE
        mImgUserIcon.setOnClickListener(this)
        mTvHomeFlow.setOnClickListener(this)
        mTvHomeFen.setOnClickListener(this)
        mLLAddFlow.setOnClickListener(this)
        mFlHomeMessage.setOnClickListener(this)
        mTvEdit.setOnClickListener(this)
    }

    /**
     * The values are kept as fields so that `onClick` can use `guan_status` and `im_id` after
     * binding.
     */
    fun setUserInfo(data: BeanUserHomeData?, uid: String?, isSelf: Boolean) {
        this.data = data
        this.uid = uid
        this.isSelf = isSelf
        fillUserData(data, uid, isSelf)
    }

    private fun fillUserData(data: BeanUserHomeData?, uid: String?, isSelf: Boolean) {
        // A null or empty uid hides the ID row. Otherwise tapping the ID copies the uid and shows
        // a centred toast.
        if (!TextUtils.isEmpty(uid)) {
            mTvUserId.visibility = View.VISIBLE
            mTvUserId.text = context.resources.getString(R.string.sgk_user_id, uid)
            mTvUserId.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    ClipUtils.copyTextNoToast(context, uid)
                    ToastUtil.showAtCenter(context, "复制成功")
                }
            })
        } else {
            mTvUserId.visibility = View.GONE
        }

        // With null data the profile block, badges and buttons keep whatever state they had
        // before.
        data?.apply {
            mLlUserInfo.visibility = View.VISIBLE
            GlideUtils.loadAvatar(getContext(), avatar, mImgUserIcon)
            mTvUserName.text = FakeBoldSpan.fakeBold(uname)
            // Any gender other than "1", including null, shows "女生".
            mIvUserGender.text = if ("1" == gender) "男生" else "女生"
            mIvUserLocation.text = region
            mIvUserLevel.setImageResource(SgkUserInfoUtil.getUserLevelRes(level.level))
            mTvUserSign.text = title
            mTvHomeFen.text = numSpan(fen_num, "粉丝")
            mTvHomeFlow.text = numSpan(guan_num, "关注")

            mLLAddFlow.visibility = if (isSelf) View.GONE else View.VISIBLE
            mFlHomeMessage.visibility = if (isSelf) View.GONE else View.VISIBLE
            mTvEdit.visibility = if (isSelf) View.VISIBLE else View.GONE

            // The VIP badge shows whenever `vip_info` is present. A `vip_type` of "2" picks the
            // yearly icon, and any other value picks the standard icon.
            mIvVip.visibility = if (vip_info != null) View.VISIBLE else View.GONE
            vip_info?.apply {
                if ("2" == vip_type) {
                    mIvVip.setImageResource(R.drawable.icon_sgk_vip_years)
                } else {
                    mIvVip.setImageResource(R.drawable.icon_sgk_vip)
                }
            }

            // The daren badge shows only when `daren` is exactly "1".
            mIvDaRen.visibility = if (daren != null && daren.equals("1")) View.VISIBLE else View.GONE
            handleFlow(guan_status)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_home_edit -> mItemClickListener?.onClickEdit()
            R.id.ll_add_flow -> {
                // When logged out, the tap only asks the listener for login: the follow state and
                // `clickTime` are not changed.
                if (isLogin) {
                    val time = System.currentTimeMillis()
                    // Debounce: if the last accepted tap was at 1000, a tap at 1500 is dropped
                    // (500 < 700) and a tap at 1800 goes through. Only accepted taps move
                    // `clickTime`.
                    if ((time - clickTime) < viewClickTime) return
                    clickTime = time
                    // Any status other than "0", such as "1" or "2", becomes "0", and "0" becomes
                    // "1". With null data, "" is compared, so the button shows the unfollowed
                    // state but nothing is stored.
                    if ("0" != data?.guan_status ?: "") {
                        data?.guan_status = "0"
                        handleFlow("0")
                    } else {
                        data?.guan_status = "1"
                        handleFlow("1")
                    }
                    // The listener is called after the button has already been redrawn in its new
                    // state.
                    mItemClickListener?.onClickToFlow()
                } else {
                    mItemClickListener?.needLogin()
                }
            }

            R.id.tv_home_flow -> mItemClickListener?.onClickFlow()
            R.id.tv_home_fen -> mItemClickListener?.onClickFans()
            R.id.fl_home_message ->
                if (isLogin) {
                    mItemClickListener?.onClickMessage(data?.im_id)
                } else {
                    mItemClickListener?.needLogin()
                }

            // Passes the avatar view itself together with its URL, so the listener receives both
            // the view and the path.
            R.id.img_user_icon -> mItemClickListener?.onClickUserIcon(mImgUserIcon, data?.avatar)
        }
    }

    /**
     * Read fresh on every access, so a login that happens after binding counts on the next tap.
     */
    private val isLogin: Boolean
        get() = SgkUserInfoUtil.userHasLogin(getContext())

    /**
     * For example, ("12", "粉丝") builds "12 粉丝", with the black style on characters 0 to 2 and the
     * gray style on 2 to 5, which covers the space and the label.
     */
    private fun numSpan(num: String, content: String): CharSequence {
        val span = SpannableStringBuilder().append(num).append(" ").append(content)
        span.setSpan(
            TextAppearanceSpan(getContext(), R.style.style_black),
            0,
            num.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            TextAppearanceSpan(getContext(), R.style.style_gray),
            num.length,
            span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return span
    }

    /**
     * "2" selects the button and shows the `sgk_attentioned_both` text. "0" clears the selection,
     * shows the add icon and the add-follow text. Any other value, including "1" and "", selects
     * the button with the `sgk_attentioned` text.
     */
    private fun handleFlow(status: String) {
        when (status) {
            "2" -> {
                mTvHomeAddFlow.isSelected = true
                mLLAddFlow.isSelected = true
                mIvAdd.visibility = GONE
                mTvHomeAddFlow.text = context.resources.getString(R.string.sgk_attentioned_both)
            }

            "0" -> {
                mTvHomeAddFlow.isSelected = false
                mLLAddFlow.isSelected = false
                mIvAdd.visibility = VISIBLE
                mTvHomeAddFlow.text = context.resources.getString(R.string.sgk_userhome_addfollow)
            }

            else -> {
                mTvHomeAddFlow.isSelected = true
                mLLAddFlow.isSelected = true
                mIvAdd.visibility = GONE
                mTvHomeAddFlow.text = context.resources.getString(R.string.sgk_attentioned)
            }
        }
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    /**
     * Callbacks for the header's taps. `needLogin` is called instead of follow or message when no
     * user is logged in.
     */
    interface ItemClickListener {
        fun onClickEdit()
        fun onClickFans()
        fun onClickFlow()
        fun onClickMessage(imId: String?)
        fun onClickUserIcon(iv: ImageView?, path: String?)
        fun onClickToFlow()
        fun needLogin()
    }
}
