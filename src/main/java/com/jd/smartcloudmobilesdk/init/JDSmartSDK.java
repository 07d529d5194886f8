/*
 * Entry point of the SDK: a lazily created singleton that keeps the application context, sets the
 * global server selection and the app key, then either marks the app validated or starts a
 * validation request. release drops both the context and the singleton, so the next getInstance
 * builds a fresh object.
 */
package com.jd.smartcloudmobilesdk.init;

import sdk.core.internal.net.HttpDispatcher;
import sdk.core.internal.net.ValidateRequest;

import android.content.Context;

import com.jd.smartcloudmobilesdk.utils.Constant;
import com.jd.smartcloudmobilesdk.utils.JLog;

public class JDSmartSDK {
    public static JDSmartSDK instance;

    public Context appContext;

    public static JDSmartSDK getInstance() {
        if (instance == null) {
            synchronized (JDSmartSDK.class) {
                if (instance == null) {
                    instance = new JDSmartSDK();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return appContext;
    }


    public String getVersion() {
        return "1.5.7";
    }

    public void init(Context context, String appKey) {
        // Passes the current global server value, so setServer writes it back unchanged.
        this.init(context, appKey, Constant.SERVER_ADDRESS);
    }

    /**
     * JDSmartSDK init
     */
    public void init(Context context, String appKey, int serverAddress) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        // The application context is kept instead of the caller's context, and AppManager reads it
        // when persisting validation.
        appContext = context.getApplicationContext();

        // The app key must be set before validation runs, because the stored flag's keys are
        // derived from it.
        setServer(serverAddress);
        AppManager.getInstance().setAppKey(appKey);

        if (Constant.IS_INNER) {
            //inner
            AppManager.getInstance().setValidated(true);
        } else {
            // Dispatches a ValidateRequest only when neither memory nor storage already marks the
            // app validated.
            if (!AppManager.getInstance().isValidated()) {
                //校验
                HttpDispatcher.execute(new ValidateRequest());
            }
        }
    }

    /**
     * JDSmartSDK release
     */
    public void release() {
        // AppManager's singleton and its fields are not cleared here.
        this.appContext = null;
        instance = null;
    }

    public void setDebug(boolean debug) {
        JLog.setOpenDebug(debug);
    }

    public void setServer(int serverAddress) {
        // Writes the static Constant.SERVER_ADDRESS, which is shared by the whole process.
        Constant.SERVER_ADDRESS = serverAddress;
    }
}
