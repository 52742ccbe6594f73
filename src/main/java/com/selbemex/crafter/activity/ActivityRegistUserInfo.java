/*
 * Lets a newly registered user review and fill in profile fields: nickname, gender, region,
 * signature, birthday and avatar. onInitData fills the views from values held by SgkUserInfoUtil
 * and builds the date picker. Nickname, gender, region and signature are edited in separate
 * activities started for result, and onActivityResult then re-reads the stored value into the
 * matching view. The avatar goes from camera or gallery through UCrop, and the cropped file is
 * shown and handed to XUtils.uploadAvatar. A picked birthday is posted to the server and stored
 * locally only when the reply has status 1.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.ImageTools;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.datepicker.CustomDatePicker;
import com.selbemex.crafter.widgets.datepicker.DateFormatUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.apache.http.Header;

/**
 * 完善会员信息
 */

public class ActivityRegistUserInfo extends BaseActivity {
    // 修改昵称
    public static final int REQUEST_NICK = 2001;
    // 修改性别
    public static final int REQUEST_SEX = 2002;
    // 修改地址
    public static final int REQUEST_LOCATION = 2003;
    // 修改签名
    public static final int REQUEST_SIGN = 2004;

    // --------------头像-----------
    private final int GET_PIC_FROM_CAMERA = 1000;
    /**
     * Gallery request code. Like the camera code above it, it shares one switch in
     * onActivityResult with the public REQUEST_* codes and UCrop.REQUEST_CROP, so each value must
     * be distinct or the switch will not compile.
     */
    private final int GET_PIC_FROM_GALLERY = 1001;
    private final int GET_PIC_FROM_CROP = 1002;
    // 临时图片文件名
    private static final String TEMP_FILE_INPUT = "input.jpg";
    /**
     * Holds the file the camera is told to write, and after a crop the cropped file. The camera
     * branch of onActivityResult dereferences it, so it must have been set by getImageFile before
     * that result arrives.
     */
    private File inputFile = null;
    private ImageView imgAvater;
    private ProgressBar progressBar;

    private TextView tvTime;// 出生日期
    private TextView textNick;
    private TextView textSex;
    private TextView textLocation;
    private TextView mSign;

    /**
     * Created in initDatePicker from onInitData, so onClickDatePicker relies on onInitData having
     * run first.
     */
    private CustomDatePicker mDatePicker;// 出生日期选择

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_regist_userinfo;
    }

    @Override
    protected void onInitView() {
        TextView tvTitle = (TextView) findViewById(R.id.text_title_public_des);
        tvTitle.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvTime = (TextView) findViewById(R.id.tv_time);
        textNick = (TextView) findViewById(R.id.text_activity_personal_nick);
        textSex = (TextView) findViewById(R.id.text_activity_personal_sex);
        textLocation = (TextView) findViewById(R.id.text_activity_personal_location);
        mSign = (TextView) findViewById(R.id.text_activity_personal_sign);

        imgAvater = (ImageView) findViewById(R.id.img_activity_regist_edit_info_avater);

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // Every field comes from locally stored user info rather than a request.
        String nick = SgkUserInfoUtil.query(mContext, "uname");
        String sex = SgkUserInfoUtil.getUserGender(mContext);
        String location = SgkUserInfoUtil.query(mContext, "region");
        String avater = SgkUserInfoUtil.query(mContext, "avatar");
        String bir = SgkUserInfoUtil.query(mContext, "birthday");
        // A missing birthday shows 1990-01-01, and that text is also the date the picker later
        // opens on.
        if (TextUtil.isEmpty(bir)) {
            tvTime.setText("1990-01-01");
        } else {
            tvTime.setText(bir);
        }
        textNick.setText(nick);
        textSex.setText(sex);
        // A region stored as "0" or empty shows a fixed placeholder text instead.
        if (location.equals("0") || StringUtil.isEmpty(location)) {
            textLocation.setText("来自星星");
        } else {
            textLocation.setText(location);
        }
        mSign.setText(SgkUserInfoUtil.query(mContext, "desc"));


        ImageLoadUtil.displayImageDef(this, avater, imgAvater);
        // Runs after tvTime is filled, though the picker reads tvTime only when it is shown.
        initDatePicker();
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Does not call super, so the back key leaves this screen open; onClickDone is the path to the
     * main screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        }
    }

    /**
     * 修改头像点击事件
     *
     * @param view
     */
    public void onClickAvater(View view) {
        showPicSelectDialog();
    }

    /**
     * 显示添加图片点击对话框
     *
     */
    private void showPicSelectDialog() {
        // The shared dialog reports the choice through this listener. The camera writes into the
        // file from getImageFile, while the gallery result carries a Uri in the returned Intent.
        AlertDialogUtil.showPicSelectDialog(mContext, null, new PictureSelectTypeListener() {
            @Override
            public void onClickPhoto() {
                PicUtil.getPicFromCamera(ActivityRegistUserInfo.this, GET_PIC_FROM_CAMERA, getImageFile());
            }

            @Override
            public void onClickGallery() {
                PicUtil.getPicFromGallery(ActivityRegistUserInfo.this, GET_PIC_FROM_GALLERY);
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
     * 显示获取图片方式弹框
     */
    private void showGetPicPop() {
        // Full-screen popup offering the same camera and gallery choices. Its gallery option also
        // passes a count, a width and height read from integer resources, and the target file to
        // PicUtil.
        View viewGetPic = LayoutInflater.from(this).inflate(R.layout.sgk_edit_info_select_pic, null);
        final PopupWindow popupWindow = new PopupWindow(viewGetPic, DeviceUtil.getScreenWidth(this), DeviceUtil.getScreenHeight(this), true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow honours outside touches only when a background is set, so this empty bitmap
        // drawable is what lets setOutsideTouchable work.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.sgk_pop_from_bottom);

        //拍照
        View getPicPop = viewGetPic.findViewById(R.id.text_common_get_pic_pop);
        //从图库获取
        View getPicFromGalleryPop = viewGetPic.findViewById(R.id.text_common_get_pic_from_gallery_pop);
        //取消
        View popCancle = viewGetPic.findViewById(R.id.text_common_cancle_pop);

        getPicPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicUtil.getPicFromCamera(ActivityRegistUserInfo.this, GET_PIC_FROM_CAMERA, getImageFile());
                popupWindow.dismiss();
            }
        });
        getPicFromGalleryPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicUtil.getPicFromGallery(ActivityRegistUserInfo.this,
                        GET_PIC_FROM_GALLERY, 1,
                        getResources().getInteger(R.integer.regist_auth_code_img_width),
                        getResources().getInteger(R.integer.regist_auth_code_img_height),
                        getImageFile()
                );
                popupWindow.dismiss();
            }
        });
        popCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Sized to the screen and anchored at the top-left of the decor view, so it covers the
        // whole window.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * 获取图片文件
     *
     * @return
     */
    private File getImageFile() {
        // The current inputFile is passed in and the result stored back, so the camera result
        // handler checks the same file the camera was told to write.
        inputFile = XUtils.getAvatarImageFile(TEMP_FILE_INPUT, mContext, inputFile);
        return inputFile;
    }

    /**
     * 初始化DatePicker
     */
    private void initDatePicker() {
        // Selectable dates run from 1950-01-01 up to the moment this method runs. endTimestamp is
        // fixed here and not refreshed while the page stays open.
        long beginTimestamp = DateFormatUtils.str2Long("1950-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {

                // The false flag matches str2Long above and gives a date-only string. The date is
                // shown at once, even though the stored birthday changes only if the server
                // accepts it.
                String time = DateFormatUtils.long2Str(timestamp, false);
                tvTime.setText(time);
                updateBirthday(time);


            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 允许滚动动画
        mDatePicker.setCanShowAnim(true);
    }

    /**
     * 修改性别
     *
     * @param view
     */
    public void onClickSex(View view) {
        Intent intent = new Intent(this, ActivityEditUserGender.class);
        ActivityHandover.startActivityForResult(this, intent, REQUEST_SEX);
    }

    /**
     * 修改昵称
     *
     * @param view
     */
    public void onClickNick(View view) {
        Intent intent = new Intent(this, ActivityEditUserNick.class);
        ActivityHandover.startActivityForResult(this, intent, REQUEST_NICK);
    }

    /**
     * 修改地址
     *
     * @param view
     */
    public void onClickLocation(View view) {
        Intent intent = new Intent(this, ActivityEditUserRegion.class);
        ActivityHandover.startActivityForResult(this, intent, REQUEST_LOCATION);
    }

    /**
     * 修改签名
     *
     * @param view
     */
    public void onClickSign(View view) {
        Intent intent = new Intent(this, ActivityEditUserSign.class);
        ActivityHandover.startActivityForResult(this, intent, REQUEST_SIGN);
    }

    public void onClickDatePicker(View view) {
        // Opens on the date currently shown, so tvTime must hold text in the form long2Str
        // produces, such as the 1990-01-01 default.
        mDatePicker.show(tvTime.getText().toString());
    }

    public void onClickDone(View view) {
        // Leaves for the main screen and finishes. Fields already saved stay saved; no final
        // request is sent here.
        ActivityHandover.startActivity(this, new Intent(this, ActivityMain.class));
        finish();
    }

    /**
     * 接收数据回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored for every
        // request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_PIC_FROM_CAMERA:// 拍照
                    // The camera writes into inputFile instead of returning data, so the file's
                    // existence is the success test before cropping it.
                    if (inputFile.exists()) {
                        PicUtil.startCropActivity(Uri.fromFile(inputFile), (Activity) mContext, true);
                    }
                    break;
                case GET_PIC_FROM_GALLERY:// 相册选择
                    if (data.getData() != null) {
                        PicUtil.startCropActivity(data.getData(), (Activity) mContext, true);
                    } else {
                        ToastUtil.show(mContext, "文件损坏、请重新选择");
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        // UCrop hands back the cropped image as a Uri. It is turned into a File so
                        // it can be decoded for the preview and uploaded.
                        Uri uri = UCrop.getOutput(data);
                        if (uri != null) {
                            File tempFile = ImageTools.uri2File(mContext, uri);
                            // A Uri that cannot be turned into a file ends the handler with a
                            // failure toast, and inputFile keeps its earlier value.
                            if (tempFile == null) {
                                ToastUtil.show(mContext, "操作失败，请稍后重试");
                                return;
                            } else {
                                inputFile = tempFile;
                            }
                            // The preview is set from the local file before the upload;
                            // uploadAvatar also receives the progress bar and image view.
                            Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath());
                            imgAvater.setImageBitmap(bitmap);
                            XUtils.uploadAvatar(progressBar, inputFile, mContext, imgAvater);
                        } else {
                            ToastUtil.show(mContext, "操作失败，请稍后重试");
                        }
                    }
                    break;
                case REQUEST_NICK:// 修改昵称
                    // Each refresh re-reads the locally stored value, and the returned Intent is
                    // not read. The signature case does the same inline.
                    onRefreshNick(data);
                    break;
                case REQUEST_SEX:// 修改性别
                    onRefreshSex(data);
                    break;
                case REQUEST_LOCATION:// 修改地址
                    onRefreshLocation(data);
                    break;
                case REQUEST_SIGN:// 修改签名
                    mSign.setText(SgkUserInfoUtil.query(mContext, "desc"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends one field/value pair. Status 1 stores the birthday locally. Any other status shows the
     * server's info text, and an unparseable body shows a parse-error toast. In all cases tvTime
     * keeps the date just picked.
     */
    private void updateBirthday(final String birthday) {
        RequestParams params = new RequestParams();
        params.put("field", "birthday");
        params.put("value", birthday);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.UPDATE_USER_INFO, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                //        打印数据
                LogUtil.e(TAG,s);
                BaseSerializableBean bean = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
                if (bean == null) {
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    return;
                }
                if (1 == bean.getStatus()){
                    SgkUserInfoUtil.update(mContext,"birthday",birthday );
                    LogUtil.e(TAG,"birthday is   "+birthday );
                }else {
                    ToastUtil.show(mContext, bean.getInfo());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, R.string.sgk_tip_network_failed);
            }
        });

    }

    /**
     * 更新昵称
     *
     * @param data
     */
    private void onRefreshNick(Intent data) {
        textNick.setText(SgkUserInfoUtil.query(mContext, "uname"));
    }

    /**
     * 更新性别
     *
     * @param data
     */
    private void onRefreshSex(Intent data) {
        textSex.setText(SgkUserInfoUtil.getUserGender(this));
    }

    /**
     * 更新地址
     *
     * @param data
     */
    private void onRefreshLocation(Intent data) {
        textLocation.setText(SgkUserInfoUtil.query(mContext, "region"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册摇一摇
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //反注册摇一摇
        XUtils.unregisterFeedbackShake();
    }
}
