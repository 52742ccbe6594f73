/*
 * Base screen for the steps of a course-creation flow. It reads the course apply info from the
 * launching intent, then calls the subclass hooks in a fixed order to build the screen. While the
 * activity is alive, a receiver listens for two flow-wide broadcasts and closes the screen. Photos
 * are picked from the gallery or taken with the camera, processed in the background into
 * standardized cached paths, and passed to the onPhotoesResult hook. The camera target file is
 * kept across activity recreation through the saved instance state.
 */
package com.selbemex.crafter.curriculum;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumApply;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.make.dao.domain.UserCourse;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.photoaibum.PhotoAlbumActivity;
import com.selbemex.photoaibum.entities.PhotoItem;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the layout and the lifecycle hooks and must implement onClick; the base class
 * owns the shared title, progress bar, next and back buttons.
 */
public abstract class BaseCurriculumActivity extends Activity implements View.OnClickListener {
    /**
     * Projection for the thumbnail query: index 1 is the file-path column, used both in the
     * selection and as the returned thumbnail path, and index 2 is the id of the source image.
     */
    private static final String[] STORE_IMAGES_THUMB = {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA,
            MediaStore.Images.Thumbnails.IMAGE_ID
    };
    /**
     * Built from the runtime subclass name, so each concrete screen logs under its own tag.
     */
    protected final String TAG_TIME = this.getClass().getCanonicalName() + "time";
    protected final String TAG = this.getClass().getCanonicalName();
    protected final String PREFIX_PATH = "file://";
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    protected final int REQUEST_CODE_CAMERA = 1000;
    protected final int REQUEST_CODE_GALLERY = 1001;
    /**
     * 自定义广播,上传教程过程出现错误
     */
    protected ErrorCourseMakeReceiver errorCourseMakeReceiver;
    protected TextView tv_title;// 标题控件
    protected ProgressBar progressBar;
    protected Button bt_next;
    protected Button bt_back;
    /**
     * 是否是从个人中心跳转过来
     */
    protected boolean isFromUserHome;
    protected Context mContext;
    /**
     * Filled in by initApplyInfo from the "curriculum_applyinfo" extra; its user id is used to
     * name the camera file and by the background photo processing.
     */
    protected BeanCurriculumApply curriculumApplyInfo;

    /**
     * 底部按钮重置
     */
    protected abstract void resetNextButtonState();

    /**
     * onRegistReceiver is the last step of onCreate, and onUnRegistReceiver runs in onDestroy
     * after the base receiver is removed.
     */
    protected abstract void onRegistReceiver();

    protected abstract void onUnRegistReceiver();

    protected abstract void onInitTopAndBottom();

    protected abstract void onInitView();

    protected abstract void onInitData();

    protected abstract void onAdapterLayout();

    protected abstract void onSetLinstener();

    protected abstract int getActivityLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, so every subclass
        // layout has to contain tv_title, progress_bar, bt_next and bt_back.
        setContentView(getActivityLayout());
        mContext = this;
        //注册广播接收器
        errorCourseMakeReceiver = new ErrorCourseMakeReceiver();
        IntentFilter filter = new IntentFilter();
        // The error action shows a toast and finishes, while the finish action only finishes; each
        // open screen built on this class registers this receiver, so one broadcast closes all of
        // them.
        filter.addAction("com.selbemex.crafter.curriculumapply_erro");
        filter.addAction("com.selbemex.crafter.curriculumapply_finish");
        registerReceiver(errorCourseMakeReceiver, filter);

        tv_title = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_back = (Button) findViewById(R.id.bt_back);
        // Apply info is loaded before the hooks so that subclasses can read curriculumApplyInfo
        // and isFromUserHome while initializing their views and data.
        initApplyInfo();
        onInitTopAndBottom();
        onInitView();
        onInitData();
        onAdapterLayout();
        onSetLinstener();
        onRegistReceiver();
    }

    /**
     * 初始化信息
     */
    protected void initApplyInfo() {
        curriculumApplyInfo = (BeanCurriculumApply) getIntent().getSerializableExtra("curriculum_applyinfo");
        isFromUserHome = getIntent().getBooleanExtra("is_task_from_userhome", false);
        if (curriculumApplyInfo == null) {
            // onCreate does not return here: an error broadcast is sent, which this screen's own
            // receiver later handles by showing the message and finishing, while setup continues
            // with a null apply info.
            onCurriculumApplyError(getString(R.string.sgk_curriculumapply_error_parameter_null));
        }
    }

    /**
     * 教程创建错误
     *
     * @param errorString
     */
    protected void onCurriculumApplyError(String errorString) {
        // An empty message is replaced with the generic unknown-error string, so the receiver
        // always has text to show.
        if (TextUtils.isEmpty(errorString)) {
            errorString = getString(R.string.sgk_curriculumapply_error_unknown);
        }
        ManagerBroadCast.sendCurriculumApplyError(mContext, errorString);
    }

    /**
     * 教程创建错误广播接收器
     */
    private class ErrorCourseMakeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is compared first, so an intent with a null action simply matches
            // neither branch.
            if ("com.selbemex.crafter.curriculumapply_erro".equals(intent.getAction())) {
                String msg = intent.getStringExtra("coursemake_error_msg");
                ToastUtil.show(mContext, msg);
                finish();
            } else if ("com.selbemex.crafter.curriculumapply_finish".equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * 教程验证
     *
     * @param course
     * @return
     */
    protected boolean checkCourseValidity(UserCourse course) {
        // For sync type 1 every required field is checked, and each failing check overwrites
        // message, so the toast names the last failure in order; for example, an empty title and
        // an empty difficulty give the difficulty message. Type 0 checks only the title, while a
        // null course or any other type returns true without a toast.
        boolean flag = true;
        // Default text: it stays when the title is empty and no later type-1 check fails.
        String message = "教程题目不能为空";
        if (null != course) {
            if (1 == course.getSynchronsType()) {
                if (!TextUtils.isEmpty(course.getTitle())) {
                    message = null;
                } else {
                    flag = false;
                }
                if (TextUtils.isEmpty(course.getBreif())) {
                    flag = false;
                    message = "教程简介不能为空";
                }
                if (TextUtils.isEmpty(course.getCateId())) {
                    flag = false;
                    message = "教程分类不能为空";
                }
                if (TextUtils.isEmpty(course.getMaterialsJson())) {
                    flag = false;
                    message = "教程所需材料不能为空";
                }
                if (TextUtils.isEmpty(course.getToolsJson())) {
                    flag = false;
                    message = "教程所需工具不能为空";
                }
                if (course.getCourseStepNumber() == 0) {
                    flag = false;
                    message = "教程步骤不能为空";
                }
                if (TextUtils.isEmpty(course.getCoverPath())) {
                    flag = false;
                    message = "教程封面不能为空";
                }
                if (TextUtils.isEmpty(course.getCoastTime())) {
                    flag = false;
                    message = "教程创建所需时间不能为空";
                }
                if (TextUtils.isEmpty(course.getDifficut())) {
                    flag = false;
                    message = "教程创建难度不能为空";
                }
            } else if (0 == course.getSynchronsType()) {
                if (!TextUtils.isEmpty(course.getTitle())) {
                    message = null;
                } else {
                    flag = false;
                }
            }
        }
        // A toast appears only on failure; on success the message may be null and is never shown.
        if (!flag) {
            ToastUtil.show(mContext, message);
        }
        return flag;
    }

    /**
     * 是否在运行
     */
    private boolean running = false;

    protected boolean isRunning() {
        return running;
    }

    /**
     * 显示进度条
     *
     * @param isShow
     */
    protected void setProgressVisible(boolean isShow) {
        // While processing, both buttons are disabled; on finishing, back is re-enabled and the
        // next button's state is left to the subclass, since it depends on that screen's data.
        running = isShow;
        if (isShow) {
            bt_next.setEnabled(false);
            bt_back.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            bt_back.setEnabled(true);
            resetNextButtonState();
        }
    }

    /**
     * 选择图片的对话框（拍照或相册）
     */
    protected Dialog picSelectDialog;

    protected void onAddPic(final boolean isSingle, final int num) {
        // The previous dialog instance is passed back in and the returned one is stored, so
        // repeated taps reuse the dialog.
        picSelectDialog = AlertDialogUtil.showPicSelectDialog(mContext, picSelectDialog, new PictureSelectTypeListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClickGallery() {
                Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
                intent.putExtra("pic_use", 0);
                // The album opens in single-pick mode or multi-pick mode, with at most num photos.
                intent.putExtra("isSingle", isSingle);
                intent.putExtra("chooseMaxNum", num);
                ActivityHandover.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_GALLERY);
            }

            @Override
            public void onClickPhoto() {
                // getUniqueFile also stores the target in the file field, which onActivityResult
                // reads, because the camera result is taken from that file rather than from the
                // result intent.
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA, getUniqueFile());
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_GALLERY == requestCode) {
                // A null intent means the picker was closed without a choice, so nothing is done
                // and no toast is shown.
                if (checkDataNull(data)) {
                    List<PhotoItem> imagePathes = (ArrayList<PhotoItem>) data.getSerializableExtra("coursemake_imagePathes");
                    if (imagePathes != null && imagePathes.size() != 0) {
                        asynHandlePhotos(imagePathes);
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    }
                }
            } else if (REQUEST_CODE_CAMERA == requestCode) {
                // file may have been restored by onRestoreInstanceState if the activity was
                // recreated while the camera app was in front.
                if (file != null && file.exists()) {
                    // The taken photo is wrapped with its media-store thumbnail if one exists,
                    // otherwise with its own path.
                    photoItems.add(getPhotoThumb(file.getAbsolutePath()));
                    asynHandlePhotos(photoItems);
                } else {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理图片
     *
     * @param originalPhotoPathes 处理地址
     */
    private void asynHandlePhotos(
            final List<PhotoItem> originalPhotoPathes) {
        // Empty input returns before the progress state is shown, so the buttons are never left
        // disabled.
        if (originalPhotoPathes == null || originalPhotoPathes.size() == 0) {
            return;
        }
        // 开始loading动画
        setProgressVisible(true);
        AsyncTaskUtil.asyncTask((Activity) mContext, new MyAsyncTask<Object>() {
            @Override
            public Object doInBackground() {
                List<String> listInput = new ArrayList<String>();
                if (originalPhotoPathes != null) {
                    for (PhotoItem item : originalPhotoPathes) {
                        listInput.add(item.getPath());
                    }
                }
                HashMap<String, String> hashMap = null;
                if (listInput.size() != 0) {
                    // The map is keyed by each original path, and addStepView looks up entries by
                    // that same key.
                    hashMap = ImageLoadUtil.standardAndCache(mContext, listInput, curriculumApplyInfo.getUser_id());
                }
                return hashMap;
            }

            @Override
            public void onCompleted(Object object) {
                // 停止loading动画
                setProgressVisible(false);
                // A null result, which happens when no paths were collected, skips the hook
                // entirely.
                HashMap<String, String> hashMap = (HashMap<String, String>) object;
                if (hashMap != null) {
                    onPhotoesResult(addStepView(hashMap, originalPhotoPathes));
                }
            }
        });
    }

    /**
     * 为图片设置处理后的路径，并提示处理失败的数量
     *
     * @param hashMap
     * @param photoItems
     * @return
     */
    private List<PhotoItem> addStepView(HashMap<String, String> hashMap, List<PhotoItem> photoItems) {
        // Items are matched by original path, and a missing or empty mapped value counts as a
        // failure. For example, with three photos of which one fails, a toast reports "1张" plus
        // the failure text, and all three items are still returned, the failed one without a
        // standard path.
        if (hashMap != null && photoItems != null) {
            int errorCount = 0;
            for (PhotoItem item : photoItems) {
                String key = item.getPath();
                if (hashMap.containsKey(key) && !TextUtils.isEmpty(hashMap.get(key))) {
                    item.setStandardPath(hashMap.get(key));
                } else {
                    ++errorCount;
                }
            }
            if (errorCount != 0) {
                ToastUtil.show(mContext, errorCount + "张" + mContext.getString(R.string.sgk_coursemake_exception_pichandle));
            }
        }
        return photoItems;
    }

    /**
     * 添加步骤的结果响应
     *
     * @param photoItems 图片库地址
     */
    protected void onPhotoesResult(List<PhotoItem> photoItems) {
    }

    /**
     * Returns a PhotoItem whose uri is the thumbnail path and whose id is the source image id when
     * a thumbnail row has DATA equal to filePath. With no match, or on any exception, the uri
     * stays filePath and the id stays null.
     */
    protected PhotoItem getPhotoThumb(String filePath) {
        String uri = filePath;
        String imageId = null;
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    STORE_IMAGES_THUMB,
                    STORE_IMAGES_THUMB[1] + "=?",
                    new String[]{filePath}, null);
            if (cursor.moveToNext()) {
                uri = cursor.getString(cursor.getColumnIndex(STORE_IMAGES_THUMB[1]));
                imageId = cursor.getString(cursor.getColumnIndex(STORE_IMAGES_THUMB[2]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The close is wrapped in its own try because the cursor is still null if the
                // query itself threw.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PhotoItem item = new PhotoItem(imageId, filePath, uri);
        return item;
    }

    /**
     * 当前创建临时文件
     */
    protected File file;

    private File getUniqueFile() {
        // The name has the form "<millis>_<userId>.jpg" and is placed in the "coursemake" cache
        // directory.
        String fileName = System.currentTimeMillis() + "_" + curriculumApplyInfo.getUser_id() + ".jpg";
        file = new File(StorageUtils.getIndividualCacheDirectory(mContext, "coursemake"), fileName);
        return file;
    }

    private boolean checkDataNull(Intent data) {
        if (data == null) {// 图片选择、拍照停止
            return false;
        } else {
            // A non-null result intent is the only condition checked here.
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
        // 启用反馈广播接收器
        XUtils.registerFeedbackShake((Activity) mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // 反注册广播接收器
        XUtils.unregisterFeedbackShake();
    }

    /**
     * Bundle key under which the camera target file is saved and restored.
     */
    private String currentFile = "file";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera target is saved so that a photo taken while the activity was destroyed can
        // still be found in onActivityResult after recreation.
        if (file != null) {
            outState.putSerializable(currentFile, file);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            file = (File) savedInstanceState.getSerializable(currentFile);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pending HTTP requests tied to this context are cancelled so their callbacks do not reach
        // a destroyed screen.
        AsyncHttpUtil.cancelRequests(mContext);
        LogUtil.e(TAG, "onDestroy--cancelRequests" + System.currentTimeMillis());
        if (errorCourseMakeReceiver != null) {
            // The base receiver is removed here, and subclass receivers are removed in the hook
            // that follows.
            unregisterReceiver(errorCourseMakeReceiver);
        }
        onUnRegistReceiver();
        super.onDestroy();
    }
}
