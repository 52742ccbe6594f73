/*
 * Text watcher that copies the header description into the courseDesc of the adapter's data item
 * at the captured position after every edit.
 */
package com.selbemex.crafter.make.adapter

import android.text.Editable
import android.text.TextWatcher

/**
 * 课程描述
 */
class HeaderVhDescWatcher(
    private val holder: EditCourseDetailAdapter.HeaderVH,
    private val position: Int
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The text is stored untrimmed, and a null Editable stores null.
        holder.adapter.mData[position].courseDesc = s?.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
