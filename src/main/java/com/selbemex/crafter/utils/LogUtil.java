/*
 * Wraps android.util.Log behind two static switches. Empty or null messages are dropped, DEBUG
 * sends the rest to Logcat, and PRINTLOG also hands the i and e variants to Utils.writeFile, while
 * the v variants only reach Logcat. init sets both switches from one release flag, and the
 * one-argument overloads use the shared TAG that setTag replaces.
 */
package com.selbemex.crafter.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
	public static boolean DEBUG = true;
    private static boolean PRINTLOG = false;
    /**
     * Computed once when the class loads, from Utils.SAVE_FILE_PATH_DIRECTORY.
     */
    public static final String LOG_PATH = Utils.SAVE_FILE_PATH_DIRECTORY+"/Verbose.txt";
	public static String TAG = "crafter";

    public static void i(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}

		if (DEBUG) {
			Log.i(TAG,msg);
		}

        if(PRINTLOG){
            Utils.writeFile(TAG,msg);
        }
	}

    public static void i(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (DEBUG) {
            if (msg == null) return;
            Log.i(tag,msg);
        }
        if(PRINTLOG){
            Utils.writeFile(tag,msg);
        }
    }

	/**
	 * The Throwable reaches Logcat only; the file copy gets the tag and message alone.
	 */
	public static void i(String tag, String msg,Throwable tr) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (DEBUG) {
			Log.i(tag,msg,tr);
		}
        if(PRINTLOG){
            Utils.writeFile(tag,msg);
        }
	}

	public static void v(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (DEBUG) {
			Log.v(TAG,msg);
		}
	}

    public static void v(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (DEBUG) {
            Log.v(tag,msg);
        }
    }
	
	public static void e(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (DEBUG) {
			Log.e(TAG, msg);
		}
        if(PRINTLOG){
            Utils.writeFile(TAG,msg);
        }
	}

	public static void e(String tag, String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (DEBUG) {
			Log.e(tag,msg);
		}
        if(PRINTLOG){
            Utils.writeFile(tag,msg);
        }
	}
	/**
	 * As with i, the stack trace goes to Logcat but not to the file.
	 */
	public static void e(String tag, String msg,Throwable tr) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (DEBUG) {
			Log.e(tag,msg,tr);
		}
        if(PRINTLOG){
            Utils.writeFile(tag,msg);
        }
	}

	public static boolean isDEBUG() {
		return DEBUG;
	}

	public static void setDEBUG(boolean isDEBUG) {
		DEBUG = isDEBUG;
	}

    public static boolean isPRINTLOG() {
        return PRINTLOG;
    }

    public static void setPRINTLOG(boolean isPRINTLOG) {
        PRINTLOG = isPRINTLOG;
    }

    public static void setTag(String newTag){
        TAG = newTag;
    }

	/**
	 * A release build turns off both Logcat output and file writing; a debug build turns both on.
	 */
	public static void init(boolean isRelease){
	    DEBUG = !isRelease;
        PRINTLOG = !isRelease;
	}

}
