/*
 * Checks JDSmartSDK initialisation and the AppManager and PackageUtil helpers under Robolectric,
 * against the cloud started by CloudStandIn. It covers the validation request sent at init, the
 * request-bound identity and signature hashes, the cached device UUID and the values read from the
 * test manifest. setUp clears PackageUtil's static UUID cache before each init so that no value
 * carries over between tests.
 */
package com.jd.smartcloudmobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;


import com.jd.smartcloudmobilesdk.init.AppManager;
import com.jd.smartcloudmobilesdk.init.JDSmartSDK;
import com.jd.smartcloudmobilesdk.utils.PackageUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.internal.util.HashUtil;
import standin.CloudStandIn;
import testsupport.Answer;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private CloudStandIn cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Without this reset a UUID cached by an earlier test would be returned and the cache
        // tests would read nothing from the preferences.
        PackageUtil.deviceUUID = null;
        JDSmartSDK.getInstance().init(app, "test-key", 3);
    }

    @Test
    public void initAsksTheCloudAndStaysUnvalidatedWhenRefused() {
        Answer.until(() -> cloud.served.contains("/validate/validateApp"));
        // The cloud refuses validation, so after half a second for its answer the app stays
        // unvalidated while the key and context passed to init are kept.
        Answer.settle(500);
        assertFalse(AppManager.getInstance().isValidated());
        assertEquals("test-key", AppManager.getInstance().getAppKey());
        assertEquals(app, JDSmartSDK.getInstance().getContext());
    }

    @Test
    public void identityAndSignatureHashPackageOrSignatureWithRequestIdAndKey() throws Exception {
        AppManager manager = AppManager.getInstance();
        String identity = manager.getAuthIdentity("7");
        // Identity is the upper-case MD5 of package name, request id, app key and request id
        // again; for id 7 the input is "com.example.jdddlife7test-key7".
        assertEquals(md5("com.example.jdddlife7test-key7").toUpperCase(), identity);
        // The signature hashes the same way with the app signature in place of the package name.
        assertEquals(md5(manager.getAppSignature() + "7test-key7").toUpperCase(), manager.getAuthSignature("7"));
        assertFalse(identity.equals(manager.getAuthIdentity("8")));
        assertTrue(HashUtil.hash("x").length() >= 32);
    }

    /**
     * Lower-case hex MD5; %032x pads with zeros, since BigInteger drops leading zero digits.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void deviceUuidComesFromAValidCacheOnly() {
        prefs().edit().putString("device_uuid", "3569-AABBCCDDEEFF").commit();
        assertEquals("3569-AABBCCDDEEFF", PackageUtil.getDeviceUUID());

        PackageUtil.deviceUUID = null;
        // A cached value that is not valid is not returned; a new UUID takes its place, and it is
        // stored only if it passes isValidDeviceUUID, otherwise the old entry stays.
        prefs().edit().putString("device_uuid", "3569-").commit();
        String uuid = PackageUtil.getDeviceUUID();
        assertFalse(uuid.equals("3569-"));
        assertEquals(PackageUtil.isValidDeviceUUID(uuid) ? uuid : "3569-", prefs().getString("device_uuid", null));
    }

    private android.content.SharedPreferences prefs() {
        // The preferences file where PackageUtil caches device_uuid.
        return app.getSharedPreferences("jd_smart_sdk", Context.MODE_PRIVATE);
    }

    @Test
    public void packageValuesComeFromTheManifest() {
        // These come from the Robolectric test manifest.
        assertEquals("com.example.jdddlife", PackageUtil.getPackageName());
        assertEquals("1.0", PackageUtil.getVersionName());
        assertEquals(1, PackageUtil.getVersionCode());
        assertEquals("jdddlife", PackageUtil.getAppName());
        assertNotNull(PackageUtil.getAppDigest());

        // A label written as plain text in the manifest, with no string resource.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.labelRes = 0;
        info.nonLocalizedLabel = "邻里";
        // Clears the cached name so it is read again from the changed label, and clears it after
        // so later tests read the manifest label.
        PackageUtil.appName = null;
        assertEquals("邻里", PackageUtil.getAppName());
        PackageUtil.appName = null;
    }
}
