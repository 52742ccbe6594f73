/*
 * Shows a sign-in reward dialog. The caller sets the title, credit and tip text through the
 * chained setters, then calls show. onCreateView only finds the views and wires the close button,
 * and onStart copies the stored values into them, so setters called before onStart take effect
 * when it runs. The tip text is parsed as HTML.
 */
package com.selbemex.crafter.tabmy.widget

import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selbemex.crafter.R

/**
 * des：签到获取经验 Dialog
 */

class AttendanceDialog() : DialogFragment() {

    private var mTvSignInTitle: TextView? = null
    private var mTvGetCredit: TextView? = null
    private var mTvTipText: TextView? = null
    private var mIvClose: ImageView? = null
    private var title: CharSequence = ""
    private var credit: CharSequence = ""
    private var tip: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_attendance, container, true)

        mTvSignInTitle = view.findViewById(R.id.tv_sign_in_title)
        mTvGetCredit = view.findViewById(R.id.tv_get_credit)
        mTvTipText = view.findViewById(R.id.tv_tip_text)
        mIvClose = view.findViewById(R.id.iv_close)

        mIvClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }


        return view
    }

    override fun onStart() {
        // Throws if the fragment has no dialog at this point; the transparent window background
        // lets the layout's own shape show.
        val dialog = dialog!!
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Outside taps are ignored, so the close button is the visible way to dismiss.
        dialog.setCanceledOnTouchOutside(false)

        mTvSignInTitle?.text = title
        mTvGetCredit?.text = this.credit

        // The FROM_HTML_MODE_LEGACY overload exists from API 24; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            mTvTipText?.text = Html.fromHtml(tip, Html.FROM_HTML_MODE_LEGACY);
        } else {
            mTvTipText?.text = Html.fromHtml(tip);
        }


        super.onStart()
    }

    fun setTitle(title: CharSequence): AttendanceDialog {
        this.title = title;
        return this;
    }

    fun setAddCredit(credit: CharSequence): AttendanceDialog {
        this.credit = credit;
        return this;
    }

    fun setTipText(tip: String): AttendanceDialog {
        this.tip = tip;
        return this;
    }

    fun show(manager: FragmentManager) {
        show(manager, "AttendanceDialog");
    }
}
