/*
 * Static helpers for the app's cache files: locating a file in a named cache subdirectory, testing
 * intents and files for absence, reporting cache size as text, adding a .nomedia marker so gallery
 * apps skip a folder's images, trimming a path prefix, and deleting file trees on the caller's
 * thread or an RxJava io thread.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FileUtils {
	
	public FileUtils() {
		
	}
	
	/**
	 * 获取唯一的文件
	 * @param context
	 * @param childDirectoryName 文件目录名
	 * @param fileName 文件名
	 * @return
	 */
	public static File getUniqueFile(Context context, String childDirectoryName, String fileName) {
		File directory = StorageUtils.getIndividualCacheDirectory(context, childDirectoryName);
		return new File(directory, fileName);
	}
	
	/**
	 * 检查onActivityResult返回的data是否为null
	 * @param data
	 * @param context
	 * @return
	 */
	public static boolean checkIntentDataNull(Intent data, Context context) {
		// Shows a toast and returns false when the result intent is null, so a true result means
		// the data can be read.
		if (null == data) {
			ToastUtil.show(context, R.string.course_make_onactivityresult_null);
			return false;
		}
		return true;
	}
	
	/**
	 * 检测File是否有效
	 * @param target
	 * @return
	 */
	public static boolean checkFileNull(File target) {
		try {
			// Returns true when the file is unusable: null, missing, or zero bytes long; any
			// exception thrown while checking also counts as unusable.
			if (null == target || !target.exists() || 0L == target.length())
				return true;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}
	
	/**
	 * 获取缓存
	 * @param context
	 * @return
	 */
	public static String getCacheSize(Context context) {
		long cacheSize;
		File appCacheDir = StorageUtils.getCacheDirectory(context);
		LogUtil.e("", "cache path is   " + appCacheDir.getPath());
		long fileSize = getFileSize(appCacheDir);
		// Adds Glide's own cache size to the bytes found by walking the app cache directory.
		cacheSize = fileSize + GlideUtils.getCacheSize(context);
	    StringBuffer buffer = new StringBuffer();
		if (0 == cacheSize) {
	        buffer.append("0 KB");
	    } else {
	        // Bytes become whole KB, then whole MB above 1024 KB, truncating each time; 3,500,000
	        // bytes gives 3417 KB and so "3MB", while 512,000 bytes gives "500KB".
	        cacheSize = cacheSize / 1024;
	        if (cacheSize > 1024) {
	        	buffer.append(cacheSize / 1024);
	        	buffer.append("MB");
	        } else {
		        buffer.append(cacheSize);
		        buffer.append("KB");
	        }
	    }
		return buffer.toString();
	}
	
	/**
	 * 计算文件大小
	 * @param file
	 * @return
	 */
	public static long getFileSize(File file) {
		long size = 0;
		if (null == file) {
			return size;
		}
		// A directory's size is the recursive sum over its children, and a plain file contributes
		// its length.
		if (file.isDirectory()) {
		    File[] flist = file.listFiles();
		    for (int i = 0; i < flist.length; i++) {
		        size = size + getFileSize(flist[i]);
		    }
		} else {
			size = file.length();
		}
		return size;
	}
	
	/**
	 * 创建.nomedia文件，使相册中不显示应用中的图片
	 * @param file 图片所在文件夹
	 */
	public static void hidePicsFile(File file) {
		try {
			File hideFile = new File(file.getAbsolutePath() + "/.nomedia");
			if (!hideFile.exists()) {
				hideFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析加入context的path，转为真实图片路径
	 * @param picPath
	 * @return
	 */
	public static String realPath(String picPath) {
		String realPicPath = "";
		if (!TextUtils.isEmpty(picPath)) {
			try {
				// Drops the first seven characters; a null or empty path, or one shorter than
				// seven characters whose substring call throws, yields an empty string.
				realPicPath = picPath.substring(7);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return realPicPath;
	}
	
	/**
	 * 删除文件
	 * @param file_path
	 * @param deleteTarget 是否删除目录
	 */
	public static void deleteFile(File file_path, boolean deleteTarget) {
		if (file_path.isDirectory()) {
			File[] files = file_path.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteFile(files[i], deleteTarget);
			}
			// With deleteTarget false, only plain files are removed, and every directory in the
			// tree, this one included, stays in place.
			if (deleteTarget)
				file_path.delete();
		} else if (file_path.exists()) {
			file_path.delete();
		}
	}
	
	public static void deleteFileIo(final File file,final boolean deleteTarget) {

		// Runs deleteFile when subscribed. subscribeOn moves that work onto an io thread, off the
		// subscribing thread.
		Observable.create(new Observable.OnSubscribe<Object>() {

			@Override
			public void call(Subscriber<? super Object> subscriber) {
				LogUtil.e("deleteFileIo",Thread.currentThread().getName());
				deleteFile(file, deleteTarget);
			}
		})  .subscribeOn(Schedulers.io())
				.subscribe();
	}
}
