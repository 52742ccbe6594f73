/*
 * Wraps a process-wide Universal Image Loader instance that is created on first use, and offers
 * ready-made display option sets, display and cache helpers, and a pipeline that turns local
 * photos into cached copies ready for upload. The static imageLoader field is shared state. Most
 * helpers first call getImageLoader, which creates and configures the loader on demand, and then
 * use the field directly. stop destroys the loader, and the next helper call builds it again.
 * Several display helpers hand the work to GlideUtils instead, so their option arguments play no
 * part. For photos, the standardization methods check each file, decode it through loadBitmap
 * (three attempts at smaller sizes, then a fixed-size fallback), rotate or re-save it as needed,
 * write it under a timestamped name in a per-purpose cache folder and report the resulting paths;
 * the cover variant also writes a blurred copy.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.selbemex.crafter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * ImageLoad封装的图片加载工具类, 支持 清除缓存功能,获取缓存大小功能
 */
public class ImageLoadUtil {

	private static final String FILE_CACHE = Environment.getExternalStorageDirectory().getPath()+"/"+"selbemex"+"/"+"cache";
	/**传到服务器端的圈子照片缓存目录**/
	public static final String FILE_CIRCLE_UPLOADING_CACHE = "circle";
	/**传到服务器端的买家秀照片缓存目录**/
	public static final String FILE_SHOP_COMMENT = "comment";
	/**传到服务器端的课程作品照片缓存目录**/
	public static final String FILE_COURSEMAKE_UPLOAD_CACHE = "coursemake";

	/**
	 * Scheme prefix that makes the loader read a plain filesystem path as a local file; the
	 * prefixed string is also the cache key, so removeImg calls must build the URI exactly as
	 * loadImageSync does.
	 */
	public static final String IMAGELOADER_PREFIX_FILE = "file://";
	private static final String TAG = "ImageLoadUtil";
	/**
	 * Shared loader reference; it is null until getImageLoader runs and again after stop, so code
	 * that uses it directly must come after a getImageLoader call.
	 */
	public static ImageLoader imageLoader = null;

	/**
	 * Synchronized so that two threads cannot both see an uninitialised loader and configure it
	 * twice; it rebuilds when the field is null or when the library instance reports it is no
	 * longer initialised, as after destroy.
	 */
	public static synchronized ImageLoader getImageLoader(Context context) {
		if (imageLoader == null || !imageLoader.isInited()) {
			imageLoader = ImageLoader.getInstance();
			initImageLoader(context);
		}
		return imageLoader;
	}

	/**
	 * Called only from getImageLoader after the field has been assigned, since it calls init on
	 * imageLoader.
	 */
	private static void initImageLoader(Context context) {
		// Sets a 2 MB LRU memory cache (2 * 1024 * 1024 bytes), worker threads two steps below
		// normal priority, one decoded size per URI kept in memory, hash-code disk file names, and
		// LIFO queueing so the most recently requested image starts first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.memoryCache(new LruMemoryCache(2 * 1024 * 1024)) //设置缓存配置
		.memoryCacheSize(2 * 1024 * 1024)
		.memoryCacheSizePercentage(13)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		imageLoader.init(config);
	}

	/**
	 * Builds a new options object on each call; the builder's later resetViewBeforeLoading(true)
	 * replaces the earlier false, and the big default drawable fills the loading, empty-URI and
	 * failure slots.
	 */
	public static DisplayImageOptions getDefaultOptions() {
		// 使用 DisplayImageOption.Builder()创建DisplayImageOptions。
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.showImageOnLoading(R.drawable.sgk_img_default_big) //设置图片正在下载时的显示图片。
				.showImageForEmptyUri(R.drawable.sgk_img_default_big) //设置图片Uri为空或是错误的时候显示的图片。
				.showImageOnFail(R.drawable.sgk_img_default_big) //设置图片加载或解码过程中发生错误时候显示的图片。
				.delayBeforeLoading(0)
				.cacheInMemory(true)
				.cacheOnDisk(true) // 是否缓存图片到磁盘上
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示。
				.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型。RGB_565不仅内存消耗是ARGB8888一半，而且显示出来的图像也几乎同ARGB8888一样。
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300)) //  设置显示动画（FadeInBitmapDisplayer：从完全透明到完全不透明显示）
				.build();
		return defaultOptions;
	}

	/**
	 * Same settings as getDefaultOptions, but the search placeholder drawable fills all three
	 * placeholder slots.
	 */
	public static DisplayImageOptions getSearchOptions() {
		// 使用 DisplayImageOption.Builder()创建DisplayImageOptions。
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.showImageOnLoading(R.drawable.sgk_search_default_img) //设置图片正在下载时的显示图片。
				.showImageForEmptyUri(R.drawable.sgk_search_default_img) //设置图片Uri为空或是错误的时候显示的图片。
				.showImageOnFail(R.drawable.sgk_search_default_img) //设置图片加载或解码过程中发生错误时候显示的图片。
				.delayBeforeLoading(0)
				.cacheInMemory(true)
				.cacheOnDisk(true) // 是否缓存图片到磁盘上
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示。
				.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型。RGB_565不仅内存消耗是ARGB8888一半，而且显示出来的图像也几乎同ARGB8888一样。
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300)) //  设置显示动画（FadeInBitmapDisplayer：从完全透明到完全不透明显示）
				.build();
		return defaultOptions;
	}
	/**
	 * 图片默认颜色加载分类接口
	 */
	public static DisplayImageOptions getOptionsCourse(String defaultColor) {
		// An empty or null colour falls back to the neutral grey string before parsing.
		if (TextUtils.isEmpty(defaultColor)) {
			defaultColor = "#dce2de";
		}
		DisplayImageOptions defaultOptions;
		// Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
		// "12345"; the catch then builds the same options with the fixed fallback colour, so
		// callers get options back either way.
		try {
			defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
					.showImageOnLoading(new ColorDrawable(Color.parseColor(defaultColor))) //设置图片正在下载时的显示图片。
					.showImageForEmptyUri(new ColorDrawable(Color.parseColor(defaultColor))) //设置图片Uri为空或是错误的时候显示的图片。
					.showImageOnFail(new ColorDrawable(Color.parseColor(defaultColor))) //设置图片加载或解码过程中发生错误时候显示的图片。
					.delayBeforeLoading(0)
					.cacheInMemory(true)
					.cacheOnDisk(true) // 是否缓存图片到磁盘上
					.considerExifParams(false)
					.imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示。
					.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型。RGB_565不仅内存消耗是ARGB8888一半，而且显示出来的图像也几乎同ARGB8888一样。
					.resetViewBeforeLoading(true)
					.displayer(new FadeInBitmapDisplayer(300)) //  设置显示动画（FadeInBitmapDisplayer：从完全透明到完全不透明显示）
					.build();
		} catch (Exception e) {
			// Fallback copy of the builder above; a change to the main builder has to be repeated
			// here to keep both paths alike.
			defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
					.showImageOnLoading(new ColorDrawable(Color.parseColor("#dce2de"))) //设置图片正在下载时的显示图片。
					.showImageForEmptyUri(new ColorDrawable(Color.parseColor("#dce2de"))) //设置图片Uri为空或是错误的时候显示的图片。
					.showImageOnFail(new ColorDrawable(Color.parseColor("#dce2de"))) //设置图片加载或解码过程中发生错误时候显示的图片。
					.delayBeforeLoading(0)
					.cacheInMemory(true)
					.cacheOnDisk(true) // 是否缓存图片到磁盘上
					.considerExifParams(false)
					.imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示。
					.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型。RGB_565不仅内存消耗是ARGB8888一半，而且显示出来的图像也几乎同ARGB8888一样。
					.resetViewBeforeLoading(true)
					.displayer(new FadeInBitmapDisplayer(300)) //  设置显示动画（FadeInBitmapDisplayer：从完全透明到完全不透明显示）
					.build();
		}
		return defaultOptions;
	}




	/**
	 * Same as getDefaultOptions but with no placeholders, so the view is reset and stays empty
	 * until the image arrives.
	 */
	public static DisplayImageOptions getDefaultOptionsWithoutDefalutImg() {
		// 使用 DisplayImageOption.Builder()创建DisplayImageOptions。
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.delayBeforeLoading(0)
				.cacheInMemory(true)
				.cacheOnDisk(true) // 是否缓存图片到磁盘上
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示。
				.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型。RGB_565不仅内存消耗是ARGB8888一半，而且显示出来的图像也几乎同ARGB8888一样。
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300)) //  设置显示动画（FadeInBitmapDisplayer：从完全透明到完全不透明显示）
				.build();
		return defaultOptions;
	}

	/**
	 * Avatar variant that uses the default circular header drawable in every placeholder slot,
	 * with the same caching, decoding and fade-in as the default set.
	 */
	public static DisplayImageOptions getAvatarOptions() {
		// 使用 DisplayImageOption.Builder()创建DisplayImageOptions。
		DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.showImageOnLoading(R.drawable.sgk_icon_userheader_defaut_circle) //设置图片正在下载时的显示图片。
				.showImageForEmptyUri(R.drawable.sgk_icon_userheader_defaut_circle) //设置图片Uri为空或是错误的时候显示的图片。
				.showImageOnFail(R.drawable.sgk_icon_userheader_defaut_circle) //设置图片加载或解码过程中发生错误时候显示的图片。

				.delayBeforeLoading(0)
				.cacheInMemory(true)
				.cacheOnDisk(true) // 是否缓存图片到磁盘上

				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示。
				.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型。RGB_565不仅内存消耗是ARGB8888一半，而且显示出来的图像也几乎同ARGB8888一样。
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300)) //  设置显示动画（FadeInBitmapDisplayer：从完全透明到完全不透明显示）
				.build();
		return avatarOptions;
	}

	/**
	 * 图片加载分类接口
	 */
	public static DisplayImageOptions getSgqCateOptions() {
		// No fade-in displayer is set and resetViewBeforeLoading stays false, so images appear
		// without the 300 ms fade used by most other option sets.
		DisplayImageOptions SgqCateOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.showImageOnLoading(R.drawable.sgk_sgq_cate_frame)
				.showImageForEmptyUri(R.drawable.sgk_sgq_cate_frame)
				.showImageOnFail(R.drawable.sgk_sgq_cate_frame)
				.delayBeforeLoading(0)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return SgqCateOptions;
	}
	/**
	 * 首页达人无图片时默认设置
	 * @return
	 */
	public static DisplayImageOptions getHomeExpertDefBg() {
		// Background placeholder used for entries that have no picture; the other settings match
		// getDefaultOptions.
		DisplayImageOptions mBgDefOption = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.showImageOnLoading(R.drawable.sgk_userhome_bg_light)
				.showImageForEmptyUri(R.drawable.sgk_userhome_bg_light)
				.showImageOnFail(R.drawable.sgk_userhome_bg_light)
				.delayBeforeLoading(0)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		return mBgDefOption;
	}

	/**
	 * -1 means no loadingPic, otherwise the given drawable is used as default picture
	 *
	 * @return The target DisplayImageOptions
	 */
	public static DisplayImageOptions getViewOption(int defpicid) {
		// -1 is the sentinel for no placeholder; any other value is used as a drawable resource id
		// for the loading, empty-URI and failure slots.
		DisplayImageOptions defaultOptions = null;
		if (-1 == defpicid) {
			defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
					.delayBeforeLoading(0)
					.cacheInMemory(true)
					.cacheOnDisk(true) // 是否缓存图片到磁盘上
					.considerExifParams(false)
					.imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示。
					.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型。RGB_565不仅内存消耗是ARGB8888一半，而且显示出来的图像也几乎同ARGB8888一样。
					.resetViewBeforeLoading(true)
					.displayer(new FadeInBitmapDisplayer(300)) //  设置显示动画（FadeInBitmapDisplayer：从完全透明到完全不透明显示）
					.build();
		} else {
			defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
					.showImageOnLoading(defpicid) //设置图片正在下载时的显示图片。
					.showImageForEmptyUri(defpicid) //设置图片Uri为空或是错误的时候显示的图片。
					.showImageOnFail(defpicid) //设置图片加载或解码过程中发生错误时候显示的图片。
					.delayBeforeLoading(0)
					.cacheInMemory(true)
					.cacheOnDisk(true) // 是否缓存图片到磁盘上
					.considerExifParams(false)
					.imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示。
					.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型。RGB_565不仅内存消耗是ARGB8888一半，而且显示出来的图像也几乎同ARGB8888一样。
					.resetViewBeforeLoading(true)
					.displayer(new FadeInBitmapDisplayer(300)) //  设置显示动画（FadeInBitmapDisplayer：从完全透明到完全不透明显示）
					.build();
		}
		return defaultOptions;
	}

	/**
	 * 读取本地原图时使用的配置，随失败次数逐步降低质量
	 *
	 * @param type 0为默认解码,1为RGB_565解码,其他为RGB_565且按2的幂缩放
	 * @return
	 */
	public static DisplayImageOptions getOriginalImageFromDisOption(int type){
		// Each type lowers memory use: 0 decodes with the library's default bitmap config, 1
		// switches to RGB_565, and any other value adds power-of-two sampling. Disk caching is off
		// in all three because the source is already a local file. loadBitmap passes its attempt
		// counter, 0, 1 or 2, here.
		DisplayImageOptions options = null;
		if (0 == type) {
			options = new DisplayImageOptions.Builder()
					.cacheOnDisk(false)
					.imageScaleType(ImageScaleType.EXACTLY)
					.cacheInMemory(true)
					.build();
		} else if (1 == type) {
			options = new DisplayImageOptions.Builder()
					.cacheOnDisk(false)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)//避免OOM
					.cacheInMemory(true)
					.build();
		} else {
				options = new DisplayImageOptions.Builder()
						.cacheOnDisk(false)
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.bitmapConfig(Bitmap.Config.RGB_565)//避免OOM
						.cacheInMemory(true)
						.build();
		}

		return options;
	}

	/**
	 * use {@link GlideUtils} to display avatar as a circle
	 *
	 * @param context
	 * @param imageUri
	 * @param imageView
	 */
	public static void displayAvatar(Context context, String imageUri, ImageView imageView) {
		// Circle-cropped through GlideUtils with the default header drawable; the shared loader is
		// not touched.
		GlideUtils.loadImageCropCircle(context, imageUri, imageView, R.drawable.sgk_icon_userheader_defaut_circle);
	}

	/**
	 * use {@link com.nostra13.universalimageloader.core.ImageLoader} to display
	 * image
	 *
	 * @param imageUri
	 * @param imageView
	 * @param defaultOptions
	 */
	public static void displayImageTag(Context context, String imageUri, ImageView imageView,
			DisplayImageOptions defaultOptions) {
		// Makes sure the static loader exists before the next line dereferences the field.
		getImageLoader(context);
		imageLoader.displayImage(imageUri, imageView, defaultOptions, animateFirstListener);
	}

	/**
	 * use {@link GlideUtils} to display image, the options are not used
	 *
	 * @param imageUri
	 * @param imageView
	 * @param defaultOptions
	 */
	public static void displayImage(Context context, String imageUri, ImageView imageView,
									DisplayImageOptions defaultOptions) {
		// Null views are ignored; defaultOptions is never read, because GlideUtils does the
		// loading.
		if(imageView!=null){
			GlideUtils.loadImageOptions(context, imageUri, imageView);
		}
	}

	/**
	 * Fades the image in with a 400 ms animation only the first time a given URI finishes loading
	 * with a non-null bitmap; later loads of the same URI appear without it.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized because loader callbacks can arrive on several threads; the list
		 * only grows, by one entry per distinct URI shown.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 400);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Listener that displayImageTag and displayWithoutImageDef hand to the loader with each
	 * request.
	 */
	private static ImageLoadingListener animateFirstListener;

	/**
	 * 按屏幕宽度加载缩略图，失败时加载原图
	 *
	 * @param mContext
	 * @param mUrl
	 * @param mImageView
	 */
	public static void tryGoodsDisplayImage(final Context mContext, final String mUrl, final ImageView mImageView) {
		try {
			// Half the screen width after 40 dp of margins. For example, on a 1080 px screen where
			// dip2px(40) gives 120, the width is (1080 - 120) / 2 = 480.
			int width = (DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40)) / 2;
			// width / 100 is integer division, so Math.round receives a value that is already
			// truncated and the result rounds down to a multiple of 100: 480 becomes 400, and 499
			// also becomes 400.
			int widthResize = Math.round(width / 100) * 100;
			// Requests a square thumbnail by appending a size suffix such as "_400x400.jpg". It
			// goes through the listener overload of displayImage, which uses the loader rather
			// than Glide.
			displayImage(mContext, mUrl + "_" + widthResize + "x" + widthResize + ".jpg", mImageView, ImageLoadUtil.getDefaultOptions(), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri,
						View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// If the thumbnail URL fails, the original URL is shown through GlideUtils
					// instead.
					displayImageDef(mContext, mUrl, mImageView);
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * use {@link com.nostra13.universalimageloader.core.ImageLoader} to display
	 * image
	 */
	public static void displayImage(Context context, String imageUri, ImageView imageView,
									DisplayImageOptions defaultOptions, ImageLoadingListener listener) {
		// Listener overload: unlike the four-argument displayImage, this one goes through the
		// shared loader and applies the options.
		getImageLoader(context);
		imageLoader.displayImage(imageUri, imageView, defaultOptions, listener);
	}

	public static void loadImage(Context context, String imageUri, ImageSize targetImageSize,
								 ImageLoadingListener listener) {
		// Asynchronous; the decoded bitmap, sized for targetImageSize, arrives in the listener
		// without being bound to a view.
		getImageLoader(context);
		imageLoader.loadImage(imageUri, targetImageSize, listener);
	}

	public static void loadImage(Context context, String imageUri, ImageSize targetImageSize,
								 DisplayImageOptions options, ImageLoadingListener listener) {
		getImageLoader(context);
		imageLoader.loadImage(imageUri, targetImageSize, options, listener);
	}

	public static Bitmap loadImage(Context context, String imageUri) {
		getImageLoader(context);
		// loadImageSync blocks the calling thread until the image has been fetched and decoded, so
		// call it off the main thread.
		return imageLoader.loadImageSync(imageUri);
	}

	/**
	 * 无默认图片
	 *
	 * @param context
	 * @param url
	 * @param viewImg
	 */
	public static void displayWithoutImageDef(Context context, String url, ImageView viewImg) {
		getImageLoader(context);
		// Uses the no-placeholder option set by passing the -1 sentinel.
		imageLoader.displayImage(url, viewImg, getViewOption(-1), animateFirstListener);
	}

	/**
	 * 默认图片
	 *
	 * @param context
	 * @param uri
	 * @param viewImg
	 */
	public static void displayImageDef(Context context, String uri, ImageView viewImg) {
		// Glide path with Glide's own placeholder handling; the overload below lets the caller
		// choose the default resource.
		GlideUtils.loadImage(context, uri, viewImg);
	}
	public static void displayImageDef(Context context, String uri, ImageView viewImg, int defRes) {
		GlideUtils.loadImageDef(context, uri, viewImg, defRes);
	}

	/**
	 * 默认图片
	 */
	public static void displayImageDef(Context context, String url, ImageView img, ImageLoadingListener listener) {
		// Loader path with the big default drawable as placeholder, for callers that need load
		// callbacks.
		getImageLoader(context).displayImage(url, img,
				getViewOption(R.drawable.sgk_img_default_big), listener);
	}

	/**
	 * remove all of cache，summary and file
	 *
	 * @param context
	 */
	public static void clearAllCache(Context context) {
		getImageLoader(context);
		// getImageLoader has just initialised the loader, so this check passes whenever init took
		// effect; both the memory and disk caches are then wiped.
		if (imageLoader.isInited()) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}
	}

	/**
	 * get the cache size according to the file length
	 *
	 * @param context
	 * @return an empty String if there is no cache, a String end with KB if the
	 *         cache size is not over 1024 KB, otherwise a String end with MB
	 */
	public static String getCacheSize(Context context) {
		// Measures whatever directory StorageUtils reports as the cache directory, walking it
		// recursively through getFileSize.
		File file = StorageUtils.getCacheDirectory(context);
		StringBuffer cacheSizeBuffer = new StringBuffer();
		LogUtil.e("", "cache path is   " + file.getPath());
		long size = getFileSize(file);
		// A zero or negative total, as for an empty or missing directory, yields an empty string
		// rather than "0KB".
		if (size <= 0) {
			return "";
		}
		// Integer division to whole KB, then to whole MB above 1024 KB. For example, 3,000,000
		// bytes gives 2929 KB and then "2MB", while 500,000 bytes gives "488KB".
		size = size / 1024;
		if (size > 1024) {
			size = size / 1024;
			cacheSizeBuffer.append(size);
			cacheSizeBuffer.append("MB");
		} else {
			cacheSizeBuffer.append(size);
			cacheSizeBuffer.append("KB");
		}
		return cacheSizeBuffer.toString();
	}

	/**
	 * get file size, recursion
	 *
	 * @param f
	 * @return if file is null, return 0
	 */
	public static long getFileSize(File f) {
		// Sums file lengths depth-first; a plain file contributes its own length.
		if (f == null)
			return 0;
		long size = 0;
		if (f.isDirectory()) {
			File flist[] = f.listFiles();
			// listFiles returns null when the directory cannot be read, and such a directory then
			// counts as 0 instead of failing the whole sum.
			if (flist != null) {
				for (File fileTemp : flist) {
					size = size + getFileSize(fileTemp);
				}
			}
		} else {
			size = f.length();
		}
		return size;
	}

	/**
	 * 相册图片加载配置
	 *
	 * @return
	 */
	public static DisplayImageOptions getPhotoAlbumOption() {
		// For local album files: disk caching is off, and RGB_565 decoding uses half the memory
		// per pixel of ARGB_8888.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(false)
				.cacheInMemory(true).build();
		return mOptions;
	}

	/**
	 * 多图标准化、缓存，将图片路径返回
	 * @param context
	 * @param pathList 原始图片路径集
	 * @param randomId: 传递一个string，用于表示该次产生的图片缓存--job
	 * @return
	 */
	public static HashMap<String, String> standardAndCache(Context context, List<String> pathList, String randomId) {
		// Returns a map from each original path to its cached path, after first clearing the
		// loader's memory cache to free room for full-size decodes. A source skipped as missing,
		// or one that throws, gets no entry. A non-standard photo that could not be converted maps
		// to an empty string. A standard photo of at most 200 KB maps to its own path.
		HashMap<String, String> mCachedPathMap = new HashMap<>();
		if (pathList == null || pathList.size() == 0) {
			return mCachedPathMap;
		}
		// 清除图片缓存
		getImageLoader(context).clearMemoryCache();

		String finalImgPath = null;
		// 拿到缓存路径集
		File cacheFileDir = StorageUtils.getIndividualCacheDirectory(context, FILE_COURSEMAKE_UPLOAD_CACHE);
		// 隐藏cache文件夹
		FileUtils.hidePicsFile(cacheFileDir);
		// Each file has its own try, so one bad file does not stop the rest.
		for (String path : pathList) {
			try {
				File sourceFile = new File(path);
				// 文件不存在的话不进行操作
				if (FileUtils.checkFileNull(sourceFile)) {
					continue;
				}

				// The target name is the current millis plus randomId, in the coursemake cache
				// folder; the file is written only if a conversion or re-save succeeds.
				File finalImgFile = new File(cacheFileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + "_"
						+ randomId + ".jpg");

				// Non-standard photos are decoded, rotated and resized; standard ones are only
				// re-saved when larger than 200 KB. isNeedClean is false here, so source files are
				// never deleted on this path.
				if (!ImageTools.checkImageStandard(path)) {
					// 不是标准照片
					finalImgPath = correctIllegalFormatPic(context, sourceFile, finalImgFile, cacheFileDir, false);
				} else {
					finalImgPath = correctIllegalFormatSize(context, sourceFile, finalImgFile);
				}
				mCachedPathMap.put(path, finalImgPath);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return mCachedPathMap;
	}

	/**
	 * 集合存缓存
	 *
	 * @param context
	 * @param cachePhotos
	 * @param extraSuffix
	 * @return
	 */
	public static ArrayList<String> circleStandardAndCache(Context context, ArrayList<String> cachePhotos,
			String extraSuffix) {

		// Same per-file handling as standardAndCache, but the results go into a list in input
		// order and the folder is the circle cache; skipped or throwing files leave no element.
		ArrayList<String> mCachedPathList = new ArrayList<String>();
		if (cachePhotos == null || cachePhotos.size() == 0) {
			return mCachedPathList;
		}
		// 清除图片缓存
		getImageLoader(context).clearMemoryCache();

		String cacheFile;
		// 拿到缓存路径
		File cacheFileDir = StorageUtils.getIndividualCacheDirectory(context, FILE_CIRCLE_UPLOADING_CACHE);
		// 隐藏cache文件夹
		FileUtils.hidePicsFile(cacheFileDir);
		for (String path : cachePhotos) {
			try {
				File sourceFile = new File(path);
				// 文件不存在的话不进行操作
				if (FileUtils.checkFileNull(sourceFile)) {
					continue;
				}
				File finalImgFile = new File(cacheFileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + "_"
						+ extraSuffix + ".jpg");
				// isNeedClean is true here, so a converted source that itself lived inside the
				// circle cache folder is deleted once its replacement is saved.
				if (!ImageTools.checkImageStandard(path)) {
					// 不是标准照片
					cacheFile = correctIllegalFormatPic(context, sourceFile, finalImgFile, cacheFileDir, true);
				} else {
					cacheFile = correctIllegalFormatSize(context, sourceFile, finalImgFile);
				}
				// A failed non-standard conversion adds an empty string, so callers may see ""
				// elements.
				mCachedPathList.add(cacheFile);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return mCachedPathList;
	}

	/**
	 * 单图标准化、缓存，将图片路径返回
	 *
	 * @param context
	 * @param originPath 原始图片路径
	 * @param randomId : 传递一个string，用于表示该次产生的图片缓存--job
	 * @return 添加高斯模糊缓存
	 */
	public static HashMap<String, String> standardAndCacheCover(Context context, String originPath, String randomId) {
		// Produces one entry mapping the cover path to the path of its blurred copy; an empty
		// origin path, a missing file or an exception gives an empty map.
		HashMap<String, String> mCachedPathMap = new HashMap<>();
		if (TextUtils.isEmpty(originPath)) {
			return mCachedPathMap;
		}
		// 清除图片缓存
		getImageLoader(context).clearMemoryCache();

		// These start as empty strings, so if the non-standard branch fails the map receives ""
		// mapped to "".
		String coverImgPath = "";
		String gaussianBlurImgPath = "";
		// 拿到缓存路径
		File cacheFileDir = StorageUtils.getIndividualCacheDirectory(context, FILE_COURSEMAKE_UPLOAD_CACHE);
		// 隐藏cache文件夹
		FileUtils.hidePicsFile(cacheFileDir);

		try {
			File sourceFile = new File(originPath);
			// 文件不存在的话不进行操作
			if (FileUtils.checkFileNull(sourceFile)) {
				return mCachedPathMap;
			}

			File finalImgFile = new File(cacheFileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + "_" + randomId
					+ ".jpg");

			// Inline form of correctIllegalFormatPic without the source deletion, followed by
			// blurring the cover that was just saved.
			if (!ImageTools.checkImageStandard(originPath)) {
				// The EXIF rotation is read from the original file before decoding, because
				// convertBitmapForUp needs it.
				int degree = ImageTools.readPictureDegree(originPath);
				// loadBitmap already retries at smaller sizes, so a null here means every attempt
				// and the fallback failed, and both paths stay empty.
				Bitmap originBitmap = loadBitmap(context, originPath);
				if (originBitmap != null) {
					Bitmap finalImgBitmap = ImageTools.convertBitmapForUp(originBitmap, degree, 720);
					if (finalImgBitmap != null) {
						// The flag passed is whether the two bitmaps' toString values differ,
						// which tells whether convertBitmapForUp handed back a different Bitmap
						// object.
						boolean isSuccess = ImageTools.savePicToDiscache(finalImgBitmap, finalImgFile, !finalImgBitmap
								.toString().equals(originBitmap.toString()));
						if (isSuccess) {
							coverImgPath = finalImgFile.getAbsolutePath();
							// The blur runs only after the cover was saved, and it reads the cover
							// back from disk by its new path.
							gaussianBlurImgPath = gaussianBlurBitmap(context, coverImgPath, randomId);
						}
					}
				}
			} else {
				coverImgPath = correctIllegalFormatSize(context, sourceFile, finalImgFile);
				removeImg(IMAGELOADER_PREFIX_FILE + coverImgPath,context);
				gaussianBlurImgPath = gaussianBlurBitmap(context, coverImgPath, randomId);
			}
			mCachedPathMap.put(coverImgPath, gaussianBlurImgPath);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return mCachedPathMap;
	}

	// 使用RenderScript进行模糊处理
	public static Bitmap blurBitmapRenderscript(Context context, Bitmap originBitmap) {
		// The output is always ARGB_8888 at the source's size, and the U8_4 element type matches
		// that 4-byte-per-pixel layout.
		Bitmap mOutputBitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		try {
			RenderScript rs = RenderScript.create(context);
			ScriptIntrinsicBlur sIntricinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			Allocation allocationIn = Allocation.createFromBitmap(rs, originBitmap);
			Allocation allocationOut = Allocation.createFromBitmap(rs, mOutputBitmap);
			// 25 is the top of ScriptIntrinsicBlur's allowed radius range, which gives the
			// strongest single-pass blur.
			sIntricinsicBlur.setRadius(25f);// 最后结果的滤波半径，取值范围[0 – 25]
			sIntricinsicBlur.setInput(allocationIn);
			sIntricinsicBlur.forEach(allocationOut);
			allocationOut.copyTo(mOutputBitmap);
			// The input bitmap is recycled here once the blur has completed, so callers must not
			// draw or reuse originBitmap afterwards; destroying the RenderScript context frees its
			// native resources.
			originBitmap.recycle();
			rs.destroy();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return mOutputBitmap;
	}

	public static String gaussianBlurBitmap(Context context, String filePath, String randomId) {
		// Returns null for an empty path or when decoding or blurring throws; otherwise it returns
		// the path of the saved blur file.
		String gaussianBlurCachePath = null;
		if (!TextUtils.isEmpty(filePath)) {
			Bitmap originBitmap = null;
			try {
				originBitmap = loadBitmap(context, filePath);
				gaussianBlurCachePath = gaussianBlurBitmap(context, originBitmap, randomId);
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				// The finally block always drops the source's cache entries and recycles the
				// decoded original, whether or not the blur worked.
				removeImg("file://" + filePath,context);
				if (originBitmap != null && !originBitmap.isRecycled()) {
					originBitmap.recycle();
				}
			}
		}
		return gaussianBlurCachePath;
	}

	public static String gaussianBlurBitmap(Context context, Bitmap originBitmap, String randomId) {
		// Blur output goes into the coursemake cache folder, named as millis, an underscore, then
		// randomId followed by "gaussianblur.jpg".
		File cacheFileDir = StorageUtils.getIndividualCacheDirectory(context, FILE_COURSEMAKE_UPLOAD_CACHE);
		FileUtils.hidePicsFile(cacheFileDir);
		File gaussianBlurCache = new File(cacheFileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + "_"
				+ randomId + "gaussianblur.jpg");

		Bitmap bitmapBlur = null;
		// 最多尝试三次，失败时释放内存后重试
		int requestTime = -1;
		// requestTime starts at -1 and is increased before use, so the attempts run with 0, 1 and
		// 2, three tries in all. OutOfMemoryError is caught so that a retry can follow after the
		// loader's memory cache is freed and GC is requested.
		while (requestTime <= 1) {
			requestTime++;
			com.selbemex.crafter.utils.LogUtil.e(TAG, "bitmapBlur---failTime-" + requestTime);
			try {
				bitmapBlur = ImageTools.BoxBlurFilter(originBitmap, false);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null == bitmapBlur) {
				// 清除图片缓存
				getImageLoader(context).clearMemoryCache();
				System.gc();
			} else {
				com.selbemex.crafter.utils.LogUtil.e(TAG, "bitmapBlur---bitmapSize--"
						+ (ImageTools.getBitmapsize(bitmapBlur) + "M"));
				break;
			}
		}
		// The save and the returned path happen even if all three blur attempts gave null, so
		// callers receive a path whether or not a file was written.
		ImageTools.savePicToDiscache(bitmapBlur, gaussianBlurCache, true, 90);
		return gaussianBlurCache.getAbsolutePath();

	}

	/**
	 * Decodes a local file through the shared loader, with a cheaper decode on each attempt.
	 */
	private static Bitmap loadBitmap(Context context, String filePath) {
		Bitmap mOriginBitmap = null;
		// 最多尝试三次，每次降低加载尺寸和质量
		int requestTime = -1;
		// Attempt n uses getMyDeviceImageSize(n) and getOriginalImageFromDisOption(n), so each
		// retry asks for a smaller target and a cheaper bitmap config.
		while (requestTime <= 1) {
			requestTime++;
			com.selbemex.crafter.utils.LogUtil.e(TAG, "bitmap---failTime-" + requestTime);
			ImageSize imageSize = getMyDeviceImageSize(context, requestTime);
			DisplayImageOptions options = getOriginalImageFromDisOption(requestTime);
			try {
				removeImg(IMAGELOADER_PREFIX_FILE + filePath,context);
				mOriginBitmap = imageLoader.loadImageSync(IMAGELOADER_PREFIX_FILE + filePath, imageSize,options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A null result, including one left by a caught error, clears the memory cache and
			// requests GC before the next, smaller attempt.
			if (null == mOriginBitmap) {
				// 清除图片缓存
				getImageLoader(context).clearMemoryCache();
				System.gc();
			} else {
				com.selbemex.crafter.utils.LogUtil.e(TAG, "bitmapSize--" + (ImageTools.getBitmapsize(mOriginBitmap) + "M"));
				break;
			}
		}
		// Fallback after three failed attempts: it frees memory again and asks
		// ImageTools.zoomOriginalPic for the file with the arguments 400 and 600. Errors are
		// caught, so the method can still return null.
		if (mOriginBitmap == null) {
			try {
				// 清除图片缓存
				getImageLoader(context).clearMemoryCache();
				System.gc();
				mOriginBitmap = ImageTools.zoomOriginalPic(filePath, 400, 600);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mOriginBitmap;
	}

	/**
	 * 非标准照片处理，用于上传的缓存图片创建；isNeedClean为true且源文件位于缓存目录时删除源文件
	 * 失败时返回空字符串
	 * @param context
	 * @param sourceFile
	 * @param finalImgFile
	 * @param cacheDir
	 * @param isNeedClean
	 */
	private static String correctIllegalFormatPic(Context context, File sourceFile, File finalImgFile, File cacheDir,
			boolean isNeedClean) {
		// Returns the saved file's absolute path, or "" when decoding, conversion or saving fails.
		String path = sourceFile.getAbsolutePath();
		int degree = ImageTools.readPictureDegree(path);
		Bitmap originBitmap = loadBitmap(context, path);

		if (originBitmap != null) {
			Bitmap finalImgBitmap = ImageTools.convertBitmapForUp(originBitmap, degree, 720);
			if (finalImgBitmap != null) {
				boolean isSuccess = ImageTools.savePicToDiscache(finalImgBitmap, finalImgFile, !finalImgBitmap
						.toString().equals(originBitmap.toString()));
				if (isSuccess) {
					// 缓存成功,则删除源文件,只对非标准缓存有效
					String finalPath = finalImgFile.getAbsolutePath();
					// Deletion needs isNeedClean, a successful save, and a source path that
					// contains the cache folder's absolute path as a substring, so photos stored
					// elsewhere are left in place.
					if (isNeedClean && path.contains(cacheDir.getAbsolutePath())) {
						File oldFile = new File(path);
						if (oldFile.isFile()) {
							oldFile.delete();
						}
					}
					return finalPath;
				}
			}
		}
		return "";
	}

	/**
	 * 标准照片处理，超过200KB时重新保存
	 *
	 * @param context
	 * @param sourceFile
	 * @param finalImgFile
	 */
	private static String correctIllegalFormatSize(Context context, File sourceFile, File finalImgFile) {
		// Size in whole KB by integer division: 204,800 bytes gives exactly 200 and is kept as is,
		// while 250,000 bytes gives 244 and is re-encoded into finalImgFile.
		long kbSize = sourceFile.length() / 1024;
		if (200 < kbSize) {

			Bitmap bitmap = loadBitmap(context, sourceFile.getAbsolutePath());
			if (bitmap != null) {
				boolean isSuccess = ImageTools.savePicToDiscache(bitmap, finalImgFile, true);
				if (isSuccess) {
					return finalImgFile.getAbsolutePath();
				}
			}
		}
		// Files at or under 200 KB, and files whose decode or save failed, keep their original
		// path.
		return sourceFile.getAbsolutePath();
	}

	// 计算当前一次加载所需要的size
	private static ImageSize getMyDeviceImageSize(Context context, int failTime) {
		// The first attempt picks a fixed width, 720 on screens at least 500 px wide and 480
		// otherwise, with a 5:3 height: 720 x 1200 or 480 x 800.
		if (failTime == 0) {
			int targetWidth = 480;
			if (DeviceUtil.getScreenWidth(context) >= 500) {
				targetWidth = 720;
			}
			int targetHeight = targetWidth * 5 / 3;
			ImageSize imageSize = new ImageSize(targetWidth, targetHeight);
			return imageSize;
		} else {// 按失败次数缩小屏幕尺寸
			// Later attempts divide the screen size by failTime + 1; on a 1080 x 1920 screen,
			// attempt 1 asks for 540 x 960 and attempt 2 for 360 x 640.
			int targetWidth = DeviceUtil.getScreenWidth(context) / (failTime + 1);
			int targetHeight = DeviceUtil.getScreenHeight(context) / (failTime + 1);
			ImageSize imageSize = new ImageSize(targetWidth , targetHeight);
			return imageSize;
		}
	}


	/**
	 * 单张照片标准化并缓存
	 *
	 * @param context
	 * @param path 原始图片路径
	 * @param randomId 传递一个string，用于表示该次产生的图片缓存
	 * @return
	 */
	public static HashMap<String, String> standardAndCache(Context context, String path, String randomId) {
		// Wraps the single path in a list so the batch method's rules apply; the result holds at
		// most one entry.
		List<String> photos = new ArrayList<>();
		photos.add(path);

		HashMap<String, String> standardPicMap = standardAndCache(context, photos, randomId);

		return standardPicMap;
	}

	/**
	 * 检查该资源是否在磁盘缓存中
	 */
	public static boolean isImgCache(String imgUrl, Context context) {
		if (TextUtils.isEmpty(imgUrl)) {
			return false;
		}
		getImageLoader(context);
		// findInCache returns the disk-cache file stored under this exact URI key; the result is
		// true only if that file exists as a regular file.
		File fileTemp = DiskCacheUtils.findInCache(imgUrl, imageLoader.getDiskCache());
		return fileTemp != null && fileTemp.isFile();
	}

	/**
	 * 检查该资源是否在内存缓存中
	 */
	public static boolean isImgMerCache(String imgUrl, Context context) {
		if (TextUtils.isEmpty(imgUrl)) {
			return false;
		}
		getImageLoader(context);
		// Memory cache keys include the decoded size, so this looks for any cached size of the URI
		// and reports true if at least one bitmap is held.
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(imgUrl, imageLoader.getMemoryCache());
		return bitmaps != null && bitmaps.size() > 0;
	}

	/**
	 * 移除缓存
	 */
	public static void removeImg(String imgUrl, Context context) {
		// Empty or null URLs are ignored.
		if (TextUtils.isEmpty(imgUrl)) {
			return;
		}
		LogUtil.e("ImageLoadUtil","remove    "+imgUrl);
		getImageLoader(context);
		MemoryCacheUtils.removeFromCache(imgUrl, imageLoader.getMemoryCache());
		DiskCacheUtils.removeFromCache(imgUrl, imageLoader.getDiskCache());
	}

	/**
	 * 更新缓存 context
	 */
	public static void updateImg(String imgUrl, Context context) {
		// Clears both caches for the URL, then reloads it synchronously, blocking the calling
		// thread until the image is fetched and cached again.
		removeImg(imgUrl,context);
		imageLoader.loadImageSync(imgUrl);
	}

	/**
	 * Destroys the loader and nulls the field, so the next getImageLoader call builds and
	 * configures a new one.
	 */
	public static void stop() {
		if(imageLoader!=null){
			imageLoader.destroy();
			imageLoader=null;
		}
	}
}
