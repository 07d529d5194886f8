/*
 * Counts down the scan's time and, when it runs out, calls stop(false) on its scanner; ticks do
 * nothing.
 */
package sdk.core.internal.gateway;

import android.os.CountDownTimer;

/**
 * Ends the scan when its time runs out.
 */
public class ScanCountDown extends CountDownTimer {
    private final GatewayScanner scanner;
    public final long total;

    public ScanCountDown(GatewayScanner scanner, long millisInFuture, long countDownInterval, long total) {
        super(millisInFuture, countDownInterval);
        this.scanner = scanner;
        this.total = total;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // byUser false skips cancelling the count-down that has just finished; stop's stopped flag
        // keeps a second end of the scan from reporting again.
        scanner.stop(false);
    }
}
