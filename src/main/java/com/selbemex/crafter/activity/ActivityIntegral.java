/*
 * Shows the points just earned as "+N积分" under a title, then closes itself after about two
 * seconds. onInitView binds the two text views and on Lollipop and later draws the layout under a
 * transparent status bar. onInitData fills both texts from the launching intent's extras and
 * starts the close timer. A touch release or a back press starts another timer, and finish always
 * closes with no exit animation.
 */
package com.selbemex.crafter.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;

public class ActivityIntegral extends BaseAppCompatActivity {
    private TextView txtIntergral;
    private TextView txt;
    @Override
    protected void onInitView() {
        txtIntergral = (TextView) this.findViewById(R.id.txt_intergral);
        txt = (TextView) this.findViewById(R.id.txt);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 状态栏颜色
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onInitData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) {
            // With extra "10" the points text reads "+10积分"; a missing extra gives "+积分", and a
            // missing title keeps the default "任务完成".
            this.setText(bundle.getString("intergral",""));
            this.setTitleText(bundle.getString("text","任务完成"));
        }
        // Called outside the null check, so the page closes itself even when it was started
        // without extras.
        secondClose();
    }
    private void setText(String intergral){
        txtIntergral.setText("+"+intergral+"积分");
    }
    private void setTitleText(String text){
        txt.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            // Returning true consumes ACTION_DOWN, which is what lets ACTION_UP reach this
            // handler; each release schedules one more close timer.
            case MotionEvent.ACTION_UP:
                secondClose();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        secondClose();
    }

    private void secondClose(){
        // Counts 2000 ms in 1000 ms ticks; onTick is empty, so only onFinish matters, and every
        // call creates and starts an independent timer.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }
    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the transition on every close path, including
        // the timer's.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_intergral;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}
