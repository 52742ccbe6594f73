/*
 * Shows one course step's picture in a zoomable view and lets the user replace it from the camera
 * or the app's photo album, then returns the updated step. The step and a user id arrive by
 * intent, both at start and through onNewIntent, and the compressed standard picture is shown in
 * preference to the original. A new picture comes back through onActivityResult and is compressed
 * on the spot. Its original, thumbnail and compressed paths are written into the step, which is
 * flagged as not synchronised and returned about 1.5 seconds later. Tapping the picture returns
 * the step as it currently stands.
 */
package com.selbemex.crafter.make.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;
import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.dao.domain.UserCourseStep;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.DelayTask;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;
import com.selbemex.photoaibum.PhotoAlbumActivity;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 页面说明：教程步骤图片编辑，包括展示、放大与缩小、替换图
 */
public class ActivityCourseMakeStepPic extends BaseCourseMakeActivity {

    /* 相机取图 */
    private static final int REQUEST_CODE_CHANGE_FROM_CAMERA = 0;
    /* 相册取图 */
    private static final int REQUEST_CODE_CHANGE_FROM_GALLERY = 1;

    /* 课程步骤图片编辑(手势图片控件，放大-缩小，移动等操作) */
    private GestureImageView gestureImageView;

    /* 重新选择课程步骤图片 */
    private Button bt_change;

    /* 根布局（弹窗的父控件） */
    private FrameLayout layoutParent;

    /* 图片popwindow */
    private PopupWindow mPopWindow;

    /* 图片加载进度条 */
    private ProgressBar mProgressBar;

    /* 课程步骤信息 */
    private UserCourseStep courseStep;

    /* 临时图片文件名 */
    private String tempFileName = "tempFile";

    /* 用户id，用来生成图片文件名 */
    private String userId;

    /* 相册返回的图片 */
    private ArrayList<PhotoItem> returnImagePathes;

    /**
     * One loader serves every display call; onInitView creates it only when it is absent or not
     * initialised.
     */
    private ImageLoader imageLoader;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_coursemake_step_picedit;
    }

    @Override
    protected boolean saveData(boolean isSaveOnly) {
        return false;
    }

    @Override
    protected void onInitTopAndBottom() {
        // Sizes the window to fill its parent in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initCourseId() {

    }

    @Override
    protected void resetNextButtonState() {

    }

    @Override
    protected void onRegistReceiver() {

    }

    @Override
    protected void onUnRegistReceiver() {

    }

    @Override
    protected void onInitView() {
        if(null == imageLoader || !imageLoader.isInited()){
            imageLoader = ImageLoadUtil.getImageLoader(mContext);
        }
        layoutParent = (FrameLayout) findViewById(R.id.ll_frame);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_loadingimg);
        gestureImageView = (GestureImageView) findViewById(R.id.giv_steppic);
        bt_change = (Button) findViewById(R.id.bt_change);
    }

    @Override
    protected void onInitData() {
        showStepPic(getIntent());
    }

    /**
     * 展示课程步骤信息
     * @param intent
     */
    private void showStepPic(Intent intent) {
        // The extra must hold a step: it is dereferenced at once, and when its standard path is
        // empty its stepPicPath must be non-null, since showStepImg calls contains on it.
        courseStep = (UserCourseStep) intent.getSerializableExtra("coursemake_course_step");
        userId = intent.getStringExtra("coursemake_uid");
        // The standard path is the one updateStepInfo sets after a replacement, so a replaced
        // picture is shown in its compressed form.
        if (!TextUtils.isEmpty(courseStep.getStandardStepPicPath())) {
            showStepImg(courseStep.getStandardStepPicPath());
        }else {
            showStepImg(courseStep.getStepPicPath());
        }
    }

    /**
     * 刷新步骤图片
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads the step and user id from the new intent so a reused instance shows the newer
        // step.
        showStepPic(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetLinstener() {
        bt_change.setOnClickListener(this);
        gestureImageView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //换一张图
            case R.id.bt_change:
                // The current popup is passed in and the returned one is kept for the next tap.
                mPopWindow = AlertDialogUtil.showPicSelectDialog(mContext, layoutParent, mPopWindow, new PictureSelectTypeListener() {

                    @Override
                    public void onOpen() {

                    }
                    @Override
                    public void onClickPhoto() {
                        // getUniqueFile names the capture target and stores it in file, which
                        // onActivityResult checks later for the camera result.
                        PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CHANGE_FROM_CAMERA, getUniqueFile());
                    }
                    @Override
                    public void onClickGallery() {
                        // Without read permission it asks for it with request code 101 instead of
                        // opening the album.
                        if (PicUtil.checkGalleryPermission((Activity) mContext)){
                            Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
                            intent.putExtra("pic_use", 0);
                            // A single-selection album is requested, so only the first returned
                            // item is used later.
                            intent.putExtra("isSingle", true);
                            ActivityHandover.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_CHANGE_FROM_GALLERY);
                        } else {
                            PicUtil.requestPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, 101, "系统需要获得读取手机相册图片权限,是否允许？");
                        }
                    }
                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            //返回穿透步骤信息
            case R.id.giv_steppic:
                // Returns the step as currently held, including any replacement already applied.
                Intent intent = new Intent();
                intent.putExtra("coursemake_course_step", courseStep);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    private File getUniqueFile() {
        // Names the file as milliseconds, underscore, user id and ".jpg", for example
        // "<millis>_<userId>.jpg", in the coursemake cache directory.
        tempFileName = System.currentTimeMillis() + "_" + userId + ".jpg";
        file = new File(StorageUtils.getIndividualCacheDirectory(mContext,
                "coursemake"), tempFileName);
        return file;
    }
    
    /**
    * 返回图片路径
    */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: the gallery branch relies on the returned data, and the
        // camera branch relies on whether the capture file exists.
        if (REQUEST_CODE_CHANGE_FROM_GALLERY == requestCode) {
            if (checkDataNull(data)) {
                // Only the first picked item is used, which matches the single-selection request.
                returnImagePathes = (ArrayList<PhotoItem>) data.getSerializableExtra("coursemake_imagePathes");
                if (null != returnImagePathes && returnImagePathes.size() != 0) {
                    updateStepInfo(returnImagePathes.get(0));
                } else {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                }
            }
        } else if (requestCode == REQUEST_CODE_CHANGE_FROM_CAMERA) {
            // file is whatever the last getUniqueFile call created; a camera result counts as
            // successful only if that file exists on disk.
            if (null != file && file.exists()) {
                PhotoItem photoItem = getPhotoThumb(file.getAbsolutePath());
                updateStepInfo(photoItem);
            } else {
                ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when data is non-null; for null it shows a toast and returns false, so the
     * gallery branch does nothing more.
     */
    private boolean checkDataNull(Intent data) {
        if (null != data) {
            return true;
        }
        ToastUtil.show(mContext, R.string.course_make_onactivityresult_null);
        return false;
    }

    /**
     * 更新步骤图片
     * @param photoItem
     */
    private void updateStepInfo(final PhotoItem photoItem) {
        // A null item or one without a path is ignored silently and leaves the step unchanged.
        if (null == photoItem || TextUtils.isEmpty(photoItem.getPath())) {
            return;
        }
        final List<String> paths = new ArrayList<>();
        paths.add(photoItem.getPath());
        // Compression runs on the calling thread, here the UI thread from onActivityResult, and
        // the returned map is keyed by the source path, which is looked up next.
        Map<?, ?> map = UploadImageCompressUtil.syncCompressCourseImages(mContext, paths, 3);
        // 获取压缩之后的路径
        final String afterImagePath = (String) map.get(photoItem.getPath());
        // A missing or empty compressed path counts as failure.
        if (!TextUtils.isEmpty(afterImagePath)) {
            //修改当前课程步骤的相关信息，包括图片、图片缩略图、图片标准压缩图（*注意：接口本身是要求传标准压缩图，但是展示用的还是原图，所以这里要分开保存，stepsList中各个backup属性都要有更新到）
            courseStep.setStepPicPath("file://" + photoItem.getPath());
            courseStep.setStepThumb("file://" + photoItem.getThumbPath());
            courseStep.setStandardStepPicPath("file://" + afterImagePath);
            // Flags the edited step as not synchronised.
            courseStep.setStepSynchron(false);
            //在当前编辑页面显示修改后的课程步骤信息
            showStepImg(courseStep.getStandardStepPicPath());
            //延时1.5秒销毁页面，返回上一页面通知刷新
            new DelayTask() {
                @Override
                protected void runOnUiThread() {
                    Intent intent = new Intent();
                    intent.putExtra("coursemake_course_step", courseStep);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }.execute(1500L);
        } else {
            ToastUtil.show(mContext, R.string.sgk_coursemake_exception_pichandle);
            // On failure it frees the loader's memory cache and requests garbage collection; the
            // step keeps its old picture.
            ImageLoadUtil.getImageLoader(mContext).clearMemoryCache();
            System.gc();
        }
    }

    private void showStepImg(String stepPicPath){
        // The default step drawable is used as the placeholder for every branch below.
        DisplayImageOptions options = ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net);
        // Full addresses on the image host go through magicUrl unchanged, paths inside the app's
        // coursemake cache are shown as given, and anything else falls to the preference-based
        // branch.
        if(stepPicPath.contains("http://imgs.example/")|| stepPicPath.contains("https://imgs.example/") ){
            imageLoader.displayImage(OssImageUrlUtils.magicUrl(mContext, stepPicPath, 11), gestureImageView, options);
        }else if(stepPicPath.contains("com.selbemex.crafter/cache/coursemake")){
            imageLoader.displayImage(stepPicPath, gestureImageView, options);
        }else{
            // The preference chooses the https or http prefix for relative keys; for example,
            // "a/b.jpg" with https on becomes the https host plus "a/b.jpg". Paths that already
            // contain "://imgs" are passed through without a prefix.
            if (SharedPreferencesUtil.getIsImgsHttps(mContext)) {
                if (stepPicPath.contains("://imgs")) {
                    imageLoader.displayImage(OssImageUrlUtils.magicUrl(mContext, stepPicPath, 11), gestureImageView, options);
                } else {
                    String url = "https://imgs.example/" + stepPicPath;
                    imageLoader.displayImage(OssImageUrlUtils.magicUrl(mContext, url, 11), gestureImageView, options);
                }
            }else {
                if (stepPicPath.contains("://imgs")) {
                    imageLoader.displayImage(OssImageUrlUtils.magicUrl(mContext, stepPicPath, 11), gestureImageView, options);
                } else {
                    imageLoader.displayImage(OssImageUrlUtils.magicUrl(mContext, "http://imgs.example/" + stepPicPath, 11), gestureImageView, options);
                }
            }
        }
    }
}
