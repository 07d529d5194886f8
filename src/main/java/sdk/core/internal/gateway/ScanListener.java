/*
 * Turns the sub_devices array of each scan answer into GatewayScanDevice reports. It remembers
 * device ids, so each device reaches the scan callback at most once per listener. Entries that are
 * not objects are skipped, and failures are only logged.
 */
package sdk.core.internal.gateway;

import com.jd.smartcloudmobilesdk.gateway.GatewayDevice;
import com.jd.smartcloudmobilesdk.gateway.GatewayScanDevice;
import com.jd.smartcloudmobilesdk.utils.JLog;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands each sub-device that the gateway reports to the scan callback, once per scan.
 */
public class ScanListener {
    private final GatewayScanner scanner;
    private final GatewayDevice gateway;
    /**
     * Keyed by device_id; entries without one all share the key empty string, so only the first of
     * them is reported.
     */
    private final Set<String> found = new HashSet<>();

    public ScanListener(GatewayScanner scanner, GatewayDevice gateway) {
        this.scanner = scanner;
        this.gateway = gateway;
    }

    public void onFound(JSONObject answer) {
        JSONArray devices = answer.optJSONArray("sub_devices");
        for (int i = 0; devices != null && i < devices.length(); i++) {
            JSONObject device = devices.optJSONObject(i);
            // found.add runs before the callback check, so a device seen while no callback is set
            // is never reported later.
            if (device != null && found.add(device.optString("device_id")) && scanner.scanCallback != null) {
                scanner.scanCallback.onScanDevice(new GatewayScanDevice(device.optString("device_id"),
                        device.optString("product_uuid"), device.optString("name")));
            }
        }
    }

    public void onFailure(String error) {
        JLog.d("scan of gateway " + gateway.getProduct_uuid() + " failed: " + error);
    }
}
