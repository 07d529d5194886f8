package sdk.core.internal.gateway;

import com.jd.smartcloudmobilesdk.gateway.GatewayScanCallback;

/**
 * The running gateway scan: its session, its count-down, and whom it reports to.
 */
public class GatewayScanner extends BaseScanner {
    public ScanCountDown countDown;
    public GatewayScanCallback scanCallback;
    public ScanSession scanSession;

    /**
     * Ends the scan and says so once; byUser also cancels the count-down.
     */
    public void stop(boolean byUser) {
        if (byUser && countDown != null) {
            countDown.cancel();
        }
        ScanSession session = scanSession;
        if (session == null || session.stopped) {
            return;
        }
        session.stopped = true;
        if (session.timer != null) {
            session.timer.cancel();
            session.timer = null;
        }
        if (scanCallback != null) {
            scanCallback.onScanFinish();
        }
    }
}
