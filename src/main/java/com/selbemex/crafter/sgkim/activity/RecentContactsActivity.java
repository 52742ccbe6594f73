/*
 * Hosts the recent-conversations screen: a fragment from the layout shows the list, and a login
 * overlay covers it whenever no user is signed in. The overlay's visibility is set once from the
 * stored login state in onInitData, and after that a receiver listening for the app's login and
 * logout actions keeps it in step. Taps on the back icon, the login, register and history buttons
 * all go through one onClick switch. On API 23 and later, onInitView first asks for storage,
 * camera and microphone permissions, and onRequestPermissionsResult reports a failed grant with a
 * toast.
 */
package com.selbemex.crafter.sgkim.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.sgkim.SgkImHelper;
import com.selbemex.crafter.sgkim.fragment.SgkRecentContactsFragment;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * 最近会话列表
 */

public class RecentContactsActivity extends BaseAppCompatActivity {

    /**
     * Ties the request made in checkPermission to the check in onRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    private static final int REQUEST_CODE_PERMISSION = 233;
    /**
     * Order matters: checkPermission tests entries 0 to 3 by index, and onRequestPermissionsResult
     * looks only at the result for entry 0, the write-storage permission.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    private TextView tv_title;
    private ImageView iv_back;

    private TextView tv_sgq_login;
    private TextView tv_sgq_register;
    private View view_login;

    // 历史消息按钮
    private TextView tv_history_msg;

    private SgkRecentContactsFragment rcFragment;

    /**
     * Reacts only to the two actions added in onRegisterReceiver: login hides the overlay and
     * logout shows it, so the screen follows sign-in changes made elsewhere while it stays open.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)) {
                view_login.setVisibility(View.GONE);
            } else if ("com.selbemex.crafter.logout".equals(action)) {
                view_login.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // The permission request is asynchronous, so view lookup continues while the system dialog
        // is pending.
        checkPermission();

        tv_title = (TextView) findViewById(R.id.top_title);
        tv_title.setText("消息");
        iv_back = (ImageView) findViewById(R.id.img_back);
        view_login = findViewById(R.id.view_login);
        view_login.setOnTouchListener(null);
        tv_sgq_register = (TextView) findViewById(R.id.tv_sgq_register);
        tv_sgq_login = (TextView) findViewById(R.id.tv_sgq_login);
        tv_history_msg = (TextView) findViewById(R.id.tv_history_msg);
    }

    @Override
    protected void onInitData() {
        rcFragment = (SgkRecentContactsFragment) getSupportFragmentManager().findFragmentById(R.id.recent_contacts_fragment);
        // Sets the starting overlay state; after this, only the login and logout broadcasts change
        // it.
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            view_login.setVisibility(View.GONE);
        } else {
            view_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSetListener() {
        tv_sgq_login.setOnClickListener(this);
        tv_sgq_register.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_history_msg.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.login");
        filter.addAction("com.selbemex.crafter.logout");
        // Registered on mContext, so onUnRegisterReceiver must unregister from the same context;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        mContext.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        mContext.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_history_msg:
                // A logged-in user gets a fresh IM login attempt. The callback shows a toast when
                // the attempt starts and when it fails, and does nothing on success. A thrown
                // exception becomes a toast asking the user to sign in again. A user who is not
                // logged in is sent to the login screen instead.
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    try {
                        SgkImHelper.loginNIM(mContext, 0, null, new SgkImHelper.IMLoginCallback() {
                            @Override
                            public void IMLoginStart() {
                                ToastUtil.show(mContext, "您的IM账号正在重新登录,请稍等。");
                            }

                            @Override
                            public void IMLoginFailed() {
                                ToastUtil.show(mContext, "您的IM账号登录失败,请重试。");
                            }

                            @Override
                            public void IMLoginSuccess() {

                            }
                        });
                    } catch (Exception e) {
                        ToastUtil.show(mContext, "IM登录失败,请您重新登录后重试");
                    }
                } else {
                    GoToOtherActivity.go2Login(((Activity) mContext));
                }
                break;
            case R.id.tv_sgq_login:
                GoToOtherActivity.goToLogin(this);
                break;
            case R.id.tv_sgq_register:
                GoToOtherActivity.goToRegist(this, 1001);
                break;
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_recent_contacts;
    }

    // 运行期权限的检测
    private void checkPermission() {
        try {
            // Runtime permissions exist only from API 23; on older versions the manifest
            // permissions are granted at install, and nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Version in M or later needs to check permission
                if (ContextCompat.checkSelfPermission(this, STORAGE_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, STORAGE_PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, STORAGE_PERMISSIONS[2]) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, STORAGE_PERMISSIONS[3]) != PackageManager.PERMISSION_GRANTED) {
                    // App has not this permission.
                    requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_PERMISSION);
                }
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Either exception from the permission calls is caught and shown as a toast, so
            // onInitView goes on setting up the views.
            ToastUtil.show(this, "权限开启失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (REQUEST_CODE_PERMISSION == requestCode) {
            // All four permissions come back in one array, but only index 0 (write storage) is
            // checked. An empty array, as when the request is interrupted, also counts as a
            // failure.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(this, "权限开启失败，您可能无法发送语音消息");
            }
        }
    }
}
