/*
 * Wraps Glide 4 image loading for views, plus cache clearing and cache-size reporting. Most public
 * loaders build a RequestOptions set (placeholder, fallback and error images, priority, disk cache
 * strategy, transforms) and pass it with the address to the shared load method. load uses toModel
 * to turn http(s) strings into a GlideUrl carrying a Referer header and empty strings into null,
 * so the fallback image shows. If Glide.with throws for the given context, load retries with the
 * application context. A private grayscale BitmapTransformation is also supplied here.
 */
package cn.zenneno.load.imgutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenneno.load.R;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.SPUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaderFactory;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.security.MessageDigest;

/**
 * 图片加载封装类（Glide 4），由 cn.zenneno.handcraftacademy.imgutils.GlideUtils 移来并补全
 */
public class GlideUtils {

    /** 灰色底图 */
    private static final int COLOR_BG_GREY = 0xFFF4F4F4;
    /** #EEEEEE 底图 */
    private static final int COLOR_BG_EEE = 0xFFEEEEEE;

    /**
     * 清除图片内存缓存
     */
    public static void clearImageMemoryCache(Context context) {
        try {
            // Off the main thread this does nothing and reports nothing, so callers on worker
            // threads get no memory clearing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片磁盘缓存
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so a main-thread call starts
            // a new thread and returns before the cache is empty; other threads clear
            // synchronously.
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
     */
    public static void loadBitmap(Context context, String uri, SimpleTarget<Bitmap> simpleTarget) {
        // The headers are attached lazily to this request only; the second header's factory builds
        // an empty value each time the request is sent.
        GlideUrl glideUrl = new GlideUrl(uri, new LazyHeaders.Builder()
                .addHeader("key1", "value")
                .addHeader("key2", new LazyHeaderFactory() {
                    @Override
                    public String buildHeader() {
                        return "";
                    }
                })
                .build());
        // Uses the application context, so the load is not tied to any page's lifecycle and keeps
        // running until simpleTarget is cleared.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(glideUrl)
                .into(simpleTarget);
    }

    /**
     * 带Referer头的地址，没有保存的Referer时用默认站点；空地址返回null，显示fallback图
     */
    private static GlideUrl getLoadUrl(Context context, String url) {
        // Any exception while reading the referer or building the GlideUrl leaves result null,
        // which load hands to Glide as a null model, so the fallback image is shown.
        GlideUrl result = null;
        try {
            LazyHeaders.Builder build = new LazyHeaders.Builder();
            String referer = SPUtil.getReferer(context);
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
     * One resource serves as placeholder, fallback (null model) and error image. dontTransform
     * stops Glide from applying the ImageView scaleType as a bitmap transform, and dontAnimate
     * drops the crossfade.
     */
    private static RequestOptions defOptions(int resourceId) {
        return new RequestOptions()
                .placeholder(resourceId)
                .fallback(resourceId)
                .error(resourceId)
                .dontAnimate()
                .dontTransform();
    }

    /**
     * Drawable twin of defOptions(int), used for the plain color backgrounds.
     */
    private static RequestOptions defOptions(Drawable drawable) {
        return new RequestOptions()
                .placeholder(drawable)
                .fallback(drawable)
                .error(drawable)
                .dontAnimate()
                .dontTransform();
    }

    /**
     * 加载地址；页面已销毁时Glide.with会抛出异常，改用application context重试
     */
    private static void load(Context context, Object model, ImageView imageView, RequestOptions options) {
        // Both attempts run toModel again with the context actually used, so the Referer header is
        // read through the same context that Glide is bound to.
        try {
            Glide.with(context)
                    .load(toModel(context, model))
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            Context app = context.getApplicationContext();
            Glide.with(app)
                    .load(toModel(app, model))
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 网络地址带上Referer头；本地路径、Uri等原样交给Glide
     */
    private static Object toModel(Context context, Object model) {
        // "https" also starts with "http", so both schemes get the Referer header. A non-empty
        // string such as "/sdcard/a.jpg" and any Uri or File pass through unchanged, and a null
        // model stays null.
        if (model instanceof String && ((String) model).startsWith("http")) {
            return getLoadUrl(context, (String) model);
        }
        if (model instanceof String && TextUtils.isEmpty((String) model)) {
            return null;
        }
        return model;
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, defOptions(R.mipmap.sgk_img_default_big));
    }

    /**
     * 加载图片（本地路径或地址），用imageView的context
     */
    public static void loadImage(String uri, ImageView imageView) {
        loadImage(imageView.getContext(), uri, imageView);
    }

    /**
     * 任务优先级设置为HIGH
     */
    public static void loadImagePriorityHigh(Context context, String uri, ImageView imageView) {
        // Same images as loadImage, but Glide queues the request ahead of normal-priority ones.
        load(context, uri, imageView, defOptions(R.mipmap.sgk_img_default_big).priority(Priority.HIGH));
    }

    /**
     * 加载图片头像，缓存原始数据
     */
    public static void loadAvatarPic(Context context, String uri, ImageView imageView) {
        // DiskCacheStrategy.DATA keeps only the downloaded source bytes on disk, not the decoded
        // or resized result.
        load(context, uri, imageView, defOptions(R.mipmap.sgk_icon_userheader_defaut_circle)
                .diskCacheStrategy(DiskCacheStrategy.DATA));
    }

    /**
     * 加载头像
     */
    public static void loadAvatar(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, defOptions(R.mipmap.sgk_icon_userheader_defaut_circle));
    }

    /***
     * 默认图加载
     */
    public static void loadImageOptions(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, defOptions(R.mipmap.sgk_img_default_big));
    }

    /**
     * 灰色底图
     */
    public static void loadImageBgGrey(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, defOptions(new ColorDrawable(COLOR_BG_GREY)));
    }

    /**
     * 灰色底图，流式布局中按图片原比例显示
     */
    public static void loadImageBgGreyFlow(Context context, String uri, ImageView imageView) {
        // Unlike defOptions this omits dontTransform, so Glide applies the ImageView's scaleType
        // (for example fitCenter) as a transform.
        load(context, uri, imageView, new RequestOptions()
                .placeholder(new ColorDrawable(COLOR_BG_GREY))
                .error(new ColorDrawable(COLOR_BG_GREY))
                .fallback(new ColorDrawable(COLOR_BG_GREY))
                .dontAnimate());
    }

    /**
     * #EEEEEE底图
     */
    public static void loadImageEEE(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, defOptions(new ColorDrawable(COLOR_BG_EEE)));
    }

    /**
     * 不用默认图
     */
    public static void loadImageNoDef(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, new RequestOptions().dontAnimate().dontTransform());
    }

    /**
     * 本地图片，不用默认图
     */
    public static void loadImageLocalNoDef(Context context, String uri, ImageView imageView) {
        load(context, uri == null ? null : (uri.startsWith("/") ? android.net.Uri.fromFile(new File(uri)) : android.net.Uri.parse(uri)), imageView,
                new RequestOptions().dontAnimate());
    }

    /**
     * 加载中不显示占位图，失败显示默认图
     */
    public static void loadImageNoPlaceholder(Context context, String uri, ImageView imageView) {
        // No placeholder, so the view keeps its current content while loading; a null model falls
        // through to the error image because no fallback is set.
        load(context, uri, imageView, new RequestOptions()
                .error(R.mipmap.sgk_img_default_big)
                .dontAnimate()
                .dontTransform());
    }

    /**
     * "我的"页面的小图标，不用默认图
     */
    public static void loadImageMeSmallIcon(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, new RequestOptions().dontAnimate());
    }

    /**
     * 轮播图
     */
    public static void loadImageBanner(Context context, String uri, ImageView imageView) {
        // Identical options to loadImagePriorityHigh.
        load(context, uri, imageView, defOptions(R.mipmap.sgk_img_default_big).priority(Priority.HIGH));
    }

    /**
     * 轮播图，完整显示
     */
    public static void loadImageBannerf(Context context, String uri, ImageView imageView) {
        // fitCenter scales the whole image to fit inside the view without cropping, and it
        // replaces the default scaleType transform.
        load(context, uri, imageView, new RequestOptions()
                .placeholder(R.mipmap.sgk_img_default_big)
                .error(R.mipmap.sgk_img_default_big)
                .fallback(R.mipmap.sgk_img_default_big)
                .priority(Priority.HIGH)
                .fitCenter()
                .dontAnimate());
    }

    /**
     * 推荐位轮播图
     */
    public static void loadImageRecommendBanner(Context context, String uri, ImageView imageView) {
        loadImageBanner(context, uri, imageView);
    }

    /**
     * 二手商品图片
     */
    public static void loadC2CGoodsPicsDefaultImage(Context context, String uri, ImageView imageView) {
        load(context, uri, imageView, defOptions(R.mipmap.sgk_img_default_big));
    }

    /**
     * 圆角图片
     *
     * @param radius 圆角(dp)
     */
    public static void loadGlideRoundCrop(Context context, String uri, ImageView imageView, int radius) {
        // The radius is converted from dp to px and clamped to at least 1 because Glide's
        // RoundedCorners rejects a radius of 0 or less. For example, 4dp at density 2.0 gives 8px,
        // and 0dp gives 1px.
        load(context, uri, imageView, new RequestOptions()
                .placeholder(R.mipmap.sgk_img_default_big)
                .error(R.mipmap.sgk_img_default_big)
                .fallback(R.mipmap.sgk_img_default_big)
                .transform(new RoundedCorners(Math.max(1, DensityUtil.dip2px(context, radius))))
                .dontAnimate());
    }

    /**
     * 圆形头像
     */
    public static void loadGlideCircleCrop(Context context, String uri, ImageView imageView) {
        loadImageCropCircle(context, uri, imageView, R.mipmap.sgk_icon_userheader_defaut_circle);
    }

    /**
     * 图片圆形转换
     */
    public static void loadImageCropCircle(Context context, String uri, ImageView imageView, int resourceId) {
        // circleCrop center-crops the image to a square and masks it to a circle. The resourceId
        // images are shown unmasked.
        load(context, uri, imageView, new RequestOptions()
                .placeholder(resourceId)
                .fallback(resourceId)
                .error(resourceId)
                .circleCrop()
                .dontAnimate());
    }

    /**
     * 徽章图片
     */
    public static void loadBadgeImageDef(Context context, String uri, ImageView imageView, int resourceId) {
        // Uses the caller's default image and keeps only the source data on disk.
        load(context, uri, imageView, defOptions(resourceId).diskCacheStrategy(DiskCacheStrategy.DATA));
    }

    /**
     * 图片灰度转换
     */
    public static void loadImageGrayscale(Context context, String uri, ImageView imageView, int resourceId) {
        // The grayscale transform runs after decoding. The DATA strategy caches the original
        // bytes, so the transform is reapplied on each cache hit rather than storing a gray copy
        // on disk.
        load(context, uri, imageView, new RequestOptions()
                .transform(new Grayscale())
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(resourceId)
                .fallback(resourceId)
                .error(resourceId)
                .dontAnimate());
    }

    /**
     * 图片默认加载
     */
    public static void loadImageDef(Context context, String uri, ImageView imageView, int resourceId) {
        load(context, uri, imageView, defOptions(resourceId));
    }

    /**
     * 图片默认加载
     */
    public static void loadImageDef(Context context, String uri, ImageView imageView, Drawable drawable) {
        load(context, uri, imageView, defOptions(drawable));
    }

    /**
     * 底部导航栏图标加载：0首页 1课程 2手工圈 3市集 4我的
     */
    public static void loadTab(Context context, String uri, ImageView imageView, int position, boolean isSelected) {
        // Each tab has its own selected and normal local icon, used as placeholder, fallback and
        // error. A position outside 0 to 4 loads nothing and leaves the view as it is.
        switch (position) {
            case 0:
                loadTabIcon(context, uri, imageView, isSelected ? R.mipmap.sgk_tab_icon_homepage_selected : R.mipmap.sgk_tab_icon_homepage_normal);
                break;
            case 1:
                loadTabIcon(context, uri, imageView, isSelected ? R.mipmap.sgk_tab_icon_course_selected : R.mipmap.sgk_tab_icon_course_normal);
                break;
            case 2:
                loadTabIcon(context, uri, imageView, isSelected ? R.mipmap.sgk_tab_icon_circle_selected : R.mipmap.sgk_tab_icon_circle_normal);
                break;
            case 3:
                loadTabIcon(context, uri, imageView, isSelected ? R.mipmap.sgk_tab_icon_market_selected : R.mipmap.sgk_tab_icon_market_normal);
                break;
            case 4:
                loadTabIcon(context, uri, imageView, isSelected ? R.mipmap.sgk_tab_icon_tabmy_selected : R.mipmap.sgk_tab_icon_tabmy_normal);
                break;
        }
    }

    /**
     * Passes uri straight to Glide without toModel, so tab icons are requested without the Referer
     * header. If Glide throws, the local icon is set directly instead.
     */
    private static void loadTabIcon(Context context, String uri, ImageView imageView, int recourseId) {
        try {
            Glide.with(context.getApplicationContext())
                    .load(uri)
                    .apply(defOptions(recourseId).priority(Priority.HIGH))
                    .into(imageView);
        } catch (Exception e) {
            imageView.setImageResource(recourseId);
        }
    }

    /**
     * 获取glide的缓存大小
     */
    public static long getCacheSize(Context context) {
        try {
            // "image_manager_disk_cache" is Glide's default internal disk cache directory; any
            // exception, such as a missing cache dir, reports 0.
            return getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache"));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sums file lengths recursively. listFiles returns null for a non-directory or a read error,
     * which counts as 0 bytes.
     */
    private static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 灰度转换
     */
    private static class Grayscale extends BitmapTransformation {
        /**
         * These bytes form the disk cache key, while equals and hashCode make every Grayscale
         * instance the same key in memory. Any change to the transform's output needs a new ID
         * string, or stale cached results would be reused.
         */
        private static final byte[] ID = "cn.zenneno.load.imgutils.GlideUtils.Grayscale".getBytes();

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The output has the source's size, not outWidth by outHeight. Saturation 0 maps each
            // pixel to its luminance, and drawing at 0,0 covers the whole pooled bitmap.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Grayscale;
        }

        @Override
        public int hashCode() {
            return Grayscale.class.hashCode();
        }
    }
}
