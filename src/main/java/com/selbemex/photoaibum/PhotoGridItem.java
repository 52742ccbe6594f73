/*
 * A grid cell that shows one photo and its selection mark, implementing Checkable so a grid can
 * drive its checked state. The mark is either an icon or a text badge, chosen once by the
 * constructor flag, and setChecked redraws whichever one is visible.
 */
package com.selbemex.photoaibum;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PhotoGridItem extends RelativeLayout implements Checkable {
	private Context mContext;

	private boolean mCheck;

	private boolean mShowCheckText;

	/**
	 * Text shown on the badge when checked; the default equals the unchecked text, so only the
	 * background changes until setCheckedIndex supplies something like "3".
	 */
	private String checkedIndex = "✓";

	public ImageView mImageView;
	public ImageView mSelect;
	public TextView mSelectText;

	public PhotoGridItem(Context context, boolean showCheckTextView) {
		this( context, null ,showCheckTextView);
	}

	public PhotoGridItem(Context context, AttributeSet attrs, boolean showCheckTextView) {
		this(context, attrs, 0,showCheckTextView);
	}

	/**
	 * Both shorter constructors end here; the layout must be inflated into this view before the
	 * findViewById calls, which would otherwise find nothing.
	 */
	public PhotoGridItem(Context context, AttributeSet attrs, int defStyle, boolean showCheckTextView) {
		super(context, attrs, defStyle);
		mContext = context;
		mShowCheckText = showCheckTextView;
		LayoutInflater.from(mContext).inflate(R.layout.crafter_photoalbum_gridview_item, this);
		mImageView = (ImageView) findViewById( R.id.photo_img_view );
		mSelect = (ImageView) findViewById( R.id.photo_select );
		mSelectText = (TextView) findViewById(R.id.photo_select_text);
		//控制是使用选择图标还是选择文字
		if(mShowCheckText){
			mSelect.setVisibility( GONE);
			mSelectText.setVisibility( VISIBLE);
		}else {
			mSelect.setVisibility( VISIBLE);
			mSelectText.setVisibility( GONE);
		}


	}

	@Override
	public void setChecked(boolean checked) {
			mCheck = checked;
		// setCheckedIndex only stores the string, so it must be called before setChecked(true) for
		// a new index to appear; toggle also redraws through this path.
		if(mShowCheckText) {
			mSelectText.setText( mCheck ? checkedIndex : "✓" );
			mSelectText.setBackgroundResource(mCheck ? R.drawable.crafter_album_yes_bg : R.drawable.crafter_album_no_bg);
		}else {
			mSelect.setImageDrawable(mCheck ? getResources().getDrawable(R.drawable.crafter_album_yes) : getResources().getDrawable(R.drawable.crafter_album_no));
		}
	}

	@Override
	public boolean isChecked() {

		return mCheck;
	}

	@Override
	public void toggle() {
		setChecked(!mCheck);
	}

	public void setImgResID(int resId) {
		if (mImageView != null) {
			mImageView.setBackgroundResource(resId);
		}

	}

	public void SetBitmap(Bitmap bm) {
		if (mImageView != null) {
			mImageView.setImageBitmap(bm);
		}

	}

	public String getCheckedIndex() {
		return checkedIndex;
	}

	public void setCheckedIndex(String checkedIndex) {
		this.checkedIndex = checkedIndex;
	}
}
