/*
 * Posts card requests through NetManager: the card list with null params and a card control with
 * the caller's params, each answered through callback.
 */
package com.jd.smartcloudmobilesdk.business;

import com.jd.smartcloudmobilesdk.net.NetManager;
import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.net.URLConstant;

import java.util.Map;

/**
 * The user's device cards: listed, and controlled with the card's changes.
 */
public class BusinessManager {

    public static void getCardList(ResponseCallback callback) {
        // The cast picks the Map overload of post, because a bare null would match its String form
        // too.
        NetManager.post(URLConstant.URL_LIST_CARDS, (Map<String, Object>) null, callback);
    }

    public static void controlCard(Map<String, Object> params, ResponseCallback callback) {
        NetManager.post(URLConstant.URL_CONTROL_CARD, params, callback);
    }
}
