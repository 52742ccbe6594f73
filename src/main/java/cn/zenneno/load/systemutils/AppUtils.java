/*
 * Reads the app's version name and version code from PackageManager, falling back to "0" or 0 when
 * the lookup throws. Also builds a device UUID and caches it through SPUtilsRH under the key
 * "PHONE_UUID", so later calls reuse the stored value.
 */
package cn.zenneno.load.systemutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 
 * @Description 常用配置类, 例如 UUID, APP版本
 *
 * 
 */

public class AppUtils {

	public static String getAppVersion(Context context) {
		String version = "0";
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (Exception localException) {
		}
		return version;
	}

	/**
	 * 获取版本的 versionCode
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		int version = 0;
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (Exception localException) {
		}
		return version;
	}
	
	/**
	 * 获取UUID
	 * @param context context
	 * @return String
	 */
	public static String getUUID(Context context) {
		
		String PHONE_UUID = (String) SPUtilsRH.get(context, "PHONE_UUID", "");
		
		if (TextUtils.isEmpty(PHONE_UUID)) {
			try {
		        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		        final String tmDevice, tmSerial, androidId;
		        
		        tmDevice = tm.getDeviceId();
		        tmSerial = tm.getSimSerialNumber();
		        androidId = Settings.Secure.
		                getString(context.getContentResolver(), 
		                          Settings.Secure.ANDROID_ID);
		        // The high 64 bits come from the hash of the Android id; the low bits combine the
		        // device id hash, shifted into the upper half, with the SIM serial hash.
		        UUID deviceUuid = new UUID(androidId.hashCode(), 
		                    ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		        PHONE_UUID = deviceUuid.toString();
		        // Stored only after the UUID is built, so a failed attempt leaves the store empty
		        // and the next call tries again.
		        SPUtilsRH.put(context, "PHONE_UUID", PHONE_UUID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	    
	    return PHONE_UUID;
	}
}
