/*
 * Limits what can be typed into a price field to digits and one decimal point, with at most two
 * decimal places and a value no greater than 999999.99. Android calls filter for each edit.
 * Returning sourceStr accepts the typed text, returning "" drops it, and returning other text puts
 * that text in place of the replaced span. Deletions (empty source) take their own branch. Several
 * branches move the cursor on the EditText given to setEt, so setEt must be called before the
 * first edit reaches filter.
 */
package com.selbemex.crafter.widgets.wrap;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceInputFilter implements InputFilter {
    private static final double MAX_VALUE = 999999.99; //最大值
    private static final int POINTER_LENGTH = 2; //小数点最大位数
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    /**
     * Matches any run of digits and dots, including the empty string, so a pasted "1.2.3" passes
     * here and is only rejected later when Double.parseDouble fails.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*"); //只能输入数字和点
    private EditText editText;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        LogUtil.e("PriceInputFilter", "source = " + source + " , start = " + start + " , end = " + end + " , dest = " + dest.toString() + " , dstart = " + dstart + " , dend = " + dend);
        String sourceStr = source.toString();
        String originalText = dest.toString();
        //source为空则是删除,进入删除逻辑
        if (TextUtils.isEmpty(sourceStr)) {
            // sourceStr is empty in this branch, so newStr equals originalText.
            String newStr = originalText + sourceStr;
            if (TextUtil.isEmpty(newStr)) {
                return "";
            }
            //如果删除的是小数点,首先要将.从字符串中移除,然后判断剩下的字符串
            if (originalText.contains(POINTER) && originalText.indexOf(POINTER) == dstart) {
                String toReplace = newStr.replace(POINTER, ""); //之所以将.移除是要对其他数字进行保留
                if (!TextUtil.isEmpty(toReplace)) {
                    double d1 = Double.parseDouble(toReplace);
                    if (isMax(d1)) { //如果移除小数点后大于最大数,则保留小数点
                        editText.setSelection(originalText.length());
                        return POINTER;
                    } else {
                        return sourceStr;
                    }
                }

            }
            //判断是不是删除到第一个字符,则也直接删除最后一个重新直接删除最后一个,并只保留第一个.以前的字符
            if (dstart == 0 && originalText.contains(POINTER) && originalText.indexOf(POINTER) == 1) {
                editText.setSelection(originalText.length());
                return originalText.substring(0, 1);
            }
            return "";
        }
        Matcher matcher = mPattern.matcher(source); //匹配数字和小数点
        if (originalText.contains(POINTER)) { //如果之前的字符串包含有.则只能输入数字
            if (!matcher.matches()) { //如果匹配失败,则不允许输入
                return "";
            } else {
                if (POINTER.equals(source.toString())) { //只能输入一个小数点
                    return "";
                }
                //获取小数点位置
                int index = originalText.indexOf(POINTER);
                //限制输入框小数位数，且若原小数位数小于最大位数则可以在光标处输入字符
                if (originalText.length() - index > POINTER_LENGTH && dstart > index) {
                    editText.setSelection(originalText.length()); //将光标移至最后
                    return dest.subSequence(dstart, dend);//删除掉新键入的值
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // The three checks reject a leading dot, any digit after a lone "0" (only "0." may
                // follow), and a dot inserted before the end of the text.
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(originalText)) {  //首位不能直接输入.
                    return "";
                } else if (!POINTER.equals(source.toString()) && ZERO.equals(originalText)) { //原文本为0时只能输入小数点
                    return "";
                } else if (POINTER.equals(source.toString()) && dstart < originalText.length()) { //如果是在中间输入点,则不允许
                    editText.setSelection(originalText.length());
                    return "";
                }
            }
        }
        // A zero typed at the front of non-empty text is refused, which blocks leading zeros such
        // as "05".
        if (ZERO.equals(source.toString()) && dstart == 0 && !TextUtil.isEmpty(originalText)) {
            editText.setSelection(1); //让人以为此时 不可以在输入
            return "";
        }
        // The edit is applied to a copy of the text so that the resulting number can be checked
        // before the edit is accepted. For example, "999999" plus "9" gives 9999999 and is
        // refused.
        StringBuilder builder = new StringBuilder(originalText); //先进行插入,然后判断值是否超过最大值
        builder.replace(dstart, dend, sourceStr);
        double d;
        try {
            d = Double.parseDouble(builder.toString());
        } catch (NumberFormatException e) {
            return "";
        }
        if (isMax(d)) {
            editText.setSelection(originalText.length());
            return "";
        }
        // The replaced span is dropped and the source takes its place.
        return sourceStr;
    }

    public void setEt(EditText et) {
        this.editText = et;
    }
    /**
     * The comparison is strict, so 999999.99 itself is accepted.
     */
    public static boolean isMax(double d) {
        return d > MAX_VALUE;
    }
}
