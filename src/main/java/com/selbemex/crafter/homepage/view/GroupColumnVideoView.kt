/*
 * Callbacks for a column-video load: success carries a nullable ColumnData, failure carries
 * nothing.
 */
package com.selbemex.crafter.homepage.view

import com.selbemex.crafter.homepage.bean.ColumnData
import com.selbemex.crafter.mvp.base.BaseView

interface GroupColumnVideoView : BaseView {
    fun getGroupColumnSuccess(data: ColumnData?)
    fun getGroupColumnFailed()
}
