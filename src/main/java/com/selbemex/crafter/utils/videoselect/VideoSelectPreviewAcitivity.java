/*
 * Plays one local video full-screen so it can be checked before upload. buildIntent stores the
 * path under an extra, and onCreate reads it back from the same key. onCreate then builds a black
 * FrameLayout holding a VideoView, attaches a MediaController and starts playback at once. onPause
 * and onDestroy act on that same VideoView field, which onCreate sets.
 */
package com.selbemex.crafter.utils.videoselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放本地视频（选好的视频上传前预览）
 */
public class VideoSelectPreviewAcitivity extends Activity {
    /**
     * The extra key shared by buildIntent, onCreate and getVideoPath; all three must use the same
     * key for the path to arrive.
     */
    private static final String KEY_VIDEO_PATH = "video_path";
    private VideoView videoView;

    public static Intent buildIntent(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoSelectPreviewAcitivity.class);
        intent.putExtra(KEY_VIDEO_PATH, videoPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        videoView = new VideoView(this);
        // Full width, with the height left to the VideoView's own measure, centred in the black
        // root.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        root.addView(videoView, lp);
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(KEY_VIDEO_PATH));
        videoView.start();
    }

    public String getVideoPath() {
        return getIntent().getStringExtra(KEY_VIDEO_PATH);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the activity's own teardown in super.onDestroy.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
