/*
 * Shows a task-completion dialog whose title and credit line are set through chained setters
 * before show. onStart, not onCreateView, copies the stored text into the views and makes the
 * window background transparent.
 */
package com.selbemex.crafter.tabmy.widget

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.selbemex.crafter.R

/**
 * des：任务完成 Dialog
 */

class CompletionOfTaskDialog : DialogFragment() {

    private var mTvTitle: TextView? = null
    private var mTvAddCredit: TextView? = null
    private var title: CharSequence = ""
    private var credit: CharSequence = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; DialogFragment places the returned view in its dialog.
        val view = inflater.inflate(R.layout.dialog_completion_of_task, container, false)

        mTvTitle = view.findViewById(R.id.tv_task_title)
        mTvAddCredit = view.findViewById(R.id.tv_add_credit)

        return view
    }

    override fun onStart() {
        // Fails with an exception if no dialog exists at this point.
        val dialog = dialog!!
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        mTvTitle?.text = title
        mTvAddCredit?.text = this.credit

        super.onStart()
    }

    fun setTitle(title: CharSequence): CompletionOfTaskDialog {
        this.title = title;
        return this;
    }

    fun setAddCredit(credit: CharSequence): CompletionOfTaskDialog {
        this.credit = credit;
        return this;
    }

    /**
     * Uses a fixed tag, so the fragment can be found by that name in the manager.
     */
    fun show(manager: FragmentManager) {
        show(manager, "CompletionOfTaskDialog");
    }
}
