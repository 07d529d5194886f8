/*
 * Static wrappers for scene operations. Each builds or forwards a parameter map and posts it to
 * one fixed URLConstant endpoint through NetManager, and the response goes to the caller's
 * ResponseCallback. Most pass the caller's map unchanged, while getSceneList supplies its own map,
 * getAllCityDistrictCodes sends none, and createOrModifyScene adds a version field.
 */
package com.jd.smartcloudmobilesdk.ifttt;

import com.jd.smartcloudmobilesdk.net.NetManager;
import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.net.URLConstant;

import java.util.HashMap;
import java.util.Map;

public class IFTTTManager {
    public static void getSceneList(ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();

        // Always requests script type 0; callers cannot ask for another type.
        params.put("script_type", 0);

        NetManager.post(URLConstant.URL_GET_SCENE_LIST_V2, params, callback);
    }

    public static void checkSceneNameExist(Map<String, Object> params, ResponseCallback callback) {
        NetManager.post(URLConstant.URL_CHECK_SCENE_NAME, params, callback);
    }

    public static void getAllIFTTTDevices(Map<String, Object> params, ResponseCallback callback){
        NetManager.post(URLConstant.URL_LIST_IFTTT_DEVICES, params, callback);
    }

    /**
     * Differs from getAllIFTTTDevices only in the endpoint it posts to.
     */
    public static void getIFTTTDevices(Map<String, Object> params, ResponseCallback callback){
        NetManager.post(URLConstant.URL_GET_IFTTT_DEVICE_LIST_V1, params, callback);
    }

    public static void getAllCityDistrictCodes(ResponseCallback callback){
        // The cast fixes which post signature the bare null binds to, and no parameters are sent.
        NetManager.post(URLConstant.URL_GET_ALL_CITY_DISTRICT_CODES, (Map<String, Object>)null, callback);
    }

    public static void getDistrictCodeByLongitudeAndLatitude(Map<String, Object> params, ResponseCallback callback){
        NetManager.post(URLConstant.URL_GET_DISTRICT_CODE_BY_LONGITUDE_AND_LATITUDE, params, callback);
    }

    /**
     * 创建修改场景
     */
    public static void createOrModifyScene(Map<String, Object> params, ResponseCallback callback) {
        // Writes into the caller's map, so the version entry stays there after the call and
        // replaces any version the caller had set. A null map is posted without it.
        if(params != null) {
            params.put("version", "3.0.0");
        }
        NetManager.post(URLConstant.URL_ADD_SCENE_V1, params, callback);
    }

    public static void deleteScene(Map<String, Object> params, ResponseCallback callback){
        NetManager.post(URLConstant.URL_DELETE_SCENE_NEW, params, callback);
    }

    public static void enableLogicScene(Map<String, Object> params, ResponseCallback callback) {
        NetManager.post(URLConstant.URL_ENABLE_LOGIC_SCENE, params, callback);
    }

    public static void disableLogicScene(Map<String, Object> params, ResponseCallback callback) {
        NetManager.post(URLConstant.URL_DISABLE_LOGIC_SCENE, params, callback);
    }

    public static void executeScene(Map<String, Object> params, ResponseCallback callback) {
        // executeScene and stopScene post the caller's map unchanged to two separate endpoints, so
        // they rely on the caller to identify the scene.
        NetManager.post(URLConstant.URL_ACTIVE_SCENE, params, callback);
    }

    public static void stopScene(Map<String, Object> params, ResponseCallback callback) {
        NetManager.post(URLConstant.URL_CANCEL_SCENE, params, callback);
    }

    public static void getSceneExecutingStatus(Map<String, Object> params, ResponseCallback callback) {
        NetManager.post(URLConstant.URL_GET_SCENE_EXECUTING_STATUS, params, callback);
    }

    public static void getSceneExecuteRecords(Map<String, Object> params, ResponseCallback callback) {
        NetManager.post(URLConstant.URL_LIST_SCENE_LOGS_V1, params, callback);
    }

    public static void getSceneExecuteRecordDetails(Map<String, Object> params, ResponseCallback callback) {
        NetManager.post(URLConstant.URL_GET_SCENE_LOG_DETAIL, params, callback);
    }

}
