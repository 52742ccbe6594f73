package com.selbemex.crafter.course.adapter

// Default follow callback; does nothing.
object ClickFlowHandler : Function2<String, Boolean, Unit> {
    /**
     * The flag is the follow state to apply for that user.
     */
    override fun invoke(userId: String, flow: Boolean) {
    }
}
