/*
 * Pre-broadcast screen that hosts PrepareFragment and passes it the optional "latitude" and
 * "longitude" intent strings as doubles. It also builds sets of lowercase device models for
 * hardware encoding, a server blacklist and a fixed whitelist. checkHardwareEncoding combines
 * these sets with the partner flag, the API level, camera support and a stored exception flag to
 * set HardwareEncodeConfig.useHardwareEncoding. The lists are filled in onCreate, so the check is
 * only meaningful after onCreate. Like LiveActivity, it listens to NetworkMonitor until onDestroy.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.live.HardwareEncodeConfig;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.helper.PreloadHelper;
import com.bralefen.sdk.network.NetworkChangeListener;
import com.bralefen.sdk.network.NetworkMonitor;

import java.util.Set;
import java.util.TreeSet;

public class PrepareLiveActivity extends BaseFragmentActivity implements NetworkChangeListener {
    private PrepareFragment prepareFragment;
    /**
     * Entries are lowercased so they match Build.MODEL after that value is lowercased too.
     */
    private Set<String> hwBlackList = new TreeSet<>();
    private Set<String> hwWhiteList = new TreeSet<>();
    public final static String SECRET_PARAM = "SECRET";
    /**
     * If the whole server list equals this value, ignoring case, hardware encoding is off for
     * every model.
     */
    public final static String NOT_USE_ALL_HW = "not_use_all_hw";
    boolean notUseAllHw = false;
    /**
     * Starts empty, so after loadHwBlackList it holds just the server value.
     */
    private String blackListText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_live_activity_prepare_living);
        loadHwBlackList();
        initHwWhiteList();
        Intent data = getIntent();
        prepareFragment = new PrepareFragment();
        if (data != null) {
            String latitudeString = data.getStringExtra("latitude");
            String longitudeString = data.getStringExtra("longitude");
            // Both strings must be non-empty; if either fails to parse, the exception is logged
            // and the fragment gets no arguments at all.
            if (!TextUtils.isEmpty(latitudeString) && !TextUtils.isEmpty(longitudeString)) {
                try {
                    Double latitude = Double.valueOf(Double.parseDouble(latitudeString));
                    Double longitude = Double.valueOf(Double.parseDouble(longitudeString));
                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude", latitude.doubleValue());
                    bundle.putDouble("longitude", longitude.doubleValue());
                    prepareFragment.setArguments(bundle);
                } catch (NumberFormatException e) {
                    LogUtils.printStackTrace(e);
                }
            }

        }

        // The listener holds this activity so that fragment events can reach methods such as
        // checkHardwareEncoding.
        prepareFragment.setListener(new PrepareFragmentListener(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.fg_root, prepareFragment).commit();
        PreloadHelper.preload();
        NetworkMonitor.getInstance().addNetworkChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        NetworkMonitor.getInstance().removeNetworkChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hook = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment is told about the exit before the activity finishes; back is always
            // consumed and other keys return false.
            prepareFragment.onExit();
            finish();
            hook = true;

        }
        return hook;
    }

    private void loadHwBlackList() {
        String serverBlackList = PreferenceManager.getNotUseHWBlackList();
        if (!TextUtils.isEmpty(serverBlackList)) {
            blackListText += serverBlackList;
        }
        // Example: a server value of "Not_Use_All_Hw" sets notUseAllHw and leaves hwBlackList
        // empty.
        if (TextUtils.isEmpty(blackListText) == false && blackListText.equalsIgnoreCase(NOT_USE_ALL_HW)) {
            notUseAllHw = true;
        } else if (hwBlackList.size() == 0 && !TextUtils.isEmpty(blackListText)) {
            // Example: "MODEL A,Model B" gives "model a" and "model b"; split drops trailing empty
            // strings, so "," alone yields no entries.
            String list[] = blackListText.split(",");
            if (list.length > 0) {
                int len = list.length;
                for (int i = 0; i < len; i++) {
                    hwBlackList.add(list[i].toLowerCase());
                }
            }
        }
    }

    private void initHwWhiteList() {
        // The whitelist is consulted only below API 21.
        hwWhiteList.add("MI 4LTE".toLowerCase());
        hwWhiteList.add("coolpad 8675".toLowerCase());
    }

    final void checkHardwareEncoding() {
        // A partner opt-out overrides everything else and also skips the exception check at the
        // end.
        if (!HardwareEncodeConfig.partnerEnabled) {
            HardwareEncodeConfig.useHardwareEncoding = false;
            LogUtils.f("live", "not support hardware encoding, reason=partner disable");
            return;
        }

        // From API 21, encoding is on by default and turned off by the blacklist-all marker,
        // missing camera support or a blacklisted model.
        if (Build.VERSION.SDK_INT >= 21) { // SDK >= 5.0
            HardwareEncodeConfig.useHardwareEncoding = true;
            if (notUseAllHw || !HardwareEncodeConfig.cameraSupported) {
                LogUtils.f("live", "not support hardware encoding, reason=" + (notUseAllHw ? "black list all" : "camera not support"));
                HardwareEncodeConfig.useHardwareEncoding = false;
            } else {
                String phoneModel = Build.MODEL.toLowerCase();
                if (hwBlackList.contains(phoneModel)) {
                    LogUtils.f("live", "not support hardware encoding, reason=black list");
                    HardwareEncodeConfig.useHardwareEncoding = false;
                }
            }
        } else { // SDK < 5.0
            // Below API 21, encoding is off unless the model is whitelisted and not blacklisted;
            // the blacklist wins when a model is in both.
            HardwareEncodeConfig.useHardwareEncoding = false;
            String phoneModel = Build.MODEL.toLowerCase();
            if (hwBlackList.contains(phoneModel)) {
                LogUtils.f("live", "not support hardware encoding, reason=version<22 && not white list");
            } else {
                if (hwWhiteList.contains(phoneModel)) {
                    LogUtils.f("live", "support hardware encoding, reason=version<22 && white list");
                    HardwareEncodeConfig.useHardwareEncoding = true;
                } else {
                    LogUtils.f("live", "not support hardware encoding, reason=version<22 && not white list");
                }
            }
        }
        // Any enabled result is overridden when a hardware exception has been recorded, so an API
        // 21 model that passed every list check still ends up false.
        if (HardwareEncodeConfig.useHardwareEncoding) {
            if (PreferenceManager.GetHWException()) {
                LogUtils.f("live", "not support hardware encoding, reason=exception");
                HardwareEncodeConfig.useHardwareEncoding = false;
            }
        }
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
