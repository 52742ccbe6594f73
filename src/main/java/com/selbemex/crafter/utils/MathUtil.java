package com.selbemex.crafter.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.zenneno.load.systemutils.DeviceUtil;

public class MathUtil {

	/**
	 * 获取数字的一半，奇数向上取整
	 * @param count
	 * @return
     */
	public static int getCount(int count){
		// For negative odd counts the remainder is -1, so this returns 0, e.g. getCount(-3) is 0.
		int n = count % 2;
		if(n == 1){
			// For example, 7 gives 4 and 6 gives 3.
			return count / 2 + 1;
		} else if(n == 0){
			return count / 2;
		} else {
			return 0;
		}
	}
	
	
	/**
	 * 将字符串转换整形，带有异常捕捉及处理,-1
	 * 应用场景：字符串year,month,day转换成int数字
	 * 
	 * @param str
	 * @return
	 */
	public static int getIndex(String str) {
		// -1 marks empty or unparsable input, so callers can tell it apart from a real 0.
		int value = -1;

		if (TextUtils.isEmpty(str)) {
			return value;
		}

		try {
			value = Integer.parseInt(str.trim());
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 将字符串转换整形，带有异常捕捉及处理,0
	 * 应用场景：center,limit,page,id,width,height
	 * 
	 * @param str
	 * @return
	 */
	public static int getInt(String str) {
		// 0 is returned for both bad input and a literal "0".
		int value = 0;
		if (TextUtils.isEmpty(str)) {
			return value;
		}
		try {
			value = Integer.parseInt(str.trim());
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 将字符串转换长整形，带有异常捕捉及处理，0
	 * @param str
	 * @return
     */
	public static long getLong(String str) {
		long value = 0;
		if (TextUtils.isEmpty(str)) {
			return value;
		}
		try {
			// Long.valueOf boxes the result, which is then unboxed into the primitive.
			value = Long.valueOf(str.trim());
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 作用：获取宽高比
	 *         1.数据校验（非空）
	 * 		   2.异常捕捉
	 * @param widthStr
	 * @param heightStr
	 * @param min(无法计算时的默认值)
	 * @return
	 */
	public static float getScaleRatio(String widthStr,String heightStr,float min) {

        if (TextUtils.isEmpty(widthStr) || TextUtils.isEmpty(heightStr)) {
            return min;
        }

		int width;
		int height;

		try {
			width = Integer.parseInt(widthStr.trim());
			height = Integer.parseInt(heightStr.trim());
		} catch (NumberFormatException e) {
			return min;
		}
		// A height of 0 cannot give a ratio, nor a width of 0 one that callers can divide by, so
		// min is returned instead.
		if (height == 0 || width == 0) {
			return min;
		}
		return (float) width/height;
	}
	
	/** 获取图片适配屏幕之后的高度(根据宽高重新适配图片显示高度)
	 * @param context
	 * @param width
	 * @param height
	 * @return
	 */
	public static int getImageHeight(Context context,int width,int height) {
		// For example, a 1080-pixel screen and an 800x600 image give 1080 / 1.333 = 810; height 0
		// leads to a ratio of Infinity and a result of 0.
		if (width == 0) {
			return 0;
		}
		return (int) (DeviceUtil.getScreenWidth(context) / MathUtil.getScaleRatio(width, height));
		
	}

	/**
	 * 获取宽高比
	 *
	 * @param width
	 * @param height
     * @return
     */
	public static float getScaleRatio(int width,int height) {
		return (float) width/height;
	}
}
