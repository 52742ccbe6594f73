/*
 * Shows a goods card inside a chat session and sends it as a custom message. The constructor finds
 * the card's views in the given layout and reads the goods details from the JSON string in the
 * session customization's extension. It then fills in the picture, title and price and wires up
 * the send button. Sending builds a custom IM message for the container's account and session
 * type, with an attachment from the customization, and hands it to the container's proxy. The
 * static formatter builds a coloured, size-styled price for RMB, points, or points plus RMB.
 */
package com.netease.nim.uikit.business.session.module.goods;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.imageview.RoundAngleImageView;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class GoodsPanel {

    private GoodsBean goodsBean;
    private RelativeLayout mLlGoodsContainer;
    private RoundAngleImageView mIvGoodsPic;
    private TextView mTvGoodsTitle;
    private TextView mTvSendGoods;
    private TextView mTvGoodsPrice;
    private Container container;
    private long lastClickTime = 0;
    private View view;
    private SessionCustomization customization;

    public GoodsPanel(Container container, View view, SessionCustomization customization) {
        this.container = container;
        this.view = view;
        this.customization = customization;
        init();
    }

    private void init() {
        // Order matters: initData shows or hides the container that initViews found, and bindData
        // does nothing unless initData created goodsBean.
        initViews();
        initData();
        bindData();
        setListener();
    }

    private void initViews() {
        mLlGoodsContainer = (RelativeLayout) view.findViewById(R.id.ll_goods_container);
        mIvGoodsPic = (RoundAngleImageView) view.findViewById(R.id.iv_goods_pic);
        mTvGoodsTitle = (TextView) view.findViewById(R.id.tv_goods_title);
        mTvSendGoods = (TextView) view.findViewById(R.id.tv_send_goods);
        mTvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
    }

    private void initData() {

        // With no customization or an empty extension, the card is hidden and goodsBean stays
        // null, so nothing is bound.
        if (customization == null || TextUtils.isEmpty(customization.extension)) {
            mLlGoodsContainer.setVisibility(View.GONE);
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(customization.extension);
                String type = jsonObject.getString("type");
                // Any other type leaves the card's visibility as the layout set it, and goodsBean
                // stays null.
                if ("goods".equals(type)) {
                    mLlGoodsContainer.setVisibility(View.VISIBLE);
                    goodsBean = new GoodsBean();
                    goodsBean.pic = jsonObject.getString("pic");
                    goodsBean.price = jsonObject.getString("price");
                    goodsBean.goodsId = jsonObject.getString("goodsId");
                    goodsBean.title = jsonObject.getString("title");
                    goodsBean.desc = jsonObject.getString("desc");
                    // getInteger returns a boxed value that is unboxed into an int, so a missing
                    // goodsType key throws here and the catch hides the card.
                    goodsBean.goodsType = jsonObject.getInteger("goodsType");
                    goodsBean.needPoint = jsonObject.getString("needPoint");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON or a failed field conversion ends up here.
                mLlGoodsContainer.setVisibility(View.GONE);
            }
        }
    }

    private void bindData() {
        if (goodsBean == null) {
            return;
        }
        mIvGoodsPic.setImagePath(goodsBean.pic);
        mTvGoodsTitle.setText(goodsBean.title);
        try {
            // The parsed goodsId is passed as the goodsType argument, so a non-negative id chooses
            // the RMB layout and a negative one the points layout. price fills both the RMB slot
            // and the points-plus-RMB slot, and 10 and 15 are the sp sizes for units and digits.
            mTvGoodsPrice.setText(getIntegralRelatedShop(mTvGoodsPrice.getContext(),
                    Integer.parseInt(goodsBean.goodsId),
                    mTvGoodsPrice,
                    goodsBean.price,
                    TextUtils.isEmpty(goodsBean.needPoint) ? 0 : Integer.parseInt(goodsBean.needPoint),
                    goodsBean.price, 10, 15));
        } catch (Exception e) {
            e.printStackTrace();
            // A non-numeric goodsId or needPoint throws NumberFormatException, and the raw price
            // string is shown unstyled instead.
            mTvGoodsPrice.setText(goodsBean.price);
        }
    }


    private void setListener() {
        mTvSendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container != null) {
                    // Clicks within 500 ms of the last accepted click are dropped. lastClickTime
                    // only moves on an accepted click, so taps at 0, 400 and 600 ms send at 0 and
                    // 600.
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // Built from the current customization, so a customization passed to reload is
                    // the one used for sends.
                    MsgAttachment attachment = customization.createExtensionAttachment();
                    // Without parsed goods, the message text falls back to a fixed default string.
                    IMMessage currentMsg = MessageBuilder.createCustomMessage(
                            container.account,
                            container.sessionType, goodsBean != null ? goodsBean.title : "您有一条新消息", attachment);
                    container.proxy.sendMessage(currentMsg);
                }
            }
        });
    }

    /**
     * Changes only the session and customization used by later sends; the card's views and
     * goodsBean keep what the constructor parsed.
     */
    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
    }

    private class GoodsBean {
        public String pic;
        public String price;
        public String title;
        public String desc;
        public String goodsId;
        public int goodsType;
        public String needPoint;

    }


    /**
     * 积分与商城相关的各种显示
     *
     * @param textView
     * @param priceRMBAndPoint   积分+人民币的方式
     * @param needPoint          所需的积分数量
     * @param priceRMB           人民币形式的价格
     * @param specPriceTextSize1 特殊处理的1.价格符号的字体大小
     * @param specPriceTextSize2 特殊处理的2.带小数点的字体大小
     */
    public static Spanned getIntegralRelatedShop(Context context, int goodsType, View textView, String priceRMBAndPoint, int needPoint, String priceRMB, int specPriceTextSize1, int specPriceTextSize2) {
        if (textView != null) {
            try {
                // Non-negative goodsType gives red text: "¥" plus priceRMB, with the one-character
                // symbol at size1 and the rest at size2. For example, "99.00" becomes "¥99.00",
                // with "¥" at 10 sp and "99.00" at 15 sp in the panel's call.
                if (goodsType >= 0) {
                    ((TextView) textView).setTextColor(context.getResources().getColor(R.color.session_goods_price_red));
                    String priceString = "¥" + priceRMB;
                    int unitIndex = 1;
                    SpannableString msp = new SpannableString(priceString);
                    AbsoluteSizeSpan unitFontSize = new AbsoluteSizeSpan(specPriceTextSize1, true);
                    AbsoluteSizeSpan valueFontSize = new AbsoluteSizeSpan(specPriceTextSize2, true);
                    //设置字体大小 true表示单位是sp
                    msp.setSpan(unitFontSize, 0, unitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(valueFontSize, unitIndex, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return msp;
                } else {
                    ((TextView) textView).setTextColor(context.getResources().getColor(R.color.session_goods_point_price_yellow));
                    // An empty priceRMBAndPoint, or one that parses to zero, a negative number or
                    // NaN (the !(x > 0) form rejects NaN), shows points only. Unparseable text
                    // throws, and the catch returns an empty string.
                    if (TextUtils.isEmpty(priceRMBAndPoint) || !(Float.parseFloat(priceRMBAndPoint) > 0)) {
                        //积分
                        String priceStr = needPoint + "积分";
                        SpannableString spannableString = new SpannableString(priceStr);
                        AbsoluteSizeSpan valueFontSize1 = new AbsoluteSizeSpan(specPriceTextSize2, true);
                        // The last two characters are the points unit. For example, needPoint 200
                        // gives "200积分", with "200" at size2 and the unit at size1.
                        spannableString.setSpan(valueFontSize1, 0, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan unitFontSize = new AbsoluteSizeSpan(specPriceTextSize1, true);
                        spannableString.setSpan(unitFontSize, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    } else {
                        //积分+人民币
                        String priceStr = needPoint + "积分" + "+" + priceRMBAndPoint + "元";
                        // With needPoint 200 and "9.9" the text is "200积分+9.9元" and indexPoint is
                        // 3. "200" (0 to 3) is at size2, the unit (3 to 5) at size1, "+9.9" (5 to
                        // length - 1) at size2 and the last character at size1.
                        int indexPoint = priceStr.indexOf("积分");
                        SpannableString spannableString = new SpannableString(priceStr);
                        AbsoluteSizeSpan valueFontSize1 = new AbsoluteSizeSpan(specPriceTextSize2, true);
                        spannableString.setSpan(valueFontSize1, 0, indexPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan unitFontSize = new AbsoluteSizeSpan(specPriceTextSize1, true);
                        spannableString.setSpan(unitFontSize, indexPoint, indexPoint + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan valueFontSize2 = new AbsoluteSizeSpan(specPriceTextSize2, true);
                        spannableString.setSpan(valueFontSize2, indexPoint + 2, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan unitFontSize2 = new AbsoluteSizeSpan(specPriceTextSize1, true);
                        spannableString.setSpan(unitFontSize2, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }
                }
            } catch (Exception e) {
                // A failed cast, resource lookup or number parse gives an empty string, and by
                // then the text colour may already have changed.
                return new SpannableString("");
            }
        }
        return new SpannableString("");
    }

}
