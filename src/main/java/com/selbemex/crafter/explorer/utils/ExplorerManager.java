package com.selbemex.crafter.explorer.utils;

import android.content.Intent;

import com.selbemex.crafter.explorer.album.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图页与调用方之间的结果传递
 */
public class ExplorerManager {
    /** 默认最多可选的图片数 */
    public static final int MaxImageCount = 9;
    private static final String KEY_IMAGE_PATHS = "explorer_image_paths";

    /** 选定的图片路径装进结果 Intent */
    public static Intent getSelectPhotoResultIntent(List<String> paths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_IMAGE_PATHS, paths == null ? new ArrayList<String>() : new ArrayList<>(paths));
        return intent;
    }

    /** 从结果 Intent 取出选定的图片（都不是主图） */
    public static ArrayList<ImageInfo> getImageListByResultIntent(Intent data) {
        ArrayList<ImageInfo> list = new ArrayList<>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_IMAGE_PATHS);
        if (paths != null) {
            for (String path : paths) {
                list.add(new ImageInfo(path, false));
            }
        }
        return list;
    }
}
