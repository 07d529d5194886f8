/*
 * Each run posts the scan request text to the control-device URL while the session is running. An
 * answer reaches the listener only if three things hold: the session is still running, the cloud
 * reports success with a result object, and its app_rand equals this task's. Answers from another
 * scan, or ones that arrive after stop, are therefore dropped. Failures always pass on.
 */
package sdk.core.internal.gateway;

import com.jd.smartcloudmobilesdk.net.NetManager;
import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.net.URLConstant;

import java.util.TimerTask;

import org.json.JSONObject;

/**
 * One scan request through the cloud to the gateway; only answers to this scan's app_rand that
 * arrive while it runs reach the listener.
 */
public class ScanTask extends TimerTask {
    private final ScanSession session;
    private final String request;
    private final String appRand;
    private final ScanListener listener;

    public ScanTask(ScanSession session, String request, String appRand, ScanListener listener) {
        this.session = session;
        this.request = request;
        this.appRand = appRand;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (session.stopped) {
            // cancel keeps the Timer from running this task again once the session has stopped.
            cancel();
            return;
        }
        NetManager.post(URLConstant.URL_CONTROL_DEVICE, request, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = BindTask.result(result);
                if (!session.stopped && answer != null && appRand.equals(answer.optString("app_rand"))) {
                    listener.onFound(answer);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }
}
