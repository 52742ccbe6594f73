package com.selbemex.crafter.sgkim.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.recent.RecentContactsCallback
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.selbemex.crafter.R
import com.selbemex.crafter.sgkim.common.ImCustomHelper
import com.selbemex.crafter.utils.ImageLoaderUtil
import com.selbemex.crafter.widgets.ExtendHorizontalMoreView
import com.selbemex.crafter.widgets.RoundedImageView
import com.selbemex.crafter.widgets.SgkDropFake
import kotlin.math.min

class SystemContactView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val rootView: ExtendHorizontalMoreView = ExtendHorizontalMoreView(context)
    private var dataList: List<RecentContact>? = null

    init {
        rootView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.isSquare = false
        rootView.space = 0
        rootView.columnSize = 3

        addView(rootView)
    }

    private var callback: RecentContactsCallback? = null

    private fun unreadCountShowRule(unread: Int): String {
        return min(unread, 99).toString()
    }

    fun setData(list: List<RecentContact>?) {
        dataList = list
        dataList?.let { data ->
            rootView.setData(
                data,
                { parent, _: Int ->
                    val itemView = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_im_system_contact, parent, false)
                    ViewHolder(itemView)
                },
                { viewHolder, index: Int ->
                    val holder = viewHolder as ViewHolder
                    val recentContact = dataList!![index]

                    val user = NimUIKit.getUserInfoProvider().getUserInfo(recentContact.contactId)
                    if (null != user) {
                        ImageLoaderUtil.loadBgGrey(
                            holder.mIvAvatar.context,
                            user.avatar,
                            holder.mIvAvatar
                        )

                        holder.mTvImType.text = user.name

                        if (recentContact.unreadCount == 0) {
                            holder.mDrop.visibility = View.GONE
                        } else {
                            holder.mDrop.visibility = View.VISIBLE
                            holder.mDrop.setText(unreadCountShowRule(recentContact.unreadCount))
                        }
                    } else {
                        holder.mDrop.visibility = View.GONE
                        // Built-in system accounts have no user info; show a fixed icon and title
                        when (recentContact.contactId) {
                            ImCustomHelper.Constants.SystemImId.SYSTEM_SYSTEM -> {
                                holder.mIvAvatar.setImageResource(R.drawable.im_system_contact_system)
                                holder.mTvImType.text = "系统消息"
                            }
                            ImCustomHelper.Constants.SystemImId.SYSTEM_TRANSACTION -> {
                                holder.mIvAvatar.setImageResource(R.drawable.im_system_contact_transaction)
                                holder.mTvImType.text = "交易物流"
                            }
                            ImCustomHelper.Constants.SystemImId.SYSTEM_INTERACTION -> {
                                holder.mIvAvatar.setImageResource(R.drawable.im_system_contact_interaction)
                                holder.mTvImType.text = "互动消息"
                            }
                        }
                    }
                }
            )

            rootView.setOnItemClickListener { position, _ ->
                callback?.onItemClick(dataList!![position])
            }
        }
    }

    fun setCallback(callback: RecentContactsCallback?) {
        this.callback = callback
    }

    fun notifyData() {
        rootView.notifyData()
    }

    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvAvatar: RoundedImageView = itemView.findViewById(R.id.iv_avatar)
        val mTvImType: TextView = itemView.findViewById(R.id.tv_im_type)
        val mDrop: SgkDropFake = itemView.findViewById(R.id.unread_number_tip)
    }
}
