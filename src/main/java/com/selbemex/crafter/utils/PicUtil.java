/*
 * Starts the activities that supply images: camera, system gallery, content chooser, system crop,
 * UCrop and the in-app album. Each uses startActivityForResult, so the caller's onActivityResult
 * receives the outcome under its requestCode. All album entry points go through startAlbum, which
 * turns the remaining quota into the album's extras. The class also checks and requests the
 * storage permission and reads image bounds without decoding pixels.
 */
package com.selbemex.crafter.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selbemex.photoaibum.PAParameter;
import com.selbemex.photoaibum.PhotoAlbumActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 拍照、相册选图、裁剪
 */
public class PicUtil {
    /** 相册一次最多可选的图片数 */
    public static final int ALBUM_MAX_NUM = 9;

    /** 拍照，照片存到 outFile */
    public static void getPicFromCamera(Activity activity, int requestCode, File outFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (outFile != null) {
            // With an output URI the camera writes the full photo to outFile; without one, only a
            // small thumbnail comes back in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** 从系统相册选一张图 */
    public static void getPicFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 从系统相册选一张图并按 aspect 比例裁成 width×height，存到 outFile */
    public static void getPicFromGallery(Activity activity, int requestCode, int aspect, int width, int height, File outFile) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Uses the same crop extras as getCropImg, so the picker crops the image before returning.
        putCropExtras(intent, aspect, width, height, outFile);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 把 file 交给系统裁剪 */
    public static void getCropImg(Activity activity, int requestCode, int aspect, int width, int height, File file) {
        // Depends on an installed app that answers this crop action.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        // The source file is also the output, so the cropped image overwrites it.
        putCropExtras(intent, aspect, width, height, file);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void putCropExtras(Intent intent, int aspect, int width, int height, File outFile) {
        intent.putExtra("crop", "true");
        // Both axes get the same aspect value, so the crop frame is always square whatever aspect
        // is.
        intent.putExtra("aspectX", aspect);
        intent.putExtra("aspectY", aspect);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // The result goes to EXTRA_OUTPUT rather than coming back as a bitmap in the result
        // extras, which keeps large images out of the intent.
        intent.putExtra("return-data", false);
        if (outFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        }
        intent.putExtra("outputFormat", "JPEG");
    }

    /** 用系统的内容选择器选图 */
    public static void pickFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Wrapped in a chooser titled 选择图片 so the user picks which app supplies the file.
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), requestCode);
    }

    /** 用UCrop裁剪，square 为 true 时裁成正方形；结果在 UCrop.REQUEST_CROP 返回 */
    public static void startCropActivity(Uri uri, Activity activity, boolean square) {
        // A timestamped cache file gives each crop its own destination.
        File dest = new File(StorageUtils.getCacheDirectory(activity), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(dest));
        if (square) {
            // Without this call, no ratio is fixed here.
            uCrop = uCrop.withAspectRatio(1, 1);
        }
        uCrop.start(activity);
    }

    /** 打开应用内相册，已选 selectedCount 张时还能选 ALBUM_MAX_NUM - selectedCount 张 */
    public static void openPhotoAlbum(Activity activity, int selectedCount, int requestCode) {
        // Example: with 3 already selected, 9 − 3 = 6 more can be picked.
        startAlbum(activity, ALBUM_MAX_NUM - selectedCount, false, requestCode);
    }

    /** 打开应用内相册，选图时显示序号 */
    public static void openPhotoAlbumShowIndex(Activity activity, int selectedCount, int requestCode) {
        startAlbum(activity, ALBUM_MAX_NUM - selectedCount, true, requestCode);
    }

    /** 商品图：最多 maxNum 张，已选 selectedCount 张 */
    public static void openPhotoAlbumShopAddPic(Activity activity, int maxNum, int selectedCount, int requestCode) {
        // The quota comes from the caller's maxNum instead of ALBUM_MAX_NUM.
        startAlbum(activity, maxNum - selectedCount, false, requestCode);
    }

    private static void startAlbum(Activity activity, int maxNum, boolean showIndex, int requestCode) {
        // When no room is left, only a toast is shown and the album is not opened.
        if (maxNum <= 0) {
            ToastUtil.show(activity, "最多只能选择" + ALBUM_MAX_NUM + "张图片");
            return;
        }
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        intent.putExtra(PAParameter.PIC_NUMBER_MAX, maxNum);
        // With exactly one slot left, the album runs in single-pick mode.
        intent.putExtra(PAParameter.PIC_NUMBER_ONE, maxNum == 1);
        intent.putExtra(PAParameter.PIC_CHOOSE_INDEX, showIndex);
        // Every entry point tags the request with the same PIC_USE value.
        intent.putExtra(PAParameter.PIC_USE, PAParameter.PicUserValue.PIC_USE_SGQ);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 是否有读相册的权限 */
    public static boolean checkGalleryPermission(Activity activity) {
        // Only READ_EXTERNAL_STORAGE is checked.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 说明理由后申请权限 */
    public static void requestPermission(final Context context, final String permission, final int requestCode, String reason) {
        // Needs an Activity to show the dialog and receive the result; other contexts do nothing.
        if (!(context instanceof Activity)) return;
        final Activity activity = (Activity) context;
        // No explanation dialog appears when the permission is already granted.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return;
        new AlertDialog.Builder(activity)
                .setMessage(reason)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The system request runs only after the user taps 允许; 取消 just closes the
                        // dialog and nothing is requested.
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 图片的宽高 {width, height} */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only the bounds are decoded. If the file cannot be decoded, both values are -1.
        return new int[]{options.outWidth, options.outHeight};
    }
}
