/*
 * A transparent pass-through screen that does one of two things when its data is initialised. If
 * the launching intent carries a BeanNotification under sgq_notice_bean, it routes by that
 * notice's type and closes at once. Otherwise it shows a badge dialog and closes when the dialog
 * goes away. Every other lifecycle hook from the base class is left empty, so all the work happens
 * in onInitData.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.receiver.BeanNotification;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

/**
 * 透明的中转页：
 * 带通知（sgq_notice_bean）时按通知类型打开对应页面；
 * 不带时是徽章提示（发布后有可点亮的徽章），可去“我的徽章”查看
 */
public class TransparenceActivity extends BaseAppCompatActivity {
    /**
     * Set only on the badge path; it stays null when a notice was handled, or before onInitData
     * runs.
     */
    private AlertDialog badgeDialog;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void changeStatusBar() {
    }

    @Override
    protected void onInitView() {
    }

    @Override
    protected void onInitData() {
        // getSerializableExtra returns null when the extra is absent, which selects the badge
        // branch; an extra of another type would fail the cast.
        BeanNotification notice = (BeanNotification) getIntent().getSerializableExtra("sgq_notice_bean");
        if (notice != null) {
            if (!TextUtils.isEmpty(notice.getType())) {
                GoToOtherActivity.goToDimensionDoor(this, notice.getType(), notice.getDetail());
            }
            // Finishes even when the type is empty, so a notice with no type just closes the
            // screen without opening anything.
            realFinish();
            return;
        }
        // AlertDialog buttons dismiss the dialog after their listener runs, so either button, as
        // well as a cancel, reaches the dismiss listener and finishes this screen.
        badgeDialog = new AlertDialog.Builder(this)
                .setMessage("恭喜您获得了新徽章，快去点亮吧！")
                .setPositiveButton("去看看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GoToOtherActivity.go2Badge(TransparenceActivity.this, SgkUserInfoUtil.getUserId(TransparenceActivity.this));
                    }
                })
                .setNegativeButton("知道了", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        realFinish();
                    }
                })
                .show();
    }

    /**
     * Returns null unless the badge branch of onInitData has run.
     */
    public AlertDialog getBadgeDialog() {
        return badgeDialog;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
    }
}
