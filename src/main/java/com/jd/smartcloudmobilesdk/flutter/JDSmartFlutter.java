package com.jd.smartcloudmobilesdk.flutter;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge to the Flutter module (a host that is not part of this project): it keeps the net settings
 * that the module reads when it starts.
 */
public class JDSmartFlutter {
    public static final Map<String, String> netConfig = new HashMap<>();

    public static void updateNetConfig(String appKey, String accessToken, String versionName, String deviceUUID,
                                       String packageName, String appSignature, String url) {
        netConfig.put("appKey", appKey);
        netConfig.put("accessToken", accessToken);
        netConfig.put("versionName", versionName);
        netConfig.put("deviceUUID", deviceUUID);
        netConfig.put("packageName", packageName);
        netConfig.put("appSignature", appSignature);
        netConfig.put("url", url);
    }
}
