/*
 * Builds styled SpannableString values for user-home, course and enrollment screens by joining
 * fixed Chinese labels with caller values. Size, color or click spans are then attached to
 * character ranges taken from the lengths of those same pieces. Each range is derived from a
 * prefix of the joined text, so changing any fixed label means updating every offset after it,
 * including the literal 2, 4 and 14 offsets. Clickable ranges use the nested MyURLSpan, whose
 * listener either opens a user home or copies a value to the clipboard and shows a toast through
 * ToastUtil. A ClickableSpan only receives taps when the hosting TextView uses a link movement
 * method.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class SpannableHelper {
    /**
     * 用户中心头部导航栏根据条目获取Title的数据绑定
     */
    public static SpannableString getUserHomeNavi(String title, String count,int countTextSize,int titleTextSize) {
        // An empty or null count becomes "0", so the count line is never blank and count.length()
        // below is safe to call.
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        String str = count + "\n"
                + title;
        SpannableString spannableString = new SpannableString(str);
        // The true flag makes the size a dip value rather than raw pixels, so the same number
        // scales with screen density.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(countTextSize, true);
        spannableString.setSpan(absoluteSizeSpan, 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(titleTextSize, true);
        // The second span starts at the newline, so the line break and the whole title take titleTextSize;
        // e.g. count "12", title "粉丝" gives str length 5 and spans [0,2) and [2,5).
        spannableString.setSpan(sizeSpan, count.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 课程上课价格和好评度
     */
    public static SpannableString getCurriculumPriceAndParise(String scroes, String price) {
        // An empty price shows the literal "error" and an empty score defaults to "100%", so the
        // three ranges below always cover non-empty text.
        if (TextUtils.isEmpty(price)) {
            price = "error";
        }
        if (TextUtils.isEmpty(scroes)) {
            scroes = "100%";
        }
        String priceStr = "￥ " + price;
        // The text has three adjacent ranges: the price with its currency sign, the label " 好评度"
        // with its leading space, and the score. For example, price "99" and score "98%" give "￥
        // 99 好评度98%" with ranges [0,4), [4,8) and [8,11).
        String str = priceStr + " 好评度" + scroes;

        SpannableString spannableString = new SpannableString(str);
        //价格
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(absoluteSizeSpan, 0,
                priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xffee554d), 0,
                priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //好评度
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(11, true);
        spannableString.setSpan(absoluteSizeSpan1, priceStr.length(),
                (priceStr + " 好评度").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This color value has a full alpha byte, like the 0xff-prefixed colors around it.
        spannableString.setSpan(new ForegroundColorSpan(0xff222222), priceStr.length(),
                (priceStr + " 好评度").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //好评度分数
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(absoluteSizeSpan2, (priceStr + " 好评度").length(),
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xffee554d), (priceStr + " 好评度").length(),
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 课程已报名情况
     */
    public static SpannableString getCurriculumapplyInfo(String enrolledTitle, String enrolledNum) {
        // The text runs number, title, then "人", so the number is dark, the title takes the accent
        // color and the trailing "人" is dark again. For example, "12" and "已报名" give ranges [0,2),
        // [2,5) and [5,6).
        String str = enrolledNum + enrolledTitle + "人";

        SpannableString spannableString = new SpannableString(str);
        //已报名人数
        spannableString.setSpan(new ForegroundColorSpan(0xff222222), 0,
                enrolledNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //报名人数
        spannableString.setSpan(new ForegroundColorSpan(0xffee554d), enrolledNum.length(),
                (enrolledNum + enrolledTitle).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //人
        spannableString.setSpan(new ForegroundColorSpan(0xff222222), (enrolledNum + enrolledTitle).length(),
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 回复内容，点击用户名跳转用户主页
     */
    public static SpannableString getCurriculumDetailDiscuss(final Activity activity,
                                                             final String userId,
                                                             String userName,
                                                             String content) {
        // The empty string between userName and ": " adds nothing. The fixed prefix "回复" is two
        // characters, which is why the literal 2 is the name's start offset below.
        String str = "回复" + userName + "" + ": " + content;

        SpannableString spannableString = new SpannableString(str);
        //回复
        spannableString.setSpan(new ForegroundColorSpan(0xff505050), 0,
                2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no user name, only the "回复" prefix is styled and no click span is attached.
        if (TextUtils.isEmpty(userName)) return spannableString;
        MyURLSpan myURLSpan = new MyURLSpan();
        myURLSpan.setOnClickListener(new MyURLSpan.OnClickListener() {
            @Override
            public void onClick() {
                //用户ID不为空时跳转用户主页
                if (TextUtils.isEmpty(userId)) return;
                GoToOtherActivity.goToUserHome(activity, userId);
            }
        });
        // The clickable range is exactly the name, [2, 2 + name length), drawn with MyURLSpan's
        // default color and no underline.
        spannableString.setSpan(myURLSpan, 2,
                2 + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //content
        spannableString.setSpan(new ForegroundColorSpan(0xff222222), (("回复" + userName)).length(),
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 课程详情页线上课报名成功提示
     */
    public static SpannableString getCurriculumOrderDetailWarningOnline(final Activity activity,
                                                                        final String orderSn,
                                                                        final String qqGroupNo) {
        // The fixed prefix "您已报名成功！\n请凭订单编号" is 14 characters including the newline, which is the
        // literal start offset of the order-number span.
        String str = "您已报名成功！\n请凭订单编号"
                + orderSn
                + "\n尽快加入Q群"
                + qqGroupNo
                + ",以免错过课程！";

        SpannableString spannableString = new SpannableString(str);
        //订单编号
        MyURLSpan orderSnSpan = new MyURLSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.argb(0xff, 0xee, 0x55, 0x4d));
                ds.setUnderlineText(true);
            }
        };
        orderSnSpan.setOnClickListener(new MyURLSpan.OnClickListener() {
            @Override
            public void onClick() {
                // An empty order number makes the tap do nothing instead of copying an empty
                // value.
                if (TextUtils.isEmpty(orderSn)) return;
                SGKTextUtil.copyStrToClipboard(activity,orderSn);
                ToastUtil.show(activity,"订单编号"+orderSn+"已复制到剪切板");
            }
        });
        spannableString.setSpan(orderSnSpan, 14,
                ("您已报名成功！\n请凭订单编号" + orderSn).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //QQgroup
        MyURLSpan jionQqGroupSpan = new MyURLSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.argb(0xff, 0xee, 0x55, 0x4d));
                ds.setUnderlineText(true);
            }
        };
        jionQqGroupSpan.setOnClickListener(new MyURLSpan.OnClickListener() {
            @Override
            public void onClick() {
                if (TextUtils.isEmpty(qqGroupNo)) return;
                SGKTextUtil.copyStrToClipboard(activity,qqGroupNo);
                ToastUtil.show(activity,"QQ群号"+qqGroupNo+"已复制到剪切板");
            }
        });
        // The group-number range starts after the text up to "\n尽快加入Q群" and ends before
        // ",以免错过课程！", so only the number itself is clickable.
        spannableString.setSpan(jionQqGroupSpan, ("您已报名成功！\n请凭订单编号" + orderSn + "\n尽快加入Q群").length(),
                ("您已报名成功！\n请凭订单编号" + orderSn + "\n尽快加入Q群" + qqGroupNo).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 课程详情页线下课报名成功提示
     *
     * @param isSgk      true：显示可复制的订单编号
     */
    public static SpannableString getCurriculumOrderDetailWarningOffline(final Activity activity,
                                                                         boolean isSgk,
                                                                         final String orderSn) {
        SpannableString spannableString;
        // Only when isSgk is true is orderSn shown as a copyable order number; otherwise it is
        // ignored and a fixed message is returned.
        if (isSgk) {
            String str = "订单编号" + orderSn +
                    "\n此订单编号为上课唯一凭证,请妥善保存!";
            spannableString = new SpannableString(str);

            //订单号
            MyURLSpan orderSnSpan = new MyURLSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.argb(0xff, 0xee, 0x55, 0x4d));
                    ds.setUnderlineText(true);
                }
            };
            orderSnSpan.setOnClickListener(new MyURLSpan.OnClickListener() {
                @Override
                public void onClick() {
                    if (TextUtils.isEmpty(orderSn)) return;
                    SGKTextUtil.copyStrToClipboard(activity,orderSn);
                    ToastUtil.show(activity,"订单编号"+orderSn+"已复制到剪切板");
                }
            });
            // The offset 4 is the length of the "订单编号" prefix, so the span covers exactly orderSn.
            spannableString.setSpan(orderSnSpan, 4,
                    ("订单编号" + orderSn).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String str = "您已成功报名！\n请选取以下任意方式预约上课时间！";
            spannableString = new SpannableString(str);
        }
        return spannableString;
    }

    /**
     * Clickable span used for each clickable range in this class. It draws the linked text in the
     * 0xee554d color without an underline and forwards a tap to its optional listener. The
     * anonymous subclasses above override updateDrawState to add the underline.
     */
    private static class MyURLSpan extends ClickableSpan {

        private interface OnClickListener {
            void onClick();
        }

        private OnClickListener onClickListener;

        @Override
        public void onClick(View widget) {
            // A span with no listener set is still drawn as a link, but tapping it does nothing,
            // and the tapped View is not passed on.
            if (onClickListener != null) {
                onClickListener.onClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.argb(0xff, 0xee, 0x55, 0x4d));
            ds.setUnderlineText(false);
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
