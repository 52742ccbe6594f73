/*
 * Replaces any size suffix on an image URL with a WebP width variant chosen from a PIC_ type and
 * the screen width. Unlike OssImageUrlUtils, magicUrl applies to every URL without checking the
 * host, and its suffix constants already include the "@!" separator. Any exception is swallowed
 * and the URL is returned as far as it had been changed.
 */
package cn.zenneno.handcraftacademy.imgutils;

import android.content.Context;

import cn.zenneno.load.systemutils.DeviceUtil;

/**
 * Android 基于手机屏幕比例的OSS 图片处理编写类
 */
public class OssImgUrlParam {

    /****************************
     * 关系 手工课堂站点
     *******************************/

    private final static String IMGS = "imgs.craftimg.example";
    private final static String IMGS_R = "imgs.craftimg-r.example";
    private final static String IMAGE_R = "image.craftimg-r.example";

    /**
     * Any other type value leaves the URL stripped of its suffix with nothing appended.
     */
    public static final int PIC_ORIGINAL = 20;
    public static final int PIC_XL = 21;
    public static final int PIC_L = 22;
    public static final int PIC_M = 23;
    public static final int PIC_S = 24;

    private final static int SCREEN_WIDTH_L = 1080;

    private final static String SUFFIX_180 = "@!webp180";
    private final static String SUFFIX_240 = "@!webp240";
    private final static String SUFFIX_360 = "@!webp360";
    private final static String SUFFIX_480 = "@!webp480";
    private final static String SUFFIX_540 = "@!webp540";
    private final static String SUFFIX_720 = "@!webp720";
    private final static String SUFFIX_1080 = "@!webp1080";


    public static String magicUrl(Context context, String url, int type) {
        try{
            if(url.contains("@!")) {
                String[] arr=url.split("\\@\\!");
                url=arr[0];
            }else if(url.contains("@")){
                String[] arr=url.split("\\@");
                url=arr[0];
            }
            StringBuffer magic_url = new StringBuffer(url);
            int width = DeviceUtil.getScrrenWidth(context);
            // Wide screens map ORIGINAL, XL, L, M and S to 1080, 720, 540, 480 and 360. Narrower
            // screens use 720, 540, 480, 360 and 240.
            if (width >= SCREEN_WIDTH_L) {
                switch (type) {
                    case PIC_ORIGINAL:
                        magic_url.append(SUFFIX_1080);
                        break;
                    case PIC_XL:
                        magic_url.append(SUFFIX_720);
                        break;
                    case PIC_L:
                        magic_url.append(SUFFIX_540);
                        break;
                    case PIC_M:
                        magic_url.append(SUFFIX_480);
                        break;
                    case PIC_S:
                        magic_url.append(SUFFIX_360);
                        break;
                }
            } else {
                switch (type) {
                    case PIC_ORIGINAL:
                        magic_url.append(SUFFIX_720);
                        break;
                    case PIC_XL:
                        magic_url.append(SUFFIX_540);
                        break;
                    case PIC_L:
                        magic_url.append(SUFFIX_480);
                        break;
                    case PIC_M:
                        magic_url.append(SUFFIX_360);
                        break;
                    case PIC_S:
                        magic_url.append(SUFFIX_240);
                        break;
                }
            }
            url = magic_url.toString();
        }catch (Exception e){
        }

        // A null url throws at contains, the exception is caught, and null is returned.
        return url;

    }
}
