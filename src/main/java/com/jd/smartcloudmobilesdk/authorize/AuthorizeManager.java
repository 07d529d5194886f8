package com.jd.smartcloudmobilesdk.authorize;

import com.jd.smartcloudmobilesdk.init.AppManager;

public class AuthorizeManager {

    /**
     * Every later request that needs a token carries this one.
     */
    public static void registerAccessToken(String accessToken) {
        AppManager.getInstance().setAccessToken(accessToken);
    }
}
