/*
 * Text watcher that stores the course tip into the adapter's data item at the captured position
 * after every edit.
 */
package com.selbemex.crafter.make.adapter

import android.text.Editable
import android.text.TextWatcher

//tip小贴士
class TipsVhTipWatcher(
    private val holder: EditCourseDetailAdapter.TipsVH,
    private val position: Int
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Unlike the description watcher, the tip is trimmed, so " tip " is saved as "tip".
        holder.adapter.mData[position].courseTip = s?.toString()?.trim()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
