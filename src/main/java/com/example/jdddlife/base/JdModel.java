package com.example.jdddlife.base;

import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.openapi.OpenApiManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The JD cloud's open API calls of the smart-home tab; the access token names the user.
 */
public class JdModel {

    public static void oauthAfterLogin(Map<String, Object> map, ResponseCallback callback) {
        OpenApiManager.post("jdsmart.user.oauthAfterLogin", map, callback);
    }

    public static void getHousesAndRooms(ResponseCallback callback) {
        OpenApiManager.post("jdsmart.house.getHousesAndRooms", callback);
    }

    /** The rooms of the house that the tab chose. */
    public static void getRoomsByHouseForAlphaApp(ResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", BaseApplication.getInstance().getHouse_id());
        OpenApiManager.post("jdsmart.house.getRoomsByHouseForAlphaApp", map, callback);
    }

    public static void getUserEnvironmentInfo(ResponseCallback callback) {
        OpenApiManager.post("jdsmart.user.getUserEnvironmentInfo", callback);
    }
}
