/*
 * Hosts the live broadcast screen as two fragments: a LivingFragment in fg_root and an
 * InteractFragment in fg_live_interact. The two fragments hold references to each other, and each
 * gets a listener object that calls back into this activity. The back key first goes to the
 * interact fragment, and if it is not handled a stop dialog appears. Confirming the dialog removes
 * the interact fragment and asks the living fragment to stop. doLivingFinish reuses the given
 * intent to open LiveFinishAuchorActivity. The activity listens to NetworkMonitor from onCreate
 * until onDestroy and shows a toast when the network changes.
 */
package com.bralefen.sdk.live.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.network.NetworkChangeListener;
import com.bralefen.sdk.network.NetworkMonitor;
import com.bralefen.views.CustomDialog;

public class LiveActivity extends BaseFragmentActivity implements NetworkChangeListener {

    protected static final String TAG = "LiveActivity";
    /**
     * Set to true once the user confirms the stop dialog; onCreate attaches the interact fragment
     * only while it is false.
     */
    protected boolean isFinish;
    protected LivingFragment mLivingFragment;
    protected InteractFragment mInteractFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_live_activity_living);
        Intent args = getIntent();
        mLivingFragment = createLivingFragment();
        // The listener is handed this activity so that living-fragment events can reach methods
        // such as doLivingFinish.
        mLivingFragment.setListener(new LivingFragmentListener(this));
        if (args != null) {
            // The launching intent's extras become the fragment's arguments, but only when an
            // intent exists.
            mLivingFragment.setArguments(args.getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fg_root, mLivingFragment).commit();
        mInteractFragment = new InteractFragment();
        // Both cross-references are set before the commit so that each fragment can reach the
        // other once it is attached.
        mInteractFragment.setLivingFragment(mLivingFragment);
        mInteractFragment.addListener(new InteractFragmentListener(this));
        mLivingFragment.setInteractFragment(mInteractFragment);
        if (!isFinish) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fg_live_interact, mInteractFragment).commit();
        }

        NetworkMonitor.getInstance().addNetworkChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in onCreate so the monitor no longer calls into this
        // activity after it is destroyed.
        NetworkMonitor.getInstance().removeNetworkChangeListener(this);
        super.onDestroy();
    }

    /**
     * Subclasses can override this to supply their own LivingFragment; the default returns a plain
     * instance.
     */
    protected LivingFragment createLivingFragment() {
        LivingFragment livingFragment = new LivingFragment();

        return livingFragment;
    }


    /**
     * The caller's intent, with all its extras, is retargeted at the finish screen; this activity
     * does not call finish() itself here.
     */
    protected void doLivingFinish(Intent intent) {
        intent.setClass(this, LiveFinishAuchorActivity.class);
        startActivity(intent);
        if (mInteractFragment != null) {
            mInteractFragment.onLivingFinish();
        }

    }

    protected void showCloseDialog() {
        new CustomDialog(this)
                .setTitle(getString(R.string.hj_ui_live_live_stop_warning))
                .setOnClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //收到停止请求 将主页移除，直接跳转finish页面
                            if (mLivingFragment != null) {
                                // Removing the interact fragment with commitAllowingStateLoss lets
                                // the removal go through even after the activity state has been
                                // saved; stopping the stream comes after it.
                                isFinish = true;
                                getSupportFragmentManager().beginTransaction().remove(mInteractFragment).commitAllowingStateLoss();
                                mLivingFragment.stopLiving();
                            } else {
                                // With no living fragment there is nothing to stop, so the
                                // activity simply closes.
                                finish();
                            }
                        }
                    }
                }).show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed, and other keys return false without going through
        // super.
        boolean hook = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mInteractFragment != null) {
                    // The interact fragment gets the first chance; the close dialog only appears
                    // when it reports the back press as not handled.
                    if (!mInteractFragment.onBackPressed()) {
                        showCloseDialog();
                    }
                } else {
                    showCloseDialog();
                }
                hook = true;
                break;
            default:
                break;
        }

        return hook;
    }


    /**
     * Called when network is changed
     */
    @Override
    public void onNetworkChange(int state) {
        // 0: no network; every state other than 4 gets the mobile network toast
        if (state == 0) {
            ToastUtils.showShort(this, R.string.hj_ui_network_disabled);
        } else if (state != 4) {
            ToastUtils.showShort(this, R.string.hj_ui_network_3g);
        }
    }
}
