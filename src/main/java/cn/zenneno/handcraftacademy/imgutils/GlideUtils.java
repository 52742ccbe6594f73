/*
 * Wraps Glide image loading behind static helpers that set placeholder, fallback and error images,
 * cache strategy, priority and optional circle or grayscale transforms. Most loaders route the
 * address through getLoadUrl, which attaches a Referer header taken from SPUtil or a built-in
 * default; loadTabIcon passes the raw address and loadBitmap builds its own headers. Several
 * loaders retry with the application context when starting the load throws, and loadTab picks a
 * default icon from the tab position and selection. Cache helpers clear the memory or disk cache
 * under Glide's thread rules and sum the on-disk cache folder size.
 */
package cn.zenneno.handcraftacademy.imgutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenneno.handcraftacademy.R;
import cn.zenneno.handcraftacademy.systemutils.SPUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaderFactory;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.math.BigDecimal;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * 图片加载封装类
 */
public class GlideUtils {

    /**
     * 清除图片内存缓存
     *
     * @param context 上下文
     */
    public static void clearImageMemoryCache(Context context) {
        // Off the main thread this method does nothing and reports nothing; the catch only logs an
        // exception from Glide.get or clearMemory.
        try {
                if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                    Glide.get(context).clearMemory();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片磁盘缓存
     *
     * @param context 上下文
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            // Because the clear then runs on its own thread, this method returns before it ends,
            // so a getCacheSize call right afterwards may still count old files. On any other
            // thread the clear runs synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) { //磁盘缓存不能在主线程清除，另开线程执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以 Bitmap 形式加载图片
     *
     * @param context        上下文
     * @param uri            图片地址
     * @param simpleTarget   接收 Bitmap 的目标
     */
    public static void loadBitmap(Context context, String uri, SimpleTarget<Bitmap> simpleTarget) {
        // Builds the request with its own two headers instead of using getLoadUrl, so no Referer
        // header is sent. The header given through LazyHeaderFactory is produced when Glide asks
        // for the headers, not at this point.
        GlideUrl glideUrl = new GlideUrl(uri, new LazyHeaders.Builder()
                .addHeader("key1", "value")
                .addHeader("key2", new LazyHeaderFactory() {
                    @Override
                    public String buildHeader() {
                        return "";
                    }
                })
                .build());
        // The application context ties the request to the application lifecycle, so it is not
        // cancelled when a screen stops; the caller's target receives the decoded Bitmap.
        Glide.with(context.getApplicationContext())
                .load(glideUrl)
                .asBitmap()
                .into(simpleTarget);
    }

    /**
     * Returns null whenever building the GlideUrl throws, for example when Glide rejects an empty
     * address. Callers then pass null to load, which makes Glide show their fallback image.
     */
    private static GlideUrl getLoadUrl(Context context, String url) {
        GlideUrl result = null;
        try {
            LazyHeaders.Builder build = new LazyHeaders.Builder();
            String referer = SPUtil.getReferer(context);
            // TextUtils.isEmpty treats a null and an empty stored referer alike, so both use the
            // built-in default.
            if (TextUtils.isEmpty(referer)) {
                referer = "http://www.site.example";
            }
            build.addHeader("Referer", referer);
            result = new GlideUrl(url, build.build());
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param uri       图片地址
     * @param imageView imageView
     */
    public static void loadImage(Context context,  String uri, ImageView imageView) {
        // Glide.with throws when handed an activity that is already destroyed, so the catch
        // repeats the same request with the application context and the image still loads.
        try {
            Glide.with(context)
                    .load(getLoadUrl(context, uri))
                    .placeholder(R.mipmap.sgk_img_default_big)
                    .fallback(R.mipmap.sgk_img_default_big)
                    .error(R.mipmap.sgk_img_default_big)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(context.getApplicationContext())
                    .load(getLoadUrl(context.getApplicationContext(), uri))
                    .placeholder(R.mipmap.sgk_img_default_big)
                    .fallback(R.mipmap.sgk_img_default_big)
                    .error(R.mipmap.sgk_img_default_big)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        }

    }

    /**
     * 任务优先级设置为HIGH
     *
     * @param context   上下文
     * @param uri       图片地址
     * @param imageView imageView
     */
    public static void loadImagePriorityHigh(Context context,  String uri, ImageView imageView) {
        // Same options as loadImage plus HIGH priority, which moves this request ahead in Glide's
        // queue. There is no application-context retry, so an exception from Glide.with reaches
        // the caller.
        Glide.with(context)
                .load(getLoadUrl(context, uri))
                .placeholder(R.mipmap.sgk_img_default_big)
                .fallback(R.mipmap.sgk_img_default_big)
                .error(R.mipmap.sgk_img_default_big)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform()
                .into(imageView);
    }

    /**
     * 加载图片头像
     *
     * @param context   上下文
     * @param uri       图片地址
     * @param imageView imageView
     */
    public static void loadAvatarPic(Context context, String uri, ImageView imageView) {
        // The circular default avatar serves as placeholder, fallback and error image. Keeping the
        // downloaded data on disk lets the same avatar be decoded again at other sizes without
        // fetching it again.
        try {
            Glide.with(context)
                    .load(getLoadUrl(context, uri))
                    .placeholder(R.mipmap.sgk_icon_userheader_defaut_circle)
                    .fallback(R.mipmap.sgk_icon_userheader_defaut_circle)
                    .error(R.mipmap.sgk_icon_userheader_defaut_circle)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)  //缓存原始数据
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(context.getApplicationContext())
                    .load(getLoadUrl(context.getApplicationContext(), uri))
                    .placeholder(R.mipmap.sgk_icon_userheader_defaut_circle)
                    .fallback(R.mipmap.sgk_icon_userheader_defaut_circle)
                    .error(R.mipmap.sgk_icon_userheader_defaut_circle)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)  //缓存原始数据
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        }
    }

    /***
     * @param context 上下文
     * @param uri 图片地址
     * @param imageView imageView
     */
    public static void loadImageOptions(Context context, String uri, ImageView imageView) {
        // Matches the first branch of loadImage option for option but has no application-context
        // retry.
        Glide.with(context)
                .load(getLoadUrl(context, uri))
                .placeholder(R.mipmap.sgk_img_default_big)
                .fallback(R.mipmap.sgk_img_default_big)
                .error(R.mipmap.sgk_img_default_big)
                .dontAnimate()
                .dontTransform()
                .into(imageView);
    }

    /**
     * 图片圆形转换
     *
     * @param context   上下文
     * @param uri       图片地址
     * @param imageView imageView
     */
    public static void loadImageCropCircle(Context context, String uri, ImageView imageView, int resourceId) {
        // CropCircleTransformation does the cropping, and dontTransform is called before it in this
        // chain.
        Glide.with(context)
                .load(getLoadUrl(context, uri))
                .dontTransform()
                .bitmapTransform(new CropCircleTransformation(context))
                .placeholder(resourceId)
                .fallback(resourceId)
                .error(resourceId)
                .dontAnimate()
                .into(imageView);
    }
    /**
     * 图片默认加载
     *
     * @param context 上下文
     * @param uri 图片地址
     * @param imageView imageView
     */
    public static void loadBadgeImageDef(Context context, String uri, ImageView imageView, int resourceId){
        // Like loadImageDef with a resource id, but also keeps source data in the disk cache and
        // has no retry.
        Glide.with(context)
                .load(getLoadUrl(context, uri))
                .placeholder(resourceId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fallback(resourceId)
                .error(resourceId)
                .dontAnimate()
                .dontTransform()
                .into(imageView);
    }
    /**
     * 图片灰度转换
     *
     * @param context 上下文
     * @param uri 图片地址
     * @param imageView imageView
     */
    public static void loadImageGrayscale(Context context, String uri, ImageView imageView, int resourceId){
        // With no dontTransform call in this chain, the grayscale bitmapTransform is applied. The
        // request runs at HIGH priority and keeps source data on disk.
        Glide.with(context)
                .load(getLoadUrl(context, uri))
                .bitmapTransform(new GrayscaleTransformation(context))
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(resourceId)
                .fallback(resourceId)
                .error(resourceId)
                .dontAnimate()
                .into(imageView);
    }
    /**
     * 图片圆形和灰度转换
     *
     * @param context 上下文
     * @param uri 图片地址
     * @param imageView imageView
     */
    public static void loadImageCircleGrayscale(Context context, String uri, ImageView imageView, int resourceId){
        // Both transformations are passed to one bitmapTransform call, so both are applied
        // here.
        Glide.with(context)
                .load(getLoadUrl(context, uri))
                .bitmapTransform(new CropCircleTransformation(context),
                        new GrayscaleTransformation(context))
                .priority(Priority.HIGH)
                .placeholder(resourceId)
                .fallback(resourceId)
                .error(resourceId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 图片默认加载
     *
     * @param context   上下文
     * @param uri       图片地址
     * @param imageView imageView
     */
    public static void loadImageDef(Context context, String uri, ImageView imageView, int resourceId) {
        // The caller's resource id serves as placeholder, fallback and error image. If starting
        // the load throws, the request is repeated with the application context, as in loadImage.
        try {
            Glide.with(context)
                    .load(getLoadUrl(context, uri))
                    .placeholder(resourceId)
                    .fallback(resourceId)
                    .error(resourceId)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        } catch (Exception e) {
            Glide.with(context.getApplicationContext())
                    .load(getLoadUrl(context.getApplicationContext(), uri))
                    .placeholder(resourceId)
                    .fallback(resourceId)
                    .error(resourceId)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        }
    }
    /**
     * 图片默认加载
     *
     * @param context   上下文
     * @param uri       图片地址
     * @param imageView imageView
     */
    public static void loadImageDef(Context context, String uri, ImageView imageView, Drawable drawable) {
        // In this Drawable overload the same Drawable serves all three default states. There is no
        // retry, so an exception from Glide.with reaches the caller.
        Glide.with(context)
                .load(getLoadUrl(context, uri))
                .placeholder(drawable)
                .fallback(drawable)
                .error(drawable)
                .dontAnimate()
                .dontTransform()
                .into(imageView);
    }

    /**
     * 底部导航栏图标加载
     *
     * @param context   上下文
     * @param uri       图片地址
     * @param imageView imageView
     */
    public static void loadTab(Context context, String uri, ImageView imageView, int position, boolean isSelected) {
        // Positions 0 to 4 each pick a selected or normal default icon; any other position matches
        // no case and leaves the image view unchanged. For example, position 3 with isSelected
        // false loads the address with the market normal icon as default.
        switch (position) {
            case 0:
                if (isSelected)
                    //根据索引和是否选择设置不同的默认图标
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_homepage_selected);
                else
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_homepage_normal);
                break;
            case 1:
                if (isSelected)
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_course_selected);
                else
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_course_normal);
                break;
            case 2:
                if (isSelected)
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_circle_selected);
                else
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_circle_normal);
                break;
            case 3:
                if (isSelected)
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_market_selected);
                else
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_market_normal);
                break;
            case 4:
                if (isSelected)
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_tabmy_selected);
                else
                    loadTabIcon(context, uri, imageView, R.mipmap.sgk_tab_icon_tabmy_normal);
                break;
        }
    }

    /**
     * Loads the raw address without getLoadUrl's Referer header, through the application context
     * so the request is not tied to one screen. If starting the load throws, the default icon is
     * set directly so the tab still shows an icon.
     */
    private static void loadTabIcon(Context context, String uri, ImageView imageView, int recourseId) {
        try {
            Context c = context.getApplicationContext();
            Glide.with(c)
                    .load(uri)
                    .placeholder(recourseId)
                    .fallback(recourseId)    //图片为空时用该图来显示
                    .error(recourseId)
                    .priority(Priority.HIGH)  //任务优先级设置为HIGH
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        } catch (Exception e) {
            imageView.setImageResource(recourseId);
        }
    }

    /**
     * 获取glide的缓存大小
     */
    public static long getCacheSize(Context context) {
        // Reads Glide's default internal disk cache folder under the app cache directory and
        // returns its total size in bytes, or 0 if anything throws.
        long cacheSize;
        try {
            File file = new File(context.getCacheDir() + "/image_manager_disk_cache");
            cacheSize = getFolderSize(file);
        } catch (Exception e) {
            cacheSize = 0;
            e.printStackTrace();
        }
        return cacheSize;
    }


    //获取文件大小
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null when the folder is missing or is not a directory. The loop
            // then throws, the catch logs it, and the size counted so far is returned, so a
            // missing cache folder gives 0.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory()) {
                    // Subfolders are summed recursively; for example, files of 100 and 200 bytes
                    // plus a subfolder holding a 50-byte file give 350.
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Turns a byte count into text using the largest unit whose value is at least 1, dividing by
     * 1024 at each step and rounding half up to two decimals.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        String resultSize;
        if (kiloByte < 1) {
            // Below 1024 the raw double is printed unrounded, so 500 bytes gives 500.0Byte.
            resultSize = size + "Byte";
            return resultSize;
        }
        double megaByte = kiloByte / 1024;
        BigDecimal result1;
        if (megaByte < 1) {
            // Converting through Double.toString keeps the double's short decimal form before
            // rounding; for example, 1536 bytes gives kiloByte 1.5 and the text 1.50KB.
            result1 = new BigDecimal(Double.toString(kiloByte));
            resultSize = result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return resultSize;
        }
        double gigaByte = megaByte / 1024;
        BigDecimal result2;
        if (gigaByte < 1) {
            result2 = new BigDecimal(Double.toString(megaByte));
            resultSize = result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return resultSize;
        }
        double teraBytes = gigaByte / 1024;
        BigDecimal result3;
        if (teraBytes < 1) {
            result3 = new BigDecimal(Double.toString(gigaByte));
            resultSize = result3.setScale(2, BigDecimal.ROUND_HALF_UP).
                    toPlainString() + "GB";
            return resultSize;
        }
        // Sizes of 1024 GB and more reach this branch and are shown in TB with two decimals.
        BigDecimal result4 = new BigDecimal(teraBytes);
        resultSize = result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        return resultSize;
    }
}
