/*
 * Edits the publishing details of the course held by the base activity: a cover picture, a
 * difficulty rating, one of six time-cost choices, free-text tips and, for sellable courses,
 * material and product prices with sell flags. onInitData first copies the stored values into the
 * widgets. The listeners wired in onSetLinstener and initSellSpace then write each user change
 * straight back into the same course object. After each change to a required field,
 * resetNextButtonState recomputes whether Next is enabled. Next checks prices, saves through the
 * course DAO with the sync flag on and opens the publish screen, while Back saves with it off and
 * returns to ActivityCourseMakeStep. A new cover comes from the camera or an album activity and is
 * compressed on a background task before it is shown.
 */
package com.selbemex.crafter.make.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;
import com.selbemex.crafter.widgets.InnerScrollView;
import com.selbemex.photoaibum.PhotoAlbumActivity;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the rating listener itself, so difficulty changes arrive in onRatingChanged, and
 * clicks reach onClick through the listeners set in onSetLinstener.
 */
public class ActivityCourseMakePublish extends BaseCourseMakeActivity implements
        RatingBar.OnRatingBarChangeListener {
    /**
     * Request codes passed to the camera and album launches and matched again in onActivityResult
     * to tell the two results apart.
     */
    private static final int REQUEST_CODE_CHANGE_FROM_CAMERA = 0;
    private static final int REQUEST_CODE_CHANGE_FROM_GALLERY = 1;
    /**
     * Replaced with a fresh timestamped name by each getUniqueFile call before a photo is taken.
     */
    private String tempFileName = "tempFile";

    private ImageView iv_cover;
    private LinearLayout ll_addCover;
    private RatingBar rb_difficult;//制作难度
    /**
     * Stays -1 until a time button is picked; onCoastTimeChecked writes it into the course as a
     * string.
     */
    int timeResult = -1;//制作耗时
    /**
     * Set only while one radio group's listener clears the other group, so the cleared group's
     * listener returns early instead of acting.
     */
    boolean isSelect = false;
    private RadioGroup rg_group1, rg_group2;
    private EditText et_tips;//制作提示
    private Dialog mDialog;
    /**
     * Index i holds the button for time value i+1: the first three belong to rg_group1 and the
     * last three to rg_group2, as showCourseInfo and onCoastTimeChecked both assume.
     */
    private int[] radiobuttonids = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5, R.id.rb6};
    /**
     * Holds the album result list; only its first item becomes the cover.
     */
    private ArrayList<PhotoItem> returnImagePathes;

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_coursemake_publish;
    }

    @Override
    protected void onInitTopAndBottom() {
        bt_next.setBackgroundResource(R.drawable.sgk_selector_button_published);
        tv_title.setText(R.string.sgk_coursemake_step_five);
    }

    @Override
    protected void onRegistReceiver() {

    }

    @Override
    protected void onInitView() {
        //解决与底层Scrollview滑动冲突
        ScrollView outScroll = (ScrollView) findViewById(R.id.outscollview);
        InnerScrollView innerScrollView = (InnerScrollView) findViewById(R.id.innerscrollview);
        innerScrollView.setParentScrollView(outScroll);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        ll_addCover = (LinearLayout) findViewById(R.id.ll_cover_prompt);
        rb_difficult = (RatingBar) findViewById(R.id.ratingbar_difficult);
        rg_group1 = (RadioGroup) findViewById(R.id.group1);
        rg_group2 = (RadioGroup) findViewById(R.id.group2);
        et_tips = (EditText) findViewById(R.id.et_cguide_tips);
    }

    @Override
    protected void onInitData() {
        // Restores the stored values first, then shows or hides the sell section depending on
        // whether the course is sellable.
        showCourseInfo();
        initSellSpace(course.isSellable());

    }

    /**
     * 初始化已存在的数据
     */
    private void showCourseInfo() {
        // The add-cover prompt is hidden and an image loaded only when a cover path exists.
        if (!TextUtils.isEmpty(course.getCoverPath())) {
            ll_addCover.setVisibility(View.INVISIBLE);
            // With a standard path, a full image-host address is shown as is; a blurred copy
            // inside the app cache coursemake folder means the cover is local, so the local
            // coverPath is shown; anything else is treated as a host-relative path.
            if (!TextUtils.isEmpty(course.getCoverStandardPath())) {
                if (course.getCoverStandardPath().contains("http://imgs.crafts.example/") || course.getCoverStandardPath().contains("https://imgs.crafts.example/")) {
                    ImageLoadUtil.displayImageDef(mContext, course.getCoverStandardPath(), iv_cover);
                } else {
                    if (!TextUtils.isEmpty(course.getCoverGaussianblurPath()) && course.getCoverGaussianblurPath().contains("com.selbemex.crafter/cache/coursemake")) {
                        if (!TextUtils.isEmpty(course.getCoverPath())) {
                            ImageLoadUtil.getImageLoader(mContext).displayImage(course.getCoverPath(), iv_cover, ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
                        } else {
                            ImageLoadUtil.getImageLoader(mContext).displayImage(course.getCoverStandardPath(), iv_cover, ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
                        }
                    } else {
                        // The stored preference picks the scheme for relative paths: with the flag
                        // on, "a/b.jpg" becomes the https host prefix followed by "a/b.jpg", while
                        // a value already containing "://imgs" is used unchanged.
                        if (SharedPreferencesUtil.getIsImgsHttps(mContext)) {
                            if (course.getCoverStandardPath().contains("://imgs")) {
                                ImageLoadUtil.displayImageDef(mContext, course.getCoverStandardPath(), iv_cover);
                            } else {
                                ImageLoadUtil.displayImageDef(mContext, "https://imgs.crafts.example/" + course.getCoverStandardPath(), iv_cover);
                            }
                        } else {
                            if (course.getCoverStandardPath().contains("://imgs")) {
                                ImageLoadUtil.displayImageDef(mContext, course.getCoverStandardPath(), iv_cover);
                            } else {
                                ImageLoadUtil.displayImageDef(mContext, "http://imgs.crafts.example/" + course.getCoverStandardPath(), iv_cover);
                            }
                        }
                    }
                }
            } else {
                // Without a standard path, the raw cover path is loaded directly.
                ImageLoadUtil.displayImageDef(mContext,course.getCoverPath(), iv_cover);
            }
        }
        // A missing or non-numeric difficulty falls back to 0, so "abc" shows an empty rating bar
        // instead of failing.
        String diff = course.getDifficut();
        int difficult = 0;
        if (!TextUtils.isEmpty(diff)) {
            try {
                difficult = Integer.parseInt(diff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rb_difficult.setRating((float) difficult);

        String coastTime = course.getCoastTime();
        int dif = 0;
        if (!TextUtils.isEmpty(coastTime)) {
            try {
                dif = Integer.parseInt(coastTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Maps the stored time to a button: 1–3 check rg_group1 and 4–6 check rg_group2, so "5"
        // checks radiobuttonids[4]; 0, unparseable or out-of-range values leave both groups
        // unchecked.
        if (dif != 0) {
            if (dif > 3 && dif < 7) {
                rg_group2.check(radiobuttonids[dif - 1]);
            } else if (dif > 0 && dif <= 3) {
                rg_group1.check(radiobuttonids[dif - 1]);
            }
        }
        if (!TextUtils.isEmpty(course.getTips())) {
            et_tips.setText(course.getTips());

        }
        resetNextButtonState();//这里没写在分支里，这样每次将会运行，这样状态就可以监听了
    }

    /**
     * 初始化售卖内容
     *
     * @param isShowSpace 是否显示售卖区域
     */
    public void initSellSpace(boolean isShowSpace) {
        // The section is looked up on every call; only when it is shown are its checkboxes and
        // price fields wired to write into the course.
        LinearLayout ll_sellSpace = (LinearLayout) findViewById(R.id.ll_guide_sell_space);
        if (isShowSpace) {
            ll_sellSpace.setVisibility(View.VISIBLE);
            EditText et_mtPrice = (EditText) ll_sellSpace.findViewById(R.id.et_material_price);
            EditText et_productPrice = (EditText) ll_sellSpace.findViewById(R.id.et_product_price);
            CheckBox cb_sell_product = (CheckBox) ll_sellSpace.findViewById(R.id.cb_product_up);
            CheckBox cb_sell_mt = (CheckBox) ll_sellSpace.findViewById(R.id.cb_material_up);
            // Each checkbox mirrors its state into the matching sell flag, which checkPriceLegal
            // later reads.
            cb_sell_product.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    course.setProductSell(b);
                }
            });
            cb_sell_mt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    course.setMtSell(b);
                }
            });
            et_mtPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps at most two digits after the decimal point: for "12.345" posDot is 2
                    // and three digits follow, so the character at index 5 is deleted, giving
                    // "12.34". Text with no dot, or with the dot first, is stored unchanged.
                    String text = s.toString().trim();
                    int posDot = text.indexOf(".");
                    if (posDot <= 0) {
                        course.setMtPrice(s.toString().trim());
                        return;
                    }
                    if (text.length() - posDot - 1 > 2) {
                        //删除多余输入的字（不会显示出来）
                        s.delete(posDot + 3, posDot + 4);
                    }
                    course.setMtPrice(s.toString().trim());
                }
            });
            et_productPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same two-decimal rule as the material price, applied to the product price.
                    String text = s.toString().trim();
                    int posDot = text.indexOf(".");
                    if (posDot <= 0) {
                        course.setProductPrice(s.toString().trim());
                        return;
                    }
                    if (text.length() - posDot - 1 > 2) {
                        //删除多余输入的字（不会显示出来）
                        s.delete(posDot + 3, posDot + 4);
                    }
                    course.setProductPrice(s.toString().trim());
                }
            });
            // Values are restored after the listeners are attached, so any listener this triggers
            // only writes the same values back into the course.
            cb_sell_mt.setChecked(course.isMtSell());
            cb_sell_product.setChecked(course.isProductSell());
            if (!TextUtils.isEmpty(course.getMtPrice())) {
                et_mtPrice.setText(course.getMtPrice());
            }
            if (!TextUtils.isEmpty(course.getProductPrice())) {
                et_productPrice.setText(course.getProductPrice());
            }
        } else {
            // A hidden section attaches no listeners, so the sell flags and prices keep whatever
            // the course already held.
            ll_sellSpace.setVisibility(View.GONE);
        }
    }

    /**
     * 发布保存
     */
    private boolean savePublishData(boolean isSynchron) {
        // The sync type is rewritten unless the course is being edited and already has type 1;
        // editing a type-1 course and pressing Back keeps 1 instead of writing 0.
        if (!course.isCourse_edit()||1!=course.getSynchronsType()) {
            course.setSynchronsType(isSynchron ? 1 : 0);
        }
        // Only a sync save marks the course as synchronising; a non-sync save leaves that field as
        // it was.
        if(isSynchron){
            course.setSynchroning(1);
        }
        return saveData(true);
    }

    @Override
    protected boolean saveData(boolean isAsync) {
        // Returns the DAO's result, which onClick treats as save success or a database error; the
        // isAsync argument is not used here.
        return courseDao.updateCoursePublishedInfo(course);
    }

    @Override
    protected void onUnRegistReceiver() {

    }

    @Override
    protected void onSetLinstener() {
        bt_next.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        ll_addCover.setOnClickListener(this);
        iv_cover.setOnClickListener(this);
        rb_difficult.setOnRatingBarChangeListener(this);
        rg_group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Rejects the -1 id that a cleared group reports.
                if (group == null || checkedId <= -1) {
                    return;
                }
                // True only while the other group's listener is clearing this group, so that clear
                // cannot overwrite the chosen time.
                if (isSelect) {
                    return;
                }
                // 用标志位记住该状态
                onCoastTimeChecked(checkedId);
                isSelect = true;
                // Clearing the other group leaves a single time choice checked across both groups,
                // with the flag held around the call.
                rg_group2.clearCheck();
                isSelect = false;
            }
        });
        rg_group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group == null || checkedId <= -1) {
                    return;
                }
                if (isSelect) {
                    return;
                }
                // 用标志位记住该状态
                onCoastTimeChecked(checkedId);
                isSelect = true;
                rg_group1.clearCheck();
                isSelect = false;
            }
        });
        et_tips.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including emptying the field, stores the trimmed text as the tips, so
                // "  glue first " becomes "glue first".
                if (s != null) {
                    String edit = s.toString().trim();
                    course.setTips(edit);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cover_prompt:
                showPicGetDialog();
                break;
            case R.id.iv_cover:
                showPicGetDialog();
                break;
            case R.id.bt_next:
                // Next runs in order: price check, save with sync, then course validity; a failing
                // step stops the chain, and only a failed save shows the database error toast.
                if (checkPriceLegal()) {
                    if (savePublishData(true)) {
                        if (checkCourseValidity(course)) {
                            GoToOtherActivity.goToCoursePublish((Activity) mContext, course.getCourseId(), false);
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_error_sqlite);
                    }
                }
                break;
            case R.id.bt_back:
                // Back saves without sync and ignores the save result before returning to the step
                // screen.
                savePublishData(false);
                GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakeStep.class,
                        true, isFromUserHome, false);
                break;
        }
    }

    /**
     * 检测价格
     */
    private boolean checkPriceLegal() {
        // Prices are checked only for a sellable course and only for options whose sell flag is
        // on. A missing or unparseable price stays 0, so "" or "0.00" shows the hint dialog and
        // returns false. The material price is checked first, so at most one dialog appears.
        if (course.isSellable()) {
            if (course.isMtSell()) {
                double mtPrice = 0;
                try {
                    mtPrice = Double.parseDouble(course.getMtPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mtPrice <= 0) {
                    AlertDialogUtil.showDialogSimpleHint((Activity) mContext, getString(R.string.sgk_coursemake_sale_price_illegality), "我知道了", DeviceUtil.getScreenWidth(mContext), false);
                    return false;
                }
            }
            if (course.isProductSell()) {
                double productPrice = 0;
                try {
                    productPrice = Double.parseDouble(course.getProductPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (productPrice <= 0) {
                    AlertDialogUtil.showDialogSimpleHint((Activity) mContext, getString(R.string.sgk_coursemake_sale_price_illegality), "我知道了", DeviceUtil.getScreenWidth(mContext), false);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获得图片对话框
     */
    private void showPicGetDialog() {
        // The current dialog is handed to the util and whatever it returns is kept for the next
        // call.
        mDialog = AlertDialogUtil.showPicSelectDialog(mContext, mDialog, new PictureSelectTypeListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickPhoto() {
                // The camera writes to a new file from getUniqueFile; onActivityResult later reads
                // that same inherited file field.
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CHANGE_FROM_CAMERA, getUniqueFile());
            }

            @Override
            public void onClickGallery() {
                // Without gallery permission, READ_EXTERNAL_STORAGE is requested with code 101
                // instead, and the album is not opened on that tap.
                if (PicUtil.checkGalleryPermission((Activity) mContext)) {
                    Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
                    intent.putExtra("pic_use", 0);
                    intent.putExtra("isSingle", true);
                    ActivityHandover.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_CHANGE_FROM_GALLERY);
                } else {
                    String reason = "系统需要获得读取手机相册图片权限,是否允许？";
                    PicUtil.requestPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE", 101, reason);
                }
            }
        });
    }

    /**
     * 改变难度
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The rating is truncated before storing, so 3.5 becomes "3"; a 0 rating still stores "0",
        // which counts as filled in resetNextButtonState.
        course.setDifficut("" + (int) rating);
        resetNextButtonState();
    }

    /**
     * 制作时长选择监听
     *
     * @param id 选中的按钮id
     */
    private void onCoastTimeChecked(int id) {
        // An id outside rb1–rb6 leaves timeResult unchanged, so the previous value, or "-1" if
        // none was picked yet, is stored.
        switch (id) {
            case R.id.rb1:
                timeResult = 1;
                break;
            case R.id.rb2:
                timeResult = 2;
                break;
            case R.id.rb3:
                timeResult = 3;
                break;
            case R.id.rb4:
                timeResult = 4;
                break;
            case R.id.rb5:
                timeResult = 5;
                break;
            case R.id.rb6:
                timeResult = 6;
                break;
            default:
                break;
        }
        course.setCoastTime(timeResult + "");
        resetNextButtonState();
    }

    /**
     * 在缓存中拍照保存图片使用的
     */
    private File getUniqueFile() {
        // Builds the name from the current milliseconds, an underscore, the course's user id and
        // ".jpg", so successive photos get distinct names.
        tempFileName = System.currentTimeMillis() + "_" + course.getUserId() + ".jpg";
        // Stored in the inherited file field as well, which the camera branch of onActivityResult
        // checks.
        file = new File(StorageUtils.getIndividualCacheDirectory(mContext, "coursemake"), tempFileName);
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code; for the album, a null intent skips handling, and
        // a missing or empty list shows an error toast.
        if (REQUEST_CODE_CHANGE_FROM_GALLERY == requestCode) {
            if (checkDataNull(data)) {
                returnImagePathes = (ArrayList<PhotoItem>) data.getSerializableExtra("coursemake_imagePathes");
                if (null == returnImagePathes || 0 == returnImagePathes.size()) {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                } else {
                    PhotoItem item = returnImagePathes.get(0);
                    if (null != item) {
                        updateCover(item.getPath());
                    }
                }
            }
        } else if (REQUEST_CODE_CHANGE_FROM_CAMERA == requestCode) {
            // For the camera, whether the file now exists decides the outcome: a missing file
            // shows the error toast.
            if (null == file || !file.exists()) {
                ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
            } else {
                updateCover(file.getAbsolutePath());
            }
        }
        // The base class gets the result after both branches are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 1,更新cover，
     * 2.压缩图片
     * 3.更新路径
     */
    private void updateCover(final String picPath) {
        // An empty path does nothing.
        if (!TextUtils.isEmpty(picPath)) {
            course.setCoverPath("file://" + picPath);
            setProgressVisible(true);//进度显示开启
            AsyncTaskUtil.asyncTask((Activity) mContext, new MyAsyncTask<Object>() {
                @Override
                public Object doInBackground() {
                    List<String> path = new ArrayList<String>();
                    path.add(picPath);
                    // Compression runs off the UI thread with the single picked path and the
                    // argument 3; onCompleted reads the result as a map from standard path to
                    // blurred path.
                    return UploadImageCompressUtil.syncCompressCourseImages(mContext, path, 3);
                }

                @Override
                public void onCompleted(Object t) {
                    HashMap<String, String> paths = (HashMap<String, String>) t;
                    String coverPath = null;
                    String coverGaussianblurPath = null;
                    // Only the last entry iterated is kept; with an empty map both stay null and
                    // only the raw cover path is shown.
                    for (Map.Entry<String, String> path : paths.entrySet()) {
                        coverPath = path.getKey();
                        coverGaussianblurPath = path.getValue();
                    }
                    if (!TextUtils.isEmpty(coverPath)) {
                        course.setCoverStandardPath("file://" + coverPath);
                    }
                    if (!TextUtils.isEmpty(coverGaussianblurPath)) {
                        course.setCoverGaussianblurPath(coverGaussianblurPath);
                    }
                    course.setCoverSynchroning(false);
                    ll_addCover.setVisibility(View.INVISIBLE);
                    // Prefers the compressed standard copy for display and falls back to the raw
                    // path.
                    if (!TextUtils.isEmpty(course.getCoverStandardPath())) {
                        ImageLoadUtil.getImageLoader(mContext).displayImage(course.getCoverStandardPath(), iv_cover, ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));

                    } else {
                        ImageLoadUtil.getImageLoader(mContext).displayImage(course.getCoverPath(), iv_cover, ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));

                    }
                    // Progress is turned off and Next recomputed only once the cover is settled.
                    setProgressVisible(false);
                    resetNextButtonState();
                }
            });
        }
    }


    /**
     * @Description 重新设置下一步按钮状态
     */
    @Override
    protected void resetNextButtonState() {
        // Next is enabled only when cover path, difficulty and time cost are all non-empty and
        // isRunning() is false; a course with a cover and difficulty "3" but no time choice keeps
        // Next disabled.
        if (TextUtils.isEmpty(course.getCoverPath())
                || TextUtils.isEmpty(course.getDifficut()) || TextUtils.isEmpty(course.getCoastTime()) || isRunning()) {
            bt_next.setEnabled(false);
        } else {
            bt_next.setEnabled(true);
        }
    }

    /**
     * 检测数据空
     */
    private boolean checkDataNull(Intent data) {
        // True just for a non-null intent.
        if (null != data) {
            return true;
        } else {
            return false;
        }
    }

}
