/*
 * Pages through an array of image URLs, one inflated page per image, with an optional caption
 * taken from a parallel text array. Each page shows a progress bar while ImageLoadUtil loads the
 * image, and hides it again when the load completes, fails or is cancelled. Tapping any image
 * calls the listener's onClickBackToDetail. Only the last page also gets a touch listener feeding
 * handleOnTouch, which reports a one-finger leftward swipe as onBackToStepsNext, using the mode,
 * startX and startY fields as touch state carried across events.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.polites.android.GestureImageView;
import com.selbemex.crafter.R;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;

public class AdapterActShowImg extends PagerAdapter {
	private Context context;
	private String[] imgs;
	private String[] texts;
	/**
	 * Optional; every callback checks it for null, so pages still work without a listener set.
	 */
	OnImageClick listener;

	public void setOnImageClickListener(OnImageClick listener) {
		this.listener = listener;
	}

	public AdapterActShowImg(Context context, String[] imgs, String[] texts) {
		init(context, imgs, texts);
	}

	public AdapterActShowImg(Context context, String[] imgs) {
		init(context, imgs, null);
	}

	private void init(Context context, String[] imgs, String[] texts) {
		this.context = context;
		this.imgs = imgs;
		this.texts = texts;
	}

	@Override
	public int getCount() {
		// A null image array yields an empty pager instead of failing.
		return imgs == null ? 0 : imgs.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page View itself as the key object, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the View returned by instantiateItem, hence the cast.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView(position);
		container.addView(view);
		return view;
	}

	private View getView(final int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.sgk_layout_show_img_item, null);
		GestureImageView imageView = (GestureImageView) view.findViewById(R.id.img_show_gesture_img);
        TextView textView = (TextView) view.findViewById(R.id.text_show_img_subject);
        // Lets a long caption scroll inside its own TextView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Captions are optional per page: with 2 captions for 3 images, page 2 keeps the layout's
		// default text.
		if (texts != null && position < texts.length) {
			textView.setText(texts[position]);
		}
		final ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.progress);

		// This listener is the only place the progress bar is hidden again, so each terminal
		// callback sets it to GONE.
		ImageLoadUtil.displayImageDef(context, imgs[position], imageView,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						progressBar.setVisibility(View.GONE);

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						progressBar.setVisibility(View.GONE);

					}
				});
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickBackToDetail();
				}

			}
		});
		//监听步骤展示的最后一张图片时的触摸事件
		if (position == (imgs.length-1)){
            // Attached only when this page is the last one, so swipes on earlier pages are left to
            // the pager.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
					// Returning true consumes the event once the swipe has been reported.
					return handleOnTouch( event);
                }
            });
		}

		return view;
	}
	/**
	 * Finger count of the current gesture: 1 after ACTION_DOWN, raised and lowered by extra
	 * pointers, and reset to 0 on ACTION_UP or after a swipe fires.
	 */
	int mode = 0;
    float startX = 0;
    float startY = 0;
	//监听方法区别于图片浏览的手势，图片浏览有缩放效果，这里要的效果只是单手指滑动，
	// 往后滑动时处理步骤--下一个步骤
	private boolean handleOnTouch( MotionEvent event) {
		boolean result = false;
		int actionPointId = event.getAction();
		// Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
		// for any finger.
		switch (actionPointId & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				this.mode = 1;
				startX = event.getX();
				startY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				this.mode += 1;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				this.mode -= 1;
				break;
			case MotionEvent.ACTION_UP:
				startX = 0;
				startY = 0;
				this.mode = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				LogUtil.e("handleOnTouch","mode--"+mode);
				// Only single-finger moves count; with two fingers down mode is 2, and pinch
				// gestures are ignored here.
				if (this.mode == 1) {
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // Fires when horizontal travel exceeds vertical travel and the finger moved
                    // left. For example, start (300,100) and current (200,120) give |−100| > |20|
                    // and −100 < 0, so it triggers.
                    if (Math.abs(currentX - startX) > Math.abs(currentY - startY) && currentX - startX < 0 ) {
                        LogUtil.e("handleOnTouch","currentX - startX--"+(currentX - startX));
						if (listener != null) {
							listener.onBackToStepsNext();	//下一个步骤
							// Resetting mode stops later MOVE events of the same gesture from
							// firing again until the next ACTION_DOWN.
							this.mode = 0;
							result = true;
						}
                    }
                }
				break;

		}
		return result;

	}

	/**
	 * Callbacks for the hosting screen: a tap on any image, and a leftward swipe on the last
	 * image.
	 */
	public interface OnImageClick {
		void onClickBackToDetail();
		void onBackToStepsNext();
	}
}
