/*
 * Defines the intent extra keys that PhotoActivity reads, plus the values PIC_USE can take.
 * PhotoActivity supplies its own default for each key: false, false, 9 and PIC_USE_COURSE_STEP.
 */
package com.selbemex.photoaibum;

public interface PAParameter {
	String PIC_NUMBER_ONE="isSingle";
	String PIC_CHOOSE_INDEX="showChooseIndex";
	
	/**
	 * 最大选择图片数
	 */
	String PIC_NUMBER_MAX="chooseMaxNum";
	
	/**
	 * 用于区分图片用途，不同用途有不同的图片比例要求
	 */
	String PIC_USE="pic_use";

	interface PicUserValue {
		/**
		 * 课程和步骤的封面
		 */
		int PIC_USE_COURSE_STEP = 0;
		/**
		 * 试做
		 */
		int PIC_USE_SGQ = 1;
	}
	
	
}
