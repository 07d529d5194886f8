/*
 * Collects and caches identity data about the host app and device: package name, version, label, a
 * SHA-1 hex of the first signing certificate, a SHA-256 hex of the installed package file, and a
 * device UUID. Each getter returns its static field if already filled; otherwise it derives the
 * value from the Context held by JDSmartSDK and stores it, returning "" (or -1 for the version
 * code) when nothing could be read. The device UUID is joined from the telephony device id and a
 * MAC address, and a stored preference is checked first. When no MAC is found directly, the
 * calling thread waits on wifiMacListener until getWifiMacAddress reports one, possibly after a
 * background thread polls Wi-Fi for about 30 seconds. A UUID with a non-empty part after its first
 * dash is saved to the preference "device_uuid".
 */
package com.jd.smartcloudmobilesdk.utils;

import sdk.core.internal.net.HttpDispatcher;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jd.smartcloudmobilesdk.init.JDSmartSDK;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Locale;

public class PackageUtil {
    /**
     * Written both by readDeviceUUID and, from another thread, by wifiMacListener under that
     * listener's monitor.
     */
    public static String wifiMacAddress = null;
    public static String deviceUUID = null;
    /**
     * -1 means not read yet, so getVersionCode keeps querying the PackageManager while the value
     * stays -1.
     */
    public static int versionCode = -1;
    public static String versionName = null;
    public static String packageName = null;
    public static String appName = null;
    public static String appSignature = null;
    public static String appDigest = null;
    /**
     * Set to true by wifiMacListener when a MAC result arrives, so readDeviceUUID does not wait
     * for a notify that has already happened.
     */
    public static boolean isAlready = false;

    /**
     * Returns null when the SDK has no Context or the lookup throws; callers then leave their
     * cache unset and try again on the next call.
     */
    public static PackageInfo getPackageInfo(int flag) {
        try {
            Context context = JDSmartSDK.getInstance().getContext();
            if (context != null) {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hashes the installed package file at getPackageResourcePath with SHA-256; if getFileDigest
     * fails, the cache stays null and the next call retries.
     */
    public static String getAppDigest() {
        if (!TextUtils.isEmpty(appDigest)) {
            return appDigest;
        }
        Context context = JDSmartSDK.getInstance().getContext();
        if (context != null) {
            String srcPath = context.getPackageResourcePath();
            appDigest = getFileDigest(new File(srcPath), "SHA-256");
        }
        return appDigest == null ? "" : appDigest;
    }

    /**
     * Only signatures[0] is used: its bytes are parsed as an X.509 certificate, the certificate's
     * encoding is SHA-1 hashed, and bytes2HexStr gives 40 upper-case hex characters for the 20
     * bytes; any exception yields "" and leaves nothing cached.
     */
    public static String getAppSignature() {
        if (!TextUtils.isEmpty(appSignature)) {
            return appSignature;
        }
        try {
            PackageInfo packageInfo = getPackageInfo(PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                byte[] publicKey = packageInfo.signatures[0].toByteArray();
                ByteArrayInputStream bais = new ByteArrayInputStream(publicKey);
                CertificateFactory certFactory = CertificateFactory.getInstance("X509");
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(bais);

                appSignature = bytes2HexStr(MessageDigest.getInstance("SHA1").digest(cert.getEncoded()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appSignature == null ? "" : appSignature;
    }

    public static String getAppName() {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        Context context = JDSmartSDK.getInstance().getContext();
        PackageInfo packageInfo = getPackageInfo(PackageManager.GET_CONFIGURATIONS);
        if (context != null && packageInfo != null) {
            // loadLabel resolves the label through the PackageManager, so a label given as a
            // string resource comes back as its text.
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        }
        return appName == null ? "" : appName;
    }

    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        PackageInfo packageInfo = getPackageInfo(PackageManager.GET_CONFIGURATIONS);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName == null ? "" : versionName;
    }

    public static String getPackageName() {
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }
        Context context = JDSmartSDK.getInstance().getContext();
        if (context != null) {
            packageName = context.getPackageName();
        }
        return packageName == null ? "" : packageName;
    }

    public static int getVersionCode() {
        if (versionCode != -1) {
            return versionCode;
        }
        PackageInfo packageInfo = getPackageInfo(PackageManager.GET_CONFIGURATIONS);
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    public static String getDeviceUUID() {
        if (!TextUtils.isEmpty(deviceUUID)) {
            return deviceUUID;
        }
        // Any non-empty result is kept in memory, even one that isValidDeviceUUID rejects and that
        // is therefore not saved.
        deviceUUID = readDeviceUUID();
        return deviceUUID == null ? "" : deviceUUID;
    }

    /**
     * Example: device id "35-12" becomes "3512" and MAC "AA:BB:CC:DD:EE:FF" becomes
     * "AABBCCDDEEFF", giving "3512-AABBCCDDEEFF". With no device id the result is "AABBCCDDEEFF",
     * which is returned but not saved because it has no dash.
     */
    public static String readDeviceUUID() {
        String cache = getDeviceUUIDCache();
        if (!TextUtils.isEmpty(cache)) {
            return cache;
        }
        String deviceId = getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            deviceId = deviceId.trim().replaceAll("-", "");
        }
        String macAddress = getMacAddressCompat();
        wifiMacAddress = macAddress;
        // getWifiMacAddress either calls the listener on this thread, which sets isAlready before
        // the check, or reports later from its own thread. The wait has no timeout, and the
        // listener's monitor differs from the class lock held by getWifiMacAddress, so the
        // background callback can enter and notify.
        if (TextUtils.isEmpty(macAddress)) {
            getWifiMacAddress(wifiMacListener);
            synchronized (wifiMacListener) {
                try {
                    if (!isAlready) {
                        wifiMacListener.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            macAddress = wifiMacAddress == null ? "" : wifiMacAddress;
        }
        if (!TextUtils.isEmpty(macAddress)) {
            // Strips dashes, dots and colons so that every separator style reduces to bare hex
            // digits.
            macAddress = macAddress.trim().replaceAll("-|\\.|:", "");
        }

        StringBuilder deviceUUIDBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(deviceId)) {
            deviceUUIDBuilder.append(deviceId).append("-");
        }
        if (!TextUtils.isEmpty(macAddress)) {
            deviceUUIDBuilder.append(macAddress);
        }

        String deviceUUID = deviceUUIDBuilder.toString();
        if (isValidDeviceUUID(deviceUUID)) {
            HttpDispatcher.writePreference(JDSmartSDK.getInstance().getContext(), null, "device_uuid", deviceUUID);
        }
        return deviceUUID;
    }

    /**
     * A value is valid only when text follows a dash. "3512-AABB" passes, while "AABB" has one
     * part and fails. "3512-" also fails, because split drops trailing empty strings.
     */
    public static boolean isValidDeviceUUID(String deviceUUID) {
        if (TextUtils.isEmpty(deviceUUID)) {
            return false;
        }
        String[] datas = deviceUUID.split("-");
        if (datas.length > 1) {
            return !TextUtils.isEmpty(datas[1]);
        }
        return false;
    }

    /**
     * Any exception while reading the device id, or a null id, gives "", and the UUID is then
     * built from the MAC alone.
     */
    public static String getDeviceId() {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) JDSmartSDK.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * The in-memory value wins; otherwise the "device_uuid" preference is adopted only if valid,
     * and the returned field may still be null or empty.
     */
    public static String getDeviceUUIDCache() {
        if (!TextUtils.isEmpty(deviceUUID)) {
            return deviceUUID;
        }
        String deviceUUID = HttpDispatcher.readPreference(JDSmartSDK.getInstance().getContext(), null, "device_uuid", null);
        if (isValidDeviceUUID(deviceUUID)) {
            PackageUtil.deviceUUID = deviceUUID;
        }
        return PackageUtil.deviceUUID;
    }

    /**
     * Each byte gives two digits, high nibble first; & 255 stops negative bytes from
     * sign-extending, so byte -1 becomes 255 and then "FF".
     */
    public static String bytes2HexStr(byte[] bs) {
        if (bs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char[] digits = "0123456789ABCDEF".toCharArray();
        int length = bs.length;
        int i = 0;
        while (i < length) {
            sb.append(digits[(bs[i] & 255) >> 4]);
            sb.append(digits[bs[i] & 15]);
            i++;
        }
        return sb.toString().trim().toUpperCase(Locale.US);
    }

    /**
     * Maps the whole file read-only and hashes it. BigInteger(1, ...).toString(16) drops leading
     * zero digits, so a digest starting with byte 0x0A gives a string starting "A" that is shorter
     * than 64 characters. Returns null on any exception.
     */
    public static String getFileDigest(File inFile, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            FileInputStream inputStream = new FileInputStream(inFile);
            FileChannel fileChannel = inputStream.getChannel();
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, inFile.length());
            digest.update(mappedByteBuffer);
            inputStream.close();
            fileChannel.close();
            return new BigInteger(1, digest.digest()).toString(16).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * this is the listener object itself, the same monitor that readDeviceUUID waits on, so
     * notifyAll wakes that thread after the result is published.
     */
    public static final WifiMacCallback wifiMacListener = new WifiMacCallback() {
        @Override
        public void onMacAddress(String mac) {
            synchronized (this) {
                isAlready = true;
                wifiMacAddress = mac;
                notifyAll();
            }
        }
    };

    public interface WifiMacCallback {
        void onMacAddress(String macAddr);
    }

    /**
     * 获取手机MAC，获取不到时会临时开启WIFI后重试
     *
     * @param callback 获取结果的通知
     */
    public static synchronized void getWifiMacAddress(final WifiMacCallback callback) {
        // A null WifiManager or an exception reports null at once. A MAC already present in the
        // connection info is reported on the calling thread; otherwise a new thread reports later.
        try {
            final WifiManager mWifiManager = (WifiManager) JDSmartSDK.getInstance().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager == null) {
                if (callback != null) {
                    callback.onMacAddress(null);
                }
                return;
            }
            WifiInfo info = mWifiManager.getConnectionInfo();
            String macAddress = info.getMacAddress();
            if (callback != null && macAddress != null) {
                callback.onMacAddress(macAddress);
            } else {
                // Used only for timed waits of 500 ms; nothing notifies it, so each wait runs its
                // full time unless interrupted.
                final Object obj = new Object();
                final boolean wifiWasEnabled = mWifiManager.isWifiEnabled();
                new Thread() {
                    public void run() {
                        // Wi-Fi is switched on for polling: every 500 ms, at most 60 times (about
                        // 30 s). Wi-Fi is then switched off again if it was off before, and the MAC,
                        // possibly null, is reported.
                        mWifiManager.setWifiEnabled(true);
                        String macAddress = mWifiManager.getConnectionInfo().getMacAddress();
                        int flag = 0;
                        // The post-increment allows up to 60 retries after the first read before
                        // giving up with null.
                        while (macAddress == null && (flag++) < 60) {
                            synchronized (obj) {
                                try {
                                    obj.wait(500);
                                    macAddress = mWifiManager.getConnectionInfo().getMacAddress();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Switches Wi-Fi back off only if it was off before polling, so the user's
                        // Wi-Fi state is kept.
                        if (!wifiWasEnabled) {
                            mWifiManager.setWifiEnabled(false);
                        }
                        if (callback != null) {
                            callback.onMacAddress(macAddress);
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onMacAddress(null);
            }
        }

    }

    /**
     * Each interface's hardware address is formatted as "%02X:" per byte and the trailing colon is
     * removed, so bytes 0x02, 0x00 give "02:00". Only the interface named "wlan0" is returned;
     * without one, the result is null.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static String getMacAddress23() throws SocketException {
        Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
        String mac = null;
        while (all.hasMoreElements()) {
            NetworkInterface nif = all.nextElement();
            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null || macBytes.length == 0) {
                continue;
            }
            StringBuilder addrBuilder = new StringBuilder();
            for (byte b : macBytes) {
                addrBuilder.append(String.format("%02X:", b));
            }
            if (addrBuilder.length() > 0) {
                addrBuilder.deleteCharAt(addrBuilder.length() - 1);
            }
            String addr = addrBuilder.toString();
            if (!nif.getName().equals("wlan0")) {
                continue;
            }
            if (!TextUtils.isEmpty(addr)) {
                return addr;
            }
            mac = addr;
        }
        return mac;
    }

    /**
     * The API level chooses the source: 23 and above read network interfaces, and earlier levels
     * use WifiInfo. A null result or failure gives "", which makes readDeviceUUID fall back to
     * getWifiMacAddress.
     */
    public static String getMacAddressCompat() {
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager) JDSmartSDK.getInstance().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return "";
            }
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                macAddress = getMacAddress23();
            } else {
                macAddress = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress == null ? "" : macAddress;
    }
}
