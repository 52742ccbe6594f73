/*
 * Collects a person's verification details (name, phone, IM handle, ID number, aliPay account) and
 * two ID photos, fills them in from the server, and posts them back. onInitData asks the server
 * for existing info, and a success fills the fields and stores the two server image paths in
 * identityFrontCover and identityReverseCover. Text watchers and photo results recompute whether
 * the submit button is enabled. Submitting runs a chain: the front photo is compressed and
 * uploaded on a worker thread, then the reverse, then the POST. Each step hands off to the next on
 * the UI thread, and a side with no newly picked photo skips its upload and reuses its stored
 * path.
 */
package com.selbemex.crafter.openim.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.bean.HJAuthenticationInfo;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HJAuthenticationActivity extends BaseActivity {

    /**
     * Action of the broadcast sent after a successful submission, so receivers registered for it
     * elsewhere can react.
     */
    public static final String SUBMIT = "submit";

    private TextView nameTitle;
    private TextView phoneTitle;
    private TextView identityTitle;
    private TextView aliPayTitle;
    private EditText name;
    private EditText phone;
    private EditText icq;
    private EditText identity;
    private EditText aliPay;
    private ImageView identityFront;
    private ImageView identityReverse;
    private TextView disPassDescription;
    private ImageView bottomFinish;
    private ImageView leftBack;
    private TextView submitButton;

    /**
     * Server-side path of the front image, without the image domain. It is filled either from the
     * loaded info or from the upload result, and it is what the POST sends.
     */
    String identityFrontCover = "";
    String identityReverseCover = "";

    /**
     * Set once per submission and passed to both uploads, so the front and reverse images share
     * one timestamp.
     */
    long timestamp = 0;
    /**
     * Read from SgkUserInfoUtil at submit time, not at creation, and handed to both upload calls.
     */
    String userId = "";

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_hj_identity_authentication;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("个人认证");
        nameTitle = (TextView) findViewById(R.id.tv_name_title);
        phoneTitle = (TextView) findViewById(R.id.tv_phone_title);
        identityTitle = (TextView) findViewById(R.id.tv_identity_title);
        aliPayTitle = (TextView) findViewById(R.id.tv_ali_pay_title);
        name = (EditText) findViewById(R.id.et_name);
        phone = (EditText) findViewById(R.id.et_phone);
        icq = (EditText) findViewById(R.id.et_icq);
        identity = (EditText) findViewById(R.id.et_identity);
        aliPay = (EditText) findViewById(R.id.et_ali_pay);
        identityFront = (ImageView) findViewById(R.id.iv_identity_front);
        identityReverse = (ImageView) findViewById(R.id.iv_identity_reverse);
        disPassDescription = (TextView) findViewById(R.id.tv_dis_pass_description);
        bottomFinish = (ImageView) findViewById(R.id.bottom_finish);
        leftBack = (ImageView) findViewById(R.id.iv_left_back);
        // The top back arrow is hidden, so bottomFinish is the visible close control even though
        // both ids finish the screen.
        leftBack.setVisibility(View.GONE);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        // Each ID image takes half of the screen width left after subtracting 45dp. For example, a
        // 1080px screen at density 3 gives 45dp = 135px, so the width is (1080 - 135) / 2 = 472px.
        int imageWidth = (DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 45)) / 2;
        // The height is a fixed fraction of the width. For a width of 472, 472 * 0.6848485 =
        // 323.25, which is truncated to 323px.
        int imageHeight = (int) ((float) imageWidth * 0.6848485f); // 0.6848485(H / W)
        // One params object is shared by both image views, so they always have the same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        identityFront.setLayoutParams(params);
        identityReverse.setLayoutParams(params);
    }

    @Override
    protected void onInitData() {
        // The labels are built through getMustFillInTitle, which marks the four fields whose
        // emptiness blocks submission.
        nameTitle.setText(StringSpanUtils.getMustFillInTitle("姓        名"));
        phoneTitle.setText(StringSpanUtils.getMustFillInTitle("手  机  号"));
        identityTitle.setText(StringSpanUtils.getMustFillInTitle("身份证号"));
        aliPayTitle.setText(StringSpanUtils.getMustFillInTitle("支付宝账号"));
        // Starts the asynchronous load. The views must already be bound by onInitView, because the
        // callback writes into them.
        authenticationInfo();
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * 请求直播认证信息
     */
    private void authenticationInfo() {
        // Plain GET with no parameters; the server identifies the user from the request context
        // that AsyncHttpUtil supplies.
        String tagApi = SgkRequestAPI.GET_LIVE_AUTHENTICATION;
        AsyncHttpUtil.doGet(mContext, tagApi, new TextHttpResponseHandler() {
            // A failed load is ignored, so the form simply stays empty and the user can fill it in
            // from scratch.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HJAuthenticationInfo authenticationInfo = JsonParseUtil.parseBean(s, HJAuthenticationInfo.class);
                // A null parse result or any status other than 200 leaves the form untouched.
                if (authenticationInfo != null && authenticationInfo.getStatus() == 200) {
                    updateAuthenticationInfo(authenticationInfo.data);
                }
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * One handler serves every clickable view registered in onSetListener, dispatching on the view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the bottom close icon and the hidden back arrow end the screen without saving.
            case R.id.bottom_finish:
            case R.id.iv_left_back:
                finish();
                break;

            case R.id.iv_identity_front:
                addIdentityFront();
                break;

            case R.id.iv_identity_reverse:
                addIdentityReverse();
                break;

            case R.id.tv_submit:
                startSubmitApplyInfo();
                break;
        }
    }

    /**
     * All four required text fields get a watcher. The icq field has none, because it is optional
     * and does not affect the button.
     */
    @Override
    protected void onSetListener() {
        leftBack.setOnClickListener(this);
        bottomFinish.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        identityFront.setOnClickListener(this);
        identityReverse.setOnClickListener(this);
        setWatcherNameListener();
        setWatcherPhoneListener();
        setWatcherIdentityListener();
        setWatcherAliPayListener();
    }

    /**
     * Returns false at the first missing item, checked in the order name, phone, ID number,
     * aliPay, front photo, reverse photo. A photo counts as present if either a newly picked local
     * path exists or a server path was loaded. For example, an empty front pick list with
     * identityFrontCover loaded from the server still passes.
     */
    private boolean getSubmitButtonEnable() {
        // 姓名、手机号、身份证号、支付宝账号、身份证照片全都填写才能提交
        boolean flag = true;
        if (TextUtils.isEmpty(name.getText())) {
            flag = false;
        } else if (TextUtils.isEmpty(phone.getText())) {
            flag = false;
        } else if (TextUtils.isEmpty(identity.getText())) {
            flag = false;
        } else if (TextUtils.isEmpty(aliPay.getText())) {
            flag = false;
        } else if (!(resultIdentityFront != null && resultIdentityFront.size() > 0) && TextUtils.isEmpty(identityFrontCover)) {
            flag = false;
        } else if (!(resultIdentityReverse != null && resultIdentityReverse.size() > 0) && TextUtils.isEmpty(identityReverseCover)) {
            flag = false;
        }
        return flag;
    }

    /**
     * Called after every text change, every successful photo pick and the initial fill, so the
     * button always reflects the current state.
     */
    private void resetSubmitButtonEnable() {
        submitButton.setEnabled(getSubmitButtonEnable());
    }

    /**
     * Only afterTextChanged is used, so the check runs once per edit, after the Editable already
     * holds the new text.
     */
    private void setWatcherNameListener() {
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitButtonEnable();
            }
        });
    }

    private void setWatcherPhoneListener() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitButtonEnable();
            }
        });
    }

    private void setWatcherIdentityListener() {
        identity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitButtonEnable();
            }
        });
    }

    private void setWatcherAliPayListener() {
        aliPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitButtonEnable();
            }
        });
    }

    /**
     * update authentication info
     */
    private void updateAuthenticationInfo(HJAuthenticationInfo.DataBean dataBean) {
        // The form is filled only when both realname and mobile are non-empty. A record missing
        // either is treated as having no prior application, and every field stays blank.
        if (dataBean != null && (!TextUtils.isEmpty(dataBean.realname) && !TextUtils.isEmpty(dataBean.mobile) )) {
            try {
                // Each setText fires the matching watcher, so the enable check already runs
                // several times here, before the photo paths are set.
                name.setText(dataBean.realname);
                phone.setText(dataBean.mobile);
                icq.setText(dataBean.im);
                identity.setText(dataBean.identity_code);
                aliPay.setText(dataBean.account);
                // identity image
                if (dataBean.identity_image != null && dataBean.identity_image.size() > 1) {
                    identityFrontCover = dataBean.identity_image.get(0);
                    identityReverseCover = dataBean.identity_image.get(1);
                    // The display URL is image_domain plus the stored path, but only the bare path
                    // is kept in the field and later sent back on submit.
                    GlideUtils.loadImage(mContext, dataBean.image_domain + identityFrontCover, identityFront);
                    GlideUtils.loadImage(mContext, dataBean.image_domain + identityReverseCover, identityReverse);
                }
                // This explicit re-check is needed because the cover fields are set after the
                // text, so the watcher checks above saw them empty.
                resetSubmitButtonEnable();
                // dis pass description
                if (!TextUtils.isEmpty(dataBean.error_msg)) {
                    disPassDescription.setText(dataBean.error_msg);
                }
            } catch (Exception e) {
                // Any exception while filling the views is only logged, which can leave the form
                // partly filled.
                e.printStackTrace();
            }
        }
    }

    /**
     * start submit apply for info
     */
    private void startSubmitApplyInfo() {
        // The progress dialog stays up across the whole chain. It is dismissed only by
        // onUploadFailed or by either callback of the final POST.
        ProgressDialogUtil.showDefaultProgress(mContext, "开始提交...");
        timestamp = System.currentTimeMillis();
        userId = SgkUserInfoUtil.getUserId(mContext);
        // Entry to the chain, whose order is fixed: front upload, then reverse upload, then
        // postLiveCreateApply.
        uploadIdentityFrontToOss();
    }

    /**
     * upload identity front to oss
     */
    private void uploadIdentityFrontToOss() {
        // Only a new local pick triggers an upload. Otherwise identityFrontCover keeps the server
        // path loaded earlier.
        if (resultIdentityFront != null && resultIdentityFront.size() > 0) {
            // upload identity front image
            ProgressDialogUtil.resetMsg("正在上传身份证照片...");
            final ArrayList<String> compressedPath = new ArrayList<>();
            // Compression and upload are synchronous calls, so they run on a new worker thread to
            // keep the UI thread free.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<String> compressedPathes = UploadImageCompressUtil.syncCompressImages(mContext, resultIdentityFront, 1);
                    // The compressed list must match the picked list one to one; a null or short
                    // result ends the chain here, so neither the reverse upload nor the request
                    // runs and the progress dialog is closed with a message.
                    if (compressedPathes == null || compressedPathes.size() != resultIdentityFront.size()) {
                        onUploadFailed();
                        return;
                    }
                    compressedPath.addAll(compressedPathes);
                    if (compressedPath.size() > 0) {
                        // The argument 13 here versus 14 in the reverse upload is the only
                        // difference between the two upload calls. The empty string and the shared
                        // timestamp are identical in both.
                        ArrayList<String> frontImages = OssUploadUtil.syncUploadImages(mContext, userId, "", timestamp, 13, compressedPath);
                        // A null upload result also ends the chain and closes the progress
                        // dialog.
                        if (frontImages == null) {
                            onUploadFailed();
                            return;
                        }
                        // Only the first returned path is kept, matching the single image that
                        // each pick stores.
                        identityFrontCover = frontImages.get(0);
                        // Control moves back to the UI thread before the next step, because the
                        // reverse step may go straight to postLiveCreateApply, which reads the
                        // EditText views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadIdentityReverseToOss();
                            }
                        });
                    }
                }
            }).start();
        } else {
            // With no new front image, the chain continues synchronously on the calling UI thread.
            uploadIdentityReverseToOss();
        }
    }

    /**
     * upload identity reverse to oss
     */
    private void uploadIdentityReverseToOss() {
        // Mirrors the front step, using resultIdentityReverse and identityReverseCover.
        if (resultIdentityReverse != null && resultIdentityReverse.size() > 0) {
            // upload identity reverse image
            final ArrayList<String> compressedPath = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<String> compressedPathes = UploadImageCompressUtil.syncCompressImages(mContext, resultIdentityReverse, 1);
                    // A null result, or a result whose size differs from the pick list, stops the
                    // chain before the POST, and onUploadFailed closes the dialog.
                    if (compressedPathes == null || compressedPathes.size() != resultIdentityReverse.size()) {
                        onUploadFailed();
                        return;
                    }
                    compressedPath.addAll(compressedPathes);
                    if (compressedPath.size() > 0) {
                        ArrayList<String> reverseImages = OssUploadUtil.syncUploadImages(mContext, userId, "", timestamp, 14, compressedPath);
                        if (reverseImages == null) {
                            onUploadFailed();
                            return;
                        }
                        // The reverse path is written from the worker thread and read by
                        // postLiveCreateApply after the hop to the UI thread below.
                        identityReverseCover = reverseImages.get(0);
                        // post live create apply
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                postLiveCreateApply();
                            }
                        });
                    }
                }
            }).start();
        } else {
            // post live create apply
            postLiveCreateApply();
        }
    }

    /**
     * Callable from worker threads, since it posts the dialog dismissal and the toast to the UI
     * thread itself.
     */
    private void onUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(mContext, "提交申请失败,请稍候重试");
            }
        });
    }

    /**
     * 提交申请请求
     */
    private void postLiveCreateApply() {
        // Always reached on the UI thread, either through runOnUiThread or directly from a
        // UI-thread caller.
        String tagApi = SgkRequestAPI.POST_LIVE_AUTHENTICATION;
        // Always sends exactly two entries, front then reverse. A side that was never loaded or
        // uploaded is sent as its empty string.
        List<String> images = new ArrayList<>();
        images.add(identityFrontCover);
        images.add(identityReverseCover);
        // Text values are trimmed, so surrounding spaces are dropped from the request even though
        // they still count as content for the enable check.
        RequestParams params = new RequestParams();
        params.put("realname", name.getText().toString().trim());
        params.put("mobile", phone.getText().toString().trim());
        params.put("im", icq.getText().toString().trim());
        params.put("identity_code", identity.getText().toString().trim());
        params.put("account", aliPay.getText().toString().trim());
        params.put("identity_image", images);
        // Both callbacks dismiss the progress dialog, so it never outlives the request.
        AsyncHttpUtil.doPost(mContext, tagApi, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, "提交申请失败,请稍候重试");
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BaseResponse response = JsonParseUtil.parseBean(s, BaseResponse.class);
                // Only status 200 closes the screen; any other status closes the progress dialog
                // and shows an error.
                if (response != null && response.getStatus() == 200) {
                    ProgressDialogUtil.dismiss();
                    // The broadcast is sent before finish(), so listeners learn of the submission
                    // while this screen is still closing.
                    sendBroadcast(new Intent(SUBMIT));
                    ToastUtil.show(mContext, "提交成功");
                    finish();
                } else {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(mContext, "提交申请失败,请稍候重试");
                }
            }
        });
    }

    /**
     * Camera target file from the latest getUniqueFile call. The front and reverse flows share it,
     * so the path read on a camera result is the one created by the most recent camera click.
     */
    protected File file;// 相机拍照照片
    protected String tempFileName = "tempFile";// 拍照时创建临时文件名称
    private Dialog mDialog;

    // 拍照
    private final int FRONT_REQUEST_CODE_CAMERA = 1000;
    // 从相册选择
    private final int FRONT_REQUEST_CODE_GALLERY = 1001;

    // 拍照
    private final int REVERSE_REQUEST_CODE_CAMERA = 1002;
    // 从相册选择
    private final int REVERSE_REQUEST_CODE_GALLERY = 1003;
    /**
     * Holds at most one local path in practice, because every result handler clears the list
     * before adding.
     */
    ArrayList<String> resultIdentityFront = new ArrayList<>();
    ArrayList<String> resultIdentityReverse = new ArrayList<>();

    /**
     * 生成一个不重复文件
     */
    private File getUniqueFile() {
        // The current time in milliseconds makes each name distinct, so a new shot does not
        // overwrite an earlier temp file.
        tempFileName = "live_" + System.currentTimeMillis();
        // The file lives in the "circle" cache subdirectory. The camera is only given this path,
        // and existence is checked later in onActivityResult.
        file = new File(StorageUtils.getIndividualCacheDirectory(mContext, "circle"), tempFileName);
        return file;
    }

    /**
     * 在选择图片的回调中检查返回的数据是否为空
     */
    private boolean checkDataNull(Intent data) {
        // Returns true when data is present; on null it also shows a toast, so callers only need
        // to skip processing.
        if (data != null) {
            return true;
        } else {
            ToastUtil.show(mContext, R.string.course_make_onactivityresult_null);
            return false;
        }
    }

    /**
     * 添加照片
     */
    private void addIdentityFront() {
        // Starting a pick discards any previously picked front image, even if the user then
        // cancels the dialog. The loaded server path in identityFrontCover is kept, so the enable
        // check can still pass.
        resultIdentityFront = null;
        resultIdentityFront = new ArrayList<>();
        // The returned dialog is stored and passed back on the next call, so the same mDialog
        // field serves both photo pickers.
        mDialog = AlertDialogUtil.showPicSelectDialog(mContext, mDialog, new PictureSelectTypeListener() {
            @Override
            public void onOpen() {
                // Hides the keyboard when the chooser opens, so it does not cover the dialog.
                InputManagerUtil.collapseSoftInputMethod(mContext, identityFront);
            }

            @Override
            public void onClickPhoto() {
                // A fresh file is created for every camera request, and its path is saved in the
                // shared file field.
                PicUtil.getPicFromCamera((Activity) mContext, FRONT_REQUEST_CODE_CAMERA, getUniqueFile());
            }

            @Override
            public void onClickGallery() {
                PicUtil.openPhotoAlbum((Activity) mContext, 8, FRONT_REQUEST_CODE_GALLERY);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 添加照片
     */
    private void addIdentityReverse() {
        resultIdentityReverse = null;
        resultIdentityReverse = new ArrayList<>();
        mDialog = AlertDialogUtil.showPicSelectDialog(mContext, mDialog, new PictureSelectTypeListener() {
            @Override
            public void onOpen() {
                InputManagerUtil.collapseSoftInputMethod(mContext, identityReverse);
            }

            @Override
            public void onClickPhoto() {
                // Shares getUniqueFile and the file field with the front flow; only the request
                // code differs.
                PicUtil.getPicFromCamera((Activity) mContext, REVERSE_REQUEST_CODE_CAMERA, getUniqueFile());
            }

            @Override
            public void onClickGallery() {
                PicUtil.openPhotoAlbum((Activity) mContext, 8, REVERSE_REQUEST_CODE_GALLERY);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The cast of the serializable extra is unchecked, which is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the pick lists as addIdentityFront or
        // addIdentityReverse left them, usually empty.
        if (RESULT_OK == resultCode) {
            if (FRONT_REQUEST_CODE_CAMERA == requestCode) {
                // The camera may return RESULT_OK without writing the file, so existence is
                // checked before the path is used.
                if (file == null || !file.exists()) {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                } else {
                    resultIdentityFront.clear();
                    String cameraFileAbsolutePath = file.getAbsolutePath();
                    resultIdentityFront.add(cameraFileAbsolutePath);
                    if (resultIdentityFront == null || resultIdentityFront.size() == 0) {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    } else {
                        // resultIdentityFront 结果需要在上传一次压缩
                        String originImage = "file:///" + resultIdentityFront.get(0);
                        // Shows the local file through a file URI. The full-size original is only
                        // compressed later, at upload.
                        ImageLoadUtil.displayImageTag(mContext, originImage, identityFront, ImageLoadUtil.getDefaultOptions());
                        resetSubmitButtonEnable();
                    }
                }
            } else if (FRONT_REQUEST_CODE_GALLERY == requestCode) {
                if (checkDataNull(data)) {
                    // The gallery returns PhotoItem entries under the "coursemake_imagePathes"
                    // extra; a missing extra is treated as a pick error.
                    ArrayList<PhotoItem> images = (ArrayList<PhotoItem>) data
                            .getSerializableExtra("coursemake_imagePathes");
                    // 选中后台传递回来的图片list
                    if (null != images) {
                        // The list is cleared on every pass, so only the last selected item is
                        // kept, and the preview and button check end up reflecting that item.
                        for (PhotoItem photoItem : images) {
                            resultIdentityFront.clear();
                            resultIdentityFront.add(photoItem.getPath());
                            String originImage = "file:///" + photoItem.getPath();
                            ImageLoadUtil.displayImageTag(mContext, originImage, identityFront,
                                    ImageLoadUtil.getDefaultOptions());
                            resetSubmitButtonEnable();
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    }
                }
            } else if (REVERSE_REQUEST_CODE_CAMERA == requestCode) {
                if (file == null || !file.exists()) {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                } else {
                    resultIdentityReverse.clear();
                    String cameraFileAbsolutePath = file.getAbsolutePath();
                    resultIdentityReverse.add(cameraFileAbsolutePath);
                    if (resultIdentityReverse == null || resultIdentityReverse.size() == 0) {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    } else {
                        // resultIdentityReverse 结果需要在上传一次压缩
                        String originImage = "file:///" + resultIdentityReverse.get(0);
                        ImageLoadUtil.displayImageTag(mContext, originImage, identityReverse, ImageLoadUtil.getDefaultOptions());
                        resetSubmitButtonEnable();
                    }
                }
            } else if (REVERSE_REQUEST_CODE_GALLERY == requestCode) {
                // Same handling as the front gallery result, writing into resultIdentityReverse
                // and the reverse image view.
                if (checkDataNull(data)) {
                    ArrayList<PhotoItem> images = (ArrayList<PhotoItem>) data
                            .getSerializableExtra("coursemake_imagePathes");
                    // 选中后台传递回来的图片list
                    if (null != images) {
                        for (PhotoItem photoItem : images) {
                            resultIdentityReverse.clear();
                            resultIdentityReverse.add(photoItem.getPath());
                            String originImage = "file:///" + photoItem.getPath();
                            ImageLoadUtil.displayImageTag(mContext, originImage, identityReverse,
                                    ImageLoadUtil.getDefaultOptions());
                            resetSubmitButtonEnable();
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    }
                }
            }
        }
        // Called for every result, including ignored and non-OK ones, so the base activity still
        // sees them.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
