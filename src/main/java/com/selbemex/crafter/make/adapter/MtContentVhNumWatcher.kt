/*
 * Text watcher for a material or tool quantity that looks up the adapter's item at the captured
 * position on each edit and stores the text as its num.
 */
package com.selbemex.crafter.make.adapter

import android.text.Editable
import android.text.TextWatcher

//材料和工具数量
class MtContentVhNumWatcher(
    private val holder: EditCourseDetailAdapter.MTContentVH,
    private val position: Int
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val contentBean = holder.adapter.mData[position]
        // The value stays text and is not parsed: " 3 " becomes "3", and a null Editable stores
        // null.
        contentBean.num = s?.toString()?.trim()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
