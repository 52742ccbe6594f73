/*
 * Shows the signed-in user's profile (avatar, nickname, gender, region, signature, birthday and
 * bound phone) and lets each item be changed. Nickname, gender, region, signature and phone are
 * edited in child activities started for result; onActivityResult routes their codes to
 * onRefreshView, which redraws the matching row. An avatar goes from the picker dialog to the
 * camera or gallery, then to a uCrop crop, and the cropped file is uploaded. Birthday is chosen in
 * a date picker and posted to the server straight away. The inputFile field carries the avatar
 * file across these steps and across activity recreation, and it is deleted in onDestroy.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.EventBusBindMobile;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.ImageTools;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.crafter.widgets.datepicker.CustomDatePicker;
import com.selbemex.crafter.widgets.datepicker.DateFormatUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityEditUserInfo extends BaseActivity {

    /**
     * Request codes for the child editors. Each of them is handled in onActivityResult by falling
     * through to onRefreshView, so a new editor needs its code added to both switches.
     */
    private static final int REQUEST_NICK = 1100;
    private static final int REQUEST_SEX = 1101;
    private static final int REQUEST_REGION = 1102;
    private static final int REQUEST_SIGN = 1103;
    private static final int REQUEST_PHONE_MOB = 1105;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_edit_info;
    }

    // 用户头像
    private RoundedImageView mUserPic;
    private PopupWindow popupWindow;

    /**
     * Codes used by the popup-based picking path in showGetPicPop and doCameraBack.
     */
    private final int GET_PIC_FROM_CAMERA = 1000;
    private final int GET_PIC_FROM_GALLERY = 1001;
    private final int GET_PIC_FROM_CROP = 1002;
    /**
     * 用于输入的头像（原图）
     */
    private static final String TEMP_FILE_INPUT = "input.jpg";
    /**
     * The current avatar image. It starts as the camera target and is replaced by the cropped file
     * after a crop. It is saved in onSaveInstanceState so the camera result can still find it if
     * the activity is recreated while the camera app is open.
     */
    private File inputFile = null;

    /**
     * Camera request code that is handled in onActivityResult; the value 1001 is compared only
     * against requestCode there.
     */
    private final int REQUEST_IMAGE_CAMERA = 1001;
    private final int REQUEST_SELECT_PICTURE = 1020;

    private TextView mNickName;
    private TextView mSex;
    private TextView mCity;
    private TextView mSign;
    /**
     * Profile snapshot loaded once in onInitData. Later edits update the views, not this object,
     * so bean.getPhone_mob() keeps the number as it was at load time.
     */
    private UserInfoBeanData bean;
    private ProgressBar progressBar;

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitView() {
        // Registers for EventBusBindMobile events handled by getEventBus. This is paired with the
        // unregister in onUnRegisterReceiver.
        EventBus.getDefault().register(this);
        rl_binding_phone = (RelativeLayout) findViewById(R.id.rl_binding_phone);
        bindingPhone = (TextView) findViewById(R.id.text_activity_bound_phone);
        bound_phone_arrow = (ImageView) findViewById(R.id.img_activity_bound_phone_arrow_sign);

        mUserPic = findViewById(R.id.img_activity_personal_portrait);
        mNickName = (TextView) findViewById(R.id.text_activity_personal_nick);
        mSex = (TextView) findViewById(R.id.text_activity_personal_sex);
        tvTime = (TextView) findViewById(R.id.tv_time);
        mCity = (TextView) findViewById(R.id.text_activity_personal_location);
        mSign = (TextView) findViewById(R.id.text_activity_personal_sign);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Hides the base layout's title text and divider.
        findViewById(R.id.tv_top_title).setVisibility(View.GONE);
        findViewById(R.id.view_line).setVisibility(View.GONE);
    }

    @Override
    protected void onInitData() {


        // Reads the profile from local storage, not from the network. Every view below is filled
        // from this snapshot.
        bean = SgkUserInfoUtil.getUserInfo(mContext);
        // 显示头像
        File file = XUtils.getAvatarImageFile(XUtils.TEMP_FILE_INPUT, mContext);
        // A locally cached avatar file takes precedence over the remote URL. This lets a freshly
        // uploaded picture show even before the server copy is fetched again.
        if (file.exists()) {
            XUtils.setCacheAvatar(mContext, mUserPic, file);
        } else {
            ImageLoadUtil.displayAvatar(mContext, bean.getAvatar(), mUserPic);
        }
        // An empty birthday shows 1990-01-01. That text then becomes the initial selection when
        // the date picker opens, because onClickDatePicker passes tvTime's text.
        if (TextUtil.isEmpty(bean.getBirthday())) {
            tvTime.setText("1990-01-01");
        } else {
            tvTime.setText(bean.getBirthday());
        }
        mNickName.setText(bean.getUname());
        mSex.setText(SgkUserInfoUtil.getUserGender(mContext));
        mCity.setText(bean.getRegion());
        mSign.setText(bean.getDesc());
        LogUtil.i("686","__________EditUserInfo_phoneMob = "+bean.getPhone_mob());
        if (!TextUtils.isEmpty(bean.getPhone_mob())) {
            //显示手机号码
            //设置文本内容
            String phone_mob = bean.getPhone_mob();
            if (!TextUtil.isEmpty(phone_mob)) {
                // Numbers of 11 or more characters keep the first three and everything from index
                // 7 on, with four stars in between. For example, 13812345678 becomes 138****5678.
                // Shorter numbers are shown in full.
                if (phone_mob.length() >= 11) {
                    String phone = phone_mob.substring(0, 3) + "****" + phone_mob.substring(7, phone_mob.length());
                    bindingPhone.setText(phone);
                    // Turns the row's text to the dark color used once a phone is bound; without a
                    // number the layout's own color stays.
                    bindingPhone.setTextColor(0xFF505050);
                } else {
                    bindingPhone.setText(bean.getPhone_mob());
                    bindingPhone.setTextColor(0xFF505050);
                }
            }
        }
        initDatePicker();
    }

    @Subscribe
    public void getEventBus(EventBusBindMobile eventBusBindMobile) {
        if (eventBusBindMobile.isRefresh()) {
            String mobile = eventBusBindMobile.getMobile();
            if (!TextUtil.isEmpty(mobile)) {
                if (mobile.length() >= 11) {
                    String phone = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                    SharedPreferencesUtil.saveBindingPhone(mContext, phone);
                    bindingPhone.setText(phone);
                    bindingPhone.setTextColor(0xFF505050);
                } else {
                    SharedPreferencesUtil.saveBindingPhone(mContext, mobile);
                    bindingPhone.setText(mobile);
                    bindingPhone.setTextColor(0xFF505050);
                }
            }
        }
    }

    @Override
    protected void onSetListener() {
        // The activity itself handles this click in onClick. The back arrow gets its own listener
        // so it goes through onBackPressed.
        rl_binding_phone.setOnClickListener(this);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private RelativeLayout rl_binding_phone;
    private TextView bindingPhone;

    private ImageView bound_phone_arrow;

    private TextView tvTime;
    private CustomDatePicker mDatePicker;

    /**
     * Only the bound-phone row is handled here. Tapping it asks for confirmation first, and only
     * OK opens the unbind screen with the number from the load-time snapshot. Cancel does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_binding_phone) {
            AlertPopupWindowUtil.showAlertWindow(this, mContext.getString(R.string.sgk_alert_title),
                    mContext.getString(R.string.are_you_unbind_phone),
                    "unbind_phone", new OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            ActivityUnbindPhone.launchActivity(mContext, bean.getPhone_mob());
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        }
    }


    /**
     * Entry point for changing the avatar; it only opens the source-choice dialog.
     */
    public void onClickPortrait(View view) {
        showPicSelectDialog();
    }

    private void showPicSelectDialog() {
        AlertDialogUtil.showPicSelectDialog(mContext, null, new PictureSelectTypeListener() {
            @Override
            public void onClickPhoto() {
                // Prepares the camera output file before launching the camera. The same file is
                // checked under REQUEST_IMAGE_CAMERA when the photo comes back.
                inputFile = XUtils.getAvatarImageFile(TEMP_FILE_INPUT, mContext, inputFile);
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_IMAGE_CAMERA, inputFile);
            }

            @Override
            public void onClickGallery() {
                // The gallery result comes back as a content Uri in the intent under
                // REQUEST_SELECT_PICTURE, so no file needs to be prepared here.
                PicUtil.pickFromGallery((Activity) mContext, REQUEST_SELECT_PICTURE);
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 弹出获取图片框的方式
     */
    @SuppressWarnings("deprecation")
    private void showGetPicPop() {
        View windowView = LayoutInflater.from(this).inflate(R.layout.sgk_edit_info_select_pic, null);
        // Full-screen popup with focus. The empty BitmapDrawable background, together with
        // setOutsideTouchable, lets a touch outside the content dismiss it.
        popupWindow = new PopupWindow(windowView, DeviceUtil.getScreenWidth(this), DeviceUtil.getScreenHeight(this), true);
        popupWindow.setOutsideTouchable(true);
        Drawable drawable = new BitmapDrawable(getResources(), (Bitmap) null);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setAnimationStyle(R.style.sgk_pop_from_bottom);
        View mCamera = windowView.findViewById(R.id.text_common_get_pic_pop);
        View mGallery = windowView.findViewById(R.id.text_common_get_pic_from_gallery_pop);
        View mCancle = windowView.findViewById(R.id.text_common_cancle_pop);

        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicUtil.getPicFromCamera(
                        ActivityEditUserInfo.this,
                        GET_PIC_FROM_CAMERA,
                        XUtils.getAvatarImageFile(TEMP_FILE_INPUT, ActivityEditUserInfo.this.mContext, inputFile));
                popupWindow.dismiss();
            }
        });

        mGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PicUtil.getPicFromGallery(
                        ActivityEditUserInfo.this,
                        GET_PIC_FROM_GALLERY,
                        1,
                        getResources().getInteger(R.integer.regist_auth_code_img_width),
                        getResources().getInteger(R.integer.regist_auth_code_img_height)
                        ,
                        XUtils.getAvatarImageFile(TEMP_FILE_INPUT, mContext, inputFile));
                popupWindow.dismiss();
            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(((Activity) this).getWindow()
                .getDecorView(), Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    /**
     * 封装拍照的处理方法、图片裁剪的处理方法、图片相册获取的处理方法
     *
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored here, but every result is still passed to super
        // below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Last step of the avatar flow. The crop output Uri is turned into a file, shown
                // at once and then uploaded. If the Uri cannot be turned into a file, or no Uri
                // comes back, a failure toast is shown and the avatar is left unchanged.
                case UCrop.REQUEST_CROP: //裁剪结果回调处理
                    if (data != null) {
                        Uri imageUri = UCrop.getOutput(data);
                        if (imageUri != null) {
                            File tempFile = ImageTools.uri2File(mContext, imageUri);
                            if (tempFile == null) {
                                ToastUtil.show(mContext, "操作失败，请稍后重试");
                                return;
                            }
                            // From here on inputFile points at the cropped file. Its name need not
                            // contain TEMP_FILE_INPUT, so deleteTempFile may leave it in place.
                            inputFile = tempFile;
                            Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath());
                            mUserPic.setImageBitmap(bitmap);
                            // 上传头像,刷新界面
                            XUtils.uploadAvatar(progressBar, inputFile, mContext, mUserPic);
                        } else {
                            ToastUtil.show(mContext, "操作失败，请稍后重试");
                        }
                    }
                    break;
                case REQUEST_IMAGE_CAMERA://相机
                    // The camera writes into inputFile rather than returning data. If the file is
                    // missing, the flow simply stops with no message.
                    if (inputFile.exists()) {
                        PicUtil.startCropActivity(Uri.fromFile(inputFile), (Activity) mContext, true);
                    }
                    break;
                case REQUEST_SELECT_PICTURE:
                    // A picked image goes through the same crop step as a photo, so both sources
                    // end up in the UCrop.REQUEST_CROP branch.
                    if (data.getData() != null) {
                        PicUtil.startCropActivity(data.getData(), (Activity) mContext, true);
                    } else {
                        ToastUtil.show(mContext, "文件损坏、请重新选择");
                    }
                    break;

                case REQUEST_NICK:
                case REQUEST_SEX:
                case REQUEST_REGION:
                case REQUEST_SIGN:
                case REQUEST_PHONE_MOB:
                    // 用户信息更新成功后,刷新相应的UI
                    onRefreshView(requestCode, data);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 相机拍摄
     * 直接裁剪
     *
     * @param data
     */
    private void doCameraBack(Intent data) {
        if (inputFile == null) {
            ToastUtil.show(mContext, "操作失败，请稍后重试");
            return;
        }
        if (inputFile.exists()) {
            LogUtil.e(TAG, inputFile.getAbsolutePath());
            // The maximum avatar size from resources is used as both the crop width and the crop
            // height, which gives a square crop.
            int retValue = getResources().getInteger(R.integer.sgk_user_avatar_max_size);
            PicUtil.getCropImg(ActivityEditUserInfo.this,
                    GET_PIC_FROM_CROP, 1, retValue,
                    retValue, inputFile);
        }
    }

    /**
     * 相册获取
     *
     * @param data
     */
    private void doGalleryBack(Intent data) {
        if (inputFile == null) {
            ToastUtil.show(mContext, "操作失败，请稍后重试");
            return;
        }
        // If inputFile already exists it is shown and uploaded, and the method returns early. The
        // Uri in the intent is used only when no such file is found or an exception is thrown.
        try {
            if (inputFile.exists()) {
                LogUtil.e(TAG, inputFile.getAbsolutePath());
                Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath());
                mUserPic.setImageBitmap(bitmap);
                // 上传头像
                XUtils.uploadAvatar(progressBar, inputFile, mContext, mUserPic);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (data.getData() != null) {
                LogUtil.e(TAG, data.getData().toString());
                File tempFile = ImageTools.uri2File(mContext, data.getData());
                if (tempFile == null) {
                    ToastUtil.show(mContext, "操作失败，请稍后重试");
                    return;
                }
                inputFile = tempFile;
                Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath());
                mUserPic.setImageBitmap(bitmap);
                // 上传头像
                XUtils.uploadAvatar(progressBar, inputFile, mContext, mUserPic);
            }
        }
        if (data.getData() != null) {
            LogUtil.e(TAG, data.getData().toString());
            File tempFile = ImageTools.uri2File(mContext, data.getData());
            if (tempFile == null) {
                ToastUtil.show(mContext, "操作失败，请稍后重试");
                return;
            }
            inputFile = tempFile;
            Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath());
            mUserPic.setImageBitmap(bitmap);
            // 上传头像
            XUtils.uploadAvatar(progressBar, inputFile, mContext, mUserPic);
        }
    }

    public void onClickNick(View view) {
        ActivityHandover.startActivityForResult(this, new Intent(this, ActivityEditUserNick.class), REQUEST_NICK);
    }

    public void onClickSex(View view) {
        ActivityHandover.startActivityForResult(this, new Intent(this, ActivityEditUserGender.class), REQUEST_SEX);
    }

    public void onClickLocation(View view) {
        ActivityHandover.startActivityForResult(this, new Intent(this, ActivityEditUserRegion.class), REQUEST_REGION);
    }

    public void onClickDatePicker(View v) {
        mDatePicker.show(tvTime.getText().toString());
    }

    public void onClickSign(View view) {
        ActivityHandover.startActivityForResult(this, new Intent(this, ActivityEditUserSign.class), REQUEST_SIGN);
    }

    public void onClickBoundPhone(View view) {
        ActivityHandover.startActivityForResult(this, new Intent(this, ActivityBoundPhone.class), REQUEST_PHONE_MOB);
    }

    /**
     * For nickname, region and signature, the new value is read back from local storage under the
     * keys uname, region and desc rather than from the result intent. Gender is reread through
     * getUserGender.
     */
    private void onRefreshView(int requestCode, Intent data) {
        switch (requestCode) {
            case REQUEST_NICK:
                // 修改昵称回来
                String nick = SgkUserInfoUtil.query(mContext, "uname");
                mNickName.setText(nick);
                break;
            case REQUEST_SEX:
                mSex.setText(SgkUserInfoUtil.getUserGender(this));
                break;
            case REQUEST_REGION:
                String region = SgkUserInfoUtil.query(mContext, "region");
                mCity.setText(region);
                break;
            case REQUEST_SIGN:
                String sign = SgkUserInfoUtil.query(mContext, "desc");
                mSign.setText(sign);
                break;
            case REQUEST_PHONE_MOB:
                // The phone number comes from the result extra and is shown exactly as returned,
                // without the masking used in onInitData and getEventBus.
                String phoneNum = data.getStringExtra("rsq_params_phone_mob");
                bindingPhone.setText(phoneNum);
                bindingPhone.setTextColor(0xFF505050);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化时间控件
     */
    private void initDatePicker() {

        // Birthdays can be picked from 1950-01-01 up to the current moment. The end of the range
        // is fixed when the picker is built in onInitData.
        long beginTimestamp = DateFormatUtils.str2Long("1950-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The boolean false formats the date without a time part, matching
                // setCanShowPreciseTime(false) below. The label changes at once, before the server
                // call finishes.
                String str = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(str);
                updateBirthday(str);
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 显示滚动动画
        mDatePicker.setCanShowAnim(true);
    }

    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, any leftover camera file is removed, and a broadcast tells
        // other screens to reload the avatar. The broadcast is sent even when the avatar was not
        // changed.
        super.onDestroy();
        deleteTempFile();
        ManagerBroadCast.sendUpdateUserAvater(mContext);
    }

    /**
     * 删除临时文件
     */
    private void deleteTempFile() {
        // Deletes only files whose name contains TEMP_FILE_INPUT, which protects files produced by
        // the crop or picked from the gallery. A null inputFile means no picture was ever started.
        if (inputFile != null && inputFile.getName().contains(TEMP_FILE_INPUT)) {
            inputFile.delete();
        }
    }

    /**
     * 修改用户生日
     */
    private void updateBirthday(final String birthday) {
        // Posts only the birthday field. bindUntilEvent(LifeEvent.STOP) drops the subscription
        // once the activity stops, and _io_main runs the request off the main thread and delivers
        // the result on it.
        SgkHttp.server()
                .upField("birthday", birthday)
                .compose(bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(this) {
                    @Override
                    public void doOnSuccess(String result) {
                        // The local profile is updated only after the server reports success. If
                        // the request fails, the label shows the new date while the stored
                        // birthday keeps the old one.
                        SgkUserInfoUtil.update(mContext, "birthday", birthday);
                        LogUtil.e(TAG, "birthday is   " + birthday);
                    }
                });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the avatar file path written in onSaveInstanceState. When no picture was in
        // progress, the key is absent and inputFile stays null.
        String inputPath = savedInstanceState.getString("input_file_path");
        if (inputPath != null) {
            inputFile = new File(inputPath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (inputFile != null) {
            outState.putString("input_file_path", inputFile.getAbsolutePath());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shake listener is registered here and removed in onPause, so it is active only while
        // the screen is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

}
