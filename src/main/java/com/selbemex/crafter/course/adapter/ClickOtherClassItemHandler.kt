package com.selbemex.crafter.course.adapter

import com.selbemex.crafter.course.bean.ClassDetailInfo.OtherClassBean

// Default other-class item callback; does nothing.
object ClickOtherClassItemHandler : Function1<OtherClassBean, Unit> {
    /**
     * Runs when an entry in the other-class list is tapped.
     */
    override fun invoke(otherClass: OtherClassBean) {
    }
}
