package com.selbemex.crafter.explorer.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照得到的待发布图片的保存与清理
 */
public class ExplorerUtils {
    /** 待发布图片的目录 */
    public static File getPublishDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "crafter/publish");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** 保存为jpg，返回路径；失败时为 null */
    public static String savePublishBitmap(Bitmap bitmap) {
        File file = new File(getPublishDir(), "publish_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 删除全部待发布图片 */
    public static void deletePublishImage() {
        File[] files = getPublishDir().listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) f.delete();
        }
    }
}
