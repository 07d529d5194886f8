/*
 * Builds bind requests and judges their answers. bind sends the gateway's product uuid and
 * protocol to the batch-bind URL, with the sub-device nested as a JSON object. report turns the
 * cloud's answer into GatewayBindCallback calls. result is shared with ScanTask and pulls the
 * result object out of a successful answer.
 */
package sdk.core.internal.gateway;

import com.jd.smartcloudmobilesdk.gateway.GatewayBindCallback;
import com.jd.smartcloudmobilesdk.gateway.GatewayDevice;
import com.jd.smartcloudmobilesdk.gateway.GatewayScanDevice;
import com.jd.smartcloudmobilesdk.net.NetManager;
import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.net.URLConstant;
import com.jd.smartcloudmobilesdk.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Binds a scanned sub-device to its gateway through the cloud.
 */
public class BindTask {
    public GatewayBindCallback callback;

    public void bind(GatewayDevice gateway, GatewayScanDevice device) {
        Map<String, Object> sub = new HashMap<>();
        sub.put("device_id", device.device_id);
        sub.put("product_uuid", device.product_uuid);
        Map<String, Object> params = new HashMap<>();
        // Without a gateway, the product uuid is sent empty and the protocol as 0.
        params.put("productuuid", gateway == null ? "" : gateway.getProduct_uuid());
        params.put("protocol", gateway == null ? 0 : gateway.getSubDevice().getProtocol());
        params.put("device", new JSONObject(sub));
        // callback is read at this moment, so setting it later does not reach this bind; with
        // appRand null, any successful answer that carries a result object counts.
        NetManager.post(URLConstant.URL_BATCH_BIND, params, report(callback, null));
    }

    /** The "result" object of a successful cloud answer, or null. */
    static JSONObject result(String answer) {
        try {
            // Gives null unless status is 0 and result is an object; text that does not parse also
            // gives null.
            return CommonUtil.isSuccess(answer) ? new JSONObject(answer).optJSONObject("result") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports a bind answer: a success, when appRand is given, must echo it.
     */
    static ResponseCallback report(final GatewayBindCallback callback, final String appRand) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String answer) {
                JSONObject result = result(answer);
                // Example: appRand a1 with app_rand a2 in the answer reports onBindFailure with
                // the whole answer as the error; with appRand null, only a non-null result is
                // needed.
                if (result != null && (appRand == null || appRand.equals(result.optString("app_rand")))) {
                    callback.onBindSuccess(answer);
                } else {
                    callback.onBindFailure(answer);
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onBindFailure(error);
            }
        };
    }
}
