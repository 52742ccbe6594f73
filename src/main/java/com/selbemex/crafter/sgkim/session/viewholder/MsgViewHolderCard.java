/*
 * Base holder for the card messages. It inflates one layout, caches its four views, and gives
 * subclasses showCard to fill them. Subclasses read their attachment in bindContentView and pass
 * its values to showCard.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.R;
import com.selbemex.crafter.utils.ImageLoadUtil;

/**
 * 卡片式消息（系统、交易、互动、商品、通知）共用的布局：图片、标题、副标题、时间
 */
public abstract class MsgViewHolderCard extends MsgViewHolderBase {

    protected ImageView cardPic;
    protected TextView cardTitle;
    protected TextView cardSubTitle;
    protected TextView cardTime;

    /**
     * showHeadImage goes to MsgViewHolderBase; the goods holder passes true, and the other holders
     * shown here pass false.
     */
    public MsgViewHolderCard(BaseMultiItemFetchLoadAdapter adapter, boolean showHeadImage) {
        super(adapter, showHeadImage);
    }

    @Override
    protected int getContentResId() {
        return R.layout.sgk_im_message_card;
    }

    @Override
    protected void inflateContentView() {
        cardPic = findViewById(R.id.iv_card_pic);
        cardTitle = findViewById(R.id.tv_card_title);
        cardSubTitle = findViewById(R.id.tv_card_sub_title);
        cardTime = findViewById(R.id.tv_card_time);
    }

    /**
     * 空图片不显示图片，空文字不显示该行
     */
    protected void showCard(String pic, String title, String subTitle, String time) {
        // Holders are reused, so each branch sets visibility explicitly to undo the previous
        // message's state.
        if (TextUtils.isEmpty(pic)) {
            cardPic.setVisibility(View.GONE);
        } else {
            cardPic.setVisibility(View.VISIBLE);
            ImageLoadUtil.displayImageDef(context, pic, cardPic);
        }
        setLine(cardTitle, title);
        setLine(cardSubTitle, subTitle);
        setLine(cardTime, time);
    }

    private void setLine(TextView view, String text) {
        // Text is set even when the line is hidden, which clears any old text left in a reused
        // view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
