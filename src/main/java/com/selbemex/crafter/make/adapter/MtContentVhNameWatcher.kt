/*
 * Text watcher for a material or tool name that writes into the bean it was built with instead of
 * looking the item up by position.
 */
package com.selbemex.crafter.make.adapter

import android.text.Editable
import android.text.TextWatcher

import com.selbemex.crafter.make.bean.EditCourseBean

//材料和工具名称
class MtContentVhNameWatcher(private val content: EditCourseBean) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Whitespace is trimmed, so " glue " is stored as "glue".
        content.name = s?.toString()?.trim()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
