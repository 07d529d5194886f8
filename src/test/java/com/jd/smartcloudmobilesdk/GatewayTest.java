/*
 * Exercises GatewayManager under Robolectric against the cloud started by CloudStandIn. It covers
 * the product manual and sub-device type lookups, QR code parsing, the sub-device scan and both
 * forms of binding. setUp starts the cloud, initialises JDSmartSDK and registers an access token
 * before each test. Answers come back on the main looper, so the tests wait with Answer.until and
 * Answer.settle, or move Robolectric's looper clock forward to reach the scan's time limit. The
 * scan callback fields collect what each test's scans report.
 */
package com.jd.smartcloudmobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.jd.smartcloudmobilesdk.authorize.AuthorizeManager;
import com.jd.smartcloudmobilesdk.gateway.GatewayBindCallback;
import com.jd.smartcloudmobilesdk.gateway.GatewayDevice;
import com.jd.smartcloudmobilesdk.gateway.GatewayManager;
import com.jd.smartcloudmobilesdk.gateway.GatewayScanCallback;
import com.jd.smartcloudmobilesdk.gateway.GatewayScanDevice;
import com.jd.smartcloudmobilesdk.init.JDSmartSDK;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandIn;
import testsupport.Answer;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    /**
     * Its served list records the requests the cloud answered; the scan test compares its size to
     * show that stopScan sends nothing.
     */
    private CloudStandIn cloud;
    private final GatewayManager manager = new GatewayManager();
    private final GatewayDevice gateway = new GatewayDevice("GW0001");
    /**
     * Each reported sub-device as "device_id:name", in order of arrival.
     */
    private final List<String> found = new ArrayList<>();
    /**
     * Counts onScanFinish calls; each scan must end with exactly one, whether it times out or is
     * stopped.
     */
    private int finished;
    private final GatewayScanCallback scanCallback = new GatewayScanCallback() {
        @Override
        public void onScanDevice(GatewayScanDevice device) {
            found.add(device.device_id + ":" + device.name);
        }

        @Override
        public void onScanFinish() {
            finished++;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Started before init, since init already sends a request to the cloud, as SdkTest checks.
        cloud = CloudStandIn.start();
        JDSmartSDK.getInstance().init(RuntimeEnvironment.getApplication(), "test-key", 3);
        AuthorizeManager.registerAccessToken("at-alice-7f3a");
    }

    @Test
    public void productManualAndSubDeviceTypesComeFromTheCloud() throws Exception {
        Answer manual = new Answer();
        GatewayManager.getProductManual("GW0001", manual);
        assertTrue(manual.json().getJSONObject("result").getString("manual").contains("配对"));
        Answer subs = new Answer();
        GatewayManager.getSubDevices("3001", subs);
        // The cloud lists two sub-device types for feed 3001.
        assertEquals(2, subs.json().getJSONArray("result").length());
    }

    /**
     * Builds a QR link whose query key is the prefix and whose value is the payload in UTF-8,
     * Base64 without line breaks, then URL-encoded, so parseQRCode must undo both encodings.
     */
    private static String qr(String prefix, String payload) throws Exception {
        String encoded = Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "https://smart.jd.com/download?" + prefix + "=" + URLEncoder.encode(encoded, "UTF-8");
    }

    /**
     * Reads the arguments as key, value, key, value; no arguments give an empty map, and an odd
     * count fails on the last key.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void qrCodesGiveTheKeysOfTheirForm() throws Exception {
        // The plain b= form splits on "--" into token and feed_id, ignoring a third part, while a
        // lone part yields nothing.
        assertEquals(map("token", "abc", "feed_id", "123"), GatewayManager.parseQRCode("b=abc--123--x"));
        assertEquals(map(), GatewayManager.parseQRCode("b=abc"));
        // In the encoded forms the first six characters, ABC123, are product_uuid and the rest
        // depends on the key: device_type for a and c, a 32-character token then device_id up to
        // "$$$" for f, device_mac for g, device_id for y.
        assertEquals(map("product_uuid", "ABC123", "device_type", "sensor"), GatewayManager.parseQRCode(qr("a", "ABC123sensor")));
        assertEquals(map("product_uuid", "ABC123", "device_type", "lamp"), GatewayManager.parseQRCode(qr("c", "ABC123lamp")));
        String token = "0123456789abcdef0123456789abcdef";
        assertEquals(map("product_uuid", "ABC123", "token", token, "device_id", "DEV9"),
                GatewayManager.parseQRCode(qr("f", "ABC123" + token + "DEV9$$$ignored")));
        assertEquals(map("product_uuid", "ABC123", "device_mac", "AABBCC"), GatewayManager.parseQRCode(qr("g", "ABC123AABBCC")));
        assertEquals(map("product_uuid", "ABC123", "device_id", "D7"), GatewayManager.parseQRCode(qr("y", "ABC123D7")));
        // For z, feed_id ends at the first comma and url keeps everything after, commas included.
        assertEquals(map("feed_id", "3001", "url", "http://h/x,y"), GatewayManager.parseQRCode(qr("z", "3001,http://h/x,y")));
        // An unknown key, or an f payload too short for its 32-character token, still gives
        // product_uuid alone.
        assertEquals(map("product_uuid", "ABC123"), GatewayManager.parseQRCode(qr("q", "ABC123rest")));
        assertEquals(map("product_uuid", "ABC123"), GatewayManager.parseQRCode(qr("f", "ABC123short")));
        assertEquals(map(), GatewayManager.parseQRCode(qr("z", "no comma")));
        assertEquals(map(), GatewayManager.parseQRCode("https://other.example/?a=1"));
    }

    @Test
    public void aScanReportsEachSubDeviceOnceAndEndsWithItsTime() {
        manager.startScan(gateway, scanCallback);
        Answer.until(() -> found.size() == 2);
        assertEquals(List.of("S1:门磁", "S2:人体感应"), found);
        assertEquals(0, finished);
        // The scan does not finish on its own while devices arrive, but does within 21 seconds of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(1, finished);
        int served = cloud.served.size();
        // Stopping an already finished scan neither reports a second finish nor sends another
        // request.
        manager.stopScan();
        assertEquals(1, finished);
        assertEquals(served, cloud.served.size());
    }

    @Test
    public void aStoppedScanReportsNothingMore() {
        manager.startScan(gateway, scanCallback);
        manager.stopScan();
        // stopScan reports the finish at once, before the looper runs.
        assertEquals(1, finished);
        Answer.settle(300);
        assertEquals(Collections.emptyList(), found);
        // The time limit of the stopped scan must not report a second finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(1, finished);
    }

    @Test
    public void bothBindFormsReportSuccessAndFailure() {
        List<String> results = new ArrayList<>();
        GatewayBindCallback bind = new GatewayBindCallback() {
            @Override
            public void onBindSuccess(String result) {
                results.add("ok " + result.contains("2001"));
            }

            @Override
            public void onBindFailure(String error) {
                results.add("failed");
            }
        };
        // The map form binds S1 and fails for S2; a success result contains "2001".
        manager.addSubDevice(gateway, map("device_id", "S1"), bind);
        Answer.until(() -> results.size() == 1);
        manager.addSubDevice(gateway, map("device_id", "S2"), bind);
        Answer.until(() -> results.size() == 2);
        manager.addSubDevice(gateway, new GatewayScanDevice("S1", "SUB001", "门磁"), bind);
        Answer.until(() -> results.size() == 3);
        // Binding through a scanned device sets the gateway's sub-device protocol to 1.
        assertEquals(1, gateway.getSubDevice().getProtocol());
        manager.addSubDevice(gateway, new GatewayScanDevice("S2", "SUB002", "人体感应"), bind);
        Answer.until(() -> results.size() == 4);
        assertEquals(List.of("ok true", "failed", "ok true", "failed"), results);
    }
}
