/*
 * Offers a bundled QR code image and saves it to external storage on request. saveImage decodes
 * the drawable, writes it as a PNG under dirPath plus imageName, asks the media scanner to index
 * the new file, and toasts the resulting path. It refuses to overwrite an existing file. Both
 * img_back and iv_left_back simply finish the activity. Shake feedback is registered in onResume
 * and removed in onPause.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Description:    关注微信页面
 */
public class ActivityAttentionWeiXin extends BaseActivity {
    /**
     * Folder created directly under external storage. imageName starts with a slash, so joining
     * the two gives "<storage>/selbemex/sgk_erweima.png".
     */
    String dirPath = "selbemex";
    String imageName = "/sgk_erweima.png";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_pic:
                saveImage();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Runs on the click thread; every failure, from stream opening to compression, is caught below
     * and only logged, so the user sees no toast in that case.
     */
    private void saveImage() {
        File dir = new File(Environment.getExternalStorageDirectory(), dirPath);
        // mkdir's result is ignored; if the folder cannot be created, the FileOutputStream
        // constructor throws and the catch block handles it.
        if (!dir.exists()) dir.mkdir();

        //通过BitmapFactory获取到Bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sgk_weixin_erweima);
        try {
            String filePathName = dir.getPath() + imageName;
            LogUtil.e(TAG,filePathName);
            File file = new File(filePathName);
            // An earlier save is kept as is; the user is shown the path it already lives at
            // instead.
            if (file.exists()) {
                //提示图片已存在
                String text = String.format(getString(R.string.sgk_tip_pic_exists),filePathName);
                ToastUtil.show(mContext,text);
                return;
            }

            //创建FileOutputStream对象  
            FileOutputStream fos = new FileOutputStream(file);
            //通过compress方法保存图片  
            boolean flag = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            LogUtil.e(TAG,"save   "+flag);
            // When compress returns false, there is no scan and no toast, but the stream is still
            // closed.
            if (flag) {
                // 通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast lets gallery apps pick up the new file without waiting for a
                // full rescan.
                intent.setData(Uri.fromFile(file));
                mContext.sendBroadcast(intent);
                //提示保存成功
                String text = String.format(getString(R.string.sgk_tip_pic_save_success),filePathName);
                ToastUtil.show(mContext,text);
            }
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG,e.toString());
        }

    }

    @Override
    protected void onInitView() {
        TextView title =(TextView)findViewById(R.id.tv_title);
        title.setText(R.string.sgk_per_setting_aboutweixin);
        findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onInitData() {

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
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_save_pic).setOnClickListener(this);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAttentionWeiXin.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_attention_wx;
    }
}
