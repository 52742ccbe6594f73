/*
 * Takes a cover image from a video file by reading the frame at time zero through
 * MediaMetadataRetriever, and always releases the retriever afterwards.
 */
package com.selbemex.crafter.utils.videoselect;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * 视频封面：取视频第一帧
 */
public class VideoThumbnailUtils {
    /** 取不到时为 null */
    public static Bitmap getVideoThumbnail(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // OPTION_CLOSEST_SYNC takes the key frame nearest 0 rather than decoding an exact
            // frame; a bad path throws and is turned into null below.
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
