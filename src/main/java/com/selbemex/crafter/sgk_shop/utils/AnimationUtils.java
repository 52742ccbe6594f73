/*
 * Static helpers that build property animations on views. Most pair a translationY slide with an
 * alpha fade in an AnimatorSet, which plays both together for one duration; setTitleIsDisplay
 * fades a single view. Nothing is stored or cancelled. Every animator is given explicit start and
 * end values, so each run starts from those values, not from the view's current state.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * describe：动画工具类
 */
public class AnimationUtils {

    /**
     * Slides linType from scroy pixels back to its resting place while reType fades in from
     * transparent; addCartDown is the exact reverse.
     */
    public static void addCartUp(View linType, View reType, int scroy, int duration) {
        // 商品列表按钮动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(linType, "translationY", new float[]{scroy, 0f});
        // 所有类型按钮动画
        ObjectAnimator allBtnUpDown = ObjectAnimator.ofFloat(reType, "alpha", new float[]{0.0f, 1.0f});

        // 同时播放商品列表按钮和所有类型按钮动画
        AnimatorSet animaSet = new AnimatorSet();
        animaSet.play(objectAnimator).with(allBtnUpDown);
        animaSet.setDuration(duration);
        animaSet.start();

    }


    /**
     * Moves linType from rest to scroy and fades reType out. When it ends, both views stay offset
     * and invisible until addCartUp runs.
     */
    public static void addCartDown(View linType, View reType, int scroy, int duration) {
        // 商品列表按钮动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(linType, "translationY", new float[]{0.0F, scroy});
        // 所有类型按钮动画
        ObjectAnimator allBtnUpDown = ObjectAnimator.ofFloat(reType, "alpha", new float[]{1.0f, 0.0f});

        // 同时播放商品列表按钮和所有类型按钮动画
        AnimatorSet animaSet = new AnimatorSet();
        animaSet.play(objectAnimator).with(allBtnUpDown);
        animaSet.setDuration(duration);
        animaSet.start();


    }

    /**
     * 课程详情 步骤介绍 动画方法
     *
     * @param view     作用的view
     * @param height   高度
     * @param duration 用时
     * @param isUp     起始方向  true 从Y轴上往Y轴下面显示   false 反之
     */
    public static void courseDetailStepDesSetUpDown(View view, int height, int duration, boolean isUp) {

        // With isUp true the view moves from 0 down to height while fading out; with false it
        // moves from height back to 0 while fading in. For height 200, isUp true ends at
        // translationY 200 and alpha 0.
        ObjectAnimator objAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{isUp ? 0.0F : height, isUp ? height : 0.0F});
        ObjectAnimator alphaObjAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{isUp ? 1.0F : 0.0f, isUp ? 0.0F : 1.0F});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objAnimator).with(alphaObjAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * 课程详情 toolbar 从无到有 动画方法
     *
     * @param view     要显示的view
     * @param value    View 动画后要显示得不透明度
     * @param duration 用时
     */
    public static void setTitleIsDisplay(View view, float value, int duration) {
        // The fade always starts at alpha 0, so a view that is already visible blinks out first
        // and then fades to value.
        ObjectAnimator alphaObjAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, value});
        alphaObjAnimator.setDuration(duration);
        alphaObjAnimator.start();
    }


    /**
     * 店铺主页 滑动立即购买按钮动画 上滑
     *
     * @param view     滑动的view
     * @param masTop   滑动的高度
     * @param duration 用时
     */
    public static void shopTypeUp(View view, View reClassification, int masTop, int duration) {
        // masTop is negated, so a positive value moves the view up: 120 ends at translationY -120
        // while reClassification fades out.
        ObjectAnimator topBottomObjAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, -masTop});
        ObjectAnimator alphaObjAnimator = ObjectAnimator.ofFloat(reClassification, "alpha", new float[]{1.0f, 0.0f});

        AnimatorSet animaSet = new AnimatorSet();
        animaSet.play(topBottomObjAnimator).with(alphaObjAnimator);
        animaSet.setDuration(duration);
        animaSet.start();
    }

    /**
     * 店铺主页 滑动立即购买按钮动画 下滑
     *
     * @param view     滑动的view
     * @param masTop   滑动的高度
     * @param duration 用时
     */
    public static void shopTypeDown(View view, View reClassification, int masTop, int duration) {
        // Reverses shopTypeUp: the view moves from -masTop back to 0 while reClassification fades
        // back in.
        ObjectAnimator topBottomObjAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{-masTop, 0.0f});
        ObjectAnimator alphaObjAnimator = ObjectAnimator.ofFloat(reClassification, "alpha", new float[]{0.0f, 1.0f});

        AnimatorSet animaSet = new AnimatorSet();
        animaSet.play(topBottomObjAnimator).with(alphaObjAnimator);
        animaSet.setDuration(duration);
        animaSet.start();
    }

}
