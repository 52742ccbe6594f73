/*
 * Drives picking a photo for upload. showGetPicPop offers camera or gallery, onActivityResult
 * checks the returned file and calls getPicBack, and uploadProfile posts a form and hands a
 * successful reply to afterUploadPic. The camera path goes camera, then crop, then getPicBack; the
 * gallery path passes its crop settings while picking, so its result goes straight to the file
 * check. Subclasses supply the crop size and ratio.
 */
package com.selbemex.crafter.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;

/**
 * 带“拍照/从相册选择”并把图片同表单一起提交的页面：
 * 选到的图按 getPicScale 比例裁成 getPicWidth×getPicHeight，存在 inputFile，之后调用 getPicBack；
 * uploadProfile 提交成功（status 1）后调用 afterUploadPic(服务器返回的内容)
 */
public abstract class BasePhotoActivity extends BaseActivity {
    /**
     * The request codes tell the three returns apart in onActivityResult.
     */
    protected static final int GET_PIC_FROM_CAMERA = 1000;
    protected static final int GET_PIC_FROM_GALLERY = 1001;
    protected static final int GET_PIC_FROM_CROP = 1002;

    /** 选好（裁好）的图片 */
    protected File inputFile;
    /**
     * Target for the camera shot, kept apart from inputFile until the camera returns successfully.
     */
    private File cameraFile;

    protected abstract int getPicWidth();

    protected abstract int getPicHeight();

    protected abstract int getPicScale();

    /** 图片已选好，inputFile 可用 */
    protected abstract void getPicBack();

    /** 提交成功，response 为服务器的返回 */
    protected abstract void afterUploadPic(String response);

    private File newImageFile(String prefix) {
        // Names use a prefix plus the current time in ms inside the photo cache folder, so each
        // pick writes a new file.
        return new File(StorageUtils.getIndividualCacheDirectory(this, "photo"), prefix + System.currentTimeMillis() + ".jpg");
    }

    /** 弹出选择图片来源 */
    protected void showGetPicPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.sgk_edit_info_select_pic, null);
        final PopupWindow popupWindow = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        view.findViewById(R.id.text_common_get_pic_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh camera file is made on each tap; inputFile is only pointed at it once
                // the camera reports success.
                cameraFile = newImageFile("camera_");
                PicUtil.getPicFromCamera(BasePhotoActivity.this, GET_PIC_FROM_CAMERA, cameraFile);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.text_common_get_pic_from_gallery_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new inputFile is passed along with the crop ratio and size, and
                // onActivityResult checks it afterwards.
                inputFile = newImageFile("crop_");
                PicUtil.getPicFromGallery(BasePhotoActivity.this, GET_PIC_FROM_GALLERY, getPicScale(),
                        getPicWidth(), getPicHeight(), inputFile);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.text_common_cancle_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed returns change nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case GET_PIC_FROM_CAMERA:
                if (cameraFile != null && cameraFile.exists()) {
                    // inputFile is set to the camera file before cropping, so the later crop
                    // result is checked against that same file.
                    inputFile = cameraFile;
                    PicUtil.getCropImg(this, GET_PIC_FROM_CROP, getPicScale(), getPicWidth(), getPicHeight(), cameraFile);
                }
                break;
            case GET_PIC_FROM_GALLERY:
            case GET_PIC_FROM_CROP:
                // A missing or zero-length file counts as failure, which clears inputFile rather
                // than handing getPicBack an unusable file.
                if (inputFile != null && inputFile.exists() && inputFile.length() > 0) {
                    getPicBack();
                } else {
                    inputFile = null;
                    ToastUtil.show(mContext, "图片获取失败，请重试");
                }
                break;
            default:
                break;
        }
    }

    /** 提交带图片的表单 */
    protected void uploadProfile(String url, RequestParams params) {
        ProgressDialogUtil.showDefaultProgress(mContext, "正在提交...", false);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ProgressDialogUtil.dismiss();
                // The defaults of status 0 and info null mean a body that is not JSON is treated
                // as a failure with the generic message.
                String info = null;
                int status = 0;
                try {
                    JSONObject json = new JSONObject(responseString);
                    status = json.optInt("status");
                    info = json.optString("info");
                } catch (Exception e) {
                    // 返回的不是JSON
                }
                // Only status 1 counts as success, and afterUploadPic gets the whole raw body. For
                // example, {"status":0,"info":"X"} shows X as a toast, while a missing info gives
                // an empty string and so the generic text.
                if (status == 1) {
                    afterUploadPic(responseString);
                } else {
                    ToastUtil.show(mContext, android.text.TextUtils.isEmpty(info) ? "提交失败，请稍后重试" : info);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The progress dialog is dismissed on both paths before any message shows.
                ProgressDialogUtil.dismiss();
                ToastUtil.showNetWorkFailed(mContext);
            }
        });
    }
}
