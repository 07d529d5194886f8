/*
 * Builds the validate-app body and receives its answer: HttpDispatcher.execute posts getBody
 * without a token and hands the answer back here. Only an answer whose status is 0 sets
 * AppManager's validated flag. A refusal or a transport failure is just logged while debug is on,
 * and nothing here clears the flag.
 */
package sdk.core.internal.net;

import com.jd.smartcloudmobilesdk.init.AppManager;
import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.utils.CommonUtil;
import com.jd.smartcloudmobilesdk.utils.JLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Validation of the app key by the cloud: only the cloud's success marks the app validated.
 */
public class ValidateRequest implements ResponseCallback {

    public String getBody() {
        AppManager app = AppManager.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", app.getAppKey());
        params.put("packageName", app.getPackageName());
        params.put("appSignature", app.getAppSignature());
        return HttpDispatcher.buildParams(params);
    }

    @Override
    public void onSuccess(String result) {
        if (CommonUtil.isSuccess(result)) {
            AppManager.getInstance().setValidated(true);
        } else {
            JLog.d("validateApp refused: " + result);
        }
    }

    @Override
    public void onFailure(String error) {
        JLog.d("validateApp failed: " + error);
    }
}
