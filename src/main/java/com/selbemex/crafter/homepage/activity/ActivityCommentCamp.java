/*
 * Reuses the ActivityTabCamp screen for a comment challenge. It opens with a preselected tag id,
 * hides the left edit text, shows an optional title and finishes on back.
 */
package com.selbemex.crafter.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selbemex.crafter.R;

/**
 * 类描述:评论挑战赛页面
 */

public class ActivityCommentCamp extends ActivityTabCamp{
    /**起跳页传过来的tag_id*/
    private static final String SELECT_TAG_ID = "select_tag_id";

    /**
     * launchActivity sets only the tag id, so the title changes only when a caller adds a
     * "tv_title" extra.
     */
    public static void launchActivity(Context context, String tag_id) {
        Intent intent = new Intent(context, ActivityCommentCamp.class);
        intent.putExtra(SELECT_TAG_ID,tag_id);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        findViewById(R.id.tv_left_edit_text).setVisibility(View.GONE);
        // The inherited field is assigned after super.onInitView returns.
        currentSelectTagId = getIntent().getStringExtra(SELECT_TAG_ID);
        String tv_title = getIntent().getStringExtra("tv_title");
        if(!TextUtils.isEmpty(tv_title)) {
            topTitle.setText(tv_title);
        }
        View ll_back = findViewById(R.id.rl_top_custom_back);
        ll_back.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly, bypassing any parent back handling.
        this.finish();
    }
}
