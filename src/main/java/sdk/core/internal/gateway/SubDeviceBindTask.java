/*
 * Binds one sub-device through the batch-bind URL. execute parses the first request text as a JSON
 * object, adds the device values under device and the gateway's protocol, and reports through
 * BindTask.report, which needs the answer to echo appRand.
 */
package sdk.core.internal.gateway;

import com.jd.smartcloudmobilesdk.gateway.GatewayDevice;
import com.jd.smartcloudmobilesdk.net.NetManager;
import com.jd.smartcloudmobilesdk.net.URLConstant;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a sub-device, given as its values, to the gateway with the bind request; the binder's
 * callback hears the outcome.
 */
public class SubDeviceBindTask {
    private final SubDeviceBinder binder;
    private final String appRand;
    private final GatewayDevice gateway;
    private final Map<String, String> device;

    public SubDeviceBindTask(SubDeviceBinder binder, String appRand, GatewayDevice gateway, Map<String, String> device) {
        this.binder = binder;
        this.appRand = appRand;
        this.gateway = gateway;
        this.device = device;
    }

    public void execute(String... requests) {
        try {
            // Example: {"productuuid":"p"} with device {device_id: d} and protocol 2 becomes
            // {"productuuid":"p","device":{"device_id":"d"},"protocol":2}; keys of the same name
            // in the request are overwritten.
            JSONObject body = new JSONObject(requests[0]).put("device", new JSONObject(device))
                    .put("protocol", gateway.getSubDevice().getProtocol());
            NetManager.post(URLConstant.URL_BATCH_BIND, body.toString(), BindTask.report(binder.callback, appRand));
        } catch (JSONException e) {
            // Malformed request text fails the bind with the parser's message, and nothing is
            // sent.
            binder.callback.onBindFailure(e.getMessage());
        }
    }
}
