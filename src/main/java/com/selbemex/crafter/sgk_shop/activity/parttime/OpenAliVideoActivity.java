/*
 * Plays one video inside SgkGreatVodPlayerView, from a URL passed in the Intent extras. The
 * series, share, collect and next controls are hidden through an SgkVideoInfoConfig that is
 * applied before any source is set. The player is paused in onPause and released in onDestroy
 * before the base class tears down.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.os.Bundle;
import android.view.View;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.player.constants.SgkVideoInfoConfig;
import com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView;

public class OpenAliVideoActivity extends BaseActivity {
    private Bundle bundle;
    private String coverUrl, PlayURL, video_id;
    private SgkGreatVodPlayerView vodPlayerView;
    private VidAuth vidAuth;
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_open_alivideo;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        vodPlayerView = findViewById(R.id.aliyun_ali_vodplayview);
    }

    @Override
    protected void onInitData() {
        // 隐藏选集、分享、收藏和下一集
        SgkVideoInfoConfig sgkVideoConfig = new SgkVideoInfoConfig();
        sgkVideoConfig.setShowSeries(false);
        sgkVideoConfig.setShowShare(false);
        sgkVideoConfig.setShowCollect(false);
        sgkVideoConfig.setShowNext(false);
        vodPlayerView.setInfoConfig(sgkVideoConfig);

        bundle = getIntent().getExtras();
        // Only coverUrl and PlayURL are used from the extras. The URL is wrapped in a UrlSource
        // and given to the player as its source.
        if (bundle != null) {
            coverUrl = bundle.getString("coverUrl");
            PlayURL = bundle.getString("PlayURL");
            video_id = bundle.getString("video_id");
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(PlayURL);
            vodPlayerView.setLocalSource(urlSource);
        }
        // This runs even when the Intent had no extras, in which case coverUrl is still null.
        vodPlayerView.setCoverUri(coverUrl);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the screen leaves the foreground, not only when it
        // closes.
        vodPlayerView.pause();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Frees the player however the screen is left.
        vodPlayerView.onDestroy();
        super.onDestroy();
    }
}
