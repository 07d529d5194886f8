/*
 * Fields are set once, from one entry of a scan answer; ScanListener reads them with optString, so
 * a missing value arrives as an empty string.
 */
package com.jd.smartcloudmobilesdk.gateway;

/**
 * A sub-device that a gateway scan found.
 */
public class GatewayScanDevice {
    public final String device_id;
    public final String product_uuid;
    public final String name;

    public GatewayScanDevice(String device_id, String product_uuid, String name) {
        this.device_id = device_id;
        this.product_uuid = product_uuid;
        this.name = name;
    }
}
