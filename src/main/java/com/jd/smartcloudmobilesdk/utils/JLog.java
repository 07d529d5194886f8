/*
 * Logs to Logcat under the tag JDSmartSDK only while openDebug is true; the flag is a single
 * static shared by every caller in the process.
 */
package com.jd.smartcloudmobilesdk.utils;

import android.util.Log;

/**
 * The SDK's debug log, silent until JDSmartSDK.setDebug(true).
 */
public class JLog {
    public static boolean openDebug = false;

    public static void setOpenDebug(boolean openDebug) {
        JLog.openDebug = openDebug;
    }

    public static void d(String msg) {
        if (openDebug) {
            Log.d("JDSmartSDK", msg);
        }
    }
}
