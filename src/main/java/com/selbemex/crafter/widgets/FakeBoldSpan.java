/*
 * Renders text with the paint's synthetic bold flag rather than a bold typeface. fakeBold returns
 * the string fully covered by one such span, or an empty SpannableString for null or empty input.
 */
package com.selbemex.crafter.widgets;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

/**
 * 伪粗体样式
 */
public class FakeBoldSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(true);
    }

    /**
     * 通过效果span实现将文字进行加粗
     *
     * @param content 文字内容
     * @return 加粗后的文字，内容为空时返回空的SpannableString
     */
    public static SpannableString fakeBold(String content) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        } else {
            SpannableString sp = new SpannableString(content);
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end from taking on the bold.
            sp.setSpan(new FakeBoldSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sp;
        }
    }
}
