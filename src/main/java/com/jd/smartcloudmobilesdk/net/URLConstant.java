/*
 * Holds the SDK's server addresses: a TCP host and port, and HTTP endpoint strings made by
 * appending a path to one base address. The static block picks that base once, at class load, from
 * Constant.IS_INNER and Constant.SERVER_ADDRESS, and every endpoint constant below it is
 * concatenated from the result. Because these values are fixed during class initialization,
 * changing those Constant values or the non-final URL afterwards does not change endpoints already
 * built.
 */
package com.jd.smartcloudmobilesdk.net;

import com.jd.smartcloudmobilesdk.utils.Constant;

/**
 * 存储http请求URL地址
 */
public class URLConstant {

    //========================================================TCP参数===================================================
    public static final String SOCKET_IP = "push.vendor.example";
    public static final int SOCKET_PORT = 2000;

    //========================================================基础服务地址===================================================
    public static String URL = "";
    /**
     * Blank finals, which the static block assigns exactly once after the switch, as the compiler
     * requires before class initialization ends.
     */
    public static final String URL_CERT;
    public static final String URL_OPEN;
    public static final String URL_GET_CERTIFICATE;

    static {
        // Each switch below assigns service in every case, including default, so it never stays
        // empty.
        String service = "";
        // IS_INNER chooses between two host families, and SERVER_ADDRESS then picks the
        // environment within one; for example, IS_INNER false with SERVER_ADDRESS 2 takes the
        // second case of the else branch.
        if (Constant.IS_INNER) {
            switch (Constant.SERVER_ADDRESS) {
                case 1:
                    service  = "https://gateway-sandbox.vendor.example";
                    break;
                case 2:
                    service  = "https://gateway-preview.vendor.example";
                    break;
                case 3:
                    // Case 3 reads a JVM system property and falls back to a fixed local-network
                    // address when it is unset, so the target can change at launch without a
                    // rebuild; the property must be set before this class loads.
                    service = System.getProperty("jdsmart.server3.inner", "http://192.168.193.107:8188");
                    break;
                default://0及其他取值使用默认地址
                    service  = "https://gateway.vendor.example";
                    break;
            }
        } else {
            switch (Constant.SERVER_ADDRESS) {
                case 1:
                    service  = "https://api-staging.vendor.example";
                    break;
                case 2:
                    service  = "https://api-preview.vendor.example";
                    break;
                case 3:
                    // Same mechanism as case 3 in the other family, with its own property key and
                    // fallback port.
                    service = System.getProperty("jdsmart.server3", "http://192.168.193.107:8088");
                    break;
                default://0及其他取值使用默认地址
                    service  = "https://api.vendor.example";
                    break;
            }
        }
        // URL must be set here because URL_OPEN below reads URL, not service.
        URL = service;
        //Cert服务，与服务同一地址、同一协议
        URL_CERT = service;
        URL_OPEN = URL + "/endpoint";
        // Built from URL_CERT rather than URL, though both hold the same value here.
        URL_GET_CERTIFICATE = URL_CERT + "/c/service/getLastCertificateByDomainV3";
    }

    /**
     * Static initializers run top to bottom, so this and every constant below see URL already set
     * by the block above; if placed before the block, they would begin with the empty string. With
     * the default case, this is the base plus "/validate/validateApp".
     */
    public static final String URL_VALIDATE_APP = URL + "/validate/validateApp";

    public static final String URL_AUTHORIZE = URL + "/oauth/authorize";

    public static final String URL_GET_PRODUCT_DESC = URL + "/c/service/integration/v1/getProductDesc_v1";

    public static final String URL_ACTIVE_AND_BIND = URL + "/c/service/integration/v1/activeAndBindCommon";

    public static final String URL_GET_DEVICE_BY_TOKEN = URL + "/c/service/getDeviceByToken";

    public static final String URL_LOG_REPORT = URL + "/c/service/logreport";

    public static final String URL_CHECK_JAVS = URL + "/c/service/device/v1/javsDeviceOnlineState";

    public static final String URL_REMOVEBIND_AND_AUTH = URL + "/c/service/integration/v1/removebindAndAuthCommon";

    public static final String URL_GET_BIND_STATUS = URL + "/c/service/getBindStatus";

    public static final String URL_GET_PRODUCT_INFO = URL + "/c/service/integration/v1/getProductByPuid";

    public static final String URL_GET_DEVICE_PROPERTY = URL + "/f/service/listDeviceAttributes";

    public static final String URL_LIST_CARDS = URL + "/c/service/listCards";

    public static final String URL_CONTROL_CARD = URL + "/c/service/controlCard";

    public static final String URL_ADD_CARD = URL + "/c/service/addCard";

    public static final String URL_DELETE_CARD = URL + "/c/service/deleteCard";

    public static final String URL_ORDER_BY_CARDS = URL + "/c/service/orderByCards";

    public static final String URL_GET_POPULAR_CATEGORY_LIST = URL + "/c/service/getPopularCategoryList";

    public static final String URL_GET_PRODUCT_OR_BRAND = URL + "/c/service/getProductOrBrand";

    public static final String URL_GET_PRODUCT_INFOS = URL + "/c/service/getProductInfos";

    public static final String URL_GET_DEVICE_LIST = URL + "/f/service/listAllUserDevices";

    public static final String URL_GET_STREAMS_H5 = URL + "/f/service/getStreamsAndH5Info";//获取流及H5信息

    public static final String URL_CONTROL_DEVICE = URL + "/f/service/controlDevice";

    public static final String URL_GET_STREAMS_NEW = URL + "/f/service/getStreamSnapshot";

    /**
     * Unlike the others, this ends in a slash and names no service, so it is a path prefix rather
     * than a complete endpoint.
     */
    public static final String URL_HTTP_PROXY = URL + "/s/";

    public static final String URL_GET_USERID = URL + "/c/service/getUserNewUId";

    public static final String URL_GET_WIFI_HISTORY = URL + "/f/service/getHistoryData";

    public static final String URL_DEVICE_HISTORY_DATA = URL + "/c/service/getDeviceHistoryData";

    public static final String URL_POST_GET_IFTTT_INFO = URL + "/f/service/getIftttInfoByDeviceInfo";

    public static final String URL_POST_CLEAR_DEVICE_HISTORY = URL + "/c/service/cleanDeviceHistoryData";

    public static final String URL_POST_GET_KEYS = URL + "/f/service/getKeyUsers";

    public static final String URL_POST_BIND_KEYS = URL + "/f/service/writeAliasOfKey";

    public static final String URL_POST_UNBIND_KEYS = URL + "/f/service/unbindKeys";

    public static final String URL_POST_GET_KEYS_HISTORY = URL + "/f/service/getSmartLockRecords";

    public static final String URL_POST_DELETE_KEYS_HISTORY = URL + "/f/service/deleteSmartLockRecords";

    public static final String URL_POST_CLEAR_KEYS_HISTORY = URL + "/f/service/clearKeysHistory";

    /**
     * The only endpoint here under "/s/service", the same prefix as URL_HTTP_PROXY.
     */
    public static final String URL_GETDEVICE_TIMEDTASKINFO = URL + "/s/service/getDeviceTimedTaskInfo";

    public static final String URL_UNBIND_DEVICE = URL + "/f/service/unbindDevice";

    public static final String URL_RENAME_DEVICE = URL + "/f/service/renameDevice";

    public static final String URL_GET_SUB_DEVICES = URL + "/f/service/querySubdeviceTypesSupported";

    public static final String URL_GET_PRODUCT_MANUAL = URL + "/c/service/getProductManual";

    public static final String URL_BATCH_ACTIVE = URL + "/f/service/batchActiveSig";

    public static final String URL_BATCH_BIND = URL + "/f/service/batchBind";

    public static final String URL_GENERATE_TOKEN = URL + "/c/service/integration/generateSharedQrForOpen";

    public static final String URL_BIND_SHARE_DEVICE = URL + "/c/service/integration/bindShareDeviceForOpen";

    public static final String URL_UNSHARED_DEVICE = URL + "/c/service/integration/unsharedDeviceForOpen";

    public static final String URL_GET_SHARE_DEVICE_LIST = URL + "/c/service/getShareUserDevicesByUid";

    public static final String URL_FRIM_UPDATE = URL + "/c/service/frimUpdate";

    public static final String URL_START_FRIM_UPDATE = URL + "/c/service/triggerOtaUpdate";// 开始升级

    public static final String URL_GET_FRIM_UPDATE_PROGRESS = URL + "/c/service/getOtaProgress";// 获取升级进度

    public static final String URL_GETPRODUCT_OTA_INFOS = URL + "/c/service/devmanager/v1/getProductOtaInfos";// 查询 固件升级

    /**
     * Every constant from here down, except the two weather-area lookups, shares the
     * "/c/service/integration/v1" prefix.
     */
    public static final String URL_ACTIVE_SCENE = URL + "/c/service/integration/v1/activeScene_v1";//激活情景

    public static final String URL_CANCEL_SCENE = URL + "/c/service/integration/v1/cancelScene_v1";//取消激活情景

    /**
     * The constant's suffix does not set the version: this resolves to getSceneList_v3, just as
     * URL_ADD_SCENE_V1 resolves to addScene_v2 and URL_LIST_SCENE_LOGS_V1 to listSceneLogs_v2.
     */
    public static final String URL_GET_SCENE_LIST_V2= URL + "/c/service/integration/v1/getSceneList_v3";//获取情景列表

    public static final String URL_LIST_IFTTT_DEVICES = URL + "/c/service/integration/v1/listIftttDevices_v1";//列出IFTTT设备

    public static final String URL_GET_IFTTT_DEVICE_LIST_V1 = URL + "/c/service/integration/v1/getIftttDeviceList_v2";//获取ifttt设备列表

    public static final String URL_CHECK_SCENE_NAME = URL + "/c/service/integration/v1/checkSceneName_v1";//情景名称重复性检测

    public static final String URL_ADD_SCENE_V1 = URL + "/c/service/integration/v1/addScene_v2";//添加情景

    public static final String URL_DELETE_SCENE_NEW = URL + "/c/service/integration/v1/deleteScene_v1";//删除情景

    public static final String URL_LIST_SCENE_LOGS_V1 = URL + "/c/service/integration/v1/listSceneLogs_v2";//情景日志列表

    public static final String URL_GET_SCENE_LOG_DETAIL = URL + "/c/service/integration/v1/getSceneLogDetail";//情景日志详情

    public static final String URL_GET_ALL_CITY_DISTRICT_CODES = URL + "/c/service/getWeatherArea";//查询所有区的地址编码

    public static final String URL_GET_DISTRICT_CODE_BY_LONGITUDE_AND_LATITUDE = URL + "/c/service/getlocalWeatherArea";//查询指定经纬度的地址编码

    public static final String URL_GET_SCENE_EXECUTING_STATUS = URL + "/c/service/integration/v1/getSceneStatus";//获取情景执行状态

    public static final String URL_ENABLE_LOGIC_SCENE = URL + "/c/service/integration/v1/enableLogic_v2";//启用逻辑情景

    /**
     * Pairs with URL_ENABLE_LOGIC_SCENE; both use the _v2 path.
     */
    public static final String URL_DISABLE_LOGIC_SCENE = URL + "/c/service/integration/v1/disableLogic_v2";//禁用逻辑情景
}
