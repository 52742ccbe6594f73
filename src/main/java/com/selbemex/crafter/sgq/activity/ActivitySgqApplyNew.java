/*
 * Builds the screen where a user creates a new circle from a name and a cropped picture. The
 * picture comes from the camera or gallery through a choice dialog and is cropped with UCrop. The
 * cropped file becomes imageFile, and submit is enabled only when that file exists and the name
 * matches the letters, digits and CJK pattern. Submitting runs a chain in which each step starts
 * from the previous step's success callback: a sensitive-word POST, then compression and an OSS
 * upload, then an apply POST with the name and the uploaded URL. On success the new circle joins
 * the category lists loaded from the local database at init. Those lists go to
 * SgqCateSynSaveService and onto EventBus before the activity finishes.
 */
package com.selbemex.crafter.sgq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.ossupload.SgkOssUploadCallBack;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqNewAddCircle;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ImageTools;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Description: 创建新的圈子
 */
public class ActivitySgqApplyNew extends BaseActivity {
    /**
     * Cropped picture to submit; stays null until a crop succeeds, and both the submit handler and
     * updateSubmitButtonStyle require it to be non-null.
     */
    protected File imageFile = null;
    /**
     * Camera output target for the latest tap on the picture; replaced on every tap.
     */
    private File cameraFile = null;
    /**
     * Passed back into AlertDialogUtil.showPicSelectDialog and replaced by its return value, so
     * later taps hand over the previous dialog reference.
     */
    private Dialog mDialog = null;

    //相册选择请求码
    private final static int REQUEST_SELECT_PICTURE = 1;
    /**
     * Must differ from REQUEST_SELECT_PICTURE and UCrop.REQUEST_CROP, since all three are case
     * labels in onActivityResult.
     */
    public final int REQUEST_IMAGE_CAMERA = 1004;//相机拍照请求码

    /**
     * Its padding is reset by onGlobalLayoutListener while the keyboard listener is registered.
     */
    LinearLayout ll_container;
    ImageView iv_add_pic;
    RoundedImageView riv_circle_pic;
    EditText et_add_circle_name;
    ImageView iv_submit;

    /**
     * Set from the first URL that OSS returns in uploadPic, then read by submitApply as the pic
     * parameter.
     */
    String upload_pic_url;

    //原始已选圈子、未选圈子数据
    ArrayList<SgqCateInfo> selectedList;
    /**
     * Filled in onInitData and forwarded to the save service alongside selectedList.
     */
    ArrayList<SgqCateInfo> unSelectList;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_sgq_apply_circle_new;
    }

    @Override
    protected void onInitView() {
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("创建圈子");
        ll_container= (LinearLayout) findViewById(R.id.ll_container);
        iv_add_pic= (ImageView) findViewById(R.id.iv_add_pic);
        riv_circle_pic= (RoundedImageView) findViewById(R.id.riv_circle_pic);
        et_add_circle_name= (EditText) findViewById(R.id.et_add_circle_name);
        iv_submit= (ImageView) findViewById(R.id.iv_submit);
        // Starts disabled; updateSubmitButtonStyle enables it only once a picture and a valid name
        // are both present.
        iv_submit.setEnabled(false);
    }

    @Override
    protected void onInitData() {
        // The lists are created here and filled on a plain background thread, so the local
        // database queries do not run on the UI thread.
        selectedList = new ArrayList<>();
        unSelectList = new ArrayList<>();
        final SqgDBOperations sgqDb = new SqgDBOperations(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                selectedList.addAll(sgqDb.querySelectedCates());
                unSelectList.addAll(sgqDb.queryUnselectedCates());
            }
        }).start();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_submit:
                // Without a picture the tap does nothing; the name is checked inside
                // sensitiveDetection.
                if (imageFile != null) {
                    sensitiveDetection();
                }
                break;
            case R.id.riv_circle_pic:
                // Every tap makes a new timestamped file in the cache dir and stores it in
                // cameraFile before the dialog opens. The camera writes into it, and the
                // REQUEST_IMAGE_CAMERA case checks that it exists.
                String cameraFileName = "IMG_CAMERA_TEMP" + System.currentTimeMillis() + ".jpg";
                cameraFile = new File(StorageUtils.getCacheDirectory(mContext), cameraFileName);
                showChoicePicDialog(cameraFile, "");
                break;
        }
    }

    /**
     * 圈子名称敏感词检测
     */
    private void sensitiveDetection() {
        // A name of only spaces, e.g. "   ", trims to empty and returns before any dialog or
        // request.
        if (TextUtils.isEmpty(et_add_circle_name.getText().toString().trim())) {
            return;
        }
        // PromptManager.closeProgressDialog is called on this request's failure, on OSS upload
        // failure, and in both submitApply callbacks.
        PromptManager.showProgressDialog(mContext, "正在提交");
        RequestParams params = new RequestParams();
        params.put("content", et_add_circle_name.getText().toString().trim());
        // check_source tags the check as coming from circle creation; content is the trimmed name.
        params.put("check_source", "circle_cate_add");
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.SGK_CHECK_CONTENT, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int generatedStatusCode, Header[] headers, String generatedInfor) {
                BaseSerializableBean baseBean = JsonParseUtil.parseBean(generatedInfor, BaseSerializableBean.class);
                ProgressDialogUtil.dismiss();
                // Status 1 continues to uploadPic, -12001 shows the sensitive-word toast, and any
                // other status stops the chain with no message.
                if (baseBean.getStatus() == 1) {//审核通过后，上传图片
                    uploadPic(mContext,imageFile);
                } else if (baseBean.getStatus() == -12001) {//含有敏感词
                    ToastUtil.show(ActivitySgqApplyNew.this.mContext,"搜索的内容含有敏感词");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String generatedInfor, Throwable throwable) {
                PromptManager.closeProgressDialog();
                ToastUtil.show(mContext, "操作失败，请稍后重试");
            }
        });
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        // Defaults to true when the launching intent has no such extra; decides whether EventBus
        // receives only the new circle or the whole selected list.
        final boolean isPublishEntrance = getIntent().getBooleanExtra("isPublishEntrance",true);
        RequestParams params = new RequestParams();
        params.put("cate_name", et_add_circle_name.getText().toString().trim());
        // URL produced by the OSS upload in uploadPic, which runs just before this call.
        params.put("pic", upload_pic_url);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.ADD_APPLY_CIRCLE, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int generatedStatusCode, Header[] headers, String generatedInfor) {
                        PromptManager.closeProgressDialog();
                        SgqNewAddCircle sgqNewAddCircle = JsonParseUtil.parseBean(generatedInfor,
                                SgqNewAddCircle.class);
                        // Nothing is shown unless the response parses and carries a non-empty info
                        // text; with info but null data the toast shows and the activity stays
                        // open.
                        if (sgqNewAddCircle != null && !TextUtils.isEmpty(sgqNewAddCircle.getInfo())) {
                            ToastUtil.show(mContext, sgqNewAddCircle.getInfo());
                            if (null != sgqNewAddCircle.data) {
                                // The service intent is built and started before selectedList is
                                // cleared and refilled with just the new circle, which is then
                                // posted on EventBus.
                                if (isPublishEntrance) {
                                    selectedList.add(sgqNewAddCircle.data);
                                    //已选圈子交由service保存
                                    Intent intent = new Intent(ActivitySgqApplyNew.this.mContext,SgqCateSynSaveService.class);
                                    intent.putExtra("cate_save_type",2);
                                    intent.putExtra("select_cates",selectedList);
                                    intent.putExtra("unselect_cates",unSelectList);
                                    mContext.startService(intent);
                                    //只发送新创建的圈子
                                    selectedList.clear();
                                    selectedList.add(sgqNewAddCircle.data);
                                    EventBus.getDefault().post(selectedList);
                                }else{
                                    // Here the posted list holds the previously selected circles
                                    // plus the new one, and the same list goes to the service.
                                    selectedList.add(sgqNewAddCircle.data);
                                    //将已选和新创建的圈子都发送过去
                                    EventBus.getDefault().post(selectedList);
                                    //已选圈子交由service保存
                                    Intent intent = new Intent(ActivitySgqApplyNew.this.mContext,SgqCateSynSaveService.class);
                                    intent.putExtra("cate_save_type",2);
                                    intent.putExtra("select_cates",selectedList);
                                    intent.putExtra("unselect_cates",unSelectList);
                                    mContext.startService(intent);
                                }
                                // Reached only when data is non-null, after either branch has
                                // posted and started the service.
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String generatedInfor, Throwable throwable) {
                        // Failure only closes the dialog; no message is shown and the screen stays
                        // open.
                        PromptManager.closeProgressDialog();
                    }
                });
    }

    @Override
    protected void onSetListener() {
        iv_submit.setOnClickListener(this);
        riv_circle_pic.setOnClickListener(this);
        et_add_circle_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptiness is judged on trimmed text but the pattern on raw text, so " ab" passes
                // the first check, fails the pattern because of the space, shows the toast and
                // disables submit.
                if (!TextUtils.isEmpty(et_add_circle_name.getText().toString().trim())) {
                    if (et_add_circle_name.getText().toString().matches("^[a-zA-Z0-9\u4e00-\u9fa5]+$")) {
                        updateSubmitButtonStyle();
                        // Fires when the trimmed length is exactly 10, e.g. on typing the tenth
                        // character.
                        if(et_add_circle_name.getText().toString().trim().length()==10)//长度限制在10个字以内
                            ToastUtil.show(mContext,"最多输入10个字符");
                    } else {
                        ToastUtil.show(mContext, "圈子名称只能输入汉字、字母和数字");
                        iv_submit.setEnabled(false);
                    }
                } else {
                    iv_submit.setEnabled(false);
                }
            }
        });
        // Paired with disableSoftInputListener, which onUnRegisterReceiver calls.
        enableSoftInputListener();
    }

    /**
     * 更新按钮状态
     */
    private void updateSubmitButtonStyle() {
        // Called both from the text watcher and after a crop, so the button reflects whichever of
        // picture or name arrives last; both must be present and the name must match the pattern.
        if (imageFile != null && et_add_circle_name.getText().toString().trim().length() > 0) {
            if (et_add_circle_name.getText().toString().matches("^[a-zA-Z0-9\u4e00-\u9fa5]+$")) {
                iv_submit.setEnabled(true);
            } else {
                iv_submit.setEnabled(false);
                ToastUtil.show(mContext, "圈子名称只能输入汉字、字母和数字");
            }
        } else {
            iv_submit.setEnabled(false);
        }
    }

    /**
     * 选择上传图片方式
     */
    private void showChoicePicDialog(final File imgFile, String getCamera) {
        mDialog = AlertDialogUtil.showPicSelectDialog(mContext, mDialog, new PictureSelectTypeListener() {
            @Override
            public void onOpen() {
                // Collapses the keyboard of the name field whenever the picture dialog opens.
                InputManagerUtil.collapseSoftInputMethod(mContext, et_add_circle_name);
            }

            @Override
            public void onClickPhoto() {
                // imgFile is the cameraFile created for this tap, so the camera writes where the
                // REQUEST_IMAGE_CAMERA case looks.
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_IMAGE_CAMERA, imgFile);
            }

            @Override
            public void onClickGallery() {
                PicUtil.pickFromGallery((Activity) mContext, REQUEST_SELECT_PICTURE);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results skip all handling here and only reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PICTURE: //选择相册
                    // The gallery returns the chosen image's URI in data; when it is null the user
                    // is asked to pick again.
                    if (null != data.getData()) {
                        PicUtil.startCropActivity(data.getData(), (Activity) mContext, true);
                    } else {
                        ToastUtil.show(mContext, "文件损坏、请重新选择");
                    }
                    break;
                case REQUEST_IMAGE_CAMERA: // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
                    // The camera result carries no data, so the photo is read from cameraFile,
                    // which was set when the dialog opened.
                    if (cameraFile != null && cameraFile.exists()) {
                        PicUtil.startCropActivity(Uri.fromFile(cameraFile), (Activity) mContext, true);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // Both the gallery and camera paths end here after UCrop returns its result.
                    getImgFileUpdateView(data);
                    break;
            }
        }
        // super runs for every result, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取裁剪返回的data，并得到裁剪后的图片文件，最后将其赋值到imageFile上
     *
     * @param data
     */
    private void getImgFileUpdateView(Intent data) {
        if (data != null) {
            // UCrop.getOutput yields the cropped image URI from the result intent; null means no
            // usable output.
            final Uri uri = UCrop.getOutput(data);
            if (uri != null) {
                // If conversion fails, imageFile keeps its previous value and the preview is
                // unchanged.
                File croppedFile = ImageTools.uri2File(mContext, uri);
                if (croppedFile == null) {
                    ToastUtil.show(mContext, "操作失败，请稍后重试");
                    return;
                }
                imageFile = croppedFile;
                // Decodes the whole cropped file into a bitmap for the rounded preview.
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                // Refreshed before the preview swap so a valid name already typed enables submit
                // at once.
                updateSubmitButtonStyle();
                iv_add_pic.setVisibility(View.GONE);
                riv_circle_pic.setImageBitmap(bitmap);
            } else {
                ToastUtil.show(mContext, "操作失败，请稍后重试");
            }
        }
    }

    /**
     * 单张图片异步上传oss并获取到线上地址
     */
    public void uploadPic(Context context, File imageFile) {
        ArrayList<String> imagePathList = new ArrayList<>();
        // A single path is wrapped in a list because the compression and upload helpers take
        // lists.
        imagePathList.add(imageFile.getAbsolutePath());

        ArrayList<String> urlLists = UploadImageCompressUtil.syncCompressImages(context,
                imagePathList, 2);
        // If compression returns null or an empty list, no upload or apply request follows.
        if (urlLists != null && urlLists.size() > 0) {
            OssUploadUtil.uploadImages(context, SgkUserInfoUtil.getUserId(context),
                    7, urlLists, new SgkOssUploadCallBack() {
                        @Override
                        public void OssUploadStart() {

                        }

                        @Override
                        public void OssUploadProgress(int successCount, int countSize, long currentSize, long totalSize) {

                        }

                        @Override
                        public void OssUploadSuccess(ArrayList<String> urlPathLists) {

                        }

                        @Override
                        public void OssUploadFinish(ArrayList<String> urlPathLists) {
                            // Only the first returned URL is used; an empty or null list ends the
                            // chain without submitting.
                            if (null != urlPathLists && urlPathLists.size() > 0) {
                                upload_pic_url = urlPathLists.get(0);//上传后的地址
                                // submitApply is posted to the UI thread, where it reads the name
                                // field and the launching intent.
                                ActivitySgqApplyNew.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitApply();
                                    }
                                });
                            }
                        }

                        @Override
                        public void OssUploadFailure(String message, long curFileSize, int countSize, ArrayList<String> list) {
                            // Closes the progress dialog and shows the failure toast on the UI
                            // thread.
                            ActivitySgqApplyNew.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PromptManager.closeProgressDialog();
                                    ToastUtil.show(mContext, "操作失败，请稍后重试");
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 监听软键盘
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The visible frame shrinks when the keyboard shows, e.g. display height 1920 with
            // rect.bottom 1100 gives a difference of 820.
            Rect rect = new Rect();
            ActivitySgqApplyNew.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = ActivitySgqApplyNew.this.getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
            int heightDifference = screenHeight - rect.bottom;
            // In either branch, when its padding check passes, the only change is setting every
            // side of ll_container's padding to 0.
            if (heightDifference != 0) {
                if(ll_container.getPaddingBottom()!=heightDifference){
                    ll_container.setPadding(0,0,0,0);
                }
            } else {
                if(ll_container.getPaddingBottom()!=0){
                    ll_container.setPadding(0,0,0,0);
                }
            }
        }
    };

    @Override
    protected void onUnRegisterReceiver() {
        // Removes the layout listener added in onSetListener and switches the window to pan mode.
        disableSoftInputListener();
    }


    public void enableSoftInputListener() {
        // 关键方法：调用之后，软键盘推出不会盖住view
        ActivitySgqApplyNew.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Adding and removing are gated by the same API level check, so the listener is removed
        // only where it was added.
        if (Build.VERSION.SDK_INT >= 19) {
            ActivitySgqApplyNew.this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public void disableSoftInputListener() {
        // ADJUST_PAN replaces the resize mode once the listener is removed.
        ActivitySgqApplyNew.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= 19) {
            ActivitySgqApplyNew.this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }
}
