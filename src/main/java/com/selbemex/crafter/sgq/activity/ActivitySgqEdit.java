/*
 * Lets the user edit an existing circle's description and picture. The launching Intent supplies
 * the circle id, picture URL, name and description, which fill the views bound in onInitView;
 * onInitData and onSetListener use those views, so they depend on onInitView having run first.
 * Tapping the picture opens the photo picker inherited from BasePhotoActivity, and getPicBack
 * shows the picked file through setCirclePic. Commit checks the input and sends a multipart
 * request through the base class. The reply arrives in afterUploadPic, which hands the updated
 * circle back to the caller and then finishes.
 */
package com.selbemex.crafter.sgq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BasePhotoActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.sgq.bean.SgqListCircleBean;
import com.selbemex.crafter.sgq.bean.SgqListCircleInfo;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.io.FileNotFoundException;

/**
 * 编辑圈子页面
 * 
 */

public class ActivitySgqEdit extends BasePhotoActivity {

	private FrameLayout fl_sgq_cate_icon;
	private ImageView iv_sgq_cate_icon;
	private ImageView iv_sgq_cate_icon_frame;
	private TextView tv_sgq_cate_name;
	private TextView tv_sgq_edit_commit;
	private ImageView iv_sgq_edit__back;
	private TextView tv_sgq_edit_name_length;
	private EditText et_sgq_edit_name,et_sgq_edit_discription;
	private TextView text_layout_common_top_title;
	
	/**
	 * Both come from the launching Intent; circle_pic is the current picture URL, and a non-empty
	 * value lets commit go ahead without a newly picked file.
	 */
	private String circle_pic,circle_id;

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_sgq_edit_circle;
	}

	@Override
	protected void onInitView() {
		text_layout_common_top_title = (TextView) findViewById(R.id.text_layout_common_top_title);
		fl_sgq_cate_icon = (FrameLayout) findViewById(R.id.fl_sgq_cate_icon);
		iv_sgq_cate_icon = (ImageView) findViewById(R.id.iv_sgq_cate_icon);
		iv_sgq_cate_icon_frame = (ImageView) findViewById(R.id.iv_sgq_cate_icon_frame);
		tv_sgq_cate_name = (TextView) findViewById(R.id.tv_sgq_cate_name);
		tv_sgq_edit_commit = (TextView) findViewById(R.id.tv_sgq_edit_commit);
		iv_sgq_edit__back = (ImageView) findViewById(R.id.iv_sgq_edit__back);
		tv_sgq_edit_name_length = (TextView) findViewById(R.id.tv_sgq_edit_name_length);
		et_sgq_edit_name = (EditText) findViewById(R.id.et_sgq_edit_name);
		et_sgq_edit_discription = (EditText) findViewById(R.id.et_sgq_edit_discription);
	}

	@Override
	protected void onInitData() {
		Intent intent = getIntent();
		// circle_id is sent unchanged as cate_id on commit, and stays null if the extra is
		// missing.
		circle_id = intent.getStringExtra("circle_id");
		circle_pic = intent.getStringExtra("circle_pic");
		String circle_name = intent.getStringExtra("circle_name");
		String circle_des = intent.getStringExtra("circle_des");
		et_sgq_edit_name.setText(circle_name);
		text_layout_common_top_title.setText("编辑圈子");
		et_sgq_edit_discription.setText(circle_des);

		// Shows the current picture; if loading fails or is cancelled, the listener in
		// setCirclePic puts the upload placeholder in its place.
		setCirclePic(circle_pic);
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {
		
	}

	@Override
	protected void onSetListener() {
		fl_sgq_cate_icon.setOnClickListener(this);
		iv_sgq_edit__back.setOnClickListener(this);
		tv_sgq_edit_commit.setOnClickListener(this);
		et_sgq_edit_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so typing "abc" shows "3/5"; the denominator is fixed
				// text, and this watcher only displays the count without trimming the input.
				tv_sgq_edit_name_length.setText(s.length() + "/5");
			}
		});
		et_sgq_edit_discription.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected int getPicScale() {
		return 1;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fl_sgq_cate_icon:
			InputManagerUtil.collapseSoftInputMethod(mContext, view);
			showGetPicPop();
			break;
		case R.id.iv_sgq_edit__back:
			realFinish();
			break;
		case R.id.tv_sgq_edit_commit:
			InputManagerUtil.collapseSoftInputMethod(mContext, view);
			clickCommit();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the description first and then the picture; a picture counts as present if either a
	 * new file was picked or an existing URL came in. The name field is not read, so the request
	 * carries cate_id, cate_des and, only when a new file exists, img.
	 */
	private void clickCommit() {
		String cateDes = et_sgq_edit_discription.getText().toString().trim();
		if(TextUtils.isEmpty(cateDes)){
			ToastUtil.show(mContext, R.string.toast_sgq_apply_discription_empty);
			return;
		}
		if (inputFile == null && TextUtils.isEmpty(circle_pic)) {
			ToastUtil.show(mContext, R.string.toast_sgq_apply_pic_empty);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("cate_id",circle_id);
		params.put("cate_des",cateDes);
		try {
			if(inputFile != null){
				params.put("img",inputFile);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// uploadProfile belongs to the base class, and the server reply comes back through
		// afterUploadPic.
		uploadProfile(SgkRequestAPI.SGQ_EDIT_CIRCLE,params);
	}

	@Override
	protected int getPicWidth() {
		return getResources().getInteger(R.integer.sgk_small_img_width);
	}

	@Override
	protected int getPicHeight() {
		return getResources().getInteger(R.integer.sgk_small_img_height);
	}

	@Override
	protected void getPicBack() {
		if (inputFile != null) {
			setCirclePic("file:///" + inputFile.getAbsolutePath());
		}
	}

	/**
	 * Swaps the overlay image by outcome: a loaded picture gets the category frame, while a
	 * failure or cancel puts the upload placeholder in both views, so the user is prompted to pick
	 * again.
	 */
	private void setCirclePic(String url){
		ImageLoadUtil.displayImage(mContext,url,
				iv_sgq_cate_icon,
				ImageLoadUtil.getSgqCateOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);
						iv_sgq_cate_icon_frame.setImageResource(R.drawable.sgk_sgq_apply_upload);
						iv_sgq_cate_icon.setImageResource(R.drawable.sgk_sgq_apply_upload);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						iv_sgq_cate_icon_frame.setImageResource(R.drawable.sgk_sgq_cate_frame);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						iv_sgq_cate_icon_frame.setImageResource(R.drawable.sgk_sgq_apply_upload);
						iv_sgq_cate_icon.setImageResource(R.drawable.sgk_sgq_apply_upload);
					}

				});
	}

	@Override
	protected void afterUploadPic(String response) {
		LogUtil.i(TAG, response);
		Intent intent;
		// A result is set only when the reply is non-empty, parses, and has status 1. In every
		// other case the activity still finishes, and the caller receives Android's default
		// RESULT_CANCELED.
		if (!TextUtils.isEmpty(response)) {
			SgqListCircleBean circleBean = JsonParseUtil.parseBean(response,SgqListCircleBean.class);
			if(circleBean != null){
				if(circleBean.getStatus() == 1){
					SgqListCircleInfo circleInfo = circleBean.getData();
					intent = new Intent();
					intent.putExtra("SgqListCircleInfo",circleInfo);
					setResult(RESULT_OK,intent);
				}
			}
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Shake feedback is registered in onResume and unregistered here, so it is active only
		// while this screen is in the foreground.
		XUtils.unregisterFeedbackShake();
	}

	@Override
	protected void onResume() {
		super.onResume();
		XUtils.registerFeedbackShake(this);
	}
}
