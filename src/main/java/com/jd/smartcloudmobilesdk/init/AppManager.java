/*
 * Process-wide holder of app and user identity for the SDK. The app key, channel, access token and
 * user fields live in memory, package details come from PackageUtil, and the validated flag is
 * also persisted through HttpDispatcher under keys derived from the app key. String getters turn
 * null into a default, so the hash-based auth values built from them never contain the text
 * "null".
 */
package com.jd.smartcloudmobilesdk.init;

import sdk.core.internal.net.HttpDispatcher;
import sdk.core.internal.util.HashUtil;

import android.text.TextUtils;

import com.jd.smartcloudmobilesdk.utils.JLog;
import com.jd.smartcloudmobilesdk.utils.PackageUtil;

public class AppManager {
    public String accessToken;
    public String appKey;
    public String channel;
    public boolean validated;
    public String userName;
    public String userPin;
    public String userTgt;

    /**
     * Class-loading holder: INSTANCE is built on the first getInstance call, and the JVM makes
     * that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final AppManager INSTANCE = new AppManager();
    }

    public static AppManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getAccessToken() {
        JLog.d("getAccessToken accessToken ");
        return accessToken == null ? "" : accessToken;
    }

    public String getAppDigest() {
        return PackageUtil.getAppDigest();
    }

    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public String getAppName() {
        return PackageUtil.getAppName();
    }

    public String getAppSignature() {
        return PackageUtil.getAppSignature();
    }

    public String getAuthIdentity(String requestId) {
        // Joins package name, request id, app key and request id again, so "p", "r", "k" hashes
        // "prkr", then upper-cases the hash.
        return HashUtil.hash(getPackageName() + requestId + getAppKey() + requestId).toUpperCase();
    }

    public String getAuthSignature(String requestId) {
        // Same layout as getAuthIdentity, with the app signature in place of the package name.
        return HashUtil.hash(getAppSignature() + requestId + getAppKey() + requestId).toUpperCase();
    }

    public String getChannel() {
        // A null channel falls back to a fixed default rather than the empty string.
        return channel == null ? "jd" : channel;
    }

    public String getDeviceUUID() {
        return PackageUtil.getDeviceUUID();
    }

    public String getPackageName() {
        return PackageUtil.getPackageName();
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getUserPin() {
        return userPin == null ? "" : userPin;
    }

    public String getUserTgt() {
        return userTgt == null ? "" : userTgt;
    }

    public int getVersionCode() {
        return PackageUtil.getVersionCode();
    }

    public String getVersionName() {
        return PackageUtil.getVersionName();
    }

    public boolean isLogin() {
        // Counts as logged in only when both userPin and userTgt are non-empty; userName is not
        // checked.
        return !TextUtils.isEmpty(userPin) && !TextUtils.isEmpty(userTgt);
    }

    public boolean isValidated() {
        // A true value is cached in memory. While it is false, every call re-reads the stored
        // flag, whose keys depend on the app key, so setAppKey must run first and JDSmartSDK must
        // already hold a context.
        if (!validated) {
            validated = HttpDispatcher.getBoolean(JDSmartSDK.getInstance().getContext(), HashUtil.hash(getAppKey() + "validated"), HashUtil.hash("validated"), Boolean.FALSE);
        }
        return validated;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;

        JLog.d("setAccessToken accessToken " );
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;

        JLog.d("setAppKey appKey = " + this.appKey);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPin(String userPin) {
        this.userPin = userPin;
    }

    public void setUserTgt(String userTgt) {
        this.userTgt = userTgt;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
        // Persists under the same app-key-derived keys that isValidated reads, so changing the app
        // key afterward hides this value.
        HttpDispatcher.putBoolean(JDSmartSDK.getInstance().getContext(), HashUtil.hash(getAppKey() + "validated"), HashUtil.hash("validated"), validated);
    }
}
