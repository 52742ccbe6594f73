/*
 * Adapter for the chat's message list. It maps each message to a view-holder class and gives each
 * class a view-type number the first time that class is seen, all using the same row layout. Items
 * are keyed and found by uuid.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** The message list: one row kind per registered attachment class, plus text and team notices. */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    /**
     * A class's index in this list is its view type. The list only grows, so a number once given
     * keeps its class for the adapter's life.
     */
    private final List<Class<? extends MsgViewHolderBase>> kinds = new ArrayList<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    @Override
    protected int getViewType(IMMessage message) {
        Class<? extends MsgViewHolderBase> kind;
        // Notifications are checked first, so they always use MsgViewHolderNotification whatever
        // is registered. Attachments with no registered holder, and plain text, fall back to
        // MsgViewHolderText.
        if (message.getAttachment() instanceof NotificationAttachment) {
            kind = MsgViewHolderNotification.class;
        } else {
            kind = NimUIKitImpl.getViewHolder(message.getAttachment());
            if (kind == null) {
                kind = MsgViewHolderText.class;
            }
        }
        // For example, a text message seen first gets type 0. A later team notice adds the notice
        // holder as type 1, and further text messages reuse 0.
        int type = kinds.indexOf(kind);
        if (type < 0) {
            kinds.add(kind);
            type = kinds.size() - 1;
            addItemType(type, R.layout.nim_message_item, kind);
        }
        return type;
    }

    @Override
    protected String getItemKey(IMMessage message) {
        return message.getUuid();
    }

    /** The index of a message with the same uuid, or -1. */
    public int indexOf(IMMessage message) {
        // Linear scan, so each lookup costs one pass over the list.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }
}
