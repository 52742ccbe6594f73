/*
 * Shows the anchor's end-of-broadcast summary from the intent that LiveActivity.doLivingFinish
 * forwards. It reads a FocusInfo parcelable under "info" and a long under "income". It fills in
 * the duration, viewers, praises, income and user name, and loads the author's avatar through
 * loadAvatar and into the header view. The back key or the close view ends the screen.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.user.UserHelper;
import com.makeramen.roundedimageview4hj.RoundedImageView;

/**
 * Live finish activity for anchor.
 */
public class LiveFinishAuchorActivity extends BaseFragmentActivity {

    /**
     * Kept as a field, unlike the other views, and assigned before loadAvatar starts the image
     * request.
     */
    ImageView backgroundView;
    /**
     * Guard flag for loadAvatar; it is never reset, so each activity instance issues at most one
     * request.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Intent intent = getIntent();
        // Without an "info" extra the screen closes before any layout is set, and the return stops
        // the rest of onCreate from running.
        if (intent == null || !intent.hasExtra("info")) {
            finish();
            return;
        }
        // The extra can exist with a null value, which is why every use of info below is
        // null-checked.
        FocusInfo info = intent.getParcelableExtra("info");
        // The layout comes from getLayoutId, so a subclass can swap it while keeping the same view
        // ids.
        setContentView(getLayoutId());
        //Live duration
        TextView finishTextDuration = (TextView) findViewById(R.id.finish_text_duration);
        // Only a positive duration is formatted with ":" separators; zero, a negative value or
        // missing data shows the default string instead.
        if (info != null && info.feed != null && info.feed.duration > 0) {
            long duration = info.feed.duration;
            finishTextDuration.setText(TimeUtils.getTimeBySplit(duration, ":"));
        } else {
            finishTextDuration.setText(getResources().getString(R.string.hj_ui_live_live_time_default));
        }

        //Close
        View finishClose = findViewById(R.id.finish_close);
        // The close view is optional in the layout, so a layout without it still works.
        if (finishClose != null) {
            finishClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //close out
                    finish();
                }
            });
        }

        //Background image
        backgroundView = (ImageView) findViewById(R.id.finish_bg);

        if (info != null && info.author != null) {
            // Prefers the large avatar and falls back to the normal one when avatar_l is null or
            // "", because TextUtils.isEmpty covers both.
            if (TextUtils.isEmpty(info.author.avatar_l)) {
                loadAvatar(info.author.avatar);
            } else {
                loadAvatar(info.author.avatar_l);
            }

            //Avatar
            RoundedImageView avatar = (RoundedImageView) findViewById(R.id.finish_header);
            if (avatar != null) {
                // The round header always uses the normal avatar, whichever URL loadAvatar
                // received.
                ImageHelper.displayImage(info.author.avatar, avatar, HJImageDownloader.OPTIONS_DEFAULT_HEADER);

            }
        }

        //Pepper Bean
        long income = intent.getLongExtra("income", 0);
        // A missing "income" extra shows as 0.
        TextView textPepperBean = (TextView) findViewById(R.id.finish_text_pepper_bean);
        textPepperBean.setText(String.valueOf(income));

        //People
        if (info != null && info.feed != null) {
            // Viewer and praise counts are set only when feed data exists; otherwise the layout's
            // own text stays.
            TextView textPeople = (TextView) findViewById(R.id.finish_text_people);
            textPeople.setText(String.valueOf(info.feed.watches));

            //Fabulous
            TextView textFabulous = (TextView) findViewById(R.id.finish_text_praise);
            textFabulous.setText(String.valueOf(info.feed.praises));
        }

        //Name
        TextView textUserName = (TextView) findViewById(R.id.finish_text_username);
        // The name comes from UserHelper rather than from info.author.
        textUserName.setText(UserHelper.getUserName());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return false;
    }


    /**
     * Overridable layout hook used by onCreate.
     */
    protected int getLayoutId() {

        return R.layout.hj_ui_live_activity_living_finish;
    }


    /**
     * Load the anchor avatar, only once.
     *
     * @param url Url of the anchor avatar
     */
    private void loadAvatar(final String url) {

        if (!loading) {

            loading = true;

            // ImageLoadListener is given this activity so that the loaded image can be applied
            // here.
            ImageHelper.loadImage(url, HJImageDownloader.VIDEO_IMAGE_OPTIONS, new ImageLoadListener(this));
        }
    }
}
