package com.jd.smartcloudmobilesdk.gateway;

public interface GatewayScanCallback {
    /** Each sub-device once per scan, as the gateway finds it. */
    void onScanDevice(GatewayScanDevice device);

    /** The scan ended: its time ran out or it was stopped. */
    void onScanFinish();
}
