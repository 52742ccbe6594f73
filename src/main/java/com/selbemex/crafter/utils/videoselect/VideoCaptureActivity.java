/*
 * An Activity with no layout of its own that asks the user to record or pick a video and returns
 * the file path plus a JPEG cover. onCreate opens a chooser offering the content picker and the
 * camera. onActivityResult resolves the returned Uri to a path, saves a cover into the "video"
 * cache folder and finishes with both extras. A cancel or an unresolvable Uri finishes with
 * RESULT_CANCELED.
 */
package com.selbemex.crafter.utils.videoselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.selbemex.crafter.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 选一段视频（拍摄或从相册选）：返回视频路径 videopath 与封面图路径 videocover
 */
public class VideoCaptureActivity extends Activity {
    private static final int REQUEST_PICK_VIDEO = 1;

    public static Intent buildIntent(Context context) {
        return new Intent(context, VideoCaptureActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the pending result still arrives, and launching
        // again would open a second chooser.
        if (savedInstanceState == null) {
            Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("video/*");
            Intent chooser = Intent.createChooser(pick, "选择视频");
            // Adds camera capture as an extra choice beside the content picker.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            startActivityForResult(chooser, REQUEST_PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null ? toPath(data.getData()) : null;
        if (path == null) {
            // The toast appears only when the user confirmed but the Uri could not be resolved; a
            // plain cancel finishes quietly.
            if (resultCode == RESULT_OK) Toast.makeText(this, "视频获取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("videopath", path);
        // May be null when no thumbnail could be produced.
        result.putExtra("videocover", saveCover(path));
        setResult(RESULT_OK, result);
        finish();
    }

    private String toPath(Uri uri) {
        if (uri == null) return null;
        // file Uris carry the path directly; other Uris are resolved through the media store DATA
        // column.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException e) {
            // A provider that rejects the query gives null, as does one with no matching row.
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /** 封面存为jpg，取不到封面时为 null */
    private String saveCover(String videoPath) {
        Bitmap cover = VideoThumbnailUtils.getVideoThumbnail(videoPath);
        if (cover == null) return null;
        // The timestamp in the name keeps covers from different picks from overwriting each other.
        File file = new File(StorageUtils.getIndividualCacheDirectory(this, "video"), "cover_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 85.
            cover.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
