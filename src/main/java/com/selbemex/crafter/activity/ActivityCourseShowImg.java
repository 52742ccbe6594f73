/*
 * Pages through the step images and texts passed in the intent, and always leaves by returning
 * RESULT_OK with a step position under course_detail_position. The back key and an image tap
 * return the page being viewed, while swiping past the end returns the step count.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterActShowImg;

/**
 * 教程步骤大图：左右翻看各步的图和文字；点图返回详情并停在当前步骤，在最后一张上继续左滑则回到详情的下一部分
 */
public class ActivityCourseShowImg extends BaseActivity implements AdapterActShowImg.OnImageClick {
    private ViewPager viewPager;
    private String[] imgs;
    private String[] texts;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_course_show_img;
    }

    @Override
    protected void onInitView() {
        viewPager = (ViewPager) findViewById(R.id.vp_show_img);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        imgs = intent.getStringArrayExtra("array_show_img_imgs");
        texts = intent.getStringArrayExtra("array_show_img_texts");
        // A missing start position defaults to the first page.
        int current = intent.getIntExtra("array_show_img_imgs_current", 0);
        AdapterActShowImg adapter = new AdapterActShowImg(this, imgs, texts);
        adapter.setOnImageClickListener(this);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(current, false);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
    }

    private void backToDetail(int position) {
        Intent data = new Intent();
        data.putExtra("course_detail_position", position);
        // The result is set before finishing so that the caller receives it.
        setResult(RESULT_OK, data);
        realFinish();
    }

    @Override
    public void onBackPressed() {
        backToDetail(viewPager.getCurrentItem());
    }

    @Override
    public void onClickBackToDetail() {
        backToDetail(viewPager.getCurrentItem());
    }

    @Override
    public void onBackToStepsNext() {
        // The count is one past the last index: with 5 images the caller receives 5, the slot
        // after the final step, and without images it receives 0.
        backToDetail(imgs == null ? 0 : imgs.length);
    }
}
