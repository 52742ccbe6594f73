/*
 * Text watcher that stores the step description into the adapter's data item at the captured
 * position after every edit.
 */
package com.selbemex.crafter.make.adapter

import android.text.Editable
import android.text.TextWatcher

//步骤描述
class StepVhDesWatcher(private val holder: EditCourseDetailAdapter.StepVH, private val position: Int) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The text is kept untrimmed, and a null Editable stores null.
        holder.adapter.mData[position].stepDes = s?.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
