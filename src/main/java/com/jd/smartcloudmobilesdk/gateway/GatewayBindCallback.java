/*
 * Receives a bind outcome: the cloud's answer text, or the failure text.
 */
package com.jd.smartcloudmobilesdk.gateway;

public interface GatewayBindCallback {
    void onBindSuccess(String result);

    void onBindFailure(String error);
}
