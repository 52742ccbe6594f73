/*
 * Builds styled text for TextViews: user names with a VIP badge, prices, coupon values, points and
 * levels, a red required-field mark, and text cut to a set number of lines. Each builder first
 * assembles a plain string, then puts size, colour, appearance or image spans on index ranges
 * worked out from that string; a single placeholder character stands in wherever an icon is drawn.
 * Several methods also change the views passed in (text colour, padding) before they return. Many
 * of them catch exceptions and return fallback text such as "?折", "空", "" or "0.00". All methods
 * are static and share no state; toggleEllipsize sets the text itself later, after layout.
 */
package com.selbemex.crafter.homepage.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;
import com.selbemex.crafter.sgkim.session.extension.TypeWelfareAttachment;
import com.selbemex.crafter.tabmy.bean.CouponItem;
import com.selbemex.crafter.widgets.CenterAlignImageSpan;

/**
 * @desc 主要作用：通用富文本字符串拼接
 */

public class StringSpanUtils {
    /**
     * 头像旁拼接VIP小图标
     * @param context
     * @param showName 用户名显示
     * @param vipInfo vip集合信息
     * @param textSize 字体大小
     * @return 返回VIP图标和文字特殊效果
     */
    public static Spanned getUserNameSpan(Context context, String showName, VipInfo vipInfo, float textSize) {
        StringBuffer sb = new StringBuffer();
        // Trimming comes before any index is computed, so name.length() is exactly where the
        // placeholder lands; a null showName throws here because nothing catches it.
        String name = showName.trim();
        Spanned result;
        //只要vip_type不为空返回的html都可以
        if (vipInfo != null) {
            // The trailing "v" is a one-character placeholder that the ImageSpan replaces with the
            // badge: for name "Tom" the string is "Tomv" and the icon covers index 3 to 4.
            sb.append(name).append("v");
            SpannableString ss = new SpannableString(sb.toString().trim());
            // 获取资源图片
            Drawable drawable;
            // Only vip_type "2" picks the annual badge and also gives the name the VIP text
            // appearance; every other value, null included, gets the regular badge with the name
            // left unstyled.
            if ("2".equals(vipInfo.getVip_type())) {//年费会员
                drawable = context.getResources().getDrawable(R.drawable.icon_sgk_vip_years);
                ss.setSpan(new TextAppearanceSpan(context, R.style.sgk_dynamic_vip_TextAppearance), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.icon_sgk_vip);
            }
            // The badge is 2.5 times as wide as the text size and exactly as tall, in dp converted
            // to pixels: textSize 14 gives 35dp by 14dp.
            int icdWidth = DensityUtil.dip2px(context, textSize / 2 * 5);
            int icdHeight = DensityUtil.dip2px(context, textSize);
            // ImageSpan sizes and draws the drawable by its bounds, so these bounds decide how
            // large the badge appears on the line.
            drawable.setBounds(0, 0, icdWidth, icdHeight);//设置图片宽高
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan, name.length(), name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = ss;
        } else {
            // Without VIP info the name goes through Html.fromHtml, so markup or entities inside
            // the name are interpreted rather than shown literally.
            result = Html.fromHtml(sb.append(name).toString().trim());
        }
        return result;
    }

    /**
     * Same layout as the VipInfo overload but keyed on the raw type string; any non-null string
     * gets a badge, whatever its value.
     */
    public static Spanned getUserNameSpan(Context context, String showName, String vipType, float textSize) {
        StringBuffer sb = new StringBuffer();
        String name = showName.trim();
        Spanned result;
        //只要vip_type不为空返回的html都可以
        if (vipType != null) {
            sb.append(name).append("v");
            SpannableString ss = new SpannableString(sb.toString().trim());
            // 获取资源图片
            Drawable drawable;
            // "2" selects the annual badge plus the styled name; any other non-null string falls
            // back to the regular badge.
            if ("2".equals(vipType)) {//年费会员
                drawable = context.getResources().getDrawable(R.drawable.icon_sgk_vip_years);
                ss.setSpan(new TextAppearanceSpan(context, R.style.sgk_dynamic_vip_TextAppearance), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.icon_sgk_vip);
            }
            // Same sizing rule as above: 2.5 × textSize wide, textSize tall, in dp.
            int icdWidth = DensityUtil.dip2px(context, textSize / 2 * 5);
            int icdHeight = DensityUtil.dip2px(context, textSize);
            drawable.setBounds(0, 0, icdWidth, icdHeight);//设置图片宽高
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan, name.length(), name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = ss;
        } else {
            // A null vipType leads to HTML parsing of the bare name, as in the other overload.
            result = Html.fromHtml(sb.append(name).toString().trim());
        }
        return result;
    }

    /**
     * 设置商品价格前面文字的格式
     * @param context
     * @param data
     * @param value
     */
    public static Spanned getSgqSubject(Context context, String data, String value) {
        // Any exception while building the spans falls back to the plain value, without the price
        // line.
        try {
            // The price line ends with a newline so that value starts on the second line; with
            // data "9.9" the line is "售价 ¥9.9\n", 9 characters long.
            String spec1Text = "售价 ¥" + data + "\n";
            String shortTitle = spec1Text + value;
            SpannableString span = new SpannableString(shortTitle);
            //注意第一个参数，一般情况下是字符串的长度
            span.setSpan(new AbsoluteSizeSpan(16, true), 1, spec1Text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Everything after the newline (the value) is 15dp. The 16dp span above runs from
            // index 1 to the end of the price line, and the VIP appearance below covers that line
            // from index 0.
            span.setSpan(new AbsoluteSizeSpan(15, true), spec1Text.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //指定金额样式
            span.setSpan(new TextAppearanceSpan(context, R.style.sgk_dynamic_vip_TextAppearance), 0, spec1Text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        } catch (Exception e) {
            return new SpannableString(value);

        }
    }

    /**
     * Only "reply" and "comment" add a prefix; any other init_from, including null, yields the
     * content alone.
     */
    public static Spanned getCustomMsgContent(String showContent, String init_from) {
        StringBuilder stBuilder = new StringBuilder();
        if ("reply".equals(init_from)) {
            stBuilder.append("回复了你: ");
        } else if ("comment".equals(init_from)) {
            stBuilder.append("评论了你: ");
        }
        // The content is inserted raw into the HTML, so markup inside it is parsed along with the
        // font tag: "reply" and "hi" become "回复了你: <font color=\"0x222222\">hi</font>" before
        // parsing.
        stBuilder.append("<font color=\"0x222222\">").append(showContent).append("</font>");
        return Html.fromHtml(stBuilder.toString());
    }

    /**
     * 必填文字提醒
     * @return SpannableString  text Mark string
     */
    public static SpannableString getMustFillInTitle(String text) {
        // The asterisk is always the last character, at index text.length(), and it is the only
        // character the red span covers; 0xffee554d is an opaque ARGB colour.
        SpannableString builder = new SpannableString(text + "*");
        //设置*的颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffee554d);
        builder.setSpan(redSpan, text.length(), text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /*商户中心优惠券卡券样式*/
    public static Spanned getCouponProperty(Context context, CouponItem info, TextView tv_coupon_discount, TextView tv_desc, String type) {
        // This check sits outside the try, so a null info throws to the caller, while an empty or
        // null coupon_type returns the "?折" placeholder.
        if (!TextUtils.isEmpty(info.coupon_type)) {
            try {
                String valueText;
                // type is compared inside the try, so a null type raises an exception that the
                // catch turns into "?折".
                if (type.equals("mall")) {
                    // In mall mode only "reward" is shown as an amount (reduce_price "20" gives
                    // "¥20"); every other type is shown as discount followed by "折".
                    valueText = "reward".equals(info.coupon_type) ? "¥" + info.reduce_price : info.discount + "折";
                } else {
                    // Outside mall mode the choice is three-way: "discount" shows discount_data
                    // plus "折", "limited" shows "¥" plus deduction_data, and any other type shows
                    // "¥" plus caps_data.
                    valueText = "discount".equals(info.coupon_type) ? info.discount_data + "折" : "limited".equals(info.coupon_type) ? "¥" + info.deduction_data : "¥" + info.caps_data;
                }
                SpannableString ss = new SpannableString(valueText);
                if ("discount".equals(info.coupon_type)) {//折扣券
                    // Both branches set the same paddings on the passed views before any styling,
                    // so those views are changed even if a later span call throws and "?折" is
                    // returned.
                    tv_coupon_discount.setPadding(0, DensityUtil.dip2px(context, 15f), 0, 0);
                    tv_desc.setPadding(0, 0, 0, DensityUtil.dip2px(context, 25f));
                    if (type.equals("mall")) {
                        //判断有没有小数点
                        if (info.discount.contains(".")) {
                            ss.setSpan(new AbsoluteSizeSpan(30, true), 1, info.discount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(15, true), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss.setSpan(new AbsoluteSizeSpan(30, true), 1, info.discount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(15, true), info.discount.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        if (info.discount_data.contains(".")) {
                            ss.setSpan(new AbsoluteSizeSpan(30, true), 1, info.discount_data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(15, true), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss.setSpan(new AbsoluteSizeSpan(30, true), 1, info.discount_data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(15, true), info.discount_data.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    tv_coupon_discount.setPadding(0, DensityUtil.dip2px(context, 15f), 0, 0);
                    tv_desc.setPadding(0, 0, 0, DensityUtil.dip2px(context, 25f));
                    // This is the currency layout: the "¥" at index 0 is 20dp and the amount after
                    // it is 30dp, so "¥20" draws a small symbol in front of a large number.
                    ss.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                    ss.setSpan(new AbsoluteSizeSpan(30, true), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                }
                return ss;
            } catch (Exception e) {
                return new SpannableString("?折");
            }
        } else {
            return new SpannableString("?折");
        }
    }


    /*群聊福利券消息的卡券样式，与 getCouponProperty 相同*/
    public static Spanned getCouponProperty1(Context context, TypeWelfareAttachment info, TextView tv_coupon_discount, TextView tv_desc, String type) {
        // Only the four fields read by the non-mall branch are copied; the mall branch reads
        // reduce_price and discount, which keep whatever a new CouponItem holds.
        CouponItem item = new CouponItem();
        item.coupon_type = info.coupon_type;
        item.discount_data = info.discount_data;
        item.deduction_data = info.deduction_data;
        item.caps_data = info.caps_data;
        return getCouponProperty(context, item, tv_coupon_discount, tv_desc, type);
    }

    /*我的积分、等级显示，文字和数字字体大小不一样*/
    public static Spanned getIntegralRelated(String code, String data) {
        // Empty data skips the number and returns just the label chosen by code; an empty code
        // returns "空" in either case.
        if (!TextUtils.isEmpty(data)) {
            String stringText;
            try {
                if (!TextUtils.isEmpty(code)) {
                    // Any code other than "integral" and "now_class" gets the next-level label.
                    if (code.equals("integral")) {
                        stringText = "我的积分：" + data;
                    } else if (code.equals("now_class")) {
                        stringText = "我的等级 LV" + data;
                    } else {
                        stringText = "下一等级 LV" + data;
                    }

                    // Span bounds are fixed offsets into the label: the first three characters get
                    // the smaller size and everything from index 4 on, data included, gets the
                    // larger one (18dp and 20dp for points, 11dp and 13dp for levels).
                    SpannableString ss = new SpannableString(stringText);
                    //中文
                    if (code.equals("integral")) {
                        ss.setSpan(new AbsoluteSizeSpan(18, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //数字
                        ss.setSpan(new AbsoluteSizeSpan(20, true), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                    } else if (code.equals("now_class")) {
                        //中文
                        ss.setSpan(new AbsoluteSizeSpan(11, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //英文
                        ss.setSpan(new AbsoluteSizeSpan(13, true), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else {
                        //中文
                        ss.setSpan(new AbsoluteSizeSpan(11, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //英文
                        ss.setSpan(new AbsoluteSizeSpan(13, true), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    return ss;
                } else {
                    return new SpannableString("空");
                }
            } catch (Exception e) {
                return new SpannableString("空");
            }
        } else {
            if (!TextUtils.isEmpty(code)) {
                if (code.equals("integral")) {
                    return new SpannableString("我的积分");
                } else if (code.equals("now_class")) {
                    return new SpannableString("我的等级");
                } else {
                    return new SpannableString("下一等级");
                }

            } else {
                return new SpannableString("空");
            }
        }
    }


    /*购买价格显示*/
    public static Spanned getIntegralRelatedShopBlack(Context mContext, String type, View mView, int integral, String userPayMoney, int integralSize, int moneySize) {
        // A null view returns an empty span before anything else; a view that is not a TextView
        // fails the cast inside the try and also returns "".
        if (mView != null) {
            String stringText;
            try {
                ((TextView) mView).setTextColor(mContext.getResources().getColor(R.color.color_black_333333));     //字体颜色
                //判断如果是积分换购的话
                if (!TextUtils.isEmpty(type) && type.equals("integral_exchange_goods")) {
                    // Cash is added only when userPayMoney parses to a positive float; a
                    // non-numeric string throws NumberFormatException, which the catch turns into
                    // "".
                    if (!TextUtils.isEmpty(userPayMoney) && Float.parseFloat(userPayMoney) > 0) {
                        stringText = integral + "积分+" + userPayMoney + "元";
                        // flagCode is where "积分" starts, which is the digit count of integral. For
                        // integral 100 and money "9.9" the text is "100积分+9.9元" and flagCode is 3,
                        // giving "100" at moneySize, "积分" (3 to 5) at integralSize, "+9.9" (5 to
                        // 9) at moneySize and "元" (9 to 10) at integralSize.
                        int flagCode = stringText.indexOf("积分");
                        SpannableString ss = new SpannableString(stringText);
                        ss.setSpan(new AbsoluteSizeSpan(moneySize, true), 0, flagCode, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //"积分"
                        ss.setSpan(new AbsoluteSizeSpan(integralSize, true), flagCode, flagCode + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //+号和金额
                        ss.setSpan(new AbsoluteSizeSpan(moneySize, true), flagCode + 2, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //"元"
                        ss.setSpan(new AbsoluteSizeSpan(integralSize, true), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return ss;
                    } else {
                        // With points only, the last two characters are always "积分", so the number
                        // spans 0 to length − 2: integral 100 gives "100积分" with "100" at
                        // moneySize.
                        stringText = integral + "积分";
                        SpannableString ss = new SpannableString(stringText);
                        ss.setSpan(new AbsoluteSizeSpan(moneySize, true), 0, ss.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //“积分”
                        ss.setSpan(new AbsoluteSizeSpan(integralSize, true), ss.length() - 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return ss;
                    }
                } else {
                    // Any other type shows a cash price; userPayMoney is not checked here, so a
                    // null value shows as "¥null".
                    stringText = "¥" + userPayMoney;
                    SpannableString ss = new SpannableString(stringText);
                    //中文
                    ss.setSpan(new AbsoluteSizeSpan(integralSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                    //英文
                    ss.setSpan(new AbsoluteSizeSpan(moneySize, true), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return ss;
                }
            } catch (Exception e) {
                return new SpannableString("");
            }
        } else {
            return new SpannableString("");
        }
    }


    /*显示分类下的金额或积分样式*/
    public static Spanned getIntegralRelatedShop(Context mContext, int source, View mView, String userPayMoney, int integral, String payMoney, int integralSize, int moneySize) {
        if (mView != null) {
            String stringText;
            try {
                // source picks the mode. Zero or above shows payMoney as a cash price in one
                // colour and ignores integral and userPayMoney. Below zero shows points, plus cash
                // when positive, in another colour.
                if (source >= 0) {
                    ((TextView) mView).setTextColor(mContext.getResources().getColor(R.color.sgk_text_EE554D));     //字体颜色
                    //无论怎么样都要显示金额
                    stringText = "¥" + payMoney;
                    SpannableString ss = new SpannableString(stringText);
                    ss.setSpan(new AbsoluteSizeSpan(integralSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                    //英文
                    ss.setSpan(new AbsoluteSizeSpan(moneySize, true), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return ss;


                } else {
                    ((TextView) mView).setTextColor(mContext.getResources().getColor(R.color.sgk_ffa812));     //字体颜色
                    // Same points-plus-cash layout and index arithmetic as
                    // getIntegralRelatedShopBlack; a non-numeric userPayMoney is caught and gives
                    // "".
                    if (!TextUtils.isEmpty(userPayMoney) && Float.parseFloat(userPayMoney) > 0) {
                        stringText = integral + "积分+" + userPayMoney + "元";
                        int flagCode = stringText.indexOf("积分");
                        SpannableString ss = new SpannableString(stringText);
                        ss.setSpan(new AbsoluteSizeSpan(moneySize, true), 0, flagCode, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //"积分"
                        ss.setSpan(new AbsoluteSizeSpan(integralSize, true), flagCode, flagCode + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //+号和金额
                        ss.setSpan(new AbsoluteSizeSpan(moneySize, true), flagCode + 2, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //"元"
                        ss.setSpan(new AbsoluteSizeSpan(integralSize, true), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return ss;
                    } else {
                        stringText = integral + "积分";
                        SpannableString ss = new SpannableString(stringText);
                        ss.setSpan(new AbsoluteSizeSpan(moneySize, true), 0, ss.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        //“积分”
                        ss.setSpan(new AbsoluteSizeSpan(integralSize, true), ss.length() - 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return ss;
                    }
                }
            } catch (Exception e) {
                return new SpannableString("");
            }
        } else {
            return new SpannableString("");
        }
    }


    /**
     * *商户中心优惠券卡券样式
     * @param payMoney
     * @param type
     * @return
     */
    public static Spanned getCouponProperty(String payMoney, String type) {
        // An empty amount or an empty type returns "?折" without building any spans.
        if (!TextUtils.isEmpty(payMoney)) {
            if (!TextUtils.isEmpty(type)) {
                try {
                    // Only "reward" is shown as money; every other type, "limited" included, gets
                    // the "折" suffix, while the styling below treats only "discount" differently.
                    String valueText = "reward".equals(type) ? "¥" + payMoney : payMoney + "折";
                    SpannableString ss = new SpannableString(valueText);
                    if ("discount".equals(type)) {//折扣券
                        //判断有没有小数点
                        if (payMoney.contains(".")) {
                            ss.setSpan(new AbsoluteSizeSpan(30, true), 1, payMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(15, true), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss.setSpan(new AbsoluteSizeSpan(30, true), 1, payMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(15, true), payMoney.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // Every type other than "discount" uses the currency layout: index 0 at
                        // 20dp and the rest at 30dp, whatever the first character is.
                        ss.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        ss.setSpan(new AbsoluteSizeSpan(30, true), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                    }
                    return ss;
                } catch (Exception e) {
                    return new SpannableString("?折");
                }
            } else {
                return new SpannableString("?折");
            }
        } else {
            return new SpannableString("?折");
        }

    }

    /**
     * 设置优惠卷上义显示内容
     * @return
     */
    public static Spanned getCouponTipSpan(Context context, CouponItem info, String is_enable) {
        StringBuffer sb = new StringBuffer();
        // coupon_name is trimmed outside any try, so a null info or name throws to the caller;
        // is_enable is also compared with equals below and must be non-null.
        String name = info.coupon_name.trim();
        Spanned result;
        //coupon_type不为空时在名称前拼接优惠券类型图标
        if (!TextUtils.isEmpty(info.coupon_type)) {
            // The leading "c" is a placeholder that the type icon replaces, so the icon sits at
            // index 0 and the name starts at index 1.
            sb.append("c").append(name);
            SpannableString ss = new SpannableString(sb.toString().trim());
            // 获取资源图片
            Drawable drawable;
            // Only "enable" selects the coloured icons; any other value selects the gray set.
            // Within each set, "discount" and "limited" have their own icons and every other type
            // shares the third.
            if (is_enable.equals("enable")) {//能用的优惠券
                if ("discount".equals(info.coupon_type)) {
                    drawable = context.getResources().getDrawable(R.drawable.sgk_coupon_discount);
                } else if ("limited".equals(info.coupon_type)) {
                    drawable = context.getResources().getDrawable(R.drawable.sgk_coupon_impletion);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.sgk_coupon_immediately);
                }
            } else {
                if ("discount".equals(info.coupon_type)) {
                    drawable = context.getResources().getDrawable(R.drawable.sgk_coupon_discount_gray);
                } else if ("limited".equals(info.coupon_type)) {
                    drawable = context.getResources().getDrawable(R.drawable.sgk_coupon_impletion_gray);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.sgk_coupon_immediately_gray);
                }
            }
            // 28dp by 11.2dp keeps a fixed 2.5:1 icon whatever the text size, unlike the VIP
            // badge, which scales with textSize.
            int icdWidth = DensityUtil.dip2px(context, 28f);
            int icdHeight = DensityUtil.dip2px(context, 11.2f);
            drawable.setBounds(0, 0, icdWidth, icdHeight);//设置图片宽高
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = ss;
        } else {
            // Without a coupon type the name is parsed as HTML and no icon is added.
            result = Html.fromHtml(sb.append(name).toString().trim());
        }
        return result;
    }


    /*商户中心店铺优惠券卡券样式*/
    public static Spanned getCouponProperty(String payMoney, String type, int smallSize, int bigSize) {
        // Same rules as the two-argument overload, but with sizes from the caller: smallSize takes
        // the place of 15dp and 20dp, and bigSize the place of 30dp. For example, reward "50" with
        // 12 and 24 gives "¥" at 12dp and "50" at 24dp.
        if (!TextUtils.isEmpty(payMoney)) {
            if (!TextUtils.isEmpty(type)) {
                try {
                    String valueText = "reward".equals(type) ? "¥" + payMoney : payMoney + "折";
                    SpannableString ss = new SpannableString(valueText);
                    if ("discount".equals(type)) {//折扣券
                        //判断有没有小数点
                        if (payMoney.contains(".")) {
                            ss.setSpan(new AbsoluteSizeSpan(bigSize, true), 1, payMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(smallSize, true), 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss.setSpan(new AbsoluteSizeSpan(bigSize, true), 1, payMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(smallSize, true), payMoney.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        ss.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                        ss.setSpan(new AbsoluteSizeSpan(bigSize, true), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                    }
                    return ss;
                } catch (Exception e) {
                    return new SpannableString("?折");
                }
            } else {
                return new SpannableString("?折");
            }
        } else {
            return new SpannableString("?折");
        }

    }


    /*店铺详情商品购买的情况下，显示价格*/
    public static Spanned setGoodsPriceShow(Context mContext, View mView, String payMoney, int integralSize, int moneySize) {
        try {
            // The text colour is set only when both payMoney and the view are present; otherwise
            // "0.00" is returned and the view is left untouched.
            if (!TextUtils.isEmpty(payMoney) && mView != null) {
                ((TextView) mView).setTextColor(mContext.getResources().getColor(R.color.sgk_text_EE554D));     //字体颜色
                String stringText = "¥" + payMoney;
                SpannableString ss = new SpannableString(stringText);
                //中文
                ss.setSpan(new AbsoluteSizeSpan(integralSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //第一个参数是几号字体，第二个是指是否根据系统默认字体而改变字体
                //英文
                ss.setSpan(new AbsoluteSizeSpan(moneySize, true), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            } else {
                return new SpannableString("0.00");
            }
        } catch (Exception e) {
            return new SpannableString("0.00");
        }
    }


    /**
     * 限定区域后显示省略号
     * @param context  上下文对象
     * @param textView 显示文本view
     * @param minLines 文本行数
     * @param content  文本内容
     * @param ellipsis 在显示末尾的符号
     */
    public static void toggleEllipsize(final Context context, final TextView textView, final int minLines, final String content, final String ellipsis, final int ellipsisColor, final boolean isExpand) {
        // Empty content returns before any listener is registered, so the view keeps its current
        // text.
        if (TextUtils.isEmpty(content))
            return;
        ViewTreeObserver vto = textView.getViewTreeObserver();
        // The work waits for a global layout pass because textView.getWidth() stays 0 until the
        // view has been measured and laid out.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With isExpand the full content is shown and nothing is measured.
                if (isExpand) {
                    textView.setText(content);
                } else {
                    int leftWidth = textView.getPaddingLeft();
                    int rightWidth = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    // Room for the suffix is estimated as one text-size width per character rather
                    // than measured with the paint.
                    float hasWidth = (textView.getTextSize() * ellipsis.length());
                    // Available width is the content width times minLines, minus that reserve: a
                    // 300px view with 10px side paddings, two lines, a 40px text size and a
                    // two-character suffix gives (280 × 2) − 80 = 480px.
                    float remainWidth = ((textView.getWidth() - leftWidth - rightWidth) * minLines - hasWidth);
                    // TextUtils.ellipsize returns the text as is when it fits, and otherwise a
                    // shorter copy ending in its own ellipsis character, so the length comparison
                    // below tells whether anything was cut.
                    CharSequence ellipsize = TextUtils.ellipsize(content, paint,
                            remainWidth, TextUtils.TruncateAt.END);
                    if (ellipsize.length() < content.length()) {
                        // The caller's suffix goes after that, and only its index range is
                        // coloured; ellipsisColor must be a colour resource id because it passes
                        // through getColor.
                        ellipsize += ellipsis;
                        int ellipsisIndex = ellipsize.length() - ellipsis.length();
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(ellipsize);
                        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(ellipsisColor)),
                                ellipsisIndex, ellipsize.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(stringBuilder);
                    } else {
                        textView.setText(content);
                    }
                }
                // The listener removes itself at the end of its first call so the text is set only
                // once; otherwise every later layout, including the one setText causes, would run
                // it again. removeOnGlobalLayoutListener exists only from Jelly Bean on, so older
                // versions use removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)//ViewTreeObserver不再有效，只能用这个
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 文字前加图片
     * @param context
     * @param drawable_icon 图片source 地址
     * @param message       正文文本
     */
    public static SpannableString leftImageSpan(Context context, int drawable_icon, final String message) {
        // "[icon] " is seven characters: the image span covers the first six, "[icon]", and the
        // space at index 6 stays as a gap before the trimmed message.
        String customMsgText = "[icon] " + message.trim();
        SpannableString spanString = new SpannableString(customMsgText);
        Drawable drawable = context.getResources().getDrawable(drawable_icon);
        // The drawable keeps its intrinsic size, so this icon is not scaled to the text size the
        // way the VIP and coupon icons are.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spanString.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


}
