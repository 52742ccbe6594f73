/*
 * Rewrites image URLs on the two image hosts so they request a width-limited variant picked from a
 * size type and the device's screen width. magicUrl cuts off any text from the first "@!" onward,
 * then appends "@!" and one of the "aw" width tokens below. Screens at least SCREEN_WIDTH_L wide
 * get one step larger widths than narrower screens for the same type. URLs on any other host come
 * back untouched.
 */
package cn.zenneno.handcraftacademy.imgutils;

import android.content.Context;

import cn.zenneno.load.systemutils.DeviceUtil;

/**
 * Android 基于手机屏幕比例的OSS 图片处理编写类
 */
public class OssImageUrlUtils {

    /****************************关系 手工课堂站点*********************************/

    public static final String IMGS = "imgs.craftimg.example";

    public static final String IMGS_R = "imgs.craftimg-r.example";

    public static final String HTTP_IMGS = "http://imgs.craftimg.example/";

    public static final String HTTPS_IMGS_R ="https://imgs.craftimg-r.example/";


    /**
     * SGQ_SS matches no case in either switch of magicUrl, so a host URL with that type loses its
     * old suffix and gains none.
     */
    public static final int SGQ_SS = 0;
    public static final int SGQ_S = 1;
    public static final int SGQ_M = 2;
    public static final int SGQ_L = 3;
    public static final int SGQ_ORIGINAL = 4;

    /**
     * The course codes map to the same widths as the SGQ codes of the same size, and COURSE_SS
     * adds one smaller step.
     */
    public static final int COURSE_SS = 10;
    public static final int COURSE_S = 11;
    public static final int COURSE_M = 12;
    public static final int COURSE_L = 13;
    public static final int COURSE_ORIGINAL = 14;

    /**
     * These are mutable public statics: reassigning SCREEN_WIDTH_L moves the threshold for every
     * later call. magicUrl never reads SCREEN_WIDTH_M.
     */
    public static int SCREEN_WIDTH_M = 720;
    public static int SCREEN_WIDTH_L = 1080;

    /**
     * Each token goes right after the "@!" separator that magicUrl appends.
     */
    public static String SUFFIX_180 = "aw180";
    public static String SUFFIX_240 = "aw240";
    public static String SUFFIX_360 = "aw360";
    public static String SUFFIX_480 = "aw480";
    public static String SUFFIX_540 = "aw540";
    public static String SUFFIX_720 = "aw720";
    public static String SUFFIX_1080 = "aw1080";


    /**
     * url must not be null, because contains is called on it first. Example: on a 1080-wide
     * screen, COURSE_M turns ".../a.jpg@!aw240" on an image host into ".../a.jpg@!aw540".
     */
    public static String magicUrl(Context context, String url, int type) {
        String new_url=url;
        // This is a substring test on the whole URL, so a host name anywhere in it, even in the
        // path or query, qualifies.
        if (url.contains(IMGS)||url.contains(IMGS_R)){
            if(url.contains("@!")) {
                // The split pattern escapes the characters to match a literal "@!", and arr[0] is
                // the text before its first occurrence, so an existing size suffix is replaced
                // instead of doubled.
                String[] arr=url.split("\\@\\!");
                new_url=arr[0];
            }
            StringBuffer magic_url = new StringBuffer(new_url);
            int width = DeviceUtil.getScrrenWidth(context);
            // Wide screens map ORIGINAL to 1080, L to 720, M to 540, S to 360 and COURSE_SS to
            // 240.
            if (width >= SCREEN_WIDTH_L) {
                switch (type) {
                    case SGQ_ORIGINAL:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_1080);
                        break;
                    case SGQ_L:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_720);
                        break;
                    case SGQ_M:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_540);
                        break;
                    case SGQ_S:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_360);
                        break;

                   //课程
                    case COURSE_ORIGINAL:
                        magic_url.append("@!");
                        magic_url.append(OssImageUrlUtils.SUFFIX_1080);
                        break;
                    case COURSE_L:
                        magic_url.append("@!");
                        magic_url.append(OssImageUrlUtils.SUFFIX_720);
                        break;
                    case COURSE_M:
                        magic_url.append("@!");
                        magic_url.append(OssImageUrlUtils.SUFFIX_540);
                        break;
                    case COURSE_S:
                        magic_url.append("@!");
                        magic_url.append(OssImageUrlUtils.SUFFIX_360);
                        break;
                    case COURSE_SS:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_240);
                        break;
                }
            } else {
                // Narrower screens drop each type one step: ORIGINAL to 720, L to 480, M to 360, S
                // to 240 and COURSE_SS to 180.
                switch (type) {
                    case SGQ_ORIGINAL:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_720);
                        break;
                    case SGQ_L:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_480);
                        break;
                    case SGQ_M:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_360);
                        break;
                    case SGQ_S:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_240);
                        break;


                    //课程
                    case COURSE_ORIGINAL:
                        magic_url.append("@!");
                        magic_url.append(OssImageUrlUtils.SUFFIX_720);
                        break;
                    case COURSE_L:
                        magic_url.append("@!");
                        magic_url.append(OssImageUrlUtils.SUFFIX_480);
                        break;
                    case COURSE_M:
                        magic_url.append("@!");
                        magic_url.append(OssImageUrlUtils.SUFFIX_360);
                        break;
                    case COURSE_S:
                        magic_url.append("@!");
                        magic_url.append(OssImageUrlUtils.SUFFIX_240);
                        break;
                    case COURSE_SS:
                        magic_url.append("@!");
                        magic_url.append(SUFFIX_180);
                        break;
                }
            }
            // Only host URLs are rewritten. An unmatched type still returns the stripped base with
            // no suffix.
            url = magic_url.toString();
        }

        return url;

    }
}
