/*
 * Provides static helpers for text: checking phone numbers, passwords and lengths, converting
 * between hex strings and colour ints, and parsing integers with fallbacks. It also builds
 * coloured text, either as HTML run through Html.fromHtml or as SpannableString spans, and
 * converts full-width characters to half-width. The methods keep no state apart from constants,
 * and most of them catch parse or span errors and return a default instead of throwing.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理，正则匹配
 * 
 */
public class SGKTextUtil {
	private static final int PHONE_NUM_LENGTH = 11;
	/**
	 * 本类的log的tag
	 */
	protected static final String TAG = "TextUtil";

	/**
	 * 格式化手机号，检查手机号
	 * @param strPhoneNum 待检查的电话号
	 * @return 电话号是否合法
	 */
	public static boolean checkPhoneNum(String strPhoneNum) {
		// Both the empty check and the length check run before the regex, so null or wrong-length
		// input never reaches checkMobileNO.
		if (TextUtils.isEmpty(strPhoneNum)) {
			return false;
		}
		if (strPhoneNum.length() != PHONE_NUM_LENGTH) {
			return false;
		}
		return checkMobileNO(strPhoneNum);

	}
	/**
	 * 检查密码是否合法
	 * @return 是否合法
	 */
	public static boolean checkUserPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			return false;
		}
		// The trimmed copy is used only for the length check; surrounding spaces are not counted,
		// and the password itself is not changed.
		String tmp = password.trim();
		if (tmp.length() < 6 || tmp.length() > 24) {
			return false;
		}
		return true;

	}


	/**
	 * 检查是否是正确手机号
	 * @param mobile 目标手机号
	 * 
	 * @return 合法性
	 * 
	 */
	public static boolean checkMobileNO(String mobile) {
		// Requires a leading 1 followed by exactly ten digits, so "13800000000" matches and
		// "23800000000" does not.
		Pattern pattern = Pattern.compile("^(1)\\d{10}$");
		Matcher matcher = pattern.matcher(mobile);
		return matcher.matches();
	}

	/**
	 * 将16进制的颜色字符串转换为颜色值
	 * @param colorStr 待转换的字符串
	 * @return 新的颜色值
	 */
	public static final int hex2Int(String colorStr, int errerColor) {
		try {
			// This works for six-digit input: "ff0000" parses to 16711680, and subtracting
			// 16777216 gives -65536, which is 0xFFFF0000, the same colour with a full alpha byte.
			int color = Integer.valueOf(colorStr, 16);
			return color - 16777216;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return errerColor;
	}
	/**
	 * 将16进制的颜色字符串转换为颜色值
	 * @param colorStr 待转换的字符串
	 * @return 新的颜色值
	 */
	public static final int hex2Int6(String colorStr, int errerColor) {
		try {
			// Returns the parsed value as is, so a six-digit string gives an int with a zero alpha
			// byte.
			int color = Integer.valueOf(colorStr, 16);
			return color;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return errerColor;
	}
	/**
	 * 将颜色值转换为16进制
	 * @param inr 颜色值
	 * @return 16进制字符串
	 */
	public static String intToHex(int inr){
		String str="ffffff";
		try{
			// Integer.toHexString does not pad, so 255 gives "ff" and 0xFF37B7F1 gives "ff37b7f1";
			// the "ffffff" default is returned only if an exception is thrown.
			str=Integer.toHexString(inr);
		}catch(Exception e){
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 获取一个彩色字符串，这里用HTML文本解析发获取
	 * @param color 使用的颜色
	 * @param str   将要转换为彩色的字符串
	 * @param atFirst 是否加在前面
	 * @param sub 附加的文本
	 * @param addBorder 是否添加下划线
	 * @return 新的字符串
	 */
	public static final Spanned getColorStr(int color, String str, boolean atFirst, String sub, boolean addBorder) {
		StringBuffer buffer = new StringBuffer();
		if (addBorder) {
			buffer.append("<u>");
		}
		if (atFirst) {
			buffer.append(sub);
			buffer.append("<font color=#");
			String s = Integer.toHexString(color);
			// An int with a nonzero top byte gives eight hex digits. Those digits start with the
			// alpha byte, so dropping the first two leaves RRGGBB: 0xFF37B7F1 becomes "37b7f1" for
			// the font tag.
			if (s.length() == 8) {
				s = s.substring(2);
			}
			buffer.append(s);
			
			buffer.append(">");
			buffer.append(str);
			buffer.append("</font>");
		} else {// 加在字符串的后面
			buffer.append("<font color=#");
			String s = Integer.toHexString(color);
			if (s.length() == 8) {
				s = s.substring(2);
			}
			buffer.append(s);
			buffer.append(">");
			buffer.append(str);
			buffer.append("</font>");
			buffer.append(sub);
		}
		if (addBorder) {
			buffer.append("</u>");
		}
		return  Html.fromHtml(buffer.toString());
	}

	/**
	 * 判断字符串是否合法
	 * @param value 判断对象
	 * @param minLength 最小长度
	 * @param maxLength 最大长度
	 * @return  合法性
	 */
	public static boolean isStringLengthValid(String value, int minLength, int maxLength) {
		// Both bounds are inclusive, and value must not be null.
		if (value.length() < minLength)
			return false;
		if (value.length() > maxLength)
			return false;
		return true;
	}

	/**
	 * 替换这种格式的字符："<color>userId&C&name所回复</color>:"为不同颜色的字符串
	 * @param str 原字符串
	 * @return spanned 新字符串
	 */
	public static Spanned replaceCommentColor(final String str) {
		// Every <color> pair is turned into a font tag with one fixed colour, and the result is
		// then parsed as HTML.
		String htmlStr = str.replace("<color>", "<font color = \"#37B7F1\">");
		htmlStr = htmlStr.replace("</color>", "</font>");
		return Html.fromHtml(htmlStr);

	}

    /**
     * 解析为整型
     * @param data  源字符串
     * @return  实际得到的数字
     */
    public static int parse(String data) {
	int result = 0;
	// Empty input and unparsable input both give 0, so a caller cannot tell them apart from a real
	// "0".
	if (TextUtils.isEmpty(data)) {
	    return result;
	}
	try {
	    result = Integer.parseInt(data);
	} catch (NumberFormatException e) {
	    e.printStackTrace();
	}
	return result;
    }

	public static SpannableString getSpannableStr(String text, int start,
			int end, int foregroundColor) {
		// The end index is exclusive, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing
		// when text is inserted at either edge.
		return getSpannableStr(text, start, end, foregroundColor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static SpannableString getSpannableStr(String text, int start,
			int end, int foregroundColor, int spanFlag) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlag);
		return ss;
	}

	public static SpannableString getBgAndFgSpanString(String text, int start,
			int end, int foregroundColor, int backgroundColor) {
		// Builds a new SpannableString with the foreground span, then adds a background span over
		// the same range.
		SpannableString bgAndFgSpanString = getSpannableStr(text, start, end, foregroundColor);
		bgAndFgSpanString.setSpan(new BackgroundColorSpan(backgroundColor), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return bgAndFgSpanString;
	}

	/**
	 * 设置文字背景色，前景色
	 * @param text 原文本
	 * @param start 开始位置
	 * @param end 结束位置
	 * @param foregroundColor 前景色
	 * @param backgroundColor 背景色
	 * @return 设置后的文本
	 */
	public static SpannableString getBgAndFgSpanString(SpannableString text, int start,
			int end, int foregroundColor, int backgroundColor) {
		// Unlike the String overload, this one changes the caller's SpannableString and returns
		// that same object.
		text.setSpan(new ForegroundColorSpan(foregroundColor), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new BackgroundColorSpan(backgroundColor), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * 改变搜索关键字的颜色
	 *
	 * @param input
	 *            查的文本
	 * @param key
	 *            搜索关键字
	 * @return 第一个关键字着色后的文本
	 */
	public static SpannableString getSpannableString(String input, String key, int color) {
		try {
			String lowerKey = key.toLowerCase(Locale.getDefault());
			String lowerInput = input.toLowerCase(Locale.getDefault());
			int start, end, keysize;
			keysize = lowerKey.length();
			// 定位第一个关键字在input文本中的位置
			start = lowerInput.indexOf(lowerKey);
			end = start + keysize;
			return SGKTextUtil.getSpannableStr(input, start, end, color);
		}catch (Exception e){
			e.printStackTrace();
		}
		return new SpannableString(input);
	}

	public static int getValue(String value, int defaultValue) {
		try{
			// Any failure, including null or non-numeric input, leaves defaultValue unchanged.
			defaultValue = Integer.parseInt(value);
		}catch (Exception e){}

		return defaultValue;
	}

	/**
	 * 判断是否是收藏的值是一个魔术数字
	 * @param iscollect 收藏状态值
	 * @return 是否已收藏
	 */
	public static boolean isCollect(int iscollect) {
		// Only 1 counts as true; every other value, including 2 or -1, means not collected.
		return iscollect == 1;
	}
	public static boolean isLaud(int islaud) {
		return islaud == 1;
	}

    /**
     *全角转半角
     * @param input String.
     * @return 半角字符串.
     */
    public static String ToDBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000 is the full-width space and becomes an ASCII space. Characters from U+FF01 to
            // U+FF5E move down by 65248 into the ASCII range, so 'Ａ' (U+FF21) becomes 'A'
            // (U+0041).
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] -= 65248;
            }
        }
        return new String(c);
    }
    
    /**
     * CLIPBOARD_SERVICE
     */
	@SuppressWarnings("deprecation")
	public static void copyStrToClipboard(android.app.Activity activity, String string) {
		// Any failure to copy, such as a missing service, is only printed and is not reported to
		// the caller.
		try{
			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(string);// 该方法已弃用。此方法支持向剪贴板添加文本。通过该方法复制到剪贴板的数据被视作通用文本。
		}catch (Exception e){e.printStackTrace();}
	}
}
