/*
 * Holds the callback that SubDeviceBindTask reads when it executes.
 */
package sdk.core.internal.gateway;

import com.jd.smartcloudmobilesdk.gateway.GatewayBindCallback;

public class SubDeviceBinder {
    public GatewayBindCallback callback;
}
