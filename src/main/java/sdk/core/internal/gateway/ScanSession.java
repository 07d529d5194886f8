/*
 * State of one scan: the gateway it targets, its timer, and a volatile stopped flag that the timer
 * thread and answer callbacks read.
 */
package sdk.core.internal.gateway;

import java.util.Timer;

public class ScanSession {
    public final String productUuid;
    public final int status;
    public Timer timer;
    public volatile boolean stopped;

    public ScanSession(String productUuid, int status) {
        this.productUuid = productUuid;
        this.status = status;
    }
}
