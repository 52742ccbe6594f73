/*
 * Shows the summary page with the shared title bar made visible, and the back icon closes it.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;

/**
 * 手工综述报告（网页）：地址由 goToDimensionDoor 的 summary_report 放在 ActivityAgreementH5.HTTP_PR 键下传入。
 */
public class HandcraftSummary extends BaseWebActivity {

    @Override
    protected void onInitView() {
        LinearLayout include = findViewById(R.id.include);
        include.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tv_top_title);
        tvTitle.setText(R.string.handcraft_summary_title);
        findViewById(R.id.iv_left_back).setOnClickListener(this);
        // The title bar is set up before super, which configures the WebView and loads the page.
        super.onInitView();
    }

    @Override
    protected void beforeInitWebView() {
    }

    @Override
    protected String getUrl() {
        // A missing extra gives null, which loadUrl skips, leaving a blank page.
        return getIntent().getStringExtra(ActivityAgreementH5.HTTP_PR);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left_back) {
            finish();
        }
    }
}
