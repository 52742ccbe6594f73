/*
 * Shows a snapshot thumbnail over the player that the user can tap. A tap on the panel turns the
 * image's RoundedDrawable into a Bitmap and hands it to the listener. show and hide switch the
 * panel between VISIBLE and GONE. A layout listener sizes the image to a quarter of the
 * ScreenUtils width, with the height scaled by the ScreenUtils aspect ratio.
 */
package com.selbemex.crafter.player.player.view.snap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selbemex.crafter.R;
import com.selbemex.crafter.utils.ScreenUtils;
import com.selbemex.crafter.widgets.RoundedDrawable;

/**
 * 视频播放器 出现快照效果
 */

public class SnapShotView extends RelativeLayout {
    private OnClickSnapViewListener mOnClickSnapViewListener;
    private View mMainSnapView;
    private ImageView ivSnapImg;
    public SnapShotView(Context context) {
        super(context);
        init();
    }

    public SnapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnapShotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_view_snap, this, true);
        mMainSnapView = findViewById(R.id.main_snap_view);
        ivSnapImg = findViewById(R.id.iv_snap_img);
        mMainSnapView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, or a drawable that is not a RoundedDrawable, the tap does
                // nothing.
                if(mOnClickSnapViewListener != null){
                    Drawable drawable=ivSnapImg.getDrawable();
                    if(drawable instanceof RoundedDrawable){
                        Bitmap mBitmap = ((RoundedDrawable) drawable).toBitmap();
                        mOnClickSnapViewListener.onClickSnap(mBitmap);
                    }
                }
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());
    }
    public void setSnapBitmap(Bitmap snapBitmap,int mVideoWidth, int mVideoHeight) {
        ivSnapImg.setImageBitmap(snapBitmap);
    }

    public void show(){
        mMainSnapView.setVisibility(VISIBLE);
    }

    /**
     * hide uses GONE, not INVISIBLE, so the hidden panel takes no layout space.
     */
    public void hide(){
        if(mMainSnapView.getVisibility() == VISIBLE){
            mMainSnapView.setVisibility(GONE);
        }
    }

    public void setOnClickSnapViewListener(OnClickSnapViewListener listener){
        mOnClickSnapViewListener = listener;
    }

    public interface OnClickSnapViewListener{
        void onClickSnap(Bitmap mBitmap);
    }

    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Runs on every global layout and sets the same size again each time.
         */
        @Override
        public void onGlobalLayout() {
            ViewGroup.LayoutParams layoutParams = ivSnapImg.getLayoutParams();
            layoutParams.width = ScreenUtils.getWidth(getContext()) / 4;
            // The math runs left to right in integers. With a width of 1080 and a height of 1920,
            // the image is 270 wide and 270 * 1920 / 1080 = 480 high.
            layoutParams.height = ScreenUtils.getWidth(getContext()) / 4 * ScreenUtils.getHeight(getContext()) / ScreenUtils.getWidth(getContext());
            ivSnapImg.setLayoutParams(layoutParams);
        }
    }
}
