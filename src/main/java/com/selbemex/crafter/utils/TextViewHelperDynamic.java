/*
 * Turns text containing <_link>userId|userName</_link> markers into a SpannableString with the
 * markers removed and each user name shown as a colored, clickable span that opens that user's
 * home through GoToOtherActivity. getResult drives the flow: subStringsBetween extracts each
 * marker body and split divides it at the vertical bar. remove then strips the opening marker with
 * its id and the closing marker, and the names are located in the stripped text from left to
 * right. The other public methods are general string helpers that getResult builds on, with
 * replace doing the repeated removal and splitWorker doing the tokenizing.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.selbemex.crafter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解析文本中的<_link>标签，为其中的用户名设置可点击的span样式
 */
public class TextViewHelperDynamic {
    private static String TAG = "SpannableHelper";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";

    private static final String LINKTYPE_DES = "link_des";
    private static final String LINKTYPE_ID = "link_id";
    private static final String COLORTYPE_EVENT = "event";
    private static Intent intent;

    /**
     * Returns the text between each non-overlapping open/close pair in order, resuming after each
     * closing marker; for example, "a<_link>7|Ann</_link>b" gives ["7|Ann"]. A null string or an
     * empty marker gives null, an empty string gives an empty array, and finding no complete pair
     * also gives null, so callers must treat null as nothing found.
     */
    public static String[] subStringsBetween(String str, String open, String close){
        if (str == null || TextUtils.isEmpty(open) || TextUtils.isEmpty(close)) {
            return null;
        }
        final int strLen = str.length();
        if (strLen == 0) {
            return new String[0];
        }
        final int closeLen = close.length();
        final int openLen = open.length();
        final List<String> list = new ArrayList<>();
        int pos = 0; // 初始化从0开始
        // The scan stops once no more than closeLen characters remain after pos, since an opening
        // and a closing marker together could not fit there.
        while (pos < (strLen - closeLen)) {
            int start = str.indexOf(open, pos);
            if (start < 0) {
                break; // 找不到开始标记
            }

            start += openLen; // 加上开始标记的长度
            final int end = str.indexOf(close, start);
            // An opening marker with no closing marker after it ends the scan, so its text is
            // dropped rather than returned.
            if (end < 0) {
                break;// 找不到结束标记
            }

            list.add(str.substring(start, end));
            pos = end + closeLen; // 加上结束标记长度
        }
        if (list.isEmpty()) {
            return null;
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Removes every occurrence of one character by copying the kept characters forward within the
     * same array, then building a string from the first pos of them; for example, remove("a|b|c",
     * '|') gives "abc". A null or empty input is returned as is.
     */
    public static String remove(String str, char remove) {
        if (TextUtils.isEmpty(str) || str.indexOf(remove) == -1) { // 字符串为空或者不存在指定字符时
            return str;
        }
        char[] chars = str.toCharArray();
        int pos = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != remove) {
                chars[pos++] = chars[i];
            }
        }
        return new String(chars, 0, pos); // 构造一个新的string,0表示开始标记，pos表示长度
    }

    public static String remove(String str, String remove) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(remove)) { // 字符串为空或者要删除的字符串为空时
            return str;
        }
        return replace(str, remove, "", -1); // 字符串替换，直到替换完毕
    }

    public static String replace(String text, String searchString, String replacement) {
        return replace(text, searchString, replacement, -1);
    }

    /**
     * Replaces up to max occurrences of searchString from left to right, where a negative max
     * means all of them. Empty text, an empty search string, a null replacement or a max of 0
     * return text unchanged. Matches never overlap, because each search restarts after the end of
     * the previous match.
     */
    public static String replace(String text, String searchString, String replacement, int max) {
        // string 是否为空
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchString) || replacement == null || max == 0) {
            return text;
        }
        int start = 0;//当前检索的开始位置
        int end = text.indexOf(searchString, start);// 当前index位置
        if (end == -1) { // 当前不存在需要替换的字符串 则直接返回字符串本身
            return text;
        }
        int replLength = searchString.length(); // 替换字符串长度
        int increase = replacement.length() - replLength;  //replacement长度-替换字符长度 即 改变的长度
        increase = (increase < 0 ? 0 : increase); // 小于0时不需要额外扩容
        // This is only a capacity estimate: the growth per match is multiplied by 16 when max is
        // negative, otherwise by max capped at 64. For example, "X" to "YY" in a 5-character text
        // with max -1 reserves 5 + 1*16 = 21 characters, and a low estimate just lets the buffer
        // grow.
        increase *= (max < 0 ? 16 : (max > 64 ? 64 : max));// 预估扩容量，按最多64次计算
        StringBuffer buf = new StringBuffer(text.length() + increase);// 预先分配容量，减少动态扩容
        while (end != -1) { //循环替换,将无须替换的使用原始值,否则使用替换值
            buf.append(text.substring(start, end)).append(replacement);
            start = end + replLength;
            // Decrementing a negative max never reaches 0, which is how -1 means no limit.
            if (--max == 0) { //如果max为0时，则结束替换
                break;
            }
            end = text.indexOf(searchString, start);
        }
        // Appends the text after the last replaced match, or the whole remainder when the max
        // limit stopped the loop.
        buf.append(text.substring(start));
        return buf.toString();
    }

    /**
     * Splits at any character in separatorChars, treating runs of adjacent separators as one and
     * dropping empty tokens; for example, split("7||Ann", "|") gives ["7", "Ann"]. A null string
     * gives null, and a null separator splits on whitespace.
     */
    public static String[] split(String str, String separatorChars) {
        return splitWorker(str, separatorChars, -1, false);
    }
    /**
     * match records that the current token has at least one character, and lastMatch records that
     * the previous character closed a token. When preserveAllTokens is false, a separator only
     * closes a token if match is set, which skips empty tokens. sizePlus1 counts tokens so that,
     * for a positive max, the max-th token takes the rest of the string.
     */
    private static String[] splitWorker(String str, String separatorChars, int max, boolean preserveAllTokens) {
        // 字符串判断
        if (str == null) {
            return null;
        }
        int len = str.length();
        if (len == 0) {
            return new String[0];
        }
        List<String> splitList = new ArrayList<String>();
        int sizePlus1 = 1;
        int i = 0, start = 0;
        boolean match = false;
        boolean lastMatch = false;
        if (separatorChars == null) {
            // Null separator means use whitespace
            while (i < len) {
                if (Character.isWhitespace(str.charAt(i))) {
                    if (match || preserveAllTokens) {
                        lastMatch = true;
                        if (sizePlus1++ == max) {
                            i = len;
                            lastMatch = false;
                        }
                        splitList.add(str.substring(start, i));
                        match = false;
                    }
                    start = ++i;
                    continue;
                }
                lastMatch = false;
                match = true;
                i++;
            }
        }else if (separatorChars.length() == 1) {
            // Optimise 1 character case
            char sep = separatorChars.charAt(0);
            while (i < len) {
                if (str.charAt(i) == sep) {
                    if (match || preserveAllTokens) {
                        lastMatch = true;
                        if (sizePlus1++ == max) {
                            i = len;
                            lastMatch = false;
                        }
                        splitList.add(str.substring(start, i));
                        match = false;
                    }
                    start = ++i;
                    continue;
                }
                lastMatch = false;
                match = true;
                i++;
            }
        } else {
            // standard case
            while (i < len) {
                if (separatorChars.indexOf(str.charAt(i)) >= 0) {
                    if (match || preserveAllTokens) {
                        lastMatch = true;
                        if (sizePlus1++ == max) {
                            i = len;
                            lastMatch = false;
                        }
                        splitList.add(str.substring(start, i));
                        match = false;
                    }
                    start = ++i;
                    continue;
                }
                lastMatch = false;
                match = true;
                i++;
            }
        }
        // Adds the final token that no separator followed. With preserveAllTokens, a string ending
        // in a separator also gets an empty trailing token here.
        if (match || preserveAllTokens && lastMatch) {
            splitList.add(str.substring(start, i));
        }
        return splitList.toArray(new String[splitList.size()]);
    }
    public static SpannableString getResult(final Activity activity, String originStr) {
        if (TextUtils.isEmpty(originStr)) {
            return new SpannableString("");
        }

        //1、检查是否包含<_link>标签
        String[] str_link_ids = subStringsBetween(originStr, "<_link>", "</_link>");
        String str_finals = "";
        if (str_link_ids != null) {
            // 2、<_link>标签内的格式是 userId|userName
            List<HashMap<String,String>> userList = new ArrayList<>();
            for (int j = 0; j <str_link_ids.length; j++) {
                HashMap<String,String> hashMap = new HashMap<>();
                // A body without exactly two parts, such as "7" or "7|Ann|x", is stored with id
                // and name both "0" rather than skipped, so the list keeps one entry per marker.
                String[] userIdAndUserNames = split(str_link_ids[j], "|");//userId与userName之间的分隔符是 | 竖线
                if(userIdAndUserNames.length!=2){//字符串格式不对的情况
                    hashMap.put(USER_ID,"0");
                    hashMap.put(USER_NAME,"0");
                    userList.add(hashMap);
                }else {
                    hashMap.put(USER_ID, userIdAndUserNames[0]);
                    hashMap.put(USER_NAME, userIdAndUserNames[1]);
                    userList.add(hashMap);
                }
            }
            str_finals = originStr;
            if(userList.size()>0) {
                for (HashMap<String,String> user:userList){
                    // Removes the opening marker together with the id and the bar, leaving just
                    // the name; for example, "<_link>7|Ann</_link> 赞了" becomes "Ann 赞了" once the
                    // closing marker is also removed. Because remove replaces every occurrence,
                    // all markers with the same id are stripped on the first pass for that id.
                    str_finals = remove(str_finals, "<_link>" + user.get(USER_ID) + "|");
                }
                str_finals = remove(str_finals, "</_link>");
            }
            SpannableString spannableString = new SpannableString(str_finals);
            int start =0;
            for(int i=0;i<userList.size();i++){
                HashMap<String,String> hashMap = userList.get(i);
                final String name = hashMap.get(USER_NAME);
                final String linkStrId = hashMap.get(USER_ID);
                // Each name is searched from where the previous name ended, so users are matched
                // to name occurrences in marker order; for example, in "Ann 赞了", "Ann" is found at
                // 0 and gets spans [0,3).
                start = str_finals.indexOf(name,start);
                if(-1!=start) {
                    // The name gets both a ForegroundColorSpan from the app's blue color resource
                    // and a MyURLSpan, which sets its own draw color as well.
                    spannableString.setSpan(new ForegroundColorSpan(activity.getApplicationContext().getResources().getColor(R.color.blue)),start,start+name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    MyURLSpan myURLSpan = new MyURLSpan();
                    myURLSpan.setOnClickListener(new MyURLSpan.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Only a null id cancels the tap.
                            if (linkStrId == null) return;
                            GoToOtherActivity.goToUserHome(activity, linkStrId);
                        }
                    });
                    spannableString.setSpan(myURLSpan,start,start+name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start+=name.length();
            }
            return spannableString;
        }else{
            // Text without any complete marker pair is returned unstyled and unchanged.
            return new SpannableString(originStr);
        }
    }

    /**
     * Clickable span for user names: it draws them in #37B7F1 without an underline and forwards a
     * tap to the listener set by getResult, doing nothing when none is set.
     */
    private static class MyURLSpan extends ClickableSpan {

        private interface OnClickListener {
            void onClick();
        }

        private OnClickListener onClickListener;

        @Override
        public void onClick(View widget) {
            if (onClickListener != null) {
                onClickListener.onClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#37B7F1"));
            ds.setUnderlineText(false);
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
