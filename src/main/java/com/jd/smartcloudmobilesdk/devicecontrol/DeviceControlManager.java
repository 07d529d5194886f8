/*
 * Requests the device list through NetManager.post with null params; the cast selects its Map
 * overload, and the answer reaches callback.
 */
package com.jd.smartcloudmobilesdk.devicecontrol;

import com.jd.smartcloudmobilesdk.net.NetManager;
import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.net.URLConstant;

import java.util.Map;

public class DeviceControlManager {

    public static void getDeviceList(ResponseCallback callback) {
        NetManager.post(URLConstant.URL_GET_DEVICE_LIST, (Map<String, Object>) null, callback);
    }
}
