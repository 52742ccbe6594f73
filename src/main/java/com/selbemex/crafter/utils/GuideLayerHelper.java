/*
 * Remembers, per activity name and guide id, whether a guide layer has been shown. The flags live
 * in a private SharedPreferences file whose name begins with the app version, so a new version
 * starts with an empty file and every guide shows again. Only the first context passed to
 * getInstance builds the shared instance.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GuideLayerHelper {
	private static GuideLayerHelper guideLayerHelper;
	private SharedPreferences preferences;
	private String guidelayerSpName;
	
	private GuideLayerHelper(Context context) {
		guidelayerSpName = PackageUtil.getVersion(context) + "_guidelayerManager";
		preferences = context.getSharedPreferences(guidelayerSpName, Context.MODE_PRIVATE);
	}
	
	public static GuideLayerHelper getInstance(Context context) {
		if (null == guideLayerHelper) {
			guideLayerHelper = new GuideLayerHelper(context);
		}
		return guideLayerHelper;
	}
	
	public boolean isGuideLayerShouldShow(String activityName, int guideId) {
		String tag = getGuideFileKey(activityName, guideId);
		// Keys that were never set default to true, so a guide shows until setIsGuided stores
		// false under "activityName_guideId".
		return preferences.getBoolean(tag, true);
	}
	
	public void setIsGuided(String activityName, int guideId) {
		String tag = getGuideFileKey(activityName, guideId);
		preferences.edit().putBoolean(tag, false).commit();
	}

	private String getGuideFileKey(String fileName, int guideId) {
		StringBuilder resultKeyBuilder = new StringBuilder();
		resultKeyBuilder.append(fileName);
		resultKeyBuilder.append("_");
		resultKeyBuilder.append(guideId);
		return resultKeyBuilder.toString();
	}
}
