/*
 * Text watcher that copies the header title into the courseTitle of the adapter's data item at the
 * captured position after every edit.
 */
package com.selbemex.crafter.make.adapter

import android.text.Editable
import android.text.TextWatcher

/**
 * 课程标题监听
 */
class HeaderVhTitleWatcher(
    private val holder: EditCourseDetailAdapter.HeaderVH,
    private val position: Int
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The title is kept untrimmed, so "  Cake " is stored as is, and a null Editable stores
        // null.
        holder.adapter.mData[position].courseTitle = s?.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
