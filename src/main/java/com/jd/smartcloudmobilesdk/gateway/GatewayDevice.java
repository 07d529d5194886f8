package com.jd.smartcloudmobilesdk.gateway;

/**
 * A gateway that sub-devices are found through and bound to.
 */
public class GatewayDevice {
    private final String product_uuid;
    private final SubDevice subDevice = new SubDevice();

    public GatewayDevice(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    public String getProduct_uuid() {
        return product_uuid;
    }

    public SubDevice getSubDevice() {
        return subDevice;
    }

    /** How the gateway talks to its sub-devices. */
    public static class SubDevice {
        private int protocol;

        public int getProtocol() {
            return protocol;
        }

        public void setProtocol(int protocol) {
            this.protocol = protocol;
        }
    }
}
