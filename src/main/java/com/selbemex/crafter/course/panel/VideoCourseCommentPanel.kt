/*
 * Drives the bottom comment bar of the video course detail screen, forwarding praise, share and
 * message taps to lambdas the caller assigns. The activity is reached through a weak reference,
 * and praise, message and send actions run inside the activity's checkLogin. Tapping the message
 * bar clears the activity's parent comment and opens a popup editor anchored at the bottom. Its
 * send button, the IME send action or Enter trims the text, hands it to clickSend, dismisses the
 * popup and empties the field.
 */
package com.selbemex.crafter.course.panel

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.selbemex.crafter.R
import com.selbemex.crafter.course.activity.VideoCourseDetailActivity
import com.selbemex.crafter.utils.KeyboardUtil
import com.selbemex.crafter.utils.ext.checkLogin
import com.selbemex.crafter.widgets.SendMsgPopupWindow

import java.lang.ref.WeakReference

/**
 * 类描述：课程评论
 */
class VideoCourseCommentPanel(
    activity: VideoCourseDetailActivity,
    private val rootView: View
) :
    View.OnClickListener {

    private val weakReference  = WeakReference<VideoCourseDetailActivity>(activity)
    /**回复评论weiget*/
    private val  popWiw by lazy {
        SendMsgPopupWindow(mActivity as Context?, R.layout.layout_edit_send_msg).apply {
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED;
            setFocusable(true)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setShowTitle(false)
        }
    }

    private val praiseView: View = rootView.findViewById(R.id.rl_praise)
    private val ivPraise: ImageView = rootView.findViewById(R.id.iv_praise)
    private val rlShare: RelativeLayout = rootView.findViewById(R.id.rl_share)
    private val msgView: TextView = rootView.findViewById(R.id.tv_leave_msg_bottom)

    /**
     * Read once at construction; every later use goes through this value and is null-checked with
     * ?. at the call sites.
     */
    private val mActivity = weakReference.get()
    /**
     * postComment calls this with the trimmed text, then commentId, then touid, which is a
     * different order from popWiw's parameters.
     */
    var clickSend: (String, String?, String?) -> Unit = { comment, _, _ -> }
    var clickPraise: () -> Unit = {}
    var clickShare: () -> Unit = {}

    init {
        praiseView.setOnClickListener(this)
        msgView.setOnClickListener(this)
        rlShare.setOnClickListener(this)
        // First access to popWiw, so the popup window is created here.
        KeyboardUtil.isKeyBoardUp(mActivity, popWiw)

    }
    /**
     * 点击输入栏
     */
    private fun clickMsgView() = mActivity?.checkLogin {
        // Opens the editor with an empty touid and null comment id and reply name, so the hint
        // falls back to the ask_for_more_detail string.
        mActivity.clearParentComment()
        popWiw("", null, null)
    }

    /**
     * 更新点赞的状态
     */
    fun updatePraiseState(praiseState: Int) {
        // Only PraiseState.like.value selects the icon; any other integer clears the selection.
        ivPraise.isSelected = praiseState == PraiseState.like.value
    }

    private fun changePraiseState() {
        // Flips only the local icon before clickPraise runs; updatePraiseState can later overwrite
        // it with the real state.
        ivPraise.isSelected = !ivPraise.isSelected
    }

    /**
     * Each call reassigns the editor-action and send-button listeners so that they capture this
     * call's touid and commentId.
     */
    fun popWiw(touid: String?,commentId: String?,replyName: String? ) {
        val imm = mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Asks the input method to show the keyboard before the popup appears.
        imm.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN)

       val view = popWiw.contentView?.findViewById<TextView>(R.id.tv_send_msg)

        val text = popWiw.contentView?.findViewById<EditText>(R.id.edt_content)
        text?.apply {
            setInputType(InputType.TYPE_CLASS_TEXT)
            imeOptions = EditorInfo.IME_ACTION_SEND

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
                {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Keeps the send button disabled and gray while the field is empty, for
                    // example right after setText("") following a send.
                    if (text?.getText() == null || text.text.isEmpty()) {
                        view?.isEnabled = false
                        view?.setTextColor(context.resources.getColor(R.color.gray))
                    } else {
                        view?.isEnabled = true
                        view?.setTextColor(context.resources.getColor(R.color.white))
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        // The IME send action and a hardware Enter both post, and return true so
                        // the key is consumed; like the send button, this path dismisses the popup
                        // and clears the text.
                        postComment(this@apply.text.toString(),touid,commentId)
                        popWiw.dismiss()
                        this@apply.setText("")
                        return true
                    }
                    return false
                }
            })
            // A null or empty replyName gives the resource hint; a replyName of "A" gives "回复 A".
            hint =
                if(replyName == null || replyName.isEmpty()) context.resources.getString(R.string.ask_for_more_detail) else "回复 ${replyName}"
        }
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Follows the same post, dismiss and clear sequence as the IME path.
                postComment(text?.text.toString(),touid, commentId)
                popWiw.dismiss()
                text?.setText("")
            }
        })

        // Anchored to msgView's window at the bottom, centered horizontally, with zero offsets.
        popWiw.showAtLocation(msgView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }


    /**
     * @param content       内容
     * @param touid         被@人ID
     * @param commentId     评论id
     */
    private fun postComment(content: String?, touid: String?, commentId: String?) {
        // Only trailing whitespace is removed: "hi  " becomes "hi", and "   " becomes empty and
        // returns without calling clickSend.
        val comment = content?.trimEnd()
        if (comment.isNullOrEmpty()) {
            return
        }
        mActivity?.checkLogin {
            clickSend(comment, commentId, touid)
        }
    }


    override fun onClick(view: View?) {
        when (view) {
            // The tapped view is matched by equality against the three views registered in init.
            praiseView -> {
                mActivity?.checkLogin {
                    changePraiseState()
                    clickPraise()
                }
            }
            msgView -> {
                mActivity?.checkLogin {
                    clickMsgView()
                }
            }
            // Share, unlike praise and message, runs without checkLogin.
            rlShare -> {
                clickShare()
            }
        }
    }


}
