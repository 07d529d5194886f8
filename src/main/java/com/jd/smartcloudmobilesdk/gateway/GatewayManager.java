/*
 * Gateway helpers: two static calls post a single id to the server, a static parser turns QR-code
 * text into a key/value map, and instance methods drive local gateway scanning and sub-device
 * binding. startScan stores a countdown, callback and session on a lazily created GatewayScanner,
 * then schedules a repeating ScanTask that carries a JSON request. stopScan and the scanned-device
 * addSubDevice reuse that same scanner. The map-based addSubDevice builds the same kind of request
 * on its own lazily created SubDeviceBinder and hands it to a SubDeviceBindTask. Both request
 * builders tag the request with a fresh 32-character app_rand.
 */
package com.jd.smartcloudmobilesdk.gateway;

import sdk.core.internal.gateway.BaseScanner;
import sdk.core.internal.gateway.BindTask;
import sdk.core.internal.gateway.GatewayScanner;
import sdk.core.internal.gateway.ScanCountDown;
import sdk.core.internal.gateway.ScanListener;
import sdk.core.internal.gateway.ScanSession;
import sdk.core.internal.gateway.ScanTask;
import sdk.core.internal.gateway.SubDeviceBindTask;
import sdk.core.internal.gateway.SubDeviceBinder;
import sdk.core.internal.util.HashUtil;

import android.text.TextUtils;
import android.util.Base64;

import com.jd.smartcloudmobilesdk.net.NetManager;
import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.net.URLConstant;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayManager {
    /**
     * Created on the first startScan or scanned-device addSubDevice and then kept, so each later
     * scan overwrites its countdown, callback and session.
     */
    public GatewayScanner scanController;
    /**
     * Created on the first map-based addSubDevice; every such call replaces its callback.
     */
    public SubDeviceBinder subBinder;

    /**
     * Shared by all instances; two of its longs go into each app_rand.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void getProductManual(String product_id, ResponseCallback callback) {
        // Wraps the single id in a parameter map and passes the callback to NetManager for the
        // response; getSubDevices follows the same pattern, keyed by feed_id.
        Map<String, Object> params = new HashMap<>();

        params.put("product_id", product_id);

        NetManager.post(URLConstant.URL_GET_PRODUCT_MANUAL, params, callback);
    }

    public static void getSubDevices(String feed_id, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();

        params.put("feed_id", feed_id);

        NetManager.post(URLConstant.URL_GET_SUB_DEVICES, params, callback);
    }

    /**
     * Returns an empty map for null or empty text and for text of no known shape. Otherwise it
     * adds the keys found in the code and stores the final value under the key held in type. Any
     * exception, such as a payload too short for its substring, is caught and printed, so the map
     * may hold only the keys put before the failure.
     */
    public static Map<String, String> parseQRCode(String content) {
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(content)) return result;
        try {
            String value;
            // Every branch that reaches the final put overwrites this default.
            String type = "device_id";

            // Plain form, checked before the URL form: "b=T--F" splits into {token=T, feed_id=F},
            // and any parts after the second are ignored.
            if (content.startsWith("b=")) {
                String tmp = content.substring(2);
                String[] array = tmp.split("--");

                if (array.length < 2)
                    return result;
                result.put("token", array[0]);
                value = array[1];
                type = "feed_id";
            } else if (content.contains("smart.jd.com/download?")) {
                // Everything after the first '?' is the query. Its two-character prefix picks the
                // layout, and the rest is URL-decoded and then Base64-decoded before slicing.
                String[] parts = content.split("[?]");

                if (parts.length < 2 || parts[1] == null)
                    return result;

                String tmp = parts[1];

                if (tmp.startsWith("a=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    // The first 6 decoded characters become product_uuid and the remainder becomes
                    // device_type; the c= branch does the same.
                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    value = tmp.substring(0, 6);
                    result.put("product_uuid",value);
                    type = "device_type";
                    value = tmp.substring(6);
                } else if (tmp.startsWith("b=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    // Only the first 6 characters are kept, as product_uuid; the d=, t= and x=
                    // branches and the fallback branch behave the same way.
                    value = tmp.substring(0, 6);
                    type = "product_uuid";
                } else if (tmp.startsWith("c=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    value = tmp.substring(0, 6);
                    result.put("product_uuid",value);
                    type = "device_type";
                    value = tmp.substring(6);
                } else if (tmp.startsWith("d=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    value = tmp.substring(0, 6);
                    type = "product_uuid";
                } else if (tmp.startsWith("f=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    // Anything from the first "$$$" onward is dropped before slicing.
                    if (tmp.contains("$$$"))
                        tmp = tmp.split("\\$\\$\\$")[0];

                    // Fixed layout: characters 0–5 are product_uuid, 6–37 are a 32-character
                    // token, and the rest is device_id. A decoded string shorter than 38
                    // characters throws after product_uuid is already in the map.
                    result.put("product_uuid", tmp.substring(0, 6));
                    result.put("token", tmp.substring(6,38));
                    value = tmp.substring(38);
                    type = "device_id";
                } else if (tmp.startsWith("g=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    result.put("product_uuid", tmp.substring(0, 6));
                    // What follows the 6-character product_uuid is stored as device_mac.
                    value = tmp.substring(6);
                    type = "device_mac";
                } else if (tmp.startsWith("t=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    value = tmp.substring(0, 6);
                    type = "product_uuid";
                } else if (tmp.startsWith("x=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    value = tmp.substring(0, 6);
                    type = "product_uuid";
                } else if (tmp.startsWith("y=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    result.put("product_uuid", tmp.substring(0, 6));
                    value = tmp.substring(6);
                    type = "device_id";
                } else if (tmp.startsWith("z=")) {
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    // Splits at the first comma, so "F,U" gives feed_id=F and url=U. With no
                    // comma, indexOf returns -1, substring throws, and the caught exception leaves
                    // the map without either key.
                    int firstIndex = tmp.indexOf(",");

                    result.put("feed_id", tmp.substring(0, firstIndex));
                    value = tmp.substring(firstIndex + 1);
                    type = "url";
                } else {
                    // Unknown prefix: the first two characters are still skipped as if they were a
                    // prefix, and the payload is read as a bare product_uuid.
                    content = URLDecoder.decode(tmp.substring(2), "UTF-8");

                    tmp = new String(Base64.decode(content, Base64.DEFAULT));
                    value = tmp.substring(0, 6);
                    type = "product_uuid";
                }
            } else {
                return result;
            }

            result.put(type, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * When device is null, only the scanner is created and no scan starts.
     */
    public void startScan(GatewayDevice device, GatewayScanCallback cb) {
        if (scanController == null)
            scanController = new GatewayScanner();
        GatewayScanner scanner = scanController;
        if (device != null) {
            // 20 s scan window, ticking every second
            long timeout = 20000;
            scanner.countDown = new ScanCountDown(scanner, timeout, 1000L, timeout);
            scanner.countDown.start();
            scanner.scanCallback = cb;

            // The session's status and productUuid are read back below to fill the request.
            ScanSession session = new ScanSession(device.getProduct_uuid(), 1);
            scanner.scanSession = session;
            ScanListener listener = new ScanListener(scanner, device);
            // A timer already on the session is reused, and stopped is reset to false before the
            // task is scheduled.
            if (session.timer == null)
                session.timer = new Timer();
            session.stopped = false;

            String time = "" + System.currentTimeMillis();
            String rand = "" + RANDOM.nextLong() + RANDOM.nextLong();
            // app_rand is the first 32 characters of the hash of the current millisecond time
            // joined with two random longs. It is sent inside idt and also handed to ScanTask
            // along with the request.
            String appRand = HashUtil.hash(time + rand).substring(0, 32);
            int status = session.status;
            String productUuid = session.productUuid;

            JSONObject idt = new JSONObject();
            try {
                idt.put("app_rand", appRand);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Map<String, Object> params = new HashMap<>();
            params.put("cmd", 2);
            params.put("status", status);
            params.put("productuuid", productUuid);
            params.put("idt", idt);
            // Produces JSON of the shape
            // {"cmd":2,"status":…,"productuuid":…,"idt":{"app_rand":…}}; key order follows the
            // HashMap.
            String request = new JSONObject(params).toString();

            // resend the scan request every 3 s
            session.timer.schedule(new ScanTask(session, request, appRand, listener), 0L, 3000L);
        }
    }

    /**
     * Does nothing when no scanner exists yet; otherwise it delegates to the scanner's stop with
     * true.
     */
    public void stopScan() {
        if (scanController != null)
            scanController.stop(true);
    }

    /**
     * The callback is stored even when gateway or device is null, and in that case no request is
     * sent.
     */
    public void addSubDevice(GatewayDevice gateway, Map<String, String> device, GatewayBindCallback cb) {
        if (subBinder == null)
            subBinder = new SubDeviceBinder();
        SubDeviceBinder binder = subBinder;
        binder.callback = cb;
        if (gateway != null && device != null) {
            String time = "" + System.currentTimeMillis();
            String rand = "" + RANDOM.nextLong() + RANDOM.nextLong();
            String appRand = HashUtil.hash(time + rand).substring(0, 32);
            String productUuid = gateway.getProduct_uuid();

            JSONObject idt = new JSONObject();
            try {
                idt.put("app_rand", appRand);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Map<String, Object> params = new HashMap<>();
            params.put("cmd", 2);
            // Status is fixed at 1 here, whereas startScan takes it from the session.
            params.put("status", 1);
            params.put("productuuid", productUuid);
            params.put("idt", idt);
            String request = new JSONObject(params).toString();

            // Android's org.json escapes '/' as "\/". replaceAll turns those back into plain
            // slashes before the request goes to the task together with appRand, gateway and
            // device.
            new SubDeviceBindTask(binder, appRand, gateway, device).execute(new String[]{request.replaceAll("\\\\/", "/")});
        }
    }

    /**
     * Uses the shared scanController and its bindTask, so the bind callback set here replaces any
     * earlier one. A scanner created at this point has had no scan run on it.
     */
    public void addSubDevice(GatewayDevice gateway, GatewayScanDevice device, GatewayBindCallback cb) {
        if (scanController == null)
            scanController = new GatewayScanner();
        BaseScanner scanner = scanController;
        // Sets protocol 1 on the gateway's sub-device before binding; bind is still called when
        // gateway is null.
        if (gateway != null)
            gateway.getSubDevice().setProtocol(1);
        BindTask bindTask = scanner.bindTask;
        bindTask.callback = cb;
        bindTask.bind(gateway, device);
    }
}
