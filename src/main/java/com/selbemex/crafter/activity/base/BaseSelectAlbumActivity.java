/*
 * Lets a screen open the image picker and receive the chosen images. go2SelectImage starts
 * ExplorerActivity for a result. onActivityResult passes the returned list to the subclass's
 * selectImageResult, but only when the request code, the result code and a non-null Intent all
 * match.
 */
package com.selbemex.crafter.activity.base;

import android.content.Intent;

import com.selbemex.crafter.explorer.ExplorerActivity;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.explorer.utils.ExplorerManager;

import java.util.ArrayList;

/**
 * 从选图页（ExplorerActivity）选图的页面：go2SelectImage 打开选图，选好后回调 selectImageResult
 */
public abstract class BaseSelectAlbumActivity extends BaseAppCompatActivity {
    /** ExplorerActivity 的请求码与选图成功的结果码 */
    public static final int REQUEST_SELECT_ALBUM = 2577;
    public static final int RESULT_SELECT_ALBUM = 2579;

    protected abstract void selectImageResult(ArrayList<ImageInfo> imageList);

    /** 已有 hasCount 张时再选，最多共 maxCount 张 */
    public void go2SelectImage(int hasCount, int maxCount) {
        ExplorerActivity.launchActivityForResult(this, hasCount, maxCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class still sees every result, including the ones this
        // class ignores.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, results for other requests and a null Intent all fall through, so
        // selectImageResult runs only after a successful pick.
        if (requestCode == REQUEST_SELECT_ALBUM && resultCode == RESULT_SELECT_ALBUM && data != null) {
            selectImageResult(ExplorerManager.getImageListByResultIntent(data));
        }
    }
}
