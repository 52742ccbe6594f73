/*
 * Shows a manual order-closing message in a chat list. The base class inflates the layout from
 * getContentResId, inflateContentView wires the views, and bindContentView fills them for each
 * message. Tapping the detail link opens the part-time order detail screen for the order number
 * from the latest bind.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgkim.session.extension.TypeManualOrderAttachment;
import com.selbemex.crafter.utils.GoToOtherActivity;

/**
 * desc   :  手动结单信息
 */
public class MsgViewHolderManualOrder extends MsgViewHolderBase {

    private TextView txt_content, txt_click_see_detail;

    private TypeManualOrderAttachment attachment;

    private String order_sn;

    public MsgViewHolderManualOrder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        txt_content = findViewById(R.id.nim_message_item_text_body);
        txt_click_see_detail = findViewById(R.id.txt_click_see_detail);
        // The listener reads the order_sn field at click time rather than capturing it, so a
        // rebound holder opens the order of the message it now shows.
        txt_click_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("order_sn", order_sn);
                GoToOtherActivity.goToPartTimeOrderDetailActivity(context, mBundle);
            }
        });
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is only bound to messages carrying a
        // TypeManualOrderAttachment.
        attachment = (TypeManualOrderAttachment) message.getAttachment();
        order_sn = attachment.order_sn;
        // Content is parsed as HTML, so any markup in it is shown as styled text.
        txt_content.setText(Html.fromHtml(attachment.content));
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_manual_order;
    }

}
